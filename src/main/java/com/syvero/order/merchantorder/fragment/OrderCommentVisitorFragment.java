/*
 * Renders a merchant's rating and review of a guest for one order, taken from a serialized
 * CommentDetailModel in the fragment arguments, and lets it be edited when the stored audit status
 * allows. onCreateView binds the views, then initData reads the arguments and showComment picks
 * one of four layouts by merchantCommentAuditStatus. Rating changes go through onRatingChange,
 * which swaps between the high-score and low-score tag pools and shares selectedLabels with the
 * edit adapter. On each resume the guest's blacklist status is fetched. Both network replies
 * arrive in onNetSuccess, told apart by tag, and drive updateBlacklistUi. A global layout listener
 * detects the soft keyboard and scrolls the form so the input stays visible.
 */
package com.syvero.order.merchantorder.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.TabPagerAdapter;
import com.syvero.order.merchantorder.model.request.CommentOederPullBlackReqParams;
import com.syvero.order.merchantorder.model.request.CommentOrderDefriendCustomerReqParams;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.model.response.DefriendCustomer;
import com.syvero.order.merchantorder.model.response.LabelInfo;
import com.syvero.order.merchantorder.view.CustomViewPager;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.widget.NoBarGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ToastHelper;
import unnamed.CommentLabelAdapter;
import unnamed.CommentLabelEditAdapter;
import com.syvero.project.config.HostConfig2;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * Description:  订单-评价-给房客/点评
 */
public class OrderCommentVisitorFragment extends BaseFragment implements View.OnClickListener,
        CommentLabelEditAdapter.OnLabelSelectListener,
        NetCallback,
        XLHRatingBar.OnRatingChangeListener {

    private TextView timeLimitText;
    private TextView overtimeText;
    private TextView anonymousText;
    private TextView noUseText;
    private NoBarGridView commentGrid;
    private NoBarGridView commentEditGrid;
    private LinearLayout commentContentLayout;
    private LinearLayout visitorCommentLayout;
    private LinearLayout noCommentLayout;
    private TextView landlordCommentText;
    private TextView landlordCommentDate;
    private EditText commentInput;
    /**
     * Receives index 1 and false in the read-only states 1, 2, 4 and 5. It receives true when
     * editing is reopened, text is typed, a tag changes or a positive rating is set; a zero rating
     * sends false.
     */
    private TabPagerAdapter.OnTabSelectListener pageCallback;

    private TextView commentCountText;
    private TextView noPassCauseText;
    private View rootView;
    private XLHRatingBar ratingBar;
    private CommentDetailModel commentDetail;
    private CommentLabelAdapter commentAdapter;
    private CommentLabelEditAdapter commentEditAdapter;
    /**
     * Backs commentGrid with plain tag text in the read-only states; it is refilled in place
     * rather than replaced, since commentAdapter was built around this list instance.
     */
    private List<String> commentLabels = new ArrayList<>();
    /**
     * Tag pool for ratings above 2; secondScoreLabels holds the pool for ratings above 0 up to 2.
     * Its LabelInfo objects are shared with selectedLabels, so a flag changed on an item there is
     * also seen in the pool.
     */
    private List<LabelInfo> fiveScoreLabels = new ArrayList<>();
    private List<LabelInfo> secondScoreLabels = new ArrayList<>();
    /**
     * The list handed to commentEditAdapter in initViews; it is cleared and refilled with one
     * pool's items on each rating change instead of being reassigned.
     */
    private List<LabelInfo> selectedLabels = new ArrayList<>();
    /**
     * Copy of merchantCommentAuditStatus kept for updateBlacklistUi, which shows the block prompt
     * for low ratings only when it is 0 or 3; stays 0 if showComment finds no merchantComment.
     */
    private int auditStatus;
    private long commentId;
    private NestedScrollView scrollRoot;
    private long merchantCommentId;
    private boolean enabled = true;
    private CustomViewPager viewPager;

    private LinearLayout pullBlackLayout;
    private TextView pullBlackText;
    private TextView pullBlackPreText;
    private long orderId;
    /**
     * Result of the blacklist lookup; while it is null or has no reasons, updateBlacklistUi and
     * the block action do nothing.
     */
    private DefriendCustomer defriendCustomer;
    /**
     * Local view of the guest's blacklist state, set from the lookup and flipped after each
     * successful block or unblock reply without refetching.
     */
    private boolean inBlackList;
    /**
     * Cleared at the end of the first updateBlacklistUi pass that gets past its early returns, so
     * the hint toast is never shown on that first pass.
     */
    private boolean firstLoad = true;
    /**
     * Time in milliseconds of the last hint toast, used to keep at least 2000 ms between two of
     * them.
     */
    private long lastToastTime = 0;
    /**
     * Rating at which a tag pool was last applied; comparing it with the new rating tells
     * onRatingChange whether the rating crossed the 2-point boundary.
     */
    private float lastScore;


    public void setPageCallback(TabPagerAdapter.OnTabSelectListener pageCallback) {
        this.pageCallback = pageCallback;
    }

    /**
     * The pager is kept in a field, not in the bundle, so a fragment rebuilt by the system from
     * its arguments has a null viewPager; onActivityCreated checks for that.
     */
    public static OrderCommentVisitorFragment newInstance(Bundle bundle, CustomViewPager viewPager) {
        OrderCommentVisitorFragment fragment = new OrderCommentVisitorFragment();
        fragment.setArguments(bundle);
        fragment.setViewPager(viewPager);
        return fragment;
    }

    public void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initViews must run before initData because showComment writes into the views it looks
        // up.
        rootView = inflater.inflate(R.layout.fragment_order_comment_visitor, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the inflated root with the pager under position 1, the same index passed to
        // pageCallback throughout.
        if (viewPager != null) viewPager.setObjectForPosition(rootView, 1);
    }

    /**
     * orderId stays 0 when the arguments hold no detail, which turns off both blacklist requests
     * and updateBlacklistUi. This is also called again by refreshOnCommitSuccess, so showComment
     * can run on views that are already filled.
     */
    private void initData() {
        if (getArguments() != null) {
            commentDetail = (CommentDetailModel) getArguments().getSerializable("commentDetailInfo");
            if (commentDetail != null) {
                orderId = commentDetail.orderId;
            }
        }
        showComment();
    }

    private void initViews() {
        scrollRoot = rootView.findViewById(R.id.sv_root);
        timeLimitText = rootView.findViewById(R.id.tv_comment_time_limit);
        anonymousText = rootView.findViewById(R.id.tv_comment_anonymous);
        overtimeText = rootView.findViewById(R.id.tv_comment_overtime);
        commentContentLayout = rootView.findViewById(R.id.ll_comment_content);
        ratingBar = rootView.findViewById(R.id.rb_comment_visitor_score);
        pullBlackLayout = rootView.findViewById(R.id.ll_pull_black);
        pullBlackText = rootView.findViewById(R.id.tv_pull_black);
        pullBlackPreText = rootView.findViewById(R.id.tv_pull_black_pre);

        commentGrid = rootView.findViewById(R.id.grid_comment);
        commentAdapter = new CommentLabelAdapter(getContext(), commentLabels);
        commentGrid.setAdapter(commentAdapter);
        commentEditGrid = rootView.findViewById(R.id.grid_comment_edit);
        commentEditAdapter = new CommentLabelEditAdapter(getActivity(), selectedLabels);
        commentEditGrid.setAdapter(commentEditAdapter);
        commentEditAdapter.setOnLabelSelectListener(this);
        visitorCommentLayout = rootView.findViewById(R.id.ll_comment_visitor);
        landlordCommentText = rootView.findViewById(R.id.tv_landlord_comment);
        landlordCommentDate = rootView.findViewById(R.id.tv_landlord_comment_create_date);
        noCommentLayout = rootView.findViewById(R.id.ll_no_comment);
        commentInput = rootView.findViewById(R.id.et_comment_input);
        // 300 characters, matching the maximum shown by updateCommentCount.
        commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        commentCountText = rootView.findViewById(R.id.tv_comment_content_num);
        noPassCauseText = rootView.findViewById(R.id.tv_no_pass_cause_comment);
        noUseText = rootView.findViewById(R.id.tv_no_use);

        pullBlackText.setOnClickListener(this);
        ratingBar.setOnRatingChangeListener(this);

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String content = charSequence.toString();
                updateCommentCount(content);
                // Only non-empty text reports true; clearing the input reports nothing.
                if (pageCallback != null && content.length() > 0) pageCallback.onTabSelected(1, true);
            }

            @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override public void afterTextChanged(Editable editable) {}
        });

        commentInput.setOnTouchListener(touchListener);
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Once the input has focus, the tag grid is made unfocusable so it cannot take
                // focus back from the input.
                if (b) commentEditGrid.setFocusable(false);
            }
        });

        commentEditGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {}
        });

        // Both grids start unfocusable so their items do not take focus away from the input.
        commentGrid.setFocusable(false);
        commentEditGrid.setFocusable(false);

        // Removed again in onDestroyView.
        scrollRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume; returns at once if orderId is not positive.
        loadBlacklistStatus(orderId);
    }

    /**
     * While the input has text to scroll, the parent is asked not to intercept touches, so drags
     * scroll the input instead of the outer NestedScrollView; the request is released on
     * ACTION_UP. Returning false lets the EditText still handle the event itself.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.et_comment_input) {
                if (isEditTextScrollable(commentInput)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        }
    };

    /**
     * scrollRange is the text layout height minus the visible content height. Example: layout 600
     * px, view 300 px, paddings 20 and 20 give a range of 600 - 260 = 340, and at scrollY 0 the
     * check 0 < 339 returns true. Text shorter than the box gives a negative range and false; a
     * range of exactly 0 returns false at once.
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /**
     * Chooses the layout by merchantCommentAuditStatus: 1 or 2 show the stored review read-only, 3
     * reopens it with the stored score, tags, text and failure reason, 0 opens an empty form, and
     * 4 or 5 show only replyText. Any other status, or a missing merchantComment, leaves the views
     * as inflated.
     */
    private void showComment() {
        if (commentDetail != null
                && commentDetail.merchantComment != null) {
            commentId = commentDetail.merchantComment.commentId;
            merchantCommentId = commentDetail.merchantComment.id;

            if (commentDetail.merchantComment.merchantCommentAuditStatus == 1
                    || commentDetail.merchantComment.merchantCommentAuditStatus == 2) {
                auditStatus = commentDetail.merchantComment.merchantCommentAuditStatus;
                // Clearing the listener leaves rating changes unwired in this read-only state, and
                // pageCallback gets false.
                ratingBar.setOnRatingChangeListener(null);
                if (pageCallback != null) pageCallback.onTabSelected(1, false);
                overtimeText.setVisibility(View.GONE);
                commentContentLayout.setVisibility(View.VISIBLE);
                noCommentLayout.setVisibility(View.GONE);
                pullBlackLayout.setVisibility(View.GONE);
                commentEditGrid.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(commentDetail.merchantComment.leftDay)) {
                    timeLimitText.setVisibility(View.VISIBLE);
                    timeLimitText.setText(commentDetail.merchantComment.leftDay);
                } else {
                    timeLimitText.setVisibility(View.GONE);
                }
                ratingBar.setRating(commentDetail.merchantComment.score);

                // Read-only tags are plain strings shown through commentGrid, not through the
                // selectable edit grid.
                if (commentDetail.merchantComment.merchantLabel != null
                        && commentDetail.merchantComment.merchantLabel.size() > 0) {
                    commentGrid.setVisibility(View.VISIBLE);
                    commentLabels.clear();
                    commentLabels.addAll(commentDetail.merchantComment.merchantLabel);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    commentGrid.setVisibility(View.GONE);
                }
                // The review block hides only when both content and time are empty; otherwise each
                // part shows or hides on its own.
                if (TextUtils.isEmpty(commentDetail.merchantComment.merchantCommentContent)
                        && TextUtils.isEmpty(commentDetail.merchantComment.time)) {
                    visitorCommentLayout.setVisibility(View.GONE);
                } else {
                    visitorCommentLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(commentDetail.merchantComment.merchantCommentContent)) {
                        landlordCommentText.setVisibility(View.VISIBLE);
                        landlordCommentText.setText(commentDetail.merchantComment.merchantCommentContent);
                    } else {
                        landlordCommentText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(commentDetail.merchantComment.time)) {
                        landlordCommentDate.setVisibility(View.VISIBLE);
                        landlordCommentDate.setText(commentDetail.merchantComment.time);
                    } else {
                        landlordCommentDate.setVisibility(View.GONE);
                    }
                }
            }
            else if (commentDetail.merchantComment.merchantCommentAuditStatus == 3) {
                auditStatus = commentDetail.merchantComment.merchantCommentAuditStatus;
                ratingBar.setOnRatingChangeListener(this);
                if (pageCallback != null) pageCallback.onTabSelected(1, true);
                overtimeText.setVisibility(View.GONE);
                timeLimitText.setVisibility(View.GONE);
                commentContentLayout.setVisibility(View.VISIBLE);
                commentGrid.setVisibility(View.GONE);
                noCommentLayout.setVisibility(View.VISIBLE);
                ratingBar.setRating(commentDetail.merchantComment.score);
                // A stored score of 2 or less shows the block prompt right away; updateBlacklistUi
                // adjusts it once the lookup returns.
                if (commentDetail.merchantComment.score <= 2f) {
                    pullBlackLayout.setVisibility(View.VISIBLE);
                } else {
                    pullBlackLayout.setVisibility(View.GONE);
                }

                if (commentDetail.merchantLabel != null) {
                    // The pool matching the stored score gets the stored tags preselected, and the
                    // other pool is filled unselected so a later rating across the 2-point line
                    // has items to show. Example: score 4 with stored tag A fills fiveScoreLabels
                    // with A selected and secondScoreLabels all unselected.
                    if (commentDetail.merchantComment.score > 2f) {
                        // Seeding lastScore with the stored score makes a later rating on the same
                        // side keep the preselected tags.
                        lastScore = commentDetail.merchantComment.score;
                        if (commentDetail.merchantLabel.five != null && commentDetail.merchantLabel.five.size() > 0) {
                            commentEditGrid.setVisibility(View.VISIBLE);
                            // fillLabels is followed by setupEditLabels, which clears the pool
                            // again and refills it with the same objects it puts in
                            // selectedLabels, so both lists share them.
                            fillLabels(fiveScoreLabels, commentDetail.merchantLabel.five);
                            setupEditLabels(commentEditGrid, commentDetail.merchantLabel.five,
                                    commentDetail.merchantComment.merchantLabel,
                                    fiveScoreLabels);
                        } else {
                            commentEditGrid.setVisibility(View.GONE);
                        }
                        if (commentDetail.merchantLabel.second != null && commentDetail.merchantLabel.second.size() > 0) {
                            fillLabels(secondScoreLabels, commentDetail.merchantLabel.second);
                        }
                    } else if (commentDetail.merchantComment.score <= 2f) {
                        lastScore = commentDetail.merchantComment.score;
                        if (commentDetail.merchantLabel.second != null && commentDetail.merchantLabel.second.size() > 0) {
                            commentEditGrid.setVisibility(View.VISIBLE);
                            fillLabels(secondScoreLabels, commentDetail.merchantLabel.second);
                            setupEditLabels(commentEditGrid, commentDetail.merchantLabel.second,
                                    commentDetail.merchantComment.merchantLabel,
                                    secondScoreLabels);
                        } else {
                            commentEditGrid.setVisibility(View.GONE);
                        }
                        if (commentDetail.merchantLabel.five != null && commentDetail.merchantLabel.five.size() > 0) {
                            fillLabels(fiveScoreLabels, commentDetail.merchantLabel.five);
                        }
                    }
                } else {
                    commentEditGrid.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commentDetail.merchantComment.merchantCommentContent)) {
                    commentInput.setText(commentDetail.merchantComment.merchantCommentContent);
                    updateCommentCount(commentDetail.merchantComment.merchantCommentContent);
                }
                // A non-empty failure reason is shown above the reopened form.
                if (!TextUtils.isEmpty(commentDetail.merchantComment.faildReason)) {
                    noPassCauseText.setVisibility(View.VISIBLE);
                    noPassCauseText.setText(commentDetail.merchantComment.faildReason);
                } else {
                    noPassCauseText.setVisibility(View.GONE);
                }
            }
            else if (commentDetail.merchantComment.merchantCommentAuditStatus == 0) {
                auditStatus = commentDetail.merchantComment.merchantCommentAuditStatus;
                ratingBar.setOnRatingChangeListener(this);
                overtimeText.setVisibility(View.GONE);
                commentContentLayout.setVisibility(View.VISIBLE);
                commentGrid.setVisibility(View.GONE);
                commentEditGrid.setVisibility(View.GONE);
                noCommentLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(commentDetail.merchantComment.leftDay)) {
                    timeLimitText.setVisibility(View.VISIBLE);
                    timeLimitText.setText(commentDetail.merchantComment.leftDay);
                } else {
                    timeLimitText.setVisibility(View.GONE);
                }

                // Both pools are loaded unselected, but the edit grid stays hidden until a
                // positive rating picks one.
                if (commentDetail.merchantLabel != null) {
                    if (commentDetail.merchantLabel.five != null && commentDetail.merchantLabel.five.size() > 0) {
                        fillLabels(fiveScoreLabels, commentDetail.merchantLabel.five);
                    }
                    if (commentDetail.merchantLabel.second != null && commentDetail.merchantLabel.second.size() > 0) {
                        fillLabels(secondScoreLabels, commentDetail.merchantLabel.second);
                    }
                }
                if (pageCallback != null) {
                    pageCallback.onTabSelected(1, true);
                }

                // If the bar already holds a rating, onRatingChange is replayed with it. lastScore
                // is set to the same value first, so the matching pool is added without being
                // reset; the second argument is not read by onRatingChange.
                if (ratingBar.getRating() > 0) {
                    lastScore = ratingBar.getRating();
                    onRatingChange(ratingBar.getRating(), 5);
                }
            }
            else if (commentDetail.merchantComment.merchantCommentAuditStatus == 4
                    || commentDetail.merchantComment.merchantCommentAuditStatus == 5) {
                auditStatus = commentDetail.merchantComment.merchantCommentAuditStatus;
                ratingBar.setOnRatingChangeListener(null);
                if (pageCallback != null) pageCallback.onTabSelected(1, false);

                // For these statuses only replyText is shown, in overtimeText; the form, review
                // block and empty-state block are hidden.
                if (!TextUtils.isEmpty(commentDetail.merchantComment.replyText)) {
                    overtimeText.setVisibility(View.VISIBLE);
                    overtimeText.setText(commentDetail.merchantComment.replyText);
                } else {
                    overtimeText.setVisibility(View.GONE);
                }

                timeLimitText.setVisibility(View.GONE);
                commentContentLayout.setVisibility(View.GONE);
                visitorCommentLayout.setVisibility(View.GONE);
                noCommentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the pool's contents with fresh unselected LabelInfo items, one per string, in
     * order; duplicates are kept. A null or empty source leaves the pool empty.
     */
    private void fillLabels(List<LabelInfo> list, List<String> labels) {
        list.clear();
        if (ListUtils.isNotEmpty(labels)) {
            for (String label : labels) {
                LabelInfo labelInfo = new LabelInfo();
                labelInfo.setLabel(label);
                list.add(labelInfo);
            }
        }
    }

    /**
     * Each label is marked selected when filledString contains an equal string. Example: labels A,
     * B, C with filledString holding B give A off, B on, C off. The same objects go into
     * selectedLabels and the given pool before the edit adapter is notified. An empty labels list
     * changes nothing, not even the existing selection.
     */
    private void setupEditLabels(NoBarGridView commentGrid,
                                 List<String> labels, List<String> filledString, List<LabelInfo> list) {
        List<LabelInfo> commentLabels = new ArrayList<>();
        if (ListUtils.isNotEmpty(labels)) {
            for (String label : labels) {
                LabelInfo labelInfo = new LabelInfo();
                if (ListUtils.isNotEmpty(filledString) && filledString.contains(label)) {
                    labelInfo.setSelect(true);
                }
                labelInfo.setLabel(label);
                commentLabels.add(labelInfo);
            }
            selectedLabels.clear();
            list.clear();
            selectedLabels.addAll(commentLabels);
            list.addAll(commentLabels);
            commentEditAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders count/300 with the count in grey through an HTML font tag; "hello" shows 5/300 and
     * null shows 0/300. Skipped while the counter view is not yet bound.
     */
    private void updateCommentCount(String content) {
        if (commentCountText != null)  {
            commentCountText.setText(
                    Html.fromHtml(String.format(Locale.getDefault(), "<font color='#999999'>%d</font>/%d",
                    content == null ? 0 : content.length(), 300)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == pullBlackText) {
            togglePullBlack();
        }
    }

    @Override
    public void onRatingChange(float rating, int lastRating) {
        if (rating > 0) {
            selectedLabels.clear();
            if (rating > 2f) {
                if (fiveScoreLabels.size() > 0) {
                    if (lastScore > 2f) {
                        selectedLabels.addAll(fiveScoreLabels);
                    } else {
                        // resetSelectedLabels is reached only with a non-empty pool, so it does
                        // not return null here; it clears the flags on the shared objects
                        // themselves.
                        selectedLabels.addAll(resetSelectedLabels(fiveScoreLabels));
                    }
                }
            } else if (rating > 0 && rating <= 2f) {
                if (secondScoreLabels.size() > 0) {
                    if (lastScore > 2f) {
                        selectedLabels.addAll(resetSelectedLabels(secondScoreLabels));
                    } else {
                        selectedLabels.addAll(secondScoreLabels);
                    }

                }
            }

            if (selectedLabels.size() > 0) {
                commentEditGrid.setVisibility(View.VISIBLE);
                commentEditAdapter.notifyDataSetChanged();
                lastScore = rating;
            } else {
                commentEditGrid.setVisibility(View.GONE);
            }
            noCommentLayout.setVisibility(View.VISIBLE);
        } else {
            commentEditGrid.setVisibility(View.GONE);
            noCommentLayout.setVisibility(View.GONE);
        }
        // Runs for every rating, including 0, so the block prompt follows the score.
        updateBlacklistUi(rating);
        if (pageCallback != null) pageCallback.onTabSelected(1, rating > 0 ? true : false);
    }

    /***********************************************************拉黑功能**********************************************************/


    /**
     * 请求拉黑名单信息
     *
     * @param orderId 订单id
     */
    private void loadBlacklistStatus(long orderId) {
        // A non-positive orderId, as when no detail was passed, skips the lookup and leaves
        // defriendCustomer null.
        if (orderId <= 0) return;
        CommentOederPullBlackReqParams requestParams = new CommentOederPullBlackReqParams();
        requestParams.orderId = orderId;
        Type type = new TypeToken<SimpleResponse<DefriendCustomer>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(requestParams);
        // The tag routes the reply to the first branch of onNetSuccess, and the response type is
        // SimpleResponse wrapping DefriendCustomer.
        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setTag("loadMatchDeFriendCustomer")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/isMatchDefriendCustomer")
                .create(getContext(), this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        if ("loadMatchDeFriendCustomer".equals(tag)) {
            // After storing the lookup, the prompt is refreshed with the bar's current rating.
            defriendCustomer = (DefriendCustomer) data;
            inBlackList = defriendCustomer.inBlackList;
            updateBlacklistUi(ratingBar.getRating());
        }
        if ("deFriendCustomer".equals(tag)) {
            // The block or unblock reply carries no new state, so the local flag is flipped; the
            // toast text follows the new value.
            inBlackList = !inBlackList;
            String toast = inBlackList ? "已拉黑该房客" : "已取消拉黑";
            ToastHelper.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            updateBlacklistUi(ratingBar.getRating());
        }
    }

    @Override
    public void onNetError(TJError tjError, Object o) {
        // Errors with a message for either request are shown as a toast; local state stays
        // unchanged.
        if (tjError != null && StringUtils.isNotEmpty(tjError.errorMessage))
            ToastHelper.makeText(mContext, tjError.errorMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * 更新UI
     *
     * @param rating 点评分数
     */
    private void updateBlacklistUi(float rating) {
        // Does nothing until the lookup has returned at least one reason for a positive orderId.
        // When the guest is blocked, the prompt shows the unblock wording and stays visible; a
        // rating above 2 then triggers a hint toast at most once per 2000 ms, never on the first
        // pass. Otherwise the prompt hides for ratings above 2 or equal to 0. Ratings in (0, 2]
        // show it only when auditStatus is 0 or 3; in other states its visibility is left alone.
        if (orderId <= 0) return;
        if (defriendCustomer == null || (defriendCustomer != null && ListUtils.isEmpty(defriendCustomer.reasonList))) return;
        if (inBlackList) {
            pullBlackPreText.setText("已将其拉黑");
            pullBlackText.setText("取消拉黑");
            pullBlackLayout.setVisibility(View.VISIBLE);
            if (rating > 2f && !firstLoad && System.currentTimeMillis() - lastToastTime >= 2000) {
                lastToastTime = System.currentTimeMillis();
                String toast = "可考虑取消拉黑";
                ToastHelper.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            pullBlackPreText.setText("若您以后不再接受此用户订单，可将其");
            pullBlackText.setText("拉黑");
            if (rating > 2f || rating == 0) {
                pullBlackLayout.setVisibility(View.GONE);
            } else if (auditStatus == 0 || auditStatus == 3) {
                pullBlackLayout.setVisibility(View.VISIBLE);
            }
        }
        firstLoad = false;
    }

    /**
     * 拉黑或取消拉黑
     */
    private void togglePullBlack() {
        // Unblocking is sent at once with no reasons; blocking first asks for a reason in
        // PullBlackReasonDialog and needs a non-empty reason list.
        if (inBlackList) {
            requestDefriend(orderId, null, "");
        } else {
            if (defriendCustomer == null || (defriendCustomer != null && !ListUtils.isNotEmpty(defriendCustomer.reasonList)))
                return;

            PullBlackReasonDialog.newInstance(defriendCustomer.reasonList,
                    new PullBlackReasonDialog.ReasonSelectListener() {
                        @Override
                        public void onReasonSelected(DefriendCustomer.ReasonMapBean bean) {
                            if (bean == null) return;

                            List<Integer> selectedKeys = new ArrayList<>();
                            selectedKeys.add(bean.key);

                            // Only the last reason in the list carries free text. Example: with
                            // keys 1, 2, 3 in that order, choosing 3 sends its otherResaon and
                            // choosing 1 sends an empty string.
                            boolean isLast = bean.key == defriendCustomer.reasonList.get(defriendCustomer.reasonList.size() - 1).key;
                            String otherResaon = isLast ? bean.otherResaon : "";
                            requestDefriend(orderId, selectedKeys, otherResaon);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show(getChildFragmentManager());
        }
    }

    /**
     * 拉黑请求
     */
    private void requestDefriend(long orderId, List<Integer> blockReasonFlagList, String otherReason) {
        // blockStatus is 30 when the guest is not yet blocked and 0 when they are, so it must be
        // computed before onNetSuccess flips inBlackList. orderSource is the detail's source, or
        // empty without a detail; the role header is taken from the app singleton.
        if (orderId <= 0) return;
        CommentOrderDefriendCustomerReqParams requestParams = new CommentOrderDefriendCustomerReqParams();
        requestParams.blockStatus = !inBlackList ? 30 : 0;
        requestParams.orderId = orderId;
        requestParams.orderSource = commentDetail == null ? "" : commentDetail.source;
        requestParams.blockReasonFlagList = blockReasonFlagList;
        requestParams.otherReason = otherReason;

        Type type = new TypeToken<SimpleResponse<String>>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(requestParams);
        // Tagged so that onNetSuccess treats the reply as a completed toggle.
        new RequestConfig.Builder<>()
                .setParams(params)
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setResponseType(type)
                .setTag("deFriendCustomer")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/defriendCustomerForOrderList")
                .create(getContext(), this);
    }

    /**
     * Reacts only once the view exists; becoming visible re-runs initData when the arguments hold
     * commitSucess as true.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            refreshOnCommitSuccess();
        }
    }

    @Override
    public void onDestroyView() {
        // The global layout listener is removed here, while the view is still attached, because
        // it was added on the view tree observer in initViews.
        scrollRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDestroyView();
    }

    @Override
    public void onLabelSelectChanged(boolean focus) {
        if (pageCallback != null) pageCallback.onTabSelected(1, true);
    }

    /**
     * 重选后要重置为未选中状态 ，重新列表集合
     */
    private List<LabelInfo> resetSelectedLabels(List<LabelInfo> selectedLabels) {
        List<LabelInfo> newList = new ArrayList<>();
        if (selectedLabels != null && selectedLabels.size() > 0) {
            for (int i=0;i < selectedLabels.size();i++) {
                LabelInfo labelInfo = selectedLabels.get(i);
                if (labelInfo != null) {
                    labelInfo.setSelect(false);
                    newList.add(labelInfo);
                }
            }
            return newList;
        }
        return null;
    }

    /**
     * On every layout pass it compares the root view height with the bottom of the visible window
     * frame, and a hidden band taller than a quarter of the root height counts as the keyboard
     * being open. Example: root 2000 px and frame bottom 1200 px leave 800 hidden, more than 500,
     * so the cursor shows and the page scrolls.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            //获取root在窗体的可视区域
            scrollRoot.getWindowVisibleDisplayFrame(rect);
            int screenH = scrollRoot.getRootView().getHeight();
            //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
            int rootH = scrollRoot.getRootView().getHeight() - rect.bottom;
            //若不可视区域高度大于1/4屏幕高度，则键盘显示
            int quarterh = screenH / 4;
            if (rootH > quarterh) {
                commentInput.setCursorVisible(true);
                int[] location = new int[2];
                noUseText.getLocationInWindow(location); //获取View在当前界面的位置
                // viewY is how far the bottom of noUseText sits below the visible frame. The page
                // scrolls to that plus a quarter of the root height, then 100 ms later scrolls
                // fully down.
                int viewY = location[1] + noUseText.getHeight() - rect.bottom;// 获得底部隐藏的高度
                if (viewY != 0) {
                    scrollRoot.scrollTo(0, viewY + quarterh);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollRoot.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 100);
            } else {
                // With the keyboard closed, the cursor is hidden and the scroll view padding is
                // reset to zero.
                commentInput.setCursorVisible(false);
                scrollRoot.setPadding(0, 0, 0, 0);
            }
        }
    };

    /**
     * 提交评价成功时
     * commitSucess 是否提交成功评价
     */
    private void refreshOnCommitSuccess() {
        // The flag is read from the same arguments bundle, so once it is set every later visible
        // transition rebuilds the view from commentDetailInfo again.
        if (getArguments() != null) {
            boolean commitSucess = getArguments().getBoolean("commitSucess", false);
            if (commitSucess) {
                initData();
            }
        }
    }
}
