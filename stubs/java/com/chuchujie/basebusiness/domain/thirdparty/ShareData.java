// Stand-in for the maker's base business library: what is handed to the share service.
package com.chuchujie.basebusiness.domain.thirdparty;

public class ShareData {

    private int shareSceneType;
    private int type;
    private String minpId;
    private String minpPath;
    private String url;
    private String imgUrl;
    private String title;

    public void setShareSceneType(int shareSceneType) {
        this.shareSceneType = shareSceneType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMinpId() {
        return minpId;
    }

    public void setMinpId(String minpId) {
        this.minpId = minpId;
    }

    public String getMinpPath() {
        return minpPath;
    }

    public void setMinpPath(String minpPath) {
        this.minpPath = minpPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
