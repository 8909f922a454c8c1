/*
 * Manages replaceable Flutter packages kept in two alternating directories under the app's private
 * tjflutter directory, together with the JSON configs that describe them. One shared instance
 * holds its Context weakly. It reads the bundled config from assets and reads the active and
 * pending configs from the FlutterConfig preferences. A downloaded package is unzipped into the
 * inactive directory and its md5 is saved there. changeTempToUsage then switches the stored usage
 * directory to it, promotes the pending config to active and deletes the other directory in the
 * background. getSoPath and getResourcePath point into whichever directory is active.
 */
package com.syvero.hotel.flutter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.PrefUtils;

import unnamed.GsonProvider;
import com.syvero.hotel.flutter.service.FlutterPatchContent;
import com.syvero.tools.DeviceInfo;
import com.syvero.tools.Logger;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import net.lingala.zip4j.exception.ZipException;

public class FlutterHelper {
    public static final String TAG = "a";

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile FlutterHelper instance = null;

    /**
     * Held weakly so the singleton does not keep the Context alive; every path and asset lookup
     * goes through get().
     */
    private WeakReference<Context> contextRef;

    /**
     * Parsed lazily from the bundled flutter_res/package.json.
     */
    public FlutterPatchContent assetPatch = null;

    /**
     * Active config, backed by the FlutterConfigJson preference.
     */
    public FlutterPatchContent usagePatch = null;

    /**
     * Pending config for a downloaded package that is not yet active, backed by the
     * FlutterConfigJsonTemp preference.
     */
    public FlutterPatchContent tempPatch = null;

    private FlutterHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Only the Context from the first call is kept; later arguments are ignored once the instance
     * exists.
     */
    public static FlutterHelper getInstance(Context context){
        if(instance == null){
            synchronized (FlutterHelper.class){
                if(instance == null){
                    instance = new FlutterHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parses once and caches the result; if parsing yields null, the next call reads the asset
     * again.
     */
    public FlutterPatchContent getAssetPatch() {
        if(assetPatch == null){

            String assetPatchJson = readPackageJson();
            assetPatch = GsonProvider.getGson().fromJson(assetPatchJson, FlutterPatchContent.class);

        }
        return assetPatch;
    }

    /**
     * Whatever the parse yields is cached, null included; when it is null, the next call parses
     * the preference again.
     */
    public FlutterPatchContent getUsagePatch() {
        if(usagePatch == null) {

            String usagePatchStr = getConfigJson();
            FlutterPatchContent tempContent = GsonProvider.getGson().fromJson(usagePatchStr, FlutterPatchContent.class);
            if (tempContent != null && !TextUtils.isEmpty(tempContent.pkg_md5)) {
                usagePatch = tempContent;
            }
            usagePatch = tempContent;

        }
        Logger.e(TAG, "FlutterHelper: getFlutterUsagePatchData=" + GsonProvider.getGson().toJson(usagePatch));
        return usagePatch;
    }

    /**
     * JSON that parses to null or lacks pkg_md5 is ignored, so the stored active config is only
     * replaced by one carrying a package md5.
     */
    public void setUsagePatch(String patchJson) {
        Logger.e(TAG, "FlutterHelper: setFlutterUsagePatchData=" + patchJson);
        FlutterPatchContent tempContent = GsonProvider.getGson().fromJson(patchJson, FlutterPatchContent.class);
        if(tempContent != null && !TextUtils.isEmpty(tempContent.pkg_md5)){
            usagePatch = tempContent;
            PrefUtils.putStringSilently("FlutterConfig"
                                        , "FlutterConfigJson"
                                        , patchJson);
        }
    }

    /**
     * A config without pkg_md5 is not cached, so this returns null until a complete pending config
     * is stored.
     */
    public FlutterPatchContent getTempPatch() {
        if(tempPatch == null) {

            String tempPatchStr = PrefUtils.getStringOrDefault("FlutterConfig"
                    , "FlutterConfigJsonTemp"
                    , "");
            FlutterPatchContent tempContent = GsonProvider.getGson().fromJson(tempPatchStr, FlutterPatchContent.class);
            if (tempContent != null && !TextUtils.isEmpty(tempContent.pkg_md5)) {
                tempPatch = tempContent;
            }

        }
        return tempPatch;
    }

    /**
     * Overwrites flutter_cache_md5.txt in the inactive directory. Any IO failure, such as that
     * directory not existing yet, is caught and only printed.
     */
    public void saveTargetMd5(String target) {
        try {
            Logger.e(TAG, "FlutterHelper: onDownloadSuccess write target md5 = " + target);
            File file = new File(getTempDir(), "flutter_cache_md5.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file, false);
            fos.write(target.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Promotes the pending JSON through setUsagePatch, then clears the pending slot. If the
     * pending JSON lacks pkg_md5, the active config is kept but the pending one is still erased.
     */
    public void commitTempConfig() {
        setUsagePatch(PrefUtils.getStringOrDefault("FlutterConfig"
                , "FlutterConfigJsonTemp"
                , ""));
        PrefUtils.putStringSilently("FlutterConfig"
                , "FlutterConfigJsonTemp"
                , "");
    }

    /**
     * Returns whichever directory is not active. For example, a stored usage of
     * ".../tjflutter/FlutterDirUsage" gives ".../tjflutter/FlutterDirTemp". An empty stored value
     * gives FlutterDirUsage, the same path getUsageDir returns.
     */
    public String getTempDir() {
        String currUsagePath = PrefUtils.getStringOrDefault("FlutterConfig",
                "FlutterUsageDir", "");
        String targetPath = "FlutterDirUsage";
        if(!TextUtils.isEmpty(currUsagePath) && currUsagePath.contains("FlutterDirUsage")){
            targetPath = "FlutterDirTemp"; //当前使用的是FlutterDirUsage那么目标应该是FlutterDirTemp
        }
        return contextRef.get().getDir("tjflutter", Context.MODE_PRIVATE).getAbsolutePath()
                + File.separator
                + targetPath;
    }

    public void setTempDir(String dirName) {
        PrefUtils.putStringSilently("FlutterConfig",
                "FlutterTempDir", dirName);
    }

    /**
     * Returns FlutterDirTemp only when the stored usage path contains that name, otherwise
     * FlutterDirUsage.
     */
    public String getUsageDir() {
        String currUsagePath = PrefUtils.getStringOrDefault("FlutterConfig",
                "FlutterUsageDir", "");
        String targetPath = "FlutterDirUsage";
        if(!TextUtils.isEmpty(currUsagePath) && currUsagePath.contains("FlutterDirTemp")){
            targetPath = "FlutterDirTemp";
        }
        return contextRef.get().getDir("tjflutter", Context.MODE_PRIVATE).getAbsolutePath()
                + File.separator
                + targetPath;
    }

    public void setUsageDir(String dirName) {
        PrefUtils.putStringSilently("FlutterConfig",
                "FlutterUsageDir", dirName);
    }

    public String getConfigJson(){
        return PrefUtils.getStringOrDefault("FlutterConfig"
                , "FlutterConfigJson", "");
    }

    /**
     * Reads the whole asset as text; any error yields an empty string.
     */
    public String readPackageJson() {
        String packageStr = "";
        try {
            InputStream is = contextRef.get().getAssets().open("flutter_res/package.json");
            // At least one byte, because available() may report 0, and reading into an empty array
            // returns 0 each time without ever reaching -1.
            byte[] data = new byte[Math.max(is.available(), 1)];
            StringBuffer reponseBuf = new StringBuffer();
            int len = 0;
            while (-1 != (len = is.read(data))) {
                reponseBuf.append(new String(data, 0, len));
            }
            packageStr = reponseBuf.toString().trim();
            is.close();
        } catch (Throwable e) {
        }
        return packageStr;
    }

    public void changeTempToUsage() {
        Logger.e(TAG, "FlutterHelper: changeTempToUsage");
        final String tempDir = getTempDir();
        if(TextUtils.isEmpty(tempDir))
            return;
        File tempFile = new File(tempDir);
        // The switch happens only when the directory exists and FlutterHelper2.hasFlutterLib
        // accepts it.
        boolean usable = FlutterHelper2.hasFlutterLib(tempDir);

        if(tempFile.exists() && usable) {
            Logger.e(TAG,"FlutterHelper: ready change to " + tempDir);

            // Order matters here: once the usage directory points at the new package, getTempDir
            // resolves to the previously active directory, which the thread below deletes.
            setUsageDir(getTempDir());
            setTempDir("");
            commitTempConfig();

            //1.change success 2.delete other file
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.e(TAG, "FlutterHelper: change all right , delete temp file");
                    FlutterHelper2.deleteAllFiles(new File(getInstance(contextRef.get()).getTempDir()));
                }
            }).start();
        }else{
            Logger.e(TAG,"FlutterHelper: tempFile error " + tempDir);
            // The usage directory is unchanged in this branch, so the delete removes the rejected
            // download itself.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FlutterHelper2.deleteAllFiles(new File(getInstance(contextRef.get()).getTempDir()));
                }
            }).start();
        }

    }

    /**
     * Extracts into the same directory that holds the archive. A missing archive returns silently,
     * while extraction failures propagate as ZipException.
     */
    public void unzipPatch(String zipFilePath, String zipFileName) throws ZipException {
        Log.e(TAG, "FlutterHelper: try unzip path="+zipFilePath+",fileName=tjflutter.zip");
        File filepath = new File(zipFilePath, zipFileName);
        if(!filepath.exists()){
            Log.e(TAG, "FlutterHelper: try unzip file not found");
            return;
        }
        ZipFile zipExtractor = new ZipFile(filepath.getAbsolutePath());
        zipExtractor.extractAll(zipFilePath);
    }


    /**
     * Chooses the arm64-v8a build when the reported CPU ABI contains that name, otherwise
     * armeabi-v7a, under the active directory's jni folder.
     */
    public String getSoPath() {
        String dirPath = getUsageDir();
        if(DeviceInfo.getCpuAbi().contains("arm64-v8a")){
            return dirPath + File.separator + "jni" + File.separator
                    + "arm64-v8a" + File.separator + "libapp.so";
        }else{
            return dirPath + File.separator + "jni" + File.separator
                    + "armeabi-v7a" + File.separator + "libapp.so";
        }
    }
    /**
     * Resources sit in flutter_resource inside the active directory chosen by getUsageDir.
     */
    public String getResourcePath() {
        String dirPath = getUsageDir();
        return dirPath + File.separator + "flutter_resource";
    }
}
