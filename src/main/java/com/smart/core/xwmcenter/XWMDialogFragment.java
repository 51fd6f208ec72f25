/*
 * Shows a dialog anchored to the bottom of the screen with a single wheel of strings loaded from a
 * string-array resource. The OK button passes the wheel's current item to the registered
 * SelectListener and then dismisses the dialog. Cancel, or a tap outside, dismisses without a
 * callback. The array id survives recreation through the saved state. The listener is not saved,
 * so after recreation OK only dismisses.
 */
package com.smart.core.xwmcenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.smart.core.tools.DisplayUtil;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XWMDialogFragment extends DialogFragment {
    private static final String KEY_RESID = "resid";
    /**
     * String-array resource id read in onCreateDialog, so it must be set before the dialog is
     * first created.
     */
    private int resid;
    private WheelListView wheelListView;
    private List<String> list = new ArrayList<>();
    private TextView url_cancel;
    private TextView url_ok;
    private Dialog dialog;
    /**
     * Held only on the instance; it may be null, which OK tolerates.
     */
    public SelectListener mSelectListener;

    /**
     * Both values are stored on the instance, not in the arguments bundle; resid is also kept in the
     * saved state, so a recreated dialog finds its choices.
     */
    public static XWMDialogFragment newInstance(int resid, SelectListener
            mSelectListener) {
        XWMDialogFragment dialog = new XWMDialogFragment();
        dialog.setResid(resid);
        dialog.setmSelectListener(mSelectListener);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The field's current value is the default, so a bundle without the key leaves resid
            // unchanged.
            resid = savedInstanceState.getInt(KEY_RESID, resid);
        }
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity plus a width equal to the screen width makes the dialog span the full
        // width along the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        wheelListView = (WheelListView) view.findViewById(R.id.wheelview_single);
        // Arrays.asList gives a fixed-size list backed by the resource array; the wheel starts at
        // index 0.
        list = Arrays.asList(getResources().getStringArray(resid));
        wheelListView.setItems(list, 0);
        wheelListView.setSelectedTextColor(0xff2153d4);
        final LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(getContext(), 1.0F));
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        wheelListView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int position, String item) {

            }
        });
        url_cancel = view.findViewById(R.id.url_cancel);
        url_ok = view.findViewById(R.id.url_ok);

        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectListener != null) {
                    // The choice is read from the wheel at click time, so the empty onItemSelected
                    // callback is not needed to track it.
                    mSelectListener.Select(XWMDialogFragment.this.wheelListView.getSelectedItem());
                }
                dismiss();
            }
        });
        return dialog;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_RESID, resid);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Static accessor giving other code the wheel, which is null until onCreateDialog has run.
     */
    public static WheelListView getWheelListView(XWMDialogFragment xwmDialogFragment) {
        return xwmDialogFragment.wheelListView;
    }

    public interface SelectListener {
        void Select(String item);
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setmSelectListener(SelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    public int getResid() {
        return resid;
    }

    public SelectListener getmSelectListener() {
        return mSelectListener;
    }
}
