/*
 * Development helper that looks up a package build by its build ID on a release service, downloads
 * it and installs it into the hybrid module directory outside the normal update flow.
 * fetchPkgInfoDatasByBuildId builds the lookup URL and turns the response into a PackageDevModel.
 * downloadPackageAndInstall takes that model, saves the file with saveResponseBytes and unpacks it
 * with installFullPackageWithPath. Network and install work run on the HTTP client's callback
 * threads, and results are posted to the caller's callback on the main thread.
 */
package ctrip.android.pkg.util;

import android.text.TextUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发模式：输入buildID直接下载安装
 * 用于在开发阶段的即时验证用
 * 不纳入代码正式逻辑
 *
 */
public class PackageDebugUtil {
    private static final String tag = "PackageDownload_PackageDebugUtil";
    /**
     * Gets a single-entry list on success, or null models with an error message.
     */
    public static interface FetchPackageDataCallBack {
        public void onFetchPkgInfoDatas(ArrayList<PackageDevModel> models, String errorMsg);
    }

    /**
     * onDownloadFailure reports a failed HTTP download; onCompleteInstall reports the install
     * outcome, errors included, with text naming the package code and build ID.
     */
    public static interface DownloadAndInstallPkgCallBack {
        public void onDownloadFailure(String errorMsg);
        public void onCompleteInstall(PackageError error, String extraInfo);
    }



    /**
     * When non-empty, replaces the app version in every lookup URL until set again.
     */
    private static String customerVersion = "";

    /**
     * Filled by formatPackageModel from the lookup response; currentBuildId uses the same "null"
     * text that getCurrentBuildId returns on failure.
     */
    public static class PackageDevModel {
        public String packageCode = "";
        public String pkgUrl = "";
        public String pkgId = "";
        public String buildId = "";
        public String packageName = "";
        public String currentBuildId = "null";
        public String packageType = "ReactNative";
    }
    /**
     * fetchPkgInfoDatasByBuildId appends the app ID, environment, build ID, version and platform
     * to this base.
     */
    private static final String URL_PKGINFO = "http://pkg-release.example/spring/openApi/release/pkg/getPublishByCustomId/";
    public static void fetchPkgInfoDatasByBuildId(final String buildId, final FetchPackageDataCallBack callBack) {
        final String version = AppInfoConfig.getAppVersionName();
        int envType = Env.isProEnv() ? 2 : (Env.isUAT() ? 3 : 1);
        fetchPkgInfoDatasByBuildId(envType, version, buildId, callBack);
    }

    public static void fetchPkgInfoDatasByBuildId(int envType, String version, String buildId, final FetchPackageDataCallBack callBack) {
        // An empty version falls back to the installed app version, and a non-empty
        // customerVersion overrides both.
        version = StringUtil.isEmpty(version) ? AppInfoConfig.getAppVersionName() : version;
        final String requestVersion = !TextUtils.isEmpty(customerVersion) ? customerVersion : version;
        String url = URL_PKGINFO + AppInfoConfig.getAppId();
        // Code 1 maps to fat and 3 to uat; 2 and any other value fall to prod. Example: envType 3
        // and buildId 42 give base + appId + "/uat/buildId/42/" + version + "?platform=2".
        switch(envType) {
            case 1 : url = url + "/fat"; break;
            case 3 : url = url +"/uat"; break;
            default: url = url + "/prod";
        }
        url = url + "/buildId/" + buildId + "/" + requestVersion + "?platform=2";
        // The request times out after 15000 ms, given as the last argument.
        CtripHTTPClientV2.getInstance().asyncGet(url, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure httpFailure) {
                // Reports null models with the exception's message, or an empty string when no
                // failure object is passed.
                ThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFetchPkgInfoDatas(null, httpFailure == null ? "" : httpFailure.getException().getMessage());
                        }
                    }
                });
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                String responseStr = ctripHttpResponse.getResponseString();
                LogUtil.d(tag, "fetch by buildid info:" + responseStr);
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    boolean isSuccess = jsonObject.optBoolean("success", false);
                    // Success with no pkgData, or a JSON parse error, sends no callback at all, so
                    // the caller is never notified.
                    if (isSuccess) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        JSONObject pkgData = dataJson.optJSONObject("pkgData");
                        if(pkgData != null && callBack != null) {
                            final ArrayList<PackageDevModel> pkgInfos = new ArrayList<>();
                            pkgInfos.add(formatPackageModel(pkgData));
                            ThreadUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onFetchPkgInfoDatas(pkgInfos, "");
                                    }
                                }
                            });
                        }
                    } else {
                        ThreadUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    // A response with success false is reported as a fixed message
                                    // and no models.
                                    callBack.onFetchPkgInfoDatas(null, "无增量信息");
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 15000);
    }

    /**
     * 此方法已非业务用法，是开发用方法，生产不可用
     * @param model 从fat服务获取的信息
     */
    public static void downloadPackageAndInstall(final PackageDevModel model, final DownloadAndInstallPkgCallBack callBack) {
        // Downloads model.pkgUrl with a 20000 ms timeout; the body is saved and installed on the
        // HTTP callback thread, and only the outcome is posted to the main thread.
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(model.pkgUrl, (Map<String, String>) null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailure) {
                String errMsg = "Download error. " + model.pkgUrl + "; ";
                errMsg += ctripHttpFailure.getException() != null ? ctripHttpFailure.getException().getMessage() : "";
                final String finalErrMsg = errMsg;
                ThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onDownloadFailure(finalErrMsg);
                        }
                    }
                });
                LogUtil.d(tag,  errMsg);
                return;
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                // packageCode serves as both product code and product name, so the download path
                // and the install target are keyed by it, and the build ID becomes packageID.
                PackageModel pModel = new PackageModel();
                pModel.pkgURL = model.pkgUrl;
                pModel.productCode = model.packageCode;
                pModel.productName = model.packageCode;
                pModel.packageID = model.pkgId;
                pModel.packageType = model.packageType;
                String dowmloadPath = PackageUtil.toBeSavedDownloadPathForPackageV2(pModel);
                // Removes the previously saved full package for this product before the new file
                // is written.
                PackageUtil.cleanOldVersionFullPackage(pModel.productName);
                Response response = ctripHttpResponse.getResponse();
                saveResponseBytes(response, dowmloadPath);

                // Marks the file as a server download so that installFullPackageWithPath deletes
                // it if installation fails.
                pModel.isDownloadedFromServer = true;

                //下载完成紧接着就是执行安装
                final PackageError result = installFullPackageWithPath(dowmloadPath, pModel, false);
                final String info = String.format("Model:%s; BuildID:%s", model.packageCode, model.buildId);
                LogUtil.d(tag, "downloadPackageAndInstall " + info);
                ThreadUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onCompleteInstall(result, info);
                        }
                    }
                });
                return;
            }
        }, 20000);
    }

    /**
     * Writes the whole response body to savePath through Okio after preparing the parent
     * directory. A null response or empty path returns false; any exception deletes the partial
     * file and returns false; a null body still leaves an empty file and returns true.
     */
    public static boolean saveResponseBytes (Response response, String savePath) {
        if (response == null || StringUtil.emptyOrNull(savePath)) {
            return false;
        }

        try {
            BufferedSink sink;

            File saveFile = new File(savePath);
            String saveDirPath = saveFile.getParent();
            if (!StringUtil.emptyOrNull(saveDirPath)) {
                File dirFile = new File(saveDirPath);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                // A plain file occupying the directory path is removed and replaced by a
                // directory.
                if (!dirFile.isDirectory()) {
                    dirFile.delete();
                    dirFile.mkdir();
                }
            }
            sink = Okio.buffer(Okio.sink(saveFile));
            if (response.body() != null) {
                sink.writeAll(response.body().source());
            }
            sink.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            new File(savePath).delete();

            HashMap<String, String> exceptionInfo = new HashMap<String, String>();
            exceptionInfo.put("file", savePath);
            exceptionInfo.put("error", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * 本地开发测试用方法，请勿用于业务开发
     * @param downloadTmpPath 包路径
     * @param model 资源名
     * @param fromApkAssets 是否是从app的assets文件夹下安装，为true时downloadTmpPath无效
     * @return
     */
    public static PackageError installFullPackageWithPath(String downloadTmpPath,PackageModel model,boolean fromApkAssets) {
        if (model == null) {
            return PackageError.Unknown;
        }

        // The product's temporary full-package directory is cleared first so unzipping starts
        // empty; installation then follows either the asset branch or the downloaded-file branch.
        PackageError result = PackageError.None;
        String fullTmpDirPath = PackageUtil.toBeSavedFullTmpPathForPackage(model.productName);
        File fullTmpDir = new File(fullTmpDirPath);
        if (fullTmpDir.exists()) {
            FileUtil.delFile(fullTmpDirPath);
        }

        // Asset installs extract with Un7zUtil straight into the module's web-app work directory,
        // with no temporary directory or rename, and write package info into its productName
        // subfolder.
        if(fromApkAssets){
            String packageNameInAssets = PackageUtil.packagePathInApkAssetsDir(model);
            String unZipPath = PackageUtil.getWebappWorkDirByModule(model.productName).getAbsolutePath();
            if (!Un7zUtil.extractAssets(FoundationContextHolder.context,packageNameInAssets,unZipPath)) {
                result = PackageError.Hybrid_Unzip_Asset_File;
            } else {
                PackageUtil.writePackageInfo(model,unZipPath+File.separator+model.productName);
            }
        }else if (PackageDiffUtil.unzipFile(downloadTmpPath, fullTmpDirPath, model.productName, true)) {
            String finalDirPath = PackageUtil.getHybridModuleDirectoryPath(model.productName);
            File finalDirFile = new File(finalDirPath);
            // If the live module directory already exists, the new files go to the rename-back
            // path instead, after any stale copy there is deleted; the live directory is left as
            // it is.
            if (finalDirFile.exists()) {
                finalDirPath = PackageUtil.toBeRenamedBackPathForPackage(model.productName);
                finalDirFile = new File(finalDirPath);
                if (finalDirFile.exists()) {
                    FileUtil.deleteFolderAndFile(finalDirFile);
                }
            }
            String adjustFullDirPath = fullTmpDirPath + File.separator + model.productName;
            File adjustFullDirFile = new File(adjustFullDirPath);
            // A failed rename keeps the temporary directory and is reported as
            // PackageError_Hybrid_Rename_Full_Bak_Dir.
            boolean restoreResult = adjustFullDirFile.renameTo(new File(finalDirPath));
            if (restoreResult) {
                PackageUtil.writePackageInfo(model, finalDirPath);
                FileUtil.deleteFolderAndFile(new File(fullTmpDirPath));
            } else {
                result = PackageError.PackageError_Hybrid_Rename_Full_Bak_Dir;
            }
        } else {
            result = PackageError.PackageError_Hybrid_Unzip_Full_Pkg;
        }
        // After a successful install the downloaded archive is kept; it is removed only when a
        // server download fails to install.
        if (result != PackageError.None && model.isDownloadedFromServer) { //下载的包可以删掉
            FileUtil.delFile(downloadTmpPath);
        }
        return result;
    }

    /**
     * Any exception while reading the in-use package returns the string "null" rather than a null
     * reference.
     */
    public static String getCurrentBuildId(String moduleName) {
        try {
            PackageModel pkgModel = PackageUtil.getInUsePackageIfo(moduleName);
            return pkgModel.packageID;
        } catch (Exception e) {
            return "null";
        }
    }

    public static void setCustomerVersion(String version) {
        PackageDebugUtil.customerVersion = version;
    }


    /**
     * zstdPkgURL wins over pkgURL when non-empty; buildID fills both buildId and pkgId,
     * productCode fills both packageName and packageCode, and a missing packageType becomes an
     * empty string, replacing the ReactNative default.
     */
    private static PackageDevModel formatPackageModel(JSONObject pkgData) {
        PackageDevModel model = null;
        if (pkgData != null) {
            model = new PackageDevModel();
            //优先使用zstdPkgURL
            String zstdPkgURL = pkgData.optString("zstdPkgURL", "");
            model.buildId = pkgData.optString("buildID", "");
            model.packageName = pkgData.optString("productCode", "");
            model.packageCode = pkgData.optString("productCode", "");
            model.pkgUrl = pkgData.optString("pkgURL","");
            if(StringUtil.isNotEmpty(zstdPkgURL)){
                model.pkgUrl = zstdPkgURL;
            }
            model.pkgId = pkgData.optString("buildID", "");
            model.packageType = pkgData.optString("packageType", "");
        }

        return model;
    }
}
