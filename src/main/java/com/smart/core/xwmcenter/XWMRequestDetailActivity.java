/*
 * Shows one service order's details, fetched by an id passed in the launching intent, and lets the
 * viewer act on it. initViews reads the intent extras and wires the listeners. It then calls
 * loadData, whose response fills mOrderDetail; finishLoadData renders that detail, the attached
 * voice clip, the finish photos and the ratings. One action button's label and visibility depend
 * on the order status, the intent's type and the current user's group id. Its click goes through
 * signup to one of three dialogs. Each dialog posts a rating, or uploads photos and then marks the
 * service finished. mOrderDetail, imgs and the media player fields are shared across these steps.
 */
package com.smart.core.xwmcenter;

import shared.support.util.helper.RequestSigner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.photo.boxing.model.entity.BaseMedia;
import com.smart.photo.boxing.model.entity.impl.ImageMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class XWMRequestDetailActivity extends RxBaseActivity {

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.ll_person)
    public LinearLayout llperson;
    @BindView(R.id.ll_record)
    public LinearLayout llRecord;
    @BindView(R.id.iea_iv_voiceLine)
    public ImageView ieaIvVoiceLine;
    @BindView(R.id.iea_tv_voicetime1)
    public TextView ieaTvVoicetime1;
    @BindView(R.id.order_taking_title)
    public TextView orderTakingTitle;
    @BindView(R.id.order_taking_address)
    public TextView orderTakingAddress;
    @BindView(R.id.request_detail_type)
    public TextView requestDetailType;
    @BindView(R.id.request_detail_name)
    public TextView requestDetailName;
    @BindView(R.id.request_detail_phone)
    public TextView requestDetailPhone;
    @BindView(R.id.request_detail_person)
    public TextView requestDetailPerson;
    @BindView(R.id.request_detail_personnum)
    public TextView requestDetailPersonnum;
    @BindView(R.id.request_detail_accepttime)
    public TextView requestDetailAccepttime;
    @BindView(R.id.request_detail_finishtime)
    public TextView requestDetailFinishtime;
    @BindView(R.id.request_detail_state)
    public TextView requestDetailState;
    @BindView(R.id.volunteer_signup)
    public Button volunteerSignup;
    @BindView(R.id.ll_request)
    public LinearLayout ll_request;
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.live_share)
    public ImageView liveShare;
    /**
     * Taken from ieaLlSinger's background in initViews, before any detail can arrive, because
     * initRecord, the completion listener and the tap handler call start, stop and selectDrawable
     * on it.
     */
    private AnimationDrawable animationDrawable;
    private ProgressDialog mProgressDialog;
    /**
     * Replaced on each initRecord call. isPrepared stays false until the current player's
     * onPrepared fires. isPlay flips on each tap and is cleared on completion or error.
     */
    private MediaPlayer mediaPlayer;
    private boolean isPlay = false;
    private boolean isPrepared = false;
    @BindView(R.id.request_detail_evaluate)
    public TextView requestDetailEvaluate;
    @BindView(R.id.ecaluat_time)
    public TextView ecaluat_time;
    @BindView(R.id.finishfile)
    public GridView finishfile;
    @BindView(R.id.finishtext)
    public TextView finishtext;
    @BindView(R.id.ratingbar_result)
    public RatingBar ratingbar_result;
    @BindView(R.id.ratingbar_result_manner)
    public RatingBar ratingbar_result_manner;
    @BindView(R.id.ratingbar_result_satisfied)
    public RatingBar ratingbar_result_satisfied;
    @BindView(R.id.ratingbar_result_specialty)
    public RatingBar ratingbar_result_specialty;
    /**
     * Filled from the intent extras "send_int" and "type", each defaulting to 0. id is sent with
     * the detail request; type decides which label the button gets and which dialog signup opens.
     */
    private int id = 0;
    private int type = 0;
    /**
     * Stays null until a detail response has status 1 and non-null data. While it is null,
     * finishLoadData changes nothing, the navigation icon only shows a toast and signup returns
     * early when type is 1.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;
    private XWMScoreDialogFragment xwmScoreDialogFragment;
    private XWMGridAdapter girdadapter;
    @BindView(R.id.master_ecaluat_time)
    public TextView master_ecaluat_time;
    @BindView(R.id.request_master_evaluate)
    public TextView request_master_evaluate;
    @BindView(R.id.master_ratingbar)
    public RatingBar master_ratingbar;
    @BindView(R.id.master_request)
    public LinearLayout master_request;

    private XWMUploadDialogFragment xwmUploadDialogFragment;
    private XWMMAsterScoreDialogFragment masterDialogFragment;
    /**
     * The grid adapter's methods read this field directly rather than a copy. Refilling it and
     * then calling notifyDataSetChanged is what updates the grid, and the picture viewer also
     * receives this list.
     */
    private List<String> imgs = new ArrayList<>();
    @BindView(R.id.iea_ll_singer)
    public LinearLayout ieaLlSinger;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmrequest_detail;
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Runs when the detail request returns, whether it succeeded or failed, and again after the
     * user rating request returns. Each run redraws every section from the detail currently held.
     */
    @Override
    public void finishLoadData() {
        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());//信息标题
            // For status 1, "完成" shows only when type is nonzero and the user's group id is 2. For
            // status 2, "评价" shows only when type is 0. For status 7, "评价" shows only when type is
            // nonzero and the group id is 4. Status 3 hides the button. Statuses 0 and 6, and any
            // unlisted value, leave the button as it already was.
            switch (mOrderDetail.getStatus()) {
                case 0://总站待分配
                    requestDetailState.setText("总站待分配");
                    break;
                case 1://志愿者处理中
                    requestDetailState.setText("志愿者处理中");
                    if (type != 0 && MyApplication.getInstance().getCurrentUser().getGroupid() == 2) {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("完成");
                    } else {
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
                case 2://用户待评价
                    requestDetailState.setText("用户待评价");
                    if (type != 0) {
                        volunteerSignup.setVisibility(View.GONE);
                    } else {
                        volunteerSignup.setVisibility(View.VISIBLE);
                        volunteerSignup.setText("评价");
                    }
                    break;
                case 3://已完成
                    volunteerSignup.setVisibility(View.GONE);
                    requestDetailState.setText("已完成");
                    break;
                case 6://分站待分配
                    requestDetailState.setText("分站待分配");
                    break;
                case 7://总站待评价
                    requestDetailState.setText("总站待评价");
                    if (type != 0) {
                        if (MyApplication.getInstance().getCurrentUser().getGroupid() == 4) {
                            volunteerSignup.setVisibility(View.VISIBLE);
                            volunteerSignup.setText("评价");
                        } else {
                            volunteerSignup.setVisibility(View.GONE);
                        }
                    } else {
                        volunteerSignup.setVisibility(View.GONE);
                    }
                    break;
            }
            // A non-empty voice URL shows the record row and rebuilds the player. Each redraw of
            // an order that has a voice file therefore releases the old player and prepares a new
            // one.
            if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
                llRecord.setVisibility(View.VISIBLE);
                initRecord();
            } else {
                llRecord.setVisibility(View.GONE);
            }

            requestDetailType.setText(mOrderDetail.getType());//信息标签
            orderTakingAddress.setText(mOrderDetail.getAddress());//信息地址
            requestDetailName.setText(mOrderDetail.getName());
            requestDetailPhone.setText(mOrderDetail.getPhone());
            //如果志愿者不为空显示志愿者信息
            if (!TextUtils.isEmpty(mOrderDetail.getVolunteer())) {
                //志愿者人员姓名
                requestDetailPerson.setText(mOrderDetail.getVolunteer());
                // The phone and accept-time views are written only when their values are
                // non-empty; otherwise they keep whatever text they already had.
                if (!TextUtils.isEmpty(mOrderDetail.getLinkphone())) {
                    requestDetailPersonnum.setText(mOrderDetail.getLinkphone());//信息志愿者电话
                }
                // The 1000L operand makes the product a long. A value of 3,000,000 times 1000
                // gives 3,000,000,000, which is past int's limit of 2,147,483,647 and would wrap
                // if the multiplier were the int 1000.
                if (!TextUtils.isEmpty(DateUtil.getDateThree2(mOrderDetail.getGettime() * 1000L))) {
                    requestDetailAccepttime.setText(DateUtil.getDateThree2(mOrderDetail.getGettime() * 1000L));//志愿者签收时间
                }
                // A finish time of zero is treated as not yet finished and shows the pending text
                // instead of a date.
                if (mOrderDetail.getFinishtime() != 0) {
                    requestDetailFinishtime.setText(DateUtil.getDateThree2(mOrderDetail.getFinishtime() * 1000L));//完成时间
                } else {
                    requestDetailFinishtime.setText("待完成");//完成时间
                }
            } else {
                //志愿者信息布局设置为消失
                llperson.setVisibility(View.GONE);
            }
            //服务完成后上传图片显示
            if (mOrderDetail.getFinishfile() != null && mOrderDetail.getFinishfile().size() > 0) {
                // The list is cleared before refilling so that a repeated redraw does not show
                // each picture twice.
                imgs.clear();
                imgs.addAll(mOrderDetail.getFinishfile());
                girdadapter.notifyDataSetChanged();
                finishfile.setVisibility(View.VISIBLE);
            } else {
                finishfile.setVisibility(View.GONE);
            }
            //完成回馈
            if (mOrderDetail.getFinishtext() != null) {
                finishtext.setText(mOrderDetail.getFinishtext());
                finishtext.setVisibility(View.VISIBLE);
            } else {
                finishtext.setVisibility(View.GONE);
            }
            // The user rating block is hidden only when all four scores are zero. For example,
            // result 0, manner 3, satisfied 0 and specialty 0 shows the block, with three bars at
            // zero stars and one at three.
            if (mOrderDetail.getResult() == 0 && mOrderDetail.getResult_manner() == 0 && mOrderDetail.getResult_satisfied() == 0 && mOrderDetail.getResult_specialty() == 0) {
                ll_request.setVisibility(View.GONE);
            } else {
                ll_request.setVisibility(View.VISIBLE);
                ratingbar_result.setStar(mOrderDetail.getResult());
                ratingbar_result_manner.setStar(mOrderDetail.getResult_manner());
                ratingbar_result_satisfied.setStar(mOrderDetail.getResult_satisfied());
                ratingbar_result_specialty.setStar(mOrderDetail.getResult_specialty());
                if (mOrderDetail.getResultcontent() != null) {
                    // The "" + prefix turns the content into a String for setText, whatever type
                    // the getter returns.
                    requestDetailEvaluate.setText("" + mOrderDetail.getResultcontent());
                }
                ecaluat_time.setText(DateUtil.getDateThree2(mOrderDetail.getResulttime() * 1000L));
            }
            // An adminresult of zero hides the admin rating block. Any other value shows that star
            // count, the admin text if it is not null, and the admin rating time.
            if (mOrderDetail.getAdminresult() == 0) {
                master_request.setVisibility(View.GONE);
            } else {
                master_request.setVisibility(View.VISIBLE);
                master_ratingbar.setStar(mOrderDetail.getAdminresult());
                if (mOrderDetail.getAdminresultcontent() != null) {
                    request_master_evaluate.setText("" + mOrderDetail.getAdminresultcontent());
                }
                master_ecaluat_time.setText(DateUtil.getDateThree2(mOrderDetail.getAdminresulttime() * 1000L));
            }

        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {
        // One timestamp is taken here and passed twice to RequestSigner: once to start the builder
        // and once as the value that goes with the "time" key.
        String tempdate = DateUtil.getTempDate();
        //封装请求参数
        HashMap<String, Object> param = new HashMap<>();
        RequestSigner.addSignParams(RequestSigner.startBuilder(tempdate), param, "apitoken", "time", tempdate);
        param.put("id", id);
        // sid comes from the current user held by the application object.
        param.put("sid", MyApplication.getInstance().getCurrentUser().getSid());

        // The request runs on an io thread and its result is delivered on the main thread. Because
        // that delivery comes after initViews has returned, girdadapter already exists when
        // finishLoadData uses it.
        RetrofitHelper.getXWMAPI()
                .getservicedetail(param)//调用接口
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // Only a response with status 1 and non-null data replaces
                                   // mOrderDetail. Any other response keeps the earlier detail,
                                   // which is null on the first load, and finishLoadData then
                                   // redraws from it.
                                   if (o != null) {
                                       XWMOrderDetail saleNum = (XWMOrderDetail) o;
                                       //成功状态码为1
                                       if (saleNum.getStatus() == 1) {
                                           if (saleNum.getData() != null) {
                                               mOrderDetail = saleNum.getData();
                                           }
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed request shows no message; the screen is simply
                                   // redrawn from the detail already held.
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }

    @Override
    public void initRecyclerView() {
        // A transparent selector stops the grid from highlighting a cell while it is being
        // pressed.
        finishfile.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Three columns fit across the screen; for example, a screen 1080 px wide gives columns
        // 360 px wide.
        finishfile.setColumnWidth(DisplayUtil.getScreenWidth(this) / 3);//设置列表项宽
        girdadapter = new XWMGridAdapter(XWMRequestDetailActivity.this, imgs);
        finishfile.setAdapter(girdadapter);
        finishfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The viewer gets the whole picture list and the index of the tapped cell, so it
                // can open at that picture.
                ScanPictureActivity.startActivity(XWMRequestDetailActivity.this, imgs, position);
            }

        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // If a key is missing from the extras, its value defaults to 0.
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getInt("type", 0);

        // The player is released before finishing so that any playback stops at once; onDestroy
        // also releases it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击时停止播放录音
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                XWMRequestDetailActivity.this.finish();
            }
        });
        // The icon opens BDNaviGuideActivity with the order's longitude and latitude. Before a
        // detail has loaded, it only shows a toast.
        liveShare.setBackground(getResources().getDrawable(R.drawable.icon_daohang));
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XWMRequestDetailActivity.this, BDNaviGuideActivity.class);
                if (mOrderDetail != null) {
                    intent.putExtra("longitude", mOrderDetail.getLongitude());
                    intent.putExtra("latitude", mOrderDetail.getLatitude());
                    XWMRequestDetailActivity.this.startActivity(intent);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }
            }

        });

        liveShare.setVisibility(View.VISIBLE);
        //加载声音动画
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();
        titleview.setText("详情");
        loadData();
        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the player reports it is prepared. They also stay ignored
                // if setDataSource threw, because isPrepared then never becomes true.
                if (!isPrepared) {
                    return;
                }
                // The animation is started on every tap, but the pause branch stops it at once and
                // rewinds it to frame 0. In effect it runs only while audio is playing.
                animationDrawable.start();
                //判断是否在播放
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
        // What the button does depends on type, the order status and the user's group; signup
        // makes that choice.
        volunteerSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        // The grid is set up after loadData has returned, but before its response can be delivered
        // on the main thread.
        initRecyclerView();
    }

    /**
     * Builds a player for the order's voice file and, once it is prepared, shows its length in
     * whole seconds. For example, 12500 ms shows as "12''". If setDataSource throws, the error is
     * only logged and the listeners are still attached.
     */
    private void initRecord() {
        // An earlier player exists when finishLoadData runs again, such as after the user rating
        // request returns. It is released and the animation rewound so that no stale playback
        // state carries over.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            isPlay = false;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        // Reset before building the new player, so that taps are ignored until the new player
        // reports it is prepared.
        isPrepared = false;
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
            // prepareAsync returns at once; isPrepared and the duration text are set later, in the
            // onPrepared callback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isPlay = false;
                // Returning false makes MediaPlayer go on to call the completion listener, which
                // stops and rewinds the animation.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);

            }
        });
    }

    /**
     * Sends the viewer's four scores and text to the evaluate endpoint. If the text is empty, a
     * toast is shown and the dialog stays open with nothing sent.
     */
    private void showScoreDialog() {
        xwmScoreDialogFragment = XWMScoreDialogFragment.
                newInstance(new XWMScoreDialogFragment.SelectListener() {
                    @Override
                    public void Select(String msg, int result, int manner, int satisfied, int specialty) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastHelper.showToastShort("请输入评价");
                            return;
                        }
                        String tempDate = DateUtil.getTempDate();
                        //封装请求参数
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sid", RequestSigner.signParams(RequestSigner.startBuilder(tempDate), map, "apitoken", "time", tempDate));
                        // The id and the scores are sent as decimal strings, because the map holds
                        // only String values.
                        map.put("id", "" + mOrderDetail.getId());
                        map.put("result", "" + result);
                        map.put("result_manner", "" + manner);
                        map.put("result_satisfied", "" + satisfied);
                        map.put("result_specialty", "" + specialty);
                        map.put("msg", msg);
                        RetrofitHelper.getXWMAPI()
                                .evaluate(map)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                               @Override
                                               public void accept(Object o) throws Exception {
                                                   if (o != null) {
                                                       BaseInfo finishremak = (BaseInfo) o;
                                                       // On status 1 the dialog is dismissed and the
                                                       // activity closed. On any other status the server's
                                                       // message is shown and the dialog stays open.
                                                       if (finishremak.getStatus() == 1) {
                                                           ToastHelper.showToastShort("评价成功");
                                                           //隐藏dialog
                                                           xwmScoreDialogFragment.dismiss();
                                                           //关闭当前页面
                                                           XWMRequestDetailActivity.this.finish();
                                                       } else {
                                                           ToastHelper.showToastShort("" + finishremak.getMessage());
                                                       }
                                                   }

                                                   // This runs for every delivered response, even right
                                                   // after finish() above, and redraws the screen from
                                                   // the detail already held.
                                                   finishLoadData();
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   // On failure the dialog stays open, so the viewer
                                                   // can submit again.
                                                   ToastHelper.showToastShort("评价失败，请稍后重试");
                                                   finishLoadData();
                                               }
                                           }, new Action() {
                                               @Override
                                               public void run() throws Exception {

                                               }
                                           }

                                );
                    }
                });
        xwmScoreDialogFragment.show(getSupportFragmentManager(), "XWMScoreDialogFragment");
    }

    /**
     * Sends a single score and text to the zzglyevaluate endpoint. Unlike the user rating, neither
     * of its callbacks redraws the screen afterward.
     */
    private void showMasterScoreDialog() {
        masterDialogFragment = XWMMAsterScoreDialogFragment.
                newInstance(new XWMMAsterScoreDialogFragment.SelectListener() {
                    @Override
                    public void Select(String msg, int score) {
                        if (TextUtils.isEmpty(msg)) {
                            ToastHelper.showToastShort("请输入评价");
                            return;
                        }
                        String tempDate = DateUtil.getTempDate();
                        //封装请求参数
                        HashMap<String, String> map = new HashMap<>();
                        map.put("sid", RequestSigner.signParams(RequestSigner.startBuilder(tempDate), map, "apitoken", "time", tempDate));
                        map.put("id", "" + mOrderDetail.getId());
                        // The single score is sent under the same "result" key that the user
                        // rating uses for its first score.
                        map.put("result", "" + score);
                        map.put("msg", msg);
                        RetrofitHelper.getXWMAPI()
                                .zzglyevaluate(map)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                               @Override
                                               public void accept(Object o) throws Exception {
                                                   if (o != null) {
                                                       BaseInfo finishremak = (BaseInfo) o;
                                                       if (finishremak.getStatus() == 1) {
                                                           ToastHelper.showToastShort("评价成功");
                                                           //隐藏dialog
                                                           masterDialogFragment.dismiss();
                                                           //关闭当前页面
                                                           XWMRequestDetailActivity.this.finish();
                                                       } else {
                                                           ToastHelper.showToastShort("" + finishremak.getMessage());
                                                       }
                                                   }

                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   ToastHelper.showToastShort("评价失败，请稍后重试");
                                               }
                                           }, new Action() {
                                               @Override
                                               public void run() throws Exception {

                                               }
                                           }

                                );
                    }
                });
        masterDialogFragment.show(getSupportFragmentManager(), "masterDialogFragment");
    }

    /**
     * If type is anything other than 1, the button always opens the user rating dialog. If type is
     * 1, the admin dialog opens only for status 7 with group id 4. Every other case opens the
     * photo upload dialog, but nothing opens while the detail is still null.
     */
    private void signup() {
        if (type != 1) {
            showScoreDialog();
        } else {
            if (mOrderDetail == null) {
                return;
            }

            //总站评价
            if (mOrderDetail.getStatus() == 7 && MyApplication.getInstance().getCurrentUser().getGroupid() == 4) {
                showMasterScoreDialog();
            } else {//上传完成信息
                showUploadScoreDialog();
            }
        }
    }

    /**
     * The dialog returns a remark and the chosen media to StartUpload. onActivityResult forwards
     * picker results to this same dialog instance.
     */
    private void showUploadScoreDialog() {
        xwmUploadDialogFragment = XWMUploadDialogFragment.
                newInstance(new XWMUploadDialogFragment.MySelectListener() {
                    @Override
                    public void Select(String finishremak, ArrayList<BaseMedia> selectedMedias) {
                        StartUpload(finishremak, selectedMedias);
                    }
                });
        xwmUploadDialogFragment.show(getSupportFragmentManager(), "xwmUploadDialogFragment");
    }

    /**
     * This is a two-step chain: upload the images, then call finishService with the returned URLs.
     * The progress dialog stays up across both steps and is hidden when either step fails or when
     * the finish response arrives.
     */
    private void StartUpload(final String finishremak, ArrayList<BaseMedia> selectedMedias) {
        showProgressBar();
        // With an empty selection the loop adds no file parts, so the body carries only the time
        // and apitoken fields.
        MultipartBody body = filesToMultipartBody(selectedMedias);
        RetrofitHelper.getUploadAPI()
                .upLoadzone(body)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   UploadImgs loginInfo = (UploadImgs) o;
                                   // On success the progress dialog stays visible, because
                                   // startTofinish hides it only once its own request answers.
                                   if (loginInfo.getStatus() == 1) {
                                       startTofinish(finishremak, loginInfo);//提交完成
                                   } else {
                                       hideProgressBar();
                                       ToastHelper.showToastShort("" + loginInfo.getMessage());
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   ToastHelper.showToastShort("上传失败");
                               }
                           }
                );
    }

    //完成服务
    private void startTofinish(String finishremak, UploadImgs file) {
        // The same timestamp is passed both to start the signing builder and as the value that
        // goes with the "time" key.
        String tempdate = DateUtil.getTempDate();
        //封装请求参数
        HashMap<String, String> param = new HashMap<>();
        param.put("sid", RequestSigner.signParams(RequestSigner.startBuilder(tempdate), param, "apitoken", "time", tempdate));
        param.put("id", "" + mOrderDetail.getId());
        param.put("finishtext", finishremak);
        //图片
        String filename = "";
        // The six returned slots are joined with commas in order. For example, if onefile is "a"
        // and onefile1 is "b", the result is "a,b". If onefile is absent but onefile1 is present,
        // the string starts with ",b".
        if (file != null) {
            if (file.getData().getOnefile() != null) {
                filename = file.getData().getOnefile().getFurl();
            }
            if (file.getData().getOnefile1() != null) {
                filename += "," + file.getData().getOnefile1().getFurl();
            }
            if (file.getData().getOnefile2() != null) {
                filename += "," + file.getData().getOnefile2().getFurl();
            }
            if (file.getData().getOnefile3() != null) {
                filename += "," + file.getData().getOnefile3().getFurl();
            }
            if (file.getData().getOnefile4() != null) {
                filename += "," + file.getData().getOnefile4().getFurl();

            }
            if (file.getData().getOnefile5() != null) {
                filename += "," + file.getData().getOnefile5().getFurl();
            }
        }

        // If the upload result is null, an empty string is sent as the finishfile value.
        param.put("finishfile", filename);

        RetrofitHelper.getXWMAPI()
                .finishService(param)//完成服务
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   // The progress dialog is hidden only when a non-null response
                                   // arrives.
                                   if (o != null) {
                                       hideProgressBar();
                                       BaseInfo finishremak = (BaseInfo) o;
                                       // On status 1 the upload dialog is dismissed and the
                                       // activity closed. On any other status the server's message
                                       // is shown and the dialog stays open.
                                       if (finishremak.getStatus() == 1) {
                                           ToastHelper.showToastShort("任务完成，加油！");
                                           requestDetailState.setText("已完成");
                                           xwmUploadDialogFragment.dismiss();
                                           XWMRequestDetailActivity.this.finish();
                                       } else {
                                           ToastHelper.showToastShort("" + finishremak.getMessage());
                                       }
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastHelper.showToastShort("完成失败，请稍后重试");
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );
    }

    @Override
    protected void onDestroy() {
        // The player is released and its field set to null, so nothing else uses a released player
        // after this point.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图结果转交给上传对话框
        if (resultCode == RESULT_OK && requestCode == 2) {
            // A result is handed on only if the upload dialog has been created. Results with other
            // request codes, or that were not RESULT_OK, go no further than super.
            if (xwmUploadDialogFragment != null) {
                xwmUploadDialogFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The constructor keeps only an inflater and does not store its list argument. getCount,
     * getItem and getView all read the enclosing activity's imgs field.
     */
    public class XWMGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public XWMGridAdapter(Context context, List<String> imgs) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return imgs != null ? imgs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return imgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            XWMViewHolder holder;

            // A layout is inflated only for a new cell, and its holder is stored as the view's
            // tag. Recycled cells get the holder back from the tag, so the image lookup is not
            // repeated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_baoliao_grid,
                        parent, false);
                holder = new XWMViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image_baoliao);
                convertView.setTag(holder);
            } else {
                holder = (XWMViewHolder) convertView.getTag();
            }
            // A null or empty URL shows the default image and makes no request. Otherwise, a Glide
            // load on the application context is passed to RequestSigner.loadPlaceholder, with
            // full disk caching and the same default image.
            if (imgs.get(position) != null && imgs.get(position).length() > 0) {
                RequestSigner.loadPlaceholder(GlideApp.with(getApplicationContext()).load(imgs.get(position)), DiskCacheStrategy.ALL, R.mipmap.defaut500_500).into(holder.image);
            } else {
                holder.image.setImageResource(R.mipmap.defaut500_500);
            }

            return convertView;
        }

        /**
         * Holds the cell's ImageView, so it is looked up only once, when the cell is inflated.
         */
        public class XWMViewHolder {
            public ImageView image;
        }
    }

    /**
     * 构建上传图片的表单
     */
    private MultipartBody filesToMultipartBody(List<BaseMedia> list) {
        // Builds one file part per selected media item, each cast to ImageMedia, and then adds the
        // time and apitoken fields.
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < list.size(); i++) {
            ImageMedia baseMedia = (ImageMedia) list.get(i);
            File file = new File(baseMedia.getPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file);
            // The first file's part is named "onefile". Later files pass their index i to
            // RequestSigner.concatWithIndex to build their part name. startTofinish reads onefile
            // through onefile5 back from the response.
            if (i == 0) {
                builder.addPart(Headers.of("Content-Disposition", RequestSigner.startBuilder("form-data; name=\"onefile\"; filename=\"").append(file.getName()).append("\"").toString()), requestBody);
            } else {
                builder.addPart(Headers.of("Content-Disposition", RequestSigner.concatWithIndex("form-data; name=\"onefile", i, "\"; filename=\"").append(file.getName()).append("\"").toString()), requestBody);
            }
        }
        String tempdate = DateUtil.getTempDate();
        String imei = MyApplication.getInstance().getApitoken();
        // The apitoken field is the md5 of the time string followed by the application's api
        // token. The same time string is also sent in plain form under "time".
        imei = StringUtil.md5(new StringBuilder().append(tempdate).append(imei).toString());
        builder.addFormDataPart("time", tempdate);
        builder.addFormDataPart("apitoken", imei);
        // Setting FORM gives the body the multipart/form-data content type.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 获取文件类型
     */
    private String guessMimeType(String path) {
        // The MIME type is looked up from the file name's extension. A name with no known type,
        // such as one with no extension, falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        // The dialog is created once and reused on later calls. The back key can cancel it, but a
        // touch outside it cannot.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在上传...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }

        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideProgressBar() {
        // Does nothing if the dialog was never created, so failure paths can call it safely before
        // any dialog has been shown.
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
}
