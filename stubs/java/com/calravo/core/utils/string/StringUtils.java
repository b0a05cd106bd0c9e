// Stand-in for the maker's core library: string checks.
package com.calravo.core.utils.string;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
