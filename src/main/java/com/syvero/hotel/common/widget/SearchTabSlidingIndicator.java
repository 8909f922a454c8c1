/*
 * Two-tab header for a two-page ViewPager. A rounded bar under the tabs slides between them as the
 * pager scrolls, and the tab text colors blend between the selected and unselected colors. A
 * PageChangeRelay installed on the pager records the scroll position and offset, invalidates, and
 * passes each event on to an optional outside listener. dispatchDraw then reads that recorded
 * state to place and size the bar and tint the text. Tab clicks go to an OnTabClickListener when
 * one is set, and otherwise switch the pager page directly.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.hotel.R;

import unnamed.ArgbEvaluator;

/**
 * 搜索tab
 */
public class SearchTabSlidingIndicator extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Receives every event the relay gets. It can be set here or through setOnPageChangeListener.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    private final PageChangeRelay pageListener = new PageChangeRelay();
    /**
     * Index of the page at the left of the current scroll. Together with positionOffset, a
     * fraction from 0 toward the next page, it drives every dispatchDraw.
     */
    private int position = 0;
    private float positionOffset = 0;

    private RectF indicatorRect;
    private Paint indicatorPaint;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private int indicatorRadius;
    private ArgbEvaluator argbEvaluator;
    //indicator的宽度
    private int indicatorWidth;
    //indicator的高度
    private int indicatorHeight;
    //indicator的颜色
    private int indicatorColor;
    //indicator距离底部的距离
    private int bottomOffset;
    /**
     * 选中字体颜色
     */
    private int selectedTextColor;
    /**
     * 未选中字体颜色
     */
    private int unselectedTextColor;

    private int baselineOffset;

    private TextView leftText;
    private TextView rightText;
    private View tabLeftLayout;
    private View tabRightLayout;

    //leftText的x位置
    private int leftX;
    //rightText的x位置
    private int rightX;

    /**
     * 是否自适应
     */
    private boolean autoWidth;

    public SearchTabSlidingIndicator(Context context) {
        this(context, null);
    }

    public SearchTabSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTabSlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchTabSlidingIndicator);

        // Indices follow the order of R.styleable.SearchTabSlidingIndicator: 0
        // height, 1 color, 2 width, 3 bottom offset, 4 selected, 5 unselected.
        indicatorColor = a.getColor(1, 0);
        indicatorHeight = a.getDimensionPixelSize(0, 0);
        indicatorWidth = a.getDimensionPixelSize(2, 0);
        // A missing width attribute reads as 0, so it also selects automatic width taken from the
        // tab text.
        if (indicatorWidth <= 0) {
            autoWidth = true;
        }
        bottomOffset = a.getDimensionPixelSize(3, 0);
        selectedTextColor = a.getColor(4, 0);
        unselectedTextColor = a.getColor(5, 0);
        a.recycle();
        initViews();
    }


    private void initViews() {
        indicatorRect = new RectF();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mainView = inflater.inflate(R.layout.search_indictor_layout, this, true);
        tabLeftLayout = mainView.findViewById(R.id.tabLeftLayout);
        tabRightLayout = mainView.findViewById(R.id.tabRightLayout);
        leftText = (TextView) mainView.findViewById(R.id.left_text);
        rightText = (TextView) mainView.findViewById(R.id.right_text);

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabClickListener != null) {
                    // The listener gets 1 and 2 for the left and right tab, while the pager
                    // fallback uses pages 0 and 1.
                    tabClickListener.onTabClick(1);
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(2);
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(1, true);
                }
            }
        });

        textPaint = leftText.getPaint();
        fontMetrics = new Paint.FontMetricsInt();
        textPaint.getFontMetricsInt(fontMetrics);
        baselineOffset = fontMetrics.descent + fontMetrics.ascent;
        // Half the bar height as the corner radius rounds the bar ends into semicircles.
        indicatorRadius = indicatorHeight / 2;
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        // Used in dispatchDraw with positionOffset as the fraction to blend the two text colors.
        argbEvaluator = ArgbEvaluator.getInstance();
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager must already have an adapter. The field is assigned before this check, so it
        // stays set even when the exception is thrown.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces the pager's single listener, so outside code should listen through
        // setOnPageChangeListener on this view instead.
        viewPager.setOnPageChangeListener(pageListener);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private OnTabClickListener tabClickListener;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bar is painted over them.
        super.dispatchDraw(canvas);
        if (autoWidth) {
            // With automatic width, the bar starts one eighth into the text and spans three
            // quarters of it, which centers it. For text 80 px wide, it runs from 10 to 70.
            leftX = tabLeftLayout.getLeft() + leftText.getLeft() + leftText.getWidth() / 8;
            rightX = tabRightLayout.getLeft() + rightText.getLeft() + rightText.getWidth() / 8;
        } else {
            // A fixed-width bar is centered on the text. For example, a text left of 20, width 80
            // and indicatorWidth 40 gives 20 + 40 - 20 = 40.
            leftX = tabLeftLayout.getLeft() + leftText.getLeft() + leftText.getWidth() / 2 - indicatorWidth / 2;
            rightX = tabRightLayout.getLeft() + rightText.getLeft() + rightText.getWidth() / 2 - indicatorWidth / 2;
        }
        // Moves linearly from leftX to rightX. With leftX 30 and rightX 230, position 0 at offset
        // 0.5 gives 130, and position 1 at offset 0 gives 230.
        int indicatorLeft = (int) (leftX + (rightX - leftX) * positionOffset) + (rightX - leftX) * position;
        // The bottom sits bottomOffset above the bottom edge, and the bar extends indicatorHeight
        // up from there.
        indicatorRect.bottom = getHeight() - bottomOffset;
        indicatorRect.left = indicatorLeft;
        indicatorRect.right = indicatorLeft + getMIndicatorWidth();
        indicatorRect.top = getHeight() - bottomOffset - indicatorHeight;

        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);

        // At offset 0, leftColor is the selected color and rightColor the unselected one, and they
        // swap as the offset reaches 1.
        int leftColor = argbEvaluator.evaluate(positionOffset, selectedTextColor, unselectedTextColor);
        int rightColor = argbEvaluator.evaluate(positionOffset, unselectedTextColor, selectedTextColor);

        // After settling on page 1 the offset is 0, so swapping the colors makes the right tab
        // selected.
        if (position == 0) {
            leftText.setTextColor(leftColor);
            rightText.setTextColor(rightColor);
        } else {
            leftText.setTextColor(rightColor);
            rightText.setTextColor(leftColor);
        }
    }

    private int getMIndicatorWidth() {
        if (autoWidth) {
            if (position == 0) {
                // At page 0 the width grows from three quarters of the left text to three quarters
                // of the right text. For left 80, right 120 and offset 0.5, that is 60 + 30 * 0.5
                // = 75.
                return (int) (leftText.getWidth() * 3 / 4 + (rightText.getWidth() - leftText.getWidth()) * 3 / 4 * positionOffset);
            } else if (position == 1) {
                return rightText.getWidth() * 3 / 4;
            }
        }
        // Used in fixed mode, and in automatic mode for positions other than 0 and 1.
        return indicatorWidth;
    }

    class PageChangeRelay implements ViewPager.OnPageChangeListener {

        private PageChangeRelay() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The state is stored before invalidate, so the next draw uses this scroll step.
            SearchTabSlidingIndicator.this.position = position;
            SearchTabSlidingIndicator.this.positionOffset = positionOffset;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0: idle
            if (state == 0) {
                // When scrolling stops, the colors snap to exact values for the current item
                // instead of a leftover blend.
                updateTextColors(viewPager.getCurrentItem());
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
            // The outside listener is told first, and the text colors are updated afterwards.
            updateTextColors(viewPager.getCurrentItem());
        }


    }

    public void setLeftText(int resid) {
        leftText.setText(resid);
    }

    public void setLeftText(String leftTextString) {
        leftText.setText(leftTextString);
    }

    public void setRightText(int resid) {
        rightText.setText(resid);
    }

    public void setRightText(String rightTextString) {
        rightText.setText(rightTextString);
    }

    /**
     * Position 0 selects the left tab, and any other value selects the right one.
     */
    private void updateTextColors(int position) {
        if (position == 0) {
            leftText.setTextColor(selectedTextColor);
            rightText.setTextColor(unselectedTextColor);
        } else {
            leftText.setTextColor(unselectedTextColor);
            rightText.setTextColor(selectedTextColor);
        }
        invalidate();
    }

    /**
     * dispatchDraw sets both text colors on every draw, so colors set through these views are
     * overwritten.
     */
    public TextView getLeftTextView() {
        return leftText;
    }

    public TextView getRightTextView() {
        return rightText;
    }
}
