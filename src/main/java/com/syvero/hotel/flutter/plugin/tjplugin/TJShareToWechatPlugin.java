/*
 * Shares a link card with a cover image and a title to WeChat when Flutter calls shareToWechat on
 * its method channel. onMethodCall reads three optional arguments with fallbacks, builds a fresh
 * WeChatShare and ShareInfo with the circle flag off on every call, and hands them to the
 * delegate. The delegate skips the share when there is no activity or no cover URL, and replies
 * success in every case. The activity comes from the ActivityAware attach callbacks; the detach
 * callbacks leave it unchanged.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.library.share.EnumWxType;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.hotel.find.v.view.ImageUrlShareGenerator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TJShareToWechatPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_CHANNEL_SHARE_TO_WECHAT = "share_to_wechat_channel";
    private static final String SHARE_TO_WECHAT = "shareToWechat";
    private Activity activity;
    private ShareInfo mShareInfo;
    private WeChatShare mShareWeiChat;
    /**
     * Final, so it always holds the default Delegate.
     */
    private final IDelegate delegate = new Delegate();

    /**
     * 关联TJShareToWechatPlugin和MethodChannel
     */
    public static TJShareToWechatPlugin registerWith(BinaryMessenger messenger) {
        MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_SHARE_TO_WECHAT);
        TJShareToWechatPlugin plugin = new TJShareToWechatPlugin();
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    /**
     * Flutter通过METHOD_CHANNEL调用到这里
     */
    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (!methodCall.method.equals(SHARE_TO_WECHAT)) {
            return;
        }
        // A missing key falls back to an empty string. A key that is present with a null value
        // yields null, because only presence is checked.
        String coverImageUrl = methodCall.hasArgument("coverImageUrl") ? methodCall.argument("coverImageUrl") : "";
        String shareUrl = methodCall.hasArgument("shareUrl") ? methodCall.argument("shareUrl") : "";
        // When there is no shareTitle argument, a fixed default title is used.
        String shareTitle = methodCall.hasArgument("shareTitle") ? methodCall.argument("shareTitle") : "你要的房在这里，领完红包更便宜！！！\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47";
        try {
            // Unlike the circle plugin, both objects are rebuilt on every call, so nothing from an
            // earlier share carries over.
            mShareWeiChat = WeChatShare.getInstance(activity);
            mShareInfo = new ShareInfo();
            mShareInfo.setCircle(false);
            delegate.shareToWechat(activity, result, mShareWeiChat, mShareInfo, coverImageUrl, shareUrl, shareTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FlutterPlugin的API
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_SHARE_TO_WECHAT);
        channel.setMethodCallHandler(this);
    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.activity = binding.getActivity();
    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    /**
     * ActivityAware的API
     */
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

    public interface IDelegate {
        /**
         * 微信分享
         * @param coverImageUrl : 海报·url
         * @param shareUrl : 落地页
         * @param shareTitle : 分享文案主题
         */
        void shareToWechat(Activity activity, @NonNull MethodChannel.Result result , WeChatShare mShareWeiChat,
                           ShareInfo mShareInfo, String coverImageUrl,
                           String shareUrl, String shareTitle);
    }

    public static final class Delegate implements IDelegate {

        @Override
        public void shareToWechat(Activity activity, MethodChannel.Result result, WeChatShare mShareWeiChat,
                                  ShareInfo mShareInfo, String coverImageUrl,
                                  String shareUrl, String shareTitle) {
            // With no activity nothing is shared, but the call is still answered with success.
            if (activity == null) {
                result.success(null);
                return;
            }
            // This share uses the app value of EnumWxType, where the image plugin uses pic.
            mShareInfo.shareType = EnumWxType.app.getValue();
            mShareInfo.setShareTitle(shareTitle);
            // The landing URL is set only when there is a cover image; an empty cover shows a
            // toast instead, and nothing is shared.
            if (StringUtils2.isNotEmpty(coverImageUrl)) {
                mShareInfo.setShareUrlForWeChatSmallApp(shareUrl);
                // Clears the class-wide default circle setting, in addition to the per-share flag
                // already set in onMethodCall.
                WeChatShare.setDefaultCircle(false);
                // The cover URL generator goes in the second argument and the third is left null,
                // the reverse of the bitmap shares.
                mShareWeiChat.shareWithGenerators(mShareInfo, new ImageUrlShareGenerator(coverImageUrl), null);
            } else {
                ToastUtils.show(activity, "所分享的图片不存在！");
            }
            // Reached on both branches, so Flutter gets success whether or not a share was
            // started.
            result.success(null);
        }


    }
}
