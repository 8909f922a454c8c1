/*
 * Exposes Android's DatePicker to CRN scripts under the view name "DateTimePicker";
 * createViewInstance builds each picker in the page's themed context.
 */
package com.syvero.hotel.ctrip.crnplugins;

import android.widget.DatePicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Gives CRN pages a native date picker.
 */
public class DateTimePickerManager extends SimpleViewManager<DatePicker> {

    @Override
    public String getName() {
        return "DateTimePicker";
    }

    @Override
    protected DatePicker createViewInstance(ThemedReactContext reactContext) {
        return new DatePicker(reactContext);
    }
}
