package ctrip.android.map.adapter.type;

/**
 * The map engines an adapter map view can run on. Pages ask for one by number
 * (CAdapterMapInitProps.showMapType): 0 Baidu, 1 Google web map, 2 Google native (GMS), 3 Mapbox.
 */
public enum CAdapterMapType {
    BAIDU(0),
    GOOGLE(1),
    GMS(2),
    MAPBOX(3);

    private final int value;

    CAdapterMapType(int value) {
        this.value = value;
    }

    /** The name written to logs. */
    public String getName() {
        return name();
    }

    public int getValue() {
        return value;
    }

    /** The type asked for by number; null when the number names none (e.g. the default -1). */
    public static CAdapterMapType convertMapTypeFromInt(int value) {
        for (CAdapterMapType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
