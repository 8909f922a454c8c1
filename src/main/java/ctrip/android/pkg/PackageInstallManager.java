package ctrip.android.pkg;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Installs offline packages into their work folders. A downloaded package waits, unpacked, in the
 * product's "-download" folder beside its work folder; installing moves the current work folder
 * to "-bak" and the waiting one into its place, telling the registered callbacks before and after.
 * A product marked "ignore" (its page is being loaded from the work folder) is not swapped until
 * the mark is removed.
 */
public class PackageInstallManager {

    private static final String DOWNLOAD_SUFFIX = "-download";
    private static final String BAK_SUFFIX = "-bak";

    private static final List<OnPackageInstallCallback> sCallbacks = new ArrayList<>();
    private static final Set<String> sIgnoreInstallProducts = new HashSet<>();

    public static void addPackageInstallCallbackList(OnPackageInstallCallback callback) {
        synchronized (sCallbacks) {
            if (callback != null && !sCallbacks.contains(callback)) {
                sCallbacks.add(callback);
            }
        }
    }

    public static void addIgnoreInstallWorkDirectlyForProduct(String productName) {
        synchronized (sIgnoreInstallProducts) {
            if (!TextUtils.isEmpty(productName)) {
                sIgnoreInstallProducts.add(productName);
            }
        }
    }

    public static void removeIgnoreInstallWorkDirectlyForProduct(String productName) {
        synchronized (sIgnoreInstallProducts) {
            sIgnoreInstallProducts.remove(productName);
        }
    }

    /** Records that the product's package was fetched or used now (for package clean-up). */
    public static void updateDownloadHistory(String productName) {
        PackageCleanManager.updateDownloadAccess(productName);
    }

    /** Installs the package of the product a CRN/H5 URL belongs to; see installPackageForProduct. */
    public static boolean installPackagesForURL(Context context, String url) {
        String productName = PackageUtil.getHybridModuleNameByURL(url);
        if (TextUtils.isEmpty(productName) && url != null) {
            productName = ctrip.android.reactnative.CRNURL.getProductName(url);
        }
        return installPackageForProduct(productName);
    }

    /**
     * Installs a waiting download of the product, if any and if the product is not marked
     * ignore; returns whether the product then has an installed work folder.
     */
    public static synchronized boolean installPackageForProduct(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return false;
        }
        boolean ignored;
        synchronized (sIgnoreInstallProducts) {
            ignored = sIgnoreInstallProducts.contains(productName);
        }
        File pending = PackageUtil.getWebappWorkDirByModule(productName + DOWNLOAD_SUFFIX);
        if (!ignored && pending.isDirectory()) {
            installPending(productName, pending);
        }
        return PackageUtil.isExistWorkDirForProduct(productName);
    }

    private static void installPending(String productName, File pending) {
        File work = PackageUtil.getWebappWorkDirByModule(productName);
        File bak = PackageUtil.getWebappWorkDirByModule(productName + BAK_SUFFIX);
        String workPath = PackageUtil.getHybridModuleDirectoryPath(productName);
        for (OnPackageInstallCallback callback : callbacks()) {
            callback.installNewPackagesStart(productName, workPath, bak.getAbsolutePath());
        }
        if (bak.exists()) {
            FileUtil.deleteFolderAndFile(bak);
        }
        if (work.exists() && !work.renameTo(bak)) {
            LogUtil.e("PackageInstallManager", "cannot back up " + productName);
            return;
        }
        if (!pending.renameTo(work)) {
            LogUtil.e("PackageInstallManager", "cannot install " + productName);
            bak.renameTo(work);
            return;
        }
        updateDownloadHistory(productName);
        for (OnPackageInstallCallback callback : callbacks()) {
            callback.installNewPackagedDone(productName, workPath, bak.getAbsolutePath());
        }
    }

    /** Writes the downloaded body of response to path; false when it could not be written. */
    public static boolean saveResponseBytes(okhttp3.Response response, String path, String productName, PackageModel model) {
        if (response == null || response.body() == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (java.io.InputStream in = response.body().byteStream();
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            if (FileUtil.copyFile(in, out)) {
                return true;
            }
        } catch (java.io.IOException e) {
            LogUtil.e("PackageInstallManager", "cannot save package of " + productName);
        }
        file.delete();
        return false;
    }

    /** Saves the downloaded package of model and installs it. */
    public static PackageError saveDownloadedPackageV2(PackageModel model, okhttp3.Response response) {
        String path = PackageUtil.toBeSavedDownloadPathForPackageV2(model);
        if (!saveResponseBytes(response, path, model.productName, model)) {
            return PackageError.Save_Download_File;
        }
        return installDownloadedPackage(model, path);
    }

    /** Installs the package of model that the downloader already saved (saving it now if it did not). */
    public static PackageError saveDownloadedPackageV4(PackageModel model, okhttp3.Response response) {
        String path = PackageUtil.toBeSavedDownloadPathForPackageV2(model);
        if ("Bundle".equalsIgnoreCase(model.packageType)) {
            path += "_fullTmp_";
        }
        if (!new File(path).isFile() && !saveResponseBytes(response, path, model.productName, model)) {
            return PackageError.Save_Download_File;
        }
        return installDownloadedPackage(model, path);
    }

    /**
     * Unpacks a saved package as the product's waiting download and installs it. A full package
     * (increFlag 0) replaces the product's files; an incremental one is laid over a copy of the
     * installed files.
     */
    private static PackageError installDownloadedPackage(PackageModel model, String zipPath) {
        File pending = PackageUtil.getWebappWorkDirByModule(model.productName + DOWNLOAD_SUFFIX);
        boolean full = model.increFlag == 0 || !PackageUtil.isExistWorkDirForProduct(model.productName);
        if (!full) {
            FileUtil.deleteFolderAndFile(pending);
            if (!FileUtil.copyFolder(PackageUtil.getWebappWorkDirByModule(model.productName).getAbsolutePath(), pending.getAbsolutePath())) {
                return PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
            }
        }
        if (!ctrip.android.pkg.util.PackageDiffUtil.unzipFile(zipPath, pending.getAbsolutePath(), model.productName, full)) {
            FileUtil.deleteFolderAndFile(pending);
            return PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
        }
        PackageUtil.writePackageInfo(model, pending.getAbsolutePath());
        installPackageForProduct(model.productName);
        return PackageError.None;
    }

    private static List<OnPackageInstallCallback> callbacks() {
        synchronized (sCallbacks) {
            return new ArrayList<>(sCallbacks);
        }
    }

    public interface OnPackageInstallCallback {
        void installNewPackagesStart(String productName, String installTargetPath, String bakDirectoryPath);

        void installNewPackagedDone(String productName, String installTargetPath, String bakDirectoryPath);
    }
}
