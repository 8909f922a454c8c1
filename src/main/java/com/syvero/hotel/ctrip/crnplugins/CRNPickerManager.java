/*
 * Exposes Android's NumberPicker to CRN scripts under the view name "CRNPicker";
 * createViewInstance builds each picker in the page's themed context.
 */
package com.syvero.hotel.ctrip.crnplugins;

import android.widget.NumberPicker;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * Gives CRN pages a native wheel picker.
 */
public class CRNPickerManager extends SimpleViewManager<NumberPicker> {

    @Override
    public String getName() {
        return "CRNPicker";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext reactContext) {
        return new NumberPicker(reactContext);
    }
}
