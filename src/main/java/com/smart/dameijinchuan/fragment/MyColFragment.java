/*
 * Shows the news columns as swipeable tabs. loadData sends two signed requests, zips their
 * results, and hands them to RefreshViewPager. RefreshViewPager merges the server columns with the
 * user's saved channel order from the channel database, writes the merged split back, and builds
 * one page per column through ColMyAdapter. The more-columns button opens ChannelDialogFragment
 * with the database lists; its move callbacks only set isListChanged, and a changed list is
 * rebuilt from the database when the dialog is dismissed. The adapter appends to the shared
 * fragments list, so that list is cleared before every adapter is built and page i maps to column
 * i.
 */
package com.smart.dameijinchuan.fragment;

import app.common.util.sign.RequestSigner;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.cmsdata.model.v1_1.ColData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.leader.LeadListFragment;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.core.xwmcenter.XWMCountryFragment;
import com.smart.core.xwmcenter.XWMFragment;
import com.smart.core.xwmcenter.XWMHomeActivity;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lazy-loading tab host; as the channel dialog's OnChannelListener it only records that the user
 * moved something, and does the rebuild itself on dismissal.
 */
public class MyColFragment extends RxLazyFragment implements OnChannelListener {

    /**
     * Columns currently on screen; status 1 marks a successful load. Its data list is handed to
     * the adapter and is cleared and refilled in place on each rebuild.
     */
    private ColInfoList mColInfoList = new ColInfoList();
    /**
     * Set by any dialog move callback and reset when the dialog opens; read on dismissal to decide
     * whether to rebuild.
     */
    private boolean  isListChanged = false;
    public static final int CHANNELREQUEST = 1;
    public static final int CHANNELRESULT = 10;
    /**
     * Starts at 1; after a load it becomes the smaller of the server count and the column count,
     * e.g. a count of 5 with 3 columns gives 3, while a count of 0 keeps the previous value.
     */
    private int Indexcolnum = 1; //头部栏目实际数量
    /**
     * Snapshots of the database channel lists, reloaded from ChannelManage before each use rather
     * than kept in sync.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    /**
     * Scratch lists for RefreshViewPager: every server column, the selected ones in display order,
     * and the unselected rest.
     */
    private ArrayList<ChannelItem> templListAll = new ArrayList<>();
    private ArrayList<ChannelItem> templListCheck = new ArrayList<>();
    private ArrayList<ChannelItem> templListOther = new ArrayList<>();
    /**
     * Set by the adapter when it creates these pages, so the page listeners can pause their
     * players during swipes.
     */
    public HomePageFragment mHomePageFragment;
    public PicLiveFragment mPicLiveFragment;
    /**
     * One fragment per page, appended by ColMyAdapter's constructor and read by getItem; it must
     * be empty before a new adapter is built or positions would point at stale pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Last selected page, so the XWM activity opens only when the selection really changes, not on
     * repeated select events for the same page.
     */
    private int curIndex = 0;

    @BindView(R.id.view_pager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.sliding_tabs)
    public SlidingTabLayout mSlidingTab;
    @BindView(R.id.col_top)
    public LinearLayout col_top;

    /**
     * Converts the database channels into Channel objects, user ones built with 3 and others with
     * 4, and opens the channel dialog together with the header column count.
     */
    @OnClick(R.id.button_more_columns)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_more_columns) {
            ArrayList<Channel> myColList = new ArrayList<Channel>();
            ArrayList<Channel> otherColList= new ArrayList<Channel>();
            userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).
                    getUserChannel();
            otherChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).
                    getOtherChannel();
            // Cleared before the dialog opens so only moves made in this session trigger a
            // rebuild.
            isListChanged = false;
            for (int i = 0; i < userChannelList.size(); i++) {
                myColList.add(new Channel(3, userChannelList.get(i).getName(), userChannelList.get(i).getId() + "",
                        userChannelList.get(i).getContent(), userChannelList.get(i).getType(), userChannelList.get(i).getStyle(),userChannelList.get(i).getHasbanner()));
            }

            for (int i = 0; i < otherChannelList.size(); i++) {
                otherColList.add(new Channel(4, otherChannelList.get(i).getName(), otherChannelList.get(i).getId() + "",
                        otherChannelList.get(i).getContent(), otherChannelList.get(i).getType(), otherChannelList.get(i).getStyle(),otherChannelList.get(i).getHasbanner()));
            }
            ChannelDialogFragment channelDialogFragment = ChannelDialogFragment.newInstance(myColList, otherColList, Indexcolnum);
            channelDialogFragment.setOnChannelListener(this);
            channelDialogFragment.show(getChildFragmentManager(), "CHANNEL");
            channelDialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Without a move nothing is rebuilt; otherwise the tab strip returns to the
                    // first tab and the pager is rebuilt from whatever the database holds at
                    // dismissal.
                    if (isListChanged) {
                        mSlidingTab.setCurrentTab(0);
                       setChangelView();
                    }
                }
            });
        }
    }

    /**
     * Lazy-fragment hook: the column load starts once the view has been created, so the bound
     * views exist when the result arrives.
     */
    @Override
    public void finishCreateView(Bundle state) {
        loadData();
    }

    public void showTop(){
        col_top.setVisibility(View.VISIBLE);
    }

    public  void hideTop(){
        col_top.setVisibility(View.GONE);
    }

    /**
     * Both requests share one param map: the time stamp and an MD5 of the sign base for that time
     * followed by the app's API token. Because zip needs a result from each, a failure of either
     * request goes to the error consumer.
     */
    @Override
    public void loadData() {
        String tempTime= DateUtil.getTempDate();
        HashMap<String,Object> param=new HashMap<>();
        String sign = RequestSigner.buildSignBase(tempTime).append(MyApplication.getInstance().getApitoken()).toString();
        sign = StringUtil.md5(sign);
        param.put("apitoken", sign);
        param.put("time", tempTime);
        Observable<ColInfoList> ColInfoListOb=RetrofitHelper.getIndexAPI().getcolList(param);
        Observable<Indexcolnum> IndexcolnumOb=RetrofitHelper.getIndexAPI().getindexcolnum(param);
        // Pairs the column list with the header column count in one ColData, emitted only once
        // both responses have arrived.
        Observable.zip(ColInfoListOb, IndexcolnumOb, new BiFunction<ColInfoList, Indexcolnum, ColData>() {
            @Override
            public ColData apply(@NonNull ColInfoList collist, @NonNull Indexcolnum index) throws Exception {
                ColData colData=new ColData();
                colData.setColInfo(collist.getData());
                colData.setColnum(index.getData());
                return colData;
            }
        }).compose(this.<ColData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object colData) throws Exception {
                        // A null column list leaves the previous data and status untouched, so
                        // finishLoadData can only rebuild from an earlier successful load.
                        if(((ColData)colData).getColInfo()!=null) {
                            mColInfoList.setData(((ColData) colData).getColInfo());
                            mColInfoList.setMessage("");
                            mColInfoList.setStatus(1);
                        }
                        // Clamps the header count to the number of columns; e.g. a count of 4 with
                        // 6 columns keeps 4, and an empty list leaves it unchanged.
                        if(((ColData)colData).getColnum()!=0&&((ColData)colData).getColInfo()!=null&&((ColData)colData).getColInfo().size()>0){
                            Indexcolnum=((ColData)colData).getColnum()<((ColData)colData).getColInfo().size()?((ColData)colData).getColnum():((ColData)colData).getColInfo().size();
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The progress bar is hidden on error as well as on completion, since the
                        // zipped stream ends with one or the other.
                        MyColFragment.this.showLoadFail();
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycol;
    }

    /**
     * Rebuilds only after a successful load whose data list is present.
     */
    public void finishLoadData(){
        if (mColInfoList != null && mColInfoList.getStatus() == 1) {
            if (mColInfoList.getData() != null) {
                RefreshViewPager();            }
        }
    }

        /**
         * Merges the server columns with the saved choice, stores the result and rebuilds the
         * pager. Example: server ids 1,2,3,4,5, header count 2, saved user ids 1,2,5,3. Ids 1 and
         * 2 are fixed with order 0 and 1; saved 1 and 2 match nothing past the header; 5 gets
         * order 4 and 3 gets order 5. The tabs show 1,2,5,3 and 4 goes to the other list.
         */
        private void RefreshViewPager(){
            // The scratch lists are fields reused across loads, so they are emptied first.
            templListAll.clear();
            templListCheck.clear();
            templListOther.clear();
            int Menusize=mColInfoList.getData().size();
            userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
            otherChannelList=(ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getOtherChannel();
            // Copies every server column as unselected; the selected lists below hold these same
            // objects, so marking one as selected also marks it here.
            for(int i=0;i<Menusize;i++){
                ChannelItem item=new ChannelItem();
                item.setId(mColInfoList.getData().get(i).getId());
                item.setName(mColInfoList.getData().get(i).getName());
                item.setType(mColInfoList.getData().get(i).getType());
                item.setContent(mColInfoList.getData().get(i).getContent());
                item.setStyle(mColInfoList.getData().get(i).getStyle());
                item.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
                item.setSelected(0);
                templListAll.add(item);
            }
            // A saved user list means the saved order is honoured; otherwise every column is
            // shown.
            if(userChannelList!=null&&userChannelList.size()>0){
                // The header columns come first in server order regardless of what was saved.
                for(int idx=0;idx<Indexcolnum&&idx<Menusize;idx++){
                    // Bounded by the column count as well, since Indexcolnum may be left over from
                    // an earlier load; the first Indexcolnum server columns are always selected,
                    // in server order.
                    ChannelItem item=templListAll.get(idx);
                    item.setSelected(1);
                    item.setOrderId(idx);
                    templListCheck.add(item);
                }
                // Walks the saved list in its own order and appends matching server columns past
                // the header, so the saved order wins. Saved ids no longer on the server are
                // dropped, and a duplicated saved id would append the same item twice.
                for(int idx=0;idx<userChannelList.size();idx++){
                    for(int idy=Indexcolnum;idy<Menusize;idy++){
                        ChannelItem item=templListAll.get(idy);
                        if(userChannelList.get(idx).getId()==item.getId()){
                            item.setSelected(1);
                            item.setOrderId(idx+Indexcolnum);
                            templListCheck.add(item);
                        }
                    }
                }
                // Anything left unselected, including server columns added since the last save,
                // becomes an other channel.
                for(int idx=0;idx<Menusize;idx++) {
                    if(templListAll.get(idx).getSelected()!=1){
                        templListOther.add(templListAll.get(idx));
                    }
                }
            }else{
                // With no saved channels every server column is shown in server order, and the
                // other list stays empty.
                for(int i=0;i<Menusize;i++){
                    ChannelItem item=new ChannelItem();
                    item.setId(mColInfoList.getData().get(i).getId());
                    item.setName(mColInfoList.getData().get(i).getName());
                    item.setOrderId(i);
                    item.setSelected(1);
                    item.setType(mColInfoList.getData().get(i).getType());
                    item.setContent(mColInfoList.getData().get(i).getContent());
                    item.setStyle(mColInfoList.getData().get(i).getStyle());
                    item.setHasbanner(mColInfoList.getData().get(i).getHasbanner());
                    templListCheck.add(item);
                }
            }
            // The shown list is rebuilt in place from the merge result.
            mColInfoList.getData().clear();
            // When nothing was selected, every server column is shown and saved as the user's
            // channels.
            if(templListCheck.size()==0){
                for(int i=0;i<templListAll.size();i++){
                    ColInfoList.ColInfo info=new ColInfoList.ColInfo();
                    info.setId(templListAll.get(i).getId());
                    info.setName(templListAll.get(i).getName());
                    info.setType(templListAll.get(i).getType());
                    info.setContent(templListAll.get(i).getContent());
                    info.setStyle(templListAll.get(i).getStyle());
                    info.setHasbanner(templListAll.get(i).getHasbanner());
                    mColInfoList.getData().add(info);
                }
                ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
                ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListAll);
                ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListCheck);
            }
            else if(templListCheck.size()>0){
                // Shows the selected columns in merged order and stores the selected/unselected
                // split.
                for(int i=0;i<templListCheck.size();i++){
                    ColInfoList.ColInfo info=new ColInfoList.ColInfo();
                    info.setId(templListCheck.get(i).getId());
                    info.setName(templListCheck.get(i).getName());
                    info.setType(templListCheck.get(i).getType());
                    info.setContent(templListCheck.get(i).getContent());
                    info.setStyle(templListCheck.get(i).getStyle());
                    info.setHasbanner(templListCheck.get(i).getHasbanner());
                    mColInfoList.getData().add(info);
                }
                // The channel tables are wiped before saving, so the stored lists mirror this
                // merge exactly.
                ChannelManage.getManage(DBHelper.getInstance()).deleteAllChannel();
                ChannelManage.getManage(DBHelper.getInstance()).saveUserChannel(templListCheck);
                ChannelManage.getManage(DBHelper.getInstance()).saveOtherChannel(templListOther);
            }
            // Cleared before the adapter is created, because its constructor appends one fragment
            // per column.
            fragments.clear();
            ColMyAdapter colAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
            mViewPager.setAdapter(colAdapter);
            // Limit equals the page count, so every page stays alive once created.
            mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
            mSlidingTab.setViewPager(mViewPager);
            mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
            mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorPrimaryDark));
            mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
            mSlidingTab.setTextsize(16);
            // Sizes the indicator for the first tab; this reads column 0, so at least one column
            // must be present.
            MeasureTabLayoutTextWidth(0);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // While swiping, position is the left page, so any swipe not starting from
                    // page 0 pauses the home player; the picture-live player pauses on every
                    // swipe.
                    if (position != 0 && (mHomePageFragment != null && mHomePageFragment.mPlayerView != null)) {
                        mHomePageFragment.mPlayerView.pause();
                    }
                    if (mPicLiveFragment != null && mPicLiveFragment.mPlayerView != null) {
                        mPicLiveFragment.mPlayerView.pause();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Only a real change of page can open XWMHomeActivity, under request code 145,
                    // and only for a column of type 2 and style 6.
                    if (curIndex != position) {
                        curIndex = position;
                        if(mColInfoList.getData().get(position).getType()==2&&mColInfoList.getData().get(position).getStyle()==6){
                            Intent intent = new Intent(MyColFragment.this.getContext(), XWMHomeActivity.class);
                            startActivityForResult(intent, 145);
                        }
                    }
                    // The indicator is resized on every select, even for the same page.
                    MeasureTabLayoutTextWidth(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Any non-idle scroll state (idle is 0) pauses the home player, which also
                    // covers a swipe away from page 0.
                    if (state != 0 && (mHomePageFragment != null && mHomePageFragment.mPlayerView != null)) {
                        mHomePageFragment.mPlayerView.pause();
                    }
                    if (mPicLiveFragment != null && mPicLiveFragment.mPlayerView != null) {
                        mPicLiveFragment.mPlayerView.pause();
                    }
                }
            });
    }

    /**
     * Sets the indicator to a third of the tab title's measured text width, e.g. a title measuring
     * 90 gives 30, using that tab's own Paint so its font size is taken into account.
     */
    private void MeasureTabLayoutTextWidth(int position) {
        String ColName = mColInfoList.getData().get(position).getName();
        TextView mTabName = mSlidingTab.getTitleView(position);
        Paint paint = mTabName.getPaint();
        float TabNameWidth = paint.measureText(ColName);
        TabNameWidth = TabNameWidth / 3.0f;
        mSlidingTab.setIndicatorWidth(TabNameWidth);
    }

    /**
     * Reloads the saved user channels; setChangelView runs this before initFragment, which reads
     * them.
     */
    private void initColumnData() {
        userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(DBHelper.getInstance()).getUserChannel();
    }

    private void initTabColumn() {

    }

    /**
     * Rebuilds the pager from the saved user channels alone, in saved order. Unlike
     * RefreshViewPager it does no server merge, no header fix-up and no database write.
     */
    private void initFragment() {
        fragments.clear();
        int count = userChannelList.size();
        mColInfoList.getData().clear();
        for (int i = 0; i < count; i++) {
            ColInfoList.ColInfo info=new ColInfoList.ColInfo();
            info.setId(userChannelList.get(i).getId());
            info.setName(userChannelList.get(i).getName());
            info.setContent(userChannelList.get(i).getContent());
            info.setType(userChannelList.get(i).getType());
            info.setStyle(userChannelList.get(i).getStyle());
            info.setHasbanner(userChannelList.get(i).getHasbanner());
            mColInfoList.getData().add(info);
        }

        // Like RefreshViewPager, this rebuild registers pages with getChildFragmentManager().
        ColMyAdapter colAdapter = new ColMyAdapter(getChildFragmentManager(), mColInfoList.getData());
        mViewPager.setAdapter(colAdapter);
        mViewPager.setOffscreenPageLimit(mColInfoList.getData().size());
        mSlidingTab.setViewPager(mViewPager);

        // Tab colors here use colorSelect, unlike the primary colors set by RefreshViewPager.
        mSlidingTab.setIndicatorColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextSelectColor(getResources().getColor(R.color.colorSelect));
        mSlidingTab.setTextUnselectColor(getResources().getColor(R.color.text_dark));
        mSlidingTab.setTextsize(16);

        MeasureTabLayoutTextWidth(0);

        // Same page-select logic as RefreshViewPager but without pausing any players.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (curIndex != position) {
                    curIndex = position;
                    if(mColInfoList.getData().get(position).getType()==2&&mColInfoList.getData().get(position).getStyle()==6){
                        Intent intent = new Intent(MyColFragment.this.getContext(), XWMHomeActivity.class);
                        startActivityForResult(intent, 145);
                    }
                }
                MeasureTabLayoutTextWidth(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hands the result to the base class; request code 145 gets no handling of its own
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pager adapter whose pages are all built up front in the constructor into the outer fragments
     * list; getItem only indexes that list.
     */
    public class ColMyAdapter extends FragmentStatePagerAdapter {

        private List<ColInfoList.ColInfo> colList = null;

        public ColMyAdapter(FragmentManager fm, List<ColInfoList.ColInfo> mColInfoList) {
            super(fm);
            this.colList = mColInfoList;
            InitFragments();
        }

        /**
         * Picks a page class from the column's type, then its style or content. Every branch adds
         * exactly one fragment, so fragments and colList stay the same length. Unmatched types and
         * styles fall back to FragmentColNews, except type 2, whose default is HomeFragment.
         */
        private void InitFragments() {
            if (colList != null) {
                for (int i = 0; i < colList.size(); i++) {
                    if(colList.get(i).getType()==0)
                    {
                        // Kept in the outer field so the pager listeners can pause its player.
                        mHomePageFragment=HomePageFragment.newInstance();
                        fragments.add(mHomePageFragment);
                    }else  if (colList.get(i).getType() == 1) {
                        fragments.add(ShowWapFragment.newInstance(colList.get(i).getContent()));
                    } else if(colList.get(i).getType()==5){
                        fragments.add(SubjectListFragment.newInstance(true,0));
                    }
                 else if (colList.get(i).getType() == 2) {
                        switch (colList.get(i).getStyle())
                        {
                            case 1:
                                fragments.add(ZhengWuFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add( XiangZhengFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 3:
                                fragments.add(SingleFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 4:
                                fragments.add(TianFuFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 5:
                                fragments.add(ListvodFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 6:
                                fragments.add(XWMFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 7:
                                fragments.add(XWMCountryFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 8:
                                fragments.add(XiangZhengTwoFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 9:
                                fragments.add(SlidingTabFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 14:
                                // This is the only style of type 2 created with false as its
                                // second argument.
                                fragments.add(NewsReadFragment.newInstance(parseInt(colList.get(i).getContent()),false,colList.get(i).getHasbanner()));
                                break;
                            case 15:
                                fragments.add(MediaListFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 16:
                                fragments.add(DangShiFragment.newInstance(parseInt(colList.get(i).getContent()),true));
                                break;
                            default:
                                fragments.add(HomeFragment.newInstance(parseInt(colList.get(i).getContent()),true));
                                break;
                        }
                    }
                    else if (colList.get(i).getType() == 3) {
                        switch (colList.get(i).getStyle())
                        {
                            case 1:
                                fragments.add(HuoDongFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 2:
                                fragments.add(LunYingFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            case 100:
                                fragments.add(BigShopFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                            default:
                                fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                                break;
                        }

                    }
                    else if (colList.get(i).getType() == 6) {
                        // Type 6 chooses by the content string instead of by style.
                        if (colList.get(i).getContent().equals("5")) {//UGC宝辽
                            fragments.add(UGCBaoLiaoFragment.newInstance(true));
                        } else if(colList.get(i).getContent().equals("8")){
                            fragments.add(new ShiPingFragment());
                        }else if(colList.get(i).getContent().equals("12")){
                            // Kept in the outer field so swipes can pause its player.
                            mPicLiveFragment = PicLiveFragment.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner());
                            fragments.add(mPicLiveFragment);
                        }else if(colList.get(i).getContent().equals("20")){
                            fragments.add(LeadListFragment.newInstance(parseInt(colList.get(i).getContent()),true,0));
                        } else {
                            fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                        }
                    } else{
                        fragments.add(FragmentColNews.newInstance(parseInt(colList.get(i).getContent()),true,colList.get(i).getHasbanner()));
                    }
                }
            }
        }

        /**
         * Returns -1 for any content that is not a plain int, including null, because
         * Integer.parseInt throws NumberFormatException for both.
         */
        public int parseInt(String strParam) {
            int defaultValue = -1;
            try {
                defaultValue = Integer.parseInt(strParam);
            } catch (NumberFormatException ex) {
            }
            return defaultValue;
        }
        @Override
        public int getCount() {
            // Matches the fragments count, since the constructor added one fragment per entry of
            // this list.
            return colList != null ? colList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Returning null saves no page state for the pager, so pages always come from the freshly
         * built fragments list.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return colList != null ? colList.get(position).getName() : "";
        }
    }

    /**
     * Order matters: the database read in initColumnData must come before initFragment uses it.
     */
    private void setChangelView() {
        initColumnData();
        initFragment();
        initTabColumn();
    }

    /**
     * The dialog callbacks only flag a change; the rebuild waits until the dialog is dismissed.
     */
    @Override
    public void onItemMove( int fromPosition, int toPosition) {
            isListChanged = true;
    }

    @Override
    public void onMoveToMyChannel(int position, int startpos) {
        isListChanged = true;
    }

    @Override
    public void onMoveToOtherChannel(int position, int prevpos) {
        isListChanged = true;
    }

}
