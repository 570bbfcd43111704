/*
 * Converts between dp, sp and pixels using the screen density, rounding to the nearest value by
 * adding 0.5 before truncation.
 */
package com.cyrirex.functionclock.unit;

import android.content.Context;

import com.cyrirex.functionclock.MyApplication;

public class DpOrPx {

    /**
     * Read once when the class loads, so the application context must exist before any method here
     * is first called.
     */
    private  static float scale = MyApplication.getContext().getResources().getDisplayMetrics().density;

    public static float dpTopx ( float dpValue){
        return dpValue  * scale + 0.5f;
    }
    public  static  int dip2px (float dpValue) {
        // At density 2.75, 30dp gives 82.5 + 0.5, truncated to 83 px.
        return (int) (dpValue*scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Uses the density from the given context and ignores the cached field.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxTosp(float pxValue) {
        // Divides by the same display density that the dp conversions use.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px( float spValue) {
        return (int) (spValue * scale + 0.5f);
    }
}
