/*
 * Two bridge methods share a local image through WeChatShare. They differ only in the value passed
 * to ShareInfo.setCircle: true in shareToWechatCircle and false in shareToWechatImage. Each reads
 * imagePath from the map and does nothing when the activity or the path is null. Otherwise, on the
 * UI thread, it decodes the file into a bitmap, wraps it in a ShareBitmapGenerator and passes that
 * to shareWithGenerators as the third argument, with null as the second. Errors from decoding or
 * sharing are printed and not reported to the caller.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.library.share.EnumWxType;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.view.ShareBitmapGenerator;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class TJShareToWechatCirclePlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7374820149945629226L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "TJShareToWechatCircle";
    }

    @CRNPluginMethod("shareToWechatCircle")
    public void shareToWechatCircle(Activity context, String str, ReadableMap readableMap, Callback callback) {
        String imagePath;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("shareToWechatCircle.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        // A null path, like a null activity, skips the share without calling back.
        imagePath = null;
        if (readableMap.hasKey("imagePath")) {
            imagePath = readableMap.getString("imagePath");
        }
        if (context != null && imagePath != null) {
            final String path = imagePath;
            // The whole share, including BitmapFactory.decodeFile, runs in the task posted to the
            // activity's UI thread.
            context.runOnUiThread(() -> {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("lambda$shareToWechatCircle$0.(Landroid/app/Activity;Ljava/lang/String;)V", context, path);
                    return;
                }
                try {
                    WeChatShare shareInstance = WeChatShare.getInstance(context);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setCircle(true);
                    // The pic share type is the only content setting here; no title or URL is set
                    // for this share.
                    shareInfo.shareType = EnumWxType.pic.getValue();
                    // The bitmap generator goes in the third slot and null in the second, the
                    // reverse of the URL-image share in TJShareToWechatPlugin.
                    shareInstance.shareWithGenerators(shareInfo, null, new ShareBitmapGenerator(BitmapFactory.decodeFile(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @CRNPluginMethod("shareToWechatImage")
    public void shareToWechatImage(Activity context, String str, ReadableMap readableMap, Callback callback) {
        String imagePath;
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("shareToWechatImage.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        imagePath = null;
        if (readableMap.hasKey("imagePath")) {
            imagePath = readableMap.getString("imagePath");
        }
        if (context != null && imagePath != null) {
            final String path = imagePath;
            context.runOnUiThread(() -> {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("lambda$shareToWechatImage$1.(Landroid/app/Activity;Ljava/lang/String;)V", context, path);
                    return;
                }
                try {
                    WeChatShare shareInstance = WeChatShare.getInstance(context);
                    ShareInfo shareInfo = new ShareInfo();
                    // Passing false here is the only difference from shareToWechatCircle.
                    shareInfo.setCircle(false);
                    shareInfo.shareType = EnumWxType.pic.getValue();
                    shareInstance.shareWithGenerators(shareInfo, null, new ShareBitmapGenerator(BitmapFactory.decodeFile(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
