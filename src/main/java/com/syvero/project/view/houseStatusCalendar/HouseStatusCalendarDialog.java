/*
 * Values from setters are kept in fields and must be set before the dialog is shown; only the
 * model survives in the arguments. onCreate takes the model and its check-in and check-out days,
 * onCreateView builds the close button, the picker and the confirm button, draws the calendar
 * once, then requests the day statuses. The reply refills two parallel lists, a status code and a
 * label per day, and the calendar is drawn again from them. Picker callbacks keep the two dates
 * and the confirm button's enabled state in step.
 */
package com.syvero.project.view.houseStatusCalendar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.GetHouseCalendarRequestParams;
import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.common.net.response.HouseCalendarResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.modle.HouseStatusCalendarModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.RequestHeaderBuilder;
import unnamed.DayPickerController;

/**
 * The calendar of one house's day status: it loads which days of the house in its model can be
 * booked (with their nightly price), lets the guest pick a check-in and a check-out day, and hands
 * the stay to its listener on confirm. The model travels in the arguments, so a subclass can take
 * them over from {@link #newInstance}.
 */
public class HouseStatusCalendarDialog extends DialogFragment implements DayPickerController {

    /**
     * Key under which newInstance stores the model and onCreate reads it back.
     */
    private static final String ARG_MODEL = "house_status_calendar_model";

    /**
     * Told only by the notice dialog's refresh button, after the calendar has been dismissed.
     */
    public interface RefreshProductListener {
        void onRefreshProduct();
    }

    /** Told the stay picked when the calendar is confirmed. */
    public interface OnDateChangeListener {
        void onDateChanged(Date checkInDate, Date checkOutDate);
    }

    /**
     * Told of each tap, a finished stay, confirm and close; onStartLoadEvent fires before the
     * status request only.
     */
    public interface OnHouseStatusDialogListener {
        void onSelectedDoubleDate(Date checkInDate, Date checkOutDate);

        void onSelectedSingleDate(Date checkInDate);

        void onConfirmDate(Date checkInDate, Date checkOutDate);

        void onCloseEvent();

        /** Told when the day status starts loading; hosts that don't care leave it out. */
        default void onStartLoadEvent() {
        }
    }

    /** The days' reply: one entry a day from today, in order. */
    public static class CalendarReply extends AbsSyveRoResponse<List<HouseCalendarResponse.HouseCalendarData>> {
        /**
         * Returned as is by getContent; the response type given to the request is this class.
         */
        public List<HouseCalendarResponse.HouseCalendarData> content;

        @Override
        public List<HouseCalendarResponse.HouseCalendarData> getContent() {
            return content;
        }
    }

    /**
     * Null when the arguments lack it, which leaves the calendar without statuses.
     */
    private HouseStatusCalendarModel model;
    private int cityId;
    private boolean containNightPrice = true;
    private float defaultPrice;
    private boolean showNoticeDialog;
    private String noticeMessage;
    private RefreshProductListener refreshProductListener;
    private OnHouseStatusDialogListener listener;

    private DayPickerView pickerView;
    private TextView confirmView;
    /**
     * Same index in both lists is the same day; the picker gets these list objects themselves on
     * every redraw.
     */
    private final List<Integer> statusCodes = new ArrayList<>();
    private final List<String> statusTexts = new ArrayList<>();
    private Date checkInDate;
    /**
     * Null while the stay is unfinished; confirm is only enabled when both dates are set.
     */
    private Date checkOutDate;

    /**
     * Only the model goes into the arguments; setter values live in fields and are lost if the
     * system recreates the fragment.
     */
    public static HouseStatusCalendarDialog newInstance(HouseStatusCalendarModel model) {
        HouseStatusCalendarDialog dialog = new HouseStatusCalendarDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, model);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /** Whether bookable days show their nightly price under the day. */
    public void setContainNightPrice(boolean containNightPrice) {
        this.containNightPrice = containNightPrice;
    }

    /** The price shown on a bookable day the reply gives no price for. */
    public void setDefaultPrice(float defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    /** When set, closing the calendar shows the notice message instead, whose button refreshes the product. */
    public void setShowNoticeDialog(boolean showNoticeDialog) {
        this.showNoticeDialog = showNoticeDialog;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public void setRefreshProductListener(RefreshProductListener refreshProductListener) {
        this.refreshProductListener = refreshProductListener;
    }

    public void setOnHouseStatusDialogListener(OnHouseStatusDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or key gives null, so loadStatus later skips the request.
        model = args != null ? (HouseStatusCalendarModel) args.getSerializable(ARG_MODEL) : null;
        if (model != null) {
            checkInDate = model.getCheckInDate();
            checkOutDate = model.getCheckOutDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.END);
        closeView.setPadding(32, 24, 32, 24);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(closeView);

        pickerView = new DayPickerView(context);
        // Zero height with weight 1 gives the picker all the height left between the close and
        // confirm views.
        root.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        confirmView = new TextView(context);
        confirmView.setText("确定");
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(32, 32, 32, 32);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With either date missing, a tap does nothing.
                if (checkInDate != null && checkOutDate != null && listener != null) {
                    listener.onConfirmDate(checkInDate, checkOutDate);
                }
            }
        });
        root.addView(confirmView);

        // Drawn first with empty status lists so the picker shows at once; the reply redraws it.
        showCalendar();
        loadStatus();
        return root;
    }

    private void showCalendar() {
        // Today is the first day shown, matching the reply's one entry a day from today.
        pickerView.setController(this, new Date(), statusCodes, statusTexts, checkInDate, checkOutDate);
        confirmView.setEnabled(checkInDate != null && checkOutDate != null);
    }

    private void loadStatus() {
        // A house id of zero or below sends no request and no start-load event.
        if (model == null || model.getHouseId() <= 0) {
            return;
        }
        if (listener != null) {
            listener.onStartLoadEvent();
        }
        GetHouseCalendarRequestParams params = new GetHouseCalendarRequestParams();
        // The long id is narrowed to int for the request.
        params.parameter.unitId = (int) model.getHouseId();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(getContext())).setParams(params)
                .setResponseType(new TypeToken<CalendarReply>() {
                }.getType()).setTag(EnumRequestType.getHouseCalendar)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getHouseCalendar))
                .create(getContext(), new NetCallback<List<HouseCalendarResponse.HouseCalendarData>>() {
                    @Override
                    public void onNetSuccess(List<HouseCalendarResponse.HouseCalendarData> days, Object tag) {
                        // A null list keeps what is shown; the view check skips replies arriving
                        // before the picker exists.
                        if (days == null || pickerView == null) {
                            return;
                        }
                        // Cleared first so a second reply replaces the days rather than appending
                        // to them.
                        statusCodes.clear();
                        statusTexts.clear();
                        for (HouseCalendarResponse.HouseCalendarData day : days) {
                            statusCodes.add(day.canBooking);
                            // Only code 1 is bookable and gets a price label; every other code
                            // gets the fixed no-room text.
                            statusTexts.add(day.canBooking == 1 ? priceText(day.price) : "无房");
                        }
                        showCalendar();
                    }

                    // A failed request leaves the lists and calendar as they were.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    /**
     * E.g. price "299" gives ¥299; empty price with defaultPrice 288.5 gives ¥288 as the int cast
     * truncates; defaultPrice 0 gives empty text, as does containNightPrice false.
     */
    private String priceText(String price) {
        if (!containNightPrice) {
            return "";
        }
        if (price != null && price.length() > 0) {
            return "¥" + price;
        }
        return defaultPrice > 0 ? "¥" + (int) defaultPrice : "";
    }

    private void close() {
        // The notice cannot be cancelled, so its refresh button is the only way out; this path
        // does not tell onCloseEvent.
        if (showNoticeDialog) {
            new AlertDialog.Builder(getContext()).setMessage(noticeMessage).setCancelable(false)
                    .setPositiveButton("刷新", (d, which) -> {
                        dismiss();
                        if (refreshProductListener != null) {
                            refreshProductListener.onRefreshProduct();
                        }
                    }).show();
            return;
        }
        // Dismissed first, then the listener hears of the close.
        dismiss();
        if (listener != null) {
            listener.onCloseEvent();
        }
    }

    @Override
    public int getMaxYear() {
        // Lets the picker run to the end of next year.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Only year, month and day are set, so the time of day stays the current one, in the
        // adapter's time zone.
        Calendar calendar = Calendar.getInstance(SimpleMonthAdapter.getTimeZone());
        calendar.set(year, month, day);
        // The adapter tells of every tapped day first; a finished stay comes in onDateRangeSelected.
        checkOutDate = null;
        // A lone tap starts a new stay, so confirm waits for the range callback.
        confirmView.setEnabled(false);
        if (listener != null) {
            listener.onSelectedSingleDate(calendar.getTime());
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
        // The range's first day is check-in and its last is check-out.
        checkInDate = selectedDays.getFirst().getDate();
        checkOutDate = selectedDays.getLast().getDate();
        confirmView.setEnabled(true);
        if (listener != null) {
            listener.onSelectedDoubleDate(checkInDate, checkOutDate);
        }
    }
}
