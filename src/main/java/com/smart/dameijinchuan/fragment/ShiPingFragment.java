/*
 * Shows a video screen: a two-column grid of circle items under a header that holds a three-column
 * grid of sub-column entries. loadData fires two independent signed requests, one per list. Each
 * request refills a list that its adapter reads directly. A swipe starts loadData again and sets
 * mIsRefreshing. While that flag is set, a touch listener swallows touches on the grid.
 * finishLoadData, reached from the circle request, stops the refresh indicator and clears the
 * flag.
 */
package com.smart.dameijinchuan.fragment;

import request.sign.common.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.LivingVideoAdapter;
import com.smart.core.circle.Smallvideo;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.adapter.section.LiveVodAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiPingFragment extends RxLazyFragment {
    private static final int PAGE_SIZE = 8;
    private RecyclerView centercycle;
    public ImageView moreButton;
    private LivingVideoAdapter mGirdadapter;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;


    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Set when a swipe refresh starts and cleared only in finishLoadData; the touch listener reads
     * it to block scrolling meanwhile.
     */
    private boolean mIsRefreshing = false;

    private LiveVodAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    /**
     * Shared with mAdapter; the sub-column request replaces its contents in place, so the adapter
     * needs only a notify.
     */
    private List<LmInforList.LmData> newsList = new ArrayList<>();
    private View centerView = null;

    /**
     * Shared with mGirdadapter and its click handler, which reads the item at the clicked
     * position.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<>();
    private int lmid = 2;

    private List<LiveList.Liveinfor> mlist = new ArrayList<>();

    public ShiPingFragment() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shiping_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mGirdadapter = new LivingVideoAdapter(mRecyclerView, circleList);
        mGirdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                Intent mIntent = new Intent();
                mIntent.setClass(getContext(), Smallvideo.class);
                // The item is cast to Serializable so it can travel in the Intent; request code
                // 0x77 marks the result coming back from Smallvideo.
                mIntent.putExtra("send_object", (Serializable) circleList.get(position));
                mIntent.putExtra("send_int", position);
                startActivityForResult(mIntent, 0x77);
            }
        });

        // The grid adapter is wrapped so a header can sit above it. This wrapper must exist before
        // createHeadView runs, because that method calls addHeaderView on it.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mGirdadapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        createLoadMoreView();

        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
            }
        });

        // The spinner is shown before the first load; both completion paths and finishLoadData
        // hide it again.
        showProgressBar();
        loadData();
        isInit = true;
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while mIsRefreshing is set the grid
                // neither scrolls nor receives item touches.
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {
        // The header is inflated with the list as parent but not attached to it, so it gets the
        // parent's layout params and the wrapper adapter places it.
        centerView = LayoutInflater.from(getActivity()).inflate(R.layout.shiping_top_layout, mRecyclerView, false);
        centercycle = centerView.findViewById(R.id.news_center);
        moreButton = centerView.findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TypeinforActivity.class);
                intent.putExtra("send_fragmenttype", "LivingVideoFragment");
                intent.putExtra("send_int", 6);
                startActivity(intent);
            }
        });
        centercycle.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        centercycle.setLayoutManager(layoutManager);
        mAdapter = new LiveVodAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Type 0 opens a video-list page and type 1 opens a column-news page, both for the
                // entry's id and name; any other type does nothing.
                if (newsList.get(position).getType() == 0) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "ListvodFragment", newsList.get(position).getName(), 1);
                } else if (newsList.get(position).getType() == 1) {
                    NewsUtil.GoTypeinforActivity(getContext(), newsList.get(position).getId(), "FragmentColNews", newsList.get(position).getName(), 1);
                }
            }
        });
        centercycle.setAdapter(mAdapter);
        mHeaderFooterViewAdapter.addHeaderView(centerView);
    }

    private void createLoadMoreView() {
    }

    public static LivelistFragment newInstance() {
        LivelistFragment fragment = new LivelistFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public void loadData() {
        {
            final String mtime = DateUtil.getTempDate();
            HashMap<String, Object> mapForAdvertise = new HashMap<>();
            // Each request signs its own fresh timestamp through RequestSigner.apiToken and sends
            // that same time value with it.
            mapForAdvertise.put("apitoken", RequestSigner.apiToken(mtime));
            mapForAdvertise.put("time", mtime);
            mapForAdvertise.put("lmid", 3);
            mapForAdvertise.put("haslist", 0);
            mapForAdvertise.put("hasbanner", 0);
            // The two requests are subscribed one after the other but run concurrently, so either
            // may finish first.
            RetrofitHelper.getLminfolistAPI().getsublmlist(mapForAdvertise)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> {
                        if (object != null) {
                            LmInforList lmInforList = (LmInforList) object;
                            // The list is replaced only when status is 1 and data is present;
                            // otherwise the previous entries stay on screen.
                            if (lmInforList.getStatus() == 1 && lmInforList.getData() != null) {
                                newsList.clear();
                                if (lmInforList.getData().getLmlist() != null) {
                                    newsList.addAll(lmInforList.getData().getLmlist());
                                    mAdapter.notifyDataSetChanged();
                                    mHeaderFooterViewAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, throwable -> {
                        showLoadFail();
                    }, () -> {
                        hideProgressBar();
                    });
        }
        {
            final String mtime = DateUtil.getTempDate();
            Map<String, Object> mapForAdvertise = new HashMap<>();
            mapForAdvertise.put("apitoken", RequestSigner.apiToken(mtime));
            mapForAdvertise.put("time", mtime);
            mapForAdvertise.put("zoneid", 6);
            mapForAdvertise.put("subid", 0);
            // sid is added only when a user is logged in, so guests still get the list.
            if (MyApplication.getInstance().getCurrentUser() != null) {
                mapForAdvertise.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
            }

            RetrofitHelper.getCircleAPI().getzoneinfolist(mapForAdvertise)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object -> {
                        if (object != null) {
                            CircleItem circleItem = (CircleItem) object;
                            // A status other than 1 leaves circleList unchanged, but
                            // finishLoadData below still runs and ends the refresh.
                            if (circleItem.getStatus() == 1) {
                                circleList.clear();
                                if (circleItem.getData() != null) {
                                    circleList.addAll(circleItem.getData());
                                }
                            }
                        }
                        // Runs for every emitted value, including a null one, so a swipe refresh
                        // always ends once this request replies.
                        finishLoadData();
                    }, throwable -> {
                        // The error path also calls finishLoadData, so a failed refresh still
                        // lifts the touch block.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }, () -> {
                        hideProgressBar();
                    });
        }

    }

    @Override
    public void showProgressBar() {
        // mProgress is null whenever the views are not bound, so these calls are skipped then.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }


    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    /**
     * Stops the swipe indicator if it is spinning, and notifies the wrapper so header and grid
     * redraw from the shared lists. It then hides the spinner and clears mIsRefreshing to allow
     * touches again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        mIsRefreshing = false;
    }
}
