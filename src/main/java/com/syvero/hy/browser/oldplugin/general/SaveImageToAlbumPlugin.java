/*
 * Handles the page's saveImageToAlbum call by saving an image on a background task through
 * ImageAlbumSaver. The task's result is passed to successCallback once TaskExecutor reports
 * success. receiveJsMsg casts the message to SaveImageToAlbumModel and forwards it. The task and
 * its callback share the call context and model through captured final parameters. Each method,
 * including those of the two anonymous classes, first hands off to its own static FlashChange hook
 * when one is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.os.Bundle;

import com.syvero.base.util.TaskExecutor;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.webbridge.jsHandler.SaveImageToAlbumModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import app.device2.ImageAlbumSaver;
import app.plugin.base.BasePlugin;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.json.JSONException;

public class SaveImageToAlbumPlugin extends BasePlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6887766944227836209L;

    /**
     * Response shape with a success flag and a message; the background task casts the saver's
     * return value to this type.
     */
    public static class SaveImageToAlbumResponse implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8437582223099491423L;
        public boolean success;
        public String message;
    }

    @Override
    public void onCallback(final PluginCallContext callContext, String action, Object result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, action, result);
            return;
        }

        // result must be a Boolean or null, or the cast throws ClassCastException.
        handleBooleanCallback(callContext, action, (Boolean) result);
    }


    @Override
    @JsApi(value = "saveImageToAlbum")
    public void receiveJsMsg(PluginCallContext callContext, Object messageModel, String doApiName) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, messageModel, doApiName);
            return;
        }

        // messageModel must be a SaveImageToAlbumModel or null, or the cast throws
        // ClassCastException.
        saveImageToAlbum(callContext, (SaveImageToAlbumModel) messageModel, doApiName);
    }


    @JsApi(value = "saveImageToAlbum")
    public void saveImageToAlbum(final PluginCallContext callContext, final SaveImageToAlbumModel model, String callBackTag) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/SaveImageToAlbumModel;Ljava/lang/String;)V", this, callContext, model, callBackTag);
            return;
        }

        // Saves the image off the calling thread and reports the response back to the page.
        TaskExecutor.getInstance().execute(new Callable<Object>() {
            // The anonymous task has its own hook, separate from the plugin's, so replacing one
            // does not affect the other.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2280021723884635794L;

            @Override
            public Object call() throws Exception {
                FlashChange taskChange = $flashChange;
                if (taskChange != null) {
                    return taskChange._access$dispatch("call.()Ljava/lang/Object;", this);
                }

                // callContext and model are read here on the task's thread, which is why
                // saveImageToAlbum declares both parameters final; a return value that is neither
                // null nor a SaveImageToAlbumResponse makes the cast throw ClassCastException.
                return (SaveImageToAlbumResponse) ImageAlbumSaver
                        .saveImageToAlbum(callContext.webView.getContext(), model);
            }
        }, new TaskExecutor.TaskCallback<Object>() {
            // The callback likewise has its own hook, independent of the task's and the plugin's.
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -3350674247998931283L;

            @Override
            public void onTaskSuccess(Object result, Bundle resultData, Object t) {
                FlashChange taskChange = $flashChange;
                if (taskChange != null) {
                    taskChange._access$dispatch("onTaskSuccess.(Ljava/lang/Object;Landroid/os/Bundle;Ljava/lang/Object;)V", this, result, resultData, t);
                    return;
                }

                // The base TaskCallback handling runs first, then the task's result object is
                // passed unchanged to the page.
                super.onTaskSuccess(result, resultData, t);
                SaveImageToAlbumPlugin.this.successCallback(callContext, result);

            }
        }, this);


    }

    /**
     * Only the dispatch hook gives this method an effect; without one it returns straight away.
     */
    public void handleBooleanCallback(PluginCallContext callContext, String action, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, action, result);
            return;
        }
    }

}
