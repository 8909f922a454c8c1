package ctrip.android.location;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import com.baidu.location.BDLocation;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

@ProguardKeep
public class CTLocationUtil {
    interface LocationRequestCallback {
        void onFinish(CTCoordinate2D coordinate, CTGeoAddress geoAddress, CTCtripCity ctripCity);
    }

    public interface OnGeoAddressGetListener {
        void onResult(CTGeoAddress geoAddress);

        void onError();
    }

    private static class MapPoint {
        public double x;
        public double y;

        public MapPoint(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    private static Context context;
    private static volatile CTLocationUtil instance;
    private static long LOCATION_CACHE_EFFECTIVE_TIME_MS = 300000L;
    private static long CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = 900000L;
    public static boolean isInternationalIP = false;
    private static List<MapPoint> inChinaPointList = new ArrayList<>();
    private static List<MapPoint> inHongKongPointList = new ArrayList<>();;
    private static List<MapPoint> inMaCaoPointList = new ArrayList<>();;
    /*** 香港粗略范围*/
    private static final MapPoint[][] outOfHongkong = {
            {new CTLocationUtil.MapPoint(113.80191882556016, 22.57108712522987), new CTLocationUtil.MapPoint(114.5180900902086, 22.13099286534101)},
    };
    /*** 澳门粗略范围*/
    private static final MapPoint[][] outOfMacau = {
            {new CTLocationUtil.MapPoint(113.52507683196495, 22.21885600107677), new CTLocationUtil.MapPoint(113.63777160644531, 22.062914099373373)},
    };


    private OkHttpClient okHTTPClient;

    private CTLocationUtil() {
        buildOKHTTPClient();
        setupEffectiveTime();
    }

    private void buildOKHTTPClient() {
        okHTTPClient = new OkHttpClient.Builder().
                readTimeout(5, TimeUnit.SECONDS).
                writeTimeout(5, TimeUnit.SECONDS).
                connectTimeout(10, TimeUnit.SECONDS).
                build();
    }

    private void setupEffectiveTime() {
        if (CTLocationConfig.getLocationConfigProvider() != null) {
            // Both limits read the coordinate cache time from the provider, with ceilings of 10
            // and 30 minutes respectively. The current defaults of 5 and 15 minutes serve as
            // fallback.
            LOCATION_CACHE_EFFECTIVE_TIME_MS = checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 10 * 60 * 1000, LOCATION_CACHE_EFFECTIVE_TIME_MS);
            CTRIPCITY_CACHE_EFFECTIVE_TIME_MS = checkEffectiveTime(CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime(), 30 * 60 * 1000, CTRIPCITY_CACHE_EFFECTIVE_TIME_MS);
        }
    }

    private OkHttpClient getOkHTTPClient() {
        if (okHTTPClient == null) {
            buildOKHTTPClient();
        }

        return okHTTPClient;
    }

    /**
     * Double-checked locking; the volatile on instance keeps a half-built object from being seen.
     */
    private static CTLocationUtil getInstance() {
        if (instance == null) {
            synchronized (CTLocationUtil.class) {
                if (instance == null) {
                    instance = new CTLocationUtil();
                }
            }
        }

        return instance;
    }


    /**
     * Expects a JSON array of {"lng","lat"} objects. Non-object entries are skipped, and a parse
     * error keeps the points already read, so the result may be partial or empty but never null.
     */
    private static List<MapPoint> polygonPointList(String pointStr) {
        List<MapPoint> points = new ArrayList<>();
        if (!TextUtils.isEmpty(pointStr)) {
            try {
                JSONArray jsonArray = new JSONArray(pointStr);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            double longe = object.getDouble("lng");
                            double lati = object.getDouble("lat");
                            points.add(new MapPoint(longe, lati));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("CTLocationUtil", "polygonPointList error, pointStr is null.");
        }

        return points;
    }

    /**
     * 判断是国内还是海外
     */
    public static boolean isOverseaLocation(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) {
            return false;
        }
        // An explicit countryType set by the provider takes priority over the geometric test. Only
        // null or UNKNOWN falls through to the bounds checks.
        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            return coordinate2D.countryType == CTCountryType.OVERSEA ? true : false;
        }

        // Null input returns false from both this method and isDemosticLocation, so a null
        // coordinate is neither oversea nor domestic.
        return !isDemosticLocation(coordinate2D);
    }

    /**
     * 判断位置是否在国内
     *
     * @param coordinate2D 待判断的坐标
     */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) {
            return false;
        }

        if (coordinate2D.countryType != null && coordinate2D.countryType != CTCountryType.UNKNOWN) {
            return coordinate2D.countryType == CTCountryType.Domestic ? true : false;
        }

        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude;
        // 处理转换为WGS84坐标系
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Order matters: the coarse outer box rejects first, then the foreign enclaves inside that
        // box, then the fast inner rect, and only after that the polygon test. Moving the
        // hotForeignArea check after inChinaRect would classify those areas as domestic.
        if (!isInRects(lng, lat, outOfChina)) {
            return false;
        }
        if (isInRects(lng, lat, hotForeignArea)) {
            return false;
        }
        if (isInRects(lng, lat, inChinaRect)) {
            return true;
        }

        // inChinaPointList starts empty and is only filled from polygonPointList; while it is
        // empty, this step always returns false.
        if (isPolygonContainsPoint(inChinaPointList, new MapPoint(lng, lat))) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否位于中国大陆
     */
    public static boolean isMainlandLocation(CTCoordinate2D gcjLatLon) {
        if (gcjLatLon == null) {
            return false;
        }
        // Domestic here includes Taiwan, Hong Kong and Macau, so they are removed. Each call
        // converts the coordinate again.
        return isDemosticLocation(gcjLatLon) && !isTaiwanLocation(gcjLatLon) && !isHongkongLocation(gcjLatLon) && !isMacauLocation(gcjLatLon);
    }

    /**
     * 判断是否位于台湾,不含港澳，在台湾海域内，视为台湾区域
     */
    public static boolean isTaiwanLocation(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        if (isInRects(lng, lat, locTaiwan)) {
            return true;
        }

        return false;

    }

    /**
     * 判断是否位于香港，包括香港海域内
     */
    public static boolean isHongkongLocation(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // The rough box from outOfHongkong rejects most points cheaply. When inHongKongPointList
        // is empty, the result is always false.
        if (!isInRects(lng, lat, outOfHongkong)) {
            return false;
        }

        if (isPolygonContainsPoint(inHongKongPointList, new MapPoint(lng, lat))) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否位于澳门，包括澳门海域内
     */
    public static boolean isMacauLocation(CTCoordinate2D coordinate2D) {
        if (coordinate2D == null) {
            return false;
        }
        double lng = coordinate2D.longitude;
        double lat = coordinate2D.latitude; //处理转换为WGS84坐标系
        ConvertResult wgs84Result = convertGCJ02ToWGS84(coordinate2D);
        if (wgs84Result != null && wgs84Result.geoPoint != null) {
            lng = wgs84Result.geoPoint.longitude;
            lat = wgs84Result.geoPoint.latitude;
        }

        // Same coarse-box-then-polygon order as Hong Kong. If inMaCaoPointList is empty, no point
        // is ever Macau.
        if (!isInRects(lng, lat, outOfMacau)) {
            return false;
        }

        if (isPolygonContainsPoint(inMaCaoPointList, new MapPoint(lng, lat))) {
            return true;
        }
        return false;

    }

    /**
     * Returns null for anything that is not GCJ02. Callers then keep the original values.
     */
    private static ConvertResult convertGCJ02ToWGS84(CTCoordinate2D coordinate2D) {
        ConvertResult convertResult = null;
        if (coordinate2D.coordinateType == CTCoordinateType.GCJ02) {
            convertResult = GeoConvert.convertByGeoPoint(coordinate2D.latitude,
                    coordinate2D.longitude,
                    GeoType.GCJ02,
                    GeoType.WGS84);
        }
        return convertResult;
    }

    /**
     * 根据百度定位SDK封装一个CTLocation
     */
    public static CTCoordinate2D getCoordinateFromLocation(BDLocation baiduLocation) {
        if (baiduLocation != null) {
            CTCoordinate2D ctCoordinate2D = new CTCoordinate2D(baiduLocation.getLongitude(),
                    baiduLocation.getLatitude(),
                    baiduLocation.getRadius());
            ctCoordinate2D.provider = "baidu_net:" + baiduLocation.getLocType();
            ctCoordinate2D.setAltitude(baiduLocation.getAltitude());

            // A getLocationWhere value of 1 means domestic and 0 means oversea, per this mapping.
            // Any other value leaves the geometric test to decide.
            if (baiduLocation.getLocationWhere() == 1) {
                ctCoordinate2D.countryType = CTCountryType.Domestic;
            } else if (baiduLocation.getLocationWhere() == 0) {
                ctCoordinate2D.countryType = CTCountryType.OVERSEA;
            } else {
                ctCoordinate2D.countryType = CTCountryType.UNKNOWN;
            }

            // Only a coordinate within valid ranges is labelled. An out-of-range one keeps
            // whatever coordinateType the constructor set.
            if (isValidLocation(ctCoordinate2D)) {
                // Baidu coordinates are marked GCJ02 inside China, Hong Kong, Macau and Taiwan,
                // and WGS84 elsewhere. The numbers themselves are not converted.
                if (isDemosticLocation(ctCoordinate2D) || isHongkongLocation(ctCoordinate2D) || isMacauLocation(ctCoordinate2D) || isTaiwanLocation(ctCoordinate2D)) {
                    ctCoordinate2D.coordinateType = CTCoordinateType.GCJ02;
                } else {
                    ctCoordinate2D.coordinateType = CTCoordinateType.WGS84;
                }
            }
            return ctCoordinate2D;
        }
        return null;
    }

    /**
     * 根据Android system 封装一个CTLocation 设备坐标系为 WGS84
     */
    public static CTCoordinate2D getCoordinateFromLocation(Location systemLocation) {
        if (systemLocation != null) {
            CTCoordinate2D result = new CTCoordinate2D(systemLocation.getLongitude(),
                    systemLocation.getLatitude(),
                    systemLocation.getAccuracy());
            result.provider = "system/" + systemLocation.getProvider();
            result.setAltitude(systemLocation.getAltitude());

            // The region tests run on the raw WGS84 fix; with no countryType set, they use the
            // bounds. Inside these regions the point is converted to GCJ02.
            if (isDemosticLocation(result) || isHongkongLocation(result) || isMacauLocation(result) || isTaiwanLocation(result)) {
                ConvertResult gcj02Result = GeoConvert.convertByGeoPoint(result.latitude,
                        result.longitude,
                        GeoType.WGS84,
                        GeoType.GCJ02);
                // If the conversion yields no point, coordinateType is left unset, not marked
                // WGS84.
                if (gcj02Result.geoPoint != null) {
                    result.latitude = gcj02Result.geoPoint.latitude;
                    result.longitude = gcj02Result.geoPoint.longitude;
                    result.coordinateType = CTCoordinateType.GCJ02;
                }
            } else {
                result.coordinateType = CTCoordinateType.WGS84;
            }
            return result;
        }
        return null;
    }

    /**
     * Parameters are named lat/lon but every caller passes longitude first, so "lat" is compared
     * against x (longitude) and "lon" against y (latitude). Each rect is {top-left, bottom-right}:
     * x must lie between rect[0].x and rect[1].x, y between rect[1].y and rect[0].y. A rect listed
     * with its corners in any other order never matches.
     */
    private static boolean isInRects(double lat, double lon, MapPoint[][] rects) {
        // A factor of 1 leaves every value unchanged; all bounds are inclusive.
        double change = 1;
        lat = lat * change;
        lon = lon * change;
        for (int i = 0; i < rects.length; i++) {
            double xcha = rects[i][0].x * change;
            double ycha = rects[i][0].y * change;
            double fxcha = rects[i][1].x * change;
            double fycha = rects[i][1].y * change;

            if ((lat >= xcha && lat <= fxcha) && (lon <= ycha && lon >= fycha)) {
                return true;
            }
        }
        return false;
    }

    // 判断点是否在多边形内（射线法，统计与各边交点数的奇偶）
    private static boolean isPolygonContainsPoint(List<MapPoint> polygonPoints, MapPoint pointTest) {
        int count = 0;
        int count_foreach = 0;
        // Ray casting to the right of the point: an odd number of edge crossings means inside. An
        // empty list returns false, and the last vertex is joined back to the first through the
        // modulo.
        while (count_foreach < polygonPoints.size()) {
            MapPoint pointCount1 = polygonPoints.get(count_foreach);
            count_foreach++;
            MapPoint pointCount2 = polygonPoints.get(count_foreach % polygonPoints.size());
            // 忽略水平边
            if (pointCount1.y == pointCount2.y) {
                continue;
            }
            if (pointTest.y < Math.min(pointCount1.y, pointCount2.y)) {
                continue;
            }
            // The half-open span (min inclusive, max exclusive) makes a ray through a shared
            // vertex count only one of its two edges, so the parity stays right.
            if (pointTest.y >= Math.max(pointCount1.y, pointCount2.y)) {
                continue;
            }
            // 交点的x坐标
            double crossX = (pointTest.y - pointCount1.y) * (pointCount2.x - pointCount1.x) / (pointCount2.y - pointCount1.y) + pointCount1.x;
            if (!(crossX > pointTest.x)) {
                continue;
            }
            count++;
        }
        return count % 2 == 1;
    }

    // 判断点是否在线上
    private static boolean isPointInPolygonBoundary(List<MapPoint> polygonPoints, MapPoint pointTest) {
        int count_foreach = 0;
        while (count_foreach < polygonPoints.size()) {
            MapPoint point1 = polygonPoints.get(count_foreach);
            MapPoint point2 = polygonPoints.get((count_foreach + 1) % polygonPoints.size());
            count_foreach++;
            if (pointTest.y < Math.min(point1.y, point2.y) || pointTest.y > Math.max(point1.y, point2.y))
                continue;
            if (point1.y == point2.y) {
                // 与水平线平行，仅仅三个点重合时，认为pointTest在边界上
                double xmin = Math.min(point1.x, point2.x);
                double xmax = Math.max(point1.x, point2.x);
                if (pointTest.y == point1.y && pointTest.x >= xmin && pointTest.x <= xmax) {
                    return true;
                }
            } else {
                // 不重合，pointTest在边界上
                if ((pointTest.y - point1.y) * (point2.x - point1.x) / (point2.y - point1.y) + point1.x == pointTest.x) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isValidLocation(CTCoordinate2D location) {
        // 纬度取值范围是 -90 到 +90 ，通过衡量纬度线与 0 度纬度线（赤道）之间的角直线距离。
        // 南极和北极分别是 -90 度（-90°）和 +90 度（+90°）。
        // 经度取值范围是 -180 到 +180 。通过衡量经度线与本初子午线（英国格林尼治）之间的角距离东西位置。
        // 东部是正值，而西部是负值。
        return location != null &&
                (Math.abs(location.latitude) <= 90) &&
                (Math.abs(location.longitude) <= 180);
    }

    /**
     * 根据经纬度判断经纬度有效性
     */
    public static boolean isValidLocation(double latitude, double longitude) {
        // CTCoordinate2D takes longitude first, so the arguments are swapped on purpose.
        return isValidLocation(new CTCoordinate2D(longitude, latitude));
    }

    /**
     * 根据经纬度String 判断经纬度有效性
     */
    public static boolean isValidLocation(String latitude, String longitude) {
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return false;
        }
        try {
            // A non-numeric string throws NumberFormatException, which is handled below as
            // invalid.
            return isValidLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    public static CTGeoAddress getAddrByCoordinate(double latitude, double longitude) {
        LocationLogUtil.d("CTLocationUtil getAddrByCoordinate latitude:" + latitude + " longitude:" + longitude);
        // 构建坐标对象
        CTCoordinate2D coordinate2d = new CTCoordinate2D(longitude, latitude, 10);
        CTGeoAddress mValidLbsResult = getInstance().getGeoAddress(coordinate2d);
        return mValidLbsResult;
    }

    public static void getAddressByCoordinateAsync(double latitude, double longitude, OnGeoAddressGetListener listener) {
        if (listener == null) {
            return;
        }
        // Needs no city and makes no retry. A failed lookup reaches the listener as onError, since
        // geoAddress is then null.
        getCtripCityFromCoordinate("", -1, new CTCoordinate2D(longitude, latitude, 10), false, false, new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTCoordinate2D location, CTGeoAddress geoAddress, CTCtripCity ctCtripCity) {
                if (geoAddress == null) {
                    listener.onError();
                } else {
                    listener.onResult(geoAddress);
                }
            }
        });
    }

    private CTGeoAddress getGeoAddress(CTCoordinate2D location) {
        return new CTAddressHelper().getLocation(location);
    }

    public static void getCtripCityFromCoordinate(String sourceType, long sequenceID, CTCoordinate2D coordinate2d, boolean isRetry, boolean needCtripCity, final LocationRequestCallback callback) {
        // A null coordinate returns without calling the callback, so the caller is never notified.
        if (coordinate2d == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        com.alibaba.fastjson.JSONObject requestJSONObject = new com.alibaba.fastjson.JSONObject();
        boolean isDemosticLocation = true;
        // A preset fromWhere overrides the geometric test. Anything other than WHERE_IN_CN counts
        // as oversea.
        if (coordinate2d.fromWhere != null) {
            isDemosticLocation = (coordinate2d.fromWhere == CTCoordinate2D.WHERE.WHERE_IN_CN);
        } else {
            isDemosticLocation = isDemosticLocation(coordinate2d);
        }
        try {
            requestJSONObject.put("latitude", coordinate2d.latitude);
            requestJSONObject.put("longitude", coordinate2d.longitude);
            // Type 1/GCJ02 is sent for domestic and type 2/WGS84 for oversea. This assumes the
            // coordinate is already in that system.
            requestJSONObject.put("type", isDemosticLocation ? 1 : 2);
            requestJSONObject.put("coordType", isDemosticLocation ? "GCJ02" : "WGS84");
            requestJSONObject.put("language", getLanguage());
            requestJSONObject.put("appId", getAPP_ID());
            requestJSONObject.put("isNeedCityID", true);
            requestJSONObject.put("source", TextUtils.isEmpty(sourceType) ? "android" : sourceType);
        } catch (Exception e) {
            LocationLogUtil.e(e.toString());
        }
        final boolean finalIsDemosticLocation = isDemosticLocation;
        CTHTTPClient.getInstance().sendRequest(CTHTTPRequest.buildHTTPRequestForJson(getCtripCityRequestUrlV2(), requestJSONObject).setBadNetworkConfig(new BadNetworkConfig(true)), new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                LocationLogUtil.d("parseLBSData_V2 result:" + response.responseBean.toJSONString());
                final com.alibaba.fastjson.JSONObject result = response.responseBean;
                HashMap<String, Object> metricParams = new HashMap<>();
                metricParams.put("biztype", TextUtils.isEmpty(sourceType) ? "android" : sourceType);
                metricParams.put("appid", FileUtil.getAppId(CTLocationUtil.context));
                String traceId = "";
                String rootMId = "";
                if (response.headers != null) {
                    traceId = response.headers.get("CLOGGING_TRACE_ID");
                    rootMId = response.headers.get("RootMessageId");
                }
                metricParams.put("CLOGGING_TRACE_ID", traceId);
                metricParams.put("RootMessageId", rootMId);
                metricParams.put("sequenceId", sequenceID);
                try {
                    // Any resultCode other than 1 counts as a service failure. The callback still
                    // runs, with null address and city.
                    if (result.getIntValue("resultCode") != 1) {
                        metricParams.put("FailedStatus", "LBS_Service_Failed");
                        if (coordinate2d != null) {
                            metricParams.put("latitude", String.valueOf(coordinate2d.latitude));
                            metricParams.put("longitude", String.valueOf(coordinate2d.longitude));
                            metricParams.put("request", requestJSONObject);
                            // The failure branch reports domestic as "0" and oversea as "1", while
                            // the success and exception branches use "1" and "2".
                            metricParams.put("countryType", finalIsDemosticLocation ? "0" : "1");
                            metricParams.put("response", result);
                        }
                        logIntervalMetrics("o_lbs_fail", startTime, metricParams);
                        if (callback != null) {
                            callback.onFinish(coordinate2d, null, null);
                        }
                    } else {
                        // A static flag, overwritten by every successful response.
                        isInternationalIP = result.getBooleanValue("isInternationalIP");

                        final com.alibaba.fastjson.JSONObject ctripCityJSON = result.getJSONObject("ctripPOIInfo");
                        final com.alibaba.fastjson.JSONObject geoAddressJSON = result.getJSONObject("pOIInfo");
                        final com.alibaba.fastjson.JSONObject htlCurrentCityJSON = result.getJSONObject("htlCurrentCity");
                        final com.alibaba.fastjson.JSONObject gsCurrentCityJSON = result.getJSONObject("gsCurrentCity");
                        CTCtripCity ctripCity = null;
                        CTGeoAddress geoAddress = null;
                        if (ctripCityJSON != null) {
                            // fastjson objects are turned into org.json via their text, because
                            // createV2 takes org.json.
                            ctripCity = CTCtripCity.createV2(
                                    new JSONObject(ctripCityJSON.toJSONString()),
                                    htlCurrentCityJSON == null ? null : new JSONObject(htlCurrentCityJSON.toJSONString()),
                                    gsCurrentCityJSON == null ? null : new JSONObject(gsCurrentCityJSON.toJSONString()));
                            LocationLogUtil.d("requestJSONObject ctripCity: " + ctripCity);
                        }
                        if (geoAddressJSON != null) {
                            geoAddress = CTGeoAddress.createV2(new JSONObject(geoAddressJSON.toJSONString()));
                            LocationLogUtil.d("requestJSONObject geoAddress: " + geoAddress);
                        }

                        metricParams.put("countryType", finalIsDemosticLocation ? "1" : "2");
                        metricParams.put("detailPioInfoType", String.valueOf(result.getIntValue("detailPioInfoType")));
                        if (geoAddress != null) {
                            metricParams.put("latitude", String.valueOf(geoAddress.coordinate.latitude));
                            metricParams.put("longitude", String.valueOf(geoAddress.coordinate.longitude));
                            metricParams.put("geoAddress", geoAddress.formattedAddress);
                        } else {
                            metricParams.put("geoAddress", "");
                        }
                        if (ctripCity != null) {
                            if (ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0) {
                                // Only the first city entry is reported; an empty list is logged
                                // as cityID "0".
                                metricParams.put("cityID", ctripCity.CityEntities.get(0).CityID);
                                metricParams.put("cityName", ctripCity.CityEntities.get(0).CityName);
                            } else {
                                metricParams.put("cityID", "0");
                                metricParams.put("cityName", "");
                            }
                            metricParams.put("destinationID", ctripCity.DestinationID);
                            metricParams.put("destinationName", ctripCity.DestinationName);
                            metricParams.put("lbsType", ctripCity.LBSType);
                        }
                        if (htlCurrentCityJSON != null) {
                            metricParams.put("htlCurrentCity", htlCurrentCityJSON.toString());
                        }
                        logIntervalMetrics("o_lbs_success", startTime, metricParams);

                        HashMap<String, Object> fromTags = new HashMap<>();
                        fromTags.put("sequenceId", sequenceID);
                        fromTags.put("fromCache", 0);
                        LocationLogUtil.logMonitor("o_lbs_from", 1, fromTags);
                        if (callback != null) {
                            callback.onFinish(coordinate2d, geoAddress, ctripCity);
                        }
                    }
                } catch (Exception e) {
                    metricParams.put("FailedStatus", "LBS_Serialize_Failed");
                    if (coordinate2d != null) {
                        metricParams.put("latitude", String.valueOf(coordinate2d.latitude));
                        metricParams.put("longitude", String.valueOf(coordinate2d.longitude));
                        metricParams.put("request", requestJSONObject);
                        metricParams.put("response", result);
                        metricParams.put("countryType", finalIsDemosticLocation ? "1" : "2");
                        metricParams.put("exception", e);
                    }
                    logIntervalMetrics("o_lbs_fail", startTime, metricParams);
                    if (callback != null) {
                        callback.onFinish(coordinate2d, null, null);
                    }
                }

            }

            @Override
            public void onError(CTHTTPError error) {
                // isRetry allows exactly one more attempt, since the retry passes false. A second
                // error reports nulls.
                if (isRetry) {
                    getCtripCityFromCoordinate(sourceType, sequenceID, coordinate2d, false, needCtripCity, callback);
                } else {
                    if (callback != null) {
                        callback.onFinish(coordinate2d, null, null);
                    }
                }
            }
        });
    }

}
