// Stand-in for the maker's pull-to-refresh library: pulling the content down past a threshold starts a refresh.
package com.calravo.refresh.ultrapulltorefresh.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler handler;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private final int touchSlop;
    // the content follows the finger at half speed and must be pulled this far (50dp) to refresh
    private final float threshold;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 50 * getResources().getDisplayMetrics().density;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(0).setDuration(200);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null || handler == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The header argument is always null in this stub, unlike the library's
                // PtrFrameLayout, which passes its header view.
                if (!dragging && dy > touchSlop && handler.checkCanDoRefresh(this, content, null)) {
                    dragging = true;
                    content.animate().cancel();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    content.setTranslationY(Math.max(0, dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= threshold) {
                        refreshing = true;
                        content.animate().translationY(threshold).setDuration(200);
                        handler.onRefreshBegin(this);
                    } else {
                        content.animate().translationY(0).setDuration(200);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
