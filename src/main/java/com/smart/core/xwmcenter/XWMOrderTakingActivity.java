/*
 * Shows the details of one service order, plays the optional voice recording attached to it, and
 * lets the user accept the order. initViews reads the order id from the launching intent, wires
 * the back, voice and sign-up taps, and calls loadData. loadData fetches the detail off the main
 * thread and hands it to finishLoadData, which fills the text views and, when a voice file path is
 * present, calls initRecord to build a MediaPlayer. mOrderDetail is shared state: StartSignUp does
 * nothing until it is set, and the voice tap does nothing until isPrepared is true. The player is
 * released on the back tap and in onDestroy.
 */
package com.smart.core.xwmcenter;

import api.request.sign.helper.RequestSigner;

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
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

public class XWMOrderTakingActivity extends RxBaseActivity {
    /**
     * XWMOrderTakingActivity_ViewBinding assigns these fields directly and nulls them in its
     * unbind, so they must stay non-private.
     */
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
    private MediaPlayer mediaPlayer;
    /**
     * Records whether the last voice tap started playback; it flips on each accepted tap and is
     * reset to false on completion, on error, and when initRecord replaces the player.
     */
    private boolean isPlay = false;
    /**
     * True once the current player has finished preparing. Taps are ignored until then.
     */
    private boolean isPrepared = false;
    /**
     * Order id from the intent extra "send_int", defaulting to 0 when the key is absent; it is
     * sent as the "id" parameter of the detail request.
     */
    private int id = 0;

    /**
     * Taken from ieaLlSinger's background in initViews, so the layout must give that view an
     * AnimationDrawable background or the cast throws.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Null until a response arrives with status 1 and non-null data; any other response leaves the
     * previous value in place.
     */
    private XWMOrderDetail.OrderDetail mOrderDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_taking;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        id = getIntent().getExtras().getInt("send_int", 0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nulling the player after release keeps onDestroy from releasing it a second
                // time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
            }
        });
        titleview.setText("详情");
        loadData();
        // loadData's callbacks are delivered later through the main-thread scheduler, so this
        // field is set before initRecord or the completion listener can use it.
        animationDrawable = (AnimationDrawable) ieaLlSinger.getBackground();

        ieaIvVoiceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the player is still preparing, and also when no player exists
                // because the detail has no voice file.
                if (!isPrepared) {
                    return;
                }
                if (!isPlay) {
                } else {

                }
                // The animation starts on every accepted tap, and the pause branch stops it and
                // returns it to frame 0, so it only keeps running while audio plays.
                animationDrawable.start();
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
            public void onClick(View view) {
                StartSignUp();
            }
        });
    }

    @Override
    public void loadData() {
        // The same timestamp is passed to buildToken and to putToken with the "apitoken" and
        // "time" keys.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        RequestSigner.putToken(RequestSigner.buildToken(time), params, "apitoken", "time", time);
        params.put("id", id);
        // getCurrentUser() is dereferenced directly, so a user must be set in MyApplication before
        // this screen loads.
        params.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getXWMAPI().getservicedetail(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object v) throws Exception {
                                   // Any non-null response is cast to XWMOrderDetail.
                                   // finishLoadData runs even when the status is not 1, so the
                                   // last good detail is drawn again.
                                   if (v != null) {
                                       XWMOrderDetail orderDetail = (XWMOrderDetail) v;
                                       if (orderDetail.getStatus() == 1) {
                                           if (orderDetail.getData() != null) {
                                               mOrderDetail = orderDetail.getData();
                                           }
                                       }
                                   }
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mOrderDetail is unchanged, so finishLoadData either redraws
                        // the earlier detail or does nothing when none was loaded.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }


    private void StartSignUp() {
        // Taps do nothing until a detail has loaded, because the order id comes from mOrderDetail
        // rather than from the intent.
        if (mOrderDetail == null) {
            return;
        }

        String time = DateUtil.getTempDate();
        HashMap params = new HashMap<>();
        // Unlike loadData, sid comes from the return value of putTokenAndGetSid, and the id is
        // sent as a string.
        params.put("sid", RequestSigner.putTokenAndGetSid(RequestSigner.buildToken(time), params, "apitoken", "time", time));
        params.put("id", mOrderDetail.getId() + "");
        RetrofitHelper.getXWMAPI().provideservice(params)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object v) throws Exception {
                                   if (v != null) {
                                       // Status 1 shows a success toast and closes the screen. Any
                                       // other status shows the server message, and the + "" turns
                                       // a null message into the text null.
                                       BaseInfo orderDetail = (BaseInfo) v;
                                       if (orderDetail.getStatus() == 1) {
                                           ToastHelper.showToastShort("接单成功");
                                           finish();
                                       } else {
                                           ToastHelper.showToastShort(orderDetail.getMessage() + "");
                                       }
                                   }
                                   // finishLoadData also rebuilds the player when a voice file
                                   // exists, so a failed accept that leaves the screen open stops
                                   // any recording that is playing.
                                   finishLoadData();
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("接单失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });

    }

    @Override
    public void finishLoadData() {
        // Does nothing while mOrderDetail is null. Each call with a voice file creates a fresh
        // player through initRecord.
        if (mOrderDetail != null) {
            orderTakingTitle.setText(mOrderDetail.getRemark());
            orderTakingType.setText(mOrderDetail.getType());
            orderTakingAddress.setText(mOrderDetail.getAddress());
            orderTakingName.setText(mOrderDetail.getName());
            orderTakingPhone.setText(mOrderDetail.getPhone());
            // TextUtils.isEmpty treats both null and "" as having no recording, and the whole
            // record row is hidden.
            if (!TextUtils.isEmpty(mOrderDetail.getVoicefile())) {
                llRecord.setVisibility(View.VISIBLE);
                initRecord();
            } else {
                llRecord.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        // Covers exits other than the back view, such as the system back key or finish() after a
        // successful accept; the field is null if the back tap already released the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * prepareAsync() returns at once, so the main thread does not wait; the duration is shown once
     * the source is ready.
     */
    private void initRecord() {
        // Releases any earlier player and resets the toggle and animation, so a repeat call after
        // another load or sign-up response starts from a stopped state.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            isPlay = false;
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        // Cleared before the new player exists, so taps are ignored until onPrepared fires for
        // this player.
        isPrepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                // Milliseconds are divided by 1000 with integer division, so 4500 ms shows as 4''. If
                // preparation fails, this text is never set.
                ieaTvVoicetime1.setText(mp.getDuration() / 1000 + "''");
            }
        });
        // If setDataSource throws IOException, prepareAsync is skipped, onPrepared never fires and
        // voice taps stay ignored.
        try {
            mediaPlayer.setDataSource(mOrderDetail.getVoicefile()); // 设置数据源
            mediaPlayer.prepareAsync();//异步准备
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener, which stops
                // the animation.
                isPlay = false;
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets to the stopped state, so the next tap calls start, which replays from the
                // beginning after playback has completed.
                isPlay = false;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        });
    }
}
