/*
 * Receives WeChat Pay results from the SDK, logs the error code, closes itself and broadcasts the
 * code to the rest of the app. Requests are ignored, and responses of any other type leave the
 * activity open.
 */
package com.syvero.house.wxapi;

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

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493891);
        // Unlike WXEntryActivity, this uses the two-argument factory, so signature checking stays
        // at the SDK default.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Keeps getIntent current before the new intent is handled.
        this.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; any other type returns without finishing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LogUtils.log("syvero", "微信支付结果返回:resp.transaction:" + resp.transaction + ",resp.openId:" + resp.openId);
            // The switch only logs, so every code, known or not, goes on to the same finish and
            // broadcasts.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_OK;0");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_USER_CANCEL;-2");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_AUTH_DENIED;-4");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_SENT_FAILED;-3");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_UNSUPPORT;-5");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    LogUtils.log("syvero", "微信支付结果返回：BaseResp.ErrCode.ERR_COMM;-1");
                    break;
                default:
                    break;
            }
            // finish only schedules closing, so the broadcasts below are still sent.
            finish();
            //微信支付发送广播
            Intent intent = new Intent("com.hotel.syvero.paylibrary.WX");
            intent.putExtra("extra_wx_pay_error_code", resp.errCode);
            sendBroadcast(intent);
            // Both broadcasts carry the same errCode under different actions and extra keys, so a
            // receiver on either one gets the result. 0 means success.
            Intent intent2 = new Intent("com.hotel.syvero.paylibrary.weichat");
            intent2.putExtra("extra_weichat_pay_result_code", resp.errCode);
            sendBroadcast(intent2);
        }
    }
}
