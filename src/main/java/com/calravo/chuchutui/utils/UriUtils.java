package com.calravo.chuchutui.utils;

import android.net.Uri;

public class UriUtils {

    /**
     * Like Uri.parse, but null stays null.
     */
    public static Uri parse(String text) {
        return text == null ? null : Uri.parse(text);
    }
}
