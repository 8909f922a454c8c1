package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;

/**
 * The registrant Flutter's tooling writes into the app: it adds the app's Flutter plugins to an engine
 * (FlutterEngine calls registerWith(FlutterEngine) when it is made). Only the plugins that are in the
 * build are listed.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJAppearPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJAppearPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJCommonDataPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJCommonDataPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJFacilityPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJFacilityPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJFlutterUpgradePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJFlutterUpgradePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJFlutterLogoutPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJFlutterLogoutPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJHouseListBubblePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJHouseListBubblePlugin", e);
        }
    }

    /** The older (v1) registry: the plugins above are engine plugins, so there is none to register here. */
    public static void registerWith(PluginRegistry registry) {
    }
}
