// Stand-in for cretin's AutoUpdateLibrary AppUtils: dp to px.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.res.Resources;

public class AppUtils {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
