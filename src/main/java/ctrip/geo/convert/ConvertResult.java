package ctrip.geo.convert;

/**
 * Outcome of a GeoConvert call: the converted point (null on failure) and a result code.
 */
public class ConvertResult {

    public enum Result {
        SUCCESS,
        /** Converted, but the point lies where only WGS84 is used, so it came back as WGS84. */
        WARNING_INCORRECT_TARGET_GEOTYPE,
        ERROR_INVALIDATE_GEOPOINT,
        ERROR_INVALIDATE_INPUT_TYPE
    }

    public GeoPoint geoPoint;
    public Result result;
}
