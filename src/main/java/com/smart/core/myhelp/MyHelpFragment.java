/*
 * Shows a scrolling, pageable list of help posts (ProblemInfo) that the user can refresh, extend,
 * open, or follow and unfollow. finishCreateView builds the RecyclerView and the refresh layout,
 * then calls loadData for the first page. Scrolling to the end calls loadMoreData, which appends
 * the next page to mlist. mlist belongs to the fragment but is handed to MyHelpAdapter as its
 * data, so each change is followed by notifyDataSetChanged on the wrapping
 * HeaderFooterViewAdapter. dispatchCare toggles follow state on one item and repaints that row's
 * views directly. Every request is signed from a timestamp and runs on the io scheduler, with
 * results delivered on the main thread.
 */
package com.smart.core.myhelp;

import common.util.request.sign.RequestSigner;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.ProblemList.ProblemInfo;
import com.smart.core.myhelp.MyHelpAdapter.MyHelpItemViewHolder;
import com.smart.core.myhelp.MyHelpAdapter.MyHelpVodViewHolder;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.PlayVideoDialog;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.activity.UploadImgActivity;
import com.smart.dameijinchuan.activity.UploadVodActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHelpFragment extends RxLazyFragment {
	@BindView(R.id.recycle)
	public RecyclerView mRecyclerView;
	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;
	/**
	 * Set once the first load has been started; nothing in this class reads it.
	 */
	private boolean isInit = false;
	private MyHelpAdapter mAdapter;
	/**
	 * True from a pull-to-refresh until finishLoadData runs; the touch listener from
	 * SetRecycleNoScroll returns it to swallow list touches meanwhile.
	 */
	private boolean mIsRefreshing = false;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
	/**
	 * A load-more page with fewer than this many items is taken as the last page. For example, 3
	 * items (3 < 4) removes the footer, while 4 items keep it.
	 */
	private static final int PAGE_SIZE = 4;
	/**
	 * The same list instance is passed to the adapter, so it must be changed in place
	 * (clear/addAll), never reassigned.
	 */
	private List<ProblemInfo> mlist = new ArrayList<>();
	@BindView(R.id.myhelp_upload)
	public ImageView myhelp_upload;
	@BindView(R.id.top_view)
	public View top_view;
	@BindView(com.smart.photo.R.id.title)
	public TextView titleview;

	@Override
	public void finishCreateView(Bundle state) {
		top_view.setVisibility(View.GONE);
		titleview.setText("咨询求助");
		// initRecyclerView must run before loadData, because finishLoadData uses
		// mHeaderFooterViewAdapter and loadMoreView, which are created there.
		initRecyclerView();
		initRefreshLayout();
		loadData();
		isInit = true;
		eventClick();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_my_help;
	}

	private void eventClick() {
		myhelp_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Publishing needs a logged-in user; otherwise only a toast is shown. Dialog type
				// 1 opens the image upload screen and type 2 the video one, both tagged "help".
				if (MyApplication.getInstance().getCurrentUser() != null) {
					new UploadTypeDialog(new UploadTypeDialog.ClickListener() {
						@Override
						public void ClickType(int type) {
							Intent intent = null;
							if (type == 1) {
								intent = new Intent();
								intent.setClass(getActivity(), UploadImgActivity.class);
								intent.putExtra("send_string", "help");
								startActivity(intent);
							} else if (type == 2) {
								intent = new Intent();
								intent.setClass(getActivity(), UploadVodActivity.class);
								intent.putExtra("send_string", "help");
								startActivity(intent);
							}
						}
					}, true).show(getFragmentManager(), "upload");
				} else {
					ToastHelper.showToastShort("登录后才能发布求助");
				}
			}
		});
	}

	@Override
	public void loadData() {
		// The signature is the MD5 of the builder started from this timestamp plus the app's API
		// token. "time" sends the same timestamp, so both come from one value.
		String date = DateUtil.getTempDate();
		StringBuilder stringBuilder = RequestSigner.beginSignature(date);
		Map<String, Object> options = new HashMap<String, Object>();
		stringBuilder.append(MyApplication.getInstance().getApitoken());
		options.put("apitoken", StringUtil.md5(stringBuilder.toString()));
		options.put("time",date);
		// The session id is added only for a logged-in user, so anonymous users can still load the
		// list.
		if(MyApplication.getInstance().getCurrentUser()!=null){
			RequestSigner.putSessionId(options,"sid");
		}
		RetrofitHelper.getMyHelpAPI()
				.gethelpinfolist(options)
				.compose(this.<ProblemList>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object object) throws Exception {
						if (object != null) {
							ProblemList list = (ProblemList) object;
							// Only a status of 1 with non-null data replaces the list. Any other
							// reply keeps the current items, but finishLoadData still runs, so the
							// spinner always stops.
							if (list.getStatus() == 1 && list.getData() != null) {
								mlist.clear();
								mlist.addAll(list.getData());
							}
						}
						finishLoadData();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Failures also end the refresh state, so the list does not stay locked by
						// mIsRefreshing.
						finishLoadData();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});
	};

	public void finishLoadData() {
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
			mRefreshLayout.setRefreshing(false);
		}
		// Puts the load-more footer back if a previous load-more removed it at the last page, so
		// paging works again after a refresh.
		if (mHeaderFooterViewAdapter.getFooterViews().size() == 0 && loadMoreView != null) {
			mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		}
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		hideProgressBar();
		// Cleared last, which re-enables touches only after the list has been notified.
		mIsRefreshing = false;
	}

	/**
	 * Created by createLoadMoreView during initRecyclerView; null before that.
	 */
	private View loadMoreView = null;

	public void loadMoreData() {
		// With an empty list there is no item to page from, so nothing is requested.
		if (mlist.size() > 0) {
			String date = DateUtil.getTempDate();
			StringBuilder stringBuilder = RequestSigner.beginSignature(date);
			Map<String, Object> options = new HashMap<String, Object>();
			RequestSigner.putSignature(stringBuilder, options, "apitoken", "time", date);
			// mlist is known to be non-empty here. The id of the ProblemInfo that getItem returns
			// for index -1 is sent as "id".
			options.put("id", ((ProblemInfo) RequestSigner.getItem(mlist, -1)).getId());
			if (MyApplication.getInstance().getCurrentUser() != null) {
				RequestSigner.putSessionId(options, "sid");
			}
			RetrofitHelper.getMyHelpAPI()
					.gethelpinfomore(options)
					.compose(this.<ProblemList>bindToLifecycle())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object object) throws Exception {
							if (object != null) {
								ProblemList list = (ProblemList) object;
								if (list.getStatus() == 1) {
									// A null data field on success means no more pages: the footer
									// is hidden and removed, so scrolling stops offering
									// load-more.
									if (list.getData() == null) {
										loadMoreView.setVisibility(View.GONE);
										mHeaderFooterViewAdapter.removeFootView();
									} else {
										if (list.getData().size() < PAGE_SIZE) {
											loadMoreView.setVisibility(View.GONE);
											mHeaderFooterViewAdapter.removeFootView();
										}
										// New items are appended after the existing ones;
										// finishLoadMoreData then notifies the wrapper.
										mlist.addAll(list.getData());
									}
								}
							}
							finishLoadMoreData();
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// On error the footer is hidden, but the list is left unchanged.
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

	public void finishLoadMoreData() {
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	public void initRecyclerView() {
		// Item views are cached up to 6 off-screen rows to cut rebinding while scrolling.
		mRecyclerView.setHasFixedSize(true);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemViewCacheSize(6);
		mAdapter = new MyHelpAdapter(mRecyclerView, mlist, new MyHelpAdapter.MyHelpClickListener() {
			@Override
			public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemInfo info, int index) {
				// A non-negative index is passed with the post's image list to
				// ScanPictureActivity. A negative index falls back to playing mediaurl in a
				// dialog, or a toast if the URL is empty.
				if(index>=0){
					ScanPictureActivity.startActivity(getActivity(), info.getImgs(), index);
				}else if(!StringUtil.isEmpty(info.getMediaurl())){
					new PlayVideoDialog(getActivity(), info.getMediaurl()).show();
				}else {
					ToastHelper.showToastShort("视频不存在");
				}
			}

			@Override
			public void onItemCareClick(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, ProblemInfo info) {
				// Following needs a user, which also lets dispatchCare read
				// getCurrentUser().getSid() without a null check.
				if(MyApplication.getInstance().getCurrentUser()!=null){
					dispatchCare(viewHolder, info);
				}else {
					ToastHelper.showToastShort("登录后才能关注");
				}
			}

			@Override
			public void onItemClick(int index) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HelpInfoActivity.class);
				// index is applied directly to mlist, so it must be a data position in the inner
				// adapter.
				intent.putExtra("send_int", mlist.get(index).getId());
				startActivity(intent);
			}

			@Override
			public void onClassNameClick(int index) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ClassHelpActivity.class);
				intent.putExtra("send_int", mlist.get(index).getClassid());
				startActivity(intent);
			}
		});
		// The wrapper must exist before createLoadMoreView, which adds the footer to it.
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HelpInfoActivity.class);
				intent.putExtra("send_int", mlist.get(position).getId());
				startActivity(intent);
			}
		});
		createLoadMoreView();
		SetRecycleNoScroll();
		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(layoutManager) {
			@Override
			public void onLoadMore() {
				loadMoreData();
				// The footer is shown right after the request starts and hidden again by the
				// load-more callbacks.
				loadMoreView.setVisibility(View.VISIBLE);
			}


		};
		mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
	}

	// 上拉加载更多
	private void createLoadMoreView() {
		// Inflated against the RecyclerView for its layout params but not attached, because the
		// footer adapter adds it as a row.
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		// Stays in the adapter but hidden until onLoadMore makes it visible.
		loadMoreView.setVisibility(View.GONE);
	}

	public void initRefreshLayout() {
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Set before loadData so touches are blocked for the whole reload.
				mIsRefreshing = true;
				loadData();
				if (mLoadMoreOnScrollListener != null) {
					mLoadMoreOnScrollListener.resetCurrentCount();
				}
			}
		});
	}

	// 刷新过程中屏蔽列表的触摸事件
	private void SetRecycleNoScroll() {
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so the list cannot be scrolled or tapped
				// while a refresh is replacing mlist.
				return mIsRefreshing;
			}
		});
	};

	/**
	 * Flips the follow state of one post on the server and, on success, updates both the shared
	 * ProblemInfo and the visible row.
	 */
	private void dispatchCare(final BaseRecyclerViewAdapter.BaseViewHolder holder, final ProblemInfo info){
		String date=DateUtil.getTempDate();
		final Map<String, Object> options = new HashMap<String, Object>();
		StringBuilder stringBuilder = RequestSigner.beginSignature(date);
		RequestSigner.putSignature(stringBuilder,options,"apitoken","time",date);
		options.put("id",info.getId());
		// The sid is read straight from the current user. Callers must ensure a user is logged in.
		options.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
		// Asks for the opposite of the current state: isfollow 1 sends type 0 (unfollow), anything
		// else sends type 1 (follow).
		options.put("type", info.getIsfollow()==1?0:1);
		RetrofitHelper.getMyHelpAPI()
				.followhelp(options)
				.compose(this.<BaseInfo>bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object object) throws Exception {
						if(object!=null){
							final BaseInfo baseInfo=(BaseInfo) object;
							if(baseInfo.getStatus()==1){
								// The local state is checked again only after success, so a failed
								// call changes nothing. Unfollowing turns a count of 5 into 4 and
								// shows it as the count label.
								if(info.getIsfollow() == 1){
									ToastHelper.showToastShort("已取消");
									info.setIsfollow(0);
									info.setFollows(info.getFollows() - 1);
									// Both row types expose the same follow views, so each branch
									// repaints whichever holder was tapped instead of notifying
									// the adapter.
									if(holder instanceof MyHelpItemViewHolder){
										MyHelpItemViewHolder IHolder=(MyHelpItemViewHolder) holder;
										IHolder.myhelp_follows.setText(info.getFollows() + "人关注");
										IHolder.myhelp_follows.setBackground(null);
										IHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
										IHolder.myhelp_follow.setVisibility(View.VISIBLE);
										IHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
									}else if(holder instanceof MyHelpVodViewHolder){
										MyHelpVodViewHolder vHolder=(MyHelpVodViewHolder) holder;
										vHolder.myhelp_follows.setText(info.getFollows() + "人关注");
										vHolder.myhelp_follows.setBackground(null);
										vHolder.myhelp_follow.setBackgroundResource(R.drawable.myhelp_follow);
										vHolder.myhelp_follow.setVisibility(View.VISIBLE);
										vHolder.myhelp_follows.setTextColor(Color.parseColor("#b0b0b0"));
									}

								}else{
									ToastHelper.showToastShort("关注成功");
									info.setIsfollow(1);
									// info is the same object held in mlist, so the new count and
									// flag survive later rebinds of this row.
									info.setFollows(info.getFollows() + 1);
									if(holder instanceof MyHelpItemViewHolder){
										MyHelpItemViewHolder IHolder=(MyHelpItemViewHolder) holder;
										IHolder.myhelp_follows.setText("已关注");
										IHolder.myhelp_follow.setVisibility(View.GONE);
										IHolder.myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
										IHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
									}else if(holder instanceof MyHelpVodViewHolder){
										MyHelpVodViewHolder vHolder=(MyHelpVodViewHolder) holder;
										vHolder.myhelp_follows.setText("已关注");
										vHolder.myhelp_follow.setVisibility(View.GONE);
										vHolder.myhelp_follows.setBackground(getResources().getDrawable(R.drawable.border_care));
										vHolder.myhelp_follows.setTextColor(getResources().getColor(R.color.red));
									}
								}
							}else {
								// A non-1 status shows the server's message and leaves the local
								// state untouched.
								ToastHelper.showToastShort(baseInfo.getMessage());
							}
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
}
