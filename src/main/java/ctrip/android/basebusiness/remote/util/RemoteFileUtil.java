package ctrip.android.basebusiness.remote.util;

import java.io.File;

import ctrip.android.basebusiness.remote.IRemoteLoadListener;
import ctrip.android.basebusiness.remote.bean.RemoteLoadError;
import ctrip.android.basebusiness.remote.status.RemoteLoadStatusManager;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;

/**
 * Where remote bundles live: under the app's files folder, per ABI and bundle name, one folder per
 * package version (its md5): the downloaded zip in zip/&lt;md5&gt;, the unzipped bundle in &lt;md5&gt;,
 * its native libraries in &lt;md5&gt;/nativeLibs/&lt;abi&gt;.
 */
public class RemoteFileUtil {

    private static File bundleRoot(String abi, String bundleName) {
        File root = new File(FoundationContextHolder.getContext().getFilesDir(), "remote_bundles");
        return new File(new File(root, abi), bundleName);
    }

    /** The folder the bundle's zip is downloaded into. */
    public static String getZipSavePath(String abi, String bundleName, String md5) {
        return new File(new File(bundleRoot(abi, bundleName), "zip"), md5).getAbsolutePath();
    }

    /** The folder the bundle is unzipped into. */
    public static String getRemoteSavePath(String abi, String bundleName, String md5) {
        return new File(bundleRoot(abi, bundleName), md5).getAbsolutePath();
    }

    /**
     * Unzips the downloaded bundle into a clean folder; a failure is reported to the listener as an
     * unzip failure.
     */
    public static boolean unZipFile(String bundleName, String zipFilePath, String unzipFolder, IRemoteLoadListener listener) {
        if (!new File(zipFilePath).isFile()) {
            RemoteLoadStatusManager.loadFailed(listener, bundleName, RemoteLoadError.ERROR_FILE_NOT_EXIST, zipFilePath);
            return false;
        }
        if (!PackageDiffUtil.unzipFile(zipFilePath, unzipFolder, bundleName, true)) {
            RemoteLoadStatusManager.loadFailed(listener, bundleName, RemoteLoadError.ERROR_UNZIP_FAILED, zipFilePath);
            return false;
        }
        return true;
    }

    /**
     * The native-library folder of the bundle's latest unzipped version for this device's ABI
     * ("" when none is there).
     */
    public static String getRemoteSoFolderPath(String bundleName) {
        String abi = FoundationLibConfig.getBaseInfoProvider().getAbiType();
        File[] versions = bundleRoot(abi, bundleName).listFiles();
        File latest = null;
        long latestTime = Long.MIN_VALUE;
        if (versions != null) {
            for (File version : versions) {
                File soFolder = new File(new File(version, "nativeLibs"), abi);
                if (soFolder.isDirectory() && version.lastModified() > latestTime) {
                    latest = soFolder;
                    latestTime = version.lastModified();
                }
            }
        }
        return latest == null ? "" : latest.getAbsolutePath();
    }
}
