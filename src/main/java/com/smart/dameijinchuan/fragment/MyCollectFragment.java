/*
 * Runs a screen that lists collected items fetched from the user API. finishCreateView wires a
 * RecyclerView, wrapped in a header/footer adapter, to swipe-to-refresh and scroll-triggered
 * paging, then calls loadData for the first page. Every reply lands in the shared newsList, which
 * the adapter renders, and each load ends in finishLoadData or finishLoadMoreData to redraw and
 * stop the spinners. A tap either opens an item, routed by its type id to a detail request or a
 * show helper, or, while editorStatus is on, toggles the item into selectlList. The delete bar
 * sends that selection to deletefav as a comma-joined id list or clears everything with clearfav,
 * and like taps flip an item's like state through one of three digg requests.
 */
package com.smart.dameijinchuan.fragment;

import common.request.sign.util.RequestSigner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.smart.core.cmsdata.model.v1_1.CollectList;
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
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.adapter.section.MyCollectAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends RxLazyFragment and overrides its getLayoutResId, finishCreateView, loadData and inline
 * progress hooks; every request here is composed with the base class's bindToLifecycle.
 */
public class MyCollectFragment extends RxLazyFragment {

    /**
     * Butter Knife fills these fields from the fragment_mycollect layout, and the code uses them
     * from finishCreateView onward.
     */
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;
    /**
     * Container for the delete controls; setEditorStatus shows it in edit mode and hides it
     * otherwise.
     */
    @BindView(R.id.check_rl)
    public View check_rl;

    /**
     * The label doubles as the selection counter. It reads '删除' in grey #999999 when nothing is
     * selected and '删除(n)' in #f05f5c when n items are, for example '删除(3)' for three.
     */
    @BindView(R.id.delete_more)
    public TextView delete_more;

    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a swipe refresh until finishLoadData runs. The touch listener returns this value,
     * so list scrolling is blocked in the meantime. The first load started from finishCreateView
     * does not set it.
     */
    private boolean mIsRefreshing = false;
    /**
     * Expected size of a getmyfavoritemore page. A reply with fewer items is taken as the last
     * page, and the load-more footer is removed.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Footer inflated once in createLoadMoreView. It is shown while a page loads and hidden
     * otherwise.
     */
    private View loadMoreView = null;
    /**
     * Built over newsList itself, so any change to newsList shows after a notify on the
     * header/footer adapter.
     */
    public MyCollectAdapter mAdapter = null;
    /**
     * Wraps mAdapter to carry the load-more footer. This is the adapter set on the RecyclerView,
     * so every redraw in this class goes through it.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * Backing list of the adapter. loadData replaces it wholesale, loadMoreData appends to it and
     * startRemoveAll empties it.
     */
    private List<CollectList.Collect> newsList = new ArrayList<CollectList.Collect>();
    /**
     * Items chosen in edit mode, kept in step with each item's selected flag. It is cleared when
     * edit mode ends, after a successful delete, and after clear-all.
     */
    private List<CollectList.Collect> selectlList = new ArrayList<CollectList.Collect>();
    /**
     * When true, every tap handler toggles the item's selection instead of opening or liking it.
     */
    private boolean editorStatus = false;
    private String title = "";
    /**
     * Modal dialog for detail lookups, created lazily by ShowProgressBar and reused. It is
     * separate from the inline mProgress spinner.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Creates the fragment and calls the base setMulti(false) on it before returning it.
     */
    public static MyCollectFragment newInstance() {
        MyCollectFragment fragment = new MyCollectFragment();
        fragment.setMulti(false);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mycollect;
    }

    /**
     * Builds the list once the view exists. Order matters here. The header/footer adapter must
     * wrap mAdapter before createLoadMoreView adds the footer, and both adapters must exist before
     * the first loadData reply reaches finishLoadData.
     */
    @Override
    public void finishCreateView(Bundle state) {

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // The adapter's callback interface has four hooks. Each checks editorStatus first, so in
        // edit mode a tap on a row, its comment area, its like button or its image only toggles
        // selection.
        mAdapter = new MyCollectAdapter(mRecyclerView, newsList, new MyCollectAdapter.MyZanClickListener() {

            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Edit mode flips the row's selected flag and mirrors it in selectlList. Example:
                // with two rows selected, tapping a third gives '删除(3)'. Tapping the only selected
                // row resets the label to grey '删除'.
                if (editorStatus) {
                    if (!newsList.get(position).isSelected()) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        // List.remove(Object) drops the first element equal to this item, which is
                        // the same object that was added when it was selected.
                        selectlList.remove(newsList.get(position));
                        if (selectlList.size() == 0) {
                            delete_more.setText("删除");
                            delete_more.setTextColor(Color.parseColor("#999999"));
                        } else {
                            delete_more.setText("删除(" + selectlList.size() + ")");
                            delete_more.setTextColor(Color.parseColor("#f05f5c"));
                        }
                    }
                    // Full redraw so the row shows its new selected state.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Normal mode routes by type id, and position indexes newsList directly. Type
                    // 0 fetches detail from the list API. Type 59 with ctype 1 fetches from the
                    // XWM API. Type 59 with any other ctype opens through XWMNewsUtil, and any
                    // other type opens through NewsUtil, both with mode 0. The false passed here
                    // is the direct flag; comment taps pass true.
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            // Type 59 items without ctype 1 skip the detail request and open at
                            // once with mode 0.
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }
                }
            }

            // Same selection toggle as a row tap, but it works on the item object passed in
            // instead of looking it up by position.
            @Override
            public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, CollectList.Collect item) {
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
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
                    // Same routing as a row tap, except that the direct flag is true on every
                    // path.
                    if (item.getTypeid() == 0) {
                        loaddetailData(item, true);
                    } else if (item.getTypeid() == 59) {
                        if (item.getCtype() == 1) {
                            loadXWMdetail(item, true);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), item, 0, true);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), item, 0, true);
                    }
                }

            }

            // In edit mode the like button only toggles selection, like the other hooks.
            @Override
            public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, CollectList.Collect item) {
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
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
                    // Like requests exist for type 0 (diggnews on the list API), type 59 with
                    // ctype 1 (diggnews on the XWM API) and type 29 (diggside). For any other
                    // type, or type 59 with another ctype, the tap does nothing.
                    if (item.getTypeid() == 0) {
                        StartNewsZan(viewHolder, item);
                    } else if (item.getTypeid() == 59) {
                        if (item.getCtype() == 1) {
                            StartXWMZan(viewHolder, item);
                        }
                    } else if (item.getTypeid() == 29) {
                        StartLifeZan(viewHolder, item);
                    }
                }
            }

            // An image tap toggles selection in edit mode; otherwise it opens the picture viewer
            // at the tapped index.
            @Override
            public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, CollectList.Collect item, int pos) {
                if (editorStatus) {
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectlList.add(item);
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        item.setSelected(false);
                        selectlList.remove(item);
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
                    // Guards the viewer index. With three target images, pos 0 to 2 open the
                    // viewer and pos 3 or more returns without acting; a null item or image list
                    // also returns.
                    if (item == null || item.getTargetimgs() == null || pos >= item.getTargetimgs().size()) {
                        return;
                    }
                    // Hands the whole image list and the tapped index to the viewer.
                    ScanPictureActivity.startActivity(getContext(), item.getTargetimgs(), pos);
                }
            }
        });


        // A second row-click listener, registered through setOnItemClickListener, with the same
        // selection and routing logic as the onItemClick hook above.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                if (editorStatus) {
                    if (!newsList.get(position).isSelected()) {
                        newsList.get(position).setSelected(true);
                        selectlList.add(newsList.get(position));
                        delete_more.setText("删除(" + selectlList.size() + ")");
                        delete_more.setTextColor(Color.parseColor("#f05f5c"));
                    } else {
                        newsList.get(position).setSelected(false);
                        selectlList.remove(newsList.get(position));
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
                    if (newsList.get(position).getTypeid() == 0) {
                        loaddetailData(newsList.get(position), false);
                    } else if (newsList.get(position).getTypeid() == 59) {
                        if (newsList.get(position).getCtype() == 1) {
                            loadXWMdetail(newsList.get(position), false);
                        } else {
                            XWMNewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                        }
                    } else {
                        NewsUtil.showCollect(getContext(), newsList.get(position), 0, false);
                    }
                }
            }
        });

        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        // The RecyclerView gets the wrapping adapter, not mAdapter.
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
        createHeadView();
        // Must run after the wrapper is created, because it registers the footer on
        // mHeaderFooterViewAdapter.
        createLoadMoreView();
        // When scrolling reaches the end, the next page is requested first and the footer is shown
        // after. The reply arrives later on the main thread and hides the footer again.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
                loadMoreView.setVisibility(View.VISIBLE);
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        // Installs the touch blocker that follows mIsRefreshing.
        SetRecycleNoScroll();

        // Only the refresh spinner colour is set here; the pull gesture itself is handled by the
        // listener below.
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before loading so the touch listener starts blocking at once; finishLoadData
                // clears it.
                mIsRefreshing = true;
                // In edit mode the pull only stops the refresh animation without reloading, so the
                // current rows and selection stay as they are.
                if (isEditorStatus()) {
                    finishLoadData();
                } else {
                    loadData();
                }
                // Calls resetCurrentCount on the scroll listener as part of the refresh.
                if (mLoadMoreOnScrollListener != null) {
                    mLoadMoreOnScrollListener.resetCurrentCount();
                }
            }
        });
        // The first load shows the inline spinner, and finishLoadData hides it.
        showProgressBar();
        loadData();

        isInit = true;
    }

    /**
     * Returning true from onTouch consumes the event, so the RecyclerView gets no touches while
     * mIsRefreshing is true. Returning false passes them on as usual.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //刷新过程中拦截触摸事件，禁止列表滑动
                return mIsRefreshing;
            }
        });
    }

    /**
     * Toggles the like on a type 0 item through diggnews on the list API. The request carries the
     * signing fields, the item's target id, the current user's sid and a type. The type is 0 when
     * the item is already liked and 1 when it is not, so isdigg 1 sends type 0. Local state
     * changes only after a reply with status 1, so a failed call leaves the count and icon as they
     * were.
     */
    private void StartNewsZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect item) {
        // A fresh timestamp for each request. It goes to the signer builder and is also passed
        // with the key name time to RequestSigner.putToken.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putToken(RequestSigner.newBuilder(time), map, "apitoken", "time", time);
        map.put("id", item.getTargetid());
        // Reads the sid from the application's current user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        // The network call runs on RxJava's io scheduler and the callbacks run on the Android main
        // thread, so the handlers can update views directly.
        RetrofitHelper.getLminfolistAPI()
                .diggnews(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       // The reply is cast to BaseInfo. Status 1 means success;
                                       // any other status shows the server's message; a null reply
                                       // does nothing.
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {

                                           // The branch is chosen from the state before the call.
                                           // A liked item becomes unliked and its count drops by
                                           // one, for example 10 to 9. Otherwise it becomes liked
                                           // and its count rises by one, 9 to 10.
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);
                                               item.setDiggs(item.getDiggs() - 1);
                                               // The icon is scaled to 60% of its intrinsic size,
                                               // for example 40x40 becomes 24x24.
                                               // setCompoundDrawables uses these bounds as given,
                                               // so they must be set first.
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               // The tapped holder can be one of four row types,
                                               // each with its own zan view, so the holder is
                                               // checked and cast per type. Any other holder type
                                               // is skipped, although the item's fields have
                                               // already been updated.
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           } else {
                                               // The like branch sets zan_nor as the icon, while
                                               // the cancel branch above sets zan.
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan_nor);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           // A non-1 status shows the server's message, and the
                                           // item stays untouched.
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any transport error gives one generic toast and leaves the item
                                // unchanged.
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same toggle as StartNewsZan, but sent to diggnews on the XWM API; it is used for type 59
     * items with ctype 1.
     */
    private void StartXWMZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect item) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putToken(RequestSigner.newBuilder(time), map, "apitoken", "time", time);
        map.put("id", item.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Same type rule as the news path: 0 to cancel an existing like, 1 to add one.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getXWMAPI()
                .diggnews(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {

                                           // Same local update as the news path: flip isdigg,
                                           // change the count by one and redraw the icon at 60%
                                           // size in whichever holder type was tapped.
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);
                                               item.setDiggs(item.getDiggs() - 1);
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan_nor);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Same toggle again, used for type 29 items and sent through diggside on the list API. The
     * reply handling and view updates match StartNewsZan.
     */
    private void StartLifeZan(final BaseRecyclerViewAdapter.BaseViewHolder viewHolder, final CollectList.Collect item) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putToken(RequestSigner.newBuilder(time), map, "apitoken", "time", time);
        map.put("id", item.getTargetid());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The like state is read here, before the request, and read again in the reply to choose
        // the branch.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);
        RetrofitHelper.getLminfolistAPI()
                .diggside(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo info = (BaseInfo) o;
                                       if (info.getStatus() == 1) {

                                           // Success flips the stored state, so a second tap sends
                                           // the opposite type.
                                           if (item.getIsdigg() == 1) {
                                               ToastHelper.showToastShort("已取消");
                                               item.setIsdigg(0);
                                               item.setDiggs(item.getDiggs() - 1);
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           } else {
                                               ToastHelper.showToastShort("点赞成功");
                                               item.setIsdigg(1);
                                               item.setDiggs(item.getDiggs() + 1);
                                               Drawable drawable = getContext().getResources().getDrawable(
                                                       R.drawable.zan_nor);
                                               drawable.setBounds(0, 0,
                                                       (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
                                               if (viewHolder instanceof MyCollectAdapter.NewsItemViewHolder) {
                                                   final MyCollectAdapter.NewsItemViewHolder holder = (MyCollectAdapter.NewsItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.PicItemViewHolder) {
                                                   final MyCollectAdapter.PicItemViewHolder holder = (MyCollectAdapter.PicItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextItemViewHolder) {
                                                   final MyCollectAdapter.TextItemViewHolder holder = (MyCollectAdapter.TextItemViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               } else if (viewHolder instanceof MyCollectAdapter.TextImgViewHolder) {
                                                   final MyCollectAdapter.TextImgViewHolder holder = (MyCollectAdapter.TextImgViewHolder) viewHolder;
                                                   holder.zan.setCompoundDrawables(drawable, null, null, null);
                                                   holder.zan.setText(item.getDiggs() + "");
                                               }
                                           }
                                       } else {
                                           ToastHelper.showToastShort(info.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("网络错误，请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    private void createHeadView() {

    }

    /**
     * Inflates the footer against the RecyclerView without attaching it (attachToRoot false),
     * registers it with the header/footer adapter and starts it hidden until a page load shows it.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Looks up a type 0 item's detail by its target id, only to read mtype. An mtype of 1 opens
     * the item through NewsUtil.showCollect with mode 1; anything else uses mode 0. The direct
     * flag is passed through unchanged, and a modal dialog covers the screen during the call.
     */
    public void loaddetailData(final CollectList.Collect item, final boolean direct) {
        ShowProgressBar();
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // Only the signing fields and the target id are sent; unlike the like requests, no sid is
        // added.
        RequestSigner.putToken(RequestSigner.newBuilder(time), map, "apitoken", "time", time);
        map.put("id", item.getTargetid());
        RetrofitHelper.getLminfolistAPI()
                .getnewsdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                   // The dialog is closed before the reply is checked, so it goes
                                   // away on both a good and an empty reply.
                                   HideProgressBar();

                                   NewsDetailInfo mNewsDetailInfo = (NewsDetailInfo) o;
                                   // A null reply or missing data is treated as a poor connection,
                                   // and nothing is opened.
                                   if (mNewsDetailInfo != null && mNewsDetailInfo.getData() != null) {
                                       if (mNewsDetailInfo.getData().getMtype() == 1) {
                                           NewsUtil.showCollect(getContext(), item, 1, direct);
                                       } else {
                                           NewsUtil.showCollect(getContext(), item, 0, direct);
                                       }
                                   } else {
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }

                               }
                           }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a transport error the toast shows first and the dialog closes after
                        // it.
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
     * Same lookup for type 59 items with ctype 1. It reads from the XWM API and opens through
     * XWMNewsUtil.showCollect with mode 1 or 0, chosen by mtype.
     */
    private void loadXWMdetail(final CollectList.Collect item, final boolean direct) {
        ShowProgressBar();
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putToken(RequestSigner.newBuilder(time), map, "apitoken", "time", time);
        map.put("id", item.getTargetid());
        RetrofitHelper.getXWMAPI()
                .getnewsdetail(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {

                                   HideProgressBar();

                                   NewsDetailInfo XinWenMeiNewsDetailInfo = (NewsDetailInfo) o;
                                   // Same rule as the list lookup: data must be present, and mtype
                                   // 1 alone selects mode 1.
                                   if (XinWenMeiNewsDetailInfo != null && XinWenMeiNewsDetailInfo.getData() != null) {
                                       if (XinWenMeiNewsDetailInfo.getData().getMtype() == 1) {
                                           XWMNewsUtil.showCollect(getContext(), item, 1, direct);
                                       } else {
                                           XWMNewsUtil.showCollect(getContext(), item, 0, direct);
                                       }
                                   } else {
                                       ToastHelper.showToastShort("网络状态差，请稍后重试");
                                   }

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
     * Shared end step for full loads. It stops the swipe animation, restores the footer if a short
     * page removed it, redraws through the header/footer adapter, hides the inline spinner and
     * clears mIsRefreshing.
     */
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // loadMoreData removes the footer after a page shorter than PAGE_SIZE. Re-adding it here
        // lets paging run again after a refresh, and the size check keeps it from being added
        // twice.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
            if (loadMoreView != null) {
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }
        }
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Cleared last, so touches stay blocked until the redraw has been requested.
        mIsRefreshing = false;
    }

    /**
     * End step for paging. It redraws the appended rows and hides both the footer and the inline
     * spinner.
     */
    public void finishLoadMoreData() {
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Shows and spins the inline circle view; it does nothing while mProgress is null.
     */
    @Override
    public void showProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.spin();
        }
    }

    /**
     * Hides the circle view and stops its spinning; it does nothing while mProgress is null.
     */
    @Override
    public void hideProgressBar() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    public boolean isEditorStatus() {
        return editorStatus;
    }

    /**
     * Entering edit mode only reveals the delete bar. Leaving it also clears selectlList, resets
     * every item's selected flag and puts the label back to grey '删除', so the next edit session
     * starts empty. This method does not redraw the list itself.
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
     * Fetches the first page of collected items with getmyfavorite. A reply with status 1 replaces
     * newsList, any other status empties it, and a null reply keeps the old rows. Success and
     * error both end in finishLoadData, so the spinner and refresh state stop either way.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // putTokenAndGetSid receives the map and the key names apitoken and time, and its return
        // value is stored under sid.
        map.put("sid", RequestSigner.putTokenAndGetSid(RequestSigner.newBuilder(time), map, "apitoken", "time", time));
        RetrofitHelper.UpdateuserAPI()
                .getmyfavorite(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       CollectList mCollectList = (CollectList) o;
                                       if (mCollectList.getStatus() == 1) {
                                           // Clearing and then calling addAll keeps the same list
                                           // object the adapter holds, instead of assigning a new
                                           // list.
                                           newsList.clear();
                                           newsList.addAll(mCollectList.getData());
                                       } else {
                                           newsList.clear();
                                       }
                                   }
                                   // Runs for null and non-null replies alike.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error also ends the refresh, but the rows already shown stay
                                // in place.
                                finishLoadData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Joins the selected items' ids with commas in selection order, so ids 12, 15 and 20 give
     * '12,15,20'. With no selection it returns an empty string, which startRemove treats as
     * nothing to do.
     */
    private String CheckList() {
        String temp = "";
        if (selectlList.size() > 0) {
            temp += selectlList.get(0).getId();
            for (int i = 1; i < selectlList.size(); i++) {
                temp += "," + selectlList.get(i).getId();
            }
        }
        return temp;
    }

    /**
     * Delete bar buttons bound by Butter Knife. Each one asks for confirmation first; with nothing
     * to act on, it only shows a toast.
     */
    @OnClick({R.id.delete_more, R.id.delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_more:
                if (selectlList.size() > 0) {
                    // The message includes the count, so three selected items give '确认删除3条收藏吗？'.
                    // The cancel button has no listener, so it only closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认删除" + selectlList.size() + "条收藏吗？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startRemove();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    ToastHelper.showToastShort("没选择任何项");
                }
                break;
            case R.id.delete_all:
                // Clear-all is offered only when rows are loaded, and it does not depend on the
                // selection.
                if (newsList.size() > 0) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认要清空收藏吗？")
                            .setPositiveButton("清空", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    startRemoveAll();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    ToastHelper.showToastShort("还没有收藏内容");
                }
                break;
        }
    }

    /**
     * Deletes the selected items on the server with deletefav, sending the comma-joined ids under
     * id together with the sid.
     */
    private void startRemove() {

        String checklist = CheckList();
        // Stops without a request when nothing is selected.
        if (checklist.length() == 0)
            return;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.putTokenAndGetSid(RequestSigner.newBuilder(time), map, "apitoken", "time", time));
        map.put("id", checklist);
        RetrofitHelper.UpdateuserAPI()
                .deletefav(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo mBaseInfo = (BaseInfo) o;
                                       if (mBaseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("删除成功");
                                           // The adapter receives selectlList itself, so the list
                                           // is cleared only after remove has used it, and the
                                           // label then goes back to grey '删除'. On a failed status
                                           // the selection stays, so the user can try again.
                                           mAdapter.remove(selectlList);
                                           selectlList.clear();
                                           delete_more.setText("删除");
                                           delete_more.setTextColor(Color.parseColor("#999999"));
                                       } else {
                                           ToastHelper.showToastShort(mBaseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A transport error keeps both lists and the selection as they
                                // were.
                                ToastHelper.showToastShort("删除失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Removes every collected item on the server through clearfav, sending only the signed map
     * with the sid.
     */
    private void startRemoveAll() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.putTokenAndGetSid(RequestSigner.newBuilder(time), map, "apitoken", "time", time));
        RetrofitHelper.UpdateuserAPI()
                .clearfav(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object o) throws Exception {
                                   if (o != null) {
                                       BaseInfo mBaseInfo = (BaseInfo) o;
                                       if (mBaseInfo.getStatus() == 1) {
                                           ToastHelper.showToastShort("已清空");
                                           // Clears both lists locally instead of reloading, then
                                           // finishLoadData redraws the list, which is now empty.
                                           newsList.clear();
                                           selectlList.clear();
                                           delete_more.setText("删除");
                                           delete_more.setTextColor(Color.parseColor("#999999"));
                                           finishLoadData();
                                       } else {
                                           ToastHelper.showToastShort(mBaseInfo.getMessage());
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed clear leaves the rows on screen.
                                ToastHelper.showToastShort("清空失败,请稍后重试");
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
    }

    /**
     * Creates the dialog on first use and reuses it afterwards. The back action can cancel it, but
     * a touch outside cannot.
     */
    public void ShowProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Closes the dialog from ShowProgressBar with cancel; the detail lookups call it from their
     * reply and error handlers.
     */
    public void HideProgressBar() {
        mProgressDialog.cancel();
    }


    /**
     * Fetches the next page after the last loaded row, sending that row's id as a string under id;
     * a last id of 105 sends '105'. With an empty list nothing is requested.
     */
    public void loadMoreData() {
        if (newsList.size() > 0) {
            // The inline spinner runs alongside the footer that onLoadMore shows.
            showProgressBar();
            String time = DateUtil.getTempDate();
            HashMap<String, Object> map = new HashMap<>();
            map.put("sid", RequestSigner.putTokenAndGetSid(RequestSigner.newBuilder(time), map, "apitoken", "time", time));
            map.put("id", newsList.get(newsList.size() - 1).getId() + "");
            RetrofitHelper.UpdateuserAPI()
                    .getmyfavoritemore(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object o) throws Exception {
                                       if (o != null) {
                                           CollectList mCollectList = (CollectList) o;
                                           if (mCollectList.getStatus() == 1) {
                                               // A page shorter than PAGE_SIZE, for example 5 of 8,
                                               // is the last one, so the footer is hidden and
                                               // removed. A full page of 8 keeps the footer for the
                                               // next scroll.
                                               if (mCollectList.getData().size() < PAGE_SIZE) {
                                                   loadMoreView.setVisibility(View.GONE);
                                                   mHeaderFooterViewAdapter.removeFootView();
                                               }
                                               // The rows are appended after the size check, so a
                                               // short last page is still added.
                                               newsList.addAll(mCollectList.getData());
                                           }
                                       }
                                       // Runs for every reply, including a null or failed one, so
                                       // the footer and spinner do not stay up.
                                       finishLoadMoreData();
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On error the footer and spinner are hidden without a redraw,
                                    // and the rows stay as they were.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            },
                            new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Completion hides the footer and spinner again, after the
                                    // success handler has already done so.
                                    loadMoreView.setVisibility(View.GONE);
                                    hideProgressBar();
                                }
                            });
        }

    }
}
