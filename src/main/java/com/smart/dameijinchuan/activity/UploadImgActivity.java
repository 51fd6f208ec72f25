/*
 * Publishes a post with text and pictures in two steps. All selected images are first uploaded in
 * one multipart request; the URLs the server returns are then joined and sent to either the help
 * or the circle publish API. The send_string extra picks the mode: in help mode a category grid is
 * loaded and a category must be chosen, while in circle mode send_int is used as the class id. The
 * chosen images live in selectedMedia, which the grid adapter draws with an add tile at the end
 * until six are chosen. The progress dialog covers both network steps and is dismissed on either
 * outcome.
 */
package com.smart.dameijinchuan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发布图片（最多6张）：send_string为"help"时发求助（需选分类），为"circle"时发到圈子send_int。
 * 先把图片传到上传服务器，再用返回的地址发布
 */
public class UploadImgActivity extends RxBaseActivity {
    private static final int PIC_SELECT_RESULT = 1;
    /**
     * Six matches the six named file slots that publish reads back.
     */
    private static final int MAX = 6;
    private String type;
    /**
     * Starts as send_int in both modes. In help mode a tapped category replaces it, and upload
     * treats 0 as no category chosen.
     */
    private int classid;
    private ArrayList<BaseMedia> selectedMedia = new ArrayList<>();
    private List<ProblemClassList.ProblemClass> classList = new ArrayList<>();
    private BaseAdapter adapter;
    private EditText input;
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vodupload;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("send_string");
        classid = getIntent().getIntExtra("send_int", 0);
        input = findViewById(R.id.input_circle);
        final TextView length = findViewById(R.id.total_length);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                length.setText(s.length() + "/500");
            }
        });
        findViewById(R.id.exit).setOnClickListener(v -> finish());
        findViewById(R.id.upload).setOnClickListener(v -> upload());

        GridView grid = findViewById(R.id.noScrollgridview);
        grid.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra cell for the add tile while under MAX: 2 images give 3 cells, and at 6
                // the add tile is gone and the count stays 6.
                return selectedMedia.size() < MAX ? selectedMedia.size() + 1 : MAX;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_baoliao_grid, parent, false);
                }
                ImageView image = convertView.findViewById(R.id.item_grida_image_baoliao);
                // The cell just after the last image is the add tile. Glide is cleared on it first
                // so an earlier image load into this reused view cannot land over the icon.
                if (position == selectedMedia.size()) {
                    GlideApp.with(UploadImgActivity.this).clear(image);
                    image.setImageResource(R.drawable.icon_addpic_unfocused);
                } else {
                    GlideApp.with(UploadImgActivity.this).load(selectedMedia.get(position).getPath()).placeholder(R.mipmap.defaut500_500).into(image);
                }
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        // 点加号或已选图片都打开选图，已选的带过去
        grid.setOnItemClickListener((parent, view, position, id) -> Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white))
                .withIntent(this, BoxingActivity.class, selectedMedia).start(this, PIC_SELECT_RESULT));

        if ("help".equals(type)) {
            RecyclerView classView = findViewById(R.id.recyclerView_class);
            classView.setLayoutManager(new GridLayoutManager(this, 4));
            // classList is shared with this adapter and filled when the request returns;
            // notifychange marks the tapped chip as selected.
            final ChannelAdapter classAdapter = new ChannelAdapter(classView, classList);
            classAdapter.setOnItemClickListener((position, holder) -> {
                classid = classList.get(position).getId();
                classAdapter.notifychange(position);
            });
            classView.setAdapter(classAdapter);
            RetrofitHelper.getMyHelpAPI().getclasslist(params())
                    .compose(this.<ProblemClassList>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // Failures are ignored here, which leaves the category grid empty.
                        if (list.getStatus() == 1 && list.getData() != null) {
                            classList.addAll(list.getData());
                            classAdapter.notifyDataSetChanged();
                        }
                    }, throwable -> {
                    });
        } else {
            findViewById(R.id.class_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolBar() {
    }

    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PIC_SELECT_RESULT) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // The new picker result replaces the whole selection, since the current selection was
            // handed to the picker. Anything past six is cut: 8 returned keeps the first 6.
            selectedMedia.clear();
            if (medias != null) {
                selectedMedia.addAll(medias.subList(0, Math.min(MAX, medias.size())));
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void upload() {
        // These checks run before any dialog or network work, so a rejected tap only shows a
        // toast.
        if ("help".equals(type) && classid == 0) {
            ToastHelper.showToastShort("请选择分类");
            return;
        }
        if (selectedMedia.isEmpty()) {
            ToastHelper.showToastShort("请选择图片");
            return;
        }
        // The dialog is created once and reused on later attempts.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
        // 图片依次放在onefile、onefile1…中
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Part names for i = 0 to 5 are onefile, onefile1 through onefile5, the same slots publish
        // reads.
        for (int i = 0; i < selectedMedia.size(); i++) {
            File file = new File(selectedMedia.get(i).getPath());
            builder.addFormDataPart(i == 0 ? "onefile" : "onefile" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The upload request carries only time and apitoken; sid is added later, in publish.
        HashMap<String, Object> sign = params();
        builder.addFormDataPart("time", (String) sign.get("time"));
        builder.addFormDataPart("apitoken", (String) sign.get("apitoken"));
        RetrofitHelper.getUploadAPI().upLoadzone(builder.build())
                .flatMap(uploadImgs -> {
                    if (uploadImgs.getStatus() != 1 || uploadImgs.getData() == null) {
                        throw new IllegalStateException(uploadImgs.getMessage());
                    }
                    return publish(uploadImgs.getData());
                })
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    mProgressDialog.dismiss();
                    if (info.getStatus() == 1) {
                        ToastHelper.showToastShort("上传成功");
                        finish();
                    } else {
                        // Concatenating with an empty string turns a null message into the text
                        // null instead of passing null to the toast.
                        ToastHelper.showToastShort(info.getMessage() + "");
                    }
                }, throwable -> {
                    mProgressDialog.dismiss();
                    ToastHelper.showToastShort("上传失败");
                });
    }

    /**
     * 用上传得到的图片地址（逗号分隔）发布求助或圈子帖子
     */
    private Observable<BaseInfo> publish(UploadImgs.Files files) {
        StringBuilder photos = new StringBuilder();
        // Slots are read in fixed order and empty ones skipped: URLs A and B in onefile and
        // onefile2 give A,B.
        for (UploadImgs.Furl furl : new UploadImgs.Furl[]{files.getOnefile(), files.getOnefile1(), files.getOnefile2(),
                files.getOnefile3(), files.getOnefile4(), files.getOnefile5()}) {
            if (furl != null && !TextUtils.isEmpty(furl.getFurl())) {
                photos.append(photos.length() > 0 ? "," : "").append(furl.getFurl());
            }
        }
        // A raw HashMap, so the String values below go into the map params returns.
        HashMap map = params();
        map.put("classid", classid + "");
        // Tags and media are sent empty; only photos carries the uploaded URLs.
        map.put("tags", "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("media", "");
        map.put("content", input.getText().toString().trim());
        map.put("photos", photos.toString());
        // Help posts go out without a type field, while circle posts add type 0.
        if ("help".equals(type)) {
            return RetrofitHelper.getMyHelpAPI().publishhelp(map);
        }
        map.put("type", "0");
        return RetrofitHelper.getCircleAPI().publishzone(map);
    }
}
