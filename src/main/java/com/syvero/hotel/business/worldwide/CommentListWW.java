/*
 * Shows a paged list of guest comments for one unit, under a list header that holds the unit's
 * summary scores, four filter tabs and a score panel that can be folded away. initView reads the
 * unit id and summary from the intent extras, fills the header, and asks for page 0. Each reply
 * goes to one success listener, which replaces the adapter data or appends to it depending on
 * isLoadingMore. The adapter's load-more callback and the tab clicks both change pageIndex and
 * filterFlag before sending a new request. A scroll listener shows a pinned copy of the tab strip
 * once the in-list strip scrolls above the sticky layout.
 */
package com.syvero.hotel.business.worldwide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetUnitCommentWWRequestParams;
import com.syvero.hotel.common.widget.TabSlidingIndicator;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.CommentWWModel;
import com.syvero.hotel.model.commentSumary;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommentWWAdapter;
import com.android.volley.Response;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import unnamed.PopupHelper;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.ListUtils;
import unnamed.FontHelper;
import unnamed.KeyboardUtils;

public class CommentListWW extends BaseActivity implements LoadMoreAdapter2.LoadMoreListener, TabSlidingIndicator.OnTabClickListener {
	private static final long serialVersionUID = 1L;
	private CommentWWAdapter mAdapter;
	protected Context mContext;
	/**
	 * Used as the page size of each request and as the last-page test: a reply with fewer than 10
	 * items turns on noMore in the adapter.
	 */
	private int pageSize = 10;
	/**
	 * Zero-based page of the last request. getMoreData raises it before sending, the error
	 * listener lowers it again after a failed load-more, and each tab change resets it to 0.
	 */
	private int pageIndex = 0;
	private LinearLayout header = null;
	private boolean isPic = false;
	private boolean isRecommended = false;
	/**
	 * Holds the selected tab index 0–3. getMoreData turns it into the same number as the request's
	 * commentType.
	 */
	private int filterFlag = FILTER_FLAG_ALL;
	private List<String> titles;
	private static final int FILTER_FLAG_ALL = 0;
	private static final int FILTER_FLAG_RECOMMEND = 1;
	private static final int FILTER_FLAG_UNRECOMMEND = 2;
	private static final int FILTER_FLAG_HAVE_PHOTO = 3;

	/**
	 * Handed to the adapter to blank the list while a new filter loads.
	 */
	private ArrayList<CommentWWModel> emptyList = new ArrayList<CommentWWModel>();
	private ListView mListView;
	private FrameLayout stickyLayout;
	private ViewGroup mProgress;
	/**
	 * True only between onLoadMore and its reply, so the listeners can tell an appended page from
	 * a fresh first page.
	 */
	private boolean isLoadingMore;
	private commentSumary commentSummary;
	private long unitid;
	private boolean isSticky;
	private final int animationDuration = 500;
	private TabSlidingIndicator tabSlidingIndicator;
	private TabSlidingIndicator tempTabSlidingIndicator;
	/**
	 * Both rotations turn the expand arrow about its centre, between -180 and 0 degrees, and keep
	 * their end angle because of setFillAfter.
	 */
	private RotateAnimation rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	private RotateAnimation rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	Handler Animalhandler = new Handler();
	/**
	 * Runs no view scrolling. startScroll from 0 to anim_distance on X only yields time-based
	 * values that the frame runnables turn into topMargin.
	 */
	private Scroller scroller;
	/**
	 * Panel height captured when an animation starts, so showDetailAnim can offset from it.
	 */
	private int anim_distance = 0;
	View comment_header_choice_layout;
	View detailView;
	/**
	 * Added to stickyLayout's top so that value can be compared with the window coordinates from
	 * getLocationInWindow.
	 */
	private int barHeight = 0;
	private boolean showDetailScore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_comment_list);
		isNeedStats = false;
		mProgress = KeyboardUtils.createLoadingView(this);
		mContext = this;
		TJCommonHeaderWithMenu header = (TJCommonHeaderWithMenu) findViewById(R.id.top_header);
		header.setBackButtonAndTitle(R.drawable.arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) mContext).onBackPressed();
			}
		}, "租客点评");
		header.getMenuPop().addHomeItem().addNoticeItem().addShareItem();
		// Must exist before any header click, because both frame runnables read it. The linear
		// interpolator moves the margin at a constant rate.
		scroller = new Scroller(this, new LinearInterpolator());

		// initView has to run first: it may clear showDetailScore, and initListener reads that
		// flag.
		initView();
		initListener(showDetailScore);
	}

	/**
	 * Collapses the panel. It uses the laid-out height, since the panel is already visible here.
	 */
	private void startAnimationDown(View targetView) {
		if (targetView == null || detailView == null) {
			return;
		}
		rotateDown.setDuration(animationDuration);
		rotateDown.setFillAfter(true);
		targetView.clearAnimation();
		targetView.startAnimation(rotateDown);
		anim_distance = detailView.getHeight();
		scroller.startScroll(0, 0, anim_distance, 0, animationDuration);
		// Runs the first frame; hideDetailAnim then re-posts itself until the scroller finishes.
		Animalhandler.post(hideDetailAnim);
	}

	/**
	 * Expands the panel. It uses the measured height, which the header click sets by calling
	 * measure just before the first expansion.
	 */
	private void startAnimationUp(View targetView) {
		if (targetView == null || detailView == null) {
			return;
		}
		rotateUp.setDuration(animationDuration);
		rotateUp.setFillAfter(true);
		targetView.startAnimation(rotateUp);
		anim_distance = detailView.getMeasuredHeight();
		scroller.startScroll(0, 0, anim_distance, 0, animationDuration);
		Animalhandler.post(showDetailAnim);
	}

	// 逐帧收起评分详情面板（用负的topMargin上移）
	private Runnable hideDetailAnim = new Runnable() {
		@Override
		public void run() {
			// Moves the scroller forward by elapsed time. For example, with a height of 200, at
			// 250 of 500 ms currX is 100, so topMargin becomes -100.
			scroller.computeScrollOffset();
			int value = scroller.getCurrX();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailView.getLayoutParams();
			params.topMargin = -value;
			detailView.setLayoutParams(params);
			if (!scroller.isFinished()) {
				Animalhandler.post(this);
			}
		}
	};

	// 逐帧展开评分详情面板
	private Runnable showDetailAnim = new Runnable() {
		@Override
		public void run() {
			scroller.computeScrollOffset();
			int value = scroller.getCurrX();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailView.getLayoutParams();
			// Moves the margin from -anim_distance to 0. For example, with a height of 200, at the
			// halfway point currX is 100, which gives -100, and the end value is 0.
			params.topMargin = value + (-anim_distance);
			detailView.setLayoutParams(params);
			// The last frame runs once the scroller is finished, so the margin stops exactly at
			// its end value.
			if (!scroller.isFinished()) {
				Animalhandler.post(this);
			}
		}
	};

	private void setLoadingVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		mProgress.setVisibility(visibility);
	}

	@Override
	public void onCancelFromThread(String info, int requestorId) {
		finish();
	}

	/**
	 * The flag is set before the request goes out, so the reply is treated as a page to append.
	 */
	@Override
	public void onLoadMore() {

		isLoadingMore = true;
		getMoreData();
	}

	private void initView() {
		pageIndex = 0;
		barHeight = PopupHelper.getStatusBarHeight(this);
		Bundle bundle = getIntent().getExtras();
		// Falls back to 0 when the extra is absent.
		unitid = bundle.getLong("unitid", 0);
		// The extras must carry this summary: every header field below reads from it without a
		// check.
		commentSummary = (commentSumary) bundle.getSerializable("commentSumary");
		mListView = (ListView) findViewById(R.id.comment_List);
		stickyLayout = (FrameLayout) findViewById(R.id.sticky_layout);
		header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.detail_comment_header, null);
		// Added as a non-selectable list header, so the header and its tab strip scroll with the
		// list. tempTabSlidingIndicator sits outside the list.
		mListView.addHeaderView(header, null, false);

		comment_header_choice_layout = header.findViewById(R.id.comment_header_choice_layout);
		detailView = header.findViewById(R.id.com_score_detail_panel);
		tabSlidingIndicator = (TabSlidingIndicator) header.findViewById(R.id.tabs);
		tempTabSlidingIndicator = (TabSlidingIndicator) findViewById(R.id.temptabs);

		// Counts and scores above 0 are shown through MessageFormat, which applies locale grouping
		// (1234 becomes "1,234"). A value of 0 or less shows "--".
		Typeface tf = FontHelper.getTypeface(this);
		((TextView) header.findViewById(R.id.txt_score)).setTypeface(tf);
		((TextView) header.findViewById(R.id.txt_count)).setTypeface(tf);
		((TextView) header.findViewById(R.id.recommend_count)).setTypeface(tf);
		((TextView) header.findViewById(R.id.txt_score)).setText(commentSummary.overall > 0 ? MessageFormat.format("{0}", commentSummary.overall) : "--");
		((TextView) header.findViewById(R.id.txt_count)).setText(commentSummary.totalCount > 0 ? MessageFormat.format("{0}", commentSummary.totalCount) : "--");
		//初始化点评类name
		titles = new ArrayList<String>();
		// Title order sets the tab indices that onTabClick and filterFlag use. Both strips get the
		// same list, so an index means the same tab on each.
		titles.add("全部");
		titles.add("推荐(" + commentSummary.recommendedCount + ")");
		titles.add("不推荐(" + commentSummary.notRecommendCount + ")");
		titles.add("晒照片(" + commentSummary.pictureCommentCount + ")");

		tempTabSlidingIndicator.setTitleText(titles);
		tabSlidingIndicator.setTitleText(titles);

		//如果评分都为零，不显示评分详情的展开按钮
		if (commentSummary.cleanliness == 0 && commentSummary.decoration == 0 && commentSummary.services == 0 && commentSummary.traffic == 0) {
			showDetailScore = false;
		}

		((TextView) header.findViewById(R.id.unit_score_hygiene)).setText(MessageFormat.format("清洁: {0}", commentSummary.cleanliness > 0 ? commentSummary.cleanliness : "--"));
		((TextView) header.findViewById(R.id.unit_score_decoration)).setText(MessageFormat.format("设施: {0}", commentSummary.decoration > 0 ? commentSummary.decoration : "--"));
		((TextView) header.findViewById(R.id.unit_score_service)).setText(MessageFormat.format("服务: {0}", commentSummary.services > 0 ? commentSummary.services : "--"));
		((TextView) header.findViewById(R.id.unit_score_traffic)).setText(MessageFormat.format("位置: {0}", commentSummary.traffic > 0 ? commentSummary.traffic : "--"));
		// The adapter starts with an empty list and fills in when the first reply arrives.
		mAdapter = new CommentWWAdapter(this, new ArrayList<CommentWWModel>(), titles);
		mListView.setAdapter(mAdapter);
		// The first request asks for page 0 with commentType 0 and isLoadingMore false, so its
		// reply replaces the data.
		getUnitCommentWWRequest(unitid, pageIndex, pageSize, 0);
	}

	private void getUnitCommentWWRequest(long unitid, int pageindex, int pageSize, int commentType) {
		GetUnitCommentWWRequestParams requestParams = new GetUnitCommentWWRequestParams();
		requestParams.parameter.unitID = unitid;
		requestParams.parameter.pageIndex = pageindex;
		requestParams.parameter.pageSize = pageSize;
		requestParams.parameter.commentType = commentType;
		// The request is registered with NetRequestCanceller under this activity's TAG.
		NetRequestCanceller.addRequest(DALManager.getUnitCommentWWRequest(requestParams, getUnitCommentWWSyveroListener, getUnitCommentWWErrorListener), TAG);
	}

	private Response.ErrorListener getUnitCommentWWErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			setLoadingVisible(false);
			// A failed load-more undoes the early increment from getMoreData, so the next
			// onLoadMore asks for the same page again. For example, if page 2 fails, pageIndex
			// goes back to 1 and the retry asks for 2. A failed first load only hides the loading
			// view.
			if (isLoadingMore) {
				isLoadingMore = false;
				if (pageIndex > 0) {
					pageIndex--;
				}
			}
		}
	};
	private ResponseListener<CommentWWModel> getUnitCommentWWSyveroListener = new ResponseListener<CommentWWModel>(true) {

		@Override
		protected void onResponse(List<CommentWWModel> value) {
			setLoadingVisible(false);
			if (isLoadingMore) {
				isLoadingMore = false;
				// An empty page during load-more means the list has ended.
				if (ListUtils.isEmpty(value) && mAdapter != null) {
					mAdapter.setNoMore(true);
					mAdapter.notifyDataSetChanged();
					showToast("没有更多数据了");
				} else {
					// Pages above 0 are appended to what the adapter already holds.
					if (pageIndex > 0) {
						mAdapter.appendData(value);
					}
					// For example, 7 items out of 10 ends paging. Exactly 10 allows one more
					// request, which may come back empty and hit the branch above.
					mAdapter.setNoMore(value.size() >= pageSize ? false : true);
					mAdapter.setLoadMoreListener(CommentListWW.this);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// A null reply is replaced with an empty list so that setData and size() still
				// work.
				if (value == null) {
					value = new ArrayList<CommentWWModel>(1);
				}
				mAdapter.setData(value);
				if (value.size() == 0) {
					showToast("没有数据");
				}
				mAdapter.setNoMore(value.size() >= pageSize ? false : true);
				// The listener is attached again after every reply, whichever branch ran.
				mAdapter.setLoadMoreListener(CommentListWW.this);
				mAdapter.notifyDataSetChanged();
			}
		}

	};

	private void initListener(boolean isShowDetailScore) {
		// Both strips send clicks to onTabClick.
		tabSlidingIndicator.setOnTabClickListener(this);
		tempTabSlidingIndicator.setOnTabClickListener(this);
		if (isShowDetailScore) {
			header.findViewById(R.id.btn_expand).setVisibility(View.VISIBLE);
			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView targetView = (ImageView) header.findViewById(R.id.btn_expand);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailView.getLayoutParams();
					// A GONE panel has no height, so on the first expansion it is made visible and
					// measured. Its margin is then set to minus that height so it starts hidden,
					// and it slides in from there.
					if (detailView.getVisibility() == View.GONE) {
						detailView.setVisibility(View.VISIBLE);
						detailView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						params.topMargin = -detailView.getMeasuredHeight();
						detailView.setLayoutParams(params);
						startAnimationUp(targetView);
					} else {
						// A negative margin means the panel is collapsed or still moving, so a
						// click expands it; a margin of 0 means it is open, so a click collapses
						// it.
						if (params.topMargin < 0) {
							startAnimationUp(targetView);
						} else {
							startAnimationDown(targetView);
						}
					}
				}
			});
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Called on every scroll callback to decide whether the pinned strip is shown.
				isSlideTop();
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	private void isSlideTop() {
		int location[] = new int[2];
		tabSlidingIndicator.getLocationInWindow(location);

		int x = location[0];// 求出自身左边框的位置
		int y = location[1];// 求出自身上边框的位置
		int sticky_top = stickyLayout.getTop();// 求出吸顶布局的mTop值

		// The strip counts as scrolled off once its window y is above stickyLayout's top plus the
		// status bar height. For example, with sticky_top 0 and barHeight 60, y = 40 pins it, and
		// the pinned copy takes the in-list strip's selected tab.
		if (y < (sticky_top + barHeight) && sticky_top >= 0) {
			tempTabSlidingIndicator.setCurrentPosition(tabSlidingIndicator.getCurrentPosition());
			tempTabSlidingIndicator.setVisibility(View.VISIBLE);
			isSticky = true;
		} else if (tempTabSlidingIndicator != null) {
			isSticky = false;
			tempTabSlidingIndicator.setVisibility(View.GONE);
		}
	}

	private void getMoreData() {
		// The filter maps to commentType 0–3 with the same number.
		int commentType = 0;
		if (filterFlag != FILTER_FLAG_ALL) {
			if (filterFlag == FILTER_FLAG_RECOMMEND) {
				commentType = 1;
			} else if (filterFlag == FILTER_FLAG_UNRECOMMEND) {
				commentType = 2;
			} else if (filterFlag == FILTER_FLAG_HAVE_PHOTO) {
				commentType = 3;
			}
		}
		// Pre-increment, so load-more asks for pages 1, 2, and so on after the first page 0.
		getUnitCommentWWRequest(unitid, ++pageIndex, pageSize, commentType);
	}

	@Override
	public void StatsOnPause(Context mContext) {
	}

	@Override
	public void StatsOnResume(Context mContext) {
	}

	@Override
	public void onTabClick(int index, View v) {

		// A click on the pinned copy also moves the in-list strip. When the pinned copy is hidden,
		// isSlideTop copies the selection over when it next appears.
		if (isSticky) {
			tabSlidingIndicator.setCurrentPosition(index);
		}
		// Each case reloads only if the filter actually changes, so clicking the current tab does
		// nothing. A change blanks the list, shows the loading view, and asks for page 0 of the
		// new commentType as a replacing load.
		switch (index) {
		case 0:
			if (filterFlag != FILTER_FLAG_ALL) {
				filterFlag = FILTER_FLAG_ALL;
				pageIndex = 0;
				isPic = false;
				mAdapter.setData(emptyList);
				mAdapter.notifyDataSetChanged();
				setLoadingVisible(true);
				getUnitCommentWWRequest(unitid, pageIndex, pageSize, 0);
			}
			break;
		case 1:
			if (filterFlag != FILTER_FLAG_RECOMMEND) {
				filterFlag = FILTER_FLAG_RECOMMEND;
				pageIndex = 0;
				isRecommended = true;
				mAdapter.setData(emptyList);
				mAdapter.notifyDataSetChanged();
				setLoadingVisible(true);
				getUnitCommentWWRequest(unitid, pageIndex, pageSize, 1);
			}
			break;
		case 2:
			if (filterFlag != FILTER_FLAG_UNRECOMMEND) {
				filterFlag = FILTER_FLAG_UNRECOMMEND;
				pageIndex = 0;
				isRecommended = false;
				mAdapter.setData(emptyList);
				mAdapter.notifyDataSetChanged();
				setLoadingVisible(true);
				getUnitCommentWWRequest(unitid, pageIndex, pageSize, 2);
			}
			break;
		case 3:
			if (filterFlag != FILTER_FLAG_HAVE_PHOTO) {
				filterFlag = FILTER_FLAG_HAVE_PHOTO;
				pageIndex = 0;
				isPic = true;
				mAdapter.setData(emptyList);
				mAdapter.notifyDataSetChanged();
				setLoadingVisible(true);
				getUnitCommentWWRequest(unitid, pageIndex, pageSize, 3);
			}
			break;
		default:
			break;
		}

	}
}
