/*
 * Shows the group-buying header promotions either as an auto-playing carousel or, when only one
 * entry exists, as a single static image. setBannerData is the entry point. It installs click
 * handling, configures the indicator and pages, then picks which of the two child views is
 * visible. Both click paths share the same routing. An OPENAPP entry is decoded into a query
 * object and opened through an external view intent, and any other entry is sent to an in-app
 * route derived from its template. BannerItemHolder supplies the carousel page views, each binding
 * one entry's image.
 */
package com.calravo.chuchutui.groupbuying.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuchujie.basebusiness.route.RouteUtils;
import com.chuchujie.core.json.JsonUtils;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.utils.UriUtils;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.widget.CustomImageView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class GroupBuyingHeadBannerView extends LinearLayout {


    /**
     * Used for inflation and for starting activities in openQuery. Every constructor sets it
     * before initViews runs, because bindViews reads it.
     */
    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.banner_group_buying_header)
    public MZBannerView bannerView;
    @BindView(R.id.img_banner_top)
    public CustomImageView imgBannerTop;
    public GroupBuyingHeadBannerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GroupBuyingHeadBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    public GroupBuyingHeadBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupBuyingHeadBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    /**
     * Obtains the GroupBuying_HeadView attributes and recycles the TypedArray at once, so the
     * array goes back to the framework pool.
     */
    private void applyStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupBuying_HeadView);
        // no custom attribute is read yet
        a.recycle();
    }

    private void initViews() {
        bindViews();
        setUpListeners();
    }

    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children directly, so ButterKnife
        // can resolve bannerView and imgBannerTop. Both fields stay null until this runs.
        View view = inflater.inflate(R.layout.view_group_buying_head_banner, this);
        unbinder = ButterKnife.bind(this,view);
    }

    private void setUpListeners() {
    }

    public void setBannerData(final List<GroupBuyingData.TopRotationBean> banners) {
        // Null or empty input returns before either child is touched, so the previous banner
        // content and visibility stay as they were.
        if (banners == null || banners.size() <= 0) {
            return;
        }
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The listener captures the list passed in and indexes it by page position, so the
                // list must not shrink while the carousel shows it.
                GroupBuyingData.TopRotationBean bean = banners.get(position);
                if (bean == null) {
                    return;
                }
                // OPENAPP entries are fully handled, or dropped, inside handleOpenAppTemplate.
                // Only other templates fall through to in-app routing.
                if (handleOpenAppTemplate(bean)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("template", bean.getTemplate());
                bundle.putString("query", bean.getQuery());
                // RouteUtils turns the template into a route path using the "/home/" prefix. The
                // target receives the raw template and query strings in the bundle.
                ARouter.getInstance()
                        .build(RouteUtils.getRoutePath(bean.getTemplate(), "/home/"))
                        .with(bundle)
                        .navigation();
            }
        });
        bannerView.setIndicatorRes(R.drawable.indicator_normal_banner, R.drawable.indicator_selected_banner);
        // lift the indicator above the bottom edge of the banner
        RelativeLayout layout = (RelativeLayout)bannerView.getIndicatorContainer().getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Margins are in pixels, and the params object is the container's live layout params,
        // edited in place.
        params.setMargins(0,0,0,25);
        bannerView.setPages(banners, new MZHolderCreator<BannerItemHolder>() {
            @Override
            public BannerItemHolder createViewHolder() {
                return new BannerItemHolder();
            }
        });

        // Two or more entries scroll as a carousel, and a single entry is shown as a plain image.
        // For example, a list of size 1 hides bannerView and loads banners.get(0) into
        // imgBannerTop.
        if (banners.size() >= 2) {
            imgBannerTop.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setIndicatorVisible(true);
            bannerView.setDuration(3000);
            bannerView.start();
        } else {
            bannerView.setVisibility(View.GONE);
            imgBannerTop.setVisibility(View.VISIBLE);
            imgBannerTop.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only entry 0 exists on this path, so the click always resolves that entry,
                    // using the same routing as the carousel.
                    GroupBuyingData.TopRotationBean bean = banners.get(0);
                    if (bean == null) {
                        return;
                    }
                    if (handleOpenAppTemplate(bean)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("template", bean.getTemplate());
                    bundle.putString("query", bean.getQuery());
                    ARouter.getInstance()
                            .build(RouteUtils.getRoutePath(bean.getTemplate(), "/home/"))
                            .with(bundle)
                            .navigation();
                }
            });
            ImageLoaderManager.getInstance().display(imgBannerTop, banners.get(0).getImg_url());
        }
    }

    /**
     * Starts an ACTION_VIEW intent for the query's schema and falls back to its URL.
     * FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity. If the
     * schema is null or empty, the first attempt is made with no data. If the fallback also fails,
     * the exception is swallowed and the click does nothing.
     */
    void openQuery(GroupBuyingData.QueryBean queryBean) {
        if (queryBean != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            String schema = queryBean.getSchema();
            if ((schema != null) && (schema.length() > 0)) {
                intent.setData(UriUtils.parse(schema));
            }
            
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // falls back to the web URL when the schema cannot be opened
                intent.setData(UriUtils.parse(queryBean.getUrl()));
                try {
                    context.startActivity(intent);
                } catch (Exception e1) {
                }
            }
        }
    }
    /**
     * Returns true for every OPENAPP entry, even when its query is empty or does not parse, so the
     * caller never routes such an entry in-app. False leaves routing to the caller.
     */
    private boolean handleOpenAppTemplate(GroupBuyingData.TopRotationBean bean) {
        if ("OPENAPP".equals(bean.getTemplate())) {
            if (bean.getQuery() != null && bean.getQuery().length() > 0) {
                GroupBuyingData.QueryBean queryBean = JsonUtils.fromJson(bean.getQuery(), GroupBuyingData.QueryBean.class);
                if (queryBean != null) {
                    openQuery(queryBean);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The carousel creates one of these per page through the MZHolderCreator. createView must run
     * before onBind, because onBind uses the image view found there.
     */
    public static class BannerItemHolder implements MZViewHolder<GroupBuyingData.TopRotationBean> {
        private CustomImageView imageView;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, which leaves layout params to the carousel.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.banner_item, null);
            imageView = (CustomImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, GroupBuyingData.TopRotationBean data) {
            ImageLoaderManager.getInstance().display(imageView, data.getImg_url());
        }
    }
}
