// Stand-in for the maker's base-business library: the app's pull-to-refresh frame.
package com.chuchujie.basebusiness.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.refresh.ultrapulltorefresh.ptr.PtrFrameLayout;

public class PullRefreshView extends PtrFrameLayout {

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
