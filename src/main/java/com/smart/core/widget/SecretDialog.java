/*
 * A consent version of ProtocolDialog that keeps the same content loading but cannot be cancelled.
 * Both buttons stay visible: refuse reports 0 and agree reports 1, each after dismissing.
 */
package com.smart.core.widget;

import android.view.View;

import com.smart.dameijinchuan.R;

/**
 * 首次打开时的隐私政策确认：不同意回调0，同意回调1
 */
public class SecretDialog extends ProtocolDialog {
    private OnCallBackListener onCallBackListener;

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    @Override
    protected void initButtons(View root) {
        // Back and outside touches cannot close it, so the user must press one of the two buttons.
        setCancelable(false);
        root.findViewById(R.id.protocol_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so it must be set before a button
                // is pressed.
                onCallBackListener.onCallBackListener(0);
            }
        });
        root.findViewById(R.id.protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses before reporting 1, the same order as refuse.
                onCallBackListener.onCallBackListener(1);
            }
        });
    }

    public interface OnCallBackListener {
        void onCallBackListener(int num);
    }
}
