// Stand-in for the maker's emoji library: view visibility helper.
package com.calravo.emoji.utils;

import android.view.View;

public class ViewUtils {

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
