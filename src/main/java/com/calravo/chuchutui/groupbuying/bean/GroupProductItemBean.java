/*
 * Holds one group-buying product entry as a flat set of mostly String fields, each with a plain
 * getter and setter, plus two nested value types for a sale title and for buttons. It also
 * implements ViewTypeItem through mViewType, which starts as GroupProductItemAdapter's class name
 * and can be replaced per instance, so the same bean can report a different view type key. No
 * accessor validates, converts or copies: a setter stores exactly what the matching getter later
 * returns, and unset fields stay null, or 0 for type. Java serialization and Object.clone both act
 * on these fields directly.
 */
package com.calravo.chuchutui.groupbuying.bean;

import com.chuchujie.core.widget.recyclerview.ViewTypeItem;
import com.calravo.chuchutui.groupbuying.adapter.GroupProductItemAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * No clone() override is shown, so cloning relies on Object.clone, which Cloneable permits; that
 * copy is shallow, so a clone shares the button and images lists, mark_up, sale_title, level_info,
 * the banner bean and video with the original, and a change made through one shows in the other.
 */
public class GroupProductItemBean implements ViewTypeItem, Serializable, Cloneable {

    /**
     * Keeping this value unchanged lets Java deserialization accept streams written before fields
     * were added or removed. Fields missing from the stream come back null, or 0 for type.
     * Changing a field's type still breaks reading older streams.
     */
    private static final long serialVersionUID = -2669595567284144710L;

    /**
     * Field names keep their snake_case spelling, and accessor names mirror them, for example
     * getAd_key. Renaming a field or accessor changes the property name seen by anything that maps
     * this bean by name.
     */
    private String ad_key;
    private String zone;
    private String fix_pos;
    private String xb_policy_id;
    private String sort;
    private String is_top;
    private String class_type;
    private String start_time;
    private String end_time;
    private String ad_material_id;
    private String id;
    private String product_id;
    private String template;
    private String query;
    private String interest;
    private String title;
    private String status;
    private String ad_id;
    private String image_urls_head;
    private String single_img;
    private String cover_img;
    private String detail_url;
    /**
     * Price, count, stock and rate values from here down to virtual_stock are all typed String.
     * Any arithmetic on them needs a parse that copes with null or non-numeric text.
     */
    private String ad_price;
    private String item_id;
    private String sales_num;
    private String ad_coupon_price;
    private String money;
    private String freight_status;
    private String cck_rate;
    private String cck_price;
    private String max_num;
    private String stock;
    private String product_start_time;
    private String product_end_time;
    private String discount_url;
    private String coupon_flag;
    private String prom_count;
    private String receive_num;
    private String product_status;
    private String is_change;
    private String experience_cck_rate;
    private String experience_cck_price;
    private String virtual_stock;

    /**
     * Both button and mark_up use the nested ButtonBean type: a list for one and a single instance
     * for the other. Either may be null when it was never set.
     */
    private List<ButtonBean> button;
    private ButtonBean mark_up;

    private String active_type;
    private String material_arr;//物料字段

    private String app_id;
    private String shop_id;
    private String category_id;
    private String coupon_id;
    private String star;
    private String system_type;
    private String track_id;
    private String description;
    /**
     * type is the only primitive field besides those in the nested classes, so it reads 0 rather
     * than null when it was never set.
     */
    private int type;

    /**
     * video is typed Object, so serializing this bean throws NotSerializableException whenever the
     * stored object isn't Serializable.
     */
    private Object video;
    private String ply_id;
    private String stat_url;
    private String share_stat_url;

    private SaleTitleBean sale_title;
    private String inc_price;

    private List<String> images;
    private String price;

    private String item_type;
    private String item_logo;
    private String coupon_info;
    /**
     * The same serialization condition applies to level_info and mBannerTitleBean, whose types
     * belong to other classes. The banner field's m prefix differs from its accessor pair
     * get/setBannerTitleBean. Mapping by field name and mapping by property name therefore see
     * different names for it.
     */
    private GroupProductListResponse.LevelInfoBean level_info;
    private GroupBuyingData.BannerTitleBean mBannerTitleBean;
    private String query_msg;
    // The adapter class name serves as the default view type key
    private String mViewType = GroupProductItemAdapter.class.getName();

    /**
     * Returns whatever setViewType last stored for this instance. Otherwise it returns the fully
     * qualified name of GroupProductItemAdapter, set in mViewType's initializer.
     */
    @Override
    public String getViewType() {
        return mViewType;
    }

    /**
     * Replaces the view type key for this instance only; other instances keep the adapter default.
     * null isn't rejected and would be returned unchanged by getViewType.
     */
    public void setViewType(String viewType) {
        mViewType = viewType;
    }

    public String getQuery_msg() {
        return query_msg;
    }

    public void setQuery_msg(String query_msg) {
        this.query_msg = query_msg;
    }

    public GroupBuyingData.BannerTitleBean getBannerTitleBean() {
        return mBannerTitleBean;
    }

    public void setBannerTitleBean(GroupBuyingData.BannerTitleBean bannerTitleBean) {
        mBannerTitleBean = bannerTitleBean;
    }

    public GroupProductListResponse.LevelInfoBean getLevel_info() {
        return level_info;
    }

    public void setLevel_info(GroupProductListResponse.LevelInfoBean level_info) {
        this.level_info = level_info;
    }

    /**
     * These accessors come before their field, cost_price, which is declared just below them. Java
     * lets a field be declared anywhere in the class body, so the order has no effect.
     */
    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    private String cost_price;

    public String getAd_key() {
        return ad_key;
    }

    public void setAd_key(String ad_key) {
        this.ad_key = ad_key;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getFix_pos() {
        return fix_pos;
    }

    public void setFix_pos(String fix_pos) {
        this.fix_pos = fix_pos;
    }

    public String getXb_policy_id() {
        return xb_policy_id;
    }

    public void setXb_policy_id(String xb_policy_id) {
        this.xb_policy_id = xb_policy_id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getClass_type() {
        return class_type;
    }

    public void setClass_type(String class_type) {
        this.class_type = class_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAd_material_id() {
        return ad_material_id;
    }

    public void setAd_material_id(String ad_material_id) {
        this.ad_material_id = ad_material_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * rm_lang is declared here, away from the other fields, but it behaves like them: it is null
     * until setRm_lang is called.
     */
    private String rm_lang;


    public String getRm_lang() {
        return rm_lang;
    }

    public void setRm_lang(String rm_lang) {
        this.rm_lang = rm_lang;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getImage_urls_head() {
        return image_urls_head;
    }

    public void setImage_urls_head(String image_urls_head) {
        this.image_urls_head = image_urls_head;
    }

    public String getSingle_img() {
        return single_img;
    }

    public void setSingle_img(String single_img) {
        this.single_img = single_img;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getAd_price() {
        return ad_price;
    }

    public void setAd_price(String ad_price) {
        this.ad_price = ad_price;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getAd_coupon_price() {
        return ad_coupon_price;
    }

    public void setAd_coupon_price(String ad_coupon_price) {
        this.ad_coupon_price = ad_coupon_price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFreight_status() {
        return freight_status;
    }

    public void setFreight_status(String freight_status) {
        this.freight_status = freight_status;
    }

    public String getCck_rate() {
        return cck_rate;
    }

    public void setCck_rate(String cck_rate) {
        this.cck_rate = cck_rate;
    }

    public String getCck_price() {
        return cck_price;
    }

    public void setCck_price(String cck_price) {
        this.cck_price = cck_price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getDiscount_url() {
        return discount_url;
    }

    public void setDiscount_url(String discount_url) {
        this.discount_url = discount_url;
    }

    public String getCoupon_flag() {
        return coupon_flag;
    }

    public void setCoupon_flag(String coupon_flag) {
        this.coupon_flag = coupon_flag;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    public String getProm_count() {
        return prom_count;
    }

    public void setProm_count(String prom_count) {
        this.prom_count = prom_count;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getProduct_end_time() {
        return product_end_time;
    }

    public void setProduct_end_time(String product_end_time) {
        this.product_end_time = product_end_time;
    }

    public String getProduct_start_time() {
        return product_start_time;
    }

    public void setProduct_start_time(String product_start_time) {
        this.product_start_time = product_start_time;
    }

    public String getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(String receive_num) {
        this.receive_num = receive_num;
    }

    public String getIs_change() {
        return is_change;
    }

    public void setIs_change(String is_change) {
        this.is_change = is_change;
    }

    public String getExperience_cck_price() {
        return experience_cck_price;
    }

    public void setExperience_cck_price(String experience_cck_price) {
        this.experience_cck_price = experience_cck_price;
    }

    public String getExperience_cck_rate() {
        return experience_cck_rate;
    }

    public void setExperience_cck_rate(String experience_cck_rate) {
        this.experience_cck_rate = experience_cck_rate;
    }

    public String getVirtual_stock() {
        return virtual_stock;
    }

    public void setVirtual_stock(String virtual_stock) {
        this.virtual_stock = virtual_stock;
    }

    public String getActive_type() {
        return active_type;
    }

    public void setActive_type(String active_type) {
        this.active_type = active_type;
    }

    public String getMaterial_arr() {
        return material_arr;
    }

    public void setMaterial_arr(String material_arr) {
        this.material_arr = material_arr;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 both when type was never set and when 0 was stored; the two cases can't be told
     * apart from this value.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getVideo() {
        return video;
    }

    public void setVideo(Object video) {
        this.video = video;
    }

    public String getPly_id() {
        return ply_id;
    }

    public void setPly_id(String ply_id) {
        this.ply_id = ply_id;
    }

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public String getShare_stat_url() {
        return share_stat_url;
    }

    public void setShare_stat_url(String share_stat_url) {
        this.share_stat_url = share_stat_url;
    }

    public SaleTitleBean getSale_title() {
        return sale_title;
    }

    public void setSale_title(SaleTitleBean sale_title) {
        this.sale_title = sale_title;
    }

    public String getInc_price() {
        return inc_price;
    }

    public void setInc_price(String inc_price) {
        this.inc_price = inc_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the stored list reference itself, so edits made through the result change this
     * bean's images.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Like getImages, this returns the live list, so edits made through the result reach this
     * bean.
     */
    public List<ButtonBean> getButton() {
        return button;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public ButtonBean getMark_up() {
        return mark_up;
    }

    public void setMark_up(ButtonBean mark_up) {
        this.mark_up = mark_up;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_logo() {
        return item_logo;
    }

    public void setItem_logo(String item_logo) {
        this.item_logo = item_logo;
    }

    public String getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(String coupon_info) {
        this.coupon_info = coupon_info;
    }

    /**
     * This type is Serializable because it sits in the serialized sale_title field. Its id is an
     * int, unlike the outer String id, and reads 0 when absent.
     */
    public static class SaleTitleBean implements Serializable {

        /**
         * This class has its own serialization version, separate from the outer class's. Changing
         * it makes existing streams that hold a SaleTitleBean unreadable.
         */
        private static final long serialVersionUID = 9166381286896924195L;
        private int id;
        private String template;
        private String query;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

    }

    /**
     * Used both for each entry in the button list and for the single mark_up value. It holds four
     * Strings with no defaults, so each is null until set.
     */
    public static class ButtonBean implements Serializable {
        /**
         * As with SaleTitleBean, changing this value makes earlier streams that hold a ButtonBean
         * fail to deserialize.
         */
        private static final long serialVersionUID = 2572221996292020257L;

        private String template;
        private String name;
        private String query;
        private String color;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
