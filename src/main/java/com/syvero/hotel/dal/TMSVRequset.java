/*
 * Builds a request to the URL that ApiHelper resolves for a request type, with the body fixed at
 * construction as either a JSON string via send or form fields via form. Every constructor passes
 * method code 1 and the resolved URL to TJAPIRequest. The four constructors differ only in body
 * kind and in whether a success listener is passed alongside the error listener. init adds client
 * headers on top of the base setup unless a patch takes it over.
 */
package com.syvero.hotel.dal;

import com.android.volley.Response;

import com.syvero.base.net.TJAPIRequest;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.Map;

import unnamed.PreferenceHelper;
import analytics.UserActionManager;

public class TMSVRequset<T> extends TJAPIRequest<T> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2666533075926397007L;

    public TMSVRequset(EnumRequestType type, String json, Class<T> clazz,
                       Response.Listener<T> successListener,
                       Response.ErrorListener errorListener) {
        super(1, ApiHelper.getFunctionUrl(type), clazz, successListener, errorListener);
        send(json);
    }

    public TMSVRequset(EnumRequestType type, String json, Class<T> clazz,
                       Response.ErrorListener errorListener) {
        super(1, ApiHelper.getFunctionUrl(type), clazz, errorListener);
        send(json);
    }

    public TMSVRequset(EnumRequestType type, Map<String, String> map, Class<T> clazz,
                       Response.Listener<T> successListener,
                       Response.ErrorListener errorListener) {
        super(1, ApiHelper.getFunctionUrl(type), clazz, successListener, errorListener);
        form(map);
    }

    public TMSVRequset(EnumRequestType type, Map<String, String> map, Class<T> clazz,
                       Response.ErrorListener errorListener) {
        super(1, ApiHelper.getFunctionUrl(type), clazz, errorListener);
        form(map);
    }

    @Override
    public void init() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            // With a patch set, super.init and all three headers below are skipped.
            flashChange._access$dispatch("init.()V", this);
        } else {
            super.init();
            // The ab header is the stored int under "client_login"/"ab_flag", or 0 when nothing is
            // stored.
            header("ab", PreferenceHelper.getInt("client_login", "ab_flag", 0));
            header("X-App-Client", AppEnvUtils.getAppClient());
            UserActionModel actionModel = UserActionManager.getInstance().getCurrentModel();
            // X-App-Stats is sent only when the user-action manager has a current model; otherwise
            // the request goes out without it.
            if (actionModel != null) {
                header("X-App-Stats", actionModel.toHttpHeaderStatesString());
            }
        }
    }

    // Direct call to the superclass implementation, used by hotfix patches
    public void super$init() {
        super.init();
    }
}
