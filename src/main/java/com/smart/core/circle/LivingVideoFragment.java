/*
 * Shows a two-column grid of circle items for one zone id (lmid), fetched through RetrofitHelper's
 * circle API with signed request parameters. finishCreateView sets up the grid, the footer, the
 * scroll and refresh listeners, then calls loadData for the first page. A pull-to-refresh calls
 * loadData again, which replaces circleList. Scrolling to the end calls requestMoreData, which
 * appends the next page. Both requests share circleList, the footer view and the progress view,
 * and their finish methods notify the header/footer adapter so the grid redraws.
 */
package com.smart.core.circle;

import app.common.net.sign.RequestSigner;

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
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UploadVodActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingVideoFragment extends RxLazyFragment {
    /**
     * Expected page size: a load-more response with fewer items than this (say 5 of 8) is treated
     * as the last page, and the footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.circle_upload)
    public ImageView circle_upload;
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from the start of a pull-to-refresh until finishLoadData runs; while it is true, the
     * grid's touch listener swallows every touch.
     */
    private boolean mIsRefreshing = false;
    private View loadMoreView = null;
    private LivingVideoAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    private List<Object> bannerList = new ArrayList<Object>();
    /**
     * Backing list shared by the adapter and both requests: loadData replaces its contents and
     * requestMoreData appends to it, so it must stay the same instance the adapter was built with.
     */
    private List<CircleItem.Circle> circleList = new ArrayList<CircleItem.Circle>();

    private String title = "";
    /**
     * Zone id sent as zoneid with every request and passed to the upload screen; set by
     * newInstance and read back from the arguments.
     */
    private int lmid = 0;

    @Override
    public void finishCreateView(Bundle state) {
        // Arguments survive fragment recreation, so lmid is restored from them; without an lmid
        // key the current value is kept.
        if (getArguments() != null) {
            lmid = getArguments().getInt("lmid", lmid);
        }
        mRecyclerView.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new LivingVideoAdapter(mRecyclerView, circleList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                int temp = position;
                android.content.Intent intent = new android.content.Intent();
                intent.setClass(getContext(), Smallvideo.class);
                // The clicked item is handed over as a Serializable extra, so the cast fails at
                // run time unless CircleItem.Circle is serializable.
                intent.putExtra("send_object", (Serializable) circleList.get(position));
                intent.putExtra("send_int", temp);
                startActivityForResult(intent, 119);
            }
        });
        // The item adapter is wrapped so the load-more footer can be attached; the wrapper, not
        // mAdapter, is what the grid shows and what later notify calls target.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        createHeadView();

        //加载加载更多的底部View
        createLoadMoreView();

        //上啦加载更多数据监听器
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Fetch the next page and show the footer while it loads; requestMoreData does
                // nothing while the list is still empty.
                requestMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();
        //下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshing = true;
                loadData();
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The first page is requested at once; the progress view spins until the request completes
        // or fails.
        showProgressBar();
        loadData();

        isInit = true;
        // The upload button is hidden here; when clicked, only a logged-in user gets the upload
        // dialog, and choice 2 opens UploadVodActivity for this zone with the circle tag.
        circle_upload.setVisibility(View.GONE);
        circle_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    UploadTypeDialog dialog = new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
                        @Override
                        public void ClickType(int state) {
                            // Only type 2 is handled; any other choice from the dialog does
                            // nothing.
                            if (state == 2) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), UploadVodActivity.class);
                                intent.putExtra("send_int", lmid);
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");
                                getContext().startActivity(intent);
                            }
                        }
                    }, false);
                    dialog.show(getChildFragmentManager(), "upload");
                } else {
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the event, so the grid can't be scrolled or tapped while a
            // refresh reloads circleList; false lets the event pass on normally.
            public boolean onTouch(View v, MotionEvent event) {
                // swallow touches while a refresh is running
                return mIsRefreshing;
            }
        });
    }

    private void createHeadView() {

    }

    /**
     * The footer is built once and stays hidden until a load-more starts; it is removed at the
     * last page and re-added by finishLoadData.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.circle_layout;
    }

    /**
     * lmid is set both directly and in the arguments, so it is kept when the framework recreates
     * the fragment from its arguments.
     */
    public static LivingVideoFragment newInstance(int typeid) {
        LivingVideoFragment fragment = new LivingVideoFragment();
        fragment.setMulti(false);
        fragment.setLmid(typeid);
        Bundle args = new Bundle();
        args.putInt("lmid", typeid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        String date = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // RequestSigner adds a signature built from the current time string to the map, with the
        // keys apitoken and time.
        RequestSigner.putSignedParams(RequestSigner.createSign(date), map, "apitoken", "time", date);
        map.put("zoneid", lmid);
        map.put("subid", 0);
        // A session value is added under sid only when a user is logged in.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            RequestSigner.putValue(map, "sid");
        }
        RetrofitHelper.getCircleAPI().getzoneinfolist(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CircleItem item = (CircleItem) o;
                            // Only status 1 replaces the list; another status or a null body
                            // leaves the old items in place, but finishLoadData still runs to stop
                            // the refresh indicator.
                            if (item.getStatus() == 1) {
                                circleList.clear();
                                if (item.getData() != null)
                                    circleList.addAll(item.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the refresh state is cleared as well, so touches reach the
                        // grid again, and a load-failure message is shown.
                        finishLoadData();
                        hideProgressBar();
                        showLoadFail();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideProgressBar();
                    }
                });
    }

    /**
     * 加载更多数据请求
     */
    public void requestMoreData() {
        // Runs only when there is at least one item, because the request carries the id of an item
        // taken from the current list.
        if (circleList.size() > 0) {
            showProgressBar();
            String date = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            RequestSigner.putSignedParams(RequestSigner.createSign(date), map, "apitoken", "time", date);
            map.put("zoneid", lmid);
            map.put("subid", 0);
            map.put("id", ((CircleItem.Circle) RequestSigner.getItem(circleList, -1)).getId());
            if (MyApplication.getInstance().getCurrentUser() != null) {
                RequestSigner.putValue(map, "sid");
            }
            RetrofitHelper.getCircleAPI().getzoneinfolistmore(map)
                    .compose(this.<Object>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (o != null) {
                                CircleItem item = (CircleItem) o;
                                if (item.getStatus() == 1) {
                                    // Null data is taken as no more pages: the footer is removed
                                    // and nothing is appended.
                                    if (item.getData() == null) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    } else {
                                        // Fewer than PAGE_SIZE items marks the last page; for
                                        // example, 3 of 8 removes the footer, and the 3 items are
                                        // still appended.
                                        if (item.getData().size() < PAGE_SIZE) {
                                            loadMoreView.setVisibility(View.GONE);
                                            mHeaderFooterViewAdapter.removeFootView();
                                        }
                                        circleList.addAll(item.getData());
                                    }
                                }
                            }

                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // A failed load-more leaves the list as it was and only hides the
                            // footer.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * 完成刷新操作
     */
    public void finishLoadData() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // If a load-more removed the footer at the last page, a refresh puts it back, since more
        // pages may follow the new first page.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets touches reach the grid again.
        mIsRefreshing = false;
    }

    /**
     * 完成上啦加载更多操作
     */
    public void finishLoadMoreData() {
        // Notifies the wrapper so the appended items appear, then hides the footer and the
        // spinner.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    public int getLmid() {
        return lmid;
    }

    public void setLmid(int lmid) {
        this.lmid = lmid;
    }

    public void seach(String title) {
        this.title = title;
        loadData();
    }

    @Override
    public void showProgressBar() {
        mProgress.setVisibility(View.VISIBLE);
        mProgress.spin();
    }

    @Override
    public void hideProgressBar() {
        mProgress.setVisibility(View.GONE);
        mProgress.stopSpinning();
    }


}
