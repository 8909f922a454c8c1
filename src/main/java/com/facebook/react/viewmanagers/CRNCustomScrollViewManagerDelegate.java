/*
 * Serves a scroll view that declares no props of its own, so every prop goes to the base delegate.
 * Two commands, setRefreshDone and setLoadDone, each call the matching manager method.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNCustomScrollViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNCustomScrollViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNCustomScrollViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        // Kept only to satisfy the override; all props are handled by the base delegate.
        super.setProperty(view, propName, value);
    }

    @Override
    public void receiveCommand(T view, String commandName, ReadableArray args) {
        // args is never read, so these commands work with an empty array; any other command name
        // is ignored.
        switch (commandName) {
            case "setRefreshDone":
                mViewManager.setRefreshDone(view);
                break;
            case "setLoadDone":
                mViewManager.setLoadDone(view);
                break;
        }
    }
}
