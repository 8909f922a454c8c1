/*
 * Lets page JavaScript ask for a date, or a date with time, through the "appChooseDate" call and
 * get the result back as a string. receiveJsMsg casts the incoming object to TimePickerOption and
 * passes it to a, which chooses a picker by isWithTime. With time, a date-time picker is used and
 * its Date is formatted with the option's format. Otherwise a bottom date popup is used and its
 * string is sent back as is. Both pickers report through successCallback, and each method first
 * hands off to the static $flashChange hook when it is set.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.syvero.base.util.DateUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.project.widget.dialog.DatePickerPopup;
import com.syvero.project.widget.slidedatetimepicker.DateTimePicker;
import com.syvero.project.widget.slidedatetimepicker.DateTimeSelectListener;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;

import app.plugin.base.BasePlugin;

public class ChooseDatePlugin extends BasePlugin {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2753353401877223774L;


    /**
     * 日期时间选择的返回
     */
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

    @JsApi(value = "appChooseDate")
    @Override
    public void receiveJsMsg(final PluginCallContext callContext, Object object, String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("receiveJsMsg.(Lcom/syvero/hy/plugin/b;Ljava/lang/Object;Ljava/lang/String;)V", this, callContext, object, callbackId);

            return;
        }


        // The cast requires object to be a TimePickerOption or null; null still shows the date
        // popup.
        this.a(callContext, (TimePickerOption) object, callbackId);
    }

    @JsApi(value = "appChooseDate")
    public void a(final PluginCallContext callContext, final TimePickerOption timePickerOption, final String callbackId) throws JSONException {

        FlashChange change = $flashChange;
        if ( change != null ) {

            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/general/ChooseDatePlugin$TimePickerOption;Ljava/lang/String;)V", this, callContext, timePickerOption, callbackId);

            return;
        }


        // The date-time picker is used only when options exist and isWithTime is true; null
        // options go to the date popup with an empty default.
        if (timePickerOption != null && timePickerOption.isWithTime) {

            DateTimeSelectListener listener = new DateTimeSelectListener() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 5349153838748603649L;

                @Override
                public void onDateTimeSelected(Date date) {

                    FlashChange change1 = $flashChange;
                    if ( change1 != null ) {

                        change1._access$dispatch("a.(Ljava/util/Date;)V", this, date);

                        return;
                    }


                    // The selected Date is turned into text with the page-supplied format before
                    // being sent back.
                    String dateString = DateUtils.formatDate(date, timePickerOption.format);

                    successCallback(callContext, dateString);
                }
            };

            // Built on the activity's support fragment manager, so the web view's context must be
            // a FragmentActivity. The picker uses 24-hour time and a fixed indicator colour.
            DateTimePicker dialog = new DateTimePicker.Builder(((FragmentActivity) callContext.webView.getContext()).getSupportFragmentManager())
                    .setListener(listener).setIs24HourTime(true).setIndicatorColor(Color.parseColor("#536dfe")).build();

            // If defaultValue is missing or does not parse with format, the exception is ignored
            // and the picker keeps its own initial date.
            try {
                dialog.setInitialDate(DateUtils.parseDate(timePickerOption.defaultValue, timePickerOption.format));
            } catch (Exception e) {
                // ignore
            }
            dialog.show();
        } else {

            // The popup receives defaultValue unchanged, or an empty string when options are null.
            DatePickerPopup datePickerDialog = new DatePickerPopup(callContext.webView.getContext(), timePickerOption == null ? "" : timePickerOption.defaultValue, new DatePickerPopup.OnDateSelectListener() {

                public static transient volatile FlashChange $flashChange;

                public static final long serialVersionUID = 512704501021589589L;

                @Override
                public void onDateSelected(String dateString) {

                    FlashChange change1 = $flashChange;
                    if ( change1 != null ) {

                        change1._access$dispatch("a.(Ljava/lang/String;)V", this, dateString);

                        return;
                    }


                    // The popup already yields a string, so format is not applied in this branch.
                    successCallback(callContext, dateString);
                }
            });

            // Shown at the bottom of the window's decor view, which requires the web view's
            // context to be an Activity.
            datePickerDialog.showAtLocation(((Activity) callContext.webView.getContext()).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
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
     * Options from the page. format is the pattern used both to parse defaultValue and to format
     * the result in the time branch, and isWithTime chooses between the two pickers.
     */
    public static class TimePickerOption implements Serializable {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -6788009483067905923L;

        public String format;
        public boolean isWithTime;
        public String defaultValue;

    }
}
