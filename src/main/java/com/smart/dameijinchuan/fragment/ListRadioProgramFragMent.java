/*
 * Shows one day's program list for a radio channel and lets the user pick an entry to play.
 * finishCreateView attaches the adapter to mList and starts loadData, which fetches the schedule
 * for id and playDate. getDataOk then gives each entry a state, refills mList and builds
 * radioCache, the Audio list that setPlayList hands to the audio service and the application.
 * Tapping a playable entry updates the adapter through changeLiveProgramState and broadcasts that
 * entry's record URL and position so the hosting activity can switch streams.
 */
package com.smart.dameijinchuan.fragment;

import request.signing.token.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.RadioPlayerListViewAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import general.smart.uicompotent.radioservice.Audio;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListRadioProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)
    public ListView listview;
    /**
     * The adapter shares this list, so it is refilled in place rather than replaced, and the
     * adapter sees changes only after notifyDataSetChanged.
     */
    private List<ProgramInfoList.LiveProgram> mList = new ArrayList<>();
    private RadioPlayerListViewAdapter mAdapter;
    /**
     * Tracks the tapped entry, and is set to -1 when changeLiveProgramState receives -1.
     */
    private int curPlayProgramIndex;
    private int loadType;
    private String liveurl;
    private String playDate;
    private int id;
    private boolean isFirst = false;
    private boolean isIdRight;
    private boolean stopData = false;
    private boolean isLastProgram = false;
    /**
     * Holds one Audio per program in the same order as mList, so an index into one list matches
     * the other.
     */
    private List<Audio> radioCache = new ArrayList<>();

    /**
     * Values go straight into fields; liveurl becomes the record of the entry that is live now,
     * and isFirst becomes its playing flag.
     */
    public static ListRadioProgramFragMent newInstance(int id, String playDate, boolean isFirst, String liveurl) {
        ListRadioProgramFragMent fragment = new ListRadioProgramFragMent();
        fragment.id = id;
        fragment.playDate = playDate;
        fragment.liveurl = liveurl;
        fragment.isFirst = isFirst;
        fragment.setMulti(true);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.radio_play_list;
    }

    /**
     * ListView初始化adapter等
     *
     * @param savedInstanceState
     */
    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList, listview);
        listview.setAdapter(mAdapter);
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only states 0 (already aired) and 1 (live) respond to a tap, and state 2 entries
                // are ignored. For example, states [0,1,2] let taps on positions 0 and 1 start
                // playback while position 2 does nothing.
                if (ListRadioProgramFragMent.this.mList.get(position).getState() == 0 || ListRadioProgramFragMent.this.mList.get(position).getState() == 1) {
                    ListRadioProgramFragMent.this.curPlayProgramIndex = position;
                    changeLiveProgramState(position);
                    // 通知mainactivity更换流并执行
                    Intent intent = new Intent("com.smart.dameijinchuan.bc.bro_program_change");
                    // For the live entry the record is liveurl, set in getDataOk; other entries
                    // carry whatever the server returned.
                    intent.putExtra("send_int_string", ListRadioProgramFragMent.this.mList.get(position).getRecord());
                    intent.putExtra("send_int", position);
                    // 执行
                    ListRadioProgramFragMent.this.getActivity().sendBroadcast(intent);
                    ListRadioProgramFragMent.this.curPlayProgramIndex = position;
                }
            }

        });
    }

    public void finishLoadData() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 改变节目状态,播放哪一个节目
     */
    public void changeLiveProgramState(int position) {
        // The adapter marks the playing entry; for a real position the list also scrolls to it,
        // while -1 only clears curPlayProgramIndex.
        mAdapter.changeData(position);
        if (position != -1) {
            listview.setSelection(position);
        } else {
            curPlayProgramIndex = -1;
        }

    }

    @Override
    public void loadData() {
        // The token is derived from the current timestamp and both are sent, so each request is
        // signed with a fresh time.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<String, Object>();
        String apitoken = RequestSigner.makeToken(time);
        RequestSigner.putAuthParams(apitoken, params, "apitoken", "time", time);
        params.put("id", id);
        params.put("day", playDate);
            RetrofitHelper.getLiveAPI().
                    getplaybill(params).
                    compose(this.bindToLifecycle()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                ProgramInfoList programInfoList = (ProgramInfoList) o;
                                // Only status 1 replaces the data; any other status or a null
                                // response keeps the old list, yet finishLoadData still refreshes
                                // the view.
                                if (programInfoList.getStatus() == 1) {
                                    getDataOk(programInfoList.getData());
                                }
                            }
                            finishLoadData();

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

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }
    /**
     * 数据回来后，设置选项参数
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> values) {
        // Null or empty results return without touching mList or radioCache.
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                // 已经播放的
                if (values.get(i).getEnabled() == 2) {
                    values.get(i).setState(0);
                } else if (values.get(i).getEnabled() == 1) {
                    values.get(i).setState(1);
                    values.get(i).setRecord(liveurl);
                    values.get(i).setPlaying(this.isFirst);
                    listview.setSelection(i);
                } else {
                    values.get(i).setState(2);
                }
            }
            mList.clear();
            mList.addAll(values);

            // This list is built after the states are set, so the live entry's Audio path is
            // liveurl.
            radioCache.clear();
            if (values.size() > 0) {
                for (int i = 0; i < values.size(); i++) {
                    Audio radio = new Audio();
                    radio.setId(values.get(i).getSeq());
                    radio.setTitle(values.get(i).getTitle());
                    radio.setPath(values.get(i).getRecord());
                    radioCache.add(radio);
                }
            }
            mAdapter.notifyDataSetChanged();
        }


    }
    public int getCurPlayProgramIndex() {
        return curPlayProgramIndex;
    }

    /**
     * Pushes radioCache to the running audio service when one exists and always stores it on the
     * application. If called before data has loaded, it hands over an empty list.
     */
    public void setPlayList() {
        if (MyApplication.getAudioService() != null) {
            MyApplication.getAudioService().setPlayList(getRadioCache());
        }
        MyApplication.getInstance().setRadioCache(getRadioCache());
    }
    public List<Audio> getRadioCache() {
        return radioCache;
    }

    /**
     * Replaces the list reference, and getDataOk then clears and refills whatever list was set
     * here.
     */
    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

}
