/*
 * Hosts the reply screen for one circle post. It reads the post, a comment flag and a zone id from
 * the launching intent, sets the title, and places a CircleReplyFragment built from those values
 * into the reply frame. Loading and toolbar work are left to that fragment, so the base-class
 * hooks are empty here.
 */
package com.smart.core.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.fragment.CircleReplyFragment;

public class CircleReplyActivity extends RxBaseActivity {
    private CircleItem.Circle paramT;
    /**
     * This comes from the "send_boolean" extra and defaults to false.
     */
    private Boolean isComment = false;
    private CircleReplyFragment fragment;
    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    /**
     * This comes from the "send_int" extra and stays -1 when the launcher does not send it.
     */
    private int lmid = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_reply;
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle state) {
        // The post must be passed as a Serializable under "send_object", because the cast expects
        // a CircleItem.Circle.
        paramT = (CircleItem.Circle) getIntent().getExtras().getSerializable("send_object");
        isComment = getIntent().getExtras().getBoolean("send_boolean", false);
        lmid = getIntent().getExtras().getInt("send_int",-1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleview.setText("回复");
        // replace removes any fragment already in the frame, so only one reply fragment is shown.
        fragment = CircleReplyFragment.newInstance(paramT,isComment,lmid);
        getSupportFragmentManager().openTransaction()
                .replace(R.id.reply_frame, fragment)
                .commit();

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


}
