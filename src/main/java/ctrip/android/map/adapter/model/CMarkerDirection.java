/*
 * Names five marker anchor directions, each tied to a fixed integer, and maps an integer back to
 * its constant.
 */
package ctrip.android.map.adapter.model;

public enum CMarkerDirection {
    UP(0),                      // 上
    CENTER(1),                  // 中
    DOWN(2),                    // 下
    LEFT(3),                    // 左
    RIGHT(4);                   // 右

    /**
     * Lookup compares this value, not the ordinal, so reordering the constants keeps each integer
     * tied to its constant.
     */
    private final int value;
    CMarkerDirection(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first match, e.g. 3 gives LEFT; any
     * integer outside 0 to 4, such as 5 or -1, gives null.
     */
    public static CMarkerDirection getCMarkerDirectionByValue(int value) {
        for (CMarkerDirection markerDirection: CMarkerDirection.values()) {
            if (markerDirection.value == value) {
                return markerDirection;
            }
        }

        return null;
    }
}
