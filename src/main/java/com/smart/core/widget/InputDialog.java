/*
 * A single-line input dialog sized to 80% of the screen width. The first three labels fill the
 * title, the initial text and the hint. Pressing OK with blank content shows labels[3] as a toast
 * and keeps the dialog open; otherwise the content goes to onOk. Cancel calls onCancel, and both
 * of these paths then dismiss.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

/**
 * 单行输入对话框。labels依次为：标题、初始内容、输入提示、内容为空时的提示
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    /**
     * Needs at least four entries, because indices 0 to 3 are read.
     */
    private String[] labels;
    private OnInputDialogCallBackListener listener;
    private EditText input;

    public InputDialog(Activity context, String[] labels, OnInputDialogCallBackListener listener) {
        super(context, R.style.dialog);
        this.labels = labels;
        this.listener = listener;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is set in the constructor, before the dialog is shown; for example, a 1080 px
        // wide display gives 864 px.
        p.width = (int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        getWindow().setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.input_title)).setText(labels[0]);
        input = findViewById(R.id.input_content);
        input.setText(labels[1]);
        input.setHint(labels[2]);
        findViewById(R.id.input_cancel).setOnClickListener(this);
        findViewById(R.id.input_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only OK and cancel are registered, so any other id here means cancel.
        if (v.getId() == R.id.input_ok) {
            String content = input.getText().toString();
            // Trimming is used only for the emptiness check; onOk receives the content untrimmed.
            if (TextUtils.isEmpty(content.trim())) {
                ToastHelper.showToastShort(labels[3]);
                return;
            }
            // The listener is called without a null check, so it must be non-null.
            listener.onOk(content);
        } else {
            listener.onCancel();
        }
        // Reached only after an accepted OK or a cancel.
        dismiss();
    }

    public interface OnInputDialogCallBackListener {
        void onOk(String content);

        void onCancel();
    }
}
