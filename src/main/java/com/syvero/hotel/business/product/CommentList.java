/*
 * Shows the full, paged list of guest comments for one unit, with a summary header and tag
 * filters. onCreate sets mContext, then initView reads the intent extras, builds the header and
 * sends the first page request, and initData then fills the tag list and follow state. Pages
 * arrive in getCommentListener, which uses the shared isLoadingMore flag and pageIndex to decide
 * between replacing and appending the adapter's rows. The list's scroll position drives the fade
 * between the two top bars. Whenever the static $flashChange is non-null, each guarded method
 * passes its call to _access$dispatch and skips its own body.
 */
package com.syvero.hotel.business.product;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.library.share.CustomShareDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.ImageBrowserBottomView;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.widget.FlowTagLayout;
import com.syvero.hotel.common.net.request.CommentAddLikeRequestParams;
import com.syvero.hotel.common.net.request.CommentUnLikeRequestParams;
import com.syvero.hotel.common.net.request.GetUnitCommentRequestParams;
import com.syvero.hotel.common.net.response.AddLikeResponseParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CommentTagVo;
import com.syvero.hotel.model.CommentView;
import com.syvero.hotel.model.unitCommentSummary;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommentAdapter;
import unnamed.ListResponseListener;
import unnamed.CommentTagAdapter;
import unnamed.DensityUtil;
import unnamed.EventBus;
import unnamed.HouseCancelNavigator;
import unnamed.KeyboardUtils;
import unnamed.LoadMoreHelper;
import unnamed.ListUtils;
import unnamed.LoginChecker;
import unnamed.LoginManager;
import unnamed.PhotoBookingBean;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.library.share.OnShareListener;
import com.library.share.EnumShareChannel;
import unnamed.ShareImage;
import unnamed.ShareInfo;
import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.ShareState;
import unnamed.StatisticsHelper;
import app.device2.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.project.router.UrlRouter;

/**
 * 展示全部点评列表
 */
@NBSInstrumented
public class CommentList extends BaseActivity implements LoadMoreHelper.OnLoadMoreListener, CommentAdapter.CommentLikeListener {
    /**
     * Shared by every guarded method in this class. While it is non-null, each of those methods
     * calls _access$dispatch with its signature string and returns, so none of the code below it
     * runs.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;
    /**
     * Filled once in initData from unit.commentTagVo. commentTagAdapter receives this same list
     * object at construction, and getCommentList and the tag listener index into it with
     * lastSelectedTagIndex.
     */
    private ArrayList<CommentTagVo> commentTagList = new ArrayList<>();
    private FlowTagLayout flowTagLayout;
    /**
     * -1 means no tag is selected, and getCommentList then sends no tagParameter. Once set, the
     * tag listener compares against it so that tapping the tag already chosen does not send a
     * request again.
     */
    private int lastSelectedTagIndex = -1;
    private CommentTagAdapter commentTagAdapter;
    private RelativeLayout rlTopBarContainer, rlWhiteTopBarContainer;
    private ImageView ivBack, ivBlackBack;
    private ImageView tvShare;
    /**
     * Time in milliseconds of the last like tap that setLikeSelected accepted. Taps that arrive
     * within FAST_CLICK_DELAY_TIME of it are dropped.
     */
    private long lastClickTime = 0;
    private ImageView ivToTop;
    private ImageView ivTopDivider;
    private ImageButton tbLike;
    /**
     * Height of the top bar in pixels, taken from R.dimen.detail_top_bar_height.
     * transformBackgroundColor divides the header's scroll offset by it to get the fade ratio.
     */
    private int topBarHeight;
    /**
     * Read from the "unitHouseDetailModel" serializable extra and may be null. In that case
     * showSharePop returns before opening the dialog.
     */
    private HouseDetailModel houseDetailModel;
    /**
     * Read from the "unitProductResponseContent" extra. Its shareInfo supplies the share channels
     * and tags, and a null value also stops showSharePop.
     */
    private GetProductResponse.GetProductResponseContent mProducts;
    private ImageView tvBlackShare;
    private ImageButton tbBlackLike;
    private boolean isSticky;
    private RelativeLayout header;
    /**
     * Length in milliseconds that both the arrow rotation and the scroller-driven margin change
     * run, so the two animations finish together.
     */
    private final int animationDuration = 500;
    /**
     * Height of detailView, captured when an animation starts. showDetailAnim uses it as its
     * starting offset, so it must be set before that runnable is posted.
     */
    private int anim_distance;
    /**
     * Target of the collapse and expand animations. Both startAnimationDown and startAnimationUp
     * return early while it is null.
     */
    public View detailView;

    /**
     * Values of commentTrend.changeTrend. 1 picks the rise icon and tracks the change as positive,
     * and 2 picks the decline icon and adds a minus sign. Any other value leaves the icon
     * unchanged and skips tracking.
     */
    private static final int COMMENT_TREND_RISE_TYPE = 1;
    private static final int COMMENT_TREND_DECLINE_TYPE = 2;
    /**
     * Width in milliseconds of the window in which setLikeSelected ignores repeated taps.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;

    private ListView mListView;
    private FrameLayout stickyLayout;
    /**
     * Used only as a time-based interpolator. The runnables read its x position and apply it as a
     * vertical top margin.
     */
    private Scroller scroller;
    private ViewGroup mProgress;
    /**
     * Rows requested per page. The listener also compares each response's size with it when
     * calling setHasMore.
     */
    private int pageSize = 10;
    /**
     * Zero-based page number. A tag change resets it to 0 and getMoreData increments it before
     * each load-more request.
     */
    private int pageIndex = 0;

    /**
     * Parsed from the "unit" JSON extra. When parsing yields null it is replaced by an empty
     * instance, so the header code reads its fields without further null checks.
     */
    private unitCommentSummary unit;
    /**
     * 房屋ID
     */
    private long unitid;
    private CommentAdapter mAdapter;
    private static final long serialVersionUID = 1L;

    /**
     * 是否是照片点评
     */
    private boolean isPic = false;
    /**
     * Read from the "photobookingbean" extra. It decides whether the booking bar at the bottom is
     * shown and what it displays.
     */
    private PhotoBookingBean photoBookingBean;

    private ImageBrowserBottomView commentListBrowserBottomView;

    /**
     * 是否推荐
     */
    private boolean isRecommended = false;

    /**
     * Taken from the "isLandlord" extra and passed to the adapter through setC2C.
     */
    private boolean isC2C;

    /**
     * Set to this in onCreate before initView runs. setCommentScore, the share dialog and the like
     * requests all read it, and showSharePop casts it to FragmentActivity.
     */
    public Context mContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Guard repeated at the top of almost every method: when a FlashChange is installed the
        // call is forwarded with its arguments and the body below is skipped.
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_comment_list);
        isNeedStats = false;
        mProgress = KeyboardUtils.createProgress(this);
        // mContext must be set before initView, because initView calls setCommentScore, which
        // creates its star ImageViews with mContext.
        mContext = this;
        // Registered here and unregistered in onDestroy. While registered, onEvent receives bus
        // messages.
        EventBus.register(this);
        // The linear interpolator makes the margin change at a constant rate, so it moves evenly
        // over the 500 ms.
        scroller = new Scroller(CommentList.this, new LinearInterpolator());
        // initView creates flowTagLayout and commentTagAdapter, which initData then uses, so the
        // two calls must stay in this order. initView also sends the first page request, so that
        // request goes out before initData has picked a tag.
        initView();
        initListener();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    // 从-180度转到0度，以自身中心为参照点
    private RotateAnimation rotateDown = new RotateAnimation(-180, 0,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);
    // 从0度转到-180度，以自身中心为参照点
    private RotateAnimation rotateUp = new RotateAnimation(0, -180,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f);

    /**
     * Collapses the detail view. It rotates the given arrow from -180 to 0 degrees and, over the
     * same 500 ms, moves detailView's top margin from 0 down to minus its height.
     */
    private void startAnimationDown(final View view) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("startAnimationDown.(Landroid/view/View;)V", this, view);
            return;
        }
        if (view == null || detailView == null) {
            return;
        }
        rotateDown.setDuration(animationDuration);// 动画持续时间ms
        rotateDown.setFillAfter(true);// 动画结束后保持最终状态
        view.clearAnimation();// 清除之前的动画效果
        view.startAnimation(rotateDown);// 启动旋转动画效果
        // getHeight is the laid-out height. For example, 300 px means the margin ends at -300.
        anim_distance = detailView.getHeight();
        scroller.startScroll(0, 0, anim_distance, 0, animationDuration);// 起始点，水平方向滑动像素，垂直方向滑动的像素，滑动的时间
        // Posting the runnable starts the frame loop. The runnable keeps reposting itself until
        // the scroller reports that it is finished.
        Animalhandler.post(hideDetailAnim);

    }

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which for an
     * Activity is the main thread. The view updates in the runnables therefore run on the UI
     * thread.
     */
    public Handler Animalhandler = new Handler();

    /**
     * Each run advances the shared scroller, applies its current x as a negative top margin and
     * reposts itself while the scroll is still running. The cast means detailView's layout params
     * must be LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    private Runnable hideDetailAnim = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6686355879286855978L;

        @Override
        public void run() {
            if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                $flashChange._access$dispatch("run.()V", this);
                return;
            }
            scroller.computeScrollOffset();// 计算当前滚动位置
            int currX = scroller.getCurrX();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) detailView.getLayoutParams(); // 滑块
            // Example with a 300 px view: halfway through, currX is 150 and the margin is -150. At
            // the end it is -300, which hides the view above its slot.
            linearParams.topMargin = -currX;
            detailView.setLayoutParams(linearParams);
            // Reposting with post instead of postDelayed makes the loop run once per pass of the
            // message queue until the time runs out.
            if (!scroller.isFinished()) {
                Animalhandler.post(this);
            }
        }
    };

    /**
     * Expands the detail view. It rotates the arrow from 0 to -180 degrees and moves detailView's
     * top margin from minus its height back up to 0. Unlike startAnimationDown, it does not clear
     * an earlier animation first.
     */
    private void startAnimationUp(final View view) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("startAnimationUp.(Landroid/view/View;)V", this, view);
            return;
        }
        if (view == null || detailView == null) {
            return;
        }
        rotateUp.setDuration(animationDuration);
        rotateUp.setFillAfter(true);
        view.startAnimation(rotateUp);
        // Uses the measured height rather than the laid-out height, which is the height a
        // collapsed view still reports from its last measure.
        anim_distance = detailView.getMeasuredHeight();
        scroller.startScroll(0, 0, anim_distance, 0, animationDuration);// 起始点，水平方向滑动像素，垂直方向滑动的像素，滑动的时间
        // Both runnables share the single scroller. Starting a new scroll while the other runnable
        // is still reposting restarts the positions that runnable reads as well.
        Animalhandler.post(showDetailAnim);
    }

    private Runnable showDetailAnim = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8629494507987000602L;

        @Override
        public void run() {
            if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                $flashChange._access$dispatch("run.()V", this);
                return;
            }
            scroller.computeScrollOffset();// 计算当前滚动位置
            int currX = scroller.getCurrX();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) detailView.getLayoutParams(); // 滑块
            // Example with anim_distance 300: currX runs from 0 to 300, so the margin goes from
            // -300 to 0 and the view slides back into place.
            linearParams.topMargin = -anim_distance + currX;
            detailView.setLayoutParams(linearParams);
            if (!scroller.isFinished()) {
                Animalhandler.post(this);
            }
        }
    };

    /**
     * Shows or hides the progress view that onCreate created with KeyboardUtils.createProgress.
     * Both network callbacks call it with false.
     */
    private void setLoadingVisible(boolean visible) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setLoadingVisible.(Z)V", this, visible);
            return;
        }
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Set by onLoadMore and read by getCommentListener. When true, the next successful response is
     * appended; when false, it replaces the whole list.
     */
    private boolean isLoadingMore;

    @Override
    public void onLoadMore() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onLoadMore.()V", this);
            return;
        }
        // Marks the next response as an append. It is cleared again in the success and error callbacks.
        isLoadingMore = true;
        // The flag is set before the request goes out, so it is already in place when the response
        // arrives.
        getMoreData();
    }

    private int barHeight;

    /**
     * Reads the intent extras, fills the summary header, creates the list adapter, wires listeners
     * through registerEvent, sends the first page request and sets up the optional booking bar. It
     * returns early from inside the booking block when that bar is hidden.
     */
    private void initView() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }
        pageIndex = 0;
        barHeight = StatusBarUtils.getStatusBarHeight(this);
        // The activity must be started with extras. getExtras returns null when no extras were
        // put, and the getLong call on the next line would then throw.
        Bundle bundle = getIntent().getExtras();
        // A missing unitid becomes 0, and that value is then sent as the unit of every comment
        // request.
        unitid = bundle.getLong("unitid", 0);
        isC2C = bundle.getBoolean("isLandlord");
        String product = bundle.getString("unit");
        // The anonymous TypeToken subclass keeps the generic target type at runtime so that the
        // JSON string can be mapped onto unitCommentSummary.
        unit = (unitCommentSummary) StringUtils2.fromJson(product, new TypeToken<unitCommentSummary>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4308329241373904837L;
        }.getType());
        if (unit == null) {
            unit = new unitCommentSummary();
        }
        topBarHeight = getResources().getDimensionPixelSize(R.dimen.detail_top_bar_height);
        houseDetailModel = (HouseDetailModel) bundle.getSerializable("unitHouseDetailModel");
        mProducts = (GetProductResponse.GetProductResponseContent) bundle.getSerializable("unitProductResponseContent");

        // Reads from the same extras as the bundle above, through getSerializableExtra on the
        // intent.
        photoBookingBean = (PhotoBookingBean) getIntent().getSerializableExtra("photobookingbean");

        rlTopBarContainer = (RelativeLayout) findViewById(R.id.rl_top_bar_container);
        rlWhiteTopBarContainer = (RelativeLayout) findViewById(R.id.rl_white_top_bar_container);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBlackBack = (ImageView) findViewById(R.id.iv_black_back);
        ivTopDivider = (ImageView) findViewById(R.id.iv_top_divider);

        mListView = (ListView) findViewById(R.id.lv_comment_list);
        stickyLayout = (FrameLayout) findViewById(R.id.fl_sticky_layout);
        // The header is inflated with no parent and then added to the ListView as a header, so it
        // occupies list position 0.
        header = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.comm_unitinfo_comment_header, null);

        flowTagLayout = (FlowTagLayout) header.findViewById(R.id.flowtaglayout);
        flowTagLayout.setTagCheckedMode(1);
        // The adapter is built around the still-empty commentTagList. initData later adds to that
        // same list and calls notifyDataSetChanged.
        commentTagAdapter = new CommentTagAdapter(this, commentTagList);

        // Passing false makes the header unselectable. Because it sits at position 0,
        // firstVisibleItem equals 0 exactly while the header is on screen, and
        // transformBackgroundColor relies on this.
        mListView.addHeaderView(header, null, false);

        TextView tv_comment_score = (TextView) header.findViewById(R.id.tv_comment_score);
        // Only a positive overall score is shown, for example 4.8 shows as "4.8". Zero or a
        // negative value shows as "--". The unit null check always passes here because of the
        // fallback above.
        tv_comment_score.setText(unit != null && unit.overall > 0 ? String.valueOf(this.unit.overall) : "--");
        //点评标题
        if (StringUtils.isNotEmpty(unit.scoreTitle)) {
            header.findViewById(R.id.tv_comment_title).setVisibility(View.VISIBLE);
            ((TextView) header.findViewById(R.id.tv_comment_title)).setText(unit.scoreTitle);
        }
        // Builds five stars from the same overall value shown as text above.
        setCommentScore(header.findViewById(R.id.ll_price_star_container), this.unit.overall);
        //趋势
        TextView tv_rise_title = (TextView) header.findViewById(R.id.tv_rise_title);
        LinearLayout ll_rise_container = (LinearLayout) header.findViewById(R.id.ll_rise_container);
        ImageView cdi_rise_icon = (ImageView) header.findViewById(R.id.cdi_rise_icon);
        TextView tv_rise_grade = (TextView) header.findViewById(R.id.tv_rise_grade);
        // Both trend views are shown only when the summary has a commentTrend. Otherwise they are
        // hidden in the else branch.
        if (this.unit.commentTrend != null) {
            tv_rise_title.setVisibility(View.VISIBLE);
            ll_rise_container.setVisibility(View.VISIBLE);
            tv_rise_title.setText(this.unit.commentTrend.title);
            // changeValue is a string with a percent sign appended, for example "12" shows as
            // "12%".
            tv_rise_grade.setText(this.unit.commentTrend.changeValue + "%");
            if (COMMENT_TREND_RISE_TYPE == this.unit.commentTrend.changeTrend) {
                cdi_rise_icon.setImageResource(R.drawable.comment_rise_icon);
            } else if (COMMENT_TREND_DECLINE_TYPE == this.unit.commentTrend.changeTrend) {
                cdi_rise_icon.setImageResource(R.drawable.comment_decline_icon);
            }
            //点评趋势上报
            if (!"0".equals(this.unit.commentTrend.changeValue)) {
                String shareTendencyValue = this.unit.commentTrend.changeValue;
                if (COMMENT_TREND_RISE_TYPE == this.unit.commentTrend.changeTrend) {
                    shareTendencyValue = (shareTendencyValue + "%");
                    StatisticsHelper.trackTrend(this, String.valueOf(unitid), String.valueOf(this.unit.overall), shareTendencyValue);
                } else if (COMMENT_TREND_DECLINE_TYPE == this.unit.commentTrend.changeTrend) {
                    shareTendencyValue = "-" + shareTendencyValue + "%";
                    StatisticsHelper.trackTrend(this, String.valueOf(unitid), String.valueOf(this.unit.overall), shareTendencyValue);
                }
            }
        } else {
            tv_rise_title.setVisibility(View.GONE);
            ll_rise_container.setVisibility(View.GONE);
        }
        //评价的分项评分
        TextView tv_cleanliness_score = (TextView) header.findViewById(R.id.tv_cleanliness_score);
        TextView tv_traffic_score = (TextView) header.findViewById(R.id.tv_traffic_score);
        TextView tv_tv_service_score = (TextView) header.findViewById(R.id.tv_service_score);
        TextView tv_decoration_score = (TextView) header.findViewById(R.id.tv_decoration_score);
        // Unlike the overall score, the four sub-scores are printed with String.valueOf and no
        // placeholder, so a missing score shows as its zero value.
        tv_cleanliness_score.setText(String.valueOf(unit.cleanliness));
        tv_traffic_score.setText(String.valueOf(unit.traffic));
        tv_tv_service_score.setText(String.valueOf(unit.services));
        tv_decoration_score.setText(String.valueOf(unit.houseDecoration));
        tvShare = (ImageView) findViewById(R.id.tv_unit_detail_share);
        tbLike = (ImageButton) findViewById(R.id.tb_unit_detail_like);

        tvBlackShare = (ImageView) findViewById(R.id.tv_black_unit_detail_share);
        tbBlackLike = (ImageButton) findViewById(R.id.tb_black_unit_detail_like);

        ivToTop = (ImageView) findViewById(R.id.iv_to_top);

        // The adapter starts with an empty list. This activity is its like listener, so taps on a
        // row's like control come back through onClickCommentLike.
        mAdapter = new CommentAdapter(this, new ArrayList<CommentView>(), this);
        //是否房东
        mAdapter.setC2C(isC2C);
        mListView.setAdapter(mAdapter);

        // Listeners are attached before the first request, so the scroll listener and buttons are
        // in place when rows arrive.
        this.registerEvent();

        // lastSelectedTagIndex is still -1 at this point, because initData runs after initView.
        // This first request is therefore sent without a tagParameter.
        getCommentList(unitid, isPic, pageIndex, pageSize);

        commentListBrowserBottomView = findViewById(R.id.photobookingbottomview);
        // The bar is shown when the bean has both check-in and check-out dates, or a non-empty
        // bookingUrl. Otherwise it is hidden and the method returns, which skips the styling and
        // click listener below.
        if (photoBookingBean == null) {
            commentListBrowserBottomView.setVisibility(View.GONE);
        } else {
            if ((photoBookingBean.checkInDate != null && photoBookingBean.checkOutDate != null) || !TextUtils.isEmpty(photoBookingBean.bookingUrl)) {
                commentListBrowserBottomView.setVisibility(View.VISIBLE);
            } else {
                commentListBrowserBottomView.setVisibility(View.GONE);
                return;
            }
            commentListBrowserBottomView.setPhotoBookingBean(photoBookingBean);
            commentListBrowserBottomView.setBackgroundColor(getResources().getColor(R.color.init_white_color));
            commentListBrowserBottomView.setTvPriceDescBackground(getResources().getDrawable(R.drawable.comm_price_bg));
            commentListBrowserBottomView.setTvPriceColor("#FF9645");
            commentListBrowserBottomView.setTvPriceDescColor("#FFFFFF");
            commentListBrowserBottomView.setHouseDescColor("#666666");
            commentListBrowserBottomView.setTvContent("");
            commentListBrowserBottomView.setTvContentLast("");
            // The order button goes to login for a logged-out user. For a logged-in user with a
            // non-null bean it goes to gotoBooking.
            commentListBrowserBottomView.setOnOrderClickListener(new ImageBrowserBottomView.OrderClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3498749966490780030L;

                @Override
                public void onOrderClick(PhotoBookingBean momBean) {
                    if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                        $flashChange._access$dispatch("a.(Laup;)V", this, momBean);
                        return;
                    }
                    if (!SyveRoApplication.getInstance().isLoggedIn()) {
                        //未登录
                        gotoLogin();
                    } else if (null != momBean) {
                        gotoBooking(momBean);
                    }
                }
            });
        }
    }

    /**
     * Opens the bean's bookingUrl through UrlRouter. A bean that has dates but an empty URL makes
     * this do nothing.
     */
    public void gotoBooking(PhotoBookingBean photoBookingBean) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("gotoBooking.(Laup;)V", this, photoBookingBean);
            return;
        }
        if (!TextUtils.isEmpty(photoBookingBean.bookingUrl)) {
            UrlRouter.open(this, photoBookingBean.bookingUrl);
        }
    }

    /**
     * Attaches every click, scroll and tag listener. The layout has two overlapping top bars, and
     * each bar's back, share and like buttons are wired to the same actions.
     */
    private void registerEvent() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("registerEvent.()V", this);
            return;
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8418705594536230961L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // onResult runs before finish so that the like state is already set as the
                // activity result when the caller gets it.
                StatisticsHelper.trackBackClick(CommentList.this);
                onResult();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        ivBlackBack.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5842649392600971526L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                StatisticsHelper.trackBackClick(CommentList.this);
                onResult();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3085941457479348519L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Passes the two models read from the extras. showSharePop checks them for null.
                showSharePop(houseDetailModel, mProducts);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvBlackShare.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4257960272992388482L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showSharePop(houseDetailModel, mProducts);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tbLike.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5422381890024231234L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The new state is the inverse of this button's own state. setLikeSelected then
                // copies it to both like buttons, which keeps the two bars in step.
                setLikeSelected(!tbLike.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tbBlackLike.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4697658289353700764L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same toggle as the other like button, read from the dark bar's button.
                setLikeSelected(!tbBlackLike.isSelected());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivToTop.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -748119335476736286L;

            @Override
            public void onClick(View view) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Posting defers the smooth scroll until after the current click handling
                // finishes.
                mListView.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2484660051148078958L;

                    @Override
                    public void run() {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("run.()V", this);
                            return;
                        }
                        mListView.smoothScrollToPosition(0);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8566662378476853207L;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", this, view, scrollState);
                    return;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", this, view, firstVisibleItem, visibleItemCount, totalItemCount);
                    return;
                }
                // Called on every scroll change, so the top bar fade follows the finger frame by
                // frame.
                transformBackgroundColor(firstVisibleItem);
            }
        });

        flowTagLayout.setAdapter(commentTagAdapter);
        // Single-tag filter. It ignores a null list and repeat taps on the current tag. A new tag
        // restarts at page 0, marks the tag in the adapter, requests the list again and reports
        // the tag's topic.
        flowTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2978705177527571391L;

            @Override
            public void onTagSelected(FlowTagLayout parent, List<Integer> selectedList) {
                if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                    $flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/FlowTagLayout;Ljava/util/List;)V", this, parent, selectedList);
                    return;
                }
                if (selectedList == null) {
                    return;
                }
                // Only the first selected index is used, so the filter acts on one tag at a time.
                int selectedIndex = selectedList.get(0);
                if (selectedIndex == lastSelectedTagIndex) return;
                else lastSelectedTagIndex = selectedIndex;

                commentTagAdapter.setSelected(lastSelectedTagIndex);
                commentTagAdapter.notifyDataSetChanged();

                // Resetting to page 0 while isLoadingMore is false makes the response replace the
                // whole list instead of being appended to the previous tag's rows.
                pageIndex = 0;
                getCommentList(unitid, isPic, pageIndex, pageSize);
                //标签点击上报
                StatisticsHelper.trackTagClick(CommentList.this, String.valueOf(unitid), commentTagList.get(lastSelectedTagIndex).topic);
            }
        });
    }

    /**
     * Sets RESULT_OK with the like button's state under "extra_fromCommentListIsLike", so the
     * caller can update its own like state. Both back buttons and onBackPressed call it just
     * before finish.
     */
    private void onResult() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onResult.()V", this);
            return;
        }
        Intent backIntent = new Intent();
        backIntent.putExtra("extra_fromCommentListIsLike", tbLike.isSelected());
        setResult(RESULT_OK, backIntent);
    }

    /**
     * Applies a like toggle. Taps within 500 ms of the last accepted tap are dropped; for example,
     * accepted at 1000 ms, a tap at 1300 ms is ignored and one at 1600 ms passes. It then checks
     * login through LoginChecker, calls HouseCancelNavigator, and either sets both buttons or
     * opens login.
     */
    private void setLikeSelected(boolean selected) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setLikeSelected.(Z)V", this, selected);
            return;
        }
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        // The timestamp is updated only for taps that pass the debounce, so a burst of quick taps
        // counts from the first accepted one.
        lastClickTime = System.currentTimeMillis();
        if (!LoginChecker.check(this)) return;

        HouseCancelNavigator.navigate((Context) this);

        // Both buttons get the same value so that whichever bar is visible shows the same state.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            tbLike.setSelected(selected);
            tbBlackLike.setSelected(selected);
        } else {
            gotoLogin();
        }
    }

    /**
     * Opens the login flow with request code 11. The new mobile login screen is used only when the
     * application has new login enabled and LoginManager reports isLogin. Otherwise a
     * QuickLoginRegDialog is shown.
     */
    private void gotoLogin() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("gotoLogin.()V", this);
            return;
        }
        if (SyveRoApplication.getInstance().isNewLoginEnabled() && LoginManager.getInstance().isLogin()) {
            //调用新版登录
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", true);
            LoginManager.getInstance().login(this, 11);
            LoginMobileActivity.startMe(this, bundle);
        } else {
            //调用原生登录
            QuickLoginRegDialog loginRegDialog = new QuickLoginRegDialog();
            loginRegDialog.setIQuickLoginSuccessInterface(this, 11);
            if (!loginRegDialog.isAdded()) {
                loginRegDialog.show(getSupportFragmentManager(), loginRegDialog.getClass().getName());
            }
        }
    }

    /**
     * Sets both like buttons from FavoriteConfig's record for this unit. initData calls it once
     * when the screen opens.
     */
    private void checkFollow(long unitId) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("checkFollow.(J)V", this, unitId);
            return;
        }
        if (FavoriteConfig.isFollowed(unitId)) {
            tbLike.setSelected(true);
            tbBlackLike.setSelected(true);
        } else {
            tbLike.setSelected(false);
            tbBlackLike.setSelected(false);
        }
    }

    /**
     * Fills the tag filter from the summary. It selects the first tag whose selected field is 1,
     * or index 0 when none is. For example, with tags A(0), B(1) and C(1), index 1 is chosen. With
     * no tags the layout is hidden and lastSelectedTagIndex stays at -1.
     */
    private void initData() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("initData.()V", this);
            return;
        }
        if (unit.commentTagVo != null && unit.commentTagVo.size() != 0){
            flowTagLayout.setVisibility(View.VISIBLE);
            commentTagList.addAll(unit.commentTagVo);
            int size = unit.commentTagVo.size();
            int selectIndex = 0;
            for(int i = 0; i < size; i++) {
                if (unit.commentTagVo.get(i).selected == 1){
                    selectIndex = i;
                    break;
                }
            }
            lastSelectedTagIndex = selectIndex;
            commentTagAdapter.setSelected(selectIndex);
        } else {
            flowTagLayout.setVisibility(View.GONE);
        }
        // Called in both branches, so the adapter refreshes even when the list stays empty.
        commentTagAdapter.notifyDataSetChanged();
        checkFollow(unitid);
    }

    /**
     * Works only while the header is the first visible item. Its top moves negative as it scrolls
     * up, and that distance divided by topBarHeight gives the fade ratio. For example, a top of
     * -60 with a 120 px bar gives 0.5. Once the header has scrolled off, the last value stays in
     * place.
     */
    private void transformBackgroundColor(int firstVisibleItem) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("transformBackgroundColor.(I)V", this, firstVisibleItem);
            return;
        }
        if (firstVisibleItem != 0) {
            return;
        }
        final View itemView = mListView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        switchTopBar(-itemView.getTop() / (float) topBarHeight);
    }

    /**
     * Cross-fades the two top bars. The first bar gets alpha |1 - scale| and the white bar gets
     * alpha scale. Above 0.6 the divider and the back-to-top button are shown; for example, 0.5
     * hides them and 0.8 shows them.
     */
    public void switchTopBar(float scale) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("switchTopBar.(F)V", this, scale);
            return;
        }
        // Math.abs keeps this alpha non-negative when scale passes 1 on a header taller than the
        // bar. For example, 1.5 gives 0.5.
        rlTopBarContainer.setAlpha(Math.abs(1f - scale));
        rlWhiteTopBarContainer.setAlpha(scale);
        if (scale > 0.6) {
            ivTopDivider.setVisibility(View.VISIBLE);
            ivToTop.setVisibility(View.VISIBLE);
        } else {
            ivTopDivider.setVisibility(View.GONE);
            ivToTop.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds five 12 dp stars from scratch, with 4 dp gaps and 1 px after the last one. Star i
     * is full when score is at least i, half when score plus 0.9 is at least i, and empty
     * otherwise.
     */
    private void setCommentScore(ViewGroup starContainer, float score) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("setCommentScore.(Landroid/view/ViewGroup;F)V", this, starContainer, score);
            return;
        }
        starContainer.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i != 5) {
                params.rightMargin = DensityUtil.dip2px(4);
            } else {
                params.rightMargin = 1;
            }

            params.width = DensityUtil.dip2px(12);
            params.height = DensityUtil.dip2px(12);

            star.setLayoutParams(params);

            // Example with score 3.2: stars 1 to 3 are full, star 4 is half because 4.1 is at
            // least 4, and star 5 is empty. With 3.05, star 4 is empty because 3.95 is below 4, so
            // a half star needs a fraction of at least 0.1.
            float score_small = (float) 0.9;
            if (score >= i) {
                star.setImageResource(R.drawable.icon_star_1);
            } else if (score + score_small >= i) {
                star.setImageResource(R.drawable.icon_star_half);
            } else {
                star.setImageResource(R.drawable.icon_star_0);
            }
            starContainer.addView(star);
        }
    }

    /**
     * Kept after showSharePop so that onNewIntent and onActivityResult can forward their callbacks
     * to the open dialog.
     */
    private CustomShareDialog customShareDialog;

    /**
     * 显示分享弹窗
     *
     * @param unitDetail
     * @param context
     */
    public void showSharePop(HouseDetailModel unitDetail, GetProductResponse.GetProductResponseContent context) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("showSharePop.(Lcom/syvero/hotel/business/product/model/HouseDetailModel;Lcom/syvero/hotel/common/net/response/GetProductResponse$GetProductResponseContent;)V", this, unitDetail, context);
            return;
        }
        // Nothing is shown unless the detail model, the product content, its shareInfo and the
        // share items are all present.
        if (unitDetail == null || context == null || context.shareInfo == null || context.shareInfo.items == null) {
            return;
        }

        ArrayList<String> shareTags = null;
        if (context.shareInfo.shareTags != null) {
            shareTags = context.shareInfo.shareTags;
        }

        // Builds a unit model for the share content from the detail model. houseId is narrowed to
        // int, so an id outside int range changes value here.
        UnitDetailModel unstDetailModle = new UnitDetailModel();
        unstDetailModle.setUnitId((int) unitDetail.houseId);
        unstDetailModle.setUnitName(unitDetail.houseName);
        if (unitDetail.houseCommentSummary != null) {
            // Only the overall score is copied into the shared comment summary.
            unitCommentSummary unit = new unitCommentSummary();
            unit.overall = unitDetail.houseCommentSummary.overall;
            unstDetailModle.setUnitCommentSummary(unit);
        }

        String shareImageUrl = "";
        // The first Weixin channel item that has a non-empty image URL supplies both maxPicUrl and
        // the share image. If there is none, the image URL stays empty.
        for (ShareSetting online : context.shareInfo.items) {
            if (online.getEnumAppShareChannel() == EnumShareChannel.Weixin.getValue() && !TextUtils.isEmpty(online.getShareImageUrl())) {
                unstDetailModle.maxPicUrl = online.getShareImageUrl();
                shareImageUrl = online.getShareImageUrl();
                break;
            }
        }

        ShareInfo shareInfo = new ShareInfo(unstDetailModle, "", shareTags);
        ShareImage shareImage = new ShareImage(shareImageUrl);
        // Static marker that onEvent checks before showing its share toast. onDestroy sets it back
        // to 0.
        ShareState.shareType = 2;

        customShareDialog = CustomShareDialog.getInstance();
        customShareDialog.setmContext(this.mContext)
                .setShareEnabled(true)
                .setShareItems(context.shareInfo.items)
                .setShareImage(shareImage)
                .setShareInfo(shareInfo)
                .setOnShareListener(new OnShareListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2766208609443452835L;

                    @Override
                    public void onShareSuccess() {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onShareSuccess.()V", this);
                            return;
                        }
                        ToastMaker.makeText(CommentList.this, getString(R.string.dlg_common_share_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onShareCancel() {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onShareCancel.()V", this);
                            return;
                        }
                    }

                    @Override
                    public void onShareFail(String errorMsg) {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onShareFail.(Ljava/lang/String;)V", this, errorMsg);
                            return;
                        }
                    }
                })
                .show(((FragmentActivity) mContext).getSupportFragmentManager(), "share");
    }

    /**
     * Advances the page before the request. For example, after the first page (index 0) the next
     * request asks for index 1. The index is not rolled back if that request fails.
     */
    private void getMoreData() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("getMoreData.()V", this);
            return;
        }
        pageIndex++;
        getCommentList(unitid, isPic, pageIndex, pageSize);
    }

    /**
     * Handles every page response. When isLoadingMore is set, it clears the flag and appends rows,
     * or shows a "no more" toast when the page is empty. Otherwise it replaces the adapter's data,
     * treating null as an empty list. Both paths hide the progress view and refresh the adapter.
     */
    private ListResponseListener<CommentView> getCommentListener = new ListResponseListener<CommentView>(true) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5559378548806876876L;

        @Override
        public void onSuccess(List<CommentView> list) {
            if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                $flashChange._access$dispatch("onSuccessResponse.(Ljava/util/List;)V", this, list);
                return;
            }
            setLoadingVisible(false);
            if (mAdapter == null) {
                return;
            }
            if (isLoadingMore) {
                isLoadingMore = false;
                // An empty load-more page returns before any rows are added. pageIndex keeps its
                // incremented value.
                if (ListUtils.isEmpty(list)) {
                    if (mAdapter != null) {
                        mAdapter.setHasMore(true);
                        mAdapter.notifyDataSetChanged();
                        showToast("没有更多数据了");
                    }
                    return;
                }
                // Appending happens only past the first page, so a page-0 response can never be
                // added on top of existing rows.
                if (pageIndex > 0) {
                    mAdapter.addData(list);
                }

                // A full page passes false and a short page passes true. For example, 10 rows with
                // pageSize 10 gives false, and 7 rows gives true.
                mAdapter.setHasMore(list.size() >= pageSize ? false : true);
                mAdapter.setLikeListener(CommentList.this);
                mAdapter.notifyDataSetChanged();

            } else {
                // A null response becomes an empty list so that setData and the size checks below
                // can run unchanged.
                if (list == null) {
                    list = new ArrayList<>(1);
                }
                mAdapter.setData(list);
                // The "no data" toast is skipped while the activity is finishing.
                if (list.size() == 0 && !isFinishing()) {
                    showToast("没有数据");
                }
                mAdapter.setHasMore(list.size() >= pageSize ? false : true);
                mAdapter.setLikeListener(CommentList.this);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * On a failed request it hides the progress view and clears isLoadingMore, so the next success
     * is treated as a replacement. It shows "no data" unless the activity is finishing.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2351798440977204920L;

        @Override
        public void onErrorResponse(VolleyError error) {
            if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                $flashChange._access$dispatch("onErrorResponse.(Llw;)V", this, error);
                return;
            }
            setLoadingVisible(false);
            isLoadingMore = false;
            if (!isFinishing()) {
                showToast("没有数据");
            }
        }
    };

    /**
     * 获取点评列表
     *
     * @param unitID
     * @param hasPicture
     * @param pageIndex  从0开始
     * @param pageSize
     */
    public void getCommentList(long unitID, boolean hasPicture, int pageIndex, int pageSize) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("getCommentList.(JZII)V", this, unitID, hasPicture, pageIndex, pageSize);
            return;
        }
        // All four arguments are copied into the request. pageIndex is zero-based, as the method's
        // own doc says.
        GetUnitCommentRequestParams params = new GetUnitCommentRequestParams();
        params.parameter.unitID = unitID;
        params.parameter.hasPicture = hasPicture;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        // The selected tag's selectParam is sent only when a tag is chosen and the tag list is
        // non-empty. Otherwise the request is unfiltered.
        if (lastSelectedTagIndex >= 0 && commentTagList != null && commentTagList.size() > 0){
            params.parameter.tagParameter = commentTagList.get(lastSelectedTagIndex).selectParam;
        }

        // DALManager builds the request with the shared success and error listeners, and it is
        // registered with NetRequestCanceller under TAG. Every page request, whether first, tag
        // change or load-more, goes through this one pair of listeners.
        NetRequestCanceller.addRequest(DALManager.getUnitCommet(params, getCommentListener, errorListener), TAG);
    }

    /**
     * 发起点赞请求
     *
     * @param commentId
     */
    public void addLike(final int commentId, final int position) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("addLike.(II)V", this, commentId, position);
            return;
        }
        // The TypeToken tells the request which class to parse the response body into.
        Type type = new TypeToken<AddLikeResponseParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6372259402919420858L;
        }.getType();
        CommentAddLikeRequestParams params = new CommentAddLikeRequestParams();
        params.parameter.commentId = commentId;

        // The request carries headers from RequestHeaderBuilder and is sent to the addlike URL
        // resolved by ApiHelper.
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.addlike))
                .setParams(params)
                .setResponseType(type)
                .setContext(mContext)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8977050437440644157L;

                    @Override
                    public void onNetSuccess(Object isSuccess, Object content) {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, isSuccess, content);
                            return;
                        }
                        // Only a parsed AddLikeResponseParams updates the row. The adapter marks
                        // the row at position as liked, using the returned content, and the
                        // success is reported.
                        if (isSuccess instanceof AddLikeResponseParams) {
                            AddLikeResponseParams addParams = (AddLikeResponseParams) isSuccess;
                            mAdapter.updateLikeState(position, true, addParams.content);
                            //点赞成功
                            StatisticsHelper.trackLikeSuccess(CommentList.this);
                        }
                    }

                    @Override
                    public void onNetError(TJError netError, Object content) {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, netError, content);
                            return;
                        }
                    }
                });
    }

    /**
     * 发起取消点赞请求
     *
     * @param commentId
     */
    public void unLike(final int commentId, final int position) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("unLike.(II)V", this, commentId, position);
            return;
        }
        // Unliking parses its response into the same AddLikeResponseParams class as liking.
        Type type = new TypeToken<AddLikeResponseParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3537873726746754255L;
        }.getType();
        CommentUnLikeRequestParams params = new CommentUnLikeRequestParams();
        params.parameter.commentId = commentId;

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unlike))
                .setParams(params)
                .setResponseType(type)
                .setContext(mContext)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -690134502290759111L;

                    @Override
                    public void onNetSuccess(Object isSuccess, Object content) {

                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, isSuccess, content);
                            return;
                        }

                        // On a parsed response the row at position is marked as not liked, using
                        // the returned content.
                        if (isSuccess instanceof AddLikeResponseParams) {
                            AddLikeResponseParams addParams = (AddLikeResponseParams) isSuccess;
                            mAdapter.updateLikeState(position, false, addParams.content);
                            //取消点赞成功
                            StatisticsHelper.trackUnlikeSuccess(CommentList.this);
                        }
                    }

                    @Override
                    public void onNetError(TJError netError, Object content) {
                        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, netError, content);
                            return;
                        }
                    }
                });
    }

    @Override
    public void onClickCommentLike(int commentId, boolean isLike, int position) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onClickCommentLike.(IZI)V", this, commentId, isLike, position);
            return;
        }
        if (isLike) {
            unLike(commentId, position);
        } else {
            addLike(commentId, position);
        }
    }

    @Override
    public void onBackPressed() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onBackPressed.()V", this);
        } else {
            onResult();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        EventBus.unregister(this);
        ShareState.shareType = 0;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }
        super.onNewIntent(intent);
        if (customShareDialog != null) {
            customShareDialog.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (customShareDialog != null) {
            customShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the share success toast when an event with code 62 arrives while shareType is still 2,
     * the value showSharePop sets.
     */
    public void onEvent(EventBus.EventMessage event) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onEvent.(Layz$a;)V", this, event);
            return;
        }
        if (event.getCode() == 62 && ShareState.shareType == 2) {
            ToastMaker.makeText(CommentList.this, getString(R.string.dlg_common_share_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Its body holds only the dispatch guard; the listeners are attached in registerEvent.
     */
    private void initListener() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("initListener.()V", this);
            return;
        }
    }

    @Override
    public void StatsOnPause(Context context) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("StatsOnPause.(Landroid/content/Context;)V", this, context);
            return;
        }
    }

    @Override
    public void StatsOnResume(Context context) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("StatsOnResume.(Landroid/content/Context;)V", this, context);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null && ($flashChange instanceof FlashChange)) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls the base key handling directly, without the key tracing done in onKeyDown.
     */
    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Calls the base restart directly, without the tracing calls that onRestart adds.
     */
    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
