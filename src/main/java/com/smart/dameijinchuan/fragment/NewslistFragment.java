/*
 * Shows news items that match a search keyword, in a pull-to-refresh list with a load-more footer.
 * seach stores the keyword and calls loadData, which fetches the first page, replaces newsList and
 * calls finishLoadData. Scrolling to the end calls loadMoreData, which asks for the items after
 * the last one shown and appends them before finishLoadMoreData runs. newsList is the same list
 * the adapter draws from, so each callback changes it and then notifies the header/footer wrapper.
 * The callbacks use the adapter and footer built in finishCreateView, so requests are expected to
 * start after it has run.
 */
package com.smart.dameijinchuan.fragment;

import common.util.request.helper.RequestSigner;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.HeaderFooterViewAdapter;
import com.smart.core.recyclerviewbase.baseadapter.LoadMoreOnScrollListener;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewslistFragment extends RxLazyFragment {

	@BindView(R.id.recycle)
	public RecyclerView mRecyclerView;

	@BindView(R.id.circle_progress)
	public CircleProgressView mProgress;

	@BindView(R.id.swipe_refresh_layout)
	public SwipeRefreshLayout mRefreshLayout;

	private int preCount = 0;
	private boolean isInit = false;
	/**
	 * True from the start of a pull-to-refresh until finishLoadData runs; while true, the touch
	 * listener set in SetRecycleNoScroll swallows touches on the list.
	 */
	private boolean mIsRefreshing=false;
	private View loadMoreView = null;
	private NewsLinerAdapter mAdapter = null;
	private HeaderFooterViewAdapter mHeaderFooterViewAdapter = null;
	private LoadMoreOnScrollListener mLoadMoreOnScrollListener = null;
	private List<Object> bannerList = new ArrayList<>();
	/**
	 * The same instance is handed to NewsLinerAdapter, so clearing or appending here changes what
	 * is drawn once the wrapper adapter is notified.
	 */
	private List<NewsInfoList.NewsInfo> newsList = new ArrayList<>();
	/**
	 * Search keyword sent as "key" in both the first-page and the load-more request; it stays
	 * empty until seach is called.
	 */
	private String title = "";

	/**
	 * A load-more response with fewer items than this is taken as the last page, and the footer is
	 * removed.
	 */
	private static final int PAGE_SIZE = 8;

	public static NewslistFragment newInstance() {
		NewslistFragment fragment = new NewslistFragment();
		fragment.setMulti(false);
		return fragment;
	}

	/**
	 * Replaces the keyword and reloads from the first page, which then replaces the whole list.
	 */
	public void seach(String title) {
		this.title = title;
		loadData();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_col_news;
	}

	@Override
	public void finishCreateView(Bundle state) {
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new NewsLinerAdapter(mRecyclerView, newsList);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
				// An item is marked read only once, and only if the database insert succeeds; the
				// row is then redrawn, while the content opens in every case.
				if (!newsList.get(position).isReaded()) {
					if (DBHelper.getInstance().addNews(newsList.get(position).getId())) {
						newsList.get(position).setReaded(true);
						NewsUtil.updateView(viewHolder, position);
					}
				}
				NewsUtil.showNewsContent(getActivity(), newsList.get(position));
			}
		});
		// Wrapping the news adapter lets a footer view sit after the news rows.
		mHeaderFooterViewAdapter = new HeaderFooterViewAdapter(mAdapter);
		mRecyclerView.setAdapter(mHeaderFooterViewAdapter);

		// 创建头部与底部视图
		createHeadView();
		createLoadMoreView();

		mLoadMoreOnScrollListener = new LoadMoreOnScrollListener(
				linearLayoutManager) {

			@Override
			public void onLoadMore() {
				loadMoreData();
				loadMoreView.setVisibility(View.VISIBLE);
			}

		};
		mRecyclerView.addOnScrollListener(mLoadMoreOnScrollListener);
		//解决下拉与recycleview的冲突问题
		SetRecycleNoScroll();
		mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
		mRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						mIsRefreshing=true;
						loadData();
						// Together with the reload, this resets the load-more scroll listener's
						// count.
						if (mLoadMoreOnScrollListener != null)
							mLoadMoreOnScrollListener.resetCurrentCount();
					}
				});
		showProgressBar();
		isInit = true;
	}

	private void SetRecycleNoScroll() {
		mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Returning true consumes the event, so the list ignores touches while a refresh
				// is loading.
				return mIsRefreshing;
			}
		});

	}

	private void createHeadView() {

	}

	private void createLoadMoreView() {
		// Inflated against the list for layout parameters but not attached, because the wrapper
		// adapter places it as a footer; it stays hidden until a load-more starts.
		loadMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_load_more, mRecyclerView, false);
		mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
		String time = DateUtil.getTempDate();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The token is made from the current time string, and both token and time are put into
		// params under the key names passed.
		RequestSigner.putTokenParams(RequestSigner.createToken(time), params, "apitoken", "time", time);
		params.put("key", title);
		// "sid" is added only when a user is logged in.
		if (MyApplication.getInstance().getCurrentUser() != null)
			RequestSigner.putUserParam(params, "sid");

		RetrofitHelper.getLminfolistAPI().searchinfolist(params)
				.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object obj) throws Exception {
						// Status 1 replaces the list with the response data, any other status
						// empties it, and a null response leaves it as it was; finishLoadData runs
						// in all three cases.
						if (obj != null){
							NewsInfoList newsInfoList = (NewsInfoList) obj;
							if (newsInfoList.getStatus() == 1){
								newsList.clear();
								RequestSigner.appendData(newsInfoList, newsList);
							}
							else{
								newsList.clear();
							}
						}
						finishLoadData();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) throws Exception {
						// Errors still go through finishLoadData so the refresh indicator and
						// spinner stop and touches are allowed again.
						finishLoadData();
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
					}
				});
	}

	public void loadMoreData() {
		// With an empty list there is no last item to page from, so nothing is requested.
		if (newsList.size() > 0) {
			showProgressBar();
			String time = DateUtil.getTempDate();
			HashMap<String, Object> params = new HashMap<String, Object>();
			RequestSigner.putTokenParams(RequestSigner.createToken(time), params, "apitoken", "time", time);
			params.put("key", title);
			// The paging cursor is the id of the item RequestSigner.getFromEnd returns for -1,
			// turned into a string.
			params.put("id", ((NewsInfoList.NewsInfo) RequestSigner.getFromEnd(newsList, -1)).getId() + "");
			RetrofitHelper.getLminfolistAPI().searchinfomore(params)
					.compose(bindToLifecycle()).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<Object>() {
						@Override
						public void accept(Object obj) throws Exception {
							if (obj != null) {
								NewsInfoList newsInfoList = (NewsInfoList) obj;
								if (newsInfoList.getStatus() == 1) {
									// For example, 5 items returned is fewer than 8, so the footer
									// is hidden and removed before the items are appended.
									if(newsInfoList.getData().size()<PAGE_SIZE){
										loadMoreView.setVisibility(View.GONE);
										mHeaderFooterViewAdapter.removeFootView();
									}
									RequestSigner.appendData(newsInfoList, newsList);
								}
							}
							finishLoadMoreData();
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable e) throws Exception {
							// Errors only hide the footer and spinner; newsList and the adapter
							// are left unchanged.
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();
						}
					}, new Action() {
						@Override
						public void run() throws Exception {
							// On success this runs after finishLoadMoreData and hides the same
							// views again.
							loadMoreView.setVisibility(View.GONE);
							hideProgressBar();
						}
					});
		}
	}

	public void finishLoadData() {
		if (mRefreshLayout != null && mRefreshLayout.isRefreshing())
			mRefreshLayout.setRefreshing(false);
		// Puts back the footer that the last-page check may have removed, so a fresh first page
		// can load more again.
		if (mHeaderFooterViewAdapter.getFooterViews().size() == 0) {
			if (loadMoreView != null)
				mHeaderFooterViewAdapter.addFooterView(loadMoreView);
		}
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		hideProgressBar();
		mIsRefreshing=false;
	}

	public void finishLoadMoreData() {
		mHeaderFooterViewAdapter.notifyDataSetChanged();
		loadMoreView.setVisibility(View.GONE);
		hideProgressBar();
	}

	@Override
	public void showProgressBar() {
		// The binding's unbind sets this field to null, so the spinner is only touched while views
		// are bound.
		if (mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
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
}
