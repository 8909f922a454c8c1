/*
 * Downloads icon-font files for development use. The URLs come from the "fontList" array in the
 * bridge map, and each file is saved under an app-private fontDownload/fonts/ directory. The
 * request is refused when both the MCD-package check and the production-environment check hold.
 * URLs are fetched one after another on the calling thread; a failed download is logged and
 * skipped. A toast then shows the totals, and the callback receives true, or false when the
 * request is refused or its input is missing.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class CRNDevPlugin implements CRNPlugin {

    @CRNPluginMethod("registryIconFont")
    public void registryIconFont(final Activity activity, String functionName, ReadableMap map, final Callback callback) {
        // Both conditions must hold for the refusal; an MCD package outside production, or any
        // other package in production, proceeds.
        if(ctrip.android.basebusiness.env.Package.isMCDPackage() && Env.isProductEnv()){
            callback.invoke(false);
            return;
        }
        if (map == null) {
            callback.invoke(false);
            return;
        }
        // The cast assumes the bridge delivers a ReadableNativeMap; toHashMap gives plain Java
        // values, so fontList arrives as a List.
        HashMap<String, Object> hashMap = ((ReadableNativeMap) map).toHashMap();
        if(hashMap == null){
            callback.invoke(false);
            return;
        }
        // fontList is read as a list of URL strings; a missing key gives null and a false result.
        List<String> jsonArray = (List<String>) hashMap.get("fontList");
        if(jsonArray == null){
            callback.invoke(false);
            return;
        }
        // An empty list counts as success with nothing to download and no toast.
        if (jsonArray.isEmpty()){
            callback.invoke(true);
            return;
        }
        // Files land in "<fontDownload dir>/fonts/"; getFontDownloadPath already ends with a
        // slash.
        String path = getFontDownloadPath() + "fonts/";
        File tempFile =new File(path);
        if(!tempFile.exists()){
            // mkdir creates only this last level, which is enough because getDir has already
            // created the parent.
            tempFile.mkdir();
        }
        int successCount = 0;
        for (int i = 0; i < jsonArray.size(); i++) {
            String url = jsonArray.get(i);
            // Empty entries are skipped, but they still count in the toast's total because that
            // total is the list size.
            if(TextUtils.isEmpty(url)){
                continue;
            }
            // The file name is the text after the last '/', e.g. ".../a/icon.ttf" gives
            // "icon.ttf"; a URL with no '/' uses the whole string.
            String filePath = path + url.substring(url.lastIndexOf('/') + 1);
            try {
                File libFinalFile = new File(filePath);
                // The canonical path must lie strictly inside fonts/, so a name such as ".." that
                // resolves elsewhere is rejected; the IOException is caught below and counted as a
                // failure.
                if (!libFinalFile.getCanonicalPath().startsWith(tempFile.getCanonicalPath() + File.separator)) {
                    throw new IOException("invalid font file name: " + url);
                }
                URL connectUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();
                conn.setConnectTimeout(20000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();
                // A file of the same name from an earlier run is removed before it is written
                // again.
                if (libFinalFile.exists()) {
                    libFinalFile.delete();
                }
                InputStream inputStream = new BufferedInputStream(connectUrl.openStream());
                OutputStream outputStream = new FileOutputStream(filePath);

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // Counted only after the streams are flushed and closed without an exception.
                successCount = successCount + 1;
                LogUtil.d("ReactNative", "下载Fonts文件成功："+url);
            } catch (Exception e) {
                LogUtil.d("ReactNative", "下载Fonts文件失败："+url);
                e.printStackTrace();
            }
        }
        // For example, three URLs with two written give a total of 3 and a success count of 2.
        Toast.makeText(activity, "Font文件总数："+jsonArray.size()+" 成功数："+successCount, Toast.LENGTH_SHORT).show();
        // Reports true whatever the success count was; per-file results reach only the log and the
        // toast.
        callback.invoke(true);

    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The method needs FoundationContextHolder.context to be set
     * and returns the directory path with a trailing "/".
     */
    public static String getFontDownloadPath() {
        File downloadPath;
        downloadPath = FoundationContextHolder.context.getDir("fontDownload", 0);
        return downloadPath.getPath() + "/";
    }

    @Override
    public String getPluginName() {
        return "Develop";
    }
}
