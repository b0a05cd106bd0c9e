package com.calravo.chuchutui.groupbuying.view;

import android.support.v4.app.Fragment;

import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;

import java.util.List;

public interface GroupBuyingContract {

    interface GroupBuyingView {
        void showTabs(List<GroupBuyingData.BannerTitleBean> data);

        void showFragments(List<Fragment> fragments);

        GroupBuyingHeadView getHeaderView();

        void showError();
    }

    /**
     * Told by a product-list page when its data has loaded, and reset when the page stops.
     */
    interface ProductFilterView {
        void onDataLoaded();

        void reset();
    }
}
