/*
 * Runs the booking form for one house unit. It reads the unit, product and stay dates from its
 * launch intent and asks NewCreateOrderPresenter for the order form. The result fills the summary,
 * guest, discount, add-on, rule and booking-bar views. Changes to dates, suite count, guest count,
 * discounts, add-on packages or red packets lead either to a full form reload (loadOrderForm) or
 * to a price recalculation (calculateOrderPrice), and the presenter's callbacks then rebind the
 * views. Submitting runs preCheckParameter, builds booking, guest, insurance and add-on parameters
 * and passes them to the presenter. The create-order callback then starts payment, opens the
 * redirect page, or routes the error code to a toast or dialog, while isFirstLoad decides whether
 * the next form response rebuilds the page or only refreshes it.
 */
package com.syvero.hotel.business.neworder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.certification.CertificationActivity;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.neworder.model.GetOrderFormParams;
import com.syvero.hotel.business.neworder.model.NewCalculateOrderPriceResponse;
import com.syvero.hotel.business.neworder.model.OrderContactInfoModel;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.business.neworder.model.OrderTyingGoodsFormsResponseNew;
import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;
import com.syvero.hotel.business.neworder.service.ExtraPackage6CreateOrderActivity;
import com.syvero.hotel.business.neworder.view.BookingBarView;
import com.syvero.hotel.business.neworder.view.BookingNoticeView;
import com.syvero.hotel.business.neworder.view.FavorableOrderDialog1;
import com.syvero.hotel.business.neworder.view.HouseDetailDialog;
import com.syvero.hotel.business.neworder.view.InvoiceServiceView;
import com.syvero.hotel.business.neworder.view.OrderCheckInfoView;
import com.syvero.hotel.business.neworder.view.OrderDiscountView;
import com.syvero.hotel.business.neworder.view.OrderSummaryView;
import com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog;
import com.syvero.hotel.business.neworder.view.ScoreCardView;
import com.syvero.hotel.business.neworder.view.ServiceGuaranteeView;
import com.syvero.hotel.business.order.CheckInManListActivity;
import com.syvero.hotel.business.order.DescriptionDialogFragment;
import com.syvero.hotel.business.order.OrderFailed;
import com.syvero.hotel.business.order.OrderRedirect;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.PopupsContent;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.model.UnitGeoPositionModel;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.lib.model.HouseDetailChatEventBus;
import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;
import com.syvero.widget.OneWheelDialog;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogs;
import unnamed.AppLogger;
import unnamed.CollectionUtils2;
import login.ClickUtils;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ContactHelper;
import unnamed.CustomToast;
import app.calendar.AppConfigManager;
import unnamed.DateUtil;
import app.util.EmailUtils;
import unnamed.EventDispatcher;
import unnamed.GravityToast;
import app.util.RequestHeaderBuilder;
import callback.ActivityCallbacks;
import unnamed.LoginManager;
import unnamed.MainHandler;
import unnamed.NewCreateOrderPresenter;
import unnamed.PayManager;
import pay.channel.PayResultListener;
import unnamed.PopupRequester;
import unnamed.PopupWindowHelper;
import unnamed.PreferenceUtil;
import cache.PopupSessionCache;
import unnamed.RedPacketDialog;
import unnamed.SettingsPrefs;
import unnamed.ShortToast;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import dialog.DialogHelper;

/**
 * Screen for filling in and submitting one booking. It is the presenter's ViewCallback and the
 * listener for the booking sub-views and dialogs, so UI events and network results arrive as calls
 * on this one instance. They all read and write the same counters, models and flags declared
 * below.
 */
@NBSInstrumented
public class NewCreateOrderActivity extends BaseActivity implements NewCreateOrderPresenter.ViewCallback, RedPacketDialog.Callback, BookingBarView.OnPriceDetailClickListener,
        BookingBarView.OnSubmitClickListener, HouseDetailDialog.DialogNoticeListener, InvoiceServiceView.AddPolicyHolderListener, InvoiceServiceView.InsuranceNoticeListener,
        InvoiceServiceView.SelectAddServiceListener, InvoiceServiceView.UpdateUserListener, OrderCheckInfoView.OrderCheckInfoListener, OrderDiscountView.DiscountViewEventListener,
        OrderSummaryView.SummaryClickListener, AreaSelectDialog.AreaSelectListener, HouseStatusCalendarDialog.OnDateChangeListener {

    /**
     * When this is non-null, every method that reads it forwards its call and arguments to it and
     * returns without running its own body. Each nested anonymous class carries its own copy with
     * the same role.
     */
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6261883950546666800L;

    /**
     * Same value as the literal 1000 used as the login request code in onClickAddContact and
     * checked in onActivityResult. Those calls use the literal rather than this constant, so
     * changing only the constant does not reach them.
     */
    public static final int CREATE_ORDER_LOGIN = 1000;

    /**
     * SettingsPrefs key. When its stored value is non-empty, initIntentData uses it to replace the
     * "from" value on both launch paths.
     */
    private static final String PUSH_ALERT_KEY = "push_alert";

    /**
     * Stay-date extras. startMe and startMeForResult write them only as a pair, and initIntentData
     * parses them with SyveRoApplication.dateFormat or falls back to today and tomorrow.
     */
    private static final String CHECK_IN_DATE_EXTRA_KEY = "checkInDate";

    private static final String CHECK_OUT_DATE_EXTRA_KEY = "checkOutDate";

    /**
     * Keys for the serializable ProductModel and UnitDetailModel. initIntentData reads them back
     * only when the intent has no router raw URL.
     */
    private static final String PRODUCT_MODEL_EXTRA_KEY = "product";

    private static final String UNIT_DETAIL_MODEL_EXTRA_KEY = "unitModel";

    private static final String FROM_EXTRA_KEY = "from";

    /**
     * Holds the same text as the literal "activityInfo" extra that startMe, startMeForResult and
     * the router path in initIntentData use.
     */
    private static final String ACTIVITY_INFO_EXTRA_KEY = "activityInfo";

    /**
     * These two values match the literal keys 1 and 2 used in delayTaskHashMap and given to the
     * two DelayedOrderFormTask instances.
     */
    private static final int HOUSE_COUNT_TYPE = 1;

    private static final int PEOPLE_COUNT_TYPE = 2;

    /**
     * Same value as the literal 500 ms that the stepper handlers pass to postDelayed when they
     * debounce a form reload.
     */
    private static final int DELAY_MILLIS = 500;

    private static final int CREATE_ORDER_ACTION_ENTER_CONTACT_LIST = 5;

    /**
     * The values 1 to 4 in this group match the actionType cases in checkAction. There, 1
     * re-prices, 2 opens date selection, 3 finishes and posts event 56, and 4 finishes and posts
     * event 55.
     */
    private static final int ORDER_FORM_ACTION_PRICE_CHANGE = 1;

    private static final int ORDER_FORM_ACTION_OPEN_CALENDAR = 2;

    private static final int ORDER_FORM_ACTION_BACK_HOUSE_DETAIL = 3;

    private static final int ORDER_FORM_ACTION_BACK_BEFORE_HOUSE_DETAIL = 4;

    /**
     * Created in initData and set to null in onDestroy. loadOrderForm checks it for null, so a
     * debounce task or dialog callback that fires after destroy sends no request.
     */
    private NewCreateOrderPresenter createOrderPresenter;

    private ImageView ivBack;

    private OrderSummaryView orderSummaryView;

    private OrderCheckInfoView orderCheckInfoView;

    private OrderDiscountView orderDiscountView;

    private InvoiceServiceView invoiceServiceView;

    private ScoreCardView scoreCardView;

    private BookingNoticeView bookingNoticeView;

    private ServiceGuaranteeView serviceGuaranteeView;

    private BookingBarView bookingBarView;

    private LoadingView loadingView;

    /**
     * A view inside the page layout, found in initView. onBackPressed hides it first when it is
     * showing, and its selection callback feeds resultPromotionValues.
     */
    private FavorableOrderDialog1 favorableOrderDialog1;

    /**
     * Pending-debounce markers, keyed 1 for suite count and 2 for guest count. A key is present
     * only between scheduling and running its task, so several stepper changes within 500 ms
     * produce a single reload. For example, taps at 0, 100 and 300 ms post one task that runs at
     * 500 ms. It reads the count left by the third tap, because the task reads the field when it
     * runs.
     */
    private HashMap<Integer, DelayedOrderFormTask> delayTaskHashMap = new HashMap<>();

    /**
     * Both tasks are created once in initData with delay types 1 and 2, and are reposted each
     * time; they must exist before any stepper event arrives.
     */
    private DelayedOrderFormTask houseCountDelayTask;

    private DelayedOrderFormTask peopleCountDelayTask;

    /**
     * Null only after a date parse failure in initIntentData, or after onDateChanged passes nulls
     * through. While either date is null, loadOrderForm, calculateOrderPrice and preCheckParameter
     * do not proceed.
     */
    private Date checkInDate;

    private Date checkOutDate;

    /**
     * Last successful order-form response. It is replaced on every onOrderFormReceiveSucceed and
     * read by price calculation, page binding, the guest picker's cityId and action handling.
     */
    private OrderFormModel orderFormModel;

    /**
     * Current promotion state. It is set from each form response and each price result. Discount
     * toggles and virtual-pay selections change its items in place before re-pricing, so the
     * request carries the user's choices.
     */
    private OrderFormModel.PromotionEntity promotionEntity;

    /**
     * Created on the first price-detail click and reused afterwards.
     */
    private NewOrderPriceDetailFragment mOrderPriceDetailFragment;

    private QueryContactListResponse.QueryContactListContent mQueryContactListContent;

    /**
     * Latest price detail. Its total becomes mCreateOrderAmount, which is sent as the order total
     * on submit, and its need-to-pay amount is passed to the prepay-card screen.
     */
    private OrderPriceDetailResponse mPriceDetailResponse;

    private OrderTyingGoodsFormsResponseNew mTyingGoodsFormsResponse;

    /**
     * Add-on package selection. It goes to ExtraPackage6CreateOrderActivity through a static field
     * and is replaced from its static confirmTemp on RESULT_OK. The presenter converts it into
     * tying-goods parameters for later form, price and submit requests.
     */
    private ExtraPackage6CreateOrderActivity.TempData mExtraPackageTempData;

    /**
     * Red-packet popup waiting to be shown when the user tries to leave. It is non-null only after
     * the popup request returned a first OUT_PAGE popup of the call-back type, and clickBack shows
     * it once and then clears it.
     */
    private PopupsContent.PopupDetailVo mPopupDetailVo;

    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan;

    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;

    /**
     * Keyed by the mobile from getMobileForCheckBlackList. isOpenVoice treats a missing entry as
     * an SMS code rather than a voice code.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<>();

    private Button sendVoiceCodeBtn;

    /**
     * Wall-clock time at which the last code was sent; the countdown runnable measures the
     * 60-second resend lock from it.
     */
    private long startTimeForSendVoiceCode;

    /**
     * Code typed in the verification dialog, trimmed. It stays null until the dialog's verify
     * button is pressed, and is then sent with cacheKey in SecurityCheckParams on each later
     * submit.
     */
    private String mSecurityCheckCode;

    /**
     * Built on the first NeedCode error and then reused, so its views and listeners are wired only
     * once.
     */
    private Dialog grayListVerifyDialog;

    /**
     * Suites to book. It starts at 1, or at the router's minBookingCount raised to at least 1, and
     * is capped at mStock each time the page binds a form.
     */
    private int mBookUnitCount = 1;

    /**
     * Guest count. The first form request sets it to 0 and sends no count, and the value is then
     * taken from the response's currentPeopleCount.
     */
    private int mPersonCount = 1;

    /**
     * Suites available, from the form's product info. It is the upper bound for the suite stepper
     * and wheel, and the wheel opens only when this is above 1.
     */
    private int mStock = 1;

    private int minPersonCount;

    /**
     * Upper bound for the guest stepper and wheel. It comes from the unit in initData and from the
     * form's productFilter afterwards.
     */
    private int maxPersonCount = 1;

    private Dialog blackListDialog;

    /**
     * Blocks a second submit while one is in flight. bookingOrder sets it just before submitOrder,
     * and both create-order callbacks clear it.
     */
    private boolean mSubmitIsRunning = false;

    /**
     * The house detail and geo positions may arrive in either order relative to opening the
     * dialog. onHouseDetailClick shows the positions already cached, and
     * onHouseGeoPositionLoadSucceed pushes late ones into an open dialog.
     */
    private HouseDetailDialog houseDetailDialog;

    private HouseDetailModel houseDetailModel;

    private List<UnitGeoPositionModel> unitGeoPositionModels;

    private PopupWindowHelper popupWindowView;

    /**
     * Set by onQuickLoginSuccess. After the reloaded form binds, it is kept when the form has no
     * action or an action of type 0 or 1, and cleared otherwise. While kept,
     * setDefaultCreateOrderPerson opens the guest picker instead of preselecting a guest, then
     * clears it.
     */
    private boolean isCurrPageLogin = false;

    /**
     * True until a form response has been bound by initCreateOrderPage. onQuickLoginSuccess sets
     * it again, so the form that follows a login rebuilds the whole page.
     */
    private boolean isFirstLoad;

    private String from;

    /**
     * Read only on the router launch path.
     */
    private long intentionOrderUnitId;

    private EditText voiceCodeEditText;

    private TextView alertInfo;

    private View verifyBtn;

    /**
     * From the form's house info. presenter.isOverseas uses it to decide email visibility,
     * overseas guest picking and tying-goods parameters.
     */
    private int mCityTerritoryType;

    /**
     * String form of the form's cityId. openDateSelection gets it parsed back to an int, or 0 when
     * it is empty, and contact queries and certification receive it as-is.
     */
    private String cityId;

    private unitDetail mUnit;

    private SaleProductResponse.SaleProductModel productModel;

    private boolean mIsPromotion;

    /**
     * Last total amount from a form or price result. Submit sends it unchanged as the order total.
     */
    private float mCreateOrderAmount;

    /**
     * From the form's product info. It is the security-check key on submit and the keyValue of the
     * voice-code request.
     */
    private String cacheKey;

    /**
     * Both option lists are cleared and refilled each time their wheel opens, so they always
     * reflect the current maximum.
     */
    private List<String> peopleOptions = new ArrayList<>();

    private List<String> houseSuiteOptions = new ArrayList<>();

    /**
     * Texts from the contact-list response, passed on to CertificationActivity.
     */
    private String topContent;

    private String bottomContent;

    /**
     * From the contact-list response. When true, adding a guest first requires an identified user:
     * onClickAddContact checks real-name info, and getRealnameIdentifyInfoSucceed sends
     * unidentified users to CertificationActivity.
     */
    private boolean whiteListSwitch;

    /**
     * Countdown for the resend button that reposts itself every 16 ms on the activity's mHandler.
     * Each run shows the whole seconds left. For example, 12.4 s after sending, msec/1000 is 12
     * and the button reads "48s". From 60 s on, it re-enables the button and restores its voice or
     * SMS label.
     */
    private Runnable countdownForSendVoiceCode = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1955894548651151744L;

        @Override
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("run.()V", this);
                return;
            }
            long msec = System.currentTimeMillis() - NewCreateOrderActivity.this.startTimeForSendVoiceCode;
            if (msec < 60000) {
                // Reposting before the button is updated keeps the loop running for as long as
                // less than 60 s have passed; the branch below runs once and does not repost.
                NewCreateOrderActivity.this.mHandler.postDelayed(NewCreateOrderActivity.this.countdownForSendVoiceCode, 16);
                NewCreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(false);
                NewCreateOrderActivity.this.sendVoiceCodeBtn.setText((((long) 60) - (msec / 1000)) + "s");
                return;
            }
            NewCreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(true);
            NewCreateOrderActivity.this.sendVoiceCodeBtn.setText(NewCreateOrderActivity.this.isOpenVoice() ? R.string.send_vocie_code : R.string.send_msg_code);
        }
    };

    /**
     * Dismiss listener for the car-service error dialogs in handleCreateOrderFailed. On dismiss,
     * clearService is called on the add-on data and the form is reloaded, so the page and the next
     * submit reflect the changed add-ons.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7276637405476392271L;

        @Override
        public void onDismiss(DialogInterface dialog) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialog);
                return;
            }
            NewCreateOrderActivity.this.mExtraPackageTempData.clearService();
            NewCreateOrderActivity.this.loadOrderForm(false);
        }
    };
    public NBSTraceUnit _nbs_trace;

    /**
     * Order matters here. initView finds the views and starts the loading view, initData reads the
     * intent and issues the first requests that bind into those views, and registerEvent then
     * attaches listeners to the same views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_information_layout_new);
        this.isFirstLoad = true;
        // EventDispatcher and EventBusHelper name one bus, so one registration hears the
        // dispatcher's events and the house-chat event alike (a second one would throw).
        EventDispatcher.register(this);
        // initView must come first, because initData writes to orderCheckInfoView and
        // registerEvent wires the views it finds.
        initView();
        initData();
        registerEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Launches the page with serializable unit and product models. The dates are stored only as a
     * pair: if either is null, neither is written and initIntentData falls back to today and
     * tomorrow. from and activityInfo are written even when null.
     */
    public static void startMe(Context context, UnitDetailModel unitModel, ProductModel modelProduct, String checkInDate, String checkOutDate, String from2, boolean fromSale, String activityInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startMe.(Landroid/content/Context;Lcom/syvero/hotel/business/product/model/UnitDetailModel;Lcom/syvero/hotel/model/ProductModel;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;)V", context, unitModel, modelProduct, checkInDate, checkOutDate, from2, new Boolean(fromSale), activityInfo);
            return;
        }
        Intent intent = new Intent(context, NewCreateOrderActivity.class);
        intent.putExtra(UNIT_DETAIL_MODEL_EXTRA_KEY, unitModel);
        intent.putExtra(PRODUCT_MODEL_EXTRA_KEY, modelProduct);
        if (!(checkInDate == null || checkOutDate == null)) {
            intent.putExtra(CHECK_IN_DATE_EXTRA_KEY, checkInDate);
            intent.putExtra(CHECK_OUT_DATE_EXTRA_KEY, checkOutDate);
        }
        intent.putExtra(FROM_EXTRA_KEY, from2);
        intent.putExtra("fromSale", fromSale);
        intent.putExtra("activityInfo", activityInfo);
        context.startActivity(intent);
    }

    /**
     * Same extras as startMe, but started for a result. finishCreateOrder later returns RESULT_OK
     * with an "orderid" extra, and GotoFail returns result code 100.
     */
    public static void startMeForResult(Activity activity, UnitDetailModel unitModel, ProductModel modelProduct, String checkInDate, String checkOutDate, String from2, boolean fromSale, String activityInfo, int requestCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("startMeForResult.(Landroid/app/Activity;Lcom/syvero/hotel/business/product/model/UnitDetailModel;Lcom/syvero/hotel/model/ProductModel;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/String;I)V", activity, unitModel, modelProduct, checkInDate, checkOutDate, from2, new Boolean(fromSale), activityInfo, new Integer(requestCode));
            return;
        }
        Intent intent = new Intent(activity, NewCreateOrderActivity.class);
        intent.putExtra(UNIT_DETAIL_MODEL_EXTRA_KEY, unitModel);
        intent.putExtra(PRODUCT_MODEL_EXTRA_KEY, modelProduct);
        if (!(checkInDate == null || checkOutDate == null)) {
            intent.putExtra(CHECK_IN_DATE_EXTRA_KEY, checkInDate);
            intent.putExtra(CHECK_OUT_DATE_EXTRA_KEY, checkOutDate);
        }
        intent.putExtra(FROM_EXTRA_KEY, from2);
        intent.putExtra("fromSale", fromSale);
        intent.putExtra("activityInfo", activityInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens date selection for the current stay, the current guest count and the product from the
     * last form. This call passes false, an empty message and null where the type-2 action in
     * checkAction passes true, the action's closeMsg and this activity.
     */
    @Override
    public void onClickChangeDate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickChangeDate.()V", this);
            return;
        }
        if (this.mUnit == null) {
            return;
        }
        this.createOrderPresenter.openDateSelection(this, false, "", null, this.mUnit.unitID, this.checkInDate, this.checkOutDate, this.mIsPromotion, this.productModel.activityInfo, this.productModel
                .getId(), String.valueOf(this.mPersonCount), !TextUtils.isEmpty(this.cityId) ? Integer.parseInt(this.cityId) : 0);
    }

    /**
     * The booking bar's tip popup is dismissed on every back press. An open discount panel is then
     * hidden instead of leaving, so in that case the first press only closes the panel.
     */
    @Override
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        if (this.bookingBarView != null) {
            this.bookingBarView.dismissTipPopup();
        }
        if (this.favorableOrderDialog1 != null && this.favorableOrderDialog1.isShowing()) {
            this.favorableOrderDialog1.hide();
        } else {
            clickBack();
        }
    }

    /**
     * Leaving normally asks for confirmation. The exception is a pending call-back red-packet
     * popup that PopupSessionCache has not yet recorded for this unit. That popup is shown
     * instead, recorded and cleared, so the next back press gets the normal confirmation.
     */
    private void clickBack() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clickBack.()V", this);
        } else if (this.mPopupDetailVo == null || !PopupsContent.PopupDetailVo.POPUP_TYPE_RED_PACKET_CALL_BACK.equals(this.mPopupDetailVo.businessPoint) || PopupSessionCache.getInstance().isShown("FROM_CREAT_ORDER", this.mUnit.unitID)) {
            AlertDialogs.showConfirmDialog((Context) this, (CharSequence) "旅程近在眼前，确定现在要离开吗？", (CharSequence) "确认离开", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -880131582859971520L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NewCreateOrderActivity.this.finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, (CharSequence) "继续预订", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1944147808689605078L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // The put after show marks this unit's popup as shown. From then on, both this method
            // and the popup request in onOrderFormReceiveSucceed skip it.
            new RedPacketDialog(this, getSupportFragmentManager(), this).setPopupData(this.mPopupDetailVo, this.mUnit.unitID).show();
            PopupSessionCache.getInstance().put("FROM_CREAT_ORDER", this.mUnit.unitID, this.mPopupDetailVo);
            this.mPopupDetailVo = null;
        }
    }

    /**
     * Releases the presenter and nulls it, so loadOrderForm ignores late triggers. It unregisters
     * from the bus registered in onCreate and clears the login callback that onClickAddContact may
     * have pointed at this activity.
     */
    @Override
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        this.createOrderPresenter.destroy();
        this.createOrderPresenter = null;
        EventDispatcher.unregister(this);
        LoginManager.getInstance().setLoginCallback(null, -1);
    }

    /**
     * Three paths. A logged-in user opens the guest picker, after a real-name lookup when
     * whiteListSwitch is on and the cached user is not identified. A logged-out user without quick
     * login available gets QuickLoginRegDialog. Otherwise LoginMobileActivity opens in quick-login
     * mode for request code 1000, with this activity as login callback when it implements
     * ActivityCallbacks.
     */
    @Override
    public void onClickAddContact() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickAddContact.()V", this);
        } else if (SyveRoApplication.getInstance().isLogin()) {
            // A missing UserInfo or identifyVo counts as not identified, so with whiteListSwitch
            // on such a user goes through the real-name lookup.
            boolean identify = FavoriteConfig.getUserInfo() != null && FavoriteConfig.getUserInfo().identifyVo != null ? FavoriteConfig.getUserInfo().identifyVo.isUserIdentify() : false;
            if (this.whiteListSwitch && !identify) {
                this.createOrderPresenter.requestRealNameIdentifyInfo();
            } else {
                // The picker may select between 1 and mPersonCount guests; hasNotCertification is
                // false on this path.
                changeCheckInMan(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mPersonCount, 1, false);
            }
        } else if (!SyveRoApplication.getInstance().isQuickLoginEnabled() || !LoginManager.getInstance().canQuickLogin()) {
            // The dialog's success interface uses code 1000, the same code whose result
            // onActivityResult treats as a completed login.
            QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
            if (!quickLoginRegDialog.isAdded()) {
                if (this instanceof BaseActivity) {
                    quickLoginRegDialog.show(getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                }
                if (this instanceof ActivityCallbacks) {
                    quickLoginRegDialog.setIQuickLoginSuccessInterface((ActivityCallbacks) this, 1000);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", true);
            if (this instanceof ActivityCallbacks) {
                LoginManager.getInstance().setLoginCallback((ActivityCallbacks) this, 1000);
            } else {
                LoginManager.getInstance().setLoginCallback(null, -1);
            }
            if (this instanceof BaseActivity) {
                LoginMobileActivity.startMeForResult(this, bundle, 1000);
            }
        }
    }

    /**
     * The chosen area code comes back through onAreaSelectOk, which writes it into the contact
     * field.
     */
    @Override
    public void onClickChangeCountryCode() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickChangeCountryCode.()V", this);
            return;
        }
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setListener((AreaSelectDialog.AreaSelectListener) this);
        dialog.show(getSupportFragmentManager(), "countryCode");
    }

    /**
     * Any exception from opening the contacts picker is dropped, so a failure leaves the page
     * unchanged and shows nothing.
     */
    @Override
    public void onClickSelectTelephoneNumber() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickSelectTelephoneNumber.()V", this);
            return;
        }
        try {
            tryOpenContacts();
        } catch (Exception e) {
        }
    }

    /**
     * Stepper change. The count and progress bar update at once, but the form reload is debounced
     * through delayTaskHashMap. While key 1 is present, further changes only update
     * mBookUnitCount, which the pending task reads when it runs.
     */
    @Override
    public void onHouseSuiteNumberChanged(int houseSuiteNumber, boolean isRemove) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseSuiteNumberChanged.(IZ)V", this, new Integer(houseSuiteNumber), new Boolean(isRemove));
            return;
        }
        this.mBookUnitCount = houseSuiteNumber;
        this.orderCheckInfoView.setHouseSuiteProgress(houseSuiteNumber, this.mStock);
        if (!this.delayTaskHashMap.containsKey(1)) {
            this.delayTaskHashMap.put(1, this.houseCountDelayTask);
            MainHandler.handler.postDelayed(this.houseCountDelayTask, 500);
        }
    }

    /**
     * Offers the choices 1 to mStock on a wheel and preselects the current count. For example,
     * mStock 3 gives "1", "2", "3", and a current count of 2 preselects index 1. When mStock is 1
     * or less, no wheel opens. A choice reloads the form at once rather than through the debounce.
     */
    @Override
    public void onClickHouseSuiteContent(final int houseSuiteCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickHouseSuiteContent.(I)V", this, new Integer(houseSuiteCount));
            return;
        }
        this.houseSuiteOptions.clear();
        if (this.mStock > 1) {
            for (int i = 0; i < this.mStock; i++) {
                this.houseSuiteOptions.add(String.valueOf(i + 1));
            }
            DialogHelper.getInstance().showWheelDialog(this, this.houseSuiteOptions, this.houseSuiteOptions.indexOf(String.valueOf(houseSuiteCount)), "选择房屋套数", "房屋套数", new OneWheelDialog.OnSureClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4716890468051738300L;

                @Override
                public void onWheelSelected(int which) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(I)V", this, new Integer(which));
                        return;
                    }
                    // Options are index plus one written as text, so which 0 parses to 1.
                    NewCreateOrderActivity.this.mBookUnitCount = Integer.parseInt(NewCreateOrderActivity.this.houseSuiteOptions.get(which));
                    NewCreateOrderActivity.this.orderCheckInfoView.setHouseSuiteProgress(houseSuiteCount, NewCreateOrderActivity.this.mStock);
                    NewCreateOrderActivity.this.loadOrderForm(false);
                }
            });
        }
    }

    /**
     * Guest stepper change, debounced like the suite count under key 2. If more guests are already
     * chosen than the new count allows, a toast asks for a new choice. The selection itself is
     * kept, and preCheckParameter blocks submit until it fits.
     */
    @Override
    public void onPeopleNumberChanged(int peopleNumber, boolean isRemove) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPeopleNumberChanged.(IZ)V", this, new Integer(peopleNumber), new Boolean(isRemove));
            return;
        }
        this.mPersonCount = peopleNumber;
        this.orderCheckInfoView.setCheckInPeopleProgress(peopleNumber, this.maxPersonCount);
        if (this.orderCheckInfoView.getOrderContactInfoModels() != null && this.orderCheckInfoView.getOrderContactInfoModels().size() > this.mPersonCount) {
            CustomToast.makeText(this, (CharSequence) "入住人数有变，请重新选择入住人", 0).show();
        }
        if (!this.delayTaskHashMap.containsKey(2)) {
            this.delayTaskHashMap.put(2, this.peopleCountDelayTask);
            MainHandler.handler.postDelayed(this.peopleCountDelayTask, 500);
        }
    }

    /**
     * Offers the choices 1 to maxPersonCount on a wheel; when maxPersonCount is 1 or less, no
     * wheel opens. A choice sets mPersonCount and reloads the form at once.
     */
    @Override
    public void onClickPeopleContent(final int peopleCount) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickPeopleContent.(I)V", this, new Integer(peopleCount));
            return;
        }
        this.peopleOptions.clear();
        if (this.maxPersonCount > 1) {
            for (int i = 0; i < this.maxPersonCount; i++) {
                this.peopleOptions.add(String.valueOf(i + 1));
            }
            DialogHelper.getInstance().showWheelDialog(this, this.peopleOptions, this.peopleOptions.indexOf(String.valueOf(peopleCount)), "选择入住人数", "入住人数", new OneWheelDialog.OnSureClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6785585882713343260L;

                @Override
                public void onWheelSelected(int which) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("a.(I)V", this, new Integer(which));
                        return;
                    }
                    NewCreateOrderActivity.this.mPersonCount = Integer.parseInt(NewCreateOrderActivity.this.peopleOptions.get(which));
                    NewCreateOrderActivity.this.orderCheckInfoView.setCheckInPeopleProgress(peopleCount, NewCreateOrderActivity.this.maxPersonCount);
                    NewCreateOrderActivity.this.loadOrderForm(false);
                }
            });
        }
    }

    /**
     * A null bean, or a missing view, leaves the country code as it was.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean bean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V", this, bean);
        } else if (this.orderCheckInfoView != null && bean != null) {
            this.orderCheckInfoView.setCountryCode(bean.Code);
        }
    }

    /**
     * Receives every order-form reload. It copies city, product id and activity info, guest
     * limits, stock, cacheKey and price totals from the model into fields. It then binds the page
     * fully on the first load or partially afterwards, may request a popup, and finally applies
     * any server action. A null model only hides the loading view.
     */
    @Override
    public void onOrderFormReceiveSucceed(OrderFormModel orderFormModel2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onOrderFormReceiveSucceed.(Lcom/syvero/hotel/business/neworder/model/OrderFormModel;)V", this, orderFormModel2);
            return;
        }
        // Hides the loading overlay (View.GONE) before the model is checked, so a null response
        // also removes it.
        this.loadingView.setVisibility(8);
        this.orderFormModel = orderFormModel2;
        if (this.orderFormModel != null) {
            if (this.orderFormModel.houseInfo != null) {
                this.mCityTerritoryType = this.orderFormModel.houseInfo.cityTerritoryType;
                this.cityId = String.valueOf(this.orderFormModel.houseInfo.cityId);
            }
            if (this.orderFormModel.productInfo != null) {
                // productModel is updated in place, so later requests, date selection and submit
                // use the product id and activityInfo the server returned, not those from the
                // launch intent.
                this.productModel.activityInfo = this.orderFormModel.productInfo.activityInfo;
                this.productModel.setId(this.orderFormModel.productInfo.productId);
            }
            // The productFilter block replaces the local counts. For example, currentPeopleCount
            // 2, minimum 1, maximum 4 and stock 3 leave mPersonCount 2, minPersonCount 1,
            // maxPersonCount 4 and mStock 3, whatever the steppers showed before.
            if (!(this.orderFormModel.productInfo == null || this.orderFormModel.productInfo.productFilter == null)) {
                this.mPersonCount = this.orderFormModel.productInfo.productFilter.currentPeopleCount;
                this.minPersonCount = this.orderFormModel.productInfo.productFilter.minPeopleCount;
                this.maxPersonCount = this.orderFormModel.productInfo.productFilter.maxPeopleCount;
                this.mStock = this.orderFormModel.productInfo.stock;
                this.cacheKey = this.orderFormModel.productInfo.cacheKey;
            }
            if (this.orderFormModel.priceDetail != null) {
                this.mPriceDetailResponse = this.orderFormModel.priceDetail;
                this.mCreateOrderAmount = this.mPriceDetailResponse.getTotalAmount();
            }
            // Copies the address and coordinates onto mUnit; a null houseInfo leaves mUnit
            // unchanged.
            setUnitValue(this.orderFormModel.houseInfo);
            this.promotionEntity = this.orderFormModel.promotion;
            this.mTyingGoodsFormsResponse = this.orderFormModel.tyingGoodsForms;
            // isFirstLoad chooses between full initialisation, which also preselects a default
            // guest, and the lighter refresh. The flag is cleared only after a full bind has run.
            if (this.isFirstLoad) {
                initCreateOrderPage();
                this.isFirstLoad = false;
            } else {
                refreshCreateOrderPage();
            }
            // The popup request is made only when no red-packet popup was shown yet for this
            // unit. mPopupDetailVo is cleared first, so a failed or empty response leaves no stale
            // popup for clickBack.
            if (StringUtils2.isNotEmpty(this.orderFormModel.popupUpJson) && !PopupSessionCache.getInstance().isShown("FROM_CREAT_ORDER", this.mUnit.unitID)) {
                this.mPopupDetailVo = null;
                PopupRequester.requestPopups(this, this.orderFormModel.popupUpJson, null, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -794901527475113099L;

                    @Override
                    public void onNetSuccess(Object result, Object handle) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, handle);
                        } else if (result != null && (result instanceof PopupsContent)) {
                            PopupsContent content = (PopupsContent) result;
                            // Only the first OUT_PAGE popup is looked at, and it is kept only when
                            // its businessPoint is the red-packet call-back type; any other result
                            // leaves mPopupDetailVo null.
                            if (content != null && content.popupMap != null && content.popupMap.size() > 0 && content.popupMap.get(PopupsContent.OUT_PAGE) != null && CollectionUtils2.isNotEmpty(content.popupMap.get(PopupsContent.OUT_PAGE).popups)) {
                                PopupsContent.PopupDetailVo vo = content.popupMap.get(PopupsContent.OUT_PAGE).popups.get(0);
                                if (PopupsContent.PopupDetailVo.POPUP_TYPE_RED_PACKET_CALL_BACK.equals(vo.businessPoint)) {
                                    NewCreateOrderActivity.this.mPopupDetailVo = vo;
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object handle) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, handle);
                            return;
                        }
                        NewCreateOrderActivity.this.mPopupDetailVo = null;
                    }
                });
            }
            // The action is checked after the page is bound, so any dialog from checkAction
            // appears over the newly bound data.
            setOrderFormAction();
        }
    }

    /**
     * Sets the loading view to visible (0) and toasts the server message; an error with no message
     * shows no toast.
     */
    @Override
    public void onOrderFormReceiveFailed(TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onOrderFormReceiveFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
        this.loadingView.setVisibility(0);
        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
            CustomToast.makeText(this, (CharSequence) error.errorMessage, 0).show();
        }
    }

    /**
     * Applies a recalculation. Promotion state, price detail and the order total are replaced
     * together, the discount view and booking bar rebind, and scores update when the result has
     * them. Unlike a form reload, the guest, suite and rule views are left untouched.
     */
    @Override
    public void handleCalculateOrderPrice(NewCalculateOrderPriceResponse.NewCalculateOrderPriceContent result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleCalculateOrderPrice.(Lcom/syvero/hotel/business/neworder/model/NewCalculateOrderPriceResponse$NewCalculateOrderPriceContent;)V", this, result);
            return;
        }
        this.loadingView.setVisibility(8);
        this.promotionEntity = result.promotion;
        this.mPriceDetailResponse = result.priceDetail;
        this.mCreateOrderAmount = this.mPriceDetailResponse.getTotalAmount();
        this.orderDiscountView.bindPromotions(this.promotionEntity);
        this.bookingBarView.bindPriceDetail(result.priceDetail, this.mBookUnitCount);
        // Scores change only when the result has a booking rule with scores; otherwise the
        // previous scores stay on screen.
        if (!(result.bookingRule == null || result.bookingRule.scores == null)) {
            this.scoreCardView.setScores(result.bookingRule.scores);
        }
    }

    /**
     * Same handling as a failed form load: the loading view is set visible (0), and a toast
     * appears only when the error has a message.
     */
    @Override
    public void calculateOrderPriceFailed(TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("calculateOrderPriceFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
        this.loadingView.setVisibility(0);
        if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
            CustomToast.makeText(this, (CharSequence) error.errorMessage, 0).show();
        }
    }

    /**
     * The new dates are saved to AppConfigManager whichever branch runs. With a form action
     * present, they are stored and the form reloads; null dates are stored too, after which
     * loadOrderForm does nothing. Otherwise, when the view and house info exist and both dates are
     * set, the stay view is rebound before the reload.
     */
    @Override
    public void onDateChanged(Date checkInDate2, Date checkOutDate2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDateChanged.(Ljava/util/Date;Ljava/util/Date;)V", this, checkInDate2, checkOutDate2);
            return;
        }
        AppConfigManager.getInstance().setCheckInDate(checkInDate2);
        AppConfigManager.getInstance().setCheckOutDate(checkOutDate2);
        AppConfigManager.getInstance().save();
        if (this.orderFormModel != null && this.orderFormModel.action != null) {
            this.checkInDate = checkInDate2;
            this.checkOutDate = checkOutDate2;
            loadOrderForm(false);
        } else if (this.orderCheckInfoView != null && this.orderFormModel != null && this.orderFormModel.houseInfo != null && checkInDate2 != null && checkOutDate2 != null) {
            this.checkInDate = checkInDate2;
            this.checkOutDate = checkOutDate2;
            this.orderCheckInfoView.bindStayInfo(this.checkInDate, this.checkOutDate, this.orderFormModel.houseInfo, this.orderFormModel.productInfo);
            loadOrderForm(false);
        }
    }

    /**
     * Clears the submit guard, then picks one of four outcomes. A positive actionType goes to
     * checkAction with isSubmitAction true, so a type-1 dialog does not re-price. A null result or
     * order number of 0 or less shows an unknown-error toast. Status 7 or 1 starts payment and
     * finishes 300 ms later, and any other status opens OrderRedirect and returns RESULT_OK.
     */
    @Override
    public void onCreateOrderReceiveSucceed(OrderCreateResponse.OrderCreateContent result) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreateOrderReceiveSucceed.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, result);
            return;
        }
        this.mSubmitIsRunning = false;
        this.loadingView.setVisibility(8);
        if (result != null && result.action != null && result.action.actionType > 0) {
            checkAction(result.action, true);
        } else if (result == null || result.getOrderNo() <= 0) {
            CustomToast.makeText(this, (CharSequence) "未知错误", 0).show();
        } else {
            ArrayList<QueryContactListResponse.ContactDetailData> checkInManInfoList = this.mSelectedCheckInMan;
            // The phone and country code are stored only once an order number exists, so failed
            // submits do not overwrite the stored values.
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", this.orderCheckInfoView.getTelephone());
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", this.orderCheckInfoView.getCountryCode());
            refreshUserInfo();
            // Event 23 is posted to EventDispatcher listeners before either the payment path or
            // the redirect path runs.
            EventDispatcher.post(23);
            if (result.getOrderStatus() == 7 || result.getOrderStatus() == 1) {
                // The order number goes to PayManager both as a string and as a long, and the
                // payment result is passed back to PayManager.handleResult with this activity.
                PayManager.getInstance().pay(this, String.valueOf(result.getOrderNo()), result.getOrderNo(), new PayResultListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4516259622768850798L;

                    @Override
                    public void onPayResult(PaymentResult paymentResult) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onPayResult.(Lcom/syvero/hotel/paylibrary/model/PaymentResult;)V", this, paymentResult);
                        } else {
                            PayManager.getInstance().handleResult(NewCreateOrderActivity.this, paymentResult);
                        }
                    }
                });
                // The page closes 300 ms after the pay call is made, not immediately.
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -1247933313377670658L;

                    @Override
                    public void run() {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("run.()V", this);
                        } else {
                            NewCreateOrderActivity.this.finish();
                        }
                    }
                }, 300);
            } else {
                // OrderRedirect receives the order id, a new-order flag, the product title, the
                // unit's remark flag and its city name. finishCreateOrder then reports the id to
                // the caller.
                Intent intent = new Intent(this, OrderRedirect.class);
                Bundle bundle = new Bundle();
                bundle.putLong("orderid", result.getOrderNo());
                bundle.putBoolean("isNewOrder", true);
                bundle.putString("productTitle", this.productModel.getShowTitle());
                bundle.putBoolean("extra_is_remark", this.mUnit.isRemark);
                bundle.putString("extra_city_name", this.mUnit.cityName);
                intent.putExtras(bundle);
                intent.addFlags(536870912);
                startActivity(intent);
                finishCreateOrder(result);
            }
        }
    }

    /**
     * A null error only resets the guard and hides the loading view; otherwise
     * handleCreateOrderFailed chooses the reaction by error code.
     */
    @Override
    public void onCreateOrderReceiveFailed(TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreateOrderReceiveFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
            return;
        }
        this.mSubmitIsRunning = false;
        this.loadingView.setVisibility(8);
        if (error != null) {
            handleCreateOrderFailed(error);
        }
    }

    /**
     * Only cached here. The dialog is built on click in onHouseDetailClick, which does nothing
     * until this has arrived.
     */
    @Override
    public void onHouseDetailLoadSucceed(HouseDetailModel houseDetail) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseDetailLoadSucceed.(Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V", this, houseDetail);
            return;
        }
        this.houseDetailModel = houseDetail;
    }

    /**
     * The positions are cached for dialogs opened later and, when both the detail and the dialog
     * already exist, also pushed into the open dialog.
     */
    @Override
    public void onHouseGeoPositionLoadSucceed(List<UnitGeoPositionModel> positions) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseGeoPositionLoadSucceed.(Ljava/util/List;)V", this, positions);
            return;
        }
        this.unitGeoPositionModels = positions;
        if (this.houseDetailModel != null && this.houseDetailDialog != null) {
            this.houseDetailDialog.showGeoPositions(this.houseDetailModel.houseAddress, positions);
        }
    }

    /**
     * When noFixList contains "number", the cached user is marked identified and UserInfo is
     * saved. The cache is then read again: identified users, or any user when whiteListSwitch is
     * off, open the guest picker. Others go to CertificationActivity with source 1 and the texts
     * from the contact list.
     */
    @Override
    public void getRealnameIdentifyInfoSucceed(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getRealnameIdentifyInfoSucceed.(Lcom/syvero/hotel/business/certification/model/RealNameIdentifyInfoResponse$RealNameIdentifyInfoModel;)V", this, model);
            return;
        }
        boolean identify = false;
        if (model != null) {
            if (model.noFixList != null && model.noFixList.size() > 0) {
                identify = model.noFixList.contains("number");
            }
            if (identify) {
                UserInfo userInfo = FavoriteConfig.getUserInfo();
                if (!(userInfo == null || userInfo.identifyVo == null)) {
                    userInfo.identifyVo.setUserIdentify(true);
                    FavoriteConfig.saveConfig(EnumConfigType.UserInfoCache, userInfo);
                }
            }
        }
        // Reading the cache again means an identification stored earlier also counts, not only one
        // set by this response.
        boolean identify2 = false;
        if (!(FavoriteConfig.getUserInfo() == null || FavoriteConfig.getUserInfo().identifyVo == null)) {
            identify2 = FavoriteConfig.getUserInfo().identifyVo.isUserIdentify();
        }
        if (!this.whiteListSwitch || identify2) {
            changeCheckInMan(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mPersonCount, 1, false);
        } else {
            CertificationActivity.startMe(this, 1, this.topContent, this.bottomContent, this.cityId);
        }
    }

    /**
     * A failed lookup does not block adding guests; the picker opens just as it does for an
     * identified user.
     */
    @Override
    public void getRealnameIdentifyInfoFailed(TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getRealnameIdentifyInfoFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
        } else {
            changeCheckInMan(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mPersonCount, 1, false);
        }
    }

    /**
     * Opens the discount panel for the red-packet item, but only when it has sub-items; the same
     * method serves onClickDiscount.
     */
    @Override
    public void onClickLandlordRedPackage(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickLandlordRedPackage.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
        } else {
            showFavorableDialog(ovprn);
        }
    }

    /**
     * Opens the dialog to receive one landlord red packet; receiving it reloads the form.
     */
    @Override
    public void onClickReceiveRedPackage(OrderFormModel.PromotionEntity.LandlordRedPacketEntity landlordRedPacketEntity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickReceiveRedPackage.(Lcom/syvero/hotel/business/neworder/model/OrderFormModel$PromotionEntity$LandlordRedPacketEntity;)V", this, landlordRedPacketEntity);
        } else {
            showLandloadFavorableDialog(landlordRedPacketEntity);
        }
    }

    @Override
    public void onClickDiscount(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickDiscount.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
        } else {
            showFavorableDialog(ovprn);
        }
    }

    /**
     * Opens the prepay-card screen for request code 4. Its selection returns through
     * resultPromotionValues.
     */
    @Override
    public void onClickTuYouCard(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClickTuYouCard.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
        } else {
            showTuYou(ovprn);
        }
    }

    /**
     * Writes the toggle onto the item and stores it back at its position when that index exists,
     * then re-prices. For example, unchecking position 1 of 3 items sets select to false and
     * replaces items[1]. A position of 3 or more changes only the passed object before re-pricing.
     */
    @Override
    public void onDiscountCheckedChanged(int position, boolean isChecked, OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDiscountCheckedChanged.(IZLcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, new Integer(position), new Boolean(isChecked), ovprn);
            return;
        }
        ovprn.select = isChecked;
        if (!(this.promotionEntity == null || this.promotionEntity.items == null || position >= this.promotionEntity.items.size())) {
            this.promotionEntity.items.set(position, ovprn);
        }
        calculateOrderPrice();
    }

    /**
     * Opens the add-on package screen with the current stay, guest count, unit, the form's
     * tying-goods data and the current selection.
     */
    @Override
    public void onSelectAddServiceListener() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSelectAddServiceListener.()V", this);
        } else {
            toTyingGoods(this.checkInDate, this.checkOutDate, this.mPersonCount, this.mUnit, this.mTyingGoodsFormsResponse, this.mExtraPackageTempData);
        }
    }

    /**
     * Shows the insurance name and detail from the last form; without a form or insurance data,
     * nothing opens.
     */
    @Override
    public void onInsuranceNoticeClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onInsuranceNoticeClick.()V", this);
        } else if (this.orderFormModel != null && this.orderFormModel.insurance != null) {
            DescriptionDialogFragment.newInstance(this.orderFormModel.insurance.insuranceName, this.orderFormModel.insurance.detail).show(getSupportFragmentManager(), "insuranceDetail");
        }
    }

    /**
     * Both policy-holder entries open the insured picker for 1 to mBookUnitCount people.
     * preCheckParameter applies the same limit: no more insured people than suites.
     */
    @Override
    public void onAddPolicyHolderClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAddPolicyHolderClick.()V", this);
        } else {
            toInsuranceCheckInActivity(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), 1, this.mBookUnitCount);
        }
    }

    @Override
    public void onUpdateUserClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onUpdateUserClick.()V", this);
        } else {
            toInsuranceCheckInActivity(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), 1, this.mBookUnitCount);
        }
    }

    /**
     * The fragment is created once and reused. Each opening passes the latest price detail, which
     * is null until a form or price result has arrived.
     */
    @Override
    public void onPriceDetailClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPriceDetailClick.()V", this);
            return;
        }
        if (this.mOrderPriceDetailFragment == null) {
            this.mOrderPriceDetailFragment = NewOrderPriceDetailFragment.newInstance();
        }
        this.mOrderPriceDetailFragment.setPriceDetail(this.mPriceDetailResponse);
        this.mOrderPriceDetailFragment.show(getSupportFragmentManager(), "OrderPriceDetailFragment");
    }

    /**
     * ClickUtils drops rapid repeat taps before bookingOrder, which adds its own in-flight guard.
     */
    @Override
    public void onSubmitClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSubmitClick.()V", this);
        } else if (!ClickUtils.isFastClick()) {
            bookingOrder();
        }
    }

    private void setUnitValue(OrderFormModel.HouseInfoEntity houseInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setUnitValue.(Lcom/syvero/hotel/business/neworder/model/OrderFormModel$HouseInfoEntity;)V", this, houseInfo);
        } else if (houseInfo != null) {
            this.mUnit.address = houseInfo.address;
            this.mUnit.latitude = houseInfo.latitude;
            this.mUnit.longitude = houseInfo.longitude;
        }
    }

    /**
     * The back icon goes through clickBack, the same path the back key reaches once no discount
     * panel is open. The other sub-views report to this activity through their listener
     * interfaces.
     */
    private void registerEvent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("registerEvent.()V", this);
            return;
        }
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1935729307242117362L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                NewCreateOrderActivity.this.clickBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.orderSummaryView.setOrderSummaryViewClickListener(this);
        this.orderCheckInfoView.setOrderCheckInfoViewListener(this);
        this.orderDiscountView.setDiscountViewEventListener(this);
        this.invoiceServiceView.setSelectAddServiceListener(this);
        this.invoiceServiceView.setInsuranceNoticeClickListener(this);
        this.invoiceServiceView.setAddPolicyHolderClickListener(this);
        this.invoiceServiceView.setUpdateUserClickListener(this);
        this.bookingBarView.setPriceDetailClickListener(this);
        this.bookingBarView.setSubmitClickListener(this);
    }

    /**
     * Finds every sub-view and starts the loading view. Its visibility is changed later by each
     * request and response. The discount panel's selection is wired here to resultPromotionValues.
     */
    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }
        this.ivBack = (ImageView) findViewById(R.id.iv_back);
        this.orderSummaryView = (OrderSummaryView) findViewById(R.id.order_summary_view);
        this.orderCheckInfoView = (OrderCheckInfoView) findViewById(R.id.order_check_info_view);
        this.orderDiscountView = (OrderDiscountView) findViewById(R.id.order_discount_view);
        this.invoiceServiceView = (InvoiceServiceView) findViewById(R.id.invoice_service_view);
        this.scoreCardView = (ScoreCardView) findViewById(R.id.score_card_view);
        this.bookingNoticeView = (BookingNoticeView) findViewById(R.id.booking_notice_view);
        this.serviceGuaranteeView = (ServiceGuaranteeView) findViewById(R.id.service_guarantee_view);
        this.bookingBarView = (BookingBarView) findViewById(R.id.booking_bar_view);
        this.loadingView = (LoadingView) findViewById(R.id.loading_view);
        this.loadingView.start();
        this.favorableOrderDialog1 = (FavorableOrderDialog1) findViewById(R.id.order_detail_favorable);
        this.favorableOrderDialog1.setClickListener(new FavorableOrderDialog1.OnVirtualPayListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5504705075565281024L;

            @Override
            public void onVirtualPaySelected(OrderVirtualPayResponseNew ovprn) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
                    return;
                }
                NewCreateOrderActivity.this.resultPromotionValues(ovprn);
            }
        });
    }

    /**
     * The intent is read first, because the presenter, the steppers and loadOrderForm use mUnit,
     * productModel, the dates and the counts. The debounce tasks are created before any stepper
     * can fire. The first loadOrderForm(true) runs alongside the house-status and house-info
     * requests, and tracking is set last.
     */
    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initData.()V", this);
            return;
        }
        initIntentData();
        this.createOrderPresenter = new NewCreateOrderPresenter(this);
        this.createOrderPresenter.setListener(this);
        this.createOrderPresenter.init();
        this.houseCountDelayTask = new DelayedOrderFormTask(1);
        this.peopleCountDelayTask = new DelayedOrderFormTask(2);
        // Stepper values shown before the form arrives: the suite count also acts as its own
        // minimum, and guests are bounded by the unit's own limits. initCreateOrderPage later
        // rebinds both from the form.
        this.orderCheckInfoView.setHouseSuiteNumber(this.mBookUnitCount, this.mBookUnitCount, this.mStock);
        this.maxPersonCount = this.mUnit.maxCheckInPersonCount();
        this.orderCheckInfoView.setCheckInPeopleNumber(this.mPersonCount, this.mUnit.minPeopleLimit, this.mUnit.maxCheckInPersonCount());
        loadOrderForm(true);
        this.createOrderPresenter.loadHouseStatus(this.mUnit.unitID, this.checkInDate, this.checkOutDate);
        this.createOrderPresenter.loadHouseInfo(this.mUnit.unitID);
        this.popupWindowView = new PopupWindowHelper();
        this.popupWindowView.setActivity(this);
        track();
    }

    /**
     * Sets the analytics page name to a JSON string holding the unit id and a fixed bucket "A". A
     * JSON error is only printed.
     */
    private void track() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("track.()V", this);
            return;
        }
        try {
            JSONObject pageParams = new JSONObject();
            pageParams.put("houseid", this.mUnit.unitID);
            pageParams.put("bucket", "A");
            TAVOpenApi.setPageName(this, NBSJSONObjectInstrumentation.toString(pageParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for reloading the form. It does nothing when the presenter is gone, a
     * date is missing, or the activity is finishing or destroyed, which covers debounce tasks and
     * dialog callbacks that fire late. Later loads show the loading view; the first relies on the
     * one started in initView. Dates are sent as yyyy-MM-dd strings.
     */
    private void loadOrderForm(boolean isFirst) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("loadOrderForm.(Z)V", this, new Boolean(isFirst));
        } else if (this.createOrderPresenter != null && this.checkInDate != null && this.checkOutDate != null && !isFinishing() && !isDestroyed()) {
            if (!isFirst) {
                this.loadingView.setVisibility(0);
            }
            GetOrderFormParams.BookingInfo bookingInfo = new GetOrderFormParams.BookingInfo();
            bookingInfo.bookingCount = this.mBookUnitCount;
            bookingInfo.checkInDate = DateUtil.format(this.checkInDate, "yyyy-MM-dd");
            bookingInfo.checkOutDate = DateUtil.format(this.checkOutDate, "yyyy-MM-dd");
            if (isFirst) {
                // On the first load the guest count is zeroed and left out of the request, so the
                // response's currentPeopleCount sets it.
                this.mPersonCount = 0;
            } else {
                bookingInfo.peopleCount = this.mPersonCount;
            }
            GetOrderFormParams.HouseProductInfo houseProductInfo = new GetOrderFormParams.HouseProductInfo();
            houseProductInfo.houseId = this.mUnit.unitID;
            houseProductInfo.productId = this.productModel.getId();
            houseProductInfo.activityInfo = this.productModel.activityInfo;
            // The first load sends an empty add-on list; later loads rebuild the list from
            // mExtraPackageTempData and the city territory type.
            this.createOrderPresenter.requestOrderForm(this, bookingInfo, houseProductInfo, isFirst ? new GetOrderFormParams.OrderInvoiceInfo() : new GetOrderFormParams.OrderInvoiceInfo(), isFirst ? new ArrayList<>() : this.createOrderPresenter.buildTyingGoodsParams(this.mExtraPackageTempData, this.mCityTerritoryType));
        }
    }

    /**
     * Two launch paths. Without Routers.KEY_RAW_URL, the models written by startMe are converted.
     * With it, the unit and product are built from flat extras with defaults such as unitId -1 and
     * minPeopleLimit 1. Both paths then read fromSale, the push-alert override and the dates. With
     * a null intent, every field keeps its default.
     */
    private void initIntentData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra(Routers.KEY_RAW_URL) == null) {
                UnitDetailModel unitModel = (UnitDetailModel) intent.getSerializableExtra(UNIT_DETAIL_MODEL_EXTRA_KEY);
                ProductModel modelProduct = (ProductModel) intent.getSerializableExtra(PRODUCT_MODEL_EXTRA_KEY);
                convertUnit(unitModel);
                convertProduct(modelProduct);
                this.from = intent.getStringExtra(FROM_EXTRA_KEY);
            } else {
                this.mUnit = new unitDetail();
                this.mUnit.unitID = intent.getLongExtra("unitId", -1);
                this.mUnit.unitName = intent.getStringExtra("unitName");
                this.mUnit.minPeopleLimit = intent.getIntExtra("minPeopleLimit", 1);
                this.mUnit.recommendedGuests = intent.getIntExtra("recommendedGuests", 0);
                this.mUnit.extraBedLimit = intent.getIntExtra("extraBedLimit", 0);
                this.mUnit.unitSourceType = intent.getIntExtra("unitSourceType", 1);
                this.mUnit.defaultPictureURL = intent.getStringExtra("defaultPictureURL");
                this.productModel = new SaleProductResponse.SaleProductModel();
                this.productModel.setId(intent.getIntExtra("productId", 0));
                this.productModel.setProductPackageId(intent.getIntExtra("productPackageId", 0));
                this.productModel.setName(intent.getStringExtra("productName"));
                this.productModel.activityInfo = intent.getStringExtra("activityInfo");
                this.intentionOrderUnitId = intent.getLongExtra("intentionOrderUnitID", 0);
                // Math.max keeps at least one suite: a minBookingCount of 0 or below becomes 1,
                // and 3 stays 3.
                this.mBookUnitCount = Math.max(intent.getIntExtra("minBookingCount", 1), 1);
            }
            this.mIsPromotion = intent.getBooleanExtra("fromSale", false);
            // The stored push-alert value takes priority over any "from" extra read above.
            if (StringUtils2.isNotEmpty(SettingsPrefs.getString(PUSH_ALERT_KEY))) {
                this.from = SettingsPrefs.getString(PUSH_ALERT_KEY);
            }
            // Missing dates default to today and tomorrow, a one-night stay. A parse failure on
            // either date nulls both, which blocks loading, pricing and submit until onDateChanged
            // supplies new dates.
            try {
                if (StringUtils2.isNotEmpty(intent.getStringExtra(CHECK_IN_DATE_EXTRA_KEY))) {
                    this.checkInDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra(CHECK_IN_DATE_EXTRA_KEY));
                } else {
                    this.checkInDate = DateUtil.addDays(DateUtil.now(), 0);
                }
                if (StringUtils2.isNotEmpty(intent.getStringExtra(CHECK_OUT_DATE_EXTRA_KEY))) {
                    this.checkOutDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra(CHECK_OUT_DATE_EXTRA_KEY));
                } else {
                    this.checkOutDate = DateUtil.addDays(DateUtil.now(), 1);
                }
            } catch (ParseException e) {
                this.checkInDate = null;
                this.checkOutDate = null;
            }
        }
    }

    /**
     * With a null model, productModel is not created here.
     */
    private void convertProduct(ProductModel productModel2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("convertProduct.(Lcom/syvero/hotel/model/ProductModel;)V", this, productModel2);
        } else if (productModel2 != null) {
            this.productModel = new SaleProductResponse.SaleProductModel();
            this.productModel.setId(productModel2.productId);
            this.productModel.setName(productModel2.productName);
            this.productModel.activityInfo = productModel2.getActivityInfo();
        }
    }

    /**
     * mUnit is always created here, even without a model. minPeopleLimit 1 and extraBedLimit 0 are
     * fixed defaults, and the other fields are copied only when the model is present.
     */
    private void convertUnit(UnitDetailModel unitDetailModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("convertUnit.(Lcom/syvero/hotel/business/product/model/UnitDetailModel;)V", this, unitDetailModel);
            return;
        }
        this.mUnit = new unitDetail();
        this.mUnit.minPeopleLimit = 1;
        this.mUnit.extraBedLimit = 0;
        if (unitDetailModel != null) {
            this.mUnit.unitID = unitDetailModel.getUnitId();
            this.mUnit.unitName = unitDetailModel.getUnitName();
            this.mUnit.recommendedGuests = unitDetailModel.getRecommendedGuests();
            this.mUnit.unitSourceType = unitDetailModel.getUnitSourceType();
            this.mUnit.defaultPictureURL = unitDetailModel.getDefaultPictureURL();
        }
    }

    /**
     * Opens CheckInManListActivity for request code 9 in multi-select mode, with the current
     * selection, the min and max counts, source 1 and whiteListSwitch. The house's cityId is added
     * when a form is loaded. onSelectCheckInManInfoBack handles the reply.
     */
    private void changeCheckInMan(boolean isOverseas, int selectCount, int minCount, boolean hasNotCertification) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("changeCheckInMan.(ZIIZ)V", this, new Boolean(isOverseas), new Integer(selectCount), new Integer(minCount), new Boolean(hasNotCertification));
            return;
        }
        Intent intent = new Intent(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_selectable", false);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_check_in_man_info_list", this.mSelectedCheckInMan);
        intent.putExtra("KEY_IS_OVERSEAS", isOverseas);
        intent.putExtra("hasNotCertification", hasNotCertification);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        intent.putExtra("extra_min", minCount);
        intent.putExtra("extra_max", selectCount);
        intent.putExtra("from", 1);
        intent.putExtra("whiteListSwitch", this.whiteListSwitch);
        if (!(this.orderFormModel == null || this.orderFormModel.houseInfo == null)) {
            intent.putExtra("cityId", (long) this.orderFormModel.houseInfo.cityId);
        }
        startActivityForResult(intent, 9);
    }

    /**
     * Same picker used for the insured list, with source 2, request code 1 and
     * mSelectedCheckInMan4Insurances as the preselection; onInsuranceCheckInfoBack handles the
     * reply.
     */
    private void toInsuranceCheckInActivity(boolean isoverseas, int min, int max) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toInsuranceCheckInActivity.(ZII)V", this, new Boolean(isoverseas), new Integer(min), new Integer(max));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_min", min);
        intent.putExtra("extra_max", max);
        intent.putExtra("from", 2);
        intent.putExtra("extra_check_in_man_info_list", this.mSelectedCheckInMan4Insurances);
        intent.putExtra("KEY_IS_OVERSEAS", isoverseas);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Any result other than 0 (RESULT_CANCELED) replaces the selection, and a null or empty list
     * then leaves the view untouched. When guests are chosen, the logged-in user's country code
     * and mobile go into the contact fields, the guests are bound, and their contact ids are
     * synced through ContactHelper.
     */
    private void onSelectCheckInManInfoBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onSelectCheckInManInfoBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
        } else if (resultCode != 0) {
            this.mSelectedCheckInMan = (ArrayList) data.getSerializableExtra("extra_check_in_man_info_list");
            if (this.mSelectedCheckInMan != null && this.mSelectedCheckInMan.size() != 0) {
                if (!(FavoriteConfig.getUserInfo() == null || TextUtils.isEmpty(FavoriteConfig.getUserInfo().countryCode))) {
                    this.orderCheckInfoView.setCountryCode(FavoriteConfig.getUserInfo().countryCode);
                }
                if (!(FavoriteConfig.getUserInfo() == null || TextUtils.isEmpty(FavoriteConfig.getUserInfo().getMobile()))) {
                    this.orderCheckInfoView.setContactTelephone(FavoriteConfig.getUserInfo().getMobile(), FavoriteConfig.getUserInfo().getMobileSecret());
                }
                this.orderCheckInfoView.setCheckInContactInfo(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mSelectedCheckInMan, this.whiteListSwitch, false);
                // Ids are read back from the view after binding, so the sync uses the contacts the
                // view actually holds.
                ArrayList<OrderContactInfoModel> models = this.orderCheckInfoView.getOrderContactInfoModels();
                if (models != null && models.size() > 0) {
                    ArrayList<String> syncIds = new ArrayList<>();
                    Iterator<OrderContactInfoModel> it = models.iterator();
                    while (it.hasNext()) {
                        syncIds.add(it.next().contactId);
                    }
                    ContactHelper.syncContactIds(this, syncIds);
                }
            }
        }
    }

    /**
     * RESULT_OK binds the new insured list with the insurance name and suite count. Any other
     * result closes the policy-holder section only when no insured person has been added, so
     * cancelling keeps an existing list.
     */
    private void onInsuranceCheckInfoBack(int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onInsuranceCheckInfoBack.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
        } else if (resultCode == -1) {
            this.mSelectedCheckInMan4Insurances = (ArrayList) data.getSerializableExtra("extra_check_in_man_info_list");
            this.invoiceServiceView.setSelectedPolicyHolder(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mSelectedCheckInMan4Insurances, this.orderFormModel != null && this.orderFormModel.insurance != null ? this.orderFormModel.insurance.insuranceName : null, this.mBookUnitCount);
        } else if (this.invoiceServiceView.getmAddInsuranceList() == null || this.invoiceServiceView.getmAddInsuranceList().size() == 0) {
            this.invoiceServiceView.setPolicyHolderClose();
        }
    }

    /**
     * The add-on data is handed over through the static mTemp rather than the bundle, and returns
     * through the static confirmTemp in onActivityResult for request code 6. The bundle carries
     * the dates, guest count, unit, the form's tying-goods data and the overseas flag.
     */
    private void toTyingGoods(Date checkInDate2, Date checkOutDate2, int peopleCount, unitDetail unit, OrderTyingGoodsFormsResponseNew tyingGoodsFormsResponse, ExtraPackage6CreateOrderActivity.TempData tempData) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("toTyingGoods.(Ljava/util/Date;Ljava/util/Date;ILcom/syvero/hotel/model/unitDetail;Lcom/syvero/hotel/business/neworder/model/OrderTyingGoodsFormsResponseNew;Lcom/syvero/hotel/business/neworder/service/ExtraPackage6CreateOrderActivity$b;)V", this, checkInDate2, checkOutDate2, new Integer(peopleCount), unit, tyingGoodsFormsResponse, tempData);
            return;
        }
        Intent intent = new Intent(this, ExtraPackage6CreateOrderActivity.class);
        ExtraPackage6CreateOrderActivity.mTemp = tempData;
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkInDate", checkInDate2);
        bundle.putSerializable("checkOutDate", checkOutDate2);
        bundle.putInt("personCount", peopleCount);
        bundle.putSerializable("unit", unit);
        bundle.putSerializable("extra_package_data", tyingGoodsFormsResponse);
        bundle.putBoolean("extra_package_is_overseas", this.createOrderPresenter.isOverseas(this.mCityTerritoryType));
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
    }

    /**
     * Changed add-ons can alter the form, so a full reload is used rather than a price
     * recalculation.
     */
    private void resultTyingGodsValues() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("resultTyingGodsValues.()V", this);
        } else {
            loadOrderForm(false);
        }
    }

    /**
     * Shows the receive dialog for one landlord red packet; a successful receive reloads the whole
     * form, which rebinds the promotions.
     */
    private void showLandloadFavorableDialog(OrderFormModel.PromotionEntity.LandlordRedPacketEntity landlordRedPacketEntity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showLandloadFavorableDialog.(Lcom/syvero/hotel/business/neworder/model/OrderFormModel$PromotionEntity$LandlordRedPacketEntity;)V", this, landlordRedPacketEntity);
            return;
        }
        ReceiveFavorableDialog receiveFavorableDialog = new ReceiveFavorableDialog();
        receiveFavorableDialog.setRedPacket(landlordRedPacketEntity);
        receiveFavorableDialog.setListener(new ReceiveFavorableDialog.OnReceiveListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 672687395650969906L;

            @Override
            public void onReceived() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.()V", this);
                } else {
                    NewCreateOrderActivity.this.loadOrderForm(false);
                }
            }
        });
        if (!receiveFavorableDialog.isAdded()) {
            receiveFavorableDialog.show(getSupportFragmentManager(), "receiveFavorableDialog");
        }
    }

    /**
     * Copies the sub-item selection from the returned item onto every promotion item with the same
     * subType, then re-prices. The discount panel and the prepay-card result (request code 4) both
     * use it. With no promotion items, nothing changes and no price request is sent.
     */
    private void resultPromotionValues(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("resultPromotionValues.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
        } else if (this.promotionEntity != null && this.promotionEntity.items != null && this.promotionEntity.items.size() != 0) {
            for (OrderVirtualPayResponseNew item : this.promotionEntity.items) {
                if (item.subType == ovprn.subType) {
                    item.subItems = ovprn.subItems;
                }
            }
            calculateOrderPrice();
        }
    }

    /**
     * Without sub-items the panel does not open, so an empty offer cannot be shown.
     */
    private void showFavorableDialog(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showFavorableDialog.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
        } else if (ovprn != null && ovprn.subItems != null && ovprn.subItems.size() != 0) {
            this.favorableOrderDialog1.setVirtualPay(ovprn);
            this.favorableOrderDialog1.show();
        }
    }

    /**
     * Passes the item and the current need-to-pay amount; the screen's selection returns as
     * "prepayCardList" under request code 4.
     */
    private void showTuYou(OrderVirtualPayResponseNew ovprn) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showTuYou.(Lcom/syvero/hotel/business/neworder/model/OrderVirtualPayResponseNew;)V", this, ovprn);
            return;
        }
        Intent intent = new Intent(this, PrepayCardList6BookingActivity.class);
        intent.putExtra("prepayCardList", ovprn);
        intent.putExtra("needPayAmount", this.mPriceDetailResponse.getNeedPayAmount());
        startActivityForResult(intent, 4);
    }

    /**
     * Lighter than loadOrderForm. It sends the dates, counts, the deposit and product info from
     * the last form, the current promotion selection and the add-on parameters. The reply arrives
     * in handleCalculateOrderPrice or calculateOrderPriceFailed. It reads orderFormModel and its
     * houseInfo, so it needs a successful form load first.
     */
    private void calculateOrderPrice() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("calculateOrderPrice.()V", this);
        } else if (this.checkInDate != null && this.checkOutDate != null) {
            this.loadingView.setVisibility(0);
            BookingInfoParams bookingInfo = new BookingInfoParams();
            bookingInfo.setCheckInDate(this.createOrderPresenter.formatDate(this.checkInDate, "yyyy-MM-dd"));
            bookingInfo.setCheckOutDate(this.createOrderPresenter.formatDate(this.checkOutDate, "yyyy-MM-dd"));
            bookingInfo.setPeopleCount(this.mPersonCount);
            bookingInfo.setBookingCount(this.mBookUnitCount);
            OrderDepositResponse depositModel = this.orderFormModel.houseInfo.deposit;
            OrderFormModel.ProductInfoEntity productInfoEntity = this.orderFormModel.productInfo;
            OrderFormModel.PromotionEntity promotionEntity2 = this.promotionEntity;
            List<OrderTyingGoodsBookingParams> tyingGoods = this.createOrderPresenter.buildTyingGoodsParams(this.mExtraPackageTempData, this.mCityTerritoryType);
            this.createOrderPresenter.calculatePrice(bookingInfo, depositModel, productInfoEntity, promotionEntity2, tyingGoods);
        }
    }

    /**
     * The loading view appears before validation and is hidden again only when validation fails.
     * The in-flight check comes after validation, so a repeat tap still sees validation messages.
     * Each guest entry carries the same contact phone, country code and email from the view.
     */
    private void bookingOrder() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("bookingOrder.()V", this);
            return;
        }
        this.loadingView.setVisibility(0);
        if (preCheckParameter()) {
            // Reaching here with a submit in flight only toasts; the loading view stays up until
            // that submit's callback hides it.
            if (this.mSubmitIsRunning) {
                CustomToast.makeText(this, (CharSequence) "处理中，请勿重复操作", 0).show();
                return;
            }
            this.mSubmitIsRunning = true;
            BookingInfoParams bookingInfoParams = new BookingInfoParams();
            bookingInfoParams.setCheckInDate(this.createOrderPresenter.formatDate(this.checkInDate, "yyyy-MM-dd"));
            bookingInfoParams.setCheckOutDate(this.createOrderPresenter.formatDate(this.checkOutDate, "yyyy-MM-dd"));
            bookingInfoParams.setPeopleCount(this.mPersonCount);
            bookingInfoParams.setBookingCount(this.mBookUnitCount);
            HouseProductInfoParams houseProductInfoParams = new HouseProductInfoParams();
            houseProductInfoParams.setActivityInfo(this.productModel.activityInfo);
            houseProductInfoParams.setHouseId(this.mUnit.unitID);
            houseProductInfoParams.setProductId(this.productModel.getId());
            // The total is the last amount from a form or price result, not recomputed here.
            houseProductInfoParams.setTotalAmount(this.mCreateOrderAmount);
            List<GuestsParams> guestsParamsList = new ArrayList<>();
            ArrayList<OrderContactInfoModel> infoModels = this.orderCheckInfoView.getOrderContactInfoModels();
            if (infoModels != null && infoModels.size() > 0) {
                for (OrderContactInfoModel model : infoModels) {
                    GuestsParams guestsParams = new GuestsParams();
                    guestsParams.setName(model.name);
                    guestsParams.setCardNo(model.cardNo);
                    guestsParams.setCertType(model.certType);
                    guestsParams.setContactId(model.contactId);
                    guestsParams.setCountryCode(this.orderCheckInfoView.getCountryCode());
                    guestsParams.setMobile(this.orderCheckInfoView.getTelephone());
                    guestsParams.setEmail(this.orderCheckInfoView.getEmailAddress());
                    guestsParamsList.add(guestsParams);
                }
            }
            ArrayList<InsurancesParams> insurancesParamsList = this.invoiceServiceView.getmAddInsuranceList();
            SecurityCheckParams securityCheckParams = new SecurityCheckParams();
            // The code is null unless the verification dialog has been used, and cacheKey comes
            // from the last form response.
            securityCheckParams.setCacheKey(this.cacheKey);
            securityCheckParams.setCode(this.mSecurityCheckCode);
            // The current mobile for the security check prefers the cached user's mobile; an empty
            // one counts as absent and the typed number is used instead.
            UserInfo info = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
            if (info == null || !StringUtils2.isNotEmpty(info.getMobile())) {
                securityCheckParams.setCurrentMobile(this.orderCheckInfoView.getTelephone());
            } else {
                securityCheckParams.setCurrentMobile(info.getMobile());
            }
            List<OrderTyingGoodsBookingParams> tyingGoodsBookingParamsList = this.createOrderPresenter.buildTyingGoodsParams(this.mExtraPackageTempData, this.mCityTerritoryType);
            OrderFormModel.PromotionEntity promotionEntity2 = this.promotionEntity;
            this.createOrderPresenter.submitOrder(bookingInfoParams, houseProductInfoParams, securityCheckParams, guestsParamsList, insurancesParamsList, tyingGoodsBookingParamsList, promotionEntity2);
            return;
        }
        this.loadingView.setVisibility(8);
    }

    /**
     * Checks in a fixed order and stops at the first failure with a toast or dialog. The order is:
     * dates, at least one guest, no more guests than mPersonCount, phone, email for overseas
     * stays, then the insured people. It returns true only when every check passes.
     */
    public boolean preCheckParameter() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("preCheckParameter.()Z", this)).booleanValue();
        }
        if (this.checkInDate == null || this.checkOutDate == null) {
            ShortToast.show(this, "请选择入离店日期");
            return false;
        }
        ArrayList<OrderContactInfoModel> infoModels = this.orderCheckInfoView.getOrderContactInfoModels();
        if (infoModels == null || infoModels.size() == 0) {
            ShortToast.show(this, "请选择入住人");
            return false;
        }
        // For example, 3 guests selected with mPersonCount 2: the dialog's confirm button reopens
        // the picker with a maximum of 2 and hasNotCertification true, and submit returns false
        // whatever the user presses.
        if (!(this.orderCheckInfoView.getOrderContactInfoModels() == null || this.orderCheckInfoView.getOrderContactInfoModels().size() <= 0 || this.orderCheckInfoView.getOrderContactInfoModels().size() <= this.mPersonCount)) {
            AlertDialogs.showConfirmDialog(this, (CharSequence) ("最多可选" + this.mPersonCount + "位入住人"), (CharSequence) "取消", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8165994664978932619L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            }, (CharSequence) "确认", new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2545288136578400252L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NewCreateOrderActivity.this.changeCheckInMan(NewCreateOrderActivity.this.createOrderPresenter.isOverseas(NewCreateOrderActivity.this.mCityTerritoryType), NewCreateOrderActivity.this.mPersonCount, 1, true);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return false;
        }
        String telephone = this.orderCheckInfoView.getTelephone();
        if (StringUtils2.isEmpty(telephone)) {
            ShortToast.show(this, "请填写手机号");
            return false;
        }
        // Country code "86" needs at least 11 digits and any other code at least 6, digits only.
        // For example, a ten-digit number fails under 86 but passes under any other code.
        if ("86".equals(this.orderCheckInfoView.getCountryCode())) {
            if (!telephone.matches("\\d{11,}")) {
                ShortToast.show(this, "手机号格式有误");
                return false;
            }
        } else if (!telephone.matches("\\d{6,}")) {
            ShortToast.show(this, "手机号格式有误");
            return false;
        }
        // The email is checked only when its field is visible (0 is View.VISIBLE) and the stay is
        // overseas: it must be non-empty, valid and at most 50 characters. A valid email is saved
        // to preferences at once, even if a later check fails.
        if (this.orderCheckInfoView.getEtInputEmail().getVisibility() == 0 && this.createOrderPresenter.isOverseas(this.mCityTerritoryType)) {
            String email = this.orderCheckInfoView.getEmailAddress();
            if (StringUtils2.isEmpty(email)) {
                ShortToast.show(this, "请填写邮箱");
                return false;
            } else if (!EmailUtils.isValidEmail(email)) {
                ShortToast.show(this, "邮箱格式有误");
                return false;
            } else if (email.length() > 50) {
                ShortToast.show(this, "邮箱长度不能超过50个字符");
                return false;
            } else {
                PreferenceUtil.putString("sp_type_ww", "sp_order_email_ww", email);
            }
        }
        // Insured people may not outnumber suites: 2 suites with 3 insured is rejected. Each
        // insured person needs a name, and a certificate number not containing the text "null". An
        // empty certificate number is accepted only for a passport type. Without any insured
        // people, the method returns true here.
        if (CollectionUtils2.isNotEmpty(this.invoiceServiceView.getmAddInsuranceList()) && this.mBookUnitCount < this.invoiceServiceView.getmAddInsuranceList().size()) {
            ShortToast.show(this, "至多只能添加" + this.mBookUnitCount + "名投保人");
            return false;
        } else if (!CollectionUtils2.isNotEmpty(this.invoiceServiceView.getmAddInsuranceList())) {
            return true;
        } else {
            Iterator<InsurancesParams> it = this.invoiceServiceView.getmAddInsuranceList().iterator();
            while (it.hasNext()) {
                InsurancesParams insurancesParams = it.next();
                if (insurancesParams.getUserName().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                } else if (StringUtils2.isEmpty(insurancesParams.getUserName())) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                } else if (insurancesParams.getInsuredCertiNo().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                } else if (StringUtils2.isEmpty(insurancesParams.getInsuredCertiNo()) && insurancesParams.getInsuredCertiType() != EnumIDType.Passport.getValue()) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Full first bind. Counts are first clamped to the form: the suite count to mStock and the
     * guest count to maxPersonCount. Then steppers, email field, rule text, discounts, the add-on
     * section, scores, rules, promises and the price bar are bound. Finally, a default guest is
     * preselected for logged-in users.
     */
    private void initCreateOrderPage() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initCreateOrderPage.()V", this);
            return;
        }
        this.orderSummaryView.bindModel(this.orderFormModel);
        this.orderCheckInfoView.bindStayInfo(this.checkInDate, this.checkOutDate, this.orderFormModel.houseInfo, this.orderFormModel.productInfo);
        // Clamping uses >=, so equal values are simply reassigned. For example, 5 guests with a
        // maximum of 4 becomes 4, and 2 suites with stock 3 stays 2.
        if (this.mBookUnitCount >= this.mStock) {
            this.mBookUnitCount = this.mStock;
        }
        if (this.mPersonCount >= this.maxPersonCount) {
            this.mPersonCount = this.maxPersonCount;
        }
        this.orderCheckInfoView.setHouseSuiteNumber(this.mBookUnitCount, 1, this.mStock);
        this.orderCheckInfoView.setHouseSuiteProgress(this.mBookUnitCount, this.mStock);
        this.orderCheckInfoView.setCheckInPeopleNumber(this.mPersonCount, this.minPersonCount, this.maxPersonCount);
        this.orderCheckInfoView.setCheckInPeopleProgress(this.mPersonCount, this.maxPersonCount);
        this.orderCheckInfoView.setContactEmailVisible(this.createOrderPresenter.isOverseas(this.mCityTerritoryType));
        if (!(this.orderFormModel.productInfo == null || this.orderFormModel.productInfo.productFilter == null)) {
            this.orderCheckInfoView.setCheckInPeopleRuleDescription(this.orderFormModel.productInfo.productFilter);
        }
        this.orderDiscountView.bindPromotions(this.promotionEntity);
        // The add-on section is hidden when the form has no insurance, tying goods or invoice
        // data, or when the user is logged out.
        if ((this.orderFormModel.insurance == null && this.orderFormModel.tyingGoodsForms == null && this.orderFormModel.invoiceInfo == null) || !SyveRoApplication.getInstance().isLogin()) {
            this.invoiceServiceView.setVisibility(8);
        } else {
            this.invoiceServiceView.setVisibility(0);
            this.invoiceServiceView.setInsurance(this.orderFormModel.insurance);
            this.invoiceServiceView.setTyingGoodsForms(this.orderFormModel.tyingGoodsForms);
            this.invoiceServiceView.setInvoiceContent(this.orderFormModel.invoiceInfo);
        }
        if (!(this.orderFormModel.bookingRule == null || this.orderFormModel.bookingRule.scores == null)) {
            this.scoreCardView.setScores(this.orderFormModel.bookingRule.scores);
        }
        if (!(this.orderFormModel.bookingRule == null || this.orderFormModel.bookingRule.rules == null)) {
            this.bookingNoticeView.bindRules(this.orderFormModel.bookingRule.rules);
        }
        if (!(this.orderFormModel.bookingRule == null || this.orderFormModel.bookingRule.promise == null)) {
            this.serviceGuaranteeView.showPromises(this.orderFormModel.bookingRule.promise);
        }
        this.bookingBarView.bindPriceDetail(this.orderFormModel.priceDetail, this.mBookUnitCount);
        if (this.isCurrPageLogin && this.orderFormModel != null && this.orderFormModel.action != null) {
            this.isCurrPageLogin = this.orderFormModel.action.actionType == 0 || this.orderFormModel.action.actionType == 1;
        }
        // Runs last so the contact query starts only after the guest view has been bound with the
        // new limits.
        setDefaultCreateOrderPerson();
    }

    /**
     * Rebind after a later reload. Unlike the first bind, the insured section is checked against
     * the new suite count: it closes when more people were added than suites, and otherwise its
     * state and description update. Promises are not rebound here and no default guest is picked,
     * so the user's selection survives.
     */
    private void refreshCreateOrderPage() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshCreateOrderPage.()V", this);
            return;
        }
        if (!(this.orderFormModel.productInfo == null || this.orderFormModel.productInfo.productFilter == null)) {
            this.orderCheckInfoView.setCheckInPeopleRuleDescription(this.orderFormModel.productInfo.productFilter);
        }
        this.orderSummaryView.bindModel(this.orderFormModel);
        this.orderCheckInfoView.bindStayInfo(this.checkInDate, this.checkOutDate, this.orderFormModel.houseInfo, this.orderFormModel.productInfo);
        if (this.mBookUnitCount >= this.mStock) {
            this.mBookUnitCount = this.mStock;
        }
        if (this.mPersonCount >= this.maxPersonCount) {
            this.mPersonCount = this.maxPersonCount;
        }
        this.orderCheckInfoView.setHouseSuiteNumber(this.mBookUnitCount, 1, this.mStock);
        this.orderCheckInfoView.setHouseSuiteProgress(this.mBookUnitCount, this.mStock);
        this.orderCheckInfoView.setCheckInPeopleNumber(this.mPersonCount, this.minPersonCount, this.maxPersonCount);
        this.orderCheckInfoView.setCheckInPeopleProgress(this.mPersonCount, this.maxPersonCount);
        this.orderCheckInfoView.setContactEmailVisible(this.createOrderPresenter.isOverseas(this.mCityTerritoryType));
        this.orderDiscountView.bindPromotions(this.promotionEntity);
        // For example, with 2 insured and the suite count dropping to 1, the section closes; with
        // the count at 2 or more, it stays and shows the new limit.
        if (this.invoiceServiceView.getmAddInsuranceList() != null) {
            if (this.invoiceServiceView.getmAddInsuranceList().size() > this.mBookUnitCount) {
                this.invoiceServiceView.setPolicyHolderClose();
            } else {
                this.invoiceServiceView.setAddPolicyHolderState(this.mBookUnitCount);
                this.invoiceServiceView.setInvoiceServiceDescription(this.mBookUnitCount);
            }
        }
        if ((this.orderFormModel.insurance == null && this.orderFormModel.tyingGoodsForms == null && this.orderFormModel.invoiceInfo == null) || !SyveRoApplication.getInstance().isLogin()) {
            this.invoiceServiceView.setVisibility(8);
        } else {
            this.invoiceServiceView.setVisibility(0);
            this.invoiceServiceView.setInsurance(this.orderFormModel.insurance);
            this.invoiceServiceView.setTyingGoodsForms(this.orderFormModel.tyingGoodsForms);
            this.invoiceServiceView.setInvoiceContent(this.orderFormModel.invoiceInfo);
        }
        if (!(this.orderFormModel.bookingRule == null || this.orderFormModel.bookingRule.scores == null)) {
            this.scoreCardView.setScores(this.orderFormModel.bookingRule.scores);
        }
        if (!(this.orderFormModel.bookingRule == null || this.orderFormModel.bookingRule.rules == null)) {
            this.bookingNoticeView.bindRules(this.orderFormModel.bookingRule.rules);
        }
        this.bookingBarView.bindPriceDetail(this.orderFormModel.priceDetail, this.mBookUnitCount);
        if (this.isCurrPageLogin && this.orderFormModel != null && this.orderFormModel.action != null) {
            this.isCurrPageLogin = this.orderFormModel.action.actionType == 0 || this.orderFormModel.action.actionType == 1;
        }
    }

    /**
     * Returns RESULT_OK with the order id to a caller that used startMeForResult, then closes the
     * page.
     */
    private void finishCreateOrder(OrderCreateResponse.OrderCreateContent orderCreateContent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("finishCreateOrder.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, orderCreateContent);
            return;
        }
        Intent data = new Intent();
        data.putExtra("orderid", orderCreateContent.getOrderNo());
        setResult(-1, data);
        finish();
    }

    /**
     * Opens OrderFailed with the message and unit id, sets result code 100 for a caller waiting on
     * a result, and finishes.
     */
    private void GotoFail(String msg) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("GotoFail.(Ljava/lang/String;)V", this, msg);
            return;
        }
        Intent intent = new Intent(this, OrderFailed.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putLong("unitid", this.mUnit.unitID);
        intent.putExtras(bundle);
        intent.addFlags(536870912);
        startActivity(intent);
        setResult(100);
        finish();
    }

    /**
     * A logged-in user with a cached mobile gets that number; anyone else gets the number typed
     * into the contact field. The result keys blackListCache and is shown in the verification
     * dialog.
     */
    private String getMobileForCheckBlackList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getMobileForCheckBlackList.()Ljava/lang/String;", this);
        }
        String mobileNoToCheck;
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
            mobileNoToCheck = userInfo != null && StringUtils2.isNotEmpty(userInfo.getMobile()) ? userInfo.getMobile() : this.orderCheckInfoView.getTelephone();
        } else {
            mobileNoToCheck = this.orderCheckInfoView.getTelephone();
        }
        return mobileNoToCheck;
    }

    /**
     * Requests a code for that mobile, keyed by cacheKey, and starts the 60-second countdown right
     * after issuing the request, without waiting for the reply.
     */
    private void sendVoiceCode() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("sendVoiceCode.()V", this);
            return;
        }
        String phone = getMobileForCheckBlackList();
        SendVoiceCodeRequestParams request = new SendVoiceCodeRequestParams();
        request.parameter.mobile = phone;
        request.parameter.keyValue = this.cacheKey;
        Type type = new TypeToken<SendVoiceCodeResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8432095980693883191L;
        }.getType();
        // The request carries the common headers from RequestHeaderBuilder and targets the
        // SendVoiceCode function URL; the TypeToken gives the response type to parse into.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(request).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.SendVoiceCode)).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2071851265830332479L;

            @Override
            public void onNetSuccess(Object result, Object handle) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, handle);
                }
            }

            @Override
            public void onNetError(TJError error, Object handle) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, handle);
                }
            }
        });
        // The start time is set before the first post, so the first run shows 60 s left.
        this.startTimeForSendVoiceCode = System.currentTimeMillis();
        this.mHandler.post(this.countdownForSendVoiceCode);
    }

    /**
     * Decides between the voice and SMS wording for the current mobile; when the cache has no
     * entry, the SMS wording is used.
     */
    private boolean isOpenVoice() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isOpenVoice.()Z", this)).booleanValue();
        }
        CheckBlackListResponseContent content = this.blackListCache.get(getMobileForCheckBlackList());
        return content != null && content.isOpenVoice;
    }

    /**
     * Built once and reused. On first use the dialog is shown, its content is replaced by the
     * verify layout, and the views are wired: typing enables verify, resend calls sendVoiceCode,
     * and verify stores the trimmed code and submits again through bookingOrder. Every opening
     * clears the input and refreshes the button label and the message naming the target mobile.
     */
    private void showGrayListCheckDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("showGrayListCheckDialog.()V", this);
            return;
        }
        if (this.grayListVerifyDialog == null) {
            Dialog dialog = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            dialog.show();
            dialog.setContentView(R.layout.verify_layout);
            AlertDialogs.adjustDialog(dialog);
            this.grayListVerifyDialog = dialog;
            this.voiceCodeEditText = (EditText) dialog.findViewById(R.id.et_code_input);
            this.sendVoiceCodeBtn = (Button) dialog.findViewById(R.id.btn_resend);
            this.alertInfo = (TextView) dialog.findViewById(R.id.trv_message);
            this.verifyBtn = dialog.findViewById(R.id.tv_info_locations);
            this.voiceCodeEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3508563397614498245L;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                    } else {
                        // Verify is enabled only while the input has at least one character.
                        NewCreateOrderActivity.this.verifyBtn.setEnabled(s.length() != 0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                    }
                }
            });
            this.sendVoiceCodeBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7472358180579688122L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NewCreateOrderActivity.this.sendVoiceCode();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            this.verifyBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 854103203253353986L;

                @Override
                public void onClick(View v) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The code is stored before the fast-click check, so a dropped tap still
                    // updates it for the next submit.
                    NewCreateOrderActivity.this.mSecurityCheckCode = NewCreateOrderActivity.this.voiceCodeEditText.getText().toString().trim();
                    if (ClickUtils.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    NewCreateOrderActivity.this.bookingOrder();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Verify starts disabled, since the input is empty when the dialog is first built.
            this.verifyBtn.setEnabled(false);
        } else {
            this.grayListVerifyDialog.show();
        }
        // Each opening starts with an empty code field, and the previous mSecurityCheckCode is
        // overwritten on the next verify.
        this.voiceCodeEditText.setText(null);
        this.sendVoiceCodeBtn.setText(isOpenVoice() ? R.string.send_vocie_code : R.string.send_msg_code);
        String info = "验证码将以" + (isOpenVoice() ? "语音" : "短信") + "形式发送至手机";
        SpannableStringBuilder ssb = new SpannableStringBuilder(info + getMobileForCheckBlackList());
        // The span starts at the end of the fixed text, so only the appended mobile number is
        // coloured orange.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), info.length(), ssb.length(), 33);
        this.alertInfo.setText(ssb);
    }

    /**
     * Chooses the reaction by error code. Mobile validation errors go to OrderFailed. Image or
     * verification-code errors are toasted. NeedCode opens the verification dialog.
     * CanNotCreateOrder shows a dialog kept in blackListDialog. Car-service errors show a dialog
     * whose dismissal clears the add-ons and reloads. Any other non-zero code is toasted, and code
     * 0 shows nothing.
     */
    private void handleCreateOrderFailed(TJError error) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("handleCreateOrderFailed.(Lcom/syvero/base/net/TJError;)V", this, error);
        } else if (error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.MobileValidationRequired.getValue()) {
            GotoFail(error.errorMessage);
        } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
            CustomToast.makeText(this, (CharSequence) error.errorMessage, 0).show();
        } else if (error.errorCode == EnumAPIErrorCode.NeedCode.getValue()) {
            showGrayListCheckDialog();
        } else if (error.errorCode == EnumAPIErrorCode.CanNotCreateOrder.getValue()) {
            this.blackListDialog = AlertDialogs.showDialog(this, (CharSequence) error.errorMessage, 17, "确定", null);
        } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_SERVICE.getValue() || error.errorCode == EnumAPIErrorCode.NO_MATCH_CAR.getValue()) {
            AlertDialogs.showDialog((Context) this, (CharSequence) "抱歉，您所选择的接机服务已超出可预订时间，已为您取消该服务，请核对订单信息后重新提交订单", 17, "确认", (View.OnClickListener) null).setOnDismissListener(this.mOnDismissListener);
        } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_PRICE_INFO.getValue() || error.errorCode == EnumAPIErrorCode.CAR_PRICE_MODIFIED.getValue()) {
            AlertDialogs.showDialog((Context) this, (CharSequence) "抱歉，您所选择的接机服务价格已发生变化，已为您取消该服务，请核对订单信息后重新提交订单", 17, "确认", (View.OnClickListener) null).setOnDismissListener(this.mOnDismissListener);
        } else if (error.errorCode != 0) {
            CustomToast.makeText(this, (CharSequence) error.errorMessage, 0).show();
        }
    }

    /**
     * Closes the page and posts event 56, the same pair that a type-3 action ends with in
     * checkAction.
     */
    @Override
    public void onRefreshProduct() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRefreshProduct.()V", this);
            return;
        }
        finish();
        EventDispatcher.post(56);
    }

    /**
     * Needs the house detail to be loaded, otherwise the click does nothing. A new dialog is
     * created on each click and stored, so positions that arrive late can still reach it.
     */
    @Override
    public void onHouseDetailClick() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onHouseDetailClick.()V", this);
        } else if (this.houseDetailModel != null) {
            this.houseDetailDialog = new HouseDetailDialog();
            this.houseDetailDialog.setNoticeListener((HouseDetailDialog.DialogNoticeListener) this);
            this.houseDetailDialog.show(getSupportFragmentManager());
            this.houseDetailDialog.bindData(this, this.houseDetailModel);
            this.houseDetailDialog.showGeoPositions(this.houseDetailModel.houseAddress, this.unitGeoPositionModels);
        }
    }

    /**
     * Shows the dialog's tip text in the shared popup window, anchored to the tapped view.
     */
    @Override
    public void onDialogNoticeClick(View view, String popTip) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDialogNoticeClick.(Landroid/view/View;Ljava/lang/String;)V", this, view, popTip);
        } else {
            this.popupWindowView.showPopup(view, popTip);
        }
    }

    /**
     * Logged-in users only. It queries the user's contacts for this city and takes the white-list
     * switch and certification texts from the reply. It then either opens the picker after a login
     * on this page or preselects the first contact. The contact ids of whatever the view then
     * holds are synced.
     */
    private void setDefaultCreateOrderPerson() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setDefaultCreateOrderPerson.()V", this);
        } else if (SyveRoApplication.getInstance().isLogin()) {
            ContactHelper.queryContacts(this, false, NewCreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactHelper.ContactRequestCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2665415021427427758L;

                @Override
                public void afterRequest(boolean success, Object result, TJError error) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), result, error);
                    } else if (success) {
                        NewCreateOrderActivity.this.mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) result;
                        if (NewCreateOrderActivity.this.mQueryContactListContent != null) {
                            NewCreateOrderActivity.this.whiteListSwitch = NewCreateOrderActivity.this.mQueryContactListContent.whiteListSwitch;
                            NewCreateOrderActivity.this.topContent = NewCreateOrderActivity.this.mQueryContactListContent.topContent;
                            NewCreateOrderActivity.this.bottomContent = NewCreateOrderActivity.this.mQueryContactListContent.bottomContent;
                        }
                        // After a login on this page, the picker opens instead of a guest being
                        // preselected, and the flag is cleared so this happens only once.
                        if (NewCreateOrderActivity.this.isCurrPageLogin) {
                            NewCreateOrderActivity.this.onClickAddContact();
                            NewCreateOrderActivity.this.isCurrPageLogin = false;
                        } else if (!(NewCreateOrderActivity.this.mQueryContactListContent == null || !CollectionUtils2.isNotEmpty(NewCreateOrderActivity.this.mQueryContactListContent.data))) {
                            NewCreateOrderActivity.this.mSelectedCheckInMan = new ArrayList<>();
                            // Only the first contact is preselected, so a reply with three
                            // contacts gives a one-person selection.
                            NewCreateOrderActivity.this.mSelectedCheckInMan.add(NewCreateOrderActivity.this.mQueryContactListContent.data.get(0));
                            if (NewCreateOrderActivity.this.mSelectedCheckInMan != null) {
                                if (NewCreateOrderActivity.this.orderCheckInfoView == null) {
                                    return;
                                }
                                if (SyveRoApplication.getInstance().isLogin()) {
                                    NewCreateOrderActivity.this.orderCheckInfoView.setCheckInContactInfo(NewCreateOrderActivity.this.createOrderPresenter.isOverseas(NewCreateOrderActivity.this.mCityTerritoryType), NewCreateOrderActivity.this.mSelectedCheckInMan, NewCreateOrderActivity.this.whiteListSwitch, true);
                                }
                            }
                        }
                        // Runs after either branch, so the ids synced are those of the contacts
                        // the view holds at this point, whichever branch filled it.
                        ArrayList<OrderContactInfoModel> models = NewCreateOrderActivity.this.orderCheckInfoView.getOrderContactInfoModels();
                        if (models != null && models.size() > 0) {
                            ArrayList<String> syncIds = new ArrayList<>();
                            Iterator<OrderContactInfoModel> it = models.iterator();
                            while (it.hasNext()) {
                                syncIds.add(it.next().contactId);
                            }
                            ContactHelper.syncContactIds(NewCreateOrderActivity.this, syncIds);
                        }
                    }
                }

                @Override
                public void beforeRequest(Object obj) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, obj);
                    }
                }
            }, this.cityId);
        }
    }

    /**
     * Acts on a server action. Type 1 shows the message and, for form actions only, re-prices on
     * either button. Type 2 opens date selection with the action's closeMsg on either button.
     * Types 3 and 4 close the page and post event 56 or 55, after a dialog when there is a
     * message. Type 5's confirm button reopens the guest picker, and other types do nothing.
     */
    private void checkAction(final OrderFormModel.ActionEntity action, final boolean isSubmitAction) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("checkAction.(Lcom/syvero/hotel/business/neworder/model/OrderFormModel$ActionEntity;Z)V", this, action, new Boolean(isSubmitAction));
            return;
        }
        switch (action.actionType) {
            case 1:
                AlertDialogs.showDialog(this, (CharSequence) action.message, 17, "确定", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4038302717054979350L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Re-pricing is skipped after a submit action, so a type-1 reply to submit
                        // only shows its message.
                        if (!isSubmitAction) {
                            NewCreateOrderActivity.this.calculateOrderPrice();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3342327316457651933L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (!isSubmitAction) {
                            NewCreateOrderActivity.this.calculateOrderPrice();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            // Both buttons do the same thing, so dismissing by either button still leads into date
            // selection with this activity as the listener.
            case 2:
                AlertDialogs.showDialog(this, (CharSequence) action.message, 17, "确定", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4341270565586898101L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        NewCreateOrderActivity.this.createOrderPresenter.openDateSelection(NewCreateOrderActivity.this, true, action.closeMsg, NewCreateOrderActivity.this, NewCreateOrderActivity.this.mUnit.unitID, NewCreateOrderActivity.this.checkInDate, NewCreateOrderActivity.this.checkOutDate, NewCreateOrderActivity.this.mIsPromotion, NewCreateOrderActivity.this.productModel.activityInfo, NewCreateOrderActivity.this.productModel.getId(), String.valueOf(NewCreateOrderActivity.this.mPersonCount), !TextUtils.isEmpty(NewCreateOrderActivity.this.cityId) ? Integer.parseInt(NewCreateOrderActivity.this.cityId) : 0);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -9059519365943264053L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        NewCreateOrderActivity.this.createOrderPresenter.openDateSelection(NewCreateOrderActivity.this, true, action.closeMsg, NewCreateOrderActivity.this, NewCreateOrderActivity.this.mUnit.unitID, NewCreateOrderActivity.this.checkInDate, NewCreateOrderActivity.this.checkOutDate, NewCreateOrderActivity.this.mIsPromotion, NewCreateOrderActivity.this.productModel.activityInfo, NewCreateOrderActivity.this.productModel.getId(), String.valueOf(NewCreateOrderActivity.this.mPersonCount), !TextUtils.isEmpty(NewCreateOrderActivity.this.cityId) ? Integer.parseInt(NewCreateOrderActivity.this.cityId) : 0);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            case 3:
                // An empty message skips the dialog: the page closes and the event is posted at
                // once.
                if (!TextUtils.isEmpty(action.message)) {
                    AlertDialogs.showDialog(this, (CharSequence) action.message, 17, "确定", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -4428996596742456107L;

                        @Override
                        public void onClick(View v) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            NewCreateOrderActivity.this.finish();
                            EventDispatcher.post(56);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7050392795030788196L;

                        @Override
                        public void onClick(View v) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            NewCreateOrderActivity.this.finish();
                            EventDispatcher.post(56);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    return;
                }
                finish();
                EventDispatcher.post(56);
                return;
            case 4:
                if (!TextUtils.isEmpty(action.message)) {
                    AlertDialogs.showDialog(this, (CharSequence) action.message, 17, "确定", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -361095299616478759L;

                        @Override
                        public void onClick(View v) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            NewCreateOrderActivity.this.finish();
                            EventDispatcher.post(55);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2469477705011837666L;

                        @Override
                        public void onClick(View v) {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            NewCreateOrderActivity.this.finish();
                            EventDispatcher.post(55);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    return;
                }
                finish();
                EventDispatcher.post(55);
                return;
            // Only the confirm button reopens the picker, with hasNotCertification true and at
            // most mPersonCount guests; the other button does nothing beyond click tracking.
            case 5:
                AlertDialogs.showDialog(this, (CharSequence) action.message, 17, "确定", new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8670615359086176137L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        NewCreateOrderActivity.this.changeCheckInMan(NewCreateOrderActivity.this.createOrderPresenter.isOverseas(NewCreateOrderActivity.this.mCityTerritoryType), NewCreateOrderActivity.this.mPersonCount, 1, true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4233518399362030185L;

                    @Override
                    public void onClick(View v) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * Only form actions with a positive type are acted on; an actionType of 0 or below is ignored.
     */
    private void setOrderFormAction() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOrderFormAction.()V", this);
        } else if (this.orderFormModel != null && this.orderFormModel.action != null && this.orderFormModel.action.actionType > 0) {
            checkAction(this.orderFormModel.action, false);
        }
    }

    /**
     * Debounced reload of the order form; removes its pending marker once it has run.
     */
    public class DelayedOrderFormTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8823878751522725400L;
        /**
         * Either 1 or 2; it is also the delayTaskHashMap key this task removes after it runs.
         */
        private int delayType;

        public DelayedOrderFormTask(int delayType2) {
            this.delayType = delayType2;
        }

        @Override
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("run.()V", this);
                return;
            }
            // The reload reads the counts when it runs, not when it was scheduled. Removing the
            // key afterwards lets the next change schedule a new task.
            NewCreateOrderActivity.this.loadOrderForm(false);
            NewCreateOrderActivity.this.delayTaskHashMap.remove(Integer.valueOf(this.delayType));
        }
    }

    /**
     * Dispatches by request code. 1003 reads a picked contact phone on RESULT_OK. 1000, the login
     * page, triggers onQuickLoginSuccess whatever the result. 1 is the insured picker when data is
     * present, 4 the prepay cards on RESULT_OK, 6 the add-ons on RESULT_OK, and 9 the guest picker
     * when data is present. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1003) {
            if (requestCode != 1000) {
                switch (requestCode) {
                    case 1:
                        if (data != null) {
                            onInsuranceCheckInfoBack(resultCode, data);
                            break;
                        }
                        break;
                    case 4:
                        if (resultCode == -1 && data != null) {
                            resultPromotionValues((OrderVirtualPayResponseNew) data.getSerializableExtra("prepayCardList"));
                            break;
                        }
                        break;
                    case 6:
                        if (resultCode == -1) {
                            this.mExtraPackageTempData = ExtraPackage6CreateOrderActivity.confirmTemp;
                            resultTyingGodsValues();
                            break;
                        }
                        break;
                    case 9:
                        if (data != null) {
                            onSelectCheckInManInfoBack(resultCode, data);
                            break;
                        }
                        break;
                }
            } else {
                onQuickLoginSuccess(1000);
            }
        } else if (resultCode == -1) {
            // The phone is parsed by the presenter. A fixed marker string goes where
            // onSelectCheckInManInfoBack passes the user's mobile secret.
            String contact = createOrderPresenter.parseContactPhone(this, data);
            orderCheckInfoView.setContactTelephone(contact, "lianxiren");
        }
    }

    /**
     * Reacts only to event type 60 whose bundle has realNameCheckFrom 1 and authenticate_result 0.
     * It then queries the contact list again and opens the guest picker without a certification
     * flag.
     */
    public void onEvent(EventDispatcher.Event event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
        } else if (event.getType() == 60) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                int from2 = bundle.getInt("realNameCheckFrom");
                int authenticateResult = bundle.getInt("authenticate_result");
                if (from2 == 1 && authenticateResult == 0) {
                    refreshQueryContactList();
                    changeCheckInMan(this.createOrderPresenter.isOverseas(this.mCityTerritoryType), this.mPersonCount, 1, false);
                }
            }
        }
    }

    /**
     * A type-1 house-chat event while logged in is handled like a login on this page, with request
     * code 0, so the form reloads and the page rebuilds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HouseDetailChatEventBus houseDetailChatEventBus) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onEventMainThread.(Lcom/syvero/lib/model/HouseDetailChatEventBus;)V", this, houseDetailChatEventBus);
        } else if (houseDetailChatEventBus != null && houseDetailChatEventBus.getType() == 1 && SyveRoApplication.getInstance().isLogin()) {
            onQuickLoginSuccess(0);
        }
    }

    /**
     * Same contact query as setDefaultCreateOrderPerson, but it only updates fields: the switch,
     * the texts and the first contact as the selection. Nothing is bound into the guest view.
     */
    private void refreshQueryContactList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("refreshQueryContactList.()V", this);
        } else if (SyveRoApplication.getInstance().isLogin()) {
            ContactHelper.queryContacts(this, false, NewCreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactHelper.ContactRequestCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3813822335452587470L;

                @Override
                public void afterRequest(boolean success, Object result, TJError error) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), result, error);
                    } else if (success) {
                        NewCreateOrderActivity.this.mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) result;
                        if (NewCreateOrderActivity.this.mQueryContactListContent != null) {
                            NewCreateOrderActivity.this.whiteListSwitch = NewCreateOrderActivity.this.mQueryContactListContent.whiteListSwitch;
                            NewCreateOrderActivity.this.topContent = NewCreateOrderActivity.this.mQueryContactListContent.topContent;
                            NewCreateOrderActivity.this.bottomContent = NewCreateOrderActivity.this.mQueryContactListContent.bottomContent;
                        }
                        if (NewCreateOrderActivity.this.mQueryContactListContent != null && CollectionUtils2.isNotEmpty(NewCreateOrderActivity.this.mQueryContactListContent.data)) {
                            NewCreateOrderActivity.this.mSelectedCheckInMan = new ArrayList<>();
                            NewCreateOrderActivity.this.mSelectedCheckInMan.add(NewCreateOrderActivity.this.mQueryContactListContent.data.get(0));
                        }
                    }
                }

                @Override
                public void beforeRequest(Object obj) {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, obj);
                    }
                }
            }, this.cityId);
        }
    }

    /**
     * Resets isFirstLoad and isCurrPageLogin, so the reloaded form rebuilds the page and the
     * default-guest step opens the picker instead of preselecting. The reload uses the current
     * counts and add-ons, since isFirst is false.
     */
    @Override
    public void onQuickLoginSuccess(int requestCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(requestCode));
            return;
        }
        AppLogger.log("orderdev", "onQuickLoginSuccess.......createOrderPage");
        this.isFirstLoad = true;
        this.isCurrPageLogin = true;
        loadOrderForm(false);
    }

    /**
     * Reloads the form so the received red packets show in the promotions, then shows the given
     * text in a centred toast.
     */
    @Override
    public void onReceiveLandlordRedPackets(String redPackets) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onReceiveLandlordRedPackets.(Ljava/lang/String;)V", this, redPackets);
            return;
        }
        loadOrderForm(false);
        GravityToast.show((Context) this, (CharSequence) redPackets, 0, 17);
    }

    /**
     * Key events are only recorded for monitoring before the default handling; back-key logic
     * lives in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart, onResume, onStart and onStop only wrap the base implementation with monitoring
     * calls; no page state changes in them.
     */
    @Override
    public void onRestart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods call the base class implementations directly, skipping this class's
     * overrides, and do not consult $flashChange.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
