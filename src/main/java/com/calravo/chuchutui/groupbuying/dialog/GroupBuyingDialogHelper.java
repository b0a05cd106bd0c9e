/*
 * Keeps one tip popup at a time, held in a static field and tied to the context that built it.
 * Asking with a different context dismisses the old popup and builds a new one. show places the
 * tip below its anchor.
 */
package com.calravo.chuchutui.groupbuying.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.chuchutui.R;

/**
 * The tip popup of the tomorrow tab, one per screen.
 */
public class GroupBuyingDialogHelper {

    private static GroupBuyingDialogHelper instance;
    private final Context context;
    private final PopupWindow popup;

    private GroupBuyingDialogHelper(Context context) {
        this.context = context;
        TextView tip = new TextView(context);
        tip.setText(R.string.tomorrow_tip);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCCFF5000);
        tip.setPadding(20, 10, 20, 10);
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static GroupBuyingDialogHelper getInstance(Context context) {
        // Contexts are compared by identity. A new activity therefore gets a fresh popup, while
        // repeated calls from the same activity keep the existing one.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.hide();
            }
            instance = new GroupBuyingDialogHelper(context);
        }
        return instance;
    }

    /**
     * Shows the tip below the anchor once the anchor is on screen.
     */
    public void show(View anchor) {
        // Nothing happens when the anchor is null, is not yet attached to a window, or the popup
        // is already showing, so calling this repeatedly is harmless.
        if (anchor != null && anchor.getWindowToken() != null && !popup.isShowing()) {
            popup.showAsDropDown(anchor);
        }
    }

    public void hide() {
        popup.dismiss();
    }
}
