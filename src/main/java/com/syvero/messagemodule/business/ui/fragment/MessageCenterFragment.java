/*
 * Runs the message tab screen. It places a notification list and a recent-contacts list as child
 * fragments inside a pull-to-refresh scroll view, and lays several extras over them: a smart-reply
 * entry, a robot service entry, a dismissible banner, a draggable live-stream float button and a
 * timed jump to a URS page. onViewCreated wires the views and starts the URS plan request.
 * onResume, pull-to-refresh, bus event 50 and IM ack events refetch live info, and all but the IM
 * events also reload the banner. Each response updates its own view. The URS countdown is a
 * delayed Handler message that onPause and onHiddenChanged pause and resume through
 * ursTimerController, carrying the elapsed seconds across pauses. Each method first hands its call
 * to a static $flashChange when that is set, and then returns.
 */
package com.syvero.messagemodule.business.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.NetworkUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.IMBannerInfo;
import com.syvero.messagemodule.business.ui.model.IMLiveInfo;
import com.syvero.messagemodule.business.ui.model.LiveVo;
import com.syvero.messagemodule.business.ui.net.req.GetIMBannerParams;
import com.syvero.messagemodule.business.ui.net.resp.IMBannerResponse;
import com.syvero.messagemodule.business.ui.net.resp.IMLiveResponse;
import com.syvero.messagemodule.im.config.PanelConfigStore;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.UrsPlanInfoVo;
import com.syvero.messagemodule.im.model.UrsResourcePlanInfoVo;
import com.syvero.messagemodule.im.net.req.UrsPlanParam;
import com.syvero.messagemodule.im.net.resp.GetUrsPlanResponse;
import com.syvero.messagemodule.im.net.resp.SmartReplyInfoModel;
import com.syvero.messagemodule.im.ui.fragment.RecentContactsFragment;
import com.syvero.messagemodule.im.ui.widget.CustomPopWindow;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.novasdk.model.IMMessage;
import com.syvero.novasdk.net.IMHandler;
import com.syvero.novasdk.net.IMObserver;
import com.syvero.project.BaseFragment;
import com.syvero.project.config.AppConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;

import unnamed.DensityUtils2;
import app.fenvatra.ImHelper;
import app.fenvatra.ImTracker;
import app.fenvatra.UiUtils;
import unnamed.EventBusHelper;
import tracking.EventTracker;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.json.JSONObject;

public class MessageCenterFragment
        extends BaseFragment {

    /**
     * When non-null, every method of this class passes its name signature and arguments to this
     * object's _access$dispatch and returns that result instead of running its own body.
     */
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = 801775154851111171L;
    /**
     * 是否显示要求站位图
     */
    public static final String SHOW_STATUS_BAR = "showStatusBar";

    /**
     * Builds the fragment with the given arguments bundle; SHOW_STATUS_BAR is the key onCreateView
     * reads from it.
     */
    public static MessageCenterFragment newInstance(Bundle args) {
        MessageCenterFragment fragment = new MessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * 滑动判定阈值
     */
    private final static int CLICK_THRESHOLD = 10;
    /**
     * Entry for the robot service; it is made visible only when the panel config carries a service
     * URL.
     */
    private View robotContainer;
    /**
     * Stays true until the end of the first onResume, so the list reload and timer restart there
     * run only on later resumes.
     */
    private boolean firstResume = true;
    private TjPullToRefreshLayout mRefreshView;
    private RecentContactsFragment mRecentContactsFragment;
    private NotificationConversationListFragment mNotificationFragment;
    private CustomPopWindow mCustomPopWindow;

    private View rlSmartReplyAssistantContainer;
    private TextView tvSmartReplyAssistantTitle;
    private ImageView ivSmartReplyAssistant;
    /**
     * Filled only by bus event 107; the assistant click handler and the popup menu read its URLs
     * and titles.
     */
    private SmartReplyInfoModel replyInfoModel;
    /**
     * 悬浮
     */
    private View floatButton;
    private View floatCloseButton;
    private TextView liveTitle;
    private ImageView liveImage;

    /**
     * URS plan accepted by getUrsInfo when its stayTime is positive; set back to null after the
     * jump fires or when the timer logic throws, and ursTimerController does nothing while it is
     * null.
     */
    private UrsPlanInfoVo ursInfo;
    /**
     * True while message 1 is expected to be pending on mHandler; ursTimerController checks it so
     * it neither posts a second message nor counts a pause twice.
     */
    private boolean ursTimerRunning = false;

    /**
     * Offset from the finger's raw position to the button's position, taken at ACTION_DOWN, so the
     * button keeps its grip point while it is dragged instead of jumping under the finger.
     */
    private float dX;
    private float dY;

    /**
     * Raw screen point of ACTION_DOWN, compared with the ACTION_UP point to tell a tap from a
     * drag.
     */
    private float startX;
    private float startY;

    /**
     * Frame animations: ivLiving1 starts when a live stream is shown expanded, and ivLiving2
     * starts when the float is collapsed.
     */
    private ImageView ivLiving1;
    private ImageView ivLiving2;

    //直播流浮窗
    private LiveVo liveInfo;        //直播信息

    private View floatExpandView;   //直播浮窗
    private View floatCloseView;    //关闭浮窗
    /**
     * Float size in dp used for edge snapping: 96 by 135 while expanded and 48 by 54 after
     * collapse. updateLiveInfo restores the larger pair when the float reappears.
     */
    private int floatButtonWidth = 96;
    private int floatButtonHeight = 135;

    /**
     * Its scroll listener detects the bottom of the content and asks the recent-contacts list for
     * more.
     */
    private NestedScrollView nestedScrollView;

    //Banner
    private View bannerView;
    private ImageView bannerIcon;
    private TextView bannerContent;
    private TextView bannerOperate;
    private TextView bannerClose;


    /**
     * Created in onViewCreated before the touch listener that cancels and starts it is attached.
     */
    private FloatAnimator animator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Records a page view for the tab. The bus registration that follows is undone in
        // onDestroy.
        EventTracker.getInstance().trackPage("11", "消息tab");
        EventBusHelper.register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // On recreation the child fragment manager has already restored both children into their
        // containers, so they are looked up first.
        View view = inflater.inflate(R.layout.pms_center_message_center, container, false);
        mNotificationFragment = (NotificationConversationListFragment) getChildFragmentManager().findFragmentById(R.id.notification);
        mRecentContactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recentContacts);
        // New instances are built and added at the transaction further down only when either child
        // is missing; otherwise the restored ones are reused as they are.
        boolean childrenAttached = mNotificationFragment != null && mRecentContactsFragment != null;
        if (!childrenAttached) {
            mNotificationFragment = new NotificationConversationListFragment();
            mRecentContactsFragment = new RecentContactsFragment();
            Bundle bundle = new Bundle();
            // The recent-contacts list is told it is not on the customer side through its
            // arguments bundle.
            bundle.putBoolean("is_customer_side", false);
            mRecentContactsFragment.setArguments(bundle);
        }

        Bundle arg = getArguments();
        boolean showStatusBar = false;
        if (arg != null) {
            // With no arguments or no key the placeholder stays hidden, since getBoolean defaults
            // to false.
            showStatusBar = arg.getBoolean(SHOW_STATUS_BAR);
        }
        View stub = view.findViewById(R.id.viewStub);
        if (showStatusBar) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // 低于4.4，不显示
                stub.setVisibility(View.GONE);
            } else {
                // 大于等于4.4，显示
                stub.setVisibility(View.VISIBLE);
                // The cast requires the stub's parent to be a RelativeLayout; the stub's height is
                // set to the status bar height so content starts below it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stub.getLayoutParams();
                params.height = UiUtils.getStatusBarHeight(mContext);
                stub.setLayoutParams(params);
            }
        } else {
            stub.setVisibility(View.GONE);
        }
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedscrollview);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7585083762525163546L;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onScrollChange.(Landroidx/core/widget/NestedScrollView;IIII)V", new Object[]{this, v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)});
                    return;
                }
                // 滑动到底部时加载更多
                if (scrollY + v.getMeasuredHeight() == v.getChildAt(0).getMeasuredHeight()) {
                    if (mRecentContactsFragment != null) {
                        // loadMore runs 500 ms later on a new Handler, and the child reference is
                        // checked again when the runnable executes.
                        new Handler().postDelayed(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 6177565773047751575L;

                            @Override
                            public void run() {
                                if ($flashChange != null) {
                                    $flashChange._access$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                if (mRecentContactsFragment != null) {
                                    mRecentContactsFragment.loadMore();
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
        if (!childrenAttached) {
            // Both children go into one transaction; commitAllowingStateLoss keeps the commit from
            // throwing if state has already been saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.notification, mNotificationFragment)
                    .add(R.id.recentContacts, mRecentContactsFragment)
                    .commitAllowingStateLoss();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The animator must exist before the float button's touch listener below can cancel or
        // start it.
        animator = new FloatAnimator();
        rlSmartReplyAssistantContainer = view.findViewById(R.id.pms_center_message_rl_smart_reply_assistant_container);
        tvSmartReplyAssistantTitle = (TextView) view.findViewById(R.id.pms_center_message_tv_smart_reply_assistant_title);
        ivSmartReplyAssistant = (ImageView) view.findViewById(R.id.pms_center_message_iv_smart_reply_assistant);
        robotContainer = view.findViewById(R.id.pms_center_message_rl_robot);
        mRefreshView = (TjPullToRefreshLayout) view.findViewById(R.id.pullToRefresh);
        mRefreshView.setHandler(new PullToRefreshHandler() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8920528973719921734L;

            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("a.(Lcom/syvero/widget/pullToRefresh/PullToRefreshFrameLayout;)V", new Object[]{this, frame});
                    return;
                }
                // Offline, the spinner is ended at once; otherwise pullToRefresh reloads and ends
                // it after a fixed delay.
                if (!NetworkUtil2.isNetworkAvailable(mContext)) {
                    showToast("网络错误, 请稍后再试!");
                    mRefreshView.refreshComplete();
                    return;
                }
                pullToRefresh();
            }
        });
        rlSmartReplyAssistantContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8885755148568276189L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // When a scheduled-reply URL and title both exist, the two-item popup menu is
                // shown; otherwise a tap goes straight to navigateUrl, if there is one, and logs
                // the click.
                if (!TextUtils.isEmpty(replyInfoModel.timeReplyConfigUrl) && !TextUtils.isEmpty(replyInfoModel.timeReplyTitle)) {
                    showMenu();
                } else if (!TextUtils.isEmpty(replyInfoModel.navigateUrl)) {
                    UrlRouter.openUrl(mContext, replyInfoModel.navigateUrl);
                    notificationClickStats(ivSmartReplyAssistant, replyInfoModel.smartReplyTitle);
                }
            }
        });
        // The config is read once here and captured as final, so the click handler uses the URL
        // seen at view creation.
        final IMPanelConfigVo panelConfig = PanelConfigStore.loadConfig();
        if (panelConfig != null && !TextUtils.isEmpty(panelConfig.robotLandloadServiceUrl)) {
            robotContainer.setVisibility(View.VISIBLE);
            robotContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3281792703761453590L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    UrlRouter.openUrl(getContext(), panelConfig.robotLandloadServiceUrl);
                    notificationClickStats(robotContainer, "在线客服");
                }
            });
        }

        bannerView = view.findViewById(R.id.im_banner_view);
        bannerIcon = (ImageView) view.findViewById(R.id.im_banner_icon);
        bannerContent = (TextView) view.findViewById(R.id.im_banner_content);
        bannerOperate = (TextView) view.findViewById(R.id.im_banner_operate);
        bannerClose = (TextView) view.findViewById(R.id.im_banner_close);
        bannerClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 24313209457682483L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                bannerView.setVisibility(View.GONE);
                // Dismissal stores the current time in seconds per user; isShowBanner later
                // compares it with the banner's duration.
                saveLastShowTime(Calendar.getInstance().getTimeInMillis() / 1000);
            }
        });

        //浮窗
        floatButton = view.findViewById(R.id.draggableButton);
        floatCloseButton = view.findViewById(R.id.zoom_in_btn);
        floatExpandView = view.findViewById(R.id.float_view_expand);
        floatCloseView = view.findViewById(R.id.float_view_closed);
        liveImage = (ImageView) view.findViewById(R.id.im_float_button_image);
        liveTitle = (TextView) view.findViewById(R.id.im_float_button_title);
        ivLiving1 = (ImageView) view.findViewById(R.id.im_live_expand);
        ivLiving2 = (ImageView) view.findViewById(R.id.im_live_close);

        //浮窗拖动，松手后贴边
        floatButton.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9109116486956038188L;


            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ($flashChange != null) {
                    return (boolean) $flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                // DOWN returns false, so the view's own touch handling also sees the press. UP is
                // consumed here, which is why a tap is delivered by an explicit performClick.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops any snap animation still running so it does not fight the new
                        // drag.
                        FloatAnimator.cancel(animator);

                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();

                        startX = event.getRawX();
                        startY = event.getRawY();
                        return false;
                    case MotionEvent.ACTION_MOVE:

                        // Raw coordinates plus the stored offset place the view's top-left corner
                        // relative to its parent.
                        v.setX(event.getRawX() + dX);
                        v.setY(event.getRawY() + dY);

                        return true;
                    case MotionEvent.ACTION_UP:
                        float endX = event.getRawX();
                        float endY = event.getRawY();

                        // A release within 10 px on both axes counts as a tap. For example, down
                        // at (300,500) and up at (305,507) moves 5 and 7 px, so it is a click.
                        if (Math.abs(endX - startX) < CLICK_THRESHOLD && Math.abs(endY - startY) < CLICK_THRESHOLD) {
                            v.performClick();
                        } else {
                            float x = floatButton.getX();
                            float y = floatButton.getY();

                            // Snaps to whichever half the finger was released in. With a 1080 px
                            // screen, density 3 and the expanded width 96 dp, the right edge gives
                            // x = 1080 - (96+20)*3 = 732; the left edge gives 60.
                            if (endX > DensityUtils2.getScreenWidth() / 2f) {
                                x = DensityUtils2.getScreenWidth() - DensityUtils2.dpToPx(floatButtonWidth + 20);
                            } else {
                                x = DensityUtils2.dpToPx(20.0F);
                            }
                            // Vertical position is clamped to at least 50 dp below the status bar
                            // and at most the button height plus 58 dp above the real screen
                            // bottom; between those bounds the current y is kept.
                            if (v.getY() < DensityUtils2.dpToPx(50.0F) + UiUtils.getStatusBarHeight(mContext)) {
                                y = DensityUtils2.dpToPx(50.0F) + UiUtils.getStatusBarHeight(mContext);
                            } else if (v.getY() > getScreenHeight() - DensityUtils2.dpToPx(floatButtonHeight + 58)) {
                                y = getScreenHeight() - DensityUtils2.dpToPx(floatButtonHeight + 58);
                            }

                            // Animates from the current position to the snap target instead of
                            // jumping there.
                            FloatAnimator.moveTo(animator, x, y);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });

        floatButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4765856905398438683L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Opens the live page only when a jump URL exists, but the click is logged either
                // way with type 1 for expanded and 2 for collapsed.
                if (liveInfo != null && !TextUtils.isEmpty(liveInfo.jumpUrl)) {
                    UrlRouter.openUrl(getContext(), liveInfo.jumpUrl);
                }
                floatButtonClickStats(floatButton, "c_bnb_message_video_study_float_app", floatExpandView.getVisibility() == View.VISIBLE ? 1 : 2, true);
            }
        });

        floatCloseButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4608097212687909617L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The position is saved before collapsing, because the smaller layout moves the
                // view's edges and the saved values restore placement afterwards.
                float savedY = floatButton.getY();
                float savedX = floatButton.getX();
                floatExpandView.setVisibility(View.GONE);
                floatCloseView.setVisibility(View.VISIBLE);
                // The collapsed size feeds later snap calculations in the touch listener and in
                // the layout listener below.
                floatButtonWidth = 48;
                floatButtonHeight = 54;
                floatButtonClickStats(floatButton, "c_bnb_message_video_study_float_x_app", -1, true);
                // One-shot listener: once the collapsed layout has happened, it re-snaps x to 23
                // dp from the edge chosen by the saved x, restores the saved y, logs an exposure
                // and removes itself.
                floatButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8296939295553537081L;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)});
                            return;
                        }
                        if (savedX > DensityUtils2.getScreenWidth() / 2f) {
                            floatButton.setX(DensityUtils2.getScreenWidth() - DensityUtils2.dpToPx(floatButtonWidth + 23));
                        } else {
                            floatButton.setX(DensityUtils2.dpToPx(23.0F));
                        }
                        floatButtonClickStats(floatButton, "o_bnb_message_video_study_float_app", 2, false);
                        floatButton.setY(savedY);

                        floatButton.removeOnLayoutChangeListener(this);
                    }
                });

                ((AnimationDrawable) ivLiving2.getDrawable()).start();
                ((AnimationDrawable) ivLiving1.getDrawable()).stop();
            }
        });

        // 注册IM消息监听
        IMHandler.getInstance().registerAckObserver(recentContactuJiaObserver, true);
        // Logs an exposure for the robot entry view.
        ImTracker.trackMessageExposure(robotContainer, "o_bb_message_app");

        // Requests the URS plan once per view creation; a positive stayTime in the answer starts
        // the countdown.
        getUrsInfo();
    }

    private void getUrsInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getUrsInfo.()V", new Object[]{this});
            return;
        }
        // Gson TypeToken capturing the generic response type that the request layer parses into.
        Type type = new TypeToken<GetUrsPlanResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3128613045100712524L;

        }.getType();

        UrsPlanParam params = new UrsPlanParam();
        params.pageCode = "im";
        // Order id 0 and page code im match the fixed values in the URS jump URL built by
        // mHandler.
        params.orderId = 0L;

        ParamRequest paramRequest = RequestParams.getRequestParams(params);

        RequestConfig.Builder<GetUrsPlanResponse> builder = (new RequestConfig.Builder()).setParams(paramRequest).setResponseType(type);
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/urs/plan").create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4962782956230288304L;

            public void onNetSuccess(Object result, Object tag) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, tag});
                    return;
                }
                // Errors are ignored, so a failed request simply means no URS timer for this view.
                if (result != null) {
                    UrsResourcePlanInfoVo u = (UrsResourcePlanInfoVo) result;
                    if (u != null) {
                        if (u.ursResourcePlanInfo != null && u.ursResourcePlanInfo.stayTime > 0) {
                            ursInfo = u.ursResourcePlanInfo;
                            updateUrsInfo();
                        }
                    }
                }

            }

            public void onNetError(TJError error, Object extra) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, extra});
                    return;
                }
            }
        });
    }

    private void updateUrsInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("updateUrsInfo.()V", new Object[]{this});
            return;
        }
        // The start time is stamped so a later pause can add elapsed seconds to passTime. For
        // example, stayTime 30 posts message 1 after 30000 ms.
        ursInfo.startTime = System.currentTimeMillis();
        ursTimerRunning = true;
        mHandler.sendEmptyMessageDelayed(1, ursInfo.stayTime * 1000L);
        Log.i("URS", "Timer begin, time=" + ursInfo.stayTime);
    }

    // URS计时结束后打开URS页面
    private Handler mHandler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5392284124349560394L;

        @Override
        public void handleMessage(@NonNull Message msg) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            // The running flag is cleared first so a later pause does not count time for a timer
            // that has already fired; nulling ursInfo makes the jump happen once per plan.
            ursTimerRunning = false;
            if (ursInfo != null) {
                String url = "syvero://crn_transparent?page=URSPage&module=rn_b_me&ursGuid="
                        + ursInfo.ursGuid + "&openStyle=1&orderId=0&pageCode=im";
                Log.i("URS", "Timer end, jump url =" + url);
                UrlRouter.openUrl(getContext(), url);
                ursInfo = null;
            }
        }
    };

    private int getScreenHeight() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getScreenHeight.()I", new Object[]{this})).intValue();
        }
        // Real metrics include system decorations, so heightPixels is the full physical screen
        // height used by the vertical snap limits.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The banner and live info are refetched on every resume, including the first.
        super.onResume();
        updateIMBanner();
        getLiveInfo();
        // The first resume is skipped because onCreateView has just attached the list and the URS
        // timer was started by updateUrsInfo. Later resumes reload the list and restart the paused
        // timer.
        if (!firstResume && mRecentContactsFragment != null) {
            mRecentContactsFragment.reset(true);
            ursTimerController(false);
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        // Pausing stops the pending URS message and banks the seconds spent on screen so far.
        ursTimerController(true);
    }

    private void getLiveInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getLiveInfo.()V", new Object[]{this});
            return;
        }
        Type type = new TypeToken<IMLiveResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7409120688769796538L;

        }.getType();

        // The live request carries no business params, only the common ones added by
        // RequestParams.
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        RequestConfig.Builder<IMLiveResponse> builder = (new RequestConfig.Builder()).setParams(paramRequest).setResponseType(type).setTag("im_live");
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/center/live").create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7353305416828815235L;

            public void onNetSuccess(Object result, Object tag) {

                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, tag});
                    return;
                }
                // A null result or missing currentLive hides the float; a network error leaves the
                // float as it was.
                if (result != null) {
                    IMLiveInfo i = (IMLiveInfo) result;
                    if (i != null) {
                        if (i.currentLive != null) {
                            updateLiveInfo(i.currentLive);
                        } else {
                            updateLiveInfo(null);
                        }
                    } else {
                        updateLiveInfo(null);
                    }

                } else {
                    updateLiveInfo(null);
                }
            }

            public void onNetError(TJError error, Object extra) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, extra});
                    return;
                }
            }
        });

    }

    private void updateLiveInfo(LiveVo live) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("updateLiveInfo.(Lcom/syvero/messagemodule/business/ui/model/LiveVo;)V", new Object[]{this, live});
            return;
        }
        // Stored for the float's click handler, which opens its jumpUrl.
        liveInfo = live;
        if (live != null) {
            // The float is reset to its expanded form and size only when it was hidden; an already
            // visible collapsed float stays collapsed when live info is refetched, and the
            // exposure type reports 2.
            if (floatButton.getVisibility() != View.VISIBLE) {
                floatButton.setVisibility(View.VISIBLE);
                floatButtonWidth = 96;
                floatButtonHeight = 135;
                floatExpandView.setVisibility(View.VISIBLE);
                floatCloseView.setVisibility(View.GONE);

            }
            floatButtonClickStats(floatButton, "o_bnb_message_video_study_float_app", floatExpandView.getVisibility() == View.VISIBLE ? 1 : 2, false);
            ImageEngine.load(live.coverUrl).centerCrop().placeholder(R.drawable.default_unit_big).into(liveImage);
            liveTitle.setText(live.title);


            ((AnimationDrawable) ivLiving1.getDrawable()).start();
        } else {
            // Hiding happens only when the float was visible, and both frame animations are
            // stopped with it.
            if (floatButton.getVisibility() == View.VISIBLE) {
                floatButton.setVisibility(View.GONE);

                ((AnimationDrawable) ivLiving2.getDrawable()).stop();
                ((AnimationDrawable) ivLiving1.getDrawable()).stop();
            }
        }
    }

    private void updateIMBanner() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("updateIMBanner.()V", new Object[]{this});
            return;
        }
        // The banner request is posted 800 ms later through the banner view, so it runs on the UI
        // thread.
        bannerView.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9155254698736607001L;

            @Override
            public void run() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("run.()V", new Object[]{this});
                    return;
                }
                getIMBannerInfo();
            }
        }, 800L);
    }

    private void showBanner(IMBannerInfo info) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showBanner.(Lcom/syvero/messagemodule/business/ui/model/IMBannerInfo;)V", new Object[]{this, info});
            return;
        }
        // The banner is shown when its duration has passed since the last dismissal, or refreshed
        // in place when already visible; the slide-in animation plays only when it goes from GONE
        // to visible.
        if (isShowBanner(info.duration) || bannerView.getVisibility() != View.GONE) {
            if (bannerView.getVisibility() == View.GONE) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.im_banner_anim_slide_in_bottom);
                bannerView.startAnimation(anim);
            }
            bannerView.setVisibility(View.VISIBLE);
            bannerContent.setText(info.text);
            // Type BANNER_WECHAT gets the wechat icon; any other type gets the push icon.
            bannerIcon.setImageResource(info.type == IMBannerInfo.BANNER_WECHAT ? R.drawable.im_banner_wechat : R.drawable.im_banner_push);
            bannerOperate.setText(info.buttonText);
            // The listener is replaced on each call, so it always opens the jump URL of the latest
            // banner.
            bannerOperate.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8826475651813096206L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (!TextUtils.isEmpty(info.jumpUrl)) {
                        UrlRouter.openUrl(getContext(), info.jumpUrl);
                    }
                }
            });
        }
    }

    /**
     * The key is the current user id, so each account keeps its own dismissal time; commit writes
     * synchronously.
     */
    public static void saveLastShowTime(long time) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("saveLastShowTime.(J)V", new Object[]{new Long(time)});
            return;
        }
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("im_banner", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putLong(AppInsntance.getInstance().getUserId(), time);
        edt.commit();
    }

    public static long getLastShowTime() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getLastShowTime.()J", new Object[0])).longValue();
        }
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("im_banner", Context.MODE_PRIVATE);
        // Returns 0 when this user has never dismissed the banner.
        return sp.getLong(AppInsntance.getInstance().getUserId(), 0L);
    }

    private boolean isShowBanner(long period) {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("isShowBanner.(J)Z", new Object[]{this, new Long(period)});
        }
        long lastUpdateTime = getLastShowTime();
        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
        long during = currentTime - lastUpdateTime;
        // Never dismissed means show. Otherwise, with last 1000 s, now 4600 s and period 3600,
        // during = 3600, which is not less than the period, so the banner shows.
        return lastUpdateTime <= 0 || during >= period;
    }

    public void getIMBannerInfo() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("getIMBannerInfo.()V", new Object[]{this});
            return;
        }
        Type type = new TypeToken<IMBannerResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4818630649994351944L;

        }.getType();

        GetIMBannerParams params = new GetIMBannerParams();
        // Sends whether system notifications are enabled, so the server can pick which banner to
        // return.
        params.pushStatusOpen = ImHelper.isNotificationEnabled(getContext());

        ParamRequest paramRequest = RequestParams.getRequestParams(params);

        RequestConfig.Builder<IMBannerResponse> builder = (new RequestConfig.Builder()).setParams(paramRequest).setResponseType(type).setTag("showFollow");
        builder.setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/im/showFollow").create(getContext(), new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7654658494030063990L;

            public void onNetSuccess(Object result, Object tag) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, tag});
                    return;
                }
                // A null result hides the banner; a network error leaves it unchanged.
                if (result != null) {
                    IMBannerInfo i = (IMBannerInfo) result;
                    if (i != null) {
                        showBanner(i);
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            public void onNetError(TJError error, Object extra) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, extra});
                    return;
                }
            }
        });

    }

    /**
     * Binds both popup items to one listener that dismisses the popup first and then routes by
     * view id to the smart-reply or scheduled-reply URL, logging the matching title.
     */
    private void handleLogic(View contentView) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("handleLogic.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3301159496757875358L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dismiss();
                }

                int id = v.getId();
                if (id == R.id.im_center_menu_smart_reply) {
                    if (!TextUtils.isEmpty(replyInfoModel.navigateUrl)) {
                        UrlRouter.openUrl(mContext, replyInfoModel.navigateUrl);
                        notificationClickStats(ivSmartReplyAssistant, replyInfoModel.smartReplyTitle);
                    }
                } else if (id == R.id.im_center_menu_time_reply) {
                    if (!TextUtils.isEmpty(replyInfoModel.timeReplyConfigUrl)) {
                        UrlRouter.openUrl(mContext, replyInfoModel.timeReplyConfigUrl);
                        notificationClickStats(ivSmartReplyAssistant, replyInfoModel.timeReplyTitle);
                    }
                }
            }
        };
        TextView mTvSmartReply = (TextView) contentView.findViewById(R.id.im_center_menu_smart_reply);
        mTvSmartReply.setText(replyInfoModel.smartReplyTitle);
        mTvSmartReply.setOnClickListener(menuItemOnClickListener);

        TextView mTimeReply = (TextView) contentView.findViewById(R.id.im_center_menu_time_reply);
        mTimeReply.setText(replyInfoModel.timeReplyTitle);
        mTimeReply.setOnClickListener(menuItemOnClickListener);
    }

    private void showMenu() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("showMenu.()V", new Object[]{this});
            return;
        }
        try {
            // Inflated without a parent; any exception while building or showing the popup is
            // printed and no menu appears.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.im_center_pop_menu, null);
            handleLogic(contentView);
            // Drops the popup under the assistant entry, shifted 48 dp left and 10 dp up.
            mCustomPopWindow = new CustomPopWindow.CustomPopWindowBuilder(mContext)
                    .setContentView(contentView)
                    .create()
                    .showAsDropDown(rlSmartReplyAssistantContainer,
                            -DensityUtils2.dpToPx(48.0F),
                            DensityUtils2.dpToPx(-10.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Becoming visible reloads the lists, live info and banner; the timer is then paused or
        // resumed to match visibility.
        if (!hidden) {
            refreshPage();
        }
        ursTimerController(hidden);
    }

    private void ursTimerController(boolean hidden) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("ursTimerController.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        // Without a plan there is nothing to pause or resume.
        if (ursInfo == null) {
            return;
        }
        try {
            if (!hidden) {
                // Resumes with the remaining seconds: stayTime 30 and passTime 12 post after 18000
                // ms. The running check keeps onResume and onHiddenChanged(false) from posting two
                // messages.
                if (ursInfo.passTime < ursInfo.stayTime && !ursTimerRunning) {
                    ursInfo.startTime = System.currentTimeMillis();
                    Log.i("URS", "Timer restart, time=" + (ursInfo.stayTime - ursInfo.passTime));
                    mHandler.sendEmptyMessageDelayed(1, (ursInfo.stayTime - ursInfo.passTime) * 1000L);
                }
                ursTimerRunning = true;
            } else {
                if (ursTimerRunning) {
                    mHandler.removeMessages(1);
                    // Elapsed milliseconds are divided by 1000 in integer math, so 12900 ms adds
                    // 12 seconds.
                    ursInfo.passTime += (System.currentTimeMillis() - ursInfo.startTime) / 1000;
                    Log.i("URS", "Timer stop, passed time=" + ursInfo.passTime);
                }
                ursTimerRunning = false;
            }
        } catch (Exception e) {
            // Any failure drops the plan, so the URS jump never fires for this view.
            ursTimerRunning = false;
            ursInfo = null;
        }
    }

    private void pullToRefresh() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("pullToRefresh.()V", new Object[]{this});
            return;
        }
        // The spinner ends after a fixed 1000 ms, whether or not the reloads have finished.
        refreshPage();
        new Handler().postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5737955084884218964L;

            @Override
            public void run() {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("run.()V", new Object[]{this});
                    return;
                }
                mRefreshView.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Resets both child lists, refetches live info, and reloads the banner only once the banner
     * view has been bound.
     */
    private void refreshPage() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("refreshPage.()V", new Object[]{this});
            return;
        }
        if (mNotificationFragment != null) {
            mNotificationFragment.reset();
        }
        if (mRecentContactsFragment != null) {
            mRecentContactsFragment.reset(true);
        }
        getLiveInfo();
        if (bannerView != null) {
            updateIMBanner();
        }
    }

    /**
     * Event code 50 reloads the page. Code 107 reads a serialized model under key smartreply; a
     * missing bundle, empty bundle or null model hides the assistant entry.
     */
    public void onEvent(EventBusHelper.BusEvent msg) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onEvent.(Lgs/a$a;)V", new Object[]{this, msg});
            return;
        }
        if (msg.getCode() == 50) {
            refreshPage();
        } else if (msg.getCode() == 107) {
            Bundle bundle = msg.getBundle();
            if (bundle == null || bundle.isEmpty()) {
                rlSmartReplyAssistantContainer.setVisibility(View.GONE);
            } else {
                replyInfoModel = (SmartReplyInfoModel) bundle.getSerializable("smartreply");
                if (replyInfoModel != null) {
                    rlSmartReplyAssistantContainer.setVisibility(View.VISIBLE);
                    // Loads the assistant head image into the entry, with the grey robot drawable
                    // given as the third argument.
                    ImageEngine.loadInto(replyInfoModel.headUrl, ivSmartReplyAssistant, R.drawable.merchant_center_robot_assistant_grey);
                    tvSmartReplyAssistantTitle.setText(replyInfoModel.title);
                } else {
                    rlSmartReplyAssistantContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Undoes both registrations made in onCreate and onViewCreated; false passed to
        // registerAckObserver removes the observer.
        EventBusHelper.unregister(this);

        // 反注册IM消息
        IMHandler.getInstance().registerAckObserver(recentContactuJiaObserver, false);
        super.onDestroy();
    }

    /**
     * Each IM ack event refetches live info, so the float follows live status without a refresh.
     */
    public IMObserver<IMMessage> recentContactuJiaObserver = new IMObserver<IMMessage>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7209223807867663024L;

        @Override
        public void onEvent(IMMessage message) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onEvent.(Lcom/syvero/novasdk/model/IMMessage;)V", new Object[]{this, message});
                return;
            }
            getLiveInfo();
        }
    };

    /**
     * Logs a click under key c_bb_message_app with the given event name, adding the hotel id only
     * when app config exists; JSON errors are printed and the event is skipped.
     */
    private void notificationClickStats(View view, String eventName) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("notificationClickStats.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, eventName});
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("key", "c_bb_message_app");
            param.put("event_name", eventName);
            param.put("module_name", "基础功能");
            if (AppConfig.getConfig() != null) {
                param.put("hotel_id", AppConfig.getInstance().hotelId);
            }
            TAVOpenApi.manualStatistics(view, "click", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The type field is added only when positive, so passing -1 leaves it out; isClick picks
     * between a click and an exposure event. Exceptions are dropped silently.
     */
    private void floatButtonClickStats(View view, String eventName, int type, boolean isClick) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("floatButtonClickStats.(Landroid/view/View;Ljava/lang/String;IZ)V", new Object[]{this, view, eventName, new Integer(type), new Boolean(isClick)});
            return;
        }
        try {
            JSONObject param = new JSONObject();
            param.put("key", eventName);
            param.put("hotelid", AppConfig.getInstance().hotelId);
            param.put("module_name", "直播浮窗");
            if (type > 0) {
                param.put("type", type);
            }
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", param);
        } catch (Exception e) {
        }
    }

    /**
     * Shifts the float by a relative offset; FloatAnimator calls it once per frame.
     */
    private void move(float x, float y) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("move.(FF)V", new Object[]{this, new Float(x), new Float(y)});
            return;
        }
        floatButton.setX(floatButton.getX() + x);
        floatButton.setY(floatButton.getY() + y);
    }

    /**
     * These super$ methods call the BaseFragment versions directly, with no dispatch check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    // 浮窗松手后移动到目标位置的动画，400ms 内完成
    public class FloatAnimator implements Runnable {
        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = 2625969587277930840L;
        /**
         * Main-looper handler; run reposts itself on it each frame until the target is reached.
         */
        private Handler handler;
        private long startTime;
        private float targetX;
        private float targetY;

        /**
         * Private, so only this fragment creates it, once per view in onViewCreated.
         */
        private FloatAnimator() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Static entry points that the touch listener uses to reach the instance methods.
         */
        public static void cancel(FloatAnimator animator) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/fragment/MessageCenterFragment$a;)V", new Object[]{animator});
                return;
            }
            animator.stopMove();
        }

        public static void moveTo(FloatAnimator animator, float targetX, float targetY) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/business/ui/fragment/MessageCenterFragment$a;FF)V", new Object[]{animator, new Float(targetX), new Float(targetY)});
                return;
            }
            animator.startMove(targetX, targetY);
        }

        private void startMove(float targetX, float targetY) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.(FF)V", new Object[]{this, new Float(targetX), new Float(targetY)});
                return;
            }
            // Records the target and restarts the 400 ms clock, then posts the first frame.
            this.targetX = targetX;
            this.targetY = targetY;
            startTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            if ($flashChange != null) {
                $flashChange._access$dispatch("run.()V", new Object[]{this});
                return;
            }
            // t is the fraction of 400 ms elapsed, capped at 1. Each frame moves t of the
            // remaining distance, so at 100 ms with 200 px left it moves 50 px, and at t = 1 it
            // lands exactly and stops reposting.
            float t = Math.min(1, (System.currentTimeMillis() - startTime) / 400f);
            float dx = (targetX - floatButton.getX()) * t;
            float dy = (targetY - floatButton.getY()) * t;
            move(dx, dy);

            if (t < 1) {
                handler.post(this);
            }
        }

        private void stopMove() {
            if ($flashChange != null) {
                $flashChange._access$dispatch("a.()V", new Object[]{this});
                return;
            }
            // Removes any queued frame so the float stays where the finger put it.
            handler.removeCallbacks(this);
        }
    }
}
