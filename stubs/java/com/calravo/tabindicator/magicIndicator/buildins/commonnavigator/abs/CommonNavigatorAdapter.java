// Stand-in for the maker's tab-indicator library: supplies the tab count and one title view per tab.
package com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.view.View;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);
}
