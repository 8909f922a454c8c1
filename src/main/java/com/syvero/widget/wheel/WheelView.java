/*
 * Makes a NumberPicker act as a wheel. Its values 0..n-1 index the adapter's rows, which are shown
 * through displayed values. Listeners hear of each change through notifyChanged, whether it comes
 * from the picker's own value-change callback when the user scrolls or from setCurrentItem.
 * setViewAdapter resets the range and current row without notifying anyone.
 */
package com.syvero.widget.wheel;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel whose rows come from a {@link BaseWheelTextAdapter}; the current row is an
 * index into the adapter, and listeners hear each change of it.
 */
public class WheelView extends NumberPicker {
    private BaseWheelTextAdapter viewAdapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private boolean centerDrawableShow;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stops the picker's inner text field from taking focus, so the wheel can only be
        // scrolled, not typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged(oldVal, newVal);
            }
        });
    }

    /** Shows the adapter's rows; the first row becomes current. */
    public void setViewAdapter(BaseWheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Always holds at least one entry, so a null or empty adapter still yields a valid range.
        // A count of 0 gives [""] with min 0 and max 0, that is one blank row.
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            CharSequence text = adapter.getItemText(i);
            texts[i] = text == null ? "" : text.toString();
        }
        // The old labels are cleared before min and max change, so they are never paired with a
        // range of a different size.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // The first row becomes current without calling notifyChanged.
        setValue(0);
        // Wrapping is turned off again after the range has changed.
        setWrapSelectorWheel(false);
        // The picker's text size and colour setters exist only from Android Q, so older versions
        // keep the picker's own text style.
        if (adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Converts sp to px: 16 sp at a scaled density of 3 gives 48 px.
            setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, adapter.textSize,
                    getResources().getDisplayMetrics()));
            if (adapter.textColorRes != 0) {
                setTextColor(getResources().getColor(adapter.textColorRes));
            }
        }
    }

    public BaseWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCurrentItem(int index) {
        // An index outside min..max is silently ignored, and listeners are told only when the
        // value actually changes.
        if (index >= getMinValue() && index <= getMaxValue()) {
            int oldVal = getValue();
            setValue(index);
            if (oldVal != index) {
                notifyChanged(oldVal, index);
            }
        }
    }

    private void notifyChanged(int oldVal, int newVal) {
        // Iterates over a copy, so a listener may add or remove listeners during the callback
        // without a ConcurrentModificationException.
        for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
            l.onChanged(this, oldVal, newVal);
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /** Whether the lines marking the centre row are drawn. */
    public void setCenterDrawableShow(boolean show) {
        this.centerDrawableShow = show;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Draws the divider 1 dp thick in px (3 px at density 3) or hides it. Before Q only
            // the flag is stored.
            setSelectionDividerHeight(show ? (int) getResources().getDisplayMetrics().density : 0);
        }
    }

    public boolean isCenterDrawableShow() {
        return centerDrawableShow;
    }
}
