/*
 * Shows the server's share list in a dialog. setData fills in the share text and one row per
 * product. The share button hands the text and the products' image URLs to the callback and then
 * closes the dialog. setData and setCallback must both run before the button is pressed, since the
 * click reads data and callback.
 */
package com.calravo.chuchutui.groupbuying.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.chuchutui.R;
import com.calravo.chuchutui.groupbuying.bean.ShareProductListResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the share list that the server returned and shares its text and pictures.
 */
public class ShareListDialog {

    private final Context context;
    private final Dialog dialog;
    private final TextView shareTextView;
    private final LinearLayout productsLayout;
    private Callback callback;
    private ShareProductListResponse.DataBean data;

    public ShareListDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.share_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_list, null);
        dialog.setContentView(view);
        shareTextView = (TextView) view.findViewById(R.id.tv_share_text);
        productsLayout = (LinearLayout) view.findViewById(R.id.layout_share_products);
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image URLs are collected in list order, one per product, so the list has as many
                // entries as there are rows.
                List<String> urls = new ArrayList<>();
                for (ShareProductListResponse.ProductBean product : data.getList()) {
                    urls.add(product.getImage());
                }
                // The type is fixed at 1 and the file list is empty, so only the URL list carries
                // pictures. The share text goes in the title parameter.
                callback.shareImages(1, data.getShare_text(), new ArrayList<File>(), urls);
                dialog.dismiss();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setData(ShareProductListResponse response) {
        data = response.getData();
        shareTextView.setText(data.getShare_text());
        // Old rows are removed first, so a second setData replaces the list instead of appending
        // to it.
        productsLayout.removeAllViews();
        for (ShareProductListResponse.ProductBean product : data.getList()) {
            TextView row = new TextView(context);
            row.setText(product.getTitle() + "  ¥" + product.getPrice());
            productsLayout.addView(row);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface Callback {
        void shareImages(int type, String title, List<File> mFileList, List<String> mPicList);
    }
}
