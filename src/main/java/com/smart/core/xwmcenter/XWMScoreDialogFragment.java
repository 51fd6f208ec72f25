/*
 * Shows a bottom-anchored rating dialog with four star bars and a text box, and hands the result
 * to a caller-supplied SelectListener. Each bar's change listener copies its rating into a
 * matching int field, so the fields hold the last value picked, or 0 for a bar never touched.
 * Pressing OK reads the text and the four fields and calls Select, while Cancel only dismisses.
 * The listener has to be set through newInstance or setmSelectListener before OK is pressed, or
 * the click does nothing.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.os.Bundle;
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

public class XWMScoreDialogFragment extends DialogFragment {
    private EditText mEditText;

    /**
     * Last rating picked on each bar, as a whole number; each stays 0 until the user touches that
     * bar, and OK sends whatever is stored at that moment.
     */
    private int score_result = 0;
    private int score_result_manner = 0;
    private int score_result_specialty = 0;
    private int score_result_satisfied = 0;


    private Dialog dialog;
    /**
     * Set only through a field and not through the arguments bundle, so a fragment rebuilt by the
     * system through its no-argument constructor starts with no listener.
     */
    public SelectListener mSelectListener;

    private TextView url_cancel;
    private TextView url_ok;

    private RatingBar ratingbar_result;
    private RatingBar ratingbar_result_manner;
    private RatingBar ratingbar_result_satisfied;
    private RatingBar ratingbar_result_specialty;


    public static XWMScoreDialogFragment newInstance(SelectListener selectListener) {
        XWMScoreDialogFragment fragment = new XWMScoreDialogFragment();
        fragment.setmSelectListener(selectListener);
        return fragment;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole UI is built here as a plain Dialog, so every view is looked up in this
        // inflated layout rather than in onCreateView.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(),
                R.layout.xwm_score_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity plus a width equal to the screen width makes the dialog span the full
        // bottom edge, with the activity dimmed behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(XWMScoreDialogFragment.this.getContext()); // 宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        url_cancel = (TextView) view.findViewById(R.id.url_cancel);
        url_ok = (TextView) view.findViewById(R.id.url_ok);
        mEditText = (EditText) view.findViewById(R.id.et_score);

        ratingbar_result = (RatingBar) view.findViewById(R.id.ratingbar_result);
        ratingbar_result.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops the fraction, so a half-star rating of 3.5 is stored as 3; the
                // same holds for the other three bars.
                score_result = (int) RatingCount;
            }
        });
        ratingbar_result_manner = (RatingBar) view.findViewById(R.id.ratingbar_result_manner);
        ratingbar_result_manner.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                score_result_manner = (int) RatingCount;
            }
        });
        ratingbar_result_satisfied = (RatingBar) view.findViewById(R.id.ratingbar_result_satisfied);
        ratingbar_result_satisfied.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                score_result_satisfied = (int) RatingCount;
            }
        });
        ratingbar_result_specialty = (RatingBar) view.findViewById(R.id.ratingbar_result_specialty);
        ratingbar_result_specialty.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                score_result_specialty = (int) RatingCount;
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
                // OK does not dismiss the dialog itself. Arguments go in the order text, overall,
                // manner, satisfied, specialty, which follows the interface's parameter order
                // rather than the order the fields are declared in.
                if (mSelectListener != null) {
                    mSelectListener.Select(mEditText.getText().toString(), score_result, score_result_manner, score_result_satisfied, score_result_specialty);
                }
            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Receives the text typed into et_score as its first argument, followed by the four
     * whole-number ratings.
     */
    public interface SelectListener {
        void Select(String address, int score_result, int score_result_manner, int score_result_satisfied, int score_result_specialty);

    }
}
