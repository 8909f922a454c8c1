/*
 * Holds a platform overlay object of type T together with the options it was made from, and both
 * can be replaced after construction. currentIdentify reads the identifier from the attached
 * options, so overlays can be matched by id.
 */
package ctrip.android.map.adapter.overlay;

import ctrip.android.map.adapter.model.COverlayOptions;

/**
 * 非核心展示类
 * 如Marker、Polyline等
 */
public class COverlay<T> {
    private T overlay;
    private COverlayOptions overlayOptions;

    public COverlay() {

    }

    public COverlay(T overlay, COverlayOptions cOverlayOptions) {
        this.overlay = overlay;
        this.overlayOptions = cOverlayOptions;
    }

    public COverlayOptions getOverlayOptions() {
        return overlayOptions;
    }

    public void setOverlayOptions(COverlayOptions overlayOptions) {
        this.overlayOptions = overlayOptions;
    }

    public T getOverlay() {
        return overlay;
    }

    public void setOverlay(T overlay) {
        this.overlay = overlay;
    }

    /**
     * Returns null when no options are attached, for example on an overlay made with the
     * no-argument constructor and never given options.
     */
    public String currentIdentify() {
        return overlayOptions != null ? overlayOptions.getIdentify() : null;
    }

    public static class Builder {
        private COverlayOptions cOverlayOptions;

        public Builder setCOverlayOptions(COverlayOptions cOverlayOptions) {
            this.cOverlayOptions = cOverlayOptions;
            return this;
        }

        /**
         * Like the marker builder, this leaves the overlay object null and sets only the options.
         */
        public COverlay build() {
            COverlay cOverlay = new COverlay();
            cOverlay.setOverlayOptions(cOverlayOptions);
            return cOverlay;
        }
    }
}
