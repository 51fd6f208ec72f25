/*
 * Shows and edits the signed-in user's profile. Tapping the avatar opens the Boxing picker, and
 * the first chosen image is uploaded as a multipart form; tapping the second list row opens a
 * nickname dialog; the logout button clears the stored user. Both edits go through submit, which
 * chains the update request into a fresh user-info fetch and replaces the application's current
 * user with the result. params builds the shared signed fields, including the current user's sid,
 * so every path here expects a user to be signed in.
 */
package com.smart.dameijinchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.InputDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.PersionalListAdapter;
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
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人资料：点头像选图上传、点昵称修改，退出登录。改动后重新取用户信息存为当前用户
 */
public class PersionalActivity extends RxBaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PIC_SELECT_RESULT = 1;
    private ImageView headImage;
    private BaseAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_persional;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        headImage = findViewById(R.id.persional_head_img);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The picker opens in multi-image mode with a camera entry, but onActivityResult uses only
        // the first returned image.
        findViewById(R.id.persional_head).setOnClickListener(v -> Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white)).withIntent(this, BoxingActivity.class).start(this, PIC_SELECT_RESULT));
        ListView list = findViewById(R.id.persional_list);
        adapter = new PersionalListAdapter(this, Arrays.asList(getResources().getStringArray(R.array.my_strs2)), R.layout.persional_list_item);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Row 1 of the my_strs2 list is the nickname row; taps on other rows do nothing here.
            if (position == 1) {
                // Dialog strings in order: the title, the current nickname as the initial text,
                // the hint, and the message for empty input.
                new InputDialog(this, new String[]{"修改昵称", MyApplication.getInstance().getCurrentUser().getNick(), "请输入昵称", "昵称不能为空"},
                        new InputDialog.OnInputDialogCallBackListener() {
                            @Override
                            public void onOk(String content) {
                                // A nickname that fails isNicknameOk is dropped with no request
                                // and no toast.
                                if (StringUtil.isNicknameOk(content.trim())) {
                                    HashMap<String, Object> map = params();
                                    map.put("nick", content.trim());
                                    submit(RetrofitHelper.UpdateuserAPI().updatenick(map));
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
            }
        });
        findViewById(R.id.persional_logout).setOnClickListener(v -> {
            // Clears both the in-memory user and the persisted copy, so the next launch also
            // starts signed out.
            MyApplication.getInstance().setCurrentUser(null);
            PreferencesHelper.getInstance().removeUser();
            ToastHelper.showToastShort("已退出登录");
            finish();
        });
        showHead();
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("个人资料");
    }

    private void showHead() {
        // Reads the avatar URL from the current user, so calling this after submit has replaced
        // the user shows the new picture.
        GlideApp.with(this).load(MyApplication.getInstance().getCurrentUser().getUserface()).fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_myicon)
                .transform(new GlideCircleTransform(this)).dontAnimate().into(headImage);
    }

    /**
     * apitoken is md5(time + app apitoken), and time is sent alongside it; sid identifies the
     * user. Each call builds a fresh timestamp.
     */
    private HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        return map;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is read before the request code is checked; the null and size checks below
        // guard against no selection.
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (resultCode == RESULT_OK && requestCode == PIC_SELECT_RESULT && medias != null && medias.size() > 0) {
            File file = new File(medias.get(0).getPath());
            HashMap<String, Object> map = params();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("onefile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
            for (String key : map.keySet()) {
                // The cast requires every value that params puts in the map to be a String.
                builder.addFormDataPart(key, (String) map.get(key));
            }
            submit(RetrofitHelper.getUploadAPI().uploaduserface(builder.build()));
        }
    }

    /**
     * 提交修改，成功后重新取用户信息（保留sid和密码）并刷新界面
     */
    private void submit(Observable<? extends BaseInfo> observable) {
        ToastHelper.showToastShort("正在提交…");
        // Captured before the request so the sid and password can be copied onto the refreshed
        // user, which replaces this one.
        final User.UserInfo old = MyApplication.getInstance().getCurrentUser();
        ((Observable<BaseInfo>) observable).flatMap(info -> {
            if (info.getStatus() != 1) {
                throw new IllegalStateException(info.getMessage());
            }
            return RetrofitHelper.LoginAPI().getInfo(params());
        }).compose(this.<User>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    // A getInfo reply without status 1 or data is ignored without a toast, leaving
                    // the old user and UI in place even though the update call succeeded.
                    if (user.getStatus() == 1 && user.getData() != null) {
                        user.getData().setSid(old.getSid());
                        user.getData().setPwd(old.getPwd());
                        MyApplication.getInstance().setCurrentUser(user.getData());
                        ToastHelper.showToastShort("修改成功");
                        showHead();
                        adapter.notifyDataSetChanged();
                    }
                }, throwable -> ToastHelper.showToastShort("修改失败"));
    }
}
