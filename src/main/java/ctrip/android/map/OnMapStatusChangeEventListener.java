package ctrip.android.map;

import ctrip.android.map.model.CMapStatus;

/** A status change listener that is also told the whole map status at start and finish. */
public interface OnMapStatusChangeEventListener extends OnMapStatusChangeListener {

    void onMapStatusChangeStart(CMapStatus status);

    void onMapStatusChangeFinish(CMapStatus status);
}
