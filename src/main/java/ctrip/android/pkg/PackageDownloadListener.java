package ctrip.android.pkg;

/**
 * Told when a package download (and install) ends; error is null on success.
 */
public interface PackageDownloadListener {
    void onPackageDownloadCallback(PackageModel model, Error error);
}
