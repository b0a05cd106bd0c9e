/*
 * Robolectric tests of the group-buying header: the banner area, the user card with its figures
 * and level badge, and the links that open the tips dialog or a web page. Banner beans are built
 * from JSON with fastjson and pushed through the header view's updateData, and each click is
 * followed by waiting for the started activity. The level cases call the card's private
 * showHeadData by reflection with hand-built responses.
 */
package com.calravo.chuchutui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.chuchujie.basebusiness.mvp.BaseModel;
import com.chuchujie.basebusiness.statistic.StatisticManager;
import com.chuchujie.core.json.JsonUtils;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingHeadResponse;
import com.calravo.chuchutui.groupbuying.bean.UserStatusResponse;
import com.calravo.chuchutui.groupbuying.model.GroupBuyingDataLoader;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingHeadBannerView;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingHeadCardView;
import com.calravo.chuchutui.main.MainActivity;
import com.calravo.chuchutui.web.WebActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeaderTest extends ScreenTest {

    private String picture(String name) {
        // Picture URLs are built from the configured API base URL plus img/, for example
        // img/INDEX.png for the INDEX template.
        return app.getString(R.string.api_base_url) + "img/" + name + ".png";
    }

    /**
     * Builds the bean by serialising a JSON object, so these keys must match the bean's JSON field
     * names.
     */
    private GroupBuyingData.TopRotationBean banner(String template, String query) {
        return JsonUtils.fromJson(new JSONObject().fluentPut("img_url", picture(template)).fluentPut("template", template)
                .fluentPut("query", query).toJSONString(), GroupBuyingData.TopRotationBean.class);
    }

    private static String openApp(String schema) {
        // For an OPENAPP banner, the query is itself JSON holding a schema and a fallback url.
        return new JSONObject().fluentPut("schema", schema).fluentPut("url", "https://h5.app.example/a.html").toJSONString();
    }

    private Intent clickSingle(GroupBuyingData.TopRotationBean bean) throws Exception {
        // With a single banner the header shows the still image, so clicking that image opens the
        // banner's target.
        screen.getHeaderView().updateData(-1, Collections.singletonList(bean));
        ((GroupBuyingHeadBannerView) find(R.id.view_head_banner)).imgBannerTop.performClick();
        return awaitStarted();
    }

    private String html(int format, String figure) {
        // Builds expected text by formatting the string resource with the figure and converting
        // the HTML to plain text.
        return Html.fromHtml(String.format(app.getString(format), figure)).toString();
    }

    @Test
    public void twoBannersRunAsACarouselAndOneShowsStill() throws Exception {
        launch();
        GroupBuyingHeadBannerView banners = find(R.id.view_head_banner);
        // Two banners run the carousel and hide both the still image and the head card layout.
        screen.getHeaderView().updateData(-1, Arrays.asList(banner("INDEX", "a"), banner("INDEX", "b")));
        assertTrue(banners.bannerView.isShown());
        assertFalse(banners.imgBannerTop.isShown());
        assertFalse(find(R.id.layout_head_card).isShown());
        ViewPager pages = (ViewPager) banners.bannerView.getChildAt(0);
        int first = pages.getCurrentItem();
        // Advancing the main looper by 3000 ms moves the carousel on by exactly one page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertEquals(first + 1, pages.getCurrentItem());
        // Going back to one banner swaps the carousel for the still image.
        screen.getHeaderView().updateData(-1, Collections.singletonList(banner("INDEX", "a")));
        assertFalse(banners.bannerView.isShown());
        assertTrue(banners.imgBannerTop.isShown());
    }

    @Test
    public void openAppBannerOpensItsSchemaOrElseItsUrlAndOthersTheirRoute() throws Exception {
        launch();
        // A schema that resolves yields an intent carrying that schema, and an empty schema yields
        // an intent with no data.
        assertEquals("calravo://open", clickSingle(banner("OPENAPP", openApp("calravo://open"))).getDataString());
        assertNull(clickSingle(banner("OPENAPP", openApp(""))).getData());
        // Any other template routes to MainActivity, with the template and query passed as extras.
        Intent routed = clickSingle(banner("INDEX", "home_special"));
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("INDEX", routed.getStringExtra("template"));
        assertEquals("home_special", routed.getStringExtra("query"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.app.example/a.html")), browser);
        shadowOf(app).checkActivities(true);
        assertEquals("https://h5.app.example/a.html", clickSingle(banner("OPENAPP", openApp("calravo://none"))).getDataString());
    }

    @Test
    public void cardShowsTheStoredUserAndTheFiguresWithTwoDecimals() throws Exception {
        // The stored user info supplies the nickname and head picture. Each figure is then
        // expected with two decimals, for example 1250.50.
        prefs().putString("bridge_user_info_key", "{\"weChatUserInfo\":{\"nickname\":\"小林\",\"headimgurl\":\"" + picture("head") + "\"}}").commit();
        launch();
        GroupBuyingHeadCardView card = find(R.id.view_head_card);
        await(() -> "1250.50".equals(card.tv_m_sales.getText().toString()));
        assertEquals("186.30", card.tv_m_commission.getText().toString());
        assertEquals("5000.00", card.tv_m_bonus.getText().toString());
        assertEquals("62.52", card.tv_m_hope_bonus.getText().toString());
        // Sales of 1250.50 at the default level are expected to give the v1_show_2 tip with
        // 749.50.
        assertEquals(html(R.string.v1_show_2, "749.50"), card.tv_head_up.getText().toString());
        assertEquals("小林", card.tv_account_name.getText().toString());
        // Waits until the head image is no longer the default drawable, which shows the stored
        // picture was loaded.
        await(() -> shadowOf(card.img_person_head.getDrawable()).getCreatedFromResId() != R.drawable.bg_default_invite_head);
    }

    @Test
    public void eachLevelShowsItsBadgeAndItsTargetFromTheSales() throws Exception {
        launch();
        GroupBuyingHeadCardView card = find(R.id.view_head_card);
        await(() -> "1250.50".equals(card.tv_m_sales.getText().toString()));
        // showHeadData is private, so it is made accessible and invoked by reflection for each
        // case.
        Method show = GroupBuyingHeadCardView.class.getDeclaredMethod("showHeadData", GroupBuyingHeadResponse.class);
        show.setAccessible(true);
        // Each case holds the level, the sales, the expected badge drawable and the expected tip
        // text. Levels 3 and 4 both expect the v3 badge.
        Object[][] cases = {
                {"2", "500", R.drawable.v2, html(R.string.v2_show_1, "500.00")},
                {"2", "1500", R.drawable.v2, html(R.string.v2_show_2, "500.00")},
                {"1", "2500", R.drawable.v1, html(R.string.v1_show_3, "")},
                {"4", "1999", R.drawable.v3, html(R.string.v3_show_1, "1.00")},
                {"3", "2000", R.drawable.v3, html(R.string.v3_show_2, "")},
                {"0", "100", R.drawable.v0, html(R.string.v0_show_1, "298.00")}};
        for (Object[] level : cases) {
            show.invoke(card, JsonUtils.fromJson("{\"data\":{\"sale\":\"" + level[1] + "\",\"commissionValue\":\"0\",\"bonusPool\":\"0\","
                    + "\"userBonus\":\"0\",\"level_info\":{\"level_info\":\"" + level[0] + "\"}}}", GroupBuyingHeadResponse.class));
            await(() -> level[3].equals(card.tv_head_up.getText().toString()));
            assertEquals(level[2], shadowOf(card.iv_id_v.getBackground()).getCreatedFromResId());
        }
        // Reaches the card's status loader and its BaseModel callback by reflection, to deliver an
        // apply_status of 2 directly.
        GroupBuyingDataLoader statusLoader = field(card, GroupBuyingHeadCardView.class, "statusLoader");
        GroupBuyingDataLoader.Callback status = field(statusLoader, BaseModel.class, "callback");
        status.onUserStatusLoaded(JsonUtils.fromJson("{\"data\":{\"apply_status\":\"2\"}}", UserStatusResponse.class));
        // After that status, the level-0 tip changes from 298.00 to 498.00, while the last shown
        // sales are still 100.
        assertEquals(html(R.string.v0_show_1, "498.00"), card.tv_head_up.getText().toString());
        // Sales text that cannot be parsed is treated as zero: sales and the hoped bonus both read
        // 0.00.
        show.invoke(card, JsonUtils.fromJson("{\"data\":{\"sale\":\"abc\",\"level_info\":{\"level_info\":\"2\"}}}", GroupBuyingHeadResponse.class));
        assertEquals("0.00", card.tv_m_sales.getText().toString());
        assertEquals("0.00", card.tv_m_hope_bonus.getText().toString());
        assertEquals(html(R.string.v2_show_1, "900.00"), card.tv_head_up.getText().toString());
    }

    @Test
    public void headerLinksOpenTheTipsDialogOrTheirWebPage() throws Exception {
        launch();
        // tv_mark opens the tips dialog, and its btn_confirm closes it.
        find(R.id.tv_mark).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        StatisticManager.getInstance().events.clear();
        // Links and expected page endings are paired by index. Only the invite button is expected
        // to record a statistics event.
        int[] links = {R.id.tv_tip1, R.id.tv_tip2, R.id.btn_invite_tz, R.id.layout_show_tips};
        String[] pages = {"bonus.html?goback=0", "bonus.html?goback=0", "invite.html", "vipMrytRule.html"};
        for (int i = 0; i < links.length; i++) {
            // settle runs pending work before each click.
            settle();
            find(links[i]).performClick();
            Intent web = awaitStarted();
            assertEquals(new ComponentName(app, WebActivity.class), web.getComponent());
            assertTrue(web.getStringExtra("web_url").endsWith(pages[i]));
        }
        assertEquals(Collections.singletonList("index:invite_group"), StatisticManager.getInstance().events);
        // Starting WebActivity directly checks that it loads exactly the web_url extra into its
        // WebView.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("web_url", "https://h5.app.example/x.html")).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://h5.app.example/x.html", shadowOf(webView).getLastLoadedUrl());
    }
}
