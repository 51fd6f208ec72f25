/*
 * Base activity that keeps the application's activity registry in step with its lifecycle, adding
 * itself in onCreate and removing itself in onDestroy. Subclasses fill in the screen through
 * getLayoutId, initViews and initToolBar. The loading and list hooks are empty defaults to
 * override.
 */
package com.smart.core.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.inputmethod.InputMethodManager;

import com.smart.dameijinchuan.app.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Activity基类：加载布局、绑定视图，再依次调用initViews和initToolBar
 */
public abstract class RxBaseActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views come from that layout, and must
        // precede initViews, which can then use them.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    public void loadData() {
    }

    public void finishLoadData() {
    }

    public void finishLoadMoreData() {
    }

    public void initRecyclerView() {
    }

    public void initRefreshLayout() {
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyWord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Takes the window token from the decor view, so the view that has focus need not be
        // known.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void removeALLActivity() {
        MyApplication.getInstance().removeALLActivity();
    }
}
