/*
 * Callback interface that receives one map status result as a CAdapterMapStatus.
 */
package ctrip.android.map.adapter.listener;

import ctrip.android.map.adapter.model.CAdapterMapStatus;

/**
 * @Description: 地图状态回调
 */
public interface OnAdapterMapStatusCallback {
    void onResult(CAdapterMapStatus result);
}
