/*
 * Describes one found route as a plain bean. It holds a total distance and duration, the points
 * along the line and an optional list of traffic indexes, all set independently.
 */
package ctrip.android.map.adapter.service.route;

import java.util.List;
import ctrip.android.map.adapter.model.CAdapterMapCoordinate;

/**
 * One route found by a route search: its distance, duration, points and, for driving, the traffic index of each step.
 */
public class CAdapterRouteLineInfo {

    /**
     * Units are not fixed here; they are whatever the route search put in.
     */
    private double distance;
    private double duration;
    /**
     * Stored by reference. Each point carries its own coordinate type.
     */
    private List<CAdapterMapCoordinate> coordinates;
    /**
     * Null unless the search filled it, for example for routes that are not driving routes.
     */
    private List<Integer> textureIndexList;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public List<CAdapterMapCoordinate> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<CAdapterMapCoordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public List<Integer> getTextureIndexList() {
        return textureIndexList;
    }

    public void setTextureIndexList(List<Integer> textureIndexList) {
        this.textureIndexList = textureIndexList;
    }

}
