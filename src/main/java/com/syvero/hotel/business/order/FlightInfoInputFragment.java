/*
 * Collects a flight number and takeoff date in a full-screen dialog, sends them with the stay data
 * to a car-service flight endpoint, and passes the reply to a second dialog that loads a price
 * before the result goes back to the caller. The caller supplies stay dates, guest count, unit,
 * any earlier flight data and the selectable dates through setBookingData, and a listener through
 * setResultListener. setBookingData and onStart both run refreshViews, which copies stored flight
 * data into the inputs once the view exists. Edits to the number field and date text re-check the
 * submit button, and a successful submit opens FlightInfoPresentFragment, whose price callback
 * stores the price, notifies the listener and closes this dialog. Each method other than the
 * super$ ones first checks the static $flashChange and, if it is set, forwards the call there and
 * returns.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.common.net.request.FlightForCarServiceParameter;
import com.syvero.hotel.common.net.response.FlightForCarServiceResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitDetail;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.DialogHelper;
import unnamed.FlightNumberInputFilter;
import app.util.RequestHeaderBuilder;
import login.KeyboardUtils;

/**
 * Serves as its own click listener for the submit button and the date row; the context field it
 * reads is inherited from FullScreenDialogFragment.
 */
@NBSInstrumented
public class FlightInfoInputFragment extends FullScreenDialogFragment implements View.OnClickListener {
    /**
     * When non-null, each method passes its arguments to this object under a signature string and
     * returns that result instead of running its own body; null means every body runs as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7856351845102794632L;
    /**
     * Shared pattern handed only to the date picker; the chosen date is shown in the date row with
     * SyveRoApplication.displayDateFormat instead.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日");
    private View dateLayout;
    private TextView dateText;
    private EditText flightNumberInput;
    /**
     * Either the flight data passed to setBookingData or the server result of the last successful
     * submit; null makes refreshViews clear both inputs.
     */
    private FlightForCarServiceData flightData;
    /**
     * Set only by the present fragment's price callback, then reported together with flightData.
     */
    private CarServicePriceData priceData;
    private Button submitButton;
    private TJCommonHeader header;
    /**
     * Created on the first tap of the date row and reused afterwards, so its listener is attached
     * once.
     */
    private PickDateDialogFragment datePicker;
    private ResultListener resultListener;
    /**
     * Created on the first successful submit and reused; it is rebound with fresh data before each
     * show.
     */
    private FlightInfoPresentFragment presentFragment;
    /**
     * checkInDate and checkOutDate come only from setBookingData; both are formatted into the
     * request and passed to the present fragment.
     */
    private Date checkInDate;
    private Date checkOutDate;
    private boolean fastBooking;
    private unitDetail unitDetail;
    private long unitId;
    private int guestCount;
    /**
     * Chosen takeoff date; a non-null value plus a valid flight number enables submit, and on
     * success it is copied into flightData.date.
     */
    private Date flightDate;
    /**
     * Null until onCreateView finishes; refreshViews uses it to skip work when setBookingData runs
     * before the view exists.
     */
    private View rootView;
    /**
     * Routes the picker's choice through onFlightDatePicked to setFlightDate, whose text update
     * fires textWatcher and so re-checks the submit button.
     */
    private PickDateDialogFragment.DateSelectListener dateListener = new PickDateDialogFragment.DateSelectListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1991908120300426872L;

        @Override
        public void onDatePicked(Date date) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Ljava/util/Date;)V", this, date);
                return;
            }
            FlightInfoInputFragment.onFlightDatePicked(FlightInfoInputFragment.this, date);
        }
    };
    /**
     * Last step of the flow: stores the loaded price, reports flight and price data if a listener
     * is set, and dismisses this dialog whether or not a listener exists.
     */
    private FlightInfoPresentFragment.PriceListener presentListener = new FlightInfoPresentFragment.PriceListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2845243300759142435L;

        @Override
        public void onPriceLoaded(CarServicePriceData carServicePriceData) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/CarServicePriceData;)V", this, carServicePriceData);
                return;
            }
            FlightInfoInputFragment.setPriceData(FlightInfoInputFragment.this, carServicePriceData);
            if (FlightInfoInputFragment.getResultListener(FlightInfoInputFragment.this) != null) {
                FlightInfoInputFragment.getResultListener(FlightInfoInputFragment.this)
                        .onResult(FlightInfoInputFragment.getFlightData(FlightInfoInputFragment.this),
                        FlightInfoInputFragment.getPriceData(FlightInfoInputFragment.this));
            }
            FlightInfoInputFragment.this.dismiss();
        }
    };
    /**
     * Replaced in full by setBookingData and handed to the date picker as its selectable dates.
     */
    private List<Date> availableDates = new ArrayList<>();
    /**
     * Attached to both the number field and the date text, so a change to either re-runs the
     * submit check; only afterTextChanged acts.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5926919694378163662L;

        @Override
        public void afterTextChanged(Editable editable) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                return;
            }
            FlightInfoInputFragment.onInputChanged(FlightInfoInputFragment.this);
        }

        // Does nothing beyond the forward check; the submit check waits for afterTextChanged.
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence,
                        new Integer(start), new Integer(count), new Integer(after));
                return;
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence,
                        new Integer(start), new Integer(before), new Integer(count));
                return;
            }
        }
    };

    /**
     * Receives the flight data from the server reply and the price from the present fragment, once
     * per completed flow.
     */
    public interface ResultListener {
        void onResult(FlightForCarServiceData flightForCarServiceData, CarServicePriceData carServicePriceData);
    }

    // Accessors used by the anonymous listeners and callbacks.
    public static ResultListener getResultListener(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ResultListener) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)Lcom/syvero/hotel/business/order/FlightInfoInputFragment$a;",
                    fragment);
        }
        return fragment.resultListener;
    }

    /**
     * Returns the stored value, so a call can be used like an assignment expression.
     */
    public static CarServicePriceData setPriceData(FlightInfoInputFragment fragment, CarServicePriceData carServicePriceData) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (CarServicePriceData) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;Lcom/syvero/hotel/business/order/model/CarServicePriceData;)Lcom/syvero/hotel/business/order/model/CarServicePriceData;",
                    fragment, carServicePriceData);
        }
        fragment.priceData = carServicePriceData;
        return carServicePriceData;
    }

    public static FlightForCarServiceData setFlightData(FlightInfoInputFragment fragment, FlightForCarServiceData flightForCarServiceData) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FlightForCarServiceData) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;Lcom/syvero/hotel/business/order/model/FlightForCarServiceData;)Lcom/syvero/hotel/business/order/model/FlightForCarServiceData;",
                    fragment, flightForCarServiceData);
        }
        fragment.flightData = flightForCarServiceData;
        return flightForCarServiceData;
    }

    /**
     * Entry point for dateListener; the work happens in setFlightDate.
     */
    public static void onFlightDatePicked(FlightInfoInputFragment fragment, Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;Ljava/util/Date;)V",
                    fragment, date);
            return;
        }
        fragment.setFlightDate(date);
    }

    public static FlightForCarServiceData getFlightData(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FlightForCarServiceData) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)Lcom/syvero/hotel/business/order/model/FlightForCarServiceData;",
                    fragment);
        }
        return fragment.flightData;
    }

    public static CarServicePriceData getPriceData(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (CarServicePriceData) flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)Lcom/syvero/hotel/business/order/model/CarServicePriceData;",
                    fragment);
        }
        return fragment.priceData;
    }

    /**
     * Entry point for textWatcher, so any edit to either input re-runs the submit check.
     */
    public static void onInputChanged(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)V", fragment);
            return;
        }
        fragment.updateSubmitButton();
    }

    public static Date getFlightDate(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Date) flashChange._access$dispatch("e.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)Ljava/util/Date;",
                    fragment);
        }
        return fragment.flightDate;
    }

    public static int getGuestCount(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("f.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)I",
                    fragment)).intValue();
        }
        return fragment.guestCount;
    }

    public static unitDetail getUnitDetail(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (unitDetail) flashChange._access$dispatch("g.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)Lcom/syvero/hotel/model/unitDetail;",
                    fragment);
        }
        return fragment.unitDetail;
    }

    public static long getUnitId(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("h.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)J",
                    fragment)).longValue();
        }
        return fragment.unitId;
    }

    /**
     * Called from the network success callback once flightData has been filled in.
     */
    public static void openPresentFragment(FlightInfoInputFragment fragment) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment;)V", fragment);
            return;
        }
        fragment.showPresentFragment();
    }

    /**
     * Inflates with attachToRoot false and returns the view for the dialog to place; rootView is
     * set only after initViews has bound every widget, so refreshViews never reaches an unbound
     * field.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, layoutInflater, viewGroup, bundle);
        }
        // NBS tracing brackets the view creation; the begin and end calls pair up around the
        // inflate.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment", viewGroup);
        View inflate = layoutInflater.inflate(R.layout.fragment_flight_info_input, viewGroup, false);
        initViews(inflate);
        this.rootView = inflate;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment");
        return inflate;
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment");
        // refreshViews runs after super.onStart so that data given to setBookingData before the
        // view existed is shown now.
        super.onStart();
        refreshViews();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment");
    }

    private void initViews(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/view/View;)V", this, view);
            return;
        }
        // The header's close button only dismisses; no result reaches the listener on this path.
        this.header = (TJCommonHeader) view.findViewById(R.id.header);
        this.header.setButtons(R.drawable.common_icon_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2821294650086590532L;

            @Override
            public void onClick(View view2) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view2, this);
                TASMDispatcher.dispatchVirtualMethod(this, view2,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                FlightInfoInputFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, this.context.getResources().getString(R.string.order_flight_info));
        this.flightNumberInput = (EditText) view.findViewById(R.id.flight_number_input);
        // The filter limits what the field accepts, and textWatcher then checks the
        // letter-and-digit rule after each accepted edit.
        this.flightNumberInput.setFilters(new InputFilter[]{new FlightNumberInputFilter()});
        this.flightNumberInput.addTextChangedListener(this.textWatcher);
        this.dateLayout = view.findViewById(R.id.layout_flight_takeoff_date);
        // Taps on the date row and the submit button both reach onClick below, which tells them
        // apart by identity.
        this.dateLayout.setOnClickListener(this);
        this.dateText = (TextView) view.findViewById(R.id.text_flight_takeoff_date);
        this.dateText.addTextChangedListener(this.textWatcher);
        this.submitButton = (Button) view.findViewById(R.id.btn_submit);
        this.submitButton.setOnClickListener(this);
        // Starts disabled; only updateSubmitButton enables it.
        this.submitButton.setEnabled(false);
    }

    /**
     * Enabled only if both checks pass: "CA1" with a date enables it, while "CA" with a date or
     * "CA1" without one leaves it disabled.
     */
    private void updateSubmitButton() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        if (!isValidFlightNumber(this.flightNumberInput.getText().toString())) {
            this.submitButton.setEnabled(false);
            return;
        }
        if (this.flightDate == null) {
            this.submitButton.setEnabled(false);
            return;
        }
        this.submitButton.setEnabled(true);
    }

    // A flight number needs at least one letter and at least one digit.
    private boolean isValidFlightNumber(String str) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Ljava/lang/String;)Z", this, str)).booleanValue();
        }
        // An empty string fails at once, before the scan.
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        int letters = 0;
        int digits = 0;
        // Scans left to right and returns as soon as both counts are positive; other characters
        // such as spaces or dashes are skipped, so "1-A" passes at its third character.
        for (int index = 0; index < str.length(); index++) {
            char charAt = str.charAt(index);
            // Only ASCII letters and digits count; accented letters and full-width characters fall
            // into neither group.
            if (charAt >= 'a' && charAt <= 'z' || charAt >= 'A' && charAt <= 'Z') {
                letters++;
            } else if (charAt >= '0' && charAt <= '9') {
                digits++;
            }
            if (letters > 0 && digits > 0) {
                return true;
            }
        }
        // Reached when the string ends without both kinds, as with "123" or "ABC".
        return false;
    }

    /**
     * Taps on any other view only pass through the tracing and dispatcher calls.
     */
    @Override
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == this.submitButton) {
            submitFlightInfo();
        } else if (view == this.dateLayout) {
            showDatePicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Re-checks only for a non-empty number and a date; the letter-and-digit rule is enforced here
     * solely through the submit button's enabled state.
     */
    private void submitFlightInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        // Held final so the callback writes back the exact submitted text even if the field
        // changes while the request is running.
        final String flightNumber = this.flightNumberInput.getText().toString();
        if (StringUtils.isEmpty(flightNumber)) {
            return;
        }
        if (this.flightDate == null) {
            return;
        }
        // Each network callback calls hideLoading first, so the indicator closes on success and on
        // error.
        showLoading();
        FlightForCarServiceParameter flightForCarServiceParameter = new FlightForCarServiceParameter();
        flightForCarServiceParameter.parameter.flightNumber = flightNumber;
        flightForCarServiceParameter.parameter.guestCnt = this.guestCount;
        // All dates go out in SyveRoApplication.requestDateFormat. checkInDate and checkOutDate
        // come from setBookingData, so it must run before submitting.
        flightForCarServiceParameter.parameter.startDate = SyveRoApplication.requestDateFormat.format(this.flightDate);
        flightForCarServiceParameter.parameter.checkInDate = SyveRoApplication.requestDateFormat.format(this.checkInDate);
        flightForCarServiceParameter.parameter.checkOutDate = SyveRoApplication.requestDateFormat.format(this.checkOutDate);
        flightForCarServiceParameter.parameter.fastBooking = this.fastBooking;
        // The anonymous TypeToken subclass captures the full response type for the network layer
        // to parse against.
        Type responseType = new TypeToken<FlightForCarServiceResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 862524024694356310L;
        }.getType();
        // Builds the request with common headers, the parameter object, the response type and a
        // URL looked up from the parameter's enum type, and binds the callback below to it.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this.context)).setParams(flightForCarServiceParameter).setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(flightForCarServiceParameter.getEnumType())).create(this.context, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2239090466734587024L;

            @Override
            public void onNetSuccess(Object result, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    return;
                }
                FlightInfoInputFragment.this.hideLoading();
                FlightInfoInputFragment.setFlightData(FlightInfoInputFragment.this, (FlightForCarServiceData) result);
                // getFlightData reads the field just set on the line above, so these writes change
                // the stored result object.
                FlightInfoInputFragment.getFlightData(FlightInfoInputFragment.this).date = FlightInfoInputFragment.getFlightDate(FlightInfoInputFragment.this);
                FlightInfoInputFragment.getFlightData(FlightInfoInputFragment.this).flightNo = flightNumber;
                FlightInfoInputFragment.getFlightData(FlightInfoInputFragment.this).guestCnt = FlightInfoInputFragment.getGuestCount(FlightInfoInputFragment.this);
                FlightInfoInputFragment.getFlightData(FlightInfoInputFragment.this)
                        .setLocalData(FlightInfoInputFragment.getUnitDetail(FlightInfoInputFragment.this),
                        FlightInfoInputFragment.getUnitId(FlightInfoInputFragment.this));
                FlightInfoInputFragment.openPresentFragment(FlightInfoInputFragment.this);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                    return;
                }
                FlightInfoInputFragment.this.hideLoading();
                if (error.errorCode > 0 && StringUtils.isNotEmpty(error.errorMessage)) {
                    DialogHelper.showDialog(FlightInfoInputFragment.this.context, error.errorMessage, 17, "我知道了", null);
                    return;
                }
                ToastMaker.makeText(FlightInfoInputFragment.this.context, (CharSequence) "获取数据失败", 1).show();
            }
        });
    }

    /**
     * Binds the current flight data, stay dates and takeoff date before each show, so showing it
     * again after another submit displays the newer reply.
     */
    private void showPresentFragment() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        if (this.presentFragment == null) {
            this.presentFragment = new FlightInfoPresentFragment();
            this.presentFragment.setPriceListener(this.presentListener);
        }
        this.presentFragment.bindFlightData(this.flightData, this.checkInDate, this.checkOutDate, this.flightDate);
        this.presentFragment.show(getFragmentManager(), "FlightInfoPresent");
    }

    /**
     * Passes the current flightDate as the preselected day, or null when none has been chosen.
     */
    private void showDatePicker() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        if (this.datePicker == null) {
            this.datePicker = PickDateDialogFragment.newInstance();
            this.datePicker.setOnDateSelectedListener(this.dateListener);
        }
        // DATE_FORMAT is used only for the picker's display. The date text uses
        // SyveRoApplication.displayDateFormat.
        this.datePicker.setData(this.availableDates, this.flightDate, this.context.getResources().getString(R.string.flight_takeoff_day), DATE_FORMAT);
        this.datePicker.show(getFragmentManager(), "FlightTakeoffDatePicker");
    }

    /**
     * May be called before or after the view exists; refreshViews at the end copies the data into
     * the inputs only once rootView is set, and onStart repeats it.
     */
    public void setBookingData(Date checkIn, Date checkOut, boolean fastBooking, unitDetail detail, long unitId, int guestCount, FlightForCarServiceData flightForCarServiceData, ServiceDetailVo serviceDetailVo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;ZLcom/syvero/hotel/model/unitDetail;JILcom/syvero/hotel/business/order/model/FlightForCarServiceData;Lcom/syvero/hotel/business/order/model/ServiceDetailVo;)V",
                    this, checkIn, checkOut, new Boolean(fastBooking), detail, new Long(unitId), new Integer(guestCount), flightForCarServiceData, serviceDetailVo);
            return;
        }
        this.checkInDate = checkIn;
        this.checkOutDate = checkOut;
        this.fastBooking = fastBooking;
        this.unitDetail = detail;
        this.unitId = unitId;
        this.guestCount = guestCount;
        // Given flight data is brought in line with the current guest count and unit before its
        // date becomes the takeoff date; without it the takeoff date is cleared.
        if (flightForCarServiceData != null) {
            flightForCarServiceData.guestCnt = guestCount;
            flightForCarServiceData.setLocalData(detail, unitId);
            this.flightDate = flightForCarServiceData.date;
        } else {
            this.flightDate = null;
        }
        this.flightData = flightForCarServiceData;
        // Clearing before adding keeps dates from an earlier call out of the picker.
        this.availableDates.clear();
        this.availableDates.addAll(serviceDetailVo.getDates());
        refreshViews();
    }

    /**
     * Copies flightData into the number field and date row, or clears both when there is none;
     * each text change fires textWatcher, so the submit button follows.
     */
    private void refreshViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        if (this.rootView == null) {
            return;
        }
        if (this.flightData != null) {
            this.flightNumberInput.setText(this.flightData.flightNo);
            // Puts the cursor after the restored number so further typing appends to it.
            KeyboardUtils.moveCursorToEnd(this.flightNumberInput);
            setFlightDate(this.flightData.date);
        } else {
            this.flightNumberInput.setText((CharSequence) null);
            this.dateText.setText((CharSequence) null);
        }
    }

    /**
     * Writes flightDate before setting the text because setText fires textWatcher, whose submit
     * check must already see the new date.
     */
    private void setFlightDate(Date date) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;)V", this, date);
            return;
        }
        this.flightDate = date;
        this.dateText.setText(SyveRoApplication.displayDateFormat.format(date));
    }

    /**
     * Replaces any earlier listener; the present fragment's callback reads it at the moment the
     * price arrives.
     */
    public void setResultListener(ResultListener resultListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/order/FlightInfoInputFragment$a;)V", this, resultListener);
            return;
        }
        this.resultListener = resultListener;
    }

    /**
     * onCreate, onPause and onResume wrap the superclass call in NBS tracing calls and do nothing
     * else.
     */
    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.FlightInfoInputFragment");
    }

    /**
     * The super$ methods call the superclass version directly, with neither the forward check nor
     * the tracing calls.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }
}
