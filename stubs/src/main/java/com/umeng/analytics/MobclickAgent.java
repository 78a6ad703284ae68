// Stand-in for UMeng analytics' MobclickAgent (com.umeng.analytics): page statistics are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
