/*
 * Shows a house-status calendar dialog over an otherwise empty activity and reports the confirmed
 * date range as an event. onCreate reads the house id and start/end dates from the intent, reads
 * product settings from JSON kept in CTStorage under "bnb"/"bnb_calendar_storage", builds the
 * dialog from both and shows it. Confirming dates sends the formatted range through
 * CtripEventCenter and dismisses the dialog, and the wrap listener finishes the activity when the
 * dialog reports dismissal. Any exception during setup is logged and the activity finishes at
 * once. Each lifecycle method first checks the static $flashChange hook and, when it is set, hands
 * the call to it instead of running its own body.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.ctrip.router.model.CalendarParam;
import com.syvero.hotel.ctrip.router.model.ProductParam;
import com.syvero.project.modle.HouseStatusCalendarModel;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import java.util.Date;

import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.GsonProvider;

@NBSInstrumented
public class CalendarBridgeActivity extends BaseActivity {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * When non-null, every method here passes its call to this hook through _access$dispatch with
     * a method signature string and skips its own body. Being static and volatile, setting it
     * affects all instances and is visible across threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6475731946418560548L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        // The hook is read once into a local, so the null check and the dispatch use the same
        // value even if the static field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, which is reached on both the success and the failure path.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        try {
            Intent intent = getIntent();
            // The key is "houseid" in lower case; extras keys are case-sensitive, and a missing
            // extra yields 0.
            long longExtra = intent.getLongExtra("houseid", 0);
            // Either date string may be null when the caller omits it; both are handed as they are
            // to DateFormatUtils.parseDate.
            String stringExtra = intent.getStringExtra("startDate");
            String stringExtra2 = intent.getStringExtra("endDate");
            // The stored JSON defaults to an empty string. If parsing throws, or yields null so
            // that reading .product throws, the exception reaches the catch at the end, which
            // finishes the activity.
            ProductParam param = GsonProvider.fromJson(CTStorage.getInstance().get("bnb", "bnb_calendar_storage", ""), CalendarParam.class).product;
            // Declared final because the anonymous listener below calls newInstance.dismiss(). The
            // model combines the intent values with activityInfo, productId and peopleCount from
            // the stored product.
            final HouseCalendarWrapDialog newInstance = HouseCalendarWrapDialog.newInstance(new HouseStatusCalendarModel(longExtra, DateFormatUtils.parseDate(stringExtra), DateFormatUtils.parseDate(stringExtra2), false, param.activityInfo, param.productId, param.peopleCount));
            // The activity exists only to host the dialog, so its lifetime is tied to the dialog
            // through this listener.
            newInstance.setWrapListener(new HouseCalendarWrapDialog.WrapDialogListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 9021450716996267252L;

                @Override
                public void onDismiss() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDismiss.()V", this);
                        return;
                    }
                    // Finishing here keeps the empty host activity from staying on screen once the
                    // dialog is gone.
                    CalendarBridgeActivity.this.finish();
                }
            });
            if (param != null) {
                // Default price, city id and selected price-type index all come from the same
                // stored product.
                newInstance.setDefaultPrice(param.finalPrice);
            }
            newInstance.setCityId(param.cityId);
            newInstance.setSelectedPriceTypeIndex(param.selectedIndex);
            // With the hook unset, only onConfirmDate does anything; the other callbacks are empty
            // apart from the dispatch check.
            newInstance.setOnHouseStatusDialogListener(new HouseStatusCalendarDialog.OnHouseStatusDialogListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6208255583518091666L;

                @Override
                public void onCloseEvent() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCloseEvent.()V", this);
                    }
                }

                @Override
                public void onSelectedSingleDate(Date date) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSelectedSingleDate.(Ljava/util/Date;)V", this, date);
                    }
                }

                @Override
                public void onSelectedDoubleDate(Date date, Date date2) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onSelectedDoubleDate.(Ljava/util/Date;Ljava/util/Date;)V", this, date, date2);
                    }
                }

                @Override
                public void onConfirmDate(Date date, Date date2) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onConfirmDate.(Ljava/util/Date;Ljava/util/Date;)V", this, date, date2);
                        return;
                    }
                    // Both dates are formatted as yyyy-MM-dd, so the message payload has the shape
                    // {"start":"yyyy-MM-dd","end":"yyyy-MM-dd"}.
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("start", DateFormatUtils.format(date, "yyyy-MM-dd"));
                        jSONObject.put("end", DateFormatUtils.format(date2, "yyyy-MM-dd"));
                        CtripEventCenter.getInstance().sendMessage("SyveRoRNHouseCalendarDateSelected", jSONObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Dismissing the dialog ends the flow; the wrap listener then finishes the
                    // activity.
                    newInstance.dismiss();
                }

                @Override
                public void onStartLoadEvent() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onStartLoadEvent.()V", this);
                    }
                }
            });
            // The dialog is added under the tag "HouseStausCalendar", spelled as it stands.
            newInstance.show(getSupportFragmentManager(), "HouseStausCalendar");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart is bracketed by begin and end markers around the base-class call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told of the start before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // The state monitor is told of the stop before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed for the dispatch, and the hook's result is cast to Boolean and
            // unboxed, so the hook must return a Boolean here.
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), keyEvent)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The super$ methods call the BaseActivity implementation directly, bypassing this class's
     * overrides and their hook check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
