/*
 * Turns the page's two Google-coordinate corners into a CAdapterMapBounds by converting each one
 * with CAdapterGoogleCoordinate.convertCAdapterMapCoordinate, passing northeast before southwest.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapBounds;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/**
 * Visible bounds reported by the web map, corners in Google coordinates.
 */
@ProguardKeep
public class CAdapterGoogleMapBounds implements Serializable {
    public CAdapterGoogleCoordinate northeast;
    public CAdapterGoogleCoordinate southwest;

    public CAdapterMapBounds convertCAdapterMapBounds() {
        return new CAdapterMapBounds(CAdapterGoogleCoordinate.convertCAdapterMapCoordinate(northeast),
                CAdapterGoogleCoordinate.convertCAdapterMapCoordinate(southwest));
    }
}
