/*
 * Shows a guest's review of an order together with the merchant's reply state on one scrolling
 * page, with an input for writing a reply. onCreateView inflates the layout and runs initViews,
 * which looks up the views and wires the listeners. It then runs loadArguments, which reads a
 * serialized CommentDetailModel from the arguments, and bindComment, which shows or hides each
 * section by commentStatus and reply.replyAuditStatus. bindComment and the text watcher report
 * through answerCallback.onTabSelected(0, flag) whether replying should be enabled. A global
 * layout listener scrolls the page when the soft keyboard opens and is removed in onDestroyView.
 * Each method first checks the static $flashChange hook and, when it is set, forwards the call to
 * it and skips its own body.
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

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.TabPagerAdapter;
import com.syvero.order.merchantorder.model.response.CommentDetailModel;
import com.syvero.order.merchantorder.view.CommentListPictureView;
import com.syvero.order.merchantorder.view.CustomViewPager;
import com.syvero.order.merchantorder.view.SpannableFoldTextView;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;
import com.syvero.project.BaseFragment;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.ListUtils;
import unnamed.RatingUtils;

public class OrderAnswerVisitorFragment extends BaseFragment {

    /**
     * Static hook checked at the top of every method: when non-null, the call goes to its
     * _access$dispatch with the method's arguments, and its result is returned in place of the
     * body's.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2206177204259451484L;
    /**
     * Supplied through newInstance or setViewPager; onActivityCreated registers fragmentView with
     * it at position 0, and a null pager just skips that step.
     */
    private CustomViewPager viewPager;

    private NestedScrollView rootScrollView;

    /**
     * Pattern ".0" forces exactly one fraction digit and no minimum integer digits, so 4.56
     * becomes "4.6", 4 becomes "4.0" and 0.5 becomes ".5".
     */
    private DecimalFormat scoreFormat = new DecimalFormat(".0");
    private View fragmentView;
    //页面根布局
    private LinearLayout rootLayout;

    private TextView noVisitorCommentText;

    //空评
    private TextView noLandlordAnswerText;

    private LinearLayout visitorCommentLayout;

    private LinearLayout visitorScoreLayout;


    private LinearLayout itemsScoreLayout;

    private TextView visitorScoreText;
    private XLHRatingBar ratingBar;

    private LinearLayout healthLayout;
    private LinearLayout locationLayout;
    private LinearLayout serviceLayout;
    private LinearLayout renovationLayout;

    private TextView healthScoreText;
    private TextView locationScoreText;
    private TextView serviceScoreText;
    private TextView renovationScoreText;

    private SpannableFoldTextView commentText;
    private LinearLayout imagesGridLayout;
    private CommentListPictureView commentPictureView;

    private TextView visitorCommentTimeText;

    //屏蔽原因
    private TextView visitorNoPassCauseText;

    private LinearLayout answerLayout;

    private LinearLayout noAnswerLayout;


    private TextView landlordAnswerText;
    //商家回复时间
    private TextView landlordAnswerDateText;

    //屏蔽原因
    private TextView replyNoPassCauseText;

    private EditText answerInput;

    //字数
    private TextView contentNumText;
    private TextView noUseText;
    private TextView noPassCauseText;

    /**
     * Used only by stripWhitespace; replacing every match with "" removes all whitespace runs, so
     * "nice\n room" becomes "niceroom".
     */
    private Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * Copied from commentDetail.reply in bindComment whenever a reply object is present, whatever
     * its audit status.
     */
    private long replyId;
    private long replyCommentId;

    /**
     * Loaded from the "commentDetailInfo" argument; while it is null, bindComment shows both "no
     * comment" texts and hides the review and reply sections.
     */
    private CommentDetailModel commentDetail;

    /**
     * Receives onTabSelected(0, flag), where flag is true only when the reply input is the active
     * section (audit status 0 or 3) or once typed text reaches 10 characters.
     */
    private TabPagerAdapter.OnTabSelectListener answerCallback;

    /**
     * The callback must be set before onCreateView runs, because bindComment fires it during the
     * first bind and newInstance does not set it.
     */
    public void setAnswerCallback(TabPagerAdapter.OnTabSelectListener onTabSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/adapter/TabPagerAdapter$b;)V", this, onTabSelectListener);
            return;
        }
        this.answerCallback = onTabSelectListener;
    }


    /**
     * The args bundle should carry the Serializable under "commentDetailInfo" and may carry the
     * boolean "commitSucess" that reloadIfCommitted checks; the pager reference is stored on the
     * instance, not in the bundle.
     */
    public static OrderAnswerVisitorFragment newInstance(Bundle args, CustomViewPager viewPager) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderAnswerVisitorFragment) change._access$dispatch("a.(Landroid/os/Bundle;Lcom/syvero/order/merchantorder/view/CustomViewPager;)Lcom/syvero/order/merchantorder/fragment/OrderAnswerVisitorFragment;",
                    args, viewPager);
        }
        OrderAnswerVisitorFragment fragment = new OrderAnswerVisitorFragment();
        fragment.setArguments(args);
        fragment.setViewPager(viewPager);
        return fragment;
    }

    public void setViewPager(CustomViewPager viewPager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/view/CustomViewPager;)V", this, viewPager);
            return;
        }
        this.viewPager = viewPager;

    }

    /**
     * initViews must run before loadArguments, because bindComment writes into the view fields
     * that initViews fills; reversing them would dereference null views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, bundle);
        }
        fragmentView = inflater.inflate(R.layout.fragment_order_answer_visitor, container, false);
        initViews();
        loadArguments();
        return fragmentView;
    }

    /**
     * Hands the inflated root to the pager as the object for position 0, once the activity exists;
     * skipped when no pager was supplied.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (viewPager != null) {
            viewPager.setObjectForPosition(fragmentView, 0);
        }

    }

    /**
     * Re-reads the bundle each time, so a second call from reloadIfCommitted rebinds from whatever
     * the same bundle now holds; without arguments, commentDetail keeps its previous value (null
     * on first use) and bindComment still runs.
     */
    private void loadArguments() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        if (getArguments() != null) {
            commentDetail = (CommentDetailModel) getArguments().getSerializable("commentDetailInfo");
        }
        bindComment();

    }


    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        rootScrollView = (NestedScrollView) fragmentView.findViewById(R.id.sv_root);
        rootLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_root);
        noVisitorCommentText = (TextView) fragmentView.findViewById(R.id.tv_visitor_no_comment);
        noLandlordAnswerText = (TextView) fragmentView.findViewById(R.id.tv_lanlord_no_answer);
        visitorCommentLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_visitor_comment);
        visitorScoreLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_visitor_comment_score);
        itemsScoreLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_items_score);
        visitorScoreText = (TextView) fragmentView.findViewById(R.id.tv_visitor_comment_score);
        ratingBar = (XLHRatingBar) fragmentView.findViewById(R.id.rb_rating_score);
        healthLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_health);
        locationLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_location);
        serviceLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_service);
        renovationLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_renovation);
        healthScoreText = (TextView) fragmentView.findViewById(R.id.tv_health_comment_score);
        locationScoreText = (TextView) fragmentView.findViewById(R.id.tv_location_comment_score);
        serviceScoreText = (TextView) fragmentView.findViewById(R.id.tv_service_comment_score);
        renovationScoreText = (TextView) fragmentView.findViewById(R.id.tv_renovation_comment_score);

        commentText = (SpannableFoldTextView) fragmentView.findViewById(R.id.text_comment);

        imagesGridLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_comment_images_grid);
        commentPictureView = (CommentListPictureView) fragmentView.findViewById(R.id.pms_order_comment_pic_panel);

        visitorCommentTimeText = (TextView) fragmentView.findViewById(R.id.tv_visitor_comment_time);
        visitorNoPassCauseText = (TextView) fragmentView.findViewById(R.id.tv_no_pass_cause_visitor_comment);

        answerLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_answer);
        noAnswerLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_no_answer);

        landlordAnswerText = (TextView) fragmentView.findViewById(R.id.tv_landlord_answer);
        landlordAnswerDateText = (TextView) fragmentView.findViewById(R.id.tv_landlord_answer_create_date);
        replyNoPassCauseText = (TextView) fragmentView.findViewById(R.id.tv_no_pass_cause_visitor_comment_reply);

        answerInput = (EditText) fragmentView.findViewById(R.id.et_answer_input);
        // Caps the reply at 1000 characters, the same limit that showContentCount prints after the
        // slash.
        answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        contentNumText = (TextView) fragmentView.findViewById(R.id.tv_content_num);
        noUseText = (TextView) fragmentView.findViewById(R.id.tv_no_use);
        noPassCauseText = (TextView) fragmentView.findViewById(R.id.tv_no_pass_cause);
        answerInput.addTextChangedListener(new TextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8921553882013798384L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                            new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
                // Every edit refreshes the counter; the callback is sent only true here, once
                // length is 10 or more, and shortening the text below 10 sends nothing.
                String answerText = s.toString();
                showContentCount(answerText);
                if (answerCallback != null && answerText.length() >= 10) {
                    answerCallback.onTabSelected(0, true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s,
                            new Integer(start), new Integer(before), new Integer(count));
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    return;
                }
            }
        });

        // Apart from the hook dispatch, focus changes cause no action.
        answerInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5391139280190789229L;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                    return;
                }
            }
        });
        // Lets the reply box scroll its own text inside the outer scroll view; see
        // answerTouchListener.
        answerInput.setOnTouchListener(answerTouchListener);
        // This listener is removed again in onDestroyView.
        rootScrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Queues the delayed focus request now so it runs after the views set up here are in
        // place.
        requestAnswerFocus();
    }

    //延迟让回复框获得焦点
    private void requestAnswerFocus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Posted on the input itself with a 1000 ms delay, so focus is requested about a second
        // after setup rather than during view creation.
        answerInput.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5093058802788640472L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                answerInput.requestFocus();

            }
        }, 1000);
    }

    //回复框可滚动时，不让父布局拦截touch事件
    private View.OnTouchListener answerTouchListener = new View.OnTouchListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4744048908384178419L;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                        this, v, event);
            }
            // Only the reply input is handled; when its text can scroll, the parent is told not to
            // intercept so a drag scrolls the input instead of the page, and the flag is released
            // on ACTION_UP. ViewGroup passes this request up through its ancestors, so it reaches
            // the NestedScrollView.
            if (v.getId() == R.id.et_answer_input) {
                if (isEditTextScrollable(answerInput)) {

                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still gets it for
                // cursor placement and scrolling.
                return false;
            }
            return false;
        }

    };


    private void bindComment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // commentStatus 1, 2 and 3 count as a displayable review; any other value, like a null
        // model, takes the "no valid comment" branch with replying disabled.
        if (commentDetail != null) {
            //显示点评内容
            if (commentDetail.commentStatus == 1 || commentDetail.commentStatus == 2
                    || commentDetail.commentStatus == 3) {
                //有有效的点评
                visitorCommentLayout.setVisibility(View.VISIBLE);
                noVisitorCommentText.setVisibility(View.GONE);
                // Overall grade and the four sub-grades all go through scoreFormat, so 4.56 shows
                // "4.6"; the rating bar gets the grade converted by RatingUtils.toRating instead.
                visitorScoreText.setText(scoreFormat.format(commentDetail.grade));
                ratingBar.setRating(RatingUtils.toRating(commentDetail.grade));
                healthScoreText.setText(scoreFormat.format(commentDetail.gradeHealth));
                locationScoreText.setText(scoreFormat.format(commentDetail.gradeTraffic));
                serviceScoreText.setText(scoreFormat.format(commentDetail.gradeService));
                renovationScoreText.setText(scoreFormat.format(commentDetail.gradeFixture));
                if (!TextUtils.isEmpty(commentDetail.content)) {
                    commentText.setVisibility(View.VISIBLE);
                    // Review text is shown with all whitespace removed by stripWhitespace, so line
                    // breaks in the guest's text do not appear.
                    commentText.setText(stripWhitespace(commentDetail.content));
                } else {
                    commentText.setVisibility(View.GONE);
                }

                //设置图片
                if (!ListUtils.isNotEmpty(commentDetail.imageThumbnailUrls)) {
                    commentPictureView.setVisibility(View.GONE);
                } else {
                    commentPictureView.setVisibility(View.VISIBLE);
                    commentPictureView.setImageUrls(commentDetail.imageThumbnailUrls, commentDetail.imageUrls);
                }

                if (!TextUtils.isEmpty(commentDetail.time)) {
                    visitorCommentTimeText.setVisibility(View.VISIBLE);
                    visitorCommentTimeText.setText(commentDetail.time);
                } else {
                    visitorCommentTimeText.setVisibility(View.GONE);
                }

                // Only status 3 touches the blocked-reason text; for 1 and 2 its visibility is
                // left as it was.
                if (commentDetail.commentStatus == 3) {
                    //屏蔽,显示屏蔽原因
                    if (!TextUtils.isEmpty(commentDetail.commentFaildReason)) {
                        visitorNoPassCauseText.setVisibility(View.VISIBLE);
                        visitorNoPassCauseText.setText(commentDetail.commentFaildReason);

                    } else {
                        visitorNoPassCauseText.setVisibility(View.GONE);
                    }

                }

                //商家回复内容
                if (commentDetail.reply != null) {
                    replyCommentId = commentDetail.reply.commentId;
                    replyId = commentDetail.reply.id;
                    // Status 6 shows the posted reply with reply.replyText beneath it as the
                    // reason; when the reply content is empty, all three reply sections are
                    // hidden. Either way replying is disabled.
                    if (commentDetail.reply.replyAuditStatus == 6) {
                        //显示屏蔽原因

                        if (!TextUtils.isEmpty(commentDetail.reply.commentReplyContent)) {
                            //回复内容存在
                            noLandlordAnswerText.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.VISIBLE);
                            noAnswerLayout.setVisibility(View.GONE);
                            landlordAnswerText.setText(commentDetail.reply.commentReplyContent);
                            if (!TextUtils.isEmpty(commentDetail.reply.time)) {
                                landlordAnswerDateText.setVisibility(View.VISIBLE);
                                landlordAnswerDateText.setText(commentDetail.reply.time);
                            } else {
                                landlordAnswerDateText.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(commentDetail.reply.replyText)) {
                                replyNoPassCauseText.setVisibility(View.VISIBLE);
                                replyNoPassCauseText.setText(commentDetail.reply.replyText);
                            } else {
                                replyNoPassCauseText.setVisibility(View.GONE);
                            }
                        } else {
                            noLandlordAnswerText.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.GONE);
                            noAnswerLayout.setVisibility(View.GONE);

                        }
                        if (answerCallback != null) {
                            answerCallback.onTabSelected(0, false);
                        }
                    } else if (commentDetail.reply.replyAuditStatus == 5) {
                        //显示空点评
                        noLandlordAnswerText.setVisibility(View.VISIBLE);
                        // Status 5: the notice view stays visible and, when reply.replyText is
                        // non-empty, shows that text in place of its layout default.
                        if (!TextUtils.isEmpty(commentDetail.reply.replyText)) {
                            noLandlordAnswerText.setText(commentDetail.reply.replyText);
                        }
                        answerLayout.setVisibility(View.GONE);
                        noAnswerLayout.setVisibility(View.GONE);
                        if (answerCallback != null) {
                            answerCallback.onTabSelected(0, false);
                        }


                    } else if (commentDetail.reply.replyAuditStatus == 1 || commentDetail.reply.replyAuditStatus == 2) {
                        // Status 1 or 2 shows the posted reply and its time like status 6, but
                        // without the reason line, and disables replying.
                        if (answerCallback != null) {
                            answerCallback.onTabSelected(0, false);
                        }
                        if (!TextUtils.isEmpty(commentDetail.reply.commentReplyContent)) {
                            //回复内容存在
                            noLandlordAnswerText.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.VISIBLE);
                            noAnswerLayout.setVisibility(View.GONE);
                            landlordAnswerText.setText(commentDetail.reply.commentReplyContent);

                            if (!TextUtils.isEmpty(commentDetail.reply.time)) {
                                landlordAnswerDateText.setVisibility(View.VISIBLE);
                                landlordAnswerDateText.setText(commentDetail.reply.time);
                            } else {
                                landlordAnswerDateText.setVisibility(View.GONE);
                            }

                        } else {
                            noLandlordAnswerText.setVisibility(View.GONE);
                            answerLayout.setVisibility(View.GONE);
                            noAnswerLayout.setVisibility(View.GONE);
                        }
                    } else if (commentDetail.reply.replyAuditStatus == 0 || commentDetail.reply.replyAuditStatus == 3) {

                        // Status 0 or 3 is the only reply case that enables replying; the input
                        // section is shown.
                        if (answerCallback != null) {
                            answerCallback.onTabSelected(0, true);
                        }
                        noLandlordAnswerText.setVisibility(View.GONE);
                        answerLayout.setVisibility(View.GONE);
                        noAnswerLayout.setVisibility(View.VISIBLE);
                        // A previous reply's content is preloaded into the input and counted, so
                        // the counter matches the prefilled text before any edit.
                        if (!TextUtils.isEmpty(commentDetail.reply.commentReplyContent)) {
                            answerInput.setVisibility(View.VISIBLE);
                            answerInput.setText(commentDetail.reply.commentReplyContent);
                            showContentCount(commentDetail.reply.commentReplyContent);
                        }
                        // replyFaildReason, when present, is shown above the input; otherwise that
                        // text is hidden.
                        if (!TextUtils.isEmpty(commentDetail.reply.replyFaildReason)) {
                            noPassCauseText.setVisibility(View.VISIBLE);
                            noPassCauseText.setText(commentDetail.reply.replyFaildReason);

                        } else {
                            noPassCauseText.setVisibility(View.GONE);
                        }


                    }


                } else {
                    // With no reply object at all, the input section is shown, but answerCallback
                    // is not called here, so it fires only later from the text watcher.
                    noLandlordAnswerText.setVisibility(View.GONE);
                    answerLayout.setVisibility(View.GONE);
                    noAnswerLayout.setVisibility(View.VISIBLE);
                }


            } else {
                // Invalid review status: both "no comment" texts show, and a reply's replyText, if
                // any, replaces the merchant notice text.
                if (answerCallback != null) {
                    answerCallback.onTabSelected(0, false);
                }
                //没有有效点评
                noVisitorCommentText.setVisibility(View.VISIBLE);
                noLandlordAnswerText.setVisibility(View.VISIBLE);
                visitorCommentLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                noAnswerLayout.setVisibility(View.GONE);
                if (commentDetail.reply != null && !TextUtils.isEmpty(commentDetail.reply.replyText)) {
                    noLandlordAnswerText.setText(commentDetail.reply.replyText);
                }
            }
        } else {
            // Null model: same layout as an invalid status, but the notice text keeps its layout
            // default.
            if (answerCallback != null) {
                answerCallback.onTabSelected(0, false);
            }
            //没有有效点评
            noVisitorCommentText.setVisibility(View.VISIBLE);
            noLandlordAnswerText.setVisibility(View.VISIBLE);
            visitorCommentLayout.setVisibility(View.GONE);
            answerLayout.setVisibility(View.GONE);
            noAnswerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Renders "count/1000" with the count in grey via Html.fromHtml; for "hello" the markup is
     * "<font color='#999999'>5</font>/1000", and null counts as 0.
     */
    private void showContentCount(String content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, content);
            return;
        }
        if (contentNumText != null) {
            contentNumText.setText(Html.fromHtml(String.format(Locale.getDefault(), "<font color='#999999'>%d</font>/%d", content == null ? 0 : content.length(), 1000)));
        }
    }

    /**
     * Tells whether the input's text is taller than its visible area and can still scroll.
     */
    private boolean isEditTextScrollable(EditText mText) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/widget/EditText;)Z", this, mText);
        }
        int offset = mText.getScrollY();

        // range is text layout height minus visible content height; e.g. layout 600, view 400,
        // paddings 20 and 20 give 600 - 360 = 240.
        int range = mText.getLayout().getHeight() - (mText.getHeight() - mText.getCompoundPaddingTop() - mText.getCompoundPaddingBottom());

        if (range == 0) return false;

        // With range 240, offset 0 gives true (0 < 239), as does offset 240 (> 0); when the text
        // fits, range is negative, e.g. -100, so offset 0 gives false.
        return offset > 0|| offset < range - 1;
    }

    /**
     * 监听软键盘弹出
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8109466949959974877L;

        @Override
        public void onGlobalLayout() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onGlobalLayout.()V", this);
                return;
            }
            // r is the window's visible frame; its bottom rises when the keyboard covers the
            // window.
            final Rect r = new Rect();
            rootScrollView.getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom;

            screenHeight = rootScrollView.getRootView().getHeight();

            // The keyboard height is the part of the root view below the visible frame;
            // screenHeight ends up as the full root height.
            int keypadHeight = rootScrollView.getRootView().getHeight() - r.bottom;

            // The keyboard counts as shown when it takes more than a quarter of the root; e.g.
            // root 2000 and r.bottom 1200 give 800 > 500.
            if (keypadHeight > screenHeight / 4) {
                //虚拟键盘显示
                final int[] location = new int[2];
                noUseText.getLocationInWindow(location);
                // Bottom edge of noUseText in window coordinates, compared with the visible bottom
                // to see how far it sits under the keyboard.
                final int locationInRoot = location[1] + noUseText.getHeight();
                int diff = locationInRoot - r.bottom;
                if (diff != 0) {
                    // scrollTo sets an absolute position; e.g. noUseText top 1500 and height 40
                    // with r.bottom 1200 give diff 340, so the scroll goes to 340 + 500 = 840.
                    rootScrollView.scrollTo(0, diff + screenHeight / 4);
                }
                // A Handler created here uses the calling (UI) thread's looper; 100 ms later the
                // page jumps to its end so the input area stays in view.
                new Handler().postDelayed(
                        new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6218505223454984637L;

                            @Override
                            public void run() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("run.()V", this);
                                    return;
                                }
                                //虚拟键盘显示
                                rootScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        },
                        100);

            } else {
                //虚拟键盘隐藏
                rootScrollView.setPadding(0, 0, 0, 0);
            }
        }
    };


    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // The same listener instance registered in initViews is removed here, while the view is
        // still attached, so it must stay a single final field. Otherwise the observer keeps
        // calling it and holding this fragment.
        if (rootScrollView != null) {
            rootScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);

        // The pager can call this before onCreateView, so the null check on fragmentView keeps the
        // reload from touching views that do not exist yet.
        if (isVisibleToUser && fragmentView != null) {
            reloadIfCommitted();
        }

    }

    //去除文字中的空格换行
    public String stripWhitespace(String stringValue) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", this, stringValue);
        }
        // Null input yields "" instead of throwing; e.g. "Great\n stay" becomes "Greatstay".
        return stringValue != null ? whitespacePattern.matcher(stringValue).replaceAll("") : "";
    }


    /**
     * 可见时若参数标记已提交成功，再次加载数据
     */
    private void reloadIfCommitted() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // The "commitSucess" flag is only read, never cleared here, so while it stays true every
        // later visible call rebinds from the arguments.
        if (getArguments() != null && getArguments().getBoolean("commitSucess", false)) {
            loadArguments();
        }
    }

    /**
     * Exposes the superclass onActivityCreated so code reached through the hook can call it
     * directly.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    /**
     * Exposes the superclass onDestroy for the same purpose.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Exposes the superclass setUserVisibleHint for the same purpose.
     */
    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
