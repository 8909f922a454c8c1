/*
 * Drives the booking form for one unit: it reads the unit, product and dates from the launching
 * intent, builds the views, and asks the server for a price whenever dates, counts, extras or the
 * prepay switch change. refreshPrice is the hub. Its response fills unitPrice, mUnitPriceContent,
 * virtualPayInfo and mProduct, and refreshPricePanel, refreshNeedPayAmountAndDiscount and the
 * invoice methods then derive the amounts and labels from those fields. Submitting goes next, then
 * preCheck, then a blacklist lookup cached per mobile, then submit, and ends in Finish or
 * GotoFail. onCreate must run getIntentData before init and refreshPrice, because both read mUnit,
 * mProduct, mBookUnitCount and the stay dates.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.CheckInManInfo;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;
import com.syvero.hotel.business.order.model.Gift;
import com.syvero.hotel.business.order.model.GiftParameter;
import com.syvero.hotel.business.order.model.Insurance;
import com.syvero.hotel.business.order.model.OrderGiftProductInfo;
import com.syvero.hotel.business.order.model.OrderInvoice;
import com.syvero.hotel.business.order.model.OrderTicketProductInfo;
import com.syvero.hotel.business.order.model.PackagingServiceCreateOrderInfoVo;
import com.syvero.hotel.business.order.model.PolicyHolder;
import com.syvero.hotel.business.order.model.ProductAllInfo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.ServiceParameter;
import com.syvero.hotel.business.order.model.Ticket;
import com.syvero.hotel.business.order.model.TicketParameter;
import com.syvero.hotel.business.order.model.VirtalPayVo;
import com.syvero.hotel.business.order.model.VirtualPay4CreateOrder;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.CalendarRequestParams;
import com.syvero.hotel.common.net.request.CheckBlackListRequestParams;
import com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams;
import com.syvero.hotel.common.net.request.CreateOrderRequestParams;
import com.syvero.hotel.common.net.request.GetImageCodeRequestParams;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.request.GetUnitPriceRequestParams;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckBlackListResponse;
import com.syvero.hotel.common.net.response.CheckVoiceCodeResponse;
import com.syvero.hotel.common.net.response.CreateOrderResponse;
import com.syvero.hotel.common.net.response.GetImageCodeResponse;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.GetUnitPriceResponse;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.LinearLayoutWithDivider;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TJNumberPicker;
import com.syvero.hotel.common.widget.VirtualPayPanel;
import com.syvero.widget.switchbutton.SwitchButton;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.BookingTipItem;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CreateOrderForm;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.GetUnitPriceContent;
import com.syvero.hotel.model.InvoiceParamInfo;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.createOrderContent;
import com.syvero.hotel.model.serviceItem;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.model.unitPrice;
import com.syvero.project.useraction.model.UserActionModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import unnamed.LogUtil;
import unnamed.StringUtils2;
import unnamed.ArriveTimeAdapter;
import unnamed.DialogHelper;
import unnamed.PopupHelper;
import unnamed.ClickTracker;
import unnamed.FeeDetail;
import unnamed.UnitListAdapter;
import unnamed.DeliveryAddressFilter;
import unnamed.InvoiceAddressRequest;
import unnamed.EnumImageCodeVerify;
import unnamed.ResponseListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.DateCompareUtil;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import unnamed.IdCardUtil;
import unnamed.ListUtils;
import ctrip.foundation.util.MD5;
import unnamed.FloatArrayUtils;
import app.util.RequestHeaderBuilder;
import unnamed.CacheUtil;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ValidatorUtils;
import unnamed.ScreenUtil;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import unnamed.DayPickerController;
import unnamed.DayCountUtil;
import unnamed.AppLocalStore;
import unnamed.SettingsPrefs;
import unnamed.BookingTracker;
import unnamed.PageTracker;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Booking form activity. It is the single click listener for most of its views, dispatching by
 * view id in onClick, and it receives the chosen dialling code from AreaSelectDialog through
 * onAreaSelectOk.
 */
public class CreateOrder extends BaseActivity implements OnClickListener, AreaSelectDialog.AreaSelectListener {
    /**
     * Extra key under which the invoice-fill screen returns an int that is stored in
     * mAccurateInvoiceType and fed to DeliveryAddressFilter.checkInvoiceType.
     */
    public static final String ACCURATE_INVOICE_TITLE = "accurate_invoice_title";
    /**
     * Booking count used before any price response; resetTempData also returns the picker to this
     * value.
     */
    private static final int DEFAULT_BOOK_UNIT_COUNT = 1;
    /**
     * Fallback upper bound for the booking-count picker while unitPrice is still null during init;
     * the first price response replaces it with unitPrice.maxBookingCount.
     */
    private static final int DEFAULT_BOOK_UNIT_MAX_COUNT = 3;
    /**
     * Extra key for the DeliveryAddress parcelable returned by the invoice-fill screen under
     * REQUEST_CODE_INVOICE_FILL.
     */
    public final static String DELIVERY_ADDRESS_DATA = "delviery_address_data";
    /**
     * Extra key for the serializable InvoiceTitleModel returned together with
     * DELIVERY_ADDRESS_DATA.
     */
    public final static String INVOICE_TITLE_DATA = "invoice_title_data";
    /**
     * Request code routed by onActivityResult to onSelectCheckInManInfoBack; every request code
     * here must differ from the others or results would be misrouted.
     */
    private static final int REQUEST_CODE_CHECK_IN_MAN_LIST = 5;
    /**
     * Public so the extra-package fragment can start the guest picker with it; onActivityResult
     * forwards the result to mExtraPackageFragment.handleActivityResult.
     */
    public static final int REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET = 6;
    private static final int REQUEST_CODE_INSURANCE = 1;
    private static final int REQUEST_CODE_INSURANCE_EDIT = 2;
    private static final int REQUEST_CODE_INVOICE = 0;
    /**
     * Equals the literal 8 that onClick passes when the invoice title panel is tapped, so both
     * launches return through the same branch.
     */
    public static final int REQUEST_CODE_INVOICE_FILL = 8;
    private static final int REQUEST_CODE_PREPAY_CARD = 4;
    private static final int REQUEST_CODE_RED_ENVELOPE = 3;
    public static final int REQUEST_CODE_SERVICE_GIFT = 7;
    private ImageView IDTypeIcon;
    TextView alertInfo;
    /**
     * State of the full-prepay switch. It is sent as applyFullPrepay, snapshotted at the start of
     * each refreshPrice, and decides which of the three payment modes
     * refreshNeedPayAmountAndDiscount uses.
     */
    private boolean applyPrepay;
    private ArriveTimeAdapter arriveTimeAdapter;
    private Dialog blackListCheckDialog;
    Dialog blackListDialog;
    /**
     * 预定份数
     */
    private TJNumberPicker bookingCountPicker;
    /**
     * Token copied from each price response and echoed back in the voice-code requests and the
     * order form.
     */
    private String cachKey;

    /**
     * Null only when a date extra fails to parse; refreshPrice then returns early and preCheck
     * asks the user to choose dates.
     */
    private Date checkInDate;
    private PopupWindow checkInInfoPop;
    private Date checkOutDate;
    private int currentImageCodeType;
    /**
     * Filled only by onInvoiceBack and used with invoiceTitle for order.orderInvoices; it is
     * separate from mDeliveryAddress, which feeds the invoiceParameter path.
     */
    private DeliveryAddress deliveryAddress;
    /**
     * 特殊订单点评说明</br> 0=电卡单点评；4=免点评
     */
    private int enumSpecialOrderNote;
    private EditText firstName;
    private View footView;
    /**
     * Order source sent as orderSource. It defaults to "默认" when no "from" extra is present, and a
     * non-empty "push_alert" preference overrides either.
     */
    private String from;
    private List<Gift> gifts;
    Dialog grayListVerifyDialog;
    private EditText guestEmail;
    private View guestEmailPanel;
    private View guestInfoPanel;
    private EditText imageCode;
    /**
     * Last image-code response. checkImageCode compares an MD5 hex of the typed code against its
     * value and blanks that value after every check, so each answer is accepted at most once.
     */
    private GetImageCodeResponse.GetImageCodeContent imageCodeContent;
    private LinearLayout imageCodeLayout;
    private String imageCodeText;
    private String imageCodeToken;
    private ProgressBar imageLoadingProgress;
    /**
     * 保险
     */
    private InsuranceAdapter insuranceAdapter;
    private ListViewES insurancePanel;
    /**
     * Set only on URL entry, otherwise 0. It is passed to both the price request and the order.
     */
    private long intentionOrderUnitID;
    private InvoiceTitle invoiceTitle;
    /**
     * True after the booking-count picker changes and false after the prepay switch changes. While
     * true, a price response does not restore mWillPayDeposit from mWillPayDepositBeforePrepayAll.
     */
    private boolean isChangeBookingCount;
    /**
     * Guards the image-code tap so a second request is not started while one is loading.
     */
    private boolean isImageLoading;
    /**
     * Copied from unitPrice.needImageValidate on every price response. It makes preCheck require
     * the image code and changes how image-code errors from the order call are handled.
     */
    private boolean isOrderCreateNeedImageCode;
    /**
     * Makes sure the city tracking event in the price callback is sent at most once per activity
     * instance.
     */
    private boolean isRemarked;

    private boolean isShowChargeItemList;
    private boolean isSingleSelect;
    private ImageView iv_imageCode;
    private UnitListAdapter mAdapter;
    private Button mBtnNext;
    // 上次输入的入住人信息，仅用于初始化
    private CheckInManInfo mCacheCheckInManInfo;
    private ImageView mCalendarClose;
    private View mCalendarDayClearView;
    private PopupWindow mCalendarPop;
    private TextView mCancelRules;
    private View mCheckInDatePanel;
    private TextView mCheckInDateTitle;
    private TextView mCheckInDateTv;
    /**
     * Calendar-side check-in day. The range callback sets it to the earlier end, and
     * onCalendarResultBack copies it into checkInDate.
     */
    private SimpleMonthAdapter.Day mCheckInDay;
    private TextView mCheckInDuration;
    private TextView mCheckInPrompt;
    private View mCheckInPromptPanel;
    private TextView mCheckInWeekTv;
    private TextView mCheckOutDateTitle;
    private TextView mCheckOutDateTv;
    private SimpleMonthAdapter.Day mCheckOutDay;
    private TextView mCheckOutWeekTv;
    private View mContentPanel;
    private Activity mContext;
    // 区号
    private TextView mCountryCode;
    private Button mDateOkBtn;
    private View mDayCountLine;
    private DayPickerView mDayPickerView;
    /**
     * Delivery address for the invoice switch flow; invoice fees and invoiceParameter are only
     * computed when it and mInvoiceTitleModel are both set.
     */
    private DeliveryAddress mDeliveryAddress;
    private List<DeliveryAddress> mDeliveryAddressList;
    // 优惠信息及优惠券信息
    private View mDiscountAmountPanel;
    // 加载失败
    private TextView mErrorInfo;
    /**
     * 额外礼包
     */
    private ExtraPackage4CreateOrderDialogFragment mExtraPackageFragment;
    private TextView mExtraPackageInfo;
    private View mExtraPackagePanel;
    // 'nullable'
    private ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection mExtraPackageTempData;
    // 证件信息
    private EditText mIDNumber;
    private TextView mIDType;
    private View mIDTypePanel;
    private PopupWindow mIDTypePopupWindow;
    private RelativeLayout mIDTypePromptInfo;
    /**
     * Result of the invoice check for this booking. Null hides the invoice panel; its price rule
     * supplies the fee rate, shipping fee and project used in every invoice amount.
     */
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private SwitchButton mInvoiceCheckbox;
    private View mInvoicePanel;
    private LinearLayout mInvoiceSwitchPanel;
    private TextView mInvoiceTip;
    /**
     * Invoice title chosen through the switch flow, either picked as the first stored title or
     * returned by the fill screen.
     */
    private InvoiceTitleModel mInvoiceTitleModel;
    private LinearLayout mInvoiceTitlePanel;
    private TextView mInvoiceTitleTip;
    /**
     * Set by refreshPricePanel to tell whether the amount due is a deposit rather than a
     * prepayment; it is only passed on to the fee-detail dialog.
     */
    private boolean mIsDeposit;
    // true = 促销产品
    private boolean mIsPromotion;
    // 上次使用过的入住人信息
    private CheckInManInfo mLatestUsedCheckInManInfo;
    private View mLoadingPanel;
    private TextView mNeedPayAmount;
    private TextView mNeedPayAmountLabel;
    private TextView mNeedPayLabel;
    private ViewGroup mNotProductView;
    /**
     * Amount shown as due online, invoice fees included; set by setNeededPayAmount.
     */
    private float mOnlinePayAmount;
    /**
     * Amount due online before invoice fees, after virtual-pay reductions. getInvoiceFee uses it
     * as the base of the invoice amount.
     */
    private float mOnlinePayWithoutInvoiceAmount;
    private TextView mOrderPrompt;
    private PassportPromptDialogFragment mPassportPromptDialogFragment;
    /**
     * Amount still due at check-in, set by refreshNeedPayAmountAndDiscount before
     * setNeededPayAmount reads it for the label choice.
     */
    private float mPayAmountWhenCheckInAmount;
    private TextView mPopupDayCountTv;
    /**
     * Prepay figure for the current mode; it is sent as order.prePayAmount and shown in the fee
     * detail.
     */
    private float mPreAmountValue;
    // 基础产品产品
    private SaleProductResponse.SaleProductModel mProduct;
    // 日历点击后得到的产品信息
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    private ViewGroup mProgressView;
    /**
     * Index into unitPrice.checkInHourList chosen in the arrival-time popup. It is only used when
     * the unit has no overtime deposit.
     */
    private int mSelectedCheckInHourPosition;
    private CheckInManInfo mSelectedCheckInMan;
    /**
     * Guests picked for the insurance product. It is passed back to the picker so earlier choices
     * stay selected, and it is cleared whenever the count or product changes.
     */
    private ArrayList<CheckInManInfo> mSelectedCheckInMan4Insurance;
    private EnumIDType mSelectedIDType;

    /**
     * 保险
     */
    private Insurance mSelectedInsurance;
    private View mServiceAndExtraPackagePanel;
    private View mServiceDivider;


    private TextView mServiceInfo;
    private View mServicePanel;
    /**
     * Set at the start of submit and cleared in both network callbacks, so a second tap while the
     * order call is pending only shows a toast.
     */
    private boolean mSubmitIsRunning = false;
    /**
     * Invoice type returned by the fill screen; 0 until that screen returns one. It is an input to
     * every checkInvoiceType call.
     */
    private int mAccurateInvoiceType = 0;
    /**
     * Availability per day from the calendar request. setStatusList treats 1 as available and
     * anything else as no room.
     */
    private List<Integer> mStatusList;

    /**
     * Created on the first calendar success and reused afterwards, so removeCallbacks can cancel a
     * pending run before it is posted again.
     */
    private Runnable mSuccessRunnableCallback;
    private ViewGroup mTipsPanel;
    private TextView mTotalDates;
    private ProgressBar mUnderCaelendarProcess;
    private unitDetail mUnit;
    /**
     * 费用说明
     */
    UnitFeeDetail4CreateOrderDialogFragment mUnitFeeDetailDialogFragment;
    private TextView mUnitInfo;
    private TextView mUnitName;
    private ImageView mUnitPic;
    // 从服务器获取的公寓信息
    private GetUnitPriceContent mUnitPriceContent;
    private TextView mUnitType;
    private EditText mUserName;
    private EditText mUserPhone;
    // 虚拟账户，优惠券等优惠对话框
    private VirtualPayDialogFragment mVirtualPayDialogFragment;
    /**
     * True when the guest will pay the overtime guarantee. It switches the price to
     * unitPrice.overTimePreAmount and is sent as order.isOverTime.
     */
    private boolean mWillPayDeposit;
    /**
     * Snapshot of mWillPayDeposit taken by refreshPrice while prepay is on, so the deposit choice
     * comes back when prepay is switched off and the count has not changed.
     */
    private boolean mWillPayDepositBeforePrepayAll;
    /**
     * Guest count sent with the price request and order. resetTempData sets it to 0, the next
     * price response clamps it into the unit's limits, and preCheck rejects 0.
     */
    private int personCount;
    private TJNumberPicker personCountPicker;
    private View personCountPickerPanel;

    private SwitchButton prepayCheckBox;
    private TextView prepayCheckBoxLabel;
    private View prepayPanel;
    Dialog progressDialog;
    private EditText secondName;
    Button sendVoiceCodeBtn;
    /**
     * Moment the last code request was sent; the countdown measures elapsed time from it.
     */
    long startTimeForSendVoiceCode;

    private List<serviceItem> serviceItems;
    private List<BookingTipItem> showTips;
    private ScrollView sv;
    private List<Ticket> tickets;
    /**
     * 单价详情
     */
    private List<FeeDetail> unitChargeItemList;
    private View unitFeeDetailBtn;
    private unitPrice unitPrice;

    private View userName4hw;
    View verifyBtn;
    // 虚拟账户，优惠券等抵扣的金额
    private TextView virtualPayAmount;
    // 虚拟账户，优惠券等优惠信息
    private TextView virtualPayDetail;
    private VirtualPayInfo virtualPayInfo;
    // 虚拟账户，优惠券等优惠信息面板
    private View virtualPayPanel;

    EditText voiceCodeEditText;

    class InsuranceViewHolder {
        public TextView titleView;
        public View dividerView;
        public TextView descView;
        public TextView useFlagView;

        private InsuranceViewHolder() {
        }
    }

    /**
     * Replaced on each price response by content.unit.tnsUnit. True selects the full ID-type panel
     * and sends guest ID fields with the order; false uses the insurance-only identity flow.
     */
    private boolean mIsNewUnit = true;
    // 预定房间数
    private int mBookUnitCount = DEFAULT_BOOK_UNIT_COUNT;
    /**
     * Insured persons sent as order.policyHolderList. It is rebuilt by onInsuranceBack and cleared
     * whenever the booking count or product changes, because the insured set must match the
     * booking count.
     */
    private List<PolicyHolder> policyHolderList = new ArrayList<PolicyHolder>();
    /**
     * isChangeBookingCount is cleared before re-pricing, so the response restores the deposit
     * choice saved before prepay was switched on.
     */
    private OnCheckedChangeListener prepayCheckBoxListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isChangeBookingCount = false;
            applyPrepay = isChecked;
            refreshPrice();
        }
    };

    /**
     * Turning the switch on loads or applies a title and address. Turning it off hides the title
     * row, and the toast appears only if both were already chosen. The amount is recalculated
     * either way, since invoice fees are added only while the switch is checked.
     */
    private OnCheckedChangeListener invoiceCheckBoxListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                refreshInvoiceTitle(mInvoiceTitleModel, mDeliveryAddress);
            } else {
                if (mDeliveryAddress != null && mInvoiceTitleModel != null) {
                    showToast("已取消发票");
                }
                mInvoiceTitlePanel.setVisibility(View.GONE);
            }
            refreshNeedPayAmountAndDiscount();
        }
    };
    /**
     * Blacklist results keyed by the mobile returned by getMobileForCheckBlackList. next() uses a
     * cached entry without a new request, and a passed voice check zeroes that entry's flags so
     * the next attempt goes straight to submit.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<String, CheckBlackListResponseContent>();

    /**
     * Re-posts itself every 1000 / 60 = 16 ms (integer division) for 60 s. The label is 60 minus
     * whole elapsed seconds: after 12 500 ms, 12 500 / 1000 = 12, so it shows "48s". Once 60 000
     * ms have passed the button is enabled again and shows the voice or text label picked by
     * isOpenVoice.
     */
    private Runnable countdownForSendVoiceCode = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long dTime = now - startTimeForSendVoiceCode;
            long dTimeMax = 60 * 1000;
            if (dTime < dTimeMax) {
                mHandler.postDelayed(countdownForSendVoiceCode, 1000 / 60);
                sendVoiceCodeBtn.setEnabled(false);
                sendVoiceCodeBtn.setText(60 - (dTime / 1000) + "s");
            } else {
                sendVoiceCodeBtn.setEnabled(true);
                boolean isOpenVoice = isOpenVoice();
                sendVoiceCodeBtn.setText(isOpenVoice ? R.string.get_voice_verify_code : R.string.get_text_verify_code);
            }
        }
    };

    /**
     * With isSingleSelect this forms the calendar's selection state: after a clear both are false,
     * after the first tap single is true, and after a full range double is true. The OK button
     * accepts only double without single.
     */
    private boolean isDoubleSelect = true; // 是否可以双选

    // 01月01日
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Per-day labels parallel to mStatusList; setStatusList replaces the whole list rather than
     * editing it.
     */
    private List<String> mStatusStrList = new LinkedList<String>();
    /**
     * Receives taps from DayPickerView and keeps mCheckInDay, mCheckOutDay and the popup header in
     * step with them.
     */
    private DayPickerController mDatePickerController = new DayPickerController() {

        @Override
        public int getMaxYear() {
            return 2000;
        }

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            if (!isSingleSelect) {
                isDoubleSelect = false; // 双选关闭
                isSingleSelect = true; // 单选打开
                mDateOkBtn.setText("请选择离店日期");
            }
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            SimpleMonthAdapter.Day calendarDay = new SimpleMonthAdapter.Day(year, month, day);
            Date date = calendarDay.getDate();
            setSingleSelectUI(date);

        }

        @Override
        public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {

            if (!isDoubleSelect) {
                isSingleSelect = false;
                isDoubleSelect = true;

            }
            int compare = DateCompareUtil.compare(selectedDays.getFirst().year, selectedDays.getFirst().month,
                    selectedDays.getFirst().day, selectedDays.getLast().year, selectedDays.getLast().month,
                    selectedDays.getLast().day);

            if (compare < 0) {
                mCheckInDay = selectedDays.getLast();
                mCheckOutDay = selectedDays.getFirst();
            } else {
                mCheckInDay = selectedDays.getFirst();
                mCheckOutDay = selectedDays.getLast();
            }

            Date checkInDate = mCheckInDay.getDate();
            Date checkOutDate = mCheckOutDay.getDate();

            setDoubleSelectUI(checkInDate, checkOutDate);

        }

    };

    /**
     * Each success removes any pending run and posts the runnable again with a 400 ms delay, so
     * successes arriving close together lead to a single setStatusList call.
     */
    private ResponseListener<Integer> underCalendarListener = new ResponseListener<Integer>(true) {
        @Override
        protected void onSuccess(final List<Integer> response) {
            if (mSuccessRunnableCallback != null) {
                mHandler.removeCallbacks(mSuccessRunnableCallback);
            } else {
                mSuccessRunnableCallback = new Runnable() {

                    @Override
                    public void run() {
                        setStatusList(response);
                    }
                };
            }
            mHandler.postDelayed(mSuccessRunnableCallback, 400);
        }
    };
    private Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * Handles the product lookup started after new dates are confirmed. Only the first product is
     * checked; a refusal or any non-empty refusal reason is shown as a toast, and the old product
     * and price stay in place. Otherwise the product is swapped and per-stay choices are reset
     * before re-pricing, so selections made for the old dates are not carried over; the calendar
     * closes only on this path.
     */
    private ResponseListener<GetProductResponse.GetProductResponseContent> mProductListener = new ResponseListener<GetProductResponse.GetProductResponseContent>(
            false) {
        @Override
        protected void onSuccess(GetProductResponse.GetProductResponseContent response) {

            // 当前日期的产品为空的情况
            if (response == null || ListUtils.isEmpty(response.products)) {

                Toast.makeText(mContext, "没有找到相关产品信息", Toast.LENGTH_LONG).show();
                return;
            }

            ProductModel productModel = response.products.get(0);
            // 预定不可用的情况
            if (!productModel.isAllowBooking()) {
                Toast.makeText(mContext, productModel.getDisallowBookingReason(), Toast.LENGTH_LONG).show();
            } else if (!StringUtils.isEmpty(productModel.getDisallowBookingReason())) {
                Toast.makeText(mContext, productModel.getDisallowBookingReason(), Toast.LENGTH_LONG).show();
            } else {

                // 有值的情况下，涉及到打包销售，要更新产品
                if (mProduct4CalendarChanged.getProductPackageId() > 0) {
                    mProduct = mProduct4CalendarChanged;
                } else {
                    convertProduct(productModel);
                }

                resetTempData();
                refreshPrice();
                if (mCalendarPop != null && mCalendarPop.isShowing()) {
                    mCalendarPop.dismiss();
                }

            }

        }
    };
    private Response.ErrorListener mProductErrorListerror = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_form);
        mContext = this;

        ClickTracker.track(mContext, "bookingclick", "打开页面");

        getIntentData();
        init();
        refreshPrice();

    }

    @Override
    protected void onResume() {
        ClickTracker.track(this, "bookingclick", "进入页面", 1);
        super.onResume();
        PageTracker.getInstance().onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.getInstance().onPagePause();
    }

    // 处理intent传参
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
            if (rawUrl == null) {
                // 从其它页面进入该页面: its callers (SaleProductView, the old web page) send the unit and the sale product
                mUnit = (unitDetail) intent.getSerializableExtra("unit");
                mProduct = (SaleProductResponse.SaleProductModel) intent.getSerializableExtra("product");
                from = intent.getStringExtra("from");

            } else {
                // 从url进入该页面
                mUnit = new unitDetail();
                mUnit.unitID = intent.getLongExtra("unitID", -1);
                mUnit.unitName = intent.getStringExtra("unitName");
                mUnit.minPeopleLimit = intent.getIntExtra("minPeopleLimit", 0);
                mUnit.recommendedGuests = intent.getIntExtra("recommendedGuests", 0);
                mUnit.extraBedLimit = intent.getIntExtra("extraBedLimit", 0);
                mUnit.unitSourceType = intent.getIntExtra("unitSourceType", 1);
                mUnit.defaultPictureURL = intent.getStringExtra("defaultPictureURL");

                mProduct = new SaleProductResponse.SaleProductModel();
                mProduct.setId(intent.getIntExtra("productId", 0));
                mProduct.setProductPackageId(intent.getIntExtra("productPackageId", 0));
                mProduct.setName(intent.getStringExtra("productName"));

                intentionOrderUnitID = intent.getLongExtra("intentionOrderUnitID", 0L);
                // A routed link may ask for a minimum count; the max keeps it at least 1, so a
                // missing or 0 extra gives 1, and 3 stays 3.
                mBookUnitCount = intent.getIntExtra("minBookingCount", 1);
                mBookUnitCount = Math.max(mBookUnitCount, 1);
            }

            // The product loaded at entry; mProductListener keeps it instead of the looked-up
            // product when it has a package id.
            mProduct4CalendarChanged = mProduct;

            boolean electricCharge = intent.getBooleanExtra("electricCharge", true);
            enumSpecialOrderNote = electricCharge ? 0 : 4;

            mIsPromotion = intent.getBooleanExtra("fromSale", false);


            if (StringUtils.isEmpty(from)) {
                from = "默认";
            }

            if (StringUtils.isNotEmpty(SettingsPrefs.getString("push_alert"))) {
                from = SettingsPrefs.getString("push_alert");
            }
            // Missing dates default to today and tomorrow, one night. A string
            // SyveRoApplication.dateFormat cannot parse clears both dates, so the page waits for
            // the calendar.
            try {
                if (StringUtils.isNotEmpty(intent.getStringExtra("checkInDate"))) {
                    checkInDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkInDate"));
                } else {
                    checkInDate = DateUtil.addDays(DateUtil.today(), 0);
                }
                if (StringUtils.isNotEmpty(intent.getStringExtra("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkOutDate"));
                } else {
                    checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
                }
            } catch (ParseException e) {
                checkInDate = null;
                checkOutDate = null;
            }
        }

    }

    /**
     * Builds a unitDetail from a UnitDetailModel with minPeopleLimit and extraBedLimit set to 0,
     * because the model does not carry them.
     */
    private void convertUnit(UnitDetailModel mUnitDetailModel) {
        mUnit = new unitDetail();
        mUnit.unitID = mUnitDetailModel.getUnitId();
        mUnit.unitName = mUnitDetailModel.getUnitName();
        mUnit.minPeopleLimit = 0;
        mUnit.recommendedGuests = mUnitDetailModel.getRecommendedGuests();
        mUnit.extraBedLimit = 0;
        mUnit.unitSourceType = mUnitDetailModel.getUnitSourceType();
        mUnit.defaultPictureURL = mUnitDetailModel.getDefaultPictureURL();
    }

    /**
     * Only the id, package id, name and activity info are copied. The rest of mProduct stays at
     * defaults until the next price response replaces it with content.product.
     */
    private void convertProduct(ProductModel mProductModel) {
        mProduct = new SaleProductResponse.SaleProductModel();
        mProduct.setId(mProductModel.getId());
        mProduct.setProductPackageId(mProductModel.getProductPackageId());
        mProduct.setName(mProductModel.getName());
        mProduct.activityInfo = mProductModel.getActivityInfo();
    }

    /**
     * Binds and resets every view. Most panels start hidden and are shown by the first price
     * response. Pickers get provisional ranges, the ID type is preset to ID, guest fields are
     * cleared, and initCalendarPop runs last because it needs the dates and the unit.
     */
    private void init() {
        initIsneedImageCode();




        TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        tjCommonHeader.setButtons(R.drawable.arrow_back, new OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        }, 0, null, getString(R.string.createOrderTitle));
        mUnitPic = (ImageView) findViewById(R.id.unitPic);
        ImageLoader.display(mUnit.defaultPictureURL, mUnitPic);

        mUnitName = (TextView) findViewById(R.id.unitName);

        mUnitType = (TextView) findViewById(R.id.unitType);
        mUnitType.setText(null);
        mUnitInfo = (TextView) findViewById(R.id.unitInfo);
        mUnitInfo.setText(null);

        mCheckInDatePanel = findViewById(R.id.checkInDatePanel);
        mCheckInDatePanel.setOnClickListener(this);
        mCheckInDuration = (TextView) findViewById(R.id.checkInDuration);
        mCheckInDuration.setText(getCheckDateInfo());
        mTotalDates = (TextView) findViewById(R.id.totalDates);
        mTotalDates.setText(getCheckDateCountInfo());


        mTipsPanel = (ViewGroup) findViewById(R.id.tipsPanel);
        mTipsPanel.removeAllViews();
        mTipsPanel.setVisibility(View.GONE);

        mLoadingPanel = findViewById(R.id.loadingPanel);
        mContentPanel = findViewById(R.id.contentPanel);

        bookingCountPicker = (TJNumberPicker) findViewById(R.id.bookingCountPicker);
        bookingCountPicker.setNumberSuffix("套");
        bookingCountPicker.setInitNumber(mBookUnitCount);
        // unitPrice is still null here, so the range is [mBookUnitCount, 3]; a routed
        // minBookingCount of 2 gives 2 to 3 until the price response sets the server limits.
        bookingCountPicker.setRange(mBookUnitCount,
                unitPrice == null ? DEFAULT_BOOK_UNIT_MAX_COUNT : unitPrice.maxBookingCount);
        bookingCountPicker.setOnNumberChangedListener(new TJNumberPicker.OnNumberChangedListener() {
            // Extras, services and insurance are priced per booked unit, so a count change drops
            // them before re-pricing; isChangeBookingCount keeps the response from restoring the
            // old deposit choice.
            @Override
            public void onNumberChanged(int number, boolean fromUser) {
                mBookUnitCount = number;

                isChangeBookingCount = true;
                mExtraPackageTempData = null;
                serviceItems = null;
                mSelectedInsurance = null;
                mSelectedCheckInMan4Insurance = null;
                policyHolderList.clear();
                refreshPrice();
            }
        });

        personCountPickerPanel = findViewById(R.id.personCountPickerPanel);
        personCountPickerPanel.setVisibility(View.GONE);
        personCountPicker = (TJNumberPicker) findViewById(R.id.personCountPicker);
        personCountPicker.setNumberSuffix("人");
        personCount = mUnit.minPeopleLimit;
        personCountPicker.setInitNumber(personCount);
        personCountPicker.setRange(mUnit.minPeopleLimit, mUnit.maxCheckInPersonCount());
        personCountPicker.setOnNumberChangedListener(new TJNumberPicker.OnNumberChangedListener() {
            // A guest-count change only triggers a new request when the last response said the
            // price depends on it; otherwise the count is just stored for the order.
            @Override
            public void onNumberChanged(int number, boolean fromUser) {
                personCount = number;
                if (mUnitPriceContent != null && mUnitPriceContent.peopleCountPriceChange) {
                    refreshPrice();
                }
            }
        });

        mCheckInPromptPanel = findViewById(R.id.checkInPromptPanel);
        mCheckInPromptPanel.setVisibility(View.GONE);
        mCheckInPromptPanel.setOnClickListener(this);
        mCheckInPrompt = (TextView) findViewById(R.id.checkInPrompt);
        mCheckInPrompt.setText(null);

        mUserName = (EditText) findViewById(R.id.userName);
        mUserName.setText(null);
        userName4hw = findViewById(R.id.userName4hw);
        firstName = (EditText) findViewById(R.id.firstName);
        ScreenUtil.hideKeyboard(firstName);
        firstName.setText(null);

        secondName = (EditText) findViewById(R.id.secondName);
        secondName.setText(null);
        ScreenUtil.hideKeyboard(secondName);
        refreshUserNamePanel();

        mCountryCode = (TextView) findViewById(R.id.countryCode);
        mCountryCode.setText("+86");
        mCountryCode.setOnClickListener(this);
        mUserPhone = (EditText) findViewById(R.id.userPhone);
        mUserPhone.setText(null);


        guestInfoPanel = findViewById(R.id.guestInfoPanel);
        guestInfoPanel.setVisibility(View.GONE);

        mIDTypePanel = findViewById(R.id.IDTypePanel);
        mIDType = (TextView) findViewById(R.id.IDType);
        IDTypeIcon = (ImageView) findViewById(R.id.IDTypeIcon);
        mIDTypePromptInfo = (RelativeLayout) findViewById(R.id.layout_IDType_prompt_info);
        mIDTypePromptInfo.setOnClickListener(this);
        mIDNumber = (EditText) findViewById(R.id.guestNumber);
        // mIDNumber must be bound first, because setSelectedIDType clears it when the type
        // changes.
        setSelectedIDType(EnumIDType.ID, false);

        guestEmailPanel = findViewById(R.id.guestEmailPanel);
        guestEmail = (EditText) findViewById(R.id.guestEmail);
        guestEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // true fills the email from the cache or the account on first show; price refreshes later
        // pass false so typed text is kept.
        refreshEmailPanel(true);

        mServiceAndExtraPackagePanel = findViewById(R.id.serviceAndExtraPackagePanel);

        mServicePanel = findViewById(R.id.panel_service);
        mServiceInfo = (TextView) findViewById(R.id.serviceInfo);
        mServiceInfo.setText(null);

        insurancePanel = (ListViewES) findViewById(R.id.insurancePanel);
        insuranceAdapter = new InsuranceAdapter();
        insurancePanel.setAdapter(insuranceAdapter);
        insurancePanel.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toInsuranceActivity(position);
            }
        });

        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        mErrorInfo.setText(null);
        mErrorInfo.setVisibility(View.GONE);
        mOrderPrompt = (TextView) findViewById(R.id.orderPrompt);
        mOrderPrompt.setText(null);
        mOrderPrompt.setVisibility(View.GONE);

        // 需要支付。。。
        mNeedPayAmountLabel = (TextView) findViewById(R.id.needPayAmountLabel);
        // 需要支付的金额是。。。
        mNeedPayAmount = (TextView) findViewById(R.id.needPayAmount);
        mNeedPayAmount.setText(null);
        mNeedPayLabel = (TextView) findViewById(R.id.needPayLabel);
        mNeedPayLabel.setText(null);


        mUnitName.setText(mUnit.unitName);

        findViewById(R.id.frequentCheckInMan).setOnClickListener(this);

        initPrepayPanel();

        unitFeeDetailBtn = findViewById(R.id.unitFeeDetailBtn);
        unitFeeDetailBtn.setOnClickListener(this);

        footView = findViewById(R.id.unit_footer);
        footView.setVisibility(View.GONE);
        mBtnNext = (Button) findViewById(R.id.order_btn_next);
        mBtnNext.setOnClickListener(this);

        sv = (ScrollView) findViewById(R.id.scrollView1);

        mCancelRules = (TextView) findViewById(R.id.cancelRules);
        mCancelRules.setVisibility(View.GONE);

        imageCode = (EditText) findViewById(R.id.imageCodeEdit);
        iv_imageCode = (ImageView) findViewById(R.id.ivImageCode);
        imageCodeLayout = (LinearLayout) findViewById(R.id.imageCodeLayout);
        imageLoadingProgress = (ProgressBar) findViewById(R.id.ivImageCodeProgress);
        // While an image is loading, taps are ignored so only one image-code request runs at a
        // time.
        iv_imageCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isImageLoading)
                    return;
                getImageCodeFromWeb();

            }
        });
        hideImageCodeLayout();

        virtualPayPanel = findViewById(R.id.virtualPayPanel);
        virtualPayPanel.setVisibility(View.GONE);
        virtualPayPanel.setOnClickListener(this);
        virtualPayDetail = (TextView) findViewById(R.id.virtualPayDetail);
        virtualPayAmount = (TextView) findViewById(R.id.virtualPayAmount);

        mExtraPackagePanel = findViewById(R.id.extraPackagePanel);
        mExtraPackagePanel.setVisibility(View.GONE);
        mExtraPackagePanel.setOnClickListener(this);
        mExtraPackageInfo = (TextView) findViewById(R.id.extraPackageInfo);

        // With a null argument this clears the guest fields and resets the country code to "+86".
        refreshCheckInManInfo(mCacheCheckInManInfo);

        mInvoicePanel = findViewById(R.id.invoicePanel);
        mInvoiceSwitchPanel = (LinearLayout) findViewById(R.id.invoiceSwitchPanel);
        mInvoiceTip = (TextView) findViewById(R.id.invoiceTip);
        mInvoiceCheckbox = (SwitchButton) findViewById(R.id.invoiceCheckbox);
        mInvoiceTitlePanel = (LinearLayout) findViewById(R.id.invoiceTitlePanel);
        mInvoiceTitleTip = (TextView) findViewById(R.id.invoiceTitleTip);
        mInvoiceCheckbox.setOnCheckedChangeListener(invoiceCheckBoxListener);
        mInvoiceTitlePanel.setOnClickListener(this);
        initCalendarPop();
    }

    @SuppressWarnings("deprecation")
    private String getCheckDateInfo() {
        String checkDateInfo = "";

        if (!(checkInDate == null || checkOutDate == null)) {

            StringBuilder dateInfo = new StringBuilder();
            dateInfo.append(DateUtil.format(checkInDate, "MM月dd日"));
            dateInfo.append("(").append(getWeek(checkInDate)).append(")"); // 02月25日(明天)
            dateInfo.append(" - ");
            dateInfo.append(DateUtil.format(checkOutDate, "MM月dd日"));
            dateInfo.append("(").append(getWeek(checkOutDate)).append(")");

            checkDateInfo = dateInfo.toString();

        }

        return checkDateInfo;
    }

    @SuppressWarnings("deprecation")
    private CharSequence getCheckDateCountInfo() {
        CharSequence checkDateCountInfo = "";

        if (!(checkInDate == null || checkOutDate == null)) {

            String stayCount = String.valueOf(DateUtil.daysBetween(checkInDate, checkOutDate));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("共").append(stayCount).append("晚");
            int color = getResources().getColor(R.color.orange);
            ssb.setSpan(new ForegroundColorSpan(color), 1, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            checkDateCountInfo = ssb;

        }

        return checkDateCountInfo;
    }

    /**
     * Today and tomorrow get a word of their own; any other date gets DateUtil's weekday name.
     */
    private static String getWeek(Date date) {
        String result = null;
        if (DateUtil.isToday(date)) {
            result = "今天";
        } else if (DateUtil.isTomorrow(date)) {
            result = "明天";
        } else {
            result = DateUtil.getWeekName(date);
        }

        return result;
    }

    /**
     * Only unitSourceType 2 shows and requires an email. With fillByCache, an email cached by a
     * previous successful preCheck is preferred over the account email.
     */
    private void refreshEmailPanel(boolean fillByCache) {
        if (mUnit.unitSourceType == 2) {
            guestEmailPanel.setVisibility(View.VISIBLE);
            if (fillByCache) {
                String cacheEmail = CacheUtil.getString("sp_type_ww", "sp_order_email_ww", "");
                if (!TextUtils.isEmpty(cacheEmail)) {
                    guestEmail.setText(cacheEmail);
                } else {
                    UserInfo userInfo = AppLocalStore.getUserInfo();
                    if (userInfo != null) {
                        guestEmail.setText(userInfo.getEmail());
                    }
                }
            }
        } else {
            guestEmailPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Sets mSelectedInsurance before launching, so onInsuranceBack can stamp that insurance's ID
     * on each holder. Minimum and maximum are both mBookUnitCount, which means one insured guest
     * per booked unit.
     */
    private void toInsuranceActivity(int position) {
        if (mProduct == null || mProduct.insuranceList == null || position >= mProduct.insuranceList.size()) {
            return;
        }
        mSelectedInsurance = mProduct.insuranceList.get(position);
        Intent intent = new Intent();
        intent.setClass(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_min", mBookUnitCount);
        intent.putExtra("extra_max", mBookUnitCount);
        intent.putExtra("from", 2);
        intent.putExtra("extra_check_in_man_info_list", mSelectedCheckInMan4Insurance);
        intent.putExtra("extra_check_in_man_info_for_empty_list", getCheckInManInfo4EmptyList());
        intent.putExtra("extra_check_in_man_id_number_need_validate", true);
        intent.putExtra("extra_check_in_man_info_finish_after_add_or_edit_success", true);
        startActivityForResult(intent, REQUEST_CODE_INSURANCE);

        ClickTracker.track(this, "bookingclick", "住宿意外险", 1);
    }

    /**
     * Seeds the guest picker with what is typed on this form; mSelectedIDType has been non-null
     * since init.
     */
    private CheckInManInfo getCheckInManInfo4EmptyList() {
        CheckInManInfo checkInMan = new CheckInManInfo();
        checkInMan.ContactName = getGuestName();
        checkInMan.ContactMobile = mUserPhone.getText().toString().trim();
        checkInMan.EnumContactCardType = mSelectedIDType.getValue();
        checkInMan.ContactCardNumber = mIDNumber.getText().toString().trim();
        return checkInMan;
    }

    /**
     * 是否需要输入验证码信息 如果有弹出需要填写验证码
     */
    private void initIsneedImageCode() {

        String content = CacheUtil.getString("common_config", "homepage");
        if (StringUtils.isNotEmpty(content)) {
            Content tmplist = (Content) StringUtils.fromJson(content, new TypeToken<Content>() {
            }.getType());

            boolean m_isneedImagePass = (tmplist.enumImageCodeVerify & EnumImageCodeVerify.CreateOrder.GetValue()) == EnumImageCodeVerify.CreateOrder
                    .GetValue();

            if (m_isneedImagePass) {

            }
        }
    }

    /**
     * The prepay row stays hidden until refreshPricePanel decides whether full prepay can be
     * offered.
     */
    private void initPrepayPanel() {
        prepayPanel = findViewById(R.id.prepayPanel);
        prepayCheckBox = (SwitchButton) findViewById(R.id.prepayCheckBox);
        prepayCheckBox.setOnCheckedChangeListener(prepayCheckBoxListener);
        prepayPanel.setVisibility(View.GONE);
    }

    private void refreshCheckInDateInfo() {
        if (!(checkInDate == null || checkOutDate == null)) {

            mCheckInDuration.setText(getCheckDateInfo());
            mTotalDates.setText(getCheckDateCountInfo());
        }
    }

    /**
     * Rebuilds the tip rows from showTips on each call, so old tips never pile up; an empty or
     * null list hides the panel.
     */
    private void refreshBookingTips() {
        mTipsPanel.removeAllViews();
        if (CollectionUtils.isNotEmpty(showTips)) {
            mTipsPanel.setVisibility(View.VISIBLE);
            for (BookingTipItem tipItem : showTips) {
                mTipsPanel.addView(getBookingTipView(tipItem, mTipsPanel));
            }
        } else {
            mTipsPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Each tip has an optional icon and a colour given as six hex digits that are prefixed with
     * "ff" to make an opaque ARGB value; "ff8800" becomes "#ffff8800". An unparsable colour keeps
     * the layout's default.
     */
    private View getBookingTipView(BookingTipItem tipItem, ViewGroup Parent) {
        View convertView = getLayoutInflater().inflate(R.layout.booking_tip_view, Parent, false);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.icon);
        TextView descTextView = (TextView) convertView.findViewById(R.id.desc);
        if (StringUtils2.isNotEmpty(tipItem.picUrl)) {
            iconImageView.setVisibility(View.VISIBLE);
            ImageLoader.display(tipItem.picUrl, iconImageView);
        } else {
            iconImageView.setVisibility(View.GONE);
        }
        descTextView.setText(tipItem.text);
        try {
            descTextView.setTextColor(Color.parseColor("#ff" + tipItem.color));
        } catch (Exception ex) {
            // 颜色格式不正确时保留默认颜色
        }
        return convertView;
    }

    /**
     * The service row is shown only when the unit offers service categories. The summary lists up
     * to three titles joined by "、", and the loop's trailing separator is removed: titles A, B, C,
     * D give "A、B、C". The shared header shows if either this row or the extra-package row is
     * visible.
     */
    private void refreshServiceInfo() {
        if (unitPrice == null) {
            return;
        }
        if (ListUtils.isNotEmpty(unitPrice.unitGroupServiceCategoryList)) {
            StringBuilder serviceInfo = new StringBuilder();
            if (serviceItems == null || serviceItems.size() <= 0) {
                mServiceInfo.setTextColor(getResources().getColor(R.color.grey_9));
                serviceInfo.append("未添加");
            } else {
                mServiceInfo.setTextColor(getResources().getColor(R.color.grey_3));

                int maxSize = 3;
                for (int i = 0; i < serviceItems.size() && i < maxSize; i++) {
                    serviceInfo.append(serviceItems.get(i).title).append("、");
                }
                if (serviceInfo.length() != 0) {
                    serviceInfo.deleteCharAt(serviceInfo.length() - 1);
                }

            }
            mServiceInfo.setText(serviceInfo.toString());
            mServicePanel.setVisibility(View.VISIBLE);
            mServicePanel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener is replaced on each refresh, so it reads the current
                    // serviceItems and dates when tapped.
                    ServiceGiftActivity.startForResult(mContext, REQUEST_CODE_SERVICE_GIFT,
                            unitPrice.unitGroupServiceCategoryList, serviceItems, personCountPicker.getNumber(),
                            personCountPicker.getNumber(), mUnit.isLandlord(), checkInDate, checkOutDate);

                    ClickTracker.track(mContext, "bookingclick", "服务", 1);
                    BookingTracker.events.onServiceOpen(CreateOrder.this);
                }
            });
        } else {
            mServicePanel.setVisibility(View.GONE);
        }

        if (mServicePanel.getVisibility() == View.VISIBLE || mExtraPackagePanel.getVisibility() == View.VISIBLE) {
            mServiceAndExtraPackagePanel.setVisibility(View.VISIBLE);
        } else {
            mServiceAndExtraPackagePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when the current product has insurance; notifying the adapter redraws the "已添加"
     * count after holder changes.
     */
    private void refreshInsuranceInfo() {
        if (mProduct != null && ListUtils.isNotEmpty(mProduct.insuranceList)) {
            insurancePanel.setVisibility(View.VISIBLE);
            insuranceAdapter.notifyDataSetChanged();
        } else {
            insurancePanel.setVisibility(View.GONE);
        }
    }

    private void refreshPriceDetail() {
    }

    /**
     * 显示费用详情界面
     */
    private void toUnitFeeDetail() {

        if (mUnitFeeDetailDialogFragment == null) {
            mUnitFeeDetailDialogFragment = UnitFeeDetail4CreateOrderDialogFragment.newInstance();
        }
        UnitFeeDetail4CreateOrderDialogFragment.FeeDetail feeDetail = new UnitFeeDetail4CreateOrderDialogFragment.FeeDetail();
        feeDetail.onlinePayAmount = mOnlinePayAmount;
        feeDetail.preAmount = mPreAmountValue;
        feeDetail.payAmountWhenCheckIn = mPayAmountWhenCheckInAmount;
        feeDetail.isDeposit = mIsDeposit;
        feeDetail.isShowChargeItemList = mUnitPriceContent.isShowChargeItemList;
        feeDetail.chargeItemList = mUnitPriceContent.chargeItemList;
        feeDetail.bookingCount = mBookUnitCount;
        feeDetail.priceDetail = mUnit.priceDetail;

        String mMemberReduceDes = "";
        float mMemberReduceValue = 0f;
        boolean isPositiveTagMemberReduce = false;
        if (virtualPayInfo != null && virtualPayInfo.MemberReduceInfo != null) {
            mMemberReduceDes = virtualPayInfo.MemberReduceInfo.ReturnDes;
            // The member reduction counts only when it is enabled and selected by default; Amount
            // 30 under those conditions gives 30, otherwise 0.
            mMemberReduceValue = virtualPayInfo.isMemberDisable() ? 0 : (virtualPayInfo.isMemberDefaultSelected() ? virtualPayInfo.MemberReduceInfo.Amount
                    : 0);
            isPositiveTagMemberReduce = virtualPayInfo.MemberReduceInfo.isReduction();
        }
        feeDetail.memberReduceDes = mMemberReduceDes;
        feeDetail.memberReduceAmount = mMemberReduceValue;
        feeDetail.isMemberReduction = isPositiveTagMemberReduce;

        String mBalanceReduceDes = "钻石卡";
        float diamondReduceValue = 0f;
        boolean isPositiveTagDiamondReduce = false;
        if (virtualPayInfo != null && virtualPayInfo.DiamondCardInfo != null) {
            diamondReduceValue = virtualPayInfo.isDiamondDisable() ? 0 : virtualPayInfo.diamondReduceIgnoreDisable();
            if (virtualPayInfo.DiamondCardInfo != null) {
                isPositiveTagDiamondReduce = virtualPayInfo.DiamondCardInfo.isReduction();
                mBalanceReduceDes = virtualPayInfo.DiamondCardInfo.ReturnDes;
            }
        }
        feeDetail.diamondReduceDes = mBalanceReduceDes;
        feeDetail.diamondReduceAmount = diamondReduceValue;

        feeDetail.isDiamondReduction = isPositiveTagDiamondReduce;

        feeDetail.redEnvelopReduce = virtualPayInfo == null || ListUtils.isEmpty(virtualPayInfo.Promos) ? 0
                : (virtualPayInfo.isRedEnvelopDisable() ? 0 : virtualPayInfo.redEnvelopReduceIgnoreDisable());

        feeDetail.giftCardReduce = virtualPayInfo == null || ListUtils.isEmpty(virtualPayInfo.GiftCards) ? 0 : (virtualPayInfo
                .isGiftCardDisable() ? 0 : (virtualPayInfo.isGiftCardDefaultSelected() ? virtualPayInfo
                .giftCardReduceIgnoreDisable() : 0));

        feeDetail.integrationReduce = virtualPayInfo == null || virtualPayInfo.IntegrationPay == null ? 0 : (virtualPayInfo
                .isIntegrationDefaultSelected() ? virtualPayInfo.IntegrationPay.CanUseAmount : 0);

        feeDetail.balanceReduce = virtualPayInfo == null || virtualPayInfo.CustomerAccount == null ? 0 : (virtualPayInfo
                .isBalanceDefaultSelected() ? virtualPayInfo.balanceReduce() : 0);

        feeDetail.prepayCardReduce = virtualPayInfo == null || ListUtils.isEmpty(virtualPayInfo.PrepayCards) ? 0 : virtualPayInfo
                .prepayCardReduce();

        feeDetail.isExempteDeposit = mUnit.isExempteDeposit;
        feeDetail.onlineDeposit = mUnit.onlineDeposit;
        feeDetail.exempteDepositDes = mUnit.exempteDepositDes;

        feeDetail.merchantSubsidy = mUnitPriceContent.merchantSubsidy;
        feeDetail.originalChargeItemList = mUnitPriceContent.originalChargeItemList;

        // Invoice fees are itemised only while the switch is on and a price rule exists. The
        // service fee is the invoice base times the fee rate, rounded to 2 places: 500 × 0.06 =
        // 30.00. Shipping is added only for invoice types 1 and 3.
        if (mInvoiceCheckbox.isChecked() && mInvoiceCheckForBookingDataModel != null &&
                mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null) {
            int invoiceType = DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
            InvoicePriceRuleModel priceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            feeDetail.invoiceServiceFee = FloatArrayUtils.round(getInvoiceFee() * priceRuleModel.getFeeRate(), 2);
            if (invoiceType == 1 || invoiceType == 3) {
                feeDetail.invoiceShippingFee = priceRuleModel.getShippingFee();
            } else {
                feeDetail.invoiceShippingFee = 0;
            }
        }

        mUnitFeeDetailDialogFragment.setFeeDetail(feeDetail);
        mUnitFeeDetailDialogFragment.show(getSupportFragmentManager(), "UnitFeeDetail");

        BookingTracker.events.onFeeDetailOpen(this);
    }

    /**
     * Sums the service fee and shipping that setNeededPayAmount adds to the online amount. It
     * returns 0 until the rule, title and address are all known. With base 500, rate 0.06 and
     * shipping 10 on type 1 or 3 it gives 30.00 + 10 = 40.00.
     */
    private float getServiceAndShipping() {
        float serviceAndShipping = 0;
        if (mInvoiceCheckForBookingDataModel != null
                && mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null
                && mInvoiceTitleModel != null && mDeliveryAddress != null) {
            InvoicePriceRuleModel ruleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            serviceAndShipping = FloatArrayUtils.round(FloatArrayUtils.multiply(getInvoiceFee(), ruleModel.getFeeRate()), 2);
            int type = DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
            if (type == 1 || type == 3) {
                serviceAndShipping = FloatArrayUtils.sum(serviceAndShipping, ruleModel.getShippingFee());
            }
        }
        return serviceAndShipping;
    }

    /**
     * Invoice base = online amount before invoice fees + balance used − online deposit, with the
     * deposit left out when it is waived. For example 600 + 100 − 200 = 500.
     */
    private float getInvoiceFee() {
        float depositAmount = 0;
        if (mUnit != null && !mUnit.isExempteDeposit) {
            depositAmount = mUnit.onlineDeposit;
        }
        float balance = 0;
        if (virtualPayInfo != null && virtualPayInfo.CustomerAccount != null
                && virtualPayInfo.isBalanceDefaultSelected()) {
            balance = virtualPayInfo.balanceReduce();
        }
        return FloatArrayUtils.sum(mOnlinePayWithoutInvoiceAmount, balance, -depositAmount);
    }

    /**
     * The fragment and its confirm listener are created once. Each confirm copies the selection
     * into mExtraPackageTempData and re-prices, because the price request sends the selected
     * gifts, tickets and services. Data is set after show.
     */
    private void showExtraPackage() {
        if (mExtraPackageFragment == null) {
            mExtraPackageFragment = new ExtraPackage4CreateOrderDialogFragment();
            mExtraPackageFragment
                    .setOnConfirmListener(new ExtraPackage4CreateOrderDialogFragment.OnConfirmListener() {

                        @Override
                        public void onConfirm(ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection selection) {
                            mExtraPackageTempData.copyFrom(selection);
                            refreshPrice();
                        }
                    });
        }
        mExtraPackageFragment.show(getSupportFragmentManager(), "ExtraPackage");
        mExtraPackageFragment.setData(mUnitPriceContent, checkInDate, checkOutDate, mExtraPackageTempData);

        BookingTracker.events.onExtraPackageOpen(this);
    }

    /**
     * A ShowVirtualPayType of 0, or no virtual-pay info, hides the discounts row; otherwise the
     * amount and summary are redrawn.
     */
    private void refreshVirtualPayPanel() {
        if (virtualPayInfo == null || virtualPayInfo.ShowVirtualPayType == 0) {
            virtualPayPanel.setVisibility(View.GONE);
        } else {
            virtualPayPanel.setVisibility(View.VISIBLE);
            refreshVirtualPayInfo();
        }
    }

    /**
     * Shows TotalReduce as a negative amount after the currency symbol; an empty summary hides the
     * detail line instead of leaving a blank.
     */
    private void refreshVirtualPayInfo() {
        virtualPayAmount.setText("-" + mContext.getString(R.string.RMBSymbol)
                + StringUtils.formatAmount(virtualPayInfo.TotalReduce));

        String summary = virtualPayInfo.getSummary();
        if (StringUtils.isEmpty(summary)) {
            virtualPayDetail.setText(null);
            virtualPayDetail.setVisibility(View.GONE);
        } else {
            virtualPayDetail.setText(summary);
            virtualPayDetail.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Extras exist if the price content lists gifts or tickets, if productAllInfo (checked only
     * when nothing was found yet) has gift or ticket lists, or if any services are listed.
     */
    private boolean existExtraPackage() {
        boolean exist = false;
        boolean hasGifts = ListUtils.isNotEmpty(mUnitPriceContent.giftDetailList)
                || ListUtils.isNotEmpty(mUnitPriceContent.ticketDetailList);
        if (hasGifts) {
            exist = true;
        }

        boolean hasAppendGifts = false;
        ProductAllInfo productAllInfo = mUnitPriceContent.productAllInfo;
        if (productAllInfo != null && !exist) {
            hasAppendGifts = ListUtils.isNotEmpty(productAllInfo.GiftList)
                    || ListUtils.isNotEmpty(productAllInfo.TicketList);
            if (hasAppendGifts) {
                exist = true;
            }
        }

        boolean hasServices = CollectionUtils.isNotEmpty(mUnitPriceContent.serviceDetailList);
        if (hasServices) {
            exist = true;
        }
        return exist;
    }

    /**
     * 刷新额外礼品
     */
    private void refreshExtraPackage() {
        if (mUnitPriceContent == null) {
            mExtraPackagePanel.setVisibility(View.GONE);
            return;
        }
        if (existExtraPackage()) {
            mExtraPackagePanel.setVisibility(View.VISIBLE);
            if (mExtraPackageTempData == null) {
                mExtraPackageInfo.setTextColor(mContext.getResources().getColor(R.color.gray));
                mExtraPackageInfo.setText("未添加");
            } else {
                String summary = mExtraPackageTempData.getSummary();
                if (StringUtils2.isNotEmpty(summary)) {
                    mExtraPackageInfo.setTextColor(mContext.getResources().getColor(R.color.black));
                    mExtraPackageInfo.setText(summary);
                } else {
                    mExtraPackageInfo.setTextColor(mContext.getResources().getColor(R.color.gray));
                    mExtraPackageInfo.setText("未添加");
                }
            }
        } else {
            mExtraPackagePanel.setVisibility(View.GONE);
        }

        if (mServicePanel.getVisibility() == View.VISIBLE || mExtraPackagePanel.getVisibility() == View.VISIBLE) {
            mServiceAndExtraPackagePanel.setVisibility(View.VISIBLE);
        } else {
            mServiceAndExtraPackagePanel.setVisibility(View.GONE);
        }

    }

    /**
     * The arrival-time row is hidden under full prepay. Otherwise it shows for overtime-deposit
     * units, or when nothing is prepaid and the booking is a deposit or has no latest arrival
     * time. Its text gives the guaranteed hour with "之后 - 需担保" or "之前", or the chosen hour from
     * checkInHourList.
     */
    private void refreshCheckInPrompt() {
        if (unitPrice == null) {
            return;
        }

        // 是否使用必预付
        if (applyPrepay) {
            mCheckInPromptPanel.setVisibility(View.GONE);
        } else {
            if (unitPrice.hasOverTimeDeposit) {
                mCheckInPromptPanel.setVisibility(View.VISIBLE);
            } else {
                float preAmount = unitPrice.preAmount;
                if (preAmount == 0) {
                    // 预付金额为0
                    if (!unitPrice.isDeposit && StringUtils.isNotEmpty(unitPrice.lastArriveTime)) {
                        mCheckInPromptPanel.setVisibility(View.GONE);
                    } else {
                        mCheckInPromptPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    mCheckInPromptPanel.setVisibility(View.GONE);
                }
            }
        }
        if (unitPrice.hasOverTimeDeposit) {
            if (mWillPayDeposit) {
                mCheckInPrompt.setText(ArriveTimeAdapter.formatHour(unitPrice.checkInHour) + "之后 - 需担保");
            } else {
                mCheckInPrompt.setText(ArriveTimeAdapter.formatHour(unitPrice.checkInHour) + "之前");
            }
        } else {
            // The size check keeps a position chosen for an earlier list from going out of range
            // after a new price response.
            if (unitPrice.checkInHourList != null && unitPrice.checkInHourList.size() > mSelectedCheckInHourPosition) {
                mCheckInPrompt
                        .setText(ArriveTimeAdapter.formatHour(unitPrice.checkInHourList
                                .get(mSelectedCheckInHourPosition)) + "之前");
            }
        }
    }

    /**
     * New units get a selectable ID type, with the guest panel hidden for unitSourceType 2. Old
     * units fix the type, and the panel shows only when the product requires insurance.
     */
    private void refreshGuestInfo() {
        // 新产品 -- 完整的
        if (mIsNewUnit) {
            mIDTypePanel.setOnClickListener(this);
            IDTypeIcon.setVisibility(View.VISIBLE);

            if (mUnit.unitSourceType == 2) {
                guestInfoPanel.setVisibility(View.GONE);
            } else {
                guestInfoPanel.setVisibility(View.VISIBLE);
            }

        } else {// 老产品 -- 如果是保险产品则只显示身份证-- 不可改
            mIDTypePanel.setOnClickListener(null);
            IDTypeIcon.setVisibility(View.GONE);
            if (mProduct.requriedInsurance) {
                guestInfoPanel.setVisibility(View.VISIBLE);
            } else {
                guestInfoPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created through DialogHelper on first use and shown again on later calls;
     * dismissProgressDialog only hides it.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogHelper.createProgressDialog(this, false, null);
        } else {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 灰名单验证
     */
    private void showGrayListCheckDialog() {
        if (grayListVerifyDialog == null) {
            Dialog dialog = new AlertDialog.Builder(this).setView(new EditText(this)).create();
            dialog.show();
            dialog.setContentView(R.layout.model_popup_dlg_gray_list_check);
            unnamed.AlertDialogs.applyDialogStyle(dialog);
            grayListVerifyDialog = dialog;

            voiceCodeEditText = (EditText) dialog.findViewById(R.id.verifyCode);
            sendVoiceCodeBtn = (Button) dialog.findViewById(R.id.sendVoiceCodeBtn);
            alertInfo = (TextView) dialog.findViewById(R.id.alertInfo);
            verifyBtn = dialog.findViewById(R.id.verifyBtn);
            voiceCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    verifyBtn.setEnabled(s.length() != 0);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            sendVoiceCodeBtn.setOnClickListener(this);
            verifyBtn.setOnClickListener(this);
            verifyBtn.setEnabled(false);
        } else {
            grayListVerifyDialog.show();
        }

        voiceCodeEditText.setText(null);
        sendVoiceCodeBtn.setText(isOpenVoice() ? R.string.get_voice_verify_code : R.string.get_text_verify_code);
        String s = "验证码将以" + (isOpenVoice() ? "语音" : "短信") + "形式发送至手机";
        SpannableStringBuilder ssb = new SpannableStringBuilder(s + getMobileForCheckBlackList());
        int color = getResources().getColor(R.color.orange);
        ssb.setSpan(new ForegroundColorSpan(color), s.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertInfo.setText(ssb);
    }

    /**
     * 如果已登录，则从用户信息缓存中取手机号码，否则在mUserPhone中取手机号码。
     */
    private String getMobileForCheckBlackList() {
        String mobile;
        if (!SyveRoApplication.getInstance().isLogin()) {
            mobile = mUserPhone.getText().toString().trim();
        } else {
            UserInfo userInfo = (UserInfo) AppLocalStore.get(EnumConfigType.UserInfoCache);
            if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getMobile())) {
                mobile = mUserPhone.getText().toString().trim();
            } else {
                mobile = userInfo.getMobile();
            }
        }
        return mobile;
    }

    /**
     * 黑名单验证
     */
    private void showBlackListCheckDialog() {
        if (blackListCheckDialog == null) {
            blackListCheckDialog = DialogHelper.showTipDialog(this, "您的账号存在异常，请联系客服！客服电话400-000-0000", 3, "确定",
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
        } else {
            blackListCheckDialog.show();
        }
    }

    /**
     * 是否是开启语音
     */
    private boolean isOpenVoice() {
        CheckBlackListResponseContent _checkBlackListResponseContent = blackListCache
                .get(getMobileForCheckBlackList());
        return _checkBlackListResponseContent == null ? false : _checkBlackListResponseContent.isOpenVoice;
    }

    /**
     * 发送语音验证码
     */
    private void sendVoiceCode() {
        String mobile = getMobileForCheckBlackList();

        SendVoiceCodeRequestParams requestParams = new SendVoiceCodeRequestParams();
        requestParams.parameter.mobile = mobile;
        requestParams.parameter.keyValue = cachKey;
        Type responseType = new TypeToken<SendVoiceCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<Object>().addHeader(
                RequestHeaderBuilder.build(this)).setParams(requestParams).setResponseType(responseType).setUrl(
                ApiHelper.getFunctionUrl(EnumRequestType.SendVoiceCode)).create(this,
                new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object responseContent,
                            Object inVoked) {

                    }

                    @Override
                    public void onNetError(TJError error, Object inVoked) {

                    }
                });
        startTimeForSendVoiceCode = System.currentTimeMillis();
        mHandler.post(countdownForSendVoiceCode);
    }

    /**
     * 验证灰名单(语音验证码)
     */
    private void checkVoiceCode() {
        String verificationCode = voiceCodeEditText.getText().toString().trim();
        if (verificationCode.length() == 0) {
            showToast("验证码不能为空");
            return;
        }
        showProgressDialog();
        String mobile = getMobileForCheckBlackList();
        CheckVoiceCodeRequestParams requestParams = new CheckVoiceCodeRequestParams();
        requestParams.parameter.mobile = mobile;
        requestParams.parameter.code = verificationCode;
        requestParams.parameter.keyValue = cachKey;
        Type responseType = new TypeToken<CheckVoiceCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<CheckVoiceCodeResponseContent>().addHeader(RequestHeaderBuilder.build(this))
                .setParams(requestParams).setResponseType(responseType).setUrl(
                        ApiHelper.getFunctionUrl(EnumRequestType.CheckVoiceCode)).create(this,
                        new NetCallback<CheckVoiceCodeResponseContent>() {
                            @Override
                            public void onNetSuccess(final CheckVoiceCodeResponseContent responseContent,
                                    Object inVoked) {
                                if (responseContent.IsSuccess) {
                                    String mobile = getMobileForCheckBlackList();
                                    CheckBlackListResponseContent blackListResponseContent = blackListCache.get(mobile);
                                    blackListResponseContent.enumBlackLimitFlags = 0;
                                    next();
                                    return;
                                }
                                dismissProgressDialog();
                            }

                            @Override
                            public void onNetError(TJError error, Object inVoked) {
                                showToast(error.getMessage());
                                dismissProgressDialog();
                            }
                        });
    }

    /**
     * unitSourceType 2 uses separate first- and last-name fields; every other type, or no unit,
     * uses the single name field.
     */
    private void refreshUserNamePanel() {
        if (mUnit == null || mUnit.unitSourceType != 2) {
            mUserName.setVisibility(View.VISIBLE);
            userName4hw.setVisibility(View.GONE);
        } else {
            mUserName.setVisibility(View.GONE);
            userName4hw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新价格
     */
    private void refreshPrice() {
        if (applyPrepay) {
            mWillPayDepositBeforePrepayAll = mWillPayDeposit;
        }

        if (checkInDate == null || checkOutDate == null) {
            return;
        }

        mLoadingPanel.setVisibility(View.VISIBLE);
        mErrorInfo.setVisibility(View.GONE);
        mContentPanel.setVisibility(View.GONE);
        virtualPayPanel.setVisibility(View.GONE);
        insurancePanel.setVisibility(View.GONE);
        mErrorInfo.setVisibility(View.GONE);
        mCancelRules.setVisibility(View.GONE);
        footView.setVisibility(View.GONE);
        prepayPanel.setVisibility(View.GONE);
        refreshNumberPickerState(false);

        // A final copy is needed because the field can change before the callback runs.
        final boolean applyPrepay = this.applyPrepay;
        final int bookingCount = mBookUnitCount;
        GetUnitPriceRequestParams requestParams = new GetUnitPriceRequestParams();
        requestParams.parameter.unitID = mUnit.unitID;
        requestParams.parameter.productID = mProduct.getId();
        requestParams.parameter.productPackageId = mProduct.productPackageId;
        requestParams.parameter.activityInfo = mProduct.activityInfo;
        requestParams.parameter.intentionOrderUnitID = intentionOrderUnitID;

        requestParams.parameter.bookingCount = bookingCount;
        requestParams.parameter.peopleCount = personCount;
        requestParams.parameter.checkInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
        requestParams.parameter.checkOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
        requestParams.parameter.enumSpecialOrderNote = enumSpecialOrderNote;
        requestParams.parameter.applyFullPrepay = applyPrepay;
        requestParams.parameter.giftBookingInfos = getGiftParams();
        requestParams.parameter.ticketBookingInfos = getTicketParams();
        requestParams.parameter.serviceBookingInfos = getServiceParams();

        Type responseType = new TypeToken<GetUnitPriceResponse>() {
        }.getType();
        new RequestConfig.Builder<GetUnitPriceContent>().addHeader(RequestHeaderBuilder.build(this)).setParams(
                requestParams).setResponseType(responseType).setUrl(
                ApiHelper.getFunctionUrl(EnumRequestType.GetUnitPrice)).create(this, new NetCallback<GetUnitPriceContent>() {

            @Override
            public void onNetSuccess(GetUnitPriceContent content, Object inVoked) {
                mLoadingPanel.setVisibility(View.GONE);
                mContentPanel.setVisibility(View.VISIBLE);

                // Drops a stale response: if the user moves 1 to 2 while the request for 1 is
                // pending, that response sees 2 ≠ 1 and is ignored, and the request started for 2
                // fills the page.
                if (mBookUnitCount != bookingCount) { // 请求期间预定数量已变化，丢弃本次结果
                    return;
                }

                // The first response seeds the default extras selection from the content; later
                // responses keep the user's selection.
                if (mExtraPackageTempData == null) {
                    mExtraPackageTempData = ExtraPackage4CreateOrderDialogFragment.ExtraPackageSelection
                            .create(content, checkInDate);
                }

                mUnitPriceContent = content;
                mIsNewUnit = mUnitPriceContent.unit.tnsUnit;

                refreshNumberPickerState(true);

                unitPrice = content.unitPrice;
                virtualPayInfo = content.virtalPay;

                showTips = content.showTips;

                mUnit = content.unit;

                refreshUserNamePanel();

                // Guest fields are prefilled only once: from the server's common contact, or else
                // from the account's real name and mobile.
                if (mCacheCheckInManInfo == null && mLatestUsedCheckInManInfo == null) {
                    // 用于保存上次输入的入住人信息

                    mLatestUsedCheckInManInfo = content.CommonContact;
                    if (mLatestUsedCheckInManInfo == null) {
                        UserInfo userInfo = AppLocalStore.getUserInfo();
                        CheckInManInfo manInfo = new CheckInManInfo();
                        if (userInfo != null) {
                            manInfo.ContactName = userInfo.getRealName();
                            manInfo.ContactMobile = userInfo.getMobile();
                        }
                        mLatestUsedCheckInManInfo = manInfo;
                    }
                    refreshCheckInManInfo(mLatestUsedCheckInManInfo);
                }

                if (!isRemarked && mUnit.isRemark) {
                    isRemarked = true;
                    ClickTracker.track(mContext, "bookingclick", mUnit.cityName, 1);
                }

                refreshEmailPanel(false);
                unitChargeItemList = content.chargeItemList;
                isShowChargeItemList = content.isShowChargeItemList;

                // Clamps the count into [minPeopleLimit, maxCheckInPersonCount]: with limits 2 and
                // 4, a count of 0 after resetTempData becomes 2, and 6 becomes 4.
                if (personCount > mUnit.maxCheckInPersonCount()) {
                    personCount = mUnit.maxCheckInPersonCount();
                } else if (personCount < mUnit.minPeopleLimit) {
                    personCount = mUnit.minPeopleLimit;
                }

                personCountPicker.setInitNumber(personCount);
                personCountPicker.setRange(mUnit.minPeopleLimit, mUnit.maxCheckInPersonCount());
                personCountPickerPanel.setVisibility(View.VISIBLE);

                mProduct = content.product;

                // Tickets and gifts are taken from the first response that carries them and kept
                // afterwards.
                if (content.productAllInfo != null) {
                    if (tickets == null) {
                        tickets = content.productAllInfo.TicketList;
                    }
                    if (gifts == null) {
                        gifts = content.productAllInfo.GiftList;
                    }
                }

                cachKey = content.cachKey;
                isOrderCreateNeedImageCode = unitPrice.needImageValidate;

                mUnitName.setText(mUnit.unitName);
                mUnitType.setText(content.sharingTypeName);
                mUnitInfo.setText(content.unitDetailDesc);

                // The lower bound is at least 1 even if the server sends 0. The count is read back
                // because setting the range may have moved the picker's number.
                bookingCountPicker.setRange(Math.max(1, unitPrice.minBookingCount), unitPrice.maxBookingCount);
                mBookUnitCount = bookingCountPicker.getNumber();

                // 加载
                ImageLoader.display(mUnit.defaultPictureURL, mUnitPic);
                // A maxBookingCount of 0 means no stock: an error is shown, result 100 is set, and
                // the rest of the price panel is not built.
                if (haveNoUnitCount()) {
                    mErrorInfo.setText("房屋无库存");
                    mErrorInfo.setVisibility(View.VISIBLE);
                    setResult(100);
                } else {
                    refreshBookingTips();
                    refreshServiceInfo();

                    // An overtime unit already past its guaranteed hour forces the deposit.
                    // Otherwise, unless the count changed, the choice saved before prepay was
                    // switched on is restored.
                    if (unitPrice != null && unitPrice.hasOverTimeDeposit && unitPrice.isOverTime) {
                        mWillPayDeposit = true;
                    } else if (!isChangeBookingCount) { // 数量未改变
                        mWillPayDeposit = mWillPayDepositBeforePrepayAll;
                    }

                    refreshPricePanel();
                    refreshInvoiceView();
                }
            }

            @Override
            public void onNetError(TJError error, Object inVoked) {
                // Clearing unitPrice makes preCheck refuse submission until a price request
                // succeeds.
                unitPrice = null;
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
                mErrorInfo.setText(error.getMessage());
                mErrorInfo.setVisibility(View.VISIBLE);
                setResult(100);
            }
        });
    }

    /**
     * Asks the server whether an invoice is offered for this product and unit, passing whether any
     * extras are selected; the answer goes to handleInvoiceCheck.
     */
    private void refreshInvoiceView() {
        boolean hasGift = mExtraPackageTempData != null ? mExtraPackageTempData.selectedItems.size() > 0 : false;
        InvoiceAddressRequest.checkInvoice(this, mProduct.activityInfo, mProduct.getId(),
                hasGift, mUnit.unitID, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object requestType) {
                        handleInvoiceCheck((InvoiceCheckForBookingDataModel) result, requestType);
                    }

                    @Override
                    public void onNetError(TJError error, Object requestType) {

                    }
                });
    }

    /**
     * Units with source type 1 or 2 keep the invoice UI as it is. Otherwise the check result is
     * stored, the tip and switch are shown, and the panel's visibility is recomputed. A toast
     * appears when an invoice already selected has its fee recalculated.
     */
    private void handleInvoiceCheck(InvoiceCheckForBookingDataModel model, Object requestType) {
        if (mUnit.unitSourceType == 1 || mUnit.unitSourceType == 2) {
            return;
        }
        mInvoiceCheckForBookingDataModel = model;

        mInvoiceSwitchPanel.setVisibility(View.VISIBLE);
        mInvoiceTip.setText(model.getTip());
        mInvoiceCheckbox.setVisibility(model.isSupport() ? View.VISIBLE :
                View.GONE);
        refreshInvoiceEnable();
        if (mDeliveryAddress != null && mInvoiceTitleModel != null &&
                mInvoiceCheckbox.isChecked()) {
            showToast("发票服务费已重新计算");
        }
    }

    /**
     * When both parts are given they are applied directly. Otherwise titles and addresses are
     * requested in parallel and both callbacks share one InvoiceFetchState. The first title and an
     * address chosen for its type are applied once both have data. A type of 0, or both lists
     * fetched with either empty, opens the fill screen and switches the invoice off.
     */
    private void refreshInvoiceTitle(InvoiceTitleModel invoiceTitle, DeliveryAddress deliveryAddress) {
        if (invoiceTitle == null || deliveryAddress == null) {
            InvoiceFetchState state = new InvoiceFetchState();
            NetCallback listener = new NetCallback() {
                @Override
                public void onNetSuccess(Object response, Object requestType) {
                    if (requestType.equals(EnumRequestType.searchinvoicetitle)) {
                        state.titleFetched = true;
                        InvoiceTitleListModel t =
                                (InvoiceTitleListModel) response;

                        List<InvoiceTitleModel> invoiceTitles = t.getInvoiceTitles();
                        if (ListUtils.isNotEmpty(invoiceTitles)) {
                            state.hasTitle = true;
                            InvoiceTitleModel invoiceTitle = invoiceTitles.get(0);
                            mInvoiceTitleModel = invoiceTitle;
                        }
                    } else if (requestType.equals(EnumRequestType.getCustomerInvoices)) {
                        state.addressFetched = true;
                        mDeliveryAddressList = ((GetCustomerInvoicesContent) response).list;
                        if (ListUtils.isNotEmpty(mDeliveryAddressList)) {
                            state.hasAddress = true;
                        }
                    }
                    // Only true once both callbacks have run with data; the first callback alone
                    // falls through to the next test, which also needs both fetched flags.
                    if (state.hasTitle && state.hasAddress) {
                        mDeliveryAddress = DeliveryAddressFilter.selectAddress(
                                DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, null), mDeliveryAddressList);
                        int type = DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel,
                                mDeliveryAddress);
                        if (type == 0) {
                            FillInvoiceActivity.startMe(CreateOrder.this, null, null, getInvoiceFee(),
                                    mInvoiceCheckForBookingDataModel, REQUEST_CODE_INVOICE_FILL);
                            mInvoiceCheckbox.setChecked(false);
                            mInvoiceTitlePanel.setVisibility(View.GONE);
                        } else {
                            mInvoiceTitleTip.setText(
                                    DeliveryAddressFilter.getInvoiceTypeText(type) + "  " + mInvoiceTitleModel.getTitle());
                            mInvoiceCheckbox.setChecked(true);
                            mInvoiceTitlePanel.setVisibility(View.VISIBLE);

                            refreshNeedPayAmountAndDiscount();
                        }
                    } else if (state.titleFetched && state.addressFetched) {
                        FillInvoiceActivity.startMe(CreateOrder.this, null, null, getInvoiceFee(),
                                mInvoiceCheckForBookingDataModel, REQUEST_CODE_INVOICE_FILL);
                        mInvoiceCheckbox.setChecked(false);
                        mInvoiceTitlePanel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object requestType) {
                    mInvoiceCheckbox.setChecked(false);
                }
            };
            // Page 0 with size 10000 requests all stored titles at once.
            InvoiceAddressRequest.request(this, 0, 10000, listener);
            InvoiceAddressRequest.requestCustomerInvoices(this, listener);
        } else {
            mInvoiceCheckbox.setChecked(true);
            mInvoiceTitlePanel.setVisibility(View.VISIBLE);
            int invoiceType = DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, invoiceTitle, deliveryAddress);
            mInvoiceTitleTip.setText(DeliveryAddressFilter.getInvoiceTypeText(invoiceType) + "  " + invoiceTitle.getTitle());
            mInvoiceTitleModel = invoiceTitle;
            mDeliveryAddress = deliveryAddress;
        }
    }

    /**
     * Pickers are disabled during a price request so the count cannot change mid-request; the
     * success path enables them again.
     */
    private void refreshNumberPickerState(boolean state) {
        bookingCountPicker.setEnable(state);
        personCountPicker.setEnable(state);
    }

    /**
     * Null when no extras selection exists yet. The ticket and service variants below follow the
     * same rule.
     */
    private List<GiftParameter> getGiftParams() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getGiftParameters();
        }
    }

    private List<TicketParameter> getTicketParams() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getTicketParameters();
        }
    }

    private List<ServiceParameter> getServiceParams() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getServiceParameters();
        }
    }

    /**
     * For unitSourceType 2 all whitespace is removed from each part and the two are joined by one
     * space: " Wang " and "Xiao Ming" give "Wang XiaoMing".
     */
    private String getGuestName() {
        if (mUnit == null || mUnit.unitSourceType != 2) {
            return mUserName.getText().toString();
        } else {
            return firstName.getText().toString().replaceAll("\\s", "") + " " + secondName.getText().toString()
                    .replaceAll("\\s", "");
        }
    }

    private void cacheCheckInManInfo() {
        CheckInManInfo manInfo = new CheckInManInfo();
        manInfo.ContactName = getGuestName();
        manInfo.ContactMobile = mUserPhone.getText().toString().trim();
        manInfo.EnumContactCardType = mSelectedIDType.getValue();
        manInfo.ContactCardNumber = mIDNumber.getText().toString().trim();
    }

    /**
     * 提交订单
     * 
     * @param code 验证码
     */
    protected void submit(String code) {
        if (mSubmitIsRunning) {
            showToast("处理中，请勿重复操作");
            return;
        }
        mSubmitIsRunning = true;
        cacheCheckInManInfo();
        CreateOrderForm order = new CreateOrderForm();
        order.intentionOrderUnitID = intentionOrderUnitID;
        order.productID = mProduct.getId();
        order.activityInfo = mProduct.activityInfo;
        order.enumSpecialOrderNote = enumSpecialOrderNote;
        order.checkInDate = SyveRoApplication.dateFormat.format(checkInDate);
        order.checkOutDate = SyveRoApplication.dateFormat.format(checkOutDate);

        order.unitID = mUnit.unitID;
        order.guestName = getGuestName();
        // Drops the leading plus sign, so "+86" is sent as "86".
        order.countryCode = mCountryCode.getText().toString().trim().substring(1);
        order.guestMobile = mUserPhone.getText().toString().trim();
        order.guestEmail = guestEmail.getText().toString().trim();
        order.peopleCount = personCount;
        order.bookingCount = mBookUnitCount;
        order.totalAmount = unitPrice.totalAmount;
        order.isOverTime = mWillPayDeposit;
        order.applyFullPrepay = applyPrepay;
        order.code = code;

        if (virtualPayInfo != null) {
            order.virtalPay = new VirtualPay4CreateOrder(virtualPayInfo);
        }

        // An arrival hour is sent only for units without an overtime deposit, using the position
        // chosen in the arrival popup.
        if (!unitPrice.hasOverTimeDeposit) {
            if (unitPrice.checkInHourList != null && unitPrice.checkInHourList.size() > mSelectedCheckInHourPosition) {
                order.arriveTime = unitPrice.checkInHourList.get(mSelectedCheckInHourPosition);
            }
        }
        order.appendServiceList = serviceItems;

        order.orderSource = from;
        order.atmSource = SettingsPrefs.getString("atm_source");
        order.atmMedium = SettingsPrefs.getString("atm_medium");
        // The older invoice path, filled only after a REQUEST_CODE_INVOICE result.
        if (invoiceTitle != null && deliveryAddress != null) {
            order.needInvoices = true;
            order.orderInvoices = new OrderInvoice(invoiceTitle, deliveryAddress);
        }
        // 如果是保险产品&&没启用保险
        if (!mIsNewUnit && mProduct.requriedInsurance && policyHolderList.size() == 0) {
            String realName = getGuestName();
            String identityCard = mIDNumber.getText().toString().trim();
            PolicyHolder holder = new PolicyHolder();
            if (ListUtils.isNotEmpty(mProduct.insuranceList)) {
                Insurance insurance = mProduct.insuranceList.get(0);
                holder.ID = insurance.ID;
                holder.IDCardType = mSelectedIDType.getValue();
                holder.policyHolderName = realName;
                holder.policyHolderIDCardNumber = identityCard;
                if (mSelectedIDType == EnumIDType.ID) {
                    holder.BirthDay = IdCardUtil.getBirthday(identityCard);
                    holder.EnumSex = IdCardUtil.getSex(identityCard).getValue();
                }
                policyHolderList.add(holder);
            }
        }
        // Only new units send the guest's ID type and number directly; old units carry identity
        // through policy holders.
        if (mIsNewUnit) {
            order.guestIdCardType = mSelectedIDType.getValue();
            order.guestIdCardNumber = mIDNumber.getText().toString().trim();
        }
        order.policyHolderList = policyHolderList;
        order.cachKey = cachKey;

        order.PackageProductID = mProduct.productPackageId;
        order.TicketProductList = getTicketProductList();
        order.GiftProductList = getGiftProductList();
        order.servicePackagingInfoList = getServicePackagingInfoList();

        order.prePayAmount = mPreAmountValue;
        if (virtualPayInfo != null) {
            order.virtalPayNew = new VirtalPayVo(virtualPayInfo);
        }
        order.returnCashList = mUnitPriceContent.returnCashList;

        if (mExtraPackageTempData != null) {
            order.giftPackagingInfoList = mExtraPackageTempData.getPackagingGiftInfos();
            order.ticketPackagingInfoList = mExtraPackageTempData.getPackagingTicketInfos();
        }

        // The invoice parameter is sent only when the switch is shown and on and all inputs are
        // present. Types 1 and 3 use draw type 2 with shipping, and type 2 uses draw type 1
        // without. With base 500, rate 0.06 and shipping 10, serviceAmount is 30.00 and
        // totalPayAmount 40.00.
        if (mInvoiceCheckbox.getVisibility() == View.VISIBLE && mInvoiceCheckbox.isChecked() &&
                mDeliveryAddress != null && mInvoiceTitleModel != null && mInvoiceCheckForBookingDataModel != null &&
                mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null) {
            InvoiceParamInfo invoiceParam = new InvoiceParamInfo();
            float rate = 0;
            float invoiceFee = getInvoiceFee();
            InvoicePriceRuleModel priceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            order.invoiceParameter = invoiceParam;
            order.invoiceParameter.delivery = mDeliveryAddress;
            int type = DeliveryAddressFilter.checkInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
            if (type == 1 || type == 3) {
                order.invoiceParameter.drawType = 2;
                order.invoiceParameter.shippingAmount = priceRuleModel.getShippingFee();

            } else if (type == 2) {
                order.invoiceParameter.drawType = 1;
                order.invoiceParameter.shippingAmount = 0;
            }
            order.invoiceParameter.invoiceAmount = invoiceFee;
            order.invoiceParameter.invoiceTitle = mInvoiceTitleModel;
            order.invoiceParameter.project = priceRuleModel.getProject();
            rate = priceRuleModel.getFeeRate();
            float serviceAmount = FloatArrayUtils.multiply(invoiceFee, rate);
            order.invoiceParameter.serviceAmount = FloatArrayUtils.round(serviceAmount, 2);
            order.invoiceParameter.totalPayAmount = getServiceAndShipping();
        }

        CreateOrderRequestParams parameter = new CreateOrderRequestParams();
        parameter.parameter = order;
        // Token and text saved by checkImageCode; both stay null when no image code was required.
        parameter.code = new AbsSyveRoRequestParams.Code();
        parameter.code.token = imageCodeToken;
        parameter.code.value = imageCodeText;
        Type responseType = new TypeToken<CreateOrderResponse>() {
        }.getType();
        new RequestConfig.Builder<createOrderContent>().addHeader(RequestHeaderBuilder.build(this)).setParams(
                parameter).setResponseType(responseType).setUrl(
                ApiHelper.getFunctionUrl(EnumRequestType.CreateOrder)).create(this, new NetCallback<createOrderContent>() {

            @Override
            public void onNetSuccess(createOrderContent response, Object inVoked) {
                dismissProgressDialog();
                mSubmitIsRunning = false;
                // Success needs a positive order id and an orderInfo; anything else goes to the
                // failure screen as an unknown error.
                if (response != null && response.orderID > 0 && response.orderInfo != null) {
                    refreshUserInfo();
                    Finish(response);
                    EventBusHelper.post(23);
                } else {
                    showToast("未知错误");
                    GotoFail("未知错误");
                }

            }

            @Override
            public void onNetError(TJError error, Object inVoked) {
                mSubmitIsRunning = false;
                dismissProgressDialog();
                // Mobile-validation errors end on the failure screen. Image-code errors only toast
                // when a code was required, so the user can retry; otherwise they also fail. Gray
                // list opens the code dialog, black list shows the server message, and any other
                // non-zero code toasts and fails.
                if (error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue()
                        || error.errorCode == EnumAPIErrorCode.MobileValidationRequired.getValue()) {
                    GotoFail(error.errorMessage);
                } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()
                        || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()
                        || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                    if (isOrderCreateNeedImageCode) {
                        showToast(error.errorMessage);
                    } else {
                        GotoFail(error.errorMessage);
                    }
                } else if (error.errorCode == EnumAPIErrorCode.GrayListCode.getValue()) {
                    showGrayListCheckDialog();
                } else if (error.errorCode == EnumAPIErrorCode.BlackListCode.getValue()) {
                    blackListDialog = DialogHelper.showTipDialog(CreateOrder.this, error.errorMessage, 17,
                            "确定", null);
                } else {
                    // An error code of 0 leaves the page as it is, with no message.
                    if (error.errorCode != 0) {
                        showToast(error.errorMessage);
                        GotoFail(error.errorMessage);
                    }
                }
            }
        });
    }

    private List<OrderTicketProductInfo> getTicketProductList() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getTicketProductInfos();
        }
    }

    private List<OrderGiftProductInfo> getGiftProductList() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getGiftProductInfos();
        }
    }

    private List<PackagingServiceCreateOrderInfoVo> getServicePackagingInfoList() {
        if (mExtraPackageTempData == null) {
            return null;
        } else {
            return mExtraPackageTempData.getServiceCreateOrderInfos();
        }
    }

    /**
     * 提交前校验
     */
    protected boolean preCheck() {
        boolean pass = true;

        if (checkInDate == null || checkOutDate == null) {
            showToast("请选择入离店日期");
            pass = false;
        } else {

            if (unitPrice == null) {
                showToast("您所选择日期该房屋不可预订");
                pass = false;
            } else if (personCount == 0) {
                showToast("请选择入住人数");
                pass = false;
            } else {

                if (!(mUnit == null || mUnit.unitSourceType != 2)) {

                    String firstNameText = firstName.getText().toString().replaceAll("\\s", "");
                    if (StringUtils.isEmpty(firstNameText)) {
                        showToast("姓不能为空");
                        firstName.requestFocus();
                        pass = false;
                        return false;
                    } else if (firstNameText.length() > 20) {
                        showToast("姓输入字符过长");
                        firstName.requestFocus();
                        pass = false;
                        return false;
                    }
                    // Only ASCII letters are accepted after whitespace removal: "Wang" passes,
                    // while "Wang1" fails and the field is cleared.
                    if (!firstNameText.matches("[a-zA-Z]+")) {
                        showToast("姓名请输入拼音");
                        firstName.setText(null);
                        firstName.requestFocus();
                        return false;
                    }

                    String secondNameText = secondName.getText().toString().replaceAll("\\s", "");
                    if (StringUtils.isEmpty(secondNameText)) {
                        showToast("名不能为空");
                        secondName.requestFocus();
                        pass = false;
                        return false;
                    } else if (secondNameText.length() > 20) {
                        showToast("名输入字符过长");
                        secondName.requestFocus();
                        pass = false;
                        return false;
                    }
                    if (!secondNameText.matches("[a-zA-Z]+")) {
                        showToast("姓名请输入拼音");
                        secondName.setText(null);
                        secondName.requestFocus();
                        return false;
                    }


                } else {

                    String nameText = mUserName.getText().toString().trim();

                    if (StringUtils.isEmpty(nameText)) {
                        showToast("请填写客人姓名");
                        mUserName.requestFocus();
                        pass = false;
                        return false;
                    } else if (nameText.length() > 20) {
                        showToast("姓名超出长度限制");
                        mUserName.requestFocus();
                        pass = false;
                        return false;
                    }

                    // Any digit anywhere rejects the name, for example "Li2".
                    if (nameText.matches(".*\\d+.*")) {
                        showToast("姓名不能包含数字");
                        mUserName.requestFocus();
                        return false;
                    }

                }

                String mobileText = mUserPhone.getText().toString().trim();

                if (StringUtils.isEmpty(mobileText)) {
                    showToast("请填写手机号");
                    mUserPhone.requestFocus();
                    pass = false;
                    return false;
                }


                // "+86" needs exactly 11 digits, so a 10-digit number fails; other country codes
                // need at least 6 digits and nothing else.
                if ("+86".equals(mCountryCode.getText().toString())) {
                    if (!mobileText.matches("\\d{11}")) {
                        showToast("手机号格式有误");
                        mUserPhone.requestFocus();
                        return false;
                    }
                } else if (!mobileText.matches("\\d{6,}")) {
                    showToast("手机号格式有误");
                    mUserPhone.requestFocus();
                    return false;
                }
                if (guestEmailPanel.getVisibility() == View.VISIBLE) {
                    String email = guestEmail.getText().toString().trim();
                    if (StringUtils.isEmpty(email)) {
                        showToast("请填写邮箱");
                        guestEmail.requestFocus();
                        return false;
                    }
                    if (!ValidatorUtils.isValidEmail(email)) {
                        showToast("邮箱格式有误");
                        guestEmail.requestFocus();
                        return false;
                    }
                    if (email.length() > 50) {
                        showToast("邮箱长度不能超过50个字符");
                        guestEmail.requestFocus();
                        return false;
                    }
                    // The email is cached only after it has passed every check, so
                    // refreshEmailPanel never prefills an invalid one.
                    CacheUtil.putString("sp_type_ww", "sp_order_email_ww", email);
                }
                if (mIsNewUnit) {

                    if (mUnit.unitSourceType != 2) {

                        String identityCard = mIDNumber.getText().toString().trim();
                        if (StringUtils.isEmpty(identityCard)) {
                            // 证件号码不能为空
                            mIDNumber.requestFocus();
                            showToast("入住人证件号不能为空");
                            return false;
                        } else if ((mSelectedIDType == EnumIDType.ID) && (!app.util.IdCardValidator.isValidIdCard(identityCard))) {
                            showToast("身份证格式不对");
                            ScreenUtil.showKeyboard(this, mIDNumber);
                            return false;
                        } else if (identityCard.length() > 50) {
                            showToast("证件号码不能超过50个字符");
                            ScreenUtil.showKeyboard(this, mIDNumber);
                            return false;
                        }
                    }

                } else { // 老产品

                    // Old insured products with no holders yet need a usable ID here, because
                    // submit builds the holder from this field.
                    if (mProduct.requriedInsurance && policyHolderList.size() == 0) { // 启用保险&&未添加险种信息
                        String identityCard = mIDNumber.getText().toString().trim();
                        if (StringUtils.isEmpty(identityCard)) {
                            // 证件号码不能为空
                            mIDNumber.requestFocus();
                            showToast("入住人证件号不能为空");
                            return false;
                        } else if ((mSelectedIDType == EnumIDType.ID) && (!app.util.IdCardValidator.isValidIdCard(identityCard))) {
                            showToast("身份证格式不对");
                            ScreenUtil.showKeyboard(this, mIDNumber);
                            return false;
                        } else if (identityCard.length() > 50) {
                            showToast("证件号码不能超过50个字符");
                            ScreenUtil.showKeyboard(this, mIDNumber);
                            return false;
                        }
                    }
                }

                if (isOrderCreateNeedImageCode) {
                    if (!checkImageCode()) {
                        return false;
                    }
                }

                if (mExtraPackageTempData != null) {
                    if (!mExtraPackageTempData.allGiftsHaveCount()) {
                        showToast("礼品需选择份数");
                        return false;
                    }
                    if (!mExtraPackageTempData.allTicketsHavePlayers()) {
                        showToast("门票需选择入住人");
                        return false;
                    }
                    if (!mExtraPackageTempData.allTicketsHaveValidIds()) {
                        showToast("购买门票需要入住人的身份证信息");
                        return false;
                    }
                    // Each selected service needs a trip number and a passenger count above 0. The
                    // toast names the airport or station pick-up or drop-off involved, and the
                    // local personCount hides the field of the same name.
                    for (Object item : mExtraPackageTempData.selectedItems) {
                        if (item instanceof ServiceDetailVo) {
                            ServiceDetailVo vo = (ServiceDetailVo) item;
                            String tripInfo = mExtraPackageTempData.getTrafficNumber(item);
                            if (StringUtils2.isEmpty(tripInfo)) {
                                if (vo.isAirportService()) {
                                    showToast(R.string.extra_package_vehicle_no_err3);
                                } else {
                                    showToast(R.string.extra_package_vehicle_no_err4);
                                }
                                return false;
                            } else {
                                int personCount = mExtraPackageTempData.getGiftCount(item);
                                if (personCount == 0) {
                                    if (vo.isAirportPickUp()) {
                                        showToast(R.string.extra_package_person_count_err1);
                                    } else if (vo.isAirportDropOff()) {
                                        showToast(R.string.extra_package_person_count_err2);
                                    } else if (vo.isStationPickUp()) {
                                        showToast(R.string.extra_package_person_count_err3);
                                    } else if (vo.isStationDropOff()) {
                                        showToast(R.string.extra_package_person_count_err4);
                                    }
                                    return false;
                                }
                            }
                        }
                    }
                }

                return pass;
            }
        }

        return pass;

    }

    /**
     * 校验填写的图片验证码
     */
    private boolean checkImageCode() {

        if (!isImageCodeLayoutVisible()) {
            getImageCodeFromWeb();
            showImageCodeLayout();
        }

        if ((StringUtils.isEmpty(imageCode))) {
            showToast("请填写图片验证码!");
            return false;
        } else {
            if (!StringUtils.isEmpty(imageCode)) {
                String oldimageCode = imageCode.getText().toString();
                String code = oldimageCode.toLowerCase();
                String id = MD5.hex(imageCodeContent.lower ? code : oldimageCode);
                if (!id.equals(imageCodeContent.value)) {
                    showToast("图片验证码错误,请重新输入!");
                    imageCodeContent.value = "";
                    getImageCodeFromWeb();
                    return false;
                } else {
                    imageCodeToken = imageCodeContent.token;
                    imageCodeText = oldimageCode;
                }

            }
        }
        imageCodeContent.value = "";
        return true;
    }

    /**
     * Redraws everything that depends on the price, then picks the amount label and the prepay
     * row. Full prepay offers the row directly. Otherwise the row is offered when the unit
     * supports full prepay and the guest owes a deposit or prepays less than the total: total 800
     * with preAmount 200 shows it.
     */
    private void refreshPricePanel() {
        if (unitPrice == null) {
            return;
        }

        footView.setVisibility(View.VISIBLE);

        refreshVirtualPayPanel();
        refreshExtraPackage();

        refreshCheckInPrompt();
        refreshGuestInfo();
        refreshInsuranceInfo();
        refreshPriceDetail();

        // 是否是必预付
        if (applyPrepay) {
            mNeedPayAmountLabel.setText(R.string.shouldPayPreAmountWithColon);
            mIsDeposit = false;

            prepayPanel.setVisibility(View.VISIBLE);

        } else {
            // 是否使用担保，并且有可能支付担保
            boolean showPrepayPanel;
            if (mWillPayDeposit || (!unitPrice.hasOverTimeDeposit && unitPrice.isDeposit)) {
                mNeedPayAmountLabel.setText(R.string.shouldPayDepositWithColon);
                mIsDeposit = true;
            } else {
                mNeedPayAmountLabel.setText(R.string.shouldPayPreAmountWithColon);
                mIsDeposit = false;
            }

            if (mUnit.supportFullPrepay
                    && (mWillPayDeposit || (!unitPrice.hasOverTimeDeposit && unitPrice.isDeposit) || (unitPrice.preAmount < unitPrice.totalAmount))) {
                showPrepayPanel = true;
            } else {
                showPrepayPanel = false;
            }

            if (showPrepayPanel) {
                prepayPanel.setVisibility(View.VISIBLE);
            } else {
                prepayPanel.setVisibility(View.GONE);
            }

        }

        refreshNeedPayAmountAndDiscount();
        refreshCancelRules();
    }

    /**
     * Splits the total into prepay, due at check-in and due online. With total 800, preAmount 200,
     * overTimePreAmount 300 and deposit 100: deposit mode gives 300, 800, 400; full prepay gives
     * 800, 0, 900; normal gives 200, 600 (800 for a plain deposit), 300. The check-in amount is
     * set before setNeededPayAmount, which reads it.
     */
    private void refreshNeedPayAmountAndDiscount() {
        if (unitPrice == null) {
            return;
        }

        if (mWillPayDeposit && !applyPrepay) { // 担保模式，需要支付担保
            setPrepayAmountInfo(unitPrice.overTimePreAmount);
            setPayAmountWhenCheckIn(unitPrice.totalAmount);
            setNeededPayAmount(unitPrice.overTimePreAmount + getOnlineDepositAmount());
        } else if (applyPrepay) { // 全额预付
            setPrepayAmountInfo(unitPrice.totalAmount);
            setPayAmountWhenCheckIn(0);
            setNeededPayAmount(unitPrice.totalAmount + getOnlineDepositAmount());
        } else { // 普通模式
            setPrepayAmountInfo(unitPrice.preAmount);
            if (!unitPrice.hasOverTimeDeposit && unitPrice.isDeposit) {
                setPayAmountWhenCheckIn(unitPrice.totalAmount);
            } else {
                setPayAmountWhenCheckIn(unitPrice.totalAmount - unitPrice.preAmount);
            }
            setNeededPayAmount(unitPrice.preAmount + getOnlineDepositAmount());
        }
        refreshInvoiceEnable();
    }

    /**
     * The panel is visible when the invoice check exists and either has no price rule or yields a
     * service fee above 0 after rounding; a base of 0 gives a fee of 0 and hides it.
     */
    private void refreshInvoiceEnable() {
        if (mInvoiceCheckForBookingDataModel == null) {
            mInvoicePanel.setVisibility(View.GONE);

        } else if (mInvoiceCheckForBookingDataModel.getInvoicePriceRule() == null) {
            mInvoicePanel.setVisibility(View.VISIBLE);
        } else {
            InvoicePriceRuleModel priceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            float serviceAmount = 0;
            serviceAmount = FloatArrayUtils.multiply(getInvoiceFee(), priceRuleModel.getFeeRate());
            float service = FloatArrayUtils.round(serviceAmount, 2);
            if (service > 0) {
                mInvoicePanel.setVisibility(View.VISIBLE);
            } else {
                mInvoicePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each non-empty rule becomes "*  rule" on its own line, and the last newline is dropped.
     * Square brackets become spaces and a "CRLF" token becomes a line break, then each star is
     * coloured orange. For rules "[A]", "", "B" the text is "*   A \n*  B". Guests who are not
     * logged in get an extra orange-starred note.
     */
    private void refreshCancelRules() {
        mCancelRules.setText(null);
        if (unitPrice.cancelRule != null) {

            StringBuilder sb = new StringBuilder();
            for (String s : unitPrice.cancelRule) {
                if (StringUtils.isNotEmpty(s)) {
                    if (sb.length() > 0) {
                        sb.length();
                        sb.append("*  " + s + "\n");
                    } else {
                        sb.append("*  " + s + "\n");
                    }
                }

            }
            if (sb.length() > 0) {

                sb.delete(sb.length() - 1, sb.length());

                String ruleText = sb.toString().replaceAll("[\\[\\]]", " ").replace("CRLF", "\n");
                SpannableStringBuilder ssb = new SpannableStringBuilder(ruleText);
                int index = -1;
                // The search restarts one past the last hit, so each "*  " prefix is found once,
                // the first from index 0.
                while ((index = ruleText.indexOf("*  ", index + 1)) != -1) {
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), index, index + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mCancelRules.setVisibility(View.VISIBLE);
                mCancelRules.setText(ssb);
            } else {
                mCancelRules.setVisibility(View.GONE);
            }
        } else {
            mCancelRules.setVisibility(View.GONE);
        }


        if (!SyveRoApplication.getInstance().isLogin()) {
            if (mCancelRules.getText().length() > 0) {
                mCancelRules.append("\n");
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder("*  未登录不可享受会员优惠资格");
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCancelRules.append(ssb);
            mCancelRules.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds "*  rule" with only the star coloured orange.
     */
    private SpannableStringBuilder createCancelRule(String rule) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append("*");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("  ").append(rule);
        return ssb;
    }

    /**
     * Must be called before setNeededPayAmount, which uses this value to choose its label.
     */
    private void setPayAmountWhenCheckIn(float amount) {
        mPayAmountWhenCheckInAmount = amount;
    }

    /**
     * Subtracts the virtual-pay total, then adds invoice fees while the switch is on: 300 − 50 =
     * 250, plus 40 gives 290. A positive result is shown as online payment; otherwise a positive
     * check-in amount is shown as 到店支付, else 0. The deposit label set here, or its hiding, is what
     * finally shows.
     */
    private void setNeededPayAmount(float payAmount) {
        if (virtualPayInfo != null) {
            payAmount = FloatArrayUtils.sum(payAmount, -virtualPayInfo.TotalReduce);
        }
        mOnlinePayWithoutInvoiceAmount = payAmount;
        mOnlinePayAmount = payAmount + (mInvoiceCheckbox.isChecked() ? getServiceAndShipping() : 0);

        if (mOnlinePayAmount > 0) {
            mNeedPayLabel.setText("线上支付");
            mNeedPayAmount.setText(getString(R.string.cny)
                    + StringUtils.formatAmount(mOnlinePayAmount, 2));
            mBtnNext.setText("提交订单");
        } else {
            if (mPayAmountWhenCheckInAmount > 0) {
                mNeedPayLabel.setText("到店支付");
                mNeedPayAmount.setText(getString(R.string.cny)
                        + StringUtils.formatAmount(mPayAmountWhenCheckInAmount, 2));
            } else {
                mNeedPayLabel.setText("线上支付");
                mNeedPayAmount.setText(getString(R.string.cny) + "0");
            }
            mBtnNext.setText("提交订单");
        }

        if (mUnit.onlineDeposit > 0) {
            mNeedPayAmountLabel.setVisibility(View.VISIBLE);
            if (mUnit.isExempteDeposit) { // 免押金
                mNeedPayAmountLabel.setText("已免押金" + StringUtils.formatAmount(mUnit.onlineDeposit, 2) + "元");
            } else {
                mNeedPayAmountLabel.setText("含押金" + StringUtils.formatAmount(mUnit.onlineDeposit, 2) + "元");
            }
        } else {
            mNeedPayAmountLabel.setVisibility(View.GONE);
        }

    }

    /**
     * A waived deposit counts as 0 in every amount due.
     */
    private float getOnlineDepositAmount() {
        return mUnit.isExempteDeposit ? 0 : mUnit.onlineDeposit; // 免押金时不计押金
    }

    private void setPrepayAmountInfo(float prepayAmount) {
        mPreAmountValue = prepayAmount;
    }

    private void setDiscountInfo(float discountAmount, float couponAmount, int mTopicCount) {
    }

    /*
     * 得到优待信息
     */
    public static String getMemeberInfo() {
        String diiscountloTipText = "";
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo userInfo = (UserInfo) AppLocalStore.get(EnumConfigType.UserInfoCache);
            if (userInfo != null && StringUtils.isNotEmpty(userInfo.getCustomerDiscountRate())) {

                diiscountloTipText = userInfo.getCustomerLevelTitle() + "优惠";
            }
        }
        return diiscountloTipText;
    }

    /**
     * The unit's deposit terms are stamped onto the order info before the confirmation screen
     * opens. This screen then returns RESULT_OK with the order id and finishes. Tracking maps the
     * order status into pending payment, success or pending confirmation, and any other status
     * stays "未知状态".
     */
    private void Finish(createOrderContent content) {
        Intent i = new Intent(this, OrderRedirect.class);
        Bundle myBundle = new Bundle();

        content.orderInfo.onlineDeposit = mUnit.onlineDeposit;
        content.orderInfo.isExempteDeposit = mUnit.isExempteDeposit;

        myBundle.putLong("orderid", content.orderID);
        myBundle.putBoolean("isNewOrder", true);
        myBundle.putString("productTitle", mProduct.getShowTitle());
        myBundle.putString("dateCheckInfo", mCheckInDuration.getText().toString());
        myBundle.putBoolean("extra_is_remark", mUnit.isRemark);
        myBundle.putString("extra_city_name", mUnit.cityName);
        i.putExtras(myBundle);

        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);

        Intent backIntent = new Intent();
        backIntent.putExtra("orderid", content.orderInfo.orderID);

        setResult(RESULT_OK, backIntent);

        finish();

        if (content.orderInfo != null) {
            String orderState = "未知状态";
            switch (EnumOrderStatus.valueOf(content.orderInfo.enumOrderStatus)) {
                case WaitPay:
                case PartialPay:
                case WaitPayDeposit:
                    orderState = "待支付";
                    break;
                case WaitCheckIn:
                case ConfirmOnGoing:
                case PaySuccess:
                    orderState = "成功";
                    break;
                case WaitConfirm:
                    orderState = "待确认";
                    break;
            }
            ClickTracker.track(this, "paysuccess", orderState);
        }
    }

    /**
     * Opens the failure screen with the message and unit id, and sets result 100, the same code
     * used for no stock and price errors, before finishing.
     */
    private void GotoFail(String msg) {
        Intent i = new Intent(this, OrderFailed.class);

        Bundle myBundle = new Bundle();

        myBundle.putString("msg", msg);
        myBundle.putLong("unitid", mUnit.unitID);

        i.putExtras(myBundle);

        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(i);
        setResult(100);

        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INVOICE) {
            onInvoiceBack(resultCode, data);
        } else if (requestCode == REQUEST_CODE_INSURANCE) {
            onInsuranceBack(resultCode, data);
        } else if (requestCode == REQUEST_CODE_INSURANCE_EDIT) {
            onInsuranceEditBack(resultCode, data);
        } else if (requestCode == REQUEST_CODE_RED_ENVELOPE) {
            mVirtualPayDialogFragment.onRedEnvelopeResult(resultCode, data);
        } else if (requestCode == REQUEST_CODE_PREPAY_CARD) {
            mVirtualPayDialogFragment.onPrepayCardResult(resultCode, data);
        } else if (requestCode == REQUEST_CODE_CHECK_IN_MAN_LIST) {
            onSelectCheckInManInfoBack(resultCode, data);
        } else if (requestCode == REQUEST_CODE_CHECK_IN_MAN_LIST_4_TICKET) {
            mExtraPackageFragment.handleActivityResult(resultCode, data);
        } else if (requestCode == REQUEST_CODE_SERVICE_GIFT) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A payload that cannot be cast to the service list is treated as no services
                    // instead of crashing.
                    serviceItems = (List<serviceItem>) data.getSerializableExtra("services");
                } catch (Exception e) {
                    serviceItems = null;
                }
                refreshServiceInfo();
            }
        } else if (requestCode == REQUEST_CODE_INVOICE_FILL) {
            // A null result, as when the fill screen is cancelled, leaves the invoice choice
            // unchanged.
            if (data != null) {
                InvoiceTitleModel invoiceTitle = (InvoiceTitleModel) data.
                        getSerializableExtra(INVOICE_TITLE_DATA);
                DeliveryAddress deliveryAddress = ((DeliveryAddress) data.getParcelableExtra(DELIVERY_ADDRESS_DATA));
                int type = data.getIntExtra(ACCURATE_INVOICE_TITLE, 0);
                mAccurateInvoiceType = type;
                refreshInvoiceTitle(invoiceTitle, deliveryAddress);
                refreshNeedPayAmountAndDiscount();
            }
        }
    }

    /**
     * Any result other than cancel replaces the chosen guest and refills the form from it.
     */
    private void onSelectCheckInManInfoBack(int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            mSelectedCheckInMan = (CheckInManInfo) data.getSerializableExtra("extra_check_in_man_info");
            refreshCheckInManInfo(mSelectedCheckInMan);
        }
    }

    /**
     * For unitSourceType 2 the stored name is split on spaces and the first two parts are used
     * only if each is letters only: "Wang Xiaoming" fills both fields, while a name without a
     * space leaves both empty. Old units keep the ID number only when it is an ID card. A null
     * guest clears the form.
     */
    private void refreshCheckInManInfo(CheckInManInfo manInfo) {
        if (manInfo != null) {

            if (!(mUnit == null || mUnit.unitSourceType != 2)) {
                firstName.setText(null);
                secondName.setText(null);
                if (StringUtils.isNotEmpty(manInfo.ContactName)) {
                    String[] fullname = manInfo.ContactName.split(" ");
                    if (fullname.length > 1) {
                        String firstNameStr = fullname[0];
                        String secondNameStr = fullname[1];
                        if (firstNameStr != null && firstNameStr.matches("[a-zA-Z]+")) {
                            firstName.setText(firstNameStr);
                        }
                        if (secondNameStr != null && secondNameStr.matches("[a-zA-Z]+")) {
                            secondName.setText(secondNameStr);
                        }
                    }
                }

            } else {
                mUserName.setText(manInfo.ContactName);
            }

            mCountryCode.setText(manInfo.getCountryCode());
            mUserPhone.setText(manInfo.ContactMobile);
            if (mIsNewUnit) {
                setSelectedIDType(EnumIDType.valueOf(manInfo.EnumContactCardType), false);
                mIDNumber.setText(manInfo.ContactCardNumber);
            } else {
                if (manInfo.EnumContactCardType == EnumIDType.ID.getValue()) {
                    mIDNumber.setText(manInfo.ContactCardNumber);
                }
            }
        } else {
            firstName.setText(null);
            secondName.setText(null);
            mUserName.setText(null);
            mCountryCode.setText("+86");
            mUserPhone.setText(null);
            mIDNumber.setText(null);
        }
    }

    /**
     * The holder list is rebuilt from the returned guests, each stamped with the insurance chosen
     * in toInsuranceActivity, so earlier holders never mix with the new set.
     */
    private void onInsuranceBack(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<CheckInManInfo> selectedCheckInManList = (ArrayList<CheckInManInfo>) data
                    .getSerializableExtra("extra_check_in_man_info_list");

            // 添加/编辑险种
            mSelectedCheckInMan4Insurance = selectedCheckInManList;
            policyHolderList.clear();
            if (selectedCheckInManList != null) {
                for (int i = 0; i < selectedCheckInManList.size(); i++) {
                    CheckInManInfo checkInManInfo = selectedCheckInManList.get(i);
                    PolicyHolder policyHolder = new PolicyHolder(checkInManInfo);
                    policyHolder.ID = mSelectedInsurance.ID;
                    policyHolderList.add(policyHolder);
                }
            }
            refreshInsuranceInfo();
        }
    }

    /**
     * Removes every holder with the returned ID; --i re-checks the slot the removal shifted. IDs
     * [5, 5, 7] with 5 returned become [5, 7] and then [7].
     */
    private void onInsuranceEditBack(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            PolicyHolder policyHolder = (PolicyHolder) data
                    .getSerializableExtra("extra_policy_holder");
            for (int i = 0; i < policyHolderList.size(); i++) {
                if (policyHolderList.get(i).ID == policyHolder.ID) {
                    policyHolderList.remove(i);
                    --i;
                }
            }

            refreshInsuranceInfo();
        }
    }

    /**
     * Null data clears both fields, so submit sends no orderInvoices; otherwise both are read from
     * the result.
     */
    private void onInvoiceBack(int resultCode, Intent data) {
        if (data == null) {
            // 取消发票
            invoiceTitle = null;
            deliveryAddress = null;
        } else {
            invoiceTitle = (InvoiceTitle) data.getParcelableExtra("extra_invoice_title");
            deliveryAddress = (DeliveryAddress) data.getParcelableExtra("extra_delivery_address");
        }

    }

    @Override
    public void onBackPressed() {

        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
        } else
            DialogHelper.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？", "离开",
                    new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            ClickTracker.track(mContext, "bookingclick", "取消", 1);
                            finish();
                        }
                    }, "取消", null);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countryCode:
                showCountryCode();
                break;
            case R.id.invoiceTitlePanel:
                FillInvoiceActivity.startMe(CreateOrder.this, mInvoiceTitleModel, mDeliveryAddress, getInvoiceFee(),
                        mInvoiceCheckForBookingDataModel, 8);
                break;
            case R.id.virtualPayPanel:
                showVirtualPay();
                break;
            case R.id.extraPackagePanel:
                showExtraPackage();
                break;
            case R.id.sendVoiceCodeBtn:
                sendVoiceCode();
                break;
            case R.id.verifyBtn:
                checkVoiceCode();
                break;
            case R.id.unitFeeDetailBtn:
                toUnitFeeDetail();
                break;
            case R.id.order_btn_next:
                next();
                break;
            case R.id.checkInDatePanel:
                toCalendar();
                break;
            case R.id.checkInPromptPanel:
                showCheckPromptDialog();
                break;
            case R.id.frequentCheckInMan:
                toCheckInManListActivity();
                break;
            case R.id.IDTypePanel:
                showIDType();
                break;
            case R.id.layout_IDType_prompt_info:
                showPromptInfo();
                break;
            default:
                break;
        }
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * The dialog and its listener are created once. The amount passed is preAmount minus the
     * return consumption for the current mode: 200 − 20 = 180. Red envelopes and prepay cards are
     * picked in other screens whose results come back through onActivityResult.
     */
    private void showVirtualPay() {
        if (mVirtualPayDialogFragment == null) {
            mVirtualPayDialogFragment = VirtualPayDialogFragment.newInstance();
            mVirtualPayDialogFragment.setOnVirtualPayListener(new VirtualPayPanel.VirtualPayListener() {
                @Override
                public void onPanelRefreshed() {
                    refreshVirtualPayInfo();
                    refreshNeedPayAmountAndDiscount();
                }

                @Override
                public void onRedEnvelopConfirmed(List<VirtualPayInfo.PromoSimpleInfo> redEnvelopList, float needPayAmount) {
                    Intent intent = new Intent(mContext, RedEnvelopListActivity.class);
                    intent.putExtra("red_envelop_list", (ArrayList) redEnvelopList);
                    intent.putExtra(RedEnvelopListActivity.NEED_PAY_AMOUNT, needPayAmount);
                    startActivityForResult(intent, REQUEST_CODE_RED_ENVELOPE);
                }

                @Override
                public void onPrepayConfirmed(List<VirtualPayInfo.PrepayCardSimpleInfo> prepayCardList, float needPayAmount) {
                    Intent intent = new Intent(mContext, PrepayCardList4BookingActivity.class);
                    intent.putExtra("prepayCardList", (ArrayList) prepayCardList);
                    intent.putExtra("needPayAmount", needPayAmount);
                    startActivityForResult(intent, REQUEST_CODE_PREPAY_CARD);
                }
            });
        }

        float tempNeedPay = unitPrice.preAmount;
        if (mWillPayDeposit && !applyPrepay) {
            tempNeedPay = FloatArrayUtils.sum(tempNeedPay, -unitPrice.overTimeReturnConsumption);
        } else {
            tempNeedPay = FloatArrayUtils.sum(tempNeedPay, -unitPrice.returnConsumption);
        }

        mVirtualPayDialogFragment.setData(virtualPayInfo, tempNeedPay);
        mVirtualPayDialogFragment.show(getSupportFragmentManager(), "VirtualPay");
    }

    private void showCountryCode() {
        AreaSelectDialog dialog = new AreaSelectDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "CountryCode");
    }

    /**
     * The code is shown with a leading plus sign; submit strips that sign again before sending.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCode) {
        mCountryCode.setText("+" + areaCode.Code);
    }

    /**
     * The popup is built once with one row per EnumIDType value, 100 dp wide; a row tap applies
     * the type and moves focus to the number field.
     */
    private void showIDType() {
        if (mIDTypePopupWindow == null) {
            DensityUtils du = new DensityUtils(this);
            LinearLayoutWithDivider ll = new LinearLayoutWithDivider(this);
            ll.setBackgroundResource(R.drawable.bg_item_kf_new);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setDividerColor(getResources().getColor(R.color.divider_color4));

            ll.setFocusable(true);
            ll.setFocusableInTouchMode(true);


            for (final EnumIDType IDType : EnumIDType.values()) {
                TextView tv = new TextView(this);
                tv.setTextAppearance(this, R.style.txt_black_14);
                tv.setText(IDType.getName());
                tv.setPadding(du.dpToPx(15.0F), du.dpToPx(8.0F), du.dpToPx(15.0F), du.dpToPx(8.0F));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        setSelectedIDType(IDType, true);
                        mIDTypePopupWindow.dismiss();
                    }
                });
                tv.setBackgroundResource(R.drawable.list_selector_light_grey);

                ll.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            mIDTypePopupWindow = new PopupWindow(ll, du.dpToPx(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mIDTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        mIDTypePopupWindow.showAsDropDown(mIDType);
    }

    /**
     * The number is cleared only when the type actually changes, since it was entered for the old
     * type. The passport hint shows whenever passport is selected, even if unchanged.
     */
    private void setSelectedIDType(EnumIDType IDType, boolean setFocus) {
        if (mSelectedIDType != IDType) {
            mSelectedIDType = IDType;
            mIDType.setText(IDType.getName());
            mIDNumber.setText(null);
            if (setFocus) {
                ScreenUtil.showKeyboard(this, mIDNumber);
            }
        }
        if (mSelectedIDType == EnumIDType.Passport) {
            mIDTypePromptInfo.setVisibility(View.VISIBLE);
        } else {
            mIDTypePromptInfo.setVisibility(View.GONE);
        }

    }

    private void showPromptInfo() {
        if (mPassportPromptDialogFragment == null) {
            mPassportPromptDialogFragment = new PassportPromptDialogFragment();
        }
        mPassportPromptDialogFragment.show(getSupportFragmentManager(), "PassportPrompt");
    }

    /**
     * The chosen guest is sent back so the list can mark it; the form's current values seed an
     * empty list.
     */
    private void toCheckInManListActivity() {
        Intent intent = new Intent(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_selectable", true);
        intent.putExtra("extra_check_in_man_info", mSelectedCheckInMan);
        intent.putExtra("extra_check_in_man_info_finish_after_add_or_edit_success", true);
        intent.putExtra("extra_check_in_man_info_for_empty_list", getCheckInManInfo4EmptyList());
        startActivityForResult(intent, REQUEST_CODE_CHECK_IN_MAN_LIST);

        BookingTracker.events.onCheckInManOpen(this);
    }

    /**
     * Tracking runs even when preCheck fails. A mobile without a cached result is checked online,
     * and the online callback caches it and continues offline.
     */
    private void next() {
        if (preCheck()) {
            String mobile = getMobileForCheckBlackList();
            if (blackListCache.get(mobile) == null) {
                checkBlackListOnline(mobile);
            } else {
                checkBlackListOffline(mobile);
            }
        }

        ClickTracker.track(this, "bookingclick", "下一步", 1);
        BookingTracker.events.onNextStep(this);
    }

    /**
     * Caches the result under the mobile before deciding. On error a toast is shown and the dialog
     * hidden, so the user can tap submit again.
     */
    private void checkBlackListOnline(final String mobile) {
        showProgressDialog();
        CheckBlackListRequestParams requestParams = new CheckBlackListRequestParams();
        requestParams.parameter.mobile = mobile;
        Type responseType = new TypeToken<CheckBlackListResponse>() {
        }.getType();
        new RequestConfig.Builder<CheckBlackListResponseContent>().addHeader(RequestHeaderBuilder.build(this)).setParams(
                requestParams).setResponseType(responseType).setUrl(
                ApiHelper.getFunctionUrl(EnumRequestType.CheckBlackList)).create(this,
                new NetCallback<CheckBlackListResponseContent>() {
                    @Override
                    public void onNetSuccess(CheckBlackListResponseContent content, Object inVoked) {
                        blackListCache.put(mobile, content);
                        checkBlackListOffline(mobile);
                    }

                    @Override
                    public void onNetError(TJError error, Object inVoked) {
                        Toast.makeText(CreateOrder.this, error.getMessage() + "", Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Bit 1 marks a blacklisted account and bit 0x20 one needing a voice code, with bit 1 tested
     * first: flags 0x21 show the blacklist dialog. Flags of 0 submit with an empty code.
     */
    private void checkBlackListOffline(String mobile) {
        CheckBlackListResponseContent checkBlackListOffLine = blackListCache.get(mobile);
        if (checkBlackListOffLine != null) {
            // 黑名单验证
            if ((checkBlackListOffLine.enumBlackLimitFlags & 1) != 0) {
                dismissProgressDialog();
                showBlackListCheckDialog();
            } else if ((checkBlackListOffLine.enumBlackLimitFlags & 0x20) != 0) {
                // 灰名单验证
                dismissProgressDialog();
                showGrayListCheckDialog();
            } else {
                submit("");
            }
        }
    }

    /**
     * Built once and refreshed with the latest unitPrice after that. For overtime-deposit units, a
     * unit already past its hour always pays the deposit; otherwise position 0 means no deposit
     * and any later position means deposit. Other units just record the position, and the price
     * panel is redrawn.
     */
    private void showCheckPromptDialog() {
        if (unitPrice == null) {
            return;
        }

        if (checkInInfoPop == null) {
            View content = getLayoutInflater().inflate(R.layout.arrive_time_popwindow, null);
            content.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkInInfoPop.dismiss();

                }
            });
            ListView mListView = (ListView) content.findViewById(R.id.checkInList);
            arriveTimeAdapter = new ArriveTimeAdapter(this, unitPrice);
            mListView.setAdapter(arriveTimeAdapter);
            mListView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    arriveTimeAdapter.setSelectedPosition(position);

                    checkInInfoPop.dismiss();

                    if (unitPrice.hasOverTimeDeposit) {
                        if (unitPrice.isOverTime) {
                            mWillPayDeposit = true;
                        } else {
                            if (position == 0) {
                                mWillPayDeposit = false;
                            } else {
                                mWillPayDeposit = true;
                            }
                        }
                    } else {
                        mSelectedCheckInHourPosition = position;
                    }

                    refreshPricePanel();
                }
            });

            checkInInfoPop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            checkInInfoPop.setFocusable(true);
            checkInInfoPop.setTouchable(true);
            checkInInfoPop.setOutsideTouchable(true);
            checkInInfoPop.setAnimationStyle(R.style.popwin_anim_style);
            checkInInfoPop.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        } else {
            arriveTimeAdapter.updateData(unitPrice);
            arriveTimeAdapter.notifyDataSetChanged();
        }

        checkInInfoPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 没有房屋库存
     * 
     * @return
     */
    private boolean haveNoUnitCount() {
        return unitPrice != null && unitPrice.maxBookingCount == 0;
    }

    private void showImageCodeLayout() {
        if (imageCodeLayout != null)
            imageCodeLayout.setVisibility(View.VISIBLE);
    }

    private void hideImageCodeLayout() {
        if (imageCodeLayout != null)
            imageCodeLayout.setVisibility(View.GONE);
    }

    /**
     * The loading flag is changed only when the progress view exists, so the tap guard follows the
     * spinner.
     */
    private void showImageLoadingProgress() {
        if (imageLoadingProgress != null) {
            isImageLoading = true;
            imageLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideImageLoadingProgress() {
        if (imageLoadingProgress != null) {
            isImageLoading = false;
            imageLoadingProgress.setVisibility(View.GONE);
        }
    }

    private boolean isImageCodeLayoutVisible() {
        return imageCodeLayout != null && imageCodeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 请求图片验证码
     */
    private void getImageCodeFromWeb() {
        showImageLoadingProgress();

        GetImageCodeRequestParams requestParams = new GetImageCodeRequestParams();
        Type responseType = new TypeToken<GetImageCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<GetImageCodeResponse.GetImageCodeContent>().setParams(requestParams).setResponseType(responseType).setUrl(
                ApiHelper.getFunctionUrl(requestParams.getEnumType())).create(this,
                new NetCallback<GetImageCodeResponse.GetImageCodeContent>() {
                    @Override
                    public void onNetSuccess(GetImageCodeResponse.GetImageCodeContent responseContent, Object inVoked) {
                        hideImageLoadingProgress();
                        imageCodeContent = responseContent;

                        byte[] input = Base64.decode(imageCodeContent.image, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
                        iv_imageCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onNetError(TJError error, Object inVoked) {
                        showToast("点击获取新的图片验证码");
                    }
                });
    }

    /**
     * Lists at most one row, for the product's first insurance. Its tag reads "已添加N份", where N
     * counts all policy holders.
     */
    class InsuranceAdapter extends BaseAdapter {
        private InsuranceAdapter() {
        }

        @Override
        public int getCount() {
            return mProduct == null || ListUtils.isEmpty(mProduct.insuranceList)
                    || mProduct.insuranceList.size() <= 0 ? 0 : 1;
        }

        @Override
        public Object getItem(int arg0) {
            return getInsurance(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            InsuranceViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_insurance, null);
                holder = new InsuranceViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.insuranceName);
                holder.dividerView = convertView.findViewById(R.id.insuranceTip);
                holder.descView = (TextView) convertView.findViewById(R.id.insuranceDesc);
                holder.useFlagView = (TextView) convertView.findViewById(R.id.insuranceUseFlag);
                convertView.setTag(holder);
            } else {
                holder = (InsuranceViewHolder) convertView.getTag();
            }

            final Insurance insurance = getInsurance(position);

            holder.titleView.setText(insurance.insuranceName);
            holder.descView.setText(insurance.description);
            if (isInsuranceAdded(insurance)) {
                holder.useFlagView.setText("已添加" + policyHolderList.size() + "份");
                holder.useFlagView.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                holder.useFlagView.setText("未添加");
                holder.useFlagView.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
            holder.dividerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DescriptionDialogFragment.newInstance(insurance.insuranceName,
                            insurance.detail).show(getSupportFragmentManager(), "InsuranceDetail");
                    ClickTracker.track(CreateOrder.this, "bookingclick", "保险信息", 1);
                }
            });
            return convertView;
        }

        /**
         * A product insurance counts as added when any holder carries its ID.
         */
        private boolean isInsuranceAdded(Insurance insurance) {
            for (PolicyHolder policyHolder : policyHolderList) {
                if (policyHolder.ID == insurance.ID) {
                    return true;
                }
            }
            return false;
        }

        public Insurance getInsurance(int inIndex) {
            return mProduct.insuranceList.get(inIndex);
        }
    }

    /**
     * Seeds the calendar days from the page dates if they are not set yet, then inflates the popup
     * and binds its buttons. It draws the picker with the current availability and the header with
     * the current dates.
     */
    private void initCalendarPop() {

        // The calendar starts from the page dates when both are set; without them nothing is
        // preselected and the user picks the dates.
        if ((mCheckInDay == null || mCheckOutDay == null) && checkInDate != null && checkOutDate != null) {
            Calendar calendarInStart = Calendar.getInstance();
            calendarInStart.setTime(checkInDate);
            Calendar calendarOutStart = Calendar.getInstance();
            calendarOutStart.setTime(checkOutDate);

            mCheckInDay = new SimpleMonthAdapter.Day(calendarInStart);
            mCheckOutDay = new SimpleMonthAdapter.Day(calendarOutStart);
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.new_inventory_calendar_layout, null);
        mDayPickerView = (DayPickerView) contentView.findViewById(R.id.pickerView);
        mCalendarClose = (ImageView) contentView.findViewById(R.id.unit_inventory_close);
        mUnderCaelendarProcess = (ProgressBar) contentView.findViewById(R.id.calendar_process);
        mDateOkBtn = (Button) contentView.findViewById(R.id.unit_inventory_ok_btn);
        mDateOkBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // 仅在已选好入住和离店日期时确认
                if (!(!isSingleSelect && isDoubleSelect)) {
                    return;
                }
                if (mCheckInDay == null) {
                    return;
                }
                if (mCheckOutDay == null) {

                    return;
                }


                onCalendarResultBack(mCheckInDay, mCheckOutDay);
            }
        });
        mCheckInDateTitle = (TextView) contentView.findViewById(R.id.unit_product_list_in_date_title);
        mCheckInDateTv = (TextView) contentView.findViewById(R.id.unit_product_list_in_date_tv);
        mCheckInWeekTv = (TextView) contentView.findViewById(R.id.unit_product_list_in_week_tv);
        mCheckOutDateTitle = (TextView) contentView.findViewById(R.id.unit_product_list_out_date_title);
        mCheckOutDateTv = (TextView) contentView.findViewById(R.id.unit_product_list_out_date_tv);
        mCheckOutWeekTv = (TextView) contentView.findViewById(R.id.unit_product_list_out_week_tv);

        mPopupDayCountTv = (TextView) contentView.findViewById(R.id.unit_product_list_day_count_tv);
        mDayCountLine = contentView.findViewById(R.id.unit_product_list_day_count_line);
        mCalendarDayClearView = contentView.findViewById(R.id.unit_inventory_clear_tv);
        mCalendarDayClearView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clearPopCalendarDate();
            }
        });
        mCalendarClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCalendarPop != null && mCalendarPop.isShowing()) {
                    mCalendarPop.dismiss();
                }

            }
        });

        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, checkInDate, checkOutDate);

        mCalendarPop = PopupHelper.getInstance().createPopup(this, contentView);

        setDoubleSelectUI(checkInDate, checkOutDate);

    }

    // 清除日历选择
    private void clearPopCalendarDate() {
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
        // 重置入住天数
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));

        mDayCountLine.setBackgroundResource(R.color.grey_9);
        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, null, null);
    }

    // 设置单选UI
    private void setSingleSelectUI(Date date) {
        String dateText = mDateFormat.format(date);
        mCheckInDateTv.setText(dateText);
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.grey_9));
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        mDateOkBtn.setBackgroundResource(R.drawable.bg_grey_btn);

        String dayname = DateUtil.getWeekName(date);
        mCheckInWeekTv.setText(dayname);
        // 重置入住天数
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.grey_9));

        mDayCountLine.setBackgroundResource(R.color.grey_9);


    }

    // 设置双选UI
    public void setDoubleSelectUI(Date mCheckInDay, Date mCheckOutDay) {
        mDateOkBtn.setText("确定");
        if (null != mCheckInDay) {

            // 星期几
            String dayname = DateUtil.getWeekName(mCheckInDay);
            // 01月01日

            String dateText = mDateFormat.format(mCheckInDay);

            mCheckInWeekTv.setText(dayname);
            // 设置入住时间
            mCheckInDateTv.setText(dateText);

        }
        // 设置离开时间
        if (null != mCheckOutDay) {
            // 星期几
            String dayname = DateUtil.getWeekName(mCheckOutDay);
            // 01月01日

            String dateText = mDateFormat.format(mCheckOutDay);
            mCheckOutWeekTv.setText(dayname);
            // 设置离店时间
            mCheckOutDateTv.setText(dateText);
        }
        if (null == mCheckInDay || null == mCheckOutDay) {
            return;
        }
        // 设置入住天数
        int dayCount = DayCountUtil.countNights(mCheckInDay, mCheckOutDay);
        mPopupDayCountTv.setText(String.valueOf("共" + dayCount + "晚"));
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        mCheckOutWeekTv.setVisibility(View.VISIBLE);
        mCheckInDateTitle.setVisibility(View.VISIBLE);
        mCheckOutDateTitle.setVisibility(View.VISIBLE);
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
        mPopupDayCountTv.setTextColor(getResources().getColor(R.color.im_fd8238));

        mDayCountLine.setBackgroundResource(R.color.im_fd8238);
        mDateOkBtn.setBackgroundResource(R.drawable.orange_btn_bg);


    }

    // 日期处理方法
    private void setDayPickerView(DayPickerView pickerView, Date initialDate, List<Integer> statusList,
            List<String> StatusStrList,
            Date checkInDay, Date checkOutDay) {

        if (mUnit.unitSourceType != 2) {

            pickerView.setController(mDatePickerController, initialDate, statusList,
                    StatusStrList, checkInDay, checkOutDay);
        } else {
            pickerView.setController(mDatePickerController, initialDate, DateUtil.CHINA_TIME_ZONE, statusList, StatusStrList,
                    checkInDay, checkOutDay, true);
        }

    }

    /**
     * The picker stays hidden behind a spinner until the availability response reaches
     * setStatusList.
     */
    public void toCalendar() {
        mUnderCaelendarProcess.setVisibility(View.VISIBLE);
        mDayPickerView.setVisibility(View.GONE);
        mCalendarPop.showAtLocation(sv, Gravity.BOTTOM, 0, 0);
        loadCalendar();

        BookingTracker.events.onCalendarOpen(this);
    }

    /*****
     * 请求日历
     */
    public void loadCalendar() {
        CalendarRequestParams requestParams = new CalendarRequestParams();
        requestParams.parameter.unitID = mUnit.unitID;
        NetRequestCanceller.addRequest(DALManager.getCalendarRequest(requestParams, underCalendarListener, errorListener),
                getClass().getName(),
                new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(this).build()
                        .toHttpHeaderStatesString());
    }

    /**
     * Status 1 gets an empty label and any other status "无房": [1, 0, 1] becomes ["", "无房", ""].
     * The spinner is swapped for the picker only once the popup views exist.
     */
    public void setStatusList(List<Integer> response) {
        LogUtil.debug("UnitDetailCenterFragment", "setStatusList");

        mStatusList = response;
        mStatusStrList = new LinkedList<String>();
        for (Integer status : mStatusList) {
            if (status == 1) { // 如果是可用,不需要显示状态
                mStatusStrList.add("");
            } else {
                mStatusStrList.add("无房");
            }
        }
        if (mUnderCaelendarProcess != null) {

            mUnderCaelendarProcess.setVisibility(View.GONE);
            mDayPickerView.setVisibility(View.VISIBLE);
            setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, checkInDate, checkOutDate);

        }
        setDoubleSelectUI(checkInDate, checkOutDate);


    }

    /**
     * Stores the confirmed days and dates, updates the page summary, then looks up products;
     * mProductListener re-prices only if a product is bookable.
     */
    private void onCalendarResultBack(SimpleMonthAdapter.Day mCheckInDay, SimpleMonthAdapter.Day mCheckOutDay) {
        this.mCheckInDay = mCheckInDay;
        this.mCheckOutDay = mCheckOutDay;

        checkInDate = mCheckInDay.getDate();
        checkOutDate = mCheckOutDay.getDate();

        refreshCheckInDateInfo();

        loadProductList();
    }

    /**
     * Looks up the products for the new dates, passing the promotion flag and activity info taken
     * at entry; the listener keeps only the first product.
     */
    public void loadProductList() {
        GetProductsRequestParams productsRequestParams = new GetProductsRequestParams();
        productsRequestParams.parameter.houseId = mUnit.unitID;
        productsRequestParams.parameter.checkInDate = DateUtil.format(checkInDate, "yyyy-MM-dd");
        productsRequestParams.parameter.checkOutDate = DateUtil.format(checkOutDate, "yyyy-MM-dd");
        productsRequestParams.parameter.fromPromotion = mIsPromotion;
        productsRequestParams.parameter.activityInfo = mProduct.activityInfo;

        NetRequestCanceller.addRequest(DALManager.getProductListRequst(productsRequestParams, mProductListener,
                        mProductErrorListerror), getClass().getName(),
                new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity((BaseActivity) mContext)
                        .buildActPage("price_select").build().toHttpHeaderStatesString());
    }

    /**
     * Progress shared by the two parallel callbacks in refreshInvoiceTitle: a fetched flag marks
     * that a response arrived, and a has flag that it carried data.
     */
    class InvoiceFetchState {
        public boolean titleFetched;
        public boolean addressFetched;
        public boolean hasTitle;
        public boolean hasAddress;
    }

    /**
     * Clears every per-stay choice after a product or date change. The prepay listener is detached
     * around setChecked so the reset does not start its own request; the caller re-prices.
     * personCount 0 makes the next response clamp the guest count to the unit's minimum.
     */
    private void resetTempData() {
        mExtraPackageTempData = null;
        applyPrepay = false;
        prepayCheckBox.setOnCheckedChangeListener(null);
        prepayCheckBox.setChecked(false);
        prepayCheckBox.setOnCheckedChangeListener(prepayCheckBoxListener);
        mWillPayDeposit = false;
        if (arriveTimeAdapter != null) {
            arriveTimeAdapter.setSelectedPosition(0);
        }
        serviceItems = null;
        mSelectedInsurance = null;
        mSelectedCheckInMan4Insurance = null;
        policyHolderList.clear();
        mBookUnitCount = 1;

        bookingCountPicker.setInitNumber(DEFAULT_BOOK_UNIT_COUNT);
        personCount = 0;

        personCountPicker.setInitNumber(personCount);
    }

}
