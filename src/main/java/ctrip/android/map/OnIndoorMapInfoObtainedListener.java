package ctrip.android.map;

import com.baidu.mapapi.map.MapBaseIndoorMapInfo;

/** Receives the indoor map info of the building in focus (null on leaving it), or an error. */
public interface OnIndoorMapInfoObtainedListener {

    void onResult(MapBaseIndoorMapInfo indoorMapInfo);

    void onError();
}
