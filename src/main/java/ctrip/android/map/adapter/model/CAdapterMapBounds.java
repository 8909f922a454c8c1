/*
 * Holds a rectangular map area as two corner coordinates, kept as given references with no check
 * on which corner lies further north or east.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapBounds {
    private CAdapterMapCoordinate northeast;
    private CAdapterMapCoordinate southwest;

    /**
     * Leaves both corners null, so readers of getNortheast and getSouthwest must handle null until
     * the setters run.
     */
    public CAdapterMapBounds() {
    }

    /**
     * Stores the two references as passed; a later change to either coordinate object shows
     * through this bounds object too.
     */
    public CAdapterMapBounds(CAdapterMapCoordinate northeast, CAdapterMapCoordinate southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }


    public CAdapterMapCoordinate getNortheast() {
        return northeast;
    }

    public void setNortheast(CAdapterMapCoordinate northeast) {
        this.northeast = northeast;
    }

    public CAdapterMapCoordinate getSouthwest() {
        return southwest;
    }

    public void setSouthwest(CAdapterMapCoordinate southwest) {
        this.southwest = southwest;
    }
}
