/*
 * Shows short toasts through a lazily created singleton, always using the application context, so
 * the passed Context only reaches that context or resolves a string resource. showToastInThread
 * posts the same call to the activity's UI thread, so worker threads can call it.
 */
package org.pelsaria.star.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtil {
    private static ToastUtil instance;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (ToastUtil.class) {
                if (instance == null) {
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 在子线程中弹出（切回主线程）
     */
    public void showToastInThread(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, msg);
            }
        });
    }
}
