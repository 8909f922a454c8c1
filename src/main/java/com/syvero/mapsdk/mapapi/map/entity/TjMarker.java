/*
 * Describes one marker and, once it is shown, holds the map SDK overlay it became. The public
 * fields hold the position and the icon source, and paramerCase names which kind of source is
 * used. setZIndex, setToTop and remove reach the map only when the stored object is an Overlay or
 * Marker, so before showing they just change local state or do nothing. remove and recycle clear
 * their references, so a second call of either does nothing.
 */
package com.syvero.mapsdk.mapapi.map.entity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.syvero.mapsdk.mapapi.map.utils.MarkerParamerCase;
import com.syvero.mapsdk.mapapi.map.utils.TjMapType;
import com.syvero.mapsdk.mapapi.model.TjLatLng;

/** A marker on the map: where it stands, its icon source, and the SDK overlay once it is shown. */
public class TjMarker extends TjMapObject {
    public TjLatLng position;
    public MarkerParamerCase paramerCase = MarkerParamerCase.IMAGE_TYPE;
    public Bitmap bitmap;
    public String imagePath;
    public int resourceId;
    public View view;

    private String title;
    private int zIndex;
    /**
     * The anchor is given as fractions of the icon size: 0.5, 1.0 is the middle of its bottom
     * edge.
     */
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private float rotate;
    private boolean perspective;
    private boolean visible = true;
    private Bundle extraInfo;
    /**
     * Typed Object because it can hold either kind; every method below acts on it only after an
     * instanceof check, so a stored options object is simply kept.
     */
    private Object overlayOption;
    private BitmapDescriptor bitmapDescriptor;
    private TjMapType mapType;

    public TjMarker() {
    }

    public TjMarker(TjLatLng position, Bitmap bitmap) {
        this.position = position;
        this.bitmap = bitmap;
        this.paramerCase = MarkerParamerCase.IMAGE_TYPE;
    }

    public TjMarker(TjLatLng position, BitmapDescriptor descriptor) {
        // Passes the descriptor's bitmap through the bitmap constructor, so paramerCase becomes
        // IMAGE_TYPE. A null descriptor leaves the bitmap null too.
        this(position, descriptor == null ? null : descriptor.getBitmap());
        this.bitmapDescriptor = descriptor;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        // The new value is kept even when the marker is not shown yet; an overlay already on the
        // map is updated at once.
        if (overlayOption instanceof Overlay) {
            ((Overlay) overlayOption).setZIndex(zIndex);
        }
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getRotate() {
        return rotate;
    }

    public boolean isPerspective() {
        return perspective;
    }

    public boolean isVisible() {
        return visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The SDK overlay once shown (or the options it was built from). */
    public Object getOverlayOption() {
        return overlayOption;
    }

    public void setOverlayOption(Object overlayOption) {
        this.overlayOption = overlayOption;
    }

    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }

    /**
     * Overload for the wrapper type: it stores the wrapper's inner descriptor and takes its
     * bitmap. A null argument clears the descriptor but keeps the old bitmap.
     */
    public void setBitmapDescriptor(BitmapDescriptor2 descriptor) {
        setBitmapDescriptor(descriptor == null ? null : descriptor.getDescriptor());
        if (descriptor != null) {
            bitmap = descriptor.getBitmap();
        }
    }

    public void setMapType(TjMapType mapType) {
        this.mapType = mapType;
    }

    public void setToTop() {
        if (overlayOption instanceof Marker) {
            ((Marker) overlayOption).setToTop();
        }
    }

    /** Takes the marker off the map. */
    public void remove() {
        if (overlayOption instanceof Overlay) {
            ((Overlay) overlayOption).remove();
        }
        // Cleared even when it held only options, so later setZIndex or setToTop calls have
        // nothing to reach.
        overlayOption = null;
    }

    public void recycle() {
        // Recycles the descriptor through the SDK and drops the reference; the bitmap field itself
        // is left as it is.
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
            bitmapDescriptor = null;
        }
    }
}
