/*
 * Declares no fields or methods of its own, only the nested CTLocationFailType enum, so callers
 * name a reason as CTLocation.CTLocationFailType and receive it through
 * CTLocationListener.onLocationFail.
 */
package ctrip.android.location;

/**
 * Holder of the location failure reasons reported to CTLocationListener.onLocationFail.
 */
public class CTLocation {

    public enum CTLocationFailType {
        CTLocationFailTypeNotEnabled,
        CTLocationFailTypeCoordinate,
        CTLocationFailTypeTimeout,
        CTLocationFailTypeGeoAddress,
        CTLocationFailTypeCtripCity,
        CTLocationFailTypeManualTypeNotAllow,
        CTLocationFailTypePrivacyRestrictedMode,
        CTLocationFailTypeAuthorizationNotStart,
        CTLocationFailTypeCacheExpire,
        CTLocationFailTypeKeyError
    }
}
