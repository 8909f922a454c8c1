package ctrip.android.location;

/**
 * How a business asks for the location: Default may use the cache, Force always locates anew,
 * Manual only when the user acts; Unsetted when the caller did not say.
 */
public enum CTLocationType {
    Unsetted,
    Default,
    Force,
    Manual
}
