/*
 * Holds the group-buying index answer, with fields named after the answer's keys. The presenter
 * turns each BannerTitleBean into a tab and one product-list page, and passes mode and
 * top_rotation to the header.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.calravo.chuchutui.domain.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The group-buying screen's data: the header mode, the brand-promise picture, the tabs and the banners.
 */
public class GroupBuyingData extends BaseData {

    private int mode;
    private String brand_promise_img;
    /**
     * An empty list makes the presenter show the error view instead of any tab.
     */
    private List<BannerTitleBean> banner_title;
    private List<TopRotationBean> top_rotation;

    public int getMode() {
        return mode;
    }

    public String getBrand_promise_img() {
        return brand_promise_img;
    }

    public List<BannerTitleBean> getBanner_title() {
        return banner_title;
    }

    public List<TopRotationBean> getTop_rotation() {
        return top_rotation;
    }

    /**
     * Serializable because the presenter hands each title to its page in a Bundle under
     * "TAB_ITEM_DATA". The template "MRYT_INDEX_TOMORROW" marks the tab that the tip popup anchors
     * to.
     */
    public static class BannerTitleBean implements Serializable {
        private String title;
        private String template;
        private String query;

        public String getTitle() {
            return title;
        }

        public String getTemplate() {
            return template;
        }

        public String getQuery() {
            return query;
        }
    }

    public static class TopRotationBean implements Serializable {
        private String img_url;
        private String template;
        private String query;

        public String getImg_url() {
            return img_url;
        }

        public String getTemplate() {
            return template;
        }

        public String getQuery() {
            return query;
        }
    }

    public static class QueryBean {
        private String schema;
        private String url;

        public String getSchema() {
            return schema;
        }

        public String getUrl() {
            return url;
        }
    }
}
