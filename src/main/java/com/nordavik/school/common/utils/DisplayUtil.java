/*
 * Converts dp to pixels by the display density, rounded to nearest: at density 1.5, 3 dp is 4.5 px
 * and comes out as 5.
 */
package com.nordavik.school.common.utils;

import android.content.Context;

/**
 * Conversions between dp and pixels.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
