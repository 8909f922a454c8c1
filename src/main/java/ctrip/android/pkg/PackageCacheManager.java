/*
 * Manages hybrid package workspaces under the ctripwebapp5 directory. It records each module's
 * last access time, moves old workspace folders into the current wb_cache at app start, deletes
 * workspaces whose build or package IDs differ from the bundled ones, and trims folders by age and
 * count. Access times live in the static packageAccessCache, which is loaded from and saved
 * through PackageStorageUtil. getPackageAccessCache also reads limits and a white list from the
 * ShareWorkCleanConfig mobile config, so it must run before any decision that reads MAX_TMP,
 * CLEAN_TIME, whiteList or ENABLE_PACKAGE_CLEAR. Trim deletions go through removeCacheByModuleName
 * and deletePackageInfo.
 */
package ctrip.android.pkg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.pkg.util.PackageStorageUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.filestorage.util.FileStorageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageCacheManager {

    /**
     * Maps module name to last access time in epoch milliseconds. getPackageAccessCache replaces
     * the whole map with the stored copy, so an entry lasts across a reload only if it was saved;
     * updateCacheByModuleName saves at once.
     */
    public static Map<String, Long> packageAccessCache = new HashMap<>();
    /**
     * Largest number of workspace folders the LRU trim keeps. Defaults to 50 and is overwritten
     * from config, and possibly lowered by the disk limit.
     */
    public static int MAX_TMP = 50;
    /**
     * Age limit in days after which a folder that is not on the white list becomes a deletion
     * candidate. Defaults to 7.
     */
    public static int CLEAN_TIME = 7;
    /**
     * Module names the LRU trim always keeps. getPackageAccessCache appends config entries to it,
     * and nothing here clears it.
     */
    public static List<String> whiteList = new ArrayList<>();
    /**
     * Master switch read from config. It defaults to false, and both the trim and the rn_ cleanup
     * do nothing while it is off.
     */
    public static boolean ENABLE_PACKAGE_CLEAR = false;
    /**
     * Category reported with delete metrics. It is set from PackageCleanManager at the start of
     * deleteShareWorkFileWhenAppStart.
     */
    private static String categoryType = "";

    /**
     * Stores the current time as the module's last access and saves the whole map immediately.
     * Null or empty names are ignored.
     */
    public static void updateCacheByModuleName(String moduleName){
        if (!StringUtil.isNotEmpty(moduleName))return;

        packageAccessCache.put(moduleName,System.currentTimeMillis());
        saveCacheToMmkv();
    }

    /**
     * Names ending in -bak are never removed here, so backup folders survive both cleanups. For
     * other names, the access entry is dropped, the folder is deleted and the module is queued
     * with PackageDeleteManager.
     */
    private static void removeCacheByModuleName(String moduleName){
        if (!StringUtil.isNotEmpty(moduleName)) {
            return;
        }

        if (moduleName.endsWith("-bak")){
            return;
        }
        packageAccessCache.remove(moduleName);

        deletePackageInfo(moduleName);
        PackageDeleteManager.addDeteleItem(moduleName);
    }

    /**
     * Reads the in-use package model before the folder is deleted, so its pkgId, URL, type and
     * buildId can still go into the o_package_access_delete metric. A null model leaves only
     * productName and categoryType.
     */
    private static void deletePackageInfo(String moduleName) {
        if (StringUtil.isEmpty(moduleName)) {
            return;
        }

        //数据埋点
        PackageModel packageModel = PackageUtil.getInUsePackageIfo(moduleName);

        PackageInstallManager.updateDownloadHistory(moduleName);
        FileUtil.delDir(PackageUtil.getHybridModuleDirectoryPath(moduleName));

        // monitor package delete
        Map<String,Object> extension = new HashMap<>();
        extension.put("productName",moduleName);
        extension.put("categoryType",categoryType);
        if (packageModel != null) {
            extension.put("pkgId", packageModel.getPkgId());
            extension.put("pkgURL", packageModel.pkgURL);
            extension.put("pkgType", packageModel.packageType);
            extension.put("buildId", packageModel.getBuildId());
        }
        UBTLogUtil.logMetric("o_package_access_delete",0, extension);
    }

    /**
     * Writes the whole map each time, not just the changed entry.
     */
    private static void saveCacheToMmkv(){
        PackageStorageUtil.updatePackageAccessCache(packageAccessCache);
    }

    /**
     * Reloads access times from storage first, then applies the config. When the config model or
     * its JSON is null, the previous static values stay as they are.
     */
    private static void getPackageAccessCache(){
        packageAccessCache =  PackageStorageUtil.getPackageAccessCache();
        CtripMobileConfigManager.CtripMobileConfigModel configManager = CtripMobileConfigManager.getMobileConfigModelByCategory("ShareWorkCleanConfig");
        if (configManager != null){

            JSONObject jsonObject = configManager.configJSON();

            if (jsonObject != null){
                // Missing keys fall back to 50 folders, 7 days and disabled.
                MAX_TMP = jsonObject.optInt("MaxFolderSize",50);
                CLEAN_TIME = jsonObject.optInt("CacheTime",7);
                ENABLE_PACKAGE_CLEAR = jsonObject.optBoolean("enable",false);

                JSONArray whiteSet = jsonObject.optJSONArray("WhiteList");
                if (whiteSet != null && whiteSet.length() > 0){
                    for (int i = 0;i<whiteSet.length();i++){
                        whiteList.add(whiteSet.optString(i));
                    }
                }

                // With enableDiskNum set and a positive disk count, MAX_TMP becomes the smaller of
                // the two; for example, config 50 and disk 30 give 30.
                if(jsonObject.optBoolean("enableDiskNum",false)){
                    int diskMaxCount = FileStorageUtil.getWebAppMaxCount();
                    int whiteListMaxCount = whiteList.size();
                    if(diskMaxCount > 0){
                        MAX_TMP = Math.min(MAX_TMP,diskMaxCount);

                    }
                    Math.max(MAX_TMP, whiteListMaxCount);
                }
            }
        }
    }


    /**
     * 当APP启动的时候，进行: 旧数据迁移 和 数据恢复
     */
    public static void upgradeHybridWorkspaceForAppStart(boolean isDataCleared) {
        // wb_cache folder created or not
        if (!PackageUtil.wbcacheDir.exists()) {
            // Creates the current wb_cache folder before any migrated data is copied into it.
            PackageUtil.wbcacheDir.mkdirs();
        }

        // Scans the app data directory, which is the parent of the cache directory, for legacy
        // workspace and download folders.
        String dirPath = FoundationContextHolder.context.getCacheDir().getParent();
        File void_dir = new File(dirPath);
        ArrayList<String> old_workspace_paths = new ArrayList<>();
        if (void_dir.isDirectory()) {
            File[] retval = void_dir.listFiles();
            if (retval != null && retval.length > 0) {
                boolean v5_open = false;
                boolean v5_cache = false;
                boolean old_en_cache = false;
                for (File it : retval) {
                    String fullPath = it.getAbsolutePath();
                    if (fullPath == null) {
                        continue;
                    }
                    // A path is an old v5 workspace when it contains ctripwebapp5 but not the
                    // current work directory name and does not end in ctripwebapp5 itself. A path
                    // with ctripwebapp but without ctripwebapp5 is an older workspace. Both kinds
                    // are collected.
                    v5_open = (fullPath.contains("ctripwebapp5") && !fullPath.contains(PackageUtil.webappWorkDirName) && !fullPath.endsWith("ctripwebapp5"));
                    v5_cache = fullPath.contains("ctripwebapp5");

                    old_en_cache = !v5_cache && fullPath.contains("ctripwebapp");
                    if (v5_open || old_en_cache) {
                        old_workspace_paths.add(fullPath);
                    }
                    // Download folders whose path lacks the current download directory name are
                    // deleted on the spot during the scan.
                    if ((fullPath.contains("wbDownload") && !fullPath.contains(PackageUtil.webAppDownloadDirName))) {
                        FileUtil.delDir(fullPath);
                    }
                }
            }
        }

        if (old_workspace_paths.size() > 0) {
            try {
                // After a lexicographic sort, the last path is taken as the newest, and only its
                // wb_cache is copied. For example, folders ending _618.002, _619.000 and _619.002
                // pick _619.002. A copy failure is only printed.
                Collections.sort(old_workspace_paths);
                FileUtil.copyFolder(old_workspace_paths.get(old_workspace_paths.size() - 1) + File.separator + "wb_cache", PackageUtil.get_wb_cache_AbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //老数据删除
        for (String it : old_workspace_paths) {
            // Every collected old folder is deleted, whether or not the copy succeeded.
            FileUtil.delDir(new File(it).getAbsolutePath());
        }

        // 好了，迁移旧有数据的工作做好了~


        // 下边进行数据恢复： 首先进行bak和pkg的对比，然后进行bak和workspace的对比。主要是删除不一致的即可。

        // 数据使用情况-数据埋点和数据上送
        PackageUsageManager.traceUsage();

        // 数据恢复~~
        cleanShareWorkPackageBuildIdNotSameInAppBundleWhenAppUpgrade(isDataCleared);

        // Runs after the build-ID cleanup, so the LRU trim sees only the folders that cleanup
        // kept.
        deleteShareWorkFileWhenAppStart();

    }

    /**
     * app启动时: 限制tmp文件夹个数(MAX_TMP)的LRU逻辑
     */
    public static void deleteShareWorkFileWhenAppStart() {

        // 增加新清理内存开关
        categoryType = PackageCleanManager.enableUseNewCategory();
        // When the V2 cleaner is enabled, it does the whole trim, and this method returns after
        // setting categoryType.
        if (PackageCleanManager.useV2()){
            PackageCleanManager.deleteShareWorkFileWhenAppStartV2();
            return;
        }

        // 每次进入会初始化Map
        PackageDeleteManager.initMap();

        // Cache and config must be loaded before the check below. The trim then needs the switch
        // on, a non-empty white list, and FileStorageUtil.getWebAppClearLevel() returning 2.
        getPackageAccessCache();
        if (!(ENABLE_PACKAGE_CLEAR && whiteList != null && !whiteList.isEmpty())){
            return;
        }

        //如果磁盘检测开启，并且需要清理WEBAPP数据
        if(FileStorageUtil.getWebAppClearLevel() != 2) return;

        double startTime =  System.currentTimeMillis();
        File webCacheDir = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        if (webCacheDir.exists()) {
            List<String> keyList = new ArrayList<>();
            List<DeleteShareWorkFileInfo> deleteList = new ArrayList<>();
            File[] fileList = webCacheDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                // White-listed folders are always kept. Other folders with no recorded access time
                // use 0, so under the default 7-day limit they always become candidates.
                for (File file : fileList){
                    //白名单包不处理
                    if (whiteList.contains(file.getName())){
                        keyList.add(file.getName());
                    } else {
                        long millis = 0L;
                        try {
                            if ( packageAccessCache.containsKey(file.getName()) ){
                                millis = packageAccessCache.get(file.getName());
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With CLEAN_TIME 7, the limit is 7 × 86,400,000 = 604,800,000 ms. A
                        // folder last used eight days ago is a candidate; one used yesterday is
                        // kept.
                        if ((System.currentTimeMillis() - millis) > (CLEAN_TIME * 24L * 60 * 60 * 1000)){
                            DeleteShareWorkFileInfo deleteShareWorkFileInfo = new DeleteShareWorkFileInfo(file.getName(),millis);
                            deleteList.add(deleteShareWorkFileInfo);
                        } else {
                            keyList.add(file.getName());
                        }
                    }
                }

                // Sorted by DeleteShareWorkFileInfo's own ordering. The loop below spares the
                // first len candidates and removes the rest.
                Collections.sort(deleteList);

                // 当总数大于MAX_TMP个
                if (keyList.size() + deleteList.size() > MAX_TMP){
                    int len = Math.max(MAX_TMP - keyList.size(),0);
                    for (int i = len;i<deleteList.size();i++){
                        String moduleName = deleteList.get(i).getProductName();
                        removeCacheByModuleName(moduleName);
                    }
                }
                // Saves the map even when nothing was removed, then updates PackageDeleteManager's
                // local info.
                saveCacheToMmkv();
                PackageDeleteManager.updateLocalInfo();
            }
            // The timing metric is logged only when the workspace directory exists.
            double interval = System.currentTimeMillis() - startTime;
            Map<String, Object> tags = new HashMap<>();
            tags.put("timeInterval", interval);
            UBTLogUtil.logMetric("o_package_outdated_clean_share_work", interval, tags);
        }
    }

    /**
     * app启动之后: 如果rn_包个数不少于MAX_TMP, 删除所有rn_包
     */
    public static void cleanOutdatedShareWorkWhenAppStart() {
        // Unlike the LRU trim, this cleanup needs only the enable switch, not a white list or a
        // clear level.
        getPackageAccessCache();
        if (!ENABLE_PACKAGE_CLEAR){
            return;
        }

        double beginTime = System.currentTimeMillis();
        File webCacheDir = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        if (webCacheDir.exists()) {
            List<String> fileList = new ArrayList<>();
            File[] webCacheDirFiles = webCacheDir.listFiles();
            if (webCacheDirFiles != null && webCacheDirFiles.length > 0) {
                for (File pkg : webCacheDirFiles) {
                    String workModuleName = pkg.getName();
                    // Counts only top-level folders whose names start with rn_.
                    if (workModuleName.startsWith("rn_")) {
                        fileList.add(workModuleName);
                    }
                }

                // RN包的个数不少于MAX_TMP的时候进行清理 反之则保留
                if (fileList.size() >= MAX_TMP){
                    for (String delModuleName : fileList){
                        removeCacheByModuleName(delModuleName);
                    }
                }

                saveCacheToMmkv();
            }
        }

        // Logged even when the workspace directory is missing, under the same metric name as the
        // LRU trim.
        double timeInterval = System.currentTimeMillis() - beginTime;

        Map<String, Object> tags = new HashMap<>();
        tags.put("timeInterval", timeInterval);
        UBTLogUtil.logMetric("o_package_outdated_clean_share_work", timeInterval, tags);
    }

    /**
     * 清理旧包: delete share_work/xxx-bak if its PkgId differs from the in-app PkgId
     */
    public static void cleanShareWorkPackageBakPkgIdLowerThanAppBundleWhenAppUpgrade() {
        // Runs only on the first boot of this app package.
        if (!AppBootUtil.isFirstBootForThisPackage()) {
            return;
        }

        double beginTime = System.currentTimeMillis();
        File webCacheDir = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        HashMap<String, PackageModel> appPkgInfos = PackageUtil.inAppPackageInfoDict();
        if (webCacheDir.exists()) {
            File[] fileList = webCacheDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    String fullPath = file.getAbsolutePath();
                    // Only paths containing -bak are checked. The -bak suffix is stripped from the
                    // module name before the backup model is looked up.
                    if (fullPath.contains("-bak")) {
                        String moduleName = PackageUtil.getHybridModuleNameByURL(fullPath);
                        PackageModel bakPkg = null;
                        if (StringUtil.isNotEmpty(moduleName) && moduleName.contains("-bak")) {
                            moduleName = StringUtil.replaceStr(moduleName,"-bak","");
                            bakPkg = PackageUtil.getInBakPackageIfo(moduleName);
                        }
                        // bakBuildId actually holds the backup's pkgId and stays empty without a
                        // backup model. appPkgId starts from inAppFullPkgIdForProduct and is
                        // replaced by the bundled model's pkgId when that is non-empty.
                        PackageModel appPkg = appPkgInfos.get(moduleName);
                        String bakBuildId = "";
                        String appPkgId = PackageUtil.inAppFullPkgIdForProduct(moduleName);
                        if (bakPkg != null && !TextUtils.isEmpty(bakPkg.getPkgId())) {
                            bakBuildId = bakPkg.getPkgId();
                        }

                        if (appPkg != null && !TextUtils.isEmpty(appPkg.getPkgId())) {
                            appPkgId = appPkg.getPkgId();
                        }
                        // A backup is kept when its pkgId equals the in-app pkgId, or failing that
                        // the in-APK pkgId. Otherwise, including when either side is empty, its
                        // folder is deleted. Example: bak A, app B, APK A keeps it; bak A, app B,
                        // APK C deletes it.
                        if (TextUtils.isEmpty(appPkgId) || TextUtils.isEmpty(bakBuildId) || !bakBuildId.equals(appPkgId)) {
                            String inApkPkgId = PackageUtil.inApkFullPkgIdForProduct(moduleName);
                            if (TextUtils.isEmpty(bakBuildId) || TextUtils.isEmpty(inApkPkgId) || !bakBuildId.equals(inApkPkgId)) {
                                PackageInstallManager.updateDownloadHistory(moduleName);
                                FileUtil.delDir(file.getAbsolutePath());
                                Map<String, Object> extension = new HashMap<>();
                                extension.put("productName", file.getName());
                                extension.put("bakPkgId", bakBuildId);
                                extension.put("inAppPkgId", inApkPkgId);
                                extension.put("pkgsPkgId", appPkgId);
                                UBTLogUtil.logDevTrace("o_package_upgrade_delete_diff_buildId", extension);
                            }
                        }
                    }
                }
            }
        }

        double timeInterval = System.currentTimeMillis() - beginTime;
        Map<String, Object> tags = new HashMap<>();
        tags.put("timeInterval", timeInterval);
        UBTLogUtil.logMetric("o_package_upgrade_clean_share_work", timeInterval, tags);
    }

    /**
     * Incremented by the build-ID cleanup and not reset anywhere shown, so each metric reports a
     * running total for the process.
     */
    static int removeProductCount = 0;
    /**
     * 清理旧包: delete share_work/xxx if BuildId is not same InAppBuildId when upgrade
     */
    public static void cleanShareWorkPackageBuildIdNotSameInAppBundleWhenAppUpgrade(boolean isDataCleared) {
        double beginTime = System.currentTimeMillis();
        File webCacheDir = FoundationContextHolder.context.getDir("ctripwebapp5", Context.MODE_PRIVATE);
        HashMap<String, PackageModel> appPkgInfos = PackageUtil.inAppPackageInfoDict();
        if (webCacheDir.exists()) {
            File[] fileList = webCacheDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File file : fileList) {
                    // Starts from the in-use model for the folder's module name. For a -bak
                    // folder, that model is replaced below by the backup model.
                    String moduleName = PackageUtil.getHybridModuleNameByURL(file.getAbsolutePath());
                    PackageModel curPackageModelOrBakPackageModel = PackageUtil.getInUsePackageIfo(moduleName);  //获得的是当前work目录的pakcagemodel或者bak目录的packagemodel
                    String curBuildIdOrBakBuildId = "";

                    if (StringUtil.isNotEmpty(moduleName) && moduleName.contains("-bak")) {
                        moduleName = StringUtil.replaceStr(moduleName,"-bak","");
                        curPackageModelOrBakPackageModel = PackageUtil.getInBakPackageIfo(moduleName); //获得是bak目录下的packagemodel
                        String bakAppBuildId = PackageUtil.inApkFullBuildIdForProduct(moduleName);

                        if (curPackageModelOrBakPackageModel != null && !TextUtils.isEmpty(curPackageModelOrBakPackageModel.getBuildId())) {
                            curBuildIdOrBakBuildId = curPackageModelOrBakPackageModel.getBuildId();
                        }
                        // A -bak folder is deleted only when its buildId and the in-APK buildId
                        // are both known and differ. For example, bak b1 against APK b2 deletes
                        // it, while an empty buildId on either side keeps it.
                        if (!TextUtils.isEmpty(curBuildIdOrBakBuildId) && !TextUtils.isEmpty(bakAppBuildId) && !curBuildIdOrBakBuildId.equals(bakAppBuildId)) {
                            removeProductCount++;

                            PackageInstallManager.updateDownloadHistory(moduleName);
                            FileUtil.delDir(file.getAbsolutePath());

                            Map<String, Object> extension = new HashMap<>();
                            extension.put("productName", file.getName());
                            extension.put("bakBuildId", curBuildIdOrBakBuildId);
                            extension.put("appBuildId", bakAppBuildId);
                            UBTLogUtil.logMetric("o_package_upgrade_delete_diff_buildId_upgrade", 0, extension);
                            // 进行bak数据确认之后，下边就是pkgs的数据确认了
                            continue;
                        }
                    }

                    // 不是-bak的数据，就是work目录和pkgs的对比操作了
                    if (StringUtil.isNotEmpty(moduleName) && !"rn_common".equals(moduleName)) continue;
                    // Reaching here needs moduleName to be empty or exactly rn_common. That
                    // includes a kept rn_common-bak folder, whose stripped name and backup model
                    // are then checked against pkgs; every other non-empty name was skipped above.
                    PackageModel pkgsPackageModel = appPkgInfos.get(moduleName);
                    String pkgsBuildId = "";
                    String curWorkBuildId = "";
                    if (curPackageModelOrBakPackageModel != null && !TextUtils.isEmpty(curPackageModelOrBakPackageModel.getBuildId())) {
                        curWorkBuildId = curPackageModelOrBakPackageModel.getBuildId();
                    }

                    if (pkgsPackageModel != null && !TextUtils.isEmpty(pkgsPackageModel.getBuildId())) {
                        pkgsBuildId = pkgsPackageModel.getBuildId();
                    }
                    // The folder is kept when its buildId matches the buildId of the bundled pkgs
                    // model.
                    if (!TextUtils.isEmpty(pkgsBuildId) && !TextUtils.isEmpty(curWorkBuildId) && curWorkBuildId.equals(pkgsBuildId)) {
                        continue;
                    }

                    // Otherwise it is deleted unless its buildId equals the in-APK buildId. For
                    // example, work w1, pkgs p1, APK w1 keeps it; work w1 with empty pkgs and APK
                    // IDs deletes it.
                    String appBuildId = PackageUtil.inApkFullBuildIdForProduct(moduleName);
                    if (TextUtils.isEmpty(curWorkBuildId) || TextUtils.isEmpty(appBuildId) || !curWorkBuildId.equals(appBuildId)) {

                        removeProductCount++;

                        PackageInstallManager.updateDownloadHistory(moduleName);
                        FileUtil.delDir(file.getAbsolutePath());

                        Map<String, Object> extension = new HashMap<>();
                        extension.put("productName", file.getName());
                        extension.put("workBuildId", curWorkBuildId);
                        extension.put("appBuildId", appBuildId);
                        extension.put("pkgsId", pkgsBuildId);
                        UBTLogUtil.logMetric("o_package_upgrade_delete_diff_buildId_upgrade", 0, extension);
                    }
                }
            }
        }
        double timeInterval = System.currentTimeMillis() - beginTime;

        Map<String, Object> tags = new HashMap<>();
        tags.put("timeInterval", timeInterval);
        // removeProductCount is sent along with the elapsed time.
        tags.put("removeProductCount", removeProductCount);
        UBTLogUtil.logMetric("o_package_upgrade_clean_share_work", timeInterval, tags);
    }

    /**
     * Test helper that builds folders in the app data directory:
     * app_ctripwebapp5_<buildId>/wb_cache with a marker file and a nested folder, plus
     * app_wbDownload_<buildId>. These folder names hold the ctripwebapp5 and wbDownload substrings
     * that upgradeHybridWorkspaceForAppStart scans for.
     */
    private static void makeFakeDirForTest(String buildId) {
        if (buildId == null) {
            return;
        }
        String dirPath = FoundationContextHolder.context.getCacheDir().getParent();
        String wbCachePath = dirPath + File.separator + "app_ctripwebapp5_" + buildId + File.separator + "wb_cache";
        String downloadPath = dirPath + File.separator + "app_wbDownload_" + buildId;
        File wbCacheFile = new File(wbCachePath);
        File downloadFile = new File(downloadPath);
        // An existing wb_cache is taken as left from an earlier run. Both trees are removed first,
        // so mkdirs succeeds and the marker file is written again.
        if (wbCacheFile.exists()) {
            FileUtil.deleteFolderAndFile(wbCacheFile);
            FileUtil.deleteFolderAndFile(downloadFile);
        }
        boolean success = wbCacheFile.mkdirs();
        downloadFile.mkdirs();
        if (success) {
            Log.e("xxxxxx", "mkdri " + wbCachePath);
            // An empty build ID would leave the marker file with no base name, so "0000" is used
            // instead; this applies only after a successful mkdirs.
            if (buildId.length() == 0) {
                buildId = "0000";
            }
            FileUtil.writeToFile("xxxxx", wbCachePath + File.separator + buildId + ".txd");
        }

        String wbCacheInnerPath = wbCachePath + File.separator + "tedir-" + buildId + "-end";

        new File(wbCacheInnerPath).mkdirs();
        Log.e("xxxxxx", "mk in dri " + wbCacheInnerPath);
        String data = "aaaa";
        FileUtil.writeToFile(data, wbCacheInnerPath + File.separator + "tfile-" + buildId + ".txt");
    }

    /**
     * The three build IDs give the migration several candidate folders to sort and choose from.
     */
    public static void makeTestDataForTest() {

        makeFakeDirForTest("619.002");
        makeFakeDirForTest("619.000");
        makeFakeDirForTest("618.002");

    }

    /**
     * Writes a timestamp entry and then the JSON list, and separately a timestamp and the message,
     * to mylog.txt under FileUtil.FOLDER. A null or empty list, or an empty message, skips its
     * part.
     */
    public static void writeTestLog(List<String> logList, String message) {
        String resultPath = FileUtil.FOLDER + "mylog.txt";
        if (logList != null && logList.size() > 0) {
            long ts = System.currentTimeMillis();
            Log.e("xxxxxxxx", "writeTestLog list:" + JSON.toJSONString(logList));
            FileUtil.writeToFile("ts:" + ts + ";", resultPath);
            FileUtil.writeToFile(JSON.toJSONString(logList), resultPath);
        }

        if (!StringUtil.emptyOrNull(message)) {
            long ts = System.currentTimeMillis();
            Log.e("xxxxxxxx", "writeTestLog str:" + message);
            FileUtil.writeToFile("ts:" + ts + ";", resultPath);
            FileUtil.writeToFile(message, resultPath);
        }
    }

    public static void removeOldPackageDataIfNeed() {
    }

}
