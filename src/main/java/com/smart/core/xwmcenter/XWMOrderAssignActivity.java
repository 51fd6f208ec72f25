/*
 * Shows the detail of one item, whose id and a mode flag arrive as intent extras, and lets the
 * user hand it on to an organisation or to a volunteer. initViews reads the extras, wires the
 * buttons and calls loadData. loadData sends a signed detail request and, depending on the mode, a
 * request for organisations or for volunteers. The detail response is stored in mOrderDetail, and
 * finishLoadData copies it into the views and prepares voice playback. In mode 0 the button opens
 * OrgSingleActivity for a result that drives StartSignUp; in any other mode a picker and a confirm
 * dialog drive StartSignUpVol, and both finish the activity when the server answers with status 1.
 */
package com.smart.core.xwmcenter;

import request.token.sign.helper.RequestSigner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMOrderAssignActivity extends RxBaseActivity {
    /**
     * Id of the item shown, from the send_int extra. It is sent as id in the detail request and as
     * helpid in both assignment requests, and stays 0 when the extra is absent.
     */
    private int id = 0;
    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.order_taking_title)
    public TextView orderTakingTitle;
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;
    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.order_taking_type)
    public TextView orderTakingType;
    @BindView(R.id.order_taking_address)
    public TextView orderTakingAddress;
    @BindView(R.id.order_taking_name)
    public TextView orderTakingName;
    @BindView(R.id.order_taking_phone)
    public TextView orderTakingPhone;
    @BindView(R.id.volunteer_signup)
    public Button volunteerSignup;


    private XWMOrderDetail.OrderDetail mOrderDetail;
    private MediaPlayer mediaPlayer;
    private boolean isPlay = false;//是否正在播放录音状态
    /**
     * Set only by the prepared callback in initRecord; until then clicks on the voice line return
     * early, so this handler never starts a player that is not prepared.
     */
    private boolean isPrepared = false;
    private AnimationDrawable animationDrawable;

    /**
     * Filled only when status is 0 and the org list call returns status 1; otherwise it keeps its
     * previous content, so an empty list means no successful load yet.
     */
    private List<OrgDataList.OrgData> orgtypes=new ArrayList<>();
    /**
     * Filled only when status is not 0. Its order matches the names shown in the picker, which
     * lets a picked position index straight back into it.
     */
    private List<XWMVolunterName.XWMVolunter> volunteerlist=new ArrayList<>();
    /**
     * Mode flag from the send_int_string extra: 0 selects the organisation path and any other
     * value the volunteer path, both when loading and when the button is pressed.
     */
    private int status=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmorder_assign;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; a missing key falls back to 0.
        id = getIntent().getExtras().getInt("send_int", 0);
        status = getIntent().getExtras().getInt("send_int_string", 0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases the player before finishing, so playback stops at once rather than only
                // in onDestroy.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                finish();
            }
        });
        titleview.setText("详情");
        // The responses are delivered on the main thread after initViews returns, so
        // finishLoadData cannot run before the drawable and the listeners below are set.
        loadData();

        // The singer layout's background must be an AnimationDrawable, or this cast fails. The
        // click and completion handlers start this same drawable, stop it and reset it to its
        // first frame.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPrepared) {
                    return;
                }
                //播放录音

                animationDrawable.start();
                // The animation is started before this branch on every click; in the pause branch
                // it is stopped again and set back to frame 0, so it keeps running only while
                // audio plays.
                if (!isPlay) {
                    isPlay = true;
                    mediaPlayer.start();
                } else {
                    isPlay = false;
                    mediaPlayer.pause();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }

            }
        });
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(status==0) {
                   if(orgtypes.size()>0){
                       Intent intent=new Intent();
                       intent.setClass(XWMOrderAssignActivity.this, OrgSingleActivity.class);
                       // The list goes in as a Serializable extra, so the ArrayList and its
                       // elements must be serializable. onActivityResult matches on request code
                       // 114.
                       intent.putExtra("send_object", (Serializable) orgtypes);
                       startActivityForResult(intent,114);
                   }else{
                       ToastHelper.showToastShort("暂未获取到组织列表，请稍后重试");
                       // Retrying also reloads the detail, because loadData always sends the
                       // detail request as well as the list request.
                       loadData();
                   }
                }else{
                   onOptionPickervol();
                }
            }
        });

    }

    @Override
    public void loadData() {
        // Every request in one call shares tempTime, so the detail request and the list request
        // carry the same timestamp.
        HashMap<String,Object> map = new HashMap<>();
        String tempTime = DateUtil.getTempDate();
        // RequestSigner receives the map, the key names apitoken and time, and the timestamp; id
        // and sid are added afterwards.
        RequestSigner.sign(RequestSigner.builderOf(tempTime), map, "apitoken", "time", tempTime);
        map.put("id", id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Work runs on the io scheduler and results come back on the main thread, so the callbacks
        // can touch views. bindToLifecycle ties the subscription to this activity.
        RetrofitHelper.getXWMAPI().getservicedetail(map).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            XWMOrderDetail orderDetail = (XWMOrderDetail) o;
                            // Only a response with status 1 and non-null data replaces
                            // mOrderDetail. Any other reply keeps the previous detail, which is
                            // null on the first load.
                            if (orderDetail.getStatus() == 1 && orderDetail.getData() != null) {
                                mOrderDetail=orderDetail.getData();
                            }
                        }
                        finishLoadData();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // finishLoadData runs on failure too, so a detail from an earlier
                        // successful load is shown again; with no detail it does nothing.
                        finishLoadData();
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                    }
                });

        if(status==0) {
            HashMap<String,Object> map1 = new HashMap<>();
            // This request builds apitoken itself: the md5 of the timestamp builder with the
            // application apitoken appended. It is sent with the same time value and no sid.
            map1.put("apitoken", StringUtil.md5(RequestSigner.builderOf(tempTime).append(MyApplication.getInstance().getApitoken())
                    .toString()));
            map1.put("time", tempTime);
            RetrofitHelper.getXWMAPI().getorglistnew(map1).compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                OrgDataList orgTypeList = (OrgDataList) o;
                                if (orgTypeList.getStatus() == 1 && orgTypeList.getData() != null) {
                                    // Clearing before adding replaces the list, so repeated loads
                                    // do not duplicate entries.
                                    orgtypes.clear();
                                    orgtypes.addAll(orgTypeList.getData());
                                }
                            }

                        }

                    }, new Consumer<Throwable>() {

                        // Errors are ignored and orgtypes is left unchanged; if it is still empty,
                        // the button handler reports this and retries.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }, new Action() {

                        @Override
                        public void run() throws Exception {
                        }
                    });

        }else{
            HashMap<String,Object> map1 = new HashMap<>();
            // signAndGetSid is handed map1, the key names and the timestamp, and its return value
            // is stored under sid.
            map1.put("sid", RequestSigner.signAndGetSid(RequestSigner.builderOf(tempTime), map1, "apitoken", "time", tempTime));
            RetrofitHelper.getXWMAPI().getvolunteerlist(map1).compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                XWMVolunterName volunteers = (XWMVolunterName) o;
                                if (volunteers.getStatus() == 1 && volunteers.getData() != null) {
                                    // The list is replaced rather than appended to, as with
                                    // orgtypes.
                                    volunteerlist.clear();
                                    volunteerlist.addAll(volunteers.getData());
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 114:
                // Only result code 112 carries a choice. A back press returns RESULT_CANCELED, so
                // data is not read in that case.
                if (resultCode == 112) {
                    // This local id is the chosen organisation and shadows the field, which still
                    // holds the item id. A value of 0 means no choice, and nothing is sent.
                    int id = data.getIntExtra("send_int", 0);
                    if (id != 0) {
                        StartSignUp(id);
                    }
                }

                break;
        }
    }

    private void StartSignUp(int id) {
        // Without a loaded detail nothing is sent: the user is told and loadData is retried, so a
        // later press can succeed.
        if (mOrderDetail == null) {
            ToastHelper.showToastShort("暂未获取到请求信息，请稍后重试");
            loadData();
            return;
        }
        // The dialog shown here has to be hidden on every outcome, so both the result consumer and
        // the error consumer call hideProgressBar.
        showProgressBar();
        HashMap<String,Object> map = new HashMap<>();
        String tempTime2 = DateUtil.getTempDate();
        RequestSigner.sign(RequestSigner.builderOf(tempTime2), map, "apitoken", "time", tempTime2);
        // this.id is the item; the parameter id is the organisation chosen in OrgSingleActivity.
        map.put("helpid",this.id);
        map.put("orgid",id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().zongzhantofenzhan(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            // Status 1 closes the screen; any other status shows the server
                            // message and keeps the screen open for another try. A null response
                            // only hides the dialog.
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("分配成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("分配失败，请稍后重试");
                        hideProgressBar();
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Volunteer counterpart of StartSignUp: same guard and signed map, with vid in place of orgid
     * and the fenzhantozyz call. It shows no progress dialog.
     */
    private void StartSignUpVol(int id) {
        if (mOrderDetail == null) {
            ToastHelper.showToastShort("暂未获取到请求信息，请稍后重试");
            loadData();
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        String tempTime2 = DateUtil.getTempDate();
        RequestSigner.sign(RequestSigner.builderOf(tempTime2), map, "apitoken", "time", tempTime2);
        map.put("helpid",this.id);
        map.put("vid",id);
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().fenzhantozyz(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("分配成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("分配失败，请稍后重试");
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        // Releases and clears the player so it is not held past the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void finishLoadData() {
        // Runs after every detail response or failure. With no detail yet, the views are left
        // untouched.
        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());
            orderTakingType.setText(mOrderDetail.getType());
            orderTakingAddress.setText(mOrderDetail.getAddress());
            orderTakingName.setText(mOrderDetail.getName());
            orderTakingPhone.setText(mOrderDetail.getPhone());

            // The record row appears only when a voice file is set, and initRecord creates a new
            // player each time this branch runs.
            if(!TextUtils.isEmpty(mOrderDetail.getVoicefile())){
                llRecord.setVisibility(View.VISIBLE);
                initRecord();
            }else{
                llRecord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * prepareAsync() returns at once; once the source is ready the duration is shown in whole
     * seconds: 7450 ms shows 7''. If setDataSource throws IOException, the duration text is left
     * unchanged and the listeners are still attached.
     */
    private void initRecord(){
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                ieaTvVoicetime1.setText(mp.getDuration() / 1000 + "''");
            }
        });
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // An error clears only isPlay. Returning false makes MediaPlayer also call the
                // completion listener, which resets the animation.
                isPlay = false;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion resets the toggle, so the next click calls start() again and playback
                // begins from the start.
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });
    }



    private ProgressDialog mProgressDialog;

    /**
     * Creates the dialog once and reuses it; the back key can dismiss it, but a touch outside
     * cannot.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在处理...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Expects showProgressBar to have run first, because that is the only place mProgressDialog is
     * created.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }



    private void onOptionPickervol() {

        // With volunteers loaded, their names are collected in volunteerlist order, so the picked
        // position maps directly to a volunteer id. With none loaded, the user is told and
        // loadData is retried.
        if(volunteerlist.size()>0) {

            ArrayList<String> list=new ArrayList<>();


            for (int i=0 ; i<volunteerlist.size() ; i++){
                list.add(volunteerlist.get(i).getName());
            }

            XWMDialog1Fragment.newInstance(list, new XWMDialog1Fragment.Select1Listener() {
                @Override
                public void Select(String name,final int position) {
                    new AlertDialog.Builder(XWMOrderAssignActivity.this)
                            .setMessage("确认将任务分配给" + name + "吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the id of the volunteer at the picked position only
                                    // after the user confirms; cancelling sends nothing.
                                    StartSignUpVol(volunteerlist.get(position).getId());
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }).show(getSupportFragmentManager(), "XWMDialog1Fragment");

        }else{
            ToastHelper.showToastShort("暂未获取到站点信息，请稍后重试");
            loadData();
        }
    }
}
