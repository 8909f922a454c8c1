// Stand-in for React Native's router of props and commands by name to a view manager.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * The generated delegates handle their own names and fall through here.
 */
public abstract class BaseViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T>> {
    protected final U mViewManager;

    public BaseViewManagerDelegate(U viewManager) {
        mViewManager = viewManager;
    }

    /** The shared view props have no setters in this stand-in: an unmatched prop is ignored. */
    public void setProperty(T view, String propName, Object value) {
    }

    public void receiveCommand(T view, String commandName, ReadableArray args) {
    }
}
