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

    public boolean isInvoked() {
        return invoked;
    }
}
