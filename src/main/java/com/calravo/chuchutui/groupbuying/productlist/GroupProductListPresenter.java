/*
 * Drives a paged group-buying product list, plus the price-raise, share-list, team-share and
 * mini-program share flows shown over it. The view starts loads through refreshList and loadMore.
 * The model answers through onProductListLoaded and the other callbacks, and this presenter turns
 * each result into list updates, dialogs or share calls. The paging fields (pageIndex, hasMore,
 * loading) are shared between loadMore and onListLoaded. The price-raise flow must run
 * showIncPriceDialog, then onIncPrice, before onIncPriceSuccess, because each step stores state
 * that the next one reads.
 */
package com.calravo.chuchutui.groupbuying.productlist;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chuchujie.basebusiness.domain.base.BaseResponse;
import com.chuchujie.basebusiness.domain.base.IBaseResponse;
import com.chuchujie.basebusiness.domain.thirdparty.ShareData;
import com.chuchujie.basebusiness.mvp.BasePresenter;
import com.chuchujie.basebusiness.share.ShareService;
import com.chuchujie.core.json.JsonUtils;
import com.chuchujie.core.utils.NumberUtils;
import com.chuchujie.microshop.model.MaterialMinpResponse;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;
import com.calravo.chuchutui.groupbuying.bean.GroupProductListResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupShareDataWrapBean;
import com.calravo.chuchutui.groupbuying.bean.ShareProductListResponse;
import com.calravo.chuchutui.groupbuying.dialog.IncPriceDialog;
import com.calravo.chuchutui.groupbuying.dialog.OpenTeamDialog;
import com.calravo.chuchutui.groupbuying.dialog.ShareListDialog;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupProductListPresenter extends BasePresenter<GroupProductListModel, GroupProductListContract.GroupProductListView> implements OpenTeamDialog.ShareCallback, IncPriceDialog.Callback, ShareListDialog.Callback, GroupProductListContract.ShareCallback {

    /**
     * Page index last reported by the server; loadMore asks for the page after it.
     */
    private int pageIndex = 0;
    /**
     * Copied from the response's page_has flag; once false, loadMore only marks the footer as
     * finished and sends nothing.
     */
    private boolean hasMore = true;
    /**
     * True means a page request is in flight. While it is set, loadMore sends nothing;
     * onListLoaded, onFailure or stopRequest clear it.
     */
    private boolean loading = true;
    private OpenTeamDialog teamDialog;
    private IncPriceDialog incPriceDialog;
    private ShareListDialog shareListDialog;

    /**
     * selectedItem, incPrice and position carry one pending price raise from showIncPriceDialog
     * and onIncPrice through to onIncPriceSuccess.
     */
    private GroupProductItemBean selectedItem;
    private String incPriceSource;
    private String incPrice;
    private int position;

    @Autowired(name = "/service/share")
    ShareService shareService;

    public GroupProductListPresenter() {
        // Fills the @Autowired shareService through ARouter; the share callbacks call it, so
        // injection has to happen before any share.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list and its scroll listener are set up before data is requested, so the first page
        // has a recycler to land in.
        mView.initRecyclerView();
        mView.initScrollListener();
        mView.requestData();
    }

    /**
     * This always asks for page 1 and does not set loading, so a refresh can overlap a pending
     * loadMore.
     */
    public void refreshList(String source) {
        mModel.loadProductList(source, 1);
    }

    @Override
    public void onProductListLoaded(GroupProductListResponse response) {
        onListLoaded(response);
    }

    private void onListLoaded(GroupProductListResponse response) {
        if (mView == null) {
            return;
        }
        // Paging state is updated before the list check, so even an empty page moves pageIndex
        // forward for the next loadMore.
        hasMore = response.getData().getPage().isPage_has();
        pageIndex = response.getData().getPage().getPage_index();
        loading = false;
        mView.getFooterView().setLoadState(false, false);
        if (!CollectionUtils.isEmpty(response.getData().getData_list())) {
            for (GroupProductItemBean bean : response.getData().getData_list()) {
                // Copies the response-wide level_info onto every item of this page.
                bean.setLevel_info(response.getLevel_info());
            }

            // The second argument is true only after the first page: page_index 3 gives true,
            // page_index 1 gives false.
            mView.showProducts(response.getData().getData_list(), pageIndex > 1);
        } else if (pageIndex <= 1) {
            // Only an empty first page shows the empty view; an empty later page keeps the list.
            mView.showEmptyView();
        }
    }

    public void loadMore(String source) {
        // The offline check returns only when an activity is attached; with no activity the
        // request goes ahead.
        if (!NetworkUtils.isConnected(getContext()) && getActivity() != null) {
            ToastUtils.showShort(getActivity(), R.string.toast_no_network);
            return;
        }
        if (!hasMore) {
            if (mView != null && mView.getFooterView() != null) {
                mView.getFooterView().setLoadState(false, true);
            }
            return;
        }
        // The footer shows loading before the in-flight check, so repeated scrolls keep it
        // spinning while the pending request finishes. Because loading starts as true, nothing is
        // sent until a first response, a failure or stopRequest clears it.
        mView.getFooterView().setLoadState(true, false);
        if (loading) {
            return;
        }
        loading = true;
        // With pageIndex 2 this requests page 3.
        mModel.loadProductList(source, pageIndex + 1);
    }

    /**
     * Cancels this page's requests; a cancelled page request no longer blocks the next loadMore.
     */
    public void stopRequest(String source) {
        mModel.cancel();
        loading = false;
    }


    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Both result callbacks cast to GroupProductListResponse, so any other response type
        // throws ClassCastException here.
        handleResponse((GroupProductListResponse) baseResponse);
    }

    @Override
    public void onResponse(IBaseResponse baseResponse) {
        handleResponse((GroupProductListResponse) baseResponse);
    }

    public void handleResponse(GroupProductListResponse response) {
        super.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable e) {
        super.onFailure(e);
        // pageIndex is unchanged on failure, so the next loadMore retries the same page.
        loading = false;
        showToast("网络异常，请稍后再试！");
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed before teardown so they do not outlive the activity window.
        // Pending model requests are cancelled before the base class cleans up.
        if (teamDialog != null) {
            teamDialog.dismiss();
            teamDialog = null;
        }
        if (incPriceDialog != null) {
            incPriceDialog.dismiss();
        }
        if (shareListDialog != null) {
            shareListDialog.dismiss();
        }
        if (mModel != null) {
            mModel.cancel();
        }
        super.onDestroy();
    }

    public void showIncPriceDialog(GroupProductItemBean itemBean, int position) {
        if (incPriceDialog == null) {
            incPriceDialog = new IncPriceDialog(getActivity());
            incPriceDialog.setCallback(this);
        }
        // Stored so onIncPriceSuccess can redraw just this row.
        this.position = position;
        incPriceDialog.setProduct(itemBean);
        incPriceDialog.show();
    }

    @Override
    public void onIncPrice(GroupProductItemBean itemBean, String source, String price) {
        showLoading();

        this.selectedItem = itemBean;
        this.incPriceSource = source;
        this.incPrice = price;
        showLoading();
        // The result arrives in onIncPriceSuccess or onIncPriceFailed.
        mModel.incPrice(itemBean.getProduct_id(), price);
    }

    @Override
    public void onIncPriceSuccess() {
        showToast("加价成功");
        incPriceDialog.dismiss();
        // Writes the raised price onto the same bean the list shows, then redraws only its row.
        selectedItem.setInc_price(incPrice);
        mView.notifyItemChanged(position);
    }

    @Override
    public void onIncPriceFailed() {
        incPriceDialog.dismiss();
        showToast("加价失败");
    }

    public void requestIncPrice(String flag, List<GroupProductItemBean> products) {
        Map<String, String> params = new HashMap<>();
        List<Object> mlist = new ArrayList<>();
        for (GroupProductItemBean itemBean : products) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("product_id", itemBean.getProduct_id());
            // The sent price is base price plus raise, e.g. price "10" and inc_price "2.5" give
            // NumberUtils.format(12.5).
            jsonObject.put("price", NumberUtils.format(NumberUtils.parseDouble(itemBean.getPrice()) + NumberUtils.parseDouble(itemBean.getInc_price())));
            mlist.add(JsonUtils.toJson(jsonObject));
        }
        // ArrayList.toString joins the JSON strings inside brackets with ", " between them.
        params.put("productIds", mlist.toString());
        params.put("flag", flag + "");
        mModel.loadShareList(params);
        showLoading();
    }

    @Override
    public void onShareListLoaded(ShareProductListResponse response) {
        if (shareListDialog == null) {
            shareListDialog = new ShareListDialog(getActivity());
            shareListDialog.setCallback(this);
        }
        // The lazily created dialog is reused and gets fresh data on each load.
        shareListDialog.setData(response);
        shareListDialog.show();
    }

    @Override
    public void onShareImageFailed() {
        showToast("获取分享图失败，请检查您的网络配置");
    }

    public void openTeamDialog(String productId, String pType) {
        if (teamDialog == null) {
            teamDialog = new OpenTeamDialog(getActivity());
            teamDialog.setCallback(this);
        }
        // The dialog is prepared before the fetch; it is shown only once onTeamShareDataLoaded
        // arrives.
        teamDialog.setProduct(productId, pType);
        showLoading();
        mModel.loadTeamShareData(productId, pType);
    }

    @Override
    public void onTeamShareDataLoaded(GroupShareDataWrapBean shareDataWrapBean) {
        // The dialog is not shown once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        teamDialog.showShareData(shareDataWrapBean);
        teamDialog.show();
    }

    @Override
    public void onTeamShareDataFailed(String message) {
        showToast(message);
    }

    @Override
    public void onMiniProgramLoaded(MaterialMinpResponse.MaterialMinpData data) {
        hideLoading();
        // Maps the mini-program response onto ShareData and hands it to the injected share
        // service.
        ShareData shareData = new ShareData();
        shareData.setShareSceneType(2);
        shareData.setType(2);
        shareData.setMinpId(data.getWx_original_id());
        shareData.setMinpPath(data.getPath());

        shareData.setUrl(data.getWeb_url());
        shareData.setImgUrl(data.getImg_url());
        shareData.setTitle(data.getAd_name());
        shareService.share(shareData);
    }

    @Override
    public void onMiniProgramFailed(String message) {
        hideLoading();
        String msg = "";
        // String concatenation turns a null message into the text "null".
        msg += message;
        showToast(msg);
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void shareImages(int type, String title, List<File> mFileList, List<String> mPicList) {
        shareService.shareImages(getActivity(), type, title, mFileList, mPicList);
    }

    @Override
    public void loadMiniProgram(String productId) {

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        mModel.loadMiniProgram(params);
    }
}
