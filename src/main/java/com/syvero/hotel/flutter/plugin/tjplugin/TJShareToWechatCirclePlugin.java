/*
 * Receives an image as a byte array over a Flutter method channel and hands it to WeChatShare,
 * with the circle flag either on or off. onMethodCall picks the case by method name, lazily
 * creates the WeChatShare and ShareInfo it keeps in fields, sets the circle flag, and passes
 * everything to the delegate, which decodes the bytes and starts the share. The activity comes
 * from the ActivityAware callbacks and is cleared on detach, so a call made while detached gets an
 * error from the delegate. Each call with one of the two method names is answered once, with
 * either success or an error.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.library.share.EnumWxType;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.syvero.publishhouse.view.ShareBitmapGenerator;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class TJShareToWechatCirclePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    private static final String METHOD_CHANNEL_SHARE_TO_WECHAT_CIRCLE = "share_to_wechat_channel_circle";

    private static final String SHARE_TO_WECHAT_CIRCLE = "shareToWechatCircle";

    private static final String SHARE_TO_WECHAT_IMAGE = "shareToWechatImage";

    /**
     * Set by onAttachedToActivity and nulled by onDetachedFromActivity; a config-change detach
     * leaves it as is, because onDetachedFromActivityForConfigChanges is empty.
     */
    private Activity activity;

    /**
     * Shared by both methods and reused across calls. Each call rewrites only the circle flag
     * here; the delegate rewrites the shareType.
     */
    private ShareInfo mShareInfo;

    /**
     * Created on the first call from whatever activity is current then, and kept for every later
     * call.
     */
    private WeChatShare mShareWeiChat;

    /**
     * Final, so it always holds the default Delegate; the actual sharing steps live there.
     */
    private final IDelegate delegate = new Delegate();

    /**
     * 关联TJShareToWechatCirclePlugin和MethodChannel
     */
    public static TJShareToWechatCirclePlugin registerWith(BinaryMessenger messenger) {
        // Binds a new instance to the same channel name that onAttachedToEngine uses; its activity
        // stays null until onAttachedToActivity is called on it.
        MethodChannel channel = new MethodChannel(messenger, METHOD_CHANNEL_SHARE_TO_WECHAT_CIRCLE);
        TJShareToWechatCirclePlugin plugin = new TJShareToWechatCirclePlugin();
        channel.setMethodCallHandler(plugin);
        return plugin;
    }

    /**
     * Flutter通过METHOD_CHANNEL调用到这里
     */
    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (methodCall.method.equals(SHARE_TO_WECHAT_CIRCLE)) {
            //shareToWechatCircle 用户朋友圈分享
            try {
                // Once created here, this instance is reused even if the activity later changes.
                if (mShareWeiChat == null) {
                    mShareWeiChat = WeChatShare.getInstance(activity);
                }
                if (mShareInfo == null) {
                    mShareInfo = new ShareInfo();
                }
                // This flag is the only difference between the two branches; the delegate methods
                // they call have identical bodies.
                mShareInfo.setCircle(true);
                // The cast throws ClassCastException if Flutter sends arguments other than a byte
                // array, and the catch turns that into SHARE_FAILED; null arguments pass the cast
                // and reach the delegate's null check.
                delegate.shareToWechatCircle(activity, result, mShareWeiChat, mShareInfo, (byte[])methodCall.arguments());
            } catch (Exception e) {
                e.printStackTrace();
                result.error("SHARE_FAILED", e.getMessage(), null);
            }
        } else if (methodCall.method.equals(SHARE_TO_WECHAT_IMAGE)) {
            //shareToWechatImage 用户微信好友分享
            try {
                if (mShareWeiChat == null) {
                    mShareWeiChat = WeChatShare.getInstance(activity);
                }
                if (mShareInfo == null) {
                    mShareInfo = new ShareInfo();
                }
                mShareInfo.setCircle(false);
                delegate.shareToWechatImage(activity, result, mShareWeiChat, mShareInfo, (byte[])methodCall.arguments());
            } catch (Exception e) {
                e.printStackTrace();
                result.error("SHARE_FAILED", e.getMessage(), null);
            }
        }
    }

    /**
     * FlutterPlugin的API
     */
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_SHARE_TO_WECHAT_CIRCLE);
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
        // Re-reads the activity after a configuration change so the field points at the new
        // instance.
        onAttachedToActivity(binding);
    }

    /**
     * ActivityAware的API
     */
    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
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

    /**
     * Lets the sharing step be swapped out. onMethodCall replies only when an exception is thrown,
     * so an implementation must answer the result itself.
     */
    public interface IDelegate {
        /**
         * 微信分享
         */
        void shareToWechatCircle(Activity activity, @NonNull MethodChannel.Result result , WeChatShare mShareWeiChat,
                                 ShareInfo mShareInfo, byte[] imgContainer);

        /**
         * 微信分享
         */
        void shareToWechatImage(Activity activity, @NonNull MethodChannel.Result result , WeChatShare mShareWeiChat,
                                ShareInfo mShareInfo, byte[] imgContainer);
    }

    public static final class Delegate implements IDelegate {

        @Override
        public void shareToWechatCircle(Activity activity, MethodChannel.Result result, WeChatShare mShareWeiChat,
                                        ShareInfo mShareInfo, byte[] imgContainer) {
            // A null activity or image means nothing is shared, and the result is answered with
            // an error.
            if (activity == null || imgContainer == null) {
                result.error("SHARE_UNAVAILABLE", "No activity or image to share", null);
                return;
            }
            //设置分享图片
            mShareInfo.shareType = EnumWxType.pic.getValue();
            // decodeByteArray returns null when the bytes are not a decodable image; that null
            // bitmap is passed on to the generator unchanged.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgContainer, 0, imgContainer.length);
            // The bitmap generator goes in the third argument of shareWithGenerators, and the
            // second is left null.
            mShareWeiChat.shareWithGenerators(mShareInfo, null , new ShareBitmapGenerator(bitmap));
            // The reply carries no value from the share itself; it is sent as soon as
            // shareWithGenerators returns.
            result.success(null);
        }

        @Override
        public void shareToWechatImage(Activity activity, MethodChannel.Result result, WeChatShare mShareWeiChat,
                                       ShareInfo mShareInfo, byte[] imgContainer) {
            if (activity == null || imgContainer == null) {
                result.error("SHARE_UNAVAILABLE", "No activity or image to share", null);
                return;
            }
            mShareInfo.shareType = EnumWxType.pic.getValue();
            Bitmap bitmap = BitmapFactory.decodeByteArray(imgContainer, 0, imgContainer.length);
            // Same steps as shareToWechatCircle; whether the image goes to the circle or a friend
            // depends only on the flag set in onMethodCall.
            mShareWeiChat.shareWithGenerators(mShareInfo, null , new ShareBitmapGenerator(bitmap));
            result.success(null);
        }


    }
}
