package com.syvero.hotel.business.profile.comment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment;
import com.syvero.hotel.business.profile.comment.view.CommentRatingBarView;
import com.syvero.hotel.business.profile.comment.view.WriteCommentView;
import com.syvero.hotel.common.net.request.SubmitOrderCommentParams;
import com.syvero.hotel.common.net.response.SubmitOrderCommentResponse2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.calendar.CommentGridView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.ImageVo;
import com.syvero.hotel.find.v.activity.Share2FindTipActivity;
import com.syvero.hotel.model.CommentModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumCustomerCommentStatus;
import com.syvero.hotel.model.SubmitOrderCommentModelContent;
import com.syvero.hotel.model.SubmitOrderCommentModelContent.CommentIntegration;
import com.syvero.hotel.model.SubmitOrderCommentModelContent.TripPurpose;
import com.syvero.hotel.model.SubmitOrderCommentParameter;
import com.syvero.hotel.model.UploadResponse;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tutui.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.CustomToast;
import com.syvero.hotel.SyveRoService;
import unnamed.LoadingDialogHelper;
import unnamed.PictureGridAdapter;
import unnamed.CommentTextUtils;
import unnamed.UploadImageLogInfo;
import unnamed.TaskManager;
import unnamed.DateUtil;
import unnamed.EventDispatcher;
import unnamed.CollectionUtils2;
import unnamed.HeaderBuilder;
import unnamed.StringUtils2;
import com.syvero.project.utils.StorageUtils;
import unnamed.KeyboardUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventTracker;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.router.UrlRouter;

/**
 * Activity that receives its own view clicks, the callback for loading the existing comment, and
 * the trip purpose chosen in the selection dialog.
 */
@NBSInstrumented
public class WriteCommentActivity extends BaseLoginRequiredActivity
        implements View.OnClickListener, NetCallback, SelectTripPurposeDlgFragment.TripTypeListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Intent extra keys written by startMe and read back by getIntentData; both sides must use the
     * same constants.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_IS_DRAFT = "is_draft";

    private TJCommonHeader commonHeader;

    private WriteCommentView llyComment;
    //标题区域
    private RelativeLayout rlyTitleContent;
    /**
     * Measured in the post-layout runnable in initView; used as the scroll distance when the soft
     * keyboard shows or hides.
     */
    private int rlyTitleContentHeight;
    private LinearLayout llyWriteComment;
    private TextView tvCommentScore;
    private ImageView ivCommentScore;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private ImageView ivFoldOrNot;
    //选择评分区域
    private LinearLayout llySelectPoint;
    private CommentRatingBarView crvSanitation;
    private CommentRatingBarView crvDecoration;
    private CommentRatingBarView crvLocation;
    private CommentRatingBarView crvService;
    //写评论区域
    private LinearLayout llyCommentDetail;
    private ScrollView slvCommentDetail;
    private EditText etCommentContent;
    //显示评论字数和获得的积分
    private TextView tvCommentDesc;
    //添加照片
    private CommentGridView gvCommentPhoto;
    //鼓励晒图
    private TextView tvEncourageRule;
    //出游类型
    private RelativeLayout rlvTripPurpose;
    private TextView tvTripText;
    private TextView tvPoint_1;
    private TextView tvPoint_2;
    private ImageView ivPointHelp;
    private TextView tvSubmitComment;
    //整体容器
    private WriteCommentView llSelectComment;


    /**
     * ImageVo records sent as the comment's pictures; cleared at the start of each submit and
     * filled by the upload thread.
     */
    private ArrayList<ImageVo> uploadPath = new ArrayList<>();
    /**
     * Server-side records of a draft's existing pictures; code treats position i here as matching
     * position i in mPictureList.
     */
    private List<ImageVo> picDraftPath = new ArrayList<>();
    /**
     * Grid contents: local paths or remote URLs, plus the "camera_default" placeholder at the end
     * while there are fewer than ten pictures, so with the placeholder present the photo count is
     * size minus one.
     */
    private List<String> mPictureList = new ArrayList<>();
    private PictureGridAdapter photoAdapter;

    /**
     * Defaults to 0 when the extra is missing; requestOrderComment sends no request for 0 or
     * below.
     */
    private long orderId;
    private Dialog dialog;

    /**
     * isDraft means an existing draft is being edited; isSubmitDraft records whether the submit in
     * progress saves a draft or publishes.
     */
    private boolean isDraft = false;
    private boolean isSubmitDraft = false;

    private String title;


    /**
     * Each category holds 0.25 times its star count, so 4 stars gives 1.0 and four categories at 5
     * stars sum to 5.0.
     */
    private float pointSanitation = 0;
    private float pointDecoration = 0;
    private float pointLocation = 0;
    private float pointService = 0;

    /**
     * Sum of the four category values, shown in tvCommentScore.
     */
    private float pointRatingSum = 0;

    /**
     * Star counts last confirmed, restored when the rating panel is folded without pressing the
     * finish-editing button.
     */
    private int sanitationLast = 0;
    private int decorationLast = 0;
    private int locationLast = 0;
    private int serviceLast = 0;

    /**
     * Points estimate parts: photos, text length and sharing; pointSum is also passed to the
     * success screen.
     */
    private int pointPic = 0;
    private int pointSum = 0;

    private int pointContent = 0;
    private int pointShare = 0;

    /**
     * Written and read only inside the upload thread; decides which message that thread sends to
     * submitHandler.
     */
    private boolean isUpSuccess = true;
    /**
     * Id of the existing comment from the server, 0 if none; sent back in the submit parameter.
     */
    private int commentID = 0;

    /**
     * Duration argument passed to every smoothScrollTo call that folds or unfolds a panel.
     */
    private int selectCommentDuringTime = 1000;
    private int llSelectCommentHeight;
    /**
     * True until all four categories have been rated once; it triggers the automatic fold and
     * picks the "1-1" or "1-2" tracking label on back.
     */
    private boolean isFirstSelectPointAll = true;
    /**
     * Set by onGlobalLayoutListener, which is registered only while the rating panel is folded.
     */
    private boolean isVisibleSoftKeyboard = false;

    private boolean isSubmitting = false;//防止连续点击多条请求
    /**
     * True when a draft save started from the confirm dialog, so a successful save closes the
     * screen; onStop sets it false so a background save leaves the screen open.
     */
    private boolean isDraftNeedFinish = false;

    /**
     * Defaults for the reward rules; setData replaces all four when the server sends integration
     * parameters.
     */
    private int charCount = 50;
    private int integrationForCharCount = 200;
    private int highestIntegral = 800;
    private int integrationPerPic = 50;
    private CommentIntegration mIntegration;
    private TripPurpose mTripPurpose;

    private Content content;

    /**
     * Collects EXIF metadata of each uploaded photo; sent as a tracking extra after a successful
     * submit and then cleared.
     */
    private UploadImageLogInfo imageLogInfo = new UploadImageLogInfo();

    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//上传日志的时间格式
    /**
     * EXIF stores its time with colons in the date part; getUploadImageLog parses it with
     * formatImage and rewrites it with format, which uses dashes.
     */
    public SimpleDateFormat formatImage = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");//获取图片时间

    private CheckBox share2DiscoveryCheckbox;
    private TextView share2DiscoveryInfo;
    private View share2DiscoveryQuestion;
    private View share2DiscoveryCheckboxPanel;

    /**
     * Opens this screen for an order; isDraft selects whether saved ratings, text and pictures are
     * restored when the comment loads.
     */
    public static void startMe(Context activity, String title, long orderId,
                               boolean isDraft) {
        Intent intent = new Intent(activity, WriteCommentActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_IS_DRAFT, isDraft);
        activity.startActivity(intent);
    }

    /**
     * Runs before findView and initView, because initView uses title for the header and content
     * for the hint and requests data with orderId; content may be null, which initView checks.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(KEY_TITLE);
        orderId = intent.getLongExtra(KEY_ORDER_ID, 0);
        isDraft = intent.getBooleanExtra(KEY_IS_DRAFT, false);
        //获取下HomePageConfig
        content = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
    }

    /**
     * Reloads the order comment when the login-required base calls back after a login.
     */
    @Override
    public void RefreshForLogin() {
        requestOrderComment();
    }

    /**
     * Order matters: intent data, then view lookup, then view setup, which already starts the
     * network request; the image log is prepared afterwards with the loaded order id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        getIntentData();
        findView();
        initView();
        imageLogInfo.orderId = orderId;
        imageLogInfo.imageLogs = new ArrayList<UploadImageLogInfo.UploadImageLog>();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Must run before initView, which uses every view looked up here.
     */
    private void findView() {
        llyComment = (WriteCommentView) findViewById(R.id.lly_comment);
        rlyTitleContent = (RelativeLayout) findViewById(R.id.rly_title_content);
        llyWriteComment = (LinearLayout) findViewById(R.id.lly_write_comment);
        tvCommentScore = (TextView) findViewById(R.id.tv_comment_score);
        ivCommentScore = (ImageView) findViewById(R.id.iv_comment_score);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        ivFoldOrNot = (ImageView) findViewById(R.id.iv_fold_or_not);
        llySelectPoint = (LinearLayout) findViewById(R.id.lly_select_point);
        crvSanitation = (CommentRatingBarView) findViewById(R.id.crv_sanitation);
        crvDecoration = (CommentRatingBarView) findViewById(R.id.crv_decoration);
        crvLocation = (CommentRatingBarView) findViewById(R.id.crv_location);
        crvService = (CommentRatingBarView) findViewById(R.id.crv_service);
        llyCommentDetail = (LinearLayout) findViewById(R.id.lly_comment_detail);
        slvCommentDetail = (ScrollView) findViewById(R.id.slv_comment_detail);
        etCommentContent = (EditText) findViewById(R.id.et_comment_content);
        tvCommentDesc = (TextView) findViewById(R.id.tv_comment_desc);
        gvCommentPhoto = (CommentGridView) findViewById(R.id.gv_comment_photo);
        tvEncourageRule = (TextView) findViewById(R.id.tv_encourage_rule);
        rlvTripPurpose = (RelativeLayout) findViewById(R.id.rlv_trip_purpose);
        tvTripText = (TextView) findViewById(R.id.tv_trip_text);
        tvPoint_1 = (TextView) findViewById(R.id.tv_point_1);
        tvPoint_2 = (TextView) findViewById(R.id.tv_point_2);
        ivPointHelp = (ImageView) findViewById(R.id.iv_point_help);
        tvSubmitComment = (TextView) findViewById(R.id.tv_submit_comment);
        llSelectComment = (WriteCommentView) findViewById(R.id.ll_select_comment);
        share2DiscoveryCheckbox = (CheckBox) findViewById(R.id.share_2_discovery_checkbox);
        share2DiscoveryQuestion = findViewById(R.id.question);
        share2DiscoveryCheckboxPanel = findViewById(R.id.share_2_discovery_checkbox_panel);
        share2DiscoveryInfo = (TextView) findViewById(R.id.share_2_discovery_info);
    }

    /**
     * Sets up the rating rows, header, listeners and photo grid, starts loading the comment and
     * schedules panel sizing after the first layout.
     */
    private void initView() {
        ivFoldOrNot.setVisibility(View.INVISIBLE);
        crvSanitation.setTitle("整洁卫生");
        crvDecoration.setTitle("室内装修");
        crvLocation.setTitle("交通位置");
        crvService.setTitle("房东服务");

        // Each rating listener stores 0.25 per star and recalculates, so folding, button state and
        // the score display follow any star change.
        crvSanitation.setRatingBarClickListener(new CommentRatingBarView.RatingSelectListener() {
            @Override
            public void onRatingSelected(int rating) {
                pointSanitation = 0.25f * rating;
                calculatePoint();
            }
        });

        crvDecoration.setRatingBarClickListener(new CommentRatingBarView.RatingSelectListener() {
            @Override
            public void onRatingSelected(int rating) {
                pointDecoration = 0.25f * rating;
                calculatePoint();
            }
        });

        crvLocation.setRatingBarClickListener(new CommentRatingBarView.RatingSelectListener() {
            @Override
            public void onRatingSelected(int rating) {
                pointLocation = 0.25f * rating;
                calculatePoint();
            }
        });

        crvService.setRatingBarClickListener(new CommentRatingBarView.RatingSelectListener() {
            @Override
            public void onRatingSelected(int rating) {
                pointService = 0.25f * rating;
                calculatePoint();
            }
        });

        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // Back button: records the phase label, closes directly when the text is empty, and
        // otherwise offers to save a draft.
        commonHeader.setButtons(R.drawable.back_white_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.WriteComment.track(WriteCommentActivity.this, isFirstSelectPointAll ? "1-1" : "1-2", "返回");
                //判断评论字数为零，直接关闭，否则询问是否保存草稿
                if (etCommentContent.getText().toString().length() == 0) {
                    finish();
                } else {
                    showSaveDraftDlg();
                }
            }
        }, 0, null, title);

        etCommentContent.addTextChangedListener(new CommentTextWatcher());
        etCommentContent.setOnTouchListener(onTouchListener);

        ivFoldOrNot.setOnClickListener(this);
        ivPointHelp.setOnClickListener(this);
        rlvTripPurpose.setOnClickListener(this);
        tvSubmitComment.setOnClickListener(this);


        // The placeholder value is the sentinel the grid click handler and the point calculation
        // look for.
        mPictureList.add("camera_default");
        // Cell size is a quarter of the screen width after 60dp of margins; e.g. a 1080px screen
        // at density 3 gives (1080 - 180) / 4 = 225px.
        photoAdapter = new PictureGridAdapter(this, mPictureList, null, 0, (DensityUtils.getScreenWidth() - DensityUtils.dp2px(60)) / 4);
        gvCommentPhoto.setAdapter(photoAdapter);

        gvCommentPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the placeholder opens the picker and hides the keyboard; tapping any
                // real picture deletes it straight away.
                String picture = mPictureList.get(position);
                if (picture.equals("camera_default")) {
                    startPickPicture();
                    KeyboardUtils.hideSoftInput(WriteCommentActivity.this, etCommentContent);
                } else {
                    delPicture(position);
                }
            }
        });

        // The points text is drawn once with the default rules; setData redraws it after the
        // server's rules arrive.
        requestOrderComment();
        refreshObtainPoint();
        if (content != null && !TextUtils.isEmpty(content.commentHint)) {
            etCommentContent.setHint(content.commentHint);
        }
        //初始化真个评级容器的高度
        llSelectComment.post(new Runnable() {
            @Override
            public void run() {
                rlyTitleContentHeight = rlyTitleContent.getHeight();
                llSelectCommentHeight = llSelectComment.getHeight();
                //设置已经写评论容器整体的高度
                llyCommentDetail.getLayoutParams().height = llSelectCommentHeight;
                llySelectPoint.getLayoutParams().height = llSelectCommentHeight;
                llSelectComment.requestLayout();
            }
        });

        share2DiscoveryQuestion.setOnClickListener(this);
        share2DiscoveryCheckboxPanel.setOnClickListener(this);
    }

    /**
     * Returning false lets the EditText still handle the touch itself; this listener only changes
     * whether the parent may steal the gesture.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //解决ScrollView中嵌套EditText，导致不能滑动
            if (v.getId() == R.id.et_comment_content) {
                //触摸的是edittext，并且能纵向滑动，才需要处理--解决要点
                if (canVerticalScroll(etCommentContent) == true) {
                    // While the finger is down the parent ScrollView may not intercept, so a drag
                    // scrolls the text; ACTION_UP hands control back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        }
    };

    //可以纵向滑动
    private boolean canVerticalScroll(EditText editText) {
        // Range is the laid-out text height and extent is the visible height minus compound
        // paddings; e.g. text 600, view 400 with paddings 20 and 20 gives extent 360 and
        // difference 240, so scrollY 0 counts as scrollable because 0 < 239.
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        // Text that fits exactly cannot scroll; text shorter than the view gives a negative
        // difference, e.g. -160, and scrollY 0 then fails both tests below.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    /**
     * With the keyboard flagged visible or no text, back gets default handling; otherwise the
     * draft dialog is shown instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (isVisibleSoftKeyboard || etCommentContent.getText().toString().length() == 0) {
            super.onBackPressed();
        } else {
            showSaveDraftDlg();
        }
    }

    /**
     * Confirm shows the loading dialog and saves a draft that closes the screen on success; cancel
     * closes at once and drops the text.
     */
    private void showSaveDraftDlg() {
        DialogUtils.createConfirmDialog(this, "保存为草稿？", "确定", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                isDraftNeedFinish = true;
                dialog = LoadingDialogHelper.show(dialog, WriteCommentActivity.this,
                        EnumRequestType.SubmitOrderComment);
                isSubmitDraft = true;
                submitComment();
            }
        }, "取消", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard listener that foldPointContainer may have registered.
        llyWriteComment.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /*
     * 获取已提交评价
     */
    private void requestOrderComment() {
        if (orderId > 0) {
            TaskManager.getOrderComments(this, 0, 20, 0, orderId, EnumCustomerCommentStatus.None.GetValue(), 0, 0, this);
        } else {
            CustomToast.makeText(this, "无效数据", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Treats the soft keyboard as shown when the visible window height is under 0.8 of the
     * container height; e.g. 1000 / 1800 is about 0.56, so it is shown, while 1800 / 1800 = 1.0
     * means hidden.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            llyWriteComment.getWindowVisibleDisplayFrame(r);
            int screenHeight = r.bottom - r.top;
            int heightDifference = llyWriteComment.getHeight();
            double ratio = 0.8;
            //在弹出键盘的时候让滚动容器滑动平滑的滚动到底部
            isVisibleSoftKeyboard = (double) screenHeight / heightDifference < ratio;
            // With the keyboard up the cursor is shown and llyComment moves between scroll 0 and
            // the title height so the text area stays in view; the getScrollY checks stop repeated
            // layout passes from scrolling again.
            if (isVisibleSoftKeyboard) {
                etCommentContent.setCursorVisible(true);
                if (llyComment.getScrollY() <= 0) {
                    llyComment.smoothScrollTo(0, rlyTitleContentHeight, selectCommentDuringTime);
                }
            } else {
                etCommentContent.setCursorVisible(false);
                if (llyComment.getScrollY() >= rlyTitleContentHeight) {
                    llyComment.smoothScrollTo(rlyTitleContentHeight, 0, selectCommentDuringTime);
                }
            }
        }
    };

    /**
     * All four categories must be nonzero before the fold toggle appears; while the button reads
     * "完成修改" its enabled state follows this same condition.
     */
    private void calculatePoint() {
        if ((pointSanitation > 0) && (pointDecoration > 0) && (pointLocation > 0) && (pointService > 0)) {
            ivFoldOrNot.setVisibility(View.VISIBLE);
            if (tvSubmitComment.getText().equals("完成修改")) {
                tvSubmitComment.setEnabled(true);
            }
            // On the first complete rating the panel folds automatically and the ratings become
            // the restore point used by the fold toggle.
            if (isFirstSelectPointAll) {
                isFirstSelectPointAll = false;
                if (llSelectComment.getScrollY() <= 0) {
                    //先改变状态
                    foldPointContainer();
                }
                //记录一下上次的评分
                sanitationLast = crvSanitation.getRatingPoint();
                decorationLast = crvDecoration.getRatingPoint();
                locationLast = crvLocation.getRatingPoint();
                serviceLast = crvService.getRatingPoint();
            }
        } else {
            ivFoldOrNot.setVisibility(View.INVISIBLE);
            if (tvSubmitComment.getText().equals("完成修改")) {
                tvSubmitComment.setEnabled(false);
            }
        }

        // The score gets 0.01 added before formatting to one decimal; e.g. 5, 4, 4 and 4 stars
        // give 4.25, then 4.26, shown as "4.3".
        pointRatingSum = pointSanitation + pointDecoration + pointLocation + pointService;
        if (pointRatingSum > 0) {
            ivCommentScore.setVisibility(View.INVISIBLE);
            tvCommentScore.setVisibility(View.VISIBLE);
            tvCommentScore.setText(String.format("%.1f", pointRatingSum + 0.01));
        } else {
            ivCommentScore.setVisibility(View.VISIBLE);
            tvCommentScore.setVisibility(View.INVISIBLE);
            tvCommentScore.setText("");
        }
    }

    /**
     * Registers the keyboard listener only while folded, since the text panel is then showing, and
     * scrolls the container down by its own height to reveal that panel.
     */
    private void foldPointContainer() {
        llyWriteComment.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        ivFoldOrNot.setImageResource(R.drawable.unfold_or_not_selector);
        llSelectComment.smoothScrollTo(0, llSelectCommentHeight, selectCommentDuringTime);
    }

    @Override
    public void onClick(View v) {
        // trip purpose opens a dialog with the current text; the fold toggle flips panels; help
        // opens a page; submit confirms edits or submits; the last two handle sharing.
        if (v == rlvTripPurpose) {
            SelectTripPurposeDlgFragment dlgFragment = SelectTripPurposeDlgFragment.newInstance(tvTripText.getText().toString());
            dlgFragment.setTripTypeListener(this);
            dlgFragment.show(getSupportFragmentManager(), dlgFragment.getClass().getName());
            EventTracker.WriteComment.track(this, "5", "出游类型");
        } else if (v == ivFoldOrNot) {
            // Scroll 0 means the rating panel is showing: folding discards unconfirmed star
            // changes by restoring the saved counts and recomputing the score text from them.
            if (llSelectComment.getScrollY() <= 0) {
                //先改变状态
                foldPointContainer();
                setSubmitStatus(etCommentContent.getText().toString().length() >= 5, "发布评价");
                if (!isFirstSelectPointAll) {
                    crvSanitation.setRatingPoint(sanitationLast);
                    crvService.setRatingPoint(serviceLast);
                    crvDecoration.setRatingPoint(decorationLast);
                    crvLocation.setRatingPoint(locationLast);
                    // Same rounding as calculatePoint; e.g. saved counts 5, 5, 4 and 4 give 0.01 +
                    // 0.25 * 18 = 4.51, shown as "4.5".
                    tvCommentScore.setText(String.format("%.1f", 0.01 + 0.25 * (sanitationLast + serviceLast + decorationLast + locationLast)));
                }
            } else if (llSelectComment.getScrollY() >= llSelectCommentHeight) {
                //点击展开的时候需要把软键盘隐藏起来
                KeyboardUtils.hideSoftInput(this, etCommentContent);
                llyWriteComment.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                llSelectComment.smoothScrollTo(llSelectCommentHeight, 0, selectCommentDuringTime);
                ivFoldOrNot.setImageResource(R.drawable.fold_or_not_selector);
                if (!isFirstSelectPointAll) {
                    setSubmitStatus(true, "完成修改");
                }
            }
        } else if (v == ivPointHelp) {
            EventTracker.WriteComment.track(this, "3", "积分帮助");
            UrlRouter.with(this).open(HostConfig.getHost("PWA") + "/h5/appw/comment/scorehelper");
        } else if (v == tvSubmitComment) {
            // In "完成修改" mode the button saves the new star counts as the restore point and folds
            // back, and the publish label returns, enabled at 5 or more characters; otherwise it
            // starts a real submit.
            if (tvSubmitComment.getText().equals("完成修改")) {
                sanitationLast = crvSanitation.getRatingPoint();
                decorationLast = crvDecoration.getRatingPoint();
                locationLast = crvLocation.getRatingPoint();
                serviceLast = crvService.getRatingPoint();
                if (llSelectComment.getScrollY() <= 0) {
                    //先改变状态
                    foldPointContainer();
                }
                setSubmitStatus(etCommentContent.getText().toString().length() >= 5, "发布评价");
            } else {
                EventTracker.WriteComment.track(this, "2", "发布评价");
                dialog = LoadingDialogHelper.show(dialog, this, EnumRequestType.SubmitOrderComment);
                isSubmitDraft = false;
                submitComment();
            }
        } else if (share2DiscoveryQuestion == v) {
            if (mIntegration != null && mIntegration.shareTip != null) {
                Share2FindTipActivity.startMe(this, mIntegration.shareTip);
            }
        } else if (share2DiscoveryCheckboxPanel == v) {
            // A list holding only the placeholder means there are no photos; the server's picture
            // tip is shown and the checkbox stays unchanged.
            if (mPictureList != null && mPictureList.size() == 1) {
                if (null != mIntegration) {
                    CustomToast.makeText(this, mIntegration.picTip, Toast.LENGTH_LONG).show();
                }
                return;
            }
            share2DiscoveryCheckbox.setChecked(!share2DiscoveryCheckbox.isChecked());
            if (share2DiscoveryCheckbox.isChecked()) {
                EventTracker.WriteComment.track(this, "6-1", "分享点评-开");
            } else {
                EventTracker.WriteComment.track(this, "6-2", "分享点评-关");
            }
            refreshObtainPoint();
        }
    }

    /**
     * Sets enabled state and label together because onClick and calculatePoint decide the button's
     * role from its label.
     */
    private void setSubmitStatus(boolean status, String text) {
        tvSubmitComment.setEnabled(status);
        tvSubmitComment.setText(text);
    }

    /**
     * Resets the grid to just the placeholder, applies the server's reward rules, and for a draft
     * restores ratings, text, trip purpose and pictures.
     */
    private void setData(SubmitOrderCommentModelContent data) {
        picDraftPath.clear();
        mPictureList.clear();
        mPictureList.add("camera_default");
        mIntegration = data.commentIntegrationParam;
        if (mIntegration != null) {
            highestIntegral = mIntegration.highestIntegral;
            integrationPerPic = mIntegration.integrationPerPic;
            charCount = mIntegration.charCount;
            integrationForCharCount = mIntegration.integrationForCharCount;
            tvEncourageRule.setText("每张照片送你" + integrationPerPic + "积分!");
            tvEncourageRule.setVisibility(View.VISIBLE);
            share2DiscoveryCheckbox.setChecked(false);
            share2DiscoveryInfo.setText(mIntegration.shareText);
        } else {
            tvEncourageRule.setVisibility(View.GONE);
            share2DiscoveryCheckbox.setChecked(true);
        }
        tvCommentDesc.setText(CommentTextUtils.highlight("写够" + charCount + "个字，可获" + integrationForCharCount + "积分",
                String.valueOf(integrationForCharCount)));
        // Stored in a static field of CommentTextUtils, so every user of that class sees the
        // latest list.
        CommentTextUtils.tripPurposes = data.tripPurposeIconList;
        if (data.list != null && data.list.size() > 0) {
            // Only the first returned comment is used; its id is kept even when not editing a
            // draft, and submitHandler sends it.
            CommentModel cm = data.list.get(0);
            commentID = cm.getCommentID();
            if (isDraft) {
                //初始化评星
                crvSanitation.setRatingPoint(cm.getCleanliness());
                crvLocation.setRatingPoint(cm.getTraffic());
                crvDecoration.setRatingPoint(cm.getDecoration());
                crvService.setRatingPoint(cm.getServices());

                pointSanitation = 0.25f * cm.getCleanliness();
                pointLocation = 0.25f * cm.getTraffic();
                pointService = 0.25f * cm.getServices();
                pointDecoration = 0.25f * cm.getDecoration();
                // calculatePoint may fold the rating panel here, since isFirstSelectPointAll is
                // still true when a draft's ratings are all set.
                calculatePoint();

                etCommentContent.setText(cm.getCommentDetail());
                tvTripText.setText(CommentTextUtils.getTripPurposeText(cm.getEnumTripPurpose(), data.tripPurposeIconList));
                if (cm.getPictures() != null && cm.getPictures().size() > 0) {
                    mPictureList.clear();
                    mPictureList.addAll(cm.getPictures());
                    // The placeholder is added only if missing and there are fewer than ten
                    // pictures, matching every other place that edits the list.
                    if (!mPictureList.contains("camera_default") && mPictureList.size() < 10) {
                        mPictureList.add("camera_default");
                    }
                    picDraftPath.addAll(cm.originPictureList);
                    tvEncourageRule.setVisibility(View.GONE);
                    photoAdapter.notifyDataSetChanged();

                    share2DiscoveryCheckbox.setChecked(true);
                    refreshObtainPoint();
                }
            }
        }
    }

    /**
     * Handles only the comment load; the submit uses its own callback in submitHandler. A null
     * result or null list closes the screen after a toast.
     */
    @Override
    public void onNetSuccess(Object rt, Object eRequest) {
        if (eRequest.equals(EnumRequestType.GetOrderComment)) {
            SubmitOrderCommentModelContent data = (SubmitOrderCommentModelContent) rt;
            if (data == null || (data != null && data.list == null)) {
                CustomToast.makeText(this, "获取数据失败", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            if (data != null) {
                setData(data);
            }
        }
    }

    /**
     * Shows the server message when the code is -1 or higher and the message is nonempty; anything
     * else gets a generic network error text.
     */
    @Override
    public void onNetError(TJError error, Object flag) {
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            CustomToast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            CustomToast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Strips all whitespace so only visible characters are counted; e.g. "a b\nc" becomes "abc",
     * and null becomes "".
     */
    public static String replaceBlank(String input) {
        String dest = "";
        if (input != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(input);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * The selected purpose's key is sent on submit; with no selection submitHandler sends 0.
     */
    @Override
    public void onSelectTripTypeOk(TripPurpose mTripPurpose) {
        tvTripText.setText(mTripPurpose.value);
        this.mTripPurpose = mTripPurpose;
    }


    /**
     * The camera/gallery chooser is offered only when external storage is mounted.
     */
    private void startPickPicture() {
        if (StorageUtils.isExternalStorageMounted()) {
            openCameraAndGalleryPopupWindow(null, null);
        } else {
            CustomToast.makeText(this, "SD卡不可用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the album picker with a limit of 10 and the current non-placeholder pictures; the
     * result returns to onActivityResult under request code 1001.
     */
    @Override
    public void openGallery() {
        Album4CommentActivity.startMeForResult(this, 10,
                getIntentArrayList(mPictureList), 1001, 0, 0);
    }

    /**
     * Builds the picker's preselection list by dropping any entry containing "default", which
     * removes the placeholder.
     */
    private ArrayList<String> getIntentArrayList(List<String> list) {
        ArrayList<String> intentList = new ArrayList<String>();
        for (String picture : list) {
            if (!picture.contains("default")) {
                intentList.add(picture);
            }
        }
        return intentList;
    }

    /**
     * For a draft the matching server record is removed by the same position, keeping both lists
     * aligned; e.g. ten photos and no placeholder minus one gives nine photos plus the
     * placeholder.
     */
    private void delPicture(int position) {
        if (isDraft && position < picDraftPath.size()) {
            picDraftPath.remove(position);
        }
        mPictureList.remove(position);
        if (!mPictureList.contains("camera_default") && mPictureList.size() < 10) {
            mPictureList.add("camera_default");
        }
        photoAdapter.notifyDataSetChanged();
        // Size 1 means only the placeholder is left, so the encouragement returns and sharing is
        // unchecked.
        if (mPictureList.size() == 1) {
            tvEncourageRule.setVisibility(View.VISIBLE);
            share2DiscoveryCheckbox.setChecked(false);
        }
        refreshObtainPoint();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 returns the full selected list from the album picker; 1000 is a camera shot saved
        // at the temp camera path.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {

                ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (paths != null) {
                    tvEncourageRule.setVisibility(View.GONE);
                    share2DiscoveryCheckbox.setChecked(true);
                    // Draft records are kept only for returned paths that were already in the
                    // list, found by their old position; e.g. list [u1, u2, u3, placeholder],
                    // records [d1, d2, d3] and result [u1, u3, new] keep [d1, d3].
                    if (isDraft) {
                        List<ImageVo> keptDraftPath = new ArrayList<>();
                        for (String path : paths) {
                            int index = mPictureList.indexOf(path);
                            if (index >= 0 && index < picDraftPath.size()) {
                                keptDraftPath.add(picDraftPath.get(index));
                            }
                        }
                        picDraftPath.clear();
                        picDraftPath.addAll(keptDraftPath);
                    }
                    mPictureList.clear();
                    if (paths.size() < 10) {
                        paths.add("camera_default");
                    }
                    mPictureList.addAll(paths);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    tvEncourageRule.setVisibility(View.VISIBLE);
                    share2DiscoveryCheckbox.setChecked(false);
                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                tvEncourageRule.setVisibility(View.GONE);
                share2DiscoveryCheckbox.setChecked(true);
                // Removing and re-adding the placeholder keeps it last after the new photo, and
                // leaves it out once ten photos are reached.
                mPictureList.remove("camera_default");
                mPictureList.add(getTempCameraSavePath());
                if (mPictureList.size() < 10) {
                    mPictureList.add("camera_default");
                }
                photoAdapter.notifyDataSetChanged();
            } else {
                // Fewer than two entries means no photos, so the encouragement returns after a
                // cancelled shot.
                if (mPictureList.size() < 2) {
                    tvEncourageRule.setVisibility(View.VISIBLE);
                    share2DiscoveryCheckbox.setChecked(false);
                }
            }
        }
        // Runs for every result code, so the points estimate always matches the list after
        // returning from a picker.
        refreshObtainPoint();
    }


    /**
     * Photo points are count times integrationPerPic; e.g. three photos plus the placeholder gives
     * 3 * 50 = 150, and with 200 for text and 100 for sharing the total is 450. A full list
     * without placeholder counts as 10 photos.
     */
    private void refreshObtainPoint() {
        if (mPictureList.size() >= 10 && !mPictureList.contains("camera_default")) {
            pointPic = 10 * integrationPerPic;
        } else {
            pointPic = (mPictureList.size() - 1) * integrationPerPic;
        }
        pointShare = share2DiscoveryCheckbox.isChecked() ? 100 : 0;
        pointSum = pointPic + pointContent + pointShare;
        tvPoint_1.setVisibility(pointSum > 0 ? View.VISIBLE : View.GONE);
        tvPoint_1.setText(pointSum > 0 ? CommentTextUtils.highlight("已获得 " + pointSum + " 积分", " " + pointSum + " 积分") : "");
        // The second line uses the 14-size highlight only when nothing has been earned yet and the
        // first line is hidden.
        tvPoint_2.setText(tvPoint_1.getVisibility() == View.VISIBLE ? CommentTextUtils.highlight("完成评价最高送" + highestIntegral + "积分", String.valueOf(highestIntegral)) : CommentTextUtils.highlightWithSize("完成评价最高送" + highestIntegral + "积分", String.valueOf(highestIntegral), 14));
    }

    /**
     * Updates text points, the progress hint and the submit button after every edit.
     */
    public class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is counted with all whitespace removed; e.g. with charCount 50 and 42
            // characters the hint asks for 8 more and text points stay 0.
            String content = replaceBlank(s.toString().trim());
            int len = content.length();
            if (len == 0) {
                pointContent = 0;
                tvCommentDesc.setText(CommentTextUtils.highlight("写够" + charCount + "个字，可获" + integrationForCharCount + "积分", String.valueOf(integrationForCharCount)));
            } else if (len < charCount) {
                pointContent = 0;
                tvCommentDesc.setText(CommentTextUtils.highlight("加油，再写" + (charCount - len) + "字可获" + integrationForCharCount + "积分", String.valueOf(integrationForCharCount)));
            } else {
                pointContent = integrationForCharCount;
                tvCommentDesc.setText("写的不错，再来张图吧！每张图可获" + integrationPerPic + "积分");
            }
            refreshObtainPoint();

            // Submit needs 5 counted characters, separate from the charCount reward threshold.
            tvSubmitComment.setEnabled(len >= 5);
        }
    }


    /**
     * isSubmitting blocks a second submit until submitHandler or its network callbacks clear it;
     * the map holds the fixed form fields sent with every photo upload.
     */
    private void submitComment() {
        if (isSubmitting) return;
        isSubmitting = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("Filename", "teststestsr.jpg");
        map.put("subfolder", "comment");// 图片类型，必须填写
        map.put("thumbs", "s,40,30,Cut|m,500,340,Cut");
        map.put("Upload", "Submit Query");

        uploadPath.clear();
        isUpSuccess = true;
        new Thread() {
            @Override
            public void run() {
                List<String> tempPictureList = new ArrayList<String>();
                // A draft's "http" entries are already on the server and are covered by
                // picDraftPath, so only local files are uploaded; a new comment uploads every
                // entry.
                if (isDraft) {
                    for (int i = 0; i < mPictureList.size(); i++) {
                        if (!mPictureList.get(i).startsWith("http"))
                            tempPictureList.add(mPictureList.get(i));
                    }
                } else {
                    tempPictureList.addAll(mPictureList);
                }

                tempPictureList.remove("camera_default");

                if (CollectionUtils2.isNotEmpty(tempPictureList)) {
                    for (String path : tempPictureList) {
                        // Uploads one photo at a time; an empty reply or an error field marks
                        // failure and stops the remaining uploads.
                        String result = doPost(HostConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx", map, new File(path));
                        if (StringUtils2.isNotEmpty(result)) {
                            UploadResponse response = (UploadResponse) StringUtils2.fromJson(result, UploadResponse.class);
                            if (StringUtils2.isEmpty(response.getErr()) && response.getMsg() != null) {
                                String url = response.getMsg().getUrl();
                                //图片埋点
                                UploadImageLogInfo.UploadImageLog uploadImageLog = getUploadImageLog(path);
                                uploadImageLog.url = url;
                                if (imageLogInfo != null && imageLogInfo.imageLogs != null)
                                    imageLogInfo.imageLogs.add(uploadImageLog);
                                int[] imgWH = getWidthAndHeight(path);
                                if (StringUtils2.isNotEmpty(url)) {
                                    // 草稿中已有的图片只添加一次
                                    if (isDraft && !uploadPath.containsAll(picDraftPath)) {
                                        uploadPath.addAll(picDraftPath);
                                    }
                                    ImageVo approve = new ImageVo();
                                    approve.width = imgWH[0];
                                    approve.height = imgWH[1];
                                    approve.url = url;
                                    uploadPath.add(approve);
                                }
                            } else {
                                isUpSuccess = false;
                                break;
                            }
                        } else {
                            isUpSuccess = false;
                            break;
                        }
                    }
                } else {
                    // With no local photos to upload, a draft sends its existing records alone.
                    if (isDraft) {
                        uploadPath.addAll(picDraftPath);
                    }
                }
                // The handler was created with the activity, so the message is handled on the main
                // thread, where views can be read.
                if (isUpSuccess) {
                    submitHandler.sendEmptyMessage(0);
                } else {
                    submitHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }


    /**
     * Reads GPS position and capture time from the photo's EXIF; any exception leaves the
     * remaining fields at their defaults and the log is still returned.
     */
    private UploadImageLogInfo.UploadImageLog getUploadImageLog(String path) {
        UploadImageLogInfo.UploadImageLog uploadImageLog = new UploadImageLogInfo.UploadImageLog();

        try {
            String longitude;
            String latitude;
            String dateTime;
            ExifInterface exifInterface = new ExifInterface(path);
            latitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            if (!TextUtils.isEmpty(latitude)) {
                uploadImageLog.latitude = score2dimensionality(latitude);
            }
            longitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            if (!TextUtils.isEmpty(longitude)) {
                uploadImageLog.longitude = score2dimensionality(longitude);
            }
            dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTime)) {
                uploadImageLog.shootTime = format.format(formatImage.parse(dateTime, new ParsePosition(0)));
            }
        } catch (Exception e) {
        }
        return uploadImageLog;
    }

    /**
     * 将经纬度度分秒转换为单位为度的浮点数
     */
    private double score2dimensionality(String coordinate) {
        double dimensionality = 0;
        if (coordinate == null) {
            return 0.0;
        }
        String[] split = coordinate.split(",");

        for (int i = 0; i < split.length; i++) {
            String[] temp = split[i].split("/");
            dimensionality += ((Double.parseDouble(temp[0])) / (Double.parseDouble(temp[1]))) / (Math.pow(60, i));
        }

        return dimensionality;
    }

    /**
     * Sends each parameter as a text part and the file, if it exists, as "Filedata"; the body is
     * read only on HTTP 200, and any exception or other status returns an empty string, which the
     * caller treats as failure.
     */
    private String doPost(String url, Map<String, String> params, File file) {
        HttpPost httpPost = new HttpPost(url);
        HttpClient httpClient = new DefaultHttpClient();
        MultipartEntity mpEntity = new MultipartEntity();
        StringBuffer sb = new StringBuffer();

        try {
            if (params != null && !params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    StringBody strbody = new StringBody(value);
                    mpEntity.addPart(key, strbody);
                }
            }

            if (file != null && file.exists()) {
                FileBody fileBody = new FileBody(file);
                mpEntity.addPart("Filedata", fileBody);
            }

            httpPost.setEntity(mpEntity);
            HttpResponse httpResponse = NBSInstrumentationHttpClient.execute(httpClient, httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null) {
                    InputStream instream = entity.getContent();
                    InputStreamReader inputStreamReader = new InputStreamReader(instream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Aborting releases the connection after the body has been read or the request has failed.
        httpPost.abort();
        return sb.toString();
    }

    /**
     * Message 0 means all uploads succeeded and the comment is sent; message 1 means an upload
     * failed and only resets state and reports.
     */
    @SuppressLint("HandlerLeak")
    public Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Fields come from the current UI at send time; overall is fixed at 5, recommended
                // at true, and surroundings and facilities at 0.
                SubmitOrderCommentParameter parameter = new SubmitOrderCommentParameter();
                parameter.setCommentID(commentID);
                parameter.setCreateTime(DateUtil.getCurrentTimeString());
                parameter.setDecoration(String.valueOf(crvDecoration.getRatingPoint()));
                parameter.setOverall(String.valueOf(5));
                parameter.setRecommendedOrNot(true);
                parameter.setCleanliness(String.valueOf(crvSanitation.getRatingPoint()));
                parameter.setServices(String.valueOf(crvService.getRatingPoint()));
                parameter.setTraffic(String.valueOf(crvLocation.getRatingPoint()));
                parameter.setCommentDetail(etCommentContent.getText().toString());
                parameter.setSurrounding(String.valueOf(0));
                parameter.setFacilities(String.valueOf(0));
                parameter.setDraft(isSubmitDraft);

                parameter.setShare(share2DiscoveryCheckbox.isChecked());

                if (mTripPurpose != null) {
                    parameter.setEnumTripPurpose(String.valueOf(mTripPurpose.key));
                } else {
                    parameter.setEnumTripPurpose(String.valueOf(0));
                }
                parameter.pictures = uploadPath;

                SubmitOrderCommentParams request = new SubmitOrderCommentParams();
                request.parameter = parameter;
                new NetAgentBuilder()
                        .setFullApi(ApiHelper.getFunctionUrl(request.getEnumType()))
                        .setHeaders(HeaderBuilder.buildHeaders(WriteCommentActivity.this))
                        .setParams(request)
                        .setResponseType(new TypeToken<SubmitOrderCommentResponse2>() {
                        }.getType())
                        .setTag(request)
                        .setContext(WriteCommentActivity.this)
                        .setCallBack(new NetCallback() {
                            @Override
                            public void onNetSuccess(Object response, Object tag) {
                                // Every exit path clears isSubmitting and dismisses the loading
                                // dialog; image logs are reported once and cleared so a later
                                // submit does not send them again.
                                isSubmitting = false;
                                LoadingDialogHelper.dismiss(dialog);
                                if (imageLogInfo != null && CollectionUtils2.isNotEmpty(imageLogInfo.imageLogs)) {
                                    EventTracker.WriteComment.trackWithExtra(WriteCommentActivity.this, "4", "图片上传", StringUtils2.toJson(imageLogInfo));
                                    imageLogInfo.imageLogs.clear();
                                }
                                // A published comment refreshes user info if logged in, marks
                                // comment lists for refresh, dispatches event 7 with the order id,
                                // then opens the success screen with the points estimate and
                                // closes.
                                if (!isSubmitDraft) {
                                    //刷新点评
                                    if (SyveRoApplication.getInstance().isLogin()) {
                                        SyveRoService.startTask(WriteCommentActivity.this, SyveRoService.EnumTaskValueType.RefreshUserInfo.getValue());
                                    }
                                    SyveRoApplication.getInstance().needRefreshComment = true;
                                    AppInsntance.getInstance().setbCommentNeedRefresh(SyveRoApplication.getInstance().needRefreshComment);
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("orderid", orderId);
                                    bundle.putInt("extra_order_type", 701);
                                    EventDispatcher.dispatch(7, bundle);
                                    CommentSuccessActivity.startMe(WriteCommentActivity.this,
                                            orderId, pointSum, null, null);
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (isDraftNeedFinish) {//草稿提交成功后才结束此页面。
                                    finish();
                                }
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                                // A failed send only shows a toast when the server gave a message,
                                // and the screen stays open for another try.
                                isSubmitting = false;
                                LoadingDialogHelper.dismiss(dialog);

                                String message = "提交失败:";
                                if (StringUtils.isNotEmpty(error.errorMessage)) {

                                    CustomToast.makeText(WriteCommentActivity.this, message + error.errorMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .send();
            } else if (msg.what == 1) {
                // Upload failure leaves the picture list unchanged, so a retry uploads the same
                // local files again.
                isSubmitting = false;
                LoadingDialogHelper.dismiss(dialog);
                CustomToast.makeText(WriteCommentActivity.this, "上传失败，请稍后尝试!", Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * When the app leaves the foreground with text entered, a draft is saved quietly without
     * closing the screen; isSubmitting skips this if a submit is already running.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        if (etCommentContent.getText().toString().length() > 0
                && !CommentTextUtils.isAppOnForeground(WriteCommentActivity.this)) {
            isDraftNeedFinish = false;
            isSubmitDraft = true;
            submitComment();
        }
    }

    /**
     * Decodes only the image bounds, so no pixel memory is allocated; the two values are sent as
     * the uploaded picture's width and height.
     */
    private int[] getWidthAndHeight(String path) {
        int[] result = new int[2];
        //获取大图的范围
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        result[0] = opts.outWidth;
        result[1] = opts.outHeight;
        return result;
    }

    /**
     * This override and the lifecycle overrides below only wrap the super call with
     * instrumentation hooks; placing the hooks around super keeps the measured span aligned with
     * the framework work.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
