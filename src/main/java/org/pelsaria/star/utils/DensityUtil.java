/*
 * Converts dp to pixels using the display density and reads the screen size in pixels.
 */
package org.pelsaria.star.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸转换
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 15 dp at density 1.5 is 22.5, returned
        // as 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽高（px）
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
