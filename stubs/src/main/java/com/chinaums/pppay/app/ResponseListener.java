// Stand-in for the ChinaUMS pay plug-in's ResponseListener (com.chinaums.pppay.app): what a ResponseMonitor
// calls when a pay response arrives.
package com.chinaums.pppay.app;

public class ResponseListener {
    private final ResponseMonitor.Callback callback;

    public ResponseListener(ResponseMonitor.Callback callback) {
        this.callback = callback;
    }

    void onResponse() {
        callback.onResponse();
    }
}
