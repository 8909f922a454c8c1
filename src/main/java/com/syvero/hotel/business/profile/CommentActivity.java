/*
 * Shows the user's order comments in two panels, all comments and comments still awaiting review,
 * each with a pull-to-refresh container, a ListView and a paged CommentListAdapter. Selecting a
 * tab, or resuming while needRefreshComment is set, resets that panel's page index and sends
 * OrderCommentRequest with a status filter. The two NetCallback objects either build a fresh
 * adapter from the first page or append a later page, then advance the index. needRefreshComment
 * lives on the application and is mirrored into AppInsntance; it is set on create and on back, and
 * cleared after most successful loads.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.common.widget.ArrowIndicator;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TabIndicator;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.EnumSearchCommentSorting;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentListAdapter;
import unnamed.ListUtil;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import unnamed.KeyboardUtils;
import unnamed.OrderCommentRequest;

/**
 * 评论界面
 * 
 */
public class CommentActivity extends BaseLoginRequiredActivity implements
		TabIndicator.TabChangedListener {

	private Context mContext;
	private ArrowIndicator arrowIndicator;
	private PullToRefreshView allParent;
	private PullToRefreshView unParent;
	private ListView allListView;
	private ListView unListView;
	private List<CommentModel> allList;
	private List<CommentModel> unList;
	private CommentListAdapter allAdapter;

	private CommentListAdapter unAdapter;
	/**
	 * True only while a load-more request for the awaiting list is in flight, so its callback
	 * appends instead of replacing the adapter.
	 */
	private boolean isUnMore = false;
	/**
	 * Page number sent with the next awaiting-list request: reset to 0 on reload and incremented
	 * after each non-empty page, so after two pages the next load-more asks for page 2.
	 */
	private int unIndex = 0;
	private int allIndex = 0;
	protected boolean isAllMore = false;
	/**
	 * A page with fewer rows than this marks its list as finished, e.g. 7 rows < 10 turns
	 * load-more off.
	 */
	protected int pageSize = 10;
	private ViewGroup mProgress;
	private TabIndicator tabIndicatorLayout;
	/**
	 * Also decides which panel init shows and which list onResume reloads.
	 */
	private int totalFlag = 0;// 全部评价0，未评价2
	/**
	 * Set by onResume before reloading the awaiting list, so the callback builds a new adapter
	 * rather than taking the plain first-page path.
	 */
	private boolean isFromUnComment = false;
	private boolean isForward = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.comment_layout);
		mProgress = KeyboardUtils.createProgressView(this);
		// Opening with the isForward extra set to true starts on the awaiting tab.
		isForward = getIntent().getBooleanExtra("isForward", false);
		if (isForward) {
			totalFlag = 2;
		}
		// Forces the first onResume to load data, because init only switches panels and sends no
		// request.
		SyveRoApplication.getInstance().needRefreshComment = true;
		AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
		init();

		// Both header listeners just end the pull animation; pulling does not reload either list.
		allParent
		.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				allParent.onRefreshComplete();
			}
		});	
		unParent
		.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				unParent.onRefreshComplete();
			}
		});
	}

	private void setLoadingVisible(boolean isVisble) {
		int state = isVisble ? View.VISIBLE : View.GONE;
		mProgress.setVisibility(state);
	}

	@Override
	public void onCallbackFromThread(String apiName, int taskId) {
		super.onCallbackFromThread(apiName, taskId);
		// Hides the progress view once a request's thread callback arrives.
		setLoadingVisible(false);
		response.Get(apiName, EnumRequestType.GetOrderComment);
	}

	private void init() {
		((TJCommonHeader) findViewById(R.id.top_header)).setButtons(R.drawable.arrow_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onPressBack();
			}
		}, 0, null, "点评");
		tabIndicatorLayout = (TabIndicator) findViewById(R.id.tabIndicatorLayout);
		arrowIndicator = (ArrowIndicator) findViewById(R.id.arrowIndicator);
		tabIndicatorLayout.setArrowIndicator(arrowIndicator);
		allParent = (PullToRefreshView) findViewById(R.id.allParent);
		unParent = (PullToRefreshView) findViewById(R.id.unParent);
		allListView = (ListView) findViewById(R.id.allListView);
		unListView = (ListView) findViewById(R.id.unListView);
		tabIndicatorLayout.setOnTabChangedListener(this);
		// Only toggles the visible panel here; the matching request comes from onResume.
		if (totalFlag == 2) {
			showUnCommentList();
		} else {
			showAllCommentList();
		}
	}

	@Override
	public void onTabSelected(View view, int position) {
		// Tabs are told apart by view id; any other id is ignored.
		switch (view.getId()) {
		case R.id.allComment:
			selectAllCommentList();
			break;
		case R.id.unComment:
			selectUnCommentList();
			break;
		}
	}

	/**
	 * Discards the old adapter data before requesting page 0 with status None, newest first;
	 * isAllMore is normally false here, so the callback builds a new adapter.
	 */
	public void selectAllCommentList() {
		if (allAdapter != null) {
			allList = null;
			allAdapter.clearData();
		}
		showAllCommentList();
		tabIndicatorLayout.setVisibility(View.VISIBLE);
		arrowIndicator.setVisibility(View.VISIBLE);
		totalFlag = 0;
		allIndex = 0;
		setLoadingVisible(true);
		OrderCommentRequest.requestOrderComment(mContext, allIndex, pageSize, 0, 0L, EnumCustomerCommentStatus.None.GetValue(), EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0,
				mGetOrderCommentAllCallback);
	}

	public void selectUnCommentList() {
		if (unAdapter != null) {
			unList = null;
			unAdapter.clearData();
		}
		showUnCommentList();
		tabIndicatorLayout.setVisibility(View.VISIBLE);
		arrowIndicator.setVisibility(View.VISIBLE);
		totalFlag = 2;
		unIndex = 0;
		setLoadingVisible(true);
		OrderCommentRequest.requestOrderComment(mContext, unIndex, pageSize, 0, 0L, EnumCustomerCommentStatus.WaitCommented.GetValue(), EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0,
				mGetOrderCommentCallback);
	}

	@Override
	protected void onResume() {

		// Reloads only when logged in and the shared flag is set; tab 0 goes through refresh, tab
		// 2 clears its list and adapter and requests page 0 itself.
		if (SyveRoApplication.getInstance().isLoggedIn()) {
			if (totalFlag == 0 && SyveRoApplication.getInstance().needRefreshComment) {
				refresh();
			} else if (totalFlag == 2 && SyveRoApplication.getInstance().needRefreshComment) {
				isFromUnComment = true;
				unIndex = 0;
				if (unList != null) {
					unList.clear();
				}
				if (unAdapter != null) {
					unAdapter.clearData();
					unAdapter.notifyDataSetChanged();
				}
				tabIndicatorLayout.setVisibility(View.VISIBLE);
				arrowIndicator.setVisibility(View.VISIBLE);
				setLoadingVisible(true);
				OrderCommentRequest.requestOrderComment(mContext, unIndex, pageSize, 0, 0L, EnumCustomerCommentStatus.WaitCommented.GetValue(), EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0,
						mGetOrderCommentCallback);
			}
		}
		super.onResume();
	}

	private void showAllCommentList() {
		tabIndicatorLayout.setCheckedPosition(0);
		allParent.setVisibility(View.VISIBLE);
		unParent.setVisibility(View.GONE);
	}

	private void showUnCommentList() {
		tabIndicatorLayout.setCheckedPosition(1);
		allParent.setVisibility(View.GONE);
		unParent.setVisibility(View.VISIBLE);

	}

	/**
	 * Clears both lists, both load-more flags and both indices, but requests only the all list.
	 */
	private void refresh() {
		allList = null;
		unList = null;
		isUnMore = false;
		isAllMore = false;
		unIndex = 0;
		allIndex = 0;
		tabIndicatorLayout.setVisibility(View.VISIBLE);
		arrowIndicator.setVisibility(View.VISIBLE);
		setLoadingVisible(true);
		OrderCommentRequest.requestOrderComment(mContext, allIndex, pageSize, 0, 0L, EnumCustomerCommentStatus.None.GetValue(), EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0,
				mGetOrderCommentAllCallback);
	}

	/**
	 * 未评论列表监听
	 */
	LoadMoreAdapter2.LoadMoreListener unListAdapterLoadMoreListener = new LoadMoreAdapter2.LoadMoreListener() {

		@Override
		public void onLoadMore() {
			isUnMore = true;
			OrderCommentRequest.requestOrderComment(mContext, unIndex, pageSize, 0, 0L,
					EnumCustomerCommentStatus.WaitCommented.GetValue(), EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0, mGetOrderCommentCallback);
		}
	};

	/**
	 * 返回未评论数据
	 */
	private NetCallback mGetOrderCommentCallback = new NetCallback() {

		@Override
		public void onNetSuccess(Object data, Object feed) {
			// A null result is treated as an empty list so the size checks below cannot fail.
			unList = (List<CommentModel>) data;
			if (unList == null) {
				unList = new ArrayList<CommentModel>();
			}
			// In this path the shared refresh flag is not cleared, so a later onResume with the
			// flag still set loads again.
			if (isFromUnComment) {
				if (ListUtil.isEmpty(unList)) {
					// On an empty result the tab strip and arrow are shown again while the all
					// panel is hidden, so the user can still switch tabs.
					if (allParent.getVisibility() != View.VISIBLE) {
						tabIndicatorLayout.setVisibility(View.VISIBLE);
						arrowIndicator.setVisibility(View.VISIBLE);
					}
					showToast("没有数据");
				} else {
					// With rows on screen the tab strip and arrow are hidden while this panel is
					// visible.
					if (unParent.getVisibility() == View.VISIBLE) {
						tabIndicatorLayout.setVisibility(View.GONE);
						arrowIndicator.setVisibility(View.GONE);
					}
					isFromUnComment = false;
					unAdapter = new CommentListAdapter(mContext, unList, unListView);
					unAdapter.setListType(1);
					unAdapter.setLoadMoreListener(unListAdapterLoadMoreListener);
					// 10 rows keeps load-more on; 4 rows turns it off.
					unAdapter.setNoMore(unList.size() < pageSize);
					unListView.setAdapter(unAdapter);
					unIndex++;
					unAdapter.notifyDataSetChanged();
				}
			} else {
				// Load-more response: appends to the existing adapter, which the first page must
				// already have created.
				if (isUnMore) {
					if (unParent.getVisibility() == View.VISIBLE) {
						tabIndicatorLayout.setVisibility(View.GONE);
						arrowIndicator.setVisibility(View.GONE);
					}
					isUnMore = false;
					// An empty extra page ends paging and returns early, so the index stays put
					// and the shared flag is not cleared.
					if (ListUtil.isEmpty(unList)) {
						showToast("没有更多数据了");
						unAdapter.setNoMore(true);
						unAdapter.notifyDataSetChanged();
						return;
					}
					unAdapter.appendData(unList);
					unAdapter.setNoMore(unList.size() < pageSize);
					unAdapter.notifyDataSetChanged();
					unIndex++;
				} else {
					// First page of a plain load: an empty result returns before the shared flag
					// is cleared.
					if (ListUtil.isEmpty(unList)) {
						if (allParent.getVisibility() != View.VISIBLE) {
							tabIndicatorLayout.setVisibility(View.VISIBLE);
							arrowIndicator.setVisibility(View.VISIBLE);
						}
						showToast("没有数据");
						return;
					} else {
						if (unParent.getVisibility() == View.VISIBLE) {
							tabIndicatorLayout.setVisibility(View.GONE);
							arrowIndicator.setVisibility(View.GONE);
						}
						unAdapter = new CommentListAdapter(mContext, unList, unListView);
						unAdapter.setListType(1);
						unAdapter.setLoadMoreListener(unListAdapterLoadMoreListener);
						unAdapter.setNoMore(unList.size() < pageSize);
						unListView.setAdapter(unAdapter);
						unIndex++;
					}
				}
				// Reached after a non-empty first page or an appended page; clearing the flag
				// stops onResume from reloading again.
				isFromUnComment = false;
				SyveRoApplication.getInstance().needRefreshComment = false;
				AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
			}
		}

		@Override
		public void onNetError(TJError error, Object feed) {
			// Resets both modes so the next response is not treated as an append or a resume
			// reload.
			isUnMore = false;
			isFromUnComment = false;
			showToast("加载失败");
		}
	};

	/**
	 * 返回全部数据
	 */
	private NetCallback mGetOrderCommentAllCallback = new NetCallback() {

		@Override
		public void onNetSuccess(Object data, Object feed) {
			// The all-list callback does not swap a null result for an empty list; it checks it
			// with ListUtil.isEmpty.
			allList = (List<CommentModel>) data;
			// Same append logic as the awaiting list: an empty page disables load-more and returns
			// without touching allIndex.
			if (isAllMore) {
				if (allParent.getVisibility() == View.VISIBLE) {
					tabIndicatorLayout.setVisibility(View.GONE);
					arrowIndicator.setVisibility(View.GONE);
				}
				isAllMore = false;
				if (ListUtil.isEmpty(allList)) {
					showToast("没有更多数据了");
					allAdapter.setNoMore(true);
					allAdapter.notifyDataSetChanged();
					return;
				}
				allAdapter.appendData(allList);
				allAdapter.setNoMore(allList.size() < pageSize);
				allAdapter.notifyDataSetChanged();
				allIndex++;
			} else {
				if (ListUtil.isEmpty(allList)) {
					if (unParent.getVisibility() != View.VISIBLE) {
						tabIndicatorLayout.setVisibility(View.VISIBLE);
						arrowIndicator.setVisibility(View.VISIBLE);
					}
					showToast("没有数据");
					return;
				}
				if (allParent.getVisibility() == View.VISIBLE) {
					tabIndicatorLayout.setVisibility(View.GONE);
					arrowIndicator.setVisibility(View.GONE);
				}
				allAdapter = new CommentListAdapter(mContext, allList, allListView);
				allAdapter.setListType(0);
				// The listener reads allIndex when it fires, so each load-more asks for the page
				// after the last one received.
				allAdapter.setLoadMoreListener(new LoadMoreAdapter2.LoadMoreListener() {
					@Override
					public void onLoadMore() {
						isAllMore = true;
						OrderCommentRequest.requestOrderComment(mContext, allIndex, pageSize, 0, 0L, EnumCustomerCommentStatus.None.GetValue(),
								EnumSearchCommentSorting.CreateTimeDesc.GetValue(), 0, mGetOrderCommentAllCallback);
					}
				});
				allAdapter.setNoMore(allList.size() < pageSize);
				allListView.setAdapter(allAdapter);
				allIndex++;
			}
			// Skipped by both early returns, so an empty result leaves the screen marked for
			// reload.
			SyveRoApplication.getInstance().needRefreshComment = false;
			AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
		}

		@Override
		public void onNetError(TJError error, Object feed) {
			// Clears load-more mode so a later first-page response builds a new adapter.
			isAllMore = false;
			showToast("加载失败");
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key on key-down goes through the same path as the header back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			onPressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onPressBack() {
		finish();
		// Set after finish, so the next time this screen resumes it reloads; the value is mirrored
		// into AppInsntance.
		SyveRoApplication.getInstance().needRefreshComment = true;
		AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
	}

}
