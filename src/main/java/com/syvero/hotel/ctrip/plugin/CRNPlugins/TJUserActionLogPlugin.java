/*
 * Forwards analytics and warning logs from React Native to native logging. userAction converts the
 * map to NativeUserActionLogModel and reports its jsonLog as a click or exposure statistic against
 * the activity's decor view. warningLog writes jsonLog to LogUtil2 and to the TAVLog file log.
 * Both methods catch every exception and only print it, so bad input never reaches the caller.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.model.NativeUserActionLogModel;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;
import com.syvero.tav.uelog.TAVOpenApi;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONObject;

public class TJUserActionLogPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7823843518027250887L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }
        return "SyveRoUserActionLog";
    }

    @CRNPluginMethod("userAction")
    public void userAction(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("userAction.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        try {
            NativeUserActionLogModel model = ReactNativeJson.convertToPOJO(readableMap, NativeUserActionLogModel.class);
            // actionType 1 means click, and every other value, including 0, means exposure.
            // jsonLog must parse as a JSON object, or the catch drops the event; a null model or
            // activity ends up in the same catch.
            TAVOpenApi.manualStatistics(context.getWindow().getDecorView(), model.actionType == 1 ? "click" : "exposure", new JSONObject(model.jsonLog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CRNPluginMethod("warningLog")
    public void warningLog(Activity context, String str, ReadableMap readableMap, Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("warningLog.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, context, str, readableMap, callback);
            return;
        }
        try {
            NativeUserActionLogModel model = ReactNativeJson.convertToPOJO(readableMap, NativeUserActionLogModel.class);
            // Logging is skipped when the application, the model or jsonLog is null, and no error
            // is reported.
            if (!(AppInsntance.getInstance().getApplication() == null || model == null || model.jsonLog == null)) {
                LogUtil2.warning("RNWarning", model.jsonLog);
                // Each entry is prefixed with the current time in milliseconds and a tag; for
                // example, a time of 1000 and a log of {} give 1000*set*RNWarning-{}.
                TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(System.currentTimeMillis() + "*set*RNWarning-" + model.jsonLog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
