/*
 * Hosts a list fragment for one id. initViews reads an int id and a title from the launching
 * intent's extras. It places the fragment built from that id into the seach_fl container, shows
 * the title and makes the back view close the screen. The loading and toolbar hooks that
 * RxBaseActivity requires are left empty, so all data work happens inside the fragment.
 */
package com.smart.core.circle2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

public class Circle2Activity extends RxBaseActivity {
    private int id = 0;
    private String title;
    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @Override
    public int getLayoutId() {
        return R.layout.activity_circle2;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() must be non-null here; missing keys fall back to 0 and the empty string.
        id = getIntent().getExtras().getInt("send_int", 0);
        title = getIntent().getExtras().getString("send_title", "");
        FragmentCircle2 circleFragment = FragmentCircle2.newInstance(id);
        getSupportFragmentManager().openTransaction()
                .replace(R.id.seach_fl, circleFragment)
                .commit();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleview.setText(title);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }
}
