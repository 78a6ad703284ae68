// Stand-in for the ChinaUMS pay plug-in's ResponseMonitor (com.chinaums.pppay.app): one registered listener
// waits for the pay response; postResponse stores its data and extra and calls the listener.
package com.chinaums.pppay.app;

public class ResponseMonitor {
    private static final ResponseMonitor instance = new ResponseMonitor();
    private static volatile String responseData;
    private static volatile String responseExtra;
    private volatile ResponseListener listener;

    public static ResponseMonitor getInstance() {
        return instance;
    }

    public static String getResponseData() {
        return responseData;
    }

    public static String getResponseExtra() {
        return responseExtra;
    }

    public void register(ResponseListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    /** A pay response arrived (QuickPayResultNotifier): keep it and tell the waiting listener. */
    public void postResponse(String data, String extra) {
        responseData = data;
        responseExtra = extra;
        ResponseListener l = listener;
        if (l != null) {
            l.onResponse();
        }
    }

    public interface Callback {
        void onResponse();
    }
}
