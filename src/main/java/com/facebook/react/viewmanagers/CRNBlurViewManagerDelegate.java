/*
 * Forwards blur props to the manager. Numeric settings are unboxed from Double with 0.0 as the
 * null default, colour props are converted by ColorPropConverter against the view's context, and
 * viewRef is truncated to int. Unlisted names fall back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNBlurViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNBlurViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNBlurViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "blurAmount":
                // Unboxing through the double cast requires a Double; other numeric box types
                // throw ClassCastException.
                mViewManager.setBlurAmount(view, value == null ? 0.0 : (double)value);
                break;
            case "blurType":
                // A null blurType passes through the cast and reaches the manager as null.
                mViewManager.setBlurType(view, (String) value);
                break;
            case "blurRadius":
                mViewManager.setBlurRadius(view, value == null ? 0.0 : (double)value);
                break;
            case "downsampleFactor":
                mViewManager.setDownsampleFactor(view, value == null ? 0.0 : (double)value);
                break;
            case "overlayColor":
                // The view's context is passed so the converter can resolve the raw colour prop.
                mViewManager.setOverlayColor(view, ColorPropConverter.getColor(value, view.getContext()));
                break;
            case "reducedTransparencyFallbackColor":
                mViewManager.setReducedTransparencyFallbackColor(view, ColorPropConverter.getColor(value, view.getContext()));
                break;
            case "viewRef":
                // Truncation example: 7.0 becomes 7. A missing reference becomes 0.
                mViewManager.setViewRef(view, value == null ? 0 : (int)((double)value));
                break;
            default:
                super.setProperty(view, propName, value);
        }
    }
}
