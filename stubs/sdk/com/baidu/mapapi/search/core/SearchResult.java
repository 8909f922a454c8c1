// Stand-in for the Baidu map SDK's search result base: error code and status.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NO_ERROR;
    public int status;

    public enum ERRORNO {
        NO_ERROR, NETWORK_ERROR
    }
}
