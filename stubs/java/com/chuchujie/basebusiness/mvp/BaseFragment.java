// Stand-in for the maker's base business library: the base fragment of its MVP screens.
package com.chuchujie.basebusiness.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chuchujie.basebusiness.view.emptyview.EmptyView;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements EmptyView.OnReloadListener {

    protected P mPresenter;
    private Unbinder unbinder;
    private EmptyView emptyView;

    public abstract int getLayoutId();

    public void readArguments(Bundle args, boolean fromSaveInstanceState) {
    }

    public void initData(Bundle savedInstanceState, boolean isRecreate) {
    }

    public void initView() {
    }

    public void initListener() {
    }

    @Override
    public void onReload() {
    }

    /**
     * Called when the page stops being the one shown, as a ViewPager changes its page.
     */
    public void onPageStop() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        emptyView = findEmptyView(view);
        if (emptyView != null) {
            emptyView.setOnReloadListener(this);
        }
        readArguments(getArguments(), savedInstanceState != null);
        initData(savedInstanceState, savedInstanceState != null);
        initView();
        initListener();
        try {
            mPresenter = ((Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mPresenter.attach(this);
        mPresenter.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPageStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        unbinder.unbind();
    }

    public void showError() {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private static EmptyView findEmptyView(View view) {
        if (view instanceof EmptyView) {
            return (EmptyView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EmptyView found = findEmptyView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
