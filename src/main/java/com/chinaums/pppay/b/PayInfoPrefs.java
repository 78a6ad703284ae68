/*
 * Stores a pay-info string under "pay_info" and a read count under "single_read_num" in the
 * default shared preferences. Every access holds the same lock and reads straight from preferences
 * with no in-memory copy. Writes use commit, so a value is on disk when its setter returns.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PayInfoPrefs {
    private static String cachedPayInfo;
    private static final Object lock = new Object();

    public static String getPayInfo(Context context) {
        String payInfo;
        synchronized (lock) {
            payInfo = PreferenceManager.getDefaultSharedPreferences(context).getString("pay_info", "");
        }
        return payInfo;
    }

    public static void setSingleReadNum(Context context, int num) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("single_read_num", num).commit();
        }
    }

    public static void setPayInfo(Context context, String payInfo) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pay_info", payInfo).commit();
        }
    }

    /**
     * Returns 8 until a count has been saved.
     */
    public static int getSingleReadNum(Context context) {
        int num;
        synchronized (lock) {
            num = PreferenceManager.getDefaultSharedPreferences(context).getInt("single_read_num", 8);
        }
        return num;
    }
}
