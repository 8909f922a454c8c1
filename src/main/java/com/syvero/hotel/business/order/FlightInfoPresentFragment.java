/*
 * Shows one flight's arrival date with its weekday, flight info, departure and arrival times and
 * terminals in a dialog, and on confirm asks for a car service price for that flight. The caller
 * stores data through bindFlightData, which may run before or after the view exists.
 * refreshDisplay is called from both bindFlightData and onStart and does nothing until both the
 * views and the data are present. Confirm shows a loading dialog and calls
 * CarServiceHelper.requestPrice with the bound flight and start/end dates. Success closes the
 * dialogs and hands the result to the registered PriceListener, failure shows an alert or a toast,
 * and cancel simply dismisses.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.DialogHelper;
import unnamed.CarServiceHelper;
import unnamed.DateFormatUtils;
import unnamed.ViewUtils;

@NBSInstrumented
public class FlightInfoPresentFragment extends BaseDialogFragment implements View.OnClickListener {
    private View rootView;
    private Context context;

    private TextView dateText;
    private TextView flightInfoText;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView startTerminalText;
    private TextView endTerminalText;
    private TextView cancelText;
    private View confirmButton;

    private FlightForCarServiceData flightData;
    /**
     * startDate and endDate are only forwarded to the price request; arrivalDate is only used for
     * the date line in the dialog.
     */
    private Date startDate;
    private Date endDate;
    private Date arrivalDate;
    private PriceListener priceListener;
    private LoadingDialog loadingDialog;

    /**
     * fullDateFormat parses the flight's time strings, and timeFormat keeps only hours and
     * minutes, so a value whose time part is 14:05:00 is shown as 14:05.
     */
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The host activity is kept as the context for the price request and for error dialogs
        // reached through getHostContext; it stays null until onCreate runs.
        this.context = getActivity();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment", container);
        View view = inflater.inflate(R.layout.wallet_price_detail_dialog, container, false);
        bindViews(view);

        this.rootView = view;

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment");
        super.onStart();
        // Data bound before the view was inflated is drawn here, because the earlier
        // refreshDisplay call returned early while rootView was null.
        refreshDisplay();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment");
    }

    private void bindViews(View root) {
        dateText = (TextView) root.findViewById(R.id.date);
        flightInfoText = (TextView) root.findViewById(R.id.flight_info);
        startTimeText = (TextView) root.findViewById(R.id.start_time);
        endTimeText = (TextView) root.findViewById(R.id.end_time);
        startTerminalText = (TextView) root.findViewById(R.id.start_terminal);
        endTerminalText = (TextView) root.findViewById(R.id.end_terminal);

        confirmButton = root.findViewById(R.id.bottom_button);
        confirmButton.setOnClickListener(this);

        cancelText = (TextView) root.findViewById(R.id.cancel);
        // The cancel label is drawn with a strike-through and also acts as the dismiss control.
        ViewUtils.applyStrikeThrough(cancelText);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are matched by identity against the two bound in bindViews; clicks from any other
        // view do nothing besides the dispatch and NBS calls.
        if (v == confirmButton) {
            requestCarServicePrice();
        } else if (v == cancelText) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestCarServicePrice() {
        showLoading();
        // The request reads flightData, startDate and endDate at click time, so it uses whatever
        // bindFlightData stored most recently.
        CarServiceHelper.requestPrice(context, flightData, startDate, endDate, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tag) {
                // Loading is hidden before this dialog is dismissed, and the listener is notified
                // only afterwards. The cast expects the callback's result to be a
                // CarServicePriceData.
                hideLoading();
                dismiss();
                dispatchPriceData(FlightInfoPresentFragment.this, (CarServicePriceData) result);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                hideLoading();
                // The server's message is shown only when the error code is positive and the
                // message is not blank; every other failure falls back to a generic toast.
                if (error.errorCode > 0 && StringUtils.isNotBlank(error.errorMessage)) {
                    DialogHelper.showAlert(getHostContext(FlightInfoPresentFragment.this), error.errorMessage, Gravity.CENTER, "我知道了", null);
                } else {
                    ToastMaker.makeText(getHostContext(FlightInfoPresentFragment.this), "获取数据失败", 1).show();
                }
            }
        });
    }

    /**
     * Static entry point used by the anonymous callback to reach the private listener notification
     * on this instance.
     */
    public static void dispatchPriceData(FlightInfoPresentFragment instance, CarServicePriceData data) {
        instance.notifyPriceListener(data);
    }

    private void notifyPriceListener(CarServicePriceData data) {
        // The listener is optional; without one the loaded price is dropped after the dialog
        // closes.
        if (priceListener != null) {
            priceListener.onPriceLoaded(data);
        }
    }

    /**
     * Safe to call before the view exists: the values are stored and drawn later from onStart.
     * Each call replaces all four values.
     */
    public void bindFlightData(FlightForCarServiceData flightData, Date startDate, Date endDate, Date arrivalDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.flightData = flightData;
        this.arrivalDate = arrivalDate;
        refreshDisplay();
    }

    private void refreshDisplay() {
        // Views are only available once onCreateView has run
        if (rootView == null) {
            return;
        }
        // Fields are copied into locals, so the checks and the drawing below use the same values.
        Date date = this.arrivalDate;
        FlightForCarServiceData flightData = this.flightData;
        // Nothing is drawn unless both the arrival date and the flight data are set, so the dialog
        // never shows a partial update.
        if (date == null || flightData == null) {
            return;
        }
        // The date line joins the application-wide date format and a weekday label with a single
        // space.
        String dateText = SyveRoApplication.dateFormat.format(date);
        String dayText = DateFormatUtils.formatWeekday(date);

        this.dateText.setText(dateText + " " + dayText);
        flightInfoText.setText(flightData.getFlightInfo());
        startTimeText.setText(formatTime(flightData.startTime));
        endTimeText.setText(formatTime(flightData.endTime));
        startTerminalText.setText(flightData.startTerminal);
        endTerminalText.setText(flightData.endTerminal);
    }

    /**
     * A string that fails to parse is logged and shown unchanged instead of being cut to HH:mm.
     */
    private String formatTime(String time) {
        try {
            Date date = fullDateFormat.parse(time);
            return timeFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    public void setPriceListener(PriceListener priceListener) {
        this.priceListener = priceListener;
    }

    public static Context getHostContext(FlightInfoPresentFragment instance) {
        return instance.context;
    }

    /**
     * The loading dialog is created on first use and reused for every later request.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
        }
        loadingDialog.show(getFragmentManager());
    }

    /**
     * Does nothing if loading was never shown.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoPresentFragment");
    }

    /**
     * Receives the price result once a confirmed request succeeds and the dialog has been
     * dismissed.
     */
    public interface PriceListener {
        void onPriceLoaded(CarServicePriceData priceList);
    }
}
