/*
 * Keeps one shared Baidu route search for driving routes. Callers set a result listener, set the
 * start and end with setEndpoints, then call searchDriving. Results arrive through the listener,
 * not as a return value. destroySearch releases the search and drops the shared instance.
 */
package com.syvero.mapsdk.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

public class RoutePlanHelper {

    private RoutePlanSearch planSearch = null;

    private WalkingRoutePlanOption walkingOption = null;

    private BikingRoutePlanOption bikingOption = null;
    private DrivingRoutePlanOption drivingOption = null;

    private PlanNode startNode = null;

    private PlanNode endNode = null;

    private static RoutePlanHelper instance = null;

    private RoutePlanHelper(){
        this.planSearch = RoutePlanSearch.newInstance();
        this.walkingOption = new WalkingRoutePlanOption();
        this.bikingOption = new BikingRoutePlanOption();
        this.drivingOption = new DrivingRoutePlanOption();
    }

    public static RoutePlanHelper getInstance(){
        if(instance == null){
            synchronized (RoutePlanHelper.class){
                if(instance == null){
                    instance = new RoutePlanHelper();
                }
            }
        }

        return instance;
    }

    /**
     * A null listener is ignored and the earlier one stays attached.
     */
    public void setResultListener(OnGetRoutePlanResultListener listener){
        if(listener != null)
            planSearch.setOnGetRoutePlanResultListener(listener);
    }

    /**
     * The first pair is the start and the second the end, each given as latitude then longitude.
     */
    public void setEndpoints(double lat1,double lng1, double lat2, double lng2){
        LatLng start = new LatLng(lat1, lng1);
        LatLng end = new LatLng(lat2, lng2);

        startNode = PlanNode.withLocation(start);
        endNode = PlanNode.withLocation(end);
    }

    /**
     * Does nothing until setEndpoints has run. from and to write into the one reused option
     * object, so each search uses the latest endpoints.
     */
    public void searchDriving(){
        if(startNode == null || endNode == null || drivingOption == null)
            return;

        planSearch.drivingSearch((drivingOption.from(startNode).to(endNode)));
    }

    /**
     * The shared instance is dropped, so the next getInstance builds a fresh helper with a new
     * search.
     */
    public void destroySearch(){
        if(planSearch == null)
            return;

        planSearch.destroy();
        // The field is cleared only if it still points here, so destroying an old helper does not
        // drop one created since.
        synchronized (RoutePlanHelper.class){
            if(instance == this)
                instance = null;
        }
    }

}
