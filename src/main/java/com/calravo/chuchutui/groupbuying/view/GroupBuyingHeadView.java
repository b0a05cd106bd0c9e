/*
 * Assembles the group-buying page header from a promotion banner, a user summary card, a rolling
 * news strip and a brand promise image, and switches between two layouts by an integer mode. Mode
 * -1 shows only the banner and feeds it the given entries. Any other mode shows the card, the
 * brand image and the news strip, starts the news rolling, and asks the card and news strip to
 * reload their data. updateData is the usual entry point: it applies the mode first, then supplies
 * or requests the content for that mode.
 */
package com.calravo.chuchutui.groupbuying.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.widget.CustomImageView;

import java.util.List;

/**
 * Group Buying 的普通自定义view作为页面元素
 */
public class GroupBuyingHeadView extends LinearLayout {

    private Context context;
    
    /**
     * Container of the card layout. It is public so callers can reach it, and it is hidden in mode
     * -1.
     */
    public LinearLayout layoutHeadCard;
    private CustomImageView brandPromiseImage;
    private GroupBuyingHeadBannerView headBanner;
    private GroupBuyingHeadCardView headCard;
    private RollingNewsView rollingNews;
    private ImageView bannerBackground;
    
    public GroupBuyingHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GroupBuyingHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    public GroupBuyingHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupBuyingHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupBuying_HeadView);
        // no custom attribute is read yet
        a.recycle();
    }

    /**
     * Inflates view_group_buying_head into this view and caches its children. Every later method
     * uses these references, so this must run before them, which each constructor ensures. The
     * casts fail if the layout's view types differ.
     */
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_group_buying_head, this);
        layoutHeadCard = (LinearLayout) view.findViewById(R.id.layout_head_card);

        brandPromiseImage = (CustomImageView) view.findViewById(R.id.iv_brand_promise);

        headBanner = (GroupBuyingHeadBannerView) view.findViewById(R.id.view_head_banner);

        rollingNews = (RollingNewsView) view.findViewById(R.id.stv_header_rolling);

        headCard = (GroupBuyingHeadCardView) view.findViewById(R.id.view_head_card);

        bannerBackground = (ImageView) view.findViewById(R.id.bg_group_buying_banner);
    }

    // mode -1 shows the banner only, any other mode shows the card header
    public void setHeadMode(int mode) {
        if (mode == -1) {
            brandPromiseImage.setVisibility(GONE);
            layoutHeadCard.setVisibility(GONE);
        } else {
            layoutHeadCard.setVisibility(VISIBLE);
            brandPromiseImage.setVisibility(VISIBLE);
        }
        // The banner and news strip visibility is set after the card and brand image. Rolling then
        // starts only in card mode.
        switchHeadContent(mode);
        refreshRollingNews(mode);
    }

    private void refreshRollingNews(int mode) {
        if (mode != -1) {
            startRollingNews();
        }
    }

    public void setBrandPromiseImageUrl(String brandPromiseImageUrl) {
        if (brandPromiseImage != null) {
            // Shows default_image as the placeholder while the image loads.
            ImageLoaderManager.getInstance().displayWithPlaceholder(brandPromiseImage, brandPromiseImageUrl,
                    R.drawable.default_image);
        }
    }

    public void setBrandPromiseVisible(boolean visible) {
        if (brandPromiseImage != null) {
            if (visible) {
                brandPromiseImage.setVisibility(VISIBLE);
            } else {
                brandPromiseImage.setVisibility(GONE);
            }
        }
    }

    /**
     * A null list is passed through, because the banner view itself ignores null or empty lists.
     */
    public void setBannerData(List<GroupBuyingData.TopRotationBean> bannerInfo) {
        if (headBanner != null) {
            headBanner.setBannerData(bannerInfo);
        }
    }
    
    private void startRollingNews() {
        rollingNews.startRolling();
    }

    /**
     * Setting the mode first makes the target children visible before their content arrives. In
     * card mode the card reloads even though it already requested data when constructed, reusing
     * its loader.
     */
    public void updateData(int mode, List<GroupBuyingData.TopRotationBean> banners) {
        setHeadMode(mode);
        if (mode == -1) {
            // A null list in banner mode leaves the previous banner content.
            if (banners != null) {
                setBannerData(banners);
            }
        } else {
            rollingNews.getRollingNewsData();
            headCard.getGroupBuyingHeadData();
        }
    }
    
    private void switchHeadContent(int mode) {
        int enterMode = mode;

        if ("chuchutui".equals("youhe")) {
            enterMode = -1;
        }

        if (enterMode == -1) {

            if ("chuchutui".equals("youhe")) {
                bannerBackground.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(headBanner.getLayoutParams());
                bannerParams.setMargins(10,15,10,0);
                headBanner.setLayoutParams(bannerParams);
            } else {
                bannerBackground.setVisibility(View.GONE);
                // A new FrameLayout.LayoutParams copied from the current params keeps the width
                // and height and replaces the margins, which are all zero in this branch.
                FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(headBanner.getLayoutParams());
                bannerParams.setMargins(0,0,0,0);
                headBanner.setLayoutParams(bannerParams);
            }

            if (headBanner  != null) {
                headBanner .setVisibility(View.VISIBLE);
            }
            if (rollingNews != null) {
                rollingNews .setVisibility(View.GONE);
            }

        } else {
            // Card mode hides the banner and shows the news strip and the card. setHeadMode has
            // already made layoutHeadCard visible.
            if (headBanner  != null) {
                headBanner .setVisibility(View.GONE);
            }
            if (rollingNews != null) {
                rollingNews .setVisibility(View.VISIBLE);
            }
            if (headCard != null) {
                headCard.setVisibility(View.VISIBLE);
            }
        }
    }

}
