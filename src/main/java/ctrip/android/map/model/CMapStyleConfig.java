/*
 * Carries one style string for the map, set by the constructor or the setter and returned
 * unchanged; the no-argument constructor leaves it null.
 */
package ctrip.android.map.model;

import ctrip.foundation.ProguardKeep;

/**
 * 百度地图的样式配置类
 */
@ProguardKeep
public class CMapStyleConfig {
    private String baiduStyle;
    public CMapStyleConfig(){}

    public CMapStyleConfig(String baiduStyle){
        this.baiduStyle=baiduStyle;
    }

    /**
     * 百度样式
     * @return
     */
    public String getBaiduStyle() {
        return baiduStyle;
    }

    /**
     * 设置百度地图样式配置
     * @param baiduStyle
     */
    public void setBaiduStyle(String baiduStyle) {
        this.baiduStyle = baiduStyle;
    }
}
