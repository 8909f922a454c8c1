/*
 * Shares to WeChat as an app-type share built from coverImageUrl, shareUrl and shareTitle, read
 * from the React Native map. Missing keys fall back to empty strings, or to a fixed default title.
 * The share itself runs on the activity's UI thread. It goes ahead only when the cover image URL
 * is non-empty; otherwise, or when any step throws, a toast is shown instead. The bridge callback
 * is not used.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.library.share.EnumWxType;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.v.view.ImageUrlShareGenerator;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class TJShareToWechatPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3634503834998952352L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "TJShareToWechat";
    }

    @CRNPluginMethod("shareToWechat")
    public void shareToWechat(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            // With $flashChange set, the else-if chain skips the body even though there is no
            // return statement.
            change._access$dispatch("shareToWechat.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
        } else if (context == null) {
        } else {
            // Reached only with a non-null activity; a null one falls into the empty branch above
            // and nothing happens.
            String coverImageUrl = "";
            if (readableMap.hasKey("coverImageUrl")) {
                coverImageUrl = readableMap.getString("coverImageUrl");
            }
            String shareUrl = "";
            if (readableMap.hasKey("shareUrl")) {
                shareUrl = readableMap.getString("shareUrl");
            }
            String shareTitle2 = "你要的房在这里，领完红包更便宜！！！👇👇👇";
            if (readableMap.hasKey("shareTitle")) {
                shareTitle2 = readableMap.getString("shareTitle");
            }
            // These final copies let the lambda capture values that were reassigned while reading
            // the map.
            final String shareTitle = shareTitle2;
            final String shareImageUrl = coverImageUrl;
            final String shareUrl2 = shareUrl;
            context.runOnUiThread(() -> {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("lambda$shareToWechat$0.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", context, shareTitle, shareImageUrl, shareUrl2);
                    return;
                }
                try {
                    WeChatShare shareInstance = WeChatShare.getInstance(context);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setCircle(false);
                    shareInfo.shareType = EnumWxType.app.getValue();
                    shareInfo.setShareTitle(shareTitle);
                    // The cover image is required. An empty or missing coverImageUrl shows the
                    // missing-image toast instead of sharing, even when shareUrl is set.
                    if (StringUtils2.isNotEmpty(shareImageUrl)) {
                        shareInfo.setShareUrlForWeChatSmallApp(shareUrl2);
                        // Sets the static default circle flag to false before each share, matching
                        // the setCircle(false) call above.
                        WeChatShare.setDefaultCircle(false);
                        shareInstance.shareWithGenerators(shareInfo, new ImageUrlShareGenerator(shareImageUrl), null);
                        // Returning here keeps the missing-image toast below from showing after a
                        // share has started.
                        return;
                    }
                    ToastUtils.show(context, "所分享的图片不存在！");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(context, "分享失败");
                }
            });
        }
    }
}
