// Stand-in for the maker's core library: a list footer that shows the load-more state.
package com.chuchujie.core.widget.recyclerview.footerview;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class FooterView extends LinearLayout {

    public FooterView(Context context) {
        super(context);
    }

    public abstract void setLoadState(boolean loading, boolean lastPage);
}
