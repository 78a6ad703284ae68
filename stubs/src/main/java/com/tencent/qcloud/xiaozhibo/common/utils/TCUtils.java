// Stand-in for Tencent xiaozhibo's TCUtils (com.tencent.qcloud.xiaozhibo.common.utils).
package com.tencent.qcloud.xiaozhibo.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TCUtils {
    /** The text cut to maxLen characters, with "..." when it was longer. */
    public static String getLimitString(String s, int maxLen) {
        if (s != null && s.length() > maxLen) {
            return s.substring(0, maxLen) + "...";
        }
        return s;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
