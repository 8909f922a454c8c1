/*
 * Connects an alpha-player view to its manager. The one prop, crnParamData, is forwarded as a
 * string and any other prop goes to the base delegate. The one command, play, passes its first
 * argument string to the manager.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNAlphaPlayerComponentViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNAlphaPlayerComponentViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNAlphaPlayerComponentViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "crnParamData":
                // A null value reaches the manager as null.
                mViewManager.setCrnParamData(view, value == null ? null : (String) value);
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
        // Any command other than play is ignored, since there is no default branch; play needs at
        // least one entry in args.
        switch (commandName) {
            case "play":
                mViewManager.play(view, args.getString(0));
                break;
        }
    }
}
