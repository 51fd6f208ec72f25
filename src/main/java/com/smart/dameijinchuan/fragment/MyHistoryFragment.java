/*
 * Shows the signed-in user's viewing history as a list, with pull-to-refresh, paged loading as the
 * user scrolls, an edit mode for picking rows to delete, a clear-all action and per-row actions
 * that open the row's target or toggle its like. finishCreateView wires the RecyclerView, the row
 * adapter, a footer-capable wrapper and the listeners, then starts the first load. Every request
 * runs on the IO scheduler and delivers on the main thread, where its callback changes newsList or
 * selectlList and then redraws through finishLoadData or finishLoadMoreData. The editorStatus
 * flag, set from outside through setEditorStatus, decides whether a tap on a row selects it or
 * opens it. The bound views are used by setEditorStatus and the load callbacks, so those must run
 * only after the view is created.
 */
package com.smart.dameijinchuan.fragment;

import shared.util.request.sign.RequestSigner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.adapter.section.MyCollectAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fills the RxLazyFragment hooks: the layout id, view setup in finishCreateView, the first load in
 * loadData, and the inline spinner in showProgressBar and hideProgressBar.
 */
public class MyHistoryFragment extends RxLazyFragment {
    /**
     * Page size that loadMoreData compares against. A load-more reply with fewer items than this
     * is taken as the last page, so 5 items removes the footer while 8 items keeps it.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Batch-delete button. Its label carries the selected count and its color changes between an
     * active red and grey as selectlList gains or loses items.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;
    /**
     * Container for the delete controls. setEditorStatus shows it only while edit mode is on.
     */
    @BindView(R.id.check_rl)
    public View check_rl;

    /**
     * Setup order matters: the layout manager and row adapter come first, then the wrapper
     * adapter, then the footer view (which needs the wrapper), then the scroll and touch
     * listeners, then the refresh listener, and the first load comes last.
     */
    @Override
    public void finishCreateView(Bundle state) {
        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        mRecyclerView.setHasFixedSize(true);//如果RecycleView中item的布局高宽是固定的在这里设为true
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter is given newsList, the same list that the load, load-more and clear methods
        // refill or empty, so those methods only need to notify the adapter afterwards.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {
            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder view, CollectList.Collect newsitem) {
                // Keeps the item's own selected flag and its membership in selectlList in step. A
                // tap on an unselected item adds it, and a tap on a selected item removes it.
                if (editorStatus) {
                    if (!newsitem.isSelected()) {
                        newsitem.setSelected(true);
                        selectlList.add(newsitem);
                        // The label shows the running count. Picking a third item, for example,
                        // gives "删除(3)" in the active red.
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsitem.setSelected(false);
                        selectlList.remove(newsitem);
                        // When the last selected item is deselected, the button goes back to the
                        // plain label and grey. Any other count keeps the counted label in red.
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Redraws every row so that each row's selection mark follows its item's flag.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Routes on typeid. 0 fetches the news detail first, 2 opens the live list at
                    // this target id, 19 fetches the circle detail, and 59 depends on ctype. Any
                    // other typeid opens directly through NewsUtil.showCollect with a mode of 0.
                    if (newsitem.getTypeid() == 0) {
                        loaddetailData(newsitem, true);
                    } else if (newsitem.getTypeid() == 2) {
                        loadliveData(newsitem.getTargetid());
                    } else if (newsitem.getTypeid() == 19) {
                        loaddetailCircle(newsitem, true);
                    } else if (newsitem.getTypeid() == 59) {
                        // For typeid 59, only ctype 1 fetches the detail first, so that its mtype
                        // can choose the mode. Any other ctype opens at once through XWMNewsUtil
                        // with a mode of 0.
                        if (newsitem.getCtype() == 1) {
                            loadXWMdetail(newsitem, true);
                        } else
                            XWMNewsUtil.showCollect(getContext(), newsitem, 0, true);
                    } else
                        NewsUtil.showCollect(getContext(), newsitem, 0, true);
                }
            }

            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder view, CollectList.Collect newsitem) {
                if (editorStatus) {
                    if (!newsitem.isSelected()) {
                        newsitem.setSelected(true);
                        selectlList.add(newsitem);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsitem.setSelected(false);
                        selectlList.remove(newsitem);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (newsitem.getTypeid() == 0) {
                        StartNewsZan(view, newsitem);
                    } else if (newsitem.getTypeid() == 29) {
                        StartLifeZan(view, newsitem);
                    } else if (newsitem.getTypeid() == 19) {
                        StartCircleZan(view, newsitem);
                    } else if (newsitem.getTypeid() == 59 && newsitem.getCtype() == 1) {
                        StartXWMZan(view, newsitem);
                    }
                }
            }

            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder view, CollectList.Collect newsitem, int index) {
                if (editorStatus) {
                    if (!newsitem.isSelected()) {
                        newsitem.setSelected(true);
                        selectlList.add(newsitem);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsitem.setSelected(false);
                        selectlList.remove(newsitem);
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Guards the viewer launch. With a null item or null image list, or an index
                    // past the end, nothing opens. With 3 images, for example, index 3 returns and
                    // index 2 opens the third picture.
                    if (newsitem == null || newsitem.getTargetimgs() == null) {
                        return;
                    }
                    if (index >= newsitem.getTargetimgs().size()) {
                        return;
                    }
                    ScanPictureActivity.startActivity(getContext(), newsitem.getTargetimgs(), index);
                }
            }

            @Override
            public void onItemClick(int poi, BaseRecyclerViewAdapter.BaseViewHolder view) {
                if (editorStatus) {
                    if (!newsList.get(poi).isSelected()) {
                        newsList.get(poi).setSelected(true);
                        selectlList.add(newsList.get(poi));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(poi).setSelected(false);
                        selectlList.remove(newsList.get(poi));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Uses the same typeid routing as onCommentClick but passes isfromZan as
                    // false.
                    if (newsList.get(poi).getTypeid() == 0) {
                        loaddetailData(newsList.get(poi), false);
                    } else if (newsList.get(poi).getTypeid() == 2) {
                        loadliveData(newsList.get(poi).getTargetid());
                    } else if (newsList.get(poi).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(poi), false);
                    } else if (newsList.get(poi).getTypeid() == 59) {
                        if (newsList.get(poi).getCtype() == 1) {
                            loadXWMdetail(newsList.get(poi), false);
                        } else
                            XWMNewsUtil.showCollect(getContext(), newsList.get(poi), 0, false);
                    } else
                        NewsUtil.showCollect(getContext(), newsList.get(poi), 0, false);
                }
            }
        });
        // The same select-or-open handling is also registered on the base adapter's own row-click
        // listener. It uses the same newsList index, the same routing and isfromZan false.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int poi, BaseRecyclerViewAdapter.BaseViewHolder view) {
                if (editorStatus) {
                    if (!newsList.get(poi).isSelected()) {
                        newsList.get(poi).setSelected(true);
                        selectlList.add(newsList.get(poi));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(poi).setSelected(false);
                        selectlList.remove(newsList.get(poi));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (newsList.get(poi).getTypeid() == 0) {
                        loaddetailData(newsList.get(poi), false);
                    } else if (newsList.get(poi).getTypeid() == 2) {
                        loadliveData(newsList.get(poi).getTargetid());
                    } else if (newsList.get(poi).getTypeid() == 19) {
                        loaddetailCircle(newsList.get(poi), false);
                    } else if (newsList.get(poi).getTypeid() == 59) {
                        if (newsList.get(poi).getCtype() == 1) {
                            loadXWMdetail(newsList.get(poi), false);
                        } else
                            XWMNewsUtil.showCollect(getContext(), newsList.get(poi), 0, false);
                    } else
                        NewsUtil.showCollect(getContext(), newsList.get(poi), 0, false);
                }
            }
        });

        // The RecyclerView gets the wrapper rather than mAdapter, so the list-wide redraws after a
        // load go through mHeaderFooterViewAdapter. It also manages the load-more footer.
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // createLoadMoreView has to run after the wrapper exists, because it adds the footer to
        // mHeaderFooterViewAdapter.
        createHeadView();
        createLoadMoreView();
        //设置加载更多监听
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore() {
                // 加载更多
                loadMoreData();
                // The footer spinner appears once the request starts. finishLoadMoreData, or the
                // error or completion handler in loadMoreData, hides it again.
                loadMoreView.setVisibility(View.VISIBLE);

            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        // From here on, touches on the list are swallowed for as long as mIsRefreshing is true.
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting this flag blocks list touches until finishLoadData clears it at the end
                // of the refresh.
                mIsRefreshing = true;
                // In edit mode a refresh only ends the refresh animation, without a reload. This
                // keeps newsList holding the same item objects that selectlList refers to.
                if (isEditorStatus()) {
                    finishLoadData();
                } else
                    loadData();
                // Resets the scroll listener's count through resetCurrentCount, after the reload
                // has been started or skipped.
                if (mLoadMoreOnScrollListener != null)
                    mLoadMoreOnScrollListener.resetCurrentCount();//刷新重置
            }
        });
        // The first load shows the inline spinner. finishLoadData hides it on success and on
        // error.
        showProgressBar();
        loadData();
        isInit = true;
    }

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * Read by the touch listener. It is true from the start of a pull-to-refresh until
     * finishLoadData runs.
     */
    private boolean mIsRefreshing;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener;
    /**
     * Rows on screen. loadData replaces them, loadMoreData appends to them, startRemoveAll empties
     * the list, and mAdapter.remove drops the deleted rows.
     */
    private List<CollectList.Collect> newsList = new ArrayList<>();
    /**
     * Items picked in edit mode, in the order they were picked. They are the same objects found in
     * newsList, and CheckList joins their ids for the delete request.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<>();
    /**
     * Switches every row callback between toggling a selection and opening or liking the row's
     * target.
     */
    private boolean editorStatus = false;
    private String title = "";

    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Uses check_rl and delete_more, so it should be called only after finishCreateView has bound
     * the views. Turning edit mode on just shows the controls. Turning it off also clears
     * selectlList, unflags every item in newsList and resets the button to the plain grey label.
     */
    public void setEditorStatus(boolean editorStatus) {
        this.editorStatus = editorStatus;
        if (editorStatus) {
            check_rl.setVisibility(View.VISIBLE);
        } else {
            check_rl.setVisibility(View.GONE);
            selectlList.clear();
            for (int i = 0; i < newsList.size(); i++) {
                newsList.get(i).setSelected(false);
            }
            delete_more.setText("删除");
            delete_more.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Modal loading dialog for the detail fetches. ShowProgressBar creates it the first time and
     * reuses it after that.
     */
    private ProgressDialog mProgressDialog;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    /**
     * Footer view for loading more. It is created hidden and added to the wrapper by
     * createLoadMoreView.
     */
    private View loadMoreView = null;
    public MyCollectAdapter mAdapter = null;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    private void createHeadView() {
    }

    private void createLoadMoreView() {
        // Inflating against mRecyclerView with attachToRoot false gives the footer the
        // RecyclerView's layout params. The wrapper adapter, not the inflater, attaches it.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // Starts hidden. onLoadMore makes it visible while a load-more request is running.
        loadMoreView.setVisibility(View.GONE);
    }

    public static MyHistoryFragment newInstance() {
        MyHistoryFragment mineFragment = new MyHistoryFragment();
        // Built through newInstance so that setMulti(false) is applied before the fragment is
        // used.
        mineFragment.setMulti(false);
        return mineFragment;
    }

    /**
     * Fetches the whole history. A reply with status 1 replaces newsList with its data, any other
     * status empties the list, and a null reply leaves it unchanged. Success and error both end in
     * finishLoadData.
     */
    @Override
    public void loadData() {
        // The timestamp feeds the signer, and it is also passed as the value for the time key.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // The sid entry holds whatever putSignedParams returns for a builder seeded with the
        // timestamp, this map and the apitoken and time keys.
        map.put("sid", RequestSigner.putSignedParams(RequestSigner.builderOf(time), map, "apitoken", "time", time));
        // bindToLifecycle ties the subscription to the fragment's lifecycle. The request runs on
        // the IO scheduler, and the callbacks come back on the main thread, where they can touch
        // views.
        RetrofitHelper.UpdateuserAPI().getmyview(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            CollectList info = (CollectList) o;
                            if (info.getStatus() == 1) {
                                // Clearing before addAll makes a refresh replace the rows instead
                                // of appending duplicates.
                                newsList.clear();
                                newsList.addAll(info.getData());
                            } else {
                                newsList.clear();
                            }
                        }
                        // Runs even when the reply is null, so the refresh animation and the
                        // spinner always stop.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network error the old rows stay as they were, and only the loading
                        // UI is ended.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    @OnClick({R.id.delete_all, R.id.delete_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_all:
                // Clear-all asks for confirmation only when there are rows. With none, it shows a
                // toast. The null negative listener simply closes the dialog.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认要清空历史记录吗？").setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRemoveAll();
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    ToastHelper.showToastShort("还没有历史记录");
                }
                break;
            case R.id.delete_more:
                // The confirmation text carries the count. With 4 items selected it asks
                // "确认删除4条历史记录吗？". With none selected it shows a toast instead.
                if (selectlList.size() > 0) {
                    new AlertDialog.Builder(getActivity()).setMessage("确认删除" + selectlList.size() + "条历史记录吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startRemove();
                        }
                    }).setNegativeButton("取消", null).show();

                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
        }
    }

    private void startRemove() {
        // Builds the comma-joined id list. An empty string means nothing is selected, and the
        // method returns before any request is made.
        String list = CheckList();
        if (list.length() == 0)
            return;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.putSignedParams(RequestSigner.builderOf(time), map, "apitoken", "time", time));
        // The selected history ids go in the id parameter as one comma-separated string, such as
        // "5,9,12".
        map.put("id", list);
        RetrofitHelper.UpdateuserAPI().deleteview(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                // Removes the selected rows from the adapter before selectlList is
                                // cleared, because remove needs that list to know which rows to
                                // drop.
                                mAdapter.remove(selectlList);
                                selectlList.clear();
                                // After a successful delete, nothing is selected, so the button
                                // goes back to its plain grey state.
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                            } else
                                ToastHelper.showToastShort(info.getMessage());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network failure also keeps the selection.
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Clears every history entry on the server. A status of 1 empties both lists, resets the
     * button and redraws through finishLoadData. Any other status, or an error, leaves the list as
     * it was and shows a toast.
     */
    private void startRemoveAll() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.putSignedParams(RequestSigner.builderOf(time), map, "apitoken", "time", time));
        RetrofitHelper.UpdateuserAPI().clearview(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                ToastHelper.showToastShort("已清空");
                                newsList.clear();
                                selectlList.clear();
                                delete_more.setText("删除");
                                delete_more.setTextColor(Color.parseColor("#999999"));
                                // finishLoadData both redraws the now-empty list and puts the
                                // footer back if an earlier short page removed it.
                                finishLoadData();
                            } else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("清空失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Joins the ids of the selected items with commas, in the order they were picked. Ids 5, 9 and
     * 12 give "5,9,12", and an empty selection gives "", which startRemove treats as nothing to
     * do.
     */
    private String CheckList() {
        if (selectlList.size() > 0) {
            String targetids = selectlList.get(0).getId() + "";
            for (int i = 1; i < selectlList.size(); i++) {
                targetids = targetids + "," + selectlList.get(i).getId();
            }
            return targetids;
        } else
            return "";
    }

    /**
     * Runs only when newsList has rows, because the request needs the id of a row already loaded.
     * With an empty list, the call does nothing and the footer stays as onLoadMore set it.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            showProgressBar();
            String time = DateUtil.getTempDate();
            // A raw HashMap, so both keys and values are untyped here.
            HashMap map = new HashMap();
            map.put("sid", RequestSigner.putSignedParams(RequestSigner.builderOf(time), map, "apitoken", "time", time));
            // The id of the item that RequestSigner.getListItem returns for newsList and -1 is
            // sent as the id parameter.
            map.put("id", ((CollectList.Collect) RequestSigner.getListItem(newsList, -1)).getId() + "");
            RetrofitHelper.UpdateuserAPI().getmyviewmore(map).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {

                            if (o != null) {
                                CollectList info = (CollectList) o;
                                if (info.getStatus() == 1) {
                                    // A short page means there is nothing more to load, so the
                                    // footer is hidden and removed. For example, 5 items against a
                                    // page size of 8 removes it, and finishLoadData adds it back
                                    // on the next full load.
                                    if (info.getData().size() < PAGE_SIZE) {
                                        loadMoreView.setVisibility(View.GONE);
                                        mHeaderFooterViewAdapter.removeFootView();
                                    }
                                    // Appends, so the rows already shown stay in place above the
                                    // new page.
                                    newsList.addAll(info.getData());
                                }
                            }
                            // Also runs for a null reply or a status other than 1. It redraws and
                            // hides the footer and the spinner.
                            finishLoadMoreData();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, newsList is left as it was, and only the footer and the
                            // spinner are hidden.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // If the stream completes, this hides the footer and the spinner
                            // again. Doing so after finishLoadMoreData has already hidden them
                            // changes nothing.
                            loadMoreView.setVisibility(View.GONE);
                            hideProgressBar();
                        }
                    });
        }
    }

    /**
     * The shared end of loadData, of a refresh made in edit mode and of a successful clear-all. It
     * stops the pull animation, restores the footer, redraws, hides the spinner and lets touches
     * through again.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Adds the footer back only when it is missing, that is, after a short page removed it.
        // This avoids adding a second copy.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        }
        // Notifies the wrapper, because it is the adapter attached to the RecyclerView.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag here is what lets the touch listener pass scroll events through again.
        mIsRefreshing = false;
    }

    /**
     * The end of a load-more. Unlike finishLoadData, it leaves the pull-to-refresh state and
     * mIsRefreshing untouched.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * 禁止刷新时滑动
     */
    private void SetRecycleNoScroll() {
        // Returning true from onTouch consumes the event, so the RecyclerView does not scroll
        // while mIsRefreshing is set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }


    /**
     * Toggles the like on a typeid 29 row through the diggside endpoint of the Lminfolist API. On
     * success it updates the item's flag and count and the row's like control. On a status other
     * than 1 it shows the server's message, and on error a network toast.
     */
    private void StartLifeZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect newsitem) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // putSignParams fills the map with the signing entries. The sid set below is the current
        // user's sid from MyApplication.
        RequestSigner.putSignParams(RequestSigner.builderOf(time), map, "apitoken", "time", time);
        map.put("id", newsitem.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Sends type 0 when the item is already liked and 1 when it is not. An item with isdigg 1,
        // for example, sends 0.
        map.put("type", newsitem.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggside(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            // Local state changes only after the server returns status 1, so the
                            // flag and the count change only when the server accepts the request.
                            if (info.getStatus() == 1) {
                                // Branches on the flag as it was before the request. isdigg 1 with
                                // 10 diggs becomes isdigg 0 with 9 diggs and the zan drawable.
                                if (newsitem.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    newsitem.setIsdigg(0);
                                    newsitem.setDiggs(newsitem.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws each drawable at the bounds it
                                    // already has, so bounds are set first, at 60% of the
                                    // intrinsic size. A 45x45 icon gives 27x27, and fractions are
                                    // truncated by the int cast.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    // Only these four holder types get the new icon and count. For
                                    // any other holder, only the item model changes.
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                } else {
                                    // Liking goes the other way. isdigg 0 with 4 diggs becomes
                                    // isdigg 1 with 5 diggs and the zan_nor drawable.
                                    ToastHelper.showToastShort("点赞成功");
                                    newsitem.setIsdigg(1);
                                    newsitem.setDiggs(newsitem.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                }
                            } else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the like on a typeid 19 row through the circle API's diggzone endpoint. It follows
     * the same steps as StartLifeZan: status 1 flips the flag, moves the count by one and redraws
     * the row's like control.
     */
    private void StartCircleZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect newsitem) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), map, "apitoken", "time", time);
        map.put("id", newsitem.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The same rule applies: 0 when the item is already liked, otherwise 1.
        map.put("type", newsitem.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getCircleAPI().diggzone(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                // Picks the icon and the count change from the flag as it was
                                // before the request.
                                if (newsitem.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    newsitem.setIsdigg(0);
                                    newsitem.setDiggs(newsitem.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // Scales the icon to 60% of its intrinsic size before
                                    // setCompoundDrawables draws it.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    newsitem.setIsdigg(1);
                                    newsitem.setDiggs(newsitem.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                }
                            } else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * Toggles the like on a typeid 0 row through the Lminfolist API's diggnews endpoint, with the
     * same handling of request, status and view as StartLifeZan.
     */
    private void StartNewsZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect newsitem) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), map, "apitoken", "time", time);
        map.put("id", newsitem.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The same rule applies: 0 when the item is already liked, otherwise 1.
        map.put("type", newsitem.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI().diggnews(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                // A successful reply flips isdigg and moves diggs by one in the
                                // matching direction.
                                if (newsitem.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    newsitem.setIsdigg(0);
                                    newsitem.setDiggs(newsitem.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    newsitem.setIsdigg(1);
                                    newsitem.setDiggs(newsitem.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                }
                            } else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Toggles the like on a typeid 59 row with ctype 1 through the XWM API's diggnews endpoint.
     * The request parameters and the success handling are the same as in the other like methods.
     */
    private void StartXWMZan(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect newsitem) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), map, "apitoken", "time", time);
        map.put("id", newsitem.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The same rule applies: 0 when the item is already liked, otherwise 1.
        map.put("type", newsitem.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI().diggnews(map).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            BaseInfo info = (BaseInfo) o;
                            if (info.getStatus() == 1) {
                                // A successful reply flips isdigg and moves diggs by one in the
                                // matching direction.
                                if (newsitem.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    newsitem.setIsdigg(0);
                                    newsitem.setDiggs(newsitem.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    newsitem.setIsdigg(1);
                                    newsitem.setDiggs(newsitem.getDiggs() + 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                    if (holder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                        MyCollectAdapter.NewsItemViewHolder newsholder = (MyCollectAdapter.NewsItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.PicItemViewHolder) {
                                        MyCollectAdapter.PicItemViewHolder newsholder = (MyCollectAdapter.PicItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextItemViewHolder) {
                                        MyCollectAdapter.TextItemViewHolder newsholder = (MyCollectAdapter.TextItemViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    } else if (holder instanceof MyCollectAdapter.TextImgViewHolder) {
                                        MyCollectAdapter.TextImgViewHolder newsholder = (MyCollectAdapter.TextImgViewHolder) holder;
                                        newsholder.zan.setCompoundDrawables(drawable, null, null, null);
                                        newsholder.zan.setText("" + newsitem.getDiggs());
                                    }
                                }
                            } else
                                ToastHelper.showToastShort(info.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络错误，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    //收藏列表新闻条目内容转换
    public void loaddetailData(CollectList.Collect newsitem, boolean isfromZan) {
        // Shows the modal dialog for the detail fetch. Both the success and the error handler
        // close it before doing anything else.
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> urlData = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), urlData, "apitoken", "time", time);
        // Asks for the detail of the row's target id, not its history id.
        urlData.put("id", newsitem.getTargetid());
        RetrofitHelper.getLminfolistAPI().getnewsdetail(urlData).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes the dialog first, so it closes whatever the reply contains.
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo) o;
                        // A null reply or null data gets a toast, and nothing opens.
                        if (info != null && info.getData() != null) {
                            // The detail's mtype chooses the mode given to NewsUtil.showCollect: 1
                            // for mtype 1 and 0 for any other value. isfromZan is passed through
                            // unchanged.
                            if (info.getData().getMtype() == 1) {
                                NewsUtil.showCollect(getContext(), newsitem, 1, isfromZan);
                            } else
                                NewsUtil.showCollect(getContext(), newsitem, 0, isfromZan);
                        } else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the circle detail for the row's target id together with the current user's sid. On
     * success it hands the detail data, not the history item, to NewsUtil.GoCircleReplyActivity.
     */
    public void loaddetailCircle(CollectList.Collect newsitem, boolean isfromZan) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> urlData = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), urlData, "apitoken", "time", time);
        urlData.put("id", newsitem.getTargetid());
        urlData.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        RetrofitHelper.getCircleAPI().getdetail(urlData).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes the dialog before checking the reply.
                        HideProgressBar();
                        CircleDetail info = (CircleDetail) o;
                        if (info != null && info.getData() != null) {
                            // isfromZan comes from the caller: true from onCommentClick, false
                            // from a row click.
                            NewsUtil.GoCircleReplyActivity(getContext(), info.getData(),isfromZan);
                        } else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Fetches the whole video live list, whatever stid is, and then opens LiveActivity with that
     * list and a start index. The inline spinner is shown here instead of the modal dialog.
     */
    private void loadliveData(final int stid) {
        showProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> urlData = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), urlData, "apitoken", "time", time);
        // Asks for the video list. stid is not sent, and it is used only afterwards to pick the
        // index.
        urlData.put("type", "video");
        RetrofitHelper.getLiveAPI().getList(urlData).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideProgressBar();
                        LiveList info = (LiveList) o;
                        if (info != null && info.getStatus() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), LiveActivity.class);
                            // A stid of 0 opens the list at its first entry.
                            if (stid == 0) {
                                intent.putExtra("send_int", 0);
                            } else {
                                // Scans the whole list without stopping, so if ids repeat the last
                                // match wins. If nothing matches, the index stays 0. For ids [3,
                                // 7, 9] and stid 7, the index is 1.
                                int index = 0;
                                for (int i = 0; i < info.getData().size(); i++) {
                                    if (info.getData().get(i).getId() == stid) {
                                        index = i;
                                    }
                                }
                                intent.putExtra("send_int", index);
                            }
                            // The cast needs the list from getData to implement Serializable.
                            // LiveActivity receives the whole list together with the start index.
                            intent.putExtra("send_object", (Serializable) info.getData());
                            getContext().startActivity(intent);
                        } else
                            ToastHelper.showToastShort(info.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                        ToastHelper.showToastShort("暂无内容");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Works like loaddetailData but uses the XWM API for the detail and XWMNewsUtil to open it.
     */
    private void loadXWMdetail(CollectList.Collect newslist, boolean isfromZan) {
        ShowProgressBar();
        String time = DateUtil.getTempDate();
        HashMap<String, Object> urlData = new HashMap<>();
        RequestSigner.putSignParams(RequestSigner.builderOf(time), urlData, "apitoken", "time", time);
        urlData.put("id", newslist.getTargetid());
        RetrofitHelper.getXWMAPI().getnewsdetail(urlData).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Closes the dialog before checking the reply.
                        HideProgressBar();
                        NewsDetailInfo info = (NewsDetailInfo) o;
                        if (info != null && info.getData() != null) {
                            // mtype 1 opens with mode 1, and any other mtype opens with mode 0.
                            // isfromZan is passed through.
                            if (info.getData().getMtype() == 1) {
                                XWMNewsUtil.showCollect(getContext(), newslist, 1, isfromZan);
                            } else {
                                XWMNewsUtil.showCollect(getContext(), newslist, 0, isfromZan);
                            }
                        } else
                            ToastHelper.showToastShort("网络状态差，请稍后重试");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("网络状态差，请稍后重试");
                        HideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void showProgressBar() {
        // The null check means a call made while mProgress is not bound does nothing.
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            // Makes the spinner visible and starts its animation. hideProgressBar stops it again.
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
     * Creates the dialog only on the first call. Later calls show the same instance again.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            // A touch outside the dialog does not close it, but the back key does, because
            // cancelable is true.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Must only be called after ShowProgressBar, which is what creates mProgressDialog. Every call
     * in this fragment follows one from ShowProgressBar.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }

}
