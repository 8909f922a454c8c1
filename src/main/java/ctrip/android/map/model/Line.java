/*
 * Mutable description of a polyline on the map: its points, color, width, dash flag, identifier
 * and click priority.
 */
package ctrip.android.map.model;

import ctrip.android.map.CtripMapLatLng;
import ctrip.foundation.util.StringUtil;

import java.util.List;
import java.util.UUID;

/**
 * 地图线
 */
public class Line {
    /**
     * Kept by reference, so later changes to the caller's list show through here.
     */
    private List<CtripMapLatLng> points; //折线点坐标
    private int lineColor; //线条颜色
    private int width;	//线条宽度
    private boolean isDash;     //是否是虚线，默认实线
    private String identify;   //标识

    /**
     * Defaults to 0 when never set.
     */
    private int priority;  //该属性决定线点击事件的响应优先级

    public List<CtripMapLatLng> getPoints() {
        return points;
    }

    public void setPoints(List<CtripMapLatLng> points) {
        this.points = points;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isDash() {
        return isDash;
    }

    public void setDash(boolean dash) {
        isDash = dash;
    }

    public String getIdentify() {
        // A null or empty identifier yields a fresh random UUID on every call, so repeated calls
        // can return different values until setIdentify stores a non-empty one.
        return StringUtil.emptyOrNull(identify)?UUID.randomUUID().toString():identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
