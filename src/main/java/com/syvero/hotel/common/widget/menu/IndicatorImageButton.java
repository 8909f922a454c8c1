package com.syvero.hotel.common.widget.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An image button with a red dot in its top-right corner when something is unread. */
public class IndicatorImageButton extends ImageButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indicatorVisible;

    public IndicatorImageButton(Context context) {
        super(context);
        init();
    }

    public IndicatorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint.setColor(Color.RED);
    }

    public void setIndicatorVisible(boolean visible) {
        if (indicatorVisible != visible) {
            indicatorVisible = visible;
            invalidate();
        }
    }

    public void showIndicator(boolean show) {
        setIndicatorVisible(show);
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorVisible) {
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, dotPaint);
        }
    }
}
