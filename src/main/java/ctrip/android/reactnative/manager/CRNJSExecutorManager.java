/*
 * Decides for each product whether its JS runs on the Hermes executor or the MIXED default, and
 * starts or stops Hermes bytecode compilation. Settings are read from the "crn_hermes_config"
 * SharedPreferences at construction, then replaced when the async "HermesConfig" and
 * "CRNCacheConfig" remote configs arrive. The executor decision depends on marker and bundle files
 * in the product's module directory (_crn_config_v4, _crn_config_v6, hbc-modules, rn_business.*).
 * Compile requests go to HermesCompile or HermesCompileV2, chosen once by useHermesV2(). The
 * static compileSourceMap carries each request's Source into the completion callback, which
 * reports it in a metric.
 */
package ctrip.android.reactnative.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.facebook.react.bridge.UiThreadUtil;

import ctrip.android.hermes.HermesCompile;
import ctrip.android.hermesv2.HermesCompileV2;
import ctrip.android.hermesv2.OnHermesCompileDoneCallback;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CRNJSExecutorManager {

    /**
     * Absolute path of the app-private "hermescompile2" directory, or null if no context was
     * available; the V1 compiler gets it as its global build cache path only while
     * enableBuildCache is true.
     */
    private String mCompileCacheRoot;
    private boolean enableBuildCache;
    /**
     * Starts from the persisted value (default false) and is replaced by remote config; both
     * compilers receive it in runCompileTask.
     */
    private boolean enableIncrement;
    private HermesConfig hermesConfig;
    /**
     * Null until CRNCacheConfig arrives, and isRemoveCachedInstance returns false while it is
     * null.
     */
    private CachedConfig cachedConfig;
    private final SharedPreferences hermesSP;
    /**
     * Entries are looked up as productName concatenated with packageID, so callers of
     * putReloadExecutorPackageId must pass that combined string to match.
     */
    private Set<String> mReloadExectutorAllowSet;
    /**
     * Tri-state cache for useHermesV2: null means not resolved yet.
     */
    private Boolean parallelCompileEnable = null;
    /**
     * Set only from remote useNewHermesCompiler and not persisted, so it is false until
     * HermesConfig arrives in each process.
     */
    private boolean enableCompilePool;

    /**
     * Like the next flag, this is set only by the remote HermesConfig callback and is not
     * persisted, so it is false at every launch until that config arrives.
     */
    private boolean enableHermesRetry = false;

    private boolean mEnableCtripHermes = false;


    public CRNJSExecutorManager(){
        initHermesBuildCacheRoot();
        mReloadExectutorAllowSet = new HashSet<>();
        hermesSP = FoundationContextHolder.getContext().getSharedPreferences("crn_hermes_config", Context.MODE_PRIVATE);
        enableIncrement = hermesSP.getBoolean("enableIncrement", false);
        enableBuildCache = hermesSP.getBoolean("enableBuildCache", true);
        // Only enableIncrement and enableBuildCache are written back to preferences for the next
        // launch; the other flags live in memory only. A parse exception is just logged, leaving
        // the previous values in place.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HermesConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigModel ctripMobileConfigModel) {
                try {
                    if(ctripMobileConfigModel != null && ctripMobileConfigModel.configContent != null){
                        hermesConfig = JsonUtils.parse(ctripMobileConfigModel.configContent, HermesConfig.class);
                        if(hermesConfig != null){
                            enableIncrement = hermesConfig.enableIncrement;
                            hermesSP.edit().putBoolean("enableIncrement", hermesConfig.enableIncrement).apply();
                            enableBuildCache = hermesConfig.enableBuildCache;
                            hermesSP.edit().putBoolean("enableBuildCache", hermesConfig.enableBuildCache).apply();
                            enableCompilePool = hermesConfig.useNewHermesCompiler;
                            enableHermesRetry = hermesConfig.enableHermesRetry;
                            mEnableCtripHermes = hermesConfig.enableCtripHermes;
                        }
                    }
                }catch (Exception e){
                    LogUtil.e("error when in getCtripMobileConfigModel HermesConfig");
                }
            }
        },true);

        // Requires the content to parse as JSON (configJSON() non-null) as well as being present
        // before cachedConfig is replaced.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNCacheConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigModel ctripMobileConfigModel) {
                if(ctripMobileConfigModel!=null&&ctripMobileConfigModel.configJSON()!=null&&
                        ctripMobileConfigModel!=null&&ctripMobileConfigModel.configContent!=null){
                    cachedConfig = JsonUtils.parse(ctripMobileConfigModel.configContent, CachedConfig.class);
                }
            }
        },true);

        initHermesService();
    }

    /**
     * Holder idiom: the manager is built on the first INSTANCE() call through class
     * initialization, which the JVM runs once.
     */
    private static class InstanceHolder {
        public static final CRNJSExecutorManager instance = new CRNJSExecutorManager();
    }

    public static CRNJSExecutorManager INSTANCE() {
        return InstanceHolder.instance;
    }

    /**
     * Creates the V1 compiler singleton on the UI thread even if useHermesV2 later routes compiles
     * to V2.
     */
    private void initHermesService() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getHermesCompile(); //trigger init hermes service
            }
        });
    }

    /**
     * Reads the remote flag synchronously on the first call only. If HermesConfig is not available
     * yet, false is cached, and later calls keep returning false for the life of the process even
     * after the config arrives.
     */
    private boolean useHermesV2(){
        if(parallelCompileEnable == null){
            CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("HermesConfig");
            if(configModel != null && configModel.configJSON() != null){
                parallelCompileEnable = configModel.configJSON().optBoolean("parallelCompileEnable",false);
            }
        }
        if(parallelCompileEnable == null){
            parallelCompileEnable = false;
        }
        return parallelCompileEnable;
    }

    /**
     * If there is no context or the directory does not exist, mCompileCacheRoot stays null.
     */
    private void initHermesBuildCacheRoot() {
        if(FoundationContextHolder.getContext() != null){
            File cacheDir = FoundationContextHolder.getContext().getDir("hermescompile2", Context.MODE_PRIVATE);
            if(cacheDir != null && cacheDir.exists()){
                mCompileCacheRoot = cacheDir.getAbsolutePath();
            }
        }
    }


    private HermesCompile getHermesCompile(){
        return HermesCompile.getInstance(FoundationContextHolder.getContext());
    }

    private HermesCompileV2 getHermesCompileV2(){
        return HermesCompileV2.getInstance(FoundationContextHolder.getContext());
    }

    public JSExecutorType getJSExecutorTypeForProduct(CRNURL crnurl) {
        return innerGetJSExecutorTypeForProduct(crnurl);
    }

    /**
     * Checks run in order: global Hermes switch, reload allow-set, per-product blacklist, the v4
     * per-module output, then the v6 combined output. Any failed check falls back to MIXED.
     */
    private JSExecutorType innerGetJSExecutorTypeForProduct(CRNURL crnurl) {
        // 默认值
        JSExecutorType result = JSExecutorType.MIXED;
        if (!this.hermesEnable()) {
            return result;
        }

        // Names are appended without a separator, so the module directory path is expected to end
        // with one.
        String moduleDir = PackageUtil.getHybridModuleDirectoryPath(crnurl.getProductName());
        String crnconfigv1Path = moduleDir + "_crn_config_v4";
        String crnconfigv2Path = moduleDir + "_crn_config_v6";

        String jsModulePath = moduleDir + "js-modules";
        String hbcModulePath = moduleDir + "hbc-modules";

        String businessJsPath = moduleDir + "rn_business.js";
        String combineJsbundlePath = moduleDir + "rn_business.jsbundle";
        String combineHbcbundlePath = moduleDir + "rn_business.hbcbundle";

        String productName = crnurl.getProductName();
        PackageModel packageIfo = PackageUtil.getInUsePackageIfo(productName);
        // With no in-use package, packageID is empty and the reload allow-set check below is
        // skipped.
        String packageID = (packageIfo != null) ? packageIfo.packageID : "";
        //需重载执行器的包存在js业务包时，采用混合模式
        boolean isCombineBundle = FileUtil.isFileExist(combineJsbundlePath);
        // A listed product+package that still ships any JS form (combined jsbundle, rn_business.js
        // or js-modules) is forced to MIXED.
        if (!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(packageID) && mReloadExectutorAllowSet.contains(productName + packageID)) {
            if (isCombineBundle || FileUtil.isFileExist(businessJsPath) || FileUtil.isFileExist(jsModulePath)) {
                return result;
            }
        }

        // 检查当前业务是否支持Hermes
        if (!this.hermesEnableForProduct(crnurl.getProductName())) {
            return result;
        }

        //无合并bundle且存在v4编译产物时，使用Hermes
        if(!isCombineBundle && FileUtil.isFileExist(crnconfigv1Path) && FileUtil.isFileExist(hbcModulePath)){
            List<String> binaryVersions = crnurl.getDependencyPackagesList();
            if (binaryVersions != null) {
                for (String binaryVersion : binaryVersions) {
                    //依赖包里面必须包含v4的编译缓存
                    String path = PackageUtil.getHybridModuleDirectoryPath(binaryVersion) + "_crn_config_v4";
                    if (!FileUtil.isFileExist(path)) {
                        return result;
                    }
                }
            }
            return JSExecutorType.HERMES;
        }

        //判断v6编译产物是否存在
        if(FileUtil.isFileExist(crnconfigv2Path) && FileUtil.isFileExist(combineHbcbundlePath)){
            File bundleFile = new File(combineJsbundlePath);
            File hbcbundleFile = new File(combineHbcbundlePath);
            if(isCombineBundle && hbcbundleFile.length() <= bundleFile.length()){
                return result;
            }
            return JSExecutorType.HERMES;
        }

        return result;
    }

    /**
     * Looks only at the global switch, ignoring blacklists and files on disk.
     */
    public JSExecutorType getSuggestJSExecutor() {
        JSExecutorType result = JSExecutorType.MIXED;
        if (this.hermesEnable()) {
            result = JSExecutorType.HERMES;
        }

        return result;
    }

    /**
     * A persisted "enable" key, written only by enableHermesForTest, overrides remote config.
     * Otherwise the remote value applies, and the result is true before any config arrives.
     */
    public boolean hermesEnable() {
        if (hermesSP.contains("enable")) {
            return hermesSP.getBoolean("enable", true);
        } else if (hermesConfig == null) {
            return true;
        }

        return hermesConfig.enable;
    }

    public boolean enableIncrement(){
        return enableIncrement;
    }


    public boolean enableHermesRetry() {
        return enableHermesRetry;
    }

    public boolean isEnableCtripHermes() {
        return mEnableCtripHermes;
    }

    public boolean hermesEnableForProduct(String productName) {
        if (!this.hermesEnable()) {
            return false;
        }
        boolean result = true;
        // A product on blackList is refused even though Hermes is globally enabled.
        if (hermesConfig != null && hermesConfig.blackList != null && hermesConfig.blackList.contains(productName)) {
            result = false;
        }

        return result;
    }

    /**
     * Refuses products on either blackList or bakCompileBlackList, after the global switch.
     */
    public boolean hermesBakCompileEnableForProduct(String productName) {
        if (!this.hermesEnable()) {
            return false;
        }

        if (hermesConfig != null && hermesConfig.blackList != null && hermesConfig.blackList.contains(productName)) {
            return false;
        }

        boolean result = true;
        if (hermesConfig != null && hermesConfig.bakCompileBlackList != null && hermesConfig.bakCompileBlackList.contains(productName)) {
            result = false;
        }
        return result;
    }

    /**
     * The override persists across launches and takes precedence over remote config in
     * hermesEnable.
     */
    public void enableHermesForTest(boolean enabled){
        hermesSP.edit().putBoolean("enable", enabled).apply();
    }

    /**
     * Compiles only when needCompileHermesHBC finds neither marker; the module directory itself is
     * the compile target.
     */
    public void preHermesCompile(String productName, String callerUrl, Source source) {
        if (TextUtils.isEmpty(productName)) {
            return;
        }

        String moduleDir = PackageUtil.getHybridModuleDirectoryPath(productName);
        if (TextUtils.isEmpty(moduleDir)) {
            return;
        }

        boolean needCompile = needCompileHermesHBC(productName, moduleDir);
        if (needCompile) {
            this.forceHermesCompile(productName, moduleDir, callerUrl, source);
        }
    }

    public void stopHermesCompile(String productName, String targetCompilePath, String callerUrl){
        // The target path must contain the product name, the same guard the compile methods use.
        if(TextUtils.isEmpty(productName) || TextUtils.isEmpty(targetCompilePath) || !targetCompilePath.contains(productName)){
            return;
        }
        // The source entry is dropped first, so a completion callback for the stopped task reports
        // no "source".
        compileSourceMap.remove(productName);
        if(useHermesV2()){
            getHermesCompileV2().stopCompileTaskAndProcess(productName, targetCompilePath);
        }else{
            getHermesCompile().stopCompileTaskAndProcess(productName, targetCompilePath);
        }
    }

    /**
     * Defaults the source to PackageInstall, which gives priority 3 on the V2 path.
     */
    public void forceHermesCompile(String productName, String targetCompilePath, String callerUrl) {
        forceHermesCompile(productName, targetCompilePath, callerUrl, Source.PackageInstall);
    }

    private void forceHermesCompileV2(String productName, String targetCompilePath, String callerUrl, Source source){
        // PackageInstall maps to priority 3, and every other Source maps to 4.
        int priority = source == Source.PackageInstall ? 3 : 4;
        String packageID = PackageUtil.inUsePkgIdForProduct(productName);
        boolean isCompiling = false;
        // The compile starts only for a non-empty product, a target path containing the product
        // name, a Hermes-eligible product, and no compile already running for this product, path
        // and package. Any other case falls through to the cancel metric.
        if(!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(targetCompilePath) && targetCompilePath.contains(productName) && hermesEnableForProduct(productName)) {
            isCompiling = getHermesCompileV2().isBusinessCompiling(productName, targetCompilePath, packageID);
            if (!isCompiling) {
                if(LogUtil.xlgEnabled()){
                    getHermesCompileV2().setDebugAble(true);
                }
                getHermesCompileV2().setHermesCompileDoneCallback(new OnHermesCompileDoneCallback() {
                    @Override
                    public void onHermesCompileDone(String callbackProductName, String targetPath, String packageId, long queueTime, long costTime, int tableCount, long modulesJsSize, int priority, boolean isIncremetal, boolean useCompilePool, String compileResult) {
                        String version = getBasePackageVersion(targetPath);
                        LogUtil.e("[CRN Performance onHermesCompileDone]" + productName + ", packageId:" + packageId + ", targetPath:" + targetPath + ", compileResult:" + compileResult + ", costTime:" + costTime + ", incremetal:" + isIncremetal + ", pkgVersion:" + version);
                        Map<String, Object> data = new HashMap<>();
                        data.put("productName", productName);
                        data.put("parallelcompile", "1");
                        data.put("targetPath", targetPath);
                        data.put("packageId", packageId);
                        data.put("priority", priority);
                        data.put("totalTime", costTime + queueTime);
                        data.put("costTime", costTime);
                        data.put("queueTime", queueTime);
                        data.put("result", useCompilePool ? "true":"false");
                        data.put("incremental", String.valueOf(isIncremetal));
                        data.put("_crn_pkg_version", version);
                        data.put("err_code","" + compileResult);
                        data.put("inUsePkgIdFromFile", PackageUtil.inUsePkgIdForProduct(productName));
                        // Reading and then removing the entry makes the source get reported once
                        // per recorded request.
                        if(CRNJSExecutorManager.compileSourceMap.containsKey(productName)){
                            data.put("source", CRNJSExecutorManager.compileSourceMap.get(productName).name());
                            CRNJSExecutorManager.compileSourceMap.remove(productName);
                        }
                        data.put("inputCompilePath", targetCompilePath);
                        UBTLogUtil.logMetric("o_crn_hermes_compile_finish", 1, data);
                    }
                });

                CRNJSExecutorManager.compileSourceMap.remove(productName);
                // Deleting the old v6 marker keeps innerGetJSExecutorTypeForProduct off the v6
                // branch for this directory until the marker exists again.
                String crnconfigV6Path = targetCompilePath + "/_crn_config_v6";
                if (FileUtil.isFileExistPlus(crnconfigV6Path)) {
                    FileUtil.delFile(crnconfigV6Path);
                }
                // Recorded just before the task starts, so the callback can look it up by product.
                CRNJSExecutorManager.compileSourceMap.put(productName, source);
                getHermesCompileV2().runCompileTask(productName, targetCompilePath,packageID, priority, enableIncrement);
                return;
            }
        }
        // Reached when a guard fails or a compile is already running; isCompiling tells the two
        // cases apart in the metric.
        Map<String, Object> data = new HashMap<>();
        data.put("from", callerUrl);
        data.put("packageId", packageID);
        data.put("productName", productName);
        data.put("inUsePkgIdFromFile",packageID);
        data.put("inputCompilePath", targetCompilePath);
        data.put("isCompiling", String.valueOf(isCompiling));
        data.put("enableIncrement", String.valueOf(enableIncrement));
        UBTLogUtil.logMetric("o_crn_hermes_compile_cancel", 1, data);
    }

    /**
     * Static and shared by both compilers' callbacks. It is keyed by product, so a newer request
     * replaces the source of an older one.
     */
    private static Map<String, Source> compileSourceMap = new ConcurrentHashMap<>();

    /**
     * On V2 the source decides the compile priority, and on both paths it is reported as "source"
     * in the finish metric.
     */
    public enum Source {
        BusinessLoad,
        PackageInstall,
        BusinessPreLoad,
    }
    /**
     * Routes to V2 when useHermesV2 is true. The V1 path also sets the compile pool and
     * build-cache path, and stops any existing task for this product and path before starting the
     * new one.
     */
    public void forceHermesCompile(String productName, String targetCompilePath, String callerUrl, Source source) {
        if(useHermesV2()){
            forceHermesCompileV2(productName, targetCompilePath, callerUrl, source);
            return;
        }
        String packageID = PackageUtil.inUsePkgIdForProduct(productName);
        boolean isCompiling = false;
        if(!TextUtils.isEmpty(productName) && !TextUtils.isEmpty(targetCompilePath) && targetCompilePath.contains(productName) && hermesEnableForProduct(productName)){
            isCompiling = getHermesCompile().isBusinessCompiling(productName, targetCompilePath, packageID);
            if(!isCompiling){
                getHermesCompile().enableCompilePool(enableCompilePool);
                // An empty path is passed when the build cache is disabled; mCompileCacheRoot
                // itself may be null.
                getHermesCompile().setGlobalHermesBuildCachePath(enableBuildCache ? mCompileCacheRoot : "");
                getHermesCompile().setHermesCompileDoneCallback(new ctrip.android.hermes.OnHermesCompileDoneCallback() {
                    @Override
                    public void onHermesCompileDone(String callbackProductName, String packageId, String targetPath, int compileResult, long queueTime, long costTime, boolean incremenal, boolean useCompilePool) {
                        String version = getBasePackageVersion(targetPath);
                        LogUtil.e("[CRN Performance onHermesCompileDone]" + callbackProductName + ", packageId:" + packageId + ", targetPath:" + targetPath + ", compileResult:" + compileResult + ", queueTime:" + queueTime + ", costTime:" + costTime + ", incremetal:" + incremenal + ", pkgVersion:" + version);
                        Map<String, Object> data = new HashMap<>();
                        data.put("parallelcompile", "0");
                        data.put("productName", callbackProductName);
                        data.put("targetPath", targetPath);
                        data.put("packageId", packageId);
                        data.put("costTime","" + costTime);
                        data.put("queueTime","" + queueTime);
                        data.put("totalTime", queueTime + costTime);
                        // Only compileResult 0 is reported as success.
                        data.put("result", compileResult == 0 ? "true":"false");
                        data.put("incremental", String.valueOf(incremenal));
                        data.put("_crn_pkg_version",version);
                        data.put("err_code", "" + compileResult);
                        data.put("inUsePkgIdFromFile",PackageUtil.inUsePkgIdForProduct(callbackProductName));
                        if(CRNJSExecutorManager.compileSourceMap.containsKey(callbackProductName)){
                            data.put("source", CRNJSExecutorManager.compileSourceMap.get(callbackProductName).name());
                            CRNJSExecutorManager.compileSourceMap.remove(callbackProductName);
                        }
                        data.put("inputCompilePath", targetCompilePath);
                        data.put("useCompilePool",useCompilePool);
                        UBTLogUtil.logMetric("o_crn_hermes_compile_finish", 1, data);
                    }
                });

                CRNJSExecutorManager.compileSourceMap.remove(productName);
                // Stops any task or process for this product and path before the stale marker is
                // removed and the new task starts.
                getHermesCompile().stopCompileTaskAndProcess(productName,targetCompilePath);

                String crnconfigV6Path = targetCompilePath + "/_crn_config_v6";
                if (FileUtil.isFileExistPlus(crnconfigV6Path)) {
                    FileUtil.delFile(crnconfigV6Path);
                }
                CRNJSExecutorManager.compileSourceMap.put(productName, source);
                getHermesCompile().runCompileTask(productName, targetCompilePath,packageID,enableIncrement);
                return;
            }
        }

        Map<String, Object> data = new HashMap<>();
        data.put("from", callerUrl);
        data.put("packageId", packageID);
        data.put("productName", productName);
        data.put("inUsePkgIdFromFile",packageID);
        data.put("inputCompilePath", targetCompilePath);
        data.put("isCompiling", String.valueOf(isCompiling));
        data.put("enableIncrement", String.valueOf(enableIncrement));
        UBTLogUtil.logMetric("o_crn_hermes_compile_cancel", 1, data);
    }


    /**
     * Labels the package layout by file presence: rn_business.jsbundle gives "v5", otherwise
     * rn_business.js gives "v3", otherwise "v2".
     */
    public String getBasePackageVersion(String targetPath){
        if(isCombineBundlePackage(targetPath)) {
            return "v5";
        } else{
            File swanjsfile = new File(targetPath + "/rn_business.js");
            if(swanjsfile.exists()){
                return "v3";
            } else {
                return "v2";
            }
        }
    }

    private boolean isCombineBundlePackage(String targetPath){
        File jsbundlefile = new File(targetPath + "/rn_business.jsbundle");
        return jsbundlefile.exists();
    }


    /**
     * Returns true only for an eligible product with a non-empty directory holding neither the v4
     * nor the v6 marker; either marker counts as already compiled.
     */
    private boolean needCompileHermesHBC(String productName, String moduleDir) {
        // 检查当前业务是否支持Hermes
        if (!this.hermesEnableForProduct(productName)) {
            return false;
        }

        boolean result = false;

        if (!TextUtils.isEmpty(moduleDir)) {
            String crnconfigv1 = moduleDir + "_crn_config_v4";
            String crnconfigv2 = moduleDir + "_crn_config_v6";
            result = !FileUtil.isFileExist(crnconfigv1) && !FileUtil.isFileExist(crnconfigv2);
        }

        return result;
    }

    /**
     * Returns true only when the config has arrived, disableCached is true and the product is not
     * whitelisted. Example: disableCached true with whitelist ["a"] gives false for "a" and true
     * for "b".
     */
    public boolean isRemoveCachedInstance(String productName){
        if(cachedConfig == null){
            return false;
        }
        if(!cachedConfig.disableCached){
            return false;
        }
        boolean result = true;
        if(cachedConfig.cachedWhiteList != null && cachedConfig.cachedWhiteList.contains(productName)){
            result = false;
        }
        return result;
    }


    /**
     * Synchronized writer. Empty IDs are ignored, and entries are never removed, so they last for
     * the process lifetime.
     */
    public synchronized void putReloadExecutorPackageId(String packageId) {
        if (!TextUtils.isEmpty(packageId)) {
            if(mReloadExectutorAllowSet.contains(packageId)){
                return;
            }
            mReloadExectutorAllowSet.add(packageId);
        }
    }

    @ProguardKeep
    public static class CachedConfig {
        /**
         * A newly constructed instance starts with true; a parsed config that sets the field
         * replaces it.
         */
        public boolean disableCached = true;
        public List<String> cachedWhiteList;
    }

    @ProguardKeep
    public static class HermesConfig {
        /**
         * A newly constructed instance starts with true; the remaining flags start false and are
         * read by the constructor callback and the eligibility checks above.
         */
        public boolean enable = true;
        public boolean enableBundle;
        public boolean enableFake;
        public boolean enableMixedMode;
        public List<String> blackList;
        public List<String> bakCompileBlackList;
        public boolean enableIncrement;
        public boolean enableBuildCache;
        public boolean useNewHermesCompiler;
        public boolean enableHermesRetry;
        public boolean enableCtripHermes;
    }
}
