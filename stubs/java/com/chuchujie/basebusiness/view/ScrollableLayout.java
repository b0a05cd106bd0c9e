// Stand-in for the maker's base-business library: vertical layout that knows whether its current page is at its top.
package com.chuchujie.basebusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public boolean canRefresh() {
        return helper.isTop();
    }
}
