/*
 * Builds the JavaScript the hybrid container injects, from package files installed on the device,
 * and the wrapper strings that deliver bridge callbacks. Each code getter first asks
 * PackageInstallManager to install its package, then resolves a file inside that package's
 * directory. File text goes through a static cache keyed by path. The cache re-reads a file only
 * when its last-modified time differs from the one recorded. The two cache maps are plain static
 * HashMaps shared by all callers.
 */
package ctrip.android.view.h5v2.invoke;

import android.util.Base64;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class H5JsManager {

    public static final String TYPE_EVENT = "event";

    public static final String TYPE_PLUGIN = "plugin";

    /**
     * file path - last modify time
     */
    private static HashMap<String, Long> fileModifyInfo = new HashMap<>();
    /**
     * Holds the text last read for each path. It is always updated together with fileModifyInfo,
     * so the two maps share the same keys.
     */
    private static HashMap<String, String> fileContent = new HashMap<>();

    private static String getCachedFileContent(String filePath) {
        if (StringUtil.emptyOrNull(filePath)) {
            return "";
        }
        File file = new File(filePath);

        Long cacheModifyTime = fileModifyInfo.get(filePath);

        // Reloads when no time is recorded or the time has changed. A missing file reports
        // lastModified 0, so once that 0 is cached the file is read again as soon as it appears.
        if (cacheModifyTime == null ||
                cacheModifyTime != file.lastModified()) {
            String content = FileUtil.file2String(file);
            fileContent.put(filePath, content);
            fileModifyInfo.put(filePath, file.lastModified());
        }

        return fileContent.get(filePath);
    }

    public static String getBridgeJsCode() {
        // Installation runs before the path is resolved, so the file exists on disk when it is
        // read. The ubt package is handled before bridgejs.
        PackageInstallManager.installPackageForProduct("ubt");

        String ubtFileFullPath = PackageUtil.getHybridModuleDirectoryPath("ubt")
                + File.separator + "_mubt.min.js";
        String ubtFileCode = getCachedFileContent(ubtFileFullPath);


        PackageInstallManager.installPackageForProduct("bridgejs");

        String bridgeFileFullName = "bridge.js";
        String bridgeFileFullPath =
                PackageUtil.getHybridModuleDirectoryPath("bridgejs")
                        + File.separator + bridgeFileFullName;

        // Prefers bridge.js from the bridgejs package. Otherwise it falls back to
        // webresource/code/lizard/libs/bridge.js in the lizard package.
        if (FileUtil.isFileExistPlus(bridgeFileFullPath)) {

        } else {
            bridgeFileFullPath =
                    PackageUtil.getHybridModuleDirectoryPath("lizard")
                            + File.separator + "webresource/code/lizard/libs/" + bridgeFileFullName;
        }

        String fileCode = getCachedFileContent(bridgeFileFullPath);

        // Bridge code, then ubt code, then a ready flag all run inside one try. If either script
        // throws, the flag stays unset and the catch reports the error message and a timestamp
        // through an image request.
        fileCode =
                "try{" + fileCode + " ; " + ubtFileCode + "; _CtripNativeAppReady=true;} " +
                        "catch(e) { (new Image()).src='http://tracker.example/t/100012023/101702.gif?" +
                        "env=hybrid&message='+encodeURIComponent(e && e.message || '')+" +
                        "'&t=' +(new Date())}; ";
        return fileCode;
    }

    public static String getAjaxHookJSCode() {
        PackageInstallManager.installPackageForProduct("cAjaxHook");

        String bridgeFileFullPath =
                PackageUtil.getHybridModuleDirectoryPath("cAjaxHook")
                        + File.separator + "cAjaxHook.min.js";

        // Returns null, not "", when the hook file is absent, so callers must handle null.
        if (FileUtil.isFileExistPlus(bridgeFileFullPath)) {
            return getCachedFileContent(bridgeFileFullPath);
        }

        return null;
    }


    public static String getBridgeCallbackJSString(JSONObject jsonObject) {
        // Passes a null type, which appears as the text "null" in the error log the script builds.
        return getBridgeCallbackJSString(jsonObject, null);
    }

    public static String getBridgeCallbackJSString(JSONObject jsonObject, String type) {
        // A null object yields "", which runs as an empty script.
        if (jsonObject == null) {
            return "";
        }
        String tagName = jsonObject.optString("tagname");
        // Base64 keeps quotes in the JSON from breaking the string literal. On failure, the
        // console shows the error, then "#tag#", the tagname, "#tag#" and the type.
        return "try{ __bridge_callback(\"" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP) +
                "\");} catch(e){console.error(e.toString() + \"#tag#\" + \"" + tagName + "\"+ \"#tag#\" + \"" + type + "\");}";
    }

    public static void traceBridgeCallback(String url, String tag, String sourceType, boolean bridgeInjectSuccess) {
        HashMap map = new HashMap();
        map.put("tag", tag);
        map.put("source_type", sourceType);
        // Logged as the string "true" or "false" together with the page URL and callback source
        // type.
        map.put("inject_success", bridgeInjectSuccess + "");
        map.put("page_url", url);

        UBTLogUtil.logDevTrace("o_h5_invoke_bridge_callback", map);
    }
}
