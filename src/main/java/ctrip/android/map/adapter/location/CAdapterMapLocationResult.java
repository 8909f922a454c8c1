/*
 * Result sent to CAdapterMapLocationCallback. The manager pairs success true with a converted
 * coordinate, and false with a null coordinate. The no-arg constructor and setters let the fields
 * be filled in afterwards.
 */
package ctrip.android.map.adapter.location;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CAdapterMapLocationResult {
    private boolean success;
    private CAdapterMapCoordinate coordinate;

    public CAdapterMapLocationResult() {
    }

    public CAdapterMapLocationResult(boolean isSuccess, CAdapterMapCoordinate coordinate) {
        this.success = isSuccess;
        this.coordinate = coordinate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CAdapterMapCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CAdapterMapCoordinate coordinate) {
        this.coordinate = coordinate;
    }
}
