// Stand-in for the ChinaUMS pay plug-in's DialogUtil (com.chinaums.pppay.util): short messages as toasts.
package com.chinaums.pppay.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class DialogUtil {
    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
