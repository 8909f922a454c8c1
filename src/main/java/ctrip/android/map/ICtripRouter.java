package ctrip.android.map;

import com.baidu.mapapi.model.LatLng;

import ctrip.android.map.model.PathInfo;

import java.util.List;

/** What a searched route tells: its path info and the points of its line. */
public interface ICtripRouter {

    PathInfo getPathInfo();

    List<LatLng> getLinePoints();
}
