/*
 * Lets the user pick a check-in and check-out range on a calendar view. onCreate first copies the
 * stored dates and the foreign flag from AppConfigManager, then lets intent extras override them
 * and passes the small-hours data straight to the view. It then configures mCalendarView and
 * registers this activity as its date listener. When the view reports a range, onDateRangeSelected
 * saves it, sets the result, closes through onBackPressed and reports to CalendarTracker. The
 * close button finishes without setting a result.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import tracking.CalendarTracker;

/**
 * Range calendar opened with optional intent extras (dates, foreign flag, small-hours data,
 * hide-clear flag). It reports the picked range both to AppConfigManager and through the
 * activity result.
 */
@NBSInstrumented
public class HomeCalendarActivity_CRN extends BaseActivity
        implements SyveroCalendarFilterView.OnFilterDateListener
{

    /**
     * When non-null, each override and listener method here forwards its name, signature string
     * and arguments to _access$dispatch and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -9092946601855610810L;

    /**
     * 进入日历请求码
     */
    public static final int HOME_CALENDAR_REQUEST_TYPE = 33;

    public static final int HOME_CALENDAR_MENU_REQUEST_TYPE = 34;

    public NBSTraceUnit _nbs_trace;

    private View mClearTv;
    private View mClose;
    /**
     * 日历view
     */
    private SyveroCalendarFilterView mCalendarView;

    /**
     * Taken from the HOME_CALENDAR_FROM_MENU extra, default false; passed to the view and to each
     * CalendarTracker call.
     */
    private boolean isFromMenu;

    private String mStatsActLink;

    /**
     * Input keys holding yyyy-MM-dd strings, which override the stored dates only when both are
     * non-empty.
     */
    public static final String HOME_CALENDAR_CHECKIN_DATE = "HOME_CALENDAR_CHECKIN_DATE";
    public static final String HOME_CALENDAR_CHECKOUT_DATE = "HOME_CALENDAR_CHECKOUT_DATE";

    /**
     * Keys under which onDateRangeSelected returns the picked dates. They differ from the input
     * keys, so a caller must read results under these names.
     */
    public static final String HOME_CALENDAR_CHECKIN_DATE_CALLBACK = "HOME_CALENDAR_CHECKIN_DATE_CALLBACK";
    public static final String HOME_CALENDAR_CHECKOUT_DATE_CALLBACK = "HOME_CALENDAR_CHECKOUT_DATE_CALLBACK";

    public static final String HOME_CALENDAR_FROM_MENU = "HOME_CALENDAR_FROM_MENU";
    public static final String HOME_CALENDAR_STATS_ACT_LINK = "HOME_CALENDAR_STATS_ACT_LINK";
    /**
     * Remaining input extras: a serializable MidNightCityData, the foreign flag, and a flag that
     * hides the clear button.
     */
    public static final String HOME_CALENDAR_SMALL_HOURS = "HOME_CALENDAR_SMALL_HOURS";
    public static final String HOME_CALENDAR_IS_FOREIGN = "HOME_CALENDAR_IS_FOREIGN";
    public static final String HOME_NEED_HIDE_CLEAR_STR = "HOME_NEED_HIDE_CLEAR_STR";

    /**
     * Null when the extra is absent; it is passed to the view unchecked, so the view's setter
     * receives null in that case.
     */
    private TJRNCalenderBean.MidNightCityData smallHours;

    /**
     * These start from AppConfigManager and may be replaced by dates passed in the intent;
     * both may be null.
     */
    private Date checkInDate = null;
    private Date checkOutDate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_calendar);
        mCalendarView = (SyveroCalendarFilterView) findViewById(R.id.calendar_view);
        // Stored dates are loaded first and remain the values used when getIntent() returns null.
        checkInDate = AppConfigManager.getInstance().getCheckInDate();
        checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        boolean isForeign = AppConfigManager.getInstance().isForeign();
        if (getIntent() != null) {
            // The cast throws ClassCastException if the extra holds another Serializable type. A
            // missing extra gives null, which is cast without error.
            smallHours = (TJRNCalenderBean.MidNightCityData) getIntent().getSerializableExtra(HOME_CALENDAR_SMALL_HOURS);
            mCalendarView.setSmallHoursJson(smallHours);
            isFromMenu = getIntent().getBooleanExtra(HOME_CALENDAR_FROM_MENU, false);
            mStatsActLink = getIntent().getStringExtra(HOME_CALENDAR_STATS_ACT_LINK);
            // When an intent is present, the foreign flag comes only from it and defaults to
            // false. The value read from AppConfigManager is then overwritten.
            isForeign = getIntent().getBooleanExtra(HOME_CALENDAR_IS_FOREIGN, false);

            // Dates from the intent replace the stored ones only when both strings are non-empty;
            // otherwise the AppConfigManager values stay. They must match yyyy-MM-dd, for
            // example "2020-05-01". If the check-out string fails to parse, check-in already holds
            // the parsed value while check-out keeps the stored one. If the check-in string fails,
            // both stay as stored.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(HOME_CALENDAR_CHECKIN_DATE))
                    && !TextUtils.isEmpty(getIntent().getStringExtra(HOME_CALENDAR_CHECKOUT_DATE))) {
                // A new SimpleDateFormat uses the device's default time zone and is lenient by
                // default. Parsed dates are therefore local midnight, and an out-of-range string
                // such as 2020-13-01 rolls over to 2021-01-01 instead of failing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    checkInDate = simpleDateFormat.parse(getIntent().getStringExtra(HOME_CALENDAR_CHECKIN_DATE));
                    checkOutDate = simpleDateFormat.parse(getIntent().getStringExtra(HOME_CALENDAR_CHECKOUT_DATE));
                } catch (ParseException e) {
                    // A parse failure is only printed; the view is still set up with whatever
                    // dates the fields hold at this point.
                    e.printStackTrace();
                }
            }
        }
        // Single-day mode is off here, matching the two dates this screen returns.
        mCalendarView.setSingleDayMode(false);
        // The fields, possibly null, are applied before setFromMenu and refresh, so the refresh
        // draws the chosen range.
        mCalendarView.setDate(checkInDate, checkOutDate);
        mCalendarView.setFromMenu(isFromMenu);
        mCalendarView.refresh();
        mCalendarView.setOnFiltertDateListener(this);
        // When true, the view's start time becomes the current moment as a Time in the
        // Asia/Shanghai zone. addDays with 0 adds nothing, so this is today.
        if (isForeign) {
            Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai").getID());
            time.set(DateFormatUtils.addDays(DateFormatUtils.now(), 0).getTime());
            mCalendarView.setStartTime(time);
        }
        mClearTv = findViewById(R.id.calendar_clear);
        mClose = findViewById(R.id.calendar_close);
        // INVISIBLE rather than GONE keeps the button's space in the layout; its click listener is
        // still attached below.
        if (getIntent() != null && getIntent().getBooleanExtra(HOME_NEED_HIDE_CLEAR_STR, false)) {
            mClearTv.setVisibility(View.INVISIBLE);
        }
        mClose.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8476356100804557942L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the listener, the clicked view and an onClick signature descriptor to
                // TASMDispatcher before closing.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The screen is finished with the closing animation first, then
                // CalendarTracker receives the menu flag and stats link.
                onBackPressed();
                CalendarTracker.trackClose(HomeCalendarActivity_CRN.this, isFromMenu, mStatsActLink);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mClearTv.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -7640277677662290998L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only the view's selection is cleared. AppConfigManager and the activity
                // result stay unchanged until a range is reported.
                mCalendarView.clearDates();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Saves the range to AppConfigManager, then returns it to the caller. When both dates
     * exist, the intent carries them as formats[1] strings under the _CALLBACK keys. Otherwise
     * RESULT_OK is returned without data, so callers must treat missing extras as a cleared
     * selection.
     */
    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDateRangeSelected.(Ljava/util/Date;Ljava/util/Date;)V", this, startDate, endDate);
            return;
        }
        // Both dates are saved even when one is null; only the returned result depends on both
        // being present.
        AppConfigManager.getInstance().setCheckInDate(startDate);
        AppConfigManager.getInstance().setCheckOutDate(endDate);
        AppConfigManager.getInstance().save();
        // These local strings shadow the checkInDate and checkOutDate fields, which keep the
        // values set in onCreate.
        String checkInDate = "";
        String checkOutDate = "";
        if ((startDate != null) && (endDate != null)) {
            // With both dates present, the two formatted strings go on the result and to
            // CalendarTracker. With either date null, both stay empty for tracking.
            checkInDate = DateFormatUtils.format(startDate, DateFormatUtils.formats[1]);
            checkOutDate = DateFormatUtils.format(endDate, DateFormatUtils.formats[1]);

            Intent intent = new Intent();
            intent.putExtra(HOME_CALENDAR_CHECKIN_DATE_CALLBACK, checkInDate);
            intent.putExtra(HOME_CALENDAR_CHECKOUT_DATE_CALLBACK, checkOutDate);

            setResult(RESULT_OK, intent);//将从日历那里选择好的数据传给A页面
        } else {
            setResult(RESULT_OK);
        }
        // setResult must run before onBackPressed so that this result is the one delivered when
        // the activity finishes.
        onBackPressed();
        // Tracking runs last, after the close has started, with the same menu flag and stats link
        // that trackClose uses.
        CalendarTracker.trackSelectDates(this, checkInDate, checkOutDate, isFromMenu, mStatsActLink);
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // The override transition follows super.onBackPressed so that activity_close_open and
        // activity_close_close replace the default exit animation for this finish.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close_open, R.anim.activity_close_close);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed for dispatch and the result is unboxed from Boolean, so a null
            // dispatch result throws NullPointerException.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end calls bracket super.onRestart; onResume uses the same pair around its
        // parent call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // NBSApplicationStateMonitor is told of the start here, and of the stop in onStop, with
        // the class name and before the parent call in both cases.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * These call the parent directly, skipping the $flashChange check and the NBS calls in the
     * overrides.
     */
    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
