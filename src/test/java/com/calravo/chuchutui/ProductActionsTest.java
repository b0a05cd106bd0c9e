package com.calravo.chuchutui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ProductActionsTest extends ScreenTest {

    private Dialog openTeam(int row) throws Exception {
        list(0).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_open_team).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_photos) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void openTeamShowsLinesAndSharesThePicturesThroughWeChat() throws Exception {
        launch();
        Dialog dialog = openTeam(0);
        assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.product_property_container)).getChildCount());
        assertEquals(8, ((RecyclerView) dialog.findViewById(R.id.rv_photos)).getAdapter().getItemCount());
        dialog.findViewById(R.id.wechat_container).performClick();
        awaitToast("正在启动微信客户端");
        Intent chooser = awaitStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(8, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }
}
