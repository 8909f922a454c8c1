/*
 * Package-private callback that receives a CGoogleMapStatus whenever the Google map's bounds
 * change.
 */
package ctrip.android.map.google;

import ctrip.android.map.google.model.CGoogleMapStatus;

interface OnGMapBoundsChangeListener {
    void onBoundsChange(CGoogleMapStatus mapStatus);
}
