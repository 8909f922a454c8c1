/*
 * Maps linear-gradient props onto the manager. Point and centre props pass through as ReadableMap;
 * colours, locations and border radii pass as ReadableArray; and the angle settings are unboxed
 * with defaults for null. Any other name falls back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class BVLinearGradientManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & BVLinearGradientManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public BVLinearGradientManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "startPoint":
                // Map and array props are cast without a null check, so a null value reaches the
                // manager as null and its setter must accept that.
                mViewManager.setStartPoint(view, (ReadableMap) value);
                break;
            case "endPoint":
                mViewManager.setEndPoint(view, (ReadableMap) value);
                break;
            case "colors":
                mViewManager.setColors(view, (ReadableArray) value);
                break;
            case "locations":
                mViewManager.setLocations(view, (ReadableArray) value);
                break;
            case "useAngle":
                // A missing useAngle becomes false.
                mViewManager.setUseAngle(view, value == null ? false : (boolean) value);
                break;
            case "angleCenter":
                mViewManager.setAngleCenter(view, (ReadableMap) value);
                break;
            case "angle":
                // The angle arrives as a Double and is narrowed to float, so 45.0 becomes 45.0f; a
                // missing angle becomes 0f.
                mViewManager.setAngle(view, value == null ? 0f : ((Double) value).floatValue());
                break;
            case "borderRadii":
                mViewManager.setBorderRadii(view, (ReadableArray) value);
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
