/*
 * Bottom dialog for picking up to six images and entering text before an upload. Picked images
 * come back from the Boxing multi-image picker into allList, which MultiAdapter shows as a
 * horizontal strip; tapping a thumbnail opens ScanPictureActivity, tapping the slot after the last
 * thumbnail opens the picker, and delete removes the item. On confirm the typed text and allList
 * go to the MySelectListener given to newInstance, and the dialog stays open until cancel is
 * pressed.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;

public class XWMUploadDialogFragment extends DialogFragment {

    private Dialog dialog;

    /**
     * Request code passed when starting the picker and matched in onActivityResult.
     */
    public final static int PIC_SELECT_RESULT = 2;
    private TextView url_ok;
    private TextView url_cancel;
    private EditText mEditText;

    private RecyclerView noScrollgridview;


    private MultiAdapter dzAdapter;

    /**
     * Receives the confirm result; when null, confirm does nothing beyond the empty-list check.
     */
    public MySelectListener mSelectListener;

    /**
     * The listener is kept only in this field, not in the fragment arguments.
     */
    public static XWMUploadDialogFragment newInstance(MySelectListener selectListener) {
        XWMUploadDialogFragment recharge = new XWMUploadDialogFragment();
        recharge.setmSelectListener(selectListener);
        return recharge;
    }

    public MySelectListener getmSelectListener() {
        return mSelectListener;
    }

    /**
     * The same list is handed to MultiAdapter; each change made here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<BaseMedia> allList = new ArrayList<>();

    public void setmSelectListener(MySelectListener mSelectListener) {
        this.mSelectListener = mSelectListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and the current selection stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PIC_SELECT_RESULT:
                    ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    // The picker is opened with allList as its starting selection, so its result
                    // replaces the list instead of being appended.
                    allList.clear();
                    allList.addAll(medias);
                    dzAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getActivity(), R.layout.xwm_upload_dialog_layout, null);
        dialog.setContentView(view);
        // Outside taps do not close the dialog; the cancel button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom at full screen width, with the window behind dimmed.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DisplayUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        url_ok = (TextView) view.findViewById(R.id.url_ok);
        url_cancel = (TextView) view.findViewById(R.id.url_cancel);
        mEditText = (EditText) view.findViewById(R.id.et_score);
        noScrollgridview = (RecyclerView) view.findViewById(R.id.noScrollgridview);

        url_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one image; the text may be empty. Example: two images and
                // no text gives Select("", list).
                if (getAllList(XWMUploadDialogFragment.this) == null || getAllList(XWMUploadDialogFragment.this).size() <= 0) {
                    ToastHelper.showToastShort("选择上传图片");
                } else {
                    if (mSelectListener != null) {
                        mSelectListener.Select(getEditText(XWMUploadDialogFragment.this).getText().toString(), getAllList(XWMUploadDialogFragment.this));

                    }
                }
            }
        });

        url_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Delete and tap callbacks from MultiAdapter; both reach allList through the static
        // accessors below.
        dzAdapter = new MultiAdapter(noScrollgridview, allList, new MultiAdapter.FileClickListener() {
            @Override
            public void onDeleteClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, BaseMedia media, int position) {
                // Removal is by the media object rather than by position.
                getAllList(XWMUploadDialogFragment.this).remove(media);
                getDzAdapter(XWMUploadDialogFragment.this).notifyDataSetChanged();
            }

            @Override
            public void onFileClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, int position) {
                // A position equal to the list size is the slot after the last image, used as the
                // add button; e.g. with 3 images, position 3 opens the picker while 0 to 2 open
                // the preview.
                if (position == getAllList(XWMUploadDialogFragment.this).size()) {
                    // Six is the cap: at exactly six images the add slot only shows a toast.
                    if (getAllList(XWMUploadDialogFragment.this).size() == 6) {
                        ToastHelper.showToastShort("最多选择6张图片");
                        return;
                    }
                    // Multi-image mode with a camera entry and GIF support.
                    BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.ic_boxing_camera_white).needGif();
                    Boxing.of(multiImgConfig)
                            .withIntent(getContext(), BoxingActivity.class, getAllList(XWMUploadDialogFragment.this))
                            .start(getActivity(), PIC_SELECT_RESULT);
                } else {
                    // The preview receives the full path list and the tapped position.
                    ArrayList<String> oneList = new ArrayList<>();
                    for (int i = 0; i < getAllList(XWMUploadDialogFragment.this).size(); i++) {
                        oneList.add(((BaseMedia) getAllList(XWMUploadDialogFragment.this).get(i)).getPath());
                    }
                    ScanPictureActivity.startActivity(getContext(), oneList, position);
                }

            }
        });
        dzAdapter.setType(1);
        final LinearLayoutManager myManager1 = new LinearLayoutManager(getActivity());
        // Thumbnails scroll horizontally.
        myManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        noScrollgridview.setLayoutManager(myManager1);
        noScrollgridview.setHasFixedSize(false);
        noScrollgridview.setAdapter(dzAdapter);

        // The general item click does nothing; adding and previewing come through onFileClick.
        dzAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {

            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    public interface MySelectListener {
        void Select(String content, ArrayList<BaseMedia> allList);
    }


    public static MultiAdapter getDzAdapter(XWMUploadDialogFragment showImageSelectDialog) {
        return showImageSelectDialog.dzAdapter;
    }

    /**
     * Returns a raw ArrayList, which is why elements are cast to BaseMedia where they are read.
     */
    public static ArrayList getAllList(XWMUploadDialogFragment showImageSelectDialog) {
        return showImageSelectDialog.allList;
    }

    public static EditText getEditText(XWMUploadDialogFragment showImageSelectDialog) {
        return showImageSelectDialog.mEditText;
    }


}
