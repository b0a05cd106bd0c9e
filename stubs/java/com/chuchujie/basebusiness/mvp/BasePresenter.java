// Stand-in for the maker's base business library: the base presenter of its MVP screens.
package com.chuchujie.basebusiness.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.chuchujie.basebusiness.domain.base.BaseResponse;
import com.chuchujie.basebusiness.domain.base.IBaseResponse;

import java.lang.reflect.ParameterizedType;

public class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;
    private BaseFragment fragment;
    private ProgressDialog loading;

    @SuppressWarnings("unchecked")
    public void attach(BaseFragment fragment) {
        this.fragment = fragment;
        mView = (V) fragment;
        try {
            mModel = ((Class<M>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ((BaseModel) mModel).attach(this);
    }

    public void onStart() {
    }

    public void onDestroy() {
        hideLoading();
        mView = null;
    }

    public Context getContext() {
        return fragment.getContext();
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public void showToast(String message) {
        fragment.showToast(message);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getActivity());
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void onSuccess(BaseResponse response) {
        hideLoading();
    }

    public void onResponse(IBaseResponse response) {
    }

    public void onFailure(Throwable e) {
        hideLoading();
    }
}
