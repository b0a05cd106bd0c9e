/*
 * Lists the group products for one banner tab, using the query taken from the fragment arguments.
 * requestData and onLoadMore ask the presenter for a refresh or the next page, and the presenter
 * answers through showProducts. showProducts replaces or extends the single products list behind
 * the adapter, which is wrapped once in a footer adapter, and it notifies the filter view.
 * shareSelected picks up to three shareable products and asks the presenter for increased prices
 * using the banner template. onPageStop resets the scroll listener and the filter view and stops
 * the query's request.
 */
package com.calravo.chuchutui.groupbuying.productlist;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chuchujie.basebusiness.mvp.BaseFragment;
import com.chuchujie.basebusiness.view.ScrollableHelper;
import com.chuchujie.basebusiness.view.emptyview.EmptyView;
import com.chuchujie.core.mvp.base.PresenterRef;
import com.chuchujie.core.widget.recyclerview.BaseRVMultiAdapter;
import com.chuchujie.core.widget.recyclerview.HeaderFooterRVAdapter;
import com.chuchujie.core.widget.recyclerview.OnScrollListener;
import com.chuchujie.core.widget.recyclerview.footerview.FooterLoadingView;
import com.chuchujie.core.widget.recyclerview.footerview.FooterView;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingContract;
import com.calravo.chuchutui.utils.DimenUtils;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.core.utils.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购商品列表页
 */

public class GroupProductListFragment extends BaseFragment<GroupProductListPresenter> implements ScrollableHelper.ScrollableContainer, OnScrollListener.OnScrollCallback, GroupProductListContract.GroupProductListView {


    @BindView(R.id.group_product_list_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.product_list_emptyview)
    EmptyView mEmptyView;

    PresenterRef presenterRef;

    private OnScrollListener scrollListener;
    private HeaderFooterRVAdapter headerFooterAdapter;
    private BaseRVMultiAdapter adapter;
    private FooterLoadingView footerView;

    /**
     * Set in readArguments. Its query drives the refresh, load-more and stop calls, and its
     * template drives the share request, so those calls all need it set.
     */
    private GroupBuyingData.BannerTitleBean bannerTitle;
    /**
     * One list instance backs the adapter and is always changed in place, never replaced.
     */
    private List<GroupProductItemBean> products = new ArrayList<>();
    private GroupBuyingContract.ProductFilterView filterView;
    private boolean loaded = false;
    /**
     * Filled on the first share and reused afterwards, until showProducts changes the products.
     */
    private List<GroupProductItemBean> shareCandidates = new ArrayList<>();

    /**
     * When args is null no arguments are attached, so readArguments returns early and bannerTitle
     * stays null.
     */
    public static GroupProductListFragment newInstance(Bundle args) {
        LogUtils.d("devuser", "newInstance");
        GroupProductListFragment fragment = new GroupProductListFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void readArguments(Bundle args, boolean fromSaveInstanceState) {
        if (args == null) return;
        bannerTitle = (GroupBuyingData.BannerTitleBean) getArguments().getSerializable("TAB_ITEM_DATA");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_product_list;
    }

    @Override
    public void showEmptyView() {
        mEmptyView.getErrorView().getImageView().setImageResource(R.drawable.ic_default_empty);
        mEmptyView.showEmpty("当前列表暂无商品，去别的地方看看吧");
    }

    /**
     * footerView is only created here and is attached in showProducts, so this must run before the
     * first showProducts call.
     */
    @Override
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        footerView = new FooterLoadingView(getContext());
        footerView.setBackgroundColor(Color.TRANSPARENT);
        footerView.setLastPageText("每日精选6个团品，闭着眼睛买就对了");
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dip2px(5.0f)));
    }

    /**
     * 只给第一项加上顶部间距
     */
    class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // A view that is not bound gives position -1, so it never receives the top spacing.
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = spacing;
            }
        }
    }

    @Override
    public void initScrollListener() {
        scrollListener = new OnScrollListener(this);
        mRecyclerView.setOnScrollListener(scrollListener);
    }

    @Override
    public void requestData() {
        LogUtils.d("devuser", "开始请求数据！！！" + bannerTitle.getQuery());
        mPresenter.refreshList(bannerTitle.getQuery());
    }


    @Override
    public void showProducts(List<GroupProductItemBean> products, boolean isPullUp) {
        LogUtils.d("devuser", "onShowView");
        mEmptyView.hide();
        shareCandidates.clear();
        for (GroupProductItemBean bean : products) {
            bean.setBannerTitleBean(bannerTitle);
        }
        // A refresh replaces the contents in place, so the adapter keeps its reference to the same
        // list.
        if (!isPullUp) {
            this.products.clear();
            this.products.addAll(products);
        }
        // The adapters are built once, on the first result; later calls only notify them.
        if (adapter == null) {
            adapter = new BaseRVMultiAdapter<>(getContext(), this.products);
            adapter.setPresenter(mPresenter);
        }
        if (headerFooterAdapter == null) {
            headerFooterAdapter = new HeaderFooterRVAdapter<>(getContext(), adapter);
            headerFooterAdapter.addFooterView(footerView);
            mRecyclerView.setAdapter(headerFooterAdapter);
        }
        if (isPullUp) {
            this.products.addAll(products);
            // Example: with 10 items already shown and 5 new ones, the list grows to 15 and the
            // notification covers positions 10 to 14.
            adapter.notifyItemRangeInserted(this.products.size() - products.size(), products.size());
        } else {
            adapter.setData(this.products);
            adapter.notifyDataSetChanged();
        }
        if (filterView != null) {
            filterView.onDataLoaded();
        }
    }

    /**
     * Does nothing when the list is empty. Repeated calls reuse the cached candidates until
     * showProducts clears them.
     */
    public void shareSelected() {
        if (CollectionUtils.isEmpty(products)) {
            return;
        }
        // 最多挑选3个可分享的商品
        if (CollectionUtils.isEmpty(shareCandidates)) {
            for (GroupProductItemBean product : products) {
                // Stops after three candidates; products are scanned in list order.
                if (shareCandidates.size() >= 3) {
                    break;
                }
                if (isShareable(product.getItem_type())) {
                    shareCandidates.add(product);
                }
            }
        }

        if (!CollectionUtils.isEmpty(shareCandidates)) {
            mPresenter.requestIncPrice(bannerTitle.getTemplate(), shareCandidates);
        } else {
            showToast("当前没有可分享的商品");
        }
    }

    /**
     * An empty type counts as shareable; only "tb", "jd" and "tmall" are excluded.
     */
    private boolean isShareable(String item_type) {
        if (StringUtils.isEmpty(item_type)) {
            return true;
        }

        if ("tb".equals(item_type) || "jd".equals(item_type) || "tmall".equals(item_type)) {
            return false;
        }
        return true;
    }

    @Override
    public FooterView getFooterView() {
        return this.footerView;
    }

    @Override
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public View getScrollableView() {
        return this.mRecyclerView;
    }

    @Override
    public void onPageStop() {
        // Nothing runs before a presenter is attached.
        if (mPresenter == null) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.reset();
        }
        mPresenter.stopRequest(bannerTitle.getQuery());
        Log.e("onStop", "aaaa");
        if (filterView != null) {
            filterView.reset();
        }
    }

    @Override
    public void onPositionChanged(int firstPosition, int currentPosition) {
    }

    @Override
    public void onLoadMore(int lastVisibleItem, int totalItemCount, boolean isRefresh) {
        // Each load-more request uses the same banner query as the refresh.
        mPresenter.loadMore(bannerTitle.getQuery());
    }

    @Override
    public void onRefresh(boolean isRefresh) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Log.e("onScrolled", dx + " : " + dy);
    }

    public void setFilterView(GroupBuyingContract.ProductFilterView filterView) {
        this.filterView = filterView;
    }

    public GroupBuyingContract.ProductFilterView getFilterView() {
        return filterView;
    }
}
