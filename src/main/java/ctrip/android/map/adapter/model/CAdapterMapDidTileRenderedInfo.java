package ctrip.android.map.adapter.model;

import ctrip.foundation.ProguardKeep;

/**
 * What an adapter map reports once its tiles have rendered: a reason code, free text and the map type; sent to RN as JSON.
 */
@ProguardKeep
public class CAdapterMapDidTileRenderedInfo {

    private int code;
    private String userInfo;
    private int mapType;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

}
