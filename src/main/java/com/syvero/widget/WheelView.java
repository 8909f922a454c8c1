package com.syvero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A single scrolling wheel over a list of items; each item shows its toString(). The selected
 * item is null while the list is empty.
 */
public class WheelView<T> extends NumberPicker {
    private final List<T> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the items; the first one is selected. */
    public void setList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The shown values must be reset before the range shrinks, or the picker rejects them.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.size() - 1, 0));
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            setDisplayedValues(labels);
        }
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public T getSelectedItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }

    /** Selects the item equal to t; an item not in the list leaves the selection as it is. */
    public void setSelection(T t) {
        int index = items.indexOf(t);
        if (index >= 0) {
            setValue(index);
        }
    }

    /** Selects the item at index. */
    public void setSelection(int index) {
        if (index >= 0 && index < items.size()) {
            setValue(index);
        }
    }

    /** Told the index of the selected item once the wheel comes to rest. */
    public interface OnWheelStopListener {
        void onItemSelected(int index);
    }

    public void setOnWheelStopListener(final OnWheelStopListener listener) {
        setOnScrollListener(listener == null ? null : new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && !items.isEmpty()) {
                    listener.onItemSelected(getValue());
                }
            }
        });
    }
}
