// Stand-in for the maker's core library: reports visible positions and asks for more when the list end shows.
package com.chuchujie.core.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class OnScrollListener extends RecyclerView.OnScrollListener {

    private final OnScrollCallback callback;
    private int first = -1;
    private int last = -1;

    public interface OnScrollCallback {
        void onPositionChanged(int firstPosition, int currentPosition);

        void onLoadMore(int lastVisibleItem, int totalItemCount, boolean isRefresh);

        void onRefresh(boolean isRefresh);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public OnScrollListener(OnScrollCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        first = -1;
        last = -1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        callback.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = manager.findFirstVisibleItemPosition();
        int lastVisible = manager.findLastVisibleItemPosition();
        if (firstVisible != first || lastVisible != last) {
            first = firstVisible;
            last = lastVisible;
            callback.onPositionChanged(first, last);
        }
        int total = manager.getItemCount();
        if (dy > 0 && lastVisible == total - 1) {
            callback.onLoadMore(lastVisible, total, false);
        }
    }
}
