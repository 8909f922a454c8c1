package ctrip.android.pkg;

/** The package layer's settings, given once at start-up. */
public class PackageConfig {
    private static InstallProvider installProvider;

    public static void init(InstallProvider provider) {
        installProvider = provider;
    }

    public static InstallProvider getInstallProvider() {
        return installProvider;
    }
}
