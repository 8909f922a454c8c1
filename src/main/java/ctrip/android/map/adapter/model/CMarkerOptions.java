/*
 * Describes one map marker: its coordinate, offset, POI-collision flag and anchor direction, plus
 * its look as a view, a bitmap or a marker descriptor, and a click callback. The view, bitmap,
 * descriptor and callback are transient and kept out of fastjson output, so a serialized copy
 * holds the coordinate, offset and poiCollided flag along with zIndex and identify from the base
 * options. clearSelfCache drops the cached view and bitmap once the marker is no longer needed.
 */
package ctrip.android.map.adapter.model;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;

import ctrip.android.map.adapter.crn.CRNAdapterMapMarkerView;
import ctrip.android.map.adapter.overlay.CMarker;
import ctrip.android.map.adapter.overlay.markicon.CMarkerDescriptor;

import java.io.Serializable;

public class CMarkerOptions extends COverlayOptions implements Serializable {
    private CAdapterMapCoordinate coordinate;
    private CAdapterMapMarkerOffset offset;
    private boolean poiCollided;
    /**
     * Marked only serialize=false and not transient, so fastjson output leaves it out while Java
     * serialization keeps it.
     */
    @JSONField(serialize = false)
    private CMarkerDirection direction;
    /**
     * Transient, so after Java deserialization this is null and the view must be supplied again.
     */
    @JSONField(serialize = false)
    private transient View markerView;
    @JSONField(serialize = false)
    private transient Bitmap markerIcon;
    @JSONField(serialize = false)
    private transient CMarkerDescriptor cMarkerDescriptor;
    @JSONField(serialize = false)
    private transient OnCMarkerClick onCMarkerClick;

    public boolean isPoiCollided() {
        return poiCollided;
    }

    public void setPoiCollided(boolean poiCollided) {
        this.poiCollided = poiCollided;
    }

    public CAdapterMapMarkerOffset getOffset() {
        return offset;
    }

    public void setOffset(CAdapterMapMarkerOffset offset) {
        this.offset = offset;
    }

    public CMarkerDirection getDirection() {
        return direction;
    }

    public void setDirection(CMarkerDirection direction) {
        this.direction = direction;
    }

    public CAdapterMapCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CAdapterMapCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    public View getMarkerView() {
        return markerView;
    }

    public void setMarkerView(View markerView) {
        this.markerView = markerView;
    }

    public Bitmap getMarkerIcon() {
        return markerIcon;
    }

    public void setMarkerIcon(Bitmap markerIcon) {
        this.markerIcon = markerIcon;
    }

    public CMarkerDescriptor getCMarkerDescriptor() {
        return cMarkerDescriptor;
    }

    public void setCMarkerDescriptor(CMarkerDescriptor cMarkerDescriptor) {
        this.cMarkerDescriptor = cMarkerDescriptor;
    }

    public OnCMarkerClick getOnCMarkerClick() {
        return onCMarkerClick;
    }

    public void setOnCMarkerClick(OnCMarkerClick onCMarkerClick) {
        this.onCMarkerClick = onCMarkerClick;
    }

    /**
     * The instanceof check must run before setMarkerView(null), because once the field is null the
     * marker view's onRemoveSelf can no longer be reached. The descriptor and click callback are
     * left in place, so only the view and the bitmap are released.
     */
    public void clearSelfCache() {
        if(getMarkerView() instanceof CRNAdapterMapMarkerView) {
            ((CRNAdapterMapMarkerView)getMarkerView()).onRemoveSelf();
        }
        setMarkerView(null);
        setMarkerIcon(null);
    }

    /**
     * Called with the CMarker that was tapped; it is kept only through the transient field, so a
     * deserialized copy has no callback.
     */
    public interface OnCMarkerClick {
        void onCMarkerClick(CMarker marker);
    }

}
