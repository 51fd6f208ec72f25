/*
 * Lets the user compose a report with a title, a text body, up to six picked images and an
 * optional video, then sends it all as one multipart form upload. Images picked through the Boxing
 * picker are kept in selectedMedia, which BlGridAdapter reads to draw the thumbnail grid with a
 * trailing add cell. A recorded or picked video path is kept in viedoUploadFile and previewed as a
 * thumbnail in mShowContent. On submit, filesToMultipartBody reads both fields plus the two text
 * inputs, startTofinish posts the body through Retrofit, and a success status triggers ResetLayout
 * to clear every input.
 */
package com.smart.dameijinchuan.activity;

import app.support.shared.helpers.RequestSigner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.activity.VideoCameraActivity;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picker results and recorder results both arrive in onActivityResult, which updates the shared
 * media state before the grid or preview is refreshed.
 */
public class UploadAllActivity extends RxBaseActivity {

    @BindView(R.id.exit)
    public View back;
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    @BindView(R.id.upload_baoliao)
    public ImageView upload_baoliao;
    @BindView(R.id.choose_video)
    public ImageView choose_video;
    @BindView(R.id.baoliao_content)
    public FrameLayout mShowContent;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.total_length)
    public TextView total_length;//最多500个字
    @BindView(R.id.input_title)
    public EditText input_title;
    @BindView(R.id.my_upload)
    public TextView my_upload;
    private int lmid = 1;

    private BlGridAdapter adapter;
    public final static int PIC_CAMERA_RESULT = 1;//拍照上传
    public final static int PIC_SELECT_RESULT = 2;//上传本地图片
    public final static int VIDEO_CAMERA_RESULT = 3;//拍视频上传
    public final static int VIDEO_SELECT_REUSLT = 4;//上传本地视频
    private ShootOffChooseDialog chooseDialog;
    /**
     * Shared with BlGridAdapter and filesToMultipartBody; it is replaced as a whole on each
     * image-picker result and also passed back to the picker as the current selection.
     */
    public ArrayList<BaseMedia> selectedMedia = new ArrayList<>();
    /**
     * An empty string means no video; any other value switches filesToMultipartBody to video mode
     * and is read by ShowVideo and the long-press delete.
     */
    private String viedoUploadFile = "";
    /**
     * Created lazily by showProgressBar and reused for later uploads.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_all;
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the body text is required; an empty title is still sent.
        upload_baoliao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交数据是否为空，如果为空返回，否则执行任务

                if (checkContent()) {
                    startUpload();
                } else {
                    ToastHelper.showToastShort("请输入爆料内容");
                }

            }
        });

        my_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myupload = new Intent();
                myupload.setClass(UploadAllActivity.this, MyBaoliaoActivity.class);
                startActivity(myupload);
            }
        });

        // A column width of a third of the screen width gives three thumbnails per row.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BoxingConfig config;
                // The cell at index size() is the trailing add cell; with 2 images, cells 0 and 1
                // show media and cell 2 is the add cell.
                if (position == selectedMedia.size()) {
                    // Five images plus a set video path already make six files, so the picker is
                    // not opened.
                    if (position == 5 && viedoUploadFile != "") {
                        ToastHelper.showToastShort("最多选择6个文件");
                    } else {
                        // Both branches open the same multi-image picker with camera and GIF
                        // support, seeded with the current selection, and the result returns under
                        // PIC_SELECT_RESULT.
                        config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                        Boxing.of(config.needCamera(R.drawable.ic_boxing_camera_white).needGif()).withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                    }

                } else {
                    config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
                    Boxing.of(config.needCamera(R.drawable.ic_boxing_camera_white).needGif()).withIntent(UploadAllActivity.this, BoxingActivity.class, selectedMedia).start(UploadAllActivity.this, PIC_SELECT_RESULT);
                }

            }
        });

        choose_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The video option is offered only while fewer than six images are selected.
                if (selectedMedia.size() < 6) {
                    if (CheckPermission()) {
                        if (!chooseDialog.isShowing()) {
                            chooseDialog.show();
                            // The window size is changed after show() so that it applies to the
                            // created dialog window; on a 1080 px wide display the dialog becomes
                            // 648 px wide.
                            Window qWindow = chooseDialog.getWindow();
                            Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                            WindowManager.LayoutParams p = qWindow.getAttributes(); //获取对话框当前的参数值
                            p.width = (int) (display.getWidth() * 0.6);    //宽度设置为屏幕的0.6
                            qWindow.setAttributes(p);
                        }
                    }
                } else {
                    ToastHelper.showToastShort("最多选择6个文件");
                }
            }
        });
        // A long press on the preview area offers to delete the current video.
        mShowContent.setOnLongClickListener(new MyOnLongClickListener());

        /*
    	  提交视频对话框
    	 */
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);
        // Action 3 starts the recorder with request code 110, and action 4 opens the video picker
        // under VIDEO_SELECT_REUSLT; any other action does nothing.
        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int action) {
                switch (action) {
                    case 3://摄像
                        //调用视频录制的界面
                        Intent mIntent = new Intent(UploadAllActivity.this, VideoCameraActivity.class);
                        startActivityForResult(mIntent, 110);
                        break;
                    case 4://上传本地视频
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.VIDEO)).withIntent(UploadAllActivity.this, BoxingActivity.class).start(UploadAllActivity.this, VIDEO_SELECT_REUSLT);
                        break;
                }
            }
        });
        //评论内容的输入监听
        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the count; for 42 characters it reads 42/500, and the limit itself is
                // not enforced here.
                total_length.setText(s.length() + "/" + 500);

            }
        });

    }


    @Override
    public void loadData() {

    }


    @Override
    public void finishLoadData() {

    }


    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through UploadAllActivity_ViewBinding after super.onCreate
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110: 视频录制请求, 120: 录制完成
        if (requestCode == 110 && resultCode == 120) {
            Bundle bundle = data.getExtras();
            String filePath = bundle.getString("filePath", "");
            if (!filePath.equals("")) {
                viedoUploadFile = filePath;
                ShowVideo();
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == PIC_SELECT_RESULT) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Clearing before adding means images deselected in the picker are dropped, not
                // kept.
                selectedMedia.clear();
                selectedMedia.addAll(medias);
                // More than three images need a second grid row, so the height is raised to 200
                // dp; it is not shrunk back when fewer are picked later.
                if (medias.size() > 3) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) noScrollgridview.getLayoutParams();
                    params.height = DisplayUtil.dp2px(UploadAllActivity.this, 200);
                    noScrollgridview.setLayoutParams(params);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == VIDEO_CAMERA_RESULT) {
            } else if (requestCode == VIDEO_SELECT_REUSLT) {  //上传视频
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Only the first picked video is used, and it replaces any earlier video.
                if (medias != null && medias.size() > 0) {
                    viedoUploadFile = medias.get(0).getPath();
                    ShowVideo();
                }
            }
        }
    }

    /**
     * 重设布局
     */
    private void ResetLayout() {
        // Runs after a successful upload so the form is empty for the next report.
        input_circle.setText("");
        input_title.setText("");
        mShowContent.removeAllViews();
        viedoUploadFile = "";
        selectedMedia.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示视频
     */
    private void ShowVideo() {
        // The mini-kind thumbnail of the video file at viedoUploadFile is placed in a new
        // ImageView that fills the preview frame.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(viedoUploadFile, MediaStore.Video.Thumbnails.MINI_KIND);
        ImageView preview = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        preview.setImageBitmap(bitmap);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Removing earlier views keeps only one preview, so a new video replaces the old
        // thumbnail.
        mShowContent.removeAllViews();
        mShowContent.addView(preview, params);
    }

    /**
     * Draws one cell per selected image and, while fewer than six are selected, one more add cell
     * at the end.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With 4 images the grid has 5 cells, the last being the add cell; with 6 there is no
            // add cell.
            int count = selectedMedia.size() == 6 ? 6 : selectedMedia.size() + 1;//未满6个时多一格用于添加
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            return selectedMedia.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Media cells load the image path through Glide with full disk caching and a default
            // image passed to RequestSigner.applyLoadOptions; a null path shows the default image
            // directly.
            if (position != selectedMedia.size()) {
                if (selectedMedia.get(position).getPath() != null) {
                    RequestSigner.applyLoadOptions(GlideApp.with(getApplicationContext()).load(selectedMedia.get(position).getPath()), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            } else {

                // Clearing first stops a pending Glide load in a recycled view from later
                // replacing the add icon.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            }
            return convertView;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Caches the cell image view in the view tag so recycled views skip findViewById.
         */
        public class ViewHolder {
            public ImageView image;
        }
    }

    /**
     * Asks for confirmation before removing the video preview and path; it consumes the long press
     * by returning true in every case.
     */
    public class MyOnLongClickListener implements View.OnLongClickListener {

        private MyOnLongClickListener() {
        }

        @Override
        public boolean onLongClick(View view) {

            if (viedoUploadFile != "") {
                new AlertDialog.Builder(UploadAllActivity.this)
                        .setTitle("提示")
                        .setMessage("确定删除？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mShowContent.removeAllViews();
                                viedoUploadFile = "";
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            return true;
        }
    }

    /*
    后台上传
     */
    private void startUpload() {
        // The dialog is shown before the request starts and is hidden in both outcome callbacks of
        // startTofinish.
        showProgressBar();
        MultipartBody multipartBody = filesToMultipartBody(selectedMedia);
        startTofinish(multipartBody);
    }

    private void startTofinish(MultipartBody multipartBody) {

        // The service base URL is picked by StringUtil.checkUrl from a fixed default address and
        // the remote-upload value kept in PreferencesHelper.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://files.example:9091/", PreferencesHelper.getInstance().getRmtupload()))
                .upLoadbaoliao(multipartBody)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UGCBaoliaoRequst>() {
                    @Override
                    public void accept(UGCBaoliaoRequst ret) throws Exception {
                        // A status of 1 means success and clears the form; any other status shows
                        // the server message, and the dialog is hidden in both cases.
                        if (ret.getStatus() == 1) {
                            //成功,执行重设任务
                            ResetLayout();
                        } else {
                            ToastHelper.showToastShort(ret.getMessage() + "");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable ret) throws Exception {
                        // Network or parsing errors only hide the dialog and show a toast, so the
                        // form keeps its content for a retry.
                        hideProgressBar();
                        ToastHelper.showToastShort("上传失败");
                    }
                });

    }

    /**
     * 打开照相机
     */
    private void OpenCamera(String act, int ret) {
        // Starts whatever activity handles the given action, and its result returns to
        // onActivityResult under the given request code.
        Intent mIntent = new Intent();
        mIntent.setAction(act);
        startActivityForResult(mIntent, ret);
    }

    /**
     * 权限检查
     *
     * @return
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(UploadAllActivity.this);
        boolean result = true;
        // Runtime permissions are checked only on API 23 and above; older versions always pass.
        if (Build.VERSION.SDK_INT >= 23 && !permissionChecker.checkPermission()) {
            result = false;
        } else {
            result = true;
        }
        if (!result) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return result;
    }

    /**
     * 组件封包
     *
     * @param images
     * @return
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> images) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Without a video, the images alone fill the file parts.
        if (TextUtils.isEmpty(viedoUploadFile)) { //选择上传图片的方式
            for (int i = 0; i < images.size(); i++) {
                // The cast holds because selectedMedia is filled only from the multi-image picker.
                ImageMedia mimage = (ImageMedia) images.get(i);
                File file = new File(mimage.getPath());
                RequestBody rb = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
                // The first image is named onefile, and later ones are built from the same prefix
                // with index i by RequestSigner.indexedHeaderBuilder.
                if (i == 0) {
                    builder.addPart(Headers.of("Content-Disposition", RequestSigner.headerBuilder("form-data; name=\"onefile\"; filename=\"")
                            .append(file.getName()).append("\"").toString()), rb);
                } else {
                    builder.addPart(Headers.of("Content-Disposition", RequestSigner.indexedHeaderBuilder("form-data; name=\"onefile", i, "\"; filename=\"")
                            .append(file.getName()).append("\"").toString()), rb);
                }

            }
        } else { //选择上传视频模式

            // In video mode the video takes the onefile part, and each image takes onefile
            // followed by i + 1, so three images become onefile1 to onefile3.
            File video_file = new File(viedoUploadFile);
            RequestBody rb = RequestBody.create(MediaType.parse(guessMimeType(video_file.getName())), video_file);//视频
            builder.addPart(Headers.of("Content-Disposition", RequestSigner.headerBuilder("form-data; name=\"onefile\"; filename=\"")
                    .append(video_file.getName()).append("\"").toString()), rb);

            for (int i = 0; i < images.size(); i++) {
                ImageMedia mimage = (ImageMedia) images.get(i);
                File file = new File(mimage.getPath());
                rb = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
                builder.addPart(Headers.of("Content-Disposition", RequestSigner.headerBuilder("form-data; name=\"onefile")
                                .append(i + 1).append("\"; filename=\"")
                                .append(file.getName()).append("\"").toString()),
                        rb);
            }
        }

        // Plain text fields follow the file parts: the current user's sid and the trimmed title
        // and body.
        builder.addFormDataPart("sid", MyApplication.getInstance().getCurrentUser().getSid() + "");
        builder.addFormDataPart("title", input_title.getText().toString().trim());
        builder.addFormDataPart("message", input_circle.getText().toString().trim());

        // Sets the body type to multipart/form-data.
        builder.setType(MultipartBody.FORM);
        // builder.build()  的返回值就是 multipartBody  multipartBody.类型就是MultipartBody.FORM
        return builder.build();
    }

    /**
     * 评论区域是否有内容
     *
     * @return
     */
    private boolean checkContent() {
        // A body that is only whitespace counts as empty and blocks the upload.
        if (input_circle.getText().toString().trim().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 猜测文件类型
     *
     * @param path
     * @return
     */
    private String guessMimeType(String path) {
        // The type comes from the file name extension in the platform table, and names with no
        // known extension fall back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * show progressBar
     */
    public void showProgressBar() {
        // The back key can cancel the dialog, but a touch outside it cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Hide progressBar
     */
    public void hideProgressBar() {
        // Relies on showProgressBar having created the dialog, which startUpload always does
        // before the request begins.
        mProgressDialog.cancel();
    }
}
