package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;

import java.io.Serializable;
import java.util.List;

/** What a route search found: distance in metres, duration in seconds and the route's points. */
public class PathInfo implements Serializable {
    private final float distance;
    private final float duration;
    private final List<CtripMapLatLng> points;

    public PathInfo(float distance, float duration, List<CtripMapLatLng> points) {
        this.distance = distance;
        this.duration = duration;
        this.points = points;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<CtripMapLatLng> getPoints() {
        return points;
    }
}
