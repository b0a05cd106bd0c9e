// Stand-in for the maker's core library: RecyclerView adapter that shows each item with the item adapter it names.
package com.chuchujie.core.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseRVMultiAdapter<T extends ViewTypeItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<T> data;
    private Object presenter;
    private final List<String> types = new ArrayList<>();
    private final List<BaseRVItemAdapter<T>> itemAdapters = new ArrayList<>();

    public BaseRVMultiAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void setPresenter(Object presenter) {
        this.presenter = presenter;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        String type = data.get(position).getViewType();
        int index = types.indexOf(type);
        if (index < 0) {
            try {
                BaseRVItemAdapter<T> itemAdapter = (BaseRVItemAdapter<T>) Class.forName(type).newInstance();
                itemAdapter.context = context;
                itemAdapter.presenter = presenter;
                itemAdapters.add(itemAdapter);
            } catch (Exception e) {
                throw new IllegalStateException("No item adapter " + type, e);
            }
            types.add(type);
            index = types.size() - 1;
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemAdapters.get(viewType).getLayoutId(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        itemAdapters.get(holder.getItemViewType()).bind(holder.itemView, data.get(position), position);
    }
}
