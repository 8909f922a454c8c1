/*
 * Handles app.statistic, which needs a non-empty type and message. actionLog messages go to an H5
 * TJTrigger's hybrid call, and errorLog messages are passed on together with the web view's
 * current URL. Each of these two types is answered with an empty success.
 */
package com.syvero.hy.browser.plugin.common;

import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.StatisticModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;
import com.syvero.tav.trigger.TJTrigger;

import app.plugin.base.BasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticPlugin extends BasePlugin<StatisticModel,Object> {


    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8413268412998808510L;

    @JsApi(value = "app.statistic")
    @Override
    public void receiveJsMsg(PluginCallContext context, StatisticModel model,String callBackId) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/StatisticModel;Ljava/lang/String;)V",this,context,model,callBackId);
            return;
        }
        // A null model, or an empty type or message, reports ERROR_PARAMS_NULL.
        if (model == null) {
            error(context,StatusCode.ERROR_PARAMS_NULL);
            return;
        }
        if(StringUtils2.isNotEmpty(model.type)&&StringUtils2.isNotEmpty(model.message)){

        if(model.type.equals("actionLog")){
            TJTrigger.newH5Trigger(context.webView.getContext()).hybrid(model.message);
            successCallback(context,new JSONObject());
        }else if(model.type.equals("errorLog")){
            org.acra.a_2.b().b(model.message,context.webView.getUrl());
            successCallback(context,new JSONObject());
        }else{
            // Any type other than actionLog or errorLog, compared case-sensitively, reports
            // ERROR_PARAMS_MISS.
            error(context,StatusCode.ERROR_PARAMS_MISS);
        }

        }else {
            error(context,StatusCode.ERROR_PARAMS_NULL);
        }
    }
}
