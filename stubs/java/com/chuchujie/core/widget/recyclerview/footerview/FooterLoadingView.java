// Stand-in for the maker's core library: footer with a spinner and "正在加载...", or the last-page text.
package com.chuchujie.core.widget.recyclerview.footerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FooterLoadingView extends FooterView {

    private final ProgressBar progressBar;
    private final TextView textView;
    private String lastPageText = "";

    public FooterLoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(progressBar);
        addView(textView);
    }

    public void setLastPageText(String text) {
        lastPageText = text;
    }

    @Override
    public void setLoadState(boolean loading, boolean lastPage) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(loading ? "正在加载..." : lastPage ? lastPageText : "");
    }
}
