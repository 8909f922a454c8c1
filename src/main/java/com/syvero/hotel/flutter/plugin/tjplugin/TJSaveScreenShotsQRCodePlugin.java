/*
 * Takes image bytes from Flutter over a method channel and saves them to the device gallery as a
 * JPEG on a background pool. The plugin keeps the current Activity from the activity-aware
 * callbacks, and onMethodCall hands that Activity, the Result and the byte array to the Delegate.
 * The Delegate decodes the bytes into a Bitmap, saves it under a timestamped name and shows a
 * success or failure toast. Requests that arrive while no Activity is attached are dropped without
 * saving.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import app.util.FixedThreadPoolExecutor;

import com.syvero.base.widget.ToastMaker;
import com.syvero.project.utils.ImageSaver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.jetbrains.annotations.NotNull;

/**
 * 功能：保存二维码截图到本地
 */
public class TJSaveScreenShotsQRCodePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    /**
     * The Flutter side must open a channel with this exact name for its calls to reach
     * onMethodCall.
     */
    private static final String METHOD_CHANNEL_SAVE_SCREEN_SHOTS_QR_CODE = "save_screen_shots_qr_code_channel";
    private static final String SAVE_SCREEN_SHOTS_QR_CODE = "saveScreenShotsQRCode";


    /**
     * Set once in the constructor; every save request goes through it.
     */
    private final IDelegate delegate;
    private Activity activity;

    public TJSaveScreenShotsQRCodePlugin() {
        this.delegate = new Delegate();
    }

    /**
     * Wires a fresh instance to the given messenger without any activity binding, so its activity
     * stays null, and saves are dropped, until onAttachedToActivity is called on the returned
     * instance.
     */
    public static TJSaveScreenShotsQRCodePlugin registerWith(BinaryMessenger messenger) {
        final MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_SAVE_SCREEN_SHOTS_QR_CODE);
        final TJSaveScreenShotsQRCodePlugin instance = new TJSaveScreenShotsQRCodePlugin();
        channel.setMethodCallHandler(instance);
        return instance;
    }


    @Override
    public void onMethodCall(@NonNull @NotNull MethodCall call, @NonNull @NotNull MethodChannel.Result result) {
        // Any other method name is ignored and its Result is left unanswered.
        if (!call.method.equals(SAVE_SCREEN_SHOTS_QR_CODE)) {
            return;
        }
        try {
            // The arguments are cast to byte[]; an argument of another type throws
            // ClassCastException, which is caught below and only printed.
            delegate.saveQRCode(activity, result, (byte[]) call.arguments());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull @NotNull FlutterPluginBinding binding) {
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_SAVE_SCREEN_SHOTS_QR_CODE);
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onAttachedToActivity(@NonNull @NotNull ActivityPluginBinding binding) {
        // The stored Activity is the context for decoding, saving and toasts; it is replaced again
        // on reattach after a configuration change.
        this.activity = binding.getActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull @NotNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromActivity() {
        // Until another activity attaches, saveQRCode returns at its null check.
        this.activity = null;
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPluginBinding binding) {
    }

    public interface IDelegate {
        void saveQRCode(Activity activity, MethodChannel.Result result, byte[] data);
    }

    public static final class Delegate implements IDelegate {

        @Override
        public void saveQRCode(Activity activity, MethodChannel.Result result, byte[] data) {
            if (activity == null) {
                return;
            }
            // Decoding and writing run on the shared fixed pool, so onMethodCall returns before
            // the file exists.
            FixedThreadPoolExecutor.getInstance().execute(() -> {
                try {
                    // The name carries the current epoch milliseconds, e.g. 123456 gives
                    // "download-123456.jpg".
                    final String fileName = "download-" + System.currentTimeMillis() + ".jpg";
                    // The whole array is decoded, from offset 0 through data.length; a null array
                    // throws NullPointerException here, which takes the failure-toast path.
                    ImageSaver.saveBitmapToGallery(activity, BitmapFactory.decodeByteArray(data, 0, data.length), fileName);
                    ToastMaker.makeText(activity, "保存成功", 1).show();
                } catch (Exception e) {
                    ToastMaker.makeText(activity, "保存失败", 1).show();
                }
            });
        }
    }
}
