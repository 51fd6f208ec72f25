/*
 * Lets the user attach one video, either recorded on the camera screen or picked with the media
 * picker, add text, and publish it as a "circle" post or a "help" request, as chosen by the
 * "send_string" extra. The chosen path lives in videoPaths, which BlGridAdapter draws as a
 * thumbnail followed by an add tile. onActivityResult fills the list, first compressing picked
 * files whose bitrate is too high. Publishing takes two network calls: startToUpload sends the
 * file as multipart, and on success startTofinishCircle or startTofinishHelp posts the returned
 * file URL together with the text and classid. In help mode a category list is fetched into a
 * flexbox RecyclerView, and a category must be tapped before upload is allowed.
 */
package com.smart.dameijinchuan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.db.PermissionCan;
import com.eltalor.db.ReqPermissionInterFace;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iceteck.silicompressorr.SiliCompressor;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.myhelp.ChannelAdapter;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.videocut.activity.VideoCameraActivity;
import com.smart.core.videocut.view.NormalProgressDialog;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.ShootOffChooseDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.smart.photo.boxing.Boxing;
import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing_impl.ui.BoxingActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadVodActivity extends RxBaseActivity {

    private static final String TAG = UploadVodActivity.class.getSimpleName();
    @BindView(R.id.noScrollgridview)
    public GridView noScrollgridview;
    /**
     * Set in the constructor to this instance and handed to PermissionCan, which uses it to
     * request permissions.
     */
    public Activity mActivity;
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * Request code passed to the media picker and matched again in onActivityResult.
     */
    public static final int VIDEO_SELECT_REUSLT = 4;
    @BindView(R.id.upload)
    public TextView upload;
    @BindView(R.id.exit)
    public TextView back;
    @BindView(R.id.input_circle)
    public EditText input_circle;
    @BindView(R.id.total_length)
    public TextView total_length;
    @BindView(R.id.class_layout)
    public View class_layout;
    @BindView(R.id.recyclerView_class)
    public RecyclerView recyclerView_class;


    private BlGridAdapter adapter;
    private ShootOffChooseDialog chooseDialog;
    private ProgressDialog mProgressDialog;

    /**
     * Selected category id. Zero means no category is chosen, which blocks upload in help mode. It
     * starts from the "send_int" extra, is changed by taps on the category list, and is sent as
     * "classid" by both publish requests.
     */
    private int classid = 0;
    private int subid = 1;


    /**
     * Every insert in this class clears the list first, so it never holds more than one path.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * Drives three things: whether the category list is shown, whether a category is required, and
     * which publish request follows a successful file upload. For values other than "circle" or
     * "help", no publish request is made.
     */
    private String type = "";

    private ChannelAdapter mlmAdapter;
    /**
     * The adapter keeps this same list instance, so loadData refills it in place rather than
     * replacing it.
     */
    private List<ProblemClassList.ProblemClass> mLmDatas = new ArrayList<>();


    public UploadVodActivity() {
        mActivity = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vodupload;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Intent.getExtras returns null when the intent carries no extras, so this screen must
        // always be started with at least one extra.
        classid = getIntent().getExtras().getInt("send_int", 0);
        subid = getIntent().getExtras().getInt("send_int_string", 0);
        type = getIntent().getExtras().getString("send_string", "");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: a category is required in help mode only, then a video is
                // required, and only then does the two-step upload start.
                if (type.equals("help")) {
                    if (classid == 0) {
                        ToastHelper.showToastShort("请选择分类");
                        return;
                    }
                }
                if (videoPaths != null && videoPaths.size() > 0) {
                    startUpload(UploadVodActivity.this);
                } else
                    ToastHelper.showToastShort("请拍摄或者选择视频");
            }
        });

        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // One third of the screen width per column; for example, a 1080 px screen gives 360 px
        // columns.
        noScrollgridview.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);
        adapter = new BlGridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                //如果是加号被点击则弹出图片选择的dialog
                if (arg2 == videoPaths.size()) {

                    if (arg2 == 1 || videoPaths.size() != 0) {
                        ToastHelper.showToastShort("最多选择1个视频");
                    } else {

                        // Request code 10004 ties this to onRequestPermissionsResult. Whichever
                        // path is taken, the same chooser dialog is shown, sized to 0.6 of the
                        // screen width.
                        PermissionCan.getInstance().setmContext(mActivity).setReqParam(new ReqPermissionInterFace() {
                            @Override
                            public void isPermissionsAble() {
                                if (!chooseDialog.isShowing()) {
                                    chooseDialog.show();
                                    Window window = chooseDialog.getWindow();
                                    Display d = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams lp = window.getAttributes();
                                    // For example, a 1080 px wide display gives a 648 px wide
                                    // dialog.
                                    lp.width = (int) (d.getWidth() * 0.6);//宽度为屏幕的0.6倍
                                    window.setAttributes(lp);
                                }
                            }

                            @Override
                            public void requestPermissions(String[] permissions, int code) {
                                // Activity.requestPermissions exists only from API 23, so nothing
                                // is requested on older versions.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义)
                                    mActivity.requestPermissions(permissions, code);
                                }
                            }
                        }).requestPermissionPass(10004);

                    }
                } else {
                    //如果不使加号就弹窗
                    if (videoPaths.size() == 1) {
                        // Tapping the existing thumbnail plays the selected video in a dialog
                        // instead of opening the chooser.
                        new PlayVideoDialog(UploadVodActivity.this, videoPaths.get(0)).show();
                    }

                }
            }
        });
        noScrollgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 1 is the add tile when a video is already chosen. Position 0 with a
                // video asks for confirmation, then clears the list and redraws, which brings back
                // the add tile. With an empty list, position 0 is the add tile and a long press
                // does nothing. Returning true consumes the event, so no click follows.
                if (i == 1) {
                    ToastHelper.showToastShort("最多选择1个视频");
                } else if (videoPaths.size() != 0) {
                    new AlertDialog.Builder(UploadVodActivity.this).setTitle("提示")
                            .setMessage("确定删除？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    videoPaths.clear();
                                    refreshVideo(UploadVodActivity.this);
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
        });

        // One instance is created per initViews. Both the grid click path and
        // onRequestPermissionsResult show this same dialog.
        chooseDialog = new ShootOffChooseDialog(this, R.style.dialog);

        chooseDialog.setOnDialogOnClickListener(new ShootOffChooseDialog.OnDialogOnClickListenr() {
            @Override
            public void onDialogOnClick(int position) {

                // Position 3 opens the camera screen with request code 110, which onActivityResult
                // matches. Position 4 opens the picker in video mode with VIDEO_SELECT_REUSLT.
                // Other positions do nothing.
                switch (position) {
                    case 3:
                        Intent intent = new Intent(UploadVodActivity.this, VideoCameraActivity.class);
                        startActivityForResult(intent, 110);
                        break;

                    case 4:

                        BoxingConfig boxingConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO);
                        Boxing.of(boxingConfig).withIntent(UploadVodActivity.this, BoxingActivity.class).start(UploadVodActivity.this, VIDEO_SELECT_REUSLT);

                        break;
                }


            }
        });

        input_circle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Shows the current length against 500; for example, 12 characters display as
                // "12/500". The watcher only displays the count.
                total_length.setText(arg0.length() + "/500");
            }
        });

        /**
         * 初始化频道
         */
        FlexboxLayoutManager lm = new FlexboxLayoutManager(this);
        lm.setFlexDirection(FlexDirection.ROW);      //设置主轴排列方式
        lm.setFlexWrap(FlexWrap.WRAP);        //设置是否换行
        lm.setJustifyContent(JustifyContent.FLEX_START);    //设置子项在主轴上对齐方式
        lm.setAlignItems(AlignItems.FLEX_START);
        // The category adapter shares mLmDatas with this activity.
        mlmAdapter = new ChannelAdapter(recyclerView_class, mLmDatas);

        recyclerView_class.setLayoutManager(lm);
        recyclerView_class.setAdapter(mlmAdapter);

        mlmAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Only category holders update classid, but the adapter is notified of the tapped
                // position in every case.
                if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                    classid = mLmDatas.get(position).getId();
                }
                mlmAdapter.notifychange(position);
            }
        });
        // Circle mode hides the category list and never fetches it. Help mode shows it and starts
        // the fetch.
        if (type.equals("circle"))
            class_layout.setVisibility(View.GONE);
        else if (type.equals("help")) {
            class_layout.setVisibility(View.VISIBLE);

            loadData();

        }
    }

    @Override
    public void loadData() {
        // Requests are signed by sending the current time together with md5(time + application api
        // token). filesToMultipartBody and both publish methods use the same scheme.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parms = new HashMap<>();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        parms.put("apitoken", apitoken);
        parms.put("time", time);

        // The network call runs on the io scheduler and results arrive on the main thread.
        // bindToLifecycle ties the subscription to this activity.
        RetrofitHelper.getMyHelpAPI().getclasslist(parms)
                .compose(this.<ProblemClassList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ProblemClassList>() {
                    @Override
                    public void accept(ProblemClassList uploadImgs) throws Exception {
                        if (uploadImgs != null) {
                            // The list is replaced only when status is 1 and data is non-null.
                            // Errors and completion are ignored, so the list keeps whatever it
                            // held before, which is empty on first load.
                            if (uploadImgs.getStatus() == 1 && uploadImgs.getData() != null) {
                                mLmDatas.clear();
                                mLmDatas.addAll(uploadImgs.getData());
                                mlmAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Below Android M this always passes. Otherwise the result comes from PermissionChecker, and a
     * toast is shown when it fails.
     */
    private boolean CheckPermission() {
        PermissionChecker permissionChecker = new PermissionChecker(this);
        boolean bflag = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionChecker.checkPermission();
        if (!bflag) {

            ToastHelper.showToastShort("部分权限被禁止");
        }


        return bflag;
    }


    /**
     * 显示视频
     */
    private void ShowVideo() {
        // The adapter reads videoPaths directly, so it must be notified after every change to the
        // list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws one cell per selected video plus an add tile, reading the activity's videoPaths rather
     * than a copy of its own.
     */
    public class BlGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public BlGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // Size plus one for the add tile, capped at 6. An empty list gives 1 cell and one
            // video gives 2. At exactly 6 paths no add tile would be shown.
            if (videoPaths.size() == 6) {
                return 6;
            }
            return (videoPaths.size() + 1);

        }

        @Override
        public Object getItem(int arg0) {

            return videoPaths.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {

            return arg0;
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view reuse: the holder is inflated once per row and then fetched back from
            // the tag on recycled views.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (position == videoPaths.size()) {

                // Clearing any pending Glide request on a recycled view stops a late thumbnail
                // load from overwriting the add icon.
                GlideApp.with(getApplicationContext()).clear(holder.image);
                holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
            } else {

                if (videoPaths.get(position) != null) {

                    // Loads the local video path into the cell, showing the placeholder while
                    // loading. A null entry shows the placeholder alone.
                    GlideApp.with(getApplicationContext())
                            .load(videoPaths.get(position))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.defaut500_500)
                            .into(holder.image);
                } else {
                    holder.image.setImageResource(R.mipmap.defaut500_500);
                }
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }


    }

    /**
     * 长按点击事件
     */
    public class MyOnLongClickListener implements View.OnLongClickListener {

        private MyOnLongClickListener() {
        }

        @Override
        public boolean onLongClick(View arg0) {

            new AlertDialog.Builder(UploadVodActivity.this).setTitle("提示")
                    .setMessage("确定删除？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).setNegativeButton("取消", null).show();
            return true;
        }

    }

    /**
     * Reads the bitrate stored in the file's metadata and returns true only when it is strictly
     * above needbit. For example, 4000000 against 3000000 gives true, and exactly 3000000 gives
     * false. Missing metadata returns false, so the file is used uncompressed. A non-numeric value
     * would throw from Integer.valueOf.
     */
    private boolean CheckBit(String path, int needbit) {

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String bitRate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (bitRate == null) {
            return false;
        }
        int currentbit = Integer.valueOf(bitRate).intValue();
        if (currentbit > needbit) {
            return true;
        }
        return false;
    }

    /**
     * Shows a loading dialog, prepares a MediaPlayer on the source only to reach the prepared
     * callback, then compresses on a new thread into SmartContent.SRC_PATH. The compressed path
     * replaces the selection. The loading dialog is stopped on completion, on error, or when
     * preparing fails.
     */
    private void compressVideo(final String src) {
//申请压缩路径
        final String cpatch = SmartContent.SRC_PATH + "/";//压缩路径
        // The output folder is created if absent, because the compressor writes its result file
        // there.
        File cfile = new File(cpatch);
//判断文件夹是否存在
        if (!cfile.exists()) {
            cfile.mkdirs();
        }
        MediaPlayer player = new MediaPlayer();
        try {
            NormalProgressDialog.showLoading(this, getResources().getString(R.string.in_process), false);
//设置数据源
            player.setDataSource(src);
//准备完毕后开始压缩
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //获取视频的宽度和高度
                    int vw = mp.getVideoWidth();
                    int vh = mp.getVideoHeight();

                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> e) throws Exception {
                            try {
                                // Returns the path of the compressed file written under cpatch.
                                // Any exception is routed to onError instead of escaping the
                                // thread.
                                String filePath = SiliCompressor.with(UploadVodActivity.this).compressVideo(src, cpatch);
                                e.onNext(filePath);

                            } catch (Exception ex) {
                                e.onError(ex);
                            }
                            // In RxJava 2 a terminal event after onError is dropped, so this only
                            // completes the stream on the success path.
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String msg) {
                                    // Runs on the main thread because of observeOn, so it is safe
                                    // to change the list and notify the adapter here.
                                    videoPaths.clear();
                                    videoPaths.add(msg);

                                    refreshVideo(UploadVodActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    NormalProgressDialog.stopLoading();
                                    ToastHelper.showToastShort("视频压缩失败");
                                }

                                @Override
                                public void onComplete() {
                                    NormalProgressDialog.stopLoading();
                                }
                            });


                }
            });
//同步准备，完成后回调上面的监听
            player.prepare();
        } catch (IOException e) {
            // A failure in setDataSource or prepare leaves videoPaths unchanged and only stops the
            // loading dialog.
            e.printStackTrace();
            NormalProgressDialog.stopLoading();
        }

    }

    private String guessMimeType(String path) {
        // Looks up the content type from the file name's extension in the JDK table. Names with no
        // entry fall back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private MultipartBody filesToMultipartBody(List<String> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The first file is sent as the part named "onefile" and later ones as "onefile1",
        // "onefile2", and so on. The upload response's getOnefile refers to that first part.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            if (i == 0)
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + "\"; filename=\"" + file.getName()
                        + "\""), requestBody);
            else
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + "onefile" + i + "\"; filename=\"" + file.getName()
                        + "\""), requestBody);
        }

        String time = DateUtil.getTempDate();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        // The signing fields travel as ordinary form fields after the file parts.
        builder.addFormDataPart("time", time);
        builder.addFormDataPart("apitoken", apitoken);


        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 上传文件
     */
    private void startToUpload() {
        // The progress dialog is shown before the emptiness check, so the early return must hide
        // it again.
        showProgressBar();


        if (videoPaths.size() == 0) {
            ToastHelper.showToastShort("请选择视频");
            hideProgressBar();
            return;
        }


        MultipartBody multipartBody = filesToMultipartBody(videoPaths);
        RetrofitHelper.getUploadAPI().upLoadzone(multipartBody)
                .compose(this.<UploadImgs>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadImgs>() {
                    @Override
                    public void accept(UploadImgs uploadImgs) throws Exception {

                        // On status 1 the progress dialog stays up and the publish step hides it
                        // when that step finishes. Any other status ends the flow here.
                        if (uploadImgs.getStatus() == 1) {

                            // type is read through the static getter because this runs inside an
                            // anonymous Consumer.
                            if (getType(UploadVodActivity.this).equals("circle"))
                                startPublishCircle(UploadVodActivity.this, uploadImgs);
                            else if (getType(UploadVodActivity.this).equals("help")) {
                                startPublishHelp(UploadVodActivity.this, uploadImgs);
                            }
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(uploadImgs.getMessage() + "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        hideProgressBar();

                        ToastHelper.showToastShort("上传失败");
                    }
                });

    }

    /**
     * Second step for circle mode. It posts the URL of the uploaded file as "media", or an empty
     * string when the response lacks it, along with trimmed text, classid and the user's sid.
     * "type" is fixed to "0", and tags and photos are empty.
     */
    private void startTofinishCircle(UploadImgs uploadImgs) {

        //发布
        String time = DateUtil.getTempDate();
        HashMap parms = new HashMap<>();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        parms.put("apitoken", apitoken);
        parms.put("time", time);
        parms.put("classid", classid + "");

        parms.put("tags", "");
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        parms.put("type", "0");
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null)
            parms.put("media", uploadImgs.getData().getOnefile().getFurl());
        else
            parms.put("media", "");
        parms.put("content", input_circle.getText().toString().trim());
        parms.put("photos", "");

        RetrofitHelper.getCircleAPI().publishzone(parms)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo circlePublish) throws Exception {
                        // Only a successful publish clears the form. In both outcomes the progress
                        // dialog from startToUpload is hidden.
                        if (circlePublish.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            resetInputLayout();
                        } else {
                            ToastHelper.showToastShort(circlePublish.getMessage() + "");
                        }

                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        hideProgressBar();

                        ToastHelper.showToastShort("上传失败");
                    }
                });

    }


    /**
     * Clearing the text also resets the counter to "0/500" through the text watcher. Clearing the
     * list brings back the add tile. classid is kept.
     */
    private void resetInputLayout() {
        input_circle.setText("");
        videoPaths.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Same request as startTofinishCircle, but sent to the help endpoint and without the "type"
     * field.
     */
    private void startTofinishHelp(UploadImgs uploadImgs) {

        //发布
        String time = DateUtil.getTempDate();
        HashMap parms = new HashMap<>();
        String apitoken = StringUtil.md5(time + MyApplication.getInstance().getApitoken());
        parms.put("apitoken", apitoken);
        parms.put("time", time);


        parms.put("tags", "");
        parms.put("classid", classid + "");
        parms.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        if (uploadImgs.getData() != null && uploadImgs.getData().getOnefile() != null)
            parms.put("media", uploadImgs.getData().getOnefile().getFurl());
        else
            parms.put("media", "");

        parms.put("content", input_circle.getText().toString().trim());

        parms.put("photos", "");

        RetrofitHelper.getMyHelpAPI().publishhelp(parms)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo circlePublish) throws Exception {
                        if (circlePublish.getStatus() == 1) {
                            ToastHelper.showToastShort("上传成功");
                            resetInputLayout();

                        } else {
                            ToastHelper.showToastShort(circlePublish.getMessage() + "");
                        }

                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        hideProgressBar();

                        ToastHelper.showToastShort("上传失败");
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera screen reports success with the custom result code 120, not RESULT_OK,
        // under request code 110, as UploadAllActivity reads it.
        if (resultCode == 120 && requestCode == 110) {
            // data is expected to be non-null with a "filePath" extra. An empty value leaves the
            // current selection unchanged.
            Bundle extras = data.getExtras();
            String videoPathNew = extras.getString("filePath", "");
            if (!videoPathNew.equals("")) {
                videoPaths.clear();
                videoPaths.add(videoPathNew);
                // The recorded file is handed to the media scanner before the grid is refreshed.
                FileUtil.MediaScanner(this, new File(videoPathNew));
                ShowVideo();

            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == VIDEO_SELECT_REUSLT) {

            // Only the first picked item is used, matching the one-video limit.
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null && medias.size() > 0) {
                String path = medias.get(0).getPath();
                // 码率超过3000000时先压缩
                if (CheckBit(path, 3000000)) {
                    compressVideo(path);

                } else {
                    videoPaths.clear();
                    videoPaths.add(path);
                    ShowVideo();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 10004, the code used from the grid click, is handled here. Other codes fall through
        // with no action.
        switch (requestCode) {
            case 10004:
                // On success this shows the same chooser, with the same 0.6 screen-width sizing,
                // as the path where permissions were already held.
                if (PermissionCan.getInstance().savePermissionPass(requestCode)) {
                    if (!chooseDialog.isShowing()) {
                        chooseDialog.show();
                        Window window = chooseDialog.getWindow();
                        Display d = getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.width = (int) (d.getWidth() * 0.6);//宽度为屏幕的0.6倍
                        window.setAttributes(lp);
                    }
                }
                return;
        }
    }

    public void showProgressBar() {
        // Created once and reused. The back key can cancel it but an outside touch cannot, and
        // cancelling does not stop a running request.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressBar() {
        // mProgressDialog exists only after showProgressBar, so this must run after it. Every call
        // in this class does.
        mProgressDialog.cancel();
    }


    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }


    /**
     * Static accessor used from anonymous callbacks to read the instance's mode.
     */
    public static String getType(UploadVodActivity activity) {
        return activity.type;
    }

    public static int getClassid(UploadVodActivity activity) {
        return activity.classid;
    }

    /**
     * Entry point the upload button calls to start the two-step upload.
     */
    public static void startUpload(UploadVodActivity activity) {

        activity.startToUpload();
    }

    public static String getTag() {
        return TAG;
    }

    public static ShootOffChooseDialog getChooseDialog(UploadVodActivity activity) {
        return activity.chooseDialog;
    }

    /**
     * Lets the long-press delete and the compression callback redraw the grid.
     */
    public static void refreshVideo(UploadVodActivity activity) {
        activity.ShowVideo();
    }

    public static List getLmDatas(UploadVodActivity activity) {
        return activity.mLmDatas;
    }

    public static ChannelAdapter getMlmAdapter(UploadVodActivity activity) {
        return activity.mlmAdapter;
    }

    /**
     * Sets the category and returns the same value that was passed in.
     */
    public static int setClassid(UploadVodActivity activity, int Newclassid) {
        activity.classid = Newclassid;
        return Newclassid;
    }

    /**
     * Called from the upload callback to run the circle publish step.
     */
    public static void startPublishCircle(UploadVodActivity activity, UploadImgs uploadImgs) {
        activity.startTofinishCircle(uploadImgs);
    }

    public static void startPublishHelp(UploadVodActivity activity, UploadImgs uploadImgs) {
        activity.startTofinishHelp(uploadImgs);
    }

    /**
     * Static wrapper over the private reset of text and video.
     */
    public static void resetInputLayout(UploadVodActivity activity) {
        activity.resetInputLayout();
    }
}
