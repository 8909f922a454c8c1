/*
 * Wraps a border-overlay helper built on the shared overlays manager and forwards each real zoom
 * reading to it, so border lines can be shown or hidden by zoom level.
 */
package ctrip.android.map.adapter.google;

import ctrip.android.map.adapter.google.compliance.CAdapterGoogleDrawBorderOverlayHelper;
import ctrip.android.map.adapter.google.overlay.CAdapterGoogleOverlaysManager;

class CAdapterGoogleMapComplianceManager {

    private final CAdapterGoogleDrawBorderOverlayHelper mDrawBorderOverlayHelper;

    CAdapterGoogleMapComplianceManager(CAdapterGoogleOverlaysManager overlaysManager) {
        mDrawBorderOverlayHelper = new CAdapterGoogleDrawBorderOverlayHelper(overlaysManager);
    }

    void setBorderLineVisibleByZoom(float realZoom) {
        mDrawBorderOverlayHelper.setBorderLineVisibleByZoom(realZoom);
    }

}
