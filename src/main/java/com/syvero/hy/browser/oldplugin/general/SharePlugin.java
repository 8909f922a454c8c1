/*
 * Runs the "Share" bridge call: the page's JsShareModel becomes a ShareInfo, and its channel code
 * chooses between two WeChatShare modes, a mini program launch and a ShareDialog. Before sharing,
 * shareContent resets the stored share result code to -2 and registers a SharePageStatus. When the
 * page next resumes, that status replies with the code and removes itself. The shareDialog field
 * is shared with the inner status, which forwards selected files to it, and with onDestory, which
 * dismisses it. Each method hands its call to a static $flashChange hook when one is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.library.share.ShareDialog;
import com.library.share.ShareInfo;
import com.library.share.WeChatShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.JsBridgeBaseResultJsonModel;
import com.syvero.webbridge.JsBridgeResultJsonModel;
import com.syvero.hy.browser.model.JsShareModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.webview.HyPageStatusAdapter;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.project.modle.AppInsntance;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends BasePlugin {

    public static final long serialVersionUID = -7480748748354422563L;

    @Override
    public void onCallback(PluginCallContext context, String requestCode, Object r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, context, requestCode, r);
            return;
        }
        handleCallback(context, requestCode, (Boolean) r);
    }

    @Override
    @JsApi(value = "Share")
    public void receiveJsMsg(PluginCallContext context, Object param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        // ClassCastException for a parameter that is not a JsShareModel; a null one reaches
        // shareContent and fails at the first field read.
        shareContent(context, (JsShareModel) param, callbackUrl);
    }

    @JsApi(value = "Share")
    public void shareContent(PluginCallContext context, JsShareModel param, String callbackUrl) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/JsShareModel;Ljava/lang/String;)V", this, context, param, callbackUrl);
            return;
        }
        ShareInfo shareInfo = null;
        JsShareModel shareDataJson = param;
        // All ten fields are passed by position, so their order must match the converter's
        // parameter list.
        shareInfo = JsShareModel.jsShareModelToShareInfoModel(shareDataJson.isAppendUser, shareDataJson.isReturnSuccess, shareDataJson.sharedChannel,
                shareDataJson.sharedImageUrl, shareDataJson.sharedUrl, shareDataJson.sharedDescription, shareDataJson.sharedTitle, shareDataJson.sharedText, shareDataJson.shareUrlForWeChatSmallApp, shareDataJson.shareWXMiniProgramUserName);
        // Reset before the status is added and the share starts, so the next resume reports -2
        // rather than a code left by an earlier share, unless something changes it in between.
        AppInsntance.getInstance().setJsShareResultCode(-2);
        // Registered before showShare, so a resume after the share screen finds it in place. If
        // showShare returns early, the status still waits for the next resume and then reports -2.
        context.webView.addHyPageStatus(new SharePageStatus(context));
        showShare(context.webView.getContext(), shareInfo, shareDataJson.shareWXMiniProgramUserName);
    }

    public static transient volatile FlashChange $flashChange;

    /**
     * Static accessor that SharePageStatus uses to read the plugin's shareDialog; when the hook is
     * set, the hook supplies the returned dialog.
     */
    public static ShareDialog getShareDialog(SharePlugin plugin) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ShareDialog) change._access$dispatch("a.(Lcom/syvero/hy/browser/oldplugin/general/h;)Lcom/library/share/ShareDialog;", plugin);
        }
        return plugin.shareDialog;
    }

    public class SharePageStatus extends HyPageStatusAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4935311334930625586L;

        private PluginCallContext plugin;

        public SharePageStatus(PluginCallContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onFileSelected(Intent data) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/content/Intent;)V", this, data);
                return;
            }
            super.onFileSelected(data);
            super.onFileSelected(data);
            // shareDialog is only set when showShare took the dialog branch, so for the WeChat and
            // mini program channels the Intent is not forwarded.
            if (getShareDialog(SharePlugin.this) != null) {
                getShareDialog(SharePlugin.this).onNewIntent(data);
            }
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            super.onResume();
            int code = AppInsntance.getInstance().getJsShareResultCode();
            JsBridgeResultJsonModel jb = new JsBridgeResultJsonModel();
            jb.setResult(code);
            jb.setAction("Share");

            JsBridgeBaseResultJsonModel baseResultJsonModel = new JsBridgeBaseResultJsonModel(jb);
            String json = com.syvero.base.util.JsonUtils2.toJson(baseResultJsonModel);
            try {
                // A JSON parse failure is printed and dropped, so the page gets no reply, but the
                // status is still removed below.
                SharePlugin.this.successCallback(plugin, new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Removing itself makes this a one-shot reply, so later resumes of the same page do
            // not report again.
            plugin.webView.removePageStatus(this);

        }

        public void super$onResume() {
            super.onResume();
        }

        public void super$onFileSelected(Intent data) {
            super.onFileSelected(data);
        }
    }

    private ShareDialog shareDialog;

    @Override
    public void onDestory() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestory.()V", this);
            return;
        }
        // Dismisses any open share dialog and drops the reference, so getShareDialog returns null
        // afterwards.
        super.onDestory();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    public void handleCallback(PluginCallContext context, String requestCode, Boolean r) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, context, requestCode, r);
            return;
        }

    }

    public void showShare(Context context, ShareInfo shareInfo, String shareWXMiniProgramUserName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/library/share/ShareInfo;Ljava/lang/String;)V", this, context, shareInfo, shareWXMiniProgramUserName);
            return;
        }
        // Returns silently when the context is not a FragmentActivity or no ShareInfo exists; the
        // first check also covers the Activity casts below.
        if (!(context instanceof FragmentActivity))
            return;
        if (shareInfo == null)
            return;
        // -1 and -2 share through WeChatShare with true and false, -3 launches a mini program, and
        // any other value shows the ShareDialog under the tag "share". For example, channel -3
        // sends only a mini program request and leaves shareDialog unchanged.
        if (shareInfo.getEnumAppShareChannel() == -1) {
            WeChatShare.getInstance((Activity) context).share(shareInfo, true);
        } else if (shareInfo.getEnumAppShareChannel() == -2) {
            WeChatShare.getInstance((Activity) context).share(shareInfo, false);
        } else if (shareInfo.getEnumAppShareChannel() == -3) {
            launchMiniProgram(context, shareInfo, shareWXMiniProgramUserName);
        } else {
            shareDialog = ShareDialog.newInstance(shareInfo);
            shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        }
    }


    private void launchMiniProgram(Context activity, ShareInfo shareInfo, String shareWXMiniProgramUserName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/content/Context;Lcom/library/share/ShareInfo;Ljava/lang/String;)V", this, activity, shareInfo, shareWXMiniProgramUserName);
            return;
        }
        // The name is the page's value when non-empty, otherwise ShareInfoProvider's app id,
        // otherwise a fixed default; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(shareWXMiniProgramUserName)) {
            if (TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId())) {//默认小程序
                shareWXMiniProgramUserName = "YOUR_MINI_PROGRAM_ID";
            } else {
                shareWXMiniProgramUserName = ShareInfoProvider.getInstance().getAppId();
            }
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = shareWXMiniProgramUserName; // 填小程序原始id
        req.path = shareInfo.getShareUrlForWeChatSmallApp();

        req.miniprogramType = ShareInfoProvider.getInstance().getMiniptogram();// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Calls the superclass onDestory directly, without this class's dialog cleanup or hook check.
     */
    public void super$onDestory() {
        super.onDestory();
    }

}
