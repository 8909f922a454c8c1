/*
 * Lets the user pick dates on a calendar view seeded from the check-in and check-out dates held by
 * AppConfigManager. onCreate reads those dates and the foreign flag from AppConfigManager, and the
 * menu flag and stats link from the intent. It then configures mCalendarView and registers this
 * activity as its date listener. When the view reports a range, onDateRangeSelected stores and
 * saves it, sets RESULT_OK, closes through onBackPressed and only then reports the formatted dates
 * to CalendarTracker. The close button finishes without setting a result.
 */
package com.syvero.hotel.business.product;

import android.os.Bundle;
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

import java.util.Date;
import java.util.TimeZone;

import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import tracking.CalendarTracker;

/**
 * Calendar screen for home dates. It reads and writes the shared AppConfigManager and closes
 * itself once dates are picked or the screen is dismissed.
 */
@NBSInstrumented
public class HomeCalendarActivity extends BaseActivity
        implements SyveroCalendarFilterView.OnFilterDateListener
{

    /**
     * Checked at the top of every override and listener method here. When it is non-null, the
     * method's name and signature string plus its arguments go to _access$dispatch, and the method
     * returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6804854210466493643L;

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
     * Copied from the HOME_CALENDAR_FROM_MENU extra in onCreate, then passed to the calendar view
     * and to each CalendarTracker call.
     */
    private boolean isFromMenu;

    /**
     * Stats link from the HOME_CALENDAR_STATS_ACT_LINK extra; this class only forwards it to
     * CalendarTracker.
     */
    private String mStatsActLink;

    /**
     * Intent extra keys read in onCreate; callers must use these exact strings when starting the
     * activity.
     */
    public static final String HOME_CALENDAR_FROM_MENU = "HOME_CALENDAR_FROM_MENU";
    public static final String HOME_CALENDAR_STATS_ACT_LINK = "HOME_CALENDAR_STATS_ACT_LINK";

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
        // Stored dates are read before the intent is checked, so the view is seeded from them even
        // when getIntent() returns null.
        final Date startTime = AppConfigManager.getInstance().getCheckInDate();
        final Date endTime = AppConfigManager.getInstance().getCheckOutDate();
        boolean isForeign = AppConfigManager.getInstance().isForeign();
        if (getIntent() != null) {
            // A missing extra leaves isFromMenu false and mStatsActLink null. Both are forwarded
            // unchanged to CalendarTracker.
            isFromMenu = getIntent().getBooleanExtra(HOME_CALENDAR_FROM_MENU, false);
            mStatsActLink = getIntent().getStringExtra(HOME_CALENDAR_STATS_ACT_LINK);
        }

        mCalendarView.setSingleDayMode(true);
        // The initial selection comes from the shared AppConfigManager, so reopening the
        // calendar shows the last saved dates. The view is refreshed only after the dates and the
        // menu flag are set.
        mCalendarView.setDate(startTime, endTime);
        mCalendarView.setFromMenu(isFromMenu);
        mCalendarView.refresh();
        mCalendarView.setOnFiltertDateListener(this);
        // For foreign stays, the view's start time is set to the current moment, expressed as a
        // Time in the Asia/Shanghai zone. addDays with 0 leaves the date unchanged, so this is
        // today rather than a later day.
        if (isForeign) {
            Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai").getID());
            time.set(DateFormatUtils.addDays(DateFormatUtils.now(), 0).getTime());
            mCalendarView.setStartTime(time);
        }

        // Both buttons are looked up only after the calendar is configured; neither lookup result
        // is checked for null, so both ids must exist in activity_home_calendar.
        mClearTv = findViewById(R.id.calendar_clear);
        mClose = findViewById(R.id.calendar_close);
        mClose.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 8738172929878343842L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Passes the listener and the clicked view to TASMDispatcher, together with a
                // descriptor of the onClick signature, before the screen is closed.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The activity is finished with its closing animation first, then
                // CalendarTracker is handed the menu flag and the stats link.
                onBackPressed();
                CalendarTracker.trackClose(HomeCalendarActivity.this, isFromMenu, mStatsActLink);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mClearTv.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = 6169506156332547725L;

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
                // Clearing only resets the view. AppConfigManager keeps its dates until a new
                // range is reported through onDateRangeSelected.
                mCalendarView.clearDates();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDateRangeSelected.(Ljava/util/Date;Ljava/util/Date;)V", this, startDate, endDate);
            return;
        }
        // Both dates are written even when null, because the null check only comes later. save()
        // follows the two setters so both values are saved together.
        AppConfigManager.getInstance().setCheckInDate(startDate);
        AppConfigManager.getInstance().setCheckOutDate(endDate);
        AppConfigManager.getInstance().save();
        // The result carries no data. Callers are expected to read the new dates back from
        // AppConfigManager.
        setResult(RESULT_OK);
        onBackPressed();
        // Tracking strings default to empty. If either date is null, both are sent as empty
        // strings; for example, a start date with a null end date yields two empty values.
        String checkInDate = "";
        String checkOutDate = "";
        if ((startDate != null) && (endDate != null)) {
            // formats[1] selects the pattern used for tracking, and both dates use the same one.
            checkInDate = DateFormatUtils.format(startDate, DateFormatUtils.formats[1]);
            checkOutDate = DateFormatUtils.format(endDate, DateFormatUtils.formats[1]);
        }
        // Reports the dates with the same menu flag and stats link that the close button's
        // trackClose call uses.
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
        // overridePendingTransition must follow the finish started by super.onBackPressed, so that
        // activity_close_open and activity_close_close replace the default exit transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_close_open, R.anim.activity_close_close);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // keyCode is boxed for the dispatch call and the result is unboxed from Boolean, so a
            // null result would throw NullPointerException here.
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
        // The NBS begin and end calls bracket super.onRestart so the parent's work falls between
        // them; the same pattern wraps onResume.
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
     * The super$ methods call the parent implementation directly, skipping both the $flashChange
     * check and the NBS calls in the overrides above.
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
