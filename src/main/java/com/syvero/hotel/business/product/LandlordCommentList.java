/*
 * Shows a landlord's tenant comments in a paged list with two filter tabs: all comments and
 * comments with photos. onCreate builds the views, reads the LandlordDetailModel extra, then
 * requests page 0. Results arrive in commentListener, or with the same handling in
 * onCallbackFromThread; isLoadingMore decides whether they replace the adapter's data or are
 * appended to it. filterFlag, pageIndex and the reused params object are state shared by tab
 * clicks, load-more and the response handlers. A second tab bar outside the list appears while the
 * in-list bar has scrolled above the top.
 */
package com.syvero.hotel.business.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.LandlordDetailModel;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.hotel.common.widget.TabSlidingIndicator;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CommentView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackTarget;
import unnamed.CommentAdapter;
import unnamed.LoadMoreHelper;
import unnamed.TypefaceUtils;
import unnamed.PopupHelper;
import unnamed.ResponseListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.ListUtils;
import unnamed.ScreenUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LandlordCommentList extends BaseActivity implements LoadMoreHelper.OnLoadMoreListener, CallbackTarget,
        TabSlidingIndicator.OnTabClickListener {
    /**
     * Filter codes kept in filterFlag. getMoreData maps them to request arguments: 0 is no filter,
     * 1 recommended, 2 not recommended, 3 with photos. The tabs only ever set 0 and 3.
     */
    private static final int FILTER_FLAG_ALL = 0;
    private static final int FILTER_FLAG_HAVE_PHOTO = 3;
    private static final int FILTER_FLAG_RECOMMEND = 1;
    private static final int FILTER_FLAG_UNRECOMMEND = 2;
    private static final long serialVersionUID = 1L;
    /**
     * Tag under which every comment request is registered with NetRequestCanceller.
     */
    public final String Tag = getClass().getName();
    protected Context mContext;
    private ListView mListView;
    private ViewGroup mProgress;
    /**
     * Every request reuses this one params object, so any field a call does not overwrite keeps
     * the value from the previous request.
     */
    private GetHotelCommentsRequestParams params = new GetHotelCommentsRequestParams();
    /**
     * Page size for load-more requests and for the hasMore test; the first-page request passes a
     * literal 10.
     */
    private int pageSize = 10;
    private int pageIndex = 0;
    /**
     * Set by onLoadMore before the request and cleared by whichever handler answers it; it decides
     * between appending and replacing adapter data.
     */
    private boolean isLoadingMore;
    private CommentAdapter mAdapter;
    private LandlordDetailModel landlordModel;
    private LinearLayout header = null;
    private boolean isPic = false;
    private boolean isRecommended = false;

    // 筛选标识
    private int filterFlag = 0;
    // 清空适配器过滤数据使用
    private ArrayList<CommentView> emptyList = new ArrayList<>();
    /**
     * 自定义tabsildingindicator
     */
    private TabSlidingIndicator tabSlidingIndicator, tempTabSlidingIndicator;
    private TextView txt_score;
    private ArrayList<String> titles;
    private FrameLayout stickyLayout;
    View comment_header_choice_layout, detailView;
    /**
     * 判断滑动的时tabSlidingIndicator是否悬浮
     */
    private boolean isSticky;
    private long unitid;
    private Scroller scroller;
    Handler Animalhandler = new Handler();
    private int anim_distance = 0;

    /**
     * initView must run before initData, which writes into txt_score and both tab bars. initData
     * must run before the first getMerchantComment, which does nothing without landlordModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_comment_list);
        isNeedStats = false;
        mProgress = ScreenUtil.createProgressView(LandlordCommentList.this);
        mContext = this;
        TJCommonHeaderWithMenu tJCommontHeader = (TJCommonHeaderWithMenu) findViewById(R.id.top_header);
        tJCommontHeader.setHeader(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) mContext).onBackPressed();
            }
        }, "租客评分");
        tJCommontHeader.getMenuPop().addHomeItem().addNoticeItem().addShareItem();
        initView();
        initData();
        initListener();
        getMerchantComment(false, null);
    }

    /**
     * A missing landlordDetail extra shows a toast and finishes the activity, returning before the
     * tabs and adapter are set up.
     */
    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            landlordModel = (LandlordDetailModel) intent.getSerializableExtra("landlordDetail");
            if (landlordModel == null) {
                showToast("landlordDetailModel 为空");
                finish();
                return;
            } else {
                txt_score.setText(Float.toString(landlordModel.getCommentSummary().getOverall()));
            }
        }
        titles = new ArrayList<String>();
        titles.add("全部");
        // There are two tabs: all comments, and comments with photos labelled with the picture
        // comment count, so 12 such comments give 晒照片(12).
        titles.add("晒照片" + "(" + landlordModel.getCommentSummary().getPictureCommentCount() + ")");
        tempTabSlidingIndicator.setTitleText(titles);
        tabSlidingIndicator.setTitleText(titles);
        List<CommentView> commentlist = new ArrayList<CommentView>();
        mAdapter = new CommentAdapter(LandlordCommentList.this, commentlist, titles);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 设置加载气泡状态
     */
    private void setLoadingVisible(boolean isVisible) {
        int visible = isVisible ? View.VISIBLE : View.GONE;
        mProgress.setVisibility(visible);
    }

    /**
     * A cancelled threaded request closes the screen.
     */
    @Override
    public void onCancelFromThread(String cancelTag, int StatusCode) {
        finish();
    }

    /**
     * The flag is set before getMoreData so that the response is handled as a next page.
     */
    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        getMoreData();
    }

    /**
     * Reads the comment list stored for responseTag and applies the same replace-or-append rules
     * as commentListener.
     */
    @Override
    public void onCallbackFromThread(String responseTag, int StatusCode) {
        setLoadingVisible(false);
        responseModel unitComment = response.Get(responseTag, EnumRequestType.GetUnitComment);
        List<CommentView> commentlist = (List<CommentView>) unitComment.content;
        if (isLoadingMore) {
            isLoadingMore = false;
            // An empty next page keeps the rows already shown and only tells the user there is
            // nothing more.
            if (ListUtils.isEmpty(commentlist) && mAdapter != null) {
                mAdapter.setHasMore(true);
                mAdapter.notifyDataSetChanged();
                showToast("没有更多数据了");
            } else {
                // Pages after the first are appended; getMoreData has already advanced pageIndex.
                if (pageIndex > 0) {
                    mAdapter.appendData(commentlist);
                }
                // The flag is true for a short page and false for a full one: 7 comments with
                // pageSize 10 give true, 10 comments give false.
                boolean hasMore = commentlist.size() < pageSize ? true : false;
                mAdapter.setHasMore(hasMore);
                mAdapter.setOnLoadMoreListener(this);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // A null first page is treated as empty, so the adapter is cleared rather than keeping
            // old rows.
            if (commentlist == null) {
                commentlist = new ArrayList<CommentView>(1);
            }
            mAdapter.setData(commentlist);
            if (commentlist.size() == 0) {
                showToast("没有数据");
            }
            boolean hasmore = commentlist.size() < pageSize ? true : false;
            mAdapter.setHasMore(hasmore);
            mAdapter.setOnLoadMoreListener(this);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Status bar height, read once in initView and used by isSlideTop.
     */
    private int barHeight = 0;

    /**
     * The in-list tab bar sits in the list header and scrolls with it. temptabs sits outside the
     * list and serves as its pinned copy.
     */
    private void initView() {
        pageIndex = 0;
        barHeight = PopupHelper.getStatusBarHeight(this);
        mListView = (ListView) findViewById(R.id.comment_List);
        stickyLayout = (FrameLayout) findViewById(R.id.sticky_layout);
        header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.landlord_comment_header, null);
        // Adding the header with isSelectable false stops the header row from taking list clicks.
        mListView.addHeaderView(header, null, false);
        comment_header_choice_layout = header.findViewById(R.id.comment_header_choice_layout);
        tabSlidingIndicator = (TabSlidingIndicator) header.findViewById(R.id.tabs);
        tempTabSlidingIndicator = (TabSlidingIndicator) findViewById(R.id.temptabs);
        Typeface face = TypefaceUtils.getTypeface((Context) this);
        txt_score = (TextView) header.findViewById(R.id.txt_score);
        txt_score.setTypeface(face);
    }

    /**
     * Starts a filter from its first page; every call passes a page size of 10.
     */
    private void getMerchantComment(Boolean hasPicture, Boolean isRecommended) {
        pageIndex = 0;
        getMerchantComment(pageIndex, 10, hasPicture, isRecommended);
    }

    /**
     * Does nothing when landlordModel is null. Otherwise it fills the shared params and registers
     * the request with NetRequestCanceller under Tag.
     */
    private void getMerchantComment(int pageIndex, int pageSize, Boolean hasPicture, Boolean isRecommended) {
        if (landlordModel != null) {
            params.parameter.id = landlordModel.getHotelId();
            params.parameter.pageIndex = pageIndex;
            params.parameter.pageSize = pageSize;
            params.parameter.hasPicture = hasPicture;
            // A null isRecommended leaves the previous value in params, so a value set by an
            // earlier request is sent again.
            if (isRecommended != null) {
                params.parameter.isRecommended = isRecommended;
            }
            NetRequestCanceller.addRequest(DALManager.getMerchantCommentListRequest(params, commentListener, errorListener), Tag);
        }
    }

    /**
     * Same handling as onCallbackFromThread, for responses to the requests built through
     * DALManager.
     */
    private ResponseListener<CommentView> commentListener = new ResponseListener<CommentView>(true) {
        @Override
        protected void onResponse(List<CommentView> commentlist) {
            setLoadingVisible(false);
            if (isLoadingMore) {
                isLoadingMore = false;
                if (ListUtils.isEmpty(commentlist) && mAdapter != null) {
                    mAdapter.setHasMore(true);
                    mAdapter.notifyDataSetChanged();
                    showToast("没有更多数据了");
                } else {
                    if (pageIndex > 0) {
                        mAdapter.appendData(commentlist);
                    }
                    boolean hasMore = commentlist.size() < pageSize ? true : false;
                    mAdapter.setHasMore(hasMore);
                    mAdapter.setOnLoadMoreListener(LandlordCommentList.this);
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                if (commentlist == null) {
                    commentlist = new ArrayList<CommentView>(1);
                }
                mAdapter.setData(commentlist);
                if (commentlist.size() == 0) {
                    showToast("没有数据");
                }
                boolean hasmore = commentlist.size() < pageSize ? true : false;
                mAdapter.setHasMore(hasmore);
                mAdapter.setOnLoadMoreListener(LandlordCommentList.this);
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Errors hide the loading view and step pageIndex back for a pending load-more request.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            setLoadingVisible(false);
            if (isLoadingMore) {
                isLoadingMore = false;
                // getMoreData increments pageIndex before each request, so stepping back makes the
                // next load-more ask for the same page again. For example, a failed page 2 drops
                // back to 1, and the retry requests 2.
                if (pageIndex > 0) {
                    pageIndex--;
                }
            }
        }
    };

    /**
     * Both tab bars report clicks to onTabClick, and every scroll event rechecks whether the
     * pinned tab bar should show.
     */
    private void initListener() {
        tabSlidingIndicator.setOnTabClickListener(this);
        tempTabSlidingIndicator.setOnTabClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isSlideTop();
            }
        });
    }

    /**
     * Once the in-list bar's window y falls below the status bar height plus the sticky layout's
     * top, temptabs is shown with the in-list bar's selected tab copied over. With barHeight 60
     * and a sticky top of 120, any y below 180 pins it.
     */
    private void isSlideTop() {
        int[] location = new int[2];
        tabSlidingIndicator.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        int stickyLayoutTop = stickyLayout.getTop();
        if (y < barHeight + stickyLayoutTop && stickyLayoutTop >= 0) {
            tempTabSlidingIndicator.setCurrentPosition(tabSlidingIndicator.getCurrentPosition());
            tempTabSlidingIndicator.setVisibility(View.VISIBLE);
            isSticky = true;
        } else {
            if (tempTabSlidingIndicator != null) {
                isSticky = false;
                tempTabSlidingIndicator.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Advances pageIndex before the request and maps filterFlag to the picture and recommended
     * arguments. Any other flag sends nothing and leaves pageIndex unchanged.
     */
    private void getMoreData() {
        switch (filterFlag) {
            case 0:

                getMerchantComment(++pageIndex, pageSize, false, null);
                break;
            case 1:
                getMerchantComment(++pageIndex, pageSize, false, true);
                break;
            case 2:
                getMerchantComment(++pageIndex, pageSize, false, false);
                break;
            case 3:
                getMerchantComment(++pageIndex, pageSize, true, null);
                break;

            default:
                break;
        }
    }

    @Override
    public void StatsOnResume(Context context) {

    }

    @Override
    public void StatsOnPause(Context context) {

    }

    /**
     * 通过设置position动态设置临时的tabsildingindicator的currentpostion
     */
    @Override
    public void onTabClick(int position, View v) {
        // While pinned, the in-list bar is set to the clicked tab so that both bars show the same
        // selection.
        if (isSticky) {
            tabSlidingIndicator.setCurrentPosition(position);
        }
        // Tapping the tab that is already active does nothing. A new tab resets pageIndex, clears
        // the list with emptyList, shows the spinner and reloads page 0 with its filter.
        switch (position) {
            case 0:
                if (filterFlag != 0) {
                    filterFlag = 0;
                    pageIndex = 0;
                    isPic = false;
                    mAdapter.setData(emptyList);
                    mAdapter.notifyDataSetChanged();
                    setLoadingVisible(true);
                    getMerchantComment(false, null);
                }
                break;
            case 1:
                if (filterFlag != 3) {
                    filterFlag = 3;
                    pageIndex = 0;
                    isPic = true;
                    mAdapter.setData(emptyList);
                    mAdapter.notifyDataSetChanged();
                    setLoadingVisible(true);
                    getMerchantComment(true, null);
                }
                break;
            default:
                break;
        }
    }

}
