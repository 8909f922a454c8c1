/*
 * Shows a spinner-style date picker centered in this layout, with its own pair of thin horizontal
 * lines drawn over it to mark the selected row. initView builds the DatePicker and then calls
 * initDividers, which adds a vertically centered overlay after the picker so that the overlay
 * draws on top of it. On attach, onAttachedToWindow reaches into the picker's NumberPicker
 * children by reflection. It makes their built-in selection divider transparent, turns off wheel
 * wrapping, and resizes the overlay to the first picker's divider distance so the two sets of
 * lines coincide. Callers set and read the date through getDatePicker.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import app.utils.AndroidUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.R;

import java.lang.reflect.Field;

/**
 * 日期选择器控件
 *
 */

public class LineCrossDatePicker extends RelativeLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2519376357196024901L;

    private DatePicker datePicker;

    private LinearLayout dividerLayout;

    private int dividerHeight = AndroidUtils2.dpToPx(1); //分割线高度

    /**
     * Starting overlay height, replaced on attach when a NumberPicker reports a positive divider
     * distance.
     */
    private int pickerHeight = AndroidUtils2.dpToPx(50); //选择框的高度

    public LineCrossDatePicker(Context context) {
        super(context);
        initView(context);
    }

    public LineCrossDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineCrossDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        setGravity(Gravity.CENTER);

        // The themed wrapper applies this style resource to the DatePicker built from it.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.MyDatePickerSpinnerStyleAccent);
        datePicker = new DatePicker(wrapper);
        // Spinners only, with no calendar view; the reflection in onAttachedToWindow relies on
        // this spinner layout.
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        // Stops the pickers' inner text fields from taking focus, so values change by scrolling
        // rather than by typing.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(datePicker, lp);

        initDividers(context);
    }

    private void initDividers(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;)V", this, context);
            return;
        }
        dividerLayout = new LinearLayout(context);
        dividerLayout.setOrientation(LinearLayout.VERTICAL);

        // The overlay is full width and pickerHeight tall, and is vertically centered so its
        // middle lines up with the middle of the centered picker.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pickerHeight);
        lp.addRule(CENTER_VERTICAL);
        addView(dividerLayout, lp);

        View dividerA = new View(context);
        dividerA.setBackgroundColor(getResources().getColor(R.color.divider_color_e9));

        View dividerB = new View(context);
        dividerB.setBackgroundColor(getResources().getColor(R.color.divider_color_e9));

        // The spacer has zero height and weight 1, so it takes all the height left between the two
        // lines. With a 50 dp overlay and 1 dp lines, the gap is 48 dp and the lines sit at the
        // overlay's top and bottom.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(1, 0);
        pp.weight = 1;

        View middleView = new View(context);

        dividerLayout.addView(dividerA, LayoutParams.MATCH_PARENT, dividerHeight);
        dividerLayout.addView(middleView, pp);
        dividerLayout.addView(dividerB, LayoutParams.MATCH_PARENT, dividerHeight);
    }

    @Override
    public void onAttachedToWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttachedToWindow.()V", this);
            return;
        }
        super.onAttachedToWindow();
        try {
            // Assumes the DatePicker's first child is a LinearLayout whose first child holds the
            // NumberPickers. If the structure differs, the cast or lookup throws, the outer catch
            // logs it, and the picker keeps its default look.
            LinearLayout mSpinners = (LinearLayout) datePicker.getChildAt(0);
            LinearLayout mPickerLayout = (LinearLayout) mSpinners.getChildAt(0);
            boolean needHeightChange = true;
            for (int i = 0; i < mPickerLayout.getChildCount(); i++) {
                // The per-child try means a child that is not a NumberPicker, or a failed
                // reflection step, skips only that child.
                try {
                    NumberPicker mNumberPicker = (NumberPicker) mPickerLayout.getChildAt(i);
                    mNumberPicker.setWrapSelectorWheel(false);
                    setDividerColor(mNumberPicker);
                    // Only one picker sets the overlay height. If setDividerColor throws on the
                    // first child, the flag stays true and the next child tries instead.
                    if (needHeightChange) {
                        setDividerViewHeight(mNumberPicker);
                        needHeightChange = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDividerViewHeight(NumberPicker picker) throws NoSuchFieldException, IllegalAccessException {
        // Finds the private field by name among NumberPicker's declared fields; if no field has
        // that name, nothing changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDividersDistance".equals(pf.getName())) {
                pf.setAccessible(true);
                int tempHeight = pf.getInt(picker);
                // A zero or negative distance keeps the current overlay height.
                if (tempHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = dividerLayout.getLayoutParams();
                    layoutParams.height = tempHeight;
                    // Reassigning the layout params makes the overlay lay out again at the new
                    // height.
                    dividerLayout.setLayoutParams(layoutParams);
                }
                break;
            }
        }
    }

    private void setDividerColor(NumberPicker picker) throws NoSuchFieldException, IllegalAccessException {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                // Swapping in a transparent drawable hides the built-in divider, leaving only the
                // overlay lines visible.
                ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                pf.set(picker, colorDrawable);
                break;
            }
        }
    }

    private void setPickerMargin(NumberPicker picker) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPickerMargin.(Landroid/widget/NumberPicker;)V", this, picker);
            return;
        }
        LinearLayout.LayoutParams pk = (LinearLayout.LayoutParams) picker.getLayoutParams();
        pk.setMargins(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            pk.setMarginStart(0);
            pk.setMarginEnd(0);
        }
    }

    private void setNumberPickerDivider(NumberPicker picker) throws IllegalAccessException {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDividerHeight".equals(pf.getName())) {
                pf.setAccessible(true);
                pf.set(picker, dividerHeight);
                break;
            }
        }
    }

    /**
     * Exposes the inner DatePicker so callers can set and read the date on it.
     */
    public DatePicker getDatePicker() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DatePicker) change._access$dispatch("getDatePicker.()Landroid/widget/DatePicker;", this);
        }
        return datePicker;
    }

    public void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
