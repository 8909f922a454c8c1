// Stand-in for the Baidu map SDK's indoor map information (building id).
package com.baidu.mapapi.map;

public final class MapBaseIndoorMapInfo {
    private final String id;

    public MapBaseIndoorMapInfo(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public enum SwitchFloorError {
        SWITCH_OK, SWITCH_ERROR, FLOOR_INFO_ERROR, FLOOR_OVERLFLOW, FOCUSED_ID_ERROR
    }
}
