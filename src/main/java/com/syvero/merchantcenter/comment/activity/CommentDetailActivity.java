/*
 * Shows one guest review of an order and lets the merchant reply to it, rate the guest and block
 * or unblock that guest from a single screen. onCreate binds the views, then initData either
 * parses a Comment passed as JSON or fetches one by id. Every request passes this activity as its
 * callback, and onNetSuccess dispatches on the request tag: a comment loaded by id starts the
 * blocking lookup before binding, and a saved reply starts a reload that posts the refreshed
 * comment and closes the screen. The fields comment, defriendCustomer, inBlackList and orderId are
 * shared state. bindComment and updatePullBlackVisibility read them to decide what is shown.
 * hasUnsavedChanges compares the two editors and the rating bar against the comment's stored texts
 * and score, and that decides the submit colour, whether submitting proceeds and whether leaving
 * asks for confirmation.
 */
package com.syvero.merchantcenter.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.libs.view.dialog.ConfirmDialogOrangeButton;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.comment.model.EnumCommentRequestType;
import com.syvero.merchantcenter.comment.model.request.CommentDefriendCustomerReqParams;
import com.syvero.merchantcenter.comment.model.request.CommentDetailReqParams;
import com.syvero.merchantcenter.comment.model.request.CommentPullBlackReqParams;
import com.syvero.merchantcenter.comment.model.response.DefriendCustomer;
import com.syvero.merchantcenter.comment.view.CommentListPictureView;
import com.syvero.merchantcenter.widget.PullBlackReasonDialog;
import com.syvero.order.merchantorder.neworder.activity.MCOrderDetailActivity;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.Comment;
import com.syvero.project.modle.EnumCommentStatus;
import com.syvero.project.modle.EnumReplyStatus;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.useraction.model.UserActionModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ToastHelper;
import unnamed.SimpleTextWatcher;
import unnamed.TrackingManager;
import unnamed.IncomeViewFormatter;
import unnamed.ToastUtils;
import com.syvero.project.config.HostConfig2;
import unnamed.EventBus;
import analytics.UserActionTracker;
import unnamed.ListUtils;
import unnamed.StringUtils;

/**
 * Serves as its own click listener and network callback, so every result comes back through
 * onNetSuccess or onNetError and is told apart only by its tag.
 */
public class CommentDetailActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    public static final long serialVersionUID = 7051600666393715904L;

    /**
     * Intent extra keys. EXTRA_COMMENT carries a JSON-encoded Comment and is checked first.
     * Otherwise EXTRA_COMMENT_ID, with an optional EXTRA_COMMENT_TYPE, triggers a fetch.
     * EXTRA_COMMENT is also the bundle key of the result returned after a successful save.
     */
    public static String EXTRA_COMMENT_ID = "CommentId";
    public static String EXTRA_COMMENT = "Comment";
    public static String EXTRA_COMMENT_TYPE = "commentType";

    public ScrollView scrollView;
    private ImageView closeButton;
    public RelativeLayout orderInfoContainer;
    public RelativeLayout loadingContainer;
    public View scoreLayout;
    public TextView totalGradeText;
    public TextView healthGradeText;
    public TextView serviceGradeText;
    public TextView trafficGradeText;
    public TextView fixtureGradeText;
    public LinearLayout emptyCommentContainer;
    public View commentDetailLayout;
    public TextView commentContentText;
    public TextView commentTimeText;
    private TextView houseNameText;
    private TextView customerInfoText;
    private TextView orderNumberText;
    private TextView noticeTitleText;
    private TextView orderSourceText;
    private RelativeLayout noticeContainer;
    private ImageView orderDetailIcon;
    private TextView noticeContentText;
    private ImageView closeNoticeIcon;
    private LinearLayout scoreContainer;
    public CommentListPictureView commentPicturePanel;
    public TextView commentFailReasonText;
    public LinearLayout replyContainer;
    public TextView replyRefuseText;
    public View replyDivider;
    public TextView replyIndicatorText;
    public EditText replyEdit;
    public LinearLayout replyEmptyReasonContainer;
    public TextView replyEmptyAuditFailText;
    public TextView replyEmptyReasonText;
    public View assessmentLayout;
    public TextView impressAnonymousTitle;
    public TextView merchantRefuseText;
    public LinearLayout editStarContainer;
    public RatingBar ratingBar;
    public TextView rateScoreText;
    public LinearLayout starContainer;
    public TextView starEmptyTitle;
    public LinearLayout editCommentContainer;
    public TextView assessmentIndicator;
    public EditText assessmentEdit;
    public LinearLayout impressDisableContainer;
    public TextView impressDisableText;
    public LinearLayout impressScoreRootContainer;
    public LinearLayout impressScoreContainer;
    public TextView impressScoreText;
    public TextView disableCommentText;
    public TextView submitButton;
    /**
     * Time of the last "consider unblocking" toast; updatePullBlackText compares it with the
     * current time so that toast appears at most once every 2000 ms.
     */
    private long lastToastTime = 0;
    /**
     * True until updatePullBlackText has run once, so that the first, non-user pass (for example
     * right after the blocking lookup returns) never shows the unblocking toast.
     */
    private boolean firstRatingCheck = true;

    public TextView pullBlackButton;
    public LinearLayout pullBlackContainer;
    public TextView pullBlackPrefixText;
    /**
     * Result of the blocking lookup. It stays null until that request succeeds, and while it is
     * null the pull-black row stays hidden and the reason dialog cannot open.
     */
    private DefriendCustomer defriendCustomer;
    /**
     * Whether the guest is currently blocked. It is seeded from the lookup and then flipped
     * locally after each successful block or unblock call; it picks blockStatus, the labels and
     * the toast rule.
     */
    private boolean inBlackList;
    /**
     * Set only in the loadCommentById branch from comment.orderId. When the comment arrives as an
     * extra it remains 0, and both blocking requests return early for values of 0 or less.
     */
    private long orderId;
    /**
     * orderId 无效(<=0)时标记 true
     */
    private boolean orderIdMissing;

    private Comment comment;
    /**
     * 0 means the text needs no toggle; 1 shows the full text followed by the shrink label; 2
     * shows the first 60 characters followed by the expand label. updateExpandState sets it from
     * the measured line count, and ExpandToggleSpan flips it.
     */
    private int expandState;
    /**
     * Single span instance reused for every rebuilt text. It is created at the end of initData,
     * which is before the posted updateExpandState runnable can use it.
     */
    private ExpandToggleSpan expandSpan;
    /**
     * Read from the intent only on the id path and sent as "commentType" with each save; on the
     * JSON path it stays 0.
     */
    private int commentType;
    /**
     * 处理折叠与展开的点击事件
     */
    public class ExpandToggleSpan extends ClickableSpan {
        public static final long serialVersionUID = -4994101987682401977L;

        /**
         * Only the enclosing activity creates it, and it does so once in initData.
         */
        private ExpandToggleSpan() {}

        /**
         * Swaps between state 1 and state 2 and re-renders through buildExpandableText. The span
         * is attached only to text built for those states, so a click always finds content of at
         * least 60 characters.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (expandState == 1) {
                expandState = 2;
        commentContentText
                .setText(buildExpandableText());
            } else {
                expandState = 1;
        commentContentText
                .setText(buildExpandableText());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bindViews must run before initData, because initData can call
        // bindComment synchronously and that method writes to almost every field bound here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_center_activity_comment_detail);
        bindViews();
        initData();
    }

    /**
     * Looks up every view and wires the listeners. Any later bind or network callback assumes
     * these fields are non-null.
     */
    private void bindViews() {
        orderInfoContainer = (RelativeLayout) this.findViewById(R.id.pms_center_activity_comment_detail_rl_order_info_container);
        loadingContainer = (RelativeLayout) this.findViewById(R.id.pms_center_activity_comment_detail_rl_loading_container);
        scrollView = (ScrollView) this.findViewById(R.id.pms_center_scr_comment_content);
        closeButton = (ImageView) this.findViewById(R.id.pms_center_header_left_close);
        scoreLayout = this.findViewById(R.id.pms_center_lly_comment_score);
        totalGradeText = (TextView) this.findViewById(R.id.pms_center_tvTotalGrade);
        healthGradeText = (TextView) this.findViewById(R.id.pms_center_tvGradeHealth);
        serviceGradeText = (TextView) this.findViewById(R.id.pms_center_tvGradeService);
        trafficGradeText = (TextView) this.findViewById(R.id.pms_center_tvGradeTraffic);
        fixtureGradeText = (TextView) this.findViewById(R.id.pms_center_tvGradeFixture);
        emptyCommentContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_user_comment_empty_container);
        commentDetailLayout = this.findViewById(R.id.pms_center_lly_comment_detail);
        commentContentText = (TextView) this.findViewById(R.id.pms_center_tvCommentContent);
        commentTimeText = (TextView) this.findViewById(R.id.pms_center_tvCommentTime);
        commentPicturePanel = (CommentListPictureView) this.findViewById(R.id.pms_center_comment_pic_panel);
        commentFailReasonText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_comment_fail_reason);
        replyContainer = (LinearLayout) this.findViewById(R.id.pms_center_llytCommentReply);
        replyDivider = this.findViewById(R.id.pms_center_llytCommentReply_divider);
        replyEdit = (EditText) this.findViewById(R.id.pms_center_etReplyContent);
        replyIndicatorText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_reply_indicator);
        replyRefuseText = (TextView) this.findViewById(R.id.pms_center_tvReplyRefuseReason);
        replyEmptyReasonContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_reply_empty_reason_container);
        replyEmptyReasonText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_reply_empty_reason);
        replyEmptyAuditFailText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_reply_empty_audit_fail_reason);
        assessmentLayout = findViewById(R.id.pms_center_llyAssessment);
        impressAnonymousTitle = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_impress_anonymous_title);
        editStarContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_edit_star_container);
        ratingBar = (RatingBar) this.findViewById(R.id.pms_center_activity_comment_rating_bar);
        rateScoreText = (TextView) this.findViewById(R.id.pms_center_tv_rate_score);
        starContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_comment_ll_star_container);
        starEmptyTitle = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_comment_star_empty_title);
        editCommentContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_edit_comment_container);
        assessmentEdit = (EditText) this.findViewById(R.id.pms_center_etAssessmentContent);
        assessmentIndicator = (TextView) this.findViewById(R.id.text_indicator_view);
        merchantRefuseText = (TextView) this.findViewById(R.id.pms_center_tvMerchantCommentRefuseReason);
        impressDisableContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_impress_disable_container);
        impressDisableText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_impress_disable_text);
        impressScoreRootContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_impress_disable_score_root_container);
        impressScoreContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_impress_disable_score_container);
        impressScoreText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_impress_disable_score);
        disableCommentText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_disable_comment);
        houseNameText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_house_name);
        customerInfoText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_customer_info);
        orderNumberText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_order_number);
        noticeTitleText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_tv_notice_title);
        orderSourceText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_order_source);
        noticeContainer = (RelativeLayout) this.findViewById(R.id.pms_center_activity_comment_detail_rl_notice_container);
        orderDetailIcon = (ImageView) this.findViewById(R.id.pms_center_activity_comment_detail_iv_enter_order_detail_icon);
        noticeContentText = (TextView) this.findViewById(R.id.pms_center_activity_comment_detail_rl_notice_content);
        closeNoticeIcon = (ImageView) this.findViewById(R.id.pms_center_activity_comment_detail_iv_close_notice);
        scoreContainer = (LinearLayout) this.findViewById(R.id.pms_center_activity_comment_detail_ll_score_container);

        // Fires for user drags and also for setRating in bindComment, because fromUser is never
        // checked. So loading a stored score runs the same pull-black, submit-colour and tracking
        // steps as a user change.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public static final long serialVersionUID = 32500061663861745L;

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 0 swaps the score line for the "no stars" title, matching how
                // bindComment treats a stored score of 0.
                if (rating == 0) {
                    starContainer.setVisibility(View.GONE);
                    starEmptyTitle.setVisibility(View.VISIBLE);
                } else {
                    starContainer.setVisibility(View.VISIBLE);
                    starEmptyTitle.setVisibility(View.GONE);
                    rateScoreText.setText(String.format("" + getString(R.string.pms_center_txt_comment_grade_U), rating));
                }
              // Re-evaluates the block prompt for the new rating. For example, an unblocked guest
              // rated 2 shows the prompt, and moving to 3 hides it again.
              updatePullBlackVisibility(rating);

                // The submit colour follows hasUnsavedChanges, so moving back to the stored score
                // greys the button again.
                updateSubmitButtonColor(hasUnsavedChanges());
                trackAction("1", String.valueOf(rating), null);
            }
        });
        // The submit button is looked up after the rating listener is installed. That is fine
        // because the listener only fires once a rating is set, which happens later in bindComment
        // or by the user.
        submitButton = (TextView) this.findViewById(R.id.pms_center_btn_comment_submit);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeNoticeIcon.setOnClickListener(this);
        orderInfoContainer.setOnClickListener(this);
        noticeTitleText.setOnClickListener(this);

        // Keeps the reply counter and the submit colour in step with each edit.
        replyEdit.addTextChangedListener(new SimpleTextWatcher() {
            public static final long serialVersionUID = -3282655761535747845L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The counter uses the trimmed length, so "  hello  " counts 5. The 10–1000 limits
                // in submitReply, however, check the untrimmed text.
                String text = s.toString().trim();
                int len = text.length();
                replyIndicatorText.setText(String.format(Locale.getDefault(), "" , len));
                updateSubmitButtonColor(hasUnsavedChanges());
            }
        });

        // Same counter and colour handling for the merchant's assessment of the guest.
        assessmentEdit.addTextChangedListener(new SimpleTextWatcher() {
            public static final long serialVersionUID = -9142911288840815217L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String text = s.toString().trim();
                int len = text.length();
                assessmentIndicator.setText(String.format(Locale.getDefault(), "", len));
                updateSubmitButtonColor(hasUnsavedChanges());
            }
        });

        // Pull-black views are bound last. They must exist before any comment is bound, because
        // bindComment and updatePullBlackVisibility change their visibility.
        pullBlackContainer = this.findViewById(R.id.ll_pull_black);
        pullBlackButton = this.findViewById(R.id.tv_pull_black);
        pullBlackPrefixText = this.findViewById(R.id.tv_pull_black_pre);
        pullBlackButton.setOnClickListener(this);
    }

    private void initData() {
        // Same view as the scrollView field, cast to FrameLayout, which ScrollView extends.
        // setupUI walks it so that touching outside an EditText hides the keyboard.
        FrameLayout scrollView = (FrameLayout) this.findViewById(R.id.pms_center_scr_comment_content);
        super.FixScrollOnTransparentHeader(scrollView);
        setupUI(scrollView);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_COMMENT)) {
            // The extra wins over an id. If parsing yields null, nothing is bound and the screen
            // keeps its layout defaults. On this path orderId is never set, so no blocking lookup
            // runs.
            this.comment = (Comment) StringUtils.fromJson(intent.getStringExtra(EXTRA_COMMENT), Comment.class);
            if (comment != null) {
                bindComment(comment);
            }
        } else if (intent.hasExtra(EXTRA_COMMENT_ID)) {
            // A missing id defaults to 0, and loadComment then shows the spinner but sends no
            // request.
            int commentId = intent.getIntExtra(EXTRA_COMMENT_ID, 0);
            commentType = intent.getIntExtra(EXTRA_COMMENT_TYPE, 0);
            loadComment(commentId);
        }
        // bindComment only posts the expand check, and that runnable runs after initData returns,
        // so expandSpan is in place by the time buildExpandableText attaches it.
        expandSpan = new ExpandToggleSpan();
    }

    /**
     * 载入房客拉黑信息
     *
     * @param orderId 订单ID
     */
    private void loadMatchDefriendCustomer(long orderId) {
        // An order id of 0 or less marks the order as missing. bindComment reads that flag to keep
        // the pull-black row hidden, which is why onNetSuccess calls this before bindComment.
        if (orderId <= 0) {
            orderIdMissing = true;
            return;
        }
        CommentPullBlackReqParams params = new CommentPullBlackReqParams();
        params.orderId = orderId;
        // The Gson TypeToken tells the network layer to parse a SimpleResponse wrapping a
        // DefriendCustomer; onNetSuccess receives the DefriendCustomer and casts it.
        Type type = new TypeToken<SimpleResponse<DefriendCustomer>>() {
            public static final long serialVersionUID = -8161281689302183638L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(
                params);
        // The tag string here must match the one tested in onNetSuccess exactly, including its
        // capitalisation.
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag("loadMatchDeFriendCustomer")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/isMatchDefriendCustomer")
                .create(this, this);
    }

    /**
     * Validates and sends one request that carries the reply, the merchant's assessment, or both.
     * Any failed check shows a toast and returns before anything is sent. It runs from the submit
     * button (only when hasUnsavedChanges is true) and from the confirm button of the exit dialog.
     */
    private void submitReply() {
        // Tracks the submit with the order number and the rounded rating before any validation, so
        // rejected submissions are tracked too.
        JsonObject jsonparams = new JsonObject();
        jsonparams.addProperty("", comment.orderNumber);
        jsonparams.addProperty("", Math.round(ratingBar.getRating()));
        TrackingManager.instance.trackEvent(CommentDetailActivity.this, "",
                "", "", jsonparams.toString());
        HashMap<String, Object> params = new HashMap<>();
        params.put("commentType", commentType);
        // The reply is only validated and sent when it is editable; otherwise the request carries
        // no "commentReply" entry.
        if (comment.reply != null
                && comment.reply.canModify) {
            String replyContent = replyEdit.getText().toString();
            if (TextUtils.isEmpty(replyContent)) {
                ToastHelper.makeText(this, getString(R.string.msg_comment_reply_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // Lengths use the untrimmed text. A 9-character reply is rejected, 10 characters pass,
            // and 1001 characters are rejected.
            if (replyContent.length() < 10) {
                ToastHelper.makeText(this, getString(R.string.msg_comment_reply_min_error), Toast.LENGTH_SHORT).show();
                return;
            }

            if (replyContent.length() > 1000) {
                ToastHelper.makeText(this, getString(R.string.msg_comment_reply_max_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Writes into the held comment's reply object itself, so the in-memory comment carries
            // the new text even if the request later fails.
            comment.reply.content = replyContent;
            comment.reply.commentId = comment.id;
            params.put("commentReply", comment.reply);
        }

        // Rating rules: 0 stars is always rejected, and any rating below 3 needs written content.
        // So 2 stars with empty text is refused, while 3 stars with empty text is accepted.
        if (comment.merchantComment.canModify) {
            float rating = ratingBar.getRating();
            String assessmentContent = assessmentEdit.getText().toString();
            if (rating == 0) {
                ToastHelper.makeText(this, getString(R.string.pms_center_txt_order_assessment_empty), Toast.LENGTH_SHORT).show();
                return;
            } else if (rating < 3 && StringUtils.isEmpty(assessmentContent)) {
                ToastHelper.makeText(this, getString(R.string.pms_center_txt_order_assessment_content_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            // Math.round on the float rating gives the stored integer score; for example 2.5
            // becomes 3.
            comment.merchantComment.score = Math.round(ratingBar.getRating());
            comment.merchantComment.content = assessmentContent;
            comment.merchantComment.commentId = comment.id;
            params.put("merchantComment", comment.merchantComment);
        }
        // The save response is parsed as a Comment. The enum tag replycomment is what onNetSuccess
        // uses to recognise the reply.
        Type type = new TypeToken<SimpleResponse<Comment>>() {
            public static final long serialVersionUID = 598688801199697682L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        // Sends the current role as a header, as the other comment requests do.
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag(EnumCommentRequestType.replycomment)
                .setUrl(HostConfig2.getHost("PMS") + "/v1/replycomments")
                .create(this, this);

    }

    /**
     * Fills each section of the screen from the comment. comment.reply is read without a check. A
     * null merchantComment stops binding early, before the merchant section, its refusal text and
     * the submit button are set, so those keep their layout state.
     */
    private void bindComment(Comment comment) {
        scrollView.setVisibility(View.VISIBLE);
        CharSequence userName = comment.userName;
        houseNameText.setText(comment.unitTypeName);
        customerInfoText.setText(userName);
        // Without an order number, the order link is hidden and the notice title is shown instead;
        // tapping that title reopens the notice panel.
        if (TextUtils.isEmpty(comment.orderNumber)) {
            orderDetailIcon.setVisibility(View.GONE);
            orderNumberText.setVisibility(View.GONE);
            noticeTitleText.setVisibility(View.VISIBLE);
        } else {
            orderDetailIcon.setVisibility(View.VISIBLE);
            orderNumberText.setVisibility(View.VISIBLE);
            noticeTitleText.setVisibility(View.GONE);
          orderNumberText
                  .setText(comment.orderNumber);
        }
        orderSourceText.setText(comment.source);

        /**
         * 评分
         */
        scoreLayout.setVisibility(View.VISIBLE);
        // An overall grade of 0 hides the numeric grade, but showStars still draws the row out of
        // 5.
        totalGradeText.setVisibility(comment.grade == 0 ? View.GONE : View.VISIBLE);
        String scoreStr = String.format(getString(R.string.pms_center_tmpl_comment_grade_point), comment.grade);
        totalGradeText.setText(scoreStr);
        IncomeViewFormatter.showStars(this, scoreContainer, comment.grade, 5, true);
        String pattern = getString(R.string.pms_center_comment_detail_score_format_title);
        // Each sub-score is formatted only when it is positive; 0 or less shows "-".
        healthGradeText.setText(comment.gradeHealth > 0 ? String.format(pattern, comment.gradeHealth) : "-");
        serviceGradeText.setText(comment.gradeService > 0 ? String.format(pattern, comment.gradeService) : "-");
        trafficGradeText.setText(comment.gradeTraffic > 0 ? String.format(pattern, comment.gradeTraffic) : "-");
        fixtureGradeText.setText(comment.gradeFixture > 0 ? String.format(pattern, comment.gradeFixture) : "-");

        /**
         * 评价详情
         */
        if (TextUtils.isEmpty(comment.content)) {
            emptyCommentContainer.setVisibility(View.VISIBLE);
            commentDetailLayout.setVisibility(View.GONE);
        } else {
            emptyCommentContainer.setVisibility(View.GONE);
            commentDetailLayout.setVisibility(View.VISIBLE);
            commentTimeText.setText(comment.time);
            commentContentText.setText(comment.content);
            // Runs after setText so that the posted layout check measures the new content.
            updateExpandState(commentContentText);
        }
        commentFailReasonText.setVisibility(TextUtils.isEmpty(comment.commentFaildReason) ? View.GONE : View.VISIBLE);
        commentFailReasonText.setText(comment.commentFaildReason);

        /**
         * 评价图片
         */
        if (ListUtils.isNotEmpty(comment.imageThumbnailUrls)) {
            commentPicturePanel.setVisibility(View.VISIBLE);
            commentPicturePanel.setImageUrls(comment.imageThumbnailUrls, comment.imageUrls);
        } else {
            commentPicturePanel.setVisibility(View.GONE);
        }

        // A denied review shows the audit alert. Otherwise the reply prompt shows when the reply
        // is unsubmitted, the grade is below 4 and the reply is editable; for example, grade 3
        // with no reply yet. Neither branch hides an alert, so both rely on the layout's default
        // visibility.
        if (comment.commentStatus == EnumCommentStatus.Deny.getValue()) {
            findViewById(R.id.pms_center_llytCommentAuditAlert).setVisibility(View.VISIBLE);
        } else {
            if (comment.replyStatus != EnumReplyStatus.Submit.getValue() &&
                    comment.grade < 4 && comment.reply.canModify) {
                findViewById(R.id.pms_center_llytCommentAlert).setVisibility(View.VISIBLE);
            }
        }

        // Three reply states: editable shows the editor; replyable but locked shows the existing
        // reply in dark text; not replyable shows the server's explanation in the content colour.
        if (comment.reply.canReply) {
            if (comment.reply.canModify) {
                replyContainer.setVisibility(View.VISIBLE);
                replyEmptyReasonContainer.setVisibility(View.GONE);
                replyEdit.setEnabled(comment.reply.canModify);
                replyEdit.setText(comment.reply.commentReplyContent);
                // Reads the text back from the editor. Setting null text leaves an empty editor,
                // so the baseline becomes "" rather than null, and an untouched empty reply then
                // counts as unchanged in hasUnsavedChanges.
                this.comment.reply.commentReplyContent = replyEdit.getText().toString().trim();
            } else {
                replyContainer.setVisibility(View.GONE);
                replyEmptyReasonContainer.setVisibility(View.VISIBLE);
                replyEmptyReasonText.setTextColor(getResources().getColor(R.color.pms_center_dark));
                replyEmptyReasonText.setText(comment.reply.commentReplyContent);
            }
        } else {
            replyContainer.setVisibility(View.GONE);
            replyEmptyReasonContainer.setVisibility(View.VISIBLE);
            replyEmptyReasonText.setTextColor(getResources().getColor(R.color.pms_center_txt_content));
            replyEmptyReasonText.setText(comment.reply.replyText);
        }
        replyRefuseText.setVisibility(TextUtils.isEmpty(comment.reply.replyFaildReason) ? View.GONE : View.VISIBLE);
        replyRefuseText.setText(comment.reply.replyFaildReason);
        replyEmptyAuditFailText.setVisibility(TextUtils.isEmpty(comment.reply.replyFaildReason) ? View.GONE : View.VISIBLE);
        replyEmptyAuditFailText.setText(comment.reply.replyFaildReason);
        if (comment.merchantComment == null) {
            return;
        }
        // An expired assessment is shown read-only even if canModify is set.
        if (comment.merchantComment.isExpired) {
            bindMerchantCommentDisabled(comment);
        } else if (comment.merchantComment.canModify) {
            editStarContainer.setVisibility(View.VISIBLE);
            // The row may be shown here before the blocking data arrives.
            // updatePullBlackVisibility runs from the rating listener and from the lookup result,
            // and it hides the row again unless the guest is a blocking match.
            pullBlackContainer.setVisibility(orderIdMissing ? View.GONE : View.VISIBLE);
            editCommentContainer.setVisibility(View.VISIBLE);
            impressDisableContainer.setVisibility(View.GONE);
            assessmentEdit.setEnabled(comment.merchantComment.canModify);
            assessmentEdit.setText(comment.merchantComment.merchantCommentContent);
            // Same read-back baseline as the reply, so an untouched empty assessment is not
            // reported as a change.
            this.comment.merchantComment.merchantCommentContent = assessmentEdit.getText().toString().trim();
            // A stored score above 0 is loaded into the rating bar. That fires the rating
            // listener, which recomputes the pull-black row and the submit colour.
            if (comment.merchantComment.score > 0) {
                starContainer.setVisibility(View.VISIBLE);
                starEmptyTitle.setVisibility(View.GONE);
                ratingBar.setRating(comment.merchantComment.score);
                String rating = comment.merchantComment.score + getResources().getString(R.string.pms_center_txt_comment_grade_U);
                rateScoreText.setText(rating);
            } else {
                starContainer.setVisibility(View.GONE);
                starEmptyTitle.setVisibility(View.VISIBLE);
            }
        } else {
            bindMerchantCommentDisabled(comment);
        }
        merchantRefuseText.setVisibility(StringUtils.isEmpty(comment.merchantComment.faildReason) ? View.GONE : View.VISIBLE);
        merchantRefuseText.setText(comment.merchantComment.faildReason);

        // These two flags repeat the editability rules above; the submit button is hidden only
        // when neither the reply nor the assessment can be edited.
        boolean canReplyComment = comment.reply.canReply && comment.reply.canModify;
        boolean canCommentScore = !comment.merchantComment.isExpired
                && comment.merchantComment.canModify;

        /**
         * 当回复/评价都不能修改的时候，提交按钮隐藏
         */
        submitButton.setVisibility((!canReplyComment && !canCommentScore) ? View.GONE : View.VISIBLE);
    }

    /**
     * Read-only view of the merchant's assessment. When the stored text is non-empty, the stars,
     * the score and the anonymous title are shown. When it is empty, they are hidden and the
     * server's replyText explanation takes their place.
     */
    private void bindMerchantCommentDisabled(Comment comment) {
        editStarContainer.setVisibility(View.GONE);
        pullBlackContainer.setVisibility(View.GONE);
        impressDisableContainer.setVisibility(View.VISIBLE);
        IncomeViewFormatter.showStars(this, impressScoreContainer, comment.merchantComment.score, 5, true);
        // Uses the same grade template as the review's overall score.
        String scoreStr = String.format(getString(R.string.pms_center_tmpl_comment_grade_point), (float) comment.merchantComment.score);
        impressScoreText.setText(scoreStr);
        disableCommentText.setText(comment.merchantComment.merchantCommentContent);
        if (!TextUtils.isEmpty(comment.merchantComment.merchantCommentContent) && comment.merchantComment.merchantCommentContent.length() > 0) {
            impressAnonymousTitle.setVisibility(View.VISIBLE);
            impressScoreRootContainer.setVisibility(View.VISIBLE);
            impressDisableText.setVisibility(View.GONE);
        } else {
            impressAnonymousTitle.setVisibility(View.GONE);
            impressScoreRootContainer.setVisibility(View.GONE);
            impressDisableText.setVisibility(View.VISIBLE);
            impressDisableText.setText(comment.merchantComment.replyText);
        }

    }

    /**
     * The pull-black row is hidden when the rating bar is indicator-only, when the assessment is
     * expired or locked, when the lookup has not returned, or when the guest is not a blocking
     * match. Only a match reaches updatePullBlackText, which decides by rating.
     */
    private void updatePullBlackVisibility(float rating) {
        if (comment == null || comment.merchantComment == null) return;
        boolean disabled = comment.merchantComment.isExpired
                || !comment.merchantComment.canModify;
        if (ratingBar.isIndicator() || disabled) {
            pullBlackContainer.setVisibility(View.GONE);
        } else if (defriendCustomer != null && defriendCustomer.matchDefriend) {
            updatePullBlackText(rating);
        } else {
            pullBlackContainer.setVisibility(View.GONE);
        }

    }

    /**
     * A blocked guest always sees the row. A toast suggesting unblocking appears when the rating
     * is 3 or higher, this is not the first pass, and at least 2000 ms have passed since the last
     * one; for example, raising the rating to 4 three seconds after a toast shows another. An
     * unblocked guest sees the row only for ratings above 0 and below 3, such as 1 or 2.
     */
    private void updatePullBlackText(float rating) {
        if (inBlackList) {
            pullBlackPrefixText.setText("");
            pullBlackButton.setText("");
            pullBlackContainer.setVisibility(View.VISIBLE);
            if (rating >= 3 && !firstRatingCheck && System.currentTimeMillis() - lastToastTime >= 2000) {
                lastToastTime = System.currentTimeMillis();
                ToastUtils.show("可考虑取消拉黑！");
            }
        } else {
            pullBlackPrefixText.setText("若您以后不再接受此用户订单，可将其");
            pullBlackButton.setText("");
            if (rating >= 3 || rating == 0) {
                pullBlackContainer.setVisibility(View.GONE);
            } else {
                pullBlackContainer.setVisibility(View.VISIBLE);
            }
        }
        // Cleared on every call, so only the first pass is exempt from the toast.
        firstRatingCheck = false;
    }

    /**
     * Dispatches on view id. The close button is matched by reference after the id chain, because
     * none of the ids above belong to it.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.pms_center_activity_comment_detail_rl_order_info_container) {
            if (comment != null && (!TextUtils.isEmpty(comment.orderNumber))) {
                JsonObject jsonparams = new JsonObject();
                jsonparams.addProperty("", comment.orderNumber);
                TrackingManager.instance.trackEvent(CommentDetailActivity.this, "",
                        "", "", jsonparams.toString());
                // Opens the order detail screen and passes comment.orderID as a string together
                // with the order number.
                MCOrderDetailActivity.launch(getContext(), "" + comment.orderID, comment.orderNumber);
            }
        } else if (viewId == R.id.pms_center_btn_comment_submit) {
            // The submit tap is tracked even when nothing changed; the request is only sent when
            // there are unsaved changes.
            trackAction("7", "", null);
            if (!hasUnsavedChanges()) {
                return;
            }
            submitReply();
        } else if (viewId == R.id.tv_pull_black) {
            onPullBlackClick();
        } else if (viewId == R.id.pms_center_activity_comment_detail_iv_close_notice) {
            noticeContainer.setVisibility(View.GONE);
        } else if (viewId == R.id.pms_center_activity_comment_detail_tv_notice_title) {
            if (noticeContainer.getVisibility() == View.GONE) {
                noticeContainer.setVisibility(View.VISIBLE);
            }
        }
        // Closing asks for confirmation only when an editable field differs from its stored value.
        if (v == closeButton) {
            TrackingManager.instance.trackEvent(CommentDetailActivity.this, "",
                    "", "", "");
            if (hasUnsavedChanges()) {
                confirmExit();
            } else {
                finish();
            }
        }
    }

    /**
     * Unblocking is sent right away with no reasons. Blocking goes through the reason dialog,
     * which opens only when the lookup supplied a non-empty reason list; otherwise the tap does
     * nothing beyond tracking.
     */
    private void onPullBlackClick() {
        if (inBlackList) {
            trackAction("2-2", "", null);
            submitDefriendCustomer(orderId, null, "");
        } else {
            trackAction("2-1", "", null);
          if (defriendCustomer != null && ListUtils.isNotEmpty(defriendCustomer.reasonList)) {
                PullBlackReasonDialog.newInstance(defriendCustomer.reasonList,
                      new PullBlackReasonDialog.OnReasonSelectedListener() {
                        public static final long serialVersionUID = 6559234299066936894L;

                        @Override
                        public void onReasonSelected(DefriendCustomer.ReasonMapBean reason) {
                            trackAction("6", "", null);
                            if (reason == null) return;
                            List<Integer> reasonList = new ArrayList<>();
                            reasonList.add(reason.key);
                            // The last entry of the reason list is treated as the free-text
                            // choice, matched by key. For example, with four reasons, picking the
                            // fourth sends its otherResaon text, while picking the second sends an
                            // empty otherReason.
                            boolean otherReasonSelected = reason.key == defriendCustomer.reasonList
                                    .get(defriendCustomer.reasonList.size() - 1).key;
                            String otherReason = otherReasonSelected ? reason.otherResaon : "";
                            submitDefriendCustomer(orderId, reasonList, otherReason);
                            if (otherReasonSelected) {
                                trackAction("4", "输入其他拉黑理由", otherReason);
                            } else {
                                trackAction("3", reason.value, null);
                            }
                        }
                    }, new View.OnClickListener() {
                            // Dismissing the dialog only records the cancel action.
                            public static final long serialVersionUID = 3684089681101596262L;

                            @Override
                          public void onClick(View v) {
                                trackAction("5", "", null);
                            }
                    }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Toggles blocking for the order's guest. An order id of 0 or less sets orderIdMissing and
     * returns silently; the flag only hides the row the next time bindComment runs.
     */
    private void submitDefriendCustomer(long orderId, List<Integer> reasonList, String otherReason) {
        if (orderId <= 0) {
            orderIdMissing = true;
            return;
        }
        CommentDefriendCustomerReqParams params = new CommentDefriendCustomerReqParams();
        // 30 asks to block a guest who is not blocked; 0 asks to unblock. inBlackList is flipped
        // only when the request succeeds.
        params.blockStatus = !inBlackList ? 30 : 0;
        params.orderId = orderId;
        params.orderSource = comment == null ? "" : comment.source;
        params.blockReasonFlagList = reasonList;
        params.otherReason = otherReason;
        Type type = new TypeToken<SimpleResponse<String>>() {
            public static final long serialVersionUID = -4602440011535975728L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        // The tag "deFriendCustomer" routes the success to the local toggle in onNetSuccess.
        new RequestConfig.Builder<>()
              .setParams(paramRequest)
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setResponseType(type)
                .setTag("deFriendCustomer")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/defriendCustomerForOrderList")
                .create(this, this);
    }

    /**
     * The spinner is shown before the id check. With an id of 0 or less it stays visible and
     * nothing is requested. onNetSuccess hides it, but onNetError does not.
     */
    private void loadComment(int commentId) {
        loadingContainer.setVisibility(View.VISIBLE);
        if (commentId <= 0) return;
        CommentDetailReqParams params = new CommentDetailReqParams();
        params.id = commentId;
        Type type = new TypeToken<SimpleResponse<Comment>>() {
            public static final long serialVersionUID = -4428972868510398084L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag("loadCommentById")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getcommentdetails")
                .create(this, this);
    }

    /**
     * Calls the same endpoint as loadComment but shows no spinner and uses a different tag, so
     * onNetSuccess broadcasts the fresh comment and finishes instead of binding it.
     */
    private void loadCommentAndReturn(int commentId) {
        if (commentId <= 0) return;
        CommentDetailReqParams params = new CommentDetailReqParams();
        params.id = commentId;
        Type type = new TypeToken<SimpleResponse<Comment>>() {
            public static final long serialVersionUID = 3207612046907495473L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(params);
        new RequestConfig.Builder<>()
                .addHeader("role", AppInsntance.getInstance().getRole())
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag("loadCommentAndSetResult")
                .setUrl(HostConfig2.getHost("PMS") + "/v1/getcommentdetails")
                .create(this, this);
    }

    /**
     * Tags are checked with independent ifs rather than an else chain, and the tag is assumed to
     * be non-null. Every success hides the spinner first.
     */
    @Override
    public void onNetSuccess(Object result, Object tag) {
        loadingContainer.setVisibility(View.GONE);
        // After a save, the response becomes the result (code 602) under EXTRA_COMMENT, and a
        // reload by the saved id follows. The screen stays open until that reload returns.
        if (tag.equals(EnumCommentRequestType.replycomment)) {
            this.comment = (Comment) result;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_COMMENT, comment);
            intent.putExtras(bundle);
            setResult(602, intent);
            loadCommentAndReturn(comment.id);
            ToastHelper.makeText(CommentDetailActivity.this, R.string.txt_comment_save_success, Toast.LENGTH_SHORT).show();
        }
        if ("loadCommentById".equals(tag)) {
            this.comment = (Comment) result;
            // The order id is copied before the lookup. The lookup is started before bindComment
            // so that orderIdMissing is already set when bindComment decides whether to show the
            // pull-black row.
            this.orderId = this.comment.orderId;
            loadMatchDefriendCustomer(orderId);
            if (comment != null) {
                bindComment(comment);
            }

        }
        if ("loadCommentAndSetResult".equals(tag)) {
            this.comment = (Comment) result;
            Bundle bundle = new Bundle();
            // Posts event 41 carrying the refreshed comment and then finishes. The result intent
            // set earlier still holds the save response.
            bundle.putSerializable("MERCHANT_ORDER_NEED_REFRESH_DATA", comment);
            EventBus.post(41, bundle);
            this.finish();
        }
        if ("loadMatchDeFriendCustomer".equals(tag)) {
            this.defriendCustomer = (DefriendCustomer) result;
            // Seeds the blocked state from the server and recomputes the row for whatever rating
            // is showing.
            inBlackList = defriendCustomer.inBlackList;
            updatePullBlackVisibility(ratingBar.getRating());
        }
        if ("deFriendCustomer".equals(tag)) {
            // Flips the state locally rather than refetching, then recomputes the row. For
            // example, a blocked guest rated 4 keeps the visible row and may get the unblocking
            // toast.
            inBlackList = !inBlackList;
            String message = inBlackList ? "已拉黑该房客" : "";
            ToastUtils.show(message);
            updatePullBlackVisibility(ratingBar.getRating());
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (TextUtils.isEmpty(error.errorMessage)) {
            error.errorMessage = "";
        }
        ToastHelper.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TrackingManager.instance.trackEvent(CommentDetailActivity.this,
                    "", "", "", "");
            if (hasUnsavedChanges()) {
                confirmExit();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现点击内容区域以外隐藏键盘
     */
    public void setupUI(View view) {
        // Every view except an EditText gets a touch listener that hides the soft keyboard.
        // Returning false lets the touch go on to normal handling. The listener replaces any touch
        // listener the view already had.
        if (!(view instanceof EditText)) {view.setOnTouchListener(new View.OnTouchListener() {
            public static final long serialVersionUID = -8886141032012786865L;

            @Override
          public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                       return false;
                   }
        });
        }
        // Recurses into every child, so nested views deep in the layout are covered too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    private void updateExpandState(final TextView textView) {
        // Posted so the check runs after the TextView has laid out its new text; with no layout
        // yet it returns and leaves expandState unchanged.
        textView.post(new Runnable() {
            public static final long serialVersionUID = 1996994848363032943L;

            @Override
          public void run() {
                Layout layout = textView.getLayout();
                if (layout == null) return;
                int lines = layout.getLineCount();

                // Two lines give 0. Three lines give 1 if the last one is ellipsized, otherwise 0.
                // Four or more give 2; for example, five lines start in the truncated view.
                if (lines < 3) {
                    expandState = 0;
                } else if (lines == 3) {
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        expandState = 1;
                    } else {
                        expandState = 0;
                    }
                } else {
                    expandState = 2;
                }

                SpannableStringBuilder textBuilder = buildExpandableText();
                if (textBuilder != null) {
          commentContentText.setText(textBuilder);
          // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the
          // toggle label would not respond.
          commentContentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
    }

    /**
     * Returns null for state 0 or for content under 60 characters, and callers then keep the plain
     * text. For example, 100 characters in state 2 become the first 60 characters, a space and the
     * expand label. The span covers the last two characters of the label.
     */
    private SpannableStringBuilder buildExpandableText() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        switch (expandState) {
            case 0:
                return null;
            default:
                if (comment.content.length() < 60) return null;
                if (expandState == 1) {
                    spannable.append(comment.content + " " + getString(R.string.pms_center_comment_detail_shrink_label_title));
                } else {
                    spannable.append(comment.content.substring(0, 60) + " " + getString(R.string.pms_center_comment_detail_expand_label_title));
                }
                spannable.setSpan(expandSpan, spannable.length() - 2, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return spannable;
        }
    }

    /**
     * Sends one user-action record for the page "landlord_comment_detail". pos identifies the
     * action; in this class "1" is a rating change, "2-1"/"2-2" a block/unblock tap, "3" a preset
     * reason, "4" the free-text reason, "5" a dialog cancel, "6" any reason selection and "7" a
     * submit.
     */
    public void trackAction(String pos, String text, String param){
        UserActionTracker.track(
                new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseActivity(CommentDetailActivity.this)
                        .buildActPage("landlord_comment_detail")
                        .buildActItemText(text)
                        .buildActPos(pos)
                        .buildActItemLink(param)
                        .build());
    }

    /**
     * Cancel discards the edits and finishes. Confirm runs submitReply, so a validation failure
     * shows its toast and the screen stays open.
     */
    private void confirmExit() {
        String title = getResources().getString(R.string.pms_center_save_content_title);
        new ConfirmDialogOrangeButton().setTitle(title).setOnDialogClickListener(new ConfirmDialogOrangeButton.OnDialogClickListener() {
            public static final long serialVersionUID = -2809087461879332191L;

            @Override
          public boolean onCancelClick() {
                finish();
                return false;
            }

            @Override
          public boolean onConfirmClick() {
                // 保存填写内容
                submitReply();
                return false;
            }
        }).show(getSupportFragmentManager());

    }

    /**
     * False when the comment or either part is missing, or when nothing is editable. Otherwise it
     * compares trimmed inputs with the stored trimmed texts and the rounded rating with the stored
     * score, only for the parts that are editable. A null stored text always counts as changed.
     */
    private boolean hasUnsavedChanges() {
        if (comment == null || comment.reply == null
                || comment.merchantComment == null) {
            return false;
        }
        if (!comment.reply.canModify
                && !comment.merchantComment.canModify) {
            return false;
        }
        String inputReply = replyEdit.getText().toString().trim();
        String inputComment = assessmentEdit.getText().toString().trim();
        // Rounds the same way as the save, so 3.5 stars compares as 4.
        int currentScore = Math.round(ratingBar.getRating());
        if (comment.reply.canModify
                && comment.merchantComment.canModify) {
            boolean replyEqual = comment.reply.commentReplyContent != null
                    && comment.reply.commentReplyContent.trim().equals(inputReply);
            boolean commentEqual = comment.merchantComment.merchantCommentContent != null
                    && comment.merchantComment.merchantCommentContent.trim().equals(inputComment)
                    && comment.merchantComment.score == currentScore;
            // With both parts editable, a change in either one counts; for example, an untouched
            // reply with the rating moved from 4 to 3 returns true.
            return !replyEqual || !commentEqual;
        } else if (comment.reply.canModify) {
            boolean replyEqual = comment.reply.commentReplyContent != null
                    && comment.reply.commentReplyContent.trim().equals(inputReply);
            return !replyEqual;
        } else {
            boolean commentEqual = comment.merchantComment.merchantCommentContent != null
                    && comment.merchantComment.merchantCommentContent.trim().equals(inputComment)
                    && comment.merchantComment.score == currentScore;
            return !commentEqual;
        }

    }

    /**
     * Changes only the text colour: the highlight colour when there are changes, the divider
     * colour when there are none. The button stays clickable, and onClick checks hasUnsavedChanges
     * again.
     */
    private void updateSubmitButtonColor(boolean isClickable) {
        if (isClickable) {
            submitButton.setTextColor(getResources().getColor(R.color.pms_center_FF9645));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.pms_center_divider_color_da));
        }
    }
}
