/*
 * Sizes a TextureView to the video it shows. In the default mode, onMeasure computes a size that
 * keeps the video aspect ratio within the parent's measure specs. In the dynamic fill mode, the
 * view takes the full spec size, and a transform matrix either center-crops or fits the video;
 * CTVideoPlayerUtil.isCenterCropImage makes that choice. adaptVideoSize and setRotation request a
 * new layout only when their input changes, and a rotation of 90 or 270 swaps the width and height
 * specs. Both modes also resize the SurfaceTexture's default buffer, skipping the call while the
 * size is unchanged.
 */
package ctrip.base.ui.videoplayer.player.render;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.TextureView;
import android.view.View;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;

import java.lang.reflect.Method;

/**
 * 用于处理Video展示视图的大小调整
 */
public class CTVideoPlayerTextureView extends TextureView {

    /**
     * Video dimensions in pixels, zero until adaptVideoSize sets them; while either is zero, no
     * buffer resize, transform or aspect fitting is applied.
     */
    private int videoWidth;
    private int videoHeight;
    //是否动态画面适配铺满
    private boolean isDynamicAdaptFillModel = false;
    //当前的视频播放器
    private CTVideoPlayer ctVideoPlayer;
    //当前的bufferSize
    private int lastBufferSizeW;
    /**
     * Last size passed to setDefaultBufferSize, so resetTextureView can skip repeat calls with the
     * same size.
     */
    private int lastBufferSizeH;

    public CTVideoPlayerTextureView(Context context) {
        super(context);
    }

    /**
     * Calling again with the same size does not request a layout.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // Reacts when the width or the height changes.
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            //设置视频播放器的View
            requestLayout();
        }
    }

    @Override
    public void setRotation(float rotation) {
        // Rotation is an input to onMeasure, since 90 and 270 swap the specs, so any change needs
        // a new layout.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    /**
     * The flag takes effect at the next measure; the player is used only by
     * CTVideoPlayerUtil.isCenterCropImage during dynamic-mode measuring.
     */
    public void setIsDynamicAdaptFillModel(boolean isDynamicAdaptFillModel, CTVideoPlayer ctVideoPlayer) {
        this.isDynamicAdaptFillModel = isDynamicAdaptFillModel;
        this.ctVideoPlayer = ctVideoPlayer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // Rotation is applied after layout, so at 90 or 270 degrees the measured width is shown
        // vertically; swapping the specs makes it fit the parent's height.
        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (rotation == 90 || rotation == 270) {
            //如果宽高翻转了，左右是反转的
            width = heightMeasureSpec;
            height = widthMeasureSpec;
        }
        if (isDynamicAdaptFillModel) {
            //使用计算方式
            int scaleWidth = View.MeasureSpec.getSize(width);
            int scaleHeight = View.MeasureSpec.getSize(height);
            //更新TextureView的模式
            updateTextureViewModel(scaleWidth, scaleHeight);
            resetTextureView(scaleWidth, scaleHeight);
            // The view keeps the full spec size; only the matrix set above changes how the video
            // fills it.
            super.onMeasure(width, height);
        } else {
            //默认fitCenter模式
            int videoWidth = CTVideoPlayerTextureView.this.videoWidth;
            int videoHeight = CTVideoPlayerTextureView.this.videoHeight;
            // getDefaultSize returns the spec size for AT_MOST and EXACTLY and the video size for
            // UNSPECIFIED; with no video size these are the final dimensions.
            int w = getDefaultSize(videoWidth, width);
            int h = getDefaultSize(videoHeight, height);
            if (videoWidth > 0 && videoHeight > 0) {
                // The buffer is resized to these default sizes, before the aspect-ratio adjustment
                // below changes w and h.
                resetTextureView(w, h);
                int wMode = View.MeasureSpec.getMode(width);
                int wSize = View.MeasureSpec.getSize(width);
                int hMode = View.MeasureSpec.getMode(height);
                int hSize = View.MeasureSpec.getSize(height);
                if (wMode == View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY) {
                    w = wSize;
                    h = hSize;
                    // for compatibility, we adjust size based on aspect ratio
                    if (videoWidth * h < w * videoHeight) {
                        w = h * videoWidth / videoHeight;
                    } else if (videoWidth * h > w * videoHeight) {
                        h = w * videoHeight / videoWidth;
                    }
                } else if (wMode == View.MeasureSpec.EXACTLY) {
                    // only the width is fixed, adjust the height to match aspect ratio if possible
                    w = wSize;
                    h = w * videoHeight / videoWidth;
                    // Example: a 1280x720 video with an exact width of 1080 and a height of at
                    // most 500 gives h = 607 > 500, so h = 500 and w = 500*1280/720 = 888.
                    if (hMode == View.MeasureSpec.AT_MOST && h > hSize) {
                        // couldn't match aspect ratio within the constraints
                        h = hSize;
                        w = h * videoWidth / videoHeight;
                    }
                } else if (hMode == View.MeasureSpec.EXACTLY) {
                    // only the height is fixed, adjust the width to match aspect ratio if possible
                    h = hSize;
                    w = h * videoWidth / videoHeight;
                    if (wMode == View.MeasureSpec.AT_MOST && w > wSize) {
                        // couldn't match aspect ratio within the constraints
                        w = wSize;
                        h = w * videoHeight / videoWidth;
                    }
                } else {
                    // neither the width nor the height are fixed, try to use actual video size
                    w = videoWidth;
                    h = videoHeight;
                    // Height is clamped first and width second; the width clamp only shrinks h
                    // further, so a video too large in both directions ends within both limits at
                    // its own ratio.
                    if (hMode == View.MeasureSpec.AT_MOST && h > hSize) {
                        // too tall, decrease both width and height
                        h = hSize;
                        w = h * videoWidth / videoHeight;
                    }
                    if (wMode == View.MeasureSpec.AT_MOST && w > wSize) {
                        // too wide, decrease both width and height
                        w = wSize;
                        h = w * videoHeight / videoWidth;
                    }
                }
            }
            setMeasuredDimension(w, h);
        }
    }

    private void resetTextureView(int scaleWidth, int scaleHeight) {
        // The cached size is updated only when the resize actually happens, so a skipped attempt,
        // for example before the surface exists, is retried on the next measure.
        if (lastBufferSizeW == scaleWidth && lastBufferSizeH == scaleHeight) {
            return;
        }
        boolean isSurfaceTextureReleased = false;
        // SurfaceTexture.isReleased exists only from API 26; older versions rely on the null check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isSurfaceTextureReleased = this.getSurfaceTexture() == null || this.getSurfaceTexture().isReleased();
        }
        if (videoWidth > 0 && videoHeight > 0 && getSurfaceTexture() != null && !isSurfaceTextureReleased) {
            getSurfaceTexture().setDefaultBufferSize(scaleWidth, scaleHeight);
            lastBufferSizeW = scaleWidth;
            lastBufferSizeH = scaleHeight;
        }
    }

    /**
     * Calls TextureView's hidden updateLayerAndInvalidate by reflection so the layer redraws; any
     * failure, such as the method being absent, is printed and ignored.
     */
    public void updateTextureViewLayer() {
        if (videoWidth > 0 && videoHeight > 0 && getSurfaceTexture() != null) {
            try {
                Method invalidateMethod = TextureView.class.getDeclaredMethod("updateLayerAndInvalidate");
                invalidateMethod.setAccessible(true);
                invalidateMethod.invoke(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only in dynamic mode; with no video size, the transform is left unchanged.
     */
    private void updateTextureViewModel(int scaleWidth, int scaleHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            if (CTVideoPlayerUtil.isCenterCropImage(ctVideoPlayer, scaleWidth, scaleHeight, videoWidth, videoHeight)) {
                updateTextureViewSizeCenterCrop(scaleWidth, scaleHeight);
            } else {
                updateTextureViewSizeCenter(scaleWidth, scaleHeight);
            }
        }
    }

    /**
     * 使用CenterCrop方式展现
     *
     * @param scaleWidth
     * @param scaleHeight
     */
    private void updateTextureViewSizeCenterCrop(int scaleWidth, int scaleHeight) {
        // Example: a 720x1280 video in a 1080x1080 view gives sx = 1.5 and sy = 0.84, so the scale
        // is 1.5 and the height overflows and is cropped.
        float sx = (float) scaleWidth / (float) videoWidth;
        float sy = (float) scaleHeight / (float) videoHeight;

        Matrix matrix = new Matrix();

        float maxScale = Math.max(sx, sy);
        // px and py center a video-sized box in the view, and preScale maps the full buffer into
        // that box; the subtraction is integer, so an odd difference loses half a pixel.
        float px = (scaleWidth - videoWidth) / 2;
        float py = (scaleHeight - videoHeight) / 2;
        matrix.preTranslate(px, py);
        //VideoHeight * sy = screenHeight(fill_parent);
        matrix.preScale(videoWidth / (float) scaleWidth, videoHeight / (float) scaleHeight);
        //Then scale.
        matrix.postScale(maxScale, maxScale, scaleWidth / 2, scaleHeight / 2);
        setTransform(matrix);
        postInvalidate();
    }

    /**
     * 针对本身无法铺满的使用FitCenter方式展现
     *
     * @param scaleWidth
     * @param scaleHeight
     */
    private void updateTextureViewSizeCenter(int scaleWidth, int scaleHeight) {
        // The centered video-sized box is built as in the crop variant, then scaled by the smaller
        // of sx and sy so the whole video fits; for example, a 1280x720 video in 1080x1080 gives
        // sx = 0.84 and sy = 1.5, so it shows at about 1080x607.
        float sx = (float) scaleWidth / (float) videoWidth;
        float sy = (float) scaleHeight / (float) videoHeight;
        Matrix matrix = new Matrix();
        float px = (scaleWidth - videoWidth) / 2;
        float py = (scaleHeight - videoHeight) / 2;
        matrix.preTranslate(px, py);
        matrix.preScale(videoWidth / (float) scaleWidth, videoHeight / (float) scaleHeight);
        if (sx >= sy) {
            matrix.postScale(sy, sy, scaleWidth / 2, scaleHeight / 2);
        } else {
            matrix.postScale(sx, sx, scaleWidth / 2, scaleHeight / 2);
        }
        setTransform(matrix);
        postInvalidate();
    }
}
