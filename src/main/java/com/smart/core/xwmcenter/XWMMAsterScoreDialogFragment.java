/*
 * Shows a rating dialog that slides up from the bottom of the screen at full screen width over a
 * dimmed background, with a star bar, a text field, and cancel and OK buttons. The star bar keeps
 * its latest rating in score. OK hands the typed text and that score to the SelectListener given
 * to newInstance. Cancel or a tap outside only closes the dialog.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

/***************
 * 底部弹出评分对话框
 ***************/

public class XWMMAsterScoreDialogFragment extends DialogFragment {

    private Dialog dialog;
    private TextView url_cancel;
    private TextView url_ok;
    private EditText mEditText;
    private RatingBar mRatingBar;

    /**
     * Last rating reported by the star bar, cut to a whole number; it stays 0 if the user never
     * touches the bar.
     */
    private int score = 0;

    public SelectListener mSelectListener;


    /**
     * Returns a dialog with its listener already set; the listener is stored in a plain field, not
     * in the fragment's arguments.
     */
    public static XWMMAsterScoreDialogFragment newInstance(SelectListener listener){
        XWMMAsterScoreDialogFragment xwmMAsterScoreDialogFragment = new XWMMAsterScoreDialogFragment();
        xwmMAsterScoreDialogFragment.setmSelectListener(listener);
        return xwmMAsterScoreDialogFragment;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The whole dialog is built here in code with the CustomDialogStyle theme, and the views
        // below are looked up from the inflated layout directly.
        dialog=new Dialog(getActivity(), R.style.CustomDialogStyle);
        //去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwmmaster_score_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);//dialog在外部点击后隐藏
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        // The window attributes are read, changed and written back with setAttributes, so the
        // bottom gravity and full-width settings take effect.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.gravity= Gravity.BOTTOM; //设置位置在下方
        p.width = (int)( DisplayUtil.getScreenWidth(getContext())); //宽度为屏幕宽度

        dialogWindow.setAttributes(p);
        //背景变暗
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        url_cancel=(TextView)view. findViewById(R.id.url_cancel);
        url_ok=(TextView)view.findViewById(R.id.url_ok);
        mEditText = (EditText) view.findViewById(R.id.et_score);
        mRatingBar = (RatingBar)view.findViewById(R.id.ratingbar);

        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                 // The float rating is truncated, so 3.5 stars gives a score of 3.
                 score = (int)ratingCount;
            }
        });
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss the dialog; with no listener set, the tap does nothing.
                if(mSelectListener != null){
                    mSelectListener.Select(mEditText.getText().toString(),score);
                }
            }
        });


        return dialog;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public interface SelectListener {
        public void Select(String content, int score);
    }


}
