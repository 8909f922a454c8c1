// Stand-in for the Baidu map SDK's reverse geocoding answer (the file that imports it uses no member).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
