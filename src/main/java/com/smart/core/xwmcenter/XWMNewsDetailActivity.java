/*
 * Shows one article from the XWM service: a header view with the body, related articles listed
 * below it, and bottom-bar actions for like, favourite, comment and share. loadData fires
 * independent requests whose responses may arrive in any order. Each request builds its parameters
 * through params() and runs through request(), which ties it to the activity lifecycle and
 * delivers results on the main thread. The comment icon swaps a comment-list fragment over the
 * content, and a sent comment passes the article id to that fragment when it exists. The isdigg
 * and isfav fields mirror the server state and decide whether the next tap sets or clears it.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.BaseUrls;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行为美文章详情：正文和相关文章，评论图标切换评论列表（XWMLiveCommentFragment），底部写评论、点赞、收藏、分享。
 * extra send_int为文章id，send_boolean为能否分享
 */
public class XWMNewsDetailActivity extends RxBaseActivity implements CommentDialog.SendListener {
    public FrameLayout mFlContent;
    public PowerfulRecyclerView mRvComment;
    public View iv_back;
    public TextView mTvCommentCount;
    public ImageView news_digg;
    public ImageView news_fav;
    /**
     * Article id from the send_int extra; 0 when the extra is absent.
     */
    protected int id;
    /**
     * 1 means set on the server; filled by the user-info request and flipped after each successful
     * toggle.
     */
    private int isdigg, isfav;
    private XWMNewsDetailHeaderView header;
    /**
     * Created on the first tap of the comment icon; after that it is only shown or hidden.
     */
    private XWMLiveCommentFragment comments;
    /**
     * Backs the list adapter and is read by the item click handler, so it is mutated in place
     * rather than replaced.
     */
    private List<NewsInfoList.NewsInfo> related = new ArrayList<>();
    private HeaderFooterViewAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwm_news_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
        iv_back.setOnClickListener(v -> onBackPressed());
        // Sharing stays visible when the extra is missing.
        findViewById(R.id.news_share).setVisibility(getIntent().getBooleanExtra("send_boolean", true) ? View.VISIBLE : View.GONE);
        header = new XWMNewsDetailHeaderView(this);
        NewsLinerAdapter adapter = new NewsLinerAdapter(mRvComment, related);
        adapter.setOnItemClickListener((position, holder) -> XWMNewsUtil.showNewsContent(this, related.get(position)));
        // The wrapper lets the detail header sit above the related rows in the same list.
        mAdapter = new HeaderFooterViewAdapter(adapter);
        mAdapter.addHeaderView(header);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText("详情");
    }

    /**
     * Builds the signed base parameters. apitoken is the MD5 of the timestamp followed by the app
     * token, time is that same timestamp, and sid is added only when a user is signed in. Each
     * call returns a new map, so callers may add or overwrite keys freely.
     */
    protected HashMap<String, Object> params() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        return map;
    }

    /**
     * Subscribes on the IO scheduler, delivers on the main thread and stops delivering when the
     * lifecycle binding ends. Errors only show a network toast, so consumers receive responses
     * alone.
     */
    protected void request(Observable observable, Consumer<Object> consumer) {
        ((Observable<Object>) observable).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }

    @Override
    public void loadData() {
        XWMServive api = RetrofitHelper.getXWMAPI();
        request(api.getnewsdetail(params()), o -> {
            NewsDetailInfo info = (NewsDetailInfo) o;
            // A status other than 1 shows the server message; the string concatenation turns a
            // null message into text before it reaches the toast.
            if (info.getStatus() == 1 && info.getData() != null) {
                mTvCommentCount.setText(info.getData().getComment() + "");
                showDetail(info.getData());
            } else {
                ToastHelper.showToastShort(info.getMessage() + "");
            }
        });
        request(api.getrelatelist(params()), o -> {
            NewsInfoList list = (NewsInfoList) o;
            if (list.getStatus() == 1 && list.getData() != null) {
                // Related items are appended after isRead marks the ones already opened.
                related.addAll(NewsUtil.isRead(list.getData()));
                mAdapter.notifyDataSetChanged();
            }
        });
        // User state is requested only when signed in, since only then does params() carry a sid.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            request(api.getnewsuserinfo(params()), o -> {
                Digginfo info = (Digginfo) o;
                if (info.getStatus() == 1 && info.getData() != null) {
                    isdigg = info.getData().getDigg();
                    isfav = info.getData().getFav();
                    // State 1 shows zan_nor and news_fav_sel; toggle() keeps the same mapping.
                    news_digg.setImageResource(isdigg == 1 ? R.drawable.zan_nor : R.drawable.zan);
                    news_fav.setImageResource(isfav == 1 ? R.drawable.news_fav_sel : R.drawable.news_fav);
                }
            });
        }
    }

    protected void showDetail(NewsDetailInfo.DetailInfo detail) {
        header.setDetail(detail, null);
    }

    /**
     * Returns true and opens the login screen when nobody is signed in, so callers stop; otherwise
     * returns false.
     */
    private boolean needLogin() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            return false;
        }
        ToastHelper.showToastShort("请先登录");
        startActivity(new Intent(this, UserLoginActivity.class));
        return true;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.news_digg:
            case R.id.news_fav:
                // Like and favourite share one path; the boolean picks the flag and endpoint that
                // toggle() uses.
                if (!needLogin()) toggle(view.getId() == R.id.news_digg);
                break;
            case R.id.fl_comment_icon:
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (comments == null) {
                    ft.add(R.id.fl_content, comments = XWMLiveCommentFragment.newInstance(id));
                } else if (comments.isHidden()) {
                    ft.show(comments);
                } else {
                    ft.hide(comments);
                }
                // commitNow applies the change at once, so isHidden() is already current on the
                // next tap.
                ft.commitNow();
                break;
            case R.id.tv_comment:
                // The method reference becomes the dialog's listener; if the dialog is recreated,
                // it falls back to this activity, which implements the same interface.
                new CommentDialog("优质评论将会被优先展示", this::sendComment).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.news_share:
                // Sharing waits until the detail has been stored in the header; before that the
                // tap does nothing.
                NewsDetailInfo.DetailInfo detail = header.mdetail;
                if (detail != null) {
                    header.myshare.showShareDialog(detail.getTitle(), BaseUrls.XWM_SHARE_URL + detail.getId(), detail.getImg(),
                            detail.getDes(), header.ImageCacheAsyncTask.getBmp(), detail.getId());
                }
                break;
        }
    }

    /**
     * 点赞或收藏，已点时取消（type 0取消，1点赞/收藏）
     */
    private void toggle(final boolean digg) {
        // Worked case: isdigg 1 gives on = true, so type 0 is sent; on success isdigg becomes 0
        // and the zan icon is shown.
        final boolean on = (digg ? isdigg : isfav) == 1;
        HashMap<String, Object> map = params();
        map.put("type", on ? 0 : 1);
        XWMServive api = RetrofitHelper.getXWMAPI();
        request(digg ? api.diggnews(map) : api.favoritenews(map), o -> {
            BaseInfo info = (BaseInfo) o;
            if (info.getStatus() != 1) {
                ToastHelper.showToastShort(info.getMessage() + "");
                return;
            }
            if (digg) {
                isdigg = on ? 0 : 1;
                news_digg.setImageResource(on ? R.drawable.zan : R.drawable.zan_nor);
            } else {
                isfav = on ? 0 : 1;
                news_fav.setImageResource(on ? R.drawable.news_fav : R.drawable.news_fav_sel);
            }
            ToastHelper.showToastShort(on ? "已取消" : digg ? "点赞成功" : "收藏成功");
        });
    }

    @Override
    public void sendComment(String content) {
        if (needLogin()) {
            return;
        }
        HashMap map = params();
        // Replaces the integer id from params() with its string form; from is fixed at "2".
        map.put("id", id + "");
        map.put("from", "2");
        map.put("content", content);
        request(RetrofitHelper.getXWMAPI().commentnews(map), o -> {
            BaseInfo info = (BaseInfo) o;
            ToastHelper.showToastShort(info.getStatus() == 1 ? "评论成功，请等待审核" : info.getMessage() + "");
            // The list fragment exists only if the comment icon has been tapped.
            if (info.getStatus() == 1 && comments != null) {
                comments.setmLmID(id);
            }
        });
    }
}
