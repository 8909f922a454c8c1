/*
 * Applies card tab segment props. Index and view-reference values are truncated from Double to
 * int, contents are passed as a ReadableArray, the corner flag is unboxed with a false default,
 * and dummy is passed as a ReadableMap. Other names fall back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNCardTabSegmentViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNCardTabSegmentViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNCardTabSegmentViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "currentIndex":
                // The index arrives as a Double: 1.0 becomes 1 and 2.6 becomes 2. A null index
                // becomes 0.
                mViewManager.setCurrentIndex(view, value == null ? 0 : ((Double) value).intValue());
                break;
            case "contents":
                // Cast without a null check, so a missing contents array reaches the manager as
                // null.
                mViewManager.setContents(view, (ReadableArray) value);
                break;
            case "shouldSelectedBottomCorner":
                mViewManager.setShouldSelectedBottomCorner(view, value == null ? false : (boolean) value);
                break;
            case "tabBluredView":
                // Converted like currentIndex; null gives 0.
                mViewManager.setTabBluredView(view, value == null ? 0 : ((Double) value).intValue());
                break;
            case "dummy":
                // A missing map reaches the manager as null.
                mViewManager.setDummy(view, (ReadableMap) value);
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
