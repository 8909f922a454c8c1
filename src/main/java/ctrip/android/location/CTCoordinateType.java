package ctrip.android.location;

/**
 * Coordinate system of a located point; getName() is the name sent to pages, getValue() the
 * number logged.
 */
public enum CTCoordinateType {
    UNKNOWN(0, "UNKNOWN"),
    WGS84(1, "WGS84"),
    GCJ02(2, "GCJ02");

    private final int value;
    private final String name;

    CTCoordinateType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
