/*
 * Carries out share requests that arrive as an action name plus a JSON payload. share turns the
 * payload into a ShareInfo, then routes it by its channel to a direct WeChat share, a WeChat mini
 * program launch, or the share dialog. An action name it does not recognize does nothing. When
 * $flashChange is set, each method hands its call to it instead of running its body.
 */
package com.syvero.hy.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.library.share.ShareDialog;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.SyveroShareInfos;
import com.syvero.hy.browser.model.JsShareModel;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.project.utils.JsonUtils2;
import share.ShareCallback;
import share.SharePlatform;

public class ShareHandler implements SharePlatform {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8193822316482065400L;

    /**
     * action must be non-null. context is cast without a check: it must be an Activity for
     * channels -1 and -2 and a FragmentActivity for the dialog. For share.share, only the first
     * entry of shareInfos is used, and an empty list throws IndexOutOfBoundsException.
     */
    @Override
    public void share(Context context, String action, Bitmap bitmap, String data, ShareCallback shareCallback) {
        FlashChange anInterface = $flashChange;
        if (anInterface != null) {
            anInterface._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/graphics/Bitmap;Ljava/lang/String;Ldy/b;)V", this, context, action, bitmap, data, shareCallback);
            return;
        }
        ShareInfo shareInfo = null;

        if (action.equals("share.shareToPlatform")) {
            JsShareModel shareModel = JsonUtils2.fromJson(data, JsShareModel.class);
            shareInfo = shareModel.cloneShareInfo();
        } else if (action.equals("share.share")) {
            SyveroShareInfos infos = JsonUtils2.fromJson(data, SyveroShareInfos.class);
            shareInfo = infos.shareInfos.get(0).cloneShareInfo();
        }

        if (shareInfo != null) {
            // Channels -1 and -2 both go to WeChatShare and differ only in the boolean passed. Any
            // channel other than -1, -2 or -3 falls to the dialog.
            if (shareInfo.getEnumAppShareChannel() == -1) {
                WeChatShare.getInstance((Activity) context).share(shareInfo, true);
            } else if (shareInfo.getEnumAppShareChannel() == -2) {
                WeChatShare.getInstance((Activity) context).share(shareInfo, false);
            } else if (shareInfo.getEnumAppShareChannel() == -3) {
                shareToWeChatMiniProgram(context, shareInfo);
            } else {
                ShareDialog sd = ShareDialog.newInstance(shareInfo);
                sd.show(((FragmentActivity) context).getSupportFragmentManager(), "SyveroShare");
            }
        }

    }

    /**
     * The target ID comes from ShareInfoProvider, or the fixed ID when the provider's is empty.
     * The page path comes from the share info, and the request is sent through a WeChat API
     * instance created for this call.
     */
    private void shareToWeChatMiniProgram(Context context, ShareInfo shareInfo) {
        FlashChange anInterface = $flashChange;
        if (anInterface != null) {
            anInterface._access$dispatch("a.(Landroid/content/Context;Lcom/library/share/ShareInfo;)V", this, context, shareInfo);
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId()) ? "MINI_PROGRAM_ID_PLACEHOLDER" : ShareInfoProvider.getInstance().getAppId(); // 填小程序原始id
        req.path = shareInfo.getShareUrlForWeChatSmallApp();  //拉起小程序页面的可带参路径
        req.miniprogramType = ShareInfoProvider.getInstance().getMiniptogram();// 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req);
    }
}
