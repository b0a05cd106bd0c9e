/*
 * Loads the group-buying index. Its data goes to the attached presenter's onDataLoaded, and any
 * error goes to its onFailure.
 */
package com.calravo.chuchutui.groupbuying.model;

import com.alibaba.fastjson.TypeReference;
import com.chuchujie.basebusiness.domain.base.BaseResponse;
import com.chuchujie.basebusiness.mvp.BaseModel;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.presenter.GroupBuyingPresenter;

public class GroupBuyingModel extends BaseModel<GroupBuyingPresenter> {

    public void loadGroupBuyingData() {
        // The anonymous TypeReference keeps the full generic type BaseResponse<GroupBuyingData>,
        // so the answer's data is parsed as GroupBuyingData rather than left untyped.
        request("groupbuying/index", null, false, new TypeReference<BaseResponse<GroupBuyingData>>() {
        }.getType(), new Result<BaseResponse<GroupBuyingData>>() {
            @Override
            public void onResult(BaseResponse<GroupBuyingData> response) {
                callback.onDataLoaded(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e);
            }
        });
    }
}
