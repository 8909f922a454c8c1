// Stand-in for the Baidu map SDK's indoor route answer (see RoutePlanSearch).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
