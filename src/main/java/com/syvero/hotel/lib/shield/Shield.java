package com.syvero.hotel.lib.shield;

/**
 * The device-security shield. Its status string is computed by a native library that is not part
 * of this build, so no status is available: the caller then keeps the shield code it has.
 */
public class Shield {
    private static final Shield INSTANCE = new Shield();

    public static Shield getInstance() {
        return INSTANCE;
    }

    /** The shield status code, or "" when none could be computed. */
    public String getShieldStatus() {
        return "";
    }
}
