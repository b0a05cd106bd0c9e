/*
 * Issues two separate requests through BaseModel and reports each result to the one callback
 * attached at construction. Both failures reach the same onFailure, which gets no hint of which
 * request failed. The status answer's data is written as JSON to the app preferences before the
 * callback hears of it.
 */
package com.calravo.chuchutui.groupbuying.model;

import com.chuchujie.basebusiness.mvp.BaseModel;
import com.chuchujie.core.json.JsonUtils;
import com.calravo.chuchutui.CalravoApplication;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingHeadResponse;
import com.calravo.chuchutui.groupbuying.bean.UserStatusResponse;

/**
 * Loads the header card's data and the user's status; the status is also stored under
 * "user_status_info_key".
 */
public class GroupBuyingDataLoader extends BaseModel<GroupBuyingDataLoader.Callback> {

    public GroupBuyingDataLoader(Callback callback) {
        attach(callback);
    }

    public void loadHeadData() {
        request("groupbuying/head", null, false, GroupBuyingHeadResponse.class, new Result<GroupBuyingHeadResponse>() {
            @Override
            public void onResult(GroupBuyingHeadResponse response) {
                callback.onHeadDataLoaded(response);
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable is dropped here; only the fact of failure is passed on.
                callback.onFailure();
            }
        });
    }

    public void loadUserStatus() {
        request("groupbuying/userstatus", null, false, UserStatusResponse.class, new Result<UserStatusResponse>() {
            @Override
            public void onResult(UserStatusResponse response) {
                // Stored before the callback runs, so anything the callback triggers that reads
                // "user_status_info_key" sees the new value. apply updates the in-memory
                // preferences at once and writes to disk later.
                CalravoApplication.getInstance().getPreferences().edit()
                        .putString("user_status_info_key", JsonUtils.toJson(response.getData())).apply();
                callback.onUserStatusLoaded(response);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure();
            }
        });
    }

    public interface Callback {
        void onFailure();

        void onHeadDataLoaded(GroupBuyingHeadResponse rsp);

        void onUserStatusLoaded(UserStatusResponse rsp);
    }
}
