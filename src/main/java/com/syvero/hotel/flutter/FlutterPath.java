/*
 * Resolves the Flutter native library path and resource path from the FlutterHelper instance bound
 * to the application context, logging each path and whether a file exists there before returning
 * it unchanged.
 */
package com.syvero.hotel.flutter;

import unnamed.LogUtils;

import com.syvero.hotel.SyveRoApplication;

import java.io.File;

public class FlutterPath {
    public final String TAG = FlutterPath.class.getSimpleName();

    /**
     * The existence check only feeds the debug log; a missing file still has its path returned.
     */
    public String getFlutterSoPath() {
        String flutterSoPath = FlutterHelper.getInstance(SyveRoApplication.getInstance().getApplicationContext()).getSoPath();
        File file = new File(flutterSoPath);
        LogUtils.d(TAG, "soPath = " + flutterSoPath + ", soFile.exists = " + file.exists());
        return flutterSoPath;
    }

    public String getFlutterAssets() {
        String assetsPath = FlutterHelper.getInstance(SyveRoApplication.getInstance().getApplicationContext()).getResourcePath();
        File file = new File(assetsPath);
        LogUtils.d(TAG, "assetPath = " + assetsPath + ", assetFile.exists = " + file.exists());
        return assetsPath;
    }
}
