// Stand-in for the maker's core library: number parsing and formatting.
package com.chuchujie.core.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * At most two decimals, no trailing zeros: 24.9 gives "24.9".
     */
    public static String format(double number) {
        return new DecimalFormat("0.##").format(number);
    }
}
