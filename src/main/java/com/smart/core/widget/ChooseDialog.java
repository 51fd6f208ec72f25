/*
 * Shows a centred dialog with a title and three buttons, all labelled from one string array. The
 * dialog closes on any button click and then tells the listener which button was pressed. The
 * labels array must hold at least four entries: index 0 for the title and 1 to 3 for the buttons.
 * A shorter array makes onCreate throw ArrayIndexOutOfBoundsException.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.smart.dameijinchuan.R;

public class ChooseDialog extends Dialog implements View.OnClickListener {
    private TextView title;
    private TextView ontBtn;
    private TextView twoBtn;
    private TextView threeBtn;
    private ChooseDialog.OnCallBackListener onCallBackListener;
    /**
     * Read only in onCreate, so changes to the array made before the dialog is created still show
     * up.
     */
    private String[] labels;

    public ChooseDialog(Activity context, String[] labels, ChooseDialog.OnCallBackListener onCallBackListener) {
        super(context, R.style.dialog);
        this.onCallBackListener = onCallBackListener;
        this.labels=labels;
        @SuppressWarnings("deprecation")
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setCanceledOnTouchOutside(true); // 点击外部关闭对话框
    }

    @Override
    public void onClick(final View v) {
         // Dismissal comes before the listener check, so a click always closes the dialog, even
         // when no listener was given.
         dismiss();
        if (onCallBackListener == null) {
            return;
        }
        if (v.getId() == R.id.choosedialog_one_button) {
            onCallBackListener.onFirst();
        } else if (v.getId() == R.id.choosedialog_two_button) {
            onCallBackListener.onTwo();
        } else {
            onCallBackListener.onThree();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choosedialog_layout);
        title = findViewById(R.id.choosedialog_title);
        // Index 0 is the title and indexes 1 to 3 label the first, second and third buttons in
        // order.
        title.setText(labels[0]);
        ontBtn = findViewById(R.id.choosedialog_one_button);
        ontBtn.setOnClickListener(this);
        ontBtn.setText(labels[1]);
        twoBtn = findViewById(R.id.choosedialog_two_button);
        twoBtn.setText(labels[2]);
        twoBtn.setOnClickListener(this);
        threeBtn = findViewById(R.id.choosedialog_three_button);
        threeBtn.setText(labels[3]);
        threeBtn.setOnClickListener(this);

    }

    public interface OnCallBackListener {
        void onFirst();

        void onTwo();

        void onThree();
    }
}
