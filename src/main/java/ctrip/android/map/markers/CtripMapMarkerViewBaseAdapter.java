/*
 * Base for marker view builders. The constructor stores the model and root view, then calls the
 * subclass's onCreateView at once. By Java's construction order, the subclass's own field
 * initialisers have not run yet at that point. Icons resolve only when the root is a
 * CtripMapCardMarkerView; otherwise null is returned.
 */
package ctrip.android.map.markers;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import ctrip.android.map.CtripMapCardMarkerView;
import ctrip.android.map.CtripMapMarkerModel;

public abstract class CtripMapMarkerViewBaseAdapter {

    protected ViewGroup mRootView;
    protected CtripMapMarkerModel mMarkerModel;

    public CtripMapMarkerViewBaseAdapter(CtripMapMarkerModel markerModel, ViewGroup viewGroup) {
        mMarkerModel = markerModel;
        mRootView = viewGroup;
        onCreateView();
    }

    public abstract void onCreateView();


    public Bitmap getBitmapFromIconName(String iconName) {
        if (mRootView instanceof CtripMapCardMarkerView) {
            return ((CtripMapCardMarkerView) mRootView).getBitmapFromIconName(iconName);
        }
        return null;
    }
}
