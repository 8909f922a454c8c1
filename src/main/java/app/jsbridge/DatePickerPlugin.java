/*
 * Opens a date picker for "app.datePicker". It starts at defaultDate, parsed as yyyy-MM-dd, when
 * one is given, and at the current date otherwise. The picked date is returned in the same
 * yyyy-MM-dd format. An unparsable defaultDate ends the call with ERROR_PARAMS_TYPE_INVALID before
 * any dialog is created.
 */
package app.jsbridge;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.JsPlugin;
import com.syvero.hy.plugin.PluginCallContext;
import com.syvero.hy.utils.StatusCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期选择器
 */
public class DatePickerPlugin extends JsPlugin {

    @Override
    public void onCallback(PluginCallContext call, String s, Object o) {

    }

    @Override
    @JsApi(value = "app.datePicker")
    public void receiveJs(final PluginCallContext call, JSONObject jo, String s) throws JSONException {

        // 默认时间
        String dateText = jo.optString("defaultDate");
        // This Calendar seeds the picker's initial year, month and day and is reused by the
        // listener to build the result.
        final Calendar calendar = Calendar.getInstance();

        // The same pattern both parses the input and formats the output, so a value round-trips
        // unchanged.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.isEmpty(dateText)) {
            try {
                calendar.setTime(format.parse(dateText));
            } catch (Exception e) {
                error(call, StatusCode.ERROR_PARAMS_TYPE_INVALID);
                return;
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(call.webView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is passed through
                // unchanged. Month index 2 with day 5 formats as "-03-05".
                calendar.set(year, monthOfYear, dayOfMonth);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("date", format.format(calendar.getTime()));
                } catch (JSONException e) {}
                success(call, jo);
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();

    }

}
