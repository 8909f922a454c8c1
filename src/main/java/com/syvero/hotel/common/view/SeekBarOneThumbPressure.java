/*
 * Draws a grey track from the first to the last stop, labels under the stops and one round thumb,
 * all placed by stopX from the view's width, padding and thumb radius. Touches snap the thumb to
 * the nearest stop, and the listener hears only real changes of stop; setting the index from code
 * is silent. init replaces the stops and puts the thumb back on the first one.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over a row of labelled stops (such as distances) with one thumb that always rests on a stop. The labels
 * stand under their stops; moving the thumb to another stop tells the listener its index and label.
 */
public class SeekBarOneThumbPressure extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarOneThumbPressure seekBar, int index, String label);
    }

    private static final int TRACK_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#FF6600");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Never null: init swaps a null array for an empty one, and with no stops nothing is drawn and
     * touches are not taken.
     */
    private String[] labels = new String[0];
    private int selectedIndex;
    private boolean showProgressColor;
    private OnSeekBarChangeListener listener;

    public SeekBarOneThumbPressure(Context context) {
        this(context, null);
    }

    public SeekBarOneThumbPressure(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp-to-pixel factor for the track, thumb and gaps; the text size uses scaledDensity so it
        // follows the user's font scale.
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Whether the track up to the thumb is drawn in the highlight colour. */
    public void isShowProgressBarColor(boolean show) {
        showProgressColor = show;
        invalidate();
    }

    /** The stops, left to right; the thumb goes back to the first. */
    public void init(Context context, String[] labels) {
        this.labels = labels != null ? labels : new String[0];
        selectedIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setValues(Context context, String[] labels) {
        init(context, labels);
    }

    /** Puts the thumb on a stop without telling the listener; an index out of range is ignored. */
    public void initAndResetProgress(int index) {
        if (index >= 0 && index < labels.length) {
            selectedIndex = index;
            invalidate();
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp plus padding, taken unless the parent's spec limits it; the width comes from the
        // parent.
        int height = (int) (48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float stopX(int index) {
        // Inset by the thumb radius so the end thumbs are drawn whole; e.g. width 300, no padding,
        // radius 30 puts the ends at 30 and 270, and five stops 60 apart. A single stop sits at
        // the left end.
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return labels.length <= 1 ? left : left + (right - left) * index / (labels.length - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labels.length == 0) {
            return;
        }
        float trackY = getPaddingTop() + thumbRadius();
        paint.setStrokeWidth(3 * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(stopX(0), trackY, stopX(labels.length - 1), trackY, paint);
        if (showProgressColor) {
            paint.setColor(PROGRESS_COLOR);
            canvas.drawLine(stopX(0), trackY, stopX(selectedIndex), trackY, paint);
        }
        paint.setColor(TEXT_COLOR);
        for (int i = 0; i < labels.length; i++) {
            // Each label is centred under its stop, one radius below the track plus a text height
            // and 4dp; null labels draw as empty.
            canvas.drawText(labels[i] == null ? "" : labels[i], stopX(i), trackY + thumbRadius() + paint.getTextSize() + 4 * density, paint);
        }
        paint.setColor(PROGRESS_COLOR);
        // Drawn last so the thumb covers the track beneath it.
        canvas.drawCircle(stopX(selectedIndex), trackY, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (labels.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // While a finger is down or moving, the parent may not take the gesture over, e.g. a
            // scrolling list; up gives it back.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            // Nearest stop wins; on equal distance the lower index stays, since only a strictly
            // smaller distance replaces it. e.g. stops at 30 and 90: a touch at 60 picks the
            // first.
            int nearest = 0;
            for (int i = 1; i < labels.length; i++) {
                if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) {
                    nearest = i;
                }
            }
            // The listener is told only when the stop changes, so moving within one stop's reach
            // sends nothing.
            if (nearest != selectedIndex) {
                selectedIndex = nearest;
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, selectedIndex, labels[selectedIndex]);
                }
            }
            return true;
        }
        // Other actions, such as cancel, get the default handling.
        return super.onTouchEvent(event);
    }
}
