/*
 * Plays one station from a list of live radio channels passed in the bean extra, and shows five
 * days of program schedules for it. playChannel builds a playlist of every channel's live stream,
 * hands it to the background radio service and starts the chosen index, then rebuilds the five
 * schedule fragments for that channel and checks the first day. The day RadioGroup swaps the
 * visible fragment. A broadcast sent when a program is picked switches the service to that day's
 * program playlist and starts the given position. The receiver is registered in initViews and
 * unregistered in onDestroy.
 */
package com.smart.dameijinchuan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.smart.dameijinchuan.fragment.ListRadioProgramFragMent;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;
import general.smart.uicompotent.radioservice.RadioService;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播播放：extra bean为电台列表，index为要播放的电台。由电台服务在后台播放直播流，
 * 下方为今天及前4天的节目单，点已播节目回听
 */
public class RadioPlayActivity extends RxBaseActivity {
    private List<LiveList.Liveinfor> mList;
    private int index;
    /**
     * Index 0 to 4 into fragments; 0 is today.
     */
    private int curDay;
    /**
     * One fragment per day, all replaced on every playChannel so they always belong to the current
     * channel.
     */
    private ListRadioProgramFragMent[] fragments = new ListRadioProgramFragMent[5];
    private ImageView playView;
    private RadioGroup days;

    /**
     * Expects send_int to be a position in the playlist the current day's fragment installs; it
     * defaults to 0.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //回听节目单中的节目：换成当天节目的播放列表
            fragments[curDay].setPlayList();
            startPlay(intent.getIntExtra("send_int", 0));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        index = getIntent().getIntExtra("index", 0);
        mList = (List<LiveList.Liveinfor>) getIntent().getSerializableExtra("bean");
        playView = findViewById(R.id.radio_play);
        days = findViewById(R.id.radio_days);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.radio_prev).setOnClickListener(v -> {
            if (index > 0) playChannel(index - 1);
        });
        findViewById(R.id.radio_next).setOnClickListener(v -> {
            if (index < mList.size() - 1) playChannel(index + 1);
        });
        playView.setOnClickListener(v -> {
            NativeRadioService service = MyApplication.getAudioService();
            if (service != null) {
                // The icon is chosen from the state before toggling: while playing it switches to
                // the play icon, because playPause is about to stop playback.
                playView.setImageResource(service.isPlaying() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
                service.playPause();
            }
        });
        // Child ids become 1 to n so that the -1 sent by clearCheck can be told apart. Days 3 and
        // 4 are labelled with get_day_of_day(-i) minus its first five characters.
        for (int i = 0; i < days.getChildCount(); i++) {
            days.getChildAt(i).setId(i + 1);
            ((RadioButton) days.getChildAt(i)).setText(i == 0 ? "今天" : i == 1 ? "昨天" : i == 2 ? "前天" : DateUtil.get_day_of_day(-i).substring(5));
        }
        days.setOnCheckedChangeListener((group, checkedId) -> {
            // The -1 from clearCheck in playChannel is ignored; id 2 maps to curDay 1, yesterday.
            if (checkedId > 0) {
                curDay = checkedId - 1;
                getSupportFragmentManager().beginTransaction().replace(R.id.radio_fl, fragments[curDay]).commit();
            }
        });
        registerReceiver(mReceiver, new IntentFilter(SmartContent.BC_BRO_GROGRAM_CHANGE));
        // With no list or an empty one, nothing plays and no fragments are created.
        if (mList != null && mList.size() > 0) {
            playChannel(index);
        }
    }

    @Override
    public void initToolBar() {
    }

    /**
     * 播放第position个电台的直播，换成它的节目单
     */
    private void playChannel(int position) {
        index = position;
        LiveList.Liveinfor info = mList.get(position);
        ((TextView) findViewById(R.id.title)).setText(info.getTitle());
        GlideApp.with(this).load(info.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.defaut640_360)
                .into((ImageView) findViewById(R.id.radio_img));
        List<Audio> audios = new ArrayList<>();
        // The playlist holds every channel in mList order, so a channel's position in mList is
        // also its position in the service playlist.
        for (LiveList.Liveinfor live : mList) {
            Audio audio = new Audio();
            audio.setId(live.getId());
            audio.setTitle(live.getTitle());
            audio.setPath(live.getLive());
            audios.add(audio);
        }
        // Also stored on the application; the service receives the list directly only when
        // getAudioService is non-null.
        MyApplication.getInstance().setRadioCache(audios);
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().setPlayList(audios);
        }
        startPlay(position);
        for (int i = 0; i < fragments.length; i++) {
            // Day i uses day_of_day(-i), only i == 0 is flagged as today, and the channel's live
            // URL is passed along.
            fragments[i] = ListRadioProgramFragMent.newInstance(info.getId(), DateUtil.day_of_day(-i), i == 0, info.getLive());
        }
        // Clearing and then checking id 1 produces a change event even when day 1 was already
        // checked, so the new channel's today fragment is shown.
        days.clearCheck();
        days.check(1);
    }

    /**
     * 由电台服务播放当前播放列表的第position条
     */
    private void startPlay(int position) {
        // The index reaches the service as an extra, and the service plays that entry from
        // whatever playlist it currently holds.
        startService(new Intent(this, RadioService.class).putExtra(NativeRadioService.RADIO_SERVICE_SEND_INDEX, position));
        playView.setImageResource(android.R.drawable.ic_media_pause);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
