package com.calravo.chuchutui.groupbuying.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chuchujie.basebusiness.view.emptyview.EmptyView;
import com.calravo.chuchutui.R;

public class GroupProductListFragment_ViewBinding implements Unbinder {
    private GroupProductListFragment target;

    @UiThread
    public GroupProductListFragment_ViewBinding(GroupProductListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_product_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.product_list_emptyview, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupProductListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
    }
}
