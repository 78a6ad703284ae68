// Stand-in for the jaydenxiao common library's DisplayUtil (com.jaydenxiao.common.commonutils): dp to px.
package com.jaydenxiao.common.commonutils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
