/*
 * A dialog for choosing a video source, built from dialog_shoot_off_choose. Camera reports 3,
 * local reports 4, and cancel reports nothing. Every click dismisses the dialog before anything is
 * reported.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.smart.dameijinchuan.R;

/**
 * 选择视频来源：3 拍摄，4 本地视频
 */
public class ShootOffChooseDialog extends Dialog implements View.OnClickListener {
    private OnDialogOnClickListenr onDialogOnClickListener;

    public ShootOffChooseDialog(Activity context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnDialogOnClickListener(OnDialogOnClickListenr onDialogOnClickListener) {
        this.onDialogOnClickListener = onDialogOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shoot_off_choose);
        findViewById(R.id.shootoff_camera).setOnClickListener(this);
        findViewById(R.id.shootoff_local).setOnClickListener(this);
        findViewById(R.id.shootoff_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Both cancel and a missing listener end here, after the dialog is already dismissed.
        if (onDialogOnClickListener == null || v.getId() == R.id.shootoff_cancel) {
            return;
        }
        // Only three views are registered and cancel returned above, so any id that is not the
        // camera one means local and maps to 4.
        onDialogOnClickListener.onDialogOnClick(v.getId() == R.id.shootoff_camera ? 3 : 4);
    }

    public interface OnDialogOnClickListenr {
        void onDialogOnClick(int action);
    }
}
