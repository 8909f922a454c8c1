/*
 * Opens a calendar screen so Flutter can pick a date range, and sends the chosen range back.
 * onMethodCall reads optional min and max dates and a type name, then passes them with the Result
 * to the Delegate, which stores the Result and starts the calendar activity. The range comes back
 * through the event bus, not through an activity result: onEvent takes event 184, builds a map
 * holding minDate and maxDate, and completes the Result kept in the Delegate. That Result is a
 * single field, so a new call replaces the previous one even if it has not been answered yet.
 */
package com.syvero.hotel.flutter.plugin.tjplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.DateUtils2;
import unnamed.EventBusHelper;

import com.syvero.hotel.business.product.HomeCalendar4BActivity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 功能：跳转到时间选择页，接收时间选择页传递过来的数据
 */
public class TJSelectDatePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String METHOD_SELECT_DATE_CHANNEL = "select_date_channel";
    private static final String SELECT_DATE = "selectSectionDate";

    /**
     * Declared as IDelegate, but onEvent casts it to Delegate to reach the stored Result, so it
     * must remain that class.
     */
    private final IDelegate delegate;
    private Activity activity;

    public TJSelectDatePlugin() {
        this.delegate = new Delegate();
    }

    /**
     * Besides the channel, this registers the instance on the event bus; without that, onEvent
     * never receives the calendar's range.
     */
    public static TJSelectDatePlugin registerWith(BinaryMessenger messenger) {
        final MethodChannel channel = new MethodChannel(messenger, METHOD_SELECT_DATE_CHANNEL);
        final TJSelectDatePlugin instance = new TJSelectDatePlugin();
        channel.setMethodCallHandler(instance);
        EventBusHelper.register(instance);
        return instance;
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (!call.method.equals(SELECT_DATE)) {
            return;
        }
        // A missing argument becomes "", and the Delegate then skips presetting the range; a value
        // that is not a String throws ClassCastException, which is not caught here.
        final String minDate = call.hasArgument("minDate") ? (String) call.argument("minDate") : "";
        final String maxDate = call.hasArgument("maxDate") ? (String) call.argument("maxDate") : "";
        final String selectTypeName = call.hasArgument("selectTypeName") ? (String) call.argument("selectTypeName") : "";
        delegate.openDatePage(activity, result, minDate, maxDate, selectTypeName);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // 184：时间选择页返回的事件
        if (event.getCode() != 184) {
            return;
        }
        if (event.getBundle() == null) {
            return;
        }
        final Bundle bundle = event.getBundle();
        final String minDate;
        final String maxDate;
        if (bundle == null) return;
        // Missing keys default to "", so Flutter always receives both keys.
        minDate = bundle.getString("minDate", "");
        maxDate = bundle.getString("maxDate", "");
        final HashMap<String, String> result = new HashMap<>(2);
        result.put("minDate", minDate);
        result.put("maxDate", maxDate);
        // If no openDatePage call has stored a Result yet, the Result is null; the resulting
        // exception is caught and only printed.
        try {
            ((Delegate) this.delegate).result.success(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        MethodChannel methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_SELECT_DATE_CHANNEL);
        methodChannel.setMethodCallHandler(this);
        EventBusHelper.register(this); // as registerWith: the calendar's range comes back as event 184
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // openDatePage uses this Activity to launch the calendar; while it is null, a request
        // stores its Result but opens nothing.
        this.activity = binding.getActivity();

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    public interface IDelegate {
        void openDatePage(Activity activity, MethodChannel.Result result, String minDate, String maxDate, String selectTypeName);
    }

    public static final class Delegate implements IDelegate {
        /**
         * Holds the Result of the latest openDatePage call until onEvent answers it.
         */
        private MethodChannel.Result result;

        @Override
        public void openDatePage(Activity activity, MethodChannel.Result result, String minDate, String maxDate, String selectTypeName) {
            // The Result is stored before the activity null check, so even a call that opens no
            // page replaces the pending Result.
            this.result = result;
            if (activity == null) {
                return;
            }
            final Intent intent = new Intent(activity, HomeCalendar4BActivity.class);
            // Both dates must be non-empty for the range to be preset; a single date is ignored.
            if (!TextUtils.isEmpty(minDate) && !TextUtils.isEmpty(maxDate)) {
                intent.putExtra("HOME_CALENDAR_CHECKIN_DATE", minDate);
                intent.putExtra("HOME_CALENDAR_CHECKOUT_DATE", maxDate);
            }
            // The suffix is always appended, so an empty type name sends just "范围".
            intent.putExtra("calendar_select_type_name", selectTypeName + "范围");
            intent.putExtra("calendar_parse_pattern", DateUtils2.DATE_PATTERNS[6]);
            // Request code 33 goes with the launch, but the range reaches Flutter through event
            // 184 in onEvent.
            activity.startActivityForResult(intent, 33);
        }
    }
}
