/*
 * Converts dp to pixels by the system display density, rounded half up.
 */
package com.calravo.chuchutui.utils;

import android.content.res.Resources;

public class DimenUtils {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
