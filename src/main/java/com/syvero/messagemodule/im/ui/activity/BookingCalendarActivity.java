/*
 * Shows a month calendar of per-day statuses for one unit, fetched from the server, and lets the
 * user close it. onCreate reads the unit id from the intent, binds the views and sets up the
 * picker with empty status lists; it then hides the picker and requests the unit calendar.
 * calendarCallback hides the progress bar on either outcome, and a non-empty list goes to
 * updateCalendar, which turns codes into labels and reconfigures and shows the picker. The
 * activity is its own DayPickerController but takes no selections, and the lifecycle overrides
 * wrap the superclass calls with tracing.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.request.HouseStatusCalendarRequestParams;
import com.syvero.project.modle.response.HouseStatusCalendarResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import com.syvero.project.utils.StatusBarUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import com.syvero.base.widget.ToastMaker;
import com.syvero.messagemodule.R;
import com.syvero.project.config.HostConfig2;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.DayPickerController;

/**
 * <pre>
 * 文件名：BookingCalendarActivity
 * </pre>
 */
@NBSInstrumented
public class BookingCalendarActivity extends BaseActivity implements DayPickerController {
    /**
     * When set, each method below passes its call to this object and returns that result instead
     * of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2558435545940018998L;
    private DayPickerView calendarView;
    private ImageView closeButton;
    private ProgressBar progressBar;

    /**
     * This is the unit whose calendar is loaded, read from the "unitId" extra. It is 0 when the
     * extra is absent, which stops the request.
     */
    private long unitId;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * The status codes and their labels start empty for the first picker setup, and updateCalendar
     * replaces both together. The two lists go to the picker side by side, one label per code.
     */
    private List<Integer> statusCodes = new ArrayList<>();
    private List<String> statusTexts = new ArrayList<>();
    /**
     * This is the callback for the GetUnitCalendar request; both outcomes hide the progress bar
     * that requestCalendar showed.
     */
    private NetCallback<HouseStatusCalendarResponse> calendarCallback = new NetCallback<HouseStatusCalendarResponse>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 200354041552872007L;

        @Override
        public void onNetSuccess(HouseStatusCalendarResponse result, Object state) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, state);
                return;
            }
            handleResponse(result, state);
        }

        public void handleResponse(HouseStatusCalendarResponse result, Object state) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/project/modle/response/HouseStatusCalendarResponse;Ljava/lang/Object;)V", this, result, state);
                return;
            }
            // The bar is hidden first so the spinner goes away even when the response carries
            // nothing to show.
            progressBar.setVisibility(View.GONE);

            // A null result or an empty list leaves the calendar hidden with no message, since
            // hideCalendarAndLoad set it to GONE.
            boolean isSuccess = result != null && ListUtils.isNotEmpty(result.list);
            if (isSuccess) {
                // No selected range is passed, so the refreshed picker shows statuses only.
                updateCalendar(result.list, null, null);
            }
        }

        @Override
        public void onNetError(TJError error, Object state) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, state);
                return;
            }
            // Only a non-empty error message is shown; otherwise the failure passes without any
            // message.
            if (StringUtils2.isNotEmpty(error.errorMessage)) {
                ToastMaker.make(BookingCalendarActivity.this, error.errorMessage, Toast.LENGTH_SHORT).show();
            }

            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and ends after setup, so it covers the layout and
        // the start of the request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_booking_calendar);
        // The steps must run in this order: bindViews has to find calendarView before initCalendar
        // configures it, and requestCalendar needs both unitId and the views.
        readIntentExtras();
        bindViews();
        initCalendar();
        hideCalendarAndLoad();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readIntentExtras() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Status-bar styling sits inside the null check, so it is applied only when an intent is
        // present.
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra yields 0, which requestCalendar treats as no unit.
            unitId = intent.getLongExtra("unitId", 0);
            StatusBarUtil.makeStatusBarTransparent(this);
            StatusBarUtil.setStatusBarLightMode(this, true);
        }
    }

    private void initCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // The first setup starts at today with no end and no selection, before any statuses are
        // known.
        final Date begin = new Date();
        final Date end = null;

        configureCalendar(calendarView, begin, statusCodes, statusTexts, null, end);
    }

    /**
     * Both the initial setup and the refresh use this method. The picker gets this activity as
     * controller along with the dates and lists, and selection is switched off after every setup.
     */
    private void configureCalendar(DayPickerView pickerView, Date begin, List<Integer> statusCodes, List<String> statusTexts, Date selectedDateBegin, Date selectedDateEnd) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/view/houseStatusCalendar/DayPickerView;Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V", this, pickerView, begin, statusCodes, statusTexts, selectedDateBegin, selectedDateEnd);
            return;
        }

        pickerView.setController(this, begin, statusCodes, statusTexts, selectedDateBegin, selectedDateEnd);
        pickerView.setSelectable(false);
    }

    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        calendarView = (DayPickerView) findViewById(R.id.pickerView);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        progressBar = (ProgressBar) findViewById(R.id.calendar_process);

        // The click is wrapped in enter and exit tracking calls and passed to TASMDispatcher
        // before finish closes the activity.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3568719385814516463L;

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
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * The picker stays hidden until statuses arrive; only updateCalendar makes it visible again.
     */
    private void hideCalendarAndLoad() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        calendarView.setVisibility(View.GONE);
        requestCalendar();
    }

    private void requestCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        // With no positive unit id nothing is requested, so the calendar stays hidden and this
        // code never shows the progress bar.
        if (unitId <= 0) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        HouseStatusCalendarRequestParams params = new HouseStatusCalendarRequestParams();
        params.unitID = unitId;

        // Wraps the unit id under the GetUnitCalendar method name; the same name is reused below
        // as the tag and the URL path.
        ParamRequest data = RequestParams.getRequestParams(params, "GetUnitCalendar");
        // An anonymous TypeToken subclass keeps the generic
        // SimpleResponse<HouseStatusCalendarResponse> type at runtime so the response can be
        // parsed.
        Type rspType = new TypeToken<SimpleResponse<HouseStatusCalendarResponse>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6144378207846643782L;
        }.getType();

        // The URL joins the host configured for APPW with /tmsv4/GetUnitCalendar. create gets this
        // activity and calendarCallback, which receives the result.
        new RequestConfig.Builder().setParams(data).
                setResponseType(rspType).
                setTag("GetUnitCalendar").
                setUrl(HostConfig2.getHost("APPW") + "/tmsv4/GetUnitCalendar").
                create(this, calendarCallback);
    }

    /**
     * Takes the response list directly as the status codes and stores that same list in the field,
     * not a copy.
     */
    private void updateCalendar(List<Integer> statusCodes, Date begin, Date end) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V", this, statusCodes, begin, end);
            return;
        }
        this.statusCodes = statusCodes;

        // Code 1 gets an empty label and any other code gets the "无房" label; e.g. codes [1, 0, 1]
        // give labels ["", "无房", ""].
        List<String> statusTexts = new LinkedList<>();
        for (Integer code : statusCodes) {
            statusTexts.add(code == 1 ? "" : "无房");
        }
        this.statusTexts = statusTexts;

        // The view is made visible before it is reconfigured. The start date is recomputed as now,
        // not kept from the first setup.
        calendarView.setVisibility(View.VISIBLE);
        configureCalendar(calendarView, new Date(), statusCodes, statusTexts, begin, end);
    }

    /**
     * Range selection does nothing beyond the $flashChange hand-off, which fits
     * setSelectable(false).
     */
    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDateRangeSelected.(Ldtj$c;)V", this, selectedDays);
            return;
        }
    }

    /** The calendar runs to the end of next year, like the house status calendar dialog. */
    @Override
    public int getMaxYear() {
        // The year is computed on each call from the current year in the default time zone, so the
        // range moves forward at the new year.
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
    }

    /**
     * Single-day taps are ignored as well.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDayOfMonthSelected.(III)V", this, year, month, day);
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event);
        }
        // Records the key code for tracing before normal key handling; the return value is
        // whatever BaseActivity returns.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These super$ methods reach the BaseActivity implementations directly, skipping this class's
     * overrides and their tracing calls.
     */
    public void super$onRestart() {
        super.onRestart();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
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

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Restart, resume and start each record a begin marker, run the superclass step, then
        // record an end marker, so the timing spans the superclass work.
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
        // The app-state monitor learns of the stop before the superclass stop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
