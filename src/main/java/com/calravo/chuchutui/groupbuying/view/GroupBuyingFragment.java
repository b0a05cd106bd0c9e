/*
 * Hosts the group-buying screen: a tab indicator, a pager of product-list fragments,
 * pull-to-refresh and a floating share button. GroupBuyingPresenter pushes tab titles through
 * showTabs and page fragments through showFragments. Pull-to-refresh, a matching FreshEvent and
 * onReload all send the presenter back to loadData. Switching tabs moves the scrollable container
 * to the new page, logs a statistic for known templates and shows or hides a dialog anchored to
 * the tab. The share button forwards clicks to the current page's shareSelected. initShareButton
 * has to create the button before initListener attaches its click listener.
 */
package com.calravo.chuchutui.groupbuying.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chuchujie.basebusiness.mvp.BaseFragment;
import com.chuchujie.basebusiness.pullrefresh.PullRefreshView;
import com.chuchujie.basebusiness.statistic.StatisticManager;
import com.chuchujie.basebusiness.view.CustomViewPager;
import com.chuchujie.basebusiness.view.ScrollableHelper;
import com.chuchujie.basebusiness.view.ScrollableLayout;
import com.chuchujie.basebusiness.view.emptyview.EmptyView;
import com.chuchujie.core.data.helper.DataHelper;
import com.chuchujie.core.json.JsonUtils;
import com.chuchujie.core.utils.ScreenUtils;
import com.calravo.chuchutui.CalravoApplication;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.adapter.GroupBuyingAdapter;
import com.calravo.chuchutui.groupbuying.adapter.GroupBuyingTabAdapter;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.bean.UserStatusData;
import com.calravo.chuchutui.groupbuying.dialog.GroupBuyingDialogHelper;
import com.calravo.chuchutui.groupbuying.presenter.GroupBuyingPresenter;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListFragment;
import com.calravo.chuchutui.main.domain.SettingsData;
import com.calravo.chuchutui.main.skin.FreshEvent;
import com.calravo.chuchutui.utils.DimenUtils;
import com.calravo.core.imageloader.ImageLoaderHelper;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.string.StringUtils;
import com.calravo.core.widget.CustomImageView;
import com.calravo.emoji.utils.ViewUtils;
import com.calravo.refresh.ultrapulltorefresh.ptr.PtrFrameLayout;
import com.calravo.refresh.ultrapulltorefresh.ptr.PtrHandler;
import com.calravo.tabindicator.magicIndicator.MagicIndicator;
import com.calravo.tabindicator.magicIndicator.ViewPagerHelper;
import com.calravo.tabindicator.magicIndicator.buildins.commonnavigator.CommonNavigator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupBuyingFragment extends BaseFragment<GroupBuyingPresenter> implements GroupBuyingContract.GroupBuyingView, PtrHandler {

    // Arguments of the last newInstance call, read back in initData
    private static Bundle sharedArguments;
    DataHelper dataHelper;
    @BindView(R.id.emptyview)
    EmptyView emptyView;
    @BindView(R.id.group_buying_header_view)
    GroupBuyingHeadView groupBuyingHeaderView;
    @BindView(R.id.group_buying_viewpager)
    CustomViewPager groupBuyingViewpager;
    /**
     * Created in showTabs; updateDialogForTab reads its anchor view, so no dialog is shown before
     * tabs exist.
     */
    GroupBuyingTabAdapter tabAdapter;
    private SettingsData settingsData;
    /**
     * Set from outside through setCurrentModule; a FreshEvent refreshes this screen only when this
     * value is non-empty and listed in the event.
     */
    private String currentModule;
    private GroupBuyingAdapter pagerAdapter;

    @BindView(R.id.pull_refresh_view)
    PullRefreshView mPullRefreshView;

    @BindView(R.id.group_buying_magicIndicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.sl_fragment_root)
    ScrollableLayout slFragmentRoot;

    @BindView(R.id.status_bar)
    LinearLayout statusBar;

    private CustomImageView oneKeyShareButton;
    /**
     * The list last passed to showFragments; the share button indexes it by the pager's current
     * item.
     */
    private List<Fragment> pageFragments;

    public static GroupBuyingFragment newInstance(Bundle arguments) {
        GroupBuyingFragment fragment = new GroupBuyingFragment();
        if (arguments != null) {
            // The arguments are stored both statically and on the instance. initData reads the
            // instance's own, which the fragment manager also restores after a recreation.
            sharedArguments = arguments;
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_buying;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores settingsData under the same "setting_data" key that the arguments use.
        outState.putSerializable("setting_data", settingsData);
    }

    @Override
    public void initData(Bundle savedInstanceState, boolean isRecreate) {
        // If newInstance was given no arguments, settingsData stays null.
        if (getArguments() == null) {
            return;
        }
        settingsData = (SettingsData) getArguments().getSerializable("setting_data");
    }

    @Override
    public void initView() {

        // From Lollipop on, a spacer as tall as the status bar is shown; older versions hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setGone(statusBar, false);
            statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getActivity());
            // Copying the params with the new height into a fresh object and calling
            // setLayoutParams makes the view lay out again; changing the height field alone would
            // not.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(statusBar.getLayoutParams());
            statusBar.setLayoutParams(layoutParams);
        } else {
            ViewUtils.setGone(statusBar, true);
        }

        groupBuyingViewpager.setNoScroll(false);
        initShareButton();
    }

    private void initShareButton() {
        // The button is created once per view; onDestroyView drops it with the old view.
        if (oneKeyShareButton == null) {
            oneKeyShareButton = new CustomImageView(getActivity());
        }
        // Hidden until showFragments decides from the app's share setting.
        ViewUtils.setGone(oneKeyShareButton, true);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                DimenUtils.dip2px(75),
                DimenUtils.dip2px(75));
        titleParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageLoaderHelper.getInstance().loadImage(oneKeyShareButton, R.drawable.icon_one_key_share);

        // A view that already has a parent cannot be added again, so the button is attached only
        // on its first pass.
        if (oneKeyShareButton.getParent() == null) {
            // The button wraps its content and sits at the bottom right, 3dp from the right edge
            // and 20dp above the bottom.
            RelativeLayout.LayoutParams shareButtonParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            shareButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shareButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            shareButtonParams.setMargins(0, 0, DimenUtils.dip2px(3), DimenUtils.dip2px(20));
            oneKeyShareButton.setLayoutParams(shareButtonParams);
            emptyView.addView(oneKeyShareButton);
        }

    }

    @Override
    public void initListener() {
        mPullRefreshView.setPtrHandler(this);
        groupBuyingViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page must implement ScrollableHelper.ScrollableContainer, or this cast
                // fails.
                slFragmentRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) pagerAdapter.getItem(position));
                updateDialogForTab(position);
                // The bounds check keeps the title lookup in range when the presenter holds fewer
                // titles than pages.
                if (null != mPresenter
                        && !CollectionUtils.isEmpty(mPresenter.getBannerTitles())
                        && position < mPresenter.getBannerTitles().size()) {
                    if ("MRYT_INDEX".equals(mPresenter.getBannerTitles().get(position).getTemplate())) {
                        StatisticManager.getInstance().onEvent("index", "today_open_group");
                    } else if ("MRYT_INDEX_YESTERDAY".equals(mPresenter.getBannerTitles().get(position).getTemplate())) {
                        StatisticManager.getInstance().onEvent("index", "today_end_group");
                    } else if ("MRYT_INDEX_TOMORROW".equals(mPresenter.getBannerTitles().get(position).getTemplate())) {
                        StatisticManager.getInstance().onEvent("index", "today_immediately_open_group");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        oneKeyShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each page must be a GroupProductListFragment, because the click casts it before
                // calling shareSelected.
                if (!CollectionUtils.isEmpty(pageFragments) && null != groupBuyingViewpager
                        && groupBuyingViewpager.getCurrentItem() < pageFragments.size()) {
                    ((GroupProductListFragment) pageFragments.get(groupBuyingViewpager.getCurrentItem())).shareSelected();
                }
            }
        });
    }

    @Override
    public void onReload() {
        emptyView.hide();
        // Passes false, while pull-to-refresh and FreshEvent pass true.
        mPresenter.loadData(false);
    }

    @Override
    public void showTabs(List<GroupBuyingData.BannerTitleBean> data) {
        // An empty or null list leaves the current tabs and the empty view as they are.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        if (emptyView != null) {
            emptyView.hide();
        }

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        tabAdapter = new GroupBuyingTabAdapter(getContext(), data, groupBuyingViewpager);
        // The offscreen limit equals the tab count, so every page stays alive; 4 tabs give a limit
        // of 4.
        groupBuyingViewpager.setOffscreenPageLimit(data.size());
        // Adjust mode is on for up to 4 tabs and off from 5.
        if (data.size() < 5) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, groupBuyingViewpager);
        // A single tab hides the indicator.
        if (data.size() == 1) {
            ViewUtils.setGone(magicIndicator, true);
        } else {
            ViewUtils.setGone(magicIndicator, false);
        }
    }

    @Override
    public void showFragments(final List<Fragment> fragments) {
        pageFragments = fragments;
        if (mPullRefreshView != null) {
            // Ends any running pull-to-refresh animation, since this is where a reload's pages
            // arrive.
            mPullRefreshView.refreshComplete();
        }
        // The adapter is built once per view and later only gets a new fragment list;
        // onDestroyView clears it for the next view.
        if (pagerAdapter == null) {
            pagerAdapter = new GroupBuyingAdapter(getChildFragmentManager(), fragments);
            groupBuyingViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setFragments(fragments);
        }

        // The list must hold at least one fragment, because this task reads index 0 once 200 ms
        // have passed. Setting the container directly covers the case where the pager is already
        // on page 0 and onPageSelected does not fire.
        slFragmentRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                slFragmentRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
            }
        }, 200);
        groupBuyingViewpager.setCurrentItem(0);

        // The share button follows the app-wide share switch each time pages are shown.
        if (!CalravoApplication.getInstance().isShareEnabled()) {
            ViewUtils.setGone(oneKeyShareButton, true);
        } else {
            ViewUtils.setGone(oneKeyShareButton, false);
        }
    }

    @Override
    public GroupBuyingHeadView getHeaderView() {
        if (groupBuyingHeaderView != null) {
            return groupBuyingHeaderView;
        } else {
            return null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FreshEvent event) {
        // Example: with module "group" and event names {"home", "group"} the data reloads; with
        // {"home"}, a null array or an empty module nothing happens.
        String currentModule = getCurrentModule();
        if (StringUtils.isEmpty(currentModule)) {
            return;
        }
        String[] names = event.getModuleName();
        if (names == null) {
            return;
        }
        boolean isCurrentFragment = false;
        for (int i = 0; i < names.length; i++) {
            if (currentModule.equals(names[i])) {
                isCurrentFragment = true;
                break;
            }
        }
        if (isCurrentFragment) {
            refreshData();
        }
    }

    private void refreshData() {
        mPresenter.loadData(true);
    }

    public String getCurrentModule() {
        return currentModule;
    }

    public void setCurrentModule(String currentModule) {
        this.currentModule = currentModule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts for the
        // fragment's whole life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view gets its own share button and pager adapter, so the old view is not kept.
        oneKeyShareButton = null;
        pagerAdapter = null;
    }

    //下拉刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // A pull may start only when the scrollable layout reports that its content can refresh.
        return slFragmentRoot.canRefresh();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads, hides the tab dialog and clears the tab adapter's static cachedTab, so the new
        // tabs start without it.
        mPresenter.loadData(true);
        GroupBuyingDialogHelper.getInstance(getContext()).hide();
        // Clear the tab adapter's shared state
        GroupBuyingTabAdapter.cachedTab = null;
    }

    private void updateDialogForTab(int position) {
        // Reads the saved user status JSON from preferences; a missing or unparsable entry leaves
        // it null, and the dialog is then hidden.
        UserStatusData userStatusData = JsonUtils.fromJson(
                CalravoApplication.getInstance().getPreferences()
                        .getString("user_status_info_key", ""), UserStatusData.class);
        if (userStatusData != null) {
            // The dialog logic runs when level_info is absent or its value is anything but "-1"; a
            // value of "-1" falls through to the hide at the end.
            if (userStatusData.getLevel_info() == null || !"-1".equals(userStatusData.getLevel_info().getLevel_info())) {
                List<GroupBuyingData.BannerTitleBean> titleBeens = mPresenter.getBannerTitles();
                if (titleBeens != null && titleBeens.size() >= 0) {
                    try {
                        GroupBuyingData.BannerTitleBean bannerTitleBean = titleBeens.get(position);
                        if (tabAdapter != null && bannerTitleBean != null) {
                            // Only the MRYT_INDEX_TOMORROW tab shows the dialog anchored to the
                            // tab; every other tab hides it.
                            if ("MRYT_INDEX_TOMORROW".equals(bannerTitleBean.getTemplate())) {
                                GroupBuyingDialogHelper.getInstance(getContext()).show(tabAdapter.getAnchorView());
                                if (((GroupProductListFragment) pagerAdapter.getItem(position)).getFilterView() == null) {
                                    ((GroupProductListFragment) pagerAdapter.getItem(position)).setFilterView(new GroupBuyingContract.ProductFilterView() {
                                        @Override
                                        public void onDataLoaded() {
                                            GroupBuyingDialogHelper.getInstance(getContext()).show(tabAdapter.getAnchorView());
                                        }

                                        @Override
                                        public void reset() {
                                            GroupBuyingDialogHelper.getInstance(getContext()).hide();
                                        }
                                    });
                                }
                            } else {
                                GroupBuyingDialogHelper.getInstance(getContext()).hide();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                // This path returns without the final hide, even when the titles are null.
                return;
            }
        }
        GroupBuyingDialogHelper.getInstance(getContext()).hide();
    }

}
