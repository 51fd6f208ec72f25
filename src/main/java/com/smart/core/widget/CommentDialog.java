/*
 * Shows a full-width input sheet pinned to the bottom with the keyboard open, and hands the
 * trimmed text to a SendListener when send is tapped. The listener comes from the two-argument
 * constructor and is not saved in the arguments. After the system recreates the dialog through the
 * empty constructor, the listener is looked up from the parent fragment or the activity instead,
 * so that host must implement SendListener or the cast fails.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

/**
 * 底部评论输入框
 */
public class CommentDialog extends DialogFragment {
    private SendListener sendListener;

    /**
     * Used by the framework to recreate the fragment; the listener stays null until onCreateDialog
     * resolves it.
     */
    public CommentDialog() {
    }

    @SuppressLint("ValidFragment")
    public CommentDialog(String hintText, SendListener sendListener) {
        this.sendListener = sendListener;
        Bundle args = new Bundle();
        // The hint goes into the arguments so it survives recreation, unlike the listener.
        args.putString("hint", hintText);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(getActivity(), R.layout.dialog_comment, null);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText edit = root.findViewById(R.id.comment_edit);
        edit.setHint(getArguments().getString("hint"));
        if (sendListener == null) {
            // Restored by the system: the listener is the host, the dialog that showed this one or else the activity.
            sendListener = (SendListener) (getParentFragment() != null ? getParentFragment() : getActivity());
        }
        root.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                // Input made only of whitespace trims to empty, shows a toast and leaves the
                // dialog open.
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.showToastShort("请输入评论内容");
                    return;
                }
                if (sendListener != null) {
                    sendListener.sendComment(text);
                }
                // Dismissal follows the callback directly, so the sheet closes whether or not the
                // request the listener starts later succeeds.
                dismiss();
            }
        });
        return dialog;
    }

    public interface SendListener {
        void sendComment(String inputText);
    }
}
