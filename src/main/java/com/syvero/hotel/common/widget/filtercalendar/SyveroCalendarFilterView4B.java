/*
 * Hosts a calendar picker in a RelativeLayout, shows the chosen check-in and check-out day with
 * weekday labels, and reports a confirmed date range to a DateRangeListener. The DayPickerView
 * calls back into this view as its controller: onDayOfMonthSelected handles a single tapped day
 * and onDateRangeSelected handles a two-day range, and each updates the singleSelected and
 * rangeSelected flags and the header labels. The confirm button copies the selected CalendarDay
 * values into checkInDate and checkOutDate, then notifies the listener. setDate and
 * clearPopCalendarDate set that state from outside, and onWindowVisibilityChanged pushes the
 * stored dates back into the picker each time the window becomes visible. Every method first
 * checks the static $flashChange hook and, when it is set, hands the call and its arguments to
 * that hook instead of running its own body.
 */
package com.syvero.hotel.common.widget.filtercalendar;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import utils.AssetUtils;
import app.util.DateUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.WeekView;
import com.syvero.hotel.common.widget.adapter.CalendarDay;
import com.syvero.hotel.ctrip.plugin.model.TJRNCalenderBean;
import com.syvero.tav.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 选择时间日历
 */
public class SyveroCalendarFilterView4B extends RelativeLayout implements SimpleMonthView.WeeHoursBookingChangeListener, CalendarSelectionListener {
    /**
     * Shared by every instance; while non-null, each method below returns whatever
     * _access$dispatch returns and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3731626936706569567L;
    private DayPickerView dayPicker;
    private LayoutInflater inflater;
    private Context context;

    private TextView inDateTitle, outDateTitle, inDateText, outDateText, inWeekText, outWeekText;
    private Button confirmButton;
    private View dayCountLine;
    private LinearLayout tipsLayout;

    /**
     * Formats a date as two-digit month and day with Chinese unit characters, so March 5 is shown
     * as 03月05日.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Set only by setDate, by the confirm click, and to null by clearPopCalendarDate, so it holds
     * the last confirmed or externally given check-in date, not the day currently highlighted.
     */
    private Date checkInDate;
    private Date checkOutDate;

    /**
     * Static writer used by the anonymous click listener; it assigns the field and returns the
     * same date so the call can be used as a value.
     */
    public static Date setCheckInDate(SyveroCalendarFilterView4B syveroCalendarFilterView4B, Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;Ljava/util/Date;)Ljava/util/Date;", syveroCalendarFilterView4B, date);
        }
        syveroCalendarFilterView4B.checkInDate = date;
        return date;
    }

    /**
     * singleSelected and rangeSelected are never both true: each setter path clears one while
     * setting the other, and clearPopCalendarDate clears both.
     */
    private boolean singleSelected;

    /**
     * Static reader of singleSelected, used by the confirm listener to check the selection mode.
     */
    public static boolean isSingleSelected(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Z", syveroCalendarFilterView4B)).booleanValue() : syveroCalendarFilterView4B.singleSelected;
    }

    private boolean rangeSelected;

    public static Date setCheckOutDate(SyveroCalendarFilterView4B syveroCalendarFilterView4B, Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;Ljava/util/Date;)Ljava/util/Date;", syveroCalendarFilterView4B, date);
        }
        syveroCalendarFilterView4B.checkOutDate = date;
        return date;
    }

    public static boolean isRangeSelected(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? ((Boolean) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Z", syveroCalendarFilterView4B)).booleanValue() : syveroCalendarFilterView4B.rangeSelected;
    }

    /**
     * The days chosen in the picker; onDateRangeSelected and setDate assign them, but a later
     * single-day tap leaves them unchanged.
     */
    private CalendarDay checkInDay;
    private CalendarDay checkOutDay;

    public static CalendarDay getCheckInDay(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (CalendarDay) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Lcom/syvero/hotel/common/widget/adapter/CalendarDay;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.checkInDay;
    }

    public static CalendarDay getCheckOutDay(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (CalendarDay) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Lcom/syvero/hotel/common/widget/adapter/CalendarDay;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.checkOutDay;
    }

    /**
     * Stores the title and shows it at once in inDateTitle, so it must be called after
     * construction, when initViews has looked that view up.
     */
    public void setCheckInDateTitleText(String checkInTitleText) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckInDateTitleText.(Ljava/lang/String;)V", this, checkInTitleText);
        } else {
            this.checkInTitleText = checkInTitleText;
            inDateTitle.setText(this.checkInTitleText);
        }
    }

    private LinearLayout dateRootLayout;

    private DateRangeListener dateListener;

    /**
     * Lets the confirm listener read the listener field; it returns null after
     * cancelOnFilterDateListener.
     */
    public static DateRangeListener getDateListener(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (DateRangeListener) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B$a;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.dateListener;
    }

    private String checkInTitleText;

    public static Date getCheckInDate(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (Date) change._access$dispatch("f.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Ljava/util/Date;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.checkInDate;
    }

    private boolean fromMenu = false;
    public static Date getCheckOutDate(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (Date) change._access$dispatch("g.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Ljava/util/Date;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.checkOutDate;
    }

    private boolean supportNoDate = false;
    private TJRNCalenderBean.MidNightCityData midNightCityData;

    /**
     * Returns tipsLayout, the view that the wee-hours tip click hides.
     */
    public static LinearLayout getTipLayout(SyveroCalendarFilterView4B syveroCalendarFilterView4B) {
        FlashChange change = $flashChange;
        return change != null ? (LinearLayout) change._access$dispatch("h.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B;)Landroid/widget/LinearLayout;", syveroCalendarFilterView4B) : syveroCalendarFilterView4B.tipsLayout;
    }

    /**
     * Only stores the data; it reaches the picker on the next onWindowVisibilityChanged to
     * VISIBLE, setDate or clearPopCalendarDate call.
     */
    public void setSmallHoursJson(TJRNCalenderBean.MidNightCityData midNightCityData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSmallHoursJson.(Lcom/syvero/hotel/ctrip/plugin/model/TJRNCalenderBean$MidNightCityData;)V", this, midNightCityData);
        } else {
            this.midNightCityData = midNightCityData;
        }
    }

    private LinearLayout weeHoursTipLayout;

    public SyveroCalendarFilterView4B(Context context) {
        this(context, null);
    }

    public SyveroCalendarFilterView4B(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before bindListeners, because bindListeners dereferences dayPicker,
     * confirmButton and weeHoursTipLayout, which initViews assigns.
     */
    public SyveroCalendarFilterView4B(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        inflater = LayoutInflater.from(getContext());

        // Inflates the layout and attaches it to this view, so the returned view is this and the
        // lookups below search the attached children.
        View view = inflater.inflate(2131493050, this, true);
        dayPicker = (DayPickerView) view.findViewById(R.id.pickerView);
        // Loads the holiday map before loadRecessData runs; if that asset read fails, loadDateMap
        // returns null and that null is what the picker receives.
        dayPicker.setHoliday(loadDateMap(getContext()));
        DateCalendarUtils.loadRecessData(getContext());

        dateRootLayout = (LinearLayout) view.findViewById(R.id.unit_product_list_date_root_layout);

        weekView = (WeekView) view.findViewById(R.id.unit_week_view);
        confirmButton = (Button) view.findViewById(R.id.unit_product_list_date_ok_button);
        inDateTitle = (TextView) view.findViewById(R.id.unit_product_list_in_date_title);
        outDateTitle = (TextView) view.findViewById(R.id.unit_product_list_out_date_title);
        inDateText = (TextView) view.findViewById(R.id.unit_product_list_in_date_tv);
        inWeekText = (TextView) view.findViewById(R.id.unit_product_list_in_week_tv);
        outDateText = (TextView) view.findViewById(R.id.unit_product_list_out_date_tv);
        outWeekText = (TextView) view.findViewById(R.id.unit_product_list_out_week_tv);
        dayCountLine = view.findViewById(R.id.unit_product_list_day_count_line);
        // This id comes from a different R class than the other lookups, so it must exist in the
        // inflated layout under that package's resources.
        tipsLayout = (LinearLayout) view.findViewById(com.syvero.hy.browser.tj.R.id.ll_tips);
        weeHoursTipLayout = (LinearLayout) view.findViewById(R.id.ll_week_hours_tip);
    }

    private WeekView weekView;

    public void isFromMenu(boolean fromMenu) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isFromMenu.(Z)V", this, new Boolean(fromMenu));
        } else {
            this.fromMenu = fromMenu;
        }
    }

    public void isSupportNoDate(boolean supportNoDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("isSupportNoDate.(Z)V", this, new Boolean(supportNoDate));
        } else {
            this.supportNoDate = supportNoDate;
        }
    }

    /**
     * Registers this view as both the picker's wee-hours listener and its selection controller, so
     * picker taps arrive in onDayOfMonthSelected and onDateRangeSelected.
     */
    private void bindListeners() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        dayPicker.setWeeHoursBookingChangeListener(this);
        dayPicker.setController(this);
        confirmButton.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5875763458549573946L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Passes the listener, the clicked view and a method signature string to
                // TASMDispatcher before the confirm logic runs.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The listener fires only in range mode with both days present; after a single-day
                // tap, singleSelected is true and the click does nothing, even if older checkInDay
                // and checkOutDay values remain.
                if (!isSingleSelected(SyveroCalendarFilterView4B.this) && isRangeSelected(SyveroCalendarFilterView4B.this) && null != getCheckInDay(SyveroCalendarFilterView4B.this) && null != getCheckOutDay(SyveroCalendarFilterView4B.this)) {
                    // The chosen days are turned into Date values here, so checkInDate and
                    // checkOutDate only change when the user confirms.
                    setCheckInDate(SyveroCalendarFilterView4B.this, getCheckInDay(SyveroCalendarFilterView4B.this).getDate());
                    setCheckOutDate(SyveroCalendarFilterView4B.this, getCheckOutDay(SyveroCalendarFilterView4B.this).getDate());
                    if (null != getDateListener(SyveroCalendarFilterView4B.this)) {
                        getDateListener(SyveroCalendarFilterView4B.this).onDateRangeSelected(getCheckInDate(SyveroCalendarFilterView4B.this), getCheckOutDate(SyveroCalendarFilterView4B.this));
                    }

                }
            }
        });

        weeHoursTipLayout.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2161520114481856971L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A click on the wee-hours tip hides tipsLayout, a separate view, and leaves the
                // tapped layout itself unchanged.
                getTipLayout(SyveroCalendarFilterView4B.this).setVisibility(GONE);
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onWindowVisibilityChanged.(I)V", this, new Integer(visibility));
            return;
        }
        // Each time the window becomes visible, the listener, the midnight data and the stored
        // dates are re-sent to the picker, so changes made while hidden appear on return.
        if (visibility == View.VISIBLE) {
            dayPicker.setWeeHoursBookingChangeListener(this);
            dayPicker.setSmallHoursJson(midNightCityData);
            dayPicker.setDate(checkInDate, checkOutDate);
            // The header is refreshed when at least one date is set; with both null, the labels
            // keep whatever text they last had.
            if (checkInDate != null || checkOutDate != null) {
                setDoubleSelectUI(checkInDate, checkOutDate);
            }
        }
        // The superclass call comes after the picker refresh, and it runs for every visibility
        // value.
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Returns the shared DateCalendarUtils.recessDateMap when it is already filled. Otherwise it
     * builds a new map from the SyveRoDate.json asset, with trimmed keys in the JSON iteration
     * order. Any read or parse error returns null instead of throwing.
     */
    public static LinkedHashMap<String, String> loadDateMap(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinkedHashMap<String, String>) change._access$dispatch("a.(Landroid/content/Context;)Ljava/util/LinkedHashMap;", context);
        }
        String jsonFileName = "SyveRoDate.json";
        // A shared map that is null or empty is not reused, so an empty shared map causes a fresh
        // asset read on each call; the map built below is returned but not written back to
        // recessDateMap.
        if (null != DateCalendarUtils.recessDateMap && !DateCalendarUtils.recessDateMap.isEmpty()) {
            return DateCalendarUtils.recessDateMap;
        }
        try {
            LinkedHashMap<String, String> dateMap = new LinkedHashMap<>();
            String json = AssetUtils.readAsset(context, jsonFileName);
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Keys are trimmed before the lookup, so a key with surrounding spaces is looked
                // up in its trimmed form; if that trimmed key is absent, optString gives an empty
                // string, not null.
                key = key.trim();
                value = jsonObject.optString(key);
                if (key != null && value != null) {
                    dateMap.put(key, value);
                }
            }
            return dateMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 日期范围选中回调
     */
    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<CalendarDay> selectedDays) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDateRangeSelected.(Lcom/syvero/hotel/common/widget/filtercalendar/SimpleMonthAdapter$SelectedDays;)V", this, selectedDays);
            return;
        }
        // Switching from single to range mode clears singleSelected; a repeated range callback
        // keeps both flags as they are.
        if (!rangeSelected) {
            singleSelected = false;
            rangeSelected = true;
        }
        confirmButton.setBackgroundResource(R.drawable.orange_btn_bg);
        CalendarDay firstDay = selectedDays.getFirst();
        CalendarDay lastDay = selectedDays.getLast();
        // When compareDate returns a negative value for first against last, the two days are
        // swapped, so last becomes check-in and first becomes check-out; otherwise they keep the
        // order given.
        if (DateCalendarUtils.compareDate(firstDay.getDate(), lastDay.getDate()) < 0) {
            checkInDay = selectedDays.getLast();
            checkOutDay = selectedDays.getFirst();
        } else {
            checkInDay = selectedDays.getFirst();
            checkOutDay = selectedDays.getLast();
        }
        setDoubleSelectUI(checkInDay.getDate(), checkOutDay.getDate());

    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDayOfMonthSelected.(III)V", this, new Integer(year), new Integer(month),
                    new Integer(day));
            return;
        }
        // Only the first single tap after another mode flips the flags and resets the button text;
        // later single taps skip this and only refresh the labels.
        if (!singleSelected) {
            rangeSelected = false;
            singleSelected = true;
            confirmButton.setText(2131755272);
        }
        inDateTitle.setVisibility(VISIBLE);
        // The tapped year, month and day become a CalendarDay in the Asia/Shanghai zone; the same
        // zone is used in setDate.
        setSingleSelectUI(new CalendarDay(year, month, day, TimeZone.getTimeZone("Asia/Shanghai")).getDate());

    }

    /**
     * Shows one chosen day: the start label gets the date and weekday, the end label goes back to
     * its placeholder text in grey, and the confirm button turns grey.
     */
    private void setSingleSelectUI(Date d) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSingleSelectUI.(Ljava/util/Date;)V", this, d);
            return;
        }
        String inDate = dateFormat.format(d);
        inDateText.setText(inDate);
        outDateText.setText("结束日期");
        inDateText.setTextColor(getResources().getColor(R.color.black));
        outDateText.setTextColor(getResources().getColor(R.color.grey_9));

        outDateTitle.setVisibility(View.INVISIBLE);
        outWeekText.setVisibility(GONE);
        inWeekText.setVisibility(VISIBLE);

        confirmButton.setText(2131755272);
        confirmButton.setBackgroundResource(R.drawable.bg_grey_btn);

        String inWeek;
        inWeek = DateUtils2.getLongWeekday(d);

        inWeekText.setText(inWeek);
        dayCountLine.setBackgroundResource(R.color.grey_9);

    }

    /**
     * Either date may be null, and each non-null date updates only its own label pair; visibility,
     * colours and the orange confirm button change only when both are present.
     */
    public void setDoubleSelectUI(Date checkIn, Date checkOut) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDoubleSelectUI.(Ljava/util/Date;Ljava/util/Date;)V", this, checkIn, checkOut);
            return;
        }
        String inWeek, outWeek, inDate, outDate;
        if (checkIn != null) {
            inWeek = DateUtils2.getLongWeekday(checkIn);
            inDate = dateFormat.format(checkIn);
            inWeekText.setText(inWeek);
            inDateText.setText(inDate);
        }
        if (checkOut != null) {
            outWeek = DateUtils2.getLongWeekday(checkOut);
            outDate = dateFormat.format(checkOut);

            outWeekText.setText(outWeek);
            outDateText.setText(outDate);
        }
        if (null != checkIn && null != checkOut) {
            // The button text here is a literal string, while the single-day and clear paths set
            // it from a string resource id.
            confirmButton.setText("确定");
            DateCalendarUtils.daysBetween(checkIn, checkOut);
            inWeekText.setVisibility(VISIBLE);
            outWeekText.setVisibility(VISIBLE);
            inDateTitle.setVisibility(VISIBLE);
            inDateText.setTextColor(getResources().getColor(R.color.black));
            outDateText.setTextColor(getResources().getColor(R.color.black));
            confirmButton.setBackgroundResource(R.drawable.orange_btn_bg);
        }

    }

    /**
     * 设置选择日期监 听事件, (仅检测点击完成回调)
     */
    public void setOnFiltertDateListener(DateRangeListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnFiltertDateListener.(Lcom/syvero/hotel/common/widget/filtercalendar/SyveroCalendarFilterView4B$a;)V", this, listener);
        } else {
            dateListener = listener;
        }
    }

    /**
     * 取消设置的回调监听
     */
    public void cancelOnFilterDateListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cancelOnFilterDateListener.()V", this);
        } else {
            dateListener = null;
        }
    }

    /**
     * Resets both flags, puts the placeholder text back in the labels, nulls the stored dates and
     * gives those nulls to the picker before clearing its selected days. checkInDay and
     * checkOutDay are left as they were.
     */
    public void clearPopCalendarDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearPopCalendarDate.()V", this);
            return;
        }

        singleSelected = false;
        rangeSelected = false;

        inDateText.setTextColor(getResources().getColor(R.color.grey_9));
        outDateText.setTextColor(getResources().getColor(R.color.grey_9));
        dayCountLine.setBackgroundResource(R.color.grey_9);
        inWeekText.setVisibility(INVISIBLE);
        outWeekText.setVisibility(GONE);
        inDateTitle.setVisibility(INVISIBLE);
        outDateTitle.setVisibility(INVISIBLE);
        inDateText.setText("开始日期");
        outDateText.setText("结束日期");

        checkInDate = null;
        checkOutDate = null;

        singleSelected = false;
        rangeSelected = false;
        dayPicker.setWeeHoursBookingChangeListener(this);
        dayPicker.setSmallHoursJson(midNightCityData);
        dayPicker.setDate(checkInDate, checkOutDate);
        confirmButton.setBackgroundResource(R.drawable.bg_grey_btn);
        confirmButton.setText(2131755272);

        dayPicker.clearSelectedDays();
    }

    public void setDate(Date checkIn, Date checkOut) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDate.(Ljava/util/Date;Ljava/util/Date;)V", this, checkIn, checkOut);
            return;
        }

        // A single missing date clears the whole selection rather than showing half a range.
        if (checkIn == null || checkOut == null) {
            clearPopCalendarDate();
            return;
        }
        singleSelected = false;
        rangeSelected = true;
        confirmButton.setBackgroundResource(R.drawable.orange_btn_bg);
        setDoubleSelectUI(checkIn, checkOut);

        dayPicker.setWeeHoursBookingChangeListener(this);
        dayPicker.setSmallHoursJson(midNightCityData);
        // The picker gets the dates before the fields are assigned, and the header is drawn from
        // the arguments, so neither step depends on the old field values.
        dayPicker.setDate(checkIn, checkOut);

        checkInDate = checkIn;
        checkOutDate = checkOut;

        // Calendar.getInstance uses the device default zone to split each Date into fields; the
        // CalendarDay is then built with the Asia/Shanghai zone.
        Calendar inCalendar = Calendar.getInstance();
        inCalendar.setTime(checkInDate);
        Calendar outCalendar = Calendar.getInstance();
        outCalendar.setTime(checkOutDate);
        checkInDay = new CalendarDay(inCalendar, TimeZone.getTimeZone("Asia/Shanghai"));
        checkOutDay = new CalendarDay(outCalendar, TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * Forwards the zone string to the picker; this view's own CalendarDay values still use the
     * Asia/Shanghai zone.
     */
    public void setTimeZone(String timeZone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTimeZone.(Ljava/lang/String;)V", this, timeZone);
        } else {
            dayPicker.setTimeZone(timeZone);
        }
    }


    /**
     * Forwards the start time to the picker without changing this view's selection state.
     */
    public void setStartTime(Time localTime) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStartTime.(Landroid/text/format/Time;)V", this, localTime);
        } else {
            dayPicker.setStartTime(localTime);
        }
    }

    /**
     * Forwards to the picker; forceScroll is passed through unchanged.
     */
    public void scrollToSelectedPosition(boolean forceScroll) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("scrollToSelectedPosition.(Z)V", this, new Boolean(forceScroll));
        } else {
            dayPicker.scrollToSelectedPosition(forceScroll);
        }
    }

    /**
     * Returns a fixed year unless the hook answers the call.
     */
    public int getMaxYear() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxYear.()I", this)).intValue();
        }
        return 2018;
    }

    @Override
    public void onChangeWeeHoursBookingBubble(boolean isShow) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onChangeWeeHoursBookingBubble.(Z)V", this, new Boolean(isShow));
            return;
        }
        // Nothing to do here.
    }

    /**
     * Calls the RelativeLayout version directly, skipping the hook check and the picker refresh in
     * the override.
     */
    public void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 选择范围日期监听
     *
     */
    public interface DateRangeListener {
        /**
         * Called by the confirm button with the Date values just copied from checkInDay and
         * checkOutDay; it is never called for a single-day selection.
         */
        void onDateRangeSelected(Date checkInDay, Date checkOutDay);
    }
}
