// Stand-in for the maker's pull-to-refresh library: decides whether a pull may start and starts the refresh.
package com.calravo.refresh.ultrapulltorefresh.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
