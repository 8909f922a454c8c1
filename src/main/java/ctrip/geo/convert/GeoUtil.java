/*
 * Checks a point's coordinate range and sorts it into an AreaType by testing it against hard-coded
 * boxes. A point belongs to an area when any of its boxes holds it, edges included. Areas are
 * tried one after another and the first match wins; the mainland boxes would also match the three
 * smaller areas if they came first.
 */
package ctrip.geo.convert;

/**
 * Validity and area tests for GeoConvert. Areas are unions of boxes given as
 * {west longitude, north latitude, east longitude, south latitude}.
 */
class GeoUtil {

    private static final double[][] MAINLAND = {
            {83.0218382716439, 46.81883250851291, 90.51099999999997, 29.693},
            {79.83573921923767, 41.60434644591114, 122.99003609423767, 31.01197591802933},
            {90.38261421923767, 42.61495524898929, 98.8330078125, 28.436324855072364},
            {98.86133811592754, 31.583974506304646, 122.48024436592755, 23.40862420323543},
            {108.09930464447234, 42.460598048350384, 119.267578125, 18.104745071027132},
            {110.3489274355012, 18.145851771694467, 118.8195063299795, 11.424283632889011},
            {109.88750504793234, 10.584472350277492, 114.697265625, 6.009459238059563},
            {120.13359078173767, 49.35124519946141, 129.287109375, 42.46925409881765}
    };

    private static final double[][] TAIWAN = {
            {120.037185535647, 24.68406202041132, 121.7709013559595, 21.76958293635786},
            {120.5128447153345, 25.722840412605304, 122.105036328125, 23.410208054340263},
            {119.40780819348561, 23.850601251895696, 120.63827694348561, 22.837508078508392}
    };

    private static final double[][] HONGKONG = {
            {113.80191882556016, 22.57108712522987, 114.5180900902086, 22.13099286534101}
    };

    private static final double[][] MACAU = {
            {113.52507683196495, 22.21885600107677, 113.63777160644531, 22.062914099373373}
    };

    static boolean isValidGeoPoint(GeoPoint point) {
        // All bounds are inclusive, so (90, 180) passes; a NaN value fails every comparison and is
        // rejected.
        return point != null
                && point.latitude >= -90 && point.latitude <= 90
                && point.longitude >= -180 && point.longitude <= 180;
    }

    /**
     * Taiwan, Hong Kong and Macau are tested before the mainland boxes, which overlap them.
     */
    static AreaType getAreaType(double latitude, double longitude) {
        if (inBoxes(latitude, longitude, TAIWAN)) {
            return AreaType.TAIWAN;
        }
        if (inBoxes(latitude, longitude, MACAU)) {
            return AreaType.MACAU;
        }
        if (inBoxes(latitude, longitude, HONGKONG)) {
            return AreaType.HONGKONG;
        }
        if (inBoxes(latitude, longitude, MAINLAND)) {
            return AreaType.MAINLAND;
        }
        // A point outside every box falls through to OVERSEA, which includes every point south of
        // the equator and every point west of longitude 79.
        return AreaType.OVERSEA;
    }

    private static boolean inBoxes(double latitude, double longitude, double[][] boxes) {
        for (double[] box : boxes) {
            // box[1] is the north edge and box[3] the south, so latitude must lie between them;
            // e.g. (22.3, 114.17) is in the HONGKONG box because 113.80 ≤ 114.17 ≤ 114.52 and
            // 22.13 ≤ 22.3 ≤ 22.57.
            if (longitude >= box[0] && longitude <= box[2] && latitude <= box[1] && latitude >= box[3]) {
                return true;
            }
        }
        return false;
    }
}
