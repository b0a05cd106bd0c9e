// Stand-in for the maker's micro-shop library: the API answer with a product's mini-program material.
package com.chuchujie.microshop.model;

import com.chuchujie.basebusiness.domain.base.BaseResponse;

public class MaterialMinpResponse extends BaseResponse<MaterialMinpResponse.MaterialMinpData> {

    public static class MaterialMinpData {
        private String wx_original_id;
        private String path;
        private String web_url;
        private String img_url;
        private String ad_name;

        public String getWx_original_id() {
            return wx_original_id;
        }

        public String getPath() {
            return path;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getAd_name() {
            return ad_name;
        }
    }
}
