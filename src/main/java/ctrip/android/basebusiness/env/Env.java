package ctrip.android.basebusiness.env;

/**
 * The server environment this build talks to. Release builds run against production; FAT and
 * UAT are the test environments, BAOLEI the production sandbox.
 */
public class Env {

    public enum eNetworkEnvType {
        PRD("PRD"),
        FAT("FAT"),
        UAT("UAT"),
        BAOLEI("BAOLEI");

        private final String name;

        eNetworkEnvType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static eNetworkEnvType sNetworkEnvType = eNetworkEnvType.PRD;

    public static eNetworkEnvType getNetworkEnvType() {
        return sNetworkEnvType;
    }

    public static boolean isProductEnv() {
        return sNetworkEnvType == eNetworkEnvType.PRD;
    }

    public static boolean isProEnv() {
        return isProductEnv();
    }

    public static boolean isTestEnv() {
        return isFAT() || isUAT();
    }

    public static boolean isFAT() {
        return sNetworkEnvType == eNetworkEnvType.FAT;
    }

    public static boolean isUAT() {
        return sNetworkEnvType == eNetworkEnvType.UAT;
    }

    public static boolean isBaolei() {
        return sNetworkEnvType == eNetworkEnvType.BAOLEI;
    }
}
