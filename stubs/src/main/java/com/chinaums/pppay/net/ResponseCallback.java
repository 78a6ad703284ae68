// Stand-in for the ChinaUMS pay plug-in's ResponseCallback (com.chinaums.pppay.net): how NetManager answers.
// onSuccess gets every answer of the pay server (check errCode); onError and onTimeout are for transport
// failures and do nothing unless overridden.
package com.chinaums.pppay.net;

import android.content.Context;

import com.chinaums.pppay.net.base.BaseResponse;

public abstract class ResponseCallback {
    public abstract void onSuccess(Context context, BaseResponse response);

    public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
    }

    public void onTimeout(Context context) {
    }
}
