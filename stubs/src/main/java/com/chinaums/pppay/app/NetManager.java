// Stand-in for the ChinaUMS pay plug-in's NetManager (com.chinaums.pppay.app), i.e. its pay server: answers
// on the main thread through ResponseCallback.onSuccess. An SMS-code request is answered as sent ("0000");
// a pay request is answered as unpaid ("2003") unless a test has set the payment as paid (setPaid).
package com.chinaums.pppay.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.pppay.net.ResponseCallback;
import com.chinaums.pppay.net.action.RemoteQuickPayAction;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

public class NetManager {
    private static volatile boolean paid = false;

    public enum TIMEOUT {
        SLOW
    }

    /** Tests only: whether the pay server reports the payment as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void sendRequest(Context context, BaseRequest request, TIMEOUT timeout,
                                   Class<? extends BaseResponse> responseClass, ResponseCallback callback) {
        sendRequestWithProgress(context, request, timeout, responseClass, false, callback);
    }

    public static void sendRequestWithProgress(final Context context, final BaseRequest request, TIMEOUT timeout,
                                               final Class<? extends BaseResponse> responseClass,
                                               boolean showProgress, final ResponseCallback callback) {
        final boolean ok = !(request instanceof RemoteQuickPayAction.Request) || paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BaseResponse response;
                try {
                    response = responseClass.newInstance();
                } catch (Exception e) {
                    callback.onError(context, "9999", e.toString(), null);
                    return;
                }
                response.errCode = ok ? "0000" : "2003";
                response.errInfo = ok ? "" : "订单未支付";
                callback.onSuccess(context, response);
            }
        });
    }
}
