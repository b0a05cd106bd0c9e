/*
 * Carries data for sharing: a nested bean holding shareImg and xcxSence, a list of choose_images,
 * and interest and color text, on top of whatever BaseData supplies. Accessors pass values
 * straight through without copying or checks.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.calravo.chuchutui.domain.base.BaseData;

import java.io.Serializable;
import java.util.List;

public class ShareImageData extends BaseData {

    private static final long serialVersionUID = -4704811323277668578L;

    private ShareImagesBean share_images;
    private List<String> choose_images;
    private String interest;
    private String color;

    public ShareImagesBean getShare_images() {
        return share_images;
    }

    public void setShare_images(ShareImagesBean share_images) {
        this.share_images = share_images;
    }

    /**
     * Returns the stored list itself, so callers editing the result change this object.
     */
    public List<String> getChoose_images() {
        return choose_images;
    }

    public void setChoose_images(List<String> choose_images) {
        this.choose_images = choose_images;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Serializable so that share_images can be written along with the enclosing object when that
     * object is serialized.
     */
    public static class ShareImagesBean implements Serializable{
        private static final long serialVersionUID = 670701531902617517L;
        private String shareImg;
        private String xcxSence;

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getXcxSence() {
            return xcxSence;
        }

        public void setXcxSence(String xcxSence) {
            this.xcxSence = xcxSence;
        }
    }

}
