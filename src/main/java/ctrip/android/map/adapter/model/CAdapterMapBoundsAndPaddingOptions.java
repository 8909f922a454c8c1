/*
 * Carries the request to fit the map view around a list of coordinates, with an edge padding and
 * an animation flag. A caller fills it through setters and a map layer reads it back through the
 * getters.
 */
package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

import java.util.List;

@ProguardKeep
public class CAdapterMapBoundsAndPaddingOptions {
    /**
     * Null until set and stored by reference, so an empty or null list reaches the consumer
     * unchanged.
     */
    private List<CAdapterMapCoordinate> coordinates;
    private CAdapterMapBoundsPadding padding;
    /**
     * Starts true, so an instance whose setAnimate is never called asks for an animated move.
     */
    private boolean animate = true;

    public List<CAdapterMapCoordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<CAdapterMapCoordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public CAdapterMapBoundsPadding getPadding() {
        return padding;
    }

    public void setPadding(CAdapterMapBoundsPadding padding) {
        this.padding = padding;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }
}
