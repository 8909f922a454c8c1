/*
 * Shows a unit's reviews in a paged list fetched over the network by pageIndex and pageSize.
 * onCreate sets up the header and loading view, then initData reads the unitid extra and requests
 * page 0. Each answer arrives in commentListener, which builds the adapter from the first page and
 * appends later pages, marking the end when a page is empty or shorter than pageSize. When the
 * adapter calls onLoadMore, pageIndex advances and the next page is requested. The loading view is
 * shown only for the first request and hidden on every answer or error.
 */
package com.syvero.hotel.business.worldwide;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.GetUnitCommentWWRequestParams;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.CommentWWModel;

import java.util.List;

import unnamed.BackClickListener;
import unnamed.CollectionUtils;
import unnamed.CommentWWAdapter;
import unnamed.KeyboardUtils;
import unnamed.ResponseListener;

public class NewCommentListWW extends BaseActivity implements LoadMoreAdapter2.LoadMoreListener {

	public Context mContext;
	private ListView mListView;
	private CommentWWAdapter mAdapter;
	private PullToRefreshView mRefreshHandle;
	private int unitid;
	/**
	 * Serves both as the requested page size and as the threshold for detecting the last page.
	 */
	private int pageSize = 500;
	private int pageIndex = 0;
	private ViewGroup mProgress;
	private LinearLayout detail_comment_ww_header;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_comment_list_ww);
		isNeedStats = false;
		mContext = this;
		// Must run before initData, because setLoadingVisible uses mProgress.
		mProgress = KeyboardUtils.createLoadingView(this);
		((TJCommonHeader) findViewById(R.id.unit_header)).setButtons(
				R.drawable.arrow_back, new BackClickListener(this), 0, null,
				"点评");
		initData();

	}

	private ResponseListener<CommentWWModel> commentListener = new ResponseListener<CommentWWModel>(false) {
	@Override
	protected void onResponse(List<CommentWWModel> commentsList) {
		setLoadingVisible(false);
		// An empty page after the first one ends paging and tells the user there is no more data.
		if (CollectionUtils.isEmpty(commentsList) && mAdapter != null) {
			mAdapter.setNoMore(true);
			mAdapter.notifyDataSetChanged();
			showToast("没有更多数据了");
		} else {
			if (mAdapter == null) {
				mAdapter = new CommentWWAdapter(mContext, commentsList,
						null);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.appendData(commentsList);
			}
			// A short page ends paging: with pageSize 500, a page of 120 comments sets noMore,
			// while exactly 500 keeps loading more enabled.
			mAdapter.setNoMore(commentsList.size() < pageSize);
			mAdapter.setLoadMoreListener(NewCommentListWW.this);
			mAdapter.notifyDataSetChanged();
		}
	}
	};

	/** One page of the unit's reviews (pageIndex, pageSize), answered in commentListener; a failure only hides the spinner. */
	private void requestComments() {
		GetUnitCommentWWRequestParams params = new GetUnitCommentWWRequestParams();
		params.parameter.unitID = unitid;
		params.parameter.pageIndex = pageIndex;
		params.parameter.pageSize = pageSize;
		NetRequestCanceller.addRequest(DALManager.getUnitCommentWWRequest(params, commentListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setLoadingVisible(false);
			}
		}), NewCommentListWW.class.getName());
	}

	private void initData() {
		pageIndex = 0;
		// A missing "unitid" extra gives unit id 0.
		unitid = getIntent().getExtras().getInt("unitid", 0);
		mListView = ((ListView) findViewById(R.id.comment_List));
		mRefreshHandle = ((PullToRefreshView) findViewById(R.id.comment_List_header));
		setLoadingVisible(true);
		requestComments();
	}

	// 加载更多
	private void getMoreData() {
		// Advances to the next page before requesting it; its answer is appended in
		// commentListener.
		pageIndex++;
		requestComments();
	}

	@Override
	public void onLoadMore() {
		getMoreData();
	}

	private void setLoadingVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		mProgress.setVisibility(visibility);
	}

}
