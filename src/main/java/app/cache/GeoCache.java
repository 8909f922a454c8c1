/*
 * Declares a nested holder for one named place, whose latitude and longitude default to zero and
 * whose name and address default to empty strings.
 */
package app.cache;

public class GeoCache {


    public static class GeoPoint2 {
        public double latitude = 0;
        public double longitude = 0;
        public String name = "";
        public String address = "";
        public static final long serialVersionUID = -2128355170787411754L;
    }
    public static final long serialVersionUID = -5485315791294224244L;
}
