package ctrip.android.location;

/**
 * Whether a point is in China (mainland, Hong Kong, Macau, Taiwan) or abroad. Pages receive
 * getValue() - 1, so Domestic is sent as 0 and OVERSEA as 1.
 */
public enum CTCountryType {
    UNKNOWN(0),
    Domestic(1),
    OVERSEA(2);

    private final int value;

    CTCountryType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
