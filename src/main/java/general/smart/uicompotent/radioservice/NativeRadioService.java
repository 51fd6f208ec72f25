/*
 * Plays a list of Audio items through a 1x1 VideoView added as an overlay window, and mirrors the
 * state in an ongoing notification with prev, play/pause, next and close buttons. onCreate sets up
 * the player window, then the notification, then the broadcast receiver. Notification button taps
 * become broadcasts that the receiver routes to the same playback helpers the public methods use.
 * Binding returns a RadioBinder, which is told about prepare, start, pause, buffering, track
 * change, error and close. setPlayList must be called before any index is played. Closing records
 * how long playback lasted through recordPlayback, then either tells a bound client or calls
 * release.
 */
package general.smart.uicompotent.radioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.VideoView;

import com.smart.general.R;

import java.util.ArrayList;
import java.util.List;

/**
 * FM/网络电台抽象service
 */

public abstract class NativeRadioService extends Service
        implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {
    /**
     * Built once and then reused: the icon and title helpers change its contentView and re-post
     * it, so InitNotification must run before either helper is called.
     */
    private Notification mNotification = null;
    private NotificationManager mNotificationManager = null;//通知管理类
    private static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE
            = "radio_notification_bc_pause_play";//播放器播放暂停
    private static final String RADIO_NOTIFICATION_BC_PREV
            = "radio_notification_bc_prev";//播放器上一首
    private static final String RADIO_NOTIFICATION_BC_NEXT
            = "radio_notification_bc_next";//播放器下一首
    public static final String RADIO_NOTIFICATION_BC_CLOSE
            = "radio_notification_bc_close";//播放器关闭
    /**
     * The same ID is used for notify and cancel, so each update replaces the one notification
     * rather than adding another.
     */
    private static final int RADIO_NOTIFICATION_ID = 273;//通知ID
    public enum IconStatus {PLAY, PAUSE}//图标状态
    public enum PlayWay {PREV, NEXT}//播放顺序
    private WindowManager mWindowManager = null;//窗口管理者
    private VideoView mPlayer;//播放器
    /**
     * Set in onError and cleared only when OpenPlay loads a URI. While it is true, OpenPlay
     * reloads even the current index, and playPause reloads instead of resuming.
     */
    private boolean isError = false;//是否出现了错误
    private BroadcastReceiver mReceiver = null;//广播接受者
    private List<Audio> mAudioList = new ArrayList<>();//播放列表
    /**
     * -1 means nothing is loaded yet; setPlayList resets it to -1 so the next OpenPlay always
     * loads a URI.
     */
    private int index = -1;//播放列表索引
    private RadioBinder mBinder = null;//返回信息Binder
    /**
     * Decides how closing ends: when true the binder gets onClose, otherwise release is called.
     */
    private boolean isBinding = false;//是否现在正在绑定的状态
    private boolean isStartService = false;//是否通过startService启动
    /**
     * Static and read by InitNotification when building the tap intent, so it has to be set
     * through setResultActivityClass before the service is created.
     */
    public static Class<?> mResultActivityClass;//结果Activity Notification使用
    public static final String RADIO_SERVICE_SEND_INDEX = "radio_service_send_index";//从外部开启传递的索引信息
    /**
     * Becomes false when addView throws; onDestroy checks it so it only removes a view that was
     * actually added.
     */
    private boolean isAddplayer = true;//是否添加播放器成功
    /**
     * Epoch seconds when playback was started; 0 means unset, so only the first onStartCommand
     * after a close stores a new value.
     */
    private long starttime = 0;//单位：秒
    /**
     * 初始化通知栏
     */
    private void InitNotification() {
        //远程view 加载自定义的布局
        RemoteViews mRemoteView = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
        // Blank at first; NotificationTitleChange fills in the title when OpenPlay loads an item.
        mRemoteView.setTextViewText(R.id.radio_notification_title, "");//设置播放歌曲的名字
        //播放列表选中上一首按钮
        Intent intentPrev = new Intent(RADIO_NOTIFICATION_BC_PREV);
        // Each button uses its own request code (0 to 3), so with FLAG_UPDATE_CURRENT the four
        // broadcast PendingIntents stay separate.
        PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(this, 0, intentPrev,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.radio_notification_prev, pendingIntentPrev);
        //播放列表选中播放或暂停按钮
        Intent intentPause = new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
        PendingIntent pendingIntentPausePlay = PendingIntent.getBroadcast(this, 1, intentPause,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.radio_notification_pause_play, pendingIntentPausePlay);
        //播放列表选中下一首按钮
        Intent intentNext = new Intent(RADIO_NOTIFICATION_BC_NEXT);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, 2, intentNext,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.radio_notification_next, pendingIntentNext);
        //播放列表选中关闭按钮
        Intent intentClose = new Intent(RADIO_NOTIFICATION_BC_CLOSE);
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(this, 3, intentClose,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteView.setOnClickPendingIntent(R.id.radio_notification_close, pendingIntentClose);
        //初始化activity意图
        Intent resultIntent = new Intent(NativeRadioService.this, mResultActivityClass);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The builder adds the activity's declared parent activities, so Back from the opened
        // activity goes to its parent.
        TaskStackBuilder mTackBuilder = TaskStackBuilder.create(this);
        mTackBuilder.addParentStack(mResultActivityClass);
        mTackBuilder.addNextIntent(resultIntent);
        //合并意图
        PendingIntent pendingIntent = mTackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "radio")
                .setSmallIcon(R.drawable.ic_notification)//设置状态栏小图标
                .setOngoing(true)//设置为一个正在进行中的通知，不能手动划出
                .setTicker("")//状态栏提示文字
                .setContentIntent(pendingIntent)
                .setContent(mRemoteView);//绑定远程视图
        // Android 8.0+ shows notifications only through a channel; the channel ID "radio" matches
        // the ID given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("radio", "安卓10a",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);//开启指示灯
            channel.setLightColor(Color.GREEN);//指示灯颜色
            channel.setShowBadge(false);//不在桌面图标上显示角标
            // Built only on the first call, so later calls reuse the same notification object and
            // its RemoteViews.
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
            }
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
            mNotificationManager.createNotificationChannel(channel);
        } else {
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
            }
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * 初始化播放器
     */
    private void InitPlayer() {
        // The window manager is fetched once and reused, including by onDestroy for removeView.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);//获取窗口管理类
        }
        if (mPlayer == null) {
            // The overlay window type depends on API level: TYPE_APPLICATION_OVERLAY from Android
            // 8.0, TYPE_SYSTEM_ALERT before it. FLAG_NOT_FOCUSABLE lets key input pass to whatever
            // is underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            //类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android8.0+以上系统
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                //向下兼容
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            //效果为背景透明
            params.format = PixelFormat.RGBA_8888;
            //FLAG
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //以左上角为原点
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Places the 1-pixel view at the right edge, halfway down the screen. For a 1080x1920
            // display, x = 1079 and y = 1919/2 = 959.
            Point point = new Point(0, 0);
            mWindowManager.getDefaultDisplay().getSize(point);
            params.x = point.x - 1;
            params.y = ((point.y - 1) / 2);
            params.width = 1;
            params.height = 1;
            //创建1x1大小的播放器窗口
            mPlayer = new VideoView(this);
            // If addView throws, the failure is only logged and recorded in isAddplayer; the
            // listeners below are still attached to the view.
            try {
                mWindowManager.addView(mPlayer, params);
                isAddplayer = true;
            } catch (Exception e) {
                isAddplayer = false;
                e.printStackTrace();
            }
            // All player events come back to this service's callbacks, which drive the
            // notification and the binder.
            mPlayer.setOnInfoListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
        }
    }

    //初始化广播
    private void InitReceiver() {
        // The null check registers the receiver only once; onDestroy unregisters it.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The close branch follows the same steps as close(), but checks mBinder for
                    // null before calling onPause.
                    if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
                        //歌曲关闭
                        if (isPlaying()) {
                            mPlayer.pause();
                            mPlayer.stopPlayback();
                            NotificationPlayPauseIconChange(IconStatus.PLAY);
                        }
                        if (mBinder != null) {
                            mBinder.onPause();
                        }
                        stopSelf();
                        isStartService = false;
                        //关闭的时候要记录一下听了多久了
                        if (index >= 0 && index < mAudioList.size()) {
                            // Elapsed seconds since starttime; for example, a starttime of 1000
                            // and a close at 1300 records 300.
                            long duration = (System.currentTimeMillis() / 1000) - starttime;
                            recordPlayback(starttime, (int) duration, mAudioList.get(index).getTitle(), mAudioList.get(index).getId());
                        }
                        starttime = 0;
                        // When a client is bound it gets onClose and release is skipped; release
                        // runs only when nobody is bound.
                        if (isBinding) {
                            mBinder.onClose();
                            return;
                        }
                        release();
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
                        //歌曲播放暂停
                        playPause();
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
                        PlayPrevOrNext(PlayWay.PREV);
                    } else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
                        PlayPrevOrNext(PlayWay.NEXT);
                    }
                }
            };
            // Matches exactly the four actions the notification buttons send.
            IntentFilter filter = new IntentFilter();
            filter.addAction(RADIO_NOTIFICATION_BC_CLOSE);
            filter.addAction(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
            filter.addAction(RADIO_NOTIFICATION_BC_PREV);
            filter.addAction(RADIO_NOTIFICATION_BC_NEXT);
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 播放暂停图标改变
     *
     * @param st
     */
    private void NotificationPlayPauseIconChange(IconStatus st) {
        // PLAY shows the play image, meaning playback is paused; PAUSE shows the pause image,
        // meaning it is playing. The notification is re-posted so the change appears.
        if (st == IconStatus.PLAY) {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play,
                    R.drawable.radio_notification_play);
        } else {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play,
                    R.drawable.radio_notification_pause);
        }
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * 播放歌曲名字改变
     *
     * @param title
     */
    private void NotificationTitleChange(String title) {
        // The title change is applied to the shared contentView and shown by re-posting under the
        // same ID.
        mNotification.contentView.setTextViewText(R.id.radio_notification_title, title);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    /**
     * 播放列表中指定下标的媒体
     *
     * @param current 播放下标
     */
    private void OpenPlay(int current) {
        //播放的媒体是否改变
        if (current == index && !isError) {
            // Same item and no error: resume without reloading.
            mPlayer.start();
        } else {
            // A new index, or any index after an error, loads a URI. Playback then starts in
            // onPrepared, which calls playPause.
            isError = false;
            index = current;
            mPlayer.setVideoURI(Uri.parse(mAudioList.get(index).getPath()));
            mBinder.onPrepare();
            NotificationTitleChange(mAudioList.get(index).getTitle());
            // The play image stays shown until onPrepared starts playback and playPause switches
            // it to pause.
            NotificationPlayPauseIconChange(IconStatus.PLAY);
        }
    }

    /**
     * 播放上一首或下一首
     *
     * @param way 上一首或者下一首
     */
    private void PlayPrevOrNext(PlayWay way) {
        // Moves only within the list. NEXT at the last index and PREV at index 0 or -1 do nothing.
        // For example, with 3 items, NEXT from index 2 does nothing, while NEXT from -1 opens
        // index 0.
        int will = this.index;
        boolean isRight = false;
        if (way == PlayWay.NEXT) {
            if (will < mAudioList.size() - 1) {
                will++;
                isRight = true;
            }
        } else {
            if (will > 0) {
                will--;
                isRight = true;
            }
        }
        // The binder hears about a track change only when the index actually moved.
        if (isRight) {
            OpenPlay(will);
            if (mBinder != null) {
                mBinder.onChangeAudio(will);
            }
        }
    }

    /**
     * 抽象方法，关闭时未处于绑定状态则调用
     */
    public abstract void release();

    /**
     * 抽象方法，记录播放记录
     *  @param startTime     单位 秒
     * @param time          单位 秒
     * @param title         title
     * @param id            id
     */
    public abstract void recordPlayback(long startTime, int time, String title, long id);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind creates a new binder, which replaces the previous one for all later
        // callbacks.
        mBinder = new RadioBinder(this);
        isBinding = true;
        return mBinder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // At the end of a track the next one plays; after the last item, playback simply stops.
        PlayPrevOrNext(PlayWay.NEXT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order: the player comes first, the notification second, and the receiver last, because
        // the receiver's handlers use both.
        InitPlayer();
        InitNotification();
        InitReceiver();
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate: unregister the receiver, suspend and remove the player window,
        // then cancel the notification.
        unregisterReceiver(mReceiver);
        if (mPlayer != null) {
            mPlayer.suspend();
        }
        if (isAddplayer) {
            mWindowManager.removeView(mPlayer);
        }
        mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Sets isError so the next play or OpenPlay reloads the URI. Returning true reports the
        // error as handled.
        mBinder.onError();
        isError = true;
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            //开始缓冲
            case 701:
                // Pauses during buffering only if it was playing, and flips the icon to play.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    NotificationPlayPauseIconChange(IconStatus.PLAY);
                    mBinder.onBuffer(true);
                }
                break;
            //缓冲结束
            case 702:
                // When buffering ends, playback starts if the player is not playing; the binder is
                // told buffering ended either way.
                if (!mPlayer.isPlaying()) {
                    mPlayer.start();
                    NotificationPlayPauseIconChange(IconStatus.PAUSE);
                }
                mBinder.onBuffer(false);
                break;
        }
        // Returning false leaves the info event unconsumed.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // After preparing, isPlaying is false and isError was cleared by OpenPlay, so playPause
        // takes the start branch and sets the pause image.
        playPause();
        mBinder.onStart();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // Reuses the existing binder when there is one, and tells the returning client that
        // playback is active.
        if (mBinder == null) {
            mBinder = new RadioBinder(this);
        }
        mBinder.onStart();
        isBinding = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStartService = true;
        // Keeps the first start time across repeated start commands; close resets it to 0.
        if (starttime == 0) {
            starttime = System.currentTimeMillis() / 1000;
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                //是从startService过来
                int startIndex = bundle.getInt(RADIO_SERVICE_SEND_INDEX);
                if (startIndex >= 0 && startIndex < mAudioList.size()) {
                    OpenPlay(startIndex);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the client callback so no events reach an unbound client. Returning true makes a
        // later bind go through onRebind.
        mBinder.setRadioPlayStatusCallBack(null);
        isBinding = false;
        return true;
    }

    // =====================================================
    //                       服务对上层暴露的接口
    // =====================================================

    /**
     * 切换播放列表 过来切换至Current
     *
     * @param current 播放下标
     */
    public void playChange(int current) {
        // The index is not range-checked here; it must be valid for the current play list.
        OpenPlay(current);
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        PlayPrevOrNext(PlayWay.NEXT);
    }

    /**
     * 播放或暂停切换
     */
    public void playPause() {
        // Toggles playback: pause if playing, otherwise resume, or reload the current index after
        // an error.
        if (isPlaying()) {
            //发现正在播放，就做暂停的操作。
            mPlayer.pause();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
            if (mBinder != null) {
                mBinder.onPause();
            }
        } else {
            //发现没有播放，就做播放操作。
            if (!isError) {
                mPlayer.start();
                NotificationPlayPauseIconChange(IconStatus.PAUSE);
                if (mBinder != null) {
                    mBinder.onStart();
                }
            } else if (isError) {
                // After an error, OpenPlay reloads the current index, and onPrepared then starts
                // it.
                OpenPlay(index);
            }
        }
    }

    /**
     * 播放上一首
     */
    public void playPrev() {
        PlayPrevOrNext(PlayWay.PREV);
    }

    /**
     * 将媒体跳转到指定的毫秒
     *
     * @param pos 位置
     */
    public void seekTo(int pos) {
        if (mPlayer != null) {
            mPlayer.seekTo(pos);
        }
    }

    /**
     * 设置播放列表
     *
     * @param lists 要播放的列表
     */
    public void setPlayList(List<Audio> lists) {
        // Copies the items into the service's own list, so later changes to the caller's list have
        // no effect.
        this.mAudioList.clear();
        this.mAudioList.addAll(lists);
        index = -1;//每次都置为-1
    }

    /**
     * 播放
     */
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * 关闭服务
     */
    public void close() {
        // The same steps as the receiver's close branch, reached directly by a caller.
        if (isPlaying()) {
            mPlayer.pause();
            mPlayer.stopPlayback();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
        }
        mBinder.onPause();
        stopSelf();
        isStartService = false;
        if (index >= 0 && index < mAudioList.size()) {
            // Duration is current epoch seconds minus starttime, cast to int for recordPlayback.
            long duration = (System.currentTimeMillis() / 1000) - starttime;
            recordPlayback(starttime, (int) duration, mAudioList.get(index).getTitle(), mAudioList.get(index).getId());
        }
        starttime = 0;
        if (isBinding) {
            mBinder.onClose();
            return;
        }
        release();
    }

    /**
     * 获取当前的播放时间
     *
     * @return 当前的时间
     */
    public int getCurrentPos() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取媒体的总长度
     *
     * @return 总长度
     */
    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    public static void setResultActivityClass(Class<?> resultActivityClass) {
        // The first value set is kept; later calls are ignored.
        if (mResultActivityClass == null) {
            mResultActivityClass = resultActivityClass;
        }
    }

    /**
     * Returns false when no player has been created yet.
     */
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }
}
