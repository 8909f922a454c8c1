package unnamed;

/** Text, JSON and distance helpers of the map and search screens ({@link StringUtils2} under this name). */
public class MapUtils extends StringUtils2 {

    /** Metres between two points. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        return distanceBetween(lat1, lng1, lat2, lng2);
    }
}
