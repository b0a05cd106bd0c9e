package com.calravo.chuchutui.groupbuying.bean;

/**
 * The two answers that the team dialog shows: the product's property lines and its share pictures.
 */
public class GroupShareDataWrapBean {

    private final GroupProductBasicResponse groupProductBasicResponse;
    private final ShareImageResponse shareImageResponse;

    public GroupShareDataWrapBean(GroupProductBasicResponse groupProductBasicResponse, ShareImageResponse shareImageResponse) {
        this.groupProductBasicResponse = groupProductBasicResponse;
        this.shareImageResponse = shareImageResponse;
    }

    public GroupProductBasicResponse getGroupProductBasicResponse() {
        return groupProductBasicResponse;
    }

    public ShareImageResponse getShareImageResponse() {
        return shareImageResponse;
    }
}
