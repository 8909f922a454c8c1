/*
 * Receives WeChat SDK callbacks for this app: requests sent from WeChat, and responses to share or
 * login calls. onCreate and onNewIntent pass each intent to the IWXAPI, which calls onReq or
 * onResp on this activity. onResp records the outcome in the application-wide jsShareResultCode
 * and copies it into AppInsntance. A successful share whose transaction matches the one stored on
 * the application is credited, and a login code is passed on over the event bus; otherwise a toast
 * may be shown and the activity finishes.
 */
package com.syvero.house.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import login.ThirdPartyLoginManager;
import unnamed.EventBusHelper;
import app.util.StringUtils2;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.profile.collect.housepk.HousePkState;
import com.syvero.hotel.main.StartActivity;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.project.modle.AppInsntance;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    static final long serialVersionUID = -7113133179558271525L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument turns off the SDK's signature check. The api is reused by
        // onNewIntent, which only runs on an existing instance.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // setIntent keeps getIntent current, and goToGetMsg copies extras from it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            case 3:
                goToGetMsg();
                break;
            case 4:
                // Type 4 is a ShowMessageFromWX request. Its messageExt is URL-decoded and routed
                // as a URI; a null or empty value is ignored.
                String extInfo = ((ShowMessageFromWX.Req) baseReq).message.messageExt;
                if (!TextUtils.isEmpty(extInfo)) {
                    com.syvero.hotel.router.UrlRouter.route(this, Uri.parse(Uri.decode(extInfo)));
                }
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // result becomes the string resource id picked by the branch below, and is used for the
        // toast text.
        int result = 0;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                              result = 2131755501;
                              // 1 marks success. The other branches set -2 for denied auth, -1 for
                              // cancel and 0 otherwise, and each copies the value into
                              // AppInsntance.
                              SyveRoApplication.getInstance().jsShareResultCode = 1;
                              AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                              EventBusHelper.postMessage(62);
                              // A share is credited only if its transaction matches the non-empty
                              // one the application stored; responses to other calls skip the
                              // task.
                              if (StringUtils2.isNotEmpty(SyveRoApplication.getInstance().weixinShareTransaction)
                                   && StringUtils2.isNotEmpty(baseResp.transaction)
                                   && SyveRoApplication.getInstance().weixinShareTransaction.equals(baseResp.transaction)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", SyveRoApplication.getInstance().weixinShareUrl);
                    // Scene 1 maps to the friends channel and 0 to the plain Weixin channel; any
                    // other scene leaves shareChannel out of the bundle.
                    if (SyveRoApplication.getInstance().weixinScene == 1) {
                         bundle.putInt("shareChannel", EnumAppShareChannel.WeixinFriends.getValue());
                              } else if (SyveRoApplication.getInstance().weixinScene == 0) {
                         bundle.putInt("shareChannel", EnumAppShareChannel.Weixin.getValue());
                              }
                      bundle.putInt("taskId", SyveRoService.EnumTaskValueType.ShareSuccess.getValue());
              SyveRoService.startTask(this, bundle);
                    // Clearing the stored transaction stops a repeat response with the same
                    // transaction from being credited again. The scene is copied as it is, not
                    // reset.
                    SyveRoApplication.getInstance().weixinShareTransaction = "";
                    SyveRoApplication.getInstance().weixinShareUrl = "";
                    AppInsntance.getInstance().setWeixinShareTransaction(SyveRoApplication.getInstance().weixinShareTransaction);
                    AppInsntance.getInstance().setWeixinShareUrl(SyveRoApplication.getInstance().weixinShareUrl);
                    AppInsntance.getInstance().setWeixinScene(SyveRoApplication.getInstance().weixinScene);
                              }
                      // The response is cast to SendAuth.Resp here, so isWechatLogin must be true
                      // only when an auth response arrives. The code and openid go out in a
                      // WeixinAccessMessage, and the return skips the toast. finish only schedules
                      // closing, so the lines after it still run.
                      if (ThirdPartyLoginManager.getInstance().isWechatLogin()) {
                          finish();
                          WeixinAccessMessage weixinAccessMessage = new WeixinAccessMessage();
                          weixinAccessMessage.messageInfo = new Bundle();
                          weixinAccessMessage.messageType = 0;
                          weixinAccessMessage.messageInfo.putString("code", ((SendAuth.Resp) baseResp).code);
                          weixinAccessMessage.messageInfo.putString("openid", ((SendAuth.Resp) baseResp).openId);
                          EventBusHelper.post(weixinAccessMessage);
                         return;
                              }
                  break;
                  case BaseResp.ErrCode.ERR_AUTH_DENIED:
                      result = 2131755496;
                      SyveRoApplication.getInstance().jsShareResultCode = -2;
                      AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                  break;
                  case BaseResp.ErrCode.ERR_USER_CANCEL:
                      result = 2131755495;
                      SyveRoApplication.getInstance().jsShareResultCode = -1;
                      AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
                  break;
              default:
                  result = 2131755502;
            SyveRoApplication.getInstance().jsShareResultCode = 0;
            AppInsntance.getInstance().setJsShareResultCode(SyveRoApplication.getInstance().jsShareResultCode);
    break;
    }
    String feedBack = getResources().getString(result);
    // errCode -2 is ERR_USER_CANCEL, so cancels get no toast, and neither do login flows. The
    // success text is compared literally, and that toast is left out while HousePkState.count is
    // 1, 2 or 3.
    if (baseResp.errCode != -2 && !ThirdPartyLoginManager.getInstance().isWechatLogin()) {
        if ("分享成功".equals(feedBack)) {
            if (HousePkState.count != 1 && HousePkState.count != 2 && HousePkState.count != 3) {// 房源PK分享成功另外判断
                ToastMaker.makeText(this, result, Toast.LENGTH_LONG).show();
            }
        } else {
            ToastMaker.makeText(this, result, Toast.LENGTH_LONG).show();
        }
    }
    finish();
    }

    /**
     * Relaunches the app at StartActivity with the current intent's extras, then closes this
     * activity.
     */
    private void goToGetMsg() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
