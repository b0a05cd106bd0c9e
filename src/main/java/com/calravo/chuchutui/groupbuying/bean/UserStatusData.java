package com.calravo.chuchutui.groupbuying.bean;

/**
 * The user's apply status and level, as answered and as stored under "user_status_info_key".
 */
public class UserStatusData {

    private String apply_status;
    private GroupBuyingHeadData.LevelInfoBean level_info;

    public String getApply_status() {
        return apply_status;
    }

    public GroupBuyingHeadData.LevelInfoBean getLevel_info() {
        return level_info;
    }
}
