package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A marker laid over a check-in route photo: the arrow a subclass draws inside its bounds, which
 * the user drags about. In edit mode a dashed frame and a remove handle (top right) are drawn;
 * touching the marker tells the listener onEdit, touching the handle onRemove. Out of edit mode
 * only the arrow is drawn (as when the photo is captured with its marker).
 */
public abstract class ArrowView extends View {

    /** Told when the marker is touched to edit it and when its remove handle is touched. */
    public static class ArrowListener {
        public void onEdit() {
        }

        public void onRemove() {
        }
    }

    protected final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();
    private final float density;
    private boolean editMode = true;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private ArrowListener listener;

    public ArrowView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        arrowPaint.setColor(Color.RED);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setStrokeWidth(4 * density);
        arrowPaint.setStrokeCap(Paint.Cap.ROUND);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
        framePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(2 * density);
    }

    /** Draws the arrow inside these bounds. */
    protected abstract void drawArrow(Canvas canvas, RectF bounds);

    /** The marker's size when first placed (px): width and height. */
    protected abstract float[] initialSize(float density);

    public void setOnArrowListener(ArrowListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bounds.isEmpty() && w > 0 && h > 0) {
            float[] size = initialSize(density);
            float width = Math.min(size[0], w);
            float height = Math.min(size[1], h);
            bounds.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArrow(canvas, bounds);
        if (editMode) {
            canvas.drawRect(bounds, framePaint);
            float r = handleRadius();
            canvas.drawCircle(bounds.right, bounds.top, r, arrowPaint);
            canvas.drawLine(bounds.right - r / 2, bounds.top - r / 2, bounds.right + r / 2, bounds.top + r / 2, handlePaint);
            canvas.drawLine(bounds.right - r / 2, bounds.top + r / 2, bounds.right + r / 2, bounds.top - r / 2, handlePaint);
        }
    }

    private float handleRadius() {
        return 10 * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float r = handleRadius() * 1.5f;
                if (editMode && Math.abs(x - bounds.right) <= r && Math.abs(y - bounds.top) <= r) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onEdit();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = Math.max(-bounds.left, Math.min(x - lastX, getWidth() - bounds.right));
                    float dy = Math.max(-bounds.top, Math.min(y - lastY, getHeight() - bounds.bottom));
                    bounds.offset(dx, dy);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                return was;
            default:
                return dragging;
        }
    }
}
