/*
 * Integer codes for the reason a map region changed: 0 for gesture, 1 for developer.
 */
package ctrip.android.map.adapter.type;

public class CAdapterMapRegionChangeReason {
    public static final int REGION_CHANGE_REASON_GESTURE = 0;
    public static final int REGION_CHANGE_REASON_DEVELOPER = 1;
}
