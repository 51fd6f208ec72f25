/*
 * A single-choice picker dialog that slides up from the bottom, full screen width, with a wheel of
 * strings and cancel/OK buttons. newInstance stores the strings and the listener; both must be set
 * before the dialog is created, because onCreateDialog reads the list only once. OK reports the
 * wheel's current item and index to the listener, when there is one, and then closes the dialog;
 * cancel and a tap outside only close it.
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
import java.util.List;

public class XWMDialog1Fragment extends DialogFragment {

    /**
     * The list is stored as passed, not copied.
     */
    public static XWMDialog1Fragment newInstance(List<String> mlist, Select1Listener mSelect1) {
        XWMDialog1Fragment dialog = new XWMDialog1Fragment();
        dialog.setList(mlist);
        dialog.setmSelectListener(mSelect1);
        return dialog;
    }

    private List<String> list = new ArrayList<>();

    private WheelListView wheelListView;
    private Dialog dialog;
    private TextView url_cancel, url_ok;
    public Select1Listener mSelectListener;

    public static WheelListView getWheelListView(XWMDialog1Fragment arg) {
        return arg.wheelListView;
    }

    public List<String> getList() {
        return list;
    }

    public Select1Listener getmSelectListener() {
        return mSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(getActivity(), R.layout.xwmdialog_layout, null);
        // The dialog uses its own content view, so the window settings below act on that inflated
        // layout.
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom and stretched to the screen width, with the area behind it
        // dimmed.
        lp.gravity = Gravity.BOTTOM;
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        lp.width = screenWidth;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        wheelListView = (WheelListView) v.findViewById(R.id.wheelview_single);
        // With an empty list the wheel gets no items and starts with no selection; otherwise it
        // starts on the first entry.
        if (list.size() > 0) {
            wheelListView.setItems(list, 0);
        }
        wheelListView.setSelectedTextColor(0xFF2153d4);
        LineConfig config = new LineConfig();
        config.setColor(Color.parseColor("#2153d4"));//线颜色
        config.setAlpha(100);//线透明度
        // The divider line is 1 dp converted to pixels, so it has the same thickness on every
        // screen density.
        config.setThick(ConvertUtils.toPx(getContext(), 1.0F));//线粗细
        config.setShadowVisible(false);
        wheelListView.setLineConfig(config);
        wheelListView.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int position, String val) {

            }
        });

        url_cancel = (TextView) v.findViewById(R.id.url_cancel);
        url_ok = (TextView) v.findViewById(R.id.url_ok);
        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    // The selection is read from the wheel when OK is tapped, so no per-scroll
                    // tracking is needed.
                    mSelectListener.Select(getWheelListView(XWMDialog1Fragment.this).getSelectedItem(),getWheelListView(XWMDialog1Fragment.this).getSelectedIndex());
                }
                dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setmSelectListener(Select1Listener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    /**
     * Receives the chosen string and its position in the list given to newInstance.
     */
    public interface Select1Listener {
        void Select(String name,int selectIndex);
    }
}
