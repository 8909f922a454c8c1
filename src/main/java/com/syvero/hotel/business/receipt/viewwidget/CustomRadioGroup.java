/*
 * Lays out radio buttons in wrapped rows instead of one line. onMeasure measures each child
 * unconstrained, packs children left to right into RadioRow objects until the next would exceed
 * the content width, and sums the row heights and gaps. onLayout then positions children from the
 * row list that onMeasure left behind, so a layout pass needs a measure pass before it. Adding a
 * child to a row also installs a click handler that reports the button's trimmed text to the
 * OnSelectListener. Every method first defers to a non-null static $flashChange hook.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

public class CustomRadioGroup extends RadioGroup {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8407984990096870163L;
    private Context context;
    private OnSelectListener listener;
    /**
     * The defaults 20 and 10 are used as raw pixels; only the setters convert from dp.
     */
    private int horizontalSpacing = 20;
    private int verticalSpacing = 10;
    /**
     * Rebuilt on each onMeasure and read by onLayout, which has no other source of row membership.
     */
    private List<RadioRow> rows;

    /**
     * Static accessor that lets the inner RadioRow's click handler read this instance's private
     * listener.
     */
    public static OnSelectListener getListener(CustomRadioGroup paramCustomRadioGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnSelectListener) change._access$dispatch("a.(Lcom/syvero/hotel/business/receipt/viewwidget/CustomRadioGroup;)Lcom/syvero/hotel/business/receipt/viewwidget/CustomRadioGroup$a;", paramCustomRadioGroup);
        }
        return paramCustomRadioGroup.listener;
    }

    /**
     * Used by RadioRow.addView to add the gap between buttons into the row width.
     */
    public static int getHorizontalSpacing(CustomRadioGroup paramCustomRadioGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/business/receipt/viewwidget/CustomRadioGroup;)I", paramCustomRadioGroup)).intValue();
        }
        return paramCustomRadioGroup.horizontalSpacing;
    }

    public CustomRadioGroup(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        // The rows list must exist before the first measure pass, which clears it.
        this.rows = new ArrayList();
    }

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public void setmListener(OnSelectListener paramOnSelectListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmListener.(Lcom/syvero/hotel/business/receipt/viewwidget/CustomRadioGroup$a;)V", this, paramOnSelectListener);
            return;
        }
        this.listener = paramOnSelectListener;
    }

    public void setmHorizontalSpacing(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmHorizontalSpacing.(I)V", this, new Integer(paramInt));
            return;
        }
        // Takes dp and stores pixels; no requestLayout is issued, so the value applies from the
        // next measure pass.
        this.horizontalSpacing = dpToPx(this.context, paramInt);
    }

    public void setmVerticalSpacing(int paramInt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setmVerticalSpacing.(I)V", this, new Integer(paramInt));
            return;
        }
        this.verticalSpacing = dpToPx(this.context, paramInt);
    }

    public int dpToPx(Context paramContext, float paramFloat) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Landroid/content/Context;F)I", this, paramContext, new Float(paramFloat))).intValue();
        }
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
        // density 1.5 gives 22.5 + 0.5 = 23.
        return (int) (paramFloat * paramContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(paramInt1), new Integer(paramInt2));
            return;
        }
        super.onMeasure(paramInt1, paramInt2);
        // onMeasure can run several times per layout, and clearing the list stops rows from
        // earlier passes from piling up.
        this.rows.clear();
        int j = View.MeasureSpec.getSize(paramInt1);
        // Wrap limit is the content width. If the width spec has size 0, the limit is negative, so
        // every row after the first child takes exactly one button.
        int k = j - getPaddingLeft() - getPaddingRight();
        RadioRow tmpRadioRow = null;
        // Wrap children into rows that fit the available width
        for (int i = 0; i < getChildCount(); i++) {
            View localView = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
            // whatever the group's bounds.
            localView.measure(0, 0);
            if (tmpRadioRow == null) {
                tmpRadioRow = new RadioRow();
            }
            // A row's first view is always accepted, even if it is wider than the limit, so an
            // oversized button sits alone on its row.
            if (tmpRadioRow.getViews().size() == 0) {
                tmpRadioRow.addView(localView);
            } else if (tmpRadioRow.getRowWidth() + this.horizontalSpacing + localView.getMeasuredWidth() > k) {
                this.rows.add(tmpRadioRow);
                tmpRadioRow = new RadioRow();
                tmpRadioRow.addView(localView);
            } else {
                tmpRadioRow.addView(localView);
            }
            // The open row is committed only at the last child; with no children the loop never
            // runs and rows stays empty.
            if (i == getChildCount() - 1) {
                this.rows.add(tmpRadioRow);
            }
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < this.rows.size(); i++) {
            height += this.rows.get(i).getRowHeight();
        }
        // Example: rows 40 and 50 tall, padding 10 top and bottom, gap 10 gives 20 + 90 + 1 × 10 =
        // 120. With no rows the gap term is negative, which the zero-child check below overrides.
        setMeasuredDimension(j, height + (this.rows.size() - 1) * this.verticalSpacing);
        if (getChildCount() == 0) {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    public void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(paramBoolean), new Integer(paramInt1), new Integer(paramInt2), new Integer(paramInt3), new Integer(paramInt4));
            return;
        }
        // The superclass lays children out first; the layout calls below then overwrite those
        // positions.
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < this.rows.size(); i++) {
            RadioRow row = this.rows.get(i);
            if (i > 0) {
                // Each row starts below the previous row's tallest view plus the vertical gap.
                top += this.rows.get(i - 1).getRowHeight() + this.verticalSpacing;
            }
            List<View> views = row.getViews();
            for (int j = 0; j < views.size(); j++) {
                View localView = views.get(j);
                if (j == 0) {
                    localView.layout(left, top, localView.getMeasuredWidth() + left, localView.getMeasuredHeight() + top);
                } else {
                    // Place after the previous view in the same row
                    View previous = views.get(j - 1);
                    int viewLeft = previous.getRight() + this.horizontalSpacing;
                    // Top and bottom are copied from the previous view, which chains back to the
                    // row's first view, so every button in a row takes the first button's height,
                    // not the row height.
                    localView.layout(viewLeft, previous.getTop(), localView.getMeasuredWidth() + viewLeft, previous.getBottom());
                }
            }
        }
    }

    /**
     * Calls the superclass implementation directly, bypassing the override above.
     */
    public void super$onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    }

    public void super$onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
    }

    /**
     * Inner (non-static) class so its click handler can reach CustomRadioGroup.this.
     */
    public class RadioRow {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6090320321660283319L;
        private int rowHeight;
        private int rowWidth;
        private List<View> views = new ArrayList();

        public List<View> getViews() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (List) change._access$dispatch("a.()Ljava/util/List;", this);
            }
            return this.views;
        }

        public int getRowWidth() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("b.()I", this)).intValue();
            }
            return this.rowWidth;
        }

        public int getRowHeight() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("c.()I", this)).intValue();
            }
            return this.rowHeight;
        }

        public void addView(View paramView) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/view/View;)V", this, paramView);
                return;
            }
            // Adding a view already in the row does nothing, so its width is never counted twice.
            if (!this.views.contains(paramView)) {
                // Replaces any click listener the child had. The handler casts the clicked view to
                // RadioButton, so a child of another type fails with ClassCastException on click.
                paramView.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3926685545763643928L;

                    @Override
                    public void onClick(View paramAnonymousView) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, paramAnonymousView);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(paramAnonymousView, this);
                        TASMDispatcher.dispatchVirtualMethod(this, paramAnonymousView,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Without a listener the click is still recorded by the instrumentation
                        // calls but goes nowhere else.
                        if (CustomRadioGroup.getListener(CustomRadioGroup.this) != null) {
                            CustomRadioGroup.getListener(CustomRadioGroup.this).onSelected(((RadioButton) paramAnonymousView).getText().toString().trim());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                if (this.views.size() == 0) {
                    this.rowWidth = paramView.getMeasuredWidth();
                } else {
                    // Example: with a gap of 20, views 80 and 100 wide give 80, then 80 + 100 + 20
                    // = 200.
                    this.rowWidth += paramView.getMeasuredWidth() + CustomRadioGroup.getHorizontalSpacing(CustomRadioGroup.this);
                }
                // Row height tracks the tallest view; onMeasure sums these and onLayout steps down
                // by them.
                this.rowHeight = Math.max(paramView.getMeasuredHeight(), this.rowHeight);
                this.views.add(paramView);
            }
        }
    }

    /**
     * Receives the clicked button's text with surrounding whitespace trimmed.
     */
    public static abstract interface OnSelectListener {
        public abstract void onSelected(String paramString);
    }
}
