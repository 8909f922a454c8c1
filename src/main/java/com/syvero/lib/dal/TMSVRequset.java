/*
 * Builds a POST API request whose URL comes from ApiHelper for the given EnumRequestType, carrying
 * either a raw string body or form parameters. The constructors choose the body style and whether
 * a success listener is passed up. init adds headers for the client_login experiment flag, the app
 * client and, when available, the current user-action stats. When $flashChange is set, init is
 * handed to its dispatch instead, and super$init keeps the superclass init reachable by name.
 */
package com.syvero.lib.dal;

import com.android.volley.Response;

import com.syvero.base.net.TJAPIRequest;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.base.util.AppEnvUtils;

import analytics.UserActionManager;

import java.util.Map;

import unnamed.CacheUtil;

public class TMSVRequset<T> extends TJAPIRequest<T> {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5512980408569529213L;

    // 1 = POST
    public TMSVRequset(EnumRequestType funcType, String postBody, Class<T> clazz, Response.Listener<T> successCallback, Response.ErrorListener errorCallback) {
        super(1, ApiHelper.getFunctionUrl(funcType), clazz, successCallback, errorCallback);
        send(postBody);
    }

    public TMSVRequset(EnumRequestType funcType, String postBody, Class<T> clazz, Response.ErrorListener errorCallback) {
        super(1, ApiHelper.getFunctionUrl(funcType), clazz, errorCallback);
        send(postBody);
    }

    public TMSVRequset(EnumRequestType funcType, Map<String, String> params, final Class<T> clazz, Response.Listener<T> successCallback, Response.ErrorListener errorCallback) {
        super(1, ApiHelper.getFunctionUrl(funcType), clazz, successCallback, errorCallback);
        form(params);
    }

    public TMSVRequset(EnumRequestType funcType, Map<String, String> params, final Class<T> clazz, Response.ErrorListener errorCallback) {
        super(1, ApiHelper.getFunctionUrl(funcType), clazz, errorCallback);
        form(params);
    }

    @Override
    public void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        super.init();
        //加入client_login 实验
        header("ab", CacheUtil.getInt("client_login", "ab_flag", 0));
        header("X-App-Client", AppEnvUtils.getAppClient().toString());
        UserActionModel userActionModel = UserActionManager.getInstance().getCurrentModel();
        // When there is no current user-action model, the stats header is left out rather than
        // sent empty.
        if(userActionModel != null){
            header("X-App-Stats",userActionModel.toHttpHeaderStatesString());
        }
    }

    public void super$init() {
        super.init();
    }

}
