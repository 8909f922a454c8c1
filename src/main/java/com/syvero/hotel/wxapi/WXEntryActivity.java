/*
 * Receives the callbacks that the WeChat SDK delivers to the app, turns each one into an in-app
 * action, and then closes the screen. onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI instance. That instance calls back onReq for requests that start in WeChat, and onResp
 * for the results of calls the app made earlier. onResp records the share outcome in
 * SyveRoApplication and copies it into AppInsntance, matches a pending share transaction to start
 * a service task, sends login results over the event bus, and otherwise shows a toast. When the
 * static $flashChange field is set, every method here except the super$ pair hands its call to
 * that object and returns.
 */
package com.syvero.hotel.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.EventBusHelper;
import app.util.StringUtils2;

import com.library.share.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.profile.collect.housepk.HousePkState;
import com.syvero.hotel.main.StartActivity;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.project.modle.AppInsntance;
import login.ThirdPartyLoginManager;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public static final int RETURN_MSG_TYPE_LOGIN = 1;
    /**
     * Compared with resp.getType() to choose share-specific message strings; any other response
     * type, login included, gets the non-share strings.
     */
    public static final int RETURN_MSG_TYPE_SHARE = 2;
    private IWXAPI api;
    /**
     * When non-null, each method below passes its name signature and arguments to this object's
     * _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 231085707007684669L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent reads the intent and calls onReq or onResp on this activity, so api must be
        // assigned before it.
        api.handleIntent(getIntent(), this);

    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }

        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the extras copy in goToGetMsg, see this
        // new intent rather than the one that launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReq.(Lcom/tencent/mm/opensdk/modelbase/BaseReq;)V", this, req);
            return;
        }

        // Every branch ends in finish, either here or inside goToGetMsg, so the activity never
        // stays visible after a request.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // messageExt is URL-decoded, parsed and handed to UrlRouter. A null or empty value
                // skips routing, but the activity still finishes.
                String extInfo = ((ShowMessageFromWX.Req) req).message.messageExt;
                if (!TextUtils.isEmpty(extInfo)) {
                    UrlRouter.route(this, Uri.parse(Uri.decode(extInfo)));
                }
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResp.(Lcom/tencent/mm/opensdk/modelbase/BaseResp;)V", this, resp);
            return;
        }

        // Holds a string resource id. Each errCode branch below assigns it, so it is never 0 when
        // read again after the switch.
        int result = 0;
        // Mini-program results skip all share and login bookkeeping and never read errCode. A
        // non-empty extMsg is decoded and opened in the in-app browser.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp)resp;
            String extMsg = response.extMsg;
            if (!TextUtils.isEmpty(extMsg)){
                BrowserOpener.from(this).open(Uri.decode(extMsg));
            }
            finish();
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The shared result code is 1 for success, -1 for cancel, -2 for denied and 0 for
                // anything else. Each branch writes it to AppInsntance straight after setting it.
                SyveRoApplication.getInstance().jsShareResultCode = 1;
                AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
                    result = 2131755501;
                    // Event 62 and the SHARE_SUCCESS log happen only for share responses, not for
                    // login successes.
                    EventBusHelper.postMessage(62);
                    ShareUtils.logEvent("SHARE_SUCCESS", ShareUtils.buildErrorJson(getResources().getString(2131755501), "WX").toString());

                } else {
                    result = 2131755499;
                }
                // A reward task starts only when the stored transaction and resp.transaction are
                // both non-empty and equal. For example, stored "t1", response "t1" and
                // weixinScene 1 give a bundle with shareUrl, the WeixinFriends channel value and
                // the ShareSuccess taskId. A scene other than 0 or 1 leaves shareChannel out.
                if (StringUtils2.isNotEmpty(SyveRoApplication.getInstance().weixinShareTransaction) && StringUtils2.isNotEmpty(resp.transaction) && SyveRoApplication.getInstance().weixinShareTransaction.equals(resp.transaction)) {
                    Bundle typeBundle = new Bundle();
                    typeBundle.putString("shareUrl", SyveRoApplication.getInstance().weixinShareUrl);
                    if (SyveRoApplication.getInstance().weixinScene == 1) {
                        typeBundle.putInt("shareChannel", EnumAppShareChannel.WeixinFriends.getValue());
                    } else if (SyveRoApplication.getInstance().weixinScene == 0) {
                        typeBundle.putInt("shareChannel", EnumAppShareChannel.Weixin.getValue());
                    }

                    typeBundle.putInt("taskId", SyveRoService.EnumTaskValueType.ShareSuccess.getValue());
                    SyveRoService.startTask(this, typeBundle);
                    // Clearing the transaction and URL means a repeated response with the same
                    // transaction no longer matches, so the task starts once. weixinScene is not
                    // cleared, only copied again.
                    SyveRoApplication.getInstance().weixinShareTransaction = "";
                    SyveRoApplication.getInstance().weixinShareUrl = "";
                    AppInsntance.getInstance().setWeixinShareTransaction(SyveRoApplication.getInstance().weixinShareTransaction);
                    AppInsntance.getInstance().setWeixinShareUrl(SyveRoApplication.getInstance().weixinShareUrl);
                    AppInsntance.getInstance().setWeixinScene(SyveRoApplication.getInstance().weixinScene);
                }
                // The login path finishes first, then posts code, openid and state, and returns so
                // that no toast is shown. The casts expect resp to be a SendAuth.Resp whenever the
                // WeChat login flag is set.
                if (ThirdPartyLoginManager.getInstance().isWechatLogin()) {
                    finish();
                    // messageType is 0 for success, cancel and denial alike. Receivers tell them
                    // apart by which keys are present: code, user_cancel or user_denied.
                    WeixinAccessMessage msg = new WeixinAccessMessage();
                    msg.messageInfo = new Bundle();
                    msg.messageType = 0;
                    msg.messageInfo.putString("code", ((SendAuth.Resp) resp).code);
                    msg.messageInfo.putString("openid", ((SendAuth.Resp) resp).openId);
                    msg.messageInfo.putString("state", ((SendAuth.Resp) resp).state);
                    EventBusHelper.post(msg);
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
                    result = 2131755495;
                } else {
                    result = 2131755497;
                }
                // SHARE_CANCEL is logged for login responses too, with the login-cancel string as
                // its text.
                ShareUtils.logEvent("SHARE_CANCEL", ShareUtils.buildErrorJson(getResources().getString(result), "WX").toString());
                SyveRoApplication.getInstance().jsShareResultCode = -1;
                AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                if (ThirdPartyLoginManager.getInstance().isWechatLogin()) {
                    finish();
                    WeixinAccessMessage msg = new WeixinAccessMessage();
                    msg.messageInfo = new Bundle();
                    msg.messageType = 0;
                    msg.messageInfo.putBoolean("user_cancel", true);
                    msg.messageInfo.putString("state", ((SendAuth.Resp) resp).state);
                    EventBusHelper.post(msg);
                    return;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
                    result = 2131755496;
                } else {
                    result = 2131755498;
                }
                // Logged as SHARE_FAIL regardless of whether the denied response was a share or a
                // login.
                ShareUtils.logEvent("SHARE_FAIL", ShareUtils.buildErrorJson(getResources().getString(result), "WX").toString());
                SyveRoApplication.getInstance().jsShareResultCode = -2;
                AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                if (ThirdPartyLoginManager.getInstance().isWechatLogin()) {
                    finish();
                    WeixinAccessMessage msg = new WeixinAccessMessage();
                    msg.messageInfo = new Bundle();
                    msg.messageType = 0;
                    msg.messageInfo.putBoolean("user_denied", true);
                    msg.messageInfo.putString("state", ((SendAuth.Resp) resp).state);
                    EventBusHelper.post(msg);
                    return;
                }
                break;
            default:
                // Other codes, such as a general or send failure, post no login message. With the
                // login flag set, they just finish without a toast.
                SyveRoApplication.getInstance().jsShareResultCode = 0;
                AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                if (resp.getType() == RETURN_MSG_TYPE_SHARE) {
                    result = 2131755502;
                } else {
                    result = 2131755500;
                }
                break;

        }

        String text = getResources().getString(result);
        // Toasts are skipped for any cancel and for every response while a WeChat login is
        // flagged.
        if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL && !ThirdPartyLoginManager.getInstance().isWechatLogin()) {
            // The success toast is suppressed while HousePkState.count is 1, 2 or 3. For example,
            // count 0 or 4 still shows it. Texts that differ from this literal always toast.
            if ("分享成功".equals(text)) {
                if (!(HousePkState.count == 1 || HousePkState.count == 2
                        || HousePkState.count == 3)) {
                    ToastMaker.makeText(this, result, Toast.LENGTH_LONG).show();
                }
            } else {
                ToastMaker.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    /**
     * Copies every extra of the current intent into a StartActivity launch, then closes this
     * screen.
     */
    private void goToGetMsg() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goToGetMsg.()V", this);
            return;
        }

        Intent i = new Intent(this, StartActivity.class);
        i.putExtras(getIntent());
        startActivity(i);
        finish();
    }

    /**
     * Calls BaseActivity.onCreate directly, bypassing this class's override and its $flashChange
     * check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onNewIntent(Intent intent) {
        // Same as super$onCreate, for onNewIntent.
        super.onNewIntent(intent);
    }

}
