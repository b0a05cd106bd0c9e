// Stand-in for the maker's base-business library: overlay that shows an empty or error message with a reload button.
package com.chuchujie.basebusiness.view.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EmptyView extends RelativeLayout {

    private final ErrorView errorView;
    private OnReloadListener listener;

    public interface OnReloadListener {
        void onReload();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = new ErrorView(context);
        errorView.setVisibility(GONE);
        errorView.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void showEmpty(String text) {
        errorView.textView.setText(text);
        errorView.button.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void showError() {
        errorView.imageView.setImageResource(android.R.drawable.ic_dialog_alert);
        errorView.textView.setText("网络异常，请稍后再试");
        errorView.button.setVisibility(VISIBLE);
        errorView.setVisibility(VISIBLE);
    }

    public void hide() {
        errorView.setVisibility(GONE);
    }

    public static class ErrorView extends LinearLayout {

        final ImageView imageView;
        final TextView textView;
        final Button button;

        public ErrorView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.WHITE);
            setClickable(true);
            imageView = new ImageView(context);
            textView = new TextView(context);
            textView.setTextColor(Color.GRAY);
            textView.setPadding(0, 20, 0, 20);
            button = new Button(context);
            button.setText("重新加载");
            addView(imageView);
            addView(textView);
            addView(button);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }
}
