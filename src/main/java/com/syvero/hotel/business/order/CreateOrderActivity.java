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
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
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

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.AreaSelectListener {
    public static transient volatile FlashChange $flashChange;
    /**
     * Delay in milliseconds before a queued count-change refresh runs, so quick repeated picker
     * changes can be handled together.
     */
    private static final int DELAY_MILLIS = 500;
    /**
     * These are keys for delayTaskHashMap and the delay tasks. They keep house-count and
     * people-count refreshes apart, so neither one cancels the other.
     */
    private static final int HOUSE_COUNT_TYPE = 1;
    private static final int PEOPLE_COUNT_TYPE = 2;
    public static final long serialVersionUID = 2024773202404872773L;
    public NBSTraceUnit _nbs_trace;
    private LinearLayout addInsLL;
    public TextView alertInfo;
    public Dialog blackListDialog;
    private String bottomContent;
    private int bubbleWidth;
    private String cacheKey;
    private String cityId;
    private int clickableSpanWidth;
    private ToggleClickableSpan customClickableSpan;
    private int enumSpecialOrderNote;
    private String from;
    public Dialog grayListVerifyDialog;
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
    private boolean isFirstLoad;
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
    private ImageView mCalendarClose;
    private View mCalendarDayClearView;
    private PopupWindow mCalendarPop;
    private String mCertNo;
    private int mCertType;
    private TextView mCheckInDateTitle;
    private TextView mCheckInDateTv;
    private CalendarMonthAdapter.Day mCheckInDay;
    private CalendarMonthAdapter.Day mCheckInDayTemp;
    private TextView mCheckInWeekTv;
    private TextView mCheckOutDateTitle;
    private TextView mCheckOutDateTv;
    private CalendarMonthAdapter.Day mCheckOutDay;
    private CalendarMonthAdapter.Day mCheckOutDayTemp;
    private TextView mCheckOutWeekTv;
    private int mCityTerritoryType;
    private Activity mContext;
    private Float mCreateOrderAmount;
    private CreateOrderPresenter mCreateOrderPresenter;
    private Button mDateOkBtn;
    private View mDayCountLine;
    private DayPickerView mDayPickerView;
    private DeliveryAddress mDeliveryAddress;
    private List<DeliveryAddress> mDeliveryAddressList;
    private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;
    private OrderHouseInfoResponse mHouseInfoResponse;
    private String mInsuranceDesc;
    private OrderInsuranceResponse mInsuranceResponse;
    private double mInvoiceAmount;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private String mInvoiceNote;
    private InvoiceTitleModel mInvoiceTitleModel;
    private boolean mIsPromotion;
    private OrderFromResponse.OrderFromContent mOrderFromContent;
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private OrderPriceDetailFragment mOrderPriceDetailFragment;
    private TextView mPopupDayCountTv;
    private RecyclerView mPreRecyclerView;
    private OrderPriceDetailResponse mPriceDetailResponse;
    private SaleProductResponse.SaleProductModel mProduct;
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    private OrderProductInfoResponse mProductInfoResponse;
    private PromotionAdapter mPromotionAdapter;
    private OrderPromotionResponse mPromotionResponse;
    private QueryContactListResponse.QueryContactListContent mQueryContactListContent;
    private String mSecurityCheckCode;
    private BaseTyingGoodsFormVo mSelectTyingGoodsItem;
    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;
    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;
    private TyingGoodsAdapter mTyingGoodsAdapter;
    private OrderTyingGoodsFormsResponse mTyingGoodsFormsResponse;
    private List<BaseTyingGoodsFormVo> mTyingGoodsList;
    private List<ShowTyingGoods> mTyingGoodsLocalShowList;
    private List<BaseTyingGoodsFormVo> mTyingGoodsOriginalList;
    private ProgressBar mUnderCaelendarProcess;
    private unitDetail mUnit;
    private TextView needPayAmount;
    private TextView needPayAmountLabel;
    private TextView needPayLabel;
    private NestedScrollView nsvContent;
    private Button orderBtnNext;
    private int paymentFlag;
    private int peopleCountBigHeight;
    private RefreshAndRemoveTask peopleCountDelayTask;
    private int peopleCountMaxHeight;
    private int peopleCountMiddleHeight;
    private int peopleCountMinHeight;
    private NumberPicker personCountPicker;
    private ClearEditText personEtEmail;
    private ClearEditText personEtPhone;
    private NumberPicker personHouseNumberPicker;
    private ImageView personIvSelectPhone;
    private LinearLayout personLlCount;
    private LinearLayout personLlEmail;
    private LinearLayout personLlHouseCount;
    private LinearLayout personLlInfo;
    private LinearLayout personLlUserName;
    private TextView personTvChangeMan;
    private TextView personTvCountryCode;
    private TextView personTvCredential;
    private TextView personTvPhone;
    public LoadingDialog progressDialog;
    private ListViewES reserveLvRules;
    private RelativeLayout rlBubbleRootContainer;
    private RelativeLayout rlCheckInPeopleContainer;
    private RelativeLayout rlNoticeDescription;
    private int screenWidth;
    public Button sendVoiceCodeBtn;
    private LinearLayout serviceLL;
    private RecyclerView serviceSrlv;
    private TextView serviceTvMore;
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
    private boolean whiteListSwitch;
    private boolean isDoubleSelect = true;
    /**
     * Check-in and check-out dates are shown as month and day only, with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
    private List<String> mStatusStrList = new LinkedList();
    private List<Integer> mStatusList = new LinkedList();
    /**
     * Cached blacklist check results, keyed by string, so a repeated check for the same key can
     * reuse the earlier answer.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap();
    /**
     * Counts start at 1, since a booking always covers at least one unit and one guest.
     */
    private int mBookUnitCount = 1;
    private int mAccurateInvoiceType = 0;
    private int mPersonCount = 1;
    private int maxPersonCount = 1;
    private int mStock = 1;
    /**
     * This is true while an order submission is in progress.
     */
    private boolean mSubmitIsRunning = false;
    private int mOriginalPersonCount = 1;
    /**
     * This is HTML markup with a colour tag, so it must be rendered as HTML rather than set as
     * plain text.
     */
    private String mCheckInmanTipsInfo = "<font color='#FF6666'>请完善入住人信息</font>";
    private boolean isInitInvoiceCheck = false;
    private boolean isInitCheckInMan = false;
    private boolean isInitEmail = false;
    private boolean mIsFromDate = false;
    /**
     * Pending delayed refresh tasks, keyed by HOUSE_COUNT_TYPE or PEOPLE_COUNT_TYPE. Each task
     * removes its own entry after it runs.
     */
    private HashMap<Integer, RefreshAndRemoveTask> delayTaskHashMap = new HashMap<>();
    private NetResponse.ErrorListener mProductErrorListerror = new NetResponse.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2825419449858898650L;

        @Override
        public void onErrorResponse(NetError error) {
            // When a runtime patch is installed, every method hands its call to the patch and
            // returns at once, skipping the body below.
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Laax;)V", this, error);
                return;
            }
        }
    };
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
            // The first single tap after a range switches the picker into single mode and asks for
            // a check-out date. Later taps leave the flags and the button text alone.
            if (!CreateOrderActivity.this.isSingleSelect) {
                CreateOrderActivity.this.isDoubleSelect = false;
                CreateOrderActivity.this.isSingleSelect = true;
                CreateOrderActivity.this.mDateOkBtn.setText("请选择离店日期");
            }
            // The day-count label is shown as soon as one day is chosen, before a range exists.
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
            // Picking a range flips the mode back, so isSingleSelect and isDoubleSelect are never
            // both true after either callback runs.
            if (!CreateOrderActivity.this.isDoubleSelect) {
                CreateOrderActivity.this.isSingleSelect = false;
                CreateOrderActivity.this.isDoubleSelect = true;
            }
            // a range picked backwards still gives the earlier day as check-in
            if (DateUtil.daysBetween(selectedDays.getFirst().year, selectedDays.getFirst().month, selectedDays.getFirst().day,
                    selectedDays.getLast().year, selectedDays.getLast().month, selectedDays.getLast().day) < 0) {
                CreateOrderActivity.this.mCheckInDay = selectedDays.getLast();
                CreateOrderActivity.this.mCheckOutDay = selectedDays.getFirst();
            } else {
                CreateOrderActivity.this.mCheckInDay = selectedDays.getFirst();
                CreateOrderActivity.this.mCheckOutDay = selectedDays.getLast();
            }
            CreateOrderActivity.this.setDoubleSelectUI(CreateOrderActivity.this.mCheckInDay.getDate(),
                    CreateOrderActivity.this.mCheckOutDay.getDate());
        }
    };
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
            // Closing the dialog always clears the chosen extra services before the form is
            // refreshed, so a dismissed dialog keeps none of its selections.
            CreateOrderActivity.this.mExtraPackageTempData.clearService();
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
                // It re-posts itself every 16 ms while under 60 000 ms, so the text changes within
                // about a frame of each whole second. The loop stops only by falling into the else
                // branch, so startTimeForSendVoiceCode must be set before the first post.
                CreateOrderActivity.this.mHandler.postDelayed(CreateOrderActivity.this.countdownForSendVoiceCode, 16L);
                CreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(false);
                CreateOrderActivity.this.sendVoiceCodeBtn.setText(60L - elapsed / 1000L + "s");
            } else {
                CreateOrderActivity.this.sendVoiceCodeBtn.setEnabled(true);
                // Once the countdown ends, the button is enabled again and its label depends on
                // whether a code has already been sent.
                CreateOrderActivity.this.sendVoiceCodeBtn.setText(CreateOrderActivity.this.isVoiceCodeSent()
                        ? 2131690067 : 2131690066);
            }
        }
    };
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
            // Each promotion subtype opens its own picker under a distinct request code: 5 for the
            // instant discount, 4 for the travel card and 7 for the landlord red packet. The
            // matching result handling must use these same codes. Other subtypes do nothing on
            // click.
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
                // The travel-card picker is given the current amount due, so mPriceDetailResponse
                // must already be loaded when this item can be clicked.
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
            // The edited item replaces the entry at the same position in the response list before
            // the promotion section is redrawn. The position must therefore index into getItems().
            CreateOrderActivity.this.mPromotionResponse.getItems().set(position, orderVirtualPayResponse);
            CreateOrderActivity.this.refreshPromotionInfo(true);
        }
    };
    private Handler handler = new Handler();

    /**
     * A delayed full-form refresh keyed by index. After running, it removes its own entry from
     * delayTaskHashMap, so a new task can be queued for the same key.
     */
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
            // The refresh runs before the map entry is removed. A key's entry therefore stays
            // present for as long as its refresh is still in progress.
            CreateOrderActivity.this.refreshAllInterface(false);
            CreateOrderActivity.this.delayTaskHashMap.remove(Integer.valueOf(this.index));
        }
    }

    /**
     * A set of state flags for one part of the form: checked, enabled, visible and expanded.
     */
    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        public boolean checked;
        public boolean enabled;
        public boolean visible;
        public boolean expanded;
    }
}
