package com.chinaums.pppay.b;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PayInfoPrefs {
    private static String cachedPayInfo;
    private static final Object lock = new Object();

    public static String getPayInfo(Context context) {
        String str;
        synchronized (lock) {
            str = PreferenceManager.getDefaultSharedPreferences(context).getString("pay_info", "");
        }
        return str;
    }

    public static void setSingleReadNum(Context context, int i) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("single_read_num", i).commit();
        }
    }

    public static void setPayInfo(Context context, String str) {
        synchronized (lock) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pay_info", str).commit();
        }
    }

    public static int getSingleReadNum(Context context) {
        int i;
        synchronized (lock) {
            i = PreferenceManager.getDefaultSharedPreferences(context).getInt("single_read_num", 8);
        }
        return i;
    }
}
