/*
 * Hosts XWMHomeFragment in the seach_fl container under a fixed title, with back finishing the
 * screen and share hidden.
 */
package com.smart.core.xwmcenter;

import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

/**
 * 行为美首页，承载XWMHomeFragment。返回时结果码145让首页频道回到第一页
 */
public class XWMHomeActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Set before anything else, so every way of leaving this screen returns this code.
        setResult(145);
        // replace keeps at most one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.seach_fl, XWMHomeFragment.newInstance()).commit();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.live_share).setVisibility(android.view.View.GONE);
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("行为美");
    }
}
