/*
 * Robolectric tests of the product actions on the list pages: one-key sharing from the share
 * button, raising a product's price, the open-team dialog with its text lines and picture grid,
 * saving pictures and sharing them through WeChat, and the mini program entry. Tests click through
 * rows and dialogs, read a page fragment's product list by reflection, and wait for the expected
 * dialog, toast or started share intent.
 */
package com.calravo.chuchutui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chuchujie.basebusiness.mvp.BaseFragment;
import com.chuchujie.core.utils.NumberUtils;
import com.chuchujie.photopicker.entity.Photo;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;
import com.calravo.chuchutui.groupbuying.photopicker.PhotoGridAdapter;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListFragment;
import com.calravo.chuchutui.groupbuying.productlist.GroupProductListPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductActionsTest extends ScreenTest {

    /**
     * Waits for the latest dialog to be showing and to contain the given view, which tells apart
     * dialogs that open one after another.
     */
    private Dialog awaitDialog(int viewId) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private Dialog openTeam(int row) throws Exception {
        // Clicks open team on a row of page 0. The resulting dialog is recognised by its photo
        // grid.
        row(0, row).findViewById(R.id.btn_open_team).performClick();
        return awaitDialog(R.id.rv_photos);
    }

    private List<GroupProductItemBean> products(int page) throws Exception {
        // Reads the page fragment's private products list by reflection.
        return field(page(page), GroupProductListFragment.class, "products");
    }

    private static GroupProductItemBean product(String id, String itemType) {
        // A bare product with only an id and an item type, enough to test which products count as
        // shareable.
        GroupProductItemBean product = new GroupProductItemBean();
        product.setProduct_id(id);
        product.setItem_type(itemType);
        return product;
    }

    private void shareFrom(int tab) throws Exception {
        // The share button acts on the current page, so the pager is moved first.
        pager().setCurrentItem(tab);
        ((ViewGroup) find(R.id.emptyview)).getChildAt(1).performClick();
    }

    @Test
    public void oneKeyShareSendsTheShareableProductsAtTheirFinalPriceAndSharesTheList() throws Exception {
        launch();
        shareFrom(0);
        Dialog dialog = awaitDialog(R.id.layout_share_products);
        ViewGroup rows = dialog.findViewById(R.id.layout_share_products);
        // On page 0 only rows 0, 1 and 5 are shareable. Each share line reads the title, two
        // spaces, ¥ and the final price.
        int[] shareable = {0, 1, 5};
        assertEquals(shareable.length, rows.getChildCount());
        for (int i = 0; i < shareable.length; i++) {
            GroupProductItemBean product = products(0).get(shareable[i]);
            // The final price is price plus inc_price, formatted with NumberUtils.
            String finalPrice = NumberUtils.format(NumberUtils.parseDouble(product.getPrice()) + NumberUtils.parseDouble(product.getInc_price()));
            assertEquals(product.getTitle() + "  ¥" + finalPrice, ((TextView) rows.getChildAt(i)).getText().toString());
        }
        String shareText = ((TextView) dialog.findViewById(R.id.tv_share_text)).getText().toString();
        assertTrue(shareText.contains("今日开团"));
        dialog.findViewById(R.id.btn_share).performClick();
        // The started intent wraps the real share intent in EXTRA_INTENT.
        Intent share = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(shareText));
    }

    @Test
    public void shareTakesAtMostThreeProductsOrToastsWhenNoneIsShareable() throws Exception {
        launch();
        String secondShareable = products(1).get(1).getTitle();
        List<GroupProductItemBean> many = new ArrayList<>();
        // Five products are shown, with p3 marked tmall. The share dialog still stops at three
        // rows.
        for (String id : new String[]{"t1", "p3", "t2", "p7", "p1"}) {
            many.add(product(id, "p3".equals(id) ? "tmall" : ""));
        }
        page(1).showProducts(many, false);
        shareFrom(1);
        ViewGroup rows = awaitDialog(R.id.layout_share_products).findViewById(R.id.layout_share_products);
        assertEquals(3, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith(secondShareable));
        ShadowDialog.getLatestDialog().dismiss();
        // The rows view kept from the first dialog is checked again, so the same dialog reappears
        // holding a single row.
        page(1).showProducts(new ArrayList<>(Collections.singletonList(product("p6", ""))), false);
        shareFrom(1);
        await(() -> rows.getChildCount() == 1 && ShadowDialog.getLatestDialog().isShowing());
        // The tb, jd and tmall items are all unshareable, so sharing shows a toast instead of a
        // dialog.
        page(2).showProducts(new ArrayList<>(Arrays.asList(product("p3", "tb"), product("p4", "jd"), product("p5", "tmall"))), false);
        shareFrom(2);
        awaitToast("当前没有可分享的商品");
    }

    @Test
    public void raisingThePriceSendsTheRaiseAndKeepsItOnTheItemOnlyWhenTheServerTakesIt() throws Exception {
        launch();
        String rowBefore = incPriceText();
        row(0, 1).findViewById(R.id.btn_inc_price).performClick();
        // Non-numeric raise text fails: a failure toast appears, the dialog closes, and the row's
        // raise text stays unchanged.
        Dialog dialog = awaitDialog(R.id.et_inc_price);
        ((EditText) dialog.findViewById(R.id.et_inc_price)).setText("abc");
        dialog.findViewById(R.id.btn_inc_confirm).performClick();
        awaitToast("加价失败");
        assertFalse(dialog.isShowing());
        settle();
        assertEquals(rowBefore, incPriceText());
        String before = products(0).get(1).getInc_price();
        // The second raise reuses the same dialog object, which is why the earlier dialog
        // reference is used again.
        row(0, 1).findViewById(R.id.btn_inc_price).performClick();
        ((EditText) dialog.findViewById(R.id.et_inc_price)).setText("5");
        dialog.findViewById(R.id.btn_inc_confirm).performClick();
        awaitToast("加价成功");
        assertFalse(dialog.isShowing());
        // Because the old value differs from 5, the next assertion proves the item was updated,
        // and the row then redraws as +5.
        assertFalse("5".equals(before));
        assertEquals("5", products(0).get(1).getInc_price());
        settle();
        assertEquals("+5", incPriceText());
    }

    private String incPriceText() {
        return ((TextView) row(0, 1).findViewById(R.id.tv_inc_price)).getText().toString();
    }

    @Test
    public void openTeamShowsLinesAndSharesThePicturesThroughWeChat() throws Exception {
        launch();
        Dialog dialog = openTeam(0);
        ViewGroup lines = dialog.findViewById(R.id.product_property_container);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            text.append(((TextView) lines.getChildAt(i)).getText()).append("\n");
        }
        // Opening the dialog copies its five lines to the clipboard, each followed by a newline.
        assertEquals(5, lines.getChildCount());
        assertEquals(text.toString(), ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        PhotoGridAdapter photos = (PhotoGridAdapter) ((RecyclerView) dialog.findViewById(R.id.rv_photos)).getAdapter();
        // All eight pictures start selected, and the first is the generated share picture.
        assertEquals(8, photos.getItemCount());
        assertTrue(photos.getSelectedPhotos().get(0).getPath().endsWith("_share.png"));
        dialog.findViewById(R.id.wechat_container).performClick();
        awaitToast("正在启动微信客户端");
        Intent share = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // WeChat sharing sends every selected picture in one ACTION_SEND_MULTIPLE intent.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(8, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void teamDialogSavesTheSelectedPicturesAndToastsEachFailure() throws Exception {
        launch();
        Dialog dialog = openTeam(0);
        RecyclerView grid = dialog.findViewById(R.id.rv_photos);
        PhotoGridAdapter photos = (PhotoGridAdapter) grid.getAdapter();
        await(() -> grid.getChildCount() > 0);
        // Clicking the first grid cell deselects it, leaving seven pictures to save into the
        // public Pictures directory.
        grid.getChildAt(0).performClick();
        assertEquals(7, photos.getSelectedPhotos().size());
        dialog.findViewById(R.id.download_pic_container).performClick();
        awaitToast("保存成功");
        assertEquals(7, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
        Photo missing = new Photo();
        // A picture at an address that cannot be fetched makes both saving and sharing fail.
        missing.setPath("http://127.0.0.1:1/none.png");
        photos.setSelectedPhotos(Collections.singletonList(missing));
        dialog.findViewById(R.id.download_pic_container).performClick();
        awaitToast("保存失败");
        dialog.findViewById(R.id.wechat_container).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        // With nothing selected, sharing shows a toast about the zero count instead.
        photos.getSelectedPhotos().clear();
        dialog.findViewById(R.id.wechat_container).performClick();
        awaitToast("选择图片数目为0");
    }

    @Test
    public void miniProgramEntrySharesTheProductsMaterialOrToastsTheFailure() throws Exception {
        launch();
        openTeam(0).findViewById(R.id.mini_app_container).performClick();
        Intent share = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The mini program share is marked by share_type 2 and carries the product id in its text.
        assertEquals(2, share.getIntExtra("share_type", 0));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("product_id=p1"));
        GroupProductListPresenter presenter = field(page(0), BaseFragment.class, "mPresenter");
        // Calling the presenter directly for p0 shows that the server's failure message reaches a
        // toast.
        presenter.loadMiniProgram("p0");
        awaitToast("商品不存在：p0");
    }
}
