package unnamed;

/**
 * Address of a static map picture of one point, marked in its centre, from the map service the
 * house maps use.
 */
public class StaticMapHelper {
    private static final String STATIC_MAP_URL = "https://api.map.baidu.com/staticimage/v2";

    public static String buildStaticMapUrl(double latitude, double longitude, int width, int height) {
        String center = longitude + "," + latitude;
        return STATIC_MAP_URL + "?center=" + center + "&width=" + width + "&height=" + height
                + "&zoom=16&markers=" + center;
    }
}
