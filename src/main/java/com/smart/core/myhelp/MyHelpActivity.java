/*
 * Hosts MyHelpFragment in help_fl and closes on the back button. The listener is set in onStart
 * rather than initViews, because back lives in the fragment's view and findViewById finds it only
 * once that view is attached.
 */
package com.smart.core.myhelp;

import android.os.Bundle;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

/**
 * 帮帮（求助中心）：承载MyHelpFragment，返回键在其标题栏里
 */
public class MyHelpActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help_host;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.help_fl, new MyHelpFragment()).commit();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
