package com.calravo.chuchutui;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupBuyingScreenTest extends ScreenTest {

    @Test
    public void opensWithATabAndAPagePerBannerTitle() throws Exception {
        launch();
        assertEquals("今日开团", tabs().get(0).getText().toString());
        assertEquals(3, tabs().size());
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(find(R.id.status_bar).isShown());
        assertTrue(find(R.id.view_head_card).isShown());
        View shareButton = ((android.view.ViewGroup) find(R.id.emptyview)).getChildAt(1);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
    }
}
