/*
 * Robolectric tests of the group-buying screen: its tab strip and pages, the share button,
 * pull-to-refresh, reloads driven by FreshEvent on the EventBus, the error view and the tip popup
 * shown on the second tab. Each test launches the screen, acts through views, events or stored
 * preferences, and then waits for the outcome. A reload is detected when the first page's fragment
 * is replaced and its list holds seven rows again.
 */
package com.calravo.chuchutui;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.chuchujie.basebusiness.mvp.BaseFragment;
import com.chuchujie.basebusiness.pullrefresh.PullRefreshView;
import com.chuchujie.basebusiness.statistic.StatisticManager;
import com.chuchujie.basebusiness.view.ScrollableLayout;
import com.chuchujie.basebusiness.view.emptyview.EmptyView;
import com.chuchujie.core.json.JsonUtils;
import com.calravo.chuchutui.groupbuying.adapter.GroupBuyingTabAdapter;
import com.calravo.chuchutui.groupbuying.bean.GroupBuyingData;
import com.calravo.chuchutui.groupbuying.dialog.GroupBuyingDialogHelper;
import com.calravo.chuchutui.groupbuying.presenter.GroupBuyingPresenter;
import com.calravo.chuchutui.main.MainActivity;
import com.calravo.chuchutui.main.skin.FreshEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupBuyingScreenTest extends ScreenTest {

    /**
     * Takes the share button by position, as the second child of the empty-view container, not by
     * id.
     */
    private View shareButton() {
        return ((ViewGroup) find(R.id.emptyview)).getChildAt(1);
    }

    /**
     * Robolectric records the most recently created popup window; null means none has been created
     * yet.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private boolean popupShown() {
        // Checks for null first, because no popup exists until the tip has been shown once.
        return popup() != null && popup().isShowing();
    }

    private void storeLevel(String level) {
        // Stores user-status JSON with the level nested as level_info.level_info. commit writes
        // synchronously, so the value is in place before the screen next reads it.
        prefs().putString("user_status_info_key", "{\"level_info\":{\"level_info\":\"" + level + "\"}}").commit();
    }

    private void select(int tab) throws Exception {
        tabs().get(tab).performClick();
        // Waits until the pager reports the clicked tab as its current item.
        await(() -> pager().getCurrentItem() == tab);
    }

    private void reloadAndAwait(Runnable trigger) throws Exception {
        Fragment first = page(0);
        trigger.run();
        // A new fragment object on page 0 that again holds seven rows shows that the pager was
        // rebuilt and its first page finished loading, not merely redrawn.
        await(() -> page(0) != first && rows(0) == 7);
    }

    /**
     * Sends a down, two moves and an up at x 200. For example, from 300 by 400 gives y values 300,
     * 330, 700 and 700: a small first move, then the full drag.
     */
    private static void pull(View view, int from, int distance) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {from, from + 30, from + distance, from + distance};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 200, ys[i], 0));
        }
    }

    @Test
    public void opensWithATabAndAPagePerBannerTitle() throws Exception {
        launch();
        assertEquals("今日开团", tabs().get(0).getText().toString());
        assertEquals(3, tabs().size());
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(find(R.id.status_bar).isShown());
        assertTrue(find(R.id.view_head_card).isShown());
        assertEquals(View.VISIBLE, shareButton().getVisibility());
    }

    @Test
    public void tabStripHidesForOneTabAndScrollsFromFiveTabs() throws Exception {
        launch();
        List<GroupBuyingData.BannerTitleBean> titles = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            titles.add(JsonUtils.fromJson("{\"title\":\"T" + i + "\"}", GroupBuyingData.BannerTitleBean.class));
        }
        // One title hides the strip, four fit without scrolling, and five put the tabs inside a
        // HorizontalScrollView, so the switch to scrolling happens between four and five tabs.
        screen.showTabs(titles.subList(0, 1));
        assertEquals(View.GONE, find(R.id.group_buying_magicIndicator).getVisibility());
        screen.showTabs(titles.subList(0, 4));
        assertEquals(View.VISIBLE, find(R.id.group_buying_magicIndicator).getVisibility());
        assertFalse(tabs().get(0).getParent().getParent() instanceof HorizontalScrollView);
        screen.showTabs(titles);
        assertTrue(tabs().get(0).getParent().getParent() instanceof HorizontalScrollView);
    }

    @Test
    public void shareButtonHidesWhenTheShareFlagIsOff() throws Exception {
        launch();
        // The flag only takes effect on a reload, so the test posts a FreshEvent and waits for the
        // rebuild before checking.
        prefs().putBoolean("share_enabled", false).commit();
        reloadAndAwait(() -> EventBus.getDefault().post(new FreshEvent(MainActivity.MODULE_NAME)));
        assertEquals(View.GONE, shareButton().getVisibility());
    }

    @Test
    public void pullingDownAtTheTopReloadsTabsAndPages() throws Exception {
        storeLevel("0");
        launch();
        select(1);
        await(this::popupShown);
        PullRefreshView refresh = find(R.id.pull_refresh_view);
        // While the list is scrolled down, the pull must not start a refresh. Once the list is
        // back at the top, the same pull does refresh.
        list(1).scrollBy(0, 100);
        pull(refresh, 300, 400);
        assertFalse(refresh.isRefreshing());
        list(1).scrollBy(0, -100);
        Fragment first = page(0);
        pull(refresh, 300, 400);
        assertTrue(refresh.isRefreshing());
        // A refresh clears the tab adapter's static cachedTab and hides the tip popup.
        assertNull(GroupBuyingTabAdapter.cachedTab);
        assertFalse(popupShown());
        await(() -> page(0) != first && !refresh.isRefreshing());
    }

    @Test
    public void freshEventReloadsOnlyWhenItNamesTheModule() throws Exception {
        launch();
        Fragment first = page(0);
        EventBus.getDefault().post(new FreshEvent("home"));
        // Neither an unrelated module name nor a null array may reload. settle lets queued work
        // run before page 0 is compared by identity.
        EventBus.getDefault().post(new FreshEvent((String[]) null));
        settle();
        assertSame(first, page(0));
        // An event naming several modules reloads when any one of them is this screen's module.
        reloadAndAwait(() -> EventBus.getDefault().post(new FreshEvent("home", MainActivity.MODULE_NAME)));
    }

    @Test
    public void failedOrEmptyLoadShowsTheErrorViewWhoseReloadLoadsAgain() throws Exception {
        launch();
        EmptyView emptyView = find(R.id.emptyview);
        // With the server unreachable, a reload ends on the error view, whose third child then
        // triggers the reload.
        serverReachable(false);
        EventBus.getDefault().post(new FreshEvent(MainActivity.MODULE_NAME));
        await(() -> emptyView.getErrorView().isShown());
        serverReachable(true);
        reloadAndAwait(() -> ((ViewGroup) emptyView.getErrorView()).getChildAt(2).performClick());
        assertFalse(emptyView.getErrorView().isShown());
        GroupBuyingPresenter presenter = field(screen, BaseFragment.class, "mPresenter");
        // Passing the presenter an empty data object directly shows that an empty reply also
        // brings up the error view.
        presenter.onDataLoaded(JsonUtils.fromJson("{}", GroupBuyingData.class));
        assertTrue(emptyView.getErrorView().isShown());
    }

    @Test
    public void switchingTabsMovesPageHeaderAndEventsAndTheTomorrowTip() throws Exception {
        storeLevel("0");
        launch();
        // The statistics list is cleared so that only the events from the three tab switches are
        // compared, in order.
        StatisticManager.getInstance().events.clear();
        ScrollableLayout root = find(R.id.sl_fragment_root);
        list(0).scrollBy(0, 100);
        select(1);
        await(this::popupShown);
        // After switching to tab 1 the refresh root can refresh, but not after returning to the
        // scrolled tab 0, so the check follows the current page's scroll position.
        assertTrue(root.canRefresh());
        select(2);
        // Leaving tab 1 hides the tip popup.
        assertFalse(popupShown());
        select(0);
        assertFalse(root.canRefresh());
        assertEquals(Arrays.asList("index:today_immediately_open_group", "index:today_end_group", "index:today_open_group"),
                StatisticManager.getInstance().events);
    }

    @Test
    public void tomorrowTipShowsAgainWhenItsPageLoadsUnlessTheStoredLevelIsMinusOne() throws Exception {
        // A stored level of -1 suppresses the tip. After the level is changed to 1, the tip shows
        // on the next visit to tab 1.
        storeLevel("-1");
        launch();
        select(1);
        settle();
        assertFalse(popupShown());
        storeLevel("1");
        select(0);
        select(1);
        await(this::popupShown);
        GroupBuyingDialogHelper.getInstance(activity).hide();
        // After the tip is hidden, reloading that tab's data shows it once more.
        page(1).requestData();
        await(this::popupShown);
    }

    @Test
    public void aRecreatedViewGetsItsPagesAndItsShareButtonBack() throws Exception {
        launch();
        // Detaching and then attaching the fragment recreates its view. The pager and the share
        // button must work again afterwards.
        activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
        await(() -> pager().getAdapter() != null && rows(0) == 7);
        shareButton().performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
