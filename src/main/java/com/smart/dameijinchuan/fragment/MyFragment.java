/*
 * Builds the app's personal-center screen: views are bound with ButterKnife in onViewCreated, then
 * finishCreateView routes each entry's click to onClick and fills the nickname, avatar, cache size
 * and version from the user held by MyApplication, and onResume repeats that refresh. Most entries
 * open UserLoginActivity when no user is logged in and the feature screen otherwise. Scanning runs
 * a permission check, starts CaptureActivity for a result, and then GetUid fetches a uid through a
 * signed request and hands it to RegistOtherSyster. RegistOtherSyster registers the user with a
 * partner service and opens a web page, and the progress dialog shown by GetUid is hidden on each
 * success, failure and error path of that chain. Cache cleaning asks for storage permission on API
 * 23 and above, then CleanAsyncTask deletes the cache directory off the main thread and refreshes
 * the size label.
 */
package com.smart.dameijinchuan.fragment;

import generated.helper.request.signer.RequestSigner;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.db.PermissionCan;
import com.eltalor.db.ReqPermissionInterFace;
import com.smart.GlideApp;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.OtherSystemBaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.myhelp.MyFollowHelpActivity;
import com.smart.core.myhelp.MyHelpActivity;
import com.smart.core.myhelp.MyUploadHelpActivity;
import com.smart.core.share.ShareTools;
import com.smart.core.sign.UserSignActivity;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.FileUtil;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.core.zxing.android.CaptureActivity;
import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.MyBaoliaoActivity;
import com.smart.dameijinchuan.activity.MyCollectActivity;
import com.smart.dameijinchuan.activity.PersionalActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.activity.VolunteerInfoActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle order matters here: onAttach caches the host activity, onCreateView inflates the
 * layout, onViewCreated binds the views and then calls finishCreateView, and onResume refreshes
 * user-dependent views. onDestroyView releases the ButterKnife binding unless isMulti is set.
 */
public class MyFragment extends RxFragment implements View.OnClickListener{

    /**
     * Tapping the avatar opens the login screen or the personal page, depending on whether a user
     * is logged in. When a user exists, Glide loads the avatar cropped to a circle.
     */
    @BindView(R.id.my_user_head_image)  public ImageView headImage;
    @BindView(R.id.my_user_name) public TextView nickName;

    /**
     * The collect, comment, zan and history text views each get a half-size top icon from
     * SetMargin. They open MyCollectActivity on tab index 0, 1, 2 and 3 respectively.
     */
    @BindView(R.id.my_collect) public TextView my_collect;
    @BindView(R.id.my_clean_cache) public View my_clean_cache;
    /**
     * The label is rewritten in finishCreateView, in onResume and again after CleanAsyncTask
     * finishes, so it tracks the current size reported by FileUtil.
     */
    @BindView(R.id.my_cache_size) public TextView my_cache_size;
    @BindView(R.id.my_update) public View my_update;
    @BindView(R.id.my_version) public TextView my_version;

    @BindView(R.id.my_sign) public View my_sign;
    @BindView(R.id.my_credit) public View my_credit;
    @BindView(R.id.my_sao) public View my_sao;
    @BindView(R.id.my_shake) public View my_shake;

    /**
     * The volunteer and service entries are visible only when the current user's group id is 2.
     * They are toggled in both finishCreateView and onResume.
     */
    @BindView(R.id.my_volunteer) public View my_volunteer;
    @BindView(R.id.my_uploadhelp) public View my_uploadhelp;
    @BindView(R.id.my_followhelp) public View my_followhelp;
    @BindView(R.id.my_help) public View my_help;
    @BindView(R.id.my_baoliao) public View my_baoliao;
    @BindView(R.id.my_report) public View my_report;


    @BindView(R.id.my_point) public View my_point;
    @BindView(R.id.my_comment) public TextView my_comment;
    @BindView(R.id.my_zan) public TextView my_zan;
    @BindView(R.id.my_history) public TextView my_history;

    @BindView(R.id.my_join) public View my_join;
    @BindView(R.id.my_service) public View my_service;
    @BindView(R.id.my_apply) public View my_apply;

    @BindView(R.id.my_consult) public LinearLayout my_consult;
    @BindView(R.id.my_share) public View my_share;
    @BindView(R.id.my_put) public LinearLayout my_put;
    @BindView(R.id.my_secret) public View my_secret;


    /**
     * Holds a fixed-size list backed by the string array resource; its entries are copied into the
     * growable mListStrtitle.
     */
    private List<String> mListtitle;
    /**
     * This list is only ever appended to, once per finishCreateView call. Each time the view is
     * created again, the array's titles are added again after the earlier ones.
     */
    private List<String> mListStrtitle=new ArrayList<>();

    /**
     * Created in finishCreateView with the fragment's context and used only by the share entry's
     * own click listener.
     */
    private ShareTools myshare;
    /**
     * Set in onViewCreated and released in onDestroyView. It is null before the first view is
     * created.
     */
    private Unbinder bind;
    /**
     * Cached host activity, set in onAttach and onCreateView and cleared in onDetach.
     * getApplicationContext reads it first.
     */
    private FragmentActivity activity;
    /**
     * When true, onDestroyView skips unbinding the views. It is changed only through setMulti.
     */
    private boolean isMulti = false;
    private View parentView;

    /**
     * Created on the first showProgressBar call and reused afterwards, so hideProgressBar depends
     * on showProgressBar having run at least once.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Passed as the request code when the scanner is started. onActivityResult compares it with
     * the result code returned by the scanner.
     */
    public static final int REQUEST_CODE_CAPTURE = 111;

    /**
     * Reassigned to the attached activity in onAttach. checkUpdateInfo uses it as both the context
     * for PermissionCan and the activity that requests permissions.
     */
    public Activity mActivity=getActivity();

    /**
     * 扫码前的权限检查
     */
    private boolean CheckPermission() {

        // On API 23 and above the check is delegated to PermissionChecker; below that, ifGranted
        // stays true and no check is made. When it returns false, onClick stops before launching
        // the scanner, after a toast has been shown.
        PermissionChecker permissionChecker = new PermissionChecker(getActivity());
        boolean ifGranted = true;
        if (Build.VERSION.SDK_INT >= 23 && !permissionChecker.checkPermission()) {
            ifGranted = false;
        }

        if (!ifGranted) {
            ToastHelper.showToastShort("部分权限被禁止");
        }
        return ifGranted;
    }

    /**
     * Sends a time-stamped token to the update endpoint and continues only when the reply has
     * status 1, non-null data and a server version code above the installed one. For example,
     * installed 12 and server 13 proceeds, while 13 against 13 stops. PermissionCan then either
     * calls isPermissionsAble, which runs triggerUpdate and so startToUpdate, or asks for
     * permissions through the activity.
     */
    public void checkUpdateInfo()
    {
        String currentTime=DateUtil.getTempDate();
        HashMap<String, Object> mParams = new HashMap<>();
        // The token is the MD5 of the timestamp followed by the app's api token, so it changes
        // with every timestamp. The same timestamp is sent as time so the server can recompute it.
        String apitoken= StringUtil.md5(currentTime+ MyApplication.getInstance().getApitoken());
        mParams.put("apitoken",apitoken);
        mParams.put("time",currentTime);

          // With RxJava, the position of subscribeOn in the chain does not matter: the request
          // still runs on the io scheduler and the consumers run on the main thread.
          RetrofitHelper.getImgAPI().getReslut(mParams).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // In RxJava 2, an exception thrown inside this consumer, including a
                        // failed cast, is passed to the error consumer below, which ignores it.
                        AppUpdateReslut appUpdateReslt = (AppUpdateReslut) o;
                        if(null != appUpdateReslt && null != appUpdateReslt.getData()&&appUpdateReslt.getStatus() == 1){
                            int currentVersion = MyApplication.getInstance().getVersionCode();
                            int serverVersion = appUpdateReslt.getData().getVersioncode();
                            if(currentVersion<serverVersion){
                                PermissionCan.getInstance().setmContext(mActivity).setReqParam(new ReqPermissionInterFace() {
                                    @Override
                                    public void isPermissionsAble() {
                                        triggerUpdate(MyFragment.this);
                                    }

                                    @Override
                                    public void requestPermissions(String[] permsmissions, int requestCode) {
                                        // Activity.requestPermissions exists only from API 23. On
                                        // older versions nothing is requested here.
                                        if(Build.VERSION.SDK_INT >= 23) {
                                            mActivity.requestPermissions(permsmissions, requestCode);
                                        }
                                    }
                                }).requestPermissionPass(10000);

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

    public void finishCreateView(Bundle state) {
        myshare=new ShareTools(getContext());
        mListtitle= Arrays.asList(getActivity().getResources().getStringArray(R.array.my_strs2));

        for(int i=0;i<mListtitle.size();i++)
        {
            mListStrtitle.add(mListtitle.get(i));
        }

        // Every entry except my_share is routed through onClick. my_share gets its own listener
        // further down.
        headImage.setOnClickListener(this);
        my_collect.setOnClickListener(this);
        my_clean_cache.setOnClickListener(this);
        my_update.setOnClickListener(this);
        my_sao.setOnClickListener(this);
        my_shake.setOnClickListener(this);
        my_credit.setOnClickListener(this);
        my_sign.setOnClickListener(this);
        my_volunteer.setOnClickListener(this);
        my_uploadhelp.setOnClickListener(this);
        my_followhelp.setOnClickListener(this);
        my_help.setOnClickListener(this);
        my_baoliao.setOnClickListener(this);
        my_report.setOnClickListener(this);
        my_point.setOnClickListener(this);
        my_comment.setOnClickListener(this);
        my_zan.setOnClickListener(this);
        my_history.setOnClickListener(this);
        my_join.setOnClickListener(this);
        my_service.setOnClickListener(this);
        my_apply.setOnClickListener(this);
        my_consult.setOnClickListener(this);
        my_put.setOnClickListener(this);
        my_secret.setOnClickListener(this);

        // The initial 2 is always overwritten. A logged-out user counts as group 0, so the service
        // and volunteer entries are hidden until a user in group 2 is present.
        int groupid=2;
        if(MyApplication.getInstance().getCurrentUser()==null)
        {
            groupid=0;
        }else {
            groupid=MyApplication.getInstance().getCurrentUser().getGroupid();
        }

        if(groupid==2)
        {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        }else{
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }

        if(MyApplication.getInstance().getCurrentUser()!=null)
        {
            // Shows the nick, falling back to the name when the nick is null or empty. For
            // example, nick "" with name "abc" displays "abc".
            nickName.setText((MyApplication.getInstance().getCurrentUser().getNick()==null||MyApplication.getInstance().getCurrentUser().getNick().length()<=0)?MyApplication.getInstance().getCurrentUser().getName():MyApplication.getInstance().getCurrentUser().getNick());

            // Glide shows the placeholder icon while loading, caches both source and transformed
            // images on disk, and draws the avatar as a circle without a fade animation.
            GlideApp.with(this.getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this.getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);
        }else {
            nickName.setText("请登录");
        }

        // onResume later overwrites both labels with slightly different wording and spacing.
        my_cache_size.setText("缓存大小" + "(" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本信息"+" ("+ MyApplication.getInstance().getVersionName()+")");

        my_share.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the share dialog with the app name as title and text, plus a fixed
                // download page link.
                myshare.showShareDialog(getString(R.string.app_name),"http://www.county-media.example/Show/downloadapp","",getString(R.string.app_name),null,-1);
            }});

        SetMargin(my_collect,R.mipmap.my_collect);
        SetMargin(my_comment,R.mipmap.my_comment);
        SetMargin(my_zan,R.mipmap.my_zan);
        SetMargin(my_history,R.mipmap.my_history);

    }

    /**
     * Despite its name, this sets no margin. It scales the drawable to half its intrinsic size and
     * sets it as the text view's top compound drawable. setCompoundDrawables needs bounds already
     * set, which is why setBounds comes first. For example, a 75x75 icon is truncated by the int
     * cast to 37x37.
     */
    private void SetMargin(TextView view,int id)
    {   Drawable topicon = this.getResources().getDrawable(id);
        topicon.setBounds( 0,  0, (int)(topicon.getIntrinsicWidth() *0.5), (int) (topicon.getIntrinsicHeight()*0.5));
        view.setCompoundDrawables( null,topicon, null, null);
    }

    /**
     * Prefers the cached activity and falls back to getActivity. It returns null when the fragment
     * has no host.
     */
    public Context getApplicationContext() {
        FragmentActivity localFragmentActivity = this.activity;
        if(localFragmentActivity == null) {
            localFragmentActivity = this.getActivity();
            return localFragmentActivity == null?null:localFragmentActivity.getApplicationContext();
        } else {
            return localFragmentActivity.getApplicationContext();
        }
    }

    public int getLayoutResId() {
        return R.layout.fragment_my_layout;
    }

    /**
     * Uses the framework ActionBar of the host activity, not a support action bar, so the result
     * can be null.
     */
    public ActionBar getSupportActionBar() {
        return this.getSupportActivity().getActionBar();
    }

    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    /**
     * Called only from the scan chain, after GetUid has called showProgressBar, so the dialog
     * already exists there.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * The scan chain continues when the result code, not the request code, equals
     * REQUEST_CODE_CAPTURE (111). Any other result code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQUEST_CODE_CAPTURE) GetUid();
    }

    /**
     * The cast requires the host to be a FragmentActivity; any other Activity throws
     * ClassCastException here.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity)activity;
        this.mActivity = activity;
    }

    /**
     * Dispatches on the clicked view's id. Most branches check the current user and open
     * UserLoginActivity when it is null.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.my_user_head_image:
                 startToLogin();
                break;
            case R.id.my_clean_cache:
                startToCleanCache();
                break;
            case R.id.my_collect:
                startToCollect(0);
                break;
            case R.id.my_update:
                startToUpdate();
                break;
            case R.id.my_sign:
                  startToSign();
                break;
            case R.id.my_sao:
                // A failed permission check returns before the scanner starts, so no activity
                // result will arrive.
                if (!CheckPermission())
                    return;
                startToSaomiao();
                break;
            case R.id.my_shake:
                ToastHelper.showToastShort("敬请期待");
                break;
            case R.id.my_uploadhelp:
               startToUploadHelp();
                break;
            // The history, zan, comment and collect entries share startToCollect. They differ only
            // in the tab index 3, 2, 1 and 0 that it forwards.
            case R.id.my_history:
                startToCollect(3);
                break;
            case R.id.my_zan:
                startToCollect(2);
                break;
            case R.id.my_comment:
                startToCollect(1);
                break;
            case R.id.my_credit:
                startToMyCredit();
                break;
            case R.id.my_help:
                startToHelp();
                break;
            case R.id.my_followhelp:
                startToFollowHelp();
                break;
            case R.id.my_baoliao:
                startToBaoliao();
                break;
            case R.id.my_apply:
                // The apply, join and service entries open XWM pages. Each is identified by a
                // fragment name and a title passed to XWMNewsUtil.
                if(MyApplication.getInstance().getCurrentUser() == null){
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent1);
                }else{
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyApplyFragment", "我的请求", 1);
                }
                break;
            case  R.id.my_join:
                if(MyApplication.getInstance().getCurrentUser() == null){
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent1);
                }else{
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyJoinFragment", "我的活动", 1);
                }
                break;
            case  R.id.my_service:
                if(MyApplication.getInstance().getCurrentUser() == null){
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent1);
                }else{
                    XWMNewsUtil.GoXWMTypeActivity(this.getContext(), 0, "XWMMyServiceFragment", "我的服务", 1);
                }
                break;
            case R.id.my_point:
                if(MyApplication.getInstance().getCurrentUser() == null){
                    Intent intent1 = new Intent();
                    intent1.setClass(getContext(), UserLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            // Opens TypeinforActivity hosting ReportFragment. The title, an int flag of 1 and the
            // fragment name are passed as extras.
            case R.id.my_report:
                intent = new Intent();
                if(MyApplication.getInstance().getCurrentUser() == null){
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getContext(), TypeinforActivity.class);
                    intent.putExtra("send_title", "举报");
                    intent.putExtra("send_int", 1);
                    intent.putExtra("send_fragmenttype", "ReportFragment");
                    this.startActivity(intent);

                }
                break;
            // No login check is made here. The entry is visible only for group 2, which
            // finishCreateView and onResume derive only from a logged-in user.
            case R.id.my_volunteer:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), VolunteerInfoActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.my_consult:
                startConsult();
                break;
            case R.id.my_put:
                startToApp();
                break;
            // Available without login. Opens TypeinforActivity hosting AboutFragment with the
            // privacy-guide title.
            case R.id.my_secret:
                intent = new Intent();
                intent.setClass(getContext(), TypeinforActivity.class);
                intent.putExtra("send_title", "隐私保护指引");
                intent.putExtra("send_int", 1);
                intent.putExtra("send_fragmenttype", "AboutFragment");
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The index goes out as send_int only when a user is logged in. Otherwise the same intent is
     * pointed at UserLoginActivity without extras.
     */
    private void startToCollect(int index){
        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), MyCollectActivity.class);
            intent.putExtra("send_int", index);
        }
        this.startActivity(intent);
    }


    /**
     * Same login-gate pattern as startToCollect: one intent whose target class depends on whether
     * a current user exists.
     */
    private void startToUploadHelp()
    {
        Intent intent1 = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent1.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent1.setClass(getActivity(), MyUploadHelpActivity.class);
        }
        this.startActivity(intent1);
    }

    private void startToMyCredit()
    {
        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), CreditActivity.class);
        }
        this.startActivity(intent);
    }

    /**
     * Opens the consult screen without any login check, starting it from the fragment's context.
     */
    private void startConsult()
    {
        Intent intent = new Intent();
        intent.setClass(getContext(), ConsultActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Wraps a fixed web page address in a WapOpinion and passes it to ShowWapActivity under
     * send_object, the same way RegistOtherSyster opens its vote page.
     */
    private void startToShake()
    {
        WapOpinion opinion = new WapOpinion(false,false,"http://api.county-media.example:8201/v1_1//wap/shake.php","http://api.county-media.example:8201/v1_1//wap/shake.php","","摇摇乐",-1);
        Intent intent = new Intent();
        intent.setClass(getContext(), ShowWapActivity.class);
        intent.putExtra("send_object", opinion);
        this.startActivity(intent);
    }

    private void startToFollowHelp(){

        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), MyFollowHelpActivity.class);
        }
        this.startActivity(intent);

    }

    private void startToBaoliao(){

        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), MyBaoliaoActivity.class);
        }
        this.startActivity(intent);
    }

    /**
     * Unlike the report and privacy entries, no send_int extra is added; only the fragment name
     * and title are passed.
     */
    private void startToApp(){
        Intent intent = new Intent(getActivity(), TypeinforActivity.class);
        intent.putExtra("send_fragmenttype", "AppInfoFragment");
        intent.putExtra("send_title", "App推广");
        this.startActivity(intent);
    }

    /**
     * The help list opens for logged-out users too; only the upload and follow variants are gated.
     */
    private void startToHelp(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyHelpActivity.class);
        this.startActivity(intent);
    }

    private void startToSign(){
        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), UserSignActivity.class);
        }
        this.startActivity(intent);
    }


    private void startToLogin(){
        Intent intent = new Intent();
        if(MyApplication.getInstance().getCurrentUser() == null){
            intent.setClass(getActivity(), UserLoginActivity.class);
        }else{
            intent.setClass(getActivity(), PersionalActivity.class);
        }
        this.startActivity(intent);
    }

    /**
     * The scanner beeps and vibrates on a successful read. It is started for a result so the
     * outcome returns to onActivityResult.
     */
    private void startToSaomiao(){
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setPlayBeep(true);
        config.setShake(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    /**
     * UpdateHelper performs its own check. Here only chosen == 0 is handled, with an up-to-date
     * toast, and any other value is left to the helper.
     */
    private void startToUpdate()
    {
          UpdateHelper updateHelper=new UpdateHelper(this.getActivity(),new UpdateHelper.ChooseListener(){

            @Override
            public void ChooseCallBack(int chosen) {
                if(chosen==0)
                {
                   ToastHelper.showToastShort("当前是最新版本");
                }
            }

        });

          updateHelper.checkUpdateInfo();
    }


    /**
     * Stops early only when FileUtil reports exactly "0M". Any other formatted size proceeds to
     * cleaning.
     */
    private void startToCleanCache(){
        String cacheSize = ""+FileUtil.getCacheSize();
        if("0M".equals(cacheSize)){
            ToastHelper.showToastShort("没有缓存可以清理");
            return;
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // A stat of 0 equals PackageManager.PERMISSION_GRANTED. Any other value triggers a
            // request with code 123, whose answer arrives in onRequestPermissionsResult.
            int stat = getApplicationContext().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if(stat != 0){
                requestPermissions(new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE"},123);
            }else{
                new CleanAsyncTask().execute(new String[0]);
            }
        } else {
            // Below API 23, storage permission is granted at install, so cleaning starts directly.
            new CleanAsyncTask().execute(new String[0]);
        }

    }

    /**
     * Inflates without attaching to the container, because the fragment manager adds the view
     * itself. View binding waits for onViewCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        parentView = inflater.inflate(getLayoutResId(), container, false);
        activity = getSupportActivity();
        return parentView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        if(!this.isMulti) {
            this.bind.unbind();
        }

    }

    /**
     * Clearing the cached activity makes getApplicationContext fall back to getActivity, which
     * returns null once the fragment is detached.
     */
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Only request code 123, from startToCleanCache, is handled. Requests made through the
     * activity in checkUpdateInfo are delivered to the activity, not here.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode){
            case 123:
                if(permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")){
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                         new CleanAsyncTask().execute(new String[0]);
                         // Leaving the switch here skips the toast below, which is shown for any
                         // other permission or a denied result.
                         break;
                    }
                }
                ToastHelper.showToastShort("需要授予存储权限");
                break;
        }
    }

    /**
     * Repeats the group, label and profile refresh so that a login or logout done in another
     * screen shows when this one returns.
     */
    public void onResume() {
        super.onResume();
        int groupid=2;
        if(MyApplication.getInstance().getCurrentUser()==null)
        {
            groupid=0;
        }else {
            groupid=MyApplication.getInstance().getCurrentUser().getGroupid();
        }

        if(groupid==2)
        {
            my_service.setVisibility(View.VISIBLE);
            my_volunteer.setVisibility(View.VISIBLE);
        }else{
            my_service.setVisibility(View.GONE);
            my_volunteer.setVisibility(View.GONE);
        }

        my_cache_size.setText("缓存大小 (" + FileUtil.getCacheSize() + ")");
        my_version.setText("版本号 (" + MyApplication.getInstance().getVersionName() + ")");

        if(MyApplication.getInstance().getCurrentUser() != null) {
            nickName.setText((MyApplication.getInstance().getCurrentUser().getNick() == null || MyApplication.getInstance().getCurrentUser().getNick().length() <= 0) ? MyApplication.getInstance().getCurrentUser().getName() : MyApplication.getInstance().getCurrentUser().getNick());

            GlideApp.with(this.getContext())
                    .load(MyApplication.getInstance().getCurrentUser().getUserface())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(this.getApplicationContext()))
                    .dontAnimate()
                    .into(headImage);
        }else{
            // Clearing the Glide target drops any avatar from a previous user. The default icon is
            // then set as a background, since the image itself is now empty.
            GlideApp.with(this.getContext()).clear(headImage);
            headImage.setBackgroundResource(R.mipmap.default_myicon);
            nickName.setText("请登录");
        }
    }

    /**
     * Binding must come before finishCreateView, which reads the bound views.
     */
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        this.bind = ButterKnife.bind(this, view);
        this.finishCreateView(state);
    }

    public void setMulti(boolean multi) {
        this.isMulti = multi;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.getUserVisibleHint();
    }

    /**
     * The dialog can be dismissed with Back but not by touching outside it. Later calls reuse the
     * same dialog.
     */
    public void showProgressBar() {
        if(this.mProgressDialog == null) {
            this.mProgressDialog = new ProgressDialog(this.getContext());
            this.mProgressDialog.setMessage("正在加载，请稍后...");
            this.mProgressDialog.setCanceledOnTouchOutside(false);
            this.mProgressDialog.setCancelable(true);
        }

        this.mProgressDialog.show();
    }


    /**
     * Raw AsyncTask whose private constructor limits creation to MyFragment. As an inner class it
     * updates my_cache_size after the work finishes.
     */
    public class CleanAsyncTask extends AsyncTask {

        private CleanAsyncTask() {
        }

        /**
         * Runs on a worker thread; the empty String array passed to execute is not read.
         */
        @Override
        public Object doInBackground(Object[] params) {
            return deleteCacheFiles();
        }

        /**
         * Deletes the whole directory at SmartContent.APP_CACHE_PATH. The returned empty string
         * serves only as the task result.
         */
        public String deleteCacheFiles() {

            FileUtil.deleteFile(SmartContent.APP_CACHE_PATH);

            return "";
        }


        /**
         * Runs on the main thread, so it can show the toast and re-read the cache size for the
         * label.
         */
        @Override
        public void onPostExecute(Object o) {
            String result = (String) o;
            ToastHelper.showToastShort("清理完成");
            my_cache_size.setText("缓存大小" + "(" + FileUtil.getCacheSize() + ")");
            super.onPostExecute(result);
        }
    }

    /**
     * 触发版本更新
     */
    public static void triggerUpdate(MyFragment ma){
        // Static entry used by the PermissionCan callback in checkUpdateInfo, which passes
        // MyFragment.this.
        ma.startToUpdate();
    }

    /**
     * Requires a logged-in user and shows the progress dialog before the request. The request is
     * bound to the fragment lifecycle with bindToLifecycle, so it is disposed when the fragment
     * goes away.
     */
    private void GetUid()
    {
        if(MyApplication.getInstance().getCurrentUser() == null){
            ToastHelper.showToastShort("请先登录");
            return;
        }

        showProgressBar();

        String currentTime=DateUtil.getTempDate();
        HashMap<String, Object> mParams = new HashMap<>();
        // The value returned by RequestSigner from the timestamp and the two key names is sent
        // under sid.
        String sign= RequestSigner.signParams(RequestSigner.newBuilder(currentTime),mParams, "apitoken",  "time",currentTime);
        mParams.put("sid", sign);
        RetrofitHelper.LoginAPI().get_userid(mParams).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                UserUid uid=(UserUid)o;
                // Status 1 with data stores the uid on the current user and passes it to
                // RegistOtherSyster, which hides the dialog itself. Otherwise the server message
                // is shown; a null message prints as "null".
                if(uid.getStatus()==1&&uid.getData()!=null) {
                    MyApplication.getInstance().getCurrentUser().setUid(uid.getData().getUid());
                    MyFragment.this.RegistOtherSyster(uid.getData().getUid());
                }else{
                    ToastHelper.showToastShort(""+uid.getMessage());
                    MyFragment.this.hideProgressBar();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyFragment.this.hideProgressBar();
                ToastHelper.showToastShort("获取uid失败,请重新扫码");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

    /**
     * Sends the uid as a string and a username, which is the name unless it is null or empty, in
     * which case the nick is used. A reply code of 0 opens the partner's vote page in
     * ShowWapActivity; any other code only shows the message.
     */
    private void RegistOtherSyster(int uid)
    {
        HashMap mParams = new HashMap<>();
        mParams.put("id",""+uid);
        String name= MyApplication.getInstance().getCurrentUser().getName()!=null&&!MyApplication.getInstance().getCurrentUser().getName().equals("")?MyApplication.getInstance().getCurrentUser().getName():MyApplication.getInstance().getCurrentUser().getNick();
        mParams.put("username",name);
        RetrofitHelper.getSignAPI("https://www.vote-partner.example/").RegisterAppUser(mParams).compose(this.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                OtherSystemBaseInfo info=(OtherSystemBaseInfo)o;
                if(info.getCode()==0) {
                    ToastHelper.showToastShort(""+info.getMessage());
                    // The page address embeds the uid that GetUid has just stored on the current
                    // user.
                    WapOpinion opinion = new WapOpinion(false,false,"https://www.vote-partner.example/ProjectVote/DoVote?uid="+MyApplication.getInstance().getCurrentUser().getUid(),"https://www.vote-partner.example/ProjectVote/DoVote","","",-1);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ShowWapActivity.class);
                    intent.putExtra("send_object", opinion);
                    getContext().startActivity(intent);
                }else{
                    ToastHelper.showToastShort(""+info.getMessage());
                }
                // Reached after both the success and the failure branch, so the dialog closes on
                // every reply. The error consumer below closes it as well.
                MyFragment.this.hideProgressBar();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyFragment.this.hideProgressBar();
                ToastHelper.showToastShort("用户注册失败,请重新扫码");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        });
    }

}
