/*
 * Declares both sides of the product-list page. One is a view the page implements: it sets up the
 * list and its scroll handling, asks for data, shows the rows or an empty view, exposes the footer
 * and redraws one row by position. The other is a set of callbacks through which
 * GroupProductListModel reports each request's success or failure separately.
 */
package com.calravo.chuchutui.groupbuying.productlist;

import com.chuchujie.core.widget.recyclerview.footerview.FooterView;
import com.chuchujie.microshop.model.MaterialMinpResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;
import com.calravo.chuchutui.groupbuying.bean.GroupProductListResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupShareDataWrapBean;
import com.calravo.chuchutui.groupbuying.bean.ShareProductListResponse;

import java.util.List;

public interface GroupProductListContract {

    interface GroupProductListView {
        void initRecyclerView();

        void initScrollListener();

        void requestData();

        void showProducts(List<GroupProductItemBean> products, boolean isPullUp);

        void showEmptyView();

        FooterView getFooterView();

        void notifyItemChanged(int position);
    }

    /**
     * What GroupProductListModel answers.
     */
    interface ShareCallback {
        void onProductListLoaded(GroupProductListResponse response);

        void onFailure(Throwable e);

        void onIncPriceSuccess();

        void onIncPriceFailed();

        void onShareListLoaded(ShareProductListResponse response);

        /**
         * Called only when the second, picture request of the team-share load fails, after the
         * basic data had already arrived.
         */
        void onShareImageFailed();

        void onTeamShareDataLoaded(GroupShareDataWrapBean shareDataWrapBean);

        /**
         * Receives only the exception message of a failed basic request, not the Throwable itself.
         */
        void onTeamShareDataFailed(String message);

        void onMiniProgramLoaded(MaterialMinpResponse.MaterialMinpData data);

        void onMiniProgramFailed(String message);
    }
}
