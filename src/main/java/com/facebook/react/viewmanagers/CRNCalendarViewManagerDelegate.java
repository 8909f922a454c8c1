/*
 * Connects a calendar view to its manager. Two string props are forwarded as they are, with null
 * kept as null, and any other prop goes to the base delegate. Two commands each pass their first
 * argument string to the manager.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNCalendarViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNCalendarViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNCalendarViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "crnParamData":
                mViewManager.setCrnParamData(view, value == null ? null : (String) value);
                break;
            case "crnSomeConfigs":
                // Same handling as crnParamData: a null value reaches the setter as null.
                mViewManager.setCrnSomeConfigs(view, value == null ? null : (String) value);
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
        // Unknown command names fall through silently. Both commands read index 0, so args must
        // hold at least one string.
        switch (commandName) {
            case "channelData":
                mViewManager.channelData(view, args.getString(0));
                break;
            case "refreshSomeConfigs":
                mViewManager.refreshSomeConfigs(view, args.getString(0));
                break;
        }
    }
}
