/*
 * Horizontal strip that turns each added child into a clickable tab and keeps track of one checked
 * tab. Over the children it draws a full-width bottom line, a thicker line under the checked tab,
 * a downward triangle below that tab, and vertical separators between tabs. The click listener
 * that addView attaches sets checkedTab, recolours every tab, and passes the checked index to the
 * TabChangedListener and the optional ArrowIndicator. setCheckedPosition does the same from code
 * but does not notify the listener. Style values are read once in the constructor, and the extra
 * bottom padding it adds leaves room for the triangle.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;

/**
 * 带有尖尖三角形，线，间隔线，选中态背景drawable，文字颜色，导航栏背景
 */

public class TabIndicator extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3960832269342314110L;

    /**
     * Reused for every draw and reset at the start of each dispatchDraw pass.
     */
    public Path indicatorPath = new Path();
    /**
     * The starting values of these fields are always replaced in the constructor, either by
     * attribute values or by dp-based defaults.
     */
    public int triangleSize = 12;
    public int triangleColor = 12;

    public int indicatorLineWidth = 8;
    public int indicatorLineColor = 8;

    public int bottomLineWidth = 1;
    public int bottomLineColor = 1;

    public int separatorMargin;
    public int separatorColor;
    public int separatorWidth;

    public int selectedTextColor;
    public int textColor;

    public Drawable selectedBackground;
    public Drawable background;

    /**
     * Null until the first child is added. From then on it is the first tab unless a click or
     * setCheckedPosition changes it, and every decoration in dispatchDraw depends on it being
     * non-null.
     */
    public View checkedTab;
    public ArrowIndicator arrowIndicator;

    /**
     * A new Paint draws in FILL style, so the triangle path is filled; stroke width and colour are
     * set again before each line is drawn.
     */
    public Paint paint;

    /**
     * Static wrapper that lets the anonymous click listener recolour all tabs of the given
     * indicator.
     */
    public static void refreshTabColors(TabIndicator tabIndicator) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/TabIndicator;)V", tabIndicator);
            return;
        }
        tabIndicator.updateTabTextColors();
    }

    public TabIndicator(Context context) {
        // Passing null attrs still works: obtainStyledAttributes then returns no values, and every
        // read falls back to its default.
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        // The numeric arguments are positions in the TabIndicator styleable array; dimension
        // defaults are converted from dp through dpToPx.
        triangleSize = a.getDimensionPixelSize(1, dpToPx(4));
        triangleColor = a.getColor(0, 0xFFCCCCCC);
        indicatorLineWidth = a.getDimensionPixelSize(3, dpToPx(2));
        indicatorLineColor = a.getColor(2, 0xFFCCCCCC);
        bottomLineWidth = a.getDimensionPixelSize(5, dpToPx(1));
        bottomLineColor = a.getColor(4, 0xFFCCCCCC);
        separatorMargin = a.getDimensionPixelSize(9, dpToPx(8));
        separatorColor = a.getColor(8, 0xFFCCCCCC);
        separatorWidth = a.getDimensionPixelSize(10, dpToPx(1));
        selectedTextColor = a.getColor(7, 0xFF000000);
        textColor = a.getColor(12, 0xFFCCCCCC);
        selectedBackground = a.getDrawable(6);
        background = a.getDrawable(11);
        // Grows the bottom padding by triangleSize so the triangle drawn below the tabs' bottom
        // edge stays inside this view.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + triangleSize);
        a.recycle();
        paint = new Paint();
    }


    //将dp转换为px的公式
    private int dpToPx(int dp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(I)I", this, new Integer(dp))).intValue();
        }
        // Adding 0.5 before truncating rounds to the nearest pixel; 1dp at density 1.5 gives 1.5 +
        // 0.5 = 2px, and 4dp gives 6.5, which truncates to 6px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void addView(View child, final int index, ViewGroup.LayoutParams params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addView.(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V", this, child, new Integer(index), params);
            return;
        }
        LayoutParams lp;
        // Non-null params are cast to LinearLayout.LayoutParams, so any other params type throws
        // ClassCastException here.
        if (params == null) {
            lp = generateDefaultLayoutParams();
        } else {
            lp = (LayoutParams) params;
        }
        lp.width = 0;
        lp.weight = 1;
        // Extends the child's bottom padding by both line widths, so its content stays above the
        // lines that dispatchDraw paints inside the tab's bottom edge.
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                child.getPaddingRight(), child.getPaddingBottom() + bottomLineWidth + indicatorLineWidth);
        child.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 729909797328291841L;

            @Override
            public void onClick(View v) {
                FlashChange clickChange = $flashChange;
                if (clickChange != null) {
                    clickChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The tab is marked checked before recolouring, because setTabTextColor compares
                // each tab against checkedTab.
                checkedTab = v;
                refreshTabColors(TabIndicator.this);
                if (tabChangedListener != null) {
                    // The position is looked up at click time, so tabs appended with index -1 or
                    // shifted by a later insert report where they are now.
                    tabChangedListener.onTabSelected(v, getCheckedPosition());
                }
                if (arrowIndicator != null) {
                    arrowIndicator.setCheckedPosition(getCheckedPosition());
                }
                invalidate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The first tab added becomes checked automatically, so a strip with at least one tab
        // always has a checked tab.
        if (checkedTab == null) {
            checkedTab = child;
        }
        // Colours and background are applied before the child is attached, based on whether it is
        // already the checked tab.
        setTabTextColor(child);
        super.addView(child, index, params);
    }

    private void updateTabTextColors() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Recolours every child, so the previously checked tab goes back to the normal colour and
        // background.
        final int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View tab = getChildAt(i);
            setTabTextColor(tab);
        }
    }

    private void setTabTextColor(View tab) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTabTextColor.(Landroid/view/View;)V", this, tab);
            return;
        }
        // Only TextView tabs get a text colour, but every tab gets the checked or normal
        // background; a null drawable clears the background.
        if (tab instanceof TextView) {
            if (tab == checkedTab) {
                ((TextView) tab).setTextColor(selectedTextColor);
            } else {
                ((TextView) tab).setTextColor(textColor);
            }
        }
        if (tab == checkedTab) {
            tab.setBackgroundDrawable(selectedBackground);
        } else {
            tab.setBackgroundDrawable(background);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // The children are drawn first, so the lines, triangle and separators are painted over
        // them.
        super.dispatchDraw(canvas);
        if (checkedTab != null) {
            canvas.save();
            int bottom = checkedTab.getBottom();

            indicatorPath.reset();
            // The base is 2*triangleSize wide and centred on the checked tab, and the apex sits
            // triangleSize below its bottom; for left 0, right 200, bottom 100 and size 8 the
            // points are (92,100), (108,100), (100,108).
            indicatorPath.moveTo((checkedTab.getLeft() + checkedTab.getRight()) / 2 - triangleSize, bottom);
            indicatorPath.lineTo((checkedTab.getLeft() + checkedTab.getRight()) / 2 + triangleSize, bottom);
            indicatorPath.lineTo((checkedTab.getLeft() + checkedTab.getRight()) / 2, triangleSize + bottom);
            indicatorPath.close();

            //绘制底下的河流
            //按线宽奇偶调整线的位置，避免越界
            int y;
            // Strokes are centred on y. For bottom 100: width 2 gives y=99, covering 98 to 100;
            // width 1 gives y=99, covering 98.5 to 99.5.
            if (bottomLineWidth % 2 == 0) {
                y = bottom - bottomLineWidth / 2;
            } else {
                y = bottom - bottomLineWidth / 2 - 1;
            }
            paint.setStrokeWidth(bottomLineWidth);
            paint.setColor(bottomLineColor);
            canvas.drawLine(0, y, getWidth(), y, paint);

            //绘制选中的长方形
            int y2;
            // Stacked above the bottom line; with y=99 and width 3, y2 = 99 - 1 - 1 = 97, covering
            // 95.5 to 98.5.
            if (indicatorLineWidth % 2 == 0) {
                y2 = y - indicatorLineWidth / 2;
            } else {
                y2 = y - indicatorLineWidth / 2 - 1;
            }
            paint.setStrokeWidth(indicatorLineWidth);
            paint.setColor(indicatorLineColor);
            canvas.drawLine(checkedTab.getLeft(), y2, checkedTab.getRight(), y2, paint);

            paint.setColor(triangleColor);
            canvas.drawPath(indicatorPath, paint);

            // Only count-1 separators are drawn, one at the right edge of each tab except the
            // last. Each is inset by separatorMargin at the top and by the margin plus both line
            // widths at the bottom.
            final int secs = getChildCount();
            for (int i = 0; i < secs - 1; i++) {
                View tab = getChildAt(i);
                paint.setStrokeWidth(separatorWidth);
                paint.setColor(separatorColor);
                canvas.drawLine(tab.getRight(), tab.getTop() + separatorMargin,
                        tab.getRight(), tab.getBottom() - bottomLineWidth - indicatorLineWidth - separatorMargin, paint);
            }
            canvas.restore();
        }
    }

    public void setCheckedPosition(int checkedPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckedPosition.(I)V", this, new Integer(checkedPosition));
            return;
        }
        // Out-of-range positions are clamped rather than rejected; with 3 tabs, -2 becomes 0 and 5
        // becomes 2. An empty strip ignores the call.
        final int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (checkedPosition < 0) {
            checkedPosition = 0;
        } else if (checkedPosition >= count) {
            checkedPosition = count - 1;
        }
        final View checkedTab = getChildAt(checkedPosition);
        // Re-selecting the current tab does nothing: no recolour, arrow update or redraw.
        if (checkedTab != this.checkedTab) {
            this.checkedTab = checkedTab;
            updateTabTextColors();
            if (arrowIndicator != null) {
                arrowIndicator.setCheckedPosition(checkedPosition);
            }
            invalidate();
        }
    }

    public void setArrowIndicator(ArrowIndicator arrowIndicator) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setArrowIndicator.(Lcom/syvero/hotel/common/widget/ArrowIndicator;)V", this, arrowIndicator);
            return;
        }
        this.arrowIndicator = arrowIndicator;
        if (arrowIndicator != null) {
            // The arrow's size is taken from the child count at the time of this call.
            arrowIndicator.setSize(getChildCount());
            arrowIndicator.setCheckedPosition(getCheckedPosition());
        }
    }

    public int getCheckedPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCheckedPosition.()I", this)).intValue();
        }
        // Returns 0 both when no tab is checked and when checkedTab is no longer among the
        // children, so 0 cannot tell these cases apart from a real first tab.
        if (checkedTab == null) {
            return 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (tab == checkedTab) {
                return i;
            }
        }
        return 0;
    }

    public interface TabChangedListener {
        public void onTabSelected(View tabView, int position);
    }

    public TabChangedListener tabChangedListener;

    /**
     * Only clicks report to this listener; setCheckedPosition never calls it.
     */
    public void setOnTabChangedListener(TabChangedListener l) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnTabChangedListener.(Lcom/syvero/hotel/common/widget/TabIndicator$a;)V", this, l);
            return;
        }
        tabChangedListener = l;
    }

    /**
     * These pass-throughs call LinearLayout's addView and dispatchDraw directly, bypassing the
     * overrides and their hook checks.
     */
    public void super$addView(View view, int i, ViewGroup.LayoutParams params) {
        super.addView(view, i, params);
    }

    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
