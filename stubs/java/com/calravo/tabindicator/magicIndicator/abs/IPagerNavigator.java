// Stand-in for the maker's tab-indicator library: what a MagicIndicator forwards page events to.
package com.calravo.tabindicator.magicIndicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
