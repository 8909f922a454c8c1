/*
 * Callback interface that delivers one TJLatLng value through onPostLatLng.
 */
package com.syvero.webbridge.handler;

public interface PostLatLngListener {
    void onPostLatLng(TJLatLng latLng);
}
