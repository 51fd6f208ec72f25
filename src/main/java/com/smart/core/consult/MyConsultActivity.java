/*
 * Lists the signed-in user's consultations, with pull-to-refresh, and opens a detail screen for a
 * tapped row. initViews wires the back button and title, builds the list and refresh layout, then
 * loads. loadData replaces the contents of newsList, which the adapter shares by reference.
 * finishLoadData then stops the spinners, adds a footer if one exists, and notifies the
 * header/footer wrapper. The mIsRefreshing flag is set when a pull starts and cleared in
 * finishLoadData, and while it is set, touches on the list are consumed.
 */
package com.smart.core.consult;

import helpers.outlined.request.signing.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyConsultActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;

    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private MyConsultListAdapter mAdapter;
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter=null;

    private final static int PAGE_SIZE = 8;
    private int preCount = 0;

    private boolean isInit = false;
    private View loadMoreView = null;

    private boolean islazyload = true;

    private boolean mIsRefreshing = false;
    private int classid=0;
    private String keyword="";


    /**
     * The adapter keeps this same list object, so it is only cleared and refilled; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<MyConsultListBean.MyConsultList> newsList = new ArrayList<MyConsultListBean.MyConsultList>();

    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_consult;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleview.setText("我的咨询");
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the activity's list, not a copy, so later edits show up after a
        // notify.
        mAdapter = new MyConsultListAdapter(mRecyclerView, newsList);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                Intent intent=new Intent();
                // The row's id goes under "id", the key the detail screens read back.
                intent.putExtra("id",getNewsList().get(position).getId());
                // Type 0 opens ConsultDetailActivity; any other type opens
                // ConsultPersonDetailActivity.
                if(getNewsList().get(position).getType()==0){
                    intent.setClass(MyConsultActivity.this, ConsultDetailActivity.class);
                }else{
                    intent.setClass(MyConsultActivity.this, ConsultPersonDetailActivity.class);
                }

                startActivity(intent);

            }
        });

        // The RecyclerView gets the wrapper, not mAdapter, so every notify and footer change must
        // go through the wrapper.
        mHeaderFooterViewAdapter=new HeaderFooterViewAdapter( mAdapter);

        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // onLoadMore is empty, so scrolling to the end fetches nothing; the whole list comes from
        // the single loadData call.
        mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(mLayoutManager) {
            public void onLoadMore() {
            }
        };
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);

        SetRecycleNoScroll();
    }

    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true consumes touch events while a refresh runs, which stops the list
                // from scrolling until finishLoadData clears the flag.
                return isRefreshing();
            }
        });
    }

    @Override
    public void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request starts, so touches are blocked for the whole
                // reload.
                setRefreshing(true);
                loadData();
                if (getLoadMoreOnScrollListener() != null) {
                    // Resets the scroll listener's count so it starts over along with the reloaded
                    // list.
                    getLoadMoreOnScrollListener().resetCurrentCount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        // signInto receives the map, the key names "apitoken" and "time" and the time string, and
        // its return value is stored under "sid".
        parameterMap.put("sid", RequestSigner.signInto(RequestSigner.startWith(time), parameterMap, "apitoken", "time", time));

        RetrofitHelper.getConsultApIService().getmyconsult(parameterMap).compose(this.<MyConsultListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MyConsultListBean>() {
                    @Override
                    public void accept(MyConsultListBean mConsultsListBean) throws Exception {
                        if (null != mConsultsListBean) {
                            // With status 1 the list is replaced, or emptied when data is null;
                            // any other status keeps the rows already shown.
                            if(mConsultsListBean.getStatus()==1){
                                if(mConsultsListBean.getData()!=null){
                                    getNewsList().clear();
                                    if(mConsultsListBean.getData()!=null){
                                        getNewsList().addAll(mConsultsListBean.getData());
                                    }

                                }else{
                                    getNewsList().clear();
                                }
                            }
                        }
                        // Success and failure both end in finishLoadData, so the refresh spinner
                        // and touch block are always released.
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
                });
    }

    @Override
    public void finishLoadData() {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // A footer is added only when the wrapper has none; loadMoreView stays null until
        // createLoadMoreView runs, and in that case nothing is added.
        if(mHeaderFooterViewAdapter.getFooterViews().size()!=0){

        }else{
            if(loadMoreView!=null){
                mHeaderFooterViewAdapter.addFooterView(loadMoreView);
            }

        }
        // This notify makes the list edits from loadData visible.
        mHeaderFooterViewAdapter.notifyDataSetChanged();

        hideProgressBar();

        // Cleared last; this releases the touch block set in onRefresh.
        mIsRefreshing = false;
    }


    @Override
    public void finishLoadMoreData() {
        // Attaches a fresh back listener that also just finishes the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        // Assumes createLoadMoreView has already run; a null loadMoreView would throw here.
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
    }


    public void hideProgressBar() {
        // The progress view can be null once the binding has been cleared, so it is checked first.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopSpinning();
        }
    }

    private void createLoadMoreView() {
        // Inflated against the list for its layout params but not attached, because the wrapper
        // adds it as a footer.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);

        mHeaderFooterViewAdapter.addFooterView(loadMoreView);
        // The footer starts hidden; finishLoadMoreData hides it again.
        loadMoreView.setVisibility(View.GONE);
    }

    public boolean islazyload() {
        return islazyload;
    }

    public void setIslazyload(boolean lazyload) {
        islazyload = lazyload;
    }

    private List<MyConsultListBean.MyConsultList> getNewsList() {
        return newsList;
    }

    public int getClassid() {
        return classid;
    }

    public void setClassid(int type) {
        this.classid = type;
    }

    private boolean isRefreshing() {
        return mIsRefreshing;
    }

    private boolean setRefreshing(boolean refreshing) {
        mIsRefreshing = refreshing;
        return refreshing;
    }

    private LoadMoreOnScrollListener getLoadMoreOnScrollListener() {
        return mLoadMoreOnScrollListener;
    }

}
