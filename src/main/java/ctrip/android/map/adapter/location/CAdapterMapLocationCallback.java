/*
 * Receives the outcome of a location attempt as a success flag plus coordinate.
 */
package ctrip.android.map.adapter.location;

@SuppressWarnings("unused")
public interface CAdapterMapLocationCallback {
    void onLocationResult(CAdapterMapLocationResult coordinate);
}
