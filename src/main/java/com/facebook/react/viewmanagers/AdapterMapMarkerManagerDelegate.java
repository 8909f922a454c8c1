/*
 * Applies props sent for a map marker view. Each known prop name has its bridge value converted to
 * the type its setter takes, with a fixed default when the value is null, and any other name falls
 * back to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class AdapterMapMarkerManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & AdapterMapMarkerManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
    public AdapterMapMarkerManagerDelegate(U viewManager) {
        super(viewManager);
    }
    @Override
    public void setProperty(T view, String propName, @Nullable Object value) {
        switch (propName) {
            case "identify":
                mViewManager.setIdentify(view, value == null ? null : (String) value);
                break;
            case "zIndexNew":
                // Numeric props arrive as Double and are truncated toward zero by intValue: 2.9
                // becomes 2 and -1.5 becomes -1. A null prop becomes 0.
                mViewManager.setZIndexNew(view, value == null ? 0 : ((Double) value).intValue());
                break;
            case "offset":
                mViewManager.setOffset(view, value == null ? null : (String) value);
                break;
            case "directions":
                mViewManager.setDirections(view, value == null ? 0 : ((Double) value).intValue());
                break;
            case "coordinatePoint":
                mViewManager.setCoordinatePoint(view, value == null ? null : (String) value);
                break;
            case "poiCollided":
                // Null maps to false; a value that is not a Boolean would throw ClassCastException
                // on the cast.
                mViewManager.setPoiCollided(view, value == null ? false : (boolean) value);
                break;
            case "animation":
                mViewManager.setAnimation(view, value == null ? 0 : ((Double) value).intValue());
                break;
            default:
                // Unlisted names go to the base delegate.
                super.setProperty(view, propName, value);
        }
    }
}
