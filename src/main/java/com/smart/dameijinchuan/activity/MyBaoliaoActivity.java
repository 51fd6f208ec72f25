/*
 * Shows the signed-in user's own submitted reports, with pull-to-refresh and load-more paging.
 * Both gestures funnel into load: a null last id fetches the first page and replaces newsList, and
 * a real id fetches the items after it and appends them. newsList is shared with MyBaoliaoAdapter,
 * so each response mutates the list and then notifies the adapter. Tapping an attachment opens
 * either an image viewer over all of that report's attachments or a video dialog.
 */
package com.smart.dameijinchuan.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.MyBaoliaoAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的爆料：当前用户提交的爆料列表，下拉刷新、上拉按最后一条id加载更多，点图片/视频查看
 */
public class MyBaoliaoActivity extends RxBaseActivity {
    /**
     * Backing list owned by this activity and read directly by the adapter. It must only be
     * changed on the main thread, before notifyDataSetChanged.
     */
    private List<MyBaoliao.Baoliao> newsList = new ArrayList<>();
    private MyBaoliaoAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_baoliao;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // The upload control shared by this layout is hidden on this screen.
        findViewById(R.id.circle_upload).setVisibility(View.GONE);
        RecyclerView mRecyclerView = findViewById(R.id.recycle);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The callback's position is used as an index into the report's attachment list, not into
        // newsList.
        mAdapter = new MyBaoliaoAdapter(mRecyclerView, newsList, (holder, baoliao, position) -> {
            MyBaoliao.Attachlist attach = baoliao.getAttachlist().get(position);
            if ("img".equals(attach.getFiletype())) {
                // The viewer gets the paths of every attachment of the report, with the tapped
                // index as the starting page. For example, a tap on the second of three images
                // passes three paths and position 1.
                ArrayList<String> urls = new ArrayList<>();
                for (MyBaoliao.Attachlist item : baoliao.getAttachlist()) {
                    urls.add(item.getFilepath());
                }
                ScanPictureActivity.startActivity(this, urls, position);
            } else if (!StringUtil.isEmpty(attach.getFilepath())) {
                new PlayVideoDialog(this, attach.getFilepath()).show();
            } else {
                ToastHelper.showToastShort("视频不存在");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                // Pages by the id of the last loaded item. Nothing is requested while the list is
                // empty, so paging starts only after the first load returns items.
                if (!newsList.isEmpty()) load(newsList.get(newsList.size() - 1).getId());
            }
        });
        mRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A refresh reloads the first page, which replaces the current items.
        mRefreshLayout.setOnRefreshListener(() -> load(null));
        load(null);
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("我的爆料");
    }

    /**
     * lastId为null时取第一页并替换列表，否则取其后一页接在后面
     */
    private void load(final String lastId) {
        // The token is the MD5 of the timestamp followed by the app token, sent together with that
        // same timestamp.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        // Calls getCurrentUser().getSid() without a null check, so this screen assumes a signed-in
        // user.
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // The first page omits id entirely, and later pages send the last item's id.
        if (lastId != null) {
            map.put("id", lastId);
        }
        // The base address is produced by StringUtil.checkUrl from a fixed default and the stored
        // rmtlist preference.
        RetrofitHelper.MMPUploadAPI(StringUtil.checkUrl("http://upload-api.example:9090", PreferencesHelper.getInstance().getRmtlist()))
                .getbaoliao(map)
                .compose(this.<MyBaoliao>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myBaoliao -> {
                    // The spinner is stopped on every outcome, including errors below.
                    mRefreshLayout.setRefreshing(false);
                    // The list is cleared only for a first-page load, even when the response then
                    // fails the status check, so a failed refresh leaves the list empty.
                    if (lastId == null) {
                        newsList.clear();
                    }
                    // Items are added only when status is 1 and the list is non-null. Otherwise
                    // the adapter is still notified, which makes any clearing visible.
                    if (myBaoliao.getStatus() == 1 && myBaoliao.getList() != null) {
                        newsList.addAll(myBaoliao.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // On a network failure the list is left unchanged, and the spinner is reset so
                    // the user can retry.
                    mRefreshLayout.setRefreshing(false);
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                });
    }
}
