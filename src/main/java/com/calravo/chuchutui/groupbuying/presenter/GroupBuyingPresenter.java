/*
 * Asks the model for the index on start. When data arrives it builds the tabs, one
 * GroupProductListFragment per banner title, and the header. The titles are kept so later callers
 * can read them. The model reports back through onDataLoaded and onFailure, since this presenter
 * is its callback.
 */
package com.calravo.chuchutui.groupbuying.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chuchujie.basebusiness.mvp.BasePresenter;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.model.GroupBuyingModel;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListFragment;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingContract;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the screen's data and hands on the tabs, one product-list page per tab, and the header's
 * mode and banners. A failed or empty load shows the error view.
 */
public class GroupBuyingPresenter extends BasePresenter<GroupBuyingModel, GroupBuyingContract.GroupBuyingView> {

    private List<GroupBuyingData.BannerTitleBean> bannerTitles;

    @Override
    public void onStart() {
        loadData(false);
    }

    /**
     * A refresh shows the pull-down's own indicator; any other load shows the loading dialog.
     */
    public void loadData(boolean refresh) {
        if (!refresh) {
            showLoading();
        }
        mModel.loadGroupBuyingData();
    }

    public void onDataLoaded(GroupBuyingData data) {
        // The view may be gone by the time the answer arrives; the result is then dropped.
        if (mView == null) {
            return;
        }
        // Missing data or an empty title list counts as a failure, so the screen never shows zero
        // tabs.
        if (data == null || CollectionUtils.isEmpty(data.getBanner_title())) {
            mView.showError();
            return;
        }
        // The titles are stored only after the check. getBannerTitles therefore keeps the previous
        // list after a failed load and returns null before the first success.
        bannerTitles = data.getBanner_title();
        mView.showTabs(bannerTitles);
        List<Fragment> fragments = new ArrayList<>();
        for (GroupBuyingData.BannerTitleBean bannerTitle : bannerTitles) {
            Bundle args = new Bundle();
            // Each page gets its title bean under "TAB_ITEM_DATA". Pages are built in the same
            // order as the tabs, so tab i and page i match.
            args.putSerializable("TAB_ITEM_DATA", bannerTitle);
            fragments.add(GroupProductListFragment.newInstance(args));
        }
        mView.showFragments(fragments);
        mView.getHeaderView().updateData(data.getMode(), data.getTop_rotation());
        if (!StringUtils.isEmpty(data.getBrand_promise_img())) {
            mView.getHeaderView().setBrandPromiseImageUrl(data.getBrand_promise_img());
        } else {
            mView.getHeaderView().setBrandPromiseVisible(false);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        if (mView != null) {
            mView.showError();
        }
    }

    public List<GroupBuyingData.BannerTitleBean> getBannerTitles() {
        return bannerTitles;
    }
}
