package ctrip.android.location;

/**
 * Hong Kong, Macau or Taiwan, for a point that lies there; NONE elsewhere.
 */
public enum CTHMTType {
    NONE(0),
    HONGKONG(1),
    MACAU(2),
    TAIWAN(3);

    private final int value;

    CTHMTType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
