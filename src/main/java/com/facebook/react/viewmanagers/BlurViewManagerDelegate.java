/*
 * Forwards blur props to the manager. The numeric settings unbox directly from Double, the two
 * colour props go through ColorPropConverter with the view's context, and viewRef is narrowed to
 * int. Names not handled here fall back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class BlurViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & BlurViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public BlurViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "blurAmount":
                // Casting the Object to double unboxes a Double; a value sent as any other boxed
                // type throws ClassCastException. Null becomes 0.0.
                mViewManager.setBlurAmount(view, value == null ? 0.0 : (double)value);
                break;
            case "blurType":
                // No null check is needed for the cast: a missing blurType reaches the manager as
                // null.
                mViewManager.setBlurType(view, (String) value);
                break;
            case "blurRadius":
                mViewManager.setBlurRadius(view, value == null ? 0.0 : (double)value);
                break;
            case "downsampleFactor":
                mViewManager.setDownsampleFactor(view, value == null ? 0.0 : (double)value);
                break;
            case "overlayColor":
                // Colours are resolved through ColorPropConverter against the view's context
                // instead of being cast directly.
                mViewManager.setOverlayColor(view, ColorPropConverter.getColor(value, view.getContext()));
                break;
            case "reducedTransparencyFallbackColor":
                mViewManager.setReducedTransparencyFallbackColor(view, ColorPropConverter.getColor(value, view.getContext()));
                break;
            case "viewRef":
                // The reference arrives as a double and is truncated to int, so 42.0 gives 42;
                // null gives 0.
                mViewManager.setViewRef(view, value == null ? 0 : (int)((double)value));
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
