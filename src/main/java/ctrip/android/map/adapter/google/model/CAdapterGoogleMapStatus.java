/*
 * A Google-map camera snapshot (bounds, zoom, center and the reason for a region change) that
 * converts to the adapter's generic status and compares two snapshots by value. Conversion needs
 * the caller's real-zoom flag, because the Google zoom is mapped back through the shared zoom
 * conversion.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapStatus;
import ctrip.android.map.adapter.type.CAdapterMapType;
import ctrip.android.map.adapter.util.CAdapterMapUnifyUtil;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CAdapterGoogleMapStatus implements Serializable {
    public CAdapterGoogleMapBounds bounds;
    public float zoom;
    public CAdapterGoogleCoordinate center;
    public int regionChangeReason;

    /**
     * Returns null unless both bounds and center are set. The zoom is converted back using the
     * same real-zoom flag as on input. The reason is copied unchanged.
     */
    public CAdapterMapStatus convertCMapStatus(boolean mIsRealZoom) {
        if (bounds != null && center != null) {
            CAdapterMapStatus cAdapterMapStatus = new CAdapterMapStatus();
            cAdapterMapStatus.setMapType(CAdapterMapType.GOOGLE.getValue());
            cAdapterMapStatus.setZoom(CAdapterMapUnifyUtil.convertOutZoomFromGoogleMap(this.zoom, mIsRealZoom));
            cAdapterMapStatus.setBounds(this.bounds.convertCAdapterMapBounds());
            cAdapterMapStatus.setCenter(this.center.convertCAdapterMapCoordinate());
            cAdapterMapStatus.setRegionChangeReason(this.regionChangeReason);
            return cAdapterMapStatus;
        } else {
            return null;
        }
    }

    /**
     * Compares only zoom and the four corner values, with exact ==. Center and regionChangeReason
     * are ignored. The result is false if either status is null, if either has no bounds, or if
     * any corner is missing. So a snapshot without full bounds is not even equal to itself.
     */
    public static boolean isMapStatusValueEquals(CAdapterGoogleMapStatus cMapStatus1, CAdapterGoogleMapStatus cMapStatus2) {
        if (cMapStatus1 == null || cMapStatus2 == null) {
            return false;
        } else if (cMapStatus1.bounds != null && cMapStatus2.bounds != null) {
            if (cMapStatus1.bounds.southwest != null && cMapStatus1.bounds.northeast != null && cMapStatus2.bounds.southwest != null && cMapStatus2.bounds.northeast != null) {
                return cMapStatus1.zoom == cMapStatus2.zoom && cMapStatus1.bounds.southwest.lat == cMapStatus2.bounds.southwest.lat && cMapStatus1.bounds.southwest.lng == cMapStatus2.bounds.southwest.lng && cMapStatus1.bounds.northeast.lat == cMapStatus2.bounds.northeast.lat && cMapStatus1.bounds.northeast.lng == cMapStatus2.bounds.northeast.lng;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
