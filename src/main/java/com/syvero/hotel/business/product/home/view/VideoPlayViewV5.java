/*
 * Plays a muted video for one banner model inside a TextureView, with a cover image drawn over it
 * and a caption column at the bottom. play() stores the model, fills the texts, loads the cover
 * and tags the cover for tracking. It starts the video right away if the surface is ready.
 * Otherwise onSurfaceTextureAvailable wraps the SurfaceTexture in a Surface and starts it later
 * through initVideo. initVideo builds a MediaPlayer on the proxied URL and prepares it
 * asynchronously; the cover is hidden once the first frame renders and shown again on error or
 * when the surface is destroyed. IVideoListener receives the duration and the end of playback, and
 * a tap on the video or the cover opens the model's navigateUrl.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.AdvertisingBannerItemModel;
import com.syvero.tav.uelog.TAVOpenApi;

import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;
import unnamed.ImageDownloadCallback;

@NBSInstrumented
public class VideoPlayViewV5 extends FrameLayout implements TextureView.SurfaceTextureListener, View.OnClickListener {
    public static final long serialVersionUID = 7022415343058602745L;
    /**
     * Sent as the "maintitle" value in every tracking JSON this view builds.
     */
    private String moduleName;
    private String mCoverStr;
    private String mVideoStr;
    private TextureView sfView;
    private ImageView imgCover;
    private Context mContext;
    private MediaPlayer mediaPlayer;
    /**
     * True from prepareAsync until the player reports prepared or an error, so a player still
     * preparing can be told apart from a ready one.
     */
    private boolean mPreparing = false;
    private IVideoListener mListener;
    /**
     * Public and set by the caller; it must be assigned before play() so the "position" tracking
     * value matches the item.
     */
    public int modelPosition;
    private AdvertisingBannerItemModel mData;
    /**
     * Wraps the TextureView's SurfaceTexture; it is null until onSurfaceTextureAvailable and again
     * after onSurfaceTextureDestroyed.
     */
    private Surface surface;
    private TextView bottomTitle;
    private TextView bottomSubTitle;

    /**
     * onPrepared receives the player's duration in milliseconds just before start(); onFinished
     * also follows an error, because the error listener returns false.
     */
    public interface IVideoListener {

        long serialVersionUID = -1771695562105763216L;

        void onPrepared(long duration);

        void onFinished();
    }

    public VideoPlayViewV5(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        intiView();
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    private void intiView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pixel size of one dp, used as a unit below, so DIVIDER_HEIGHT * 15 is fifteen times
        // that value.
        int DIVIDER_HEIGHT = DensityUtils.dp2px(mContext, 1.0F);
        // Children are added in drawing order: video at the bottom, then the cover, then the
        // gradient, then the text column on top.
        sfView = new TextureView(mContext, null);
        sfView.setLayoutParams(lp);
        addView(sfView);
        sfView.setSurfaceTextureListener(this);
        sfView.setOnClickListener(this);


        imgCover = new ImageView(mContext, null);
        imgCover.setLayoutParams(lp);
        imgCover.setImageResource(R.drawable.oly_app_home_video_defalut);
        addView(imgCover);
        imgCover.setOnClickListener(this);

        // The gradient view and the text column share these params, so both are 100dp high and
        // pinned to the bottom edge.
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 100.0F));
        lp0.gravity = Gravity.BOTTOM;
        View v0 = new View(mContext, null);
        v0.setBackgroundResource(R.drawable.bg_video_bottom);
        v0.setLayoutParams(lp0);
        addView(v0);

        LinearLayout bottomLinearlayout = new LinearLayout(mContext, null);
        bottomLinearlayout.setPadding(DIVIDER_HEIGHT * 15, 0, DIVIDER_HEIGHT * 15, DIVIDER_HEIGHT * 15);
        bottomLinearlayout.setOrientation(LinearLayout.VERTICAL);
        bottomLinearlayout.setGravity(Gravity.BOTTOM);
        bottomLinearlayout.setLayoutParams(lp0);
        addView(bottomLinearlayout);


        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomTitle = new TextView(mContext, null);
        bottomTitle.setPadding(DIVIDER_HEIGHT * 10, DIVIDER_HEIGHT * 2, DIVIDER_HEIGHT * 10, DIVIDER_HEIGHT * 2);
        bottomTitle.setLayoutParams(llp);
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomTitle.setTextColor(getResources().getColor(R.color.white));
        bottomTitle.setBackgroundResource(R.drawable.bg_announcement_tip);
        bottomLinearlayout.addView(bottomTitle);

        bottomSubTitle = new TextView(mContext, null);
        bottomSubTitle.setGravity(Gravity.BOTTOM);
        bottomSubTitle.setHeight(DensityUtils.dp2px(mContext, 30.0F));
        llp.topMargin = DensityUtils.dp2px(mContext, -3.0F);
        bottomSubTitle.setLayoutParams(llp);
        bottomSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomSubTitle.setTextColor(Color.WHITE);
        // setCompoundDrawables draws nothing unless bounds are set, so the arrow gets its minimum
        // size first.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        bottomSubTitle.setCompoundDrawables(drawable, null, null, null);
        bottomSubTitle.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 3.0F));

        bottomLinearlayout.addView(bottomSubTitle);


    }

    public void play(AdvertisingBannerItemModel model) {
        // On an empty model only the visibility changes, so mData and mVideoStr keep the values
        // from the previous call.
        if (model == null || TextUtils.isEmpty(model.pictureUrl)) {
            bottomTitle.setVisibility(View.GONE);
            imgCover.setVisibility(View.VISIBLE);
            return;
        }
        mData = model;
        mVideoStr = mData.videoUrl;
        mCoverStr = mData.subPictureUrl;
        // A null subtitle becomes an empty string so the text left over from an earlier model is
        // cleared.
        bottomSubTitle.setText(mData.subTitle == null ? "" : mData.subTitle);
        // Only the first label is shown. INVISIBLE rather than GONE keeps its space, so the
        // subtitle does not move up.
        if (CollectionUtils.isNotEmpty(mData.labels) && StringUtils.isNotEmpty(mData.labels.get(0))) {
            bottomTitle.setVisibility(VISIBLE);
            bottomTitle.setText(mData.labels.get(0));
        } else {
            bottomTitle.setVisibility(INVISIBLE);
        }
        // The cover goes back on top before a new video starts, so the old frame is not shown.
        imgCover.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mContext, mCoverStr, new ImageDownloadCallback() {
            public static final long serialVersionUID = 3086888755158161972L;

            @Override
            public void onDownloadStart(String url, long time) {

            }

            @Override
            public void onDownloadFailure(String url, long time) {
                // On failure the default drawable is stretched with FIT_XY; a loaded bitmap uses
                // CENTER_CROP instead.
                imgCover.setScaleType(ImageView.ScaleType.FIT_XY);
                imgCover.setImageResource(R.drawable.oly_app_home_video_defalut);
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long time) {
                imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgCover.setImageBitmap(bitmap);
            }
        });
        // Attaches a JSON string with keys maintitle, id, position, text and url to the cover
        // view; any JSON or API exception is only printed.
        try {
            JSONObject customValues = new JSONObject();
            customValues.put("maintitle", moduleName);
            customValues.put("id", "Home_page_excellent_house");
            customValues.put("position", modelPosition);
            customValues.put("text", mData.title);
            customValues.put("url", mData.navigateUrl);
            TAVOpenApi.setCustomKey(imgCover, customValues.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the surface is not ready yet, onSurfaceTextureAvailable starts the video once it is.
        if (sfView.isAvailable()) {
            initVideo(false);
        }
    }


    private void initVideo(boolean isFromSurface) {
        try {
            // With no video URL the method returns inside the try, which also skips the tracking
            // blocks at its end.
            if (TextUtils.isEmpty(mVideoStr)) {
                return;
            }
            if (isFromSurface && mediaPlayer != null && !mPreparing) {
                imgCover.setVisibility(View.INVISIBLE);
                mediaPlayer.seekTo(0);//这里是从头开始播放
                if (mListener != null) mListener.onPrepared(mediaPlayer.getDuration());
                mediaPlayer.start();
                return;
            }
            // A player left from an earlier model is released before a new one is built for the
            // current URL.
            if (mediaPlayer != null) {
                if (isFromSurface) {
                    imgCover.setVisibility(View.INVISIBLE);
                    mediaPlayer.seekTo(0);
                    if (mListener != null) mListener.onPrepared(mediaPlayer.getDuration());
                    mediaPlayer.start();
                    return;
                } else {
                    mediaPlayer.release();
                }
            }
            // The player is given the URL that the application's proxy returns for mVideoStr, not
            // mVideoStr itself.
            String proxyUrl = SyveRoApplication.getProxy(mContext).getProxyUrl(mVideoStr);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(mContext, Uri.parse(proxyUrl));
            mediaPlayer.setSurface(surface);
            // Both channels are set to zero, so the video always plays muted.
            mediaPlayer.setVolume(0, 0);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static final long serialVersionUID = 2046960110695979122L;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The listener gets the duration before start(), and mPreparing is cleared
                    // only after playback has begun.
                    mediaPlayer.seekTo(0);//这里是从头开始播放
                    if (mListener != null) mListener.onPrepared(mediaPlayer.getDuration());
                    mediaPlayer.start();
                    mPreparing = false;
                    // The info listener is attached only after preparation, and it hides the cover
                    // only on MEDIA_INFO_VIDEO_RENDERING_START, so the cover stays up until a real
                    // frame is drawn.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        public static final long serialVersionUID = -125289745209323462L;

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                imgCover.setVisibility(View.INVISIBLE);
                            }
                            return true;
                        }
                    });
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static final long serialVersionUID = -8741442190683741224L;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mListener != null) mListener.onFinished();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static final long serialVersionUID = 7243451616054400090L;

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets MediaPlayer go on to call the completion listener, so
                    // mListener.onFinished also runs after an error.
                    mPreparing = false;
                    imgCover.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // mPreparing is set after prepareAsync returns; if setup throws before this point, the
            // catch shows the cover instead.
            mediaPlayer.prepareAsync();
            mPreparing = true;
        } catch (Exception e) {
            e.printStackTrace();
            imgCover.setVisibility(View.VISIBLE);
        }
        // After the player setup, the same tracking JSON is attached to the cover and then to the
        // TextureView, so a tap on either one carries it.
        try {
            JSONObject customValues = new JSONObject();
            customValues.put("maintitle", moduleName);
            customValues.put("id", "Home_page_excellent_house");
            customValues.put("position", modelPosition);
            customValues.put("text", mData.title);
            customValues.put("url", mData.navigateUrl);
            TAVOpenApi.setCustomKey(imgCover, customValues.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject customValues = new JSONObject();
            customValues.put("maintitle", moduleName);
            customValues.put("id", "Home_page_excellent_house");
            customValues.put("position", modelPosition);
            customValues.put("text", mData.title);
            customValues.put("url", mData.navigateUrl);
            TAVOpenApi.setCustomKey(sfView, customValues.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface is stored in the field because initVideo hands this field to the player.
        this.surface = new Surface(surface);
        initVideo(false);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {


    }

    /**
     * Releases the player and the Surface wrapper, and shows the cover again. The field is set to
     * null so a later onSurfaceTextureAvailable builds a fresh Surface. Returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            imgCover.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setListener(IVideoListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Both the TextureView and the cover route here. The cast requires the view's context to be a
     * BaseActivity, and nothing happens until play() has stored a model with a non-empty
     * navigateUrl.
     */
    @Override
    public void onClick(View v) {
        if (mData != null && StringUtils.isNotEmpty(mData.navigateUrl)) {
            UrlRouter.with(mContext).open(mData.navigateUrl);
            ClickTracker.trackClick((BaseActivity) mContext, "3", mData.title, mData.navigateUrl);
        }
    }
}
