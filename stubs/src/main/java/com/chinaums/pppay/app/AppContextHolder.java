// Stand-in for the ChinaUMS pay plug-in's AppContextHolder (com.chinaums.pppay.app): the application context
// the plug-in keeps its preferences with (set when a plug-in screen or the UnifyPay plug-in starts).
package com.chinaums.pppay.app;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
