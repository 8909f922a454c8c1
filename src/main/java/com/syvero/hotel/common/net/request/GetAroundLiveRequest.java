package com.syvero.hotel.common.net.request;

import com.syvero.base.util.JsonUtils2;

/**
 * The body of an around-the-house request: what is near the point (lat, lon), of one kind (the
 * around-live tab's type code), as of a date.
 */
public class GetAroundLiveRequest {
    public Params parameter = new Params();

    public static class Params {
        public double lat;
        public double lon;
        public int type;
        public String date;
    }

    /** The request as JSON, e.g. {"parameter":{"lat":39.9,"lon":116.4,"type":1,"date":"2026-12-14"}}. */
    public static String getAroundLiveRequest(double lat, double lon, int type, String date) {
        GetAroundLiveRequest request = new GetAroundLiveRequest();
        request.parameter.lat = lat;
        request.parameter.lon = lon;
        request.parameter.type = type;
        request.parameter.date = date;
        return JsonUtils2.toJson(request);
    }
}
