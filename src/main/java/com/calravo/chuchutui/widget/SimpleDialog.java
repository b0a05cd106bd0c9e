/*
 * A dialog styled with share_style that inflates the given layout and wires its confirm button. An
 * optional listener runs before the dialog closes.
 */
package com.calravo.chuchutui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calravo.chuchutui.R;

/**
 * A dialog of the given layout whose btn_confirm button acts and closes it.
 */
public class SimpleDialog extends Dialog {

    private OnActionListener listener;

    public SimpleDialog(Context context, int layoutId) {
        super(context, R.style.share_style);
        setContentView(layoutId);
        // The layout must contain btn_confirm, because the listener is set on findViewById's
        // result without a check.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction();
                }
                // Dismisses even when no listener is set, so confirm always closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog.
     */
    public SimpleDialog setOnActionListener(OnActionListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(Dialog dialog) {
        dialog.show();
    }

    public interface OnActionListener {
        void onAction();
    }
}
