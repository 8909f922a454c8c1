package ctrip.android.map;

import ctrip.android.map.model.PathInfo;

/** Told when a route search ends; pathInfo is null when it failed. */
public interface RouterSearchCallback {

    void onRouteSearchSuccess(boolean succeed, PathInfo pathInfo);
}
