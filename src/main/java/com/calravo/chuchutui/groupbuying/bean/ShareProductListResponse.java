/*
 * Holds the server's share list. ShareListDialog shows share_text and one title-and-price row per
 * ProductBean, and it shares share_text together with every product's image URL.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.chuchujie.basebusiness.domain.base.BaseResponse;

import java.util.List;

/**
 * The server's share list for the products sent: a share text and one entry per product.
 */
public class ShareProductListResponse extends BaseResponse<ShareProductListResponse.DataBean> {

    public static class DataBean {
        private String share_text;
        private List<ProductBean> list;

        public String getShare_text() {
            return share_text;
        }

        public List<ProductBean> getList() {
            return list;
        }
    }

    /**
     * price is text and is shown after a yen sign, as "title  ¥price".
     */
    public static class ProductBean {
        private String title;
        private String price;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }
    }
}
