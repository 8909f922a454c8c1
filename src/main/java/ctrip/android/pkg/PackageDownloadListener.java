package ctrip.android.pkg;

/**
 * Told when a package download (and install) ends; error is null on success. A listener may be told
 * more than once (timeout and late result): the base method records the first call, and
 * overriders call it and check isInvoked first to handle only one.
 */
public abstract class PackageDownloadListener {
    private volatile boolean invoked;

    public void onPackageDownloadCallback(PackageModel model, Error error) {
        invoked = true;
    }

    /** Batch form: told once when a group of packages has been downloaded; errors lists the failures. */
    public void onPackagesDownloadCallback(java.util.List<PackageModel> packageModelList, java.util.List<Error> errorList) {
        invoked = true;
    }

    public boolean isInvoked() {
        return invoked;
    }
}
