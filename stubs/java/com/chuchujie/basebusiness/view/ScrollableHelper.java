// Stand-in for the maker's base-business library: tracks the page whose list decides pull-to-refresh.
package com.chuchujie.basebusiness.view;

import android.view.View;

public class ScrollableHelper {

    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
