/*
 * Shows the signed-in user's group-buying summary: avatar and nickname from stored preferences,
 * four money figures, a level badge and a progress message toward the next sales threshold.
 * Building the view inflates and binds the layout, then loadUserInfo reads local user data and
 * starts the head-data request. When that request returns, showHeadData fills the figures, stores
 * sales and level in fields, and picks the badge drawables and message by level. For level 0 it
 * starts a second, user-status request, whose callback writes the message using the stored sales.
 * Clicks on the tip, help and invite views open a tips dialog or web pages.
 */
package com.calravo.chuchutui.groupbuying.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuchujie.basebusiness.statistic.StatisticManager;
import com.chuchujie.core.json.JsonUtils;
import com.chuchujie.core.utils.NumberUtils;
import com.chuchujie.imgroupchat.ui.CircleImageView;
import com.calravo.chuchutui.CalravoApplication;
import com.calravo.chuchutui.R;
import com.calravo.chuchutui.account.domain.JsBridgeUserInfo;
import com.calravo.chuchutui.account.domain.LoginData;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingHeadData;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingHeadResponse;
import com.calravo.chuchutui.groupbuying.bean.UserStatusData;
import com.calravo.chuchutui.groupbuying.bean.UserStatusResponse;
import com.calravo.chuchutui.groupbuying.model.GroupBuyingDataLoader;
import com.calravo.chuchutui.view.HScrollTextView;
import com.calravo.chuchutui.widget.SimpleDialog;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.string.StringUtils;

public class GroupBuyingHeadCardView extends LinearLayout {


    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.btn_invite_tz)
    public TextView btn_invite_tz;
    @BindView(R.id.img_person_head)
    public CircleImageView img_person_head;
    @BindView(R.id.iv_id_v)
    public ImageView iv_id_v;
    @BindView(R.id.tv_m_sales)
    public TextView tv_m_sales;
    @BindView(R.id.tv_m_commission)
    public TextView tv_m_commission;
    @BindView(R.id.tv_m_bonus)
    public TextView tv_m_bonus;
    @BindView(R.id.tv_m_hope_bonus)
    public TextView tv_m_hope_bonus;
    @BindView(R.id.layout_show_tips)
    public RelativeLayout layout_show_tips;
    /**
     * Extra name under which every click handler passes its page URL to the "/web/" route.
     */
    public static String webUrlKey = "web_url";
    @BindView(R.id.tv_person_title)
    public TextView tv_person_title;
    @BindView(R.id.tv_account_name)
    public TextView tv_account_name;
    @BindView(R.id.tv_head_up)
    public TextView tv_head_up;
    @BindView(R.id.tv_up)
    public HScrollTextView tv_up;
    /**
     * Created lazily on the first head request and reused afterwards. Its callback acts only on
     * head data.
     */
    private GroupBuyingDataLoader headLoader;
    /**
     * Created lazily by getUserStatus and reused afterwards. Its callback acts only on user
     * status.
     */
    private GroupBuyingDataLoader statusLoader;
    /**
     * Last sales figure that parsed as a float. It starts at 0 and keeps its previous value when a
     * later figure fails to parse. Both the level messages and the user-status callback read it.
     */
    private float sales;
    /**
     * Last parsed level. It starts at 0, so a response whose level string never parses follows the
     * level-0 path.
     */
    private int level;
    public GroupBuyingHeadCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GroupBuyingHeadCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    public GroupBuyingHeadCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyStyledAttributes(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GroupBuyingHeadCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
     * Order matters here: loadUserInfo writes into the bound views, so binding must finish first.
     * As a result, constructing the view already starts a network request.
     */
    private void initViews() {
        bindViews();
        loadUserInfo();
    }

    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_group_buying_head_card, this);
        unbinder = ButterKnife.bind(this,view);
    }

    /**
     * Nickname and head URL come from the WeChat part of the bridge user info. The login data's
     * head image is used only when the bridge string is empty. If neither supplies a value, headUrl
     * stays empty.
     */
    private void loadUserInfo() {
        String user = CalravoApplication.getInstance().getPreferences().getString("user_info_key", "");
        LoginData loginData = JsonUtils.fromJson(user, LoginData.class);
        String headUrl = "";
        String bridgeUserInfoString = CalravoApplication.getInstance().getPreferences().getString("bridge_user_info_key","");
        if (!StringUtils.isEmpty(bridgeUserInfoString)) {
            JsBridgeUserInfo bridgeUserInfo = JsonUtils.fromJson(bridgeUserInfoString, JsBridgeUserInfo.class);
            if (bridgeUserInfo != null && bridgeUserInfo.getWeChatUserInfo() != null) {
                tv_account_name.setText( bridgeUserInfo.getWeChatUserInfo().getNickname());
                headUrl = bridgeUserInfo.getWeChatUserInfo().getHeadimgurl();
            }
        }else if (loginData != null && loginData.getUser_info() != null) {
            headUrl = loginData.getUser_info().getHead_image_url();
        }
            // Runs on both paths, with bg_default_invite_head as the placeholder drawable.
            ImageLoaderManager.getInstance().displayWithPlaceholder(img_person_head, headUrl, R.drawable.bg_default_invite_head);
        // Chained here so the head-data request begins as soon as the local user info is shown.
        getGroupBuyingHeadData();
    }

    /**
     * Public so a parent can refresh the figures. Repeated calls reuse one loader, and each call
     * issues a new loadHeadData request.
     */
    public void getGroupBuyingHeadData() {
        if (headLoader == null) {
            headLoader = new GroupBuyingDataLoader(new GroupBuyingDataLoader.Callback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onHeadDataLoaded(GroupBuyingHeadResponse rsp) {
                    // A missing or empty response leaves the figures shown before, and failures
                    // are ignored too.
                    if (rsp == null || !rsp.hasData()) {
                        return;
                    }
                    showHeadData(rsp);

                }

                @Override
                public void onUserStatusLoaded(UserStatusResponse rsp) {

                }
            });
        }
        headLoader.loadHeadData();
    }
    private void showHeadData(GroupBuyingHeadResponse rsp) {
        GroupBuyingHeadData headData = rsp.getData();
        if (headData != null) {
            // A null or non-numeric figure shows as 0.00.
            tv_m_sales.setText(String.format("%.2f", NumberUtils.parseDouble(headData.getSale())));
            tv_m_commission.setText(String.format("%.2f", NumberUtils.parseDouble(headData.getCommissionValue())));
            tv_m_bonus.setText(String.format("%.2f", NumberUtils.parseDouble(headData.getBonusPool())));
            tv_m_hope_bonus.setText(String.format("%.2f", NumberUtils.parseDouble(headData.getUserBonus())));
            try {
                // Stored separately as a float for the threshold arithmetic, because the displayed
                // text is already formatted. A parse failure leaves the previous sales value.
                sales = Float.parseFloat(headData.getSale());
            }catch (Exception e){

            }
            GroupBuyingHeadData.LevelInfoBean levelInfoBean = rsp.getData().getLevel_info();
            if (levelInfoBean != null) {
                try {
                    // A failed parse keeps the previous level rather than resetting it.
                    level = Integer.parseInt(levelInfoBean.getLevel_info());
                }catch (Exception e){

                }
                // Title visibility and invite text are set for any level. Negative levels match
                // none of the branches below and keep the old badge and message.
                tv_person_title.setVisibility(View.VISIBLE);
                btn_invite_tz.setText(getResources().getString(R.string.yq_tuanzhang));
                // Level 0 shows a fixed bonus line and leaves tv_head_up to the user-status
                // callback.
                if (level == 0 ) {
                    tv_person_title.setBackgroundResource(R.drawable.v0_no_bg);
                    iv_id_v.setBackgroundResource(R.drawable.v0);
                    tv_up.setText(getResources().getString(R.string.v0_bonus));
                    getUserStatus();
                } else if (level == 1) {
                    tv_person_title.setBackgroundResource(R.drawable.v1_no_bg);
                    iv_id_v.setBackgroundResource(R.drawable.v1);
                    // Levels 1 and 2 share thresholds of 1000 and 2000. For example, sales of
                    // 650.5 shows 349.50 to go, sales of 1500 shows 500.00, and 2000 or more shows
                    // the final message with no amount.
                    if (sales < 1000) {
                        tv_head_up.setText(Html.fromHtml(String.format(getResources().getString( R.string.v1_show_1),
                                String.format("%.2f", 1000 - sales))));
                    } else if (sales >= 1000 && sales < 2000) {
                        tv_head_up.setText(Html.fromHtml(String.format(getResources().getString( R.string.v1_show_2),
                                String.format("%.2f", 2000 - sales))));
                    } else {
                        tv_head_up.setText(Html.fromHtml(getResources().getString(R.string.v1_show_3)));
                    }
                } else if (level == 2) {
                    tv_person_title.setBackgroundResource(R.drawable.v2_no_bg);
                    iv_id_v.setBackgroundResource(R.drawable.v2);
                    if (sales < 1000) {
                        tv_head_up.setText(Html.fromHtml(String.format(getResources().getString( R.string.v2_show_1),
                                String.format("%.2f", 1000 - sales))));
                    } else if (sales >= 1000 && sales < 2000) {
                        tv_head_up.setText(Html.fromHtml(String.format(getResources().getString( R.string.v2_show_2),
                                String.format("%.2f", 2000 - sales))));
                    } else {
                        tv_head_up.setText(Html.fromHtml(getResources().getString(R.string.v2_show_3)));
                    }
                } else if (level>=3) {
                    tv_person_title.setBackgroundResource(R.drawable.v3_no_bg);
                    iv_id_v.setBackgroundResource(R.drawable.v3);
                    if (sales < 2000) {
                        tv_head_up.setText(Html.fromHtml(String.format(getResources().getString(R.string.v3_show_1),
                                String.format("%.2f", 2000 - sales))));
                    } else {
                        tv_head_up.setText(Html.fromHtml(getResources().getString(R.string.v3_show_2)));
                    }
                }
            }
        }
    }

    /**
     * One handler serves five views and dispatches by id. The ids are resolved against the bound
     * layout.
     */
    @OnClick({R.id.tv_mark, R.id.tv_tip1, R.id.tv_tip2, R.id.btn_invite_tz, R.id.layout_show_tips})
    public void onHeaderClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mark:
                // Shows the tips layout in a dialog whose action does nothing extra.
                SimpleDialog dialog = new SimpleDialog(context, R.layout.dialog_group_buying_tips)
                        .setOnActionListener(new SimpleDialog.OnActionListener() {
                    @Override
                    public void onAction() {
                    }
                });
                dialog.showDialog(dialog);
                break;
            case R.id.tv_tip1:
            // Both tip views open the same page.
            case R.id.tv_tip2:
                ARouter.getInstance().build("/web/").withString(webUrlKey, "https://h5.app.example/static/shoppingMall/bonus.html?goback=0").navigation(context);
                break;
            case R.id.btn_invite_tz:
                ARouter.getInstance().build("/web/").withString(webUrlKey, "https://h5.app.example/static/vipShoppingGuide/invite.html").navigation(context);
                // After navigation starts, the invite click is logged as event invite_group under
                // index.
                StatisticManager.getInstance().onEvent("index", "invite_group");
                break;
            case R.id.layout_show_tips:
                ARouter.getInstance().build("/web/").withString(webUrlKey, "https://h5.app.example/static/vipShoppingGuide/vipMrytRule.html").navigation(context);
                break;
            default:
                break;
        }
    }

    /**
     * Called from showHeadData for level 0. Like the head request, it keeps one loader, and each
     * call starts a new loadUserStatus.
     */
    public void getUserStatus() {
        if (statusLoader == null) {
            statusLoader = new GroupBuyingDataLoader(new GroupBuyingDataLoader.Callback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onHeadDataLoaded(GroupBuyingHeadResponse rsp) {

                }

                @Override
                public void onUserStatusLoaded(UserStatusResponse rsp) {
                    if (rsp == null || !rsp.hasData()) {
                        return;
                    }
                    UserStatusData userStatusData = rsp.getData();
                    if (userStatusData != null) {
                        // Apply status "1" measures the gap to 398 and any other status the gap to
                        // 598. It uses sales as stored when the response arrives. For example,
                        // sales of 100 shows 298.00 or 498.00.
                        if ("1".equals(userStatusData.getApply_status())) {
                            tv_head_up.setText(Html.fromHtml(String.format(getResources().getString(R.string.v0_show_1),
                                    String.format("%.2f", 398 - sales))));
                        }else {
                            tv_head_up.setText(Html.fromHtml(String.format(getResources().getString(R.string.v0_show_1),
                                    String.format("%.2f", 598 - sales))));
                        }

                    }
                }
            });
        }
        statusLoader.loadUserStatus();
    }
}
