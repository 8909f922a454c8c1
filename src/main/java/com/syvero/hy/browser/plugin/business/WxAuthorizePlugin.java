/*
 * Runs the JavaScript bridge call app.wxAuthorize, which authorizes a cashier order through WeChat
 * and reports success or failure back to the web page. handleWxAuthorize reads serialNo and token
 * from the page parameters and asks CashierApi for the order's authorization status. Depending on
 * that status it either answers the page at once or opens WeChat. The WeChat result comes back as
 * a WeixinAccessMessage on the event bus, and its code is posted to authorizeWx. serialNo, token,
 * paymentParam and callContext are stored in fields so that these separate asynchronous steps can
 * share them, which means handleWxAuthorize has to run before any of the later steps.
 */
package com.syvero.hy.browser.plugin.business;

import android.util.Log;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.paylibrary.PaymentParamFactory;
import com.syvero.hotel.paylibrary.model.AuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.AuthorizeResponseBean;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.paylibrary.model.QueryAuthorizeRequestBean;
import com.syvero.hotel.paylibrary.model.QueryAuthorizeResponseBean;
import com.syvero.hy.browser.model.AuthorizeResponse;
import com.syvero.hy.browser.model.QueryAuthorizeResponse;
import com.syvero.hy.browser.model.WechatLoginModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;

import app.plugin.base.BasePlugin;
import unnamed.EventBusHelper;
import login.ThirdPartyLoginManager;
import net.melsatia.AbstractHttpCallback;
import net.fenbenor.CashierApi;
import net.fenbenor.HttpClientProxy;
import net.fenbenor.OkHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAuthorizePlugin extends BasePlugin implements NetCallback {
    /**
     * Kept from the bridge call so that requestAuthorize can send the same order identity after
     * the WeChat round trip.
     */
    private String serialNo;
    private String token;
    private com.syvero.hotel.paylibrary.model.PaymentParam paymentParam;
    /**
     * The most recent bridge context; every asynchronous callback answers the page through it.
     */
    private PluginCallContext callContext;

    @Override
    @JsApi(value = "app.wxAuthorize")
    public void receiveJsMsg(PluginCallContext callContext, Object model, String callbackId) throws JSONException {
        // The cast assumes the bridge passes a WechatLoginModel for this method.
        handleWxAuthorize(callContext, (WechatLoginModel) model, callbackId);
    }

    public WxAuthorizePlugin() {
        // Registration lets onEventMainThread receive the WeChat result; onDestory removes it
        // again.
        EventBusHelper.register(this);
    }

    /**
     * app.wxAuthorize
     * 处理微信授权的桥
     */
    @JsApi(value = "app.wxAuthorize")
    public void handleWxAuthorize(PluginCallContext callContext, WechatLoginModel wechatLoginModel, String callbackId) throws JSONException {
        OkHttpRequest okHttp = new OkHttpRequest(callContext.webView.getContext());
        // Installs an OkHttp-backed delegate before the CashierApi calls below are made.
        HttpClientProxy.setDelegate(okHttp);
        this.callContext = callContext;

        // The page parameters are stored in the model, so serialNo and token come from what the
        // page sent.
        wechatLoginModel.data = callContext.params;

        // optString does not throw when a key is missing.
        serialNo = wechatLoginModel.data.optString("serialNo");
        token = wechatLoginModel.data.optString("token");
        // Supplies the host and request parameters for both the query and the authorize requests.
        paymentParam = PaymentParamFactory.getInstance().createPaymentParam(callContext.webView.getContext());
        queryAuthorizeOrder(serialNo, token);  //有了serialNo和token，可以查询订单

        Log.i("GGGYYY", "接收到微信授权的桥  serialNo="+serialNo);

    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(WeixinAccessMessage message) {
        // The state must equal the string passed to requestWeChatAuth in launchWechatAuthorize, so
        // WeChat results started by other features are ignored here.
        String stateInfo = message.messageInfo.getString("state", "");
        Log.i("GGGYYY","收到微信回调11111      state="+stateInfo);
        if (!"app.wxAuthorize".equals(stateInfo)) {
            return;
        }

        String code = message.messageInfo.getString("code");
        String openID = message.messageInfo.getString("openid");
        boolean cancelAuth = message.messageInfo.getBoolean("user_cancel", false);
        boolean isDenie = message.messageInfo.getBoolean("user_denied", false);
        Log.d("GGGYYY", "22222222   user_cancel="+cancelAuth+"    user_denied="+isDenie);
        // Each flag that is set sends its own error with code 0, and no server request is made.
        if (cancelAuth || isDenie) {
            // 用户取消授权，直接回调失败
            if (cancelAuth) {
                error(callContext, 0,"微信取消授权",new JSONObject());
            }

            // 用户拒绝授权，直接回调失败
            if (isDenie) {
                error(callContext, 0, "微信拒绝授权",new JSONObject());
            }
        } else { // 请求授权
            Log.d("GGGYYY", "111111111   "+"openid="+openID);
            // The code returned by WeChat is exchanged on the server. openID is only logged.
            requestAuthorize(code, openID);
            Log.i("GGGYYY","收到微信回调22222       ");
        }
    }


    private void launchWechatAuthorize() {
        // The result arrives later and asynchronously in onEventMainThread.
        ThirdPartyLoginManager.getInstance().requestWeChatAuth(callContext.webView.getContext(),  "app.wxAuthorize");
    }

    private void queryAuthorizeOrder(String serialNo,String token){
        QueryAuthorizeRequestBean r = new QueryAuthorizeRequestBean();
        r.init(serialNo,token,paymentParam);
        CashierApi.queryAuthorize(paymentParam.getHost(), r, new AbstractHttpCallback<QueryAuthorizeResponseBean>() {
            @Override
            public void onSuccess(QueryAuthorizeResponseBean queryAuthorizeResponseBean) {

                // A null response bean sends no callback to the page.
                if (queryAuthorizeResponseBean != null) {
                    // A nonzero errcode, or missing data, is reported as failure with code -1.
                    if (queryAuthorizeResponseBean.errcode == 0) {
                        QueryAuthorizeResponseBean.QueryAuthorizeContent content = queryAuthorizeResponseBean.data;
                        Log.i("GGGYYY","pay查询订单接口success ");
                        if (content != null) {
                            Log.i("GGGYYY","pay查询订单接口success   content="+content.toString());
                            int authStatus = content.authStatus;
                            // Status 0 or 1 opens WeChat, 2 reports success straight away, and 3
                            // reports failure using the status as the error code. For example,
                            // status 1 leads to launchWechatAuthorize and then to
                            // onEventMainThread.
                            if (authStatus == 0 || authStatus == 1) {
                                launchWechatAuthorize();
                            } else if (authStatus == 2) {
                                successCallback(callContext,new JSONObject());
                            } else if (authStatus == 3) {
                                error(callContext, authStatus, "授权失败",new JSONObject());
                            }
                        } else {
                            Log.i("GGGYYY","pay查询订单接口success   content为null");
                            error(callContext, -1, "授权失败",new JSONObject());
                        }
                    } else {
                        error(callContext, -1, "授权失败",new JSONObject());
                    }
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
                Log.i("GGGYYY","pay查询订单接口onNetError       ");
                // Network failures pass the transport's message and code through to the page
                // unchanged.
                error(callContext, errCode, errMsg,new JSONObject());
            }
        });
    }

    private void requestAuthorize(String code, String openId) {
        Log.i("GGGYYY","请求授权       ");
        AuthorizeRequestBean r = new AuthorizeRequestBean();

        // Reuses the serialNo and token that were stored by handleWxAuthorize.
        r.init(serialNo, token, code,paymentParam);
        Log.i("GGGYYY","请求授权      url="+paymentParam.getHost() + "/ch/authorize/wx/app.htm");
        CashierApi.authorizeWx(paymentParam.getHost(), r, new AbstractHttpCallback<AuthorizeResponseBean>() {
            @Override
            public void onSuccess(AuthorizeResponseBean authorizeResponseBean) {
                if (authorizeResponseBean != null) {
                    Integer errCode = authorizeResponseBean.errcode;
                    Log.i("GGGYYY","pay请求授权接口success  errcode="+errCode);
                    // An errcode of 0 means the server accepted the authorization. Any other value
                    // is returned to the page together with the server's errmsg.
                    if (errCode == 0) {
                        successCallback(callContext,new JSONObject());
                    } else {
                        error(callContext,errCode,authorizeResponseBean.errmsg,new JSONObject());
                    }
                }
            }

            @Override
            public void onError(String errMsg, int errCode) {
                Log.i("GGGYYY","pay请求授权接口onNetError ");
                error(callContext,errCode,errMsg,new JSONObject());
            }
        });
    }

    @Override
    public void onNetSuccess(Object response, Object apiTypeObj) {
        // The NetCallback path chooses its handling by the integer api type. Type 23 casts the
        // response to QueryAuthorizeResponse content and applies the same status mapping as
        // queryAuthorizeOrder.
        int apiType = (int) apiTypeObj;
        if (apiType == 23) {
            QueryAuthorizeResponse.QueryAuthorizeContent content = (QueryAuthorizeResponse.QueryAuthorizeContent) response;
            Log.i("GGGYYY","查询订单接口success ");
            if (content != null) {
                int authorizeStatus = content.authStatus;
                if (authorizeStatus == 0 || authorizeStatus == 1) {
                    launchWechatAuthorize();
                } else if (authorizeStatus == 2) {
                    successCallback(callContext,new JSONObject());
                } else if (authorizeStatus == 3) {
                    error(callContext, authorizeStatus, "授权失败",new JSONObject());
                }
            } else {
                error(callContext, -1, "授权失败",new JSONObject());
            }
        } else if ((apiType == 24)) {
            Log.i("GGGYYY","请求授权接口success ");
            AuthorizeResponse.AuthorizeContent content = (AuthorizeResponse.AuthorizeContent) response;
            successCallback(callContext,new JSONObject());
        }

    }

    @Override
    public void onNetError(TJError error, Object apiTypeObj) {
        // For both known api types, the TJError code and message are forwarded to the page. Any
        // other type is ignored.
        int apiType = (int) apiTypeObj;
        if (apiType == 23) {
            Log.i("GGGYYY","查询订单接口onNetError       ");
            error(callContext,error.errorCode,error.errorMessage,new JSONObject());
        }else if ((apiType == 24)){
            Log.i("GGGYYY","请求授权接口onNetError ");
            error(callContext,error.errorCode,error.errorMessage,new JSONObject());
        }

    }
}
