/*
 * Settings holder read by CAdapterMapLocationManager. enableDirection requests the orientation
 * sensor, and keepLocation turns on polling when it equals KEEP_LOCATION_TYPE_ON. biztypeScene
 * must be non-empty for polling and is passed to the locating API. The defaults are false, null
 * and null.
 */
package ctrip.android.map.adapter.location;

public class CAdapterMapLocationOptions {
    public static final String KEEP_LOCATION_TYPE_ON = "on"; //保持定位,内部会保持刷新定位点位
    /**
     * Any value other than "on", including null, behaves like off.
     */
    public static final String KEEP_LOCATION_TYPE_OFF = "off";//不保持定位,内部只会加载定位点位一次

    /**
     * 展示定位图标旋转方向
     */
    private boolean enableDirection;

    /**
     * 是否保持定位
     */
    private String keepLocation;

    /**
     * 业务Scene类型
     */
    private String biztypeScene;

    public boolean isEnableDirection() {
        return enableDirection;
    }

    public void setEnableDirection(boolean enableDirection) {
        this.enableDirection = enableDirection;
    }

    public String getBiztypeScene() {
        return biztypeScene;
    }

    public void setBiztypeScene(String biztypeScene) {
        this.biztypeScene = biztypeScene;
    }

    public String getKeepLocation() {
        return keepLocation;
    }

    public void setKeepLocation(String keepLocation) {
        this.keepLocation = keepLocation;
    }
}
