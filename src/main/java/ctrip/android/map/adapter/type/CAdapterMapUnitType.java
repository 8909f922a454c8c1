/*
 * Holds the unit-system names as uppercase strings: metric or imperial.
 */
package ctrip.android.map.adapter.type;

/**
 * 地图单位类型
 */
public class CAdapterMapUnitType {
    public static final String METRIC = "METRIC"; //metric

    public static final String IMPERIAL = "IMPERIAL";//eg:miles
}
