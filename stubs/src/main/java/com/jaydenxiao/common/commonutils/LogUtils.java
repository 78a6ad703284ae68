// Stand-in for the jaydenxiao common library's LogUtils (com.jaydenxiao.common.commonutils): error log when debugging is on.
package com.jaydenxiao.common.commonutils;

import android.util.Log;

public class LogUtils {
    private static final String LOG_TAG = "jaydenxiao";
    /*是否调试模式*/
    public static boolean DEBUG_ENABLE = false;

    public static void logInit(boolean debug) {
        DEBUG_ENABLE = debug;
    }

    public static void loge(String message) {
        if (DEBUG_ENABLE) {
            Log.e(LOG_TAG, message);
        }
    }
}
