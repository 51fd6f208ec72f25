/*
 * Hosts one of four personal lists chosen by the send_int extra and lets the user switch it into
 * and out of editing mode. initViews picks the fragment and attaches it to fl_content. The
 * top-right button calls toggleEditor, which flips the fragment's editing flag and returns the new
 * value so the label can follow it.
 */
package com.smart.dameijinchuan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.fragment.MyCollectFragment;
import com.smart.dameijinchuan.fragment.MyCommnetFragment;
import com.smart.dameijinchuan.fragment.MyHistoryFragment;
import com.smart.dameijinchuan.fragment.MyZanFragment;

/**
 * 我的收藏(send_int 0)、评论(1)、点赞(2)、浏览历史(3)，右上角切换编辑状态
 */
public class MyCollectActivity extends RxBaseActivity {
    /**
     * Indexed by type, so the order must match the fragment choice in initViews.
     */
    private static final String[] TITLES = {"我的收藏", "我的评论", "我的点赞", "浏览历史"};
    private int type;
    private RxLazyFragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra gives 0, which selects the collection list.
        type = getIntent().getIntExtra("send_int", 0);
        // Any value other than 1, 2 or 3 falls through to MyCollectFragment.
        fragment = type == 1 ? MyCommnetFragment.newInstance() : type == 2 ? MyZanFragment.newInstance()
                : type == 3 ? MyHistoryFragment.newInstance() : MyCollectFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        final TextView edit = findViewById(R.id.bar_right);
        edit.setText("编辑");
        // The label is set from the state returned after the flip: the first tap gives true and
        // the "done" text, the next tap gives false and the "edit" text.
        edit.setOnClickListener(v -> edit.setText(toggleEditor() ? "完成" : "编辑"));
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText(TITLES[type]);
    }

    /**
     * 切换列表的编辑状态，返回切换后的状态
     */
    private boolean toggleEditor() {
        // Each branch casts to the fragment's own class because the four fragments do not share an
        // editing interface here. The new value is assigned inside the setter call and also
        // returned.
        boolean editor;
        if (fragment instanceof MyCommnetFragment) {
            ((MyCommnetFragment) fragment).setEditorStatus(editor = !((MyCommnetFragment) fragment).isEditorStatus());
        } else if (fragment instanceof MyZanFragment) {
            ((MyZanFragment) fragment).setEditorStatus(editor = !((MyZanFragment) fragment).isEditorStatus());
        } else if (fragment instanceof MyHistoryFragment) {
            ((MyHistoryFragment) fragment).setEditorStatus(editor = !((MyHistoryFragment) fragment).isEditorStatus());
        } else {
            ((MyCollectFragment) fragment).setEditorStatus(editor = !((MyCollectFragment) fragment).isEditorStatus());
        }
        return editor;
    }
}
