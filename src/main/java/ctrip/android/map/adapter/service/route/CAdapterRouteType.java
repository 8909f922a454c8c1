/*
 * String constants naming the driving, walking and mass-transit route kinds.
 */
package ctrip.android.map.adapter.service.route;

public class CAdapterRouteType {
    public static final String DRIVING = "driving";
    public static final String WALKING = "walking";
    public static final String MASSTRANSIT = "masstransit";
}
