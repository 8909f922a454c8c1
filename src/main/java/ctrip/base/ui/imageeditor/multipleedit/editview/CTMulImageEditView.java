package ctrip.base.ui.imageeditor.multipleedit.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * One picture of the multi-image editor. It shows the picture fitted in the view (inside the top
 * and bottom margins of the clip config) and, in CLIP mode, a crop frame of the set width/height
 * ratio that the user drags over the picture. doClip cuts the picture to the frame.
 */
public class CTMulImageEditView extends View {

    public interface OnEditListener {
        /** The picture was changed (cut). */
        void onEdit();
    }

    private Bitmap image;
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private CTMulImageEditMode mode;
    private final RectF clipRect = new RectF();
    private Float clipRatio;
    private boolean cancelClipRect;
    private int marginTop;
    private int marginBottom;
    private OnEditListener onEditListener;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();

    public CTMulImageEditView(Context context) {
        this(context, null);
    }

    public CTMulImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x99000000);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnEditListener(OnEditListener listener) {
        this.onEditListener = listener;
    }

    /**
     * The space kept free above and below the picture (margins[0] top, margins[1] bottom, in px);
     * cancelClipRect hides the crop frame.
     */
    public void setClipConfig(boolean cancelClipRect, int[] margins) {
        this.cancelClipRect = cancelClipRect;
        if (margins != null && margins.length >= 2) {
            marginTop = margins[0];
            marginBottom = margins[1];
        }
        updateMatrix();
        invalidate();
    }

    /** Hides (true) or shows the crop frame. */
    public void setCancelClipRect(boolean cancel) {
        this.cancelClipRect = cancel;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        updateMatrix();
        resetClipRect();
        invalidate();
    }

    public void setMode2(CTMulImageEditMode mode) {
        this.mode = mode;
        invalidate();
    }

    /** The crop frame's width/height; the frame is fitted again at the next reset. */
    public void setClipRatio(float ratio) {
        clipRatio = ratio > 0 ? ratio : null;
    }

    /** Puts the largest frame of the ratio in the middle of the picture; delay is in ms (0: at once). */
    public void resetClip(int delay) {
        if (delay <= 0) {
            resetClip();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetClip();
                }
            }, delay);
        }
    }

    public void resetClip() {
        resetClipRect();
        invalidate();
    }

    private void resetClipRect() {
        if (image == null) {
            clipRect.setEmpty();
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        if (clipRatio == null) {
            clipRect.set(0, 0, w, h);
            return;
        }
        float frameW = w;
        float frameH = w / clipRatio;
        if (frameH > h) {
            frameH = h;
            frameW = h * clipRatio;
        }
        clipRect.set((w - frameW) / 2f, (h - frameH) / 2f, (w + frameW) / 2f, (h + frameH) / 2f);
    }

    /** Cuts the picture to the crop frame and reports the edit. */
    public void doClip() {
        if (image == null || clipRect.isEmpty()) {
            return;
        }
        int left = Math.max(0, Math.round(clipRect.left));
        int top = Math.max(0, Math.round(clipRect.top));
        int width = Math.min(image.getWidth() - left, Math.max(1, Math.round(clipRect.width())));
        int height = Math.min(image.getHeight() - top, Math.max(1, Math.round(clipRect.height())));
        if (left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight()) {
            return;
        }
        setImageBitmap(Bitmap.createBitmap(image, left, top, width, height));
        if (onEditListener != null) {
            onEditListener.onEdit();
        }
    }

    /** The current picture (after any cut); null without one. */
    public Bitmap saveBitmap() {
        return image;
    }

    /** Lets go of the picture. */
    public void release() {
        image = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        imageMatrix.reset();
        if (image != null && getWidth() > 0 && getHeight() > marginTop + marginBottom) {
            imageMatrix.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, marginTop, getWidth(), getHeight() - marginBottom), Matrix.ScaleToFit.CENTER);
        }
        imageMatrix.invert(inverseMatrix);
    }

    private float scale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    private boolean showFrame() {
        return mode == CTMulImageEditMode.CLIP && !cancelClipRect && !clipRect.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        canvas.save();
        canvas.concat(imageMatrix);
        canvas.drawBitmap(image, 0, 0, null);
        if (showFrame()) {
            float w = image.getWidth();
            float h = image.getHeight();
            canvas.drawRect(0, 0, w, clipRect.top, dimPaint);
            canvas.drawRect(0, clipRect.bottom, w, h, dimPaint);
            canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, dimPaint);
            canvas.drawRect(clipRect.right, clipRect.top, w, clipRect.bottom, dimPaint);
            framePaint.setStrokeWidth(dp(2) / scale());
            canvas.drawRect(clipRect, framePaint);
        }
        canvas.restore();
    }

    /** In CLIP mode the frame follows the finger, kept inside the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showFrame()) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = clipRect.contains(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = Math.max(-clipRect.left, Math.min(image.getWidth() - clipRect.right, p[0] - lastX));
                    float dy = Math.max(-clipRect.top, Math.min(image.getHeight() - clipRect.bottom, p[1] - lastY));
                    clipRect.offset(dx, dy);
                    lastX = p[0];
                    lastY = p[1];
                    invalidate();
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
