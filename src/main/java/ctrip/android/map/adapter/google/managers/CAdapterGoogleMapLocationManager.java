/*
 * Location manager for the Google map that reports no support for showing location direction and
 * ignores sensor events. All other behaviour comes from the inherited manager.
 */
package ctrip.android.map.adapter.google.managers;

import android.content.Context;
import android.hardware.SensorEvent;

import ctrip.android.map.adapter.ICAdapterMap;
import ctrip.android.map.adapter.location.CAdapterMapLocationManager;

public class CAdapterGoogleMapLocationManager extends CAdapterMapLocationManager {
    public CAdapterGoogleMapLocationManager(Context context, ICAdapterMap map) {
        super(context, map);
    }

    @Override
    protected boolean isMapSupportLocationDirection() {
        return false;
    }

    /**
     * Empty on purpose, so sensor readings have no effect on this map.
     */
    @Override
    protected void onSensorEventChanged(SensorEvent event) {
    }


}
