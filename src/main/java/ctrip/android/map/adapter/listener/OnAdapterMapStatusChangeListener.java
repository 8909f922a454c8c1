package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapStatus;

/**
 * Told when the visible region is about to change and when a change has finished.
 */
public interface OnAdapterMapStatusChangeListener {
    void onAdapterMapRegionWillChange(CAdapterMapStatus status);

    void onAdapterMapStatusChangeFinish(CAdapterMapStatus status);
}
