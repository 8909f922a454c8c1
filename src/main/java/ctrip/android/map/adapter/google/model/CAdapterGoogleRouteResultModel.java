/*
 * Route result parsed into nested legs, steps and paths, from which only the first leg becomes the
 * adapter's route line info. Each path point goes through the Google coordinate output conversion,
 * and distance and duration are copied as plain numbers.
 */
package ctrip.android.map.adapter.google.model;

import ctrip.android.map.adapter.model.CAdapterMapCoordinate;
import ctrip.android.map.adapter.service.route.CAdapterRouteLineInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CAdapterGoogleRouteResultModel implements Serializable {
    public List<Legs> legs;

    /**
     * Returns null when there are no legs, when the first leg is null, or when no points are
     * collected. A missing distance or duration becomes 0.
     */
    public CAdapterRouteLineInfo toCAdapterRouteLineInfo() {
        CAdapterRouteLineInfo routeLineInfo = new CAdapterRouteLineInfo();

        List<CAdapterMapCoordinate> coordinates = new ArrayList<>();

        Legs leg = null;
        if (legs != null && legs.size() > 0) {
            leg = legs.get(0);
        }
        if (leg == null) {
            return null;
        }
        double distance = 0;
        double duration = 0;

        if (leg.distance != null) {
            distance = leg.distance.value;
        }

        if (leg.duration != null) {
            duration = leg.duration.value;
        }

        // The steps list and each step's path must be non-null here. Points are flattened in step
        // order, so steps with 3 and 2 points give 5 coordinates.
        for (Steps step : leg.steps) {
            for (CAdapterGoogleCoordinate p : step.path) {
                coordinates.add(p.convertCAdapterMapCoordinate());
            }
        }

        if (coordinates.size() > 0) {
            routeLineInfo.setCoordinates(coordinates);
            routeLineInfo.setDistance(distance);
            routeLineInfo.setDuration(duration);
            return routeLineInfo;
        } else {
            return null;
        }

    }

    /**
     * One leg of the route, with its steps and its total distance and duration. Only the first leg
     * is read.
     */
    public static class Legs implements Serializable {
        public List<Steps> steps;
        public Distance distance;
        public Duration duration;
    }

    public static class Distance implements Serializable {
        public double value;
    }

    public static class Duration implements Serializable {
        public double value;
    }

    public static class Steps implements Serializable {
        public List<CAdapterGoogleCoordinate> path;
    }

}
