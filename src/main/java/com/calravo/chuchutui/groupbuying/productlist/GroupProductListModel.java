/*
 * Sends the product-list page's server requests and turns each reply into one call on the callback
 * inherited from BaseModel. Each method builds a string map of parameters, calls request with a
 * path and a response class, and forwards success or failure to the matching ShareCallback method.
 * loadTeamShareData chains two requests: it fetches the share pictures only after the basic
 * product data has arrived, then passes both on together. Every result handler reads the inherited
 * callback field at the moment the reply arrives.
 */
package com.calravo.chuchutui.groupbuying.productlist;

import com.chuchujie.basebusiness.domain.base.BaseResponse;
import com.chuchujie.basebusiness.mvp.BaseModel;
import com.chuchujie.microshop.model.MaterialMinpResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupProductBasicResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupProductListResponse;
import com.calravo.chuchutui.groupbuying.bean.GroupShareDataWrapBean;
import com.calravo.chuchutui.groupbuying.bean.ShareImageResponse;
import com.calravo.chuchutui.groupbuying.bean.ShareProductListResponse;

import java.util.HashMap;
import java.util.Map;

public class GroupProductListModel extends BaseModel<GroupProductListContract.ShareCallback> {

    /**
     * The page number is sent as its decimal text, so page 2 goes out as "2". A failure goes to
     * the shared onFailure, the same as loadShareList, so the callback cannot tell which of the
     * two loads failed.
     */
    public void loadProductList(String query, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("page", String.valueOf(page));
        request("groupbuying/products", params, false, GroupProductListResponse.class, new Result<GroupProductListResponse>() {
            @Override
            public void onResult(GroupProductListResponse response) {
                callback.onProductListLoaded(response);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    public void incPrice(String productId, String price) {
        Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("price", price);
        // The reply body is never read, so any successful BaseResponse counts as success. The
        // error is dropped, so the callback only learns that the raise failed.
        request("groupbuying/incprice", params, true, BaseResponse.class, new Result<BaseResponse>() {
            @Override
            public void onResult(BaseResponse response) {
                callback.onIncPriceSuccess();
            }

            @Override
            public void onError(Throwable e) {
                callback.onIncPriceFailed();
            }
        });
    }

    /**
     * The caller builds the whole parameter map, and it is handed to request as given.
     */
    public void loadShareList(Map<String, String> params) {
        request("groupbuying/sharelist", params, true, ShareProductListResponse.class, new Result<ShareProductListResponse>() {
            @Override
            public void onResult(ShareProductListResponse response) {
                callback.onShareListLoaded(response);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Loads the product's property lines, then its share pictures, and answers with both.
     */
    public void loadTeamShareData(String productId, String pType) {
        // Final so the nested handler can send the same product_id and p_type to the picture
        // request.
        final Map<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("p_type", pType);
        request("groupbuying/basic", params, false, GroupProductBasicResponse.class, new Result<GroupProductBasicResponse>() {
            @Override
            public void onResult(final GroupProductBasicResponse basic) {
                // Starts only after the basic request succeeds, so a basic failure never starts
                // this request and the two replies cannot arrive out of order.
                request("groupbuying/shareimage", params, false, ShareImageResponse.class, new Result<ShareImageResponse>() {
                    @Override
                    public void onResult(ShareImageResponse images) {
                        // Both replies are wrapped together, so the callback receives the basic
                        // data and the pictures in one call or not at all.
                        callback.onTeamShareDataLoaded(new GroupShareDataWrapBean(basic, images));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A picture failure reports no message, unlike a failure of the basic
                        // request.
                        callback.onShareImageFailed();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Only the message is passed up, and Throwable.getMessage may be null, in which
                // case the callback receives null.
                callback.onTeamShareDataFailed(e.getMessage());
            }
        });
    }

    public void loadMiniProgram(Map<String, String> params) {
        request("groupbuying/minprogram", params, false, MaterialMinpResponse.class, new Result<MaterialMinpResponse>() {
            @Override
            public void onResult(MaterialMinpResponse response) {
                // Only the data part of the reply is passed on, not the whole response.
                callback.onMiniProgramLoaded(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                callback.onMiniProgramFailed(e.getMessage());
            }
        });
    }
}
