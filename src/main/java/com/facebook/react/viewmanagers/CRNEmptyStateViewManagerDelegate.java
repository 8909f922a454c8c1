/*
 * Applies props for an empty-state view. Type, style and text props are forwarded as strings, and
 * backgroundColor is converted through ColorPropConverter with the view's context. Any other name
 * falls back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CRNEmptyStateViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CRNEmptyStateViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public CRNEmptyStateViewManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "stateType":
                // Cast without a null check; a null stateType or backgroundStyle reaches the
                // manager as null, the same result the explicit null checks give for the text
                // props.
                mViewManager.setStateType(view, (String) value);
                break;
            case "backgroundStyle":
                mViewManager.setBackgroundStyle(view, (String) value);
                break;
            case "backgroundColor":
                // Handled here rather than by the base delegate, so the colour is converted with
                // ColorPropConverter and sent to this manager's own setter.
                mViewManager.setBackgroundColor(view, ColorPropConverter.getColor(value, view.getContext()));
                break;
            case "tipMessage":
                mViewManager.setTipMessage(view, value == null ? null : (String) value);
                break;
            case "buttonText":
                mViewManager.setButtonText(view, value == null ? null : (String) value);
                break;
            case "clickText":
                mViewManager.setClickText(view, value == null ? null : (String) value);
                break;
            default:
                // Names not handled above, such as layout props, go to the base delegate.
                super.setProperty(view, propName, value);
        }
    }
}
