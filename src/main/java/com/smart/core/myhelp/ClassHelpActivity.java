/*
 * Shows a pageable list of help posts for one class. The first load and a refresh replace mlist
 * through request(..., true). Scrolling near the end calls loadMoreData, which passes the last
 * item's id and appends the results. showList stops the refresh spinner and shows the load-more
 * footer only when the last reply filled a page. Subclasses reuse this flow by overriding list()
 * for another endpoint, helpId() for the id that identifies a post, initToolBar() for the title,
 * or loadData() entirely.
 */
package com.smart.core.myhelp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个分类的求助（extra send_int为分类id）：下拉刷新、上拉加载，点开详情、图片和视频，关注或取消关注。
 * 我的求助、我的关注和求助详情沿用本页，只换接口和标题
 */
public class ClassHelpActivity extends RxBaseActivity implements MyHelpAdapter.MyHelpClickListener {
    /**
     * Smallest reply size that counts as a full page. If a reply holds fewer items, the footer is
     * removed and no more pages are requested until a refresh.
     */
    private static final int PAGE_SIZE = 4;
    /**
     * This is the list handed to MyHelpAdapter. The code changes it in place and then notifies
     * mAdapter.
     */
    protected List<ProblemList.ProblemInfo> mlist = new ArrayList<>();
    /**
     * Wraps MyHelpAdapter so footers can be added, and all notifications go through it.
     */
    protected HeaderFooterViewAdapter mAdapter;
    protected TextView titleview;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreOnScrollListener mLoadMoreListener;
    private View loadMoreView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_help;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The shared layout's upload button is hidden on this page.
        findViewById(R.id.myhelp_upload).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        titleview = findViewById(R.id.title);
        // The title starts empty so showList can fill in the class name from the first item.
        // Subclasses set their own title in initToolBar, which uses titleview as assigned here.
        titleview.setText("");
        RecyclerView recyclerView = findViewById(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        MyHelpAdapter adapter = new MyHelpAdapter(recyclerView, mlist, this);
        // Row clicks go through onItemClick so subclasses can override what a tap does.
        adapter.setOnItemClickListener((position, holder) -> onItemClick(position));
        mAdapter = new HeaderFooterViewAdapter(adapter);
        recyclerView.setAdapter(mAdapter);
        // Inflated once. showList adds or removes it as the footer, and loadMoreData reads its
        // presence as the sign that another page may exist.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, recyclerView, false);
        recyclerView.addOnScrollListener(mLoadMoreListener = new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(() -> {
            // Resets the scroll listener's count before reloading from the first page.
            mLoadMoreListener.resetCurrentCount();
            loadData();
        });
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    /**
     * apitoken和time，登录后带sid
     */
    protected Map<String, Object> params() {
        String time = DateUtil.getTempDate();
        Map<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // sid is added only when a user is logged in, so lists can also be fetched without one.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /**
     * 列表接口，more为true时map带最后一条的id
     */
    protected Observable<ProblemList> list(Map<String, Object> map, boolean more) {
        // classid comes from the send_int extra, or 0 if the extra is missing. It is set for both
        // the first-page and the more request.
        map.put("classid", getIntent().getIntExtra("send_int", 0));
        return more ? RetrofitHelper.getMyHelpAPI().gethelpinfomore(map) : RetrofitHelper.getMyHelpAPI().gethelpinfolist(map);
    }

    /**
     * 条目对应的求助id
     */
    protected int helpId(ProblemList.ProblemInfo info) {
        return info.getId();
    }

    @Override
    public void loadData() {
        request(list(params(), false), true);
    }

    private void loadMoreData() {
        // There is nothing to page from an empty list. A missing footer means the last reply was
        // shorter than PAGE_SIZE or failed.
        if (mlist.isEmpty() || !mAdapter.getFooterViews().contains(loadMoreView)) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        Map<String, Object> map = params();
        // The last item's id is passed as id so the more endpoint continues from there. On the
        // follow page these ids are follow records.
        map.put("id", mlist.get(mlist.size() - 1).getId());
        request(list(map, true), false);
    }

    private void request(Observable<ProblemList> observable, final boolean refresh) {
        observable.compose(this.<ProblemList>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // count stays 0 on a status other than 1 or on missing data, which drops the
                    // footer.
                    int count = 0;
                    if (list.getStatus() == 1 && list.getData() != null) {
                        // The list is cleared only once a reply has succeeded, so a failed refresh
                        // keeps the old rows on screen.
                        if (refresh) {
                            mlist.clear();
                        }
                        mlist.addAll(list.getData());
                        count = list.getData().size();
                    }
                    showList(count);
                }, throwable -> {
                    // A failed request stops the spinner and removes the footer, so paging stops
                    // until the next refresh.
                    showList(0);
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                });
    }

    /**
     * 返回条数不足一页时去掉加载更多；分类页的标题取分类名
     */
    protected void showList(int count) {
        mRefreshLayout.setRefreshing(false);
        loadMoreView.setVisibility(View.GONE);
        mAdapter.removeFootView();
        // For example, a reply with 4 items keeps the footer, and one with 3 removes it.
        if (count >= PAGE_SIZE) {
            mAdapter.addFooterView(loadMoreView);
        }
        // Only fills an empty title. The class page takes its name from the first item, and pages
        // that set a title keep theirs.
        if (titleview.length() == 0 && !mlist.isEmpty()) {
            titleview.setText(mlist.get(0).getClassname());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, ProblemList.ProblemInfo info, int index) {
        // A non-negative index is an image position within getImgs(). A negative index stands for
        // the post's video.
        if (index >= 0) {
            ScanPictureActivity.startActivity(this, info.getImgs(), index);
        } else if (!StringUtil.isEmpty(info.getMediaurl())) {
            new PlayVideoDialog(this, info.getMediaurl()).show();
        } else {
            ToastHelper.showToastShort("视频不存在");
        }
    }

    /**
     * 关注（type 1）或取消关注（type 0），成功后改条目的关注状态和人数
     */
    @Override
    public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder holder, final ProblemList.ProblemInfo info) {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才能关注");
            return;
        }
        // The current follow state decides the request: a followed post sends type 0, any other
        // post sends type 1.
        final boolean followed = info.getIsfollow() == 1;
        Map<String, Object> map = params();
        // helpId is used so the follow page sends the post's id rather than its follow-record id.
        map.put("id", helpId(info));
        map.put("type", followed ? 0 : 1);
        RetrofitHelper.getMyHelpAPI().followhelp(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseInfo -> {
                    if (baseInfo.getStatus() == 1) {
                        ToastHelper.showToastShort(followed ? "已取消" : "关注成功");
                        // On success the item is updated locally instead of reloaded: isfollow
                        // flips and follows moves by one, so 5 followers become 6 after a follow.
                        info.setIsfollow(followed ? 0 : 1);
                        info.setFollows(info.getFollows() + (followed ? -1 : 1));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToastShort(baseInfo.getMessage());
                    }
                }, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }

    @Override
    public void onItemClick(int index) {
        Intent intent = new Intent(this, HelpInfoActivity.class);
        // Opens the detail page, keyed by the post id that helpId returns.
        intent.putExtra("send_int", helpId(mlist.get(index)));
        startActivity(intent);
    }

    @Override
    public void onClassNameClick(int index) {
        Intent intent = new Intent(this, ClassHelpActivity.class);
        // Tapping a class name opens this activity again for that item's class.
        intent.putExtra("send_int", mlist.get(index).getClassid());
        startActivity(intent);
    }
}
