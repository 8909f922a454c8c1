/*
 * Sizes and transforms a TextureView that shows video frames. adaptVideoSize and setRotation store
 * the video's dimensions and rotation, then request a layout. onMeasure then either fits the view
 * to the video aspect ratio or, in dynamic fill mode, hands the available space to the
 * CTVideoPlayer and measures normally. Both paths resize the surface texture buffer through
 * resetTextureView, which remembers the last size it applied. updateTextureViewSize separately
 * sets a transform matrix that centers the frame and scales it to fit or fill the view, and it
 * needs a positive video size first.
 */
package ctrip.base.ui.videoplayer.player.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.view.TextureView;
import android.view.View;

import ctrip.base.ui.videoplayer.player.CTVideoPlayer;

import java.lang.reflect.Method;

public class CTVideoPlayerTextureView extends TextureView {
    /**
     * Mode values accepted by updateTextureViewSize: 1 scales the frame to cover the view and
     * crops the overflow, and 2 scales it to fit inside.
     */
    public static final int CENTER_CROP_MODE = 1;
    public static final int CENTER_MODE = 2;
    private CTVideoPlayer ctVideoPlayer;
    /**
     * Set together with ctVideoPlayer through setIsDynamicAdaptFillModel. When true, onMeasure
     * ignores the video aspect ratio.
     */
    private boolean isDynamicAdaptFillModel;
    /**
     * Buffer size last passed to setDefaultBufferSize, kept so that repeat resizes to the same
     * size are skipped.
     */
    private int lastBufferSizeH;
    private int lastBufferSizeW;
    private int videoHeight;
    private int videoWidth;

    public CTVideoPlayerTextureView(Context context) {
        super(context);
        this.isDynamicAdaptFillModel = false;
    }

    public void adaptVideoSize(int videoWidth, int videoHeight) {
        // The early return happens only when both dimensions match, so a change to either one
        // updates the size.
        if (this.videoWidth == videoWidth && this.videoHeight == videoHeight) {
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // Triggers onMeasure, so the view is measured again against the new aspect ratio.
        requestLayout();
    }

    @Override // android.view.View
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            // The relayout lets onMeasure swap the width and height specs for a 90 or 270 degree
            // rotation.
            requestLayout();
        }
    }

    public void setIsDynamicAdaptFillModel(boolean isDynamicAdaptFillModel, CTVideoPlayer cTVideoPlayer) {
        this.isDynamicAdaptFillModel = isDynamicAdaptFillModel;
        this.ctVideoPlayer = cTVideoPlayer;
    }

    @Override // android.view.TextureView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // A sideways rotation swaps the width and height constraints
        if (rotation == 90.0f || rotation == 270.0f) {
            int tempSpec = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = tempSpec;
        }
        if (this.isDynamicAdaptFillModel) {
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
            CTVideoPlayer cTVideoPlayer = this.ctVideoPlayer;
            if (cTVideoPlayer != null) {
                // The player receives the available size before the buffer is resized. This step
                // is skipped when no player was set.
                cTVideoPlayer.updateTextureViewModel(size, size2);
            }
            resetTextureView(size, size2);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int size = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int size2 = getDefaultSize(this.videoHeight, heightMeasureSpec);
        // Until a positive video size is known, the view simply takes the default size from its
        // specs.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            // The buffer is sized from the getDefaultSize values, before the aspect-ratio
            // adjustment below.
            resetTextureView(size, size2);
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            size = View.MeasureSpec.getSize(widthMeasureSpec);
            int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
            size2 = View.MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. With both sides
            // exact, the axis that would overflow is shrunk: a 1080x1920 view and a 1920x1080
            // video give 1920*1920 > 1080*1080, so the height becomes 1080*1080/1920 = 607 and the
            // view measures 1080x607.
            if (mode == 1073741824 && mode2 == 1073741824) {
                int videoW = this.videoWidth;
                int scaledHeight = videoW * size2;
                int videoH = this.videoHeight;
                if (scaledHeight < size * videoH) {
                    size = (videoW * size2) / videoH;
                } else if (videoW * size2 > size * videoH) {
                    size2 = (videoH * size) / videoW;
                }
            } else if (mode == 1073741824) {
                int fitHeight = (this.videoHeight * size) / this.videoWidth;
                if (mode2 != Integer.MIN_VALUE || fitHeight <= size2) {
                    size2 = fitHeight;
                } else {
                    size = (this.videoWidth * size2) / this.videoHeight;
                }
            } else if (mode2 == 1073741824) {
                int fitWidth = (this.videoWidth * size2) / this.videoHeight;
                if (mode != Integer.MIN_VALUE || fitWidth <= size) {
                    size = fitWidth;
                } else {
                    size2 = (this.videoHeight * size) / this.videoWidth;
                }
            } else {
                int fitWidth = this.videoWidth;
                int videoH = this.videoHeight;
                if (mode2 == Integer.MIN_VALUE && videoH > size2) {
                    fitWidth = (fitWidth * size2) / videoH;
                } else {
                    size2 = videoH;
                }
                if (mode == Integer.MIN_VALUE && fitWidth > size) {
                    size2 = (this.videoHeight * size) / this.videoWidth;
                } else {
                    size = fitWidth;
                }
            }
        }
        setMeasuredDimension(size, size2);
    }

    private void resetTextureView(int width, int height) {
        if (this.lastBufferSizeW == width && this.lastBufferSizeH == height) {
            return;
        }
        // From API 26 a released surface texture can be detected and must not be resized
        boolean released = Build.VERSION.SDK_INT >= 26 && (getSurfaceTexture() == null || getSurfaceTexture().isReleased());
        // Without a known video size or a live surface texture, nothing is resized and the
        // remembered size stays as it was, so a later measure tries again.
        if (this.videoWidth <= 0 || this.videoHeight <= 0 || getSurfaceTexture() == null || released) {
            return;
        }
        getSurfaceTexture().setDefaultBufferSize(width, height);
        this.lastBufferSizeW = width;
        this.lastBufferSizeH = height;
    }

    public void updateTextureViewLayer() {
        if (this.videoWidth <= 0 || this.videoHeight <= 0 || getSurfaceTexture() == null) {
            return;
        }
        // Any exception from the reflective lookup or call is only printed.
        try {
            // Hidden TextureView method, reached through reflection
            Method declaredMethod = TextureView.class.getDeclaredMethod("updateLayerAndInvalidate", new Class[0]);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(this, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateTextureViewSize(int mode, int width, int height) {
        if (this.videoWidth <= 0 || this.videoHeight <= 0) {
            return;
        }
        // Any mode other than 1 or 2 leaves the current transform in place.
        if (mode == 2) {
            updateTextureViewSizeCenter(width, height);
        } else if (mode == 1) {
            updateTextureViewSizeCenterCrop(width, height);
        }
    }

    private void updateTextureViewSizeCenterCrop(int width, int height) {
        float viewWidth = width;
        float videoW = this.videoWidth;
        float videoH = this.videoHeight;
        float scaleX = viewWidth / videoW;
        float scaleY = height / videoH;
        Matrix matrix = new Matrix();
        float max = Math.max(scaleX, scaleY);
        // The preScale undoes TextureView's default stretch of the frame to the view, returning it
        // to native video size, and preTranslate centers it. The postScale by the larger ratio
        // about the view center then makes it cover the view. A 1080x1920 view with a 1920x1080
        // video gives ratios 0.5625 and 1.778, so the frame becomes about 3413x1920 and its sides
        // are cropped.
        matrix.preTranslate((width - this.videoWidth) / 2, (height - this.videoHeight) / 2);
        matrix.preScale(this.videoWidth / viewWidth, this.videoHeight / (float) height);
        matrix.postScale(max, max, width / 2, height / 2);
        setTransform(matrix);
        postInvalidate();
    }

    private void updateTextureViewSizeCenter(int width, int height) {
        float viewWidth = width;
        float videoW = this.videoWidth;
        float videoH = this.videoHeight;
        float scaleX = viewWidth / videoW;
        float scaleY = height / videoH;
        Matrix matrix = new Matrix();
        matrix.preTranslate((width - this.videoWidth) / 2, (height - this.videoHeight) / 2);
        matrix.preScale(this.videoWidth / viewWidth, this.videoHeight / (float) height);
        // Same matrix as center crop, but the smaller ratio is used so the whole frame fits. The
        // 1080x1920 view and 1920x1080 video give 0.5625, which yields a 1080x607 image with bands
        // above and below.
        if (scaleX >= scaleY) {
            matrix.postScale(scaleY, scaleY, width / 2, height / 2);
        } else {
            matrix.postScale(scaleX, scaleX, width / 2, height / 2);
        }
        setTransform(matrix);
        postInvalidate();
    }
}
