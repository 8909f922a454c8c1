// Stand-in for the switch of the Flipper dev-tools module (ctrip.flipper): the tools are off until the product
// code turns them on; the UBT "magnet" debug mode is a flag.
package ctrip.flipper.business;

public final class FlipperBusinessUtil {
    public static final FlipperBusinessUtil INSTANCE = new FlipperBusinessUtil();

    private static volatile boolean enabled;
    private volatile boolean magnetDebug;

    private FlipperBusinessUtil() {}

    public static boolean isTripToolsEnable() { return enabled; }

    public static void enableFlipperDevToolsInProduct() { enabled = true; }

    public static void disableFlipperDevToolsInProduct() { enabled = false; }

    public void startMagnetDebug() { magnetDebug = true; }

    public void stopMagnetDebug() { magnetDebug = false; }

    public boolean isMagnetDebug() { return magnetDebug; }
}
