/*
 * Exposes the current store's settings to Flutter and lets Flutter save a new store and group over
 * a method channel. get_store_info copies values from AppConfig and AppInsntance into a map and
 * returns it. save_store_info checks two GUID arguments and passes them to StoreCache. The plugin
 * keeps no state, and its activity callbacks do nothing.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.AppInsntance;

import app.state.StoreCache;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class TJStoreConfigPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_STORE_CONFIG_CHANNEL = "store_config";
    private static final String GET_STORE_INFO = "get_store_info";
    private static final String SAVE_STORE_INFO = "save_store_info";

    /**
     * 关联TJStoreConfigPlugin和MethodChannel
     */
    public static TJStoreConfigPlugin registerWith(BinaryMessenger messenger) {
        MethodChannel channel = new MethodChannel(messenger, METHOD_STORE_CONFIG_CHANNEL);
        TJStoreConfigPlugin plugin = new TJStoreConfigPlugin();
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        //获取店铺信息
        if (methodCall.method.equals(GET_STORE_INFO)) {
            // Created before the try so that the reply below still goes out if reading a value
            // throws; in that case it holds only the entries put before the failure.
            Map<String, Object> storeMaps = new HashMap<>();
            try {

                storeMaps.put("storeGuid", AppConfig.getInstance().storeGuid);
                storeMaps.put("storeName", AppConfig.getInstance().storeName);
                storeMaps.put("groupGuid", AppConfig.getInstance().groupGuid);
                storeMaps.put("storeImageUrl", AppConfig.getInstance().storeImageUrl);
                // hotelId is sent in its string form; for example, 42 becomes "42".
                storeMaps.put("hotelId", String.valueOf(AppConfig.getInstance().hotelId));
                storeMaps.put("permissionSet", AppConfig.getInstance().permissionSet);
                storeMaps.put("phoneNumber", AppInsntance.getInstance().getMobile());

                // The boolean is sent as 1 or 0 rather than as true or false.
                storeMaps.put("enableAli170", AppInsntance.getInstance().isEnableAli170() ? 1 : 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success is replied even after a caught exception.
            result.success(storeMaps);
        }

        //保存店铺信息
        if (methodCall.method.equals(SAVE_STORE_INFO)) {
            String storeGuid, groupGuid;
            // Both default to empty strings so that a missing argument fails the check below.
            storeGuid = groupGuid = "";
            if (methodCall.hasArgument("storeGuid")) {
                storeGuid = methodCall.argument("storeGuid");
            }
            if (methodCall.hasArgument("groupGuid")) {
                groupGuid = methodCall.argument("groupGuid");
            }
            // The save needs both a store and a group GUID. When either is missing or empty,
            // nothing is saved and an error is replied.
            if (TextUtils.isEmpty(groupGuid) || TextUtils.isEmpty(storeGuid)) {
                result.error("INVALID_ARGUMENT", "storeGuid and groupGuid are required", null);
                return;
            }
            // Only the two GUIDs are saved; the first and third parameters get empty strings.
            StoreCache.saveStore("", storeGuid, "", groupGuid);
            result.success(null);
        }
    }

    /**
     * FlutterPlugin的API
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_STORE_CONFIG_CHANNEL);
        channel.setMethodCallHandler(this);
    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Forwards to onAttachedToActivity, which is empty, so nothing happens.
        onAttachedToActivity(binding);
    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    }

    @Override
    public void onDetachedFromActivity() {

    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    /**
     * FlutterPlugin的API
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
