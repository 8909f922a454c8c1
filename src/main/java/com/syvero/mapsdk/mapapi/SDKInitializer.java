package com.syvero.mapsdk.mapapi;

import android.content.Context;

import com.syvero.mapsdk.mapapi.map.utils.TjMapType;

/** Starts the map SDK that the project's map wrapper runs on. */
public class SDKInitializer {
    public static void initialize(Context context, TjMapType mapType) {
        if (mapType == TjMapType.BAIDU) {
            com.baidu.mapapi.SDKInitializer.initialize(context);
        }
    }
}
