/*
 * Converts dp to whole pixels using the context's display density.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Scale {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5, so 5 px.
        return (int) (dp * density + 0.5f);
    }
}
