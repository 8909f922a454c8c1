package ctrip.android.location;

/**
 * Receives the stages of one locating request: the coordinate, then the address and the city,
 * or a failure. Each stage is optional to handle.
 */
public abstract class CTLocationListener {

    public void onCoordinateSuccess(CTCoordinate2D coordinate) {
    }

    public void onGeoAddressSuccess(CTGeoAddress address) {
    }

    public void onLocationCtripCity(CTCtripCity ctripCity) {
    }

    public void onLocationGeoAddressAndCtripCity(CTGeoAddress address, CTCtripCity ctripCity) {
    }

    public void onLocationFail(CTLocation.CTLocationFailType failType) {
    }

    public void onLocationFail(CTLocation.CTLocationFailType failType, DiagnosticMessageModel diagnosticMessageModel) {
    }
}
