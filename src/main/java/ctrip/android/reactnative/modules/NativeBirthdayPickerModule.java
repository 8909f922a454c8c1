/*
 * Shows native date-picker dialogs for React Native and reports the picked date. selectDate shows
 * a wheel dialog that ranges from minDisplayYear up to now. selectDateAll shows a DateTimePickerV2
 * dialog whose bounds default to 1 Jan 1900 and now, and it logs the expected and actual picks.
 * Both send the callback a success map followed by the picked time as milliseconds in a double.
 */
package ctrip.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeBirthdayPickerSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.basebusiness.ui.picker.DataTimePickerV2Dialog;
import ctrip.android.basebusiness.ui.picker.DateTimePickerV2;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialogV2;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = NativeBirthdayPickerModule.NAME)
public class NativeBirthdayPickerModule extends NativeBirthdayPickerSpec {

    public static final String NAME = "BirthdayPicker";

    public NativeBirthdayPickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void selectDate(ReadableMap reactParam, final Callback callback) {
        // With no current activity, the method returns without showing a dialog or invoking the
        // callback.
        if (getCurrentActivity() == null)
            return;
        // Without convertible params no dialog is shown, and the callback is never invoked.
        PickerParams params = ReactNativeJson.convertToPOJO(reactParam, PickerParams.class);
        if (params == null)
            return;
        Calendar minCal = Calendar.getInstance();
        // Only the year changes, so the lower bound keeps today's month, day and time; for
        // example, 1950 gives today's date in 1950.
        minCal.set(Calendar.YEAR, params.minDisplayYear);

        Calendar pickDate = Calendar.getInstance();
        // A date of -1 leaves the initial pick at the current time.
        if (params.date != -1) {
            pickDate.setTimeInMillis(params.date);
        }

        CtripWheelDatePickDialogV2 pickDateDialog = new CtripWheelDatePickDialogV2(getCurrentActivity(), pickDate, minCal, Calendar.getInstance(), new CtripWheelDatePickDialogV2.OnDateChangedListener() {

            @Override
            public void birthDateChanged(int year, int month, int dayOfMonth) {
                Calendar selectDate = Calendar.getInstance();
                // Months from this listener are treated as 1-based; for example, 3 becomes
                // Calendar month 2, which is March. The time of day comes from the moment of
                // selection.
                selectDate.set(year, month - 1, dayOfMonth);
                new WritableNativeMap().putDouble("timestamp", selectDate.getTimeInMillis() * 1.0);
                // The callback receives two arguments: the status 0 map and the timestamp.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), selectDate.getTimeInMillis() * 1.0);
            }
        });
        pickDateDialog.show();
    }

    @Override
    public void selectDateAll(final ReadableMap reactParam, final Callback callback) {
        if (getCurrentActivity() == null)
            return;
        BirthdayPickerParamsV2 params = ReactNativeJson.convertToPOJO(reactParam, BirthdayPickerParamsV2.class);
        Calendar minCal = Calendar.getInstance();
        // Default bounds run from 1 Jan 1900 to now when params are missing or out of range.
        minCal.set(1900, 0, 1);

        Calendar maxCal = Calendar.getInstance();

        final Calendar pickDate = Calendar.getInstance();
        long expectedSelectData = 0;
        if (params != null) {
            // Only years above 1900 raise the lower bound; 1880, for example, is ignored.
            if (params.minDisplayYear > 1900) {
                minCal.set(Calendar.YEAR, params.minDisplayYear);
            }
            // The upper bound moves to 31 Dec of maxDisplayYear only if that year is above 1900
            // and not below minDisplayYear. For example, max 2030 with min 1950 gives 31 Dec 2030.
            if (params.maxDisplayYear > 1900 && params.maxDisplayYear >= params.minDisplayYear) {
                maxCal.set(params.maxDisplayYear, Calendar.DECEMBER, 31);
            }
            if (params.date != -1) {
                pickDate.setTimeInMillis(params.date);
            }
            // Keeps the raw requested date, including -1, for the trace log below.
            expectedSelectData = params.date;
        }

        // Copied into a final local so the anonymous listener can read it.
        final long finalExpectedSelectData = expectedSelectData;
        DataTimePickerV2Dialog pickDateDialog = new DataTimePickerV2Dialog(getCurrentActivity(), DateTimePickerV2.Type.DATE, pickDate, minCal, maxCal,
                new DataTimePickerV2Dialog.OnDateSelectedListener() {

                    @Override
                    public void dateSelected(Calendar selectDate, String actualSelectDateStr) {
                        double ts = selectDate.getTimeInMillis() * 1.0;
                        new WritableNativeMap().putDouble("timestamp", ts);
                        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(), ts);

                        Map<String, String> data = new HashMap<>();
                        data.put("expectedSelectData", String.valueOf(finalExpectedSelectData));
                        data.put("actualSelectDataTs", String.valueOf(ts));
                        data.put("actualSelectDataStr", actualSelectDateStr);
                        // Logged after the callback, with the requested date next to the picked
                        // timestamp and the dialog's date string.
                        UBTLogUtil.logDevTrace("DataPicker_selectDateAll", data);
                    }
                });
        // The title and max-year text are applied only when params were converted.
        if (params != null) {
            pickDateDialog.setData_showMaxYearText(params.showLongPeriodValid);
            pickDateDialog.setTitle(params.title);
        }
        pickDateDialog.show();
    }

    @ProguardKeep
    public static class PickerParams {
        public long date;
        public int minDisplayYear;
    }

    @ProguardKeep
    public static class BirthdayPickerParamsV2 {
        public long date;
        /**
         * Field initializers give 1900, an empty title and false when these values are not set.
         */
        public int minDisplayYear = 1900;
        public int maxDisplayYear;
        public String title = "";
        public boolean showLongPeriodValid = false;
    }
}
