/*
 * Shows a two-column grid of sub-column entries under a header that holds a live video player and
 * three shortcut images, and fetches both the grid entries and the live stream list.
 * finishCreateView builds the grid, header, footer, scroll and refresh listeners, then marks the
 * fragment prepared and calls lazyLoad, which runs loadData once, or waits until the fragment is
 * visible when lazy loading is on. loadData sends two requests on the io scheduler and handles the
 * replies on the main thread: the first refills newsList and ends in finishLoadData, and the
 * second fills mlist and hands its first entry to the player. The player's full-screen callback
 * sets isfullscreen, which stops grid scrolling and pull-to-refresh, while mIsRefreshing swallows
 * touches until a refresh finishes.
 */
package com.smart.dameijinchuan.fragment;

import common.request.sign.util.RequestSigner;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.adapter.section.PicLiveLmAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import general.smart.uicompotent.player.NativePlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicLiveFragment extends RxLazyFragment {
    private static final int         PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public               RecyclerView         mRecyclerView;
    @BindView(R.id.circle_progress)
    public               CircleProgressView   mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public               SwipeRefreshLayout   mRefreshLayout;
    /**
     * Not bound by ButterKnife; createHeadView finds it in the inflated header, so it stays null
     * until then, which is why the lifecycle methods check it.
     */
    public               NativePlayerView     mPlayerView;
    /**
     * 16:9 height derived from the screen width in initPlayer, and restored when the player leaves
     * full screen.
     */
    public               int                  playerHeight;
    private              int                  mLmID;
    private              int                  preCount  = 0;
    /**
     * Becomes true once lazyLoad has started a load; after that, lazyLoad never loads again and at
     * most calls finishLoadData.
     */
    private              boolean              isInit    = false;
    /**
     * Set by pull-to-refresh and cleared by finishLoadData; the touch listener from
     * SetRecycleNoScroll returns it, so the grid consumes and ignores touches while it is true.
     */
    private              boolean              mIsRefreshing = false;
    private View view = null;
    private View loadMoreView = null;
    private PicLiveLmAdapter mAdapter                           = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter            = null;
    private LoadMoreOnScrollListener    mLoadMoreOnScrollListener       = null;

    /**
     * The adapter is built over this same list, so loadData changes it in place and then notifies,
     * rather than replacing the reference.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();

    private boolean islazyload= true;
    private boolean hasbanner = true;

    /**
     * Live entries from the second request; only the first entry is ever given to the player, in
     * loadData and again in onResume.
     */
    public List<LiveList.Liveinfor> mlist = new ArrayList<>();
    /**
     * Read by the layout manager's canScrollVertically on every scroll attempt, so changing it
     * takes effect without replacing the manager.
     */
    private boolean isfullscreen = false;
    /**
     * Seconds since the epoch, recorded by the player's start callback.
     */
    public  long starttime = 0;

    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        // Two spans per row; the override lets full-screen mode freeze the list under the player.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2) {
            @Override
            public boolean canScrollVertically() {
                if(isfullscreen){
                    return false;
                }
                return true;
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PicLiveLmAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                if(newsList.get(position).getType()==0){
                    NewsUtil.GoTypeinforActivity(getContext(),newsList.get(position).getId(),"ListvodFragment",newsList.get(position).getName(),1);
                }else if(newsList.get(position).getType()==1){
                    NewsUtil.GoTypeinforActivity(getContext(),newsList.get(position).getId(),"FragmentColNews",newsList.get(position).getName(),1);
                }else if(newsList.get(position).getType()==-981){
                    // Builds the intent directly instead of using NewsUtil, so the appended
                    // entry's id of -1 is never sent; only its name becomes the title.
                    Intent intent = new Intent(getActivity(),TypeinforActivity.class);
                    intent.putExtra("send_fragmenttype","LivingVideoFragment");
                    intent.putExtra("send_int",6);
                    intent.putExtra("send_title",newsList.get(position).getName());
                    startActivity(intent);
                }
            }
        });
        // The wrapper, not mAdapter, is set on the RecyclerView, and createHeadView and
        // createLoadMoreView add their views to it, so both must run after this line.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();
        // Fires when scrolling nears the end; it removes the footer through hideLoadMoreView and
        // then sets loadMoreView visible again, without requesting another page.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                hideLoadMoreView();//加载更多后取消掉
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before loadData so touches are blocked for the whole request,
                // and the listener's count is reset so load-more tracking starts over with the new
                // list.
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // isPrepared is inherited; setting it here lets lazyLoad's check pass, and lazyLoad clears
        // it again after loading.
        isPrepared= true;
        lazyLoad();
    }

    /**
     * Returning true from onTouch consumes the event, so while a refresh runs the grid cannot be
     * scrolled or tapped.
     */
    private void SetRecycleNoScroll(){
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // Passing the RecyclerView as parent with attach false gives the header correct layout
        // params; the wrapper attaches it at 189.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.pic_live_head_layout, mRecyclerView, false);
        mPlayerView = (NativePlayerView) view.findViewById(R.id.test_player);
        ImageView watch_tv=(ImageView)view.findViewById(R.id.watch_tv);
        ImageView radio=(ImageView)view.findViewById(R.id.radio);
        ImageView read_newspaper=(ImageView)view.findViewById(R.id.read_newspaper);
        // read_newspaper and radio open the same fragment name and differ only in title and
        // send_int (74 against 73); watch_tv sends no send_int.
        read_newspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","NewsReadFragment");
                intent.putExtra("send_title","读报纸");
                intent.putExtra("send_int",74);
                startActivity(intent);
            }
        });
        watch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","LivelistFragment");
                intent.putExtra("send_title","看电视");
                startActivity(intent);
            }
        });
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TypeinforActivity.class);
                intent.putExtra("send_fragmenttype","NewsReadFragment");
                intent.putExtra("send_title","听广播");
                intent.putExtra("send_int",73);
                startActivity(intent);
            }
        });

        // Must run after mPlayerView is found above, since initPlayer sizes it and sets all its
        // callbacks.
        initPlayer();
        mHeaderFooterViewAdapter.addHeaderView(view);
    }


    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        // The footer is added and then hidden; finishLoadData adds it back whenever
        // hideLoadMoreView has removed it.
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }


    private void initPlayer() {
        // Multiplies before dividing so integer division loses less: a width of 1080 gives 9720 /
        // 16 = 607 (607.5 truncated).
        playerHeight = (DisplayUtil.getScreenWidth(getContext()) * 9) / 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
        mPlayerView.setLayoutParams(layoutParams);
        mPlayerView.setOnFullScreenCallBack(new NativePlayerView.OnFullScreenCallBack() {
            @Override
            public void OnFullScream(boolean fullScreen) {
                // Any exception in either branch, for example from the MainActivity casts, is only
                // printed, and the steps after it in that branch are skipped.
                try {
                    if (fullScreen) {
                        // Uses the screen width as the new height, read before the landscape
                        // orientation request below.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getContext()));
                        mPlayerView.setLayoutParams(layoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ((MainActivity)getActivity()).hideTopAndBottom();
                        if (getContext() instanceof MainActivity) {
                            ((MainActivity) getContext()).mMyColFragment.mViewPager.setNoScroll(true);
                        }
                        // Moves the header with the player to the top before scrolling and
                        // pull-to-refresh are turned off, so the player stays in view.
                        mRecyclerView.scrollToPosition(0);
                        isfullscreen = true;
                        mRefreshLayout.setEnabled(false);
                    } else {
                        // Restores the 16:9 height computed in initPlayer, then undoes each
                        // full-screen step in turn.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight);
                        mPlayerView.setLayoutParams(layoutParams);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        ((MainActivity)getActivity()).showTopAndBottom();
                        if (getContext() instanceof MainActivity) {
                            ((MainActivity) getContext()).mMyColFragment.mViewPager.setNoScroll(false);
                        }
                        isfullscreen = false;
                        mRefreshLayout.setEnabled(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mPlayerView.setShowThumbnailCallBack(new NativePlayerView.ShowThumbnailCallBack() {
            @Override
            public void ShowThumbnail(ImageView imageView, String requstUrls) {
                GlideApp
                        .with(getContext())
                        .load(requstUrls)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut640_360)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        mPlayerView.setOnLightSetCallBack(new NativePlayerView.OnLightSetCallBack() {
            @Override
            public float getWindowLight() {
                float light = getActivity().getWindow().getAttributes().screenBrightness;
                // A screenBrightness of -1 means the window follows the system setting; 0.5 is
                // reported instead so the player gets a value within 0 to 1.
                if (light == -1) {
                    light = (float) 0.5;
                }
                return light;
            }

            @Override
            public void setWindowLight(float screenBrightness) {
                // The window attributes are read, changed and set back, because the change only
                // takes effect through setAttributes.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.screenBrightness = screenBrightness;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        mPlayerView.setOnInfoCallBack(new NativePlayerView.OnInfoCallBack() {
            @Override
            public void start() {
                starttime = System.currentTimeMillis() / 1000;
            }

            @Override
            public void over() {
            }
        });

    }
    /**
     * These static accessors take the fragment as an argument and expose its private fields and
     * flags to other code.
     */
    public static View getLoadMoreView(PicLiveFragment fragment) {
        return fragment.loadMoreView;
    }

    public static boolean isFullscreen(PicLiveFragment fragment) {
        return fragment.isfullscreen;
    }

    public static boolean setFullscreen(PicLiveFragment fragment,boolean isfullscreen) {
        fragment.isfullscreen = isfullscreen;
        return isfullscreen;
    }

    /**
     * fragment 实例化
     */
    public static PicLiveFragment newInstance(int i, boolean islazyload, int hasbanner) {
        PicLiveFragment f = new PicLiveFragment();
        f.setmLmID(i);
        f.setMulti(true);
        f.setIslazyload(islazyload);
        f.setHasbanner(hasbanner == 1 ? true : false);
        return f;
    }

    public static List getNewsList(PicLiveFragment fragment) {
        return fragment.newsList;
    }

    public static PicLiveLmAdapter getAdapter(PicLiveFragment fragment) {
        return fragment.mAdapter;
    }

    public static boolean isRefreshing(PicLiveFragment fragment) {
        return fragment.mIsRefreshing;
    }

    public static boolean setRefreshing(PicLiveFragment fragment,boolean mIsRefreshing) {
        fragment.mIsRefreshing = mIsRefreshing;
        return mIsRefreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreOnScrollListener(PicLiveFragment fragment){
        return fragment.mLoadMoreOnScrollListener;
    }

    /**
     * Removes the footer from the wrapper as well as hiding it, and stops the spinner.
     */
    public void hideLoadMoreView() {
        loadMoreView.setVisibility(View.GONE);
        mHeaderFooterViewAdapter.removeFootView();
        hideProgressBar();
    }

    public void SetStyle(){
        mHeaderFooterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Runs at the end of the first request in loadData, on success and on error alike; it stops
     * the swipe animation, re-adds the footer if it was removed, redraws the wrapper and
     * re-enables touches.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);

        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_col_news;
    }

    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isHasbanner() {
        return hasbanner;
    }

    public boolean islazyload() {
        return islazyload;
    }

    /**
     * 加载数据的方式
     */
    @Override
    public void loadData() {
        // The same time string is signed into apitoken and sent as time, so both header values
        // must come from one apitime.
        String apitime = DateUtil.getTempDate();
        HashMap<String, Object> mHeaderTop = new HashMap<>();
        RequestSigner.putTokenAndTime(RequestSigner.tokenBuilder(apitime), mHeaderTop, "apitoken", "time", apitime);
        mHeaderTop.put("lmid", 3);
        mHeaderTop.put("haslist", 0);
        mHeaderTop.put("hasbanner", 0);
        // A raw Consumer is used, so the reply arrives as Object and is cast to LmInforList.
        RetrofitHelper.getLminfolistAPI().getsublmlist(mHeaderTop)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object object) throws Exception {
                                   if (object != null) {
                                       LmInforList lmInforList = (LmInforList) object;
                                       // Only status 1 changes the list; with any other status the
                                       // old entries stay and the request just finishes.
                                       if (lmInforList.getStatus()==1){
                                           if (lmInforList.getData()!=null){
                                               newsList.clear();
                                               // If the data holds no lmlist, the list stays
                                               // cleared and the extra entry is not added.
                                               if (lmInforList.getData().getLmlist()!=null){
                                                   newsList.addAll(lmInforList.getData().getLmlist());
                                                   // The appended entry is always last, after the
                                                   // server's entries, and type -981 routes it in the
                                                   // click listener.
                                                   LmInforList.LmData lmdata = new LmInforList.LmData();
                                                   lmdata.setDes("微视频");
                                                   lmdata.setId(-1);
                                                   lmdata.setName("微视频");
                                                   lmdata.setType(-981);
                                                   newsList.add(lmdata);
                                               }
                                               mAdapter.notifyDataSetChanged();
                                           }else{
                                               // No notify is made here; the wrapper's
                                               // notifyDataSetChanged in finishLoadData redraws the
                                               // emptied grid.
                                               newsList.clear();
                                           }

                                       }
                                   }
                                   // Called on every reply, including a null one, so the progress
                                   // and refresh state always end once this request returns.
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideProgressBar();
                                   finishLoadData();
                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }

                );

        //请求直播流地址
        String liveapitime = DateUtil.getTempDate();
        HashMap<String, Object> livemheader = new HashMap<>();
        // This token is built differently from the first request: the token builder output plus
        // the application's apitoken, hashed with md5.
        livemheader.put("apitoken", StringUtil.md5(RequestSigner.tokenBuilder(liveapitime).append(MyApplication.getInstance().getApitoken()).toString()));
        livemheader.put("time",liveapitime);
        RetrofitHelper.getLiveAPI()
                .getList(livemheader)
                .compose(this.<LiveList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // mlist is cleared only when a reply arrives, so a failed
                                       // request leaves the previous stream in place for onResume.
                                       mlist.clear();
                                       LiveList lvl = (LiveList) o;
                                       mlist.addAll(lvl.getData());
                                       if (mlist.size() > 0) {
                                           // Passes the first entry's title, image and live
                                           // address to the player, with true as the last
                                           // argument.
                                           mPlayerView.setVideoInfo(mlist.get(0).getTitle(), mlist.get(0).getImg(), mlist.get(0).getLive(), true);
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The error and completion handlers only hide the progress; the
                                   // refresh state is ended by the first request alone.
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



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPlayerView != null) {
            // Releases the player when the fragment is destroyed; onPause only pauses it.
            mPlayerView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mPlayerView != null) {
            if(mlist!=null&&mlist.size()>0) {
                // Hands the first stream to the player again after onPause paused it; before the
                // live list has arrived, nothing happens.
                mPlayerView.setVideoInfo(mlist.get(0).getTitle(), mlist.get(0).getImg(), mlist.get(0).getLive(), true);
            }
        }
    }


    public void setHasbanner(boolean hasbanner) {
        this.hasbanner = hasbanner;
    }

    public void setIslazyload(boolean islazyload) {
        this.islazyload = islazyload;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;

    }

    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Without lazy loading, each call loads. With it, a load needs isPrepared and isVisible true
     * and isInit false: after finishCreateView with the fragment visible, it loads and leaves
     * isPrepared false and isInit true. A later call with isPrepared set true again and the
     * fragment visible only runs finishLoadData; otherwise it returns at once.
     */
    @Override
    public void lazyLoad() {
        if (!islazyload) {
            showProgressBar();
            loadData();
        } else {
            if (!isPrepared || !isVisible || isInit) {
                if (isPrepared && isVisible && isInit) {
                    finishLoadData();
                }
                return;
            }
            showProgressBar();
            loadData();
        }
        // Both branches end here, so a non-lazy load also marks the fragment initialised and not
        // prepared.
        isPrepared = false;
        isInit = true;
    }

}
