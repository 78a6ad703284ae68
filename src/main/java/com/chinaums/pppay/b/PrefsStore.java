/*
 * Reads and writes strings in the default shared preferences of the context held by
 * AppContextHolder. persistObject stores each field declared on the given class under that field's
 * own name.
 */
package com.chinaums.pppay.b;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chinaums.pppay.app.AppContextHolder;

import java.lang.reflect.Field;

public class PrefsStore {
    private static final String DEFAULT_STRING_VALUE = "";

    /**
     * Superclass fields are left out and static fields are included. Each value goes through
     * String.valueOf, so a null field becomes the text "null". A field that cannot be read is
     * printed and skipped, and the loop goes on.
     */
    public static void persistObject(Object obj, Class<?> cls) {
        for (Field field : cls.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                persistString(field.getName(), String.valueOf(field.get(obj)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void persistString(String key, String value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(key, value);
        // apply writes asynchronously, unlike the commit calls in the other preference classes
        // here.
        edit.apply();
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
    }

    /**
     * Returns "" for a key that was never written.
     */
    public static String getString(String key) {
        return getSharedPreferences().getString(key, DEFAULT_STRING_VALUE);
    }
}
