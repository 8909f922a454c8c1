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
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;

import java.util.List;

import unnamed.BackClickListener;
import unnamed.CollectionUtils;
import unnamed.CommentWWAdapter;
import unnamed.DataCallback;
import unnamed.LoadMore.OnLoadMoreListener;
import unnamed.LoadingUtils;

public class NewCommentListWW extends BaseActivity implements OnLoadMoreListener {

	public Context mContext;
	private ListView mListView;
	private CommentWWAdapter mAdapter;
	private PullToRefreshView mRefreshHandle;
	private int unitid;
	private int pageSize = 500;
	private int pageIndex = 0;
	private ViewGroup mProgress;
	private LinearLayout detail_comment_ww_header;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_comment_list_ww);
		isNeedStats = false;
		mContext = this;
		mProgress = LoadingUtils.createProgress(this);
		((TJCommonHeader) findViewById(R.id.unit_header)).setHeader(
				R.drawable.arrow_back, new BackClickListener(this), 0, null,
				"点评");
		initData();

	}

	@Override
	public void onCallbackFromThread(String result, int requestCode) {
		// Hides the spinner on every response, including empty ones.
		setLoadingVisible(false);
		response commentResponse = response.Get(result,
				EnumRequestType.GetUnitCommentWW);
		List commentsList = (List) commentResponse.content;
		// An empty first page skips this branch and still builds the adapter; only empty later
		// pages show the no-more toast.
		if (CollectionUtils.isEmpty(commentsList) && mAdapter != null) {
			mAdapter.setNoMoreData(true);
			mAdapter.notifyDataSetChanged();
			showToast("没有更多数据了");
		} else {
			if (mAdapter == null) {
				mAdapter = new CommentWWAdapter(mContext, commentsList,
						mListView);
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.addData(commentsList);
			}
			// A page shorter than pageSize means the last page arrived, so paging stops; with
			// pageSize 500, 120 comments end it.
			mAdapter.setNoMoreData(commentsList.size() < pageSize);
			mAdapter.setOnLoadMoreListener(this);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		pageIndex = 0;
		// Throws if the intent has no extras; a missing unitid falls back to 0.
		unitid = getIntent().getExtras().getInt("unitid", 0);
		mListView = ((ListView) findViewById(R.id.comment_List));
		mRefreshHandle = ((PullToRefreshView) findViewById(R.id.comment_List_header));
		setLoadingVisible(true);
		DALManager.GetUnitCommentWW(this, unitid, pageIndex, pageSize, false,
				false);
	}

	// 加载更多
	private void getMoreData() {
		// Advances before the request, so the first load-more asks for page 1 after the initial
		// page 0.
		pageIndex++;
		// Casts mContext, which onCreate set to this activity, so the callback is this activity.
		DALManager.GetUnitCommentWW((DataCallback) mContext, unitid, pageIndex, pageSize,
				false, true);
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
