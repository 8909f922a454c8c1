/*
 * Receives WeChat Pay results and passes them on inside the app as broadcasts. onCreate and
 * onNewIntent give the intent to the IWXAPI instance, which calls onResp, while onReq ignores what
 * it receives. For a pay response, the error code is logged, the screen is closed, and the code is
 * sent in two broadcasts with different actions and extra keys, so listeners of either action
 * receive it. As in the login and share entry activity, a non-null $flashChange takes over each
 * overridden method.
 */
package com.syvero.hotel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.LogUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.flash.core.runtime.FlashChange;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6405430271384782692L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // The layout is set before the intent is handled, so it is what shows until onResp
        // finishes the activity.
        setContentView(2131493891);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNewIntent.(Landroid/content/Intent;)V", this, intent);
            return;
        }

        super.onNewIntent(intent);
        setIntent(intent);
        // Re-handling the new intent makes a second pay result reach onResp while this activity is
        // still open.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onReq.(Lcom/tencent/mm/opensdk/modelbase/BaseReq;)V", this, req);
            return;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResp.(Lcom/tencent/mm/opensdk/modelbase/BaseResp;)V", this, resp);
            return;
        }

        // Responses of any other type do nothing here, and the activity is not finished for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.log("hotelapp", "微信支付结果返回:resp.transaction:" + resp.transaction + ",resp.openId:" + resp.openId);

            // The switch only logs. A code outside the six listed is not logged but is still
            // broadcast below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_OK;0");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_COMM;-1");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_USER_CANCEL;-2");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_AUTH_DENIED;-4");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_UNSUPPORT;-5");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    LogUtils.log("hotelapp", "微信支付结果返回：BaseResp.ErrCode.ERR_SENT_FAILED;-3");
                    break;
            }
            // finish only schedules the close, so the broadcasts below are still sent from this
            // method.
            finish();

            Intent localIntent = new Intent("com.hotel.syvero.paylibrary.WX");
            // The raw errCode is passed through unchanged, for example 0 for success and -2 for a
            // user cancel.
            localIntent.putExtra("extra_wx_pay_error_code", resp.errCode);
            sendBroadcast(localIntent);

            Intent local = new Intent("com.hotel.syvero.paylibrary.weichat");
            // The same errCode again, under a second action and key.
            local.putExtra("extra_weichat_pay_result_code", resp.errCode);
            sendBroadcast(local);
        }
    }

    /**
     * Calls Activity.onCreate directly, bypassing the override and its $flashChange check.
     */
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
