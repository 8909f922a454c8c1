package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider over a row of labelled stops (such as prices) with a low and a high thumb that
 * always rest on stops, the low one left of the high one. The labels stand under their stops;
 * moving a thumb to another stop tells the listener both thumbs' progress (0-100 along the
 * track), their stop indexes and their place as a fraction (0-1) of the track.
 */
public class SeekBarPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
                               int progressLowInt, int progressHighInt, double lowRatio, double highRatio);
    }

    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF6600");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float trackWidthDp = 3f;
    private float thumbRadiusDp = 10f;
    private float labelGapDp = 4f;
    private String[] labels = new String[0];
    private int lowIndex;
    private int highIndex;
    /** The thumb being dragged: 0 none, 1 low, 2 high. */
    private int dragging;
    private OnSeekBarChangeListener listener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Drawing sizes in units of the bar's base measures: the track's stroke (3dp), the thumb's radius (2dp), the gap from the track to the labels (8dp). */
    public void setParams(float trackWidth, float thumbRadius, float labelGap) {
        trackWidthDp = trackWidth * 3f;
        thumbRadiusDp = thumbRadius * 2f;
        labelGapDp = labelGap * 8f;
        requestLayout();
        invalidate();
    }

    /** The stops, left to right; the thumbs go to the two ends. */
    public void init(Context context, String[] labels) {
        this.labels = labels != null ? labels : new String[0];
        lowIndex = 0;
        highIndex = Math.max(0, this.labels.length - 1);
        requestLayout();
        invalidate();
    }

    public void setValues(Context context, String[] labels) {
        init(context, labels);
    }

    public void initScaleLabels(Context context, String[] labels) {
        init(context, labels);
    }

    /** Puts the low thumb on a stop (not past the high one) without telling the listener. */
    public void setProgressLowInt(int index) {
        if (index >= 0 && index < labels.length) {
            lowIndex = Math.min(index, highIndex);
            invalidate();
        }
    }

    /** Puts the high thumb on a stop (not before the low one) without telling the listener. */
    public void setProgressHighInt(int index) {
        if (index >= 0 && index < labels.length) {
            highIndex = Math.max(index, lowIndex);
            invalidate();
        }
    }

    public int getProgressLowInt() {
        return lowIndex;
    }

    public int getProgressHighInt() {
        return highIndex;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) ((2 * thumbRadiusDp + labelGapDp + 20) * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float thumbRadius() {
        return thumbRadiusDp * density;
    }

    private float ratio(int index) {
        return labels.length <= 1 ? 0f : (float) index / (labels.length - 1);
    }

    private float stopX(int index) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (right - left) * ratio(index);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.length == 0) {
            return;
        }
        float trackY = getPaddingTop() + thumbRadius();
        paint.setStrokeWidth(trackWidthDp * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(stopX(0), trackY, stopX(labels.length - 1), trackY, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawLine(stopX(lowIndex), trackY, stopX(highIndex), trackY, paint);
        paint.setColor(TEXT_COLOR);
        for (int i = 0; i < labels.length; i++) {
            canvas.drawText(labels[i] == null ? "" : labels[i], stopX(i),
                    trackY + thumbRadius() + labelGapDp * density + paint.getTextSize(), paint);
        }
        paint.setColor(PROGRESS_COLOR);
        canvas.drawCircle(stopX(lowIndex), trackY, thumbRadius(), paint);
        canvas.drawCircle(stopX(highIndex), trackY, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.length == 0) {
            return false;
        }
        int nearest = 0;
        for (int i = 1; i < labels.length; i++) {
            if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                nearest = i;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // the nearer thumb is taken; on a tie the one on the side of the touch
                float toLow = Math.abs(event.getX() - stopX(lowIndex));
                float toHigh = Math.abs(event.getX() - stopX(highIndex));
                dragging = toLow < toHigh || (toLow == toHigh && event.getX() < stopX(lowIndex)) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == 1 && nearest != lowIndex && nearest <= highIndex) {
                    lowIndex = nearest;
                    changed();
                } else if (dragging == 2 && nearest != highIndex && nearest >= lowIndex) {
                    highIndex = nearest;
                    changed();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, ratio(lowIndex) * 100d, ratio(highIndex) * 100d,
                    lowIndex, highIndex, ratio(lowIndex), ratio(highIndex));
        }
    }
}
