/*
 * A bottom-anchored dialog lets the user choose a video or image upload, optionally tied to a
 * circle type picked from a three-column grid. onCreateDialog builds the window, finds the views
 * and calls processLogic, which preselects the first circle and stores its id in curlmid and
 * cricleId. Grid taps update that id and may hide or show the image option. onClick reports the
 * choice to whichever listener the constructor supplied, then dismisses.
 */
package com.smart.core.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.CircleChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public class UploadTypeDialog extends DialogFragment implements View.OnClickListener {

    private View rl_video;
    private View rl_image;
    private View center_white;
    private Dialog dialog;
    public ClickListener sendListener;
    private RecyclerView recyclerView_lm;
    public CircleClickListener mClickListener;
    private CircleChannelAdapter mCircleChannelAdapter;
    /**
     * Starts empty so the two-argument constructor leaves the circle grid hidden and routes clicks
     * to sendListener. The three-argument constructor replaces it with the caller's list, whose
     * items get their selected flags rewritten here.
     */
    private List<CircleTypeList.CircleType> mCircleTypeList = new ArrayList<>();
    /**
     * Id that marks which grid item is selected; it stays 0 until processLogic picks the first
     * circle.
     */
    private int curlmid = 0;
    /**
     * Circle id passed to CircleClickType; it is set alongside curlmid at each selection point.
     */
    private int cricleId = 0;
    private boolean isShowImg = true;

    public UploadTypeDialog() {
    }

    public interface ClickListener {
        void ClickType(int type);
    }

    public interface CircleClickListener {
        void CircleClickType(int type, int cirlMId);
    }

    @SuppressLint("ValidFragment")
    public UploadTypeDialog(CircleClickListener listener, boolean isImg, List<CircleTypeList.CircleType> circleTypeList) {
        this.mClickListener = listener;
        this.isShowImg = isImg;
        this.mCircleTypeList = circleTypeList;
    }

    @SuppressLint("ValidFragment")
    public UploadTypeDialog(ClickListener sendListener, boolean isImg) {
        this.sendListener = sendListener;
        this.isShowImg = isImg;
    }

    private void processLogic() {
        if (mCircleTypeList.size() == 0) {
            recyclerView_lm.setVisibility(View.GONE);
        } else {
            recyclerView_lm.setVisibility(View.VISIBLE);
        }
        // For example, a list with ids 5 and 8 gives curlmid = cricleId = 5, so item 5 is flagged
        // selected and item 8 unselected.
        if (mCircleTypeList.size() > 0) {
            curlmid = mCircleTypeList.get(0).getId();
            cricleId = mCircleTypeList.get(0).getId();
        }
        for (int i = 0; i < mCircleTypeList.size(); i++) {
            if (mCircleTypeList.get(i).getId() == curlmid) {
                mCircleTypeList.get(i).setSelected(true);
            } else {
                mCircleTypeList.get(i).setSelected(false);
            }

        }
        mCircleChannelAdapter = new CircleChannelAdapter(recyclerView_lm, mCircleTypeList);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView_lm.setLayoutManager(manager);
        recyclerView_lm.setAdapter(mCircleChannelAdapter);
        mCircleChannelAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                if (mCircleTypeList.size() > 0) {
                    // A circle with ctype 1 hides the image option. Any other ctype shows it, even
                    // when the dialog was built with isImg false.
                    if (mCircleTypeList.get(position).getCtype() == 1) {
                        rl_image.setVisibility(View.GONE);
                    } else {
                        rl_image.setVisibility(View.VISIBLE);
                    }
                }
                setCurlmid(mCircleTypeList.get(position).getId());
                cricleId = mCircleTypeList.get(position).getId();
                mCircleChannelAdapter.notifychange(position);
            }
        });
    }

    public int getCurlmid() {
        return curlmid;
    }

    public void setCurlmid(int curlmid) {
        this.curlmid = curlmid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Upload_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_upload, null);
        dialog.setContentView(view);
        // The dialog is pinned to the bottom at full width. dimAmount 0 together with
        // FLAG_DIM_BEHIND leaves the background undimmed.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.alpha = 1.0f;
        wlp.dimAmount = 0.0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        rl_video = view.findViewById(R.id.rl_video);
        rl_image = view.findViewById(R.id.rl_image);
        center_white = view.findViewById(R.id.center_white);
        rl_video.setOnClickListener(this);
        rl_image.setOnClickListener(this);
        recyclerView_lm = (RecyclerView) view.findViewById(R.id.rv);
        // Must run after the findViewById calls, because processLogic and its click handler use
        // recyclerView_lm and rl_image.
        processLogic();
        // Runs after processLogic, so the initial image visibility follows isShowImg. Later grid
        // taps can change it.
        rl_image.setVisibility(isShowImg ? View.VISIBLE : View.GONE);
        center_white.setVisibility(isShowImg ? View.VISIBLE : View.GONE);
        // A tap on the root layout outside the child views that handle their own clicks closes the
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 200);

            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onClick(View v) {
        // 2 means video and 1 means image. An empty circle list sends the choice to sendListener
        // when one is set; otherwise it goes to mClickListener with the selected circle id.
        switch (v.getId()) {
            case R.id.rl_video:
                if (sendListener != null || mClickListener != null) {
                    if (mCircleTypeList.size() <= 0 && sendListener != null) {
                        sendListener.ClickType(2);
                    } else {
                        mClickListener.CircleClickType(2, cricleId);
                    }

                }
                break;

            case R.id.rl_image:
                if (sendListener != null || mClickListener != null) {
                    if (mCircleTypeList.size() <= 0 && sendListener != null) {
                        sendListener.ClickType(1);
                    } else {
                        mClickListener.CircleClickType(1, cricleId);
                    }
                }
                break;

            default:
                return;
        }
        // Reached only for the video or image views, so the dialog closes after either choice even
        // when no listener is set. Other ids return above without dismissing.
        dismiss();
    }
}
