/*
 * Shows a native confirm dialog for the page's "appConfirm" call and reports the user's choice.
 * receiveJsMsg casts the incoming object to ConfirmOptions and passes it to a. That method builds
 * a ConfirmDialog from the message, title and both button labels, with one click listener per
 * button. The confirm button sends "1" and the cancel button sends "0", both through
 * successCallback. Each method first hands off to the static $flashChange hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.io.Serializable;

import org.json.JSONException;

import app.plugin.base.BasePlugin;

public class ConfirmPlugin extends BasePlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2234500224566618493L;

    @Override
    public void onCallback(final PluginCallContext callContext, String callbackId, Object object) {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, callbackId, object);

            return;
        }


        // object must be a Boolean or null, otherwise this cast throws ClassCastException.
        Boolean result = (Boolean) object;

        this.a(callContext, callbackId, result);
    }

    @JsApi(value = "appConfirm")
    @Override
    public void receiveJsMsg(final PluginCallContext callContext, Object object, String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, object, callbackId);

            return;
        }


        // The cast requires object to be a ConfirmOptions instance or null.
        this.a(callContext, (ConfirmOptions) object, callbackId);
    }

    @JsApi(value = "appConfirm")
    public void a(final PluginCallContext callContext, ConfirmOptions confirmOptions, String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/ConfirmPlugin$ConfirmOptions;Ljava/lang/String;)V", this, callContext, confirmOptions, callbackId);

            return;
        }


        // Null options show no dialog and send no reply from this method.
        if (confirmOptions != null) {

            // Arguments are passed in the order message, title, confirm label, confirm listener,
            // cancel label, cancel listener.
            ConfirmDialog dialogFragment = ConfirmDialog.newInstance(confirmOptions.message, confirmOptions
                    .title, confirmOptions.confirmString, new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 1825282288642602727L;

                @Override
                public void onClick(View v) {

                    FlashChange change1 = $flashChange;
                    if ( change1 != null ) {

                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

                        return;
                    }


                    // The confirm choice is sent as the string "1" rather than a boolean.
                    successCallback(callContext, "1");
                }
            }, confirmOptions.cancelString, new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = -7816759215119982747L;

                @Override
                public void onClick(View v) {

                    FlashChange change1 = $flashChange;
                    if ( change1 != null ) {

                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

                        return;
                    }


                    // Cancel is also reported as a success, told apart only by the value "0"; no
                    // failure callback is used.
                    successCallback(callContext, "0");
                }
            });

            // Shown through the activity's support fragment manager, so the web view's context
            // must be a FragmentActivity, or the cast throws.
            dialogFragment.show(((FragmentActivity) callContext.webView.getContext()).getSupportFragmentManager());

        }

    }


    public void a(final PluginCallContext callContext, String callbackId, Boolean object) {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, callContext, callbackId, object);

            return;
        }


    }


    /**
     * Dialog text from the page; any field left null is passed to ConfirmDialog.newInstance as
     * null.
     */
    public static class ConfirmOptions implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 6253324274482523406L;

        public String title;

        public String message;

        public String confirmString;

        public String cancelString;

    }

}
