/*
 * Shows a paged list of comments for the hotel passed in the launching intent, narrowed by one of
 * four filter buttons in the list header. Every request goes through the four-argument
 * getMerchantComment, which reuses one shared params object and reports to commentListener or
 * errorListener, and those listeners create or refresh mAdapter. The button handlers, onLoadMore
 * and the listeners share currentMode, pageIndex and isLoadingMore. A filter change resets to page
 * 0 and replaces the list. A load-more increments pageIndex and sets isLoadingMore, so the
 * response is appended instead of replacing the list.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.MerchantDetailModel;
import com.syvero.hotel.common.net.request.GetHotelCommentsRequestParams;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.CommentView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.CommentAdapter;
import com.android.volley.Response;
import unnamed.ListUtils;
import unnamed.LoadMoreHelper;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.FontHelper;

/**
 * Registers itself as the load-more listener on each adapter that commentListener builds or
 * refreshes, so the adapter can ask for the next page.
 */
public class MerchantCommentList extends BaseActivity implements LoadMoreHelper.OnLoadMoreListener {


    private static final long serialVersionUID = 1L;
    private TJCommonHeader merchantHeader;
    private View commentList_header;
    private ListView listView;
    private CommentAdapter mAdapter;
    /**
     * Key under which every request of this screen is registered with NetRequestCanceller.
     */
    public final String Tag = getClass().getName();
    private MerchantDetailModel merchantDetailModel;
    private LinearLayout progress;
    private TextView btnAll, btnRec, btnNoRec, btnPic;
    /**
     * currentMode only ever holds one of these four values. getMoreData maps each to a
     * hasPicture/isRecommend pair: ALL is false/null, RECOMMEND false/true, UNRECOMMEND
     * false/false, HAVE_PHOTO true/null.
     */
    private static final int FILTER_FLAG_ALL = 0;
    private static final int FILTER_FLAG_RECOMMEND = 1;
    private static final int FILTER_FLAG_UNRECOMMEND = 2;
    private static final int FILTER_FLAG_HAVE_PHOTO = 3;
    private int currentMode = FILTER_FLAG_ALL;
    private TextView txt_score;
    private TextView txt_count;
    private TextView recomment_count;
    /**
     * One instance is overwritten by each request, so its fields always describe the latest
     * request sent.
     */
    private GetHotelCommentsRequestParams params = new GetHotelCommentsRequestParams();
    /**
     * Used for load-more requests and for the "no more" check; the first page passes a literal 10,
     * which matches it.
     */
    private int pageSize = 10;
    /**
     * Zero-based page of the latest request. After two successful load-mores it is 2, and the next
     * load-more asks for page 3.
     */
    private int pageIndex = 0;
    /**
     * Set by onLoadMore and cleared by either listener, so the response to a load-more is appended
     * rather than replacing the list.
     */
    private boolean isLoadingMore;
    /**
     * Passed to replaceData to blank the list when a filter changes; nothing in this class adds to
     * it.
     */
    private ArrayList<CommentView> emptyList = new ArrayList<CommentView>();

    /**
     * The order matters: initView finds the header views that initListener and initData use, and
     * initData must set merchantDetailModel before the first request reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_comment_list);
        initView();
        initListener();
        initData();
        getMerchantComment(false, null);
    }

    /**
     * Resetting pageIndex to 0 makes a later load-more ask for page 1 of the newly chosen filter.
     */
    private void getMerchantComment(Boolean hasPicture, Boolean isRecommend) {
        pageIndex = 0;
        getMerchantComment(pageIndex, 10, hasPicture, isRecommend);
    }

    /**
     * Fills the shared params object and queues the request under Tag. A null isRecommend clears
     * the isRecommended value on params, so the "all" and photo filters send no recommendation
     * filter. Nothing is sent while merchantDetailModel is null.
     */
    private void getMerchantComment(int pageIndex, int pageSize, Boolean hasPicture, Boolean isRecommend) {
        if (merchantDetailModel != null) {
            params.parameter.id = merchantDetailModel.getHotelId();
            params.parameter.pageIndex = pageIndex;
            params.parameter.pageSize = pageSize;
            params.parameter.hasPicture = hasPicture;
            params.parameter.isRecommended = isRecommend;
            // The response is routed to commentListener and a failure to errorListener.
            NetRequestCanceller.addRequest(DALManager.getMerchantCommentListRequest(params, commentListener, errorListener), Tag);
        }
    }

    /**
     * On failure the progress view is hidden, a pending load-more is reset with its page index
     * restored, and a message is shown.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress view is hidden before anything else so it never stays up after a
            // failure.
            setLoadingVisible(false);
            if (isLoadingMore) {
                isLoadingMore = false;
                // Undoes the ++pageIndex in getMoreData so the next load-more retries the same
                // page. A failed request for page 2 leaves pageIndex at 1, and the > 0 guard keeps
                // it from going negative.
                if (pageIndex > 0) pageIndex--;
            }
            showToast("加载失败");
        }
    };

    /**
     * Handles both first-page and load-more responses, choosing the branch by isLoadingMore.
     */
    private ResponseListener<CommentView> commentListener = new ResponseListener<CommentView>(true) {

        @Override
        protected void onResponse(List<CommentView> data) {
            setLoadingVisible(false);
            if (isLoadingMore) {
                isLoadingMore = false;
                // An empty load-more page marks the adapter as having no more data; pageIndex
                // stays at the empty page.
                if (ListUtils.isEmpty(data) && mAdapter != null) {
                    mAdapter.setNoMore(true);
                    mAdapter.notifyDataSetChanged();
                    showToast("没有更多数据了");
                } else {
                    if (mAdapter == null) {
                        mAdapter = new CommentAdapter(MerchantCommentList.this, data, new ArrayList<String>());
                        listView.setAdapter(mAdapter);
                    } else {
                        // With pageIndex above 0 the page is appended to the rows already shown;
                        // at 0 a new adapter replaces the list.
                        if (pageIndex > 0) mAdapter.appendData(data);
                        else {
                            mAdapter = new CommentAdapter(MerchantCommentList.this, data, new ArrayList<String>());
                            listView.setAdapter(mAdapter);
                        }
                    }
                    // A short page ends paging. With 7 items and pageSize 10, no more loads are
                    // offered. With exactly 10, another load-more may run and land in the
                    // empty-page branch above.
                    mAdapter.setNoMore(data.size() < pageSize);
                    mAdapter.setOnLoadMoreListener(MerchantCommentList.this);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // A null result is treated as an empty list so the size checks below do not throw.
                if (data == null) data = new ArrayList<CommentView>(1);
                if (mAdapter == null) {
                    mAdapter = new CommentAdapter(MerchantCommentList.this, data, new ArrayList<String>());
                    listView.setAdapter(mAdapter);
                } else {
                    // The existing adapter is reused for a first page, such as after a filter
                    // change.
                    mAdapter.replaceData(data);
                }
                if (data.size() == 0) {
                    showToast("没有数据");
                }
                // Same short-page rule as the load-more branch, here applied to page 0.
                mAdapter.setNoMore(data.size() < pageSize);
                mAdapter.setOnLoadMoreListener(MerchantCommentList.this);
                mAdapter.notifyDataSetChanged();
            }

        }
    };

    private void initListener() {
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter button only acts when its mode changes. It clears the list and shows
                // the progress view before requesting page 0. The list is only cleared once the
                // first response has created mAdapter.
                if (currentMode != FILTER_FLAG_ALL) {
                    currentMode = FILTER_FLAG_ALL;
                    setTextViewColor();
                    if (mAdapter != null) {
                        mAdapter.replaceData(emptyList);
                        mAdapter.notifyDataSetChanged();
                    }
                    setLoadingVisible(true);
                    getMerchantComment(false, null);
                }
            }
        });

        btnRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != FILTER_FLAG_RECOMMEND) {
                    currentMode = FILTER_FLAG_RECOMMEND;
                    setTextViewColor();
                    if (mAdapter != null) {
                        mAdapter.replaceData(emptyList);
                        mAdapter.notifyDataSetChanged();
                    }
                    setLoadingVisible(true);
                    // true asks only for recommended comments.
                    getMerchantComment(false, true);
                }
            }
        });

        btnNoRec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != FILTER_FLAG_UNRECOMMEND) {
                    currentMode = FILTER_FLAG_UNRECOMMEND;
                    setTextViewColor();
                    if (mAdapter != null) {
                        mAdapter.replaceData(emptyList);
                        mAdapter.notifyDataSetChanged();
                    }
                    setLoadingVisible(true);
                    // false for isRecommend asks only for comments that are not recommended,
                    // unlike null, which sends no recommendation filter.
                    getMerchantComment(false, false);
                }
            }
        });

        btnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMode != FILTER_FLAG_HAVE_PHOTO) {
                    currentMode = FILTER_FLAG_HAVE_PHOTO;
                    setTextViewColor();
                    if (mAdapter != null) {
                        mAdapter.replaceData(emptyList);
                        mAdapter.notifyDataSetChanged();
                    }
                    setLoadingVisible(true);
                    // The photo filter sets hasPicture and leaves the recommendation filter null.
                    getMerchantComment(true, null);
                }
            }
        });
    }

    /**
     * Resets all four buttons to their unselected background and text style, then highlights the
     * one matching currentMode, so it must run after currentMode is updated.
     */
    private void setTextViewColor() {
        btnPic.setBackgroundResource(R.drawable.right_round_corner);
        btnPic.setTextAppearance(this, R.style.txt_black_14);

        btnRec.setBackgroundResource(R.drawable.grey_line_bg);
        btnRec.setTextAppearance(this, R.style.txt_black_14);

        btnAll.setBackgroundResource(R.drawable.left_light_round_corner);
        btnAll.setTextAppearance(this, R.style.txt_black_14);

        btnRec.setBackgroundResource(R.drawable.grey_line_bg);
        btnRec.setTextAppearance(this, R.style.txt_black_14);

        btnNoRec.setBackgroundResource(R.drawable.grey_line_bg);
        btnNoRec.setTextAppearance(this, R.style.txt_black_14);

        switch (currentMode) {
            case FILTER_FLAG_ALL://全部
                btnAll.setBackgroundResource(R.drawable.left_round_corner);
                btnAll.setTextAppearance(this, R.style.txt_white_14);
                break;
            case FILTER_FLAG_RECOMMEND://推荐
                btnRec.setBackgroundResource(R.color.common_gray_color);
                btnRec.setTextAppearance(this, R.style.txt_white_14);
                break;
            case FILTER_FLAG_UNRECOMMEND://不推荐
                btnNoRec.setBackgroundResource(R.color.common_gray_color);
                btnNoRec.setTextAppearance(this, R.style.txt_white_14);
                break;
            case FILTER_FLAG_HAVE_PHOTO:
                btnPic.setBackgroundResource(R.drawable.right_dark_round_corner);
                btnPic.setTextAppearance(this, R.style.txt_white_14);
                break;
            default:
                break;
        }

    }

    /**
     * Reads the serialized model stored under "merchantDetail", the key MerchantDetail uses when
     * it opens this screen.
     */
    private void initData() {
        Intent _intent = getIntent();
        if (_intent != null) {
            merchantDetailModel = (MerchantDetailModel) _intent.getSerializableExtra("merchantDetail");
            if (merchantDetailModel == null) {
                showToast("merchantDetailModel 为空");
                // Finishing here leaves merchantDetailModel null, so the request in onCreate sends
                // nothing.
                finish();
                return;
            }
            // The header shows the overall score and total comment count from the model's comment
            // summary.
            txt_score.setText(Float.toString(merchantDetailModel.getCommentSummary().getOverall()));
            txt_count.setText(Integer.toString(merchantDetailModel.getCommentSummary().getTotalCount()));
        }

        // mAdapter is still null at this point, so the list gets its adapter only when
        // commentListener handles the first response.
        listView.setAdapter(mAdapter);
    }

    /**
     * The filter buttons and score views live in the inflated list header, so they are looked up
     * through commentList_header rather than the activity layout.
     */
    private void initView() {
        merchantHeader = (TJCommonHeader) findViewById(R.id.merchant_header);
        progress = (LinearLayout) findViewById(R.id.progress);
        listView = (ListView) findViewById(R.id.merchant_comment_List);
        commentList_header = LayoutInflater.from(this).inflate(R.layout.merchant_comment_header, null);
        // Added as a list header, so the filters scroll with the comments.
        listView.addHeaderView(commentList_header);
        Typeface font = FontHelper.getTypeface((Context) this);
        txt_score = (TextView) commentList_header.findViewById(R.id.txt_score);
        txt_count = (TextView) commentList_header.findViewById(R.id.txt_count);
        recomment_count = (TextView) commentList_header.findViewById(R.id.recommend_count);
        btnAll = (TextView) commentList_header.findViewById(R.id.btn_all);
        btnPic = (TextView) commentList_header.findViewById(R.id.btn_pic);
        btnRec = (TextView) commentList_header.findViewById(R.id.btn_rec);
        btnNoRec = (TextView) commentList_header.findViewById(R.id.btn_no_rec);
        txt_score.setTypeface(font);
        txt_count.setTypeface(font);
        recomment_count.setTypeface(font);
        txt_score.setText("");
        merchantHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, "管理公司点评");
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
     */
    private void setLoadingVisible(boolean visible) {
        int val = visible ? View.VISIBLE : View.GONE;
        progress.setVisibility(val);
    }

    /**
     * The flag is set before the request so the response goes to the append branch of
     * commentListener.
     */
    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        getMoreData();
    }

    /**
     * The pre-increment makes the request ask for the next page and leaves pageIndex recording it,
     * which errorListener relies on to step back. The default branch never runs, because
     * currentMode only takes the four flag values.
     */
    private void getMoreData() {
        switch (currentMode) {
            /**全部*/
            case FILTER_FLAG_ALL:
                getMerchantComment(++pageIndex, pageSize, false, null);
                break;
            /**是否推荐*/
            case FILTER_FLAG_RECOMMEND:
                getMerchantComment(++pageIndex, pageSize, false, true);
                break;
            case FILTER_FLAG_UNRECOMMEND:
                getMerchantComment(++pageIndex, pageSize, false, false);
                break;
            case FILTER_FLAG_HAVE_PHOTO:
                getMerchantComment(++pageIndex, pageSize, true, null);
                break;
            default:
                break;
        }
    }

    /**
     * Records a page-entry event each time the screen resumes.
     */
    @Override
    protected void onResume() {
        ClickTracker.track(this, "merchantCommentClick", "进入页面", 1);
        super.onResume();
    }
}
