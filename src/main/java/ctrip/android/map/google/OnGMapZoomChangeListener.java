/*
 * Package-private callback that receives the Google map's new zoom level as a float.
 */
package ctrip.android.map.google;

interface OnGMapZoomChangeListener {
    void gMapZoomChange(float zoomLevel);
}
