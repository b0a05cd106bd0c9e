/*
 * Builds the tab strip's title views from the banner titles. Each tab is a centred TextView whose
 * colour follows its selected state, and a click on it moves the ViewPager to the same index. The
 * tab built for the tomorrow template is kept in a static field, which getAnchorView returns to
 * whoever places the tip popup.
 */
package com.calravo.chuchutui.groupbuying.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.List;

/**
 * One tab per banner title; a click selects its page. The tab of the tomorrow template is kept in
 * cachedTab, where the tip popup is anchored.
 */
public class GroupBuyingTabAdapter extends CommonNavigatorAdapter {

    /**
     * Static, so every adapter shares it. It keeps the last tab built for the tomorrow template
     * until another such tab replaces it, and it stays null until one is built.
     */
    public static View cachedTab;
    private final List<GroupBuyingData.BannerTitleBean> titles;
    private final ViewPager viewPager;

    public GroupBuyingTabAdapter(Context context, List<GroupBuyingData.BannerTitleBean> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public View getTitleView(Context context, final int index) {
        TextView tab = new TextView(context);
        tab.setText(titles.get(index).getTitle());
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(30, 0, 30, 0);
        // Selected tabs show 0xFFFF5000 and all others 0xFF333333. The empty state set matches any
        // state, so it has to come last or it would win every time.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFFFF5000, 0xFF333333}));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        if ("MRYT_INDEX_TOMORROW".equals(titles.get(index).getTemplate())) {
            cachedTab = tab;
        }
        return tab;
    }

    public View getAnchorView() {
        return cachedTab;
    }
}
