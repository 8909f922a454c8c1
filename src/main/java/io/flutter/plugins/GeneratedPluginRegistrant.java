/*
 * Adds the app's Flutter plugins to an engine one after another, in the order listed. Each add
 * sits in its own try block, so a plugin whose construction or registration throws an Exception is
 * logged under TAG and skipped, while the later ones still register.
 */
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
    /**
     * Log tag for every registration failure below; each message names the plugin that failed.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Returns normally even if every plugin fails, with the log line as the only trace of a
     * failure. Throwables that are not Exceptions, such as a class that cannot be loaded, are not
     * caught; they leave the method and skip the plugins after the one that failed.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            // A fresh plugin object is made each time registerWith runs, so another engine gets
            // its own instances.
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJAppearPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJAppearPlugin", e);
        }
        // A plugin is added by copying one of these blocks and putting its class in both the
        // constructor and the log message, so the message names the right plugin.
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
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJCallPhonePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJCallPhonePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJCameraPermissonPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJCameraPermissonPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJCameraPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJCameraPlayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJChooseVideoPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJChooseVideoPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJFaceAuthPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJFaceAuthPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJLoadBase64ImagePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJLoadBase64ImagePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJLocationPermissonPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJLocationPermissonPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJOpenGalleryPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJOpenGalleryPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJOrderAlertPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJOrderAlertPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJOrderDataSynPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJOrderDataSynPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJOrderPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJOrderPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJSaveScreenShotsQRCodePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJSaveScreenShotsQRCodePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJSelectDatePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJSelectDatePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJSelectPdfPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJSelectPdfPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJShareToWechatCirclePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJShareToWechatCirclePlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJShareToWechatPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJShareToWechatPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJStoreConfigPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJStoreConfigPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJUploadPdfPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJUploadPdfPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.syvero.hotel.flutter.plugin.tjplugin.TJUploadVideoPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin TJUploadVideoPlugin", e);
        }
    }

    /** The older (v1) registry: the plugins above are engine plugins, so there is none to register here. */
    public static void registerWith(PluginRegistry registry) {
    }
}
