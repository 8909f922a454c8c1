/*
 * Lets page JavaScript pick one string from a list through the "appChooseArray" call. receiveJsMsg
 * casts the incoming object to ArrayPickerOption and hands it to a. That method opens a wheel
 * picker at the bottom of the screen and reports the chosen item back through successCallback.
 * Each method first checks the static $flashChange hook; when the hook is set, the method passes
 * its arguments to it and returns without running its own body.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.view.Gravity;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.R;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.WheelPickerPopup;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

import app.plugin.base.BasePlugin;

public class ChooseArrayPlugin extends BasePlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 659671890299653184L;

    @Override
    public void onCallback(final PluginCallContext callContext, String callbackId, Object object) {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("onCallback.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Object;)V", this, callContext, callbackId, object);

            return ;
        }


        // object must be a Boolean or null, otherwise the cast throws ClassCastException.
        this.a(callContext, callbackId, (Boolean) object);
    }

    @JsApi(value = "appChooseArray")
    @Override
    public void receiveJsMsg(final PluginCallContext callContext, Object object, String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, object, callbackId);

            return;
        }


        // The cast requires object to be an ArrayPickerOption or null.
        this.a(callContext, (ArrayPickerOption) object, callbackId);
    }

    @JsApi(value = "appChooseArray")
    public void a(final PluginCallContext callContext, ArrayPickerOption arrayPickerOption, String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/ChooseArrayPlugin$ArrayPickerOption;Ljava/lang/String;)V", this, callContext, arrayPickerOption, callbackId);

            return;
        }


        // Null options show no picker and send no reply from here.
        if (arrayPickerOption != null) {

            // The picker takes its title from the txt_please_select string resource and its items
            // from source, in list order.
            WheelPickerPopup<String> picker = new WheelPickerPopup<String>(callContext.webView.getContext(), callContext
                    .webView.getContext().getString(R.string.txt_please_select), arrayPickerOption.source, new WheelPickerPopup.OnWheelSelectListener<String>() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = -9089831656524061795L;

                @Override
                public void onSelect(String item) {

                    FlashChange change1 = $flashChange;
                    if ( change1 != null ) {

                        change1._access$dispatch("a.(Ljava/lang/String;)V", this, item);

                        return;
                    }


                    // Only a selection reaches successCallback; this listener has no path for a
                    // cancel.
                    successCallback(callContext, item);
                }
            });

            // The default is preselected only when StringUtils2.isNotEmpty accepts it; otherwise
            // the picker keeps its own initial selection.
            if (StringUtils2.isNotEmpty(arrayPickerOption.defaultValue)) {
                picker.setSelectedItem(arrayPickerOption.defaultValue);

            }

            // Shown at the bottom of the activity window's decor view with no offset. The web
            // view's context must be an Activity, or the cast throws ClassCastException.
            picker.showAtLocation(((Activity) callContext.webView.getContext()).getWindow().getDecorView(), Gravity
                    .BOTTOM, 0, 0);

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
     * Options from the page: source lists the choices and defaultValue names the item to
     * preselect.
     */
    public static class ArrayPickerOption implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3462992058634424901L;

        public List<String> source;
        public String defaultValue;
    }
}
