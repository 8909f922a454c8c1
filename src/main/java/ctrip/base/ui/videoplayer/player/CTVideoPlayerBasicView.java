/*
 * A video player's control layer: it inflates the bottom menu, seek bar, time labels, loading,
 * error and replay views, then keeps them in step with the player held in mVideoPlayer. The player
 * pushes state codes into onPlayStateChanged, window modes into onPlayWindowModeChanged and
 * positions into updateProgress/setProgress, and each one toggles views, icons and timers. Clicks,
 * seek-bar drags and touches on the action area go the other way, calling play, pause, seek and
 * window-change methods on the player. The shared state is topBottomVisible, currentWindowMode,
 * the embed force-hide flag and the single auto-hide CountDownTimer. setViewData supplies the
 * configuration; until it runs the auto-hide interval is zero and the cover and custom views are
 * not set, and most methods do nothing while mVideoPlayer is null.
 */
package ctrip.base.ui.videoplayer.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ctrip.android.basebusiness.utils.CtripNotchUtil;
import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageData;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageManager;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerOrientationEventListener;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerMuteChangeListener;
import ctrip.base.ui.videoplayer.player.render.VideoCoverScaleImageView;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerNetworkManger;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadBaseView;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadView;
import ctrip.base.ui.videoplayer.player.view.errorreload.ErrorReloadStatus;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingBaseView;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingView;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

/**
 * 播放器 基础视图 控制器
 */
public class CTVideoPlayerBasicView extends CTVideoPlayerViewController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final int MAX_PROGRESS = 100;
    /**
     * Default auto-hide delay in milliseconds, used by transAutoHiddenTimeInterval when no usable
     * value is configured.
     */
    private static final long DEFAULT_AUTOHIDDENTIMEINTERVAL = 5 * 1000;
    /**
     * Floor for the auto-hide delay: any configured value at or below three seconds is raised to
     * this.
     */
    private static final long MIN_AUTOHIDDENTIMEINTERVAL = 3 * 1000;

    //-----------常规view---------------//
    private View mCoverImageLayout; // default cover image
    private View mStartOrPauseBtn; // play or pause btn
    private View mSwitchScreenBtn; // switch screen btn
    private ViewGroup mBottomLayout; // bottom layout include seek bar && curr time && total time
    private SeekBar mSeekBar; // seekbar
    private TextView mCurrTime; // curr time
    private TextView mTotalTime; // total time
    private View mReplayView; // replay view
    private TextView mCenterToastTv;  // network toast

    //------------字体变色区域--------------//
    private ViewGroup mBottomLayoutContainer; // unify currtime and totaltime text style including seekbar in bottomlayout
    private ViewGroup mVideoplayerTimeLayout;   // currtime and totaltime exclude seekbar


    //--------------样式view-------------//
    private CTVideoPlayerLoadingBaseView mLoadingBaseView; // loading style view
    private CTVideoPlayerViewErrorReloadBaseView mErrorReloadBaseView;//error reload style view

    //----------自定义视图----------//
    private ViewGroup mBottomTitleCustomContainer; // custom view container
    private View mBottomTitleCustomView; // custom view
    private ViewGroup mBottomActionLayout;// bottom action view


    /**
     * A null field means no auto-hide is pending; cancelDismissTopBottomTimer nulls it, so
     * startDismissTopBottomTimer always builds a new timer with the current interval.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer; // autodismiss timer

    private Context mContext;
    private CTVideoPlayerOrientationEventListener mOrientationEventListener; // orientation listener
    private OnVideoPlayerMuteChangeListener mVideoPlayerMuteChangeListener; // mute change listener

    //数据配置
    private long mAutoHiddenTimeInterval;  //全屏控制器允许自动隐藏时间
    private boolean mIsHideMuteBtnInEmbed; //是否在embedView隐藏 mute 按钮
    private CTVideoPlayerModel.PlayerControlStyleInEmbedEnum playerControlStyleInEmbed; //镶嵌模式控制器样式
    private boolean mIsHideSwitchScreenBtn; //是否隐藏全屏切换按钮
    private CTVideoPlayerModel.CoverImageModeEnum coverImageModeEnum; //封面图片显示模式，包括全局显示和视频播放完成显示
    /**
     * Filled in by the notch check in videoCheckNotchScreen when it reports a result, otherwise
     * left at 0; updateLeftPadding passes it to the player as container padding.
     */
    private int safeInsetTop; //异型屏左边距

    //当前状态
    private boolean topBottomVisible;    //上下bar是否可见

    //tag
    private boolean mIsShowOperationMenuFirstIn;// 播放的时候是否默认显示底部按钮
    private String mVideoUrl;// 视频地址
    private String mCoverImageUrl;//封面图片
    /**
     * A Boolean so it can be null before setViewData; setLoadingState treats null the same as
     * false, so loading may be shown.
     */
    private Boolean mIsHideLoading = null;// 是否隐藏loading

    /**
     * Set by hideLockMenuInEmbed and cleared by reset; while true, showTopBottomMenuIfNeed keeps
     * the menu hidden in the embed window.
     */
    private Boolean isForceHideMenuInEmbed = false;
    /**
     * Written only by showProgressInEmbed, and only when the embed style is ONLY_PROGRESS_STYLE.
     */
    private boolean isShowProgressInEmbed = false;

    /**
     * Tags stored on the play/pause button by updatePlayPauseIcon; playTag means the playing icon
     * is showing, so onClickPaseStartBtn treats the next click as a pause.
     */
    private int pauseTag = 1;
    private int playTag = 2;
    /**
     * Playback position captured when a seek-bar drag starts; onStopTrackingTouch compares it with
     * the position after seeking to pick the backward or forward drag log.
     */
    private long markTouchStartPosition = 0;

    // 自定义toast handler
    @SuppressLint("HandlerLeak")
    Handler handlerToastTime = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent by showCenterNetworkToast 2000 ms after the toast appears, so this
            // hides the network toast after that delay; the Handler binds to the looper of the
            // thread that builds the view.
            if (msg.what == 1) {
                mCenterToastTv.setVisibility(GONE);
            }
        }
    };

    //公用方法
    public CTVideoPlayerBasicView(Context context) {
        super(context);
        // mContext must be set before init, since both the notch check and the layout inflation
        // read it.
        mContext = context;
        init();
    }

    private void init() {
        // Runs before inflation; its listener may set safeInsetTop later, and updateLeftPadding
        // reads the field only when its delayed runnable runs.
        videoCheckNotchScreen();
        LayoutInflater.from(mContext).inflate(R.layout.common_videoplayer_basic_layout, this, true);
        // 隐藏点赞控件
        findViewById(R.id.videoplayer_gallery_praiseview).setVisibility(GONE);
        // 封面图片
        mCoverImageIv = findViewById(R.id.videoplayer_cover_image);
        mCoverImageLayout = findViewById(R.id.videoplayer_cover_image_layout);

        mStartOrPauseBtn = findViewById(R.id.videoplayer_bottom_start_or_pause_btn);
        mSwitchScreenBtn = findViewById(R.id.videoplayer_switch_screen_btn);

        mBottomLayout = findViewById(R.id.videoplayer_bottom_layout);
        mBottomLayoutContainer = findViewById(R.id.videoplayer_bottom_layout_container);
        // 隐藏默认的title,使用custom title
        findViewById(R.id.videoplayer_bottom_title_layout_default_part).setVisibility(GONE);
        findViewById(R.id.videoplayer_bottom_title_layout).setBackground(null);


        mVideoplayerTimeLayout = findViewById(R.id.videoplayer_time_layout);

        mSeekBar = findViewById(R.id.videoplayer_seekBar);
        // The layout holds a second seek bar; it is hidden so only mSeekBar shows progress and
        // takes drags.
        findViewById(R.id.videoplayer_bottom_seekBar).setVisibility(GONE);

        mCurrTime = findViewById(R.id.videoplayer_curr_time_tv);
        mTotalTime = findViewById(R.id.videoplayer_total_time_tv);
        mCenterToastTv = findViewById(R.id.videoplayer_center_toast_tv);

        mBottomTitleCustomContainer = findViewById(R.id.videoplayer_bottom_title_layout_custom_container);
        mBottomActionLayout = findViewById(R.id.videoplayer_bot_action_view);
        // Goes through an overridable getter, so a subclass can supply a different background for
        // the action area.
        mBottomActionLayout.setBackground(getBottomActionLayoutBgDrawable());

        CTVideoPlayerTextStyleUtil.setTextAppearance(mCurrTime, mTotalTime, mCenterToastTv);
        // Must run before the click listeners below, because mReplayView is created here and is
        // still null until it runs.
        initStyleViews();


        mStartOrPauseBtn.setOnClickListener(this);
        mSwitchScreenBtn.setOnClickListener(this);
        // The replay view, the two buttons and the player itself all share this one onClick, which
        // tells them apart by comparing the clicked view.
        mReplayView.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // 播放器本身点击事件
        setOnClickListener(this);
        // Only the bottom action layout gets the touch listener that pauses and restarts the
        // auto-hide timer.
        whenTouchCancelTimer(mBottomActionLayout);

        // The seek bar works on a 0–100 scale; setProgress, onProgressChanged and
        // onStopTrackingTouch all convert between this percentage and milliseconds.
        mSeekBar.setMax(100);

        initLanguage();
        initEvent();
    }

    private void initEvent() {
        // The retry button hides the error view at once, then 10 ms later asks the player to
        // handle the error as a retry, only if it is still in error, and to play again.
        mErrorReloadBaseView.setOnReloadViewEventCallback(new CTVideoPlayerViewErrorReloadBaseView.OnReloadViewEventCallback() {
            @Override
            public void onReloadBtnClick() {
                mErrorReloadBaseView.setVisibility(GONE);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoPlayer != null) {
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
     * Each style view is created and added to its container only while its field is null, so
     * calling this again does not add duplicates.
     */
    private void initStyleViews() {
        if (mLoadingBaseView == null) {
            FrameLayout frameLayout = findViewById(R.id.videoplayer_center_loading_view_container);
            mLoadingBaseView = new CTVideoPlayerLoadingView(getContext());
            frameLayout.addView(mLoadingBaseView);
        }
        if (mErrorReloadBaseView == null) {
            FrameLayout frameLayout = findViewById(R.id.videoplayer_center_error_load_view_container);
            mErrorReloadBaseView = new CTVideoPlayerViewErrorReloadView(getContext());
            frameLayout.addView(mErrorReloadBaseView);
        }
        if (mReplayView == null) {
            FrameLayout frameLayout = findViewById(R.id.videoplayer_center_replay_view_container);
            // Inflated with a null parent and then added to the container, so the container's own
            // layout params apply instead of any from the parent.
            mReplayView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_videoplayer_replay_view, null);
            frameLayout.addView(mReplayView);
        }
    }

    public boolean isTopBottomVisible() {
        return topBottomVisible;
    }

    /**
     * 设置自定义的控制器UI布局
     */
    private void setCustomView() {
        // Any view already in the container is removed first, so the container holds at most the
        // current custom view.
        if (mBottomTitleCustomView != null) {
            mBottomTitleCustomContainer.removeAllViews();
            mBottomTitleCustomContainer.setVisibility(VISIBLE);
            mBottomTitleCustomContainer.addView(mBottomTitleCustomView);
        } else {
            mBottomTitleCustomContainer.setVisibility(GONE);
        }
    }

    /**
     * The container is shown only outside window mode 1 and only when a custom view exists; the
     * argument is not read.
     */
    private void showCustomView(boolean visb) {
        if (mVideoPlayer == null) {
            return;
        }
        // 窗口模式 1 为嵌入模式
        boolean isFullscreen = currentWindowMode == 1 ? false : true;

        if (isFullscreen) {
            mBottomTitleCustomContainer.setVisibility(mBottomTitleCustomView == null ? GONE : VISIBLE);
        } else {
            mBottomTitleCustomContainer.setVisibility(GONE);
        }
    }

    private void initLanguage() {
        mCenterToastTv.setText(CTVideoPlayerLanguageManager.getLanguageText(CTVideoPlayerLanguageData.getNoWifiData()));
    }


    // implement abstract method from super class
    @Override
    public View getCoverImageViewContainer() {
        return mCoverImageLayout;
    }

    @Override
    public ImageView getCoverImageView() {
        return mCoverImageIv;
    }

    /**
     * Copies the model's settings into fields, turns the auto-hide value into milliseconds, asks
     * the model's custom view factory, if any, for a bottom title view, then applies cover, custom
     * view, time labels and switch-screen visibility in that order.
     */
    @Override
    public void setViewData(CTVideoPlayerModel playerModel) {
        // 参数
        mIsShowOperationMenuFirstIn = playerModel.isShowOperationMenuFirstIn();
        // 内容设置
        mVideoUrl = playerModel.getVideoUrl();
        mCoverImageUrl = playerModel.getCoverImageUr();
        mIsHideMuteBtnInEmbed = playerModel.isHideMuteBtnInEmbed();
        playerControlStyleInEmbed = playerModel.getPlayerControlStyleInEmbed();
        coverImageModeEnum = playerModel.getCoverImageMode();
        mIsHideSwitchScreenBtn = playerModel.isHideSwitchScreenBtn();
        mIsHideLoading = playerModel.isHideLoading();

        //自动隐藏控制器事件控制
        transAutoHiddenTimeInterval(playerModel.getAutoHiddenTimeInterval());
        //自定义布局
        CTVideoPlayerCustomBaseView customView = playerModel.getVideoPlayerCustomView();
        if (customView != null) {
            // With no custom view factory the old mBottomTitleCustomView is kept, and
            // setCustomView below shows the container only if that field is non-null.
            mBottomTitleCustomView = customView.createBottomTitleCustomView();
        }
        // 界面设置
        setCoverImageView(mCoverImageUrl, mVideoUrl);
        setCustomView();
        setVideoTimeShow(true);
        setSwitchScreenIFHide(mIsHideSwitchScreenBtn);
    }

    /**
     * 设置隐藏全屏按钮
     *
     * @param isHide
     */
    private void setSwitchScreenIFHide(boolean isHide) {
        if (mIsHideSwitchScreenBtn == true)
            isHide = true;
        mSwitchScreenBtn.setVisibility(isHide ? GONE : VISIBLE);
        if (isHide) {
            // When the button is gone, the total-time label gets 12 dp of right padding in its
            // place; with the button shown the padding goes back to zero.
            mTotalTime.setPadding(0, 0, DeviceUtil.getPixelFromDip(12.0f), 0);
        } else {
            mTotalTime.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * 全屏控制器允许自动隐藏时间设置，最小3秒，默认5秒
     *
     * @param doubleValue
     */
    private void transAutoHiddenTimeInterval(Double doubleValue) {
        try {
            if (doubleValue == null || doubleValue.isNaN()) {
                mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
                return;
            }
            long intervalTime = (long) (doubleValue * 1000);
            if (intervalTime <= MIN_AUTOHIDDENTIMEINTERVAL) {
                mAutoHiddenTimeInterval = MIN_AUTOHIDDENTIMEINTERVAL;
            } else {
                mAutoHiddenTimeInterval = intervalTime;
            }
        } catch (Exception e) {
            mAutoHiddenTimeInterval = DEFAULT_AUTOHIDDENTIMEINTERVAL;
        }
    }

    /**
     * 播放完后更新封面
     */
    private void updateCoverImageWhenCompleted() {
        if (mVideoPlayer == null) {
            return;
        }
        if (mVideoPlayer.isCompleted()) {
            if (currentWindowMode == 1 && coverImageModeEnum == CTVideoPlayerModel.CoverImageModeEnum.SHOW_WHEN_COMPLETED_EMED_ONLY) {
                mCoverImageIv.setVisibility(VISIBLE);
            } else {
                mCoverImageIv.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int newState) {
        onPlayStateChanged(newState, true);
    }

    @Override
    protected void onPlayStateChanged(int newState, boolean isLastChangeState) {
        if (mVideoPlayer == null) {
            return;
        }
        if (!mVideoPlayer.isFocusPlayer()) {
            return;
        }
        mReplayView.setVisibility(GONE);
        mErrorReloadBaseView.setVisibility(GONE);

        // callback
        mVideoPlayer.playerStateChangedCallback(newState);

        switch (newState) {
            case 0:
                // State 0 shows the cover, disables the seek bar and restarts the auto-hide timer,
                // showing the menu only if it is configured to show on first entry.
                mCoverImageIv.setVisibility(VISIBLE);
                showSliderIcon(false);
                onViewSelectedResetState();
                break;
            // 准备播放中
            case 1:
                showSliderIcon(false);
                setPlayIcon();
                setVolumeTips();
                // Under a forced pause the spinner is hidden and the auto-hide timer is not
                // started, so the menu stays up; otherwise loading is shown only if the state is
                // still a loading one after 500 ms.
                if (mVideoPlayer.isForcePauseStatus()) {
                    setLoadingState(false);
                } else {
                    startDismissTopBottomTimer();
                    loadingShowDelay(500);
                }
                break;
            // 准备完成
            case 2:
                showSliderIcon(true);
                // State 2 enables the seek bar and starts progress polling even under a forced
                // pause, so position and time labels stay current.
                startUpdateProgressTimer();
                // 外层强制要求暂停，但是不通知界面更新；
                if (mVideoPlayer.isForcePauseStatus()) {
                    setLoadingState(false);
                } else {
                    loadingShowDelay(500);
                    startDismissTopBottomTimer();
                }
                break;
            case 3:
                mLoadingBaseView.dismissLoading();
                setPlayIcon();
                startDismissTopBottomTimer();
                // State 3 hides the cover and spinner, shows the playing icon and restarts both
                // the auto-hide and progress timers.
                mCoverImageIv.setVisibility(GONE);
                startUpdateProgressTimer();
                break;
            case 4:
                // When this is not the final state change of a sequence, only progress polling
                // stops; the icon, menu and spinner are left for the change that follows.
                if (isLastChangeState) {
                    mLoadingBaseView.dismissLoading();
                    setPauseIcon();
                    cancelDismissTopBottomTimer();
                    // The menu is forced visible here; setTopBottomVisibleAndTimer skips the
                    // auto-hide timer because the player reports itself paused.
                    setTopBottomVisibleAndTimer(true);
                }
                cancelUpdateProgressTimer();
                break;
            case 5:
                if (mVideoPlayer.isForcePauseStatus()) {
                    mLoadingBaseView.showLoading();
                } else {
                    // The delay is shorter before the first frame has rendered: 260 ms instead of
                    // 500 ms. Under a forced pause the spinner is shown at once.
                    loadingShowDelay(mVideoPlayer.hasRenderedFirstFrame ? 500 : 260);
                }
                break;
            // 错误
            case -1:
                // On error the menu is hidden and the seek bar is disabled, so no drag can seek a
                // failed stream; the error text depends on whether any network is present.
                showTopBottomMenuForce(false);
                mLoadingBaseView.dismissLoading();
                mErrorReloadBaseView.setVisibility(VISIBLE);

                mSeekBar.setEnabled(false);
                if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
                    mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.NO_NET);
                } else {
                    mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.ERROR);
                }
                break;
            // 播放完成
            case 7:
                cancelUpdateProgressTimer();
                // Progress polling stops first so it cannot redraw after completion, then the
                // cover rule is applied and the replay view and menu are shown.
                updateCoverImageWhenCompleted();
                mLoadingBaseView.dismissLoading();
                mReplayView.setVisibility(VISIBLE);
                showTopBottomMenuForce(true);
                setPauseIcon();
                break;
            // 网络连接错误
            case -12:
                // Like the error case, but the no-network text is always used without checking
                // connectivity.
                showTopBottomMenuForce(false);
                mLoadingBaseView.dismissLoading();
                mErrorReloadBaseView.setVisibility(VISIBLE);
                mErrorReloadBaseView.showTextWithStatus(ErrorReloadStatus.NO_NET);
                mSeekBar.setEnabled(false);
                break;
        }
    }


    /**
     * 显示loading
     *
     * @param delayMillis
     */
    private void loadingShowDelay(long delayMillis) {
        if (CTVideoPlayerNetworkManger.isNoneNetwork()) {
            delayMillis = 0;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mVideoPlayer == null) {
                    return;
                }

                if (mVideoPlayer.getCurrentState() == 5 ||
                        mVideoPlayer.getCurrentState() == 1 ||
                        mVideoPlayer.getCurrentState() == 2) {
                    setLoadingState(true);
                } else {
                    setLoadingState(false);
                }
            }
        }, delayMillis);
    }

    @Override
    protected void setLoadingState(boolean showLoading) {
        if (mVideoPlayer == null) {
            return;
        }
        // 无论mIsHideLoading值是多少，都回调给播放器用户，用户自行判断
        if (mVideoPlayer.getVideoPlayerLoadingShowListener() != null) {
            if (showLoading) {
                mVideoPlayer.getVideoPlayerLoadingShowListener().onShow();
            } else {
                mVideoPlayer.getVideoPlayerLoadingShowListener().onHide();
            }
        }
        //未要求隐藏loading  而且传true  才允许显示。不然其他情况都不显示loading
        boolean canShowLoading = true;
        if (mIsHideLoading != null && mIsHideLoading) {
            canShowLoading = false;
        }
        if (canShowLoading && showLoading) {
            mLoadingBaseView.showLoading();
        } else {
            mLoadingBaseView.dismissLoading();
        }
    }

    @Override
    protected void onPlayWindowModeChanged(int newModel, boolean twinklingRefresh) {
        // Entering window mode 1 while force-hide is on hides the menu before the view rules for
        // the new mode are applied.
        if (isForceHideMenuInEmbed && newModel == 1) {
            showTopBottomMenuForce(false);
        }
        playModeChangedView(newModel, twinklingRefresh);
    }

    @Override
    protected void reset(boolean keepCoverIfNeed, boolean keepMenuIfNeed) {
        if (mVideoPlayer == null) {
            return;
        }
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();

        //sekModel
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        //service view
        mReplayView.setVisibility(GONE);
        mErrorReloadBaseView.setVisibility(GONE);
        mLoadingBaseView.dismissLoading();
        //btn
        setPauseIcon();
        //date
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(0));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(0));
        //mode windows
        playModeChangedView(currentWindowMode, false);
        showSliderIcon(false);

        //音量开关
        onVolumeChange(mVideoPlayer.getCurrentIsMute());
        // Clearing force-hide here means a menu hidden by hideLockMenuInEmbed can be shown again
        // after a reset.
        isForceHideMenuInEmbed = false;
        if (!keepCoverIfNeed) {
            mCoverImageIv.setVisibility(VISIBLE);
        }

        if (!keepMenuIfNeed) {
            showTopBottomMenuForce(false);
        }
    }


    @Override
    public void onClick(View v) {
        if (mVideoPlayer == null) {
            return;
        }
        if (v == mSwitchScreenBtn) {
            // In full-screen-embed mode the button first tells listeners about the rotation (mode
            // 2 toward horizontal, mode 3 toward vertical), then toggles the horizontal window
            // only if rotation is supported.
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
                if (mVideoPlayer.isSupportRotateFullScreenEmbed()) {
                    if (mVideoPlayer.isEmbedWindow() || mVideoPlayer.isImmersionWindow()) {
                        mVideoPlayer.enterHorizontalWindowAction(false);
                    } else {
                        mVideoPlayer.exitHorizontalWindow();
                    }
                }
            } else if (mVideoPlayer.isEmbedWindow()) {
                enterFullScreen();
            } else if (mVideoPlayer.isImmersionWindow()) {
                mVideoPlayer.enterHorizontalWindowAction(false);
            } else if (mVideoPlayer.isHorizontalWindow()) {
                mVideoPlayer.exitHorizontalWindow();
            }
        } else if (v == mStartOrPauseBtn) {
            onClickPaseStartBtn();
        } else if (v == mReplayView) {
            mVideoPlayer.restart();
        } else if (v == this) {
            if ((currentWindowMode == 1)
                    && mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                mVideoPlayer.getCTVideoPlayerEvent().onWindowClickInEmbed();
            }
            // When completed, paused or force-paused with the menu already showing, a tap does
            // nothing, so the menu cannot be tapped away while playback is stopped.
            if (mVideoPlayer.isCompleted() || mVideoPlayer.isPaused() || mVideoPlayer.isForcePauseStatus()) {
                //no op if completed pause.
                if (topBottomVisible) {
                    return;
                }
            }
            setTopBottomVisibleAndTimer(!topBottomVisible);
        }
    }

    @Override
    protected void enterFullScreen() {
        if (mVideoPlayer == null) {
            return;
        }
        if (mVideoPlayer.isEmbedWindow() && !mVideoPlayer.isIsFullScreenEmbed()) {
            if (mVideoPlayer.isToHorizontalModel()) {
                mVideoPlayer.enterHorizontalWindowAction(false);
            } else if (mVideoPlayer.isToImmersionHorizontalModel()) {
                mVideoPlayer.enterImmersionWindow();
            }
        }
    }

    /**
     * Clicks are ignored while the error view is showing or the player is preparing. The button
     * tag decides the action: the playing tag means pause, and any other tag, including none,
     * means play.
     */
    private void onClickPaseStartBtn() {
        if (mVideoPlayer == null) {
            return;
        }
        if (mErrorReloadBaseView.getVisibility() == VISIBLE
                || mVideoPlayer.isPreparing()) {
            return;
        }

        //user has clicked the pause btn;
        boolean isInPauseStateUser = false;
        if (mStartOrPauseBtn.getTag() != null) {
            // The tag is always one of the int tags written by updatePlayPauseIcon; the string
            // round trip turns it back into an int.
            int tag = Integer.parseInt(String.valueOf(mStartOrPauseBtn.getTag()));
            isInPauseStateUser = tag == playTag;
        }

        //click
        if (isInPauseStateUser) {
            // user pause 暂停
            clickPauseLog();
            setPauseIcon();
            clickPauseStartCallback(false);
            // The forced-pause flag is set before the state dispatch below, so a state change
            // fired during the dispatch already sees the user's choice.
            mVideoPlayer.setIsForcePause(true);
        } else {
            // user play
            setPlayIcon();
            clickPauseStartCallback(true);
            mVideoPlayer.setIsForcePause(false);
        }


        //param.参数描述播放器在某些状态下全部否需要执行正常流程，根据不同状态，区分进行操作
        if (mVideoPlayer.isIdle() || mVideoPlayer.isPreparing() || mVideoPlayer.isPrepared()) {
            if (isInPauseStateUser) {
                //play video ,but user click puase.
                mVideoPlayer.playerStateChangedCallback(4);
            } else {
                //判断是否是停止
                if (mVideoPlayer.isIdle()) {
                    mVideoPlayer.play();
                }
                setPlayIcon();
                mLoadingBaseView.showLoading();
                startDismissTopBottomTimer();
                mVideoPlayer.playerStateChangedCallback(mVideoPlayer.getCurrentState());
            }
        } else if (mVideoPlayer.isPlaying() || mVideoPlayer.isBufferingPlaying()) {
            // While playing or buffering, a pause click calls pause and a play click calls
            // restart.
            if (isInPauseStateUser) {
                mVideoPlayer.pause();
            } else {
                mVideoPlayer.restart();
            }
        } else if (mVideoPlayer.isPaused() || mVideoPlayer.isCompleted()) {
            // When paused or completed only a play click does anything; a pause click has already
            // updated the icon and flag above.
            if (!isInPauseStateUser) {
                mVideoPlayer.restart();
            }
        }
    }

    /**
     * currentWindowMode is updated first because every helper below reads it. Example: mode 2 on a
     * device without landscape support hides the switch button and sets 10 dp bottom spacers.
     */
    private void playModeChangedView(int newModel, boolean twinklingRefresh) {
        if (mVideoPlayer == null) {
            return;
        }
        currentWindowMode = newModel;
        if (currentWindowMode == 1) {
            updateSwitchScreenIconWithStyle(currentWindowMode);
            // Mode 1 on a device without landscape support asks for the button to be shown, which
            // still yields hidden if the model hides it.
            if (mVideoPlayer != null && !mVideoPlayer.isDeviceSupportLandscape) {
                setSwitchScreenIFHide(false);
            }
        } else if (currentWindowMode == 2) {
            updateSwitchScreenIconWithStyle(currentWindowMode);
            if (mVideoPlayer != null && !mVideoPlayer.isDeviceSupportLandscape) {
                setSwitchScreenIFHide(true);
            }
        } else if (currentWindowMode == 3) {
            updateSwitchScreenIconWithStyle(currentWindowMode);
        }
        showCustomView(twinklingRefresh);
        changeProgressShowInEmbedView();
        updateCoverImageWhenCompleted();
        updateLeftPadding();
        bottomSafeHeightChange();
    }


    /**
     * playMode 改变的时候 mute的设置
     *
     * @param newModel
     */
    private void setMuteWhenPlayModeChanged(int newModel) {
        if (mVideoPlayer == null) {
            return;
        }
        // 嵌入模式 且隐藏静音
        boolean embed_hidemute = false;
        if (mIsHideMuteBtnInEmbed && (currentWindowMode == 1 || mVideoPlayer.isIsFullScreenEmbed())) {
            embed_hidemute = true;
        }
        // 默认不需要和之前播放器静音播放状态统一，则使用global值mute播放
        if (!mVideoPlayer.isNoUnifiedMute()) {
            if (newModel == 1 && embed_hidemute) {
                mVideoPlayer.setVolumeMuteInner(true, false);
            } else {
                mVideoPlayer.setVolumeMuteInner(mVideoPlayer.isGlobalMute(), false);
            }
        }
        setVolumeTips();
    }

    /**
     * 设置 playerContainer 左边padding
     */
    private void updateLeftPadding() {
        // Runs 300 ms later and reads currentWindowMode at run time, so a mode change made within
        // the delay decides the padding.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null) {
                    mVideoPlayer.setContainerPadding(currentWindowMode == 3, safeInsetTop);
                }
            }
        }, 300);
    }

    @Override
    protected void showTopBottomMenuIfNeed(boolean topBottomVisible) {
        if (mVideoPlayer == null) {
            return;
        }
        if (isForceHideMenuInEmbed && mVideoPlayer.isEmbedWindow()) {
            showTopBottomMenuForce(false);
        } else {
            showTopBottomMenuForce(topBottomVisible);
        }
    }

    @Override
    protected void showTopBottomMenuForce(boolean topBottomVisible) {
        mBottomLayout.setVisibility(topBottomVisible ? VISIBLE : GONE);

        this.topBottomVisible = topBottomVisible;

        onTopBottomMenuShowChangedCallback(topBottomVisible);

    }

    private void showSliderIcon(boolean hasVideo) {
        if (hasVideo) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
        // Run for both cases, so the thumb offset is 0 whether the bar is enabled or not.
        mSeekBar.setThumbOffset(0);
    }

    /**
     * top bottom视图显示&&自动隐藏
     */
    private void setTopBottomVisibleAndTimer(boolean visible) {
        if (mVideoPlayer == null) {
            return;
        }
        showTopBottomMenuIfNeed(visible);
        if (visible) {
            if (!mVideoPlayer.isPaused() && !mVideoPlayer.isForcePauseStatus() && !mVideoPlayer.isCompleted()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    /**
     * 开启控制器自动隐藏计时
     */
    @Override
    void startDismissTopBottomTimer() {
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            // Interval and duration are the same, so onTick has no work; onFinish hides the menu
            // unless a forced pause is active. With an interval of 0, before setViewData, it
            // finishes at once.
            mDismissTopBottomCountDownTimer = new CountDownTimer(mAutoHiddenTimeInterval, mAutoHiddenTimeInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (mVideoPlayer == null) {
                        return;
                    }
                    if (mDismissTopBottomCountDownTimer != null && !mVideoPlayer.isForcePauseStatus()) {
                        setTopBottomVisibleAndTimer(false);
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

    // for seekBar
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mVideoPlayer == null) {
            return;
        }
        cancelDismissTopBottomTimer();
        // Both timers stop during the drag, so polling does not move the thumb under the finger
        // and the menu stays up.
        cancelUpdateProgressTimer();
        markTouchStartPosition = mVideoPlayer.getCurrentPosition();
        if (mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onStartTouchProgressBar();
        }
    }

    /**
     * 手动拖动进度条结束
     *
     * @param seekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoPlayer == null) {
            return;
        }
        if (mVideoPlayer.isCompleted()) {
            // A completed player is moved back to playing before the seek so it can continue from
            // the new point.
            mVideoPlayer.setPalying();
        }
        long duration = mVideoPlayer.getDuration();
        int progress = (int) (duration * seekBar.getProgress() / 100f);
        mVideoPlayer.seekTo(progress);
        startDismissTopBottomTimer();
        startUpdateProgressTimer();
        if (markTouchStartPosition > mVideoPlayer.getCurrentPosition()) {
            // 后退。。
            mVideoPlayer.videoDragBackoffLog();
        } else if (markTouchStartPosition < mVideoPlayer.getCurrentPosition()) {
            mVideoPlayer.videoDragSpeedLog();
        }
        if (mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onStopTouchProgressBar();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mVideoPlayer == null) {
            return;
        }
        // Only user drags are handled; the time label follows the thumb, for example 25 on a
        // 200000 ms video shows 50000 ms. Programmatic progress is ignored so setProgress does not
        // call itself.
        if (fromUser) {
            long duration = mVideoPlayer.getDuration();
            if (duration > 0) {
                long newPosition = (int) (progress / 100f * duration);
                setProgress(newPosition);
            }
        }
    }

    /**
     * 更新 进度条和时间，并回调外部监听 time.
     */
    @Override
    protected void updateProgress() {
        // Skips any update until the player reports a positive real-time duration. A completed
        // video is pinned to its full duration so the bar ends at 100; otherwise nothing changes
        // unless the media player is playing.
        if (mVideoPlayer == null) {
            return;
        }
        if (mVideoPlayer.getDurationRealTime() <= 0) {
            return;
        }
        if (mVideoPlayer.isCompleted()) {
            setProgress(mVideoPlayer.getDuration());
        } else {
            if (!mVideoPlayer.isMediaPlayerPlaying()) {
                return;
            }
            long currentPosition = mVideoPlayer.getCurrentPosition();
            setProgress(currentPosition);
        }
    }

    /**
     * 各种UI界面更新和回调
     *
     * @param currPos
     */
    @Override
    protected void setProgress(long currPos) {
        // The position is clamped to the duration, then shown as a percentage: 30000 of 60000
        // gives 50, and 59700 of 60000 gives 99.5, which is above 99.3 and shown as 100. With a
        // zero duration the NaN result casts to 0.
        if (mVideoPlayer == null) {
            return;
        }
        long duration = mVideoPlayer.getDuration();
        int bufferPercentage = mVideoPlayer.getBufferPercentage();
        long bufferPosition = mVideoPlayer.getBufferedPosition();

        if (currPos > duration) {
            currPos = duration;
        }
        float progressPercent = (currPos * 100f) / duration;
        int progress = progressPercent > 99.3F ? 100 : (int) progressPercent;
        // The buffer percentage is set as is, so it is read against the same 0–100 scale as the
        // progress.
        mSeekBar.setSecondaryProgress(bufferPercentage);
        mSeekBar.setProgress(progress);
        mCurrTime.setText(CTVideoPlayerUtil.formatTime(currPos));
        mTotalTime.setText(CTVideoPlayerUtil.formatTime(duration));

        // callback
        progressChangedCallback(currPos, duration, bufferPosition);
    }

    @Override
    protected void setVolumeTips() {

    }

    @Override
    protected void showChangeVolume(int newVolumn) {

    }

    @Override
    protected void showChangeBrightness(int newBrightness) {

    }

    @Override
    protected void showChangePosition(long duration, int newPosition) {

    }


    @Override
    protected void onVolumeChange(boolean isMute) {
        // Mute changes only reach the listener that setVideoPlayerMuteChangeListener stored.
        if (mVideoPlayerMuteChangeListener != null) {
            mVideoPlayerMuteChangeListener.onMuteChange(isMute);
        }
    }

    @Override
    protected void setVideoPlayerMuteChangeListener(OnVideoPlayerMuteChangeListener mVideoPlayerMuteChangeListener) {
        // The listener is stored both in the superclass and in this class's own field, which
        // onVolumeChange reads.
        super.setVideoPlayerMuteChangeListener(mVideoPlayerMuteChangeListener);
        this.mVideoPlayerMuteChangeListener = mVideoPlayerMuteChangeListener;
    }

    @Override
    protected void hideChangeVolume() {

    }

    @Override
    protected void hideChangeBrightness() {

    }

    @Override
    protected void hideChangePosition() {

    }


    /**
     * Returns true when the back press was handled. Example: in full-screen-embed with rotation
     * support, mode 3 exits the horizontal window and returns true, while mode 2 fires the back
     * events and then returns false.
     */
    private boolean onBackBtnPress() {
        if (mVideoPlayer == null) {
            return false;
        }
        boolean isPressBackBtnResponsed = false;
        if (mVideoPlayer.isIsFullScreenEmbed()) {
            if (currentWindowMode == 3) {
                if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                    mVideoPlayer.getCTVideoPlayerEvent().onClickToVerticalScreen();
                }
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.onClickToVerticalScreen();
                }
                isPressBackBtnResponsed = true;
            } else if (currentWindowMode == 2) {
                if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
                    clickCloseLog();
                    mVideoPlayer.getCTVideoPlayerEvent().onEmbedWindowBackBtnClick();
                }
                if (mOrientationEventListener != null) {
                    mOrientationEventListener.onEmbedWindowBackBtnClick();
                }
                isPressBackBtnResponsed = true;
            }
            // With rotation support, only mode 3 counts as handled; any other mode resets the
            // result to false even after events have been fired.
            if (mVideoPlayer.isSupportRotateFullScreenEmbed()) {
                if (currentWindowMode == 3) {
                    mVideoPlayer.exitHorizontalWindow();
                } else {
                    isPressBackBtnResponsed = false;
                }
            }
        } else if (mVideoPlayer.isImmersionWindow()) {
            isPressBackBtnResponsed = true;
            mVideoPlayer.exitImmersionWindow();
        } else if (mVideoPlayer.isHorizontalWindow()) {
            isPressBackBtnResponsed = true;
            mVideoPlayer.exitHorizontalWindow();
        } else {
            isPressBackBtnResponsed = false;
        }
        return isPressBackBtnResponsed;
    }


    @Override
    protected boolean onBackPressed() {
        return onBackBtnPress();
    }

    @Override
    protected boolean volumeIconOpen() {
        return false;
    }

    @Override
    protected void hideCoverImageIv() {
        mCoverImageIv.setVisibility(GONE);
    }


    @Override
    protected void hideLoading() {
        mLoadingBaseView.dismissLoading();
    }


    @Override
    protected void showLoading() {
        mLoadingBaseView.showLoading();
    }

    @Override
    protected void setPageNumText(CharSequence charSequence) {
        // The text is not shown; the call only rechecks the custom view's visibility for the
        // current window mode.
        showCustomView(false);
    }

    // 观察者，处理手势重复判断逻辑
    private View.OnTouchListener onTouchListener = null;

    /**
     * A single listener is built once and shared by every view it is attached to. It returns false
     * each time, so the view's own click and touch handling still runs.
     */
    private void whenTouchCancelTimer(View view) {
        if (onTouchListener == null) {
            onTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (mVideoPlayer == null) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // A touch-down pauses auto-hide so the menu does not vanish during the
                            // touch; up or cancel restarts it unless the player is paused or
                            // force-paused.
                            cancelDismissTopBottomTimer();
                            if (mVideoPlayer.getViewTouchEvent() != null) {
                                if (view == mBottomActionLayout) {
                                    mVideoPlayer.getViewTouchEvent().onBottomActionViewTouchDown();
                                }
                            }
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (!mVideoPlayer.isPaused() && !mVideoPlayer.isForcePauseStatus()) {
                                startDismissTopBottomTimer();
                            }
                            if (mVideoPlayer.getViewTouchEvent() != null) {
                                if (view == mBottomActionLayout) {
                                    mVideoPlayer.getViewTouchEvent().onBottomActiontViewTouchUp();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            };
        }
        view.setOnTouchListener(onTouchListener);
    }

    /**
     * 显示暂停图标 外部显示控制使用
     */
    @Override
    public void setPauseIcon() {
        updatePlayPauseIcon(false);
    }

    /**
     * 显示播放图标 外部显示控制使用
     */
    @Override
    public void setPlayIcon() {
        updatePlayPauseIcon(true);
    }


    /**
     * embed 下是否强制隐藏控制器，非全屏播放使用
     *
     * @param isHideLock
     */
    @Override
    protected void hideLockMenuInEmbed(boolean isHideLock) {
        // Hiding the menu here also sets force-hide, so later calls to showTopBottomMenuIfNeed
        // keep it hidden in embed until it is unlocked or reset.
        showTopBottomMenuForce(!isHideLock);
        this.isForceHideMenuInEmbed = isHideLock;
    }

    @Override
    protected void showProgressInEmbed(boolean isShow) {
        // The flag is stored only with ONLY_PROGRESS_STYLE, and the bar visibility is updated at
        // once only in window mode 1.
        if (playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE) {
            this.isShowProgressInEmbed = isShow;
            if (currentWindowMode == 1) {
                changeProgressShowInEmbedView();
            }
        }
    }

    /**
     * With ONLY_PROGRESS_STYLE in mode 1 the whole bottom container, including the seek bar and
     * times, is hidden; every other case shows it.
     */
    private void changeProgressShowInEmbedView() {
        if (playerControlStyleInEmbed == CTVideoPlayerModel.PlayerControlStyleInEmbedEnum.ONLY_PROGRESS_STYLE
                && currentWindowMode == 1) {
            mBottomLayoutContainer.setVisibility(GONE);
        } else {
            mBottomLayoutContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    protected boolean showCenterNetworkToast() {
        // Returns false without posting when another player has focus; otherwise it returns true
        // at once, even if focus changes before the post runs and the toast is then skipped.
        if (mVideoPlayer != null && !mVideoPlayer.isFocusPlayer()) {
            return false;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoPlayer != null) {
                    if (!mVideoPlayer.isFocusPlayer()) {
                        return;
                    }
                }
                videoToastLog();
                mCenterToastTv.setVisibility(VISIBLE);
                // Each toast schedules its own hide message for 2000 ms later; earlier messages
                // are not removed, so an older message can hide a newer toast early.
                handlerToastTime.sendEmptyMessageDelayed(1, 2000);
            }
        });
        return true;
    }

    /**
     * 点击暂停播放接口回调
     *
     * @param isPlay
     */
    private void clickPauseStartCallback(boolean isPlay) {
        if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onVideoPlayerPlayOrPauseClick(isPlay);
        }
    }


    private void videoCheckNotchScreen() {
        // Only runs when an Activity can be found from the context; exceptions and screens without
        // a notch leave safeInsetTop at 0.
        Activity activity = CTVideoPlayerUtil.scanForActivity(mContext);
        if (activity != null) {
            CtripNotchUtil.checkNotchScreen(activity, new CtripNotchUtil.NotchScreenCheckListener() {
                @Override
                public void onNotchScreenCheckResult(CtripNotchUtil.NotchScreenCheckResult notchScreenCheckResult) {
                    if (notchScreenCheckResult != null) {
                        safeInsetTop = notchScreenCheckResult.getSafeInsetTop();
                    }
                }

                @Override
                public void onNotchScreenCheckException(CtripNotchUtil.NotchScreenCheckException e) {
                }

                @Override
                public void onNotchScreenNotExist() {
                }
            });
        }
    }


    private void clickCloseLog() {
        if (mVideoPlayer == null) {
            return;
        }
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        VideoPlayerLogApiProvider.logAction("c_platform_video_close", logMap);
    }

    private void clickPauseLog() {
        if (mVideoPlayer == null) {
            return;
        }
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        VideoPlayerLogApiProvider.logAction("c_platform_video_pause", logMap);
    }

    private void clickVoiceLog() {
        if (mVideoPlayer == null) {
            return;
        }
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        // Two base maps are fetched: one for the voice action event, and one for the volume click
        // event carrying device and player mute flags as 1 or 0.
        logMap.put("action", "voice");
        VideoPlayerLogApiProvider.logAction("c_platform_video_action", logMap);

        Map<String, Object> logMap2 = mVideoPlayer.getLogBaseMap();
        logMap2.put("equipment", (!CTVideoPlayerAudioManager.isSystemMute() ? 1 : 0));
        logMap2.put("video1", (!mVideoPlayer.getCurrentIsMute() ? 1 : 0));
        logMap2.put("video2", (mVideoPlayer.getCurrentIsMute() ? 1 : 0));
        VideoPlayerLogApiProvider.logAction("c_platform_video_volumn_click", logMap2);
    }

    private void clickBottomActionLog() {
        if (mVideoPlayer == null) {
            return;
        }
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        logMap.put("buttonaction", "diy");
        VideoPlayerLogApiProvider.logAction("c_platform_video_buttonaction", logMap);
    }

    private void videoToastLog() {
        if (mVideoPlayer == null) {
            return;
        }
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        VideoPlayerLogApiProvider.logAction("c_platform_video_toast", logMap);
    }

    /**
     * Makes showVolumnLog record its trace at most once per view instance.
     */
    private boolean hasLogedShowVolumn = false;

    /**
     * 音量切换控件展示日志
     */
    private void showVolumnLog() {
        if (hasLogedShowVolumn) {
            return;
        }
        if (mVideoPlayer == null) {
            return;
        }
        // The flag is set only after the null check, so a call with no player does not use up the
        // single log.
        hasLogedShowVolumn = true;
        Map<String, Object> logMap = mVideoPlayer.getLogBaseMap();
        logMap.put("equipment", (!CTVideoPlayerAudioManager.isSystemMute() ? 1 : 0));
        logMap.put("video1", (!mVideoPlayer.getCurrentIsMute() ? 1 : 0));
        VideoPlayerLogApiProvider.logTrace("c_platform_video_volumn_show", logMap);
    }


    /**
     * 重置控制器的显示状态
     */
    @Override
    protected void onViewSelectedResetState() {
        //界面显示控制器并开启自动隐藏
        startDismissTopBottomTimer();
        showTopBottomMenuIfNeed(mIsShowOperationMenuFirstIn);
    }

    private void bottomSafeHeightChange() {
        int bottomHeight = 0;
        // Bottom spacers are 10 dp in every mode except 1, where they collapse to 0.
        if (currentWindowMode != 1) {
            bottomHeight = DeviceUtil.getPixelFromDip(10);
        }
        View safeBottomView = findViewById(R.id.videoplayer_bottom_safe_height_1);
        View safeBottomView2 = findViewById(R.id.videoplayer_bottom_safe_height_2);
        android.view.ViewGroup.LayoutParams linearParams = safeBottomView.getLayoutParams();
        linearParams.height = bottomHeight;
        safeBottomView.setLayoutParams(linearParams);

        ViewGroup.LayoutParams linearParams2 = safeBottomView2.getLayoutParams();
        linearParams2.height = bottomHeight;
        safeBottomView2.setLayoutParams(linearParams2);
    }


    /**
     * Change start pause btn icon
     *
     * @param isPlaying
     */
    private void updatePlayPauseIcon(boolean isPlaying) {

        // The icon view is looked up inside the button on each call, and the tag written with it
        // is what onClickPaseStartBtn reads to choose pause or play.
        ImageView playOrPauseIconIv = mStartOrPauseBtn.findViewById(R.id.videoplayer_bottom_start_or_pause_icon_iv);

        if (isPlaying) {
            playOrPauseIconIv.setImageResource(getPlayingIconResId());
            mStartOrPauseBtn.setTag(playTag);
        } else {
            playOrPauseIconIv.setImageResource(getPausingIconResId());
            mStartOrPauseBtn.setTag(pauseTag);
        }
    }


    /**
     * Sets the icon for modes 1, 2 and 3; any other mode leaves the current icon in place.
     */
    private void updateSwitchScreenIconWithStyle(int windowMode) {
        ImageView switchScreenIconIv = mSwitchScreenBtn.findViewById(R.id.videoplayer_switch_screen_btn_icon_iv);
        if (windowMode == 1) {
            switchScreenIconIv.setImageResource(getSwitchScreenIconExpandResId());
        } else if (windowMode == 2) {
            switchScreenIconIv.setImageResource(getSwitchScreenIconVerticaLResId());
        } else if (windowMode == 3) {
            switchScreenIconIv.setImageResource(getSwitchScreenIconHorizontalResId());
        }
    }


    /**
     * 设置视频播放时间视图的控制
     *
     * @param isShow
     */
    private void setVideoTimeShow(boolean isShow) {
        // INVISIBLE rather than GONE, so the time area keeps its space in the layout when hidden.
        mVideoplayerTimeLayout.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Icon getters are protected so subclasses can swap drawables without changing the icon logic.
     */
    protected int getPlayingIconResId() {
        return R.drawable.common_i_videoplayer_playing;
    }

    protected int getPausingIconResId() {
        return R.drawable.common_i_videoplayer_pausing;
    }

    protected Drawable getBottomActionLayoutBgDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.common_videoplayer_bottom_mune_bg);
    }

    public int getBottomMenuHeight() {
        // Adds 0.5 before truncating, so the pixel height rounds to the nearest whole number: 44.6
        // becomes 45.
        return (int) (getResources().getDimension(R.dimen.videoplayer_bottom_menu_height) + 0.5f);
    }


    /**
     * 全屏播放icon
     */
    protected int getSwitchScreenIconExpandResId() {
        return R.drawable.common_i_videoplayer_extend;
    }

    protected int getSwitchScreenIconVerticaLResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_v;
    }

    protected int getSwitchScreenIconHorizontalResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_h;
    }


    @Override
    public void setOrientationEventListener(CTVideoPlayerOrientationEventListener mOrientationEventListener) {
        this.mOrientationEventListener = mOrientationEventListener;
    }
}
