package com.syvero.hotel.common.widget.PhotoView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gallery pages' zoomable image: the PhotoView library's view, with zoom switched on or off by setCanZoomable
 * and a non-animated setScale about a focal point.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanZoomable(boolean zoomable) {
        setZoomable(zoomable);
    }

    public void setScale(float scale, float focalX, float focalY) {
        setScale(scale, focalX, focalY, false);
    }
}
