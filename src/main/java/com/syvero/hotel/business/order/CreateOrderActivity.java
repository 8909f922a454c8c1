/*
 * Runs the order-filling screen for one house unit. It reads the unit, product and stay dates from
 * the launching Intent, asks CreateOrderPresenter for booking info and tying goods, and fills the
 * header, guest, promotion, insurance, service, invoice, rules and price sections from the handle*
 * callbacks. User changes go back through the same loop: the calendar popup looks up products
 * before it commits new dates, the count pickers schedule a debounced full reload, and results
 * from child screens arrive in onActivityResult by request code and trigger a reload or a price
 * recalculation. Submitting validates the form in preCheckParameter, builds guests, insurance,
 * extras, promotions and invoice data in createNextOrder and hands them to the presenter.
 * handleCreateOrder or handleNetError then pays, redirects, or shows the matching error or
 * verification dialog, and many methods first forward to $flashChange when it is set and skip
 * their own body.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.EnumCreateOrder;
import com.syvero.hotel.business.order.model.ShowTyingGoods;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.response.OrderBookingRuleResponse;
import com.syvero.hotel.business.order.model.response.OrderFromResponse;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderInsuranceResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.project.view.houseStatusCalendar.DayPickerView;
import com.syvero.widget.dialog.LoadingDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.NetResponse;
import unnamed.NetError;
import unnamed.AddInsuranceAdapter;
import unnamed.BookingRuleAdapter;
import unnamed.BookingRuleTipsAdapter;
import unnamed.TyingGoodsAdapter;
import unnamed.PromotionAdapter;
import unnamed.CreateOrderPresenter;
import unnamed.DateUtil;
import unnamed.AnalyticsTracker;
import unnamed.CalendarController;
import unnamed.CalendarMonthAdapter;

import com.syvero.hotel.model.ProductModel;
import unnamed.CalendarUtil;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.tav.uelog.TAVOpenApi;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.EventDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.MotionEvent;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.lib.common.widget.TJCommonHeader;
import unnamed.AlertDialogs;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.InsuranceAdapter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.project.useraction.model.UserActionModel;
import java.util.Calendar;
import unnamed.CalendarModel.Day;
import unnamed.CustomToast;
import app.calendar.AppConfigManager;
import unnamed.DayCountUtil;
import unnamed.PopupHelper;
import unnamed.RequestManager;
import unnamed.ResponseCallback;
import unnamed.StringUtils2;
import android.annotation.TargetApi;
import android.os.Build;
import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.order.model.CarServicePriceData;
import com.syvero.hotel.business.order.model.FlightForCarServiceData;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.TicketContactInfoVo;
import com.syvero.hotel.business.order.model.TicketDetailVo;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.CustomerInvoicesParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.ServiceParams;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.KVEntity;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Set;
import unnamed.CollectionUtils;
import unnamed.SettingsPrefs;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.order.model.response.OrderCalculateOrderPriceResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsResponse;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.modle.response.HouseCalendarResponse;
import unnamed.ContactListRequester;
import unnamed.InvoiceDrawTypeHelper;
import unnamed.InvoiceRequestHelper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.ImageLoader;
import unnamed.OrderTracker;
import unnamed.PayManager;
import pay.channel.PayResultListener;
import unnamed.PreferenceUtil;
import unnamed.ShortToast;
import android.text.Html;
import unnamed.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.certification.CertificationActivity;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;
import com.syvero.hotel.common.net.response.CheckVoiceCodeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import java.lang.reflect.Type;
import app.util.RequestHeaderBuilder;
import login.ClickUtils;
import unnamed.PageTracker;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.model.InvoiceParamInfo;
import unnamed.AmountUtil;
import app.util.EmailUtils;
import unnamed.EventTracker;
import unnamed.KeyboardUtils;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.ProductFilterModel;
import com.syvero.project.router.UrlRouter;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.AreaSelectListener {

    // Hot-patch hook: when set, a loaded patch takes over the calls below.
    public static transient volatile FlashChange $flashChange;
    /**
     * Debounce window in milliseconds for the two count pickers. The first change posts a full
     * reload this long afterwards; later changes inside the window only update the stored count.
     * So changes at 0, 200 and 400 ms cause one reload at 500 ms that uses the last value.
     */
    private static final int DELAY_MILLIS = 500;
    /**
     * Key in delayTaskHashMap and index given to houseCountDelayTask. While this key is present a
     * house-count reload is already pending, so no second one is posted.
     */
    private static final int HOUSE_COUNT_TYPE = 1;
    /**
     * Same role as HOUSE_COUNT_TYPE for the person-count picker. It is a separate key, so a
     * pending house-count reload does not stop a people-count reload from being scheduled.
     */
    private static final int PEOPLE_COUNT_TYPE = 2;
    public static final long serialVersionUID = 2024773202404872773L;
    public NBSTraceUnit _nbs_trace;
    private LinearLayout addInsLL;
    public TextView alertInfo;
    /**
     * Alert that handleNetError shows when a submission fails with CanNotCreateOrder; it is kept
     * in a field so it can be reached after that method returns.
     */
    public Dialog blackListDialog;
    private String bottomContent;
    private int bubbleWidth;
    /**
     * Cache key from the product info of the latest booking-info response. It is sent with both
     * voice-code requests and in the security check of the order.
     */
    private String cacheKey;
    /**
     * City id of the house, set in handleOrderForm from the house info. It is passed to both
     * contact-list requests and to the certification screen.
     */
    private String cityId;
    private int clickableSpanWidth;
    private ToggleClickableSpan customClickableSpan;
    /**
     * 0 when the launching Intent carries electricCharge as true or leaves it out, 4 when the
     * extra is false.
     */
    private int enumSpecialOrderNote;
    /**
     * Source label taken from the Intent. It defaults to "默认" and is replaced by the saved
     * push_alert preference when that is not empty.
     */
    private String from;
    /**
     * Verification dialog that handleNetError opens on NeedCode. showGrayListCheckDialog builds it
     * on first use and only shows it again on later calls.
     */
    public Dialog grayListVerifyDialog;
    /**
     * Debounced reload for the house-count picker, created in internalInitData. The picker
     * listener reads the field only when it fires, so creating it after initView still works.
     */
    private RefreshAndRemoveTask houseCountDelayTask;
    private CheckBox insCb;
    private ImageView insIvRule;
    private LinearLayout insLlCount;
    private LinearLayout insLlParent;
    private ListViewES insLv;
    private View insTopDivider;
    private TextView insTvAdd;
    private TextView insTvCount;
    private TextView insTvName;
    private long intentionOrderUnitID;
    private CheckBox invoiceCb;
    private View invoiceDivider;
    private LinearLayout invoiceLl;
    private LinearLayout invoiceLlTitle;
    private TextView invoiceTvTip;
    private TextView invoiceTvTitle;
    private LinearLayout invoicellAll;
    private LinearLayout invoicellCheck;
    /**
     * True until the first refreshOrderForm, which then sends a people count of 0 in place of
     * mPersonCount and clears the flag.
     */
    private boolean isFirstLoad;
    /**
     * Calendar popup state, changed together with isDoubleSelect by the picker callbacks. It is
     * true after one day is tapped and before a range is completed. Both flags are false after
     * clearPopCalendarDate, and the OK button commits only when isDoubleSelect alone is true.
     */
    private boolean isSingleSelect;
    private ImageView ivBubbleIndicator;
    private int leftMargin;
    private LinearLayout llFormPerson;
    private LinearLayout llFormPreferential;
    private LinearLayout llFormService;
    private LinearLayout llFormTop;
    private AddInsuranceAdapter mAddInsuranceAdapter;
    private ArrayList<InsurancesParams> mAddInsuranceList;
    private BookingRuleAdapter mBookingRuleAdapter;
    private OrderBookingRuleResponse mBookingRuleResponse;
    private BookingRuleTipsAdapter mBookingRuleTipsAdapter;

    private ImageView mCalendarClose;/*关闭日历框*/

    private View mCalendarDayClearView;/*清除日历选项按钮*/
    private PopupWindow mCalendarPop;
    /**
     * 入住人的证件号
     */
    private String mCertNo;

    /**
     * 入住人的证件类型
     */
    private int mCertType;
    /**
     * Labels in the calendar popup header; the select and clear helpers change their text, colour
     * and visibility.
     */
    private TextView mCheckInDateTitle;

    private TextView mCheckInDateTv;/*入住日期文本框*/

    private Day mCheckInDay;/*日历控件选择的入住日期*/

    /**
     * Days last accepted by a successful product lookup. loadProductList copies mCheckInDay and
     * mCheckOutDay back from these when the newly picked range cannot be booked.
     */
    private Day mCheckInDayTemp;
    private TextView mCheckInWeekTv;
    private TextView mCheckOutDateTitle;

    private TextView mCheckOutDateTv;/*离店日期文本框*/

    private Day mCheckOutDay;/*日历控件选择的离店日期*/

    private Day mCheckOutDayTemp;
    private TextView mCheckOutWeekTv;

    // 是否是境外单
    /**
     * 城市类型，用于区分国内与国际
     */
    private int mCityTerritoryType;
    /**
     * This activity itself, set in onCreate and used as the Context for adapters, dialogs and
     * toasts.
     */
    private Activity mContext;
    /**
     * Total amount from the latest price detail, set by handleOrderForm and
     * handleCalculateOrderPrice. It is sent as the house total when the order is created.
     */
    private Float mCreateOrderAmount;
    /**
     * Presenter that sends every booking, price, calendar, invoice and submit request. Created in
     * internalInitData and set to null in onDestroy, which the refresh methods test before
     * sending.
     */
    private CreateOrderPresenter mCreateOrderPresenter;
    private Button mDateOkBtn;// 预定日期弹窗 确定按钮
    private View mDayCountLine;

    private DayPickerView mDayPickerView;/*日历控件*/

    //**********************发票信息*******************
    private DeliveryAddress mDeliveryAddress;
    private List<DeliveryAddress> mDeliveryAddressList;
    /**
     * Services, gifts and tickets picked on the extra-package screen, with dates, counts, guests
     * and flight data keyed by the picked object. Null means nothing picked, and
     * getTyingGoodsBookingListParams then returns null. It is reset to null by refreshOrderForm
     * with isResetTyingGoods, by handleTyingGoods and by handleTyingGoodsEmpty.
     */
    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;
    /**
     * House info from the latest booking info. refreshCalculateOrderPrice and
     * setOrderPriceInfoValue read its deposit, so they need handleOrderForm to have run first.
     */
    private OrderHouseInfoResponse mHouseInfoResponse;
    private String mInsuranceDesc;
	// 保险信息
	private OrderInsuranceResponse mInsuranceResponse;
    /**
     * Invoiceable amount from the latest price detail; it is the base of the invoice service fee
     * and is passed to FillInvoiceActivity.
     */
    private double mInvoiceAmount;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private String mInvoiceNote;
    /**
     * Invoice title in use: the first title from the server by default, or the one
     * FillInvoiceActivity returned.
     */
    private InvoiceTitleModel mInvoiceTitleModel;
    private boolean mIsPromotion;
    /**
     * Full booking-info content; changeCheckInMan reads the house city id from it.
     */
    private OrderFromResponse.OrderFromContent mOrderFromContent;
    /**
     * Invoice options sent with booking-info and price requests. Null until initInvoiceInfo first
     * gets a data model; the invoice checkbox handler writes to it.
     */
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private OrderPriceDetailFragment mOrderPriceDetailFragment;
    private TextView mPopupDayCountTv;

    //优惠
    private RecyclerView mPreRecyclerView;
    private OrderPriceDetailResponse mPriceDetailResponse;
    /**
     * Product being booked. The Intent fills it, and handleOrderForm overwrites its activityInfo
     * with the server's value.
     */
    private SaleProductResponse.SaleProductModel mProduct;
    /**
     * Product as first read from the Intent, kept apart from mProduct, which later code may
     * replace.
     */
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    private OrderProductInfoResponse mProductInfoResponse;
    private PromotionAdapter mPromotionAdapter;
    /**
     * Promotions from the latest booking info or price calculation. The promotion screens edit its
     * items, and it is sent with price and submit requests.
     */
    private OrderPromotionResponse mPromotionResponse;
    private QueryContactListResponse.QueryContactListContent mQueryContactListContent;
    /**
     * Code typed in the verification dialog. It is set just before the verify button resubmits the
     * order and is sent in the security check.
     */
    private String mSecurityCheckCode;
    private BaseTyingGoodsFormVo mSelectTyingGoodsItem;

    /**
     * 选择的入住人数据
     */
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;
    /**
     * Contacts chosen as insured persons. resetInsuranceValues clears it each time booking info
     * loads, and its size against mBookUnitCount decides whether the add row is shown.
     */
    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;

    /**
     * Check-in date used by every request and by the header. It is null only when the Intent dates
     * fail to parse; then the refresh methods send nothing and preCheckParameter rejects the
     * order.
     */
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;/*离店日期*/
    private TyingGoodsAdapter mTyingGoodsAdapter;
    private OrderTyingGoodsFormsResponse mTyingGoodsFormsResponse;
    private List<BaseTyingGoodsFormVo> mTyingGoodsList;
    private List<ShowTyingGoods> mTyingGoodsLocalShowList;
    private List<BaseTyingGoodsFormVo> mTyingGoodsOriginalList;

    private ProgressBar mUnderCaelendarProcess;/*日历控件基准线进度提示*/
    /**
     * Unit being booked. The Intent fills it, and setUnitValue later adds the address and
     * coordinates; its unitID is sent with every request and every tracking call.
     */
    private unitDetail mUnit;
    private TextView needPayAmount;
    private TextView needPayAmountLabel;
    private TextView needPayLabel;
    private NestedScrollView nsvContent;
    private Button orderBtnNext;
    private int paymentFlag;
    /**
     * Heights for the people-count container. setCheckInNumber picks one by whether an accept rule
     * exists and whether more than one unit is in stock.
     */
    private int peopleCountBigHeight;
    private RefreshAndRemoveTask peopleCountDelayTask;
    private int peopleCountMaxHeight;
    private int peopleCountMiddleHeight;
    private int peopleCountMinHeight;
    /**
     * Person-count picker. Its listener stores mPersonCount and schedules peopleCountDelayTask;
     * refreshOrderForm reads it back only for a calendar commit.
     */
    private NumberPicker personCountPicker;

    //填写邮箱
    private ClearEditText personEtEmail;

    //电话
    private ClearEditText personEtPhone;
    /**
     * House-count picker, shown only while mStock is above 1. Its listener stores mBookUnitCount
     * and schedules houseCountDelayTask.
     */
    private NumberPicker personHouseNumberPicker;
    private ImageView personIvSelectPhone;
    private LinearLayout personLlCount;
    private LinearLayout personLlEmail;


    //预订套数
    private LinearLayout personLlHouseCount;
    private LinearLayout personLlInfo;
    private LinearLayout personLlUserName;
    private TextView personTvChangeMan;
    //区域码
    private TextView personTvCountryCode;
    private TextView personTvCredential;
    private TextView personTvPhone;
    /**
     * Loading dialog for the code check, created on first use.
     */
    public LoadingDialog progressDialog;
    private ListViewES reserveLvRules;
    private RelativeLayout rlBubbleRootContainer;

    //This layout for people count
    private RelativeLayout rlCheckInPeopleContainer;
    private RelativeLayout rlNoticeDescription;
    private int screenWidth;
    public Button sendVoiceCodeBtn;
    private LinearLayout serviceLL;
    private RecyclerView serviceSrlv;
    private TextView serviceTvMore;

    //**************验证码
    public long startTimeForSendVoiceCode;
    private String topContent;
    private LinearLayout topLlDatePanel;
    private LinearLayout topLlTipsPanel;
    private TextView topLoadingErrorInfo;
    private FrameLayout topLoadingPanel;
    private RoundedImageView topRivPic;
    private ListViewES topTipsLv;
    private TextView topTvDayOut;
    private TextView topTvFeelOrder;
    private TextView topTvFlashOrder;
    private TextView topTvInDay;
    private TextView topTvInTime;
    private TextView topTvInfo;
    private TextView topTvName;
    private TextView topTvTimeOut;
    private TextView topTvTotalDates;
    private TextView topTvType;
    private TextView tvBubbleDescription;
    private TextView tvCheckInDescription;
    private TextView tvCheckInLimit;
    private TextView tvPersonUserName;
    private TextView tvReserveRules;
    private TextView unitFeeDetailBtn;
    private LinearLayout unitFooter;
    public View verifyBtn;
    private View viewDivider;
    public EditText voiceCodeEditText;

    /**
     * 入住人白名单开关
     */
    private boolean whiteListSwitch;

    /**
     * Starts true so the OK button can commit the Intent's dates before any day is tapped.
     */
    private boolean isDoubleSelect = true;//单选双选
    /**
     * Month-and-day format for the popup header dates.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");

    /**
     * Per-day labels and canBooking values for the calendar, rebuilt by handleCalendar; empty
     * until the calendar data arrives.
     */
    private List<String> mStatusStrList = new LinkedList<String>(); /*租用状态字符串列表*/
    private List<Integer> mStatusList = new LinkedList<Integer>();/*租用状态列表*/
    /**
     * Check results keyed by mobile number. isOpenVoice reads the entry for the current mobile,
     * and a missing entry means SMS rather than voice.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap();

    /**
     * Units to book. getIntentData raises it to at least 1, and handleOrderForm resets it to 1
     * after a calendar commit; it is also the cap on insured persons.
     */
    private int mBookUnitCount = 1;
    /**
     * Invoice type returned by FillInvoiceActivity, passed to InvoiceDrawTypeHelper for every
     * draw-type decision and sent as the invoice type.
     */
    private int mAccurateInvoiceType = 0;
    /**
     * 入住人数
     */
    private int mPersonCount = 1;
    /**
     * 最大入住人数
     */
    private int maxPersonCount = 1;

    /**
     * 最多可预订套数
     */
    private int mStock = 1;
    /**
     * Set when a submission is sent and cleared by handleCreateOrder, or by handleNetError for
     * REQUEST_SUBMIT. A second tap in between only shows a toast.
     */
    private boolean mSubmitIsRunning = false;
    /**
     * Recommended guest count from the latest house info.
     */
    private int mOriginalPersonCount = 1;

    //入住人信息不完整时的显示文案
    private String mCheckInmanTipsInfo = "<font color='#FF6666'>请完善入住人信息</font>";
    /**
     * Becomes true in handleInvoiceCheck; after that refreshInvoiceCheck sends nothing more, so
     * the invoice check runs once for this screen.
     */
    private boolean isInitInvoiceCheck = false;

    /**
     * Set when the first contact-list request succeeds, so later booking-info reloads do not
     * replace the guest the user picked.
     */
    private boolean isInitCheckInMan = false;
    /**
     * Makes setEmailValues prefill the saved email only once for this screen.
     */
    private boolean isInitEmail = false;
    /**
     * Copied from isFromCommit in refreshOrderForm. When it is true, handleOrderForm resets units
     * and people to 1; handleNetError clears it for a failed REQUEST_DATE.
     */
    private boolean mIsFromDate = false;
    /**
     * Pending debounce tasks by picker key. A key is added when a task is posted and removed by
     * the task itself when it runs.
     */
    private HashMap<Integer, RefreshAndRemoveTask> delayTaskHashMap = new HashMap<>();
    /**
     * Error listener for the product-list lookup. Apart from the dispatch check it does nothing,
     * so a failed lookup leaves the form's dates, the fallback days and the open popup as they
     * were.
     */
    private NetResponse.ErrorListener mProductErrorListerror = new NetResponse.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2825419449858898650L;

        @Override
        public void onErrorResponse(NetError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Laax;)V", this, error);
                return;
            }
        }
    };
    /**
     * Receives taps from the DayPickerView: one day tapped, or a range completed. It updates only
     * the popup and the picked days; the OK button commits them.
     */
    private CalendarController mDatePickerController = new CalendarController() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7543583071084772937L;

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDayOfMonthSelected.(III)V", this, new Integer(year), new Integer(month),
                        new Integer(day));
                return;
            }
            // The first tap of a new range switches to single mode and turns the OK button into a
            // prompt to pick the check-out day; further single taps keep that state.
            if (!CreateOrderActivity.this.isSingleSelect) {
                CreateOrderActivity.this.isDoubleSelect = false;
                CreateOrderActivity.this.isSingleSelect = true;
                CreateOrderActivity.this.mDateOkBtn.setText("请选择离店日期");
            }
            // Shows the night count, which setSingleSelectUI then sets to 共0晚 in grey.
            CreateOrderActivity.this.mPopupDayCountTv.setVisibility(0);
            CalendarMonthAdapter.Day selectedDay = new CalendarMonthAdapter.Day(year, month, day);
            CreateOrderActivity.this.setSingleSelectUI(selectedDay.getDate());
        }

        @Override
        public void onDateRangeSelected(CalendarMonthAdapter.DayRange<CalendarMonthAdapter.Day> selectedDays) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDateRangeSelected.(Ldvp$c;)V", this, selectedDays);
                return;
            }
            if (!CreateOrderActivity.this.isDoubleSelect) {
                CreateOrderActivity.this.isSingleSelect = false;
                CreateOrderActivity.this.isDoubleSelect = true;
            }
            // a range picked backwards still gives the earlier day as check-in
            if (DateUtil.daysBetween(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day,
                    selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day) < 0) {
                // Example: the later day tapped first and the earlier day second gives a negative
                // daysBetween, so getLast becomes check-in and getFirst check-out.
                CreateOrderActivity.this.mCheckInDay = selectedDays.getLast();
                CreateOrderActivity.this.mCheckOutDay = selectedDays.getFirst();
            } else {
                CreateOrderActivity.this.mCheckInDay = selectedDays.getFirst();
                CreateOrderActivity.this.mCheckOutDay = selectedDays.getLast();
            }
            // Only the popup header changes here; the days reach the form when the OK button
            // passes them to onCalendarResultBack.
            CreateOrderActivity.this.setDoubleSelectUI(CreateOrderActivity.this.mCheckInDay.getDate(),
                    CreateOrderActivity.this.mCheckOutDay.getDate());
        }
    };
    /**
     * Attached to the two car-service alerts in handleNetError. On dismissal it drops the picked
     * service and reloads booking info with all extras reset.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5899599782285307158L;

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", this, dialogInterface);
                return;
            }
            CreateOrderActivity.this.mExtraPackageTempData.clearService();
            // isResetTyingGoods true also sets mExtraPackageTempData to null, so the reloaded form
            // carries no extras.
            CreateOrderActivity.this.refreshOrderForm(false, true);
        }
    };
    private Runnable countdownForSendVoiceCode = new Runnable() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6336285777920465702L;

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
                return;
            }
            // the voice code button stays disabled for 60 seconds after sending
            long elapsed = System.currentTimeMillis() - CreateOrderActivity.this.startTimeForSendVoiceCode;
            if (elapsed < 60000L) {
                // Reposting every 16 ms keeps the label current for the whole 60 seconds.
                CreateOrderActivity.this.mHandler.postDelayed(CreateOrderActivity.this.countdownForSendVoiceCode, 16L);
                CreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(false);
                // Remaining whole seconds: after 12,500 ms the label reads 60 - 12 = 48, "48s";
                // during the first second after sending it reads "60s".
                CreateOrderActivity.this.sendVoiceCodeBtn.setText(60L - elapsed / 1000L + "s");
            } else {
                // After the window the button is enabled again; its text resource depends on
                // whether a code was ever sent.
                CreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(true);
                CreateOrderActivity.this.sendVoiceCodeBtn.setText(CreateOrderActivity.this.isVoiceCodeSent()
                        ? 2131690067 : 2131690066);
            }
        }
    };
    /**
     * Callbacks from PromotionAdapter: a tips tap shows a message dialog, an item tap opens the
     * screen that edits that promotion, and an in-place change stores the item and refreshes the
     * promotion views.
     */
    public PromotionAdapter.PromotionListener promotionListner = new PromotionAdapter.PromotionListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7871873562009654816L;

        @Override
        public void onShowTips(String message) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;)V", this, message);
                return;
            }
            CreateOrderActivity.this.showMessageDialog(CreateOrderActivity.this.mContext, message, "");
        }

        @Override
        public void onItemClick(OrderVirtualPayResponse orderVirtualPayResponse) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/OrderVirtualPayResponse;)V",
                        this, orderVirtualPayResponse);
                return;
            }
            // Routes by subType. The request codes 5, 4 and 7 are handled in onActivityResult,
            // which passes the returned item to resultPromotionValues; other subTypes open
            // nothing.
            if (orderVirtualPayResponse.getSubType() == EnumCreateOrder.PreferentialMinus.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, RedEnvelopList4CreateOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("virtual_pay", orderVirtualPayResponse);
                intent.putExtras(bundle);
                CreateOrderActivity.this.startActivityForResult(intent, 5);
                AnalyticsTracker.track(CreateOrderActivity.this, "优惠立减", "9",
                        "" + CreateOrderActivity.this.mUnit.unitID);
            } else if (orderVirtualPayResponse.getSubType() == EnumCreateOrder.TravelCar.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, PrepayCardList4BookingActivity.class);
                intent.putExtra("prepayCardList", orderVirtualPayResponse);
                // The prepay card screen receives the payable amount from the latest price detail.
                intent.putExtra("needPayAmount", CreateOrderActivity.this.mPriceDetailResponse.getNeedPayAmount());
                CreateOrderActivity.this.startActivityForResult(intent, 4);
                AnalyticsTracker.track(CreateOrderActivity.this, "途游卡", "10",
                        "" + CreateOrderActivity.this.mUnit.unitID);
            } else if (orderVirtualPayResponse.getSubType() == EnumCreateOrder.LandlordRedPacket.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, LandlordRedPacketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("virtual_pay", orderVirtualPayResponse);
                intent.putExtras(bundle);
                CreateOrderActivity.this.startActivityForResult(intent, 7);
            }
        }

        @Override
        public void onItemChanged(OrderVirtualPayResponse orderVirtualPayResponse, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/response/OrderVirtualPayResponse;I)V",
                        this, orderVirtualPayResponse, new Integer(position));
                return;
            }
            // Replaces the item at the adapter position in the shared promotion list before
            // refreshing.
            CreateOrderActivity.this.mPromotionResponse.getItems().set(position, orderVirtualPayResponse);
            CreateOrderActivity.this.refreshPromotionInfo(true);
        }
    };

    private Handler handler = new Handler();

    // Refreshes the whole form, then drops itself from the pending delay tasks.
    public class RefreshAndRemoveTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6970634347810403746L;
        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
                return;
            }
            // refreshAllInterface(false) reloads without reading the pickers, so the counts the
            // picker listeners already stored are the ones sent.
            CreateOrderActivity.this.refreshAllInterface(false);
            // Removing the key after the reload lets the next picker change schedule a new task.
            CreateOrderActivity.this.delayTaskHashMap.remove(Integer.valueOf(this.index));
        }
    }

    /*
     * 发票抬头与配送地址两个异步请求的完成标记，两者都返回后再决定后续流程
     * */
    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        /**
         * Set when the title list and the address list have arrived, whatever they contain.
         */
        public boolean titlesLoaded;
        public boolean addressesLoaded;
        /**
         * checked means at least one title came back, enabled means at least one delivery address
         * did; only both together let the default title be used.
         */
        public boolean checked;
        public boolean enabled;
    }

    /**
     * Static accessors from here on let the anonymous and inner classes read or write private
     * fields and call private methods. Each forwards to $flashChange when it is set, and each
     * setter returns the value it wrote.
     */
    public static Date access$1400(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ljava/util/Date;",
                    activity);
        }
        return activity.mTransmitCheckInDate;
    }

    /**
     * Writes mTransmitCheckInDate; the matching check-out writer follows the same pattern.
     */
    public static Date access$1402(CreateOrderActivity activity, Date mTransmitCheckInDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1402.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)Ljava/util/Date;",
                    activity, mTransmitCheckInDate);
        }
        activity.mTransmitCheckInDate = mTransmitCheckInDate;
        return mTransmitCheckInDate;
    }

    public static Date access$1500(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1500.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ljava/util/Date;",
                    activity);
        }
        return activity.mTransmitCheckOutDate;
    }

    public static Date access$1502(CreateOrderActivity activity, Date mTransmitCheckOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("access$1502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)Ljava/util/Date;",
                    activity, mTransmitCheckOutDate);
        }
        activity.mTransmitCheckOutDate = mTransmitCheckOutDate;
        return mTransmitCheckOutDate;
    }

    public static int access$1600(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$1600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mPersonCount;
    }

    /**
     * Writes mPersonCount directly; unlike the picker listener, this schedules no reload.
     */
    public static int access$1602(CreateOrderActivity activity, int mPersonCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$1602.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)I",
                    activity, new Integer(mPersonCount))).intValue();
        }
        activity.mPersonCount = mPersonCount;
        return mPersonCount;
    }

    public static OrderTyingGoodsFormsResponse access$1700(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OrderTyingGoodsFormsResponse) change._access$dispatch("access$1700.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;",
                    activity);
        }
        return activity.mTyingGoodsFormsResponse;
    }

    /**
     * Forwards to toTyingGoods with the same arguments, so the extra-package screen opens with
     * request code 6.
     */
    public static void access$1800(CreateOrderActivity activity, Date checkInDate, Date checkOutDate, int count,
            unitDetail detail, OrderTyingGoodsFormsResponse response,
            ExtraPackage4CreateOrderActivity.TyingGoodsCallback callback, BaseTyingGoodsFormVo formVo,
            boolean fromUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$1800.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;Ljava/util/Date;ILcom/syvero/hotel/model/unitDetail;Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;Lcom/syvero/hotel/business/order/ExtraPackage4CreateOrderActivity$b;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;Z)V",
                    activity, checkInDate, checkOutDate, new Integer(count), detail, response, callback, formVo,
                    new Boolean(fromUser));
            return;
        }
        activity.toTyingGoods(checkInDate, checkOutDate, count, detail, response, callback, formVo, fromUser);
    }

    public static CalendarUtil.CalendarDay access$1900(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$1900.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckInDay;
    }

    /**
     * Writes mCheckInDay; the Temp and CheckOut writers below do the same for their fields.
     */
    public static CalendarUtil.CalendarDay access$1902(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckInDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$1902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckInDay);
        }
        activity.mCheckInDay = mCheckInDay;
        return mCheckInDay;
    }

    public static int access$200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mBookUnitCount;
    }

    public static CalendarUtil.CalendarDay access$2000(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckInDayTemp;
    }

    public static CalendarUtil.CalendarDay access$2002(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckInDayTemp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2002.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckInDayTemp);
        }
        activity.mCheckInDayTemp = mCheckInDayTemp;
        return mCheckInDayTemp;
    }

    public static int access$202(CreateOrderActivity activity, int mBookUnitCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$202.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)I",
                    activity, new Integer(mBookUnitCount))).intValue();
        }
        activity.mBookUnitCount = mBookUnitCount;
        return mBookUnitCount;
    }

    public static CalendarUtil.CalendarDay access$2100(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckOutDay;
    }

    public static CalendarUtil.CalendarDay access$2102(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2102.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckOutDay);
        }
        activity.mCheckOutDay = mCheckOutDay;
        return mCheckOutDay;
    }

    public static CalendarUtil.CalendarDay access$2200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Ldvp$a;",
                    activity);
        }
        return activity.mCheckOutDayTemp;
    }

    public static CalendarUtil.CalendarDay access$2202(CreateOrderActivity activity,
            CalendarUtil.CalendarDay mCheckOutDayTemp) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarUtil.CalendarDay) change._access$dispatch("access$2202.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;)Ldvp$a;",
                    activity, mCheckOutDayTemp);
        }
        activity.mCheckOutDayTemp = mCheckOutDayTemp;
        return mCheckOutDayTemp;
    }

    /**
     * Refreshes the header dates and night count from the mTransmit dates.
     */
    public static void access$2300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)V", activity);
            return;
        }
        activity.refreshCheckInDateInfo();
    }

    public static SaleProductResponse.SaleProductModel access$2400(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaleProductResponse.SaleProductModel) change._access$dispatch("access$2400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;",
                    activity);
        }
        return activity.mProduct4CalendarChanged;
    }

    public static SaleProductResponse.SaleProductModel access$2502(CreateOrderActivity activity,
            SaleProductResponse.SaleProductModel mProduct) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SaleProductResponse.SaleProductModel) change._access$dispatch("access$2502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;)Lcom/syvero/hotel/model/SaleProductResponse$SaleProductModel;",
                    activity, mProduct);
        }
        activity.mProduct = mProduct;
        return mProduct;
    }

    /**
     * Forwards to convertProduct, which replaces mProduct with a new model.
     */
    public static void access$2600(CreateOrderActivity activity, ProductModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$2600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/model/ProductModel;)V",
                    activity, model);
            return;
        }
        activity.convertProduct(model);
    }

    public static PopupWindow access$2700(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PopupWindow) change._access$dispatch("access$2700.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/PopupWindow;",
                    activity);
        }
        return activity.mCalendarPop;
    }

    public static boolean access$2800(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2800.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Z",
                    activity);
        }
        return activity.isSingleSelect;
    }

    public static boolean access$2802(CreateOrderActivity activity, boolean isSingleSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2802.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isSingleSelect));
        }
        activity.isSingleSelect = isSingleSelect;
        return isSingleSelect;
    }

    public static boolean access$2900(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2900.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Z",
                    activity);
        }
        return activity.isDoubleSelect;
    }

    public static boolean access$2902(CreateOrderActivity activity, boolean isDoubleSelect) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$2902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isDoubleSelect));
        }
        activity.isDoubleSelect = isDoubleSelect;
        return isDoubleSelect;
    }

    public static int access$300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("access$300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)I",
                    activity)).intValue();
        }
        return activity.mCityTerritoryType;
    }

    /**
     * Forwards to onCalendarResultBack, which starts the product lookup and saves the days.
     */
    public static void access$3000(CreateOrderActivity activity, CalendarUtil.CalendarDay startDay,
            CalendarUtil.CalendarDay endDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ldvp$a;Ldvp$a;)V",
                    activity, startDay, endDay);
            return;
        }
        activity.onCalendarResultBack(startDay, endDay);
    }

    /**
     * Forwards to clearPopCalendarDate, which resets the popup header and the picker selection.
     */
    public static void access$3100(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)V", activity);
            return;
        }
        activity.clearPopCalendarDate();
    }

    public static Button access$3200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Button) change._access$dispatch("access$3200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/Button;",
                    activity);
        }
        return activity.mDateOkBtn;
    }

    public static TextView access$3300(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("access$3300.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Landroid/widget/TextView;",
                    activity);
        }
        return activity.mCheckInDateTitle;
    }

    public static void access$3400(CreateOrderActivity activity, Date date) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$3400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/util/Date;)V",
                    activity, date);
            return;
        }
        activity.setSingleSelectUI(date);
    }

    public static boolean access$3502(CreateOrderActivity activity, boolean isInitCheckInMan) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$3502.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(isInitCheckInMan));
        }
        activity.isInitCheckInMan = isInitCheckInMan;
        return isInitCheckInMan;
    }

    public static QueryContactListResponse.QueryContactListContent access$3600(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.QueryContactListContent) change._access$dispatch("access$3600.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;",
                    activity);
        }
        return activity.mQueryContactListContent;
    }

    public static QueryContactListResponse.QueryContactListContent access$3602(CreateOrderActivity activity,
            QueryContactListResponse.QueryContactListContent mQueryContactListContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.QueryContactListContent) change._access$dispatch("access$3602.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$QueryContactListContent;",
                    activity, mQueryContactListContent);
        }
        activity.mQueryContactListContent = mQueryContactListContent;
        return mQueryContactListContent;
    }

    public static boolean access$3702(CreateOrderActivity activity, boolean whiteListSwitch) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$3702.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Z)Z",
                    activity, new Boolean(whiteListSwitch));
        }
        activity.whiteListSwitch = whiteListSwitch;
        return whiteListSwitch;
    }

    public static String access$3802(CreateOrderActivity activity, String topContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$3802.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/lang/String;)Ljava/lang/String;",
                    activity, topContent);
        }
        activity.topContent = topContent;
        return topContent;
    }

    public static String access$3902(CreateOrderActivity activity, String bottomContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("access$3902.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Ljava/lang/String;)Ljava/lang/String;",
                    activity, bottomContent);
        }
        activity.bottomContent = bottomContent;
        return bottomContent;
    }

    /**
     * Forwards to isOverSeas with the given territory type.
     */
    public static boolean access$400(CreateOrderActivity activity, int territoryType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("access$400.(Lcom/syvero/hotel/business/order/CreateOrderActivity;I)Z",
                    activity, new Integer(territoryType));
        }
        return activity.isOverSeas(territoryType);
    }

    public static QueryContactListResponse.ContactDetailData access$4000(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.ContactDetailData) change._access$dispatch("access$4000.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;",
                    activity);
        }
        return activity.mSelectedCheckInMan;
    }

    public static QueryContactListResponse.ContactDetailData access$4002(CreateOrderActivity activity,
            QueryContactListResponse.ContactDetailData mSelectedCheckInMan) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (QueryContactListResponse.ContactDetailData) change._access$dispatch("access$4002.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;)Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;",
                    activity, mSelectedCheckInMan);
        }
        activity.mSelectedCheckInMan = mSelectedCheckInMan;
        return mSelectedCheckInMan;
    }

    /**
     * Forwards to setCheckInManValues. There its two flags mean: copy phone fields from the
     * contact, and apply the whitelist rule.
     */
    public static void access$4100(CreateOrderActivity activity, QueryContactListResponse.ContactDetailData data,
            boolean refreshView, boolean isInit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("access$4100.(Lcom/syvero/hotel/business/order/CreateOrderActivity;Lcom/syvero/hotel/common/net/response/QueryContactListResponse$ContactDetailData;ZZ)V",
                    activity, data, new Boolean(refreshView), new Boolean(isInit));
            return;
        }
        activity.setCheckInManValues(data, refreshView, isInit);
    }

    public static InvoiceTitleModel access$4200(CreateOrderActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (InvoiceTitleModel) change._access$dispatch("access$4200.(Lcom/syvero/hotel/business/order/CreateOrderActivity;)Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;",
                    activity);
        }
        return activity.mInvoiceTitleModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When a patch is loaded, the whole call, super.onCreate included, is left to it.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing starts before super.onCreate and ends with activityCreateEndIns, so it covers
        // the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(2131493228);
        // Order matters below: getIntentData fills mUnit, mProduct and the stay dates that
        // initView reads; internalInitData creates the presenter that refreshOrderForm and
        // refreshTyingGoodsform check; only then are the first two requests sent.
        mContext = this;
        // Makes the first refreshOrderForm send a people count of 0.
        isFirstLoad = true;
        // Registered here and unregistered in onDestroy; events arrive in onEvent.
        EventDispatcher.register(this);
        getIntentData();
        initView();
        internalInitData();
        // isFromCommit false keeps the counts held in the fields; isResetTyingGoods true starts
        // with no extras.
        refreshOrderForm(false, true);
        refreshTyingGoodsform();
        // Prefills the phone and country code last saved by handleCreateOrder.
        setUserPhoneValues();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void internalInitData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("internalInitData.()V", this);
            return;
        }
        // The presenter is attached and started before the debounce tasks exist; the tasks are
        // only needed once a picker changes.
        mCreateOrderPresenter = new CreateOrderPresenter(this);
        mCreateOrderPresenter.attachView(this);
        mCreateOrderPresenter.start();
        // Indexes 1 and 2 match HOUSE_COUNT_TYPE and PEOPLE_COUNT_TYPE, so each task removes its
        // own key from delayTaskHashMap.
        houseCountDelayTask = new RefreshAndRemoveTask(1);
        peopleCountDelayTask = new RefreshAndRemoveTask(2);
        track();
    }

    private void track() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("track.()V", this);
            return;
        }
        // Sets the page name to a JSON object with the unit id under houseid and the fixed bucket
        // B; a JSON error is only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("houseid", mUnit.unitID);
            jsonObject.put("bucket", "B");
            // jsonObject is always a JSONObject here, so the instrumented toString branch is the
            // one taken.
            TAVOpenApi.setPageName(this,
                    !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                    : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Binds every section's views and listeners and builds the calendar popup. It reads mUnit
        // and the stay dates, so getIntentData must have run first.
        peopleCountMinHeight = getResources().getDimensionPixelSize(2131165930);
        peopleCountMiddleHeight = getResources().getDimensionPixelSize(2131165939);
        peopleCountBigHeight = getResources().getDimensionPixelSize(2131165915);
        peopleCountMaxHeight = getResources().getDimensionPixelSize(2131165920);
        // Screen width and dp sizes kept for laying out the accept-rule bubble.
        screenWidth = DensityUtils.getScreenWidth();
        leftMargin = DensityUtils.dp2px(25.0F);
        clickableSpanWidth = DensityUtils.dp2px(71.0F);
        bubbleWidth = DensityUtils.dp2px(300.0F);

        ((TJCommonHeader) findViewById(R.id.top_header)).setButtons(2131230844, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, null, "填写订单");
        nsvContent = (NestedScrollView) findViewById(R.id.nsv_content);

        llFormTop = (LinearLayout) findViewById(R.id.ll_form_top);
        llFormPerson = (LinearLayout) findViewById(R.id.ll_form_person);
        llFormPreferential = (LinearLayout) findViewById(R.id.ll_form_preferential);
        llFormService = (LinearLayout) findViewById(R.id.ll_form_Service);

        topRivPic = (RoundedImageView) findViewById(R.id.riv_pic);
        topTvName = (TextView) findViewById(R.id.tv_name);
        topTvName.setText(mUnit.unitName);
        topTvType = (TextView) findViewById(R.id.tv_type);
        topTvInfo = (TextView) findViewById(R.id.tv_info);
        topTvInDay = (TextView) findViewById(R.id.tv_in);
        topTvInTime = (TextView) findViewById(R.id.tv_time_in);
        topTvTotalDates = (TextView) findViewById(R.id.tv_dates_total);
        topTvDayOut = (TextView) findViewById(R.id.tv_out);
        topTvTimeOut = (TextView) findViewById(R.id.tv_time_out);
        topLlDatePanel = (LinearLayout) findViewById(R.id.ll_date_panel);
        //日期点击
        topLlDatePanel.setOnClickListener(this);
        // Fills the header dates from the Intent values before any booking info arrives.
        refreshCheckInDateInfo();
        topTipsLv = (ListViewES) findViewById(R.id.lv_tips);
        mBookingRuleTipsAdapter = new BookingRuleTipsAdapter(mContext);
        topTipsLv.setAdapter(mBookingRuleTipsAdapter);
        topLoadingErrorInfo = (TextView) findViewById(R.id.tv_loading_error_info);
        topLoadingPanel = (FrameLayout) findViewById(R.id.fl_loading_panel);

        personHouseNumberPicker = (NumberPicker) findViewById(R.id.np_house_count);
        personLlHouseCount = (LinearLayout) findViewById(R.id.ll_person_house);
        personCountPicker = (NumberPicker) findViewById(R.id.np_person_count);
        personLlCount = (LinearLayout) findViewById(R.id.ll_person_count);
        tvPersonUserName = (TextView) findViewById(R.id.tv_person_user_name);
        personLlUserName = (LinearLayout) findViewById(R.id.ll_person_user_name);
        personTvCredential = (TextView) findViewById(R.id.tv_person_userCredentials);
        personTvChangeMan = (TextView) findViewById(R.id.tv_person_change_man);
        personTvChangeMan.setOnClickListener(this);
        personLlInfo = (LinearLayout) findViewById(R.id.ll_person_info);
        personTvPhone = (TextView) findViewById(R.id.tv_person_phone);
        personTvCountryCode = (TextView) findViewById(R.id.tv_person_countryCode);
        personTvCountryCode.setOnClickListener(this);
        personEtPhone = (ClearEditText) findViewById(R.id.et_person_phone);
        personIvSelectPhone = (ImageView) findViewById(R.id.iv_person_phone);
        personIvSelectPhone.setOnClickListener(this);
        personEtEmail = (ClearEditText) findViewById(R.id.et_person_email);
        personLlEmail = (LinearLayout) findViewById(R.id.ll_person_email);
        // Both touch listeners only record taps on the input and return false, so the EditText
        // still gets the touch.
        personEtPhone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUnit != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        AnalyticsTracker.trackPhoneInput(CreateOrderActivity.this, mUnit.unitID);
                    }
                }
                return false;
            }
        });
        personEtEmail.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUnit != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        AnalyticsTracker.trackEmailInput(CreateOrderActivity.this, mUnit.unitID);
                    }
                }
                return false;
            }
        });

        rlCheckInPeopleContainer = (RelativeLayout) findViewById(R.id.rl_checkin_people_container);
        tvCheckInLimit = (TextView) findViewById(R.id.tv_checkin_people_limit);
        rlNoticeDescription = (RelativeLayout) findViewById(R.id.rl_notice_description);
        tvCheckInDescription = (TextView) findViewById(R.id.tv_check_description);
        rlBubbleRootContainer = (RelativeLayout) findViewById(R.id.rl_bubble_root_container);
        tvBubbleDescription = (TextView) findViewById(R.id.tv_bubble_description);
        ivBubbleIndicator = (ImageView) findViewById(R.id.iv_bubble_indicator);


        customClickableSpan = new ToggleClickableSpan();

        // The minimum equals the current count, and the row is hidden anyway while mStock is still
        // 1; handleOrderForm calls this again with the real stock.
        setPersonHouseNumberPickerListener(mBookUnitCount, mBookUnitCount, 9);//最多可预定的房屋数量，写死为9
        // Starts from the unit's own limits; handleOrderForm replaces them with the product
        // filter's current, minimum and maximum counts.
        setPersonCountPickerListener(mPersonCount, mUnit.minPeopleLimit, mUnit.maxCheckInPersonCount());

        mPreRecyclerView = (RecyclerView) findViewById(R.id.preview_srlv_preferential);
        mPromotionAdapter = new PromotionAdapter(mContext);
        mPromotionAdapter.setPromotionListener(promotionListner);
        mPreRecyclerView.setAdapter(mPromotionAdapter);
        mPreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        insIvRule = (ImageView) findViewById(R.id.iv_insurance_rule);
        insIvRule.setOnClickListener(this);
        insTvName = (TextView) findViewById(R.id.tv_insurance_name);
        insTvCount = (TextView) findViewById(R.id.tv_insurance_person_count);
        insCb = (CheckBox) findViewById(R.id.cb_insurance);
        insCb.setOnCheckedChangeListener(this);
        insLlParent = (LinearLayout) findViewById(R.id.ll_insurance);

        viewDivider = findViewById(R.id.divider);
        mAddInsuranceAdapter = new InsuranceAdapter(this);
        // Any change to the insured persons recalculates the order price with the current house
        // and person counts.
        mAddInsuranceAdapter.setOnInsuranceChangeListener(new InsuranceAdapter.OnInsuranceChangeListener() {
            @Override
            public void onInsuranceChanged() {
                // true recalculates in place, without the loading panel hiding the form.
                refreshCalculateOrderPrice(true);

                AnalyticsTracker.trackClick(CreateOrderActivity.this, "更换投保人", "11-1-2", "" + mUnit.unitID);
            }
        });
        insLv = (ListViewES) findViewById(R.id.lv_addInsurancePersons);
        insLv.setAdapter(mAddInsuranceAdapter);
        insLlCount = (LinearLayout) findViewById(R.id.ll_insurance_person_count);
        addInsLL = (LinearLayout) findViewById(R.id.add_ins_product_ll);
        insTopDivider = findViewById(R.id.ins_top_divider);
        invoiceDivider = findViewById(R.id.invoice_divider);

        insLlCount.setOnClickListener(this);
        serviceLL = (LinearLayout) findViewById(R.id.add_tygoodall_ll);
        serviceTvMore = (TextView) findViewById(R.id.tyinggoods_more_tv);
        serviceTvMore.setOnClickListener(this);
        serviceSrlv = (RecyclerView) findViewById(R.id.srlv_tyinggoods);
        mTyingGoodsAdapter = new TyingGoodsAdapter(mContext);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        serviceSrlv.setLayoutManager(layoutManager3);
        serviceSrlv.setNestedScrollingEnabled(false);
        serviceSrlv.setAdapter(mTyingGoodsAdapter);
        // operate 1 on a checked item asks whether to cancel it; operate 1 on an unchecked item,
        // or operate 2, opens the tying goods list at that item.
        mTyingGoodsAdapter.setOnTyingGoodsClickListener(new TyingGoodsAdapter.OnTyingGoodsClickListener() {
            @Override
            public void onTyingGoodsClick(final ShowTyingGoods showTygoods, final boolean isChecked, int operate) {
                //点击具体的礼物
                for (BaseTyingGoodsFormVo vo : tyingGoodsForms) {
                    if (showTygoods.productId == vo.productId) {
                        currentSelectedItem = vo;
                        break;
                    }
                }
                if (operate == 1) {
                    if (isChecked) {
                        AlertDialogs.createDialog(CreateOrderActivity.this.mContext, "真的要取消此项服务吗？", "再考虑考虑", null, "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removal runs only when orderDetail exists; the click is tracked
                                // either way.
                                if (orderDetail != null) {
                                    orderDetail.removeObject(currentSelectedItem);
                                    updateOrderDetail(false, false);
                                    // When the removed item was a gift and no gift is left in
                                    // checkedSet, the gift delivery address is dropped too.
                                    if (currentSelectedItem instanceof GiftDetailVo) {
                                        //取消选择
                                        List<Object> objects = new ArrayList<Object>(orderDetail.checkedSet);
                                        boolean isSelected = false;
                                        for (int k = 0; k < objects.size(); k++) {
                                            if (objects.get(k) instanceof GiftDetailVo) {
                                                isSelected = true;
                                                break;
                                            }
                                        }
                                        if (!isSelected) {
                                            orderDetail.receiverAddress = null;
                                        }

                                    }

                                    // Resets the card for the same product: pickNumbers -1,
                                    // selection flipped, and the price taken from the first daily
                                    // price of the matching price form, or 0 when there is none.
                                    for (ShowTyingGoods showTyingGoods : showTyingGoodsList) {
                                        if (showTyingGoods.productId == showTygoods.productId) {
                                            showTyingGoods.pickNumbers = -1;
                                            showTyingGoods.isSelected = !isChecked;
                                            for (BaseTyingGoodsFormVo s : tyingGoodsPriceForms) {
                                                if (s.productId == showTyingGoods.productId) {
                                                    if (CollectionUtils2.isNotEmpty(s.dailyPrice)) {
                                                        showTyingGoods.price = s.dailyPrice.get(0).amount;
                                                        showTyingGoods.origianlPrice = s.dailyPrice.get(0).originalAmount;
                                                    } else {
                                                        showTyingGoods.price = 0f;
                                                        showTyingGoods.origianlPrice = 0f;
                                                    }
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    mTyingGoodsAdapter.notifyDataSetChanged();
                                }
                                AnalyticsTracker.trackClick(CreateOrderActivity.this, "取消（" + currentSelectedItem.name + "）", "5-3", "" + mUnit.unitID);
                            }
                        }).show();
                    } else {
                        // Opens the list for an item not yet picked; the purchase is tracked only
                        // when an item was found.
                        goToTyingGoodsListPageView(checkInDate, checkOutDate, mSelectedUnitCount, mUnit, orderTyingGoodsFormsResponse,
                                orderDetail, currentSelectedItem, true);
                        if (currentSelectedItem != null) {
                            String name = "(" + currentSelectedItem.name + ")";
                            AnalyticsTracker.trackClick(CreateOrderActivity.this, "选购" + name, "5-2", "" + mUnit.unitID);
                        }
                    }

                } else if (operate == 2) {
                    goToTyingGoodsListPageView(checkInDate, checkOutDate, mSelectedUnitCount, mUnit, orderTyingGoodsFormsResponse,
                            orderDetail, currentSelectedItem, true);
                }
            }
        });
        invoiceCb = (CheckBox) findViewById(R.id.cb_invoice);
        // The invoice checkbox shares onCheckedChanged with the insurance checkbox; the handler
        // tells them apart by view id.
        invoiceCb.setOnCheckedChangeListener(this);
        invoiceTvTitle = (TextView) findViewById(R.id.tv_invoice_title);
        invoiceTvTip = (TextView) findViewById(R.id.tv_invoice_setting);
        invoiceLlTitle = (LinearLayout) findViewById(R.id.ll_invoice_title);
        invoiceLl = (LinearLayout) findViewById(R.id.ll_invoice);
        invoicellCheck = (LinearLayout) findViewById(R.id.ll_check_invoice);
        invoicellAll = (LinearLayout) findViewById(R.id.iv_all_invoice);
        // Tapping the invoice title row reopens FillInvoiceActivity with the current title, note
        // and address.
        invoiceLlTitle.setOnClickListener(this);

        //预订规则
        tvReserveRules = (TextView) findViewById(R.id.tv_reserve_rules);
        reserveLvRules = (ListViewES) findViewById(R.id.lv_reserve_rules);
        mBookingRuleAdapter = new BookingRuleAdapter(mContext);
        // Booking rules are filled later by setBookingRuleValue.
        reserveLvRules.setAdapter(mBookingRuleAdapter);

        //金额
        needPayAmountLabel = (TextView) findViewById(R.id.order_need_pay_amount_label);
        needPayAmount = (TextView) findViewById(R.id.order_need_pay_amount);


        needPayLabel = (TextView) findViewById(R.id.order_need_pay_label);
        orderBtnNext = (Button) findViewById(R.id.order_btn_next);

        orderBtnNext.setOnClickListener(this);


        unitFeeDetailBtn = (TextView) findViewById(R.id.unit_fee_detail_btn);
        unitFeeDetailBtn.setOnClickListener(this);

        unitFooter = (LinearLayout) findViewById(R.id.rl_unit_bottom_price);
        // The footer stays hidden until handleOrderForm or handleCalculateOrderPrice calls
        // reSetAllLayoutVisible.
        unitFooter.setVisibility(View.GONE);

        // Built last because it needs mUnit and the dates and sets up mDateOkBtn, which the picker
        // callbacks use.
        initCalendarPop();
    }

    private void onCalendarResultBack(Day checkInDay, Day checkOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCalendarResultBack.(Ldvp$a;Ldvp$a;)V", this, checkInDay, checkOutDay);
            return;
        }
        // The product list is requested first; the days are only applied to the screen fields if
        // that request succeeds, but they are written to AppConfigManager and saved at once,
        // whatever the result.
        loadProductList(checkInDay, checkOutDay);
        AppConfigManager.getInstance().setCheckInDate(checkInDay.getDate());
        AppConfigManager.getInstance().setCheckOutDate(checkOutDay.getDate());
        AppConfigManager.getInstance().save();
    }

    /**
     * Looks up products for the new days using the counts now shown on the two pickers. The days
     * become the form's dates only inside handleProductContent; on any other outcome the previous
     * dates stay.
     */
    private void loadProductList(final Day checkInDay, final Day checkOutDay) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadProductList.(Ldvp$a;Ldvp$a;)V", this, checkInDay, checkOutDay);
            return;
        }
        GetProductsRequestParams requestParams = new GetProductsRequestParams();
        requestParams.parameter.houseId = mUnit.unitID;
        requestParams.parameter.checkInDate = DateUtil.format(checkInDay.getDate(), "yyyy-MM-dd");
        requestParams.parameter.checkOutDate = DateUtil.format(checkOutDay.getDate(), "yyyy-MM-dd");
        requestParams.parameter.fromPromotion = mIsPromotion;
        // activityInfo and the promotion flag are sent with the lookup.
        requestParams.parameter.activityInfo = mProduct.activityInfo;
        requestParams.parameter.peopleCount = String.valueOf(personCountPicker.getNumber());
        requestParams.parameter.bookingCount = personHouseNumberPicker.getNumber();
        RequestManager.addRequest(DALManager.getProductListRequst(this, requestParams, new ResponseCallback(false) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5957522708614788232L;

            @Override
            public void onSuccessResponse(Object response) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onSuccessResponse.(Ljava/lang/Object;)V", this, response);
                    return;
                }
                handleProductContent((GetProductResponse.GetProductResponseContent) response);
            }

            public void handleProductContent(GetProductResponse.GetProductResponseContent content) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/GetProductResponse$GetProductResponseContent;)V",
                            this, content);
                    return;
                }
                // No content or no product only shows a toast; the popup stays open and no date
                // field changes.
                if (content == null || CollectionUtils2.isEmpty(content.products)) {
                    CustomToast.makeText(mContext, "没有找到相关产品信息", 1).show();
                } else {
                    ProductModel product = content.products.get(0);
                    // Bookable means isAllowBooking and an empty disallow reason; only the first
                    // product returned is checked.
                    if (product.isAllowBooking() && StringUtils2.isEmpty((CharSequence) product.getDisallowBookingReason())) {
                        mCheckInDay = checkInDay;
                        mCheckOutDay = checkOutDay;
                        // The accepted days also become the fallback for a later rejected lookup.
                        mCheckInDayTemp = mCheckInDay;
                        mCheckOutDayTemp = mCheckOutDay;
                        // The mTransmit dates change only on this path, which is why every request
                        // sent after a rejected lookup still uses the old stay.
                        mTransmitCheckInDate = checkInDay.getDate();
                        mTransmitCheckOutDate = checkOutDay.getDate();
                        refreshCheckInDateInfo();
                        // With a product package mProduct is kept; otherwise the returned product
                        // is bound to the form.
                        if (mProduct.getProductPackageId() > 0) {
                            mProduct = CreateOrderActivity.this.mProduct;
                        } else {
                            bindProductModel(product);
                        }
                        // true makes refreshOrderForm read both pickers and set mIsFromDate, which
                        // then resets units and people to 1 in handleOrderForm.
                        refreshAllInterface(true);
                        if(mCalendarPop != null && mCalendarPop.isShowing()){
                            mCalendarPop.dismiss();
                        }
                    } else {
                        // Rejected: the reason is shown and the tapped days go back to the last
                        // accepted ones; the popup stays open.
                        CustomToast.makeText(mContext, product.getDisallowBookingReason(), 1).show();
                        mCheckInDay = mCheckInDayTemp;
                        mCheckOutDay = mCheckOutDayTemp;
                    }
                }
            }
        }, mProductErrorListerror), getClass().getName(), new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(((BaseActivity) mContext))
                .buildActPage("price_select")
                .build().toHttpHeaderStatesString());
    }

    private void refreshCheckInDateInfo(){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCheckInDateInfo.()V", this);
            return;
        }
        // Does nothing while either date is null, as after a parse failure in getIntentData.
        if(mTransmitCheckInDate != null && mTransmitCheckOutDate != null){
            topTvInDay.setText(getCheckDateInfo(mTransmitCheckInDate, "MM月dd日"));
            topTvDayOut.setText(getCheckDateInfo(mTransmitCheckOutDate, "MM月dd日"));
            topTvTotalDates.setText(getCheckDateCountInfo());
        }
    }

    private String getCheckDateInfo(Date date, String format) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCheckDateInfo.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;",
                    this, date, format);
        }
        // Returns "" for a null date or an empty format, so callers can put the result straight
        // into request params.
        if (date != null && !StringUtils2.isEmpty(format)) {
            return DateUtil.format(date,format);
        }
        return "";
    }

    private CharSequence getCheckDateCountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CharSequence) change._access$dispatch("getCheckDateCountInfo.()Ljava/lang/CharSequence;", this);
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null) {
            // daysBetween is cast to int for the label.
            String dayCounts = String.valueOf((int) DateUtil.daysBetween(mTransmitCheckInDate, mTransmitCheckOutDate));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("共").append(dayCounts).append("晚");
            // The orange span runs from index 1 to length-1, which covers just the number: for 3
            // nights the text is 共3晚 and the span is [1,2); for 12 nights it is 共12晚 and [1,3).
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 1, builder.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return "";
    }

    private void setDayPickerView(DayPickerView pickerView, Date until, List<Integer> openStatus, List<String> priceList,Date mSlectedCheckDate,Date mSlectedCheckOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDayPickerView.(Lcom/syvero/project/view/houseStatusCalendar/DayPickerView;Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V",
                    this, pickerView, until, openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate);
            return;
        }

        // unitSourceType 2 uses the overload that also takes DateUtil.CHINA_TIME_ZONE and a
        // trailing true; every other source type uses the plain one.
        if(mUnit.unitSourceType != 2){
            pickerView.setController(mDatePickerController, until, openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate);
        }else{
            pickerView.setController(mDatePickerController, until, DateUtil.CHINA_TIME_ZONE,openStatus, priceList, mSlectedCheckDate, mSlectedCheckOutDate,true);
        }
    }

    private void initCalendarPop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCalendarPop.()V", this);
            return;
        }

        // When no day has been picked yet and both transmitted dates are set, the days are built
        // from those dates.
        if((mCheckInDay == null || mCheckOutDay == null) && mTransmitCheckInDate != null && mTransmitCheckOutDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mTransmitCheckInDate);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(mTransmitCheckOutDate);
            mCheckInDay = new Day(calendar);
            mCheckOutDay = new Day(calendar2);
            mCheckInDayTemp = mCheckInDay;
            mCheckOutDayTemp = mCheckOutDay;
        }


        // calendar popup layout
        final View popView = LayoutInflater.from(this).inflate(2131494029, null);
        mDayPickerView = (DayPickerView)popView.findViewById(R.id.pickerView);
        mCalendarClose = (ImageView) popView.findViewById(R.id.unit_inventory_close);
        mUnderCaelendarProcess = (ProgressBar) popView.findViewById(R.id.calendar_process);
        mDateOkBtn = (Button) popView.findViewById(R.id.unit_inventory_ok_btn);
        // The OK button commits only a completed range. After a single tap or a clear it does
        // nothing beyond the click tracking, and the popup stays open.
        mDateOkBtn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6172295355768407480L;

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
                if (!isSingleSelect && isDoubleSelect && mCheckInDay != null && mCheckOutDay != null) {
                    // The commit goes through the product lookup first, so the popup closes only
                    // once the new days turn out to be bookable.
                    onCalendarResultBack(mCheckInDay, mCheckOutDay);
                    AnalyticsTracker.trackEvent(CreateOrderActivity.this, "日历更改", "4", mUnit.unitID + "");
                    AnalyticsTracker.trackDateChange(CreateOrderActivity.this, mUnit.unitID, mCheckInDay.getDate(), mCheckOutDay.getDate());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mCheckInDateTitle = (TextView) popView.findViewById(R.id.unit_product_list_in_date_title);
        mCheckInDateTv = (TextView) popView.findViewById(R.id.unit_product_list_in_date_tv);
        mCheckInWeekTv = (TextView) popView.findViewById(R.id.unit_product_list_in_week_tv);
        mCheckOutDateTitle = (TextView) popView.findViewById(R.id.unit_product_list_out_date_title);
        mCheckOutDateTv = (TextView) popView.findViewById(R.id.unit_product_list_out_date_tv);
        mCheckOutWeekTv = (TextView) popView.findViewById(R.id.unit_product_list_out_week_tv);
        mPopupDayCountTv = (TextView) popView.findViewById(R.id.unit_product_list_day_count_tv);
        mDayCountLine = popView.findViewById(R.id.unit_product_list_day_count_line);

        mCalendarDayClearView = popView.findViewById(R.id.unit_inventory_clear_tv);
        // Clear resets the popup header and the picker selection; mCheckInDay and mCheckOutDay
        // keep their values.
        mCalendarDayClearView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3622102033128553583L;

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
                clearPopCalendarDate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Closing the popup drops nothing: the form keeps the dates it had.
        mCalendarClose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -237236214972229385L;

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

                if(mCalendarPop != null && mCalendarPop.isShowing()){
                    mCalendarPop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The picker starts with the current time as its until argument and empty status lists;
        // handleCalendar rebuilds it once the calendar data arrives.
        setDayPickerView(mDayPickerView,new Date(),mStatusList,mStatusStrList,mTransmitCheckInDate,mTransmitCheckOutDate);

        // PopupHelper builds the window; selectCalendar shows it.
        mCalendarPop = PopupHelper.getInstance().createPopup(this, popView);
        // The header starts in the completed-range look for the Intent's dates.
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }

    public void setDoubleSelectUI(Date CicodateTr,Date CocodateTr){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDoubleSelectUI.(Ljava/util/Date;Ljava/util/Date;)V", this, CicodateTr, CocodateTr);
            return;
        }

        // A null argument leaves the matching texts as they were; the night count, colours and
        // button look change only when both dates are given.
        mDateOkBtn.setText("确定");
        if(CicodateTr != null) {
            String checkInWeek = DateUtil.getWeekDay(CicodateTr);
            String checkInDate = mDateFormat.format(CicodateTr);
            mCheckInWeekTv.setText(checkInWeek);
            mCheckInDateTv.setText(checkInDate);
        }

        if(CocodateTr != null) {
            String checkOutWeek = DateUtil.getWeekDay(CocodateTr);
            String checkOutDate = mDateFormat.format(CocodateTr);
            mCheckOutWeekTv.setText(checkOutWeek);
            mCheckOutDateTv.setText(checkOutDate);
        }
        if(CicodateTr != null && CocodateTr != null) {
            // Night count from DayCountUtil, shown as 共N晚.
            int dayCount = DayCountUtil.getDayCount(CicodateTr, CocodateTr);
            mPopupDayCountTv.setText("共" + dayCount + "晚");
            mCheckInWeekTv.setVisibility(View.VISIBLE);
            mCheckOutWeekTv.setVisibility(View.VISIBLE);
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            mCheckOutDateTitle.setVisibility(View.VISIBLE);
            mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
            mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
            mPopupDayCountTv.setTextColor(getResources().getColor(2131100075));
            mDayCountLine.setBackgroundResource(2131100075);
            mDateOkBtn.setBackgroundResource(2131232760);
        }
    }

    private void setSingleSelectUI(Date date){
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSingleSelectUI.(Ljava/util/Date;)V", this, date);
            return;
        }

        // Shows the tapped day as check-in with its weekday, a grey check-out placeholder, 共0晚,
        // and a grey OK button.
        String checkInDate = mDateFormat.format(date);
        mCheckInDateTv.setText(checkInDate);
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);

        String checkInWeek = DateUtil.getWeekDay(date);
        mCheckInWeekTv.setText(checkInWeek);
        mPopupDayCountTv.setText("共0晚");
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);
    }


    private void clearPopCalendarDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearPopCalendarDate.()V", this);
            return;
        }
        // Both flags false: neither a single nor a completed range, so OK does nothing until a new
        // range is picked.
        isSingleSelect = false;
        isDoubleSelect = false;
        mDateOkBtn.setText("请选择入住日期");
        mCheckInWeekTv.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckInDateTv.setText("入住日期");
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);
        mPopupDayCountTv.setText("共0晚");
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));
        mDayCountLine.setBackgroundResource(R.color.grey_9);
       // The picker is rebuilt with the current status lists and no selection.
       setDayPickerView(mDayPickerView,new Date(),mStatusList,mStatusStrList,null,null);

    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        // With no Intent nothing is read, and mUnit, mProduct and the dates stay null.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Two launch paths: a router URL carries the unit and product as plain extras; otherwise
        // serialized UnitDetailModel and ProductModel objects are converted. Both then share the
        // electricity flag, promotion flag, source label and stay dates.
        if (intent.getStringExtra(Routers.KEY_RAW_URL) != null) {
            mUnit = new unitDetail();
            mUnit.unitID = intent.getLongExtra("unitId", -1);
            mUnit.unitName = intent.getStringExtra("unitName");
            mUnit.minPeopleLimit = intent.getIntExtra("minPeopleLimit", 1);
            mUnit.recommendedGuests = intent.getIntExtra("recommendedGuests", 0);
            mUnit.extraBedLimit = intent.getIntExtra("extraBedLimit", 0);
            mUnit.unitSourceType = intent.getIntExtra("unitSourceType", 1);
            mUnit.defaultPictureURL = intent.getStringExtra("defaultPictureURL");

            mProduct = new SaleProductResponse.SaleProductModel();
            mProduct.setId(intent.getIntExtra("productId", 0));
            mProduct.setProductPackageId(intent.getIntExtra("productPackageId", 0));
            mProduct.setName(intent.getStringExtra("productName"));
            mProduct.activityInfo = intent.getStringExtra("activityInfo");

            intentionOrderUnitID = intent.getLongExtra("intentionOrderUnitID", 0);
            // A missing, 0 or negative minBookingCount all give 1.
            mBookUnitCount = Math.max(intent.getIntExtra("minBookingCount", 1), 1);
        } else {
            convertUnit((UnitDetailModel) intent.getSerializableExtra("unitModel"));
            convertProduct((ProductModel) intent.getSerializableExtra("product"));
            from = intent.getStringExtra("from");
        }
        // The Intent's product is kept apart before later code can replace mProduct.
        mProduct4CalendarChanged = mProduct;
        enumSpecialOrderNote = intent.getBooleanExtra("electricCharge", true) ? 0 : 4;
        mIsPromotion = intent.getBooleanExtra("fromSale", false);
        if (StringUtils2.isEmpty((CharSequence) from)) {
            from = "默认";
        }
        // A saved push_alert value overrides the source, even one taken from the Intent.
        if (StringUtils2.isNotEmpty(SettingsPrefs.getString("push_alert"))) {
            from = SettingsPrefs.getString("push_alert");
        }

        // Missing dates default to today and tomorrow. A date string that fails to parse clears
        // both dates, so no booking request is sent and submission is refused.
        try {
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkInDate"))) {
                mTransmitCheckInDate = SyveRoApplication.DATE_FORMAT.parse(intent.getStringExtra("checkInDate"));
            } else {
                mTransmitCheckInDate = DateUtil.addDays(DateUtil.today(), 0);
            }
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkOutDate"))) {
                mTransmitCheckOutDate = SyveRoApplication.DATE_FORMAT.parse(intent.getStringExtra("checkOutDate"));
            } else {
                mTransmitCheckOutDate = DateUtil.addDays(DateUtil.today(), 1);
            }

        } catch (ParseException e) {
            mTransmitCheckInDate = null;
            mTransmitCheckOutDate = null;
        }

    }

    private void convertProduct(ProductModel product) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertProduct.(Lcom/syvero/hotel/model/ProductModel;)V", this, product);
            return;
        }
        // Builds a fresh model from only id, name and activityInfo; the product package id keeps
        // its default.
        mProduct = new SaleProductResponse.SaleProductModel();
        mProduct.setId(product.productId);
        mProduct.setName(product.productName);
        mProduct.activityInfo = product.getActivityInfo();

    }

    private void convertUnit(UnitDetailModel unit) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertUnit.(Lcom/syvero/hotel/business/product/model/UnitDetailModel;)V", this, unit);
            return;
        }
        // On this path minPeopleLimit is fixed at 1 and extraBedLimit at 0, whatever the
        // serialized unit says.
        mUnit = new unitDetail();
        mUnit.unitID = unit.getUnitId();
        mUnit.unitName = unit.getUnitName();
        mUnit.minPeopleLimit = 1;
        mUnit.recommendedGuests = unit.getRecommendedGuests();
        mUnit.extraBedLimit = 0;
        mUnit.unitSourceType = unit.getUnitSourceType();
        mUnit.defaultPictureURL = unit.getDefaultPictureURL();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void refreshOrderForm(boolean isFromCommit, boolean isResetTyingGoods) {
        // Requests booking info for the current dates, counts, product, invoice options and extras
        // after showing the loading panel and hiding the form. Nothing happens when a date is
        // missing, the activity is destroyed or the presenter has been released.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshOrderForm.(ZZ)V", this, new Boolean(isFromCommit), new Boolean(isResetTyingGoods));
            return;
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null && !isDestroyed() && mCreateOrderPresenter != null) {
            reSetLoadPanelVisible();
            reSetAllLayoutGone();
            mIsFromDate = isFromCommit;
            // A calendar commit takes the counts shown on the pickers instead of the stored ones.
            if (isFromCommit) {
                mPersonCount = personCountPicker.getNumber();
                mBookUnitCount = personHouseNumberPicker.getNumber();
            }

            // Only the first request sends 0 people; handleOrderForm then takes the product
            // filter's current count.
            if (isFirstLoad) {
                mPersonCount = 0;
                isFirstLoad = false;
            }

            // Dropping the extras here makes getTyingGoodsBookingListParams return null for this
            // request.
            if (isResetTyingGoods) {
                mExtraPackageTempData = null;
            }
            BookingInfoParams bookingInfoParams = new BookingInfoParams();
            bookingInfoParams.setBookingCount(mBookUnitCount);
            bookingInfoParams.setCheckInDate(DateUtil.format(mTransmitCheckInDate, "yyyy-MM-dd"));
            bookingInfoParams.setCheckOutDate(DateUtil.format(mTransmitCheckOutDate, "yyyy-MM-dd"));
            bookingInfoParams.setPeopleCount(mPersonCount);
            HouseProductInfoParams productInfoParams = new HouseProductInfoParams();
            productInfoParams.setActivityInfo(mProduct.activityInfo);
            productInfoParams.setHouseId(mUnit.unitID);
            productInfoParams.setProductId(mProduct.getId());

            List<OrderTyingGoodsBookingParams> orderTyingGoodsBookingParamsList = getTyingGoodsBookingListParams();

            // The answer comes back through handleOrderForm or handleNetError.
            mCreateOrderPresenter.requestBookingInfo(bookingInfoParams, productInfoParams, mOrderInvoiceInfoParams, orderTyingGoodsBookingParamsList);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void refreshTyingGoodsform() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshTyingGoodsform.()V", this);
            return;
        }
        // Same guards as refreshOrderForm. The tying goods request uses the stored counts and
        // dates formatted as yyyy-MM-dd.
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null && !isDestroyed() && mCreateOrderPresenter != null) {
            reSetLoadPanelVisible();
            reSetAllLayoutGone();
            mCreateOrderPresenter.requestTyingGoods(mBookUnitCount, getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"), getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd")
                    , mPersonCount, mUnit.unitID, mProduct.activityInfo);
        }
    }

    private void refreshCalculateOrderPrice(boolean isCalendarChange) {
        FlashChange change = $flashChange;
        // Recomputes the price for the current dates and counts with the deposit, product,
        // promotions and extras from the last booking info. It reads mHouseInfoResponse, so it
        // must follow handleOrderForm; every caller in this class passes true, which skips the
        // loading panel.
        if (change != null) {
            change._access$dispatch("refreshCalculateOrderPrice.(Z)V", this, new Boolean(isCalendarChange));
            return;
        }
        if (mTransmitCheckInDate != null && mTransmitCheckOutDate != null) {
            if (!isCalendarChange) {
                reSetLoadPanelVisible();
                reSetAllLayoutGone();
            }
            BookingInfoParams bookingInfoParams = new BookingInfoParams();
            bookingInfoParams.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
            bookingInfoParams.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
            bookingInfoParams.setPeopleCount(mPersonCount);
            bookingInfoParams.setBookingCount(mBookUnitCount);
            OrderDepositResponse deposit = mHouseInfoResponse.getDeposit();
            OrderProductInfoResponse productInfoResponse = mProductInfoResponse;
            OrderPromotionResponse promotionResponse = mPromotionResponse;
            List<OrderTyingGoodsBookingParams> orderTyingGoodsBookingParamsList = getTyingGoodsBookingListParams();
            mCreateOrderPresenter.calculatePrice(bookingInfoParams, deposit, mOrderInvoiceInfoParams, productInfoResponse, promotionResponse, orderTyingGoodsBookingParamsList);
        }
    }

    private List<OrderTyingGoodsBookingParams> getTyingGoodsBookingListParams() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getTyingGoodsBookingListParams.()Ljava/util/List;", this);
        }
        // Turns each picked extra into one booking entry by its type. It returns null when nothing
        // was ever picked and an empty list when the pick set is empty.
        List<OrderTyingGoodsBookingParams> list = null;
        if (mExtraPackageTempData != null) {
            list = new ArrayList<>();
            Set<Object> checkedSet = mExtraPackageTempData.checkedSet;
            if (checkedSet != null && !checkedSet.isEmpty()) {
                Iterator<Object> iterator = checkedSet.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    OrderTyingGoodsBookingParams params = new OrderTyingGoodsBookingParams();
                    if (obj instanceof GiftDetailVo) {
                        GiftDetailVo vo = (GiftDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        float price = 0f;
                        // A gift's price is its first daily price, or 0 when it has none.
                        if (CollectionUtils.isNotEmpty(vo.dailyPrice))
                            price = vo.dailyPrice.get(0).amount;
                        params.setAmount(price);
                        // The same gift delivery address is attached to every gift entry.
                        OrderDeliveryAddress address = mExtraPackageTempData.receiverAddress;
                        if (address != null) {
                            CustomerInvoicesParams customerInvoices = new CustomerInvoicesParams();
                            customerInvoices.setAddress(address.address);
                            customerInvoices.setAreaId(address.areaID);
                            customerInvoices.setAreaName(address.areaName);
                            customerInvoices.setCityId(address.cityID);
                            customerInvoices.setCityName(address.cityName);
                            customerInvoices.setEmail(address.email);
                            customerInvoices.setId(address.id);
                            customerInvoices.setMobile(address.mobile);
                            customerInvoices.setPostCode(address.postCode);
                            customerInvoices.setProvinceId(address.provinceID);
                            customerInvoices.setProvinceName(address.provinceName);
                            customerInvoices.setReceiver(address.receiver);
                            params.setCustomerInvoices(customerInvoices);
                        }
                        // Count comes from pickNumbers and is null when the gift has no entry
                        // there.
                        Integer number = mExtraPackageTempData.pickNumbers.get(obj);
                        params.setCount(number);
                    } else if (obj instanceof ServiceDetailVo) {
                        ServiceDetailVo vo = (ServiceDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        // The service date is first taken from pickDates; each branch below sets
                        // it again.
                        params.setDate(getCheckDateInfo(mExtraPackageTempData.pickDates.get(obj), "yyyy-MM-dd"));
                        ServiceParams serviceParams = new ServiceParams();
                        serviceParams.setServiceType(vo.serviceType);
                        // A service is always booked once; for a car service the number picked
                        // goes into peopleCount instead.
                        params.setCount(1);

                        KVEntity entity = mExtraPackageTempData.flightInfo.get(obj);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // No flight info: a plain service, priced for the day that getPickDate
                        // returns.
                        if (entity == null) {
                            Date date = vo.getPickDate(mExtraPackageTempData.pickDates.get(obj));
                            params.setDate(format.format(date));
                            float price = vo.getPrice(date);
                            params.setAmount(price);
                        } else {
                            FlightForCarServiceData flightData = (FlightForCarServiceData) entity.key;
                            serviceParams.setTrafficNumber(flightData.flightNo);
                            CarServicePriceData carServicePriceData = (CarServicePriceData) entity.value;
                            // The flight start time is parsed with its clock part and sent as the
                            // day alone; on a parse failure the date set earlier stays.
                            try {
                                params.setDate(format.format(format2.parse(flightData.startTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            params.setAmount(carServicePriceData.amount);

                            serviceParams.endTerminal = flightData.endTerminal;
                            serviceParams.endTerminalLat = String.valueOf(flightData.endTerminalLat);
                            serviceParams.endTerminalLng = String.valueOf(flightData.endTerminalLng);
                            serviceParams.houseAddress = flightData.houseAddress;
                            serviceParams.houseLat = String.valueOf(flightData.houseLat);
                            serviceParams.houseLon = String.valueOf(flightData.houseLon);
                            serviceParams.priceMark = carServicePriceData.priceMark;
                            serviceParams.carType = carServicePriceData.carType;
                            Integer integer = mExtraPackageTempData.pickNumbers.get(obj);
                            serviceParams.peopleCount = integer;
                        }
                        params.setService(serviceParams);
                    } else if (obj instanceof TicketDetailVo) {
                        TicketDetailVo vo = (TicketDetailVo) obj;
                        convertShowTyingGoodsPublicParams(params, vo);
                        params.setDate(getCheckDateInfo(mExtraPackageTempData.pickDates.get(obj), "yyyy-MM-dd"));
                        float price = 0f;
                        if (CollectionUtils.isNotEmpty(vo.dailyPrice))
                            price = vo.getPrice(mExtraPackageTempData.pickDates.get(obj));
                        params.setAmount(price);
                        ArrayList<QueryContactListResponse.ContactDetailData> list2 = mExtraPackageTempData.guests.get(obj);
                        if (CollectionUtils2.isNotEmpty(list2)) {
                            List<TicketContactInfoVo> customerTicketList = new ArrayList<>();
                            for (QueryContactListResponse.ContactDetailData detail : list2) {
                                TicketContactInfoVo ticketContactInfoVo = new TicketContactInfoVo();
                                String certificateNumber = "";
                                int certificateType = 0;
                                String userName = "";
                                // Domestic city: the first non-null info among ID, officer and
                                // passport decides. If that info has no number, the guest is sent
                                // with an empty number and name and type 0, and the later infos
                                // are not tried.
                                if (!isOverSeas(mCityTerritoryType)) {
                                    if (detail.idTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.idTypeInfo.idNumber)) {
                                            certificateNumber = detail.idTypeInfo.idNumber;
                                            certificateType = EnumIDType.ID.getValue();
                                            userName = detail.name;
                                        }
                                    } else if (detail.officerTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.officerTypeInfo.idNumber)) {
                                            certificateNumber = detail.officerTypeInfo.idNumber;
                                            certificateType = EnumIDType.OfficerID.getValue();
                                            userName = detail.name;
                                        }
                                    } else if (detail.passportTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.passportTypeInfo.idNumber)) {
                                            certificateNumber = detail.passportTypeInfo.idNumber;
                                            certificateType = EnumIDType.Passport.getValue();
                                            userName = detail.familyName + " " + detail.firstName;
                                        }
                                    }
                                } else {//海外
                                    // Overseas city: only the passport counts, with the name as
                                    // family name, a space, then first name.
                                    if (detail.passportTypeInfo != null) {
                                        if (StringUtils2.isNotEmpty(detail.passportTypeInfo.idNumber)) {
                                            certificateNumber = detail.passportTypeInfo.idNumber;
                                            certificateType = EnumIDType.Passport.getValue();
                                            userName = detail.familyName + " " + detail.firstName;
                                        }
                                    }
                                }
                                // Birthday and gender are copied even when no certificate was
                                // found.
                                ticketContactInfoVo.birthday = detail.birthDay;
                                ticketContactInfoVo.gender = detail.sexType;
                                ticketContactInfoVo.idNumber = certificateNumber;
                                ticketContactInfoVo.idType = certificateType;
                                ticketContactInfoVo.name = userName;
                                customerTicketList.add(ticketContactInfoVo);
                            }
                            params.setContactList(customerTicketList);
                        }

                        Integer number = mExtraPackageTempData.pickNumbers.get(obj);
                        params.setCount(number);
                    }
                    list.add(params);
                }
            }
        }

        return list;
    }

    private void convertShowTyingGoodsPublicParams(OrderTyingGoodsBookingParams bookingParams, BaseTyingGoodsFormVo baseTyingGoodsFormVo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("convertShowTyingGoodsPublicParams.(Lcom/syvero/hotel/business/order/model/request/OrderTyingGoodsBookingParams;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;)V", this, bookingParams, baseTyingGoodsFormVo);
            return;
        }
        // Fields shared by gifts, services and tickets: product id, name and type.
        bookingParams.setTyingGoodsId(baseTyingGoodsFormVo.productId);
        bookingParams.setTyingGoodsName(baseTyingGoodsFormVo.name);
        bookingParams.setType(baseTyingGoodsFormVo.type);
    }

    private void refreshLastCreateOrderPerson() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshLastCreateOrderPerson.()V", new Object[]{this});
            return;
        }
        // Loads up to 1000 contacts once for this screen and selects the first. whiteListSwitch
        // and the certification texts come from the same response.
        if (!isInitCheckInMan) {
            ContactListRequester.requestContactList(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactListRequester.ContactListCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4589330884610108565L;

                @Override
                public void afterRequest(boolean success, Object o, TJError error) {
                    FlashChange localFlashChange = $flashChange;
                    if (localFlashChange != null) {
                        localFlashChange._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V",
                                new Object[]{this, new Boolean(success), o, error});
                        return;
                    }
                    // A failed request leaves isInitCheckInMan false, so the next booking-info
                    // load tries again.
                    if (success) {
                        isInitCheckInMan = true;
                        mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) o;
                        if (mQueryContactListContent != null) {
                            whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                            topContent = mQueryContactListContent.topContent;
                            bottomContent = mQueryContactListContent.bottomContent;
                        }
                        // 默认获取第一条
                        if (mQueryContactListContent != null && CollectionUtils2.isNotEmpty(mQueryContactListContent.data)) {
                            mSelectedCheckInMan = mQueryContactListContent.data.get(0);
                            if (mSelectedCheckInMan != null) {
                                // false leaves the phone and country code fields alone; true
                                // applies the whitelist rule in setCheckInManValues.
                                setCheckInManValues(mSelectedCheckInMan, false, true);
                            }
                        }
                    }
                }

                @Override
                public void beforeRequest(Object o) {
                    FlashChange localFlashChange = $flashChange;
                    if (localFlashChange != null) {
                        localFlashChange._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", new Object[]{this, o});
                        return;
                    }
                }
            }, cityId);
        }
    }

    private void refreshInvoiceCheck() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshInvoiceCheck.()V", new Object[]{this});
            return;
        }
        // Runs only until handleInvoiceCheck sets isInitInvoiceCheck; the request uses the
        // product's activityInfo, product id and unit id.
        if (!isInitInvoiceCheck) {
            String mActivityInfo = mProduct.activityInfo;
            int mProductId = mProduct.getId();
            long mUnitId = mUnit.unitID;
            mCreateOrderPresenter.requestInvoiceCheck(mActivityInfo, mProductId, mUnitId, false);
        }
    }

    /**
     * 刷新页面上发票显示内容
     *
     * @param result           NB：当需要使用当前默认|最新的发票调用的时候，入参可以都为空
     * @param deliveryReceiver
     */
    private void refreshInvoiceTitle(InvoiceTitleModel result, DeliveryAddress deliveryReceiver) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshInvoiceTitle.(Lcom/syvero/hotel/business/receipt/model/InvoiceTitleModel;Lcom/syvero/hotel/business/profile/model/DeliveryAddress;)V", new Object[]{this, result, deliveryReceiver});
            return;
        }
        // Fast path for a title and address returned by FillInvoiceActivity: tick the box, show
        // the draw type name and title, store both, refresh the invoice params and recalculate the
        // price.
        if (result != null && deliveryReceiver != null) {
            invoiceCb.setChecked(true);
            invoiceLlTitle.setVisibility(View.VISIBLE);
            int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, result, deliveryReceiver);
            invoiceTvTitle.setText(InvoiceDrawTypeHelper.getTypeName(drawType)
                                   + "  "
                                   + result.getTitle());
            this.mInvoiceTitleModel = result;
            this.mDeliveryAddress = deliveryReceiver;
            initInvoiceInfo(mInvoiceCheckForBookingDataModel);
            refreshCalculateOrderPrice(true);
            return;
        }
        // Otherwise the title and address lists are fetched in parallel, and the shared flags
        // decide once enough has arrived.
        final OrderFlags flags = new OrderFlags();
        NetCallback callback = new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3537094173974160348L;

            @Override
            public void onNetSuccess(Object result, Object requestType) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, requestType});
                    return;
                }
                if (requestType.equals(EnumRequestType.searchinvoicetitle)) {
                    // Example: two titles arrive first, so checked becomes true and nothing else
                    // happens yet; addresses then arrive empty, so addressesLoaded is true with
                    // enabled false and the invoice form opens.
                    flags.titlesLoaded = true;
                    List<InvoiceTitleModel> content = ((InvoiceTitleListModel) result).getInvoiceTitles();
                    if (CollectionUtils2.isNotEmpty(content)) {
                        flags.checked = true;
                        // 默认获取第一条
                        InvoiceTitleModel title = content.get(0);
                        mInvoiceTitleModel = title;
                    }
                } else if (requestType.equals(EnumRequestType.getCustomerInvoices)) {
                    flags.addressesLoaded = true;
                    mDeliveryAddressList = ((GetCustomerInvoicesContent) result).list;
                    if (CollectionUtils2.isNotEmpty(mDeliveryAddressList)) {
                        flags.enabled = true;
                    }
                }
                // 抬头和地址都有数据时使用默认抬头，否则两个请求都结束后进入填写发票页
                if (flags.checked && flags.enabled) {
                    // The address is picked from the list by InvoiceDrawTypeHelper to go with the
                    // default title.
                    mDeliveryAddress = InvoiceDrawTypeHelper.buildCheckData(mInvoiceTitleModel, mDeliveryAddressList);
                    int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                    // drawType 0 means the default pair cannot be used, so the user is sent to
                    // fill in the invoice with request code 8 and the box is unticked.
                    if (drawType == 0) {
                        FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel,
                                                    8);
                        invoiceCb.setChecked(false);
                        invoiceLlTitle.setVisibility(View.GONE);
                    } else {
                        invoiceTvTitle.setText(InvoiceDrawTypeHelper.getTypeName(drawType) + "  " + mInvoiceTitleModel.getTitle());
                        invoiceCb.setChecked(true);
                        invoiceLlTitle.setVisibility(View.VISIBLE);
                        initInvoiceInfo(mInvoiceCheckForBookingDataModel);
                        refreshCalculateOrderPrice(true);
                    }
                } else {
                    // Both requests finished but titles or addresses were empty: open the invoice
                    // form and untick the box. If only one has finished, wait for the other.
                    if (flags.titlesLoaded && flags.addressesLoaded) {
                        FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel,
                                                    8);
                        invoiceCb.setChecked(false);
                        invoiceLlTitle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object requestType) {
                FlashChange localFlashChange = $flashChange;
                if (localFlashChange != null) {
                    localFlashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, requestType});
                    return;
                }
                // Either request failing unticks the box; the other request's answer still goes
                // through the rules above.
                invoiceCb.setChecked(false);
            }
        };

        InvoiceRequestHelper.searchInvoiceTitles(this, callback);
        InvoiceRequestHelper.getCustomerInvoices(this, callback);
    }

    /**
     * 刷新填单信息及搭售商品
     **/
    public void refreshAllInterface(boolean canFrequently) {
        // Reloads booking info with extras reset, then the tying goods list. canFrequently true
        // reads the pickers and marks the reload as a calendar commit.
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("refreshAllInterface.(Z)V", new Object[]{this, new Boolean(canFrequently)});
            return;
        }
        refreshOrderForm(canFrequently, true);
        refreshTyingGoodsform();
    }

    @Override
    public void handleOrderForm(OrderFromResponse.OrderFromContent orderFromContent) {
        // Stores each part of the booking info, then fills the sections. setTopBaseInfoValue runs
        // before the others because it sets mCityTerritoryType, which setEmailValues, the guest
        // views and handleInvoiceCheck test through isOverSeas.
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleOrderForm.(Lcom/syvero/hotel/business/order/model/response/OrderFromResponse$OrderFromContent;)V", new Object[]{this, orderFromContent});
            return;
        }
        // Hides the loading panel and shows the form again after refreshOrderForm hid it.
        reSetLoadPanelGone();
        reSetAllLayoutVisible();
        if (orderFromContent.getHouseInfo() != null) {
            cityId = String.valueOf(orderFromContent.getHouseInfo().getCityId());
        }
        mOrderFromContent = orderFromContent;
        mBookingRuleResponse = orderFromContent.getBookingRule();
        mPriceDetailResponse = orderFromContent.getPriceDetail();
        // Keeps the invoiceable amount for the invoice fee and FillInvoiceActivity.
        getInvoiceCount(mPriceDetailResponse);
        mHouseInfoResponse = orderFromContent.getHouseInfo();
        mProductInfoResponse = orderFromContent.getProductInfo();
        mInsuranceResponse = orderFromContent.getInsurance();
        mPromotionResponse = orderFromContent.getPromotion();
        cacheKey = mProductInfoResponse.getCacheKey();
        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();
        // Stock decides whether the house picker is shown and sets its maximum.
        mStock = mProductInfoResponse.getStock();
        if (mInsuranceResponse != null) {
            mInsuranceDesc = mInsuranceResponse.getDescription();
        }
        mOriginalPersonCount = mHouseInfoResponse.getRecommendedGuests();
        setTopBaseInfoValue(mHouseInfoResponse);
        mProduct.activityInfo = orderFromContent.getProductInfo().getActivityInfo();
        // setCheckInNumber reads mStock, which was updated just above, to pick the container
        // height.
        setCheckInNumber(orderFromContent.getProductInfo().getProductFilter());
        mPersonCount = orderFromContent.getProductInfo().getProductFilter().currentPeopleCount;
        maxPersonCount = orderFromContent.getProductInfo().getProductFilter().maxPeopleCount;
        // The person picker range becomes the filter's minimum and maximum; the line above has
        // already set maxPersonCount for the clamp inside.
        setPersonCountPickerListener(orderFromContent.getProductInfo().getProductFilter().currentPeopleCount, orderFromContent.getProductInfo()
                                                                                                                              .getProductFilter().minPeopleCount,
                                     orderFromContent.getProductInfo().getProductFilter().maxPeopleCount);

        // 在产品加载后设置填单入住人
        refreshLastCreateOrderPerson();
        // 在产品加载后检测发票校验接口
        refreshInvoiceCheck();
        // Unticking the insurance box here also clears the insured list through onCheckedChanged.
        resetInsuranceValues();
        setUnitValue(mHouseInfoResponse);
        setTopTipsValue(mBookingRuleResponse);
        if (mIsFromDate) {
            // 从日期选择进入时，间数与人数重置为1
            mBookUnitCount = 1;
            mPersonCount = 1;
        }
        // House picker from 1 to the product's stock; it stays hidden when the stock is 1.
        setPersonHouseNumberPickerListener(mBookUnitCount, 1, mProductInfoResponse.getStock());
        // Prefills the email only on the first load of the screen.
        setEmailValues(true);
        setPreferentialValue(mPromotionResponse);
        if (mInsuranceResponse != null) {
            setInsuranceValues(mInsuranceResponse.getInsuranceName(), mInsuranceResponse.getDescription());
        } else {
            insLlParent.setVisibility(View.GONE);
        }
        setBookingRuleValue(mBookingRuleResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
    }

    @Override
    public void handleTyingGoods(OrderTyingGoodsResponse.OrderTyingGoodsContent tyingGoodsContent) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleTyingGoods.(Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsResponse$OrderTyingGoodsContent;)V", new Object[]{this, tyingGoodsContent});
            return;
        }
        // New tying goods replace any earlier pick: the selection is dropped, the shown list
        // emptied, and setTyingGoodsValues rebuilds it from the recommended order.
        mTyingGoodsFormsResponse = tyingGoodsContent.getTyingGoodsForms();
        serviceLL.setVisibility(View.VISIBLE);
        setTyingGoodsOriginalValues(tyingGoodsContent);
        mExtraPackageTempData = null;
        if (CollectionUtils2.isNotEmpty(mTyingGoodsLocalShowList)) {
            mTyingGoodsLocalShowList.clear();
        }
        // With the shown list empty and no picks, this takes setTyingGoodsValues' first-build
        // path.
        setTyingGoodsValues(mTyingGoodsOriginalList, mExtraPackageTempData);
    }

    @Override
    public void handleTyingGoodsEmpty() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleTyingGoodsEmpty.()V", new Object[]{this});
            return;
        }
        // No tying goods: picks are dropped and the service row is hidden.
        mExtraPackageTempData = null;
        if (CollectionUtils2.isNotEmpty(mTyingGoodsLocalShowList)) {
            mTyingGoodsLocalShowList.clear();
        }
        serviceLL.setVisibility(View.GONE);
    }

    @Override
    public void handleCalculateOrderPrice(OrderCalculateOrderPriceResponse.OrderCalculateOrderPriceContent orderCalculateOrderPriceContent) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleCalculateOrderPrice.(Lcom/syvero/hotel/business/order/model/response/OrderCalculateOrderPriceResponse$OrderCalculateOrderPriceContent;)V", new Object[]{this, orderCalculateOrderPriceContent});
            return;
        }
        // Applies a recalculated price and promotions without touching house, product or rule
        // data, then refreshes the insurance hint.
        reSetLoadPanelGone();
        reSetAllLayoutVisible();
        mPriceDetailResponse = orderCalculateOrderPriceContent.getPriceDetail();
        mPromotionResponse = orderCalculateOrderPriceContent.getPromotion();
        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();
        setPreferentialValue(mPromotionResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
        getInvoiceCount(mPriceDetailResponse);
        if (insCb.isChecked()) {
            if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
                // For example, 2 insured persons and 3 units give 已添加2份保险，最多可添加3份.
                String desc = String.format("已添加%s份保险，最多可添加%s份", mAddInsuranceList.size(), mBookUnitCount);
                if (mInsuranceResponse != null) {
                    setInsuranceValues(mInsuranceResponse.getInsuranceName(), desc);
                } else {
                    insLlParent.setVisibility(View.GONE);
                }
            }
            if (CollectionUtils2.isNotEmpty(mSelectedCheckInMan4Insurances)) {
                // The add row hides once the insured persons reach the unit count.
                if (mSelectedCheckInMan4Insurances.size() >= mBookUnitCount) {
                    addInsLL.setVisibility(View.GONE);
                    insTopDivider.setVisibility(View.VISIBLE);
                } else {
                    addInsLL.setVisibility(View.VISIBLE);
                    insTopDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void handleCalendar(HouseCalendarResponse.HouseCalendarModel houseCalendarModel) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("handleCalendar.(Lcom/syvero/project/modle/response/HouseCalendarResponse$HouseCalendarModel;)V", new Object[]{this, houseCalendarModel});
            return;
        }
        // New lists replace the old ones, so the picker never mixes two responses.
        mStatusList = new ArrayList<>();
        mStatusStrList = new ArrayList<>();
        List<HouseCalendarResponse.HouseCalendarData> houseCalendars = houseCalendarModel.houseCalendars;
        if (houseCalendars != null) {
            for (int i = 0; i < houseCalendars.size(); i++) {
                HouseCalendarResponse.HouseCalendarData houseCalendarData = houseCalendars.get(i);
                int canBooking = houseCalendarData.canBooking;
                mStatusList.add(canBooking);
                // canBooking 1 shows the day's price text, anything else shows 无房.
                mStatusStrList.add(canBooking == 1 ? houseCalendarData.priceText : "无房");
            }
        }
        // Hides the progress bar and rebuilds the picker with the status lists and the current
        // dates selected; selectCalendar showed the bar and hid the picker.
        if (mUnderCaelendarProcess != null) {
            mUnderCaelendarProcess.setVisibility(View.GONE);
            mDayPickerView.setVisibility(View.VISIBLE);
            setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mTransmitCheckInDate, mTransmitCheckOutDate);
        }
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }

    @Override
    public void handleNetError(String category, TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleNetError.(Ljava/lang/String;Lcom/syvero/base/net/TJError;)V", this, category, error);
            return;
        }
        // Every error hides the loading panel; the form sections stay as they were.
        reSetLoadPanelGone();
        if (CreateOrderPresenter.REQUEST_SUBMIT.equals(category)) {
            // Submission errors clear mSubmitIsRunning first so the user can submit again.
            this.mSubmitIsRunning = false;
            if (error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.MobileValidationRequired.getValue()) {
                // Mobile validation errors end the flow on the failure screen.
                GotoFail(error.errorMessage);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                showToast(error.errorMessage);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NeedCode.getValue()) {
                // Opens the code dialog, whose verify button stores the code and resubmits.
                showGrayListCheckDialog();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.CanNotCreateOrder.getValue()) {
                this.blackListDialog = AlertDialogs.showAlert(this, error.errorMessage, Gravity.CENTER, "确定", null);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_SERVICE.getValue()
                    || error.errorCode == EnumAPIErrorCode.NO_MATCH_CAR.getValue()) {
                // Car-service errors show an alert whose dismissal drops the service and reloads
                // the form through mOnDismissListener.
                AlertDialogs
                        .showAlert(
                                this.mContext,
                                "抱歉，您所选择的接机服务已超出可预订时间，已为您取消该服务，请核对订单信息后重新提交订单",
                                Gravity.CENTER, "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_PRICE_INFO.getValue()
                    || error.errorCode == EnumAPIErrorCode.CAR_PRICE_MODIFIED.getValue()) {
                AlertDialogs
                        .showAlert(
                                this.mContext,
                                "抱歉，您所选择的接机服务价格已发生变化，已为您取消该服务，请核对订单信息后重新提交订单",
                                Gravity.CENTER, "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode == 0) {
                return;
            } else {
                showToast(error.errorMessage);
                return;
            }
        } else if (CreateOrderPresenter.REQUEST_DATE.equals(category)) {
            // A failed date request cancels the pending reset of units and people to 1.
            mIsFromDate = false;
            return;
        } else {
            return;
        }
    }

    private void GotoFail(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoFail.(Ljava/lang/String;)V", this, msg);
            return;
        }
        // Opens OrderFailed with the message and unit id, returns result code 100 to the caller
        // and closes this screen.
        Intent intent = new Intent(this, OrderFailed.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putLong("unitid", mUnit.unitID);
        intent.putExtras(bundle);
        intent.addFlags(0x20000000);
        startActivity(intent);
        setResult(100);
        finish();
    }

    private void showGrayListCheckDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showGrayListCheckDialog.()V", this);
            return;
        }
        // Builds the verification dialog on first use and only shows it again later. Every call
        // clears the code, resets the send button text and states whether a voice call or an SMS
        // will go to the mobile.
        if (this.grayListVerifyDialog == null) {
            Dialog dialog = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            dialog.show();
            dialog.setContentView(R.layout.layout_dialog_black_list);

            AlertDialogs.applyDialogStyle(dialog);

            this.grayListVerifyDialog = dialog;
            this.voiceCodeEditText = (EditText) dialog.findViewById(R.id.et_voice_code);
            this.sendVoiceCodeBtn = (Button) dialog.findViewById(R.id.bt_send_voice_code);
            this.alertInfo = (TextView) dialog.findViewById(R.id.tv_alert_info);
            this.verifyBtn = dialog.findViewById(R.id.hls_verify_btn);

            voiceCodeEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2533795663554433401L;

                @Override
                public void afterTextChanged(Editable s) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                        return;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start),
                                new Integer(count), new Integer(after));
                        return;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(
                                before), new Integer(count));
                        return;
                    }
                    // Verify is enabled only while the code field is not empty.
                    verifyBtn.setEnabled(s.length() != 0);
                }
            });
            sendVoiceCodeBtn.setOnClickListener(this);
            // Both buttons go to this activity's onClick: send requests a code, verify stores the
            // code and resubmits.
            verifyBtn.setOnClickListener(this);
            verifyBtn.setEnabled(false);
        } else {
            this.grayListVerifyDialog.show();
        }
        this.voiceCodeEditText.setText(null);
        this.sendVoiceCodeBtn.setText(isOpenVoice() ? R.string.first_resend_voice_verify_code_button_title
                : R.string.resend_voice_verify_code_button_title);
        String s = "验证码将以" + (isOpenVoice() ? "语音" : "短信") + "形式发送至手机";
        // The mobile from getMobileForCheckBlackList is appended and coloured orange from the end
        // of the prompt to the end of the text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(s + getMobileForCheckBlackList());
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), s.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.alertInfo.setText(ssb);
    }

    private boolean isVoiceCodeSent() {
        // True once sendVoiceCode has stored a start time.
        return startTimeForSendVoiceCode > 0L;
    }

    private boolean isOpenVoice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isOpenVoice.()Z", this)).booleanValue();
        }
        // False when the current mobile has no cached check result.
        boolean isOpenVoice = false;
        CheckBlackListResponseContent responseContent = this.blackListCache.get(getMobileForCheckBlackList());
        if (responseContent != null) {
            isOpenVoice = responseContent.isOpenVoice;
        }
        return isOpenVoice;
    }

    private String getMobileForCheckBlackList() {
        String mobile;
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMobileForCheckBlackList.()Ljava/lang/String;", this);
        }
        // A logged-in user with a cached mobile uses it; everyone else uses the typed phone,
        // trimmed.
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
            if (userInfo == null || !StringUtils2.isNotEmpty(userInfo.getMobile())) {
                mobile = this.personEtPhone.getText().toString().trim();
            } else {
                mobile = userInfo.getMobile();
            }
        } else {
            mobile = this.personEtPhone.getText().toString().trim();
        }
        return mobile;
    }

    private void setUnitValue(OrderHouseInfoResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitValue.(Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;)V", this, info);
        } else if (info != null) {
            // Adds the address and coordinates from house info to mUnit.
            this.mUnit.address = info.getAddress();
            this.mUnit.latitude = info.getLatitude();
            this.mUnit.longitude = info.getLongitude();
        }
    }

    private void setTopBaseInfoValue(OrderHouseInfoResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopBaseInfoValue.(Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;)V", this, info);
        } else if (info != null) {
            // Sets the territory type first; isOverSeas checks later in handleOrderForm depend on
            // it.
            mCityTerritoryType = info.getCityTerritoryType();
            this.topTvName.setText(info.getHouseName());
            if (StringUtils2.isNotEmpty(info.getHouseSummary())) {
                this.topTvType.setVisibility(View.VISIBLE);
                this.topTvType.setText(info.getHouseSummary());
            } else {
                // INVISIBLE keeps the summary line's space, while an empty safety text is removed
                // with GONE.
                this.topTvType.setVisibility(View.INVISIBLE);
            }
            if (StringUtils2.isNotEmpty(info.getDefaultPictureURL())) {
                ImageLoader.load(info.getDefaultPictureURL()).placeholder(R.drawable.hotel_image_background).into(this.topRivPic);
            }
            if (StringUtils2.isNotEmpty(info.getHouseSafeDescription())) {
                this.topTvInfo.setText(info.getHouseSafeDescription());
            } else {
                this.topTvInfo.setVisibility(View.GONE);
            }
            // Labels read "<time>后入住" and "<time>前离开".
            this.topTvInTime.setText(info.getCheckInReceptionTime() + "后入住");
            this.topTvTimeOut.setText(info.getCheckOutLatestTime() + "前离开");
        }
    }

    private void setTopTipsValue(OrderBookingRuleResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopTipsValue.(Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;)V", this, info);
        } else if (info != null) {
            // The tips list shows only when there are guides; old items are cleared before the new
            // ones are added.
            if (CollectionUtils2.isNotEmpty(info.getGuides())) {
                this.topTipsLv.setVisibility(View.VISIBLE);
                this.mBookingRuleTipsAdapter.clearData();
                this.mBookingRuleTipsAdapter.addData(info.getGuides());
                this.mBookingRuleTipsAdapter.notifyDataSetChanged();
            } else {
                this.topTipsLv.setVisibility(View.GONE);
            }
        }
    }

    private void setBookingRuleValue(OrderBookingRuleResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBookingRuleValue.(Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;)V", this, info);
        } else if (info != null) {
            // Old rules are cleared before adding, so a reload replaces them rather than
            // appending.
            this.mBookingRuleAdapter.clearData();
            this.mBookingRuleAdapter.addData(info.getRules());
            this.mBookingRuleAdapter.notifyDataSetChanged();
        }
    }

    private void finishCreateOrder(OrderCreateResponse.OrderCreateContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishCreateOrder.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, content);
            return;
        }
        // Returns RESULT_OK (-1) with the order number to the caller and closes the screen, then
        // records a pay status label; statuses outside the listed cases stay 未知状态.
        Intent intent = new Intent();
        intent.putExtra("orderid", content.getOrderNo());
        setResult(-1, intent);
        finish();

        String payStatus = "未知状态";
        // The status name is turned into an enum and its ordinal looked up in the switch table to
        // choose the label.
        switch (CreateOrderActivity$25.$SwitchMap$com$syvero$hotel$model$EnumOrderStatus[EnumOrderStatus.valueOf(content.getOrderStatus())
                .ordinal()]) {
            case 1:
            case 2:
            case 3:
                payStatus = "待支付";
                break;
            case 4:
            case 5:
            case 6:
                payStatus = "成功";
                break;
            case 7:
                payStatus = "待确认";
                break;
        }
        OrderTracker.track(this, "paysuccess", payStatus);
    }

    @Override
    public void handleCreateOrder(OrderCreateResponse.OrderCreateContent response) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleCreateOrder.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, response);
            return;
        }
        // A positive order number counts as success; anything else only shows 未知错误. The submit
        // flag is cleared first either way.
        mSubmitIsRunning = false;
        if (response != null && response.getOrderNo() > 0) {
            // Records the id type used for this guest against the contact.
            if (this.mSelectedCheckInMan != null) {
                ContactListRequester.request(this.mContext, "TAG_UPDATE_CONTACT_LASTTIME", this.mSelectedCheckInMan.id,
                        this.mSelectedCheckInMan.lastIdType, null);
            }
            // Saves the phone and the country code without its leading + so setUserPhoneValues can
            // prefill the next order.
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", this.personEtPhone.getText().toString().trim());
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", this.personTvCountryCode
                    .getText().toString().trim().substring(1));
            refreshUserInfo();
            EventDispatcher.post(23);
            // Status 7 or 1 goes straight to payment and closes this screen 300 ms later; other
            // statuses open OrderRedirect and finish through finishCreateOrder.
            if (response.getOrderStatus() == 7 || response.getOrderStatus() == 1) {
                PayManager.getInstance().pay(this, String.valueOf(response.getOrderNo()), response.getOrderNo(), new PayResultListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5695221182068315389L;

                    @Override
                    public void onPayResult(PaymentResult result) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onPayResult.(Lcom/syvero/hotel/paylibrary/model/PaymentResult;)V", this, result);
                            return;
                        }
                        PayManager.getInstance().handlePayResult(CreateOrderActivity.this, result);
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2894893450481632247L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        CreateOrderActivity.this.finish();
                    }
                }, 300);
                return;
            }
            Intent intent = new Intent(this, OrderRedirect.class);
            Bundle bundle = new Bundle();
            bundle.putLong("orderid", response.getOrderNo());
            bundle.putBoolean("isNewOrder", true);
            bundle.putString("productTitle", this.mProduct.getShowTitle());
            bundle.putBoolean("extra_is_remark", this.mUnit.isRemark);
            bundle.putString("extra_city_name", this.mUnit.cityName);
            intent.putExtras(bundle);
            intent.addFlags(0x20000000);
            startActivity(intent);
            finishCreateOrder(response);
            return;
        }
        ShortToast.show(this.mContext, "未知错误");
    }

    @Override
    public void handleInvoiceCheck(InvoiceCheckForBookingDataModel response) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleInvoiceCheck.(Lcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;)V", this, response);
            return;
        }

        // Set before the territory check, so overseas cities are not asked again either.
        isInitInvoiceCheck = true;

        // Domestic cities store the model, refresh the invoice params, show the section and show
        // the checkbox only when the product supports invoices.
        if(!isOverSeas(mCityTerritoryType)) {//在国内显示，在国外隐藏
            this.mInvoiceCheckForBookingDataModel = response;
            initInvoiceInfo(response);
            invoicellAll.setVisibility(View.VISIBLE);
            invoicellCheck.setVisibility(View.VISIBLE);
            invoiceTvTip.setText(this.mInvoiceCheckForBookingDataModel.getTip());
            invoiceCb.setVisibility(response.isSupport() ? View.VISIBLE : View.GONE);
            setInvoiceValues(response);
            // When a title and address were already ticked, the user is told the invoice fee has
            // been recalculated.
            if (this.mDeliveryAddress != null && this.mInvoiceTitleModel != null && invoiceCb.isChecked()) {
                ShortToast.show(mContext, "发票服务费已重新计算");
            }
        }else{
            invoicellAll.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化底部显示费用标签
     *
     * @param orderPriceInfoResponse orderPriceInfoResponse
     */
    private void setOrderPriceInfoValue(OrderPriceDetailResponse orderPriceInfoResponse) {

        // Needs mHouseInfoResponse. The deposit label shows only for an online deposit: the
        // per-unit amount times mBookUnitCount, for example 200 and 3 units give 600 before
        // formatting, prefixed 已免押金 when credit covers it and 含押金 otherwise.
        if (mHouseInfoResponse.getDeposit() != null) {
            if (mHouseInfoResponse.getDeposit().isOnlineDeposit()) {
                if (StringUtils2.isNotEmpty((CharSequence) (mHouseInfoResponse.getDeposit().getDepositAmount() + ""))) {
                    needPayAmountLabel.setVisibility(View.VISIBLE);
                    float depositAmount = mHouseInfoResponse.getDeposit().getDepositAmount() * mBookUnitCount;
                    if (mHouseInfoResponse.getDeposit().isSupportCredit()) {
                        needPayAmountLabel.setText("已免押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    } else {
                        needPayAmountLabel.setText("含押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    }
                } else {
                    needPayAmountLabel.setVisibility(View.GONE);
                }
            } else {
                needPayAmountLabel.setVisibility(View.GONE);
            }
        }

        // This later check hides the label for a missing or non-positive deposit even if the
        // branch above showed it, so an online deposit of 0 never shows.
        if (mHouseInfoResponse.getDeposit() == null || mHouseInfoResponse.getDeposit().getDepositAmount() <= 0) {
            needPayAmountLabel.setVisibility(View.GONE);
        }

        if (orderPriceInfoResponse != null) {
            // The payable amount comes from the price detail, not from the deposit.
            needPayAmount.setText("¥" + StringUtils.formatNumber(orderPriceInfoResponse.getNeedPayAmount(), 2, false));
        }

    }

    /**
     * 设置预订套数选择器控制
     */
    private void setPersonHouseNumberPickerListener(int initNumber, int minNumber, int maxNumber) {

        // The picker is shown only with more than one unit in stock; with a stock of 1 the row
        // hides and mBookUnitCount keeps its value.
        if (mStock > 1) {
            personLlHouseCount.setVisibility(View.VISIBLE);

            personHouseNumberPicker.setNumberSuffix("套");
            personHouseNumberPicker.setInitNumber(initNumber);
            personHouseNumberPicker.setRange(minNumber, maxNumber);
            // Clamps the stored count to the maximum, e.g. 5 with a stock of 3 becomes 3.
            if (mBookUnitCount >= maxNumber) {
                mBookUnitCount = maxNumber;
            }

            personHouseNumberPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
                @Override
                public void onNumberChanged(int number, boolean backward) {
                    // The count is stored at once, so the delayed reload sends the latest value.
                    mBookUnitCount = number;
                    // Only the first change in a window posts the task; RefreshAndRemoveTask
                    // removes the key when it runs.
                    if (!delayTaskHashMap.containsKey(HOUSE_COUNT_TYPE)) {
                        delayTaskHashMap.put(HOUSE_COUNT_TYPE, houseCountDelayTask);
                        mHandler.postDelayed(houseCountDelayTask, DELAY_MILLIS);
                    }
                    AnalyticsTracker.trackBookUnitCountChanged(CreateOrderActivity.this, mUnit.unitID);
                }
            });

        } else {
            personLlHouseCount.setVisibility(View.GONE);
        }

    }

    /**
     * 设置入住人数选择器控制
     */
    private void setPersonCountPickerListener(int initNumber, int minNumber, int maxNumber) {
        personCountPicker.setNumberSuffix("人");
        personCountPicker.setInitNumber(initNumber);
        personCountPicker.setRange(minNumber, maxNumber);

        // Clamps against the maxPersonCount field, not the maxNumber argument; handleOrderForm
        // sets that field just before calling.
        if (mPersonCount >= maxPersonCount) {
            mPersonCount = maxPersonCount;
        }


        personCountPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            @Override
            public void onNumberChanged(int number, boolean backward) {
                mPersonCount = number;
                // Same debounce as the house picker, under its own key.
                if (!delayTaskHashMap.containsKey(PEOPLE_COUNT_TYPE)) {
                    delayTaskHashMap.put(PEOPLE_COUNT_TYPE, peopleCountDelayTask);
                    mHandler.postDelayed(peopleCountDelayTask, DELAY_MILLIS);
                }
                AnalyticsTracker.trackPersonCountChanged(CreateOrderActivity.this, mUnit.unitID);
            }
        });

    }

    /**
     * 设置入住人 页面数据
     */
    private void setCheckInManValues(QueryContactListResponse.ContactDetailData data, boolean isOverSeas, boolean isUseWhiteListSwitch) {
        // A null contact changes nothing.
        if (data == null) {
            return;
        }

        // From the first contact load (true): with the whitelist on, fill only for a user whose
        // identity is verified; with it off, always fill. From the guest picker (false): fill only
        // if checkOrderFromFlag accepts the contact.
        if (isUseWhiteListSwitch) {
            if (whiteListSwitch) {
                if (FavoriteConfig.getUserInfo() != null && FavoriteConfig.getUserInfo().identifyVo != null && FavoriteConfig.getUserInfo().identifyVo.isUserIdentify()) {
                    setCheckInContactData(data, isOverSeas);
                }
            } else {
                setCheckInContactData(data, isOverSeas);
            }
        } else {
            if (!checkOrderFromFlag(data)) {
                return;
            }
            setCheckInContactData(data, isOverSeas);
        }
    }

    private void setCheckInContactData(QueryContactListResponse.ContactDetailData data, boolean isOverSeas) {
        // isOverSeas here means copy the contact's country code and mobile into the phone fields;
        // what is shown below follows mCityTerritoryType instead.
        if (isOverSeas) {
            if (StringUtils2.isNotEmpty((CharSequence) data.countryCode)) {
                personTvCountryCode.setText("+" + data.countryCode);
            }

            if (StringUtils2.isNotEmpty((CharSequence) data.mobile)) {
                personEtPhone.setText(data.mobile);
            } else {
                // A contact without a mobile clears the phone field.
                personEtPhone.setText(null);
            }
        }

        // No remembered id type: the first non-null info among ID, officer and passport is shown.
        if (data.lastIdType <= 0) {
            if (isOverSeas(mCityTerritoryType)) {
                // The overseas view reads mSelectedCheckInMan rather than data; every caller in
                // this class passes that same object.
                setChangeManValues4OverSeas();

            } else {
                // Domestic cities hide and clear the email, which is needed only overseas.
                personLlEmail.setVisibility(View.GONE);
                personEtEmail.setText(null);
                if (data.idTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.idTypeInfo.idNumber)) {
                        //身份证
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.ID.getName() + " %s", data.idTypeInfo.idNumber));
                        mCertNo = data.idTypeInfo.idNumber.trim();
                        mCertType = EnumIDType.ID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                        } else {
                            tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                        }
                        personTvChangeMan.setText("更换");
                    }
                } else if (data.officerTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.officerTypeInfo.idNumber)) {
                        //军官证
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.OfficerID.getName() + " %s", data.officerTypeInfo.idNumber));
                        mCertNo = data.officerTypeInfo.idNumber.trim();
                        mCertType = EnumIDType.OfficerID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                        } else {
                            tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                        }
                        personTvChangeMan.setText("更换");
                    }
                } else if (data.passportTypeInfo != null) {
                    if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                        //护照
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.Passport.getName() + " %s", data.passportTypeInfo.idNumber));
                        mCertNo = data.passportTypeInfo.idNumber.trim();
                    } else {
                        personTvCredential.setVisibility(View.GONE);
                        personTvCredential.setText(null);
                        mCertNo = "";
                    }
                    // A passport sets the type even without a number; preCheckParameter allows an
                    // empty number only for passports.
                    mCertType = EnumIDType.Passport.getValue();
                    boolean isOneLine;

                    // The passport name needs both parts; otherwise the red prompt is shown, which
                    // preCheckParameter rejects.
                    isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName);
                    if (isOneLine) {
                        String completeName = data.familyName + " " + data.firstName;
                        tvPersonUserName.setText(completeName);
                    } else {
                        tvPersonUserName.setText(Html.fromHtml(mCheckInmanTipsInfo));
                    }
                    personTvChangeMan.setText("更换");
                } else {
                    // No id info at all: no certificate, type -1 and an 添加 button.
                    mCertNo = "";
                    mCertType = -1;
                    personTvCredential.setText(null);
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                }
            }
        } else {

            if (isOverSeas(mCityTerritoryType)) {
                //国际

                setChangeManValues4OverSeas();
            } else {
                //国内
                personLlEmail.setVisibility(View.GONE);
                personEtEmail.setText(null);
                // With a remembered id type, only the matching info is used.
                if (data.lastIdType == EnumIDType.ID.getValue()) {
                    if (data.idTypeInfo != null) {
                        //身份证 最后选择
                        personTvCredential.setVisibility(View.VISIBLE);
                        if (StringUtils2.isNotEmpty((CharSequence) data.idTypeInfo.idNumber)) {
                            personTvCredential.setText(String.format(EnumIDType.ID.getName() + " %s", data.idTypeInfo.idNumber));
                            personTvChangeMan.setText("更换");
                            mCertNo = data.idTypeInfo.idNumber.trim();
                        } else {
                            mCertNo = "";
                            personTvCredential.setText(null);
                        }
                        // The type is kept even when the number is empty, so preCheckParameter
                        // rejects the empty credential for an ID.
                        mCertType = EnumIDType.ID.getValue();
                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                            personTvChangeMan.setText("更换");
                        }
                    }
                } else if (data.lastIdType == EnumIDType.OfficerID.getValue()) {
                    if (data.officerTypeInfo != null) {
                        //军官证 最后选择
                        personTvCredential.setVisibility(View.VISIBLE);
                        if (StringUtils2.isNotEmpty((CharSequence) data.officerTypeInfo.idNumber)) {
                            personTvCredential.setText(String.format(EnumIDType.OfficerID.getName() + " %s", data.officerTypeInfo.idNumber));
                            mCertNo = data.officerTypeInfo.idNumber.trim();
                            personTvChangeMan.setText("更换");
                        } else {
                            mCertNo = "";
                            personTvCredential.setText(null);

                        }
                        mCertType = EnumIDType.OfficerID.getValue();

                        if (StringUtils2.isNotEmpty((CharSequence) data.name)) {
                            tvPersonUserName.setText(data.name);
                            personTvChangeMan.setText("更换");
                        }
                    }
                } else if (data.lastIdType == EnumIDType.Passport.getValue()) {
                    //护照 最后选择
                    mCertType = EnumIDType.Passport.getValue();
                    if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                        personTvCredential.setVisibility(View.VISIBLE);
                        personTvCredential.setText(String.format(EnumIDType.Passport.getName() + " %s", data.passportTypeInfo.idNumber));
                        mCertNo = data.passportTypeInfo.idNumber.trim();
                        boolean isOneLine;
                        isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName);
                        String completeName = "";
                        if (isOneLine) {
                            completeName = data.familyName + " " + data.firstName;
                        }
                        tvPersonUserName.setText(completeName);
                        personTvChangeMan.setText("更换");
                    } else {
                        personTvCredential.setVisibility(View.GONE);
                        personTvCredential.setText(null);
                        mCertNo = "";
                        boolean isOneLine;
                        // Without a passport number the name is shown only when family name, first
                        // name and passport email are all present; otherwise the button reads 添加.
                        isOneLine = StringUtils2.isNotEmpty((CharSequence) data.familyName) && StringUtils2.isNotEmpty((CharSequence) data.firstName) && StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.email);
                        if (isOneLine) {
                            String completeName = data.familyName + " " + data.firstName;
                            tvPersonUserName.setText(completeName);
                            personTvChangeMan.setText("更换");
                        } else {
                            tvPersonUserName.setText(null);
                            personTvChangeMan.setText("添加");
                        }
                    }
                } else {
                    // An unknown remembered type clears everything and shows 添加.
                    mCertNo = "";
                    mCertType = -1;
                    personTvCredential.setText(null);
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                }

            }
        }

    }

    private boolean checkOrderFromFlag(QueryContactListResponse.ContactDetailData data) {
        // Sets mCertNo and mCertType from the first non-null info among ID, officer and passport
        // and returns that info's orderFormFlag. When it returns false, the name and credential
        // labels are cleared and the button reads 添加, which preCheckParameter then rejects.
        mCertNo = "";
        mCertType = -1;
        if (data.idTypeInfo != null) {
            mCertNo = data.idTypeInfo.idNumber.trim();
            mCertType = EnumIDType.ID.getValue();
            if (data.idTypeInfo.orderFormFlag) {
                return true;
            }
        } else if (data.officerTypeInfo != null) {
            mCertNo = data.officerTypeInfo.idNumber.trim();
            mCertType = EnumIDType.OfficerID.getValue();
            if (data.officerTypeInfo.orderFormFlag) {
                return true;
            }
        } else if (data.passportTypeInfo != null) {
            if (StringUtils2.isNotEmpty((CharSequence) data.passportTypeInfo.idNumber)) {
                mCertNo = data.passportTypeInfo.idNumber.trim();
            } else {
                mCertNo = "";
            }
            mCertType = EnumIDType.Passport.getValue();
            if (data.passportTypeInfo.orderFormFlag) {
                return true;
            }
        }

        personTvCredential.setText(null);
        tvPersonUserName.setText(null);
        personTvChangeMan.setText("添加");
        return false;
    }

    /**
     * 国际订单联系人页面展示
     */
    private void setChangeManValues4OverSeas() {
        // Shows mSelectedCheckInMan as a passport holder. Without a passport number it needs
        // family name, first name and passport email to show the person and the email; with a
        // number it always shows name and number, and the email only when present. Without
        // passport info nothing changes.
        if (mSelectedCheckInMan.passportTypeInfo != null) {
            boolean isOneLine;
            if (StringUtils2.isEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.idNumber)) {
                //没证件号码
                personTvCredential.setVisibility(View.GONE);
                personTvCredential.setText(null);
                mCertNo = "";
                isOneLine = StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.email);
                if (isOneLine) {
                    String completeName = "";
                    if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName)) {
                        completeName = mSelectedCheckInMan.familyName + " " + mSelectedCheckInMan.firstName;
                    }
                    tvPersonUserName.setText(completeName);
                    personTvChangeMan.setText("更换");
                    personLlEmail.setVisibility(View.VISIBLE);
                    personEtEmail.setText(mSelectedCheckInMan.passportTypeInfo.email);
                } else {
                    tvPersonUserName.setText(null);
                    personTvChangeMan.setText("添加");
                    personLlEmail.setVisibility(View.GONE);
                    personEtEmail.setText(null);
                }
            } else {
                personTvCredential.setVisibility(View.VISIBLE);
                String completeName = "";
                if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.familyName) && StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.firstName)) {
                    completeName = mSelectedCheckInMan.familyName + " " + mSelectedCheckInMan.firstName;
                }
                tvPersonUserName.setText(completeName);
                personTvChangeMan.setText("更换");
                String pd = String.format("护照%s", mSelectedCheckInMan.passportTypeInfo.idNumber);
                personTvCredential.setText(pd);
                mCertNo = mSelectedCheckInMan.passportTypeInfo.idNumber.trim();

                if (StringUtils2.isNotEmpty((CharSequence) mSelectedCheckInMan.passportTypeInfo.email)) {
                    personLlEmail.setVisibility(View.VISIBLE);
                    personEtEmail.setText(mSelectedCheckInMan.passportTypeInfo.email);
                } else {
                    personLlEmail.setVisibility(View.GONE);
                    personEtEmail.setText(null);
                }


            }
            // The type is set to passport in both branches, so an empty number still passes
            // preCheckParameter.
            mCertType = EnumIDType.Passport.getValue();

        }
    }

    private void setUserPhoneValues() {
        // Prefills from the values handleCreateOrder saved; with no saved code the prefix is +86.
        String lastSetPhone = PreferenceUtil.getString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", "");
        String areaCode = PreferenceUtil.getString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", "");

        if (StringUtils2.isEmpty((CharSequence) lastSetPhone)) {
            personEtPhone.setText(null);
        } else {
            personEtPhone.setText(lastSetPhone);
        }
        if (StringUtils2.isNotEmpty((CharSequence) areaCode)) {
            personTvCountryCode.setText("+" + areaCode);
        } else {
            personTvCountryCode.setText("+86");
        }

    }

    private void setEmailValues(boolean isUserPrivilege) {
        // Overseas cities show the email row and, once per screen, prefill the email
        // preCheckParameter saved last time; domestic cities hide it.
        if (isOverSeas(mCityTerritoryType)) {
            personLlEmail.setVisibility(View.VISIBLE);
            if (isUserPrivilege) {
                String lastSetEmail = PreferenceUtil.getString("sp_type_ww", "sp_order_email_ww", "");
                if (!isInitEmail) {
                    if (StringUtils2.isEmpty((CharSequence) lastSetEmail)) {
                        personEtEmail.setText(null);
                    } else {
                        personEtEmail.setText(lastSetEmail);
                    }
                    isInitEmail = true;
                }
            }
        } else {
            personLlEmail.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化优惠
     *
     * @param response response
     */

    private void setPreferentialValue(OrderPromotionResponse response) {
        // The list shows only when there are items; the adapter is cleared and reset in both
        // cases.
        boolean isRecyclerVisible = (response != null && CollectionUtils2.isNotEmpty(response.getItems()));
        mPreRecyclerView.setVisibility(isRecyclerVisible ? View.VISIBLE : View.GONE);
        mPromotionAdapter.clear();
        mPromotionAdapter.setData(response == null ? null : response.getItems());
        mPromotionAdapter.notifyDataSetChanged();
    }


    private void resetInsuranceValues() {
        // Unticking fires onCheckedChanged, which hides the count row and clears
        // mAddInsuranceList.
        insCb.setChecked(false);
        if (CollectionUtils2.isNotEmpty(mSelectedCheckInMan4Insurances)) {
            mSelectedCheckInMan4Insurances.clear();
        }
    }

    private void setInsuranceValues(String desc, String buttonText) {


        // The first argument goes to the name label and the second to the count label; callers
        // pass the insurance name, then a description or the added count.
        if (mInsuranceResponse == null) {
            insLlParent.setVisibility(View.GONE);
            return;
        } else {
            insLlParent.setVisibility(View.VISIBLE);
            insTvName.setText(desc);
            insTvCount.setText(buttonText);
        }
    }

    /**
     * 套餐服务值处理
     */
    private void setTyingGoodsValues(List<BaseTyingGoodsFormVo> dataList, ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage) {

        // The shown list is created lazily and kept between calls.
        if (mTyingGoodsLocalShowList == null) {
            mTyingGoodsLocalShowList = new ArrayList<ShowTyingGoods>();
        }

        // First build: with no picks and an empty shown list, every item of dataList is shown
        // unselected, priced from its first daily price or 0.
        if (CollectionUtils2.isEmpty(mTyingGoodsLocalShowList) && extraPackage == null) {

            if (CollectionUtils2.isNotEmpty(dataList)) {
                for (BaseTyingGoodsFormVo vo : dataList) {
                    ShowTyingGoods goods = new ShowTyingGoods();
                    goods.dailyPrice = vo.dailyPrice;
                    goods.maxCount = vo.maxCount;
                    goods.minCount = vo.minCount;
                    goods.name = vo.name;
                    goods.navigationUrl = vo.navigationUrl;
                    goods.picUrl = vo.picUrl;
                    goods.productDes = vo.productDes;
                    goods.type = vo.type;
                    goods.productId = vo.productId;
                    goods.required = vo.required;
                    goods.order = vo.order;
                    goods.isSelected = false;
                    goods.price = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).amount : 0;
                    goods.origianlPrice = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).originalAmount : 0;
                    mTyingGoodsLocalShowList.add(goods);
                }
                mTyingGoodsAdapter.clearData();
                mTyingGoodsAdapter.addData(mTyingGoodsLocalShowList);
                mTyingGoodsAdapter.notifyDataSetChanged();
            }
            return;
        }

        // With picks, the shown list is rebuilt with picked items first. Each is inserted at index
        // 0, so picks met as A then B show as B, A; each pick is also moved to the front of
        // mTyingGoodsList.
        if (extraPackage != null) {
            mTyingGoodsLocalShowList.clear();
            if (extraPackage.checkedSet.size() > 0) {
                for (Object vo : extraPackage.checkedSet) {

                    ShowTyingGoods goods = new ShowTyingGoods();
                    if (vo instanceof GiftDetailVo) {

                        GiftDetailVo giftDetailVo = (GiftDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, giftDetailVo, extraPackage, giftDetailVo);
                        // Gifts without a daily price show -1 for both prices.
                        goods.price = CollectionUtils.isNotEmpty(giftDetailVo.dailyPrice) ? giftDetailVo.dailyPrice.get(0).amount : -1;

                        goods.origianlPrice = CollectionUtils.isNotEmpty(giftDetailVo.dailyPrice) ? giftDetailVo.dailyPrice.get(0).originalAmount : -1;
                        addTyingGoodsOriginalList(giftDetailVo, mTyingGoodsList);

                    } else if (vo instanceof ServiceDetailVo) {

                        ServiceDetailVo serviceDetailVo = (ServiceDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, serviceDetailVo, extraPackage, serviceDetailVo);
                        // A car service priced by its flight quote has no original price (-1);
                        // other services are priced for the picked day.
                        KVEntity entity = mExtraPackageTempData.flightInfo.get(serviceDetailVo);
                        //非接站服务
                        if (entity == null) {
                            Date date = serviceDetailVo.getPickDate(mExtraPackageTempData.pickDates.get(serviceDetailVo));

                            goods.price = serviceDetailVo.getPrice(date);
                            goods.origianlPrice = serviceDetailVo.getPriceOrigianl(date);

                        } else {
                            goods.price = (((CarServicePriceData) entity.value).amount);
                            goods.origianlPrice = (-1f);
                        }
                        addTyingGoodsOriginalList(serviceDetailVo, mTyingGoodsList);
                    } else if (vo instanceof TicketDetailVo) {
                        TicketDetailVo ticketDetailVo = (TicketDetailVo) vo;
                        convertShowTyingGoodsPublic(goods, ticketDetailVo, extraPackage, ticketDetailVo);
                        goods.price = CollectionUtils.isNotEmpty(ticketDetailVo.dailyPrice) ? ticketDetailVo.getPrice(mExtraPackageTempData.pickDates.get(ticketDetailVo)) : 0;
                        goods.origianlPrice = CollectionUtils.isNotEmpty(ticketDetailVo.dailyPrice) ? ticketDetailVo.getPriceOriginal(mExtraPackageTempData.pickDates.get(ticketDetailVo)) : -1;

                        addTyingGoodsOriginalList(ticketDetailVo, mTyingGoodsList);
                    }

                    mTyingGoodsLocalShowList.add(0, goods);
                }
            }

            // Then each dataList item whose productId is not yet shown is appended unselected.
            if (CollectionUtils2.isNotEmpty(dataList)) {
                for (BaseTyingGoodsFormVo vo : dataList) {

                    boolean isContain = false;
                    for (ShowTyingGoods data : mTyingGoodsLocalShowList) {
                        if (data.productId == vo.productId) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        ShowTyingGoods goods = new ShowTyingGoods();
                        goods.dailyPrice = vo.dailyPrice;
                        goods.maxCount = vo.maxCount;
                        goods.minCount = vo.minCount;
                        goods.name = vo.name;
                        goods.navigationUrl = vo.navigationUrl;
                        goods.picUrl = vo.picUrl;
                        goods.productDes = vo.productDes;
                        goods.type = vo.type;
                        goods.productId = vo.productId;
                        goods.required = vo.required;
                        goods.order = vo.order;
                        goods.isSelected = false;
                        goods.price = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).amount : 0;
                        goods.origianlPrice = CollectionUtils2.isNotEmpty(vo.dailyPrice) ? vo.dailyPrice.get(0).originalAmount : 0;
                        mTyingGoodsLocalShowList.add(goods);
                    }

                }
            }
        }

        // Also reached with no picks and a list already built; the current list is simply shown
        // again.
        mTyingGoodsAdapter.clearData();
        mTyingGoodsAdapter.addData(mTyingGoodsLocalShowList);
        mTyingGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 添加的原始数据到
     */
    private void addTyingGoodsOriginalList(BaseTyingGoodsFormVo vo, List<BaseTyingGoodsFormVo> list) {
        // Moves vo, or the entry with the same productId, to the front: the old entry is removed
        // and vo inserted at 0. An empty or null list is left as it is, so nothing is ever added
        // to it.
        if (CollectionUtils2.isNotEmpty(list)) {
            Iterator<BaseTyingGoodsFormVo> iterator = list.iterator();
            boolean isDo = false;
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo vo1 = iterator.next();

                if (vo.productId == vo1.productId) {
                    iterator.remove();
                    list.add(0, vo);
                    isDo = true;
                    break;
                }
            }
            if (!isDo) {
                list.add(0, vo);
            }
        }
    }

    /**
     * 删除指定的原始数据
     */
    private void deleteTyingGoodsOriginalList(BaseTyingGoodsFormVo vo, List<BaseTyingGoodsFormVo> list) {
        // Removes every entry with vo's productId, not only the first.
        if (CollectionUtils2.isNotEmpty(list)) {
            Iterator<BaseTyingGoodsFormVo> iterator = list.iterator();
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo vo1 = iterator.next();
                if (vo.productId == vo1.productId) {
                    iterator.remove();
                }
            }
        }
    }

    private void convertShowTyingGoodsPublic(ShowTyingGoods goods, BaseTyingGoodsFormVo baseTyingGoodsFormVo, ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage, BaseTyingGoodsFormVo vo) {
        goods.dailyPrice = baseTyingGoodsFormVo.dailyPrice;
        goods.maxCount = baseTyingGoodsFormVo.maxCount;
        goods.minCount = baseTyingGoodsFormVo.minCount;
        goods.name = baseTyingGoodsFormVo.name;
        goods.navigationUrl = baseTyingGoodsFormVo.navigationUrl;
        goods.picUrl = baseTyingGoodsFormVo.picUrl;
        goods.productDes = baseTyingGoodsFormVo.productDes;
        goods.type = baseTyingGoodsFormVo.type;
        goods.productId = baseTyingGoodsFormVo.productId;
        goods.required = baseTyingGoodsFormVo.required;
        goods.order = baseTyingGoodsFormVo.order;
        // pickNumbers must hold an entry for vo, because its value is unboxed here.
        goods.pickNumbers = extraPackage.pickNumbers.get(vo).intValue();
        goods.pickDates = extraPackage.pickDates.get(vo);

        goods.guests = extraPackage.guests.get(vo);
        goods.vehicleNos = extraPackage.vehicleNos.get(vo);
        goods.flightInfo = extraPackage.flightInfo.get(vo);

        // Cards built from picks are always selected.
        goods.isSelected = true;
    }

    /**
     * 更新原始数据
     */
    private void setTyingGoodsOriginalValues(OrderTyingGoodsResponse.OrderTyingGoodsContent content) {

        // Builds both lists in the order of recommendProductIds, looking each id up among gifts,
        // then services, then tickets and taking the first match. Ids with no match are skipped,
        // and without recommended ids both lists stay empty.
        mTyingGoodsOriginalList = new ArrayList<BaseTyingGoodsFormVo>();
        mTyingGoodsList = new ArrayList<BaseTyingGoodsFormVo>();

        if (CollectionUtils2.isNotEmpty(content.getRecommendProductIds())) {
            for (int productId : content.getRecommendProductIds()) {
                boolean isAdd = false;
                for (GiftDetailVo vo : content.getTyingGoodsForms().getGiftDetailList()) {
                    if (productId == vo.productId) {
                        mTyingGoodsOriginalList.add(vo);
                        AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    for (ServiceDetailVo vo : content.getTyingGoodsForms().getServiceDetailList()) {
                        if (productId == vo.productId) {
                            mTyingGoodsOriginalList.add(vo);
                            AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                            isAdd = true;
                            break;
                        }
                    }
                }
                if (!isAdd) {
                    for (TicketDetailVo vo : content.getTyingGoodsForms().getTicketDetailList()) {
                        if (productId == vo.productId) {
                            mTyingGoodsOriginalList.add(vo);
                            AnalyticsTracker.trackEvent(this, "\u5957\u9910\u670d\u52a1\u5c55\u793a", "5-4", "" + mUnit.unitID, vo.name + vo.productId);
                            break;
                        }
                    }
                }
            }
            // mTyingGoodsList starts as a copy that addTyingGoodsOriginalList later reorders,
            // while mTyingGoodsOriginalList keeps the recommended order.
            mTyingGoodsList.addAll(mTyingGoodsOriginalList);
        }

    }


    /**
     * 发票值处理
     */
    private void setInvoiceValues(InvoiceCheckForBookingDataModel accurateInvoice) {


        // A null model hides the section; a model without a price rule shows it. A model with a
        // rule leaves visibility as it was.
        if (accurateInvoice == null) {
            invoicellAll.setVisibility(View.GONE);
            return;
        }
        if (accurateInvoice.getInvoicePriceRule() == null) {
            invoicellAll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 处理优惠券结果
     */
    private void resultPromotionValues(OrderVirtualPayResponse virtualPay) {
        // Copies the returned sub-items into the first item with the same subType, then
        // recalculates the price in place.
        for (int i = 0, size = mPromotionResponse.getItems().size(); i < size; i++) {
            OrderVirtualPayResponse item = (OrderVirtualPayResponse) mPromotionResponse.getItems().get(i);
            if (item.getSubType() == virtualPay.getSubType()) {
                item.setSubItems(virtualPay.getSubItems());
                break;
            }
        }
        // 更新金额

        refreshCalculateOrderPrice(true);
    }

    /**
     * 处理服务结果
     */
    private void resultTyingGodsValues(ExtraPackage4CreateOrderActivity.ExtraPackageTempData extraPackage) {
        // Uses the field mExtraPackageTempData, which onActivityResult sets just before to the
        // same object.
        setTyingGoodsValues(mTyingGoodsOriginalList, mExtraPackageTempData);
    }

    /**
     * 查询信息加载刷新 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
     */
    private void reSetLoadPanelGone() {

        // Hides the loading panel and its error text.
        topLoadingPanel.setVisibility(View.GONE);
        topLoadingErrorInfo.setVisibility(View.GONE);
    }

    private void reSetLoadPanelVisible() {
        // Shows the loading panel; the error text stays hidden.
        topLoadingPanel.setVisibility(View.VISIBLE);
        topLoadingErrorInfo.setVisibility(View.GONE);
    }

    private void reSetAllLayoutGone() {
        // Hides every form section and the footer while a reload is running.
        llFormPerson.setVisibility(View.GONE);
        llFormPreferential.setVisibility(View.GONE);
        llFormService.setVisibility(View.GONE);
        unitFooter.setVisibility(View.GONE);
    }

    private void reSetAllLayoutVisible() {
        llFormPerson.setVisibility(View.VISIBLE);
        llFormPreferential.setVisibility(View.VISIBLE);
        llFormService.setVisibility(View.VISIBLE);
        unitFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 查询信息加载刷新 ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑
     */

    private void refreshNumberPickerState(boolean enabled) {
        // Enables or disables both count pickers together.
        personHouseNumberPicker.setEnable(enabled);

        personCountPicker.setEnable(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the startActivityForResult calls in this class: 1 insured persons, 4
        // prepay cards, 5 and 7 promotion packets, 6 extras, 8 invoice, 9 guest; 1003 is a contact
        // pick. Code 8 checks only that data is present, not the result code.
        switch (requestCode) {
            case 1:
                onInsuranceCheckInManBack(resultCode, data);
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    onSelectContactBack(data);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("prepayCardList"));
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay"));
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // Keeps the returned picks and reloads booking info without resetting them, so
                    // they are priced and sent.
                    mExtraPackageTempData = (ExtraPackage4CreateOrderActivity.ExtraPackageTempData) data.getSerializableExtra("ExtraPackageTempData");

                    resultTyingGodsValues(mExtraPackageTempData);
                    refreshOrderForm(false, false);

                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    resultPromotionValues((OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay"));
                }
                break;
            case 8:
                // 选择发票返回

                if (data != null) {

                    InvoiceTitleModel invoiceTitleItems = (InvoiceTitleModel) data.getSerializableExtra("invoice_title_data");
                    DeliveryAddress addressData = (DeliveryAddress) data.getParcelableExtra("delviery_address_data");
                    // The invoice type, note, title and address are taken together and applied
                    // through refreshInvoiceTitle.
                    mAccurateInvoiceType = data.getIntExtra("accurate_invoice_title", 0);
                    mInvoiceNote = data.getStringExtra("extra_note");
                    refreshInvoiceTitle(invoiceTitleItems, addressData);

                }
                break;
            case 9:
                onSelectCheckInManInfoBack(resultCode, data);
                break;
            default:
                break;
        }


    }

	/**
	 * Turns each returned contact into an InsurancesParams: type holds the certificate number,
	 * name the certificate type's display name and identifier the person's name. It then refreshes
	 * the list, the count hint and the add row; anything other than RESULT_OK (-1) changes
	 * nothing.
	 */
	private void onInsuranceCheckInManBack(int resultCode, Intent data) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onInsuranceCheckInManBack.(ILandroid/content/Intent;)V",
					this, new Integer(resultCode), data);
			return;
		}
		if (resultCode != -1) {
			return;
		}
		this.mSelectedCheckInMan4Insurances = (ArrayList<QueryContactListResponse.ContactDetailData>) data
				.getSerializableExtra("extra_check_in_man_info_list");
		if (CollectionUtils2.isNotEmpty(this.mSelectedCheckInMan4Insurances)) {
			this.mAddInsuranceList = new ArrayList();
			for (QueryContactListResponse.ContactDetailData mAddData : this.mSelectedCheckInMan4Insurances) {
				String type = "";
				String identifier = "";
				String name = "";
				int certiType = -1;
				// A remembered id type decides first; overseas cities always use the passport.
				if (mAddData.lastIdType > 0) {
					// For an overseas city every insured person is recorded as a passport holder,
					// whatever lastIdType says, and the certificate number comes from the insured
					// entry's own passport.
					if (isOverSeas(this.mCityTerritoryType)) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
						}
						name = EnumIDType.Passport.getName();
						type = mAddData.passportTypeInfo != null ? mAddData.passportTypeInfo.idNumber : "";
						certiType = EnumIDType.Passport.getValue();
					} else if (mAddData.lastIdType == EnumIDType.ID.getValue()) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
							identifier = mAddData.name;
						}
						name = EnumIDType.ID.getName();
						type = mAddData.idTypeInfo.idNumber;
						certiType = mAddData.lastIdType;
					} else if (mAddData.lastIdType == EnumIDType.OfficerID
							.getValue()) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
							identifier = mAddData.name;
						}
						name = EnumIDType.OfficerID.getName();
						type = mAddData.officerTypeInfo.idNumber;
						certiType = mAddData.lastIdType;
					} else if (mAddData.lastIdType == EnumIDType.Passport
							.getValue()) {
						// Passport without a number: the name is filled only when the guest in
						// mSelectedCheckInMan has family name, first name and passport email; the
						// certificate number stays empty.
						if (!StringUtils2.isNotEmpty((CharSequence) mAddData.passportTypeInfo.idNumber)) {
							boolean canSubmit = false;
							if (StringUtils2
									.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.familyName)
									&& StringUtils2
											.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.firstName)
									&& StringUtils2
											.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.email)) {
								canSubmit = true;
							}
							if (canSubmit) {
								identifier = mAddData.familyName + " "
										+ mAddData.firstName;
								name = EnumIDType.Passport.getName();
								certiType = EnumIDType.Passport.getValue();
							} else {
								name = EnumIDType.Passport.getName();
								certiType = EnumIDType.Passport.getValue();
							}
						} else if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
							type = mAddData.passportTypeInfo.idNumber;
							name = EnumIDType.Passport.getName();
							certiType = mAddData.lastIdType;
						} else {
							name = EnumIDType.Passport.getName();
							type = mAddData.passportTypeInfo.idNumber;
							certiType = mAddData.lastIdType;
						}
					}
				} else if (!isOverSeas(this.mCityTerritoryType)) {
					if (mAddData.idTypeInfo != null) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.idTypeInfo.idNumber)) {
							if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
								identifier = mAddData.name;
							}
							name = EnumIDType.ID.getName();
							type = mAddData.idTypeInfo.idNumber;
							certiType = EnumIDType.ID.getValue();
						} else {
							// Info present but without a number: type 0 and an empty name and
							// number.
							certiType = 0;
						}
					} else if (mAddData.officerTypeInfo != null) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.officerTypeInfo.idNumber)) {
							if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
								identifier = mAddData.name;
							}
							name = EnumIDType.OfficerID.getName();
							type = mAddData.officerTypeInfo.idNumber;
							certiType = EnumIDType.OfficerID.getValue();
						} else {
							certiType = 0;
						}
					} else if (mAddData.passportTypeInfo != null) {
						if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.passportTypeInfo.idNumber)) {
							if (StringUtils2
									.isNotEmpty((CharSequence) mAddData.familyName)
									&& StringUtils2
											.isNotEmpty((CharSequence) mAddData.firstName)) {
								identifier = mAddData.familyName + " "
										+ mAddData.firstName;
							}
							name = EnumIDType.Passport.getName();
							type = mAddData.passportTypeInfo.idNumber;
							certiType = EnumIDType.Passport.getValue();
						} else {
							name = EnumIDType.Passport.getName();
							type = "";
							certiType = EnumIDType.Passport.getValue();
						}
					}
				} else {
					// No remembered type overseas: the passport number when there is one,
					// otherwise the same mSelectedCheckInMan name rule as above.
					boolean canSubmit_out = false;
					if (mAddData.passportTypeInfo != null && StringUtils2
							.isNotEmpty((CharSequence) mAddData.passportTypeInfo.idNumber)) {
						if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
						}
						name = EnumIDType.Passport.getName();
						type = mAddData.passportTypeInfo.idNumber;
						certiType = EnumIDType.Passport.getValue();
					} else {
						if (StringUtils2
								.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.firstName)
								&& StringUtils2
										.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.email)) {
							canSubmit_out = true;
						}
						if (canSubmit_out) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
							name = EnumIDType.Passport.getName();
							certiType = EnumIDType.Passport.getValue();
						} else {
							name = EnumIDType.Passport.getName();
							certiType = EnumIDType.Passport.getValue();
						}
					}
				}
				// Every contact produces one entry, even one with empty fields; preCheckParameter
				// rejects those at submission.
				InsurancesParams mInsurancesParams = new InsurancesParams();
				mInsurancesParams.setBirthDay(mAddData.birthDay);
				mInsurancesParams.setUserName(identifier);
				mInsurancesParams.setGender(mAddData.sexType);
				mInsurancesParams.setInsuredCertiNo(type);
				mInsurancesParams.setInsuredCertiType(certiType);
				mInsurancesParams.certiShowName = name;
				if (this.mInsuranceResponse != null) {
					mInsurancesParams
							.setInsurenceName(this.mInsuranceResponse
									.getInsuranceName());
				}
				this.mAddInsuranceList.add(mInsurancesParams);
			}
			this.mAddInsuranceAdapter.clear();
			this.mAddInsuranceAdapter.setData(this.mAddInsuranceList);
			this.mAddInsuranceAdapter.notifyDataSetChanged();
			// The count row shows whenever any insured persons came back.
			this.insLlCount.setVisibility(View.VISIBLE);
			if (CollectionUtils2.isNotEmpty(this.mAddInsuranceList)) {
				String hint = String.format("已添加%s份保险，最多可添加%s份",
						Integer.valueOf(this.mAddInsuranceList.size()),
						Integer.valueOf(this.mBookUnitCount));
				if (this.mInsuranceResponse != null) {
					setInsuranceValues(
							this.mInsuranceResponse.getInsuranceName(), hint);
				} else {
					this.insLlParent.setVisibility(View.GONE);
				}
			}
			// The add row hides once insured persons reach the unit count.
			if (this.mSelectedCheckInMan4Insurances.size() >= this.mBookUnitCount) {
				this.addInsLL.setVisibility(View.GONE);
			} else {
				this.addInsLL.setVisibility(View.VISIBLE);
			}
		}
	}

	private void onSelectCheckInManInfoBack(int resultCode, Intent data) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onSelectCheckInManInfoBack.(ILandroid/content/Intent;)V",
					this, new Integer(resultCode), data);
			return;
		}
		// RESULT_CANCELED (0) keeps the current guest; any other result stores the returned one.
		if (resultCode == 0) {
			return;
		}
		this.mSelectedCheckInMan = (QueryContactListResponse.ContactDetailData) data
				.getSerializableExtra("extra_check_in_man_info");
		// true copies the guest's phone and country code; false skips the whitelist rule and uses
		// checkOrderFromFlag.
		setCheckInManValues(this.mSelectedCheckInMan, true, false);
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
		PageTracker.getInstance().onPageResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPause() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onPause.()V", this);
			return;
		}
		super.onPause();
		PageTracker.getInstance().onPagePause();
	}

	@Override
	public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaBean) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
					this, areaBean);
			return;
		}
		// The stored code always gets a + prefix, which createNextOrder and handleCreateOrder
		// strip.
		this.personTvCountryCode.setText("+" + areaBean.Code);
	}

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
		// View ids map to: insurance details, add insured persons, invoice form, submit, phone
		// book, change guest, country code, send code, more extras, calendar, price details and
		// verify.
		switch (v.getId()) {
		case 2131298435:
			if (this.mInsuranceResponse != null) {
				DescriptionDialogFragment.newInstance(
						this.mInsuranceResponse.getInsuranceName(),
						this.mInsuranceResponse.getDetail()).show(
						getSupportFragmentManager(), "InsuranceDetail");
			}
			break;
		case 2131298436:
			toInsuranceCheckInActivity(1, this.mBookUnitCount,
					isOverSeas(this.mCityTerritoryType));
			AnalyticsTracker.track(this, "添加投保人", "11-1-1", mUnit.unitID + "");
			break;
		case 2131298513:
			FillInvoiceActivity.startMe(this, this.mInvoiceTitleModel,
					this.mInvoiceNote, this.mDeliveryAddress,
					(float) this.mInvoiceAmount,
					this.mInvoiceCheckForBookingDataModel, 8);
			break;
		case 2131299859:
			// Fast repeated taps are dropped; the exit call keeps the instrumentation enter/exit
			// calls paired on this early return.
			if (ClickUtils.isFastClick()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			createNextOrder();
			AnalyticsTracker.track(this, "提交订单", "1",
					mUnit.unitID + "");
			break;
		case 2131300085:
			tryOpenContacts();
			AnalyticsTracker.track(this, "手机通讯录点击", "8", mUnit.unitID + "");
			break;
		case 2131300091:
			// A verified user goes straight to the guest picker. Otherwise: no contact list yet
			// means certification; whitelist on means certification; whitelist off opens the
			// picker.
			if (FavoriteConfig.getUserInfo() != null
					&& FavoriteConfig.getUserInfo().identifyVo != null
					&& FavoriteConfig.getUserInfo().identifyVo.isUserIdentify()) {
				changeCheckInMan(isOverSeas(this.mCityTerritoryType),
						this.mPersonCount, 1);
				NBSActionInstrumentation.onClickEventExit();
				return;
			} else if (this.mQueryContactListContent == null) {
				CertificationActivity.startMe(this, 1, this.topContent,
						this.bottomContent, this.cityId);
				NBSActionInstrumentation.onClickEventExit();
				return;
			} else {
				if (this.whiteListSwitch) {
					CertificationActivity.startMe(this, 1, this.topContent,
							this.bottomContent, this.cityId);
				} else {
					changeCheckInMan(isOverSeas(this.mCityTerritoryType),
							this.mPersonCount, 1);
					// The button's text tells whether this was an add or a change for tracking.
					boolean isAdd = (this.personTvChangeMan.getText().toString()
							.equals("添加"));
					AnalyticsTracker.track(this, isAdd ? "添加" : "更换",
							isAdd ?  "2-1" : "2-2",
							mUnit.unitID + "");
				}
				break;
			}
		case 2131300092:
			selectCountryCode();
			break;
		case 2131302097:
			sendVoiceCode();
			break;
		case 2131302111:
			// Opens all extras with the current picks and no item in focus.
			toTyingGoods(this.mTransmitCheckInDate, this.mTransmitCheckOutDate,
					this.mPersonCount, this.mUnit, this.mTyingGoodsFormsResponse,
					this.mExtraPackageTempData, null, false);
			AnalyticsTracker.track(this, "更多", "5-1", mUnit.unitID + "");
			break;
		case 2131302597:
			selectCalendar();
			break;
		case 2131303601:
			// The price detail fragment is created once and given the latest price detail on each
			// open.
			if (this.mOrderPriceDetailFragment == null) {
				this.mOrderPriceDetailFragment = OrderPriceDetailFragment
						.newInstance();
			}
			this.mOrderPriceDetailFragment
					.setPriceDetail(this.mPriceDetailResponse);
			this.mOrderPriceDetailFragment.show(getSupportFragmentManager(),
					"OrderPriceDetailFragment");
			AnalyticsTracker.track(this, "报价详情（费用明细）", "7", mUnit.unitID + "");
			break;
		case 2131303828:
			// Verify stores the typed code and resubmits, so the new submission goes through the
			// same checks and the running flag.
			this.mSecurityCheckCode = this.voiceCodeEditText.getText()
					.toString().trim();
			createNextOrder();
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	private void toInsuranceCheckInActivity(int min, int max, boolean isOverSeas) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("toInsuranceCheckInActivity.(IIZ)V",
					this, new Integer(min), new Integer(max), new Boolean(isOverSeas));
			return;
		}
		// Multi-select guest list with at most mBookUnitCount entries, prefilled with the current
		// insured persons; the result returns under request code 1.
		Intent intent = new Intent();
		intent.setClass(this, CheckInManListActivity.class);
		intent.putExtra("extra_is_multiple_selectable", true);
		intent.putExtra("extra_min", min);
		intent.putExtra("extra_max", max);
		intent.putExtra("from", 2);
		intent.putExtra("extra_check_in_man_info_list",
				this.mSelectedCheckInMan4Insurances);
		intent.putExtra("KEY_IS_OVERSEAS", isOverSeas);
		intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
		startActivityForResult(intent, 1);
	}

	private void checkVoiceCode() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("checkVoiceCode.()V", this);
			return;
		}
		// An empty code only shows a toast. Otherwise the progress dialog shows and the code goes
		// out with the mobile and cacheKey.
		String code = this.voiceCodeEditText.getText().toString().trim();
		if (code.length() == 0) {
			showToast("验证码不能为空");
			return;
		}
		showProgressDialog();
		String mobile = getMobileForCheckBlackList();
		com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams param = new com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams();
		param.parameter.mobile = mobile;
		param.parameter.code = code;
		param.parameter.keyValue = this.cacheKey;
		Type responseType = new TypeToken<CheckVoiceCodeResponse>() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -3998645816744332120L;
		}.getType();
		new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this))
				.setParams(param).setResponseType(responseType)
				.setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckVoiceCode))
				.create(this, new NetCallback() {
					public static transient volatile FlashChange $flashChange;
					public static final long serialVersionUID = -5072602377806255278L;

					@Override
					public void onNetSuccess(Object obj, Object tag) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch(
									"onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
									this, obj, tag);
							return;
						}
						// On success the cached check for this mobile gets enumBlackLimitFlags 0.
						if (((CheckVoiceCodeResponseContent) obj).IsSuccess) {
							String checkedMobile = CreateOrderActivity
									.access$5700(CreateOrderActivity.this);
							((CheckBlackListResponseContent) CreateOrderActivity
									.access$5800(CreateOrderActivity.this)
									.get(checkedMobile)).enumBlackLimitFlags = 0;
							CreateOrderActivity.access$5900(CreateOrderActivity.this);
						} else {
							CreateOrderActivity.access$6000(CreateOrderActivity.this);
						}
					}

					@Override
					public void onNetError(TJError error, Object tag) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch(
									"onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
									this, error, tag);
							return;
						}
						CreateOrderActivity.this.showToast(error.getMessage());
						CreateOrderActivity.access$6000(CreateOrderActivity.this);
					}
				});
	}

	private void showProgressDialog() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showProgressDialog.()V", this);
			return;
		}
		// The loading dialog is created once and reused.
		if (this.progressDialog == null) {
			this.progressDialog = LoadingDialog.newInstance();
		}
		this.progressDialog.show(getSupportFragmentManager());
	}

	private void dismissProgressDialog() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("dismissProgressDialog.()V", this);
			return;
		}
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

    private void sendVoiceCode() {
        // Requests a code for the mobile from getMobileForCheckBlackList and starts the 60-second
        // countdown at once; both callbacks are empty, so the countdown runs whatever the result.
        final String phoneNum = getMobileForCheckBlackList();
        SendVoiceCodeRequestParams params = new SendVoiceCodeRequestParams();
        params.parameter.mobile = phoneNum;
        params.parameter.keyValue = cacheKey;
        Type objectType = new TypeToken<SendVoiceCodeResponse>() {
            public static final long serialVersionUID = -1556576792861930064L;
        }.getType();

        new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(objectType).
                setUrl(ApiHelper.getFunctionUrl(EnumRequestType.SendVoiceCode)).create(this, new NetCallback() {

            public static final long serialVersionUID = 8650974974472216391L;

            @Override
            public void onNetError(TJError error, Object objTag) {
            }

            @Override
            public void onNetSuccess(Object o, Object objTag) {
            }
        });
        startTimeForSendVoiceCode = System.currentTimeMillis();
        mHandler.post(countdownForSendVoiceCode);
    }

    private void createNextOrder() {
        // Validation comes first, so a rejected form never sets the running flag.
        if (!preCheckParameter()) {
            return;
        }

        //*********防止重复点击
        if (mSubmitIsRunning) {
            ShortToast.show(mContext, "处理中，请勿重复操作");
            return;
        }
        // Cleared again in handleCreateOrder or in handleNetError for REQUEST_SUBMIT.
        mSubmitIsRunning = true;

        BookingInfoParams bk = new BookingInfoParams();
        bk.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
        bk.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
        bk.setPeopleCount(mPersonCount);
        bk.setBookingCount(mBookUnitCount);

        HouseProductInfoParams house = new HouseProductInfoParams();
        house.setActivityInfo(mProduct.activityInfo);
        house.setHouseId(mUnit.unitID);
        house.setProductId(mProduct.getId());
        house.setTotalAmount(mCreateOrderAmount);

        List<GuestsParams> guests = new ArrayList<>();
        GuestsParams checkInMan = new GuestsParams();
        // Name, phone, credential and email come from the labels and fields on screen; only the
        // contact id comes from mSelectedCheckInMan.
        checkInMan.setName(tvPersonUserName.getText().toString().trim());
        checkInMan.setMobile(personEtPhone.getText().toString().trim());
        checkInMan.setCardNo(mCertNo);
        checkInMan.setCertType(mCertType);
        // Drops the leading +, so +86 gives 86; every write to this label in this class adds the
        // +.
        checkInMan.setCountryCode(personTvCountryCode.getText().toString().trim().substring(1));
        checkInMan.setEmail(personEtEmail.getText().toString().trim());
        checkInMan.setContactId(mSelectedCheckInMan.contactId);
        guests.add(checkInMan);

        ArrayList<InsurancesParams> insurance = mAddInsuranceList;

        SecurityCheckParams security = new SecurityCheckParams();
        security.setCacheKey(cacheKey);
        security.setCode(mSecurityCheckCode);
        // The current mobile prefers the cached user mobile and falls back to the typed phone.
        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        String currentInputMobile = "";
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getMobile())) {
            currentInputMobile = userInfo.getMobile();
        } else {
            currentInputMobile = personEtPhone.getText().toString().trim();
        }
        security.setCurrentMobile(currentInputMobile);

        List<OrderTyingGoodsBookingParams> tyingGoodsList = getTyingGoodsBookingListParams();

        OrderPromotionResponse orderPromotionResponse = mPromotionResponse;

        InvoiceParamInfo invoiceParamInfo = null;

        // Invoice data is sent only with the box visible and ticked, a title and address chosen,
        // and a price rule present; otherwise invoiceParamInfo stays null.
        if (invoiceCb.getVisibility() == View.VISIBLE && invoiceCb.isChecked() && mDeliveryAddress != null && mInvoiceTitleModel != null) {
            if (mInvoiceCheckForBookingDataModel != null && mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null) {
                invoiceParamInfo = new InvoiceParamInfo();
                float invoiceAmount = (float) mInvoiceAmount;//发票金额
                InvoicePriceRuleModel invoicePriceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
                invoiceParamInfo.delivery = mDeliveryAddress;   //送货地址信息
                int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                // Helper draw types 1 and 3 are sent as 2 with the shipping fee, 2 is sent as 1
                // with no shipping; other values leave drawType and shipping at their defaults.
                if (drawType == 3 || drawType == 1) {
                    invoiceParamInfo.drawType = 2;
                    invoiceParamInfo.shippingAmount = invoicePriceRuleModel.getShippingFee();
                } else if (drawType == 2) {
                    invoiceParamInfo.drawType = 1;
                    invoiceParamInfo.shippingAmount = 0.0f;
                }

                invoiceParamInfo.invoiceAmount = invoiceAmount;
                invoiceParamInfo.invoiceTitle = mInvoiceTitleModel;
                invoiceParamInfo.project = invoicePriceRuleModel.getProject(); //项目
                invoiceParamInfo.serviceAmount = AmountUtil.round(AmountUtil.calculateFee(invoiceAmount, invoicePriceRuleModel.getFeeRate()), 2);//开票服务费
                // The total to pay for the invoice is the same service plus shipping that
                // getServiceAndShipping computes.
                invoiceParamInfo.totalPayAmount = getServiceAndShipping();
                invoiceParamInfo.remark = mInvoiceNote;//发票备注
            }
        }
        mCreateOrderPresenter.createOrder(bk, house, security, guests, insurance, tyingGoodsList, orderPromotionResponse, invoiceParamInfo);
    }

    public boolean preCheckParameter() {
        // Checks run in order and stop at the first failure with a toast. Missing dates fail
        // first.
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            ShortToast.show(this, "请选择入离店日期");
            return false;
        }
        String userName;
        userName = tvPersonUserName.getText().toString().trim();
        // An empty name, or one still showing the completion prompt, means no guest was chosen.
        if (!StringUtils2.isEmpty(userName) && !userName.contains("请完善入住人信息")) {
        } else {
            ShortToast.show(this, "请选择入住人");
            return false;
        }

        // A name containing null, as joining null name parts gives, is rejected.
        if (userName.contains("null")) {
            ShortToast.show(this, "请完善入住人信息");
            return false;
        }

        String cerno = personTvCredential.getText().toString().trim();
        if (cerno.contains("null") || cerno.contains("请完善入住人信息")) {
            ShortToast.show(this, "请完善入住人信息");
            return false;
        }

        // An empty credential passes only for a passport.
        if (StringUtils2.isEmpty(cerno)) {
            if (mCertType != EnumIDType.Passport.getValue()) {
                ShortToast.show(this, "请完善入住人信息");
                return false;
            }
        }

        String phonenumber = personEtPhone.getText().toString().trim();
        if (StringUtils2.isEmpty(phonenumber)) {
            ShortToast.show(this, "请填写手机号");
            personEtPhone.requestFocus();
            return false;
        } else {
            String countryCode = personTvCountryCode.getText().toString().trim();
            //其他国家手机号至少6位数字
            if ("+86".equals(countryCode)) {
                // +86 needs exactly 11 digits: 12345678901 passes, 1234567890 fails. Other codes
                // need 6 or more digits and nothing else.
                if (!phonenumber.matches("\\d{11}")) {
                    ShortToast.show(this, "手机号格式有误");
                    personEtPhone.requestFocus();
                    return false;
                }
            } else {
                if (!phonenumber.matches("\\d{6,}")) {
                    ShortToast.show(this, "手机号格式有误");
                    personEtPhone.requestFocus();
                    return false;
                }
            }
        }

        // Email is checked only for overseas cities with the row visible: not empty, valid, and at
        // most 50 characters.
        if (personLlEmail.getVisibility() == View.VISIBLE && isOverSeas(mCityTerritoryType)) {
            String email = personEtEmail.getText().toString().trim();
            if (StringUtils2.isEmpty(email)) {
                ShortToast.show(this, "请填写邮箱");
                personEtEmail.requestFocus();
                return false;
            }

            if (!EmailUtils.isValidEmail(email)) {
                ShortToast.show(this, "邮箱格式有误");
                personEtEmail.requestFocus();
                return false;
            }

            if (email.length() > 50) {
                ShortToast.show(this, "邮箱长度不能超过50个字符");
                personEtEmail.requestFocus();
                return false;
            }

            // The email is saved here, before the insurance checks, so it is kept even if they
            // fail; setEmailValues prefills it next time.
            PreferenceUtil.put("sp_type_ww", "sp_order_email_ww", email);
        }

        // For example, 3 insured persons with 2 units fails with 至多只能添加2名投保人.
        if (CollectionUtils2.isNotEmpty(mAddInsuranceList) && mBookUnitCount < mAddInsuranceList.size()) {
            ShortToast.show(this, "至多只能添加" + mBookUnitCount + "名投保人");
            return false;
        }

        if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
            for (InsurancesParams item : mAddInsuranceList) {
                if (item.getUserName().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                if (StringUtils2.isEmpty(item.getUserName())) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                if (item.getInsuredCertiNo().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                // As for the guest, an empty certificate number is allowed only for a passport.
                if (StringUtils2.isEmpty(item.getInsuredCertiNo())) {
                    if (item.getInsuredCertiType() != EnumIDType.Passport.getValue()) {
                        ShortToast.show(this, "请完善投保人信息");
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private float getServiceAndShipping() {
        // 0 until an invoice rule, title and address all exist.
        if (mInvoiceCheckForBookingDataModel == null || mInvoiceCheckForBookingDataModel.getInvoicePriceRule() == null
                || mInvoiceTitleModel == null || mDeliveryAddress == null) {
            return 0;
        }

        InvoicePriceRuleModel invoicePriceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
        // Service fee: AmountUtil.calculateFee of the invoice amount and fee rate, rounded by
        // AmountUtil.round with 2.
        float serviceAmount = AmountUtil.round(AmountUtil.calculateFee((float) mInvoiceAmount, invoicePriceRuleModel.getFeeRate()), 2);
        float totalAmount = serviceAmount;

        int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
        // Draw types 1 and 3 add the shipping fee through AmountUtil.sum; type 2 returns the
        // service fee alone.
        if (drawType == 1 || drawType == 3) {
            totalAmount = AmountUtil.sum(new float[]{serviceAmount, invoicePriceRuleModel.getShippingFee()});
        }

        return totalAmount;
    }

    private void getInvoiceCount(OrderPriceDetailResponse response) {
        // A null price detail keeps the previous amount.
        if (response != null) {
            mInvoiceAmount = response.invoiceAmount;
        }
    }

    private void initInvoiceInfo(InvoiceCheckForBookingDataModel dataModel) {
        // Creates the params on first use, then copies the fee rate, shipping fee, ticked state
        // and invoice type. A model without a price rule changes nothing.
        if (dataModel != null) {
            if (mOrderInvoiceInfoParams == null) {
                mOrderInvoiceInfoParams = new OrderInvoiceInfoParams();
            }

            InvoicePriceRuleModel invoicePriceRule = dataModel.getInvoicePriceRule();
            if (invoicePriceRule != null) {
                mOrderInvoiceInfoParams.setFeeRate(invoicePriceRule.getFeeRate());
                mOrderInvoiceInfoParams.setShippingFee(invoicePriceRule.getShippingFee());
                mOrderInvoiceInfoParams.setNeed(invoiceCb.isChecked());
                mOrderInvoiceInfoParams.setInvoiceType(mAccurateInvoiceType);
                int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                // Same draw-type mapping as createNextOrder; a helper result of 0 leaves the
                // previous drawType.
                if (drawType == 3 || drawType == 1) {
                    mOrderInvoiceInfoParams.setDrawType(2);
                } else if (drawType == 2) {
                    mOrderInvoiceInfoParams.setDrawType(1);
                }
            }
        }
    }

    private void onSelectContactBack(Intent data) {
        ContentResolver reContentResolverol = getContentResolver();
        // Reads the picked contact and its phone numbers; a null cursor does nothing.
        Cursor contactData = (Cursor) reContentResolverol.query(data.getData(), null, null, null, null);
        String phoneNumber = "";
        if (contactData == null) {
            return;
        }
        Cursor phone = null;

        if (contactData.moveToFirst()) {
            String name = contactData.getString(contactData.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String hasPhone = contactData.getString(contactData.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER "1" means the contact has numbers.
            boolean booleanHasPhone = hasPhone.equalsIgnoreCase("1") ? true : false;
            String id = contactData.getString(contactData.getColumnIndex(ContactsContract.Contacts._ID));
            final List<String> phoneNumbers = new ArrayList<String>();
            if (booleanHasPhone) {
                phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phone.moveToNext()) {
                    String phoneItem = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Spaces and +86 are stripped, so +86 123 4567 8901 becomes 12345678901.
                    phoneItem = phoneItem.replace(" ", "");
                    phoneItem = phoneItem.replace("+86", "");
                    phoneNumbers.add(phoneItem);
                }
                phone.close();
            }
            //有多个号码时，选择需要的号码
            if (phoneNumbers.size() > 1) {
                String[] items = (String[]) phoneNumbers.toArray(new String[phoneNumbers.size()]);
                new TAVAlertDialogBuilder(this).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    public static final long serialVersionUID = -8193420242048017961L;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        personEtPhone.setText(phoneNumbers.get(which));
                        autoFocusInput();
                        dialog.dismiss();
                    }
                }).create().show();
            } else if (phoneNumbers.size() == 1) {
                phoneNumber = phoneNumbers.get(0);
                personEtPhone.setText(phoneNumber);
                autoFocusInput();
            } else {
                CustomToast.makeText(this, "请选择有电话的联系人", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void autoFocusInput() {
        // The keyboard opens only when the phone field is still empty.
        if (StringUtils2.isEmpty(personEtPhone.getText().toString().trim())) {
            KeyboardUtils.showSoftInput(this, personEtPhone);
        }
    }

    private void changeCheckInMan(boolean isOverSea, int maxPeople, int minPeople) {
        // Opens the single-select guest list with the current guest, territory, people range and
        // whitelist switch; the result returns under request code 9.
        Intent intent = new Intent(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_selectable", true);
        intent.putExtra("extra_check_in_man_info", mSelectedCheckInMan);
        intent.putExtra("KEY_IS_OVERSEAS", isOverSea);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        intent.putExtra("extra_min",minPeople);
        intent.putExtra("extra_max",maxPeople);
        intent.putExtra("whiteListSwitch", whiteListSwitch);
        // The city id is added only after booking info has loaded.
        if (mOrderFromContent != null) {
            intent.putExtra("cityId", mOrderFromContent.getHouseInfo().getCityId());
        }
        startActivityForResult(intent, 9);
        EventTracker.INSTANCE.trackUnitSelected(this, String.valueOf(mUnit.unitID));
    }

    private void selectCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectCalendar.()V", this);
            return;
        }
        // Shows the progress bar and hides the picker until handleCalendar arrives with the
        // calendar data.
        mUnderCaelendarProcess.setVisibility(0);
        mDayPickerView.setVisibility(8);
        mCalendarPop.showAtLocation(nsvContent, Gravity.BOTTOM, 0, 0);
        loadCalendar();
    }

    private void loadCalendar() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadCalendar.()V", this);
        } else {
            // Asks the presenter for this unit's calendar; the answer comes to handleCalendar.
            mCreateOrderPresenter.loadCalendarData(mUnit.unitID);
        }
    }

    private void selectCountryCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("selectCountryCode.()V", this);
            return;
        }
        // The dialog calls onAreaSelectOk with the chosen code.
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "CountryCode");
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, new Boolean(isChecked));
        } else {
            TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                    "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
            // Also runs when code calls setChecked and the state changes, as resetInsuranceValues
            // and the invoice handlers do.
            int id = buttonView.getId();
            switch (id) {
                case R.id.cb_insurance:
                    if (isChecked) {
                        insLlCount.setVisibility(View.VISIBLE);
                        addInsLL.setVisibility(View.VISIBLE);
                        AnalyticsTracker.track(this, "住宿意外险选择", "11-1", "" + mUnit.unitID);
                    } else {
                        // Unticking insurance restores the description in the count label and
                        // clears the insured list and its adapter.
                        insLlCount.setVisibility(View.GONE);
                        insTvCount.setText(mInsuranceDesc);
                        if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
                            mAddInsuranceList.clear();
                            if (mAddInsuranceAdapter != null) {
                                mAddInsuranceAdapter.clearItems();
                                mAddInsuranceAdapter.setItems(mAddInsuranceList);
                                mAddInsuranceAdapter.notifyDataSetChanged();
                            }
                        }
                        AnalyticsTracker.track(this, "住宿意外险取消选择", "11-2", "" + mUnit.unitID);
                    }
                    break;
                case R.id.cb_invoice:
                    // Relies on initInvoiceInfo having created mOrderInvoiceInfoParams before the
                    // box can change.
                    mOrderInvoiceInfoParams.setNeed(isChecked);
                    if (isChecked) {
                        invoiceDivider.setVisibility(View.VISIBLE);
                        // Ticking reuses the stored title and address when both exist; otherwise
                        // refreshInvoiceTitle fetches them.
                        refreshInvoiceTitle(mInvoiceTitleModel, mDeliveryAddress);
                        AnalyticsTracker.track(this, "发票打开", "12-1", "" + mUnit.unitID);
                    } else {
                        invoiceDivider.setVisibility(View.GONE);
                        if (mDeliveryAddress != null && mInvoiceTitleModel != null) {
                            CustomToast.makeText((Context) mContext, (CharSequence) "已取消发票", Toast.LENGTH_SHORT).show();
                        }
                        invoiceLlTitle.setVisibility(View.GONE);
                        // Unticking recalculates the price without the invoice fee.
                        refreshCalculateOrderPrice(true);
                        AnalyticsTracker.track(this, "发票关闭", "12-2", "" + mUnit.unitID);
                    }
                    break;
            }
        }
    }

    private void toWebByUrl(Context context, String url, String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toWebByUrl.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", this, context, url, title);
        } else {
            // An empty url is ignored; otherwise it opens through UrlRouter with
            // FLAG_ACTIVITY_CLEAR_TOP.
            if (StringUtils2.isEmpty((CharSequence) url))
                return;
            UrlRouter.from(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
        }
    }

    private void toTyingGoods(Date checkInDate, Date checkOutDate, int stock, unitDetail unit,
                              OrderTyingGoodsFormsResponse orderTyingGoodsFormsResponse,
                              ExtraPackage4CreateOrderActivity.ExtraPackageTempData tempData,
                              BaseTyingGoodsFormVo baseTyingGoodsFormVo, boolean isSelected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toTyingGoods.(Ljava/util/Date;Ljava/util/Date;ILcom/syvero/hotel/model/unitDetail;Lcom/syvero/hotel/business/order/model/response/OrderTyingGoodsFormsResponse;Lcom/syvero/hotel/business/order/ExtraPackage4CreateOrderActivity$b;Lcom/syvero/hotel/business/order/model/BaseTyingGoodsFormVo;Z)V", this, checkInDate, checkOutDate, new Integer(stock), unit, orderTyingGoodsFormsResponse, tempData, baseTyingGoodsFormVo, new Boolean(isSelected));
        } else {
            // Packs the stay, count, unit, forms, current picks and focused item for the
            // extra-package screen, which returns its picks under request code 6.
            Intent intent = new Intent(this, ExtraPackage4CreateOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("checkInDate", checkInDate);
            bundle.putSerializable("checkOutDate", checkOutDate);
            bundle.putInt("personCount", stock);
            bundle.putSerializable("unit", unit);
            bundle.putSerializable("extra_package_data", orderTyingGoodsFormsResponse);
            bundle.putSerializable("ExtraPackageTempData", tempData);
            bundle.putSerializable("extra_package_current_item", baseTyingGoodsFormVo);
            bundle.putBoolean("extra_package_is_selected", isSelected);
            bundle.putBoolean("extra_package_is_overseas", isOverSeas(mCityTerritoryType));
            intent.putExtras(bundle);
            startActivityForResult(intent, 6);
        }
    }


    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // An open calendar popup closes first; otherwise the user confirms before leaving.
        AnalyticsTracker.track(this, "返回", "14", "" + mUnit.unitID);
        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
        } else {
            AlertDialogs.showConfirmDialog(mContext, "旅程近在眼前，确定现在要离开吗？",
                    "确认离开", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 817597651838397183L;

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
                            AnalyticsTracker.track(CreateOrderActivity.this, "离开", "13-1", "" + mUnit.unitID);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, "继续预订", new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -7129102704491159443L;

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
                            AnalyticsTracker.track(CreateOrderActivity.this, "继续预订", "13-2", "" + mUnit.unitID);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The presenter is released and set to null, which stops refreshOrderForm and
        // refreshTyingGoodsform from sending anything more.
        mCreateOrderPresenter.release();
        mCreateOrderPresenter = null;
        EventDispatcher.unregister(this);
    }

    private void setCheckInNumber(ProductFilterModel productFilterModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCheckInNumber.(Lcom/syvero/hotel/business/product/model/ProductFilterModel;)V", this, productFilterModel);
        } else {
            // The limit text hides when the introduction is empty.
            tvCheckInLimit.setVisibility(TextUtils.isEmpty(productFilterModel.introduction) ? View.GONE : View.VISIBLE);
            tvCheckInLimit.setText(productFilterModel.introduction);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Height table: no accept rule gives the middle height with stock above 1, else the
            // minimum; with a rule it is the maximum with stock above 1, else the big height.
            if (productFilterModel.acceptRule == null) {//无接受规则，取消气泡提示，调整rlCheckInPeopleContainer高度
                rlNoticeDescription.setVisibility(View.GONE);
                if (mStock > 1) {
                    layoutParams.height = peopleCountMiddleHeight;
                } else {
                    layoutParams.height = peopleCountMinHeight;
                }

                rlCheckInPeopleContainer.setLayoutParams(layoutParams);
            } else {
                rlNoticeDescription.setVisibility(View.VISIBLE);
                if (mStock > 1) {
                    layoutParams.height = peopleCountMaxHeight;
                } else {
                    layoutParams.height = peopleCountBigHeight;
                }
                rlCheckInPeopleContainer.setLayoutParams(layoutParams);
                if (productFilterModel.acceptRule.textLink != null) {
                    if (TextUtils.isEmpty(productFilterModel.acceptRule.textLink.title)) {
                        tvCheckInDescription.setText(productFilterModel.acceptRule.introduction);
                    } else {
                        tvBubbleDescription.setText(productFilterModel.acceptRule.textLink.text);
                        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                        int titleLength = productFilterModel.acceptRule.textLink.title.length();
                        // For example, introduction A and title BC give the text "A BC" with the
                        // clickable span over BC.
                        spanBuilder.append(productFilterModel.acceptRule.introduction + " " + productFilterModel.acceptRule.textLink.title);
                        spanBuilder.setSpan(customClickableSpan, spanBuilder.length() - titleLength, spanBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvCheckInDescription.setText(spanBuilder);
                        tvCheckInDescription.setMovementMethod(LinkMovementMethod.getInstance());
                        // Positions the bubble indicator once the text has been laid out.
                        setBubbleIndicatorLayoutParams(tvCheckInDescription);
                    }
                } else {
                    tvCheckInDescription.setText(productFilterModel.acceptRule.introduction);
                }
            }
        }
    }

    private void setBubbleIndicatorLayoutParams(final TextView target) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBubbleIndicatorLayoutParams.(Landroid/widget/TextView;)V", this, target);
        } else {
            // Posted so it runs after layout, when getLayout is no longer null.
            target.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8958789309862842780L;

                @Override
                public void run() {
                    FlashChange runChange = $flashChange;
                    if (runChange != null) {
                        runChange._access$dispatch("run.()V", this);
                        return;
                    }
                    Layout layout = target.getLayout();
                    if (layout != null && layout.getLineCount() > 0) {
                        // Place the indicator under the end of the last line of text
                        int lineWidth = (int) layout.getLineWidth(layout.getLineCount() - 1);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.BELOW, R.id.ll_create_order_preferential_info);
                        // Offset from leftMargin plus the width of the last line, moved back by
                        // half the spare container width and half the indicator width.
                        params.leftMargin = lineWidth + leftMargin - (bubbleContainerWidth - bubbleContentWidth) / 2 - bubbleIndicatorWidth / 2;
                        ivBubbleIndicator.setLayoutParams(params);
                    }
                }
            });
        }
    }

    public void onEvent(EventDispatcher.Event event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lbuw$a;)V", this, event);
        } else {
            // Event 60 with realNameCheckFrom 1 and authenticate_result 0 reloads contacts and
            // opens the guest picker.
            if (event.getCode() == 60) {
                final Bundle bundle = event.getData();
                if (bundle != null) {
                    int realNameCheckFrom = bundle.getInt("realNameCheckFrom");
                    int result = bundle.getInt("authenticate_result");
                    if (realNameCheckFrom == 1 && result == 0) {
                        refreshQueryContactList();
                        //改变入住人
                        changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1);
                    }
                }
            }
        }
    }

    private void refreshQueryContactList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshQueryContactList.()V", this);
        } else {
            // Reloads contacts and selects the first one, like refreshLastCreateOrderPerson, but
            // fills no views and leaves isInitCheckInMan unchanged.
            ContactListRequester.request(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, new ContactListRequester.RequestCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4499209277199568930L;

                @Override
                public void beforeRequest(Object request) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeRequest.(Ljava/lang/Object;)V", this, request);
                        return;
                    }
                }

                @Override
                public void afterRequest(boolean success, Object response, TJError error) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterRequest.(ZLjava/lang/Object;Lcom/syvero/base/net/TJError;)V", this, new Boolean(success), response, error);
                    } else {
                        if (success) {
                            mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) response;
                            if (mQueryContactListContent != null) {
                                whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                                topContent = mQueryContactListContent.topContent;
                                bottomContent = mQueryContactListContent.bottomContent;
                            }
                            if (mQueryContactListContent != null && CollectionUtils2.isNotEmpty(mQueryContactListContent.data)) {

                                mSelectedCheckInMan = mQueryContactListContent.data.get(0);
                            }

                        }
                    }
                }
            }, cityId);
        }
    }

    private boolean isOverSeas(int cityTerritoryType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isOverSeas.(I)Z", this, new Integer(cityTerritoryType));
        } else {
            return cityTerritoryType != 1;//cityTerritoryType不等于1（国内）计为海外
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        // Records the key press and leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method calls the superclass version directly, bypassing this class's override
     * and its $flashChange check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void super$onPause() {
        super.onPause();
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

    @NBSInstrumented
    public class ToggleClickableSpan extends ClickableSpan {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4920082942578191173L;

        private ToggleClickableSpan() {}

        @Override
        public void onClick(View widget) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, widget);
            } else {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                TASMDispatcher.dispatchVirtualMethod(this, widget,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // A visible panel becomes GONE, any other state becomes VISIBLE.
                boolean isVisible = mNsvPreferentialInfo.getVisibility() == View.VISIBLE ? false : true;
                mNsvPreferentialInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", this, ds);
            } else {
                super.updateDrawState(ds);
                // The link colour from the superclass is kept; only the underline is removed.
                ds.setUnderlineText(false);

            }
        }

        public void super$updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
        }
    }
}
