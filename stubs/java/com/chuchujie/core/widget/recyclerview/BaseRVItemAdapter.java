// Stand-in for the maker's core library: binds one kind of row for BaseRVMultiAdapter.
package com.chuchujie.core.widget.recyclerview;

import android.content.Context;
import android.view.View;

public abstract class BaseRVItemAdapter<T> {

    protected Context context;
    protected Object presenter;

    protected abstract int getLayoutId();

    protected abstract void bind(View view, T item, int position);
}
