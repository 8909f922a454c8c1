/*
 * Holds one reverse-geocoded address: a coordinate, administrative names from country down to
 * district, free-text addresses, nearby POIs and place ids. An instance is built either from an
 * Android Address, whose fields are copied and then normalized by formatAddress, or from a JSON
 * object through createV2. createV2 stores the values as received and works out the coordinate
 * type and region flags from the point itself. The public fields are mutable, and
 * toJSONObjectForHybrid, toString and getStringForLog only read them. CTNearbyPOI is the element
 * type of pois and serializes itself for the JSON output.
 */
package ctrip.android.location;

import android.location.Address;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CTGeoAddress implements Cloneable {
    /**
     * clone and createV2 replace this object rather than change it; getLatitude and getLongitude
     * fall back to -180 when it is null.
     */
    public CTCoordinate2D coordinate = new CTCoordinate2D();
    /**
     * createV2 sets this label to GCJ02 or WGS84; the Address constructor leaves it empty.
     */
    public String coordinateType = "";

    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    /**
     * Both construction paths and formatCountry keep this equal to isoCountryCode, but
     * toJSONObjectForHybrid writes isoCountryCode under the countryShortName key instead of this
     * field.
     */
    @Deprecated
    public String countryShortName = "";
    public String isoCountryCode = "";
    public String formattedAddress = "";
    public String detailAddress = "";

    public ArrayList<CTNearbyPOI> pois = new ArrayList<CTGeoAddress.CTNearbyPOI>();

    /**
     * Only createV2 fills this, from the placeIds array, and it drops empty entries; inside this
     * class only clone reads it.
     */
    protected ArrayList<String> placeIds = new ArrayList<String>();


    public String source = "sdk";

    public CTGeoAddress() {
    }

    /**
     * A null address leaves every field at its default. The country code goes into both code
     * fields and the feature name becomes formattedAddress; formatAddress runs last because it
     * fills, trims and remaps these copied values.
     */
    public CTGeoAddress(Address address) {
        if (address != null) {
            this.coordinate.latitude = address.getLatitude();
            this.coordinate.longitude = address.getLongitude();
            this.country = address.getCountryName();
            this.province = address.getAdminArea();
            this.city = address.getLocality();
            this.district = address.getSubLocality();
            this.countryShortName = address.getCountryCode();
            this.isoCountryCode = address.getCountryCode();
            this.formattedAddress = address.getFeatureName();
            formatAddress();
        }
    }

    public String getCoordinateType() {
        return this.coordinateType;
    }


    @Override
    protected CTGeoAddress clone() {
        CTGeoAddress clone = null;
        try {
            // Object.clone copies fields shallowly, so on this path pois and placeIds are the same
            // list objects as in this instance.
            clone = (CTGeoAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            // The fallback builds new lists that hold the same POI and id element references.
            clone = new CTGeoAddress();
            clone.countryShortName = this.countryShortName;
            clone.isoCountryCode = this.isoCountryCode;
            clone.formattedAddress = this.formattedAddress;
            clone.detailAddress = this.detailAddress;
            clone.district = this.district;
            clone.province = this.province;
            clone.country = this.country;
            clone.city = this.city;
            clone.source = this.source;

            if (pois != null) {
                for (CTNearbyPOI poi : pois) {
                    clone.pois.add(poi);
                }
            }
            if (placeIds != null) {
                for (String placeId : placeIds) {
                    clone.placeIds.add(placeId);
                }
            }
        }

        // Both paths end here, so the copy's coordinate is whatever coordinate.clone() returns
        // rather than this instance's own field.
        if (clone != null && coordinate != null) {
            clone.coordinate = this.coordinate.clone();
        }

        return clone;
    }

    public double getLatitude() {
        // -180 marks a missing coordinate; it lies outside the valid latitude range of -90 to 90.
        return coordinate != null ? coordinate.latitude : -180;
    }

    public double getLongitude() {
        return coordinate != null ? coordinate.longitude : -180;
    }

    /**
     * When only one of province or city is set, it is copied into the other; for example, province
     * "X" with an empty city gives city "X". Province and city then pass through trimCityName and
     * are forced to "" when empty, district is handled the same way, and formatCountry remaps the
     * regions last.
     */
    void formatAddress() {
        if (!TextUtils.isEmpty(province)) {
            if (TextUtils.isEmpty(city)) {
                city = province;
            }
        }

        if (TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(city)) {
                province = city;
            }
        }

        // Trimming runs after the fill-in, so a value copied between province and city is trimmed
        // too.
        province = CTLocationUtil.trimCityName(province);
        city = CTLocationUtil.trimCityName(city);
        province = !TextUtils.isEmpty(province) ? province : "";
        city = !TextUtils.isEmpty(city) ? city : "";

        district = !TextUtils.isEmpty(district) ? district : "";
        district = CTLocationUtil.trimCityName(district);

        // This must follow the trims: formatCountry moves city, province and country between
        // levels, so the values it shifts are the ones already normalized.
        formatCountry();

        formattedAddress = !TextUtils.isEmpty(formattedAddress) ? formattedAddress : "";
        // The text is cut at the first occurrence of this marker. A match at index 0, or no match
        // (-1), leaves the text whole; for example, "ABC" followed by the marker and a code gives
        // index 3 and becomes "ABC".
        int postalCodeIndex = formattedAddress.indexOf("邮政编码");
        if (postalCodeIndex > 0) {
            formattedAddress = formattedAddress.substring(0, postalCodeIndex);
        }
    }

    /**
     * Does nothing without a country code. For HK, MO or TW, compared ignoring case, each level
     * moves down one: district takes city, city takes province, province takes the old country
     * name, then country gets a fixed name and both codes become CN. For example, country H,
     * province P and city C become province H, city P and district C. US and GB only replace the
     * country name with a fixed string.
     */
    private void formatCountry() {
        if (TextUtils.isEmpty(isoCountryCode)) {
            return;
        }
        if ((isoCountryCode.equalsIgnoreCase("HK") || isoCountryCode.equalsIgnoreCase("MO") || isoCountryCode.equalsIgnoreCase("TW"))) {
            district = city;
            city = province;
            province = country;
            country = "中国";
            countryShortName = "CN";
            isoCountryCode = "CN";
        } else if (isoCountryCode.equalsIgnoreCase("US")) {
            country = "美国";
        } else if (isoCountryCode.equalsIgnoreCase("GB")) {
            country = "英国";
        }
    }


    @Override
    public String toString() {
        return "Coordinate:" + coordinate +
                "\nCountry:" + country +
                ", ISOCountryCode:" + isoCountryCode +
                ", Province:" + province +
                "\nCity:" + city +
                ", District:" + district +
                "\nFormattedAddress:" + formattedAddress +
                "\nDetailAddress:" + detailAddress +
                ", Source:" + source;
    }

    public String getStringForLog() {
        return "DetailAddress:" + detailAddress +
                "\nFormattedAddress:" + formattedAddress +
                "\nProvince:" + province +
                ", City:" + city +
                ", District:" + district +
                "\nCountry:" + country +
                ", ISOCountryCode:" + isoCountryCode;
    }

    /**
     * Numbers are written as strings, isoCountryCode goes under both code keys, city under both
     * ctyName and city, and formattedAddress under addrs. The coordinate keys are left out when
     * coordinate is null, and pois is left out when the list is empty. Any exception, including
     * one thrown by a POI's toJSONObject, makes the whole result null.
     */
    public JSONObject toJSONObjectForHybrid() {
        try {
            JSONObject object = new JSONObject();
            if (coordinate != null) {
                object.put("lat", String.valueOf(coordinate.latitude));
                object.put("lng", String.valueOf(coordinate.longitude));
                object.put("accuracy", String.valueOf(coordinate.accuracy));
            }
            object.put("country", country);
            object.put("countryShortName", isoCountryCode);
            object.put("isoCountryCode", isoCountryCode);
            object.put("province", province);
            object.put("ctyName", city);
            object.put("city", city);
            object.put("district", district);
            object.put("addrs", formattedAddress);
            object.put("detailAddress", detailAddress);
            object.put("coordinateType", coordinateType);

            if (pois != null && pois.size() > 0) {
                JSONArray array = new JSONArray();
                for (CTNearbyPOI poi : pois) {
                    array.put(poi.toJSONObject());
                }
                object.put("pois", array);
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Both code fields come from the countryShortName key, and a missing latitude or longitude
     * becomes NaN through optDouble. Values are stored as received, with no formatAddress pass.
     * After logging, the method returns null on any exception, such as a null data argument.
     */
    public static CTGeoAddress createV2(JSONObject data) {
        try {
            CTGeoAddress address = new CTGeoAddress();
            address.countryShortName = data.optString("countryShortName");
            address.isoCountryCode = data.optString("countryShortName");
            address.country = data.optString("country");
            address.province = data.optString("province");
            address.city = data.optString("city");
            address.district = data.optString("district");
            address.formattedAddress = data.optString("formattedAddress");
            address.detailAddress = data.optString("detailAddress");
            double lat = data.optDouble("latitude");
            double log = data.optDouble("longitude");
            // Longitude is passed before latitude here.
            CTCoordinate2D coordinate2D = new CTCoordinate2D(log, lat, -1.0d);
            // The domestic test decides both the datum and the country type, and it is evaluated
            // again for the string coordinateType below.
            coordinate2D.coordinateType = CTLocationUtil.isDemosticLocation(coordinate2D) ? CTCoordinateType.GCJ02 : CTCoordinateType.WGS84;
            coordinate2D.countryType = CTLocationUtil.isDemosticLocation(coordinate2D) ? CTCountryType.Domestic : CTCountryType.OVERSEA;
            // The checks run in the order Hong Kong, Macau, Taiwan, and the first match wins; when
            // none match, HMTType keeps whatever CTCoordinate2D starts with.
            if (CTLocationUtil.isHongkongLocation(coordinate2D)) {
                coordinate2D.HMTType = CTHMTType.HONGKONG;
            } else if (CTLocationUtil.isMacauLocation(coordinate2D)) {
                coordinate2D.HMTType = CTHMTType.MACAU;
            } else if (CTLocationUtil.isTaiwanLocation(coordinate2D)) {
                coordinate2D.HMTType = CTHMTType.TAIWAN;
            }
            address.coordinate = coordinate2D;
            address.coordinateType = CTLocationUtil.isDemosticLocation(address.coordinate) ? "GCJ02" : "WGS84";

            JSONArray poiList = data.optJSONArray("poiList");
            if (poiList != null && poiList.length() > 0) {
                // Guards against a null list, although the field initializer already creates one.
                if (address.pois == null) {
                    address.pois = new ArrayList<CTNearbyPOI>();
                }

                for (int i = 0; i < poiList.length(); i++) {
                    // Entries that are not JSON objects are skipped, and missing POI fields become
                    // "" or NaN.
                    JSONObject objl = poiList.optJSONObject(i);
                    if (objl != null) {
                        String name = objl.optString("name");
                        String addr = objl.optString("address");
                        double lat1 = objl.optDouble("latitude");
                        double log1 = objl.optDouble("longitude");
                        String direction = objl.optString("direction");
                        CTNearbyPOI poi = new CTNearbyPOI(name, addr, lat1, log1, direction);
                        address.pois.add(poi);

                    }
                }
            }

            JSONArray placeIdArray = data.optJSONArray("placeIds");
            if (placeIdArray != null && placeIdArray.length() > 0) {
                if (address.placeIds == null) {
                    address.placeIds = new ArrayList<String>();
                }
                for (int i = 0; i < placeIdArray.length(); i++) {
                    // Missing or empty ids come back from optString as "" and are dropped.
                    String placeId = placeIdArray.optString(i);
                    if (!TextUtils.isEmpty(placeId)) {
                        address.placeIds.add(placeId);
                    }
                }
            }
            return address;
        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
            return null;
        }

    }

    /**
     * One point of interest near the address. Both serializers turn null strings into "" and write
     * the coordinates as strings.
     */
    public static class CTNearbyPOI implements Cloneable {
        //poi名称
        public String name = "";
        //poi地址
        public String address = "";
        //纬度
        public double latitude = 0.0;
        //经度
        public double longitude = 0.0;
        //目标相对于用户的方向
        public String direction;

        public CTNearbyPOI(String name, String address, double latitude, double longitude, String direction) {
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.direction = direction;
        }

        public HashMap<String, String> toDictionary() {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("name", name == null ? "" : name);
            data.put("address", address == null ? "" : address);
            data.put("latitude", String.valueOf(latitude));
            data.put("longitude", String.valueOf(longitude));
            data.put("direction", direction == null ? "" : direction);
            return data;
        }

        /**
         * If a JSONException occurs, filling stops, but the partly filled object is still returned
         * after logging.
         */
        public JSONObject toJSONObject() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("name", name != null ? name : "");
                obj.put("address", address != null ? address : "");
                obj.put("latitude", String.valueOf(latitude));
                obj.put("longitude", String.valueOf(longitude));
                obj.put("direction", direction != null ? direction : "");
            } catch (JSONException e) {
                LocationLogUtil.e(e.toString());
            }
            return obj;
        }
    }
}
