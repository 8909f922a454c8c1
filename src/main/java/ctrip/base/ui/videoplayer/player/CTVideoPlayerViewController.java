/*
 * Abstract base for player control overlays: a FrameLayout that holds the player and the cover
 * image view, and clamps progress values before passing them to the player's event and progress
 * listeners. It also runs a repeating progress timer on a Handler, loads the cover bitmap through
 * CtripImageLoader, and detects long presses near the left or right edge. Subclasses supply all
 * visible UI through the abstract hooks (icons, menus, loading, gesture feedback) and assign
 * mCoverImageIv before setVideoPlayer is called. Edge long presses are tracked only while
 * needMonitorGestures returns true, and that is false by default.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ctrip.base.ui.videoplayer.externalapi.VideoPlayerLogApiProvider;
import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerOrientationEventListener;
import ctrip.base.ui.videoplayer.player.event.OnVideoPlayerMuteChangeListener;
import ctrip.base.ui.videoplayer.player.render.VideoCoverScaleImageView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryHeadUserInfoView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryPraiseView;
import ctrip.base.ui.videoplayer.widget.gallery.GalleryUserInformation;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 播放器控制器抽象基类，所有 UI 控制器需继承此类，实现抽象方法
 */
public abstract class CTVideoPlayerViewController extends FrameLayout {
    /**
     * Window style constants; subclasses compare currentWindowMode against these.
     */
    protected static final int SMALL_STYLE = 1;//小屏，底部具备进度条
    protected static final int VERTICAL_STYLE = 2;//竖屏，底部具备进度条，但是与底部菜单放在一起
    protected static final int HORIZONTAL_STYLE = 3;//横屏，底部具备进度条

    private static final int THRESHOLD = 80;

    /**
     * Starts at -1, which matches none of the style constants above.
     */
    protected int currentWindowMode = -1;//当前窗口模式
    private float mDownX;
    private float mDownY;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangePosition;
    private boolean mNeedChangeBrightness;
    private int mGestureDownVolume;
    private long mGestureDownPosition;
    private int mNewPosition;
    private float mGestureDownBrightness;
    private Context mContext;//上下文对象
    protected CTVideoPlayer mVideoPlayer;//播放器
    /**
     * Each message calls updateProgress and then queues the next one, so once started the timer
     * repeats every getTimerDelay() ms until cancelUpdateProgressTimer clears the queue. The
     * no-argument Handler binds to the Looper of the thread that builds this view.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            updateProgress();
            startUpdateProgressTimer();
        }
    };
    protected VideoCoverScaleImageView mCoverImageIv;//封面图
    /**
     * Built in a field initializer, which runs after super(context), so getContext() is already
     * set here. Only onLongPress is handled; other gestures fall through to the default no-op
     * listener.
     */
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(@NonNull MotionEvent e) {
            //长按位置在左右边缘区域时，触发边缘长按事件 onEdgeLongClick
            if (e.getX() < getEdgeRegionWidth() || getWidth() - e.getX() < getEdgeRegionWidth()) {
                // Set before the callback so dispatchTouchEvent can detect the matching finger
                // release and call onCancelDown.
                isFromEdgeLongClick = true;
                onEdgeLongClick();
            }
        }
    });

    /**
     * 是否触发了边缘长按
     */
    private boolean isFromEdgeLongClick;

    public CTVideoPlayerViewController(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Precondition: mCoverImageIv must already be assigned by the subclass, or this line throws a
     * NullPointerException.
     */
    public void setVideoPlayer(CTVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
        mCoverImageIv.setImagePlayer(mVideoPlayer);
    }

    public abstract ImageView getCoverImageView();

    public abstract View getCoverImageViewContainer();

    //播放器进度变化的回调
    protected void progressChangedCallback(long progress, long duration, long totalBufferedDuration) {
        // Keeps buffered within [progress, duration] and progress at or below duration. Example:
        // progress 12000, duration 10000, buffered 5000 gives progress 10000, then buffered raised
        // to 10000.
        if (progress > duration) {
            progress = duration;
        }

        if (totalBufferedDuration < progress) {
            totalBufferedDuration = progress;
        }

        if (totalBufferedDuration > duration) {
            totalBufferedDuration = duration;
        }

        // The player event gets only progress and duration; the separate progress listener also
        // gets the clamped buffered value.
        if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onProgressChanged(progress, duration);//开始回调事件
        }
        if (mVideoPlayer != null && mVideoPlayer.getVideoPlayerProgressChangedListener() != null) {
            mVideoPlayer.getVideoPlayerProgressChangedListener().onProgressChanged(progress, duration, totalBufferedDuration);
        }
    }

    /**
     * Each call queues one more self-repeating message, so calling this while a chain is already
     * running adds a parallel chain; cancelUpdateProgressTimer removes all of them.
     */
    protected void startUpdateProgressTimer() {
        timerHandler.sendEmptyMessageDelayed(0, getTimerDelay());
    }



    /**
     * Default interval of 1000 ms; subclasses override to change how often updateProgress runs.
     */
    protected int getTimerDelay() {
        return 1000;
    }

    protected void cancelUpdateProgressTimer(){
        // A null token removes every pending message and callback on this handler, stopping all
        // timer chains.
        timerHandler.removeCallbacksAndMessages(null);
    }

    protected void setCoverImageView(String coverImageViewUrl, String bigCoverImageViewUrl){
        // Without a cover view there is nothing to show, so the call is a no-op.
        if (mCoverImageIv == null) {
            return;
        }
        // The default drawable is the placeholder for loading, failure and empty URI. When it is
        // null, the current cover bitmap is cleared instead.
        final Drawable finalDrawable = getCoverImageDefaultDrawable();
        if (finalDrawable == null) {
            mCoverImageIv.setBitmapRes(null);
        } else {
            mCoverImageIv.setImageDrawable(finalDrawable);
        }
        if (StringUtil.isNotEmpty(coverImageViewUrl)) {
            // Start time for the load metric. A 1500 ms load is logged as 1.5 seconds.
            final long coverLoadStart = System.currentTimeMillis();
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnFail(finalDrawable).showImageOnLoading(finalDrawable).showImageForEmptyUri(finalDrawable).cacheInMemory(true).cacheOnDisk(true).setTapToRetryEnabled(false);
            builder.setStaticImage(true);
            CtripImageLoader.getInstance().loadBitmap(coverImageViewUrl, builder.build(), new ImageLoadListener() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    // The callbacks write to mCoverImageIv directly, because loadBitmap is not
                    // bound to a view.
                    mCoverImageIv.setImageDrawable(finalDrawable);
                }

                @Override
                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                    mCoverImageIv.setImageDrawable(finalDrawable);
                    if (mVideoPlayer != null && mVideoPlayer.getCoverLoadListener() != null) {
                        mVideoPlayer.getCoverLoadListener().onLoadFailed();
                    }
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                    // A null bitmap leaves the placeholder in place and fires neither the metric
                    // nor the success listener.
                    if (bitmap != null) {
                        mCoverImageIv.setBitmapRes(bitmap);
                        if (mVideoPlayer != null) {
                            VideoPlayerLogApiProvider.logMetric("o_bbz_video_cover_time", (System.currentTimeMillis() - coverLoadStart) / 1000.0, mVideoPlayer.getLogBaseMap());
                        }
                        if (mVideoPlayer != null && mVideoPlayer.getCoverLoadListener() != null) {
                            mVideoPlayer.getCoverLoadListener().onLoadSuccess(bitmap);
                        }
                    }
                }
            });
        } else if (StringUtil.isNotEmpty(bigCoverImageViewUrl)) {
        }
    }

    /**
     * With no player attached, a new empty HashMap is returned, so callers never get null.
     */
    protected Map<String, Object> getLogBaseMap() {
        return this.mVideoPlayer != null ? this.mVideoPlayer.getLogBaseMap() : new HashMap<String, Object>();
    }


    /**
     * Immersive mode is the inverse of menu visibility: showing the menus reports immersive false.
     */
    protected void onTopBottomMenuShowChangedCallback(boolean isShow) {
        if (mVideoPlayer != null && mVideoPlayer.getCTVideoPlayerEvent() != null) {
            mVideoPlayer.getCTVideoPlayerEvent().onPlayerImmersiveChanged(!isShow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //处理特殊操作手势逻辑（如边缘长按）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared at the start of every touch sequence so an earlier edge long press cannot
            // affect a new gesture.
            isFromEdgeLongClick = false;
        }

        if (needMonitorGestures()) {
            // The detector must see every event, including ACTION_DOWN, to time a long press.
            mGestureDetector.onTouchEvent(ev);
            // After an edge long press, the release is not passed on to children, so they do not
            // treat it as a tap. Returning false ends handling here.
            if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) && isFromEdgeLongClick) {
                onCancelDown();
                isFromEdgeLongClick = false;
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

// --- 子类需要实现的抽象方法 -----------------------------------------------------------------------------------------------------------------

    abstract void startDismissTopBottomTimer();

    abstract void cancelDismissTopBottomTimer();


    //隐藏封面图
    protected abstract void hideCoverImageIv();

    //播放按钮样式
    protected abstract void setPlayIcon();

    protected abstract void setPauseIcon();


    public abstract void setViewData(CTVideoPlayerModel playerModel);


    /**
     * The default null makes setCoverImageView clear the cover and pass null placeholders to the
     * loader.
     */
    protected Drawable getCoverImageDefaultDrawable() {
        return null;
    }


    protected void updateGalleryHeadPraiseView(GalleryUserInformation bean) {
    }

    protected void setBusinessOnClickHeadInfoListener(GalleryHeadUserInfoView.OnClickHeadUserInfoListener listener) {

    }

    protected void setBusinessOnClickPraiseListener(GalleryPraiseView.OnClickPraiseListener listener) {

    }

    protected abstract void setPageNumText(CharSequence pageText);

    protected void setLoadingState(boolean isLoading) {
    }

    //重置 View 属性
    protected abstract void reset(boolean pause, boolean resetCover);

    //显示顶部底部菜单，自动隐藏
    protected abstract void showTopBottomMenuIfNeed(boolean showTopBottomMenu);

    //强制显示或隐藏顶部底部菜单
    protected abstract void showTopBottomMenuForce(boolean showTopBottomMenu);

    //显示播放器进度变化
    protected abstract void updateProgress();

    //小屏下是否显示进度条
    protected abstract void showProgressInEmbed(boolean show);

    //小屏下是否隐藏锁屏按钮
    protected abstract void hideLockMenuInEmbed(boolean hide);

    protected abstract void onVolumeChange(boolean open);

    //显示中央loading样式
    protected abstract void showLoading();

    //隐藏中央loading样式
    protected abstract void hideLoading();

    //设置非wifi网络加载时提示文本
    protected abstract boolean showCenterNetworkToast();

    //设置音量icon
    protected abstract void setVolumeTips();

    //展示滑动快进
    protected abstract void showChangePosition(long position, int duration);

    //隐藏滑动快进
    protected abstract void hideChangePosition();

    //展示滑动亮度变化
    protected abstract void showChangeBrightness(int brightness);

    //隐藏滑动亮度变化
    protected abstract void hideChangeBrightness();

    //展示滑动音量变化
    protected abstract void showChangeVolume(int volume);

    //隐藏滑动音量变化
    protected abstract void hideChangeVolume();

    //控制器是否需要处理手势
    protected boolean needMonitorGestures() {
        // Defaults to false, which keeps the gesture detector and edge long-press handling off
        // unless a subclass overrides this.
        return false;
    }

    //播放状态变化
    protected abstract void onPlayStateChanged(int newPlayState);

    protected abstract void onPlayStateChanged(int newPlayState, boolean fromUser);


    //窗口模式变化
    protected abstract void onPlayWindowModeChanged(int newWindowMode, boolean fromUser);


    //全屏退出和返回事件分发
    protected abstract boolean onBackPressed();


    //在 Gallery 中被选中时回调
    protected void onViewSelectedInGallery() {
    }


    //当选中视图离开的时候，需要取消之前处理的逻辑，用于还原控制器的状态
    protected void onViewSelectedResetState() {

    }

    //边缘长按回调
    protected void onEdgeLongClick() {

    }

    //边缘长按后手指抬起或事件取消时回调
    protected void onCancelDown() {

    }

    //切全屏 View 变化
    protected abstract void enterFullScreen();

    /**
     * Default reports the volume icon as closed; subclasses with a volume control override this.
     */
    protected boolean volumeIconOpen() {
        return false;
    }

    protected void setVideoTimeLayoutOnTouchListener(OnTouchListener onTouchListener) {
    }

    protected void setTopRightCustomImage(Bitmap bitmap){
    }

    protected void setVideoPlayerMuteChangeListener(OnVideoPlayerMuteChangeListener onVideoPlayerMuteChangeListener) {
    }


    protected void setOrientationEventListener(CTVideoPlayerOrientationEventListener ctVideoPlayerOrientationEventListener) {
    }

    private int getEdgeRegionWidth() {
        // Example: a width of 1080 px gives 216 px. A width of 200 px on a 3x density screen gives
        // 40 px, which is below 50 dp (150 px), so 150 px is used.
        int region = getWidth()/5;
        //边缘区域宽度为控件宽度的 1/5，最小 50dp
        return region < DeviceUtil.getPixelFromDip(50) ? DeviceUtil.getPixelFromDip(50) : region;
}
}
