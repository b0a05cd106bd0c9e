// Stand-in for the maker's core library: logging.
package com.calravo.core.utils.log;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
