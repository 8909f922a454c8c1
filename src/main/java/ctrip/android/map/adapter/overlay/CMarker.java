/*
 * Specializes the generic overlay holder for map markers, exposing the wrapped object as the
 * marker. The nested builder makes a marker that carries only marker options and has no underlying
 * marker object yet.
 */
package ctrip.android.map.adapter.overlay;

import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.android.map.adapter.model.COverlayOptions;

public class CMarker<T> extends COverlay<T> {
    public CMarker() {
    }

    public CMarker(T marker, COverlayOptions cOverlayOptions) {
        super(marker, cOverlayOptions);
    }

    public T getMarker() {
        return getOverlay();
    }

    public static class Builder {
        private CMarkerOptions cMarkerOptions;

        public Builder setCMarkerOptions(CMarkerOptions cMarkerOptions) {
            this.cMarkerOptions = cMarkerOptions;
            return this;
        }

        /**
         * The built marker's getMarker returns null until setOverlay is called on it.
         */
        public CMarker build() {
            CMarker cMarker = new CMarker();
            cMarker.setOverlayOptions(cMarkerOptions);
            return cMarker;
        }
    }
}
