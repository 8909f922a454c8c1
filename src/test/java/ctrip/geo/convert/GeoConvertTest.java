/*
 * Converts coordinates between WGS84, GCJ02 and BD09 with GeoConvert and checks the result codes.
 * A mainland point is shifted by a measurable offset and comes back within about 11 metres through
 * a GCJ02→BD09→WGS84 chain. A point outside the mainland stays WGS84 with a warning. For Amap
 * input, a Taiwan point is taken as WGS84 and a mainland point as GCJ02. An out-of-range latitude
 * or an UNKNOWN source type returns an error and no point.
 */
package ctrip.geo.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoConvertTest {

    /**
     * A mainland point, so the GCJ02 offset applies to it.
     */
    private static final double BEIJING_LAT = 39.9087;
    private static final double BEIJING_LNG = 116.3975;

    @Test
    public void mainlandPointIsShiftedAndComesBackThroughTheInverse() {
        ConvertResult gcj = GeoConvert.convertByGeoPoint(BEIJING_LAT, BEIJING_LNG, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.SUCCESS, gcj.result);
        assertEquals(GeoType.GCJ02, gcj.geoPoint.geoType);
        // The mainland offset is a few hundred metres, i.e. well above 1e-3 degrees of longitude.
        assertTrue(Math.abs(gcj.geoPoint.longitude - BEIJING_LNG) > 1e-3);

        ConvertResult bd = GeoConvert.convertByGeoPoint(gcj.geoPoint.latitude, gcj.geoPoint.longitude, GeoType.GCJ02, GeoType.BD09);
        // Going back through BD09 rather than GCJ02 directly covers both inverse transforms in one
        // round trip.
        ConvertResult back = GeoConvert.convertByGeoPoint(bd.geoPoint.latitude, bd.geoPoint.longitude, GeoType.BD09, GeoType.WGS84);
        assertEquals(GeoType.WGS84, back.geoPoint.geoType);
        // A tolerance of 1e-4 degrees is about 11 metres of latitude.
        assertEquals(BEIJING_LAT, back.geoPoint.latitude, 1e-4);
        assertEquals(BEIJING_LNG, back.geoPoint.longitude, 1e-4);
    }

    @Test
    public void overseasPointStaysWgs84WithAWarning() {
        // A point in Paris lies outside the mainland, so the GCJ02 target is not applied.
        ConvertResult result = GeoConvert.convertByGeoPoint(48.8584, 2.2945, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE, result.result);
        assertEquals(GeoType.WGS84, result.geoPoint.geoType);
        // Delta 0: the coordinates come back bit-for-bit unchanged.
        assertEquals(48.8584, result.geoPoint.latitude, 0);
        assertEquals(2.2945, result.geoPoint.longitude, 0);
    }

    @Test
    public void amapPointInTaiwanIsTakenAsWgs84() {
        // Taipei: for Amap the point is WGS84, so asking for WGS84 returns it unchanged.
        ConvertResult result = GeoConvert.convertByMap(25.0330, 121.5654, MapType.Amap, GeoType.WGS84);
        assertEquals(ConvertResult.Result.SUCCESS, result.result);
        assertEquals(25.0330, result.geoPoint.latitude, 0);
        assertEquals(121.5654, result.geoPoint.longitude, 0);
        // On the mainland the same call treats the point as GCJ02 and shifts it.
        ConvertResult mainland = GeoConvert.convertByMap(BEIJING_LAT, BEIJING_LNG, MapType.Amap, GeoType.WGS84);
        // An offset above 1e-3 degrees shows that the mainland point was shifted.
        assertTrue(Math.abs(mainland.geoPoint.longitude - BEIJING_LNG) > 1e-3);
    }

    @Test
    public void invalidInputIsRejectedWithoutAPoint() {
        // Latitude 100 is outside the valid range of -90 to 90.
        ConvertResult badPoint = GeoConvert.convertByGeoPoint(100, BEIJING_LNG, GeoType.WGS84, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT, badPoint.result);
        assertNull(badPoint.geoPoint);

        // With an UNKNOWN source type, the converter has no starting datum, so it returns an error
        // and no point.
        ConvertResult unknownSource = GeoConvert.convertByGeoPoint(BEIJING_LAT, BEIJING_LNG, GeoType.UNKNOWN, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE, unknownSource.result);
        assertNull(unknownSource.geoPoint);
    }
}
