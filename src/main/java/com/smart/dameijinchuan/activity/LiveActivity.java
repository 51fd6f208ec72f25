/*
 * Plays a list of live channels that arrives through intent extras, starting at the channel whose
 * position is also passed in. Picking a channel in the list goes through startToPlay, which starts
 * its live stream and updates the comment fragment. It also rebuilds five schedule fragments, one
 * for each day from today back four days, shown one at a time in the frame through the radio
 * group. A broadcast from those fragments switches the player between a given non-live URL and the
 * channel's live stream. A handler loop re-arms itself every minute until back is pressed, and a
 * top-right button shares the playing channel.
 */
package com.smart.dameijinchuan.activity;

import common.util.request.sign.RequestSigner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.LiveListAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.ListLiveProgramFragMent;
import com.smart.dameijinchuan.fragment.LiveCommentFragment;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener, CommentDialog.SendListener {

    /**
     * Caches the playing channel's image in the background so the share dialog can attach it.
     * Replaced on every startToPlay call.
     */
    public getImageCacheAsyncTask ImageCacheAsyncTask;
    @BindView(R.id.test_player)
    public IJKPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    public View back;
    @BindView(R.id.iv_top_more)
    public ImageView iv_top_more;
    /**
     * Player height in portrait, derived from screen width in initPlayer, and restored whenever
     * full screen is left.
     */
    public int playerHeight;
    @BindView(R.id.live_comment_layout)
    public View commentView;
    @BindView(R.id.comment_btn)
    public ImageView comment_btn;

    @BindView(R.id.live_change_to_program_btn)
    public ImageView live_change_to_program_btn;

    @BindView(R.id.live_comment_edittext)
    public TextView live_comment_edittext;
    @BindView(R.id.live_listview)
    public ListView live_listview;
    @BindView(R.id.comment_layout)
    public View comment_layout;
    @BindView(R.id.program_layout)
    public View program_layout;

    @BindView(R.id.live_list_layout)
    public View livelistLayout;
    @BindView(R.id.live_mhsv)
    public CommonTabLayout mhsv;
    @BindView(R.id.live_radio_fl)
    public FrameLayout mFrameLayout;
    @BindView(R.id.live_radio_top)
    public RadioGroup radio_top;
    private ShareTools myshare;
    private String mPicUrl = "";
    /**
     * Live stream address of the current channel. changePlayUrl mode 1 returns to it after a
     * non-live URL has been played.
     */
    private String mPlayPath = "";
    private boolean isLive = false;
    /**
     * Id of the playing channel. It is sent with comments and play records and passed to each
     * schedule fragment.
     */
    private int currentid = 0;
    private int curid = 0;
    private int lmid = 0;

    /**
     * Channel list from the "send_object" extra. Each position-based method indexes into it.
     */
    private List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Stays -1 until the first startToPlay. The share button reads it as the index of the playing
     * channel.
     */
    private int curPlayPosition = -1;
    private LiveListAdapter madapter;
    private boolean isSoftKeybordShow = false;
    private boolean isLastShow = false;
    private int softKeybordHieght = 0;
    private int commentViewHeight = 0;

    /**
     * Index of the schedule fragment whose program is playing. checkCurPlayingFragment compares it
     * with the visible index.
     */
    private int curPlayingFragmentIndex = 0;
    private LiveCommentFragment fragment;

    /**
     * Starting position from the "send_int" extra, used for the first play and the first checked
     * row.
     */
    private int curlivepostion = 0;
    /**
     * Schedule fragments for today and the four days before, in that order. Index i is also the id
     * of the i-th radio button.
     */
    private List<ListLiveProgramFragMent> fragments = new ArrayList<>();
    private String mUploadFile = "";


    /**
     * Runs the delayed radio check in RefreshViewPager. onDestroy clears it.
     */
    private Handler mHandler = new Handler();

    /**
     * Index of the schedule fragment on screen, or -1 when none has been added since the last
     * channel change.
     */
    private int curIndex = -1;
    private static final int[] mIconUnselectIds = {
            R.mipmap.replay, R.mipmap.live};
    private static final int[] mIconSelectIds = {
            R.mipmap.replay_select, R.mipmap.live_select};
    private String[] mTitles = {"节目单", "换台"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Clears the frame and creates fresh fragments for days 0 to -4. It then forces a radio change
     * so today's fragment gets added. RadioGroup.check does not notify when the id is already
     * checked, so checking 1 and then 0 after 500 ms makes onCheckedChanged fire even when 0 was
     * checked before.
     */
    private void RefreshViewPager() {
        mFrameLayout.removeAllViews();
        fragments.clear();
        for (int i = 0; i < 5; i++) {
            ListLiveProgramFragMent fragment = ListLiveProgramFragMent.newInstance(currentid, DateUtil.day_of_day(-i), true);
            fragments.add(fragment);
        }
        curPlayingFragmentIndex = 0;
        radio_top.check(1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radio_top.check(0);
            }
        }, 500);
    }


    private long starttime = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }


    @Override
    public void loadData() {

    }


    @Override
    public void finishLoadMoreData() {

    }


    @Override
    public void initToolBar() {
    }


    /**
     * Two messages make a one-minute loop: 109 schedules 110 after 60,000 ms, and 110 calls Send,
     * which posts 109 again. The loop runs until onBackPressed removes both.
     */
    private Handler mliveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 109:
                    mliveHandler.sendEmptyMessageDelayed(110, 1000 * 60);

                    break;
                case 110:
                    Send();

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Starts or continues the one-minute loop by posting message 109 right away.
     */
    private void Send() {
        Message msg;
        msg = new Message();
        msg.what = 109;

        mliveHandler.sendMessage(msg);

    }


    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 去除顶部状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getExtras() must be non-null here, because the intent is expected to carry both the
        // position and the list.
        curlivepostion = getIntent().getExtras().getInt("send_int", 0);
        mlist = (List<LiveList.Liveinfor>) getIntent().getExtras().getSerializable("send_object");

        myshare = new ShareTools(LiveActivity.this);

        // The minute loop only starts when there is at least one channel.
        if (mlist != null && mlist.size() > 0) {

            Send();
        }
        madapter = new LiveListAdapter(LiveActivity.this, mlist);
        live_listview.setAdapter(madapter);
        live_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Tapping the row that is already playing does nothing. Any other row restarts playback
        // through startToPlay.
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == curPlayPosition) {
                    return;
                }
                startToPlay(position);
                curPlayPosition = position;
                live_listview.setSelection(position);
            }

        });
        // Posted so the row is checked after the list has laid out its items.
        live_listview.post(new Runnable() {
            @Override
            public void run() {
                live_listview.setItemChecked(curlivepostion, true);
            }
        });
        // Records the comment view's measured height once, at its first draw, and then detaches
        // itself so it does not run on every frame.
        commentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                commentView.getViewTreeObserver().removeOnPreDrawListener(this);
                commentViewHeight = commentView.getMeasuredHeight();
                return true;
            }
        });
        // The two buttons toggle between the comment panel and the program panel. One of the two
        // is always gone.
        comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.VISIBLE);
                program_layout.setVisibility(View.GONE);
            }
        });
        live_change_to_program_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment_layout.setVisibility(View.GONE);
                program_layout.setVisibility(View.VISIBLE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run before the first startToPlay, because the player layout and callbacks are set
        // here.
        initPlayer();
        // Created before finishLoadData, because startToPlay calls setmLmID on this fragment.
        fragment = new LiveCommentFragment();
        getSupportFragmentManager().openTransaction().replace(R.id.live_commentlayout, fragment).commit();

        live_comment_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentDialog("优质评论将会被优先展示", LiveActivity.this).show(getSupportFragmentManager(), "comment");
            }
        });


        for (int i = 0; i < mIconSelectIds.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mhsv.setTabData(mTabEntities);
        mhsv.setTabPadding(10);
        //下方显示横线宽度
        mhsv.setIndicatorWidth(DisplayUtil.dp2px(this, 0));
        // Tab 0 shows the comment view and hides the channel list. Tab 1 does the reverse. Other
        // positions change nothing.
        mhsv.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    livelistLayout.setVisibility(View.GONE);
                    commentView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    livelistLayout.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The first child of the tab layout is the row that holds the tabs. A divider drawable is
        // set on it so a separator appears between the two tabs.
        LinearLayout mTabsContainer = (LinearLayout) mhsv.getChildAt(0);
        mTabsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabsContainer.setDividerDrawable(getDrawable(R.drawable.bm_exposure_select));
        // The listener is set before setRadioButtonId renumbers the buttons, so the checked ids
        // seen later are the indices 0, 1, 2 and so on.
        radio_top.setOnCheckedChangeListener(this);
        setRadioButtonId();
        registerBroadCast();
        // Plays the starting channel, which also builds the schedule fragments and triggers the
        // first radio check.
        finishLoadData();

        iv_top_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a channel to have been played so curPlayPosition is valid. The image
                // variant is used only when the channel has an image URL and the cache task
                // already holds a bitmap. Otherwise the share dialog gets an empty image and no
                // bitmap.
                if (mlist != null && mlist.size() > 0) {
                    if (mlist.get(curPlayPosition).getImg() != null && mlist.get(curPlayPosition).getImg().length() > 0 && ImageCacheAsyncTask.getBmp() != null) {
                        myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(),
                                StringUtil.checkUrl("http://www.media-center.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), mlist.get(curPlayPosition).getImg(),
                                mlist.get(curPlayPosition).getDes(), ImageCacheAsyncTask.getBmp(), mlist.get(curPlayPosition).getId());
                    } else {
                        myshare.showShareDialog(mlist.get(curPlayPosition).getTitle(),
                                StringUtil.checkUrl("http://www.media-center.example", PreferencesHelper.getInstance().getShare()) + "/Show/live?id=" + mlist.get(curPlayPosition).getId(), "",
                                mlist.get(curPlayPosition).getDes(), null, mlist.get(curPlayPosition).getId());
                    }
                }
            }
        });

        starttime = System.currentTimeMillis() / 1000;

    }

    @Override
    public void sendComment(String inputText) {
        SendComment(inputText);
    }

    /**
     * A user who is not logged in gets a toast and the login screen, and no request is sent.
     * Otherwise a signed request posts the comment for the playing channel, with "from" set to
     * "2".
     */
    private void SendComment(String inputText) {//提交评论
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登陆后才能评论");
            Intent intent = new Intent();
            intent.setClass(LiveActivity.this, UserLoginActivity.class);
            startActivity(intent);
        } else {
            String datetime = DateUtil.getTempDate();
            HashMap<String, String> map = new HashMap<>();
            // The token is the MD5 of the signer output for this timestamp with the app's API
            // token appended. The same timestamp is also sent as "time".
            map.put("apitoken", StringUtil.md5(RequestSigner.startSign(datetime).append(MyApplication.getInstance().getApitoken()).toString()));
            map.put("time", datetime);
            map.put("id", currentid + "");
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            map.put("from", "2");
            map.put("content", inputText);
            // bindToLifecycle ends the call when the activity goes away. The network work runs on
            // the IO scheduler, and the toasts run on the main thread.
            RetrofitHelper.getLiveAPI().commentlive(map).compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {

                        @Override
                        public void accept(Object event) throws Exception {
                            if (null != event) {
                                BaseInfo responseInfo = (BaseInfo) event;
                                // Status 1 means the comment was accepted for moderation. Any
                                // other status shows the server's message.
                                if (responseInfo.getStatus() == 1) {
                                    ToastHelper.showToastShort("评论成功，请等待审核");
                                } else {
                                    ToastHelper.showToastShort(responseInfo.getMessage() + "");
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            ToastHelper.showToastShort("评论失败，请稍后重试");
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });


        }
    }


    /**
     * With an empty or missing list nothing plays, and no schedule fragments are created.
     */
    @Override
    public void finishLoadData() {
        if (mlist != null && mlist.size() > 0) {
            startToPlay(curlivepostion);
        }

    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE is routed to the application context. Every other service still
        // resolves through the activity's own base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            // 音频服务取自应用上下文
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Back first leaves full screen. A second back stops the minute loop and closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView.isFullScreen()) {
            mPlayerView.ExitFullScreen();
        } else {
            mliveHandler.removeMessages(109);
            mliveHandler.removeMessages(110);
            if (mlist != null) {
                mlist.size();
            }
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Playback pauses while the activity is not in the foreground and resumes in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPlayerView != null)
            mPlayerView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null)
            mPlayerView.start();

    }

    /**
     * mHandler is cleared so the delayed radio check cannot run after the player is released.
     * Unregistering is wrapped because it throws when the receiver is not registered.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayerView.release();
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();

    }

    /**
     * Mode 0 plays the given URL as non-live. Mode 1 ignores the URL and goes back to the
     * channel's live stream. Any other mode, such as the -1 used when the extra is missing, leaves
     * playback as it is. The player is released before each new play.
     */
    private void changePlayUrl(String url, int modifyMode) {
        if (modifyMode == 0) {
            isLive = false;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(url, isLive);
        } else if (modifyMode == 1) {
            isLive = true;
            mPlayerView.release();
            mPlayerView.immediatelyPlay(mPlayPath, isLive);
        }
    }

    /**
     * When a program is picked on a different day's fragment than the one that last played, the
     * old fragment gets state -1 and the visible index becomes the playing one.
     */
    private void checkCurPlayingFragment() {
        if (curPlayingFragmentIndex != curIndex) {
            fragments.get(curPlayingFragmentIndex).changeLiveProgramState(-1);
            curPlayingFragmentIndex = curIndex;
        }
    }


    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Keeps a 16:9 frame across the full width. For example, a 1080 px wide screen gives 1080
        // * 9 / 16 = 607 px, since integer division drops the .5.
        playerHeight = DisplayUtil.getScreenWidth(this) * 9 / 16;
        mPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playerHeight));
        mPlayerView.setOnFullScreenCallBack(new IJKPlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScream) {
                try {
                    if (fullScream) {
                        // Screen height and width are swapped because the sizes are read before
                        // the switch to landscape, so the portrait height becomes the landscape
                        // width.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.getScreenHeight(LiveActivity.this), DisplayUtil.getScreenWidth(LiveActivity.this));
                        mPlayerView.setLayoutParams(params);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        back.setVisibility(View.GONE);
                        iv_top_more.setVisibility(View.GONE);


                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(params);
                        // Reverses the full-screen branch: it restores the portrait height,
                        // orientation and top buttons.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        back.setVisibility(View.VISIBLE);
                        iv_top_more.setVisibility(View.VISIBLE);

                    }
				} catch (Exception e) {
					e.printStackTrace();
				}

            }
        });
        mPlayerView.setShowThumbnailCallBack(new IJKPlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView image, String url) {
                GlideApp.with(LiveActivity.this)
                        .load(url)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(image);
            }
        });


        mPlayerView.setOnLightSetCallBack(new IJKPlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                float w = lp.screenBrightness;
                // BRIGHTNESS_OVERRIDE_NONE means the window follows the system setting. The player
                // then gets 0.5 as a middle starting value instead of that marker.
                return w == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE ? 0.5f : w;
            }

            @Override
            public void setWindowLight(float light) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = light;
                getWindow().setAttributes(lp);
            }


        });
    }

    /**
     * Checked ids are fragment indices because setRadioButtonId sets them, so an id equal to the
     * visible index is skipped.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (curIndex != checkedId) {
            replaceFragment(checkedId);
        }
    }

    /**
     * On its first display a fragment is added, hiding the current one when there is one, and the
     * step goes on the back stack. Later displays only hide and show. curIndex becomes i in either
     * case.
     */
    private void replaceFragment(int i) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().openTransaction();
        if (!fragments.get(i).isAdded()) {
            try {
                if (curIndex != -1) {
                    mFragmentTransaction.hide(fragments.get(curIndex)).add(R.id.live_radio_fl, fragments.get(i));
                } else {
                    mFragmentTransaction.add(R.id.live_radio_fl, fragments.get(i));
                }
                mFragmentTransaction.addToBackStack(null);
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            mFragmentTransaction.hide(fragments.get(curIndex));
            mFragmentTransaction.show(fragments.get(i));
        }
        mFragmentTransaction.commit();
        curIndex = i;
    }

    private void registerBroadCast() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.smart.dameijinchuan.bc.live_program_change");

        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * Sent by the schedule fragments. "send_string" holds the URL to play, and "send_int" holds
     * the mode for changePlayUrl.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.smart.dameijinchuan.bc.live_program_change".equals(intent.getAction())) {
                //要切换播放源，并将当前playingfragment弹出

                checkCurPlayingFragment();
                String temp = intent.getStringExtra("send_string");
                int mode = intent.getIntExtra("send_int", -1);
                changePlayUrl(temp, mode);
            }
        }
    };


    /**
     * Gives the i-th button id i and a day label. The first three get fixed words, and later ones
     * use the date i days back with its first five characters removed.
     */
    private void setRadioButtonId() {
        for (int i = 0; i < radio_top.getChildCount(); i++) {
            radio_top.getChildAt(i).setId(i);
            String time;
            if (i == 0) {
                time = "今天";
            } else if (i == 1) {
                time = "昨天";
            } else if (i == 2) {
                time = "前天";
            } else {
                time = DateUtil.get_day_of_day(-i).substring(5);
            }
            ((RadioButton) radio_top.getChildAt(i)).setText(time);
        }

    }

    /**
     * Reports a view of the channel with signed time and token parameters. The session id is added
     * only for a logged-in user, and the result and errors are ignored.
     */
    private void SendPlayRecord(int id) {
        String datetime = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignedParams(RequestSigner.startSign(datetime), map, "apitoken", "time", datetime);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putSid(map, "sid");
        }
        RetrofitHelper.getLiveAPI().viewlive(map).compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object event) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }

                });
    }

    /**
     * Stops the app's audio service first so it does not play over the video. curIndex is reset to
     * -1 before RefreshViewPager so the new fragments get added. The image task is always
     * replaced, and with no image its bitmap is null, so sharing takes the no-image path.
     */
    public void startToPlay(int position) {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().close();
        }
        mPicUrl = mlist.get(position).getImg();
        mPlayPath = mlist.get(position).getLive();
        madapter.changeData(position);
        curid = position;
        curIndex = -1;
        isLive = true;
        currentid = mlist.get(position).getId();
        mPlayerView.immediatelyPlay(mPlayPath, isLive);
        lmid = mlist.get(position).getId();
        fragment.setmLmID(lmid);
        RefreshViewPager();
        // The comment button appears only when the channel's cancomment value is exactly 1.
        if (mlist.get(position).getCancomment() == 1) {
            comment_btn.setVisibility(View.VISIBLE);
        } else {
            comment_btn.setVisibility(View.GONE);
        }
        SendPlayRecord(currentid);
        curPlayPosition = position;
        if (mlist.get(position) != null && mlist.get(position).getImg() != null && mlist.get(position).getImg().length() > 0) {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
            ImageCacheAsyncTask.execute(mlist.get(position).getImg());

        } else {
            ImageCacheAsyncTask = new getImageCacheAsyncTask(this);
            ImageCacheAsyncTask.setBmp(null);
        }
    }
}
