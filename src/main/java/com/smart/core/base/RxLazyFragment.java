/*
 * Inflates getLayoutResId, binds ButterKnife to the new view and only then calls finishCreateView,
 * so subclasses find their bound fields set there. lazyLoad runs on every report of visibility as
 * well as after preparation, so subclasses must check isPrepared and isVisible and cope with
 * repeated calls.
 */
package com.smart.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 懒加载Fragment基类
 * finishCreateView sets isPrepared and calls lazyLoad; showing the fragment (a ViewPager page
 * becoming current, or show() after hide()) sets isVisible and calls lazyLoad again.
 */
public abstract class RxLazyFragment extends RxFragment {
    /**
     * Set in onViewCreated and released in onDestroyView unless isMulti is true.
     */
    private Unbinder bind;
    /**
     * When true, onDestroyView leaves the ButterKnife binding in place.
     */
    private boolean isMulti = false;
    //视图已初始化完成
    protected boolean isPrepared;
    //是否可见，不在ViewPager中或未被隐藏时为true
    protected boolean isVisible = true;

    @LayoutRes
    public abstract int getLayoutResId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        bind = ButterKnife.bind(this, view);
        finishCreateView(state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With isMulti true, the bound fields keep pointing at the destroyed view's children.
        if (!isMulti) {
            bind.unbind();
        }
    }

    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisibleChanged(getUserVisibleHint());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inverted because the handler takes visibility: hide() passes false, and show() passes
        // true and starts lazyLoad.
        onVisibleChanged(!hidden);
    }

    private void onVisibleChanged(boolean visible) {
        isVisible = visible;
        // Becoming hidden only clears isVisible. Every call with visible true calls lazyLoad, even
        // when the fragment was already visible.
        if (visible) {
            lazyLoad();
        }
    }

    /**
     * 懒加载，子类在isPrepared和isVisible都为true时加载数据
     */
    public void lazyLoad() {
    }

    public void loadData() {
    }

    public void showProgressBar() {
    }

    public void hideProgressBar() {
    }

    public void showLoadFail() {
        ToastHelper.showToastShort("网络错误，请稍后重试");
    }

    /**
     * Returns the MyApplication instance instead of the host activity, giving callers an
     * application-level context.
     */
    public Context getApplicationContext() {
        return MyApplication.getInstance();
    }
}
