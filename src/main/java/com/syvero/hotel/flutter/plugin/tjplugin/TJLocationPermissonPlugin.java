/*
 * Answers the Flutter call locationStatus on location_permission with 1 if the GPS provider is
 * enabled, 2 if it is disabled, or 0 if location permission is refused. When EasyPermissions.a
 * returns true for the two location permissions, the answer is sent at once. Otherwise
 * PermissionActivity is started with event id 186, and the answer is sent later from onEvent when
 * the event bus delivers that code. The two steps share the saved result field, and each reply is
 * also logged through TJUploadVideoPlugin.reportLog.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import unnamed.EventBusHelper;

import com.syvero.base.core.BaseApplication;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.flutter.page.PermissionActivity;
import com.syvero.project.modle.AppInsntance;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TJLocationPermissonPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private final static String METHOD_NOTIFICATION_CHANNEL = "location_permission";
    private static final String HAS_PERMISSION = "locationStatus";

    private Activity activity;

    /**
     * Holds the pending reply between onMethodCall and onEvent; a second locationStatus call
     * replaces the first one's result before the first is answered.
     */
    private MethodChannel.Result result;

    /**
     * Passed as the perms extra to PermissionActivity, and the same pair is given to
     * EasyPermissions.a.
     */
    public String[] locationPermissions = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Registers with the event bus as well as the channel, because the outcome of the permission
     * screen only arrives through onEvent.
     */
    public static TJLocationPermissonPlugin registerWith(BinaryMessenger binaryMessenger) {
        MethodChannel channel = new MethodChannel(binaryMessenger, METHOD_NOTIFICATION_CHANNEL);
        TJLocationPermissonPlugin plugin = new TJLocationPermissonPlugin();
        channel.setMethodCallHandler(plugin);
        EventBusHelper.register(plugin);
        return plugin;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (methodCall.method.equals(HAS_PERMISSION)) {
            this.result = result;
            // The provider is read only once EasyPermissions.a returns true; 1 means the GPS
            // provider is enabled and 2 means it is disabled.
            if (EasyPermissions.a(activity, locationPermissions)) {
                AppInsntance.getInstance().getApplication();
                boolean isOpen = ((LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
                TJUploadVideoPlugin.reportLog("Flutter-location_permission_locationStatus=" + (isOpen ? 1 : 2));
                result.success(isOpen ? 1 : 2);
            } else {
                // The eventId 186 sent here is the only code onEvent acts on, which ties the bus
                // reply back to this request.
                Intent intent = new Intent(activity, PermissionActivity.class);
                intent.putExtra("perms",locationPermissions);
                intent.putExtra("eventId", 186);
                activity.startActivity(intent);
            }
        }
    }

    // Result of the permission request started in onMethodCall
    public void onEvent(EventBusHelper.BusEvent event) {
        // Events with any other code, or with no bundle, are dropped and leave the saved result
        // unanswered.
        if (event.getCode() != 186) {
            return;
        }
        if (event.getBundle() == null) {
            return;
        }
        Bundle bundle = event.getBundle();
        if (bundle == null) {
            return;
        }

        // When hasPermission is true, the GPS provider is checked as in onMethodCall and 1 or 2 is
        // sent; when it is false or absent, 0 is sent.
        if (bundle.getBoolean("hasPermission")) {
            AppInsntance.getInstance().getApplication();
            boolean isOpen = ((LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
            result.success(isOpen ? 1 : 2);
            TJUploadVideoPlugin.reportLog("Flutter-location_permission_locationStatus=" + (isOpen ? 1 : 2));
        } else {
            result.success(0);
            TJUploadVideoPlugin.reportLog("Flutter-location_permission_locationStatus=0");

        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        MethodChannel channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_NOTIFICATION_CHANNEL);
        channel.setMethodCallHandler(this);
        EventBusHelper.register(this); // as registerWith: the permission result comes on the event bus
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // Stops bus delivery to this instance once the engine releases the plugin.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        activity = activityPluginBinding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding activityPluginBinding) {
        onAttachedToActivity(activityPluginBinding);
    }

    @Override
    public void onDetachedFromActivity() {
    }
}
