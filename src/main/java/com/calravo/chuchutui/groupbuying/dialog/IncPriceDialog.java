/*
 * Wraps a dialog with a title, a price field and a confirm button. setProduct and setCallback must
 * both run before confirm is pressed, because the click reads both fields. The entered text goes
 * to the callback as typed, with the product's query as the source.
 */
package com.calravo.chuchutui.groupbuying.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.GroupProductItemBean;

/**
 * Asks how much to raise a product's price by, and hands the entered raise to the callback.
 */
public class IncPriceDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final EditText priceInput;
    private Callback callback;
    private GroupProductItemBean product;

    public IncPriceDialog(Context context) {
        dialog = new Dialog(context, R.style.share_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_inc_price, null);
        dialog.setContentView(view);
        titleView = (TextView) view.findViewById(R.id.tv_inc_title);
        priceInput = (EditText) view.findViewById(R.id.et_inc_price);
        view.findViewById(R.id.btn_inc_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is passed as raw text and may be empty. No parsing happens here, and
                // the dialog stays open after the click.
                callback.onIncPrice(product, product.getQuery(), priceInput.getText().toString());
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Prefills the field with the product's current raise, so reopening the dialog for another
     * product replaces both the title and the amount.
     */
    public void setProduct(GroupProductItemBean product) {
        this.product = product;
        titleView.setText(product.getTitle());
        priceInput.setText(product.getInc_price());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface Callback {
        void onIncPrice(GroupProductItemBean itemBean, String source, String price);
    }
}
