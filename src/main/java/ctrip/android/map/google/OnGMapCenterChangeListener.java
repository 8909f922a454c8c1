/*
 * Package-private callback that reports the Google map's new centre as a CtripMapLatLng.
 */
package ctrip.android.map.google;

import ctrip.android.map.CtripMapLatLng;

interface OnGMapCenterChangeListener {
    void onGMapCenterChange(CtripMapLatLng latLng);
}
