/*
 * Shows one day's playbill for a live channel in a ListView and lets the user pick a program to
 * play. newInstance stores the channel id and date, and finishCreateView attaches a
 * RadioPlayerListViewAdapter over mList before starting loadData. loadData requests the signed
 * playbill for that id and day. A status-1 response goes through receiveDataOk into getDataOk,
 * which turns each program's enabled flag into a display state before replacing mList. A tap on a
 * playable program records its index, updates the adapter and broadcasts the program's record and
 * state.
 */
package com.smart.dameijinchuan.fragment;

import app.common.util.request.RequestSigner;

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
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.RadioPlayerListViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListLiveProgramFragMent extends RxLazyFragment {

    @BindView(R.id.list_view)
    public ListView listview;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    private RadioPlayerListViewAdapter mAdapter;
    private int id;
    private String playDate;
    private int curPlayProgramIndex=0;//记录当前点击进行播放的节目, 下标
    private boolean isFirst = false;
    private List<ProgramInfoList.LiveProgram> mList=new ArrayList<>();

    private boolean stopData = false;
    private boolean isLastProgram = false;

    private boolean isIdRight;
    private int loadType = 0;

    /**
     * Arguments are set on fields rather than in a Bundle, so they live only in this instance.
     */
    public static ListLiveProgramFragMent newInstance(int id,String playDate,boolean isFirst){
        ListLiveProgramFragMent fragment = new ListLiveProgramFragMent();
        fragment.id=id;
        fragment.playDate=playDate;
        fragment.isFirst = isFirst;
        fragment.setMulti(true);
        return fragment;
    }

    /**
     * Static accessors let callers holding a fragment reference read the shared program list and
     * set the played index. setCurPlayProgramIndex returns the index it stored.
     */
    public static List getProgramList(ListLiveProgramFragMent liveProgramFragMent){
        return liveProgramFragMent.mList;
    }
    public static int setCurPlayProgramIndex(ListLiveProgramFragMent liveProgramFragMent, int index){
        return liveProgramFragMent.curPlayProgramIndex = index;
    }

    public void changeLiveProgramState(int index){
        mAdapter.changeData(index);
    }

    @Override
    public void finishCreateView(Bundle bundle) {
        mAdapter = new RadioPlayerListViewAdapter(getActivity(), mList,listview);
        listview.setAdapter(mAdapter);
        showProgressBar();
        loadData();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Programs in state 2 (ended, as set by getDataOk) or state 3 are not playable, so
                // taps on them are ignored.
                if(((ProgramInfoList.LiveProgram) getProgramList(ListLiveProgramFragMent.this).get(position)).getState()==2
                        ||((ProgramInfoList.LiveProgram) getProgramList(ListLiveProgramFragMent.this).get(position)).getState()==3
                        ){
                    return;
                }
                // The index is recorded and the adapter updated before the broadcast goes out.
                setCurPlayProgramIndex(ListLiveProgramFragMent.this, position);
                changeLiveProgramState(position);

                // Receivers of this action get the program's record string under send_string and
                // its state under send_int.
                Intent intent = new Intent("com.smart.dameijinchuan.bc.live_program_change");
                intent.putExtra("send_string", ((ProgramInfoList.LiveProgram) getProgramList(ListLiveProgramFragMent.this).get(position)).getRecord());
                intent.putExtra("send_int", ((ProgramInfoList.LiveProgram) getProgramList(ListLiveProgramFragMent.this).get(position)).getState());
                getActivity().sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_play_list;
    }
    public static void receiveDataOk(ListLiveProgramFragMent liveProgramFragMent, List list){
        liveProgramFragMent.getDataOk(list);
    }
    /**
     * Maps enabled to state: 2 becomes 0, 1 becomes 1 and playing with the list scrolled to that
     * row, and any other value becomes 2 (ended). For enabled values 0, 1, 2 the states become 2,
     * 1, 0 and the selection moves to index 1. A null or empty list leaves mList and the display
     * as they were.
     */
    private void getDataOk(List<ProgramInfoList.LiveProgram> list){
        if(list != null && list.size() > 0){
            for(int i = 0;i < list.size();i++){
                if(list.get(i).getEnabled() == 2){
                    list.get(i).setState(0);
                }else if(list.get(i).getEnabled() == 1){
                    list.get(i).setState(1);//进行
                    list.get(i).setPlaying(true);
                    listview.setSelection(i);
                } else{
                    list.get(i).setState(2);//已结束
                }
            }
            // The passed objects are changed in place and then copied into mList, which the
            // adapter reads.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(){
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putPair(RequestSigner.sign(time),map,"apitoken","time",time);
        map.put("id", id);
        map.put("day", playDate);
        // On success the adapter is notified through finishLoadData. The spinner is hidden only by
        // the error and completion handlers.
        RetrofitHelper.getLiveAPI().getplaybill(map)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object stringObject) throws Exception {
                                   if(stringObject != null){
                                       ProgramInfoList list = (ProgramInfoList) stringObject;
                                       if(list.getStatus()==1) {
                                           receiveDataOk(ListLiveProgramFragMent.this,list.getData());
                                       }
                                   }
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {
                                   hideProgressBar();
                               }
                           }
                );
    }

    public void finishLoadData(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgressBar() {
        if(mProgress !=null){
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    @Override
    public void hideProgressBar() {
        if(mProgress!=null){
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }
}
