/*
 * Shows one community post with its comments: a header row built from the passed post, a fixed
 * title row, the comment list, and a footer that appears while more comments load. On creation it
 * fetches the first comment page and the post's latest counts, and records one view of the post.
 * Pulling to refresh repeats the first two requests, and scrolling near the end fetches a further
 * page. Liking the post, liking a single comment, sending a comment and deleting one each go
 * through a signed request whose success handler updates local state and views directly. The
 * public static accessors let the listener classes in this package reach the private fields and
 * methods.
 */
package com.smart.dameijinchuan.fragment;

import common.support.util.helper.RequestSigner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.GlideApp;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.glide.GlideCircleTransform;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.CircleProgressView;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.SmartGridView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.CommentAdapter;
import com.smart.dameijinchuan.adapter.section.GridAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The post must be set through newInstance or setItem before the view is created, because loading
 * reads the post id.
 */
public class CircleReplyFragment extends RxLazyFragment {

    /**
     * Header row built from the post by createHeadView; findView looks up every header widget
     * inside it, so it must be inflated first.
     */
    private View headView = null;
    /**
     * Second header row, inflated from a fixed layout; together with headView it puts the first
     * comment at adapter position 2.
     */
    private View titleView = null;
    /**
     * Footer shown while a further page loads; it is removed once a short page ends paging and is
     * added back by finishLoadData.
     */
    private View loadMoreView = null;
    /**
     * The post being shown; its like state and like count are changed locally after a like request
     * succeeds.
     */
    private CircleItem.Circle item;
    private ImageView headimage;
    @BindView(R.id.comment_send)
    public ImageView comment_send;
    private TextView title;
    private TextView time;
    private ImageView dianzan;
    private TextView digg;
    private TextView content;
    private TextView hits;

    private int mLmID;

    private TextView comment;
    private TextView istop;
    private ImageView bottom_comment;
    private View rl_video;
    private ImageView vod_bg;

    @BindView(R.id.comment_edittext)
    public EditText commentContent;
    @BindView(R.id.recycle)
    public RecyclerView mRecyclerView;        //内容显示View
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout; //刷新
    @BindView(R.id.circle_progress)
    public CircleProgressView mProgress;      //进度条

    private CommentAdapter mAdapter = null;
    /**
     * Wraps mAdapter to add the header rows and the load-more footer; it is the adapter set on the
     * RecyclerView and the one notified after loads.
     */
    private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
    private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
    /**
     * A more-comments response shorter than this ends paging, e.g. 5 returned comments out of 8.
     */
    private static final int PAGE_SIZE = 8;     //加载下页每页条数
    private int preCount = 0;
    private boolean isInit = false;
    /**
     * True from a pull-to-refresh until finishLoadData runs; while it is true the list swallows
     * touches.
     */
    private boolean mIsRefreshing = false;        //重新加载
    private GridAdapter adapter;
    private SmartGridView talk_gridviwe;
    /**
     * Comments shown in the list: loadData replaces its content, loadMoreComments appends to it
     * and startRemove removes from it.
     */
    private List<CommentList.Comment> newsList = new ArrayList<>();

    /**
     * When true, a load that is not a pull-to-refresh scrolls the list to the first comment.
     */
    private boolean GotoComment = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // CommentAdapter gets the comment list and a listener for its per-row reply, delete and
        // like actions.
        mAdapter = new CommentAdapter(getContext(), R.layout.item_comment, newsList, new CommentItemClickListener(CircleReplyFragment.this));
        // A tap on a whole row opens the reply dialog for that comment.
        mAdapter.setOnItemClickListener(new ReplyItemClickListener(this));
        mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

        // Builds the two header rows; with no post set no header rows are added.
        createHeadView();
        createLoadMoreView();

        // The scroll listener calls loadMoreComments when the list nears its end and shows the
        // footer.
        mLoadMoreOnScrollListener = new LoadMoreScrollListener(this, linearLayoutManager);
        mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
        SetRecycleNoScroll();

        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Initial load: the first comment page together with the post's current counts, then one
        // view record for this visit.
        showProgressBar();
        loadData();
        sendRecord();
        isInit = true;

        comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs a signed-in user; without one the login screen opens and the typed
                // text stays in the box.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    String content = commentContent.getText().toString();
                    // At least two characters are required; a one-character text such as "a" only
                    // shows the warning.
                    if (!TextUtils.isEmpty(content) && content.length() >= 2) {
                        postComment(CircleReplyFragment.this, content);
                    } else
                        ToastHelper.showToastShort("评论字数不能小于两个字");
                } else {
                    ToastHelper.showToastShort(R.string.comment_need_login);
                    Intent intent = new Intent(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Returning mIsRefreshing from onTouch consumes every touch during a refresh, so the list
     * cannot scroll while its data is replaced; touches pass through again once finishLoadData
     * clears the flag.
     */
    private void SetRecycleNoScroll() {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;   //刷新过程中禁止滑动
            }
        });
    }

    /**
     * 帖子点赞
     */
    private void StartCircleCommentZan() {
        // Only reached from the like button after its signed-in check, since the sid lookup below
        // needs a current user.
        String  time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignature(RequestSigner.beginSignature(time), map, "apitoken", "time", time);
        map.put("id",item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // Toggles the like: a post already liked (isdigg 1) sends type 0 to cancel, any other
        // value sends 1 to like.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);//0取消 1点赞

        RetrofitHelper.getCircleAPI().diggzone(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo baseInfo = (BaseInfo) object;
                            // On a non-1 status the server's message is shown and nothing changes
                            // locally.
                            if (baseInfo.getStatus() == 1) {
                                // The response carries no new count, so the state is flipped and
                                // the count moved by one: isdigg 0 with 5 likes becomes isdigg 1
                                // with 6 and the bottom_good_image_nor icon.
                                if (getCircleItem(CircleReplyFragment.this).getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    getCircleItem(CircleReplyFragment.this).setIsdigg(0);
                                    getCircleItem(CircleReplyFragment.this).setDiggs(getCircleItem(CircleReplyFragment.this).getDiggs() - 1);
                                    getDianzanView(CircleReplyFragment.this).setBackgroundResource(R.drawable.bottom_good_image);
                                    getDiggView(CircleReplyFragment.this).setText(getCircleItem(CircleReplyFragment.this).getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    getCircleItem(CircleReplyFragment.this).setIsdigg(1);
                                    getCircleItem(CircleReplyFragment.this).setDiggs(getCircleItem(CircleReplyFragment.this).getDiggs() + 1);
                                    getDianzanView(CircleReplyFragment.this).setBackgroundResource(R.drawable.bottom_good_image_nor);
                                    getDiggView(CircleReplyFragment.this).setText(getCircleItem(CircleReplyFragment.this).getDiggs() + "");
                                }
                            } else
                                ToastHelper.showToastShort(baseInfo.getMessage());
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
     * 评论点赞
     */
    private void StartCommentZan(final BaseViewHolder holder, final CommentList.Comment item) {
        // Same toggle as the post like but for one comment; the row is updated through the view
        // holder passed in, without notifying the adapter.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignature(RequestSigner.beginSignature(time), map, "apitoken", "time", time);
        map.put("id", item.getId());
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        // A comment already liked (isdigg 1) sends type 0, any other value sends 1.
        map.put("type", item.getIsdigg() == 1 ? 0 : 1);//0取消 1点赞

        RetrofitHelper.getLminfolistAPI().diggcomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            BaseInfo baseInfo = (BaseInfo) object;
                            if (baseInfo.getStatus() == 1) {
                                if (item.getIsdigg() == 1) {
                                    ToastHelper.showToastShort("已取消");
                                    item.setIsdigg(0);
                                    item.setDiggs(item.getDiggs() - 1);
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan);
                                    // setCompoundDrawables draws the drawable with the bounds it
                                    // already has, so they are set here to half the intrinsic
                                    // size: 48x48 becomes 24x24, and the int cast truncates an odd
                                    // 45 to 22.
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv = holder.getView(R.id.tv_like_count);
                                    tv.setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, item.getDiggs() + "");
                                } else {
                                    ToastHelper.showToastShort("点赞成功");
                                    item.setIsdigg(1);
                                    item.setDiggs(item.getDiggs() + 1);
                                    // A liked comment shows zan_nor, an unliked one shows zan.
                                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.zan_nor);
                                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
                                    TextView tv = holder.getView(R.id.tv_like_count);
                                    tv.setCompoundDrawables(drawable, null, null, null);
                                    holder.setText(R.id.tv_like_count, item.getDiggs() + "");
                                }
                            } else
                                ToastHelper.showToastShort(baseInfo.getMessage());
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

    private void createHeadView() {
        if (item == null)
            return;

        // A non-empty media URL selects the video header layout, otherwise the image-grid layout;
        // the same test below means vod_bg and rl_video are set only in the first case and
        // talk_gridviwe only in the second.
        if(item.getMediaurl()!=null&&item.getMediaurl().length()>0){
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_voditem_layout, mRecyclerView, false);
            vod_bg = findView(R.id.homepage_sub_item_img);
            rl_video = findView(R.id.rl_video);
            int straight = DisplayUtil.dp2px(getContext(), 50.0F);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            // The cover keeps a 16:9 ratio of the screen width minus 50dp: a 1080px screen at
            // density 3 gives (1080 - 150) * 9 / 16 = 523px after integer division.
            RelativeLayout.LayoutParams detailViewPl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (screenWidth - straight) * 9 / 16);
            // These margins are raw pixels, not dp.
            detailViewPl.setMargins(0, 15, 15, 15);
            vod_bg.setLayoutParams(detailViewPl);
        }else {
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.circle_reply_item_layout, mRecyclerView, false);
            talk_gridviwe = findView(R.id.circle_gridviwe);
        }

        // These ids are looked up in whichever header layout was inflated and used without null
        // checks, so both layouts must contain them.
        bottom_comment = findView(R.id.bottom_comment);
        headimage = findView(R.id.circle_headimage);
        dianzan = findView(R.id.bottom_good_image);
        title = findView(R.id.circle_nickname);
        time = findView(R.id.circle_posttime);
        comment = findView(R.id.bottom_comments);
        digg = findView(R.id.bottom_good_count);
        hits = findView(R.id.bottom_hits);
        istop = findView(R.id.item_zd);
        content = findView(R.id.circle_text_content);


        // The avatar is drawn through a circular transform; a missing URL shows the default icon.
        if (item.getUserface() != null && item.getUserface().length() > 0)
            RequestSigner.applyCacheAndPlaceholder(GlideApp.with(getContext()).load(item.getUserface())
                    .fitCenter(), DiskCacheStrategy.ALL, R.mipmap.default_myicon)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(headimage);
        else
            headimage.setImageResource(R.mipmap.default_myicon);

        // A liked post (isdigg 1) shows bottom_good_image_nor, otherwise bottom_good_image; the
        // like handler and loaddetailCircle use the same mapping.
        if (item.getIsdigg() == 1)
            dianzan.setBackgroundResource(R.drawable.bottom_good_image_nor);
        else
            dianzan.setBackgroundResource(R.drawable.bottom_good_image);
        title.setText(item.getUsername());
        // The post time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic,
        // since any value above 2147483 seconds times 1000 would overflow an int.
        time.setText(DateUtil.getDateThree1(item.getTime() * 1000L));
        content.setText(item.getContent());
        hits.setText(item.getHits() + "");
        digg.setText(item.getDiggs() + "");
        comment.setText(item.getReplys() + "");

        // The reply count text and its icon are filled but then hidden in this header.
        comment.setVisibility(View.GONE);
        bottom_comment.setVisibility(View.GONE);


        if (item.getIstop() == 1) {
            istop.setVisibility(View.VISIBLE);
        } else
            istop.setVisibility(View.GONE);


        if (item.getContent() != null && item.getContent().length() > 0)
            content.setVisibility(View.VISIBLE);
        else
            content.setVisibility(View.GONE);


        // Post likes need a signed-in user; without one only a toast is shown and no login screen
        // opens.
        dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getCurrentUser() != null)
                    zanCircle(CircleReplyFragment.this);
                else
                    ToastHelper.showToastShort("登录后才能点赞");

            }
        });

        // Video posts show a cropped cover image and play in a dialog when the video area is
        // tapped.
        if (item.getMediaurl() != null && item.getMediaurl().length() > 0) {
            RequestSigner.applyCacheAndPlaceholder(GlideApp.with(getContext()).load(item.getMediaurl())
                    .centerCrop(), DiskCacheStrategy.ALL, R.mipmap.defaut640_360)
                    .into(vod_bg);
            rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is read again from the current post at tap time.
                    if (!StringUtil.isEmpty(getCircleItem(CircleReplyFragment.this).getMediaurl())) {
                        PlayVideoDialog dialog = new PlayVideoDialog((Activity) getContext(), getCircleItem(CircleReplyFragment.this).getMediaurl());
                        dialog.show();
                    } else {
                        ToastHelper.showToastShort("视频不存在");
                    }
                }
            });
        } else {
            // Image posts show their pictures in a grid; a tap opens the viewer with the post's
            // full image list and the tapped index.
            adapter = new GridAdapter(getContext(), item.getImgs(), new GridAdapter.MyClickListener() {
                //多图
                @Override
                public void onItemImgClick(List<String> list, int position) {
                    ScanPictureActivity.startActivity(getContext(), getCircleItem(CircleReplyFragment.this).getImgs(), position);
                }
            });
            talk_gridviwe.setAdapter(adapter);
            talk_gridviwe.setVisibility(View.VISIBLE);
        }
        // The post header goes in before the title row, so comment rows start at adapter position
        // 2, which ReplyItemClickListener and the scroll in finishLoadData depend on.
        mHeaderFooterViewAdapter.addHeaderView(headView);      //添加头View

        titleView = LayoutInflater.from(getActivity()).inflate(R.layout.baoliaoreply_center_layout, mRecyclerView, false);
        mHeaderFooterViewAdapter.addHeaderView(titleView);     //添加头View
    }

    /**
     * Looks up a view inside headView only, so it must not run before createHeadView inflates it;
     * the cast is unchecked and fails at the caller's assignment if the view has another type.
     */
    public <T extends View> T findView(@IdRes int viewId) {
        return (T) headView.findViewById(viewId);
    }

    /**
     * The footer starts hidden; LoadMoreScrollListener shows it when a page fetch starts.
     */
    private void createLoadMoreView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
        mHeaderFooterViewAdapter.addFooterView(loadMoreView);  //添加脚View
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreComments() {
        // With no comments loaded there is nothing to continue from, so it returns at once; this
        // also keeps the lookup of a loaded comment's id for plid below from running on an empty
        // list.
        if (newsList.size() <= 0)
            return;
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignature(RequestSigner.beginSignature(time), map, "apitoken", "time", time);
        map.put("id", item.getId());
        map.put("plid", ((CommentList.Comment) RequestSigner.getItemAt(newsList, -1)).getId());
        // The session id is added only for a signed-in user, so guests can still page.
        if (MyApplication.getInstance().getCurrentUser() != null)
            RequestSigner.putSessionParam(map, "sid");

        RetrofitHelper.getCircleAPI().getzonecommentmore(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList baseInfo = (CommentList) object;
                            if (baseInfo.getStatus() == 1) {
                                // A page shorter than PAGE_SIZE ends paging: with 5 of 8 the
                                // footer is hidden and removed until finishLoadData adds it back.
                                if (baseInfo.getData().size() < PAGE_SIZE) {
                                    getLoadMoreView(CircleReplyFragment.this).setVisibility(View.GONE);
                                    getHeaderFooterAdapter(CircleReplyFragment.this).removeFootView();
                                }
                                // New comments are appended after the loaded ones;
                                // finishLoadMoreData then notifies the adapter.
                                getNewsList(CircleReplyFragment.this).addAll(baseInfo.getData());
                            }
                        }
                        // Runs after any response, including a non-1 status, to notify the adapter
                        // and hide the footer and spinner.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error the footer and spinner are hidden but the adapter is not
                        // notified.
                        getLoadMoreView(CircleReplyFragment.this).setVisibility(View.GONE);
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getLoadMoreView(CircleReplyFragment.this).setVisibility(View.GONE);
                        hideProgressBar();

                    }
                });

    }

    /**
     * 查看帖子，每次进入时有一次调用
     */
    private void sendRecord() {
        // The apitoken is the MD5 of the time string followed by the app token.
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap();
        map.put("id", item.getId());
        map.put("time", time);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null)
            RequestSigner.putSessionParam(map, "sid");

        // The response, any error and completion are all ignored.
        RetrofitHelper.getCircleAPI().viewzone(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Fetches the post's detail to refresh its like icon, hit count and like count; errors leave
     * the views as they were.
     */
    public void loaddetailCircle(int id) {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        RequestSigner.putSignature(RequestSigner.beginSignature(time), map, "apitoken", "time", time);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null)
            RequestSigner.putSessionParam(map, "sid");

        RetrofitHelper.getCircleAPI().getdetail(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        CircleDetail summary = (CircleDetail) object;
                        // Only the views change here; item keeps its earlier like state and
                        // counts, which the like toggle reads.
                        if (summary != null && summary.getData() != null) {
                            if (summary.getData().getIsdigg() == 1)
                                getDianzanView(CircleReplyFragment.this).setBackgroundResource(R.drawable.bottom_good_image_nor);
                            else
                                getDianzanView(CircleReplyFragment.this).setBackgroundResource(R.drawable.bottom_good_image);
                            getHitsView(CircleReplyFragment.this).setText(summary.getData().getHits() + "");
                            getDiggView(CircleReplyFragment.this).setText(summary.getData().getDiggs() + "");
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                }, new Action() {
                    @Override
                    public void run() {

                    }
                });

    }

    /**
     * Fetches the first comment page; finishLoadData runs on success and on error alike to end the
     * spinner and the refresh state.
     */
    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap();
        map.put("id", item.getId());
        map.put("time", time);
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        if (MyApplication.getInstance().getCurrentUser() != null)
            RequestSigner.putSessionParam(map, "sid");
        RetrofitHelper.getCircleAPI().getzonecomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (object != null) {
                            CommentList data = (CommentList) object;
                            // Only a status of 1 replaces the list, so a bad response keeps the
                            // comments already shown.
                            if (data.getStatus() == 1) {
                                // Clearing first makes a refresh replace the list instead of
                                // adding a second copy.
                                getNewsList(CircleReplyFragment.this).clear();
                                getNewsList(CircleReplyFragment.this).addAll(data.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });

        // Runs right after the comment request is subscribed, not after it completes; the two
        // requests proceed independently.
        loaddetailCircle(item.getId());
    }

    /**
     * 加载数据完成
     */
    public void finishLoadData() {
        // A pull-to-refresh only stops its indicator; the scroll to the comments happens only for
        // a load that is not a refresh, such as the first one.
        if (mRefreshLayout.isRefreshing())
            mRefreshLayout.setRefreshing(false);
        else {
            if (GotoComment) {
                //滚动到评论列表
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                    @Override
                    public int getVerticalSnapPreference() {
                        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row's top lines
                        // up with the list's top.
                        return -1;  //吸附到顶部
                    }
                };
                // Position 2 is the first comment after the post header and the title row.
                smoothScroller.setTargetPosition(2);
                mRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        }

        // Puts back the footer that loadMoreComments removed after a short page, so paging can
        // start again after a reload.
        if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null)
            mHeaderFooterViewAdapter.addFooterView(loadMoreView);

        // The wrapping adapter is notified so header and footer positions stay in step with the
        // comment rows.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        hideProgressBar();
        // Clearing the flag lets touches reach the list again.
        mIsRefreshing = false;
    }

    /**
     * 加载更多完成
     */
    public void finishLoadMoreData() {
        // Called after every more-comments response, whatever its status.
        mHeaderFooterViewAdapter.notifyDataSetChanged();
        loadMoreView.setVisibility(View.GONE);
        hideProgressBar();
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

    /**
     * comment decides whether the first load scrolls to the comments; lmid is kept in mLmID.
     */
    public static CircleReplyFragment newInstance(CircleItem.Circle item, Boolean comment, int lmid) {
        CircleReplyFragment fragment = new CircleReplyFragment();
        fragment.setItem(item);
        fragment.setmLmID(lmid);
        fragment.setGotoComment(comment);
        fragment.setMulti(true);
        return fragment;
    }

    /**
     * These static accessors give the listener classes in this package access to the fragment's
     * private state and actions.
     */
    public static boolean isRefreshing(CircleReplyFragment fragment) {
        return fragment.mIsRefreshing;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setRefreshing(CircleReplyFragment fragment, boolean refreshing) {
        fragment.mIsRefreshing = refreshing;
        return refreshing;
    }

    public static LoadMoreOnScrollListener getLoadMoreListener(CircleReplyFragment fragment) {
        return fragment.mLoadMoreOnScrollListener;
    }

    public static void zanCircle(CircleReplyFragment fragment) {
        fragment.StartCircleCommentZan();
    }

    public static CircleItem.Circle getCircleItem(CircleReplyFragment fragment) {
        return fragment.item;
    }

    public static TextView getHitsView(CircleReplyFragment fragment) {
        return fragment.hits;
    }

    public static TextView getDiggView(CircleReplyFragment fragment) {
        return fragment.digg;
    }

    public static List getNewsList(CircleReplyFragment fragment) {
        return fragment.newsList;
    }

    public static View getLoadMoreView(CircleReplyFragment fragment) {
        return fragment.loadMoreView;
    }

    public static HeaderFooterViewAdapter getHeaderFooterAdapter(CircleReplyFragment fragment) {
        return fragment.mHeaderFooterViewAdapter;
    }

    public static void zanComment(CircleReplyFragment fragment, BaseViewHolder holder, CommentList.Comment comment) {
        fragment.StartCommentZan(holder, comment);
    }

    public static void removeComment(CircleReplyFragment fragment, CommentList.Comment comment) {
        fragment.startRemove(comment);
    }

    public static CommentAdapter getCommentAdapter(CircleReplyFragment fragment) {
        return fragment.mAdapter;
    }

    public static void postComment(CircleReplyFragment fragment, String content) {
        fragment.sendComment(content);
    }

    public static ImageView getDianzanView(CircleReplyFragment fragment) {
        return fragment.dianzan;
    }

    /**
     * Posts the comment text for the post with the post id as a string and from set to "2"; it
     * needs a signed-in user, which the send button checks. On success only the input box is
     * cleared and newsList is left unchanged.
     */
    private void sendComment(String content) {
        String time = DateUtil.getTempDate();
        HashMap map = new HashMap();
        // The token is the MD5 of the text started by beginSignature(time) with the app token
        // appended.
        map.put("apitoken", StringUtil.md5(RequestSigner.beginSignature(time).append(MyApplication.getInstance().getApitoken()).toString()));
        map.put("time", time);
        map.put("id", item.getId() + "");
        map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        map.put("from", "2");
        map.put("content", content);

        RetrofitHelper.getCircleAPI().commentzone(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        BaseInfo baseInfo = (BaseInfo) object;
                        // A non-1 status shows the server's message and keeps the typed text.
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("评论成功");
                            commentContent.setText("");
                        } else
                            ToastHelper.showToastShort(baseInfo.getMessage() + "");
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastHelper.showToastShort("评论失败");
                    }
                });
    }

    /**
     * 删除评论
     */
    private void startRemove(final CommentList.Comment comment) {
        // Deletes one comment on the server and, on status 1, removes that same object from
        // newsList.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("sid", RequestSigner.signAndReturnValue(RequestSigner.beginSignature(time), map, "apitoken", "time", time));
        map.put("id", comment.getId());

        RetrofitHelper.UpdateuserAPI().deletecomment(map)
                .compose(this.<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        if (object != null) {
                            BaseInfo data = (BaseInfo) object;
                            if (data.getStatus() == 1) {
                                ToastHelper.showToastShort("删除成功");
                                getNewsList(CircleReplyFragment.this).remove(comment);
                                // Here the inner mAdapter is notified rather than the wrapping
                                // adapter used after loads.
                                getCommentAdapter(CircleReplyFragment.this).notifyDataSetChanged();
                            } else
                                ToastHelper.showToastShort(data.getMessage());
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastHelper.showToastShort("删除失败,请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() {

                    }
                });
    }


    public CircleItem.Circle getItem() {
        return item;
    }

    /**
     * Called by newInstance before the fragment is shown.
     */
    public void setItem(CircleItem.Circle item) {
        this.item = item;
    }

    public boolean isGotoComment() {
        return GotoComment;
    }

    public void setGotoComment(boolean gotoComment) {
        GotoComment = gotoComment;
    }

    public void setmLmID(int mLmID) {
        this.mLmID = mLmID;
    }

}
