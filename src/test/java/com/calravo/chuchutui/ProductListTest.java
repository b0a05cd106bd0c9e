/*
 * Checks the first product tab after launch. Tests scroll the list or call the page's presenter
 * directly, then read row counts, footer text, the empty view or the latest toast. Tab 0 opens
 * with 7 rows and its second page makes 9, so a count that stays put after settle shows that no
 * page was appended.
 */
package com.calravo.chuchutui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chuchujie.basebusiness.mvp.BaseFragment;
import com.chuchujie.basebusiness.view.emptyview.EmptyView;
import com.chuchujie.core.json.JsonUtils;
import com.calravo.chuchutui.groupbuying.bean.GroupProductListResponse;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListPresenter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductListTest extends ScreenTest {

    /**
     * Child 1 of the footer must be a TextView, or the cast throws.
     */
    private String footerText() {
        return ((TextView) page(0).getFooterView().getChildAt(1)).getText().toString();
    }

    /**
     * Scrolling up first lets the long scroll move the list even when it already sits at the end,
     * since a RecyclerView scroll that moves nothing tells its listeners nothing.
     */
    private void scrollToEnd() {
        list(0).scrollBy(0, -50);
        list(0).scrollBy(0, 5000);
    }

    @Test
    public void showsARowPerProductOfThePageOrTheEmptyView() throws Exception {
        launch();
        assertEquals(7, rows(0));
        assertEquals("山野蜂蜜柚子茶 500g 两罐装", ((TextView) row(0, 0).findViewById(R.id.tv_product_title)).getText().toString());
        // Tab 2 shows its EmptyView's error view, with the text in child 1 and the icon in child
        // 0.
        ViewGroup empty = ((EmptyView) page(2).getView().findViewById(R.id.product_list_emptyview)).getErrorView();
        assertTrue(empty.isShown());
        assertEquals("当前列表暂无商品，去别的地方看看吧", ((TextView) empty.getChildAt(1)).getText().toString());
        assertEquals(R.drawable.ic_default_empty, shadowOf(((ImageView) empty.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilTheLast() throws Exception {
        launch();
        scrollToEnd();
        await(() -> rows(0) == 9);
        scrollToEnd();
        await(() -> "每日精选6个团品，闭着眼睛买就对了".equals(footerText()));
        settle();
        assertEquals(9, rows(0));
        GroupProductListPresenter presenter = field(page(0), BaseFragment.class, "mPresenter");
        // An empty later page must neither show the empty view nor clear the 9 rows.
        presenter.onProductListLoaded(JsonUtils.fromJson("{\"data\":{\"page\":{\"page_index\":3},\"data_list\":[]}}", GroupProductListResponse.class));
        assertFalse(((EmptyView) page(0).getView().findViewById(R.id.product_list_emptyview)).getErrorView().isShown());
        assertEquals(9, rows(0));
    }

    @Test
    public void offlineLoadMoreToastsAndSendsNothing() throws Exception {
        launch();
        // With no active network info, NetworkUtils.isConnected returns false, and 7 rows after
        // settle show that no page came in.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        scrollToEnd();
        awaitToast(app.getString(R.string.toast_no_network));
        settle();
        assertEquals(7, rows(0));
    }

    @Test
    public void failedLoadMoreToastsAndTheSamePageCanBeAskedAgain() throws Exception {
        launch();
        serverReachable(false);
        scrollToEnd();
        awaitToast("网络异常，请稍后再试！");
        // The failed page is asked for again on the next scroll and brings the count to 9.
        serverReachable(true);
        scrollToEnd();
        await(() -> rows(0) == 9);
    }

    @Test
    public void aPageInFlightIsAskedForOnce() throws Exception {
        launch();
        GroupProductListPresenter presenter = field(page(0), BaseFragment.class, "mPresenter");
        // The second call comes before the first page arrives, so one page must be appended: 7
        // becomes 9 rather than 11.
        presenter.loadMore("today");
        presenter.loadMore("today");
        await(() -> rows(0) == 9);
        settle();
        assertEquals(9, rows(0));
    }
}
