// Stand-in for the Baidu map SDK's walking route answer: the routes found (none here; see RoutePlanSearch).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> routeLines = new ArrayList<>();

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
