/*
 * Installs downloaded dynamic native-library packages into a per-product folder under the
 * dynamic-so work directory and looks them up later. installDynamicSoFromDownload copies the
 * downloaded archive and writes the package info into that folder, deletes the download and logs
 * the install time. getPkginfoFromDownload and startInstall find the installed file, with
 * startInstall preferring a sibling "_bak" folder, which finishInstall later moves into place.
 * isInstalling is one process-wide flag, read through sInstalling, that is set while an install
 * runs.
 */
package ctrip.android.pkg;

import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 离线包新版本动态so包安装
 *
 */
public class PackageDynamicSoManager {
    /**
     * Resolved once when the class loads; every product folder is built under this path.
     */
    public static final String DYNAMIC_SO_WORK_FOLDER = PackageUtil.getDynamicSoWorkDir().getAbsolutePath();
    /**
     * One flag for all products; the synchronized entry point keeps installs from overlapping, so
     * it reflects a single install at a time.
     */
    private static volatile boolean isInstalling = false;


    /**
     * 从下载的地方安装
     *
     * @param dynamicPackage
     * @param filePath
     */

    public static synchronized PackageError installDynamicSoFromDownload(PackageModel dynamicPackage, String filePath) {
        // Returns Unknown without touching the work folder or deleting the downloaded file.
        if (dynamicPackage == null || dynamicPackage.productCode == null) {
            return PackageError.Unknown;
        }

        long curTime = System.currentTimeMillis();
        PackageError error = doInstallDynamicSo(dynamicPackage, filePath);
        long completeTime = System.currentTimeMillis();
        // Converted to seconds, e.g. 2,350 ms gives 2.35.
        double costTime = (completeTime - curTime) / 1000D;

        //删除缓存文件
        File file = new File(filePath);
        // The downloaded file is deleted whether or not the install succeeded.
        file.delete();

        Map<String, Object> map = new HashMap<>();
        map.put("installFrom", "fromDownload");
        map.put("costTime", costTime + "");

        PackageLogUtil.logDownloadMetrics("o_h5_dynamic_so_install", 1.0, dynamicPackage, error, map);
        return error;
    }

    private static PackageError doInstallDynamicSo(PackageModel dynamicPackage, String filePath) {
        // Locks on the interned product name so work on the same product is serialised.
        synchronized (dynamicPackage.productName.intern()) {
            isInstalling = true;
            String workDirName = DYNAMIC_SO_WORK_FOLDER + "/" + dynamicPackage.getProductName();
            File workDir = new File(workDirName);

            // 在工作区已经存在
            PackageModel storePagahcke = PackageUtil.getPackageInfoFormPath(workDirName);
            // Same pkgId already installed: this is a no-op success. Every return clears
            // isInstalling.
            if (dynamicPackage != null && storePagahcke != null && dynamicPackage.getPkgId().equals(storePagahcke.getPkgId())) {
                isInstalling = false;
                return PackageError.None;
            }

            // Any older install is removed first, so the folder holds only the new archive and its
            // info.
            if (workDir.exists()) {
                FileUtil.delDir(workDirName);
            }
            boolean mkdirRet = workDir.mkdirs();
            // A failed mkdirs returns before copying; nothing is left to clean up.
            if (!mkdirRet) {
                isInstalling = false;
                return PackageError.DynamicSo_Mkdirs;
            }
            // A download path ending in ".7z" keeps that extension; any other name is stored as
            // ".zip", e.g. "x.tmp" becomes "<product>.zip".
            String extension = filePath.endsWith(".7z") ? ".7z" : ".zip";
            boolean copyRet = FileUtil.copyFile(filePath, workDirName + "/" + dynamicPackage.getProductName() + extension);
            if (!copyRet) {
                isInstalling = false;
                // A failed copy removes the half-built folder so later lookups never see an
                // incomplete install.
                FileUtil.delDir(workDirName);
                return PackageError.DynamicSo_Copy;
            }
            // 写入包信息
            copyRet = PackageUtil.writePackageInfo(dynamicPackage, workDirName);
            if (!copyRet) {
                isInstalling = false;
                FileUtil.delDir(workDirName);
                return PackageError.DynamicSo_WriteHistory;
            }
            isInstalling = false;
            return PackageError.None;
        }
    }

    public static boolean sInstalling() {
        return isInstalling;
    }

    public static class DynamicPackageInfo {
        public String filePath;
        public String pkgId;
    }

    public static DynamicPackageInfo getPkginfoFromDownload(String productName) {
        // Holds the folder path that the loop and the package-info read below use.
        String workDirName = PackageUtil.getDynamicSoWorkDirName(productName);
        if (!PackageUtil.isExistWorkDirForDynamicSo(productName)) {
            return null;
        }
        DynamicPackageInfo info = new DynamicPackageInfo();
        File workDir = new File(workDirName);
        if (!workDir.exists()) {
            return null;
        }
        // Takes the first listed file whose name starts with the product name; if none matches,
        // filePath stays null but the info is still returned.
        for (File file : workDir.listFiles()) {
            if (file != null) {
                String fileName = file.getName();
                if (fileName.startsWith(productName)) {
                    info.filePath = workDirName + "/" + fileName;
                    break;
                }
            }
        }
        PackageModel storePagahcke = PackageUtil.getPackageInfoFormPath(workDirName);
        if (storePagahcke != null) {
            // pkgId stays null when the folder has no readable package info.
            info.pkgId = storePagahcke.getPkgId();
        }
        return info;
    }

    public static boolean deleteDynamicSo(String productName) {
        if (StringUtil.isEmpty(productName)) {
            return false;
        }
        String dynamicDir = DYNAMIC_SO_WORK_FOLDER + "/" + productName;
        File dynamicFolder = new File(dynamicDir);
        if (dynamicFolder.exists()) {
            // The directory is removed together with its contents.
            FileUtil.delDir(dynamicDir);
            // True only if the folder is gone after deletion; a folder that never existed gives
            // false.
            return !dynamicFolder.exists();
        }
        return false;
    }

    public static DynamicPackageInfo startInstall(String productName) {
        String workDirName = DYNAMIC_SO_WORK_FOLDER + "/" + productName;
        File workDir = new File(workDirName);
        // Concatenating the File and a string gives a sibling path such as "<work>/rn_x_bak".
        File bakDir = new File(workDir + "_bak");

        File bakFile = new File(bakDir, productName);
        // A file in the backup folder takes precedence over the one in the work folder.
        if (bakFile.exists()) {
            DynamicPackageInfo info = new DynamicPackageInfo();
            info.filePath = bakDir.getAbsolutePath() + "/" + productName;
            return info;
        }

        // Both lookups expect a file named exactly the product name, and null means neither
        // exists.
        File workFile = new File(workDir, productName);
        if (workFile.exists()) {
            DynamicPackageInfo info = new DynamicPackageInfo();
            info.filePath = workDir.getAbsolutePath() + "/" + productName;
            return info;
        }

        return null;
    }

    public static void finishInstall(String productName) {
        String workDirName = DYNAMIC_SO_WORK_FOLDER + "/" + productName;
        File workDir = new File(workDirName);
        File bakDir = new File(workDir + "_bak");

        // Without a backup folder nothing changes; with one, the work folder is deleted and the
        // backup renamed in its place.
        if (bakDir.exists()) {
            FileUtil.delDir(workDir.getAbsolutePath());
            // A failed rename is only logged as a dev trace and is not retried.
            if (!bakDir.renameTo(workDir)) {
                Map<String, Object> properties = new HashMap<>(2);
                properties.put("key", "installFinish");
                properties.put("reason", "rename file error");
                UBTLogUtil.logDevTrace("package_dynamic_so_error", properties);
            }
        }
    }
}
