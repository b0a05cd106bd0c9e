/*
 * Base for the Robolectric screen tests. launch starts the API replacement on the port of
 * api_base_url, builds MainActivity and keeps it and its GroupBuyingFragment in fields that the
 * view helpers read, so launch must come first. The helpers walk from pager to page fragment to
 * RecyclerView to adapter. await polls a condition while network threads run and the paused main
 * looper is advanced.
 */
package com.calravo.chuchutui;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chuchujie.basebusiness.mvp.BaseModel;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListFragment;
import com.calravo.chuchutui.groupbuying.view.GroupBuyingFragment;
import com.calravo.chuchutui.main.MainActivity;
import com.calravo.stubs.server.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the launcher activity against the API replacement and waits for what comes back from threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected MainActivity activity;
    protected GroupBuyingFragment screen;

    /**
     * Starts the app as its launcher does and waits for the first page of every tab.
     */
    protected void launch() throws Exception {
        // Uri.getPort gives -1 when the URL names no port.
        ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // setup takes the activity through create, start, postCreate, resume and visible.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = (GroupBuyingFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The adapter check runs first because page casts the adapter and calls it. 7 is the size
        // of tab 0's first page, and a laid-out child is needed before row can work.
        await(() -> pager().getAdapter() != null && rows(0) == 7 && rows(1) > 0 && list(0).getChildCount() > 0);
    }

    /**
     * Checks once, then runs up to 300 rounds. Each round sleeps 10 ms so background threads can
     * post their results, then gives the main looper 20 ms to run them. That is about 3 s of sleep
     * before assertTrue fails.
     */
    protected static void await(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 300 && !ok; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ok = done.call();
        }
        assertTrue(ok);
    }

    /**
     * Only the latest toast counts, so a matching toast shown earlier in the test already passes.
     */
    protected static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Intent awaitStarted() throws Exception {
        // The array lets the lambda hand back the intent. getNextStartedActivity takes the intent
        // out of its queue, so each started intent is returned once.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Points the models at a port where nothing listens, or back at the API replacement.
     */
    protected void serverReachable(boolean reachable) {
        // Port 1 on loopback makes requests fail on connect.
        BaseModel.init(reachable ? app.getString(R.string.api_base_url) : "http://127.0.0.1:1/", AppGlobals.getInstance().getDownloadClient());
    }

    /**
     * Lets what the app started settle, for checks that nothing happened.
     */
    protected static void settle() throws Exception {
        // A result that comes after 300 ms of sleep and 500 ms of looper time is missed, so this
        // only shows that nothing arrived within that time.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, hence the owner argument,
        // such as BaseFragment for mPresenter. A wrong T throws ClassCastException where the
        // result is assigned.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    protected SharedPreferences.Editor prefs() {
        // Returns a new editor; nothing is saved until the caller commits or applies it.
        return CalravoApplication.getInstance().getPreferences().edit();
    }

    protected View row(int page, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // throws here.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    protected <T extends View> T find(int id) {
        return activity.findViewById(id);
    }

    protected ViewPager pager() {
        return find(R.id.group_buying_viewpager);
    }

    protected GroupProductListFragment page(int index) {
        return (GroupProductListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager().getAdapter()).getItem(index);
    }

    protected RecyclerView list(int index) {
        return (RecyclerView) page(index).getScrollableView();
    }

    protected int rows(int index) {
        return list(index) == null || list(index).getAdapter() == null ? 0 : list(index).getAdapter().getItemCount();
    }

    protected List<TextView> tabs() {
        List<TextView> tabs = new ArrayList<>();
        collect(find(R.id.group_buying_magicIndicator), tabs);
        return tabs;
    }

    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

}
