/*
 * Shows one advertising banner item as a muted video behind a cover image, with a label badge and
 * subtitle along the bottom and a click that opens the item's navigateUrl. play stores the item,
 * shows the cover and starts video right away only if the TextureView already has a surface;
 * otherwise onSurfaceTextureAvailable starts it later through initVideo. initVideo either rewinds
 * and restarts the existing MediaPlayer for the same URL, or builds a new one whose callbacks hide
 * the cover at the first rendered frame and report completion to the listener. The fields
 * mediaPlayer, surface, mPreparing and mVideoStr are shared by play, initVideo and the surface
 * callbacks.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.AdvertisingBannerItemModel;

import unnamed.ClickTracker;
import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

/**
 * A FrameLayout whose children are stacked in add order: video surface, cover image, bottom scrim,
 * then the text column. It is its own surface-texture listener and click listener.
 */
@NBSInstrumented
public class VideoPlayView extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener {
    /**
     * Most methods below read this first; when it is non-null, the call goes to its
     * _access$dispatch with the method's signature string and arguments, and the local body is
     * skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6725398348841029654L;
    /**
     * listener
     */
    private IVideoListener mListener;
    /**
     * 视频播放view
     */
    private TextureView sfView;
    /**
     * 媒体播放器
     */
    private MediaPlayer mediaPlayer;
    /**
     * 视频字符串
     */
    private String mVideoStr;

    /**
     * 封面字符串
     */
    private String mCoverStr;

    /**
     * 视频封面
     */
    private ImageView imgCover;

    /**
     * 是否正在准备
     */
    private boolean mPreparing = false;

    /**
     * 底部标题
     */
    private TextView bottomTitle;

    /**
     * 底部副标题
     */
    private TextView bottomSubTitle;

    /**
     * Last item accepted by play; onClick reads its navigateUrl and title.
     */
    private AdvertisingBannerItemModel mData;
    private Context mContext;
    /**
     * Wraps the current SurfaceTexture for MediaPlayer; set when the texture becomes available,
     * released and nulled when it is destroyed.
     */
    private Surface surface;


    /**
     * constructor
     */
    public VideoPlayView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Builds the child views once; every later method assumes sfView, imgCover, bottomTitle
        // and bottomSubTitle are non-null.
        intiView();
    }

    /**
     * 初始化View
     */
    private void intiView() {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("intiView.()V", this);
            return;
        }
        // -1 is MATCH_PARENT on both axes; the same params object is given to the video view and
        // the cover view.
        LayoutParams params = new LayoutParams(-1, -1);
        // One dip in pixels, so the paddings below scale with density; e.g. if this returns 3, 15
        // * unit is 45 px.
        int unit = DensityUtils.dip2px(mContext, 1);
        //初始化视频View
        sfView = new TextureView(mContext, null);
        sfView.setLayoutParams(params);
        addView(sfView);
        // play starts video only when the texture is already available; otherwise this listener's
        // onSurfaceTextureAvailable starts it.
        sfView.setSurfaceTextureListener(this);
        sfView.setOnClickListener(this);
        //初始化封面View
        imgCover = new ImageView(mContext, null);
        imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgCover.setLayoutParams(params);
        imgCover.setImageResource(R.drawable.default_banner_4_type);
        // Added after the TextureView, so it draws on top and hides the surface until a frame is
        // rendered.
        addView(imgCover);
        imgCover.setOnClickListener(this);

        //添加阴影
        FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(-1, DensityUtils.dip2px(mContext, 100));
        imgLayoutParams.gravity = Gravity.BOTTOM;
        View imageScrimView = new View(mContext, null);
        imageScrimView.setBackgroundResource(R.drawable.image_scrim_black_bg);
        imageScrimView.setLayoutParams(imgLayoutParams);
        addView(imageScrimView);

        //添加标签View
        LinearLayout layout = new LinearLayout(mContext, null);
        layout.setPadding(15 * unit, 0, 15 * unit, 15 * unit);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM);
        layout.setLayoutParams(imgLayoutParams);
        addView(layout);
        // -2 is WRAP_CONTENT; both text views share this object, so the -3 dip topMargin set
        // further down also applies to bottomTitle.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        bottomTitle = new TextView(mContext, null);
        bottomTitle.setPadding(10 * unit, 2 * unit, 10 * unit, 2 * unit);
        bottomTitle.setLayoutParams(layoutParams);
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomTitle.setTextColor(getResources().getColor(R.color.white1));
        bottomTitle.setBackgroundResource(R.drawable.bluebadge_textbackground_small);
        layout.addView(bottomTitle);
        //添加文字描述
        bottomSubTitle = new TextView(mContext, null);
        bottomSubTitle.setGravity(Gravity.BOTTOM);
        bottomSubTitle.setHeight(DensityUtils.dip2px(mContext, 30));
        layoutParams.topMargin = DensityUtils.dip2px(mContext, -3);
        bottomSubTitle.setLayoutParams(layoutParams);
        bottomSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomSubTitle.setTextColor(Color.WHITE);
        // Bounds must be set before setCompoundDrawables, which draws the drawable at its own
        // bounds; it is passed as the left drawable.
        Drawable rightLogo = getResources().getDrawable(R.drawable.ic_white_arrow);
        rightLogo.setBounds(0, 0,
                rightLogo.getMinimumWidth(),
                rightLogo.getMinimumHeight());
        bottomSubTitle.setCompoundDrawables(rightLogo, null, null, null);
        bottomSubTitle.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 3));
        layout.addView(bottomSubTitle);
    }

    /**
     * 播放视频
     */
    public void play(AdvertisingBannerItemModel data) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("play.(Lcom/syvero/hotel/model/AdvertisingBannerItemModel;)V", this, data);
            return;
        }
        //数据异常只显示封面
        if (data == null || TextUtils.isEmpty(data.pictureUrl)) {
            bottomTitle.setVisibility(View.GONE);
            imgCover.setVisibility(View.VISIBLE);
            return;
        }
        //是否视频链接相同
        boolean sameVedio = !TextUtils.isEmpty(mVideoStr) && mVideoStr.equals(data.videoUrl);
        mData = data;
        mVideoStr = mData.videoUrl;
        mCoverStr = mData.subPictureUrl;
        bottomSubTitle.setText(mData.subTitle == null ? "" : mData.subTitle);

        // Only the first label is shown; an empty list or empty first label hides the badge with
        // INVISIBLE, which keeps its space, unlike the GONE used above.
        if (CollectionUtils.isNotEmpty(mData.labels) && StringUtils.isNotEmpty(mData.labels.get(0))) {
            bottomTitle.setVisibility(View.VISIBLE);
            bottomTitle.setText(mData.labels.get(0));
        } else {
            bottomTitle.setVisibility(View.INVISIBLE);
        }

        // The cover is shown again on every play; it is hidden only at the first rendered frame or
        // when a reused player restarts.
        imgCover.setVisibility(View.VISIBLE);
        //设置封面图
        ImageLoader.load(mCoverStr).placeholder(R.drawable.default_banner_4_type).build().into(imgCover);
        // If the texture isn't ready yet, onSurfaceTextureAvailable calls initVideo later with
        // false for the same-video flag.
        if (sfView.isAvailable()) {
            initVideo(sameVedio);
        }
    }

    /**
     * 初始化并播放视频
     */
    private void initVideo(final boolean samevedio) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("initVideo.(Z)V", this, new Boolean(samevedio));
            return;
        }
        try {
            //如果视频链接为空播放默认封面
            if (TextUtils.isEmpty(mVideoStr)) {
                postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7656100795639730892L;

                    @Override
                    public void run() {
                        final FlashChange inner$flashChange = $flashChange;
                        if (inner$flashChange != null) {
                            inner$flashChange._access$dispatch("run.()V", this);
                            return;
                        }
                        if (null != mListener) mListener.onFinished();
                    }
                }, 4000);
                return;
            }
            // Reuse path: same URL and a player that is no longer preparing, so it is rewound to 0
            // and restarted without a new prepare.
            if (samevedio && mediaPlayer != null && !mPreparing) {
                imgCover.setVisibility(View.INVISIBLE);
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            } else {
                if (null != mediaPlayer) {
                    // Same URL while the player is still preparing: the pending prepare is left
                    // alone, and its onPrepared starts playback.
                    if (samevedio) return;
                    // A different URL releases the old player before the field is replaced below.
                    mediaPlayer.release();
                }
                // The player reads the URL returned by the application's proxy for mVideoStr, not
                // mVideoStr itself.
                String expiringURL = SyveRoApplication.getProxy(mContext).getProxyUrl(mVideoStr);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(mContext, Uri.parse(expiringURL));
                mediaPlayer.setSurface(surface);
                // Both channel volumes are 0, so the video always plays muted.
                mediaPlayer.setVolume(0, 0);
                //播放准备完成
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5942826162132510785L;

                    @Override
                    public void onPrepared(MediaPlayer player) {
                        final FlashChange inner$flashChange = $flashChange;
                        if (inner$flashChange != null) {
                            inner$flashChange._access$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", this, player);
                            return;
                        }
                        // Starts the player held in the field and clears the preparing flag, which
                        // opens the reuse path for a later play with the same URL.
                        mediaPlayer.start();
                        mPreparing = false;
                        // Attached only after preparation; hides the cover at the first rendered
                        // frame, so the cover stays until video is actually drawn.
                        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 2709246941088025298L;

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                final FlashChange inner$flashChange = $flashChange;
                                if (inner$flashChange != null) {
                                    return ((Boolean) inner$flashChange._access$dispatch("onInfo.(Landroid/media/MediaPlayer;II)Z", this, mp, new Integer(what), new Integer(extra))).booleanValue();
                                }
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    imgCover.setVisibility(View.INVISIBLE);
                                }
                                // Returns true for every info event, not only rendering start.
                                return true;
                            }
                        });
                    }
                });
                //播放完成事件
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2278810684405389807L;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        final FlashChange inner$flashChange = $flashChange;
                        if (inner$flashChange != null) {
                            inner$flashChange._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", this, mp);
                            return;
                        }
                        // Completion only notifies the listener; the view does not loop or restart
                        // by itself.
                        if (null != mListener) mListener.onFinished();
                    }
                });
                //播放异常
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3785849817514967030L;

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        final FlashChange inner$flashChange = $flashChange;
                        if (inner$flashChange != null) {
                            return ((Boolean) inner$flashChange._access$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", this, mp, new Integer(what), new Integer(extra))).booleanValue();
                        }
                        // Clears the preparing flag and brings the cover back; returning false
                        // makes MediaPlayer also call the completion listener, which then notifies
                        // mListener.
                        mPreparing = false;
                        imgCover.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // Preparation is asynchronous; mPreparing stays true until onPrepared or onError
                // runs.
                mediaPlayer.prepareAsync();
                mPreparing = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            //异常播放默认封面
            imgCover.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("onSurfaceTextureAvailable.(Landroid/graphics/SurfaceTexture;II)V", this, surface, new Integer(width), new Integer(height));
            return;
        }
        // Passing false forces a fresh player for mVideoStr, releasing any existing one, or starts
        // the 4-second cover path when there is no video URL.
        this.surface = new Surface(surface);
        initVideo(false);
    }

    /**
     * Size changes need no handling beyond the dispatch check.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("onSurfaceTextureSizeChanged.(Landroid/graphics/SurfaceTexture;II)V", this, surface, new Integer(width), new Integer(height));
            return;
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            return ((Boolean) inner$flashChange._access$dispatch("onSurfaceTextureDestroyed.(Landroid/graphics/SurfaceTexture;)Z", this, surface)).booleanValue();
        }
        // Releases the player and the wrapping Surface and shows the cover; returning true tells
        // the TextureView it may release the SurfaceTexture itself.
        try {
            if (null != mediaPlayer) {
                mediaPlayer.release();
            }
            if (null != this.surface) {
                this.surface.release();
                this.surface = null;
            }
            imgCover.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Frame updates are not used; the cover is hidden through the info listener instead.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("onSurfaceTextureUpdated.(Landroid/graphics/SurfaceTexture;)V", this, surface);
            return;
        }

    }

    @Override
    public void onClick(View v) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        // This call and the exit call at the end enclose the whole handler body.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Passes the view and this listener's interface signature to TASMDispatcher before the
        // navigation logic runs.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Clicks on both the video surface and the cover arrive here; without data or a
        // navigateUrl a click does nothing.
        if (mData != null && StringUtils.isNotEmpty(mData.navigateUrl)) {
            UrlRouter.with(mContext).open(mData.navigateUrl);
            // The context given to the constructor must be a BaseActivity, or this cast throws
            // ClassCastException.
            ClickTracker.trackClick((BaseActivity) mContext, "3", mData.title, mData.navigateUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Holds a single listener; each call replaces the previous one, and null turns notifications
     * off.
     */
    public void setListener(IVideoListener mListener) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("setListener.(Lcom/syvero/hotel/business/product/home/view/VideoPlayView$IVideoListener;)V", this, mListener);
            return;
        }
        this.mListener = mListener;
    }

    /**
     * Apart from the dispatch check this only delegates to FrameLayout.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        final FlashChange inner$flashChange = $flashChange;
        if (inner$flashChange != null) {
            inner$flashChange._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Calls FrameLayout's dispatchDraw directly, without the $flashChange check in the override
     * above.
     */
    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Told when one item ends: on playback completion, after an error through the completion
     * callback, or 4000 ms after initVideo finds no video URL.
     */
    public interface IVideoListener {
        long serialVersionUID = 3906118876280970767L;

        void onFinished();
    }


}
