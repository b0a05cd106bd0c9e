/*
 * Carries one page of a tab's products inside its data. Beside the data it holds the user's level.
 * The page bean tells which page this is and whether another page follows.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.chuchujie.basebusiness.domain.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a tab's products, with its paging state and the user's level.
 */
public class GroupProductListResponse extends BaseResponse<GroupProductListResponse.DataBean> {

    /**
     * Sits on the response itself rather than inside DataBean, so it is read from the response
     * directly and not through getData.
     */
    private LevelInfoBean level_info;

    public LevelInfoBean getLevel_info() {
        return level_info;
    }

    public static class DataBean {
        private PageBean page;
        private List<GroupProductItemBean> data_list;

        public PageBean getPage() {
            return page;
        }

        public List<GroupProductItemBean> getData_list() {
            return data_list;
        }
    }

    /**
     * page_has false means no later page exists, and page_index gives the number of this one.
     */
    public static class PageBean {
        private int page_index;
        private boolean page_has;

        public int getPage_index() {
            return page_index;
        }

        public boolean isPage_has() {
            return page_has;
        }
    }

    public static class LevelInfoBean implements Serializable {
        private String level_info;

        public String getLevel_info() {
            return level_info;
        }
    }
}
