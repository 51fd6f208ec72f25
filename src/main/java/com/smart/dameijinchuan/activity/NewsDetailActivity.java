/*
 * Shows a news article as one recycler list: a detail header, a related-news block, then paged
 * comments with a load-more footer. Every request goes through api(what, map), params() and
 * request(). Because api(), createHeader(), showHeader(), detailOf() and loadExtras() are
 * protected, subclasses can swap endpoints, header and response shape while reusing the paging,
 * like, favourite, comment and share logic. loadData starts the detail, user-state, first comment
 * page and extras requests together, and each callback updates its own part of the list. The
 * comments list is the adapter's data, refilled in place, and paging uses the id of its last entry
 * as the cursor.
 */
package com.smart.dameijinchuan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.glide.getImageCacheAsyncTask;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CommentDialog;
import com.smart.core.widget.NewsDetailHeaderView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.CommentAdapter;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.fragment.ReplyDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻详情：正文头部、相关新闻和评论列表，底部写评论、点赞、收藏、分享（extra send_int为新闻id，
 * send_boolean为能否分享）。视频、音频和生活详情沿用本页，只换布局、头部或接口
 */
public class NewsDetailActivity extends RxBaseActivity implements CommentAdapter.MyItemClickListener, CommentDialog.SendListener {
    /**
     * Request kinds passed to api(); COMMENT, like any value not listed there, falls through to
     * the post-comment endpoint.
     */
    protected static final int DETAIL = 0, USERINFO = 1, DIGG = 2, FAV = 3, COMMENTS = 4, MORE = 5, COMMENT = 6;
    /**
     * A page with fewer entries than this is taken as the last one, and the footer is dropped.
     */
    private static final int PAGE_SIZE = 8;
    public FrameLayout mFlContent;
    public PowerfulRecyclerView mRvComment;
    public TextView mTvCommentCount;
    public ImageView news_digg;
    public ImageView news_fav;
    protected int id;
    protected View header;
    protected NewsDetailInfo.DetailInfo detail;
    private int isdigg, isfav;
    private List<CommentList.Comment> comments = new ArrayList<>();
    private List<NewsInfoList.NewsInfo> related = new ArrayList<>();
    private HeaderFooterViewAdapter mAdapter;
    /**
     * loadMoreView is attached as the footer only while another page may exist; its visibility
     * marks a request in flight.
     */
    private View relatedView, loadMoreView;
    private ShareTools myshare;
    private getImageCacheAsyncTask shareImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("send_int", 0);
        myshare = new ShareTools(this);
        mFlContent = findViewById(R.id.fl_content);
        mRvComment = findViewById(R.id.rv_comment);
        mTvCommentCount = findViewById(R.id.tv_comment_count);
        news_digg = findViewById(R.id.news_digg);
        news_fav = findViewById(R.id.news_fav);
        // Each of these views goes to onViewClicked, which dispatches on the view id.
        for (int v : new int[]{R.id.iv_back, R.id.news_digg, R.id.news_fav, R.id.fl_comment_icon, R.id.tv_comment, R.id.news_share}) {
            findViewById(v).setOnClickListener(this::onViewClicked);
        }
        findViewById(R.id.news_share).setVisibility(getIntent().getBooleanExtra("send_boolean", true) ? View.VISIBLE : View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvComment.setLayoutManager(manager);
        // This activity is passed as the adapter's listener for comment taps, likes and deletes.
        mAdapter = new HeaderFooterViewAdapter(new CommentAdapter(this, R.layout.item_comment, comments, this));
        header = createHeader();
        // Explicit RecyclerView params make the header fill the list width, since it is created
        // without a parent.
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(header);
        relatedView = LayoutInflater.from(this).inflate(R.layout.news_detail_related, mRvComment, false);
        RecyclerView relatedList = relatedView.findViewById(R.id.related_list);
        relatedList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the related block scrolls as one piece with the outer list.
        relatedList.setNestedScrollingEnabled(false);
        NewsLinerAdapter relatedAdapter = new NewsLinerAdapter(relatedList, related);
        relatedAdapter.setOnItemClickListener((position, holder) -> NewsUtil.showNewsContent(this, related.get(position)));
        relatedList.setAdapter(relatedAdapter);
        // Two headers are added in order, so the detail header is position 0, related news is
        // position 1 and the first comment is position 2.
        mAdapter.addHeaderView(relatedView);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRvComment, false);
        mRvComment.setAdapter(mAdapter);
        // onLoadMore only calls loadMoreComments(), whose own checks decide whether a request goes
        // out.
        mRvComment.addOnScrollListener(new LoadMoreOnScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadMoreComments();
            }
        });
        loadData();
    }

    @Override
    public void initToolBar() {
    }

    /**
     * Subclass hook; the default header is the news detail view that showHeader() casts back to.
     */
    protected View createHeader() {
        return new NewsDetailHeaderView(this);
    }

    /**
     * Subclass hook for pulling the detail out of the response, for subclasses whose endpoint
     * returns another type through api().
     */
    protected NewsDetailInfo.DetailInfo detailOf(Object response) {
        return ((NewsDetailInfo) response).getData();
    }

    protected void showHeader(NewsDetailInfo.DetailInfo detail) {
        ((NewsDetailHeaderView) header).setDetail(detail, null);
    }

    /**
     * 各请求对应的接口，生活详情换成生活号的接口
     */
    protected Observable api(int what, HashMap map) {
        LminfolistService service = RetrofitHelper.getLminfolistAPI();
        switch (what) {
            case DETAIL:
                return service.getnewsdetail(map);
            case USERINFO:
                return service.getnewsuserinfo(map);
            case DIGG:
                return service.diggnews(map);
            case FAV:
                return service.favoritenews(map);
            case COMMENTS:
                return service.getnewscomment(map);
            case MORE:
                return service.getnewscommentmore(map);
            default:
                return service.commentnews(map);
        }
    }

    /**
     * apitoken、time和id，登录后带sid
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

    protected void request(Observable<Object> observable, Consumer<Object> consumer) {
        observable.compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable -> ToastHelper.showToastShort("网络错误，请稍后重试"));
    }

    @Override
    public void loadData() {
        request(api(DETAIL, params()), o -> {
            BaseInfo info = (BaseInfo) o;
            // detailOf() runs twice here, once for the null check and once to keep the result.
            if (info.getStatus() == 1 && detailOf(o) != null) {
                detail = detailOf(o);
                mTvCommentCount.setText(detail.getComment() + "");
                // A new image task is created with each detail response and runs only when an
                // image URL is present; the share handler reads its bitmap.
                shareImg = new getImageCacheAsyncTask(this);
                if (detail.getImg() != null && detail.getImg().length() > 0) {
                    shareImg.execute(detail.getImg());
                }
                showHeader(detail);
            } else {
                ToastHelper.showToastShort(info.getMessage() + "");
            }
        });
        // These loads do not wait for the detail, so their callbacks can land before or after it.
        loadUserInfo();
        loadComments();
        loadExtras();
    }

    /**
     * 记为已读，加载相关新闻
     */
    protected void loadExtras() {
        // Marks the article as read locally before the related list is requested.
        DBHelper.getInstance().addNews(id);
        request((Observable) RetrofitHelper.getLminfolistAPI().getrelatelist(params()), o -> {
            NewsInfoList list = (NewsInfoList) o;
            if (list.getStatus() == 1 && list.getData() != null) {
                // Cleared and refilled in place, so the related adapter keeps pointing at the same
                // list.
                related.clear();
                related.addAll(NewsUtil.isRead(list.getData()));
            }
            // The related title hides when nothing came back, including on a failed status, and
            // the inner adapter is refreshed either way.
            relatedView.findViewById(R.id.related_title).setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
            ((RecyclerView) relatedView.findViewById(R.id.related_list)).getAdapter().notifyDataSetChanged();
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadUserInfo();
    }

    private void loadUserInfo() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            return;
        }
        request(api(USERINFO, params()), o -> {
            Digginfo info = (Digginfo) o;
            if (info.getStatus() == 1 && info.getData() != null) {
                isdigg = info.getData().getDigg();
                isfav = info.getData().getFav();
                news_digg.setImageResource(isdigg == 1 ? R.drawable.zan_nor : R.drawable.zan);
                news_fav.setImageResource(isfav == 1 ? R.drawable.news_fav_sel : R.drawable.news_fav);
            }
        });
    }

    private void loadComments() {
        request(api(COMMENTS, params()), o -> {
            CommentList list = (CommentList) o;
            // Cleared before the status check, so a failed reload empties the list and
            // showComments(0) removes the footer.
            comments.clear();
            if (list.getStatus() == 1 && list.getData() != null) {
                comments.addAll(list.getData());
            }
            // The first page's full size is the count: 8 or more keeps a footer, fewer removes it.
            showComments(comments.size());
        });
    }

    private void loadMoreComments() {
        // No comments or no footer means the last page was already short, so scrolling to the end
        // sends nothing.
        if (comments.isEmpty() || mAdapter.getFooterViews().isEmpty()) {
            return;
        }
        loadMoreView.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = params();
        // The cursor is the id of the last comment held; for example, after a page ending with id
        // 120, the request carries plid 120.
        map.put("plid", comments.get(comments.size() - 1).getId());
        request(api(MORE, map), o -> {
            CommentList list = (CommentList) o;
            int count = 0;
            if (list.getStatus() == 1 && list.getData() != null) {
                comments.addAll(list.getData());
                // Only the new batch counts here, so a batch of 3 after a full page of 8 removes
                // the footer.
                count = list.getData().size();
            }
            showComments(count);
        });
    }

    /**
     * 返回条数不足一页时去掉加载更多
     */
    private void showComments(int count) {
        // Hides the in-flight indicator before deciding whether the footer stays.
        loadMoreView.setVisibility(View.GONE);
        if (count < PAGE_SIZE) {
            mAdapter.removeFootView();
        } else if (mAdapter.getFooterViews().isEmpty()) {
            mAdapter.addFooterView(loadMoreView);
        }
        mAdapter.notifyDataSetChanged();
    }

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
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.news_digg:
                if (!needLogin()) toggle(DIGG);
                break;
            case R.id.news_fav:
                if (!needLogin()) toggle(FAV);
                break;
            // Position 2 is the first comment after the two headers; it is placed at the top with
            // no offset.
            case R.id.fl_comment_icon:
                ((LinearLayoutManager) mRvComment.getLayoutManager()).scrollToPositionWithOffset(2, 0);
                break;
            case R.id.tv_comment:
                new CommentDialog("优质评论将会被优先展示", this::sendComment).show(getSupportFragmentManager(), "comment");
                break;
            case R.id.news_share:
                // shareImg is set in the same callback that sets detail, so it is non-null
                // whenever detail is.
                if (detail != null) {
                    myshare.showShareDialog(detail.getTitle(), "http://www.news.example/Show/news?infoid=" + detail.getId(),
                            detail.getImg(), detail.getDes(), shareImg.getBmp(), detail.getId());
                }
                break;
        }
    }

    /**
     * 点赞或收藏，已点时取消（type 0取消 1点赞/收藏）
     */
    private void toggle(final int what) {
        // Reads the flag for the request kind; for example, isfav 0 with FAV sends type 1, and on
        // success isfav becomes 1 and news_fav_sel is shown.
        final boolean on = (what == DIGG ? isdigg : isfav) == 1;
        HashMap<String, Object> map = params();
        map.put("type", on ? 0 : 1);
        request(api(what, map), o -> {
            BaseInfo info = (BaseInfo) o;
            if (info.getStatus() != 1) {
                ToastHelper.showToastShort(info.getMessage() + "");
                return;
            }
            if (what == DIGG) {
                isdigg = on ? 0 : 1;
                news_digg.setImageResource(on ? R.drawable.zan : R.drawable.zan_nor);
            } else {
                isfav = on ? 0 : 1;
                news_fav.setImageResource(on ? R.drawable.news_fav : R.drawable.news_fav_sel);
            }
            // on still holds the state from before the tap, so it picks between the cancel and
            // success texts.
            ToastHelper.showToastShort(on ? "已取消" : what == DIGG ? "点赞成功" : "收藏成功");
        });
    }

    @Override
    public void sendComment(String content) {
        if (needLogin()) {
            return;
        }
        HashMap<String, Object> map = params();
        // The string id overrides the integer from params(); from is fixed at "2".
        map.put("id", id + "");
        map.put("from", "2");
        map.put("content", content);
        request(api(COMMENT, map), o -> {
            BaseInfo info = (BaseInfo) o;
            ToastHelper.showToastShort(info.getStatus() == 1 ? "评论成功，请等待审核" : info.getMessage() + "");
            if (info.getStatus() == 1) {
                // A successful post reloads the first page instead of inserting the comment
                // locally.
                loadComments();
            }
        });
    }

    @Override
    public void onItemClick(CommentList.Comment comment) {
        // On dismissal the first page is reloaded, so deletions and likes made in the dialog show
        // up; show() commits a transaction that runs later, so the listener is in place before the
        // dialog can close.
        ReplyDialogFragment dialog = ReplyDialogFragment.newInstance(comment);
        dialog.show(getSupportFragmentManager(), "ReplyDialogFragment");
        dialog.setOnDismissListener(d -> loadComments());
    }

    /**
     * 评论点赞，只重画这一行
     */
    @Override
    public void onItemClick(BaseViewHolder holder, CommentList.Comment comment) {
        if (needLogin()) {
            return;
        }
        HashMap<String, Object> map = params();
        map.put("id", comment.getId());
        // type is the opposite of the current flag: 1 to like, 0 to unlike.
        map.put("type", comment.getIsdigg() == 1 ? 0 : 1);
        request((Observable) RetrofitHelper.getLminfolistAPI().diggcomment(map), o -> {
            BaseInfo info = (BaseInfo) o;
            if (info.getStatus() != 1) {
                ToastHelper.showToastShort(info.getMessage() + "");
                return;
            }
            comment.setIsdigg(comment.getIsdigg() == 1 ? 0 : 1);
            // The flag is flipped first, so the count rises by 1 for a new like and falls by 1 for
            // a removal; for example, 5 likes become 4 when the user unlikes.
            comment.setDiggs(comment.getDiggs() + (comment.getIsdigg() == 1 ? 1 : -1));
            Drawable drawable = getResources().getDrawable(comment.getIsdigg() == 1 ? R.drawable.zan_nor : R.drawable.zan);
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to half
            // the intrinsic size; only this row is redrawn, not the whole list.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            ((TextView) holder.getView(R.id.tv_like_count)).setCompoundDrawables(drawable, null, null, null);
            holder.setText(R.id.tv_like_count, comment.getDiggs() + "");
        });
    }

    @Override
    public void onDeleteClick(BaseViewHolder holder, CommentList.Comment comment) {
        HashMap<String, Object> map = params();
        map.put("id", comment.getId());
        // On success the tapped object itself is removed from the list and the list is redrawn.
        request((Observable) RetrofitHelper.UpdateuserAPI().deletecomment(map), o -> {
            BaseInfo info = (BaseInfo) o;
            ToastHelper.showToastShort(info.getStatus() == 1 ? "删除成功" : info.getMessage() + "");
            if (info.getStatus() == 1) {
                comments.remove(comment);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
