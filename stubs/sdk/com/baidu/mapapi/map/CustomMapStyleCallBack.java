// Stand-in for the Baidu map SDK's custom map style loading callback.
package com.baidu.mapapi.map;

public interface CustomMapStyleCallBack {
    boolean onPreLoadLastCustomMapStyle(String path);

    boolean onCustomMapStyleLoadSuccess(boolean hasUpdate, String path);

    boolean onCustomMapStyleLoadFailed(int status, String message, String path);
}
