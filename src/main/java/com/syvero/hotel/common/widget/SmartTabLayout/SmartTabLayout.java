package com.syvero.hotel.common.widget.SmartTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A strip of text tabs set from a list of titles, with an indicator line under the selected
 * one. A click selects the tab (moving the indicator) and tells the listener; the callers also
 * select a tab themselves (setTabPositionAnimated) and read the selection (getCurrentItemIndex).
 * The listener is called before the selection changes, so it can still read the old index.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final float indicatorHeight;
    private boolean showIndicatorCorner;
    private int currentPosition;
    private int lastPosition;
    private SmartTabItemClickListener listener;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorPaint.setColor(Color.parseColor("#FF9645"));
    }

    public void setOnSmartTabItemClickListener(SmartTabItemClickListener listener) {
        this.listener = listener;
    }

    /** One tab per title, of equal width; the first is selected. */
    public void setTabTitles(List<String> titles) {
        tabStrip.removeAllViews();
        currentPosition = 0;
        lastPosition = 0;
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int pad = (int) dp(12);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSmartTabItemClick(position, v);
                    }
                    setTabPositionAnimated(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabColors();
    }

    /** Selects the tab at {@code position}, scrolling it into view; out-of-range positions are ignored. */
    public void setTabPositionAnimated(int position) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        lastPosition = currentPosition;
        currentPosition = position;
        updateTabColors();
        View tab = tabStrip.getChildAt(position);
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        invalidate();
    }

    /** Sets the previously selected tab (the one a selection is moving away from). */
    public void setLastPosition(int position) {
        lastPosition = position;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getCurrentItemIndex() {
        return currentPosition;
    }

    /** Rounds the ends of the indicator line. */
    public void setshowIndicatorCorner(boolean show) {
        showIndicatorCorner = show;
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
            }
            child.setSelected(i == currentPosition);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentPosition >= tabStrip.getChildCount()) {
            return;
        }
        View tab = tabStrip.getChildAt(currentPosition);
        float inset = tab.getWidth() / 4f;
        indicatorRect.set(tab.getLeft() + inset, getHeight() - indicatorHeight, tab.getRight() - inset, getHeight());
        if (showIndicatorCorner) {
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
        } else {
            canvas.drawRect(indicatorRect, indicatorPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
