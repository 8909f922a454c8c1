/*
 * Saves a local image file to the device gallery for a React Native caller. The path is read from
 * the map on the calling thread. Decoding and saving run on the shared FixedThreadPoolExecutor.
 * The outcome reaches the user only as a toast posted back to the activity's UI thread; the bridge
 * callback is not invoked. A null activity or a missing imagePath returns before any work is
 * queued.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.graphics.BitmapFactory;

import app.util.FixedThreadPoolExecutor;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.ImageSaver;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class TJSaveImageToGalleryPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4763889123948272564L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "TJSaveImageToGallery";
    }

    @CRNPluginMethod("saveImageToGallery")
    public void saveImageToGallery(final Activity context, String str, ReadableMap readableMap, final Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveImageToGallery.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        } else if (context == null) {
            return;
        } else {
            String path = null;
            if (readableMap.hasKey("imagePath")) {
                path = readableMap.getString("imagePath");
            }
            if (path == null) {
                return;
            }
            // path is reassigned above and so cannot be captured by the lambda; this final copy
            // can.
            final String imagePath = path;
            // Decode and save off the UI thread, then report the result on it
            FixedThreadPoolExecutor.getInstance().execute(() -> {
                // The lambdas check $flashChange again when they run, so a value set after the
                // task was queued still takes over their bodies.
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("lambda$saveImageToGallery$2.(Ljava/lang/String;Landroid/app/Activity;)V", imagePath, context);
                    return;
                }
                try {
                    // The millisecond timestamp gives two saves made a millisecond apart different
                    // file names.
                    String saveFileName = "download-" + System.currentTimeMillis() + ".jpg";
                    ImageSaver.saveBitmapToGallery(context, BitmapFactory.decodeFile(imagePath), saveFileName);
                    context.runOnUiThread(() -> {
                        FlashChange change2 = $flashChange;
                        if (change2 != null) {
                            change2._access$dispatch("lambda$saveImageToGallery$0.(Landroid/app/Activity;)V", context);
                            return;
                        }
                        ToastMaker.makeText(context, "保存成功", 1).show();
                    });
                } catch (Exception unused) {
                    context.runOnUiThread(() -> {
                        FlashChange change2 = $flashChange;
                        if (change2 != null) {
                            change2._access$dispatch("lambda$saveImageToGallery$1.(Landroid/app/Activity;)V", context);
                            return;
                        }
                        ToastMaker.makeText(context, "保存失败", 1).show();
                    });
                }
            });
        }
    }
}
