/*
 * Drives the on-screen controls of a video player on top of CTVideoPlayerViewController. It
 * inflates one layout, then shows, hides and restyles its views from three inputs: the model
 * passed to setViewData, state codes passed to onPlayStateChanged, and window-mode changes passed
 * to onPlayWindowModeChanged. User input flows the other way: clicks, seek-bar drags and edge
 * long-presses become calls on mVideoPlayer and callbacks on its event object. Fields such as
 * currentWindowMode, topBottomVisible and the start/pause button's tag carry state between these
 * paths, and one CountDownTimer hides the top and bottom menus after an interval. Icons,
 * backgrounds and the loading, error and replay views come from protected factory methods that
 * subclasses can override.
 */
package ctrip.base.ui.videoplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.utils.CtripNotchUtil;
import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerExternalApiProvider;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageData;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageManager;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel.CoverImageModeEnum;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel.DescribeStyleEnum;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel.FuncEntryStyleEnum;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel.PlayerControlStyleEnum;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel.PlayerControlStyleInEmbedEnum;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerOrientationEventListener;
import ctrip.base.ui.videoplayer.player.helper.CTVideoPlayerVideoDownloadHelper;
import ctrip.base.ui.videoplayer.player.model.VideoBusinessInfo;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerLogUtil;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.player.customview.CTVideoPlayerSeekbarView;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadBaseView;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadView;
import ctrip.base.ui.videoplayer.player.view.errorreload.ErrorReloadStatus;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingBaseView;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingView;
import ctrip.base.ui.videoplayer.player.view.speed.SpeedDisplayView;
import ctrip.base.ui.videoplayer.player.view.speed.SpeedSwitchView;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryBottomIPView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryHeadUserInfoView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryPraiseView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryUserInformation;
import ctrip.base.ui.videoplayer.widget.gallery.expandtext.GalleryExpandableView;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;
import java.util.Map;

/**
 * 视频播放器界面层
 */
public class CTVideoPlayerView extends CTVideoPlayerViewController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 首屏图容器
     */
    private View mCoverImageLayout;
    /**
     * The cover and video URLs are kept from setViewData. mVideoUrl is passed to the player's
     * error handler again when the reload button retries.
     */
    private String mCoverImageUrl;
    private String mVideoUrl;
    private String mDescribeText;
    /**
     * Height in pixels of the top spacer view while embedded. Full screen ignores it and uses the
     * status bar height or 5dp instead; see setViewOffsetHight.
     */
    private int mTopOffsetY = 0;
    private boolean isOffsetStatusBarInFullScreen = false;
    private String mFunctionEntryText;//功能入口文案
    private String mEntrySchemaURL;//功能入口跳转 schema
    private String mTitleIconUrl;//左侧icon
    private boolean mIsShowOperationMenuFirstIn;// 首次播放内容是否直接显示 menu
    private boolean mIsHideMuteBtnInEmbed;//内嵌方式静音icon 是否隐藏
    private CoverImageModeEnum coverImageModeEnum;//首屏图显示方式
    private FuncEntryStyleEnum funcEntryStyleEnum;//功能入口展示方式
    private PlayerControlStyleEnum playerControlStyle;
    private PlayerControlStyleInEmbedEnum playerControlStyleInEmbed;//内嵌时控制条样式
    private boolean mIsHideSwitchScreenBtn;
    /**
     * Tri-state. Null means the model gave no value and is treated like false, so the loading
     * animation still shows; only TRUE suppresses it in setLoadingState.
     */
    private Boolean mIsHideLoading = null;
    private boolean isShowProgressInEmbed = false;//内嵌时是否显示底部进度条
    private DescribeStyleEnum mDescribeStyle;//简介展示控制
    private long mAutoHiddenTimeInterval;//菜单自动消失的间隔时间（毫秒）
    private boolean mIsShowRateBtn;// 是否展示倍速按钮
    private boolean mIsLongTapRate;// 是否支持边缘长按倍速
    private List<String> mRateList;// 倍速选择列表
    private float mBeforeEdgeLongClickLastSpeed;// 边缘长按之前的倍速

    private boolean showCloseIconIfVertical; //竖屏时显示的关闭icon
    private VideoBusinessInfo videoBusinessInfo;
    /**
     * isFromGallery comes from videoBusinessInfo in setViewData and is false when no business info
     * is given. isViewSelectedInGallery is set in onViewSelectedInGallery and cleared in reset.
     * Together they decide whether the speed-button exposure is logged.
     */
    private boolean isFromGallery;
    private boolean isViewSelectedInGallery;
    /**
     * Created on the first download click and reused for later clicks.
     */
    private CTVideoPlayerVideoDownloadHelper videoPlayerVideoDownloadHelper;

    /**
     * 上部分控制菜单容器
     */
    // 顶部菜单容器
    private View mTopOffsetYHightView;
    private View mTopMenuContainer;
    private View mTopBackBtn;
    private View mTopRightCustomView;
    private GalleryHeadUserInfoView mUserInfoHeadView;//顶部头像信息view
    private GalleryPraiseView galleryPraiseView;

    private GalleryExpandableView mExpandableDescribeView;//简介view
    private GalleryBottomIPView mBottomIPView;//底部IP

    /**
     * 下部分控制菜单容器（包括开始或暂停按钮、seek bar、当前时间、切换屏幕）
     */
    private ViewGroup mBottomLayout;//底部菜单容器（开始或暂停按钮、seek bar、当前时间、切换屏幕）
    private ViewGroup mBottomLayoutContainer;
    private ViewGroup mBottomTitleLayout;//底部标题容器
    private View mBottomActionLayout;//底部功能容器（开始或暂停按钮、seek bar、当前时间、切换屏幕）
    private ViewGroup mVideoplayerTimeLayout;
    private View mStartOrPauseBtn;
    private SeekBar mSeekBar;
    /**
     * mBottomSeekBar is the thin bar used by the no-time control style. mBottomSingleSeekBar is
     * the corner bar used while embedded with the progress-only style. Neither accepts drags; only
     * mSeekBar does.
     */
    private CTVideoPlayerSeekbarView mBottomSeekBar;
    private CTVideoPlayerSeekbarView mBottomSingleSeekBar;
    private TextView mCurrTime;
    private TextView mTotalTime, mPageNumTv, mLeftTitleTv;
    private ImageView mLeftTitleIconIv, mVideoIconIv;
    private View mSwitchScreenBtn;

    //顶部、底部功能入口容器
    private View mBottomFunctionLayout, mTopFunctionLayout;

    /**
     * top bottom 托管
     */
    private View mCustomTopView, mCustomCenterView, mCustomRightView, mBottomTitleCustomView;
    private View mBottomCustomView;

    private ViewGroup mTopCustomContanier;
    private ViewGroup mBottomCustomContanier;
    private ViewGroup mCenterCustomContanier;
    private ViewGroup mRightCustomContanier;
    private ViewGroup mBottomTitleCustomContainer;
    private Drawable mFunctionEntryDrawable;

    /**
     * 重播按钮
     */
    private View mReplayView;
    /**
     * 重新加载按钮
     */
    private CTVideoPlayerViewErrorReloadBaseView mErrorReloadBaseView;

    /**
     * 音量声音开启
     */
    private View mVolumeBtn;
    /**
     * Center Toast
     */
    private TextView mCenterToastTv;
    private View mVolumeTipsView;
    private TextView mOpenVolumTipsTv;
    private CTVideoPlayerLoadingBaseView mLoadingBaseView;
    private SpeedSwitchView mSpeedSwitchView;
    private SpeedDisplayView mSpeedDisplayView;

    /**
     * Auto-hide timer for the top and bottom menus. It is rebuilt on every start and set to null
     * on cancel, so a non-null value means a countdown is pending.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;

    /**
     * Mirrors the last value passed to showTopBottomMenuForce; the tap handler toggles from it.
     */
    private boolean topBottomVisible;
    private CTVideoPlayerOrientationEventListener mOrientationEventListener;


    private boolean mShowLoadingTxt;
    private Boolean isForceHideMenuInEmbed = false;//内嵌方式 无播放器操作菜单
    private boolean hasLogedShowVolumn = false;//是否查询音量状态log上报
    /**
     * Values stored as the start/pause button's tag by updatePlayPauseIcon. playTag means the
     * playing icon is shown, so the next tap pauses.
     */
    private int pauseTag = 1;
    private int playTag = 2;
    /**
     * Player position captured when a seek-bar drag starts. After the drag it is compared with the
     * new position to log a backward or forward seek.
     */
    private long markTouchStartPosition = 0L;
    /**
     * All three seek bars run from 0 to this value, so their progress is a percentage of the
     * duration.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Auto-hide interval bounds in milliseconds used by transAutoHiddenTimeInterval: 5000 for
     * missing or invalid input, and 3000 as the floor.
     */
    private static final long DEFAULT_AUTOHIDDENTIMEINTERVAL = 5000;
    private static final long MIN_AUTOHIDDENTIMEINTERVAL = 3000;

    /**
     * Built once in whenTouchCancelTimer and shared by every view it is attached to.
     */
    private View.OnTouchListener onTouchListener = null;

    private Context mContext;

    public CTVideoPlayerView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Top safe inset reported by the notch check. It stays 0 until that asynchronous result
     * arrives, and stays 0 for good when no notch or an error is reported. updateLeftPadding reads
     * it later.
     */
    private int safeInsetTop;

    /**
     * Looks up the hosting Activity through the context chain. If none is found, the notch check
     * is skipped and safeInsetTop stays 0.
     */
    private void videoCheckNotchScreen() {
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        if (activity != null) {
            CtripNotchUtil.checkNotchScreen(activity, new CtripNotchUtil.NotchScreenCheckListener() {
                @Override
                public void onNotchScreenCheckResult(CtripNotchUtil.NotchScreenCheckResult checkResult) {
                    if (checkResult != null) {
                        safeInsetTop = checkResult.getSafeInsetTop();
                    }
                }

                @Override
                public void onNotchScreenCheckException(CtripNotchUtil.NotchScreenCheckException exception) {
                }

                @Override
                public void onNotchScreenNotExist() {
                }
            });
        }
    }


    /**
     * Inflation and view lookup must finish before anything touches the view fields.
     * initStyleViews then creates the loading, error and replay views, which must exist before the
     * listeners below and initEvent use them.
     */
    private void init() {
        videoCheckNotchScreen();
        // Attaches the inflated layout directly to this view, so findViewById on this view works
        // straight away.
        LayoutInflater.from(mContext).inflate(R.layout.common_videoplayer_layout, this, true);

        mTopOffsetYHightView = findViewById(R.id.videoplayer_topoffsety_hight_view);

        //新增head头像 信息
        mUserInfoHeadView = findViewById(R.id.videoplayer_top_userInfo_head_view);
        galleryPraiseView = findViewById(R.id.videoplayer_gallery_praiseview);

        // 加载缩略图
        mCoverImageIv = findViewById(R.id.videoplayer_cover_image);
        mCoverImageLayout = findViewById(R.id.videoplayer_cover_image_layout);

        // 顶部菜单容器
        mTopRightCustomView = findViewById(R.id.videoplayer_top_right_custom_view);
        mTopMenuContainer = findViewById(R.id.videoplayer_top_menu_container);
        mTopMenuContainer.setBackgroundResource(getTopMenuContainerBgResId());
        mTopBackBtn = findViewById(R.id.videoplayer_back_btn);

        // 下部分菜单容器
        mBottomLayout = findViewById(R.id.videoplayer_bottom_layout);
        mBottomLayoutContainer = findViewById(R.id.videoplayer_bottom_layout_container);

        // 底部标题
        mBottomTitleLayout = findViewById(R.id.videoplayer_bottom_title_layout);
        mBottomTitleLayout.setBackgroundColor(getBottomTitleLayoutBgColor());

        mBottomActionLayout = findViewById(R.id.videoplayer_bot_action_view);
        mBottomActionLayout.setBackground(getBottomActionLayoutBgDrawable());

        mVideoplayerTimeLayout = findViewById(R.id.videoplayer_time_layout);

        mStartOrPauseBtn = findViewById(R.id.videoplayer_bottom_start_or_pause_btn);
        mSeekBar = findViewById(R.id.videoplayer_seekBar);
        mBottomSeekBar = findViewById(R.id.videoplayer_bottom_seekBar);
        mBottomSingleSeekBar = findViewById(R.id.videoplayer_bottom_single_seekBar);
        mCurrTime = findViewById(R.id.videoplayer_curr_time_tv);
        mTotalTime = findViewById(R.id.videoplayer_total_time_tv);
        mSwitchScreenBtn = findViewById(R.id.videoplayer_switch_screen_btn);
        mVolumeBtn = findViewById(R.id.videoplayer_volume_btn);
        mCenterToastTv = findViewById(R.id.videoplayer_center_toast_tv);

        mExpandableDescribeView = findViewById(R.id.videoplayer_describe_tv);
        mBottomIPView = findViewById(R.id.videoplayer_bottom_ip_view);

        mTopFunctionLayout = findViewById(R.id.videoplayer_top_function_layout);
        mBottomFunctionLayout = findViewById(R.id.videoplayer_bottom_function_layout);

        mLeftTitleTv = findViewById(R.id.videoplayer_left_title_tv);
        mLeftTitleIconIv = findViewById(R.id.videoplayer_left_title_icon_iv);

        mPageNumTv = findViewById(R.id.videoplayer_bottom_page_num_tv);
        mPageNumTv.setVisibility(GONE);

        mTopCustomContanier = findViewById(R.id.videoplayer_top_custom_contanier);
        mCenterCustomContanier = findViewById(R.id.videoplayer_center_custom_contanier);
        mRightCustomContanier = findViewById(R.id.videoplayer_right_custom_contanier);

        mBottomCustomContanier = findViewById(R.id.videoplayer_bottom_custom_layout);
        mBottomTitleCustomContainer = findViewById(R.id.videoplayer_bottom_title_layout_custom_container);

        mVideoIconIv = findViewById(R.id.videoplayer_center_video_icon);
        mVolumeTipsView = findViewById(R.id.videoplayer_volume_tips_view);
        mOpenVolumTipsTv = findViewById(R.id.videoplayer_open_volume_tips_tv);
        CTVideoPlayerTextStyleUtil.setTextAppearance(mCurrTime, mTotalTime, mOpenVolumTipsTv, mCenterToastTv, mLeftTitleTv, mPageNumTv);

        // Runs before the click listeners because mReplayView is only created here; registering
        // its listener first would dereference null.
        initStyleViews();

        mTopBackBtn.setOnClickListener(this);
        mStartOrPauseBtn.setOnClickListener(this);
        mSwitchScreenBtn.setOnClickListener(this);
        // 重播按钮
        mReplayView.setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(this);
        mVolumeBtn.setOnClickListener(this);

        // 顶部右侧功能区按钮
        mTopFunctionLayout.setOnClickListener(this);
        mBottomFunctionLayout.setOnClickListener(this);
        mLeftTitleTv.setOnClickListener(this);
        mTopRightCustomView.setOnClickListener(this);

        // 播放器区域
        setOnClickListener(this);

        // 初始化全部隐藏
        mVolumeTipsView.setVisibility(GONE);

        // The two passive bars only display progress. Dragging is left to mSeekBar, which alone
        // has this class as its change listener.
        mBottomSeekBar.setCanMove(false); //bottomSeekBar不能拖动
        mBottomSingleSeekBar.setCanMove(false); //bottomSeekBar不能拖动
        mBottomSingleSeekBar.setVisibility(GONE);
        mVideoIconIv.setVisibility(View.GONE);

        // Touching the bottom action bar pauses the menu auto-hide while the finger is down.
        whenTouchCancelTimer(mBottomActionLayout);
        mSeekBar.setMax(MAX_PROGRESS);
        mBottomSeekBar.setMax(MAX_PROGRESS);
        mBottomSingleSeekBar.setMax(MAX_PROGRESS);

        initExpandableDescribeViewListener();

        initLanguage();
        // Needs mErrorReloadBaseView, so it must run after initStyleViews.
        initEvent();
    }

    /**
     * Retry path. The reload view hides itself at once. 10 ms later, on the UI thread, a player
     * still in an error state is passed through its error handler with the reason fromretry, and
     * then the player is asked to play again.
     */
    private void initEvent() {
        mErrorReloadBaseView.setOnReloadViewEventCallback(new CTVideoPlayerViewErrorReloadBaseView.OnReloadViewEventCallback() {
            @Override
            public void onReloadBtnClick() {
                mErrorReloadBaseView.setVisibility(GONE);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the delayed task because the player may have been
                        // detached in the meantime.
                        if (mVideoPlayer != null) {
                            // 判断是否为error状态
                            if (mVideoPlayer.isError()) {
                                mVideoPlayer.handleErro("fromretry", mVideoUrl);
                            }
                            mVideoPlayer.play();
                        }
                    }
                }, 10);
            }
        });
    }

    /**
     * Each of the three center views is created only once, so a repeat call does nothing. The
     * loading and error views come from overridable factories, and the replay view from an
     * overridable layout id.
     */
    private void initStyleViews() {
        if (mLoadingBaseView == null) {
            FrameLayout flLoad = findViewById(R.id.videoplayer_center_loading_view_container);
            mLoadingBaseView = createLoadingView();
            flLoad.addView(mLoadingBaseView);
        }

        if (mErrorReloadBaseView == null) {
            FrameLayout flError = findViewById(R.id.videoplayer_center_error_load_view_container);
            mErrorReloadBaseView = createErrorReloadView();
            flError.addView(mErrorReloadBaseView);
        }

        if (mReplayView == null) {
            FrameLayout flReplaye = findViewById(R.id.videoplayer_center_replay_view_container);
            // Inflated with no parent and then added. The root's layout attributes from the XML
            // are therefore not applied, and the container's default layout params are used
            // instead.
            mReplayView = LayoutInflater.from(mContext).inflate(getReplayLayoutId(), null);
            flReplaye.addView(mReplayView);
        }
    }

    /**
     * Fills the volume tip and center toast with localized strings once, at construction.
     */
    private void initLanguage() {
        mOpenVolumTipsTv.setText(CTVideoPlayerLanguageManager.getLanguageText(CTVideoPlayerLanguageData.getMuteOpenTipsData()));
        mCenterToastTv.setText(CTVideoPlayerLanguageManager.getLanguageText(CTVideoPlayerLanguageData.getNoWifiData()));
    }

    @Override
    public View getCoverImageViewContainer() {
        return mCoverImageLayout;
    }

    @Override
    public ImageView getCoverImageView() {
        return mCoverImageIv;
    }

    @Override
    public void setVideoPlayer(CTVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    /**
     * Copies every setting from the model into fields and pulls custom views from the model's
     * custom view provider if one is set. It then applies text, custom views, time display,
     * switch-button visibility and business options. Mode-dependent layout is applied separately
     * by playModeChangedView, which reads these fields.
     */
    @Override
    public void setViewData(CTVideoPlayerModel model) {
        // 视频 url
        this.mVideoUrl = model.getVideoUrl();
        //首屏图片
        this.mCoverImageUrl = model.getCoverImageUr();
        //describe text
        this.mDescribeText = model.getDescribeText();
        //设置页面 距离顶部y
        this.mTopOffsetY = model.getTopOffsetY();
        //全屏时是否偏移状态栏高度
        this.isOffsetStatusBarInFullScreen = model.isOffsetStatusBarInFullScreen();

        //功能入口文案
        this.mFunctionEntryText = model.getFunctionEntryText();
        //设置左侧icon图片
        this.mTitleIconUrl = model.getTitleIconUrl();
        //首次是否显示操作菜单
        this.mIsShowOperationMenuFirstIn = model.isShowOperationMenuFirstIn();
        //内嵌隐藏mute
        this.mIsHideMuteBtnInEmbed = model.isHideMuteBtnInEmbed();
        //功能入口展示方式
        this.funcEntryStyleEnum = model.getFuncEntryStyleEnum();
        //scheme跳转
        this.mEntrySchemaURL = model.getEntrySchemaUrl();
        //显示播放风格
        this.playerControlStyle = model.getPlayerControlStyle();
        this.playerControlStyleInEmbed = model.getPlayerControlStyleInEmbed();
        //播放完成时首屏图显示方式
        this.coverImageModeEnum = model.getCoverImageMode();
        //隐藏横竖屏切换按钮
        this.mIsHideSwitchScreenBtn = model.isHideSwitchScreenBtn();

        videoBusinessInfo = model.getVideoBusinessInfo();
        isFromGallery = (videoBusinessInfo != null && videoBusinessInfo.isFromGallery);
        mIsHideLoading = model.isHideLoading();
        mDescribeStyle = model.getDescribeStyle();
        mIsShowRateBtn = model.isShowRateBtn();
        mIsLongTapRate = model.isLongTapRate();
        mRateList = model.getRateList();
        // The model value is in seconds; it is converted to milliseconds and clamped for the
        // auto-hide timer.
        transAutoHiddenTimeInterval(model.getAutoHiddenTimeInterval());

        // 添加可以自定义的视图
        CTVideoPlayerCustomBaseView customView = model.getVideoPlayerCustomView();
        // Custom views are only replaced when a provider is present. With none, views from an
        // earlier setViewData call stay in the fields and are re-added by setCustomView.
        if (customView != null) {
            mCustomTopView = customView.createCustomTopView();
            mCustomCenterView = customView.createCustomCenterView();
            mCustomRightView = customView.createCustomRightView();
            mFunctionEntryDrawable = customView.createCustomEntryDrawable();
            mBottomCustomView = customView.createCustomBottomContentView();
            mBottomTitleCustomView = customView.createBottomTitleCustomView();
        }

        setCoverImageView(mCoverImageUrl, mVideoUrl);
        setCustomText();
        setCustomView();
        // The no-time style swaps the time labels for the thin bottom bar. Any other style,
        // including null, shows the time labels.
        setVideoTimeShow(playerControlStyle == PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE ? false : true);
        //隐藏全屏按钮
        setSwitchScreenIFHide(mIsHideSwitchScreenBtn);

        setBusinessUI();
    }

    /**
     * The page-number view's tag doubles as its visibility flag: a non-null tag means the page
     * number should be shown, which showCustomView reads later.
     */
    private void setBusinessUI() {
        if (videoBusinessInfo != null && videoBusinessInfo.showPageNumTxt) {
            //底部显示页码
            mPageNumTv.setTag("mPageNumTv");
        } else {
            mPageNumTv.setTag(null);
        }

        // mShowLoadingTxt and showCloseIconIfVertical keep their previous values when
        // videoBusinessInfo is null, since they are only assigned inside these checks.
        if (videoBusinessInfo != null) {
            //显示加载提示文案
            mShowLoadingTxt = videoBusinessInfo.showLoadingTxt;
        }
        if (mShowLoadingTxt) {
            mLoadingBaseView.showLoadingText();
        }

        if (videoBusinessInfo != null) {
            //竖屏时返回按钮显示关闭icon
            showCloseIconIfVertical = videoBusinessInfo.showCloseIconIfVertical;
        }
    }

    /**
     * Shows the mute tip at most once across all player views, because the flag is a static field
     * of CTVideoPlayerAudioManager. It applies only to a muted focus player. Embedded mode with
     * the mute button hidden or the menu locked hides the tip instead. Showing the tip also forces
     * the menus visible and marks the operation menu to be shown on first entry.
     */
    @Override
    protected void setVolumeTips() {
        if (mVideoPlayer == null) return;
        //当前未静音 不显示
        if (!mVideoPlayer.getCurrentIsMute()) {
            return;
        }
        //非焦点播放器 不显示
        if (!mVideoPlayer.isFocusPlayer()) {
            return;
        }
        //内嵌方式隐藏mute 不显示
        if (currentWindowMode == 1 && (mIsHideMuteBtnInEmbed || isForceHideMenuInEmbed)) {
            mVolumeTipsView.setVisibility(GONE);
            return;
        }
        //只显示一次
        if (!CTVideoPlayerAudioManager.hasShowVolumeTips) {
            CTVideoPlayerAudioManager.hasShowVolumeTips = true;
            // INVISIBLE rather than VISIBLE keeps the tip in the layout but hidden until its
            // margin is fixed 50 ms later.
            mVolumeTipsView.setVisibility(INVISIBLE);
            setTopBottomVisibleAndTimer(true);

            // Message 2 makes handlerToastTime hide the tip after 3 seconds, whether or not the
            // delayed runnable has shown it yet.
            handlerToastTime.sendEmptyMessageDelayed(2, 3000);//三秒后隐藏
            mIsShowOperationMenuFirstIn = true;

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs after a layout pass, so widths are known. The tip's right margin is set
                    // to the gap between the volume button's right edge and its parent's right
                    // edge. For example, a parent 1080 px wide with the button's right edge at
                    // 1000 gives 80 px. Without a button width or a view parent, the tip is
                    // hidden. Right-to-left layouts keep their margin unchanged.
                    if (mVolumeBtn.getWidth() > 0 && mVolumeBtn.getParent() instanceof View) {
                        if (mVolumeTipsView.getLayoutParams() instanceof RelativeLayout.LayoutParams && !VideoPlayerExternalApiProvider.isRTLOpen()) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVolumeTipsView.getLayoutParams();
                            lp.rightMargin = ((View) mVolumeBtn.getParent()).getWidth() - mVolumeBtn.getRight();
                            mVolumeTipsView.setLayoutParams(lp);
                        }
                        mVolumeTipsView.setVisibility(VISIBLE);
                    } else {
                        mVolumeTipsView.setVisibility(GONE);
                    }
                }
            }, 50);
        }
    }

    /**
     * The model's hide flag wins: when mIsHideSwitchScreenBtn is set, the button is hidden
     * whatever the caller passes. When the button is hidden, the total-time label gets 12dp of
     * right padding in the freed space; otherwise the padding is removed.
     */
    private void setSwitchScreenIFHide(boolean isHideSwitchScreenBtn) {
        if (mIsHideSwitchScreenBtn) {
            isHideSwitchScreenBtn = true;
        }
        mSwitchScreenBtn.setVisibility(isHideSwitchScreenBtn ? View.GONE : VISIBLE);
        if (isHideSwitchScreenBtn) {
            mTotalTime.setPadding(0, 0, DeviceUtil.getPixelFromDip(12), 0);
        } else {
            mTotalTime.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 秒转换为毫秒，最短3秒，无效值取默认5秒
     */
    private void transAutoHiddenTimeInterval(Double autoHiddenTimeInterval) {
        // Worked values: null or NaN gives 5000 ms. 2.5 s gives 2500, which is at or below the
        // floor and becomes 3000. 4.2 s gives 4200, which is kept. Any exception during conversion
        // also falls back to 5000.
        try {
            if (autoHiddenTimeInterval == null || Double.isNaN(autoHiddenTimeInterval)) {
                mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
                return;
            }
            long time = (long) (autoHiddenTimeInterval * 1000);
            if (time <= MIN_AUTOHIDDENTIMEINTERVAL) {
                mAutoHiddenTimeInterval = MIN_AUTOHIDDENTIMEINTERVAL;
            } else {
                mAutoHiddenTimeInterval = time;
            }
        } catch (Exception e) {
            mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
        }
    }

    /**
     * The same entry text and optional icon go to both the top and bottom function entries. Which
     * one is visible is decided later, by window mode, in showCustomView.
     */
    private void setCustomText() {
        // 设置功能入口文案
        TextView bottomTvEntry = mBottomFunctionLayout.findViewById(R.id.videoplayer_function_tv);
        TextView topTvEntry = mTopFunctionLayout.findViewById(R.id.videoplayer_function_tv);
        ImageView bottomIvEntry = mBottomFunctionLayout.findViewById(R.id.videoplayer_function_icon_iv);
        ImageView topIvEntry = mTopFunctionLayout.findViewById(R.id.videoplayer_function_icon_iv);
        CTVideoPlayerTextStyleUtil.setTextAppearance(bottomTvEntry, topTvEntry);
        //设置自定义entry样式
        if (mFunctionEntryDrawable != null) {
            bottomIvEntry.setImageDrawable(mFunctionEntryDrawable);
            topIvEntry.setImageDrawable(mFunctionEntryDrawable);
            bottomIvEntry.setVisibility(VISIBLE);
            topIvEntry.setVisibility(VISIBLE);
        } else {
            bottomIvEntry.setVisibility(GONE);
            topIvEntry.setVisibility(GONE);
        }
        bottomTvEntry.setText(mFunctionEntryText);
        topTvEntry.setText(mFunctionEntryText);

        // 设置top left tv入口文案
        mLeftTitleTv.setText(mFunctionEntryText);
        // The left-style entry only gets an arrow and an exposure log when it has both text and a
        // jump schema. With text but no schema it shows plain text.
        if (StringUtil.isNotEmpty(mFunctionEntryText) && StringUtil.isNotEmpty(mEntrySchemaURL) && (this.funcEntryStyleEnum == FuncEntryStyleEnum.LEFT)) {
            Resources res = getResources();
            Drawable arrow_right = res.getDrawable(R.drawable.common_video_player_tv_white_arrow);
            arrow_right.setBounds(0, 0, DeviceUtil.getPixelFromDip(4.5f), DeviceUtil.getPixelFromDip(7));
            mLeftTitleTv.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(5));
            mLeftTitleTv.setCompoundDrawables(null, null, arrow_right, null);
            //左侧入口查看log
            CTVideoPlayerLogUtil.onShowClickTitleLinkLog(getLogBaseMap());
        }

        // The title icon loads asynchronously. Empty, failed and loading states all show a
        // transparent drawable, so nothing else appears in its place.
        if (TextUtils.isEmpty(mTitleIconUrl)) {
            mLeftTitleIconIv.setVisibility(View.GONE);
        } else {
            mLeftTitleIconIv.setVisibility(View.VISIBLE);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT));
            builder.showImageOnFail(new ColorDrawable(Color.TRANSPARENT));
            builder.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT));
            builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setTapToRetryEnabled(false);
            CtripImageLoader.getInstance().displayImage(mTitleIconUrl, mLeftTitleIconIv, builder.build());
        }
    }

    /**
     * Each slot is cleared before adding, so repeated setViewData calls do not stack views. A slot
     * with no custom view is hidden. The bottom slot toggles its parent wrapper rather than the
     * container itself.
     */
    private void setCustomView() {
        if (mCustomTopView != null) {
            mTopCustomContanier.removeAllViews();
            mTopCustomContanier.addView(mCustomTopView);
            mTopCustomContanier.setVisibility(VISIBLE);
        } else {
            mTopCustomContanier.setVisibility(GONE);
        }
        if (mCustomCenterView != null) {
            mCenterCustomContanier.removeAllViews();
            mCenterCustomContanier.addView(mCustomCenterView);
            mCenterCustomContanier.setVisibility(VISIBLE);
        } else {
            mCenterCustomContanier.setVisibility(GONE);
        }
        if (mCustomRightView != null) {
            mRightCustomContanier.removeAllViews();
            mRightCustomContanier.addView(mCustomRightView);
            mRightCustomContanier.setVisibility(VISIBLE);
        } else {
            mRightCustomContanier.setVisibility(GONE);
        }
        if (mBottomCustomView != null) {
            mBottomCustomContanier.removeAllViews();
            findViewById(R.id.videoplayer_bottom_custom_layout_parent).setVisibility(VISIBLE);
            mBottomCustomContanier.addView(mBottomCustomView);
        } else {
            findViewById(R.id.videoplayer_bottom_custom_layout_parent).setVisibility(GONE);
        }
        if (mBottomTitleCustomView != null) {
            mBottomTitleCustomContainer.removeAllViews();
            mBottomTitleCustomContainer.setVisibility(VISIBLE);
            mBottomTitleCustomContainer.addView(mBottomTitleCustomView);
        } else {
            mBottomTitleCustomContainer.setVisibility(GONE);
        }
    }

    /**
     * The two are mutually exclusive. Showing the time labels leaves the thin bar INVISIBLE but
     * still taking its space. Hiding them shows the thin bar while the time layout stays
     * INVISIBLE.
     */
    private void setVideoTimeShow(boolean isShow) {
        mVideoplayerTimeLayout.setVisibility(isShow ? VISIBLE : View.INVISIBLE);
        mBottomSeekBar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sets the top spacer height by mode. Embedded uses mTopOffsetY. Full screen uses the status
     * bar height when isOffsetStatusBarInFullScreen is set, and otherwise a fixed 5dp.
     */
    private void setViewOffsetHight() {
        int offsetHight = 0;
        if (currentWindowMode == 1) {
            offsetHight = mTopOffsetY;
        } else {
            offsetHight = isOffsetStatusBarInFullScreen ? DeviceUtil.getStatusBarHeight(FoundationContextHolder.getApplication()) : DeviceUtil.getPixelFromDip(5);
        }
        ViewGroup.LayoutParams lp = mTopOffsetYHightView.getLayoutParams();
        lp.height = offsetHight;
        mTopOffsetYHightView.setLayoutParams(lp);
    }

    /**
     * 更新播放完成的首屏
     */
    private void updateCoverImageWhenCompleted() {
        // Acts only after playback has completed. The cover then shows only while embedded with
        // SHOW_WHEN_COMPLETED_EMED_ONLY, and is hidden for every other mode or setting.
        if (mVideoPlayer == null) return;
        boolean ret = mVideoPlayer.isCompleted();
        if (ret) {
            //播放停止时的首屏图默认不显示，并且播放停止时的首屏仅内嵌显示
            if (currentWindowMode == 1 && coverImageModeEnum == CoverImageModeEnum.SHOW_WHEN_COMPLETED_EMED_ONLY) {
                mCoverImageIv.setVisibility(VISIBLE);
            } else {
                mCoverImageIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The single-argument form treats the change as applying to the currently shown view.
     */
    @Override
    protected void onPlayStateChanged(int stage) {
        onPlayStateChanged(stage, true);
    }

    /**
     * State changes from a non-focus player are ignored entirely. Each accepted change first
     * clears the replay and error views and re-enables the seek bar. It then forwards the code
     * through playerStateChangedCallback before the per-state UI below, so each branch only turns
     * on what its state shows.
     */
    @Override
    protected void onPlayStateChanged(int stage, boolean regrdAsCurrentView) {
        if (mVideoPlayer == null) return;
        if (!mVideoPlayer.isFocusPlayer()) return;
        //不管什么状态先去掉replay和error
        mReplayView.setVisibility(GONE);
        mErrorReloadBaseView.setVisibility(GONE);
        mSeekBar.setEnabled(true);
        mVideoPlayer.playerStateChangedCallback(stage);
        // Default delay before the loading indicator is re-checked. State 5 shortens it to 260 ms
        // before the first frame renders, and loadingShowDelay drops it to 0 when there is no
        // network.
        long delay = 500;
        switch (stage) {
            // Both error states hide the menus and loading, show the error view and lock the seek
            // bar. State -1 still picks the no-network text when the device has no connection.
            case -12:
                // 无网错误
                showTopBottomMenuForce(false);
                mLoadingBaseView.dismissLoading();
                mErrorReloadBaseView.setVisibility(VISIBLE);
                mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.NO_NET);
                mSeekBar.setEnabled(false);
                break;
            case -1:
                // 播放错误
                showTopBottomMenuForce(false);
                mLoadingBaseView.dismissLoading();
                mErrorReloadBaseView.setVisibility(VISIBLE);
                mSeekBar.setEnabled(false);
                //无网和错误 展示不同文案
                if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
                    mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.NO_NET);
                } else {
                    mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.ERROR);
                }
                break;
            // State 0 restores the cover, disables dragging and replays the first-entry menu
            // behavior through onViewSelectedResetState.
            case 0:
                mCoverImageIv.setVisibility(VISIBLE);
                showSliderIcon(false);
                onViewSelectedResetState();
                break;
            // States 1 and 2 start the auto-hide timer and schedule the loading check only when
            // the user has not force-paused; a force pause hides loading at once. Only state 2
            // enables dragging and starts progress updates.
            case 1:
                showSliderIcon(false);
                setPlayIcon();
                setVolumeTips();
                if (!mVideoPlayer.isForcePauseStatus()) {
                    startDismissTopBottomTimer();
                    loadingShowDelay(delay);
                } else {
                    setLoadingState(false);
                }
                break;
            case 2:
                showSliderIcon(true);
                startUpdateProgressTimer();
                if (!mVideoPlayer.isForcePauseStatus()) {
                    loadingShowDelay(delay);
                    startDismissTopBottomTimer();
                } else {
                    setLoadingState(false);
                }
                break;
            // State 3 clears loading, the center icon and the cover, shows the playing icon, and
            // starts both the auto-hide timer and progress updates.
            case 3:
                mLoadingBaseView.dismissLoading();
                mVideoIconIv.setVisibility(View.GONE);
                setPlayIcon();
                startDismissTopBottomTimer();
                mCoverImageIv.setVisibility(View.GONE);
                startUpdateProgressTimer();
                break;
            // In state 4 the visible UI changes only when this is the current view, but progress
            // updates always stop. The menus are shown, and because the player is paused,
            // setTopBottomVisibleAndTimer leaves the auto-hide timer off.
            case 4:
                // 暂停
                if (regrdAsCurrentView) {
                    mLoadingBaseView.dismissLoading();
                    setPauseIcon();
                    cancelDismissTopBottomTimer();
                    setTopBottomVisibleAndTimer(true);
                }
                cancelUpdateProgressTimer();
                break;
            // State 5 shows loading at once when force-paused. Otherwise it waits: 260 ms before
            // the first frame has rendered, 500 ms after.
            case 5:
                if (!mVideoPlayer.isForcePauseStatus()) {
                    if (!mVideoPlayer.hasRenderedFirstFrame) {
                        delay = 260;
                    }
                    loadingShowDelay(delay);
                } else {
                    mLoadingBaseView.showLoading();
                }
                break;
            // On completion, progress stops, the cover follows updateCoverImageWhenCompleted, and
            // replay and menus are shown. The speed badge is hidden unless the player loops.
            case 7:
                // 播放完成
                cancelUpdateProgressTimer();
                updateCoverImageWhenCompleted();
                mLoadingBaseView.dismissLoading();
                mReplayView.setVisibility(VISIBLE);
                showTopBottomMenuForce(true);
                setPauseIcon();
                if (mVideoPlayer.isNotLooping()) {
                    hideSpeedDisplay();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Re-reads the player state after the delay instead of trusting the state that triggered the
     * call. If playback has moved on from states 5, 1 or 2 in the meantime, loading is hidden
     * rather than shown.
     */
    private void loadingShowDelay(long delay) {
        //没网状态修改延迟时间
        if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
            delay = 0;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer == null) return;
                if (mVideoPlayer.getCurrentState() == 5 ||
                        mVideoPlayer.getCurrentState() == 1 ||
                        mVideoPlayer.getCurrentState() == 2) {
                    setLoadingState(true);
                } else {
                    setLoadingState(false);
                }
            }
        }, delay);
    }

    /**
     * The loading listener hears every show or hide request, even when mIsHideLoading suppresses
     * the built-in animation.
     */
    @Override
    protected void setLoadingState(boolean isShowLoading) {
        if (mVideoPlayer == null) return;
        if (mVideoPlayer.getVideoPlayerLoadingShowListener() != null) {
            if (isShowLoading) {
                mVideoPlayer.getVideoPlayerLoadingShowListener().onShow();
            } else {
                mVideoPlayer.getVideoPlayerLoadingShowListener().onHide();
            }
        }
        //未设置时按不隐藏处理
        Boolean isHideLoading = mIsHideLoading;
        if ((isHideLoading == null || !isHideLoading) && isShowLoading) {
            mLoadingBaseView.showLoading();
        } else {
            //需要隐藏加载动画
            mLoadingBaseView.dismissLoading();
        }
    }

    /**
     * Reports whether the volume button is visible, not whether sound is on.
     */
    @Override
    protected boolean volumeIconOpen() {
        return mVolumeBtn.getVisibility() == VISIBLE;
    }

    /**
     * When the menu is locked, entering embedded mode hides the menus before the layout is
     * rebuilt.
     */
    @Override
    protected void onPlayWindowModeChanged(int windowMode, boolean isDrag) {
        if (isForceHideMenuInEmbed && windowMode == 1) {
            // 内嵌且锁定菜单时 隐藏菜单
            showTopBottomMenuForce(false);
        }
        playModeChangedView(windowMode, isDrag);
    }

    /**
     * Returns the view to its initial look. It clears the gallery selection flag, stops both
     * timers, and zeroes all three bars and both time labels. It hides replay, error and loading
     * and shows the pause icon. isPause keeps the cover hidden, and isForResume keeps the menus as
     * they are.
     */
    @Override
    protected void reset(boolean isPause, boolean isForResume) {
        isViewSelectedInGallery = false;

        if (mVideoPlayer == null) {
            return;
        }
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mBottomSeekBar.setProgress(0);
        mBottomSeekBar.setSecondaryProgress(0);
        mBottomSingleSeekBar.setProgress(0);
        mBottomSingleSeekBar.setSecondaryProgress(0);
        mReplayView.setVisibility(GONE);
        mErrorReloadBaseView.setVisibility(GONE);
        //关闭加载动画
        mLoadingBaseView.dismissLoading();
        setPauseIcon();
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(0));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(0));

        // Re-applies the current window mode's layout without the drag delay.
        playModeChangedView(currentWindowMode, false);

        showSliderIcon(false);
        //根据静音状态更新音量图标
        onVolumeChange(mVideoPlayer.getCurrentIsMute());
        // Each reset releases the embedded menu lock; hideLockMenuInEmbed must be called again to
        // restore it.
        isForceHideMenuInEmbed = false;
        // The back button is hidden while embedded and shown in either full-screen mode.
        mTopBackBtn.setVisibility(currentWindowMode == 1 ? View.GONE : View.VISIBLE);
        if (!isPause) {
            // 非暂停时显示首屏图
            mCoverImageIv.setVisibility(VISIBLE);
        }
        if (!isForResume) {
            //非恢复时隐藏上下菜单
            showTopBottomMenuForce(false);
        }
    }

    /**
     * Dispatches every click this view registered for; nothing happens without a player attached.
     */
    @Override
    public void onClick(View v) {
        if (mVideoPlayer == null) {
            return;
        }
        if (v == mTopBackBtn) {
            // 处理退出播放事件
            onBackBtnPress();
        } else if (v == mSwitchScreenBtn) {
            // In full-screen-embed mode the button first tells the event object and the
            // orientation listener which way to rotate: vertical (mode 2) goes to horizontal,
            // horizontal (mode 3) goes to vertical. The player's own window only changes when
            // rotation is supported.
            if (mVideoPlayer.isIsFullScreenEmbed()) {
                if (currentWindowMode == 2) {
                    if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                        mVideoPlayer.getCTVideoPlayerEvent().onClickToHorizontalScreen();
                    }
                    if (mOrientationEventListener != null) {
                        mOrientationEventListener.onClickToHorizontalScreen();
                    }
                } else if (currentWindowMode == 3) {
                    if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                        mVideoPlayer.getCTVideoPlayerEvent().onClickToVerticalScreen();
                    }
                    if (mOrientationEventListener != null) {
                        mOrientationEventListener.onClickToVerticalScreen();
                    }
                }

                //支持旋转
                if (mVideoPlayer.isSupportRotateFullScreenEmbed()) {
                    // Embedded or immersion windows go horizontal; any other window leaves
                    // horizontal.
                    if (mVideoPlayer.isEmbedWindow() || mVideoPlayer.isImmersionWindow()) {
                        mVideoPlayer.enterHorizontalWindowAction(false);
                    } else {
                        mVideoPlayer.exitHorizontalWindow();
                    }
                }
            } else {
                // Ordinary mode steps through the player's windows. Embedded goes through
                // enterFullScreen, immersion goes horizontal, and horizontal exits.
                if (mVideoPlayer.isEmbedWindow()) {
                    enterFullScreen();
                } else if (mVideoPlayer.isImmersionWindow()) {
                    mVideoPlayer.enterHorizontalWindowAction(false);
                } else if (mVideoPlayer.isHorizontalWindow()) {
                    mVideoPlayer.exitHorizontalWindow();
                }
            }
        } else if (v == mStartOrPauseBtn) {
            onClickPaseStartBtn();
        } else if (v == mReplayView) {
            // 重新开始播放
            mVideoPlayer.restart();
        } else if (v == this) {
            //如果是内嵌 点击空白区域 触发点击
            if (currentWindowMode == 1 && mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                mVideoPlayer.getCTVideoPlayerEvent().onWindowClickInEmbed();
            }

            // 点击切换上下菜单显示
            boolean isShowTopBottom = (mVideoPlayer.isCompleted() || mVideoPlayer.isPaused() || mVideoPlayer.isForcePauseStatus()) && topBottomVisible;
            // A tap on the player area toggles the menus. The exception: while paused,
            // force-paused or completed with the menus already showing, the tap leaves them
            // visible.
            if (!isShowTopBottom) {
                setTopBottomVisibleAndTimer(!topBottomVisible);
            }
        } else if (v == mVolumeBtn) {
            //log
            clickVoiceLog();
            mVideoPlayer.onclickMuteBtn();
        } else if (v == mTopFunctionLayout || v == mBottomFunctionLayout || v == mLeftTitleTv) {
            // All three function entries share one path: log the action, notify the event object,
            // then log the title-link click.
            clickBottomActionLog();
            StringUtil.isNotEmpty(mEntrySchemaURL);
            if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                mVideoPlayer.getCTVideoPlayerEvent().onFunctionButtonClick();
            }

            CTVideoPlayerLogUtil.clickTitleLinkLog(getLogBaseMap());
        } else if (v == mTopRightCustomView) {
            if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                mVideoPlayer.getCTVideoPlayerEvent().onTopRightCustomBtnClick();
            }
        }
    }

    /**
     * Only an embedded window that is not in full-screen-embed mode can enter full screen. Which
     * full-screen window it becomes depends on the player's horizontal or immersion-horizontal
     * setting; with neither set, nothing happens.
     */
    @Override
    protected void enterFullScreen() {
        if (mVideoPlayer == null) {
            return;
        }
        if (!mVideoPlayer.isEmbedWindow() || mVideoPlayer.isIsFullScreenEmbed()) {
            return;
        }

        if (mVideoPlayer.isToHorizontalModel()) {
            //传递horizontal
            mVideoPlayer.enterHorizontalWindowAction(false);
        } else if (mVideoPlayer.isToImmersionHorizontalModel()) {
            mVideoPlayer.enterImmersionWindow();
        }
    }

    /**
     * Decides pause or play from the button's tag rather than from the player state: playTag
     * (playing icon) means pause. The icon, callback and force-pause flag change first, then the
     * player is driven according to its current state.
     */
    private void onClickPaseStartBtn() {
        if (mVideoPlayer == null) {
            return;
        }
        //有错误不允许暂停，或者开始播放
        if (mErrorReloadBaseView.getVisibility() == VISIBLE || mVideoPlayer.isPreparing()) {
            return;
        }
        // A null tag, or pauseTag, reads as not playing, so the tap starts playback.
        boolean isPause = mStartOrPauseBtn.getTag() != null && Integer.parseInt(String.valueOf(mStartOrPauseBtn.getTag())) == playTag ? true : false;
        if (isPause) {
            //暂停
            clickPauseLog();
            setPauseIcon();
            clickPauseStartCallback(false);
            mVideoPlayer.setIsForcePause(true);
        } else {
            //开始-强制恢复
            setPlayIcon();
            clickPauseStartCallback(true);
            mVideoPlayer.setIsForcePause(false);

        }
        // Before playback has begun, pausing only reports state 4. Playing starts an idle player,
        // shows the playing icon and loading, starts auto-hide, and re-reports the current state.
        if (mVideoPlayer.isIdle() || mVideoPlayer.isPreparing() || mVideoPlayer.isPrepared()) {
            if (isPause) {
                mVideoPlayer.playerStateChangedCallback(4);
            } else {
                if (mVideoPlayer.isIdle()) {
                    mVideoPlayer.play();
                }
                setPlayIcon();

                mLoadingBaseView.showLoading();
                startDismissTopBottomTimer();
                mVideoPlayer.playerStateChangedCallback(mVideoPlayer.getCurrentState());
            }
        } else if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
            // While playing or buffering, pause pauses and play restarts. While paused or
            // completed, only play acts, through restart.
            if (isPause) {
                mVideoPlayer.pause();
            } else {
                mVideoPlayer.restart();
            }
        } else if (mVideoPlayer.isPaused() || mVideoPlayer.isCompleted()) {
            if (!isPause) {
                mVideoPlayer.restart();
            }
        }
    }

    /**
     * 播放器小屏、全屏切换时界面的变化 控制顶部和底部导航条显示和占位等
     */
    private void playModeChangedView(int windowMode, boolean isDrag) {
        // Central refresh after a window-mode change. It stores the new mode, then recomputes the
        // switch icon, mute button and volume state, custom views, embedded progress bar, margins,
        // top spacer, completed cover, container padding, gallery header, bottom safe area and
        // speed button. Every step reads currentWindowMode, so it must be assigned first.
        if (mVideoPlayer == null) {
            return;
        }
        currentWindowMode = windowMode;

        // 内嵌
        if (currentWindowMode == 1) {
            //进入小屏
            updateSwitchScreenIconWithStyle(currentWindowMode);
            // When the device does not support landscape, the switch button is offered while
            // embedded and hidden in vertical full screen. The model's hide flag still overrides
            // the embedded case.
            if (mVideoPlayer != null && !mVideoPlayer.isDeviceSupportLandscape) {
                setSwitchScreenIFHide(false);
            }
        }
        // 竖屏
        else if (currentWindowMode == 2) {
            updateSwitchScreenIconWithStyle(currentWindowMode);
            if (mVideoPlayer != null && !mVideoPlayer.isDeviceSupportLandscape) {
                setSwitchScreenIFHide(true);
            }
        }
        // 横屏
        else if (currentWindowMode == 3) {
            updateSwitchScreenIconWithStyle(currentWindowMode);
        }
        //内嵌隐藏声音
        setMuteWhenPlayModeChanged(windowMode);
        //自定义的 横竖屏显示
        showCustomView(isDrag);
        //音量按钮显示
        showVolumeBtn();
        //内嵌角落进度条
        changeProgressShowInEmbedView();
        //调整音量按钮右边距
        updateMagin();
        //调整顶部占位高度
        setViewOffsetHight();
        //动态更新cover image
        updateCoverImageWhenCompleted();
        //更新容器padding
        updateLeftPadding();
        //更新head 显示

        updateGalleryHeadPraiseView(videoBusinessInfo != null ? videoBusinessInfo.userInformation : null);

        bottomSafeHeightChange();
        showSpeedSwitchIfNeed();


    }


    /**
     * With unified mute, entering embedded mode with the mute button hidden forces the player
     * muted, since no button exists there to unmute. Every other case copies the global mute
     * state.
     */
    private void setMuteWhenPlayModeChanged(int windowMode) {
        if (mVideoPlayer == null) {
            return;
        }
        // The mute button is hidden only when the model asks for it and the player is embedded or
        // in full-screen-embed mode.
        boolean isHideMute = mIsHideMuteBtnInEmbed && (currentWindowMode == 1 || mVideoPlayer.isIsFullScreenEmbed());
        mVolumeBtn.setVisibility(isHideMute ? View.GONE : VISIBLE);
        if (!isHideMute) {
            //volumn 日志
            showVolumnLog();
        }

        //统一音量模式下同步音量状态
        if (!mVideoPlayer.isNoUnifiedMute()) {
            if (windowMode == 1 && isHideMute) {
                mVideoPlayer.setVolumeMuteInner(true, false);
            } else {
                //直接取全局
                mVideoPlayer.setVolumeMuteInner(mVideoPlayer.isGlobalMute(), false);
            }
        }
        // Re-evaluates the one-time mute tip now that mute state and mode are settled.
        setVolumeTips();
    }

    /**
     * Runs 300 ms later and reads currentWindowMode at that time, not at scheduling. Horizontal
     * mode (3) passes true along with the notch inset.
     */
    private void updateLeftPadding() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null) {
                    mVideoPlayer.setContainerPadding(currentWindowMode == 3, safeInsetTop);
                }
            }
        }, 300);
    }

    /**
     * Same visibility rule as setMuteWhenPlayModeChanged, without touching the player's mute
     * state. The exposure log still fires only once per view.
     */
    private void showVolumeBtn() {
        if (mVideoPlayer == null) {
            return;
        }
        boolean isHideMute = mIsHideMuteBtnInEmbed && (currentWindowMode == 1 || mVideoPlayer.isIsFullScreenEmbed());

        mVolumeBtn.setVisibility(isHideMute ? View.GONE : VISIBLE);
        if (!isHideMute) {
            //volumn 日志
            showVolumnLog();
        }
    }


    /**
     * 根据不同的模式设置音量的margin
     */
    private void updateMagin() {
        // The end margin is 6dp while embedded and 12dp otherwise. The cast requires the volume
        // button's parent to be a LinearLayout.
        boolean isEmbedModel = currentWindowMode == 1;
        LinearLayout.LayoutParams volumeParams = (LinearLayout.LayoutParams) mVolumeBtn.getLayoutParams();
        volumeParams.setMarginEnd(DeviceUtil.getPixelFromDip(isEmbedModel ? 6 : 12));
        mVolumeBtn.setLayoutParams(volumeParams);
    }

    /**
     * 显示客户自定义view
     */
    private void showCustomView(boolean isDrag) {
        // In full screen, the back button and each custom slot show when they have content. The
        // function entry goes to the top bar in horizontal mode and to the bottom bar in vertical
        // mode. Embedded mode hides all of them. The describe text, IP info and download button
        // are refreshed in both cases.
        if (mVideoPlayer == null) {
            return;
        }
        boolean verticalFull = currentWindowMode == 2;
        boolean overturnFull = currentWindowMode == 3;
        boolean showFull = currentWindowMode != 1;
        if (showFull) {
            mTopBackBtn.setVisibility(View.VISIBLE);
            // The close icon replaces the back arrow only in vertical full screen with
            // showCloseIconIfVertical set.
            updateBackIcon(showCloseIconIfVertical && verticalFull);

            mTopCustomContanier.setVisibility(mCustomTopView != null ? VISIBLE : GONE);
            // The right container's visibility follows mCustomRightView.
            mRightCustomContanier.setVisibility(mCustomRightView != null ? VISIBLE : GONE);
            mCenterCustomContanier.setVisibility(mCustomCenterView != null ? VISIBLE : GONE);
            mBottomCustomContanier.setVisibility(mBottomCustomView != null ? VISIBLE : GONE);
            mBottomTitleCustomContainer.setVisibility(mBottomTitleCustomView != null ? VISIBLE : GONE);
            //设置橫竖屏菜单
            boolean showFunction = StringUtil.isNotEmpty(mFunctionEntryText) && (funcEntryStyleEnum == FuncEntryStyleEnum.CENTER);
            // Only the CENTER entry style uses these two layouts; the LEFT style uses mLeftTitleTv
            // below.
            if (overturnFull) {
                mTopFunctionLayout.setVisibility(showFunction ? VISIBLE : View.GONE);
                mBottomFunctionLayout.setVisibility(GONE);
            } else {
                mBottomFunctionLayout.setVisibility(showFunction ? VISIBLE : View.GONE);
                mTopFunctionLayout.setVisibility(GONE);
            }

            mLeftTitleTv.setVisibility(StringUtil.isNotEmpty(mFunctionEntryText) && (funcEntryStyleEnum == FuncEntryStyleEnum.LEFT) ? VISIBLE : View.GONE);

            //底部功能入口不显示
            boolean oneHide = StringUtil.isEmpty(mFunctionEntryText) || (overturnFull && funcEntryStyleEnum == FuncEntryStyleEnum.CENTER);
            //控制底部标题
            boolean showPageTxt = mPageNumTv.getTag() == null;
            // oneHide means no function entry appears in the bottom title area. showPageTxt is
            // true when the page-number tag is null, which hides the page number. The whole title
            // area is hidden only when nothing would appear in it: no entry, no describe text, no
            // page number and no custom title view.
            boolean showBottomTitle = mBottomTitleCustomView != null;
            // 隐藏
            if (oneHide && StringUtil.isEmpty(mDescribeText) && showPageTxt && !showBottomTitle) {
                mBottomTitleLayout.setVisibility(GONE);
            } else {
                mBottomTitleLayout.setVisibility(VISIBLE);
                // With only a page number or custom title, the area uses the bottom action bar's
                // drawable. Once it holds describe text or an entry, it uses the title-area
                // background color.
                if (StringUtil.isEmpty(mDescribeText) && oneHide) {
                    mBottomTitleLayout.setBackground(getBottomActionLayoutBgDrawable());
                } else {
                    mBottomTitleLayout.setBackgroundColor(getBottomTitleLayoutBgColor());
                }
            }

            //页码展示控制
            mPageNumTv.setVisibility(showPageTxt ? View.GONE : View.VISIBLE);
        } else {
            mTopFunctionLayout.setVisibility(GONE);
            mTopCustomContanier.setVisibility(View.GONE);
            mRightCustomContanier.setVisibility(View.GONE);
            mCenterCustomContanier.setVisibility(View.GONE);
            mBottomCustomContanier.setVisibility(View.GONE);
            mBottomTitleCustomContainer.setVisibility(View.GONE);
            mBottomFunctionLayout.setVisibility(View.GONE);
            mLeftTitleTv.setVisibility(View.GONE);
            mBottomTitleLayout.setVisibility(View.GONE);
            mTopBackBtn.setVisibility(View.GONE);
        }

        // These three run in either mode and decide their own visibility.
        showDescribeView(isDrag);
        showBottomIPInfo();
        showDownloadBtn();
    }

    /**
     * Posted so that getWidth returns the width after the mode change; a drag waits 300 ms,
     * anything else 20 ms. The text width is the view width minus the describe margin on both
     * sides, e.g. 1080 px with a 48 px margin gives 984 px. The describe view is hidden while
     * embedded or when there is no text.
     */
    private void showDescribeView(boolean isDrag) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getResources() == null) {
                    return;
                }
                if (currentWindowMode == 1 || TextUtils.isEmpty(mDescribeText)) {
                    mExpandableDescribeView.setVisibility(View.GONE);
                } else if (currentWindowMode == 3 || currentWindowMode == 2) {
                    mExpandableDescribeView.setVisibility(View.VISIBLE);
                    int contentWidth = getWidth() - getResources().getDimensionPixelOffset(R.dimen.common_describe_margin) * 2;
                    mExpandableDescribeView.setParam(mDescribeStyle, mDescribeText, contentWidth);
                }
            }
        }, isDrag ? 300 : 20);
    }


    /**
     * Shown only when the business info carries non-empty IP text.
     */
    private void showBottomIPInfo() {
        if (videoBusinessInfo != null && !TextUtils.isEmpty(videoBusinessInfo.ipInfo)) {
            mBottomIPView.setVisibility(View.VISIBLE);
            mBottomIPView.setIPInfo(videoBusinessInfo.ipInfo);
        } else {
            mBottomIPView.setVisibility(View.GONE);
        }
    }

    private void initExpandableDescribeViewListener() {
        mExpandableDescribeView.setOnExpandViewListener(new GalleryExpandableView.OnExpandViewListener() {
            @Override
            public void onClickExpand() {
                //展开整个area 高度
                int headExtraHeight = !TextUtils.isEmpty(mFunctionEntryText) ? DeviceUtil.getPixelFromDip(50) : DeviceUtil.getPixelFromDip(15);
                // Height available for the expanded text: the view height minus the top spacer,
                // bottom safe area, bottom and top menu heights, a head allowance (50dp with
                // function text, 15dp without) and 20dp. For example, 2000 px minus 60, 30, 120,
                // 100, 150 and 60 leaves 1480 px. A visible praise view takes away its own height
                // plus 15dp more.
                int preAreaHeight = CTVideoPlayerView.this.getHeight() - mTopOffsetYHightView.getHeight() - findViewById(R.id.videoplayer_bottom_safe_height_1).getHeight() - getResources().getDimensionPixelOffset(R.dimen.videoplayer_bottom_menu_height) - getResources().getDimensionPixelOffset(R.dimen.videoplayer_top_menu_height) - headExtraHeight - DeviceUtil.getPixelFromDip(20);
                if (galleryPraiseView.getHeight() > 0) {
                    preAreaHeight = preAreaHeight - galleryPraiseView.getHeight() - DeviceUtil.getPixelFromDip(15);
                }
                mExpandableDescribeView.expandText(preAreaHeight);
            }

            @Override
            public void onShadowShowingChange(boolean isShowing) {

            }
        });
    }

    /**
     * 是否显示上下层菜单
     */
    @Override
    public void showTopBottomMenuIfNeed(boolean visiable) {
        // A menu locked while embedded overrides any request to show the menus.
        if (mVideoPlayer == null) {
            return;
        }
        showTopBottomMenuForce(isForceHideMenuInEmbed && mVideoPlayer.isEmbedWindow() ? false : visiable);
    }


    /**
     * 强制显示上下层菜单
     */
    @Override
    protected void showTopBottomMenuForce(boolean visiable) {
        // Shows or hides the menus directly, bypassing the embedded lock, and tells the controller
        // through onTopBottomMenuShowChangedCallback.
        mTopMenuContainer.setVisibility(visiable ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);

        topBottomVisible = visiable;
        if (!visiable) {
            //菜单隐藏时同时隐藏音量提示
            mVolumeTipsView.setVisibility(GONE);
        }
        onTopBottomMenuShowChangedCallback(visiable);
    }

    /**
     * 进度条是否可拖动
     */
    private void showSliderIcon(boolean ret) {
        if (ret) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
        // A thumb offset of 0 keeps the thumb within the track's bounds instead of letting it
        // extend past the ends.
        mSeekBar.setThumbOffset(0);
    }

    /**
     * Shows or hides the menus through the embedded-lock check. The auto-hide countdown starts
     * only when showing while the player is actually playing; hiding always cancels it.
     */
    private void setTopBottomVisibleAndTimer(boolean visiable) {
        if (mVideoPlayer == null) {
            return;
        }
        showTopBottomMenuIfNeed(visiable);
        if (visiable) {
            if (mVideoPlayer.isPaused() || mVideoPlayer.isForcePauseStatus() || mVideoPlayer.isCompleted()) {
                // no need to start auto-hide
            } else {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    /**
     * Every start cancels and nulls the old timer, so a fresh timer is built with the current
     * mAutoHiddenTimeInterval. Its tick interval equals its length, so only onFinish matters, and
     * that hides the menus unless the user force-paused.
     */
    @Override
    void startDismissTopBottomTimer() {
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            mDismissTopBottomCountDownTimer = new CountDownTimer(mAutoHiddenTimeInterval, mAutoHiddenTimeInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mVideoPlayer == null) return;
                    if (mDismissTopBottomCountDownTimer != null) {
                        if (mVideoPlayer != null) {
                            if (!mVideoPlayer.isForcePauseStatus()) {
                                setTopBottomVisibleAndTimer(false);
                            }
                        }
                    }
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    @Override
    void cancelDismissTopBottomTimer() {
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
            mDismissTopBottomCountDownTimer = null;
        }
    }

    /**
     * Stops auto-hide and progress updates during a drag, so neither hides the menu nor moves the
     * thumb under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mVideoPlayer == null) {
            return;
        }
        cancelDismissTopBottomTimer();
        cancelUpdateProgressTimer();
        // 记录滑动前进度
        markTouchStartPosition = mVideoPlayer.getCurrentPosition();

        //拖动状态通知
        if (mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onStartTouchProgressBar();
        }
    }

    /**
     * Maps the bar's 0–100 value back to milliseconds, e.g. 25 on an 80,000 ms video seeks to
     * 20,000 ms. A completed player is first marked as playing again. The timers restart
     * afterwards, and the position captured at drag start decides which seek log fires; equal
     * positions log nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoPlayer == null) {
            return;
        }
        if (mVideoPlayer.isCompleted()) {
            mVideoPlayer.setPalying();
        }
        int progress = seekBar.getProgress();
        long duration = mVideoPlayer.getDuration();
        int newPosition = (int) (duration * progress / 100.0F);
        mVideoPlayer.seekTo(newPosition);
        startDismissTopBottomTimer();
        startUpdateProgressTimer();

        //拖动后回退埋点
        if (markTouchStartPosition > mVideoPlayer.getCurrentPosition()) {
            mVideoPlayer.videoDragBackoffLog();
        }
        //拖动条前进埋点
        else if (markTouchStartPosition < mVideoPlayer.getCurrentPosition()) {
            mVideoPlayer.videoDragSpeedLog();
        }

        if (mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onStopTouchProgressBar();
        }
    }

    /**
     * Only user drags update the labels live, converting back to milliseconds, e.g. 40 on 60,000
     * ms shows 24,000 ms. Updates that setProgress itself makes to the bar arrive with fromUser
     * false and are ignored here, so they do not loop back.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mVideoPlayer == null) {
            return;
        }
        if (fromUser) {
            // 移动进度条,刷新界面进度
            long duration = mVideoPlayer.getDuration();
            if (duration > 0) {
                setProgress((int) (progress / 100.0F * duration)); //0-100
            }
        }
    }


    /**
     * 更新进度的定时器
     */
    @Override
    protected void updateProgress() {
        // Body of each progress-timer tick. Nothing happens before a real duration is known or
        // while the media player is not playing. A completed player reports the full duration, so
        // the bar ends at 100%.
        if (mVideoPlayer == null) {
            return;
        }
        // 还没有播放，返回
        if (mVideoPlayer.getDurationRealTime() <= 0) return;
        long position = 0;
        //如果是完成播放状态，应该确保总时间出现
        if (mVideoPlayer.isCompleted()) {
            position = mVideoPlayer.getDuration();
        } else if (mVideoPlayer.isMediaPlayerPlaying()) {
            position = mVideoPlayer.getCurrentPosition();
        } else {
            return;
        }
        setProgress(position);
    }

    /**
     * 设置进度
     */
    @Override
    protected void setProgress(long position) {
        // Converts a millisecond position to a bar percentage clamped to the duration. Values
        // above 99.3% round up to 100, e.g. 59,700 of 60,000 ms is 99.5% and becomes 100, while
        // 30,000 gives 50. Only the bar matching the control style is updated, plus the corner bar
        // in the progress-only embedded style, and each gets the buffer percentage as secondary
        // progress.
        if (mVideoPlayer == null) {
            return;
        }

        long duration = mVideoPlayer.getDuration();
        int bufferPercentage = mVideoPlayer.getBufferPercentage();
        long bufferedPosition = mVideoPlayer.getBufferedPosition();

        //进度不超过总时长
        position = position > duration ? duration : position;

        float progress = (position * 100F) / duration;
        int reachOneHundred = (int) progress;
        if (progress > 99.3f) {
            reachOneHundred = 100;
        }
        if (playerControlStyle == PlayerControlStyleEnum.NOMAL_STYLE) {
            mSeekBar.setSecondaryProgress(bufferPercentage);
            mSeekBar.setProgress(reachOneHundred);
        }

        if (playerControlStyle == PlayerControlStyleEnum.NO_VIDEO_TIEM_STYLE) {
            mBottomSeekBar.setSecondaryProgress(bufferPercentage);
            mBottomSeekBar.setProgress(reachOneHundred);
        }

        if (playerControlStyleInEmbed == PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            mBottomSingleSeekBar.setSecondaryProgress(bufferPercentage);
            mBottomSingleSeekBar.setProgress(reachOneHundred);
        }


        // The time labels and the progress callback update whatever the style.
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(position));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(duration));
        progressChangedCallback(position, duration, bufferedPosition);
    }

    @Override
    protected void onVolumeChange(boolean isMute) {
        //声音开启
        updateVolumeIcon(!isMute);
    }

    /**
     * 返回键点击事件
     */
    private boolean onBackBtnPress() {
        // Returns true when the press was consumed. In full-screen-embed mode, horizontal reports
        // a switch to vertical and vertical reports an embedded back press. When rotation is
        // supported, only horizontal is consumed, by leaving the horizontal window; vertical
        // returns false even after reporting. Immersion and horizontal windows are left directly,
        // and an embedded window returns false.
        boolean ret = false;
        if (mVideoPlayer == null) {
            return ret;
        }

        if (mVideoPlayer.isIsFullScreenEmbed()) {
            if (currentWindowMode == 3) {
                if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                    mVideoPlayer.getCTVideoPlayerEvent().onClickToVerticalScreen();
                }
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.onClickToVerticalScreen();
                }
                ret = true;
            } else if (currentWindowMode == 2) {
                if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                    clickCloseLog();
                    mVideoPlayer.getCTVideoPlayerEvent().onEmbedWindowBackBtnClick();
                }
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.onEmbedWindowBackBtnClick();
                }
                ret = true;
            }

            if (mVideoPlayer.isSupportRotateFullScreenEmbed()) {
                //支持旋转时 仅横屏退出横屏
                if (currentWindowMode == 3) {
                    mVideoPlayer.exitHorizontalWindow();
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } else if (mVideoPlayer.isImmersionWindow()) {
            mVideoPlayer.exitImmersionWindow();
            ret = true;
        } else if (mVideoPlayer.isHorizontalWindow()) {
            mVideoPlayer.exitHorizontalWindow();
            ret = true;
        }
        return ret;
    }


    @Override
    public boolean onBackPressed() {
        return onBackBtnPress();
    }

    @Override
    protected void hideCoverImageIv() {
        mCoverImageIv.setVisibility(View.GONE);
    }

    @Override
    protected void hideLoading() {
        mLoadingBaseView.dismissLoading();
    }

    @Override
    protected void showLoading() {
        mLoadingBaseView.showLoading();
    }

    /**
     * 设置底部页码显示
     */
    @Override
    public void setPageNumText(CharSequence pageNumText) {
        if (mVideoPlayer == null) {
            return;
        }
        // Non-empty text is set as spannable and tags the view as shown. Either way,
        // showCustomView then re-applies the bottom title layout.
        if (pageNumText == null || pageNumText.length() == 0) {
            mPageNumTv.setTag(null);
            // Empty text leaves the tag null, so the page number view is hidden.
            mPageNumTv.setText("");
        } else {
            mPageNumTv.setText(pageNumText, TextView.BufferType.SPANNABLE);
            mPageNumTv.setTag("mPageNumTv");
        }
        showCustomView(false);
    }

    /**
     * 触摸时暂停菜单自动隐藏
     */
    private void whenTouchCancelTimer(View view) {
        // A press cancels the menu auto-hide, and a release or cancel restarts it unless the
        // player is paused or force-paused. Presses on the describe view or the bottom action bar
        // are also reported to the player's touch event object. Returning false leaves the event
        // to the view's own handling, so clicks still work.
        if (onTouchListener == null) {
            onTouchListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mVideoPlayer == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            cancelDismissTopBottomTimer();
                            if (mVideoPlayer.getViewTouchEvent() != null) {
                                if (v == mExpandableDescribeView || v == mBottomActionLayout) {
                                    mVideoPlayer.getViewTouchEvent().onBottomActionViewTouchDown();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (mVideoPlayer != null) {
                                if (!mVideoPlayer.isPaused() && !mVideoPlayer.isForcePauseStatus()) {
                                    startDismissTopBottomTimer();
                                }
                            }
                            if (mVideoPlayer.getViewTouchEvent() != null) {
                                if (v == mExpandableDescribeView || v == mBottomActionLayout) {
                                    mVideoPlayer.getViewTouchEvent().onBottomActiontViewTouchUp();
                                }
                            }
                            break;
                    }
                    return false;
                }
            };
        }
        view.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setPauseIcon() {
        updatePlayPauseIcon(false);
    }

    @Override
    public void setPlayIcon() {
        updatePlayPauseIcon(true);
    }

    /**
     * 设置内嵌时，锁屏
     */
    @Override
    protected void hideLockMenuInEmbed(boolean hide) {
        // Locking hides the menus and unlocking shows them. Later showTopBottomMenuIfNeed calls
        // respect the stored flag while embedded.
        showTopBottomMenuForce(!hide);
        isForceHideMenuInEmbed = hide;
    }

    /**
     * 设置内嵌时，显示进度条
     */
    @Override
    protected void showProgressInEmbed(boolean showProgress) {
        // Ignored unless the embedded style is progress-only. The view is refreshed now only while
        // embedded; otherwise it updates on the next mode change.
        if (playerControlStyleInEmbed == PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            isShowProgressInEmbed = showProgress;
            if (currentWindowMode == 1) {
                changeProgressShowInEmbedView();
            }
        }
    }

    /**
     * 更改进度显示
     */
    private void changeProgressShowInEmbedView() {
        // In the embedded progress-only style, the whole bottom bar gives way to the corner bar.
        // The corner bar itself appears only when showProgressInEmbed enabled it.
        if (!(playerControlStyleInEmbed == PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE && currentWindowMode == 1)) {
            mBottomLayoutContainer.setVisibility(VISIBLE);
        } else {
            mBottomLayoutContainer.setVisibility(View.GONE);
        }
        //判断
        if (currentWindowMode == 1 && isShowProgressInEmbed && playerControlStyleInEmbed == PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            mBottomSingleSeekBar.setVisibility(View.VISIBLE);
        } else {
            mBottomSingleSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * 延迟隐藏中间提示与音量提示
     */
    @SuppressLint("HandlerLeak")
    Handler handlerToastTime = new Handler() {
        // Message 1 hides the center network toast and message 2 hides the mute tip. Both are sent
        // with a delay by the code that showed them.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mCenterToastTv.setVisibility(GONE);
            }
            if (msg.what == 2) {
                mVolumeTipsView.setVisibility(GONE);
            }
        }
    };

    /**
     * Returns false only when a player is attached and is not the focus player. The same check
     * repeats on the UI thread before showing. The toast logs its exposure and hides after 2
     * seconds.
     */
    @Override
    protected boolean showCenterNetworkToast() {
        if (!(mVideoPlayer == null || mVideoPlayer.isFocusPlayer())) { //只有播放器焦点才需要提醒
            return false;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!(mVideoPlayer == null || mVideoPlayer.isFocusPlayer())) { //只有播放器焦点才需要提醒
                    return;
                }
                videoToastLog();
                mCenterToastTv.setVisibility(VISIBLE);
                handlerToastTime.sendEmptyMessageDelayed(1, 2000);
            }
        });
        return true;
    }

    private void clickPauseStartCallback(boolean isPlay) {
        if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onVideoPlayerPlayOrPauseClick(isPlay);
        }
    }

    /***************此处开始为低频操作日志********/

    private void clickCloseLog() {
        if (mVideoPlayer == null) {
            return;
        }

        VideoPlayerLogApiProvider.logAction("c_platform_video_close", mVideoPlayer.getLogBaseMap());
    }

    private void clickPauseLog() {
        if (mVideoPlayer == null) {
            return;
        }

        VideoPlayerLogApiProvider.logAction("c_platform_video_pause", mVideoPlayer.getLogBaseMap());
    }

    private void clickVoiceLog() {
        if (mVideoPlayer == null) {
            return;
        }

        // Sends two events: a generic action tagged voice, then a volume click carrying the device
        // mute state and the player's mute state before the click. That state goes in video2, with
        // its opposite in video1, e.g. muted gives video2 = 1 and video1 = 0.
        Map<String, Object> variable = mVideoPlayer.getLogBaseMap();
        variable.put("action", "voice");
        VideoPlayerLogApiProvider.logAction("c_platform_video_action", variable);

        variable = mVideoPlayer.getLogBaseMap();
        int openEquipmentVolume = CTVideoPlayerAudioManager.isSystemMute() ? 0 : 1;
        variable.put("equipment", openEquipmentVolume);
        int currentIsMute = mVideoPlayer.getCurrentIsMute() ? 1 : 0;
        variable.put("video1", currentIsMute ^ 1);
        variable.put("video2", currentIsMute);

        VideoPlayerLogApiProvider.logAction("c_platform_video_volumn_click", variable);

    }

    private void clickBottomActionLog() {
        if (mVideoPlayer == null) {
            return;
        }

        Map<String, Object> variable = mVideoPlayer.getLogBaseMap();
        variable.put("buttonaction", "diy");
        VideoPlayerLogApiProvider.logAction("c_platform_video_buttonaction", variable);
    }

    private void videoToastLog() {
        if (mVideoPlayer == null) {
            return;
        }
        VideoPlayerLogApiProvider.logAction("c_platform_video_toast", mVideoPlayer.getLogBaseMap());
    }

    private void showVolumnLog() {
        // Logged once per view instance, the first time the volume button is made visible.
        // equipment is 1 when the system is not muted, and video1 is 1 when the player is not
        // muted.
        if (!hasLogedShowVolumn && mVideoPlayer != null) {
            Map<String, Object> variable;
            hasLogedShowVolumn = true;
            variable = mVideoPlayer.getLogBaseMap();
            int equipmetn = CTVideoPlayerAudioManager.isSystemMute() ? 0 : 1;
            variable.put("equipment", equipmetn);
            int currVolume = mVideoPlayer.getCurrentIsMute() ? 0 : 1;
            variable.put("video1", currVolume);

            VideoPlayerLogApiProvider.logTrace("c_platform_video_volumn_show", variable);
        }
    }

    /**
     * 更新gallery头部用户信息与点赞
     */
    @Override
    protected void updateGalleryHeadPraiseView(GalleryUserInformation information) {
        //显示head区域
        if (information != null && currentWindowMode == 2) {
            // The user header appears only in vertical full screen, while the praise view appears
            // in both full-screen modes; both need gallery user information.
            mUserInfoHeadView.setVisibility(View.VISIBLE);
            mUserInfoHeadView.setHeadInfoData(information);
        } else {
            mUserInfoHeadView.setVisibility(View.GONE);
        }
        //显示点赞头像
        if (information != null && currentWindowMode != 1) {
            galleryPraiseView.setVisibility(View.VISIBLE);
            galleryPraiseView.setPraiseData(information);
        } else {
            galleryPraiseView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the auto-hide countdown and shows the menus only if the first-entry flag asks for it;
     * setVolumeTips can turn that flag on.
     */
    @Override
    protected void onViewSelectedResetState() {
        startDismissTopBottomTimer();
        showTopBottomMenuIfNeed(mIsShowOperationMenuFirstIn);
    }

    /**
     * When a gallery page becomes selected, a speed button already showing is logged here, because
     * showSpeedSwitchIfNeed skips that log for gallery views that are not selected.
     */
    @Override
    protected void onViewSelectedInGallery() {
        super.onViewSelectedInGallery();
        isViewSelectedInGallery = true;
        if (isFromGallery && mSpeedSwitchView != null && mSpeedSwitchView.getVisibility() == VISIBLE) {
            CTVideoPlayerLogUtil.logShowFastSpeed(getLogBaseMap());
        }
    }

    /**
     * 头部用户信息 设置点击监听
     */
    @Override
    public void setBusinessOnClickHeadInfoListener(GalleryHeadUserInfoView.OnClickHeadUserInfoListener onClickHeadUserInfoListener) {
        if (mUserInfoHeadView != null) {
            mUserInfoHeadView.setOnClickHeadInfoListener(onClickHeadUserInfoListener);
        }
    }

    /**
     * 头部点赞信息 设置点击监听
     */
    @Override
    public void setBusinessOnClickPraiseListener(GalleryPraiseView.OnClickPraiseListener onClickPraiseListener) {
        if (galleryPraiseView != null) {
            galleryPraiseView.setOnClickPraiseListener(onClickPraiseListener);
        }
    }

    /**
     * 全面屏适配
     */
    private void bottomSafeHeightChange() {
        // The bottom safe-area spacers are 0 while embedded and 10dp in either full-screen mode.
        // The expand-height calculation reads the first spacer's height.
        int safeHeight = 0;
        if (currentWindowMode == 1) {
            safeHeight = 0;
        } else {
            safeHeight = DeviceUtil.getPixelFromDip(10);
        }

        View safeHeightView1 = findViewById(R.id.videoplayer_bottom_safe_height_1);
        View safeHeightView2 = findViewById(R.id.videoplayer_bottom_safe_height_2);

        ViewGroup.LayoutParams lp1 = safeHeightView1.getLayoutParams();
        lp1.height = safeHeight;
        safeHeightView1.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = safeHeightView2.getLayoutParams();
        lp2.height = safeHeight;
        safeHeightView2.setLayoutParams(lp2);
    }

    /**
     * 设置右上定制按钮显示
     */
    @Override
    protected void setTopRightCustomImage(Bitmap bitmap) {
        // A custom button moves the mute tip's right margin out by 44dp plus the base margin, so
        // the tip clears the button; without one, only the base margin is used.
        super.setTopRightCustomImage(bitmap);
        int margin = getResources().getDimensionPixelOffset(R.dimen.common_videoplayer_volume_tips_rightmargin);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVolumeTipsView.getLayoutParams();
        if (bitmap != null) {
            mTopRightCustomView.setVisibility(VISIBLE);
            ((ImageView) mTopRightCustomView.findViewById(R.id.videoplayer_top_right_custom_iv)).setImageBitmap(bitmap);
            lp.rightMargin = DeviceUtil.getPixelFromDip(44) + margin;
        } else {
            mTopRightCustomView.setVisibility(GONE);
            lp.rightMargin = margin;
        }
        mVolumeTipsView.setLayoutParams(lp);
    }

    @Override
    public void setOrientationEventListener(CTVideoPlayerOrientationEventListener orientationEventListener) {
        this.mOrientationEventListener = orientationEventListener;
    }

    /**
     * The click listener is reattached on each refresh. The download helper needs an Activity from
     * the context, and is created once and reused.
     */
    private void showDownloadBtn() {
        View downloadBtn = findViewById(R.id.videoplayer_download_btn);
        if (videoBusinessInfo != null && !TextUtils.isEmpty(videoBusinessInfo.downloadUrl)) {
            downloadBtn.setVisibility(VISIBLE);
            downloadBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = CTVideoPlayerUtil.scanForActivity(getContext());
                    if (activity != null) {
                        if (videoPlayerVideoDownloadHelper == null) {
                            videoPlayerVideoDownloadHelper = new CTVideoPlayerVideoDownloadHelper(activity);
                        }
                        videoPlayerVideoDownloadHelper.doVideoFileDownload(videoBusinessInfo.downloadUrl);
                    }
                }
            });
        } else {
            downloadBtn.setVisibility(GONE);
        }
    }

    /***************上面部分为低频操作日志********/

    private void updateBackIcon(boolean isClose) {
        ImageView icon = ((ImageView) mTopBackBtn.findViewById(R.id.videoplayer_back_btn_icon_iv));
        icon.setImageResource(isClose ? getCloseIconResId() : getBackIconResId());
    }

    /**
     * Besides the icon, stores playTag or pauseTag on the button; onClickPaseStartBtn reads it to
     * decide the next action.
     */
    private void updatePlayPauseIcon(boolean isPlaying) {
        ImageView icon = ((ImageView) mStartOrPauseBtn.findViewById(R.id.videoplayer_bottom_start_or_pause_icon_iv));
        if (isPlaying) {
            icon.setImageResource(getPlayingIconResId());
            mStartOrPauseBtn.setTag(playTag);
        } else {
            icon.setImageResource(getPausingIconResId());
            mStartOrPauseBtn.setTag(pauseTag);
        }
    }

    /**
     * Mode 1 shows the expand icon and modes 2 and 3 show their rotation icons. Any other value
     * leaves the icon unchanged.
     */
    private void updateSwitchScreenIconWithStyle(int windowMode) {
        ImageView icon = ((ImageView) mSwitchScreenBtn.findViewById(R.id.videoplayer_switch_screen_btn_icon_iv));
        if (windowMode == 1) {
            //放大符号
            icon.setImageResource(getSwitchScreenIconExpandResId());
        } else if (windowMode == 2) {
            icon.setImageResource(getSwitchScreenIconVerticaLResId());
        } else if (windowMode == 3) {
            icon.setImageResource(getSwitchScreenIconHorizontalResId());
        }
    }

    private void updateVolumeIcon(boolean isVolumeOpen) {
        ImageView icon = ((ImageView) mVolumeBtn.findViewById(R.id.videoplayer_volume_btn_icon_iv));
        icon.setImageResource(isVolumeOpen ? getVolumeOpenIconResId() : getVolumeCloseIconResId());
    }

    /*------------------------------style view ----------------------------------start*/

    protected CTVideoPlayerLoadingBaseView createLoadingView() {
        // Style hooks from here on. Subclasses override them to change the loading and error
        // views, backgrounds, replay layout and icons without touching the logic above.
        return new CTVideoPlayerLoadingView(getContext());
    }

    protected CTVideoPlayerViewErrorReloadBaseView createErrorReloadView() {
        return new CTVideoPlayerViewErrorReloadView(getContext());
    }

    protected int getTopMenuContainerBgResId() {
        return R.drawable.common_videoplayer_top_mune_container_bg;
    }

    protected int getBottomTitleLayoutBgColor() {
        return ContextCompat.getColor(getContext(), R.color.common_videoplayer_black_alp_54);
    }

    protected Drawable getBottomActionLayoutBgDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.common_videoplayer_bottom_mune_bg);
    }

    protected int getReplayLayoutId() {
        return R.layout.layout_common_videoplayer_replay_view;
    }

    /*------------------------------style view ----------------------------------end*/

    /*------------------------------icon style----------------------------------start*/

    protected int getPlayingIconResId() {
        return R.drawable.common_i_videoplayer_playing;
    }

    protected int getPausingIconResId() {
        return R.drawable.common_i_videoplayer_pausing;
    }

    protected int getSwitchScreenIconExpandResId() {
        return R.drawable.common_i_videoplayer_extend;
    }

    protected int getSwitchScreenIconVerticaLResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_v;
    }

    protected int getSwitchScreenIconHorizontalResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_h;
    }

    protected int getCloseIconResId() {
        return R.drawable.common_i_videoplayer_close;
    }

    protected int getBackIconResId() {
        return R.drawable.common_i_videoplayer_back;
    }

    protected int getVolumeOpenIconResId() {
        return R.drawable.common_i_videoplayer_volume_open;
    }

    protected int getVolumeCloseIconResId() {
        return R.drawable.common_i_videoplayer_volume_close;
    }

    /*------------------------------icon style----------------------------------end*/

    /*------------------------------倍速----------------------------------*/

    private void showSpeedSwitchIfNeed() {
        // Any open speed popup is closed first. The button is hidden when the model disables it or
        // the player is embedded. Otherwise it is inflated from its ViewStub on first use and
        // shown.
        closeSpeedPopWindow();

        if (!mIsShowRateBtn) {
            hideSpeedSwitchBtn();
            return;
        }

        if (currentWindowMode == 1) {
            hideSpeedSwitchBtn();
            return;
        }

        // For an existing button, exposure is logged once per window mode, tracked in
        // markCurrentWindowMode. A newly created button is logged at creation unless the view is
        // in a gallery, and gallery views log only while selected.
        boolean shouldLog = (mSpeedSwitchView != null) ?
                (mSpeedSwitchView.markCurrentWindowMode != currentWindowMode) : !isFromGallery;

        if (mSpeedSwitchView == null) {
            ViewStub viewStub = findViewById(R.id.videoplayer_playspeed_switch_widget_stub);
            // A ViewStub can be inflated only once; the null check on mSpeedSwitchView keeps this
            // from running twice.
            View inflatedView = viewStub.inflate();
            mSpeedSwitchView = inflatedView.findViewById(R.id.common_videoplayer_playspeed_switch_widget);
            mSpeedSwitchView.setOnSpeedSwitchListener(new SpeedSwitchView.OnSpeedSwitchListener() {
                @Override
                public Map<String, Object> getBaseLog() {
                    return getLogBaseMap();
                }

                @Override
                public List<String> getRateList() {
                    return mRateList;
                }

                @Override
                public boolean isVertical() {
                    // Popup orientation follows the mode at the time of each call, so it stays
                    // correct after rotation.
                    return currentWindowMode == 2;
                }

                @Override
                public View getParentView() {
                    return CTVideoPlayerView.this;
                }

                @Override
                public void onSpeedSelected(float speed) {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setSpeed(speed);
                    }
                }

                @Override
                public boolean isOffsetStatusBarInFullScreen() {
                    return isOffsetStatusBarInFullScreen;
                }
            });
        }

        if (shouldLog) {
            if (isFromGallery) {
                if (isViewSelectedInGallery) {
                    CTVideoPlayerLogUtil.logShowFastSpeed(getLogBaseMap());
                }
            } else {
                CTVideoPlayerLogUtil.logShowFastSpeed(getLogBaseMap());
            }
        }

        if (mSpeedSwitchView != null) {
            // Recording the mode here is what suppresses a repeat log when the mode has not
            // changed.
            mSpeedSwitchView.markCurrentWindowMode = currentWindowMode;
            mSpeedSwitchView.setVisibility(VISIBLE);
        }
    }

    private void closeSpeedPopWindow() {
        if (mSpeedSwitchView != null) {
            mSpeedSwitchView.closeSpeedPopWindow();
        }
    }

    private void hideSpeedSwitchBtn() {
        if (mSpeedSwitchView != null) {
            mSpeedSwitchView.setVisibility(GONE);
        }
    }

    private void showSpeedDisplay() {
        // Inflated lazily the first time a long press speeds playback up.
        if (mSpeedDisplayView == null) {
            ViewStub viewStub = findViewById(R.id.videoplayer_playspeed_display_widget_stub);
            View inflatedView = viewStub.inflate();
            mSpeedDisplayView = inflatedView.findViewById(R.id.common_videoplayer_playspeed_display_widget);
        }
        if (mSpeedDisplayView != null) {
            mSpeedDisplayView.setVisibility(VISIBLE);
        }
    }

    private void hideSpeedDisplay() {
        if (mSpeedDisplayView != null) {
            mSpeedDisplayView.setVisibility(GONE);
        }
    }

    @Override
    protected boolean needMonitorGestures() {
        // Edge long-press gestures are watched only in full screen, and only when the model
        // enables long-tap speed.
        return mIsLongTapRate && currentWindowMode != 1;
    }

    @Override
    protected void onEdgeLongClick() {
        super.onEdgeLongClick();
        if (mVideoPlayer != null) {
            // Saves the current speed so onCancelDown can restore it, then plays at 2.0x with the
            // menus hidden and the speed badge shown.
            mBeforeEdgeLongClickLastSpeed = mVideoPlayer.getSpeed();
            mVideoPlayer.setSpeed(2.0F);
            mVideoPlayer.play();
            showTopBottomMenuForce(false);
            showSpeedDisplay();
        }
    }

    @Override
    protected void onCancelDown() {
        super.onCancelDown();
        // Restores only when a saved speed exists, then clears it to 0 so a second cancel does
        // nothing. For example, 1.25x goes to 2.0x on press and back to 1.25x here, and the speed
        // button is updated to match. The badge is hidden in every case.
        if (mVideoPlayer != null && mBeforeEdgeLongClickLastSpeed > 0) {
            CTVideoPlayerLogUtil.logFastSpeedLongPress(2.0F, getLogBaseMap());
            mVideoPlayer.setSpeed(mBeforeEdgeLongClickLastSpeed);
            if (mSpeedSwitchView != null) {
                mSpeedSwitchView.setCurrentSpeed(mBeforeEdgeLongClickLastSpeed);
            }
            mBeforeEdgeLongClickLastSpeed = 0;
        }
        hideSpeedDisplay();
    }

    /**
     * Drag gestures for position, volume and brightness show no on-screen feedback in this view.
     */
    @Override
    protected void showChangePosition(long newPosition, int duration) {
        //do nothing
    }

    @Override
    protected void hideChangePosition() {
        //do nothing
    }

    @Override
    protected void showChangeVolume(int newVolumePercent) {
        //do nothing
    }

    @Override
    protected void hideChangeVolume() {
        //do nothing
    }

    @Override
    protected void showChangeBrightness(int newBrightnessPercent) {
        //do nothing
    }

    @Override
    protected void hideChangeBrightness() {
        //do nothing
    }
}
