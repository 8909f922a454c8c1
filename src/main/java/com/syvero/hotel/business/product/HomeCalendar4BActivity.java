/*
 * Shows a date-range calendar and returns the chosen check-in and check-out dates to the caller.
 * The range starts as today to tomorrow. Intent extras can replace it, parsed with a caller-given
 * pattern or yyyy-MM-dd, and they also set the title, menu origin, tracking link, overnight-city
 * data and whether the clear button is hidden. When the calendar view reports a range through
 * DateRangeListener, the result is set and an event bus message is posted before the screen closes
 * with a slide-down animation.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import app.util.DateUtils2;
import unnamed.EventBusHelper;

import tracking.CalendarTracker;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.filtercalendar.SyveroCalendarFilterView4B;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;
import unnamed.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HomeCalendar4BActivity extends BaseActivity implements SyveroCalendarFilterView4B.DateRangeListener {
    // 入住日期//
    public static final String HOME_CALENDAR_CHECKIN_DATE = "HOME_CALENDAR_CHECKIN_DATE";
    // 离店日期//
    public static final String HOME_CALENDAR_CHECKOUT_DATE = "HOME_CALENDAR_CHECKOUT_DATE";
    // 是否是国际版的标识//
    public static final String HOME_CALENDAR_IS_FOREIGN = "HOME_CALENDAR_IS_FOREIGN";
    // 经常显示在类似“入住日期”这样的title上//
    public static final String CALENDAR_SELECT_TYPE_NAME = "calendar_select_type_name";
    // 解析的格式刻画//
    public static final String CALENDAR_PARSE_PATTERN = "calendar_parse_pattern";
    public static final String HOME_CALENDAR_FROM_MENU = "HOME_CALENDAR_FROM_MENU";
    public static final String HOME_NEED_HIDE_CLEAR_STR = "HOME_NEED_HIDE_CLEAR_STR";
    public static final String HOME_CALENDAR_STATS_ACT_LINK = "HOME_CALENDAR_STATS_ACT_LINK";
    public static final String HOME_CALENDAR_SMALL_HOURS = "HOME_CALENDAR_SMALL_HOURS";
    /**
     * Request codes for callers that start this screen for a result.
     */
    public static final int HOME_CALENDAR_REQUEST_TYPE = 0x21;
    public static final int HOME_CALENDAR_MENU_REQUEST_TYPE = 0x22;
    public static final String HOME_CALENDAR_CHECKIN_DATE_CALLBACK = "HOME_CALENDAR_CHECKIN_DATE_CALLBACK";
    public static final String HOME_CALENDAR_CHECKOUT_DATE_CALLBACK = "HOME_CALENDAR_CHECKOUT_DATE_CALLBACK";
    /**
     * Overnight-city data from the intent, passed straight to the calendar view; it may be null
     * when the extra is absent.
     */
    private TJRNCalenderBean.MidNightCityData smallHours;
    private View mClearTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_calendar_4b);
        mCalendarView = findViewById(R.id.home_calendar);
        checkInDate = DateUtils2.getToday();
        checkOutDate = DateUtils2.addDaysToDate(DateUtils2.getToday(), 1);
        boolean flag = false;
        if (getIntent() != null) {
            smallHours = (TJRNCalenderBean.MidNightCityData) getIntent().getSerializableExtra(HomeCalendar4BActivity.HOME_CALENDAR_SMALL_HOURS);
            mCalendarView.setSmallHoursJson(smallHours);
            isFromMenu = getIntent().getBooleanExtra(HOME_CALENDAR_FROM_MENU, false);
            mStatsActLink = getIntent().getStringExtra(HOME_CALENDAR_STATS_ACT_LINK);
            flag = getIntent().getBooleanExtra(HOME_CALENDAR_IS_FOREIGN, false);
            // Both date extras must be non-empty, or the today and tomorrow defaults are kept.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(HOME_CALENDAR_CHECKIN_DATE)) && !TextUtils.isEmpty(getIntent().getStringExtra(HOME_CALENDAR_CHECKOUT_DATE))) {
                String pattern = getIntent().getStringExtra(CALENDAR_PARSE_PATTERN);
                if (!StringUtils2.isNotEmpty(pattern)) {
                    pattern = "yyyy-MM-dd";
                }
                SimpleDateFormat sd = new SimpleDateFormat(pattern);
                try {
                    // If the check-in string parses but the check-out string fails, the stack
                    // trace is printed and check-in is replaced while check-out stays tomorrow.
                    checkInDate = sd.parse(getIntent().getStringExtra(HomeCalendar4BActivity.HOME_CALENDAR_CHECKIN_DATE));
                    checkOutDate = sd.parse(getIntent().getStringExtra(HomeCalendar4BActivity.HOME_CALENDAR_CHECKOUT_DATE));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Overwrites the field default even when the extra is missing, leaving null; the
            // default survives only when getIntent() returns null.
            mSelectTypeName = getIntent().getStringExtra(CALENDAR_SELECT_TYPE_NAME);
        }
        // Settings must reach the view before setOnFiltertDateListener so the listener sees the
        // initial range.
        mCalendarView.isSupportNoDate(false);
        mCalendarView.setDate(checkInDate, checkOutDate);
        mCalendarView.isFromMenu(isFromMenu);
        mCalendarView.setCheckInDateTitleText(mSelectTypeName);
        mCalendarView.scrollToSelectedPosition(true);
        mCalendarView.setOnFiltertDateListener(this);
        // For the foreign flag, the calendar start is today's instant expressed as a Time in the
        // Asia/Shanghai zone; adding zero days leaves the date unchanged.
        if (flag) {
            Time timezone = new Time(TimeZone.getTimeZone("Asia/Shanghai").getID());
            timezone.set(DateUtils2.addDaysToDate(DateUtils2.getToday(), 0).getTime());
            mCalendarView.setStartTime(timezone);
        }
        mClearTv = findViewById(R.id.home_clear);
        mClose = findViewById(R.id.home_close);
        if (getIntent() != null) {
            boolean isHide = getIntent().getBooleanExtra(HOME_NEED_HIDE_CLEAR_STR, false);
            if (isHide) {
                // INVISIBLE hides the clear button but keeps its space in the layout.
                mClearTv.setVisibility(View.INVISIBLE);
            }
        }
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // Tracking runs after onBackPressed has already requested the close, still within
                // the same click.
                CalendarTracker.trackClose(HomeCalendar4BActivity.this, isFromMenu, mStatsActLink);
            }
        });
        mClearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.clearPopCalendarDate();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Date checkInDate = null;
    private Date checkOutDate = null;
    private SyveroCalendarFilterView4B mCalendarView;
    private View mClose;
    private String mStatsActLink;
    private String mSelectTypeName = "日期范围";
    private boolean isFromMenu;

    @Override
    public void onDateRangeSelected(Date inDate, Date outDate) {
        // Only a full range produces result extras; otherwise the result is RESULT_OK with no
        // data, and callers must treat missing extras as an empty selection.
        if (null != inDate && null != outDate) {
            // The result strings use DATE_PATTERNS[1], while the event bus bundle uses
            // DATE_PATTERNS[6], so the two receivers see different formats.
            String checkIn = DateUtils2.formatDate(inDate, DateUtils2.DATE_PATTERNS[1]);
            String checkOut = DateUtils2.formatDate(outDate, DateUtils2.DATE_PATTERNS[1]);
            Intent intent = new Intent();
            intent.putExtra(HOME_CALENDAR_CHECKIN_DATE_CALLBACK, checkIn);
            intent.putExtra(HOME_CALENDAR_CHECKOUT_DATE_CALLBACK, checkOut);
            setResult(RESULT_OK, intent);
            Bundle bundle = new Bundle();
            bundle.putString("minDate", DateUtils2.formatDate(inDate, DateUtils2.DATE_PATTERNS[6]));
            bundle.putString("maxDate", DateUtils2.formatDate(outDate, DateUtils2.DATE_PATTERNS[6]));
            // Broadcasts the range as message 184 so other screens can update without going
            // through the activity result.
            EventBusHelper.postMessageWithBundle(184, bundle);
        } else {

            setResult(RESULT_OK);
        }
        // setResult is called before closing, because the result is only delivered when the
        // activity finishes.
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so this slide-down exit replaces the default close animation.
        overridePendingTransition(R.anim.slide_null, R.anim.slide_bottom_out);
    }
}
