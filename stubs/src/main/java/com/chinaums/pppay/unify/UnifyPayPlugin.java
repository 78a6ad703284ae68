// Stand-in for ChinaUMS UnifyPay's UnifyPayPlugin (com.chinaums.pppay.unify): no WeChat or Alipay app is here,
// so a pay request is reported to the listener (on the main thread) as not paid ("2003"), unless a test has
// set the payment as paid (setPaid: "0000").
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.pppay.app.AppContextHolder;

public class UnifyPayPlugin {
    private static final UnifyPayPlugin instance = new UnifyPayPlugin();
    private static volatile boolean paid = false;
    private volatile UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        AppContextHolder.setContext(context);
        return instance;
    }

    /** Tests only: whether the next payments are reported as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener l = listener;
        final boolean ok = paid && request.payData != null && request.payData.length() > 0;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    l.onResult("0000", "支付成功");
                } else {
                    l.onResult("2003", "订单支付失败");
                }
            }
        });
    }
}
