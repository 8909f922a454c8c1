/*
 * Measures and places children in two passes that must agree on line breaks: onMeasure sums
 * margin-inclusive widths to find the widest line and the sum of line heights, and onLayout
 * repeats the same break rule to set positions. A child starts a new line only when the line
 * already holds something and adding it would pass the width inside padding, so a child wider than
 * the row still gets a line of its own. The casts to MarginLayoutParams hold because the
 * layout-params overrides convert every child's params.
 */
package com.syvero.hotel.common.widget.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new line when a child no longer fits; children's margins are
 * kept. With a line limit, children past the last allowed line are not shown.
 */
public class FlowLayout extends ViewGroup {

    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit, so measurement keeps everything on one
        // line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        // Counts the current line, so a maxLines of 1 allows no break at all.
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width less padding and its own margins, not
            // against the space left on the line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: 300 available, children 120 wide with margins: the third gives 240 + 120 >
            // 300, so it opens line two; widest becomes 240 and height gains line one's height.
            if (bounded && lineWidth > 0 && lineWidth + w > available) {
                if (lines == maxLines) {
                    // Stops counting, so children past the limit add no height; onLayout hides the
                    // same children.
                    break;
                }
                lines++;
                widest = Math.max(widest, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Folds in the last line, which the loop never closes; with no visible children only
        // padding remains.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        // resolveSize takes the spec size when EXACTLY and caps at it when AT_MOST.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 1;
        boolean hidden = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Once hidden is set, every later child is hidden too, even one small enough to fit.
            if (!hidden && x > 0 && x + w > available) {
                if (lines == maxLines) {
                    hidden = true;
                } else {
                    lines++;
                    y += lineHeight;
                    x = 0;
                    lineHeight = 0;
                }
            }
            if (hidden) {
                // Zero bounds keep the child in the tree but let it draw nothing.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Margins push the next x along but lie outside the child's own box.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams(p),
        // keeping the casts above valid.
        return p instanceof MarginLayoutParams;
    }

    /** A child's margins, and its gravity within its line (children are laid at the line's top). */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
