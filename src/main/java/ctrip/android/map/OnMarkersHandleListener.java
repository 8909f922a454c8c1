package ctrip.android.map;

import java.util.List;

/** Told when a batch of markers has been added (the markers shown) or could not be. */
public interface OnMarkersHandleListener {

    void onComplete(List<CMapMarker> markers);

    void onFail(String errorMsg);
}
