package ctrip.android.pkg.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.pkg.PackageManager;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * Where installed offline packages live: one work folder per product under the app's webapp
 * folder, a "-bak" folder beside it for the previous install, and in each folder a small file
 * describing the package installed there.
 */
public class PackageUtil {

    public static final String webappWorkDirName = "ctripwebapp5";
    private static final String BAK_SUFFIX = "-bak";
    private static final String PACKAGE_INFO_FILE = "pkg_info.json";
    /** Name of the current downloads folder; other "wbDownload" folders are left from older versions. */
    public static final String webAppDownloadDirName = "wbDownload5";
    /** The webapp cache folder, inside the webapp folder. */
    public static final File wbcacheDir = new File(getNewWebappWorkDir(), "wb_cache");

    public static String get_wb_cache_AbsolutePath() {
        return wbcacheDir.getAbsolutePath();
    }

    /** The folder holding every product's work folder. */
    public static File getNewWebappWorkDir() {
        return FoundationContextHolder.getContext().getDir(webappWorkDirName, Context.MODE_PRIVATE);
    }

    public static File getWebappWorkDirByModule(String productName) {
        return new File(getNewWebappWorkDir(), productName == null ? "" : productName);
    }

    /** The product's work folder, ending with a separator so file names can be appended. */
    public static String getHybridModuleDirectoryPath(String productName) {
        return getWebappWorkDirByModule(productName).getAbsolutePath() + File.separator;
    }

    /** Whether the product has an installed, non-empty work folder. */
    public static boolean isExistWorkDirForProduct(String productName) {
        return !TextUtils.isEmpty(productName) && isNonEmptyDir(getWebappWorkDirByModule(productName));
    }

    /** The folder holding the downloaded native-library (dynamic so) packages, one folder per product. */
    public static File getDynamicSoWorkDir() {
        return FoundationContextHolder.getContext().getDir("ctripdynamicso", Context.MODE_PRIVATE);
    }

    public static String getDynamicSoWorkDirName(String productName) {
        return getDynamicSoWorkDir().getAbsolutePath() + "/" + (productName == null ? "" : productName);
    }

    /** Whether the product's native libraries are installed (a non-empty folder). */
    public static boolean isExistWorkDirForDynamicSo(String productName) {
        return !TextUtils.isEmpty(productName) && isNonEmptyDir(new File(getDynamicSoWorkDirName(productName)));
    }

    public static boolean isExistWorkBakDirForProduct(String productName) {
        return !TextUtils.isEmpty(productName) && isNonEmptyDir(getWebappWorkDirByModule(productName + BAK_SUFFIX));
    }

    /**
     * The product (folder name) a path or URL under the webapp folder belongs to, e.g.
     * ".../ctripwebapp5/rn_home/main.js" gives "rn_home"; "" when the path is not under it.
     */
    public static String getHybridModuleNameByURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int start = url.indexOf(webappWorkDirName + "/");
        if (start < 0) {
            return "";
        }
        start += webappWorkDirName.length() + 1;
        int end = url.indexOf('/', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /** Records the package installed in a folder; false when it cannot be written. */
    public static boolean writePackageInfo(PackageModel model, String dirPath) {
        if (model == null || TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, PACKAGE_INFO_FILE))) {
            out.write(JSON.toJSONString(model).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The package recorded in a folder; null when none is recorded or the record is unreadable. */
    public static PackageModel getPackageInfoFormPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File file = new File(dirPath, PACKAGE_INFO_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return JSON.parseObject(new String(bytes, 0, read, StandardCharsets.UTF_8), PackageModel.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The packages built into the app: each folder under the assets' webapp folder with the same
     * package record as an installed one. Empty when the app carries none.
     */
    public static List<PackageModel> getInAppPackagesVersionConfigV2() {
        List<PackageModel> models = new ArrayList<>();
        AssetManager assets = FoundationContextHolder.getContext().getAssets();
        String[] products;
        try {
            products = assets.list(webappWorkDirName);
        } catch (IOException e) {
            return models;
        }
        if (products == null) {
            return models;
        }
        for (String product : products) {
            try (InputStream in = assets.open(webappWorkDirName + "/" + product + "/" + PACKAGE_INFO_FILE)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                PackageModel model = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8), PackageModel.class);
                if (model != null) {
                    models.add(model);
                }
            } catch (IOException | RuntimeException ignored) {
                // a folder without a readable record is not a package
            }
        }
        return models;
    }

    /** The packages built into the app by product name. */
    public static HashMap<String, PackageModel> inAppPackageInfoDict() {
        HashMap<String, PackageModel> dict = new HashMap<>();
        for (PackageModel model : getInAppPackagesVersionConfigV2()) {
            dict.put(model.getProductName(), model);
        }
        return dict;
    }

    /** Package id of the package built into the app; "0" when the app carries none. */
    public static String inApkFullPkgIdForProduct(String productName) {
        PackageModel model = inAppPackageInfoDict().get(productName);
        return model == null || TextUtils.isEmpty(model.getPkgId()) ? "0" : model.getPkgId();
    }

    public static String inAppFullPkgIdForProduct(String productName) {
        return inApkFullPkgIdForProduct(productName);
    }

    /** Build id of the package built into the app; "" when the app carries none. */
    public static String inApkFullBuildIdForProduct(String productName) {
        PackageModel model = inAppPackageInfoDict().get(productName);
        return model == null || model.getBuildId() == null ? "" : model.getBuildId();
    }

    /** The count entries with the highest values. */
    public static ConcurrentHashMap<String, Double> sortMapByValue(Map<String, Double> map, int count) {
        List<Map.Entry<String, Double>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> a, Map.Entry<String, Double> b) {
                return Double.compare(b.getValue(), a.getValue());
            }
        });
        ConcurrentHashMap<String, Double> top = new ConcurrentHashMap<>();
        for (int i = 0; i < entries.size() && i < count; i++) {
            top.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        return top;
    }

    /** The package installed in the product's work folder; null when nothing is installed. */
    /** The product's newest package as the package server listed it; null when none is listed. */
    public static PackageModel getNewestPackageModelForProduct(String productName) {
        return PackageManager.packageModelFromServerResponse(productName);
    }

    public static PackageModel getInUsePackageIfo(String productName) {
        if (!isExistWorkDirForProduct(productName)) {
            return null;
        }
        return getPackageInfoFormPath(getHybridModuleDirectoryPath(productName));
    }

    public static PackageModel getInBakPackageIfo(String productName) {
        if (!isExistWorkBakDirForProduct(productName)) {
            return null;
        }
        return getPackageInfoFormPath(getHybridModuleDirectoryPath(productName + BAK_SUFFIX));
    }

    /** Package id of the installed package; "" when nothing is installed. */
    public static String inUsePkgIdForProduct(String productName) {
        PackageModel model = getInUsePackageIfo(productName);
        return model == null || model.getPkgId() == null ? "" : model.getPkgId();
    }

    public static String getBuildIdByInstallPath(String installPath) {
        PackageModel model = getPackageInfoFormPath(installPath);
        return model == null || model.getBuildId() == null ? "" : model.getBuildId();
    }

    private static boolean isNonEmptyDir(File dir) {
        String[] children = dir.list();
        return dir.isDirectory() && children != null && children.length > 0;
    }

    /** The folder downloads of packages are saved to before they are installed. */
    private static File getDownloadDir() {
        return new File(getNewWebappWorkDir(), "download");
    }

    /** Where the download of model is saved: download/<product>_<package id>.zip. */
    public static String toBeSavedDownloadPathForPackageV2(PackageModel model) {
        File dir = getDownloadDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, model.productName + "_" + model.packageID + ".zip").getAbsolutePath();
    }

    /** The folder a full package of the product is unpacked into before it takes the work folder's place. */
    public static String toBeSavedFullTmpPathForPackage(String productName) {
        return new File(getDownloadDir(), productName + "_fullTmp").getAbsolutePath();
    }

    /** The "-bak" folder beside the product's work folder. */
    public static String toBeRenamedBackPathForPackage(String productName) {
        return getWebappWorkDirByModule(productName + BAK_SUFFIX).getAbsolutePath();
    }

    /** Where the product's packed (7z) package lies in the app's assets. */
    public static String packagePathInApkAssetsDir(PackageModel model) {
        return webappWorkDirName + "/" + model.productName + ".7z";
    }

    /** Deletes the product's earlier downloaded packages (before a new full package is saved). */
    public static void cleanOldVersionFullPackage(String productName) {
        File[] files = getDownloadDir().listFiles();
        if (files == null || TextUtils.isEmpty(productName)) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(productName + "_")) {
                ctrip.foundation.util.FileUtil.deleteFolderAndFile(file);
            }
        }
    }
}
