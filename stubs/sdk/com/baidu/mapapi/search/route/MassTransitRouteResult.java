// Stand-in for the Baidu map SDK's masstransit route answer: the routes found (none here; see RoutePlanSearch).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    private final List<MassTransitRouteLine> routeLines = new ArrayList<>();

    public List<MassTransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
