package com.syvero.hotel.business.order;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvero.hotel.SyveRoService;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.model.CheckGiftcardContent;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.InstalmentAdapter;
import unnamed.PayCallback;
import unnamed.PayCore;
import unnamed.PayMethodAdapter;

import android.os.Bundle;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import unnamed.PageTracker;
import android.content.Intent;
import android.view.animation.AnimationUtils;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.EnumVirtualPaymentType;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import com.syvero.hotel.config.FavoriteConfig;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.EnumGiftType;
import unnamed.ClickTracker;
import unnamed.PreferenceHelper;
import unnamed.PayTracker;
import android.Manifest;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.syvero.base.core.EasyPermissions;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import java.text.MessageFormat;
import com.syvero.pms.dialogfragment.GeneralConfirmDialog;
import unnamed.DialogUtils;
import android.app.Activity;
import android.view.KeyEvent;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.pay.PayPhone;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckGiftCardRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoRequestParams;
import com.syvero.hotel.common.net.request.PayTogetherRequestParams;
import com.syvero.hotel.common.net.request.SendValidateCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckGiftCardResponse;
import com.syvero.hotel.common.net.response.GetOrderInfoResponse;
import com.syvero.hotel.common.net.response.PayTogetherResponse;
import com.syvero.hotel.common.net.response.SendValidateCodeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.EnumCommentStatus;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.EnumValidateMode;
import java.lang.reflect.Type;
import unnamed.LogUtil;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.GetGiftCard4PayRequestParams;
import com.syvero.hotel.common.net.response.GetGiftCard4PayResponse;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.NumberPasswordPair;
import java.math.BigDecimal;
import unnamed.LogUtils;
import unnamed.FloatArrayUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.syvero.hotel.common.net.request.CheckPrepayCardRequestParams;
import com.syvero.hotel.common.net.response.CheckPrepayCardResponse;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;
import androidx.fragment.app.Fragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.syvero.hotel.common.net.request.GetPrepayCard4PayRequestParams;
import com.syvero.hotel.common.net.response.GetPrepayCard4PayResponse;
import com.syvero.hotel.model.GetPrepayCardForPayContent;
import unnamed.BaseCellAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import java.util.Iterator;

/**
 * 在线支付页
 */
@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    public static final long serialVersionUID = -6865937353726806887L;

    /**
     * Same value as the literal request code that payByTelephone passes to startActivityForResult
     * when it opens PayPhone, so that screen's result reaches onActivityResult with 999.
     */
    public final static int PAY_BY_PHONE = 999;
    public static String TAG = "PayOnline";
    /**
     * Request codes 0 and 1 match the literals that tryGrantPermission passes for the storage and
     * phone-state requests, and the cases onPermissionsDenied switches on to pick a rationale
     * string.
     */
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 0;
    private static final int PERMISSION_REQUEST_CODE_PHONE_STATE = 1;
    /**
     * Fallback list of payment type codes, used by getIntentData when the intent carries no
     * extra_payment_type list or an empty one. The static block fills it once when the class
     * loads, and that order is the order handed to PayMethodAdapter.
     */
    private static final ArrayList<Integer> DEFAULT_PAY_METHOD_TYPES = new ArrayList<Integer>();
    /**
     * Dialog ids used with showDialog and dismissDialog. onCreateDialog switches on the same
     * literal values: 2 builds the add-card dialog and 3 the validation-code dialog.
     */
    public static final int DIALOG_GIFTCARD_INPUT = 2;
    public static final int DIALOG_GIFTCARD_VERIFY =3;
    static {
        DEFAULT_PAY_METHOD_TYPES.add(11);
        DEFAULT_PAY_METHOD_TYPES.add(26);
        DEFAULT_PAY_METHOD_TYPES.add(20);
        DEFAULT_PAY_METHOD_TYPES.add(21);
        DEFAULT_PAY_METHOD_TYPES.add(40);
        DEFAULT_PAY_METHOD_TYPES.add(59);
        DEFAULT_PAY_METHOD_TYPES.add(65);
        DEFAULT_PAY_METHOD_TYPES.add(76);
    }

    private boolean needConfirm = false;




    /*
        支付金额明细
     */
    private View mCashAccountAndIntegralAndPrepayPanel;
    //现金账户相关项
    private View mCashAccountPayPanel;
    /**
     * Shows the selected or unselected image chosen by refreshCashAccountInfo from
     * mPaidCashAccount. Like mCashAccountPay, it sends its clicks to this activity's onClick.
     */
    private ImageView mCashAccountSwitch;
    private TextView mCashAccountDiscountAmount;
    private TextView mCashAccountPay;
    //礼品卡相关项
    private View mGiftCardPayDivider;
    private TextView mGiftCardPayAmount;
    //积分相关项
    private View mIntegralPayPanel;
    /**
     * refreshIntegralInfo swaps this image between selected and unselected depending on whether
     * mPaidIntegral is above zero; its clicks go to this activity's onClick.
     */
    private ImageView mIntegralPaySwitch;
    private TextView mIntegralDiscountAmount;
    private TextView mIntegralPay;

    /**
     * 是否是marketing传过来的订单
     */
    private boolean isWWOrder = false;
    /**
     * Guards against a second submission. submitPay sets it and, while it is true, returns early
     * with a toast. It is cleared by payCallback.onPayResult, payTogetherCallback errors, an empty
     * pay reply, payByTelephone, the back key, onCancelFromThread, AlixInstallCancelListener, and
     * the delayed check after request code 5 in onActivityResult.
     */
    private boolean mPayIsRunning = false;
    /*
        应支付金额
     */
    private TextView mNeedPayAmount;
    /*
        支付明细
     */
    private View payAmountDetailPanel;
    /*
        礼品卡支付结果
     */
    private List<GiftCardPayItem> mTemporaryGiftCardPayItemList = new ArrayList<>();
    private int mGiftCardPayTaskId = -1;
    /**
     * Index of the next gift card entered by hand, counting down from -1 so it never matches an
     * earlier one.
     */
    private int tempCardIndex = -1;
    /*
        预付卡支付结果
     */
    private TextView paidPrepayCardAmount;
    private View paidPrepayCardAmountDivider;

    /**
     * Payment type codes offered in the method list, taken from the intent or from
     * DEFAULT_PAY_METHOD_TYPES. Code 121 is removed at once and added back only when the
     * getSEPayInfo query in getIntentData reports a result.
     */
    private ArrayList<Integer> payMethodTypes;
    /**
     * Copy of the workflow value from the intent's order. onPayTogetherBack writes it back onto
     * the order object returned by the server, where gotosuccess(true) reads it to choose the
     * stored status.
     */
    private int enumBookingWorkflow;

    private ListView mPaymentMethods;
    private PayMethodAdapter paymethodAdapter;
    /**
     * Created in onCreate after init, with payCallback as its listener. Pay hands it a channel
     * index and a GUID, onActivityResult forwards every result to it, and onDestroy releases it.
     */
    private PayCore payCore;

    public NBSTraceUnit _nbs_trace;

    /**
     * Temporary record for a gift card typed into the add-card dialog. It stays in
     * mTemporaryGiftCardPayItemList as a payable entry only while no gift card list fragment
     * exists; when the fragment exists, checkGiftCard turns a successful check into a GiftCard and
     * drops this record.
     */
    public class GiftCardPayItem {
        /**
         * The private constructor limits creation to code inside PayOnline; the add-card dialog's
         * submit handler is where new items are made.
         */
        private GiftCardPayItem() {
        }

        /**
         * Filled from the check response's cardType in checkGiftCard.
         */
        public int cardCount;
        /**
         * 卡号
         */
        public String cardNumber;
        /**
         * 卡密码
         */
        public String cardPassword;
        /**
         * 有效可用余额
         */
        public float cardBalance;
        /**
         * 是否启用
         */
        public boolean enabled;
        /**
         * 是否勾选
         */
        public boolean selected;
        /**
         * 支付金额
         */
        public float payAmount;
        /**
         * 礼品卡的使用模式
         */
        public int giftType;

        /**
         * Negative key taken from tempCardIndex (-1, then -2 and so on). It travels as the request
         * tag in checkGiftCard, so the callbacks find the item again through getGiftCardPayItem
         * and removeGiftCard even after the list order has changed.
         */
        public int cardIndex;

        public static final long serialVersionUID = 9158636237258527096L;
    }

    /**
     * Receives PayCore's outcome. A result code of 0 calls gotosuccess(true), which also rewrites
     * the stored order status for the next page. Any other code shows the message when one is
     * given. In both cases mPayIsRunning is cleared so the user can pay again.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(int resultCode, String message) {
            if (resultCode == 0) {
                gotosuccess(true);
            } else if (message != null) {
                showToast(message);
            }
            mPayIsRunning = false;
        }

        // A cancel changes nothing here. For request code 5, onActivityResult shows the failure
        // toast and clears mPayIsRunning if the flag is still set 100 ms after the result.
        @Override
        public void onPayCancel() {
        }
    };

    /**
     * Click handler that only clears mPayIsRunning, so a later tap on a payment method can submit
     * again.
     */
    private DialogInterface.OnClickListener AlixInstallCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPayIsRunning = false;
        }
    };

    /**
     * Updates the countdown text inside dlg, the dialog built last by onCreateDialog, from the
     * seconds that initCodeThread sends in arg1 once a second. It is created in a field
     * initializer, so it binds to the looper of the thread that constructs the activity and runs
     * its updates there.
     */
    public Handler verifyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            TextView tv_sec = (TextView) dlg.getWindow().getDecorView().findViewById(R.id.tv_sec);
            TextView tv_code_re = (TextView) dlg.getWindow().getDecorView().findViewById(R.id.tv_code_re);
            // Values from 1 to 60 show the remaining seconds by replacing @Sec in the countdown
            // string; for example, 42 puts 42 into that string. A value of 0, or anything outside
            // that range, switches to the get-code text and shows the resend view.
            if (msg.arg1 > 60 || msg.arg1 <= 0) {
                tv_sec.setText(mContext.getResources().getString(R.string.action_get_code));
                tv_code_re.setVisibility(View.VISIBLE);
                // A new listener replaces the old one each time the countdown ends. Tapping it
                // calls sendValiateCode, which asks for a new code and restarts the countdown.
                tv_code_re.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendValiateCode();
                    }
                });
            } else {
                tv_sec.setText(mContext.getResources().getString(R.string.action_pass_code).replace("@Sec", String.valueOf(msg.arg1)));
                tv_code_re.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Written by the countdown thread on each tick, starting at 60. onCreateDialog puts it into
     * the resend label, and the validation dialog's submit handler passes it to getGiftCardPayItem
     * as the index to look up.
     */
    private int globalSeconds = 60;
    /**
     * Loop flag for the countdown thread. initCodeThread sets it to false before starting, and
     * dismissing the validation dialog sets it to true, which ends the loop within about one
     * second.
     */
    private boolean stop = true;
    private Thread codeThread;
    /**
     * Member balances from extra_customer_card_info. It may be null, in which case
     * getUserPointAmount and getuserCashAccountAmount report zero. onPayTogetherBack lowers its
     * balance and points by what was just spent.
     */
    private CustomerCardInfo customerCardInfo;

	/**
	 * Payment type code of the last list item tapped. submitPay sends it and Pay maps it to a
	 * PayCore channel. It stays 0 until an item is tapped, and that is the value the pay button
	 * sends if no method was picked before.
	 */
	private int mSelectedPaymentMethod;

    /**
     * Order being paid. It is parsed from the intent and later replaced by the server copy in
     * onPayTogetherBack and by the getOrderInfo listener. For pay-to-hotel orders, its
     * needPayAmount and paid-by fields are overwritten with the pay-to-hotel values in
     * getIntentData, handleOrderInfo and the non-WW branch of onPayTogetherBack.
     */
    private orderInfo orderInfo;
    private float cardAmount;
    private String orderMobile;
    /**
     * From extra_is_user_in_black_list. When true, it bans the gift card, prepay card and points
     * panels, but not the cash account.
     */
    private boolean isUserInBlackList;//判断是否是黑名单
    /**
     * True when the PayToHotel bit is set in the intent order's operation flag. It bans gift
     * cards, is sent with gift card checks and the pay request, and makes the order use the
     * pay-to-hotel amounts.
     */
    private boolean isPayToHotel;
    private boolean isNewOrder;
    private TextView mWaitPayLabel;
    private TextView mProductTitle;
    private TextView mCheckInOutInfo;
    private Button mBtnPay;
    private TextView unitEarnest;
    private TextView onlineDeposit;

    private View integralSwitchPanel;
    private View cashSwitchPanel;
    private TextView paidIntegralAmount;
    private TextView paidCashAmount;
    private View unitEarnestRow;
    private View onlineDepositRow;
    private TextView cancelRules;
    private View cancelRulePanel;

    private TextView unitEarnestLabel;
    private TextView lastPayTime;
    private EditText prepayCardNo;
    private EditText prepayCardPwd;
    private TextView prepayCardPayAmount;
    private View prepayCardPanel2;
    private TextView prepayCardPay2;
    private Animation arrowRotateUp;
    private Animation arrowRotateDown;
    private Context mContext;
    private int mValidateGiftCardTaskId;

    /**
     * 新增礼品卡
     * **/
    private EditText mGiftCardNumberInput;
    private EditText mGiftCardPwdInput;
    private TextView mGiftCardPay;
    private View mGiftCardPanel;
    private LinearLayout usedPrepayCardPanel;
    private LinearLayout mUsedGiftCardPanel;
    private View mOrderInfoPart1;
    private View mOrderInfoPart2;
    private View mOrderPanel;
    private View mSelectPayTypeTitle;
    private String dateCheckInfo;
    private String cityName;
    private String seName;
    private String seType;
    private String chinaunionpayremark;
    private String cebInfo;
    private boolean isRemark;
    private List<InstalmentModel> instalments;
    private InstalmentAdapter instalmentAdapter;
    /**
     * Built on first use by showInstalmentDialog and reused afterwards; later openings only reset
     * the selected row to the first.
     */
    private PopupWindow instalmentWindow;
    private EditText prepayCardOwner;
    private Dialog prepayCardDialog1;
    private Dialog prepayCardDialog2;
    private EditText prepayCardOwnerPhone;
    /**
     * Dialog most recently built by onCreateDialog, for id 2 or 3. verifyHandler looks up its
     * countdown views through it, and onCreateDialog returns it for any id it does not build.
     */
    private AlertDialog dlg;
    private PayTogetherContent mPayInfo;

    // 支付数据

    private float mPaidCashAccount;
    /**
     * Part of the bill covered by points, stored as a currency amount rather than a point count.
     * The point count is this value times rmb2IntegrationRate: 12.5 at a rate of 100 is 1250
     * points, which submitPay sends as an int.
     */
    private float mPaidIntegral;
    /**
     * Points per unit of currency, from the home page config. getIntentData falls back to 100 when
     * the config is missing or gives 0, which keeps the divisions by this rate in
     * switchIntegralPay and refreshIntegralInfo away from zero.
     */
    private float rmb2IntegrationRate;
    private View mNewOrderTip;
    private TextView mPaidGiftAmount;
    private View mPaidGiftAmountDivider;
    private EditText certificateNo;
    private Spinner certificateType;
    private String[] pagerTitles;
    /**
     * Last gift card check response, stored by the success callback in checkGiftCard.
     */
    private CheckGiftcardContent mCardContent;

    private AvailableGiftCardListFragment availableGiftCardListFragment;
    private GiftCardListFragment giftCardListFragment;
    private PrepayCardListFragment prepayCardListFragment;
    private UnavailableGiftCardListFragment unavailableGiftCardListFragment;

    /**
     * Usable gift cards shown by AvailableGiftCardListFragment. getGiftCardList refills it from
     * the server, and a card checked by hand while the list fragment exists is appended to it.
     */
    private List<GiftCard> giftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());

    private List<GiftCard> unavailableGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    /**
     * Gift cards chosen in the list fragment. While that fragment exists, getGiftPaidAmount sums
     * their full balances and getPendingPayGiftCards sends them with the pay request.
     */
    private List<GiftCard> checkedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());

    /**
     * Snapshot of checkedGiftCardList taken when the gift card list opens. Back navigation copies
     * it back to undo changes made in the list, and hideGiftCardFragment empties it.
     */
    private List<GiftCard> temporaryCheckedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    /**
     * Prepay cards known to the page, from the server list and from cards checked by hand. A card
     * counts as in use when its useAmount is above 0.
     */
    private List<PrepayCardForPay> prepayCardList = Collections.synchronizedList(new ArrayList<PrepayCardForPay>());
    /**
     * Snapshot from card number to useAmount for the prepay cards in use, taken when the prepay
     * list opens and applied by restoreCheckedPrepayCard.
     */
    private Map<String, Float> checkedPrepayCardMap = new HashMap<>();

    /**
     * Listener for the request built in getOrderInfo.
     */
    private Response.Listener<orderInfo> onGetOrderInfoSuccess = new Response.Listener<orderInfo>() {
        @Override
        public void onResponse(orderInfo response) {
            handleOrderInfo(response);
        }

        // Closes the loading dialog and takes the response as the new orderInfo. The field is
        // assigned before the null check, so a null reply leaves orderInfo null and skips the
        // refresh.
        private void handleOrderInfo(orderInfo response) {
            BaseActivity.dialogCancel();
            orderInfo = response;
            if (orderInfo == null) {
                return;
            }
            //如果是支付到店，把需要支付的价格赋值成支付到店的价钱
            if (isPayToHotel) {
            	orderInfo.isDeposit = false;
                orderInfo.needPayAmount = orderInfo.payToHotel;
	            orderInfo.paidByPrepayCardAmount = orderInfo.payToHotelPaidByPrepayCardAmount;
	            orderInfo.paidByGiftcardAmount = orderInfo.payToHotelPaidByGiftcardAmount;
	            orderInfo.paidByCashAccountAmount = orderInfo.payToHotelPaidByCashAccountAmount;
	            orderInfo.paidByIntegrationAmount = orderInfo.payToHotelPaidByIntegrationAmount;
            }
            //如果运行到PayOnline页面，发现需要支付的金额为0，直接支付成功即可
            float tmpNeedPayAmount = orderInfo.needPayAmount;
            // A deposit still owed (status 1) is added on top. With needPayAmount at 0 and a
            // payable deposit of 200, the total is 200 and the page stays; only a total of exactly
            // 0 goes straight to success.
            if (orderInfo.depositPaymentStatus == 1) {
                tmpNeedPayAmount += getOnlineDeposit();
            }
            if (tmpNeedPayAmount == 0) {
                gotosuccess();
            } else {
                refreshPriceAmountInfo();
            }
        }
    };

    /**
     * Only closes the loading dialog; orderInfo and the panels keep their previous state.
     */
    private Response.ErrorListener onGetOrderInfoError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            BaseActivity.dialogCancel();
        }
    };

    /**
     * Callback for the combined pay request sent by submitPay. Success closes the progress dialog
     * and passes the content to onPayTogetherBack. An error shows the message and clears
     * mPayIsRunning so payment can be retried.
     */
    private NetCallback payTogetherCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object data, Object extra) {
            dismissProgress();
            PayTogetherContent content = (PayTogetherContent) data;
            onPayTogetherBack(content);
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            showToast(error.getMessage());
            mPayIsRunning = false;
            dismissProgress();
        }
    };

    /**
     * getIntentData must run before init, because init reads orderInfo.isDeposit and the refresh
     * methods read orderInfo. PayCore is created only after both, with payCallback as its
     * listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131494246);

        mContext = this;
        getIntentData();
        init();
        payCore = new PayCore(this, payCallback);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.bg_activity));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        // Reports the page resume to PageTracker between the instrumentation calls; onPause
        // reports the matching pause.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        PageTracker.getInstance().onPageResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();

        PageTracker.getInstance().onPagePause();
    }

    /**
     * Reads everything the page needs from the intent: flags, labels, the order JSON, the payment
     * type list, instalments, bank remarks and member balances. Without an intent, the activity
     * finishes and reads nothing more.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        isRemark = intent.getBooleanExtra("extra_is_remark", false);
        cityName = intent.getStringExtra("extra_city_name");

        isNewOrder = intent.getBooleanExtra("isNewOrder", false);
        isUserInBlackList = intent.getBooleanExtra(
                "extra_is_user_in_black_list", false);

        dateCheckInfo = intent.getStringExtra("dateCheckInfo");

        String jsonOrderInfo = intent.getStringExtra("order");

        // The order is parsed only when the extra is non-empty; the pay-to-hotel flag and the
        // workflow value both come from it.
        if (StringUtils2.isNotEmpty(jsonOrderInfo)) {
            orderInfo = (orderInfo) StringUtils2.fromJson(jsonOrderInfo,
                    new TypeToken<orderInfo>() {
                        public static final long serialVersionUID = -8024210521831339116L;
                    }.getType());
            // Bit test on the operation flag. The order is pay-to-hotel when the PayToHotel
            // value's bits overlap the flag, whatever other bits are set.
            isPayToHotel = (orderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.PayToHotel
                    .getValue()) != 0;
            if (isPayToHotel) {
                orderInfo.isDeposit = false;
                orderInfo.needPayAmount = orderInfo.payToHotel;
                orderInfo.paidByPrepayCardAmount = orderInfo.payToHotelPaidByPrepayCardAmount;
                orderInfo.paidByGiftcardAmount = orderInfo.payToHotelPaidByGiftcardAmount;
                orderInfo.paidByCashAccountAmount = orderInfo.payToHotelPaidByCashAccountAmount;
                orderInfo.paidByIntegrationAmount = orderInfo.payToHotelPaidByIntegrationAmount;
            }
            enumBookingWorkflow = orderInfo.enumBookingWorkflow;
            // 如果待支付金额为0，直接跳转下一页
            float needPayAmount = orderInfo.needPayAmount;
            // 如果需要支付诚意金,待支付金额=待支付金额 + 支付诚意金
            if (orderInfo.depositPaymentStatus == 1) {
                needPayAmount += getOnlineDeposit();
            }
            // A total of exactly 0 jumps to gotosuccess before init has run. gotosuccess
            // null-checks mProductTitle and mCheckInOutInfo, which are still unset at this point.
            if (needPayAmount == 0) {
                gotosuccess();
            }
        }
        payMethodTypes = intent
                .getIntegerArrayListExtra("extra_payment_type");

        // 加载优加点与人民币的比例
        Content mHomeModle = (Content) FavoriteConfig
                .get(EnumConfigType.HomePageConfig);
        // A missing config leaves the rate at its field default of 0, which the next check
        // replaces.
        if (mHomeModle != null) {
            rmb2IntegrationRate = mHomeModle.rmb2IntegrationRate;
        }
        if (rmb2IntegrationRate == 0) {
            rmb2IntegrationRate = 100;
        }

        // An absent or empty list falls back to the shared default list. The removal of 121 below
        // runs only when 121 is present, which is not the case for the default list.
        if (ListUtils.isEmpty(payMethodTypes)) {
            payMethodTypes = DEFAULT_PAY_METHOD_TYPES;
        }

        // Type 121 is held back until the getSEPayInfo query answers. The cast to Integer selects
        // the remove(Object) overload, so the value 121 is removed rather than the element at
        // index 121.
        if (payMethodTypes.contains(121)) {
            payMethodTypes.remove((Integer) 121);
            // On a result, the name and type are stored and handed to PayCore, 121 is appended to
            // the end of the list, and the adapter is rebuilt to show it. On an error nothing is
            // done, so 121 stays off the list.
            UPPayAssistEx.getSEPayInfo(mContext,
                    new UPQuerySEPayInfoCallback() {
                        public static final long serialVersionUID = -6104976653863858257L;

                        @Override
                        public void onResult(String name, String type,
                                             int state, Bundle bundleData) {
                            seName = name;
                            seType = type;
                            payCore.setSeType(seType);
                            payMethodTypes.add(121);
                            setPayMethodAdapter();
                        }

                        @Override
                        public void onError(String tn, String error,
                                            String errorDesc, String extInfo) {

                        }
                    });
        }

        // Instalment options for the popup opened by payment type 76. The unchecked cast trusts
        // the sender to have stored a List of InstalmentModel under this key.
        instalments = (List<InstalmentModel>) intent
                .getSerializableExtra("extra_ant_check_later_instalment");
        cebInfo = intent.getStringExtra("extra_ceb_bank_info");
        chinaunionpayremark = intent.getStringExtra("extra_china_union_bank_info");
        customerCardInfo = (CustomerCardInfo) intent.getSerializableExtra("extra_customer_card_info");
        needConfirm = intent.getBooleanExtra("extra_need_confirm", false);
    }

    /**
     * Binds the views and listeners, then ends with refreshOrderPanel, which fills the amount
     * panels. The refresh has to come last because it touches views looked up earlier in this
     * method.
     */
    private void init() {

        arrowRotateDown = AnimationUtils.loadAnimation(this,
                2130771994);
        arrowRotateUp = AnimationUtils.loadAnimation(this,
                2130771995);

        findViewById(R.id.header_btn_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // Deposit orders get their own title and hint strings. The title view id comes from the
        // com.syvero.tav R class.
        if (orderInfo.isDeposit) {
            ((TextView) findViewById(com.syvero.tav.R.id.title)).setText(2131690500);
            ((TextView) findViewById(R.id.hint)).setText(2131690502);
        } else {
            ((TextView) findViewById(com.syvero.tav.R.id.title)).setText(2131690504);
            ((TextView) findViewById(R.id.hint)).setText(2131690501);
        }

        ((TextView) findViewById(R.id.header_title)).setText("订单支付");

        mNewOrderTip = findViewById(R.id.order_new_tip);
        // The new-order tip shows only for orders flagged isNewOrder in the intent.
        if (!isNewOrder) {
            mNewOrderTip.setVisibility(View.GONE);
        }

        mProductTitle = (TextView) findViewById(R.id.tv_product_info);
        mCheckInOutInfo = (TextView) findViewById(R.id.tv_checkinout_info);

        mWaitPayLabel = (TextView) findViewById(R.id.order_pay_label);
        mNeedPayAmount = (TextView) findViewById(R.id.order_need_pay_amount);
        payAmountDetailPanel = findViewById(R.id.payment_amount_details);

        mOrderInfoPart1 = findViewById(R.id.part_order_info_1);
        mOrderInfoPart1.setOnClickListener(this);
        // Part 1 starts hidden, but it still forwards clicks to onClick.
        mOrderInfoPart1.setVisibility(View.GONE);

        mOrderInfoPart2 = findViewById(R.id.part_order_info_2);
        // refreshUnitEarnestAndOnlineDeposit sets this visibility again during the first refresh,
        // so this choice holds only until then.
        if (isWWOrder) {
            mOrderInfoPart2.setVisibility(View.GONE);
        } else {
            mOrderInfoPart2.setVisibility(View.VISIBLE);
        }

        unitEarnestRow = findViewById(R.id.unit_earnest_row);
        unitEarnestLabel = (TextView) findViewById(R.id.unit_earnest_label);
        unitEarnest = (TextView) findViewById(R.id.unit_earnest);
        onlineDepositRow = findViewById(R.id.online_deposit_row);
        onlineDeposit = (TextView) findViewById(R.id.online_deposit);

        mPaidGiftAmount = (TextView) findViewById(R.id.paid_gift_amount);
        mPaidGiftAmountDivider = findViewById(R.id.paid_gift_amount_divider);
        // mGiftCardPanel
        mUsedGiftCardPanel = (LinearLayout) findViewById(R.id.used_gift_card_panel);
        // The gift card label and the amount text under it both send clicks to onClick.
        mGiftCardPay = (TextView) findViewById(R.id.pay_gift);
        mGiftCardPay.setOnClickListener(this);
        mGiftCardPayAmount = (TextView) findViewById(R.id.gift_pay_amount);
        mGiftCardPayAmount.setOnClickListener(this);
        mGiftCardPanel = findViewById(R.id.gift_card_panel);

        // mIntegralPayPanel
        mIntegralPay = (TextView) findViewById(R.id.pay_by_integral);
        mIntegralPaySwitch = (ImageView) findViewById(R.id.integral_switch);
        mIntegralPaySwitch.setOnClickListener(this);
        mIntegralDiscountAmount = (TextView) findViewById(R.id.paid_integral_discount_amount);
        mIntegralPayPanel = findViewById(R.id.integral_panel);
        paidIntegralAmount = (TextView) findViewById(R.id.paid_integral_amount);

        integralSwitchPanel = findViewById(R.id.integral_switch_panel);

        // mCashAccountPayPanel
        mCashAccountAndIntegralAndPrepayPanel = findViewById(R.id.pay_with_cash_integrity_prepayment_card);
        mCashAccountPay = (TextView) findViewById(R.id.pay_by_cash_account);
        // The cash-account label and its switch both route clicks to onClick.
        mCashAccountPay.setOnClickListener(this);
        mCashAccountSwitch = (ImageView) findViewById(R.id.cash_account_switch);
        mCashAccountSwitch.setOnClickListener(this);
        mCashAccountDiscountAmount = (TextView) findViewById(R.id.paid_cash_account_discount_amount);
        mCashAccountPayPanel = findViewById(R.id.cash_account_panel);
        paidCashAmount = (TextView) findViewById(R.id.paid_cash_amount);

        cashSwitchPanel = findViewById(R.id.cash_switch_panel);

        // prepayCardPanel
        prepayCardPanel2 = findViewById(R.id.prepayment_card_panel2);
        paidPrepayCardAmount = (TextView) findViewById(R.id.paid_prepayment_card_amount);
        paidPrepayCardAmountDivider = findViewById(R.id.paid_prepayment_card_amount_divider);
        usedPrepayCardPanel = (LinearLayout) findViewById(R.id.used_prepayment_card_panel);
        prepayCardPay2 = (TextView) findViewById(R.id.button_prepayment_card2);
        // The prepay card button and its amount text both send clicks to onClick.
        prepayCardPay2.setOnClickListener(this);
        prepayCardPayAmount = (TextView) findViewById(R.id.prepayment_card_pay_amount);
        prepayCardPayAmount.setOnClickListener(this);

        // Payment Methods list
        mSelectPayTypeTitle = findViewById(R.id.ll_select_pay_type);
        mPaymentMethods = (ListView) findViewById(R.id.lv_pay_methods);
        mPaymentMethods.setOnItemClickListener(this);
        // The adapter is built here while seName and seType are still unset; the getSEPayInfo
        // callback rebuilds it once those values arrive.
        setPayMethodAdapter();

        // Pay button
        mBtnPay = (Button) findViewById(R.id.pay_btn);
        // Hidden until refreshPriceAmountInfo finds nothing left to pay. It then replaces the
        // method list and submits with whatever mSelectedPaymentMethod holds.
        mBtnPay.setVisibility(View.GONE);
        mBtnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitPay();
            }
        });

        cancelRulePanel = findViewById(R.id.part_cancel_rule);
        cancelRules = (TextView) findViewById(R.id.cancel_rules);
        lastPayTime = (TextView) findViewById(R.id.order_last_pay_time);
        mOrderPanel = findViewById(R.id.part_order_pay);
        refreshOrderPanel();
    }

    /**
     * Builds a new adapter from the current payMethodTypes, the deposit and canUseYeePay flags,
     * the bank remarks and the seName and seType values, and swaps it into the list. It runs from
     * init and again from the getSEPayInfo callback after 121 is added.
     */
    private void setPayMethodAdapter() {
        paymethodAdapter = new PayMethodAdapter(this, orderInfo.isDeposit, orderInfo.canUseYeePay, payMethodTypes, cebInfo, chinaunionpayremark, seName, seType);
        mPaymentMethods.setAdapter(paymethodAdapter);
    }

    /**
     * Hides the whole order panel when there is no order. Otherwise it fills in the title and
     * dates and runs the full price refresh.
     */
    private void refreshOrderPanel() {
        if (orderInfo == null) {
            mOrderPanel.setVisibility(View.GONE);
            return;
        }
        mOrderPanel.setVisibility(View.VISIBLE);
        // The title is the product name, a dash, the booking count and the 套 suffix; for example,
        // a count of 2 appends " - 2套" to the name.
        mProductTitle.setText(orderInfo.productName + " - "
                + orderInfo.bookingCount + "套");
        mCheckInOutInfo.setText(dateCheckInfo);

        refreshPriceAmountInfo();
    }

    /**
     * Gift cards are banned when the order's virtual payment type forbids them (a rule skipped for
     * WW orders), and also for deposits, isTasteRoom orders, pay-to-hotel orders and blacklisted
     * users.
     */
    private boolean shouldBanGiftPay() {
        return (!isWWOrder && EnumVirtualPaymentType
                .shouldBanGiftCard(orderInfo.enumVirtualPaymentType))
                || orderInfo.isDeposit || orderInfo.isTasteRoom || isPayToHotel || isUserInBlackList;
    }

    /**
     * Redraws the gift card panel. With a login, it shows one figure: the amount the checked cards
     * can cover. Without one, it rebuilds one row per enabled temporary item. In both cases the
     * already-deducted row appears when the order records a gift card payment.
     */
    private void refreshGiftPayInfo() {
        if (shouldBanGiftPay()) {
            mGiftCardPanel.setVisibility(View.GONE);
            return;
        }

        mGiftCardPanel.setVisibility(View.VISIBLE);
        mGiftCardPayAmount.setText(null);
        if (haveLogined()) {
            mGiftCardPay.setText(2131690018);
            if (checkedGiftCardList.size() > 0) {
                // The covered amount is the smaller of what remains after points and cash, and the
                // checked cards' total. With 300 due, 50 paid by points, 100 by cash and 200 on
                // cards, it shows 支付¥150.
                float availableGiftCardAmount = Math.max(0, FloatArrayUtils.add(
                        orderInfo.needPayAmount, -mPaidIntegral,
                        -mPaidCashAccount));
                mGiftCardPayAmount.setText("支付¥"
                        + StringUtils2.formatAmount(Math.min(availableGiftCardAmount,
                        getGiftPaidAmount())));
            }
        } else {
            // The rows are removed and rebuilt from the enabled items, in list order, on every
            // redraw.
            mUsedGiftCardPanel.removeAllViews();
            mGiftCardPayDivider = null;
            for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
                GiftCardPayItem item = mTemporaryGiftCardPayItemList.get(i);
                if (item != null && item.enabled) {
                    mUsedGiftCardPanel.addView(createUsedGiftCardItem(item));
                }
            }

            // The button text changes once an enabled card has a pay amount or the order already
            // records a gift card payment.
            if (getAllGiftCardAmount() > 0 || orderInfo.paidByGiftcardAmount > 0) {
                mGiftCardPay.setText(2131689659);
            } else {
                mGiftCardPay.setText(2131690018);
            }
        }

        if (orderInfo.paidByGiftcardAmount > 0) {
            mPaidGiftAmount.setVisibility(View.VISIBLE);
            mPaidGiftAmountDivider.setVisibility(View.VISIBLE);
            mPaidGiftAmount.setText("礼品卡已抵扣"
                    + " ¥"
                    + StringUtils2.formatAmount(orderInfo.paidByGiftcardAmount));
        } else {
            mPaidGiftAmount.setVisibility(View.GONE);
            mPaidGiftAmountDivider.setVisibility(View.GONE);
        }

        mGiftCardPay.setVisibility(View.VISIBLE);
    }

    /**
     * Same rules as shouldBanGiftPay, except that pay-to-hotel orders may still use prepay cards.
     */
    private boolean shouldBanPrepayCard() {
        return (!isWWOrder && EnumVirtualPaymentType
                .shouldBanPrepayCard(orderInfo.enumVirtualPaymentType))
                || orderInfo.isDeposit || orderInfo.isTasteRoom  || isUserInBlackList;
    }

    /**
     * Redraws the prepay card panel. With a login, it shows the part of the prepay total that
     * still fits the bill. Without one, it lists every card in prepayCardList, used or not.
     */
    private void refreshPrepayCardPayInfo() {
        if (shouldBanPrepayCard()) {
            prepayCardPanel2.setVisibility(View.GONE);
            return;
        }

        prepayCardPanel2.setVisibility(View.VISIBLE);
        prepayCardPayAmount.setText(null);
        if (haveLogined()) {
            prepayCardPay2.setText(2131691634);
            if (getPrepayCardPaidAmount() > 0) {
                // What fits is the amount due less points, cash and gift cards, floored at 0 and
                // capped by the prepay total. With 300 due, 100 paid by points, no cash, 50 by
                // gift cards and 200 on prepay cards, it shows 支付¥150.
                float availableAmount = Math.max(
                        0,
                        FloatArrayUtils.add(orderInfo.needPayAmount, -mPaidIntegral,
                                -mPaidCashAccount, -getGiftPaidAmount()));
                prepayCardPayAmount.setText("支付¥"
                        + StringUtils2.formatAmount(Math.min(availableAmount,
                        getPrepayCardPaidAmount())));
            }
        } else {
            usedPrepayCardPanel.removeAllViews();
            for (PrepayCardForPay item : prepayCardList) {
                usedPrepayCardPanel.addView(createUsedPrepayCardItem(item));
            }

            // The label changes once a card is listed or the order already records a prepay
            // payment.
            if (prepayCardList.size() > 0 || orderInfo.paidByPrepayCardAmount > 0) {
                prepayCardPay2.setText(2131689660);
            } else {
                prepayCardPay2.setText(2131691634);
            }
        }

        if (orderInfo.paidByPrepayCardAmount > 0) {
            paidPrepayCardAmount.setVisibility(View.VISIBLE);
            paidPrepayCardAmountDivider.setVisibility(View.VISIBLE);
            paidPrepayCardAmount.setText("途游卡已抵扣"
                    + " ¥"
                    + StringUtils2.formatAmount(orderInfo.paidByPrepayCardAmount));
        } else {
            paidPrepayCardAmount.setVisibility(View.GONE);
            paidPrepayCardAmountDivider.setVisibility(View.GONE);
        }

        prepayCardPay2.setVisibility(View.VISIBLE);
    }

    public static transient volatile FlashChange $flashChange;

    /**
     * Builds one row for a temporary gift card, with a check image that toggles whether the card
     * pays. The row text shows the pay amount when the card is selected and the card balance
     * otherwise.
     */
    private View createUsedGiftCardItem(final GiftCardPayItem item) {
        // When $flashChange is set, the call is handed to it together with this method's signature
        // string and the body below is skipped; many methods and anonymous classes below open with
        // the same guard.
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createUsedGiftCardItem.(Lcom/syvero/hotel/business/order/PayOnline$d;)Landroid/view/View;",
                    this, item);
        }
        View v = getLayoutInflater().inflate(R.layout.list_item_giftcard_vlayout, null);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_cardamount);
        v.findViewById(ctrip.android.tools.R.id.divider);
        final ImageView imgSelected = (ImageView) v.findViewById(R.id.img_select);
        String text;
        if (item.selected) {
            text = "礼品卡抵扣 ¥" + StringUtils2.formatPrice(item.payAmount);
            tvAmount.setText(text);
            imgSelected.setImageResource(R.drawable.ornage_big_selected);
        } else {
            text = "礼品卡可用金额¥" + StringUtils2.formatPrice(item.cardBalance);
            tvAmount.setText(text);
            imgSelected.setImageResource(R.drawable.ornage_big_unselected);
        }

        imgSelected.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3982860794174115664L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Selecting is refused, with a toast, when only the deposit or nothing at all is
                // left to pay. Otherwise, an OrderOnce card clears every other selection, while
                // any other type clears only selected OrderOnce cards; through this toggle, the
                // two kinds therefore do not end up selected together.
                if (!item.selected) {
                    if(getNeedPayAmountWithoutOnlineDeposit() <= 0){
                        if (getOnlineDeposit() > 0) {
                            showToast(R.string.payonline_tip_onlydepositneed);
                        } else {
                            showToast(R.string.payonline_tip_paidenough);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        if (item.giftType == EnumGiftType.OrderOnce.getValue()) {
                            for (GiftCardPayItem d : mTemporaryGiftCardPayItemList) {
                                if((d.selected)){
                                    d.selected = false;
                                }
                            }
                        } else {
                            for (GiftCardPayItem d : mTemporaryGiftCardPayItemList) {
                                if((d.selected&&d.giftType == EnumGiftType.OrderOnce.getValue())) {
                                    d.selected = false;
                                }
                            }
                        }
                    }
                }
                // The pay amount is set before the toggle, from what is still owed: with 80
                // remaining and a balance of 100, it becomes 80. When deselecting, the value is
                // overwritten but has no effect, because getGiftPaidAmount counts selected items
                // only.
                item.payAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), item.cardBalance);
                item.selected = !item.selected;
                refreshPriceAmountInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return v;
    }

    /**
     * Builds one row for a prepay card. A card counts as selected when its useAmount is above 0,
     * and the check image toggles that state.
     */
    private View createUsedPrepayCardItem(final PrepayCardForPay prepayCard) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createUsedPrepayCardItem.(Lcom/syvero/hotel/model/PrepayCardForPay;)Landroid/view/View;",
                    this, prepayCard);
        }
        View v = getLayoutInflater().inflate(R.layout.list_item_prepaycard_vlayout, null);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_cardamount);
        ImageView imgSelected = (ImageView) v.findViewById(R.id.img_select);
        if (prepayCard.useAmount > 0) {
            tvAmount.setText("途游卡抵扣 ¥" + StringUtils2.formatPrice(prepayCard.useAmount));
            imgSelected.setImageResource(R.drawable.ornage_big_selected);
        } else {
            tvAmount.setText("途游卡可用金额¥" + StringUtils2.formatPrice(prepayCard.cardLeftAmount));
            imgSelected.setImageResource(R.drawable.ornage_big_unselected);
        }

        imgSelected.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3950361893055996958L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if ((prepayCard.useAmount > 0)) {
                    // 选中 ==> 取消选中
                    prepayCard.useAmount = 0;
                } else {
                    // 取消选中 ==> 选中
                    if(getNeedPayAmountWithoutOnlineDeposit() <= 0){
                        if (getOnlineDeposit() > 0) {
                            showToast(R.string.payonline_tip_onlydepositneed);
                        } else {
                            showToast(R.string.payonline_tip_paidenough);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        // Selecting uses the smaller of the card's remaining balance and what is
                        // still owed apart from the deposit; for example, 60 when 60 is owed on a
                        // card holding 200.
                        prepayCard.useAmount = Math.min(prepayCard.cardLeftAmount, getNeedPayAmountWithoutOnlineDeposit());
                    }
                }
                // refreshPriceAmountInfo redraws the prepay panel again, together with the other
                // panels and the total.
                refreshPrepayCardPayInfo();
                refreshPriceAmountInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return v;
    }

    /**
     * Points are banned by the virtual payment type rule (skipped for WW orders), and for
     * deposits, isTasteRoom orders and blacklisted users. Pay-to-hotel orders keep them.
     */
    private boolean shouldBanIntegration() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("shouldBanIntegration.()Z", this);
        }
        return (!isWWOrder && EnumVirtualPaymentType.shouldBanIntegration(orderInfo.enumVirtualPaymentType))
            || orderInfo.isDeposit
            || orderInfo.isTasteRoom
            || isUserInBlackList;
    }

    /**
     * Shows the points panel. The panel appears when points were already deducted or the user has
     * usable points; the switch row appears only in the second case.
     */
    private void refreshIntegralInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshIntegralInfo.()V", this);
            return;
        }
        if (shouldBanIntegration()) {
            mIntegralPayPanel.setVisibility(View.GONE);
            return;
        }
        // Usable points are the member's total, capped by the order's limit.
        int userPointAmount = getUserPointAmount();
        boolean showPanel = false;
        // 已抵扣
        if (orderInfo.paidByIntegrationAmount > 0) {
            showPanel = true;
            paidIntegralAmount.setVisibility(View.VISIBLE);
            paidIntegralAmount.setTextAppearance(this, R.style.txtStyle);
            paidIntegralAmount.setText("积分已抵扣" + getString(R.string.rmb_sign) + StringUtils2.formatPrice(orderInfo.paidByIntegrationAmount));
        } else {
            paidIntegralAmount.setVisibility(View.GONE);
        }
        // 可抵扣
        if (userPointAmount > 0) {
            showPanel = true;
            if (mPaidIntegral > 0) {
                // Selected: shows the points behind mPaidIntegral and the amount they cover; for
                // example, 12.5 at a rate of 100 shows 1250 points.
                mIntegralDiscountAmount.setText("可用" + (int) FloatArrayUtils.multiply(mPaidIntegral, rmb2IntegrationRate) + "积分"
                    + "，支付¥" + StringUtils2.formatPrice(mPaidIntegral));
                mIntegralPaySwitch.setImageResource(R.drawable.ornage_big_selected);
            } else {

                // Unselected: offers the best possible use, with points = min(remaining × rate,
                // usable points) and amount = min(remaining, points ÷ rate). With 30 remaining, a
                // rate of 100 and 2000 points, it offers 2000 points for ¥20.
                mIntegralDiscountAmount.setText("可用" + (int) Math.min(FloatArrayUtils
                    .multiply(getNeedPayAmountWithoutOnlineDeposit(), rmb2IntegrationRate), (float) userPointAmount)
                    + "积分，支付¥"
                    + StringUtils2.formatPrice(Math.min(getNeedPayAmountWithoutOnlineDeposit(), FloatArrayUtils
                    .divide((float) userPointAmount, rmb2IntegrationRate))));
                mIntegralPaySwitch.setImageResource(R.drawable.ornage_big_unselected);
            }
            integralSwitchPanel.setVisibility(View.VISIBLE);
        } else {
            integralSwitchPanel.setVisibility(View.GONE);
        }
        if (showPanel) {
            mIntegralPayPanel.setVisibility(View.VISIBLE);
        } else {
            mIntegralPayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Cash account use is banned only by the virtual payment type rule (skipped for WW orders), by
     * deposits and by isTasteRoom orders. Blacklisting and pay-to-hotel do not affect it.
     */
    private boolean shouldBanCashAccount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("shouldBanCashAccount.()Z", this);
        }
        return (!isWWOrder && EnumVirtualPaymentType.shouldBanSurplusPay(orderInfo.enumVirtualPaymentType))
            || orderInfo.isDeposit
            || orderInfo.isTasteRoom;
    }

    /**
     * Shows the cash account panel, built like refreshIntegralInfo: an already-deducted line when
     * the order records a cash payment, and a switch line when the user has a balance.
     */
    private void refreshCashAccountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCashAccountInfo.()V", this);
            return;
        }
        if (shouldBanCashAccount()) {
            mCashAccountPayPanel.setVisibility(View.GONE);
            return;
        }
        boolean showPanel = false;
        if (orderInfo != null && orderInfo.paidByCashAccountAmount > 0) {
            showPanel = true;
            paidCashAmount.setVisibility(View.VISIBLE);
            paidCashAmount.setText("余额已抵扣" + getString(R.string.rmb_sign) + StringUtils2.formatPrice(orderInfo.paidByCashAccountAmount));
        } else {
            paidCashAmount.setVisibility(View.GONE);
        }
        float userCashAccountAmount = getuserCashAccountAmount();
        if (userCashAccountAmount > 0) {
            showPanel = true;
            mCashAccountDiscountAmount.setTextAppearance(this, R.style.font_default_orange);
            mCashAccountDiscountAmount.setText("支付¥");
            // Selected: shows the chosen amount and the balance. Unselected: offers min(remaining,
            // balance), so 50 remaining with 80 available reads 支付¥50(¥80可用).
            if (mPaidCashAccount > 0) {
                mCashAccountDiscountAmount.
                    append(StringUtils2.formatPrice(mPaidCashAccount) + "(¥" + StringUtils2.formatPrice(userCashAccountAmount) + "可用)");
                mCashAccountSwitch.setImageResource(R.drawable.ornage_big_selected);
            } else {
                mCashAccountDiscountAmount.
                    append(StringUtils2.formatPrice(Math.min(getNeedPayAmountWithoutOnlineDeposit(), userCashAccountAmount))
                        + "(¥" + StringUtils2.formatPrice(userCashAccountAmount) + "可用)");
                mCashAccountSwitch.setImageResource(R.drawable.ornage_big_unselected);
            }
            cashSwitchPanel.setVisibility(View.VISIBLE);
        } else {
            cashSwitchPanel.setVisibility(View.GONE);
        }

        if (showPanel) {
            mCashAccountPayPanel.setVisibility(View.VISIBLE);
        } else {
            mCashAccountPayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Central redraw. It refreshes the deposit rows, points and cash, gift cards and prepay cards,
     * then the total, the cancel rules and the last-pay-time hint, in that order.
     */
    private void refreshPriceAmountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshPriceAmountInfo.()V", this);
            return;
        }
        refreshUnitEarnestAndOnlineDeposit();
        refreshCashAccountAndIntegralAndPrepayPanel();
        refreshGiftPayInfo();
        refreshPrepayCardPayInfo();
        if (orderInfo.isDeposit) {
            mWaitPayLabel.setText(R.string.need_prepay_online_deposit);
        } else {
            mWaitPayLabel.setText(R.string.need_prepay);
        }
        // The total shown is the remaining amount floored at 0, plus the payable deposit: 300 due
        // with 200 by cash, 100 by gift cards and a 50 deposit gives ¥50. Above 0, the payment
        // method list is shown; at 0, only the pay button is.
        float price = Math.max(getNeedPayAmountWithoutOnlineDeposit(), 0.0F) + getOnlineDeposit();
        mNeedPayAmount.setText("¥" + StringUtils2.formatPrice(price));
        if ((price > 0)) {
            mPaymentMethods.setVisibility(View.VISIBLE);
            mSelectPayTypeTitle.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
        } else {
            mPaymentMethods.setVisibility(View.GONE);
            mSelectPayTypeTitle.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.VISIBLE);
        }
        refreshCancelRules();
        refreshLastPayTime();
    }

    /**
     * Shows the room fee or package total and the online deposit. These rows are filled only when
     * the deposit is not exempt and above 0; otherwise the deposit row and the whole second order
     * part are hidden.
     */
    private void refreshUnitEarnestAndOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshUnitEarnestAndOnlineDeposit.()V", this);
            return;
        }
        //金额是否为0进行展示部分区分
        if (isWWOrder) {
            mOrderInfoPart2.setVisibility(View.GONE);
        } else if (!orderInfo.isExempteDeposit && orderInfo.onlineDeposit > 0) {
            onlineDepositRow.setVisibility(View.VISIBLE);
            // The notice after the amount is coloured gray by a span set between the lengths taken
            // before and after appending it, so only that notice changes colour.
            SpannableStringBuilder value = new SpannableStringBuilder();
            value.append(getString(2131689614));
            // The deposit keeps two decimals, while the package total and room fee below are shown
            // with none.
            value.append(StringUtils2.formatDecimal(orderInfo.onlineDeposit, 2));
            value.append("\n");

            int highlightValueIndex = value.length();
            value.append("(押金部分不可使用抵扣方式支付)");
            int stopValueIndex = value.length();

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.gray));
            value.setSpan(span, highlightValueIndex, stopValueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onlineDeposit.setText(value);
            // Package orders show the package total and other orders the room fee; a value of zero
            // hides the row.
            if (orderInfo.PackageProductID > 0) {
                if (orderInfo.preAmount > 0) {
                    unitEarnestRow.setVisibility(View.VISIBLE);
                    unitEarnestLabel.setText("套餐总价：");
                    unitEarnest.setText(getString(2131689614) + StringUtils2.formatDecimal(orderInfo.preAmount, 0));
                } else {
                    unitEarnestRow.setVisibility(View.GONE);
                }
            } else {
                if (orderInfo.unitEarnest > 0) {
                    unitEarnestRow.setVisibility(View.VISIBLE);
                    unitEarnestLabel.setText("房费：");
                    unitEarnest.setText(getString(2131689614) + StringUtils2.formatDecimal(orderInfo.unitEarnest, 0));
                } else {
                    unitEarnestRow.setVisibility(View.GONE);
                }
            }
            // onlineDepositRow was made visible at the top of this branch, so this test ends with
            // part 2 shown.
            if ((unitEarnestRow.getVisibility() != View.VISIBLE)
                && (onlineDepositRow.getVisibility() != View.VISIBLE)) {
                mOrderInfoPart2.setVisibility(View.GONE);
            } else {
                mOrderInfoPart2.setVisibility(View.VISIBLE);
            }
        } else {
            onlineDepositRow.setVisibility(View.GONE);
            mOrderInfoPart2.setVisibility(View.GONE);
        }
    }

    /**
     * Rules are shown only for isTasteRoom orders: check-in rules first, then cancel rules, one
     * per line. For example, [A] and [B] give A, a line break, then B. With no rules, the panel is
     * hidden.
     */
    private void refreshCancelRules() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCancelRules.()V", this);
            return;
        }
        if (orderInfo.isTasteRoom) {
            StringBuilder rule = new StringBuilder();
            if (ListUtils.isNotEmpty(orderInfo.checkInRuleList)) {
                for (String checkinRule : orderInfo.checkInRuleList) {
                    rule.append(checkinRule);
                    rule.append("\n");
                }
            }
            if (ListUtils.isNotEmpty(orderInfo.cancelRuleList)) {
                for (String cancelRule : orderInfo.cancelRuleList) {
                    rule.append(cancelRule);
                    rule.append("\n");
                }
            }
            if (rule.length() > 0) {
                // 此处删除原来的append的换行符，避免出现空白行
                rule.deleteCharAt(rule.length() - 1);
                cancelRules.setText(rule.toString());
                cancelRulePanel.setVisibility(View.VISIBLE);
            } else {
                cancelRulePanel.setVisibility(View.GONE);
            }

        } else {
            cancelRulePanel.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the reservation hint with the server's lastPayTime text placed inside the sentence, or
     * hides the hint when that text is empty.
     */
    private void refreshLastPayTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshLastPayTime.()V", this);
            return;
        }
        if(StringUtils2.isEmpty((CharSequence) orderInfo.lastPayTime)){
            lastPayTime.setVisibility(View.GONE);
        }else{
            lastPayTime.setText("温馨提示:房屋为您保留" + orderInfo.lastPayTime+ "，请及时付款");
            lastPayTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes points and cash first; their shared container shows when at least one of the two
     * panels ended up visible.
     */
    private void refreshCashAccountAndIntegralAndPrepayPanel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCashAccountAndIntegralAndPrepayPanel.()V", this);
            return;
        }

        refreshIntegralInfo();
        refreshCashAccountInfo();
        if (mIntegralPayPanel.getVisibility() == View.VISIBLE || mCashAccountPayPanel.getVisibility() == View.VISIBLE) {
            mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.VISIBLE);
        } else {
            mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param v        The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent,
                    v, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, v, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The adapter maps the row to a payment type code. That code decides the tracking, the
        // PayCore channel used later in Pay, and whether the choice is remembered.
        int paymentType = paymethodAdapter.getPaymentType(position);

        // The choice is saved as the preferred type, except for deposit orders and type 121.
        if (!orderInfo.isDeposit && paymentType != 121) {
            PreferenceHelper.saveInt("payment_index_type", "payment_index_key", paymentType);
        }

        mSelectedPaymentMethod = paymentType;

        // Each case records a click label, and most also send a payment tracker event. Every path
        // then reaches submitPay except type 76, and type 21 when permissions are missing.
        switch (paymentType) {
            case 11: {
                ClickTracker.track(mContext, "payclick", "支付宝安全支付", 1);
                PayTracker.Sender.payAlipay(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 76: {
                ClickTracker.track(mContext, "payclick", "蚂蚁花呗", 1);
                PayTracker.Sender.payInstalment(this, String.valueOf(orderInfo.orderID));
                // Type 76 stops here; the instalment popup's confirm button submits later with the
                // chosen instalment.
                showInstalmentDialog();
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            case 26: {
                ClickTracker.track(mContext, "payclick", "阿里网页支付", 1);
                PayTracker.Sender.payAliWeb(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 20: {
                ClickTracker.track(mContext, "payclick", "微信支付", 1);
                PayTracker.Sender.payWeChat(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 21: {
                // From API 23, type 21 first needs storage and phone-state permission. When either
                // is missing, a dialog is shown and submission waits for onPermissionsGranted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!tryGrantPermission(false)) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                ClickTracker.track(mContext, "payclick", "银联支付", 1);

                PayTracker.Sender.payUnionPay(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 59: {
                ClickTracker.track(mContext, "payclick", "光大银行支付", 1);

                PayTracker.Sender.payGuangDa(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 65: {
                ClickTracker.track(mContext, "payclick", "招商银行一网通支付", 1);

                PayTracker.Sender.payCmb(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 18: {
                ClickTracker.track(mContext, "payclick", "信用卡支付", 1);
                break;
            }
            case 40: {
                ClickTracker.track(mContext, "payclick", "易宝支付", 1);
                break;
            }
            default:
                break;
        }
        submitPay();
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Builds the instalment popup on first use and reuses it afterwards, resetting the selection
     * to the first row. Tapping outside or on cancel dismisses it; confirm dismisses it and
     * submits with the selected instalment.
     */
    private void showInstalmentDialog() {
        if (null == this.instalmentWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwin_interval, null);
            View.OnClickListener disMissClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PayOnline.this.instalmentWindow.dismiss();
                }
            };
            view.setOnClickListener(disMissClickListener);
            view.findViewById(R.id.cancel).setOnClickListener(disMissClickListener);
            ListView lv = (ListView) view.findViewById(R.id.lv_interval);
            final InstalmentAdapter adapter = new InstalmentAdapter(this, instalments);
            lv.setAdapter(adapter);
            view.findViewById(ctrip.android.tools.R.id.confirm).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PayOnline.this.instalmentWindow.dismiss();
                            submitPay(adapter.getSelectedInstalment());
                        }
                    });
            instalmentAdapter = adapter;
            // A full-screen, focusable popup over a translucent background, shown at the bottom of
            // the window.
            instalmentWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            instalmentWindow.setTouchable(true);
            instalmentWindow.setOutsideTouchable(true);
            instalmentWindow.setAnimationStyle(R.style.popwin_anim_style);
            instalmentWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        } else {
            instalmentAdapter.setSelectedPosition(0);
        }
        instalmentWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows a dialog that leads to the app's settings only when a rationale exists for the request
     * code and some permission was permanently denied. Other denials pass without a dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String rationale = null;
        switch (requestCode) {
            case 0:
                rationale = getString(R.string.wirte_SDCard_permission);
                break;
            case 1:
                rationale = getString(R.string.read_phone_state_permission);
                break;
        }
        if (rationale != null && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Dialog dialog = DialogUtils.createDialog(this, rationale, getString(R.string.btn_setting),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            toApplicationDetailSetting();
                        }
                    }, getString(android.R.string.cancel), null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs the check again with select set, so the pending payment is submitted once both
        // permissions pass.
        tryGrantPermission(true);
    }

    /**
     * Checks storage first, then phone state. For the first that fails, it shows a confirm dialog
     * whose confirm button calls EasyPermissions.a with request code 0 or 1, and returns false.
     * When both pass, it returns true and, if select is set, submits.
     */
    private boolean tryGrantPermission(boolean select) {
        final String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean p1 = EasyPermissions.a(this, perms);
        if (!p1) {
            new GeneralConfirmDialog.Builder().setMessage(getString(R.string.wirte_SDCard_permission)).setConfirmText("确定").setCancelText("取消").setConfirmListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyPermissions.a(PayOnline.this, 0, perms);
                        }
                    }).build().show(getSupportFragmentManager());
            return false;
        }

        final String[] phonePerms = new String[]{Manifest.permission.READ_PHONE_STATE};
        boolean p2 = EasyPermissions.a(this, phonePerms);
        if (!p2) {
            new GeneralConfirmDialog.Builder().setMessage(getString(R.string.read_phone_state_permission)).setConfirmText("确定").setCancelText("取消").setConfirmListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyPermissions.a(PayOnline.this, 1, phonePerms);
                        }
                    }).build().show(getSupportFragmentManager());
            return false;
        }

        if (select) {
            submitPay();
        }
        return true;
    }

    /**
     * Opens the system app-details screen for this package.
     */
    private void toApplicationDetailSetting() {
        Intent i = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.parse("package:" + getPackageName()));
        startActivity(i);
    }

    /**
     * 礼品卡只能添加到金额不为0
     * 真实支付的余额 checkedGiftCardList
     */
    private boolean checkGiftCardLimitBeforAdd(GiftCard giftCard) {
        //已满足时 直接退出
        if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0) {
            // "Only the deposit left" and "nothing left at all" get different toasts; both refuse
            // the card.
            if (this.getOnlineDeposit() > 0) {
                showToast(R.string.truly_pay_account_filled);
            } else {
                showToast(R.string.amount_be_filled);
            }
            return false;
        }

        // Rules by use type: an OrderOnce card only joins an empty selection; a SingleOnce card is
        // refused next to another SingleOnce or an OrderOnce; a SingleMulti card is refused next
        // to an OrderOnce. A passing card is added to checkedGiftCardList here, and a card of any
        // other type returns true without being added.
        boolean canAdd = true;
        //规则判断
        if (giftCard.cardUseType == EnumGiftType.OrderOnce.getValue()) {
            //没有其他需要支付的 礼品卡或者积分时允许添加
            if (checkedGiftCardList.size() == 0) {
                checkedGiftCardList.add(giftCard);
            } else {
                canAdd = false;
            }
        } else if (giftCard.cardUseType == EnumGiftType.SingleOnce.getValue()) {
            //对单次使用的卡只允许一个其他均不允许
            for (GiftCard one : checkedGiftCardList) {
                if (one.cardUseType == EnumGiftType.SingleOnce.getValue() ||
                        one.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                checkedGiftCardList.add(giftCard);
            }
            return canAdd;
        } else if (giftCard.cardUseType == EnumGiftType.SingleMulti.getValue()) {
            //多次使用的卡不能与整单一次性的卡同时使用
            for (GiftCard one : checkedGiftCardList) {
                if (one.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                checkedGiftCardList.add(giftCard);
            }
            return canAdd;
        }

        return canAdd;
    }

    private int getUserPointAmount() {
        // Usable points are min(total points, integrationUseLimit), or 0 without member info; 5000
        // points with a limit of 3000 give 3000.
        int point = customerCardInfo != null ? customerCardInfo.totalPoint : 0;
        point = point > orderInfo.integrationUseLimit ? orderInfo.integrationUseLimit : point;
        return point;
    }

    private float getuserCashAccountAmount() {
        // Cash balance, or 0 when no member info came with the intent.
        return customerCardInfo != null ? customerCardInfo.accountBalance : 0;
    }



    @Override
    public void onCancelFromThread(String reqCode, int requestID) {
       // A cancelled request frees the pay guard.
       mPayIsRunning = false;
    }

    /**
     * Runs each time dialog 3 is shown: refreshes the phone and amount text and starts a new
     * countdown thread.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 3:
                TextView pay_mobile = (TextView) dialog.findViewById(R.id.pay_mobile);
                pay_mobile.setText(getResources().getString(R.string.hint_pay_mobile).replace("@Number", StringUtils2.formatMobile(orderMobile)));
                dialog.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);

                TextView validateText = (TextView) dialog.findViewById(R.id.ct_orderAmount);

                validateText.setText(MessageFormat.format("{0}{1}", getString(R.string.rmb_symbol), StringUtils2.formatAmount(this.cardAmount)));
                initCodeThread();
                break;
        }
    }

    /**
     * Builds dialog 3, which asks for the validation code for a gift card, and dialog 2, where a
     * gift card number and password are entered. The built dialog is also stored in dlg.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 3: {
                View contentView = getLayoutInflater().inflate(R.layout.payonline_validatetel_dialog, null);
                final EditText codeInput = (EditText) contentView.findViewById(R.id.ct_code);

                // The dialog is shown before its content is set, and the cleared window flags let
                // the keyboard open for the input fields. The first setContentView is replaced
                // right after by contentView.
                dlg = new TAVAlertDialogBuilder(mContext).create();
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                // Dismissing stops the countdown loop and empties the code field.
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PayOnline.this.stop = true;
                        codeInput.setText(null);
                    }
                });
                dlg.show();

                dlg.setContentView(R.layout.payonline_validatetel_dialog);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dlg.setContentView(contentView);

                TextView title = (TextView) contentView.findViewById(R.id.title_text);
                title.setText("礼品卡支付");
                //添加新卡手机号

                TextView pay_mobile = (TextView) contentView.findViewById(R.id.pay_mobile);
                pay_mobile.setText(getResources().getString(R.string.hint_pay_mobile).replace("@Number", StringUtils2.formatMobile(orderMobile)));
                //修改按钮
                View changeIcon = contentView.findViewById(R.id.iv_edit);
                changeIcon.setVisibility(View.VISIBLE);

                TextView validateText = (TextView) contentView.findViewById(R.id.ct_orderAmount);
                validateText.setText(MessageFormat.format("{0}{1}", getString(R.string.rmb_symbol), StringUtils2.formatAmount(this.cardAmount)));

                View backButton = contentView.findViewById(R.id.btn_close);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayOnline.this.dismissDialog(3);
                    }
                });
                final Button btnSubmit = (Button) contentView.findViewById(R.id.ct_submit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String code = codeInput.getText().toString().trim();
                        // An empty code is refused and the dialog stays open.
                        if (StringUtils2.isEmpty(code)) {
                            PayOnline.this.showToast("请填写验证码!");
                            return;
                        }
                        // The item to check is looked up with globalSeconds as its index and is
                        // checked with the entered code only when found; the dialog closes in
                        // either case.
                        GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(PayOnline.this.globalSeconds);
                        if (item != null) {
                            // Payment mode 4 is sent for WW orders and 0 otherwise; the other
                            // chosen cards go along as otherCards.
                            PayOnline.this.checkGiftCard(item.cardIndex, PayOnline.this.orderInfo.orderID, PayOnline.this.orderInfo.orderNumber, item.cardNumber, item.cardPassword, code, PayOnline.this.getOtherGiftCardId(item.cardNumber),
                                    PayOnline.this.isPayToHotel, PayOnline.this.isWWOrder ? 4 : 0);
                        }
                        PayOnline.this.dismissDialog(3);
                    }
                });
                final TextView reSendCodeTxtBtn = (TextView) contentView.findViewById(R.id.ct_resend);
                reSendCodeTxtBtn.setText(getResources().getString(R.string.btn_resend_validate).replace("@Sec", String.valueOf(globalSeconds)));

                contentView.findViewById(2131296681).setVisibility(View.GONE);
                return dlg;
            }
            case 2: {
                View contentView = getLayoutInflater().inflate(R.layout.payonline_add_giftcard, null);

                mGiftCardNumberInput = (EditText) contentView.findViewById(R.id.et_card_number);
                mGiftCardPwdInput = (EditText) contentView.findViewById(R.id.et_card_pwd);
                dlg = new TAVAlertDialogBuilder(mContext).create();
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();

                dlg.setContentView(R.layout.payonline_add_giftcard);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dlg.setContentView(contentView);
                mGiftCardNumberInput.requestFocus();
                TextView titleText = (TextView) contentView.findViewById(R.id.title_text);
                titleText.setText("添加新卡");

                View backButton = contentView.findViewById(R.id.btn_close);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayOnline.this.dismissDialog(2);
                    }
                });
                Button submitObShowProtocolPop = (Button) contentView.findViewById(R.id.ct_submit);
                submitObShowProtocolPop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both fields are trimmed, and an empty number or password keeps the
                        // dialog open with a toast.
                        String cardNumber = mGiftCardNumberInput.getText().toString().trim();
                        String cardPassword = mGiftCardPwdInput.getText().toString().trim();
                        if (StringUtils2.isEmpty(cardNumber) || StringUtils2.isEmpty(cardPassword)) {
                            PayOnline.this.showToast(R.string.fillingCardNoAndPassword);
                            return;
                        }
                        //列表中已有的卡号校验
                        if (isLoginedWhenUseGiftCard()) {
                            // A card already in the list cannot be added again; the match is on
                            // the trimmed card number only.
                            for (GiftCard card : giftCardList) {
                                if (cardNumber.equals(card.cardNumber)) {
                                    PayOnline.this.showToast(PayOnline.this.getString(R.string.toast_gift_card_exist));
                                    return;
                                }
                            }
                        }

                        // A number already in the temporary list is reused if that item is
                        // disabled and refused if it is enabled. A new number gets the next
                        // negative index: -1, then -2, and so on.
                        GiftCardPayItem item = PayOnline.this.getTemporaryGiftCardPayItem(cardNumber);
                        if (item == null) {
                            item = new GiftCardPayItem();
                            item.cardIndex = PayOnline.this.tempCardIndex--;
                            mTemporaryGiftCardPayItemList.add(item);
                        } else {
                            if (item.enabled) {
                                PayOnline.this.showToast(PayOnline.this.getString(R.string.toast_gift_card_exist));
                                return;
                            }
                        }

                        item.cardNumber = cardNumber;
                        item.cardPassword = cardPassword;
                        // The dialog closes before the check, which is sent with an empty code.
                        PayOnline.this.dismissDialog(2);
                        PayOnline.this.checkGiftCard(item.cardIndex, orderInfo.orderID, orderInfo.orderNumber, item.cardNumber, item.cardPassword, "", getOtherGiftCardId(item.cardNumber),
                                isPayToHotel, isWWOrder ? 4 : 0);
                    }
                });
                return dlg;
            }
        }
        return dlg;
    }

    /**
     * 校验礼品卡
     * 
     * @param tag
     *            回调时用于定位礼品卡项的序号
     * @param orderID
     *            订单ID
     * @param orderNumber
     *            订单号
     * @param cardNumber
     *            待检查的礼品卡卡号
     * @param cardPwd
     *            待检查的礼品卡密码
     * @param code
     *            校验码
     * @param otherCards
     *            除当前待检查的礼品卡外的其他已选择礼品卡
     * @param isPayToHotel
     *            是否是到店付
     * @param paymentMode
     *            支付方式
     */
    private void checkGiftCard(final int tag, long orderID, final String orderNumber, String cardNumber, String cardPwd, String code,
            List<String> otherCards, boolean isPayToHotel, int paymentMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "checkGiftCard.(IJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;ZI)V",
                    this, new Integer(tag), new Long(orderID), orderNumber, cardNumber, cardPwd, code, otherCards,
                    new Boolean(isPayToHotel), new Integer(paymentMode));
            return;
        }
        showProgress(true, null);
        CheckGiftCardRequestParams params = new CheckGiftCardRequestParams();
        params.parameter.orderID = orderID;
        params.parameter.orderNumber = orderNumber;
        params.parameter.cardNumber = cardNumber;
        params.parameter.cardPwd = cardPwd;
        params.parameter.code = code;
        params.parameter.otherCards = otherCards;
        params.parameter.isPayToHotel = isPayToHotel;
        params.parameter.EnumPaymentMode = paymentMode;
        Type type = new TypeToken<CheckGiftCardResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7593016580401385437L;

        }.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setTag(tag).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8236237466975000403L;

            @Override
            public void onNetError(TJError error, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
                    return;
                }
                dismissProgress();
                // On failure, the item is dropped and the server message is shown, so the same
                // number can be entered again.
                final int cardNumberIndex = (Integer) o;
                GiftCardPayItem giftCardPayItem = getGiftCardPayItem(cardNumberIndex);
                if (giftCardPayItem == null)
                    return;

                showToast(error.errorMessage);
                removeGiftCard(cardNumberIndex);
            }

            @Override
            public void onNetSuccess(Object content, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                    return;
                }
                dismissProgress();
                int cardNumberIndex = (Integer) o;
                GiftCardPayItem giftCardPayItem = getGiftCardPayItem(cardNumberIndex);
                if (giftCardPayItem == null)
                    return;
                mCardContent = (CheckGiftcardContent) content;
                // A success with no content is treated as an unusable card.
                if (mCardContent == null) {
                    showToast(R.string.gift_card_can_not_userd);
                    removeGiftCard(cardNumberIndex);
                    return;
                }
                // When the gift card list fragment exists, the checked card becomes an unselected
                // GiftCard in giftCardList and the temporary item is removed. The input fields are
                // cleared only if they still hold this number.
                if (isLoginedWhenUseGiftCard()) {
                    removeGiftCard(cardNumberIndex);
                    GiftCard scratchCard = new GiftCard();
                    scratchCard.cardNumber = giftCardPayItem.cardNumber;
                    scratchCard.pwd = giftCardPayItem.cardPassword;
                    scratchCard.cardUseType = mCardContent.cardUseType;
                    scratchCard.balance = mCardContent.cardLeftAmount;
                    scratchCard.amount = mCardContent.cardTotalAmount;
                    scratchCard.TicketDescriptionDetails = mCardContent.TicketDescriptionDetails;
                    giftCardList.add(scratchCard);
                    if (shouldClearCardInput(scratchCard)) {
                        mGiftCardNumberInput.setText(null);
                        mGiftCardPwdInput.setText(null);
                    }
                    giftCardListFragment.updateBottomBar();
                    availableGiftCardListFragment.updateEmptyState();
                } else {
                    // Without the fragment, the item is filled in and selected, paying min(owed,
                    // balance); for example, 120 on a balance of 300 when 120 is owed. If the new
                    // selection breaks the combination rules, the item is dropped; otherwise the
                    // totals are redrawn and the inputs cleared.
                    giftCardPayItem.cardCount = mCardContent.cardType;
                    giftCardPayItem.giftType = mCardContent.cardUseType;
                    giftCardPayItem.cardBalance = mCardContent.cardLeftAmount;
                    giftCardPayItem.payAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), mCardContent.cardLeftAmount);
                    giftCardPayItem.enabled = true;
                    giftCardPayItem.selected = true;
                    if (!validateGiftCard()) {
                        removeGiftCard(cardNumberIndex);
                        return;
                    }
                    refreshPriceAmountInfo();
                    mGiftCardNumberInput.setText(null);
                    mGiftCardPwdInput.setText(null);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendValiateCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendValiateCode.()V", this);
            return;
        }
        SendValidateCodeRequestParams params = new SendValidateCodeRequestParams();

        params.parameter.mobile = orderMobile;
        params.parameter.validateMode = EnumValidateMode.CreateOrder.getValue();

        Type type = new TypeToken<SendValidateCodeResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2595604958246842503L;
        }.getType();

        new RequestConfig.Builder<>().setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -716635293686098077L;

            @Override
            public void onNetError(TJError error, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
                    return;
                }
                showToast(error.errorMessage);
            }

            @Override
            public void onNetSuccess(Object resp, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, resp, o);
                    return;
                }
            }

        });

        initCodeThread();

    }

    /**
     * 验证码倒计时，每秒通知一次 verifyHandler
     */
    private void initCodeThread() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCodeThread.()V", this);
            return;
        }
        stop = false;
        codeThread = new Thread(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4119064489941976938L;

            public int count = 60;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                while (count >= 0 && !stop) {
                    Message msg = new Message();
                    msg.arg1 = count;
                    verifyHandler.sendMessage(msg);
                    globalSeconds = count;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count--;
                }

            }
        });
        codeThread.start();
    }

    /**
     * Maps the chosen payment type to a PayCore channel index and starts payment with the server's
     * GUID. Types 11 and 76 share channel 0. A type missing from the switch, such as the 0 that
     * the pay button may send, starts nothing.
     */
    private void Pay(PayTogetherContent payContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("Pay.(Lcom/syvero/hotel/model/PayTogetherContent;)V", this, payContent);
            return;
        }
        switch (mSelectedPaymentMethod) {

        case 11:
        case 76:
            payCore.pay(0, payContent.GUID);
            break;

        case 26:
            payCore.pay(1, payContent.GUID);
            break;

        case 18:
            payCore.pay(2, payContent.GUID);
            break;

        case 21:
            payCore.pay(3, payContent.GUID);
            break;

        case 20:
            payCore.pay(4, payContent.GUID);
            break;

        case 40:
            payCore.pay(5, payContent.GUID);
            break;
        case 59:
            payCore.pay(6, payContent.GUID);
            break;

        case 65:
            payCore.pay(7, payContent.GUID);
            break;
        case 121:
            payCore.pay(8, payContent.GUID);
            break;
        }
    }

    /**
     * Opens PayPhone with the order as JSON and the new-order flag, expecting a result under
     * request code 999, and frees the pay guard at once.
     */
    private void payByTelephone() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("payByTelephone.()V", this);
            return;
        }
        Intent intent = new Intent(this, PayPhone.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", StringUtils2.toJson(orderInfo));
        bundle.putBoolean("isNewOrder", isNewOrder);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 999);
        mPayIsRunning = false;
    }

    /**
     * Back first closes an open gift card list or prepay list, restoring the selection saved when
     * it opened and redrawing the totals. Only when both lists are closed does it clear the guard
     * and ask whether to leave. The key counts as handled in each back case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            LogUtil.log(TAG, "onKeyDown back");
            if (isGiftCardFragmentShowing()) {
                restoreCheckedGiftCard();
                availableGiftCardListFragment.updateEmptyState();
                hideGiftCardFragment();
                refreshPriceAmountInfo();
            } else if (isPrepayCardFragmentShowing()) {
                restoreCheckedPrepayCard();
                prepayCardListFragment.refreshList();
                hidePrepayCardFragment();
                refreshPriceAmountInfo();
            } else {
                setResult(Activity.RESULT_CANCELED);
                mPayIsRunning = false;
                onBackPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * Unregisters from the event bus and releases PayCore.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
        payCore.release();
    }

    /**
     * 支付宝WAP支付的url
     */
    public static String getAliWapPayUrl(String GUID, String amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAliWapPayUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", GUID,
                    amount);
        }
        return String.format(HostConfig.getHost("PAY") + "/aliwappay/trade?no=" + GUID + "&amount=" + amount);
    }

    /**
     * Same pattern as getAliWapPayUrl, with the paytoyeepay path.
     */
    public String getYeePaymentUrl(String GUID, String amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getYeePaymentUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", this, GUID,
                    amount);
        }
        return String.format(HostConfig.getHost("PAY") + "/paytoyeepay/trade?no=" + GUID + "&amount=" + amount);
    }

    /**
     * Forwards every result to PayCore. For request code 5, it also posts a check 100 ms later
     * that shows the failure toast if mPayIsRunning is still set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        payCore.onActivityResult(requestCode, resultCode, data);

        // 稍后检查支付是否已完成，未完成时统一处理
        if (5 == requestCode) {
            new Handler().postDelayed(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6700148538595420351L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    if (mPayIsRunning) {
                        // 说明没有被回调，弹出界面
                        mPayIsRunning = false;
                        gotofail();
                    }
                }
            }, 100);
        }
    }

    /**
     * Success without rewriting the order that is passed on.
     */
    public void gotosuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotosuccess.()V", this);
            return;
        }
        gotosuccess(false);
    }

    /**
     * Opens OrderRedirect with the page's labels and the order id, posts event 5 with the same
     * bundle, starts the user and order summary tasks, then returns RESULT_OK and finishes.
     */
    public void gotosuccess(boolean persist) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotosuccess.(Z)V", this, new Boolean(persist));
            return;
        }
        showToast("在线支付成功！");

        Intent intent = new Intent(this, OrderRedirect.class);
        intent.putExtra("extra_is_remark", isRemark);
        intent.putExtra("extra_city_name", cityName);
        Bundle args = new Bundle();
        args.putBoolean("extra_from_pay_to_hotel", isPayToHotel);
        args.putLong("orderid", orderInfo.orderID);

        // With persist set, the order is marked as paid before it is passed on: workflow 2 becomes
        // WaitConfirm and any other workflow WaitCheckIn, the cancel flag is set and needPayAmount
        // is set to zero.
        if (persist) {
            orderInfo.enumCommentStatus = EnumCommentStatus.None.getValue();
            orderInfo.enumOrderOperationFlag = EnumOrderOperationFlag.Cancel.getValue();
            if (orderInfo.enumBookingWorkflow == 2) {
                orderInfo.enumOrderStatus = EnumOrderStatus.WaitConfirm.getValue();
                orderInfo.enumOrderStatusDesc = "待确认";
            } else {
                orderInfo.enumOrderStatus = EnumOrderStatus.WaitCheckIn.getValue();
                orderInfo.enumOrderStatusDesc = "待入住";
            }
            orderInfo.needPayAmount = 0;
            args.putString("order", StringUtils2.toJson(orderInfo));
        }

        args.putBoolean("isNewOrder", false);

        if (mProductTitle != null)
            // 商品标题名称
            args.putString("productTitle", mProductTitle.getText().toString());
        if (mCheckInOutInfo != null)
            // 入住时间信息
            args.putString("dateCheckInfo", mCheckInOutInfo.getText().toString());

        args.putLong("orderid", orderInfo.orderID);

        // The order type extra is 702 for WW orders and 701 otherwise.
        args.putInt("extra_order_type", isWWOrder ? 702 : 701);
        intent.putExtras(args);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        EventBusHelper.post(5, args);
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Only shows the failure toast; the page stays open for another method.
     */
    public void gotofail() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotofail.()V", this);
            return;
        }
        showToast("在线支付失败！请重新选择支付方式");

    }

    /**
     * 返回确认
     */
    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        DialogUtils.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？", "离开", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8990484070334067236L;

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
        }, "取消", null);
    }

    /**
     * 提交支付款
     */
    private void submitPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPay.()V", this);
            return;
        }
        // Submits without an instalment.
        submitPay(null);
    }

    /**
     * Sends the combined pay request with the chosen offsets. The guard and the progress dialog
     * are set first, and the request itself is built only for non-WW orders.
     */
    private void submitPay(InstalmentModel instalmentModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPay.(Lcom/syvero/hotel/business/order/model/InstalmentModel;)V", this, instalmentModel);
            return;
        }
        if (mPayIsRunning) {
            showToast("处理中，请勿重复操作");
            return;
        }
        showProgress(false, null);

        mPayIsRunning = true;
        if (!isWWOrder) {
            PayTogetherRequestParams params = new PayTogetherRequestParams();
            params.parameter.EnumPaymentType = mSelectedPaymentMethod;
            params.parameter.orderID = orderInfo.orderID;
            params.parameter.orderNumber = orderInfo.orderNumber;
            // Points are sent as an int, truncated: 12.345 at a rate of 100 is 1234.5, sent as
            // 1234.
            params.parameter.point = (int) FloatArrayUtils.multiply(mPaidIntegral, rmb2IntegrationRate);
            params.parameter.cash = mPaidCashAccount;
            params.parameter.cards = getPendingPayGiftCards();
            params.parameter.prepaycards = getPendingPayPrepayCards();
            params.parameter.isPayToHotel = isPayToHotel;
            // totalStages is 0 unless an instalment was chosen in the popup.
            params.parameter.totalStages = instalmentModel != null ? instalmentModel.totalStages : 0;
            if (mSelectedPaymentMethod == 121) {
                // Type 121 also sends the name returned by the getSEPayInfo query in
                // getIntentData.
                params.parameter.androidPay = seName;
            }
            Type type = new TypeToken<PayTogetherResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1996224046145796276L;
            }.getType();

            // Only this request adds the common headers from RequestHeaderBuilder. The gift-card and
            // validation-code requests are sent without them.
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type)
                    .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, payTogetherCallback);
        }
    }

    /**
     * Reloads the order from the server behind a loading dialog. onGetOrderInfoSuccess takes the
     * reply, and onGetOrderInfoError only closes the dialog.
     */
    private void getOrderInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOrderInfo.()V", this);
            return;
        }
        showLoadingDialog(this);
        GetOrderInfoRequestParams requestParams = new GetOrderInfoRequestParams();
        requestParams.parameter.orderID = orderInfo.orderID;
        Type getOrderInfoType = new TypeToken<GetOrderInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4943973115681474700L;
        }.getType();
        // The config is built with the success and error listeners and the request body is
        // attached before NetRequestCanceller queues it.
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig<>(
                requestParams.getEnumType(), getOrderInfoType, onGetOrderInfoSuccess, onGetOrderInfoError);
        Type requestType = new TypeToken<GetOrderInfoRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1010709194877493344L;
        }.getType();
        requestConfig.sendToServer(requestParams, requestType);
        NetRequestCanceller.addRequest(requestConfig, null);
    }

    /**
     * Handles the pay reply. Local balances and selections are reset so the next redraw does not
     * count them twice, the card lists and their fragments are dropped, and the order is replaced
     * by the server copy. Then a zero amount leads to success, and any other amount to Pay, which
     * starts the chosen channel.
     */
    private void onPayTogetherBack(PayTogetherContent payTogetherInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPayTogetherBack.(Lcom/syvero/hotel/model/PayTogetherContent;)V", this, payTogetherInfo);
            return;
        }
        mPayInfo = payTogetherInfo;
        if (mPayInfo == null) {
            showToast("该订单无待支付信息");
            mPayIsRunning = false;
            return;
        }

        //更新现金账户余额
        if (mPaidCashAccount > 0) {
            if (customerCardInfo != null) {
                // The balance drops by the cash spent, floored at 0: 100 with 30 spent leaves 70.
                customerCardInfo.accountBalance = Math.max(FloatArrayUtils.sum(customerCardInfo.accountBalance, -mPaidCashAccount), 0);
            }
            mPaidCashAccount = 0;
        }

        //更新积分
        if (mPaidIntegral > 0) {
            if (customerCardInfo != null) {
                // Points drop by the points spent, floored at 0: 2000 points after paying 12.5 at
                // a rate of 100 leaves 750.
                customerCardInfo.totalPoint = (int) Math.max(customerCardInfo.totalPoint -
                        FloatArrayUtils.multiply(mPaidIntegral, rmb2IntegrationRate), 0);
            }
            mPaidIntegral = 0;
        }

        //清除礼品卡信息和途游卡信息
        mTemporaryGiftCardPayItemList.clear();
        giftCardList.clear();
        checkedGiftCardList.clear();

        // The gift card fragments are removed through the activity's fragment manager, which is
        // also where GiftCardListFragment's pager adds its page fragments.
        if (null != giftCardListFragment) {
            getSupportFragmentManager().beginTransaction().remove(availableGiftCardListFragment)
                    .remove(unavailableGiftCardListFragment)
                    .remove(giftCardListFragment)
                    .commit();
            availableGiftCardListFragment = null;
            unavailableGiftCardListFragment = null;
            giftCardListFragment = null;
        }

        // If the prepay list fragment exists, the whole list is cleared and the fragment removed;
        // otherwise only the cards that were in use are dropped and the unused ones are kept.
        if (null != prepayCardListFragment) {
            prepayCardList.clear();
            getSupportFragmentManager().beginTransaction().remove(prepayCardListFragment).commit();
            prepayCardListFragment = null;
        } else {
            clearUsedPrepayCard();
        }

        // An empty payAmount counts as 0, which leads to gotosuccess below.
        float payAmount = StringUtils2.isEmpty((CharSequence)mPayInfo.payAmount) ? 0 : Float.parseFloat(mPayInfo.payAmount);
        // WW orders take the server order but keep the old lastPayTime. Other orders take the
        // server order, restore the workflow value from the intent and, for pay-to-hotel, use
        // payAmount as needPayAmount together with the pay-to-hotel paid-by values.
        if (isWWOrder) {
            com.syvero.hotel.model.orderInfo oldOrder = orderInfo;
            orderInfo = mPayInfo.orderInfo;
            orderInfo.lastPayTime = oldOrder.lastPayTime;
        } else {
            orderInfo = mPayInfo.orderInfo;
            orderInfo.enumBookingWorkflow = enumBookingWorkflow;
            if (isPayToHotel) {
                orderInfo.needPayAmount = payAmount;
                orderInfo.isDeposit = false;
                orderInfo.paidByPrepayCardAmount = orderInfo.payToHotelPaidByPrepayCardAmount;
                orderInfo.paidByGiftcardAmount = orderInfo.payToHotelPaidByGiftcardAmount;
                orderInfo.paidByCashAccountAmount = orderInfo.payToHotelPaidByCashAccountAmount;
                orderInfo.paidByIntegrationAmount = orderInfo.payToHotelPaidByIntegrationAmount;
            }
        }

        refreshPriceAmountInfo();
        refreshUserInfo(5000);
        if (payAmount == 0) {
            gotosuccess();
        } else {
            Pay(mPayInfo);
        }
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The first pair of ids opens the prepay card flow and the second pair the gift card flow.
        // A logged-in user gets the list fragment; others get the entry dialog, but only while
        // something besides the deposit is owed. The next two ids toggle points and cash, and the
        // last one shows the order details.
        switch (view.getId()) {
            case 2131300215:
            case 2131300216:
                if (haveLogined()) {
                    showPrepayCardListFragment();
                } else {
                    if (getNeedPayAmountWithoutOnlineDeposit() > 0) {
                        showDialogForPrepayCard1();
                    } else {
                        if (getOnlineDeposit() > 0) {
                            showToast(2131690455);
                        } else {
                            showToast(2131690434);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                ClickTracker.onEvent(mContext, "payclick", "途游卡支付", 1);
                break;
            case 2131297629:
            case 2131297630:
                if (haveLogined()) {
                    showGiftCardListFragment();
                } else {
                    if (getNeedPayAmountWithoutOnlineDeposit() > 0) {
                        showDialog(2);
                    } else {
                        if (getOnlineDeposit() > 0) {
                            showToast(2131690455);
                        } else {
                            showToast(2131690434);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                ClickTracker.onEvent(mContext, "payclick", "礼品卡支付", 1);
                break;
            case 2131298114:
                ClickTracker.onEvent(mContext, "payclick", "积分支付", 1);
                switchIntegralPay();
                break;
            case 2131296792:
                ClickTracker.onEvent(mContext, "payclick", "余额支付", 1);
                switchCashAccountPay();
                break;
            case 2131299357:
                DialogUtils.show(this, orderInfo);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Login state from SyveRoApplication; it decides between the card list fragments and the entry
     * dialogs.
     */
    private boolean haveLogined() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("haveLogined.()Z", this);
        }
        return SyveRoApplication.getInstance().isLoggedIn();
    }

    /**
     * True exactly when the gift card list fragment exists: showGiftCardListFragment creates it
     * and onPayTogetherBack sets it back to null. Gift card totals, pay payloads and checks use
     * checkedGiftCardList or the temporary items depending on this result.
     */
    private boolean isLoginedWhenUseGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isLoginedWhenUseGiftCard.()Z", this);
        }
        return giftCardListFragment != null;
    }

    /**
     * Makes the list container visible, adds the list fragment on first use or shows it again,
     * then snapshots the current selection so that back can undo changes.
     */
    private void showGiftCardListFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showGiftCardListFragment.()V", this);
            return;
        }

        findViewById(2131297627).setVisibility(View.VISIBLE);

        if (giftCardListFragment == null) {
            giftCardListFragment = new GiftCardListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(2130772096,
                            2130772097)
                    .add(2131297627, giftCardListFragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(2130772096,
                            2130772097)
                    .show(giftCardListFragment).commit();
        }
        saveCheckedGiftCard();
    }

    /**
     * Turns points off, or on with the most they can cover. Points = int(min(remaining × rate,
     * usable points)) and mPaidIntegral = points ÷ rate; with 35.5 remaining, a rate of 100 and
     * 2000 usable points, that gives 2000 points and an amount of 20.0.
     */
    private void switchIntegralPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchIntegralPay.()V", this);
            return;
        }
        if (mPaidIntegral > 0) {
            mPaidIntegral = 0;
        } else {
            if (getNeedPayAmountWithoutOnlineDeposit() <= 0) {
                if (getOnlineDeposit() > 0) {
                    showToast(2131690455);
                } else {
                    showToast(2131690434);
                }
                return;
            }

            int bestAmount = (int) Math.min(
                    FloatArrayUtils.multiply(getNeedPayAmountWithoutOnlineDeposit(), rmb2IntegrationRate),
                    getUserPointAmount());

            if (bestAmount >= 0) {
                mPaidIntegral = FloatArrayUtils.divide(bestAmount, rmb2IntegrationRate);
            }
        }
        refreshPriceAmountInfo();
    }

    /**
     * Turns the cash account off, or on with min(remaining, balance); for example, 80 when 80 is
     * owed and 150 is available. A result of zero leaves it off.
     */
    private void switchCashAccountPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchCashAccountPay.()V", this);
            return;
        }
        if (mPaidCashAccount > 0) {
            mPaidCashAccount = 0;
        } else {
            if (getNeedPayAmountWithoutOnlineDeposit() <= 0) {
                if (getOnlineDeposit() > 0) {
                    showToast(2131690455);
                } else {
                    showToast(2131690434);
                }
                return;
            }
            float bestAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), getuserCashAccountAmount());
            if (bestAmount > 0) {
                mPaidCashAccount = bestAmount;
            }
        }
        refreshPriceAmountInfo();
    }

    /**
     * Amount still owed apart from the deposit: needPayAmount less gift cards, prepay cards,
     * points and cash, floored at 0. For example, 500 - 100 - 50 - 20 - 30 gives 300.
     */
    private float getNeedPayAmountWithoutOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNeedPayAmountWithoutOnlineDeposit.()F", this)).floatValue();
        }
        LogUtils.debug("pay", "orderInfo.needPayAmount=" + orderInfo.needPayAmount);
        LogUtils.debug("pay", "mPaidIntegral=" + mPaidIntegral);
        LogUtils.debug("pay", "mPaidCashAccount=" + mPaidCashAccount);

        return Math.max(0, FloatArrayUtils.sum(orderInfo.needPayAmount,
                -getGiftPaidAmount(),
                -getPrepayCardPaidAmount(),
                -mPaidIntegral, -mPaidCashAccount));
    }

    /**
     * The input row keeps its text unless it still holds the card just added to the list.
     */
    private boolean shouldClearCardInput(GiftCard card) {
        return mGiftCardNumberInput != null && card.cardNumber != null
                && card.cardNumber.equals(mGiftCardNumberInput.getText().toString().trim());
    }

    /**
     * Deposit owed online, or 0 when the order is exempt.
     */
    private float getOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOnlineDeposit.()F", this)).floatValue();
        }
        return (orderInfo.isExempteDeposit ? 0 : orderInfo.onlineDeposit);
    }

    /**
     * Room left for gift cards: needPayAmount less points and cash, floored at 0. The available
     * card page receives it through setUsedAmount when it is created.
     */
    private float getGiftCardMaxCanUseAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getGiftCardMaxCanUseAmount.()F", this)).floatValue();
        }
        return Math.max(0, FloatArrayUtils.sum(orderInfo.needPayAmount,
                -mPaidIntegral, -mPaidCashAccount));
    }

    /**
     * Total paid by gift cards. With the list fragment, it is the full balance of each checked
     * card; without it, the pay amount of each selected temporary item. Each float passes through
     * Float.toString into BigDecimal, so 0.1 and 0.2 add up to exactly 0.3 before the final
     * conversion.
     */
    private float getGiftPaidAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getGiftPaidAmount.()F", this)).floatValue();
        }

        BigDecimal d = new BigDecimal(0);

        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                    d = d.add(new BigDecimal(Float.toString(card.balance)));
            }
        } else {
            for (GiftCardPayItem i : mTemporaryGiftCardPayItemList) {
                if (i.selected) {
                    d = d.add(new BigDecimal(Float.toString(i.payAmount)));
                }
            }
        }
        return d.floatValue();
    }

    /**
     * Sum of the pay amounts of enabled temporary items, selected or not; it is used to choose the
     * gift card button label.
     */
    private float getAllGiftCardAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAllGiftCardAmount.()F", this)).floatValue();
        }
        BigDecimal d = new BigDecimal(0);
            for (GiftCardPayItem i : mTemporaryGiftCardPayItemList) {
                if (i.enabled) {
                    d = d.add(new BigDecimal(Float.toString(i.payAmount)));
                }
            }
        return d.floatValue();
    }



    /**
     * Removes the first temporary item with this index and stops.
     */
    private void removeGiftCard(int cardIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeGiftCard.(I)V", this, new Integer(cardIndex));
            return;
        }
        for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
            if (mTemporaryGiftCardPayItemList.get(i).cardIndex == cardIndex) {
                mTemporaryGiftCardPayItemList.remove(i);
                break;
            }
        }
    }

    /**
     * Finds a temporary item by index, or returns null; the callbacks use the null to ignore items
     * removed in the meantime.
     */
    private GiftCardPayItem getGiftCardPayItem(int cardIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GiftCardPayItem) change._access$dispatch("getGiftCardPayItem.(I)Lcom/syvero/hotel/business/order/PayOnline$d;",
                    this, new Integer(cardIndex));
        }
        for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
            if (item.cardIndex == cardIndex) {
                return item;
            }
        }
        return null;
    }

    /**
     * Finds a temporary item by card number, or returns null.
     */
    private GiftCardPayItem getTemporaryGiftCardPayItem(String cardNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GiftCardPayItem) change._access$dispatch("getTemporaryGiftCardPayItem.(Ljava/lang/String;)Lcom/syvero/hotel/business/order/PayOnline$d;",
                    this, cardNumber);
        }
        for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
            if (cardNumber.equals(item.cardNumber)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Card numbers of the other chosen gift cards, sent as otherCards with a check: the checked
     * cards when the fragment exists, the selected temporary items otherwise.
     */
    private List<String> getOtherGiftCardId(String cardNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getOtherGiftCardId.(Ljava/lang/String;)Ljava/util/List;", this, cardNumber);
        }
        List<String> list = new ArrayList<>();
        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                if (!cardNumber.equals(card.cardNumber)) {
                    list.add(card.cardNumber);
                }
            }
        } else {
            for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
                if (!cardNumber.equals(card.cardNumber) && card.selected) {
                    list.add(card.cardNumber);
                }
            }
        }
        return list;
    }

    /**
     * Counts selected temporary items and, when the fragment exists, checked cards, grouped by use
     * type. An OrderOnce card together with any other card fails, and so do two SingleOnce cards;
     * for example, one OrderOnce and one SingleMulti make a total of 2 and are refused. Types
     * outside these three are not counted.
     */
    private boolean validateGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("validateGiftCard.()Z", this);
        }
        int activiteGiftCardCount = 0, singleGiftCardCount = 0, coverDealGiftCardCount = 0;

        for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
            if (card.selected) {
                switch (EnumGiftType.valueOf(card.giftType)) {
                    case SingleMulti:
                        activiteGiftCardCount++;
                        break;
                    case SingleOnce:
                        singleGiftCardCount++;
                        break;
                    case OrderOnce:
                        coverDealGiftCardCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                switch (EnumGiftType.valueOf(card.cardUseType)) {
                    case SingleMulti:
                        activiteGiftCardCount++;
                        break;
                    case SingleOnce:
                        singleGiftCardCount++;
                        break;
                    case OrderOnce:
                        coverDealGiftCardCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        if (coverDealGiftCardCount > 0 && (coverDealGiftCardCount + activiteGiftCardCount + singleGiftCardCount) > 1) {
            showToast("一张订单只能使用一次的，不能和其他礼品卡共用");
            return false;
        }
        if (singleGiftCardCount > 1) {
            showToast("首次使用礼品卡不能使用多张");
            return false;
        }

        return true;
    }

    /**
     * Number and password pairs for the pay request: from checked cards when the fragment exists,
     * or from selected temporary items otherwise.
     */
    private List<NumberPasswordPair> getPendingPayGiftCards() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPendingPayGiftCards.()Ljava/util/List;", this);
        }
        List<NumberPasswordPair> numberPasswordPairs = new ArrayList<>();
        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                NumberPasswordPair pair = new NumberPasswordPair();
                pair.number = card.cardNumber;
                pair.pwd = card.pwd;
                numberPasswordPairs.add(pair);
            }
        } else {
            for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
                if (card.selected) {
                    NumberPasswordPair pair = new NumberPasswordPair();
                    pair.number = card.cardNumber;
                    pair.pwd = card.cardPassword;
                    numberPasswordPairs.add(pair);
                }
            }
        }
        return numberPasswordPairs;
    }

    /**
     * Fetches the order's usable and unusable gift cards. Success empties both lists before
     * filling them, so cards added by hand are replaced by the server list; the fragments redraw
     * only if they exist.
     */
    private void getGiftCardList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getGiftCardList.()V", this);
            return;
        }
        GetGiftCard4PayRequestParams params = new GetGiftCard4PayRequestParams();
        params.parameter.orderId = orderInfo.orderID;
        params.parameter.orderNumber = orderInfo.orderNumber;
        params.parameter.EnumPaymentMode = isWWOrder ? 4 : 0;

        Type type = new TypeToken<GetGiftCard4PayResponse>() {
            public static final long serialVersionUID = -8542472459076053353L;
        }.getType();

        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(this, new NetCallback() {
            public static final long serialVersionUID = -2907342354872646361L;

            @Override
            public void onNetSuccess(Object result, Object bindData) {
                giftCardList.clear();
                unavailableGiftCardList.clear();
                GetGiftCardListContent array = (GetGiftCardListContent) result;
                if (array != null) {
                    if (ListUtils.isNotEmpty(array.list)) {
                        giftCardList.addAll(array.list);
                    }
                    if (ListUtils.isNotEmpty(array.unavailablelist)) {
                        unavailableGiftCardList.addAll(array.unavailablelist);
                    }
                }
                if (giftCardListFragment != null) {
                    giftCardListFragment.updateBottomBar();
                    availableGiftCardListFragment.updateEmptyState();
                    unavailableGiftCardListFragment.refreshList();
                }
            }

            @Override
            public void onNetError(TJError error, Object bindData) {
                showToast(error.getMessage());
            }
        });
    }

    private boolean isGiftCardFragmentShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isGiftCardFragmentShowing.()Z", this);
        }
        // Open means created and not hidden.
        return giftCardListFragment != null && (!giftCardListFragment.isHidden());
    }

    private void saveCheckedGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveCheckedGiftCard.()V", this);
            return;
        }
        // Copies the current selection at the moment the list opens.
        temporaryCheckedGiftCardList.clear();
        temporaryCheckedGiftCardList.addAll(checkedGiftCardList);
    }

    private void restoreCheckedGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("restoreCheckedGiftCard.()V", this);
            return;
        }
        // Puts the snapshot back, dropping picks made since the list opened.
        checkedGiftCardList.clear();
        checkedGiftCardList.addAll(temporaryCheckedGiftCardList);
    }

    private void hideGiftCardFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideGiftCardFragment.()V", this);
            return;
        }
        // Hides the list with a slide animation and empties the snapshot.
        if (giftCardListFragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).hide(giftCardListFragment).commit();
            temporaryCheckedGiftCardList.clear();
        }
    }

    /**
     * Shows the list container, adds the prepay list fragment on first use or shows it again, and
     * snapshots which cards are in use.
     */
    private void showPrepayCardListFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPrepayCardListFragment.()V", this);
            return;
        }
        findViewById(R.id.id_gift_card_list_container).setVisibility(View.VISIBLE);
        if (prepayCardListFragment == null) {
            prepayCardListFragment = new PrepayCardListFragment();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).add(R.id.id_gift_card_list_container, prepayCardListFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).show(prepayCardListFragment).commit();
        }
        saveCheckedPrepayCard();

    }

    private void hidePrepayCardFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hidePrepayCardFragment.()V", this);
            return;
        }
        if (prepayCardListFragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).hide(prepayCardListFragment).commit();
        }

    }

    /**
     * Builds the prepay card entry dialog once and shows it; the title is chosen by the login
     * state at build time. Confirm refuses empty fields and numbers already in prepayCardList,
     * then checks the card with the server.
     */
    private void showDialogForPrepayCard1() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showDialogForPrepayCard1.()V", this);
            return;
        }

        if (prepayCardDialog1 == null) {
            View contentView = View.inflate(this, R.layout.dialog_prepay_card1, null);
            TextView header = (TextView) contentView.findViewById(com.syvero.tav.R.id.title);
            if (haveLogined()) {
                header.setText("添加新卡");

            } else {
                header.setText("使用途游卡");

            }
            contentView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3357752954394268037L;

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
                    prepayCardDialog1.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardNo = (EditText) contentView.findViewById(R.id.card_no);
            prepayCardPwd = (EditText) contentView.findViewById(R.id.card_pwd);
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -326353765492276866L;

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
                    String number = prepayCardNo.getText().toString().trim();
                    String password = prepayCardPwd.getText().toString().trim();
                    if (number.length() == 0 || password.length() == 0) {
                        showToast(R.string.prepay_card_tip_pwd_card_no_empty);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (isPrepayCardUsed(number)) {
                        showToast(getString(R.string.prepay_card_tip_pwd_card_has_added));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    prepayCardDialog1.dismiss();
                    KeyboardUtils.hideKeyboard(PayOnline.this);

                    CheckPrepayCardRequestParams params = new CheckPrepayCardRequestParams();
                    params.parameter.orderID = orderInfo.orderID;
                    params.parameter.orderNumber = orderInfo.orderNumber;
                    params.parameter.cardNumber = number;
                    params.parameter.cardPwd = password;
                    // Payment mode here is 4 when the user is logged in and 0 otherwise, unlike
                    // the gift card requests, which use the WW flag.
                    params.parameter.enumPaymentMode = haveLogined() ? 4 : 0;

                    Type type = new TypeToken<CheckPrepayCardResponse>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2768957945243835369L;
                    }.getType();

                    new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                            .create(mContext, new NetCallback() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -2472915799701391714L;

                                @Override
                                public void onNetSuccess(Object object, Object origin) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                                this, object, origin);
                                        return;
                                    }
                                    PrepayCardForPay result = (PrepayCardForPay) object;
                                    if (result != null) {
                                        // A newly verified card is pre-filled with the smaller of
                                        // the card's remaining balance and the amount still owed.
                                        // For example, with a balance of 300 and 120 still owed,
                                        // useAmount is 120.
                                        result.useAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), result.cardLeftAmount);
                                        prepayCardList.add(result);
                                        // While the list fragment exists, the in-use amounts are
                                        // rebalanced before the list redraws.
                                        if (prepayCardListFragment != null) {
                                            adjustPrepayCardPayamount();
                                            prepayCardListFragment.refreshList();
                                        }
                                        prepayCardNo.setText(null);
                                        prepayCardPwd.setText(null);
                                        refreshPriceAmountInfo();
                                    }

                                }

                                @Override
                                public void onNetError(TJError tjNetError, Object origin) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                                this, tjNetError, origin);
                                        return;
                                    }
                                    showToast(tjNetError.errorMessage);
                                }
                            });
                    NBSActionInstrumentation.onClickEventExit();

                }
            });
            // The dialog is built with a placeholder EditText, shown, then given the real content,
            // with its window set to resize for the keyboard.
            prepayCardDialog1 = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            prepayCardDialog1.setCancelable(true);
            prepayCardDialog1.setCanceledOnTouchOutside(true);
            prepayCardDialog1.show();
            prepayCardDialog1.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            prepayCardDialog1.setContentView(contentView);
        }

        prepayCardDialog1.show();
    }

    /**
     * Builds, once, the second prepay dialog with owner, ID type, ID number and phone fields, and
     * shows it; the prepay list's help title opens it.
     */
    private void showDialogForPrepayCard2() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showDialogForPrepayCard2.()V", this);
            return;
        }
        if (prepayCardDialog2 == null) {
            View contentView = View.inflate(this, R.layout.dialog_prepay_card2, null);
            TextView header = (TextView) contentView.findViewById(com.syvero.tav.R.id.title);
            if (haveLogined()) {
                header.setText("添加新卡");
            } else {
                header.setText("使用途游卡");
            }
            contentView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3152422057278118693L;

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
                    prepayCardDialog2.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardOwner = (EditText) contentView.findViewById(R.id.prepay_card_owner);
            certificateType = (Spinner) contentView.findViewById(R.id.certificate_type);
            certificateNo = (EditText) contentView.findViewById(R.id.certificate_no);
            prepayCardOwnerPhone = (EditText) contentView.findViewById(R.id.prepay_card_phone);
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6031337495545444089L;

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
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The ID type spinner is filled from a string array resource.
            certificateType.setAdapter(new ArrayAdapter<String>(this, R.layout.coupon_spin_item, getResources()
                    .getStringArray(R.array.shop_prepay_card_certificate)));
            // A view keeps one click listener, so this assignment replaces the one set on the same
            // button above.
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3534547713341457653L;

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
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardDialog2 = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            prepayCardDialog2.setCancelable(true);
            prepayCardDialog2.setCanceledOnTouchOutside(true);
            prepayCardDialog2.show();
            prepayCardDialog2.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            prepayCardDialog2.setContentView(contentView);
        }
        prepayCardDialog2.show();
    }

    /**
     * Sum of useAmount over prepayCardList through BigDecimal; unused cards add 0.
     */
    private float getPrepayCardPaidAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getPrepayCardPaidAmount.()F", this)).floatValue();
        }
        BigDecimal amount = new BigDecimal(0);
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            amount = amount.add(BigDecimal.valueOf(prepayCardForPay.useAmount));
        }
        return amount.floatValue();
    }

    private boolean isPrepayCardFragmentShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPrepayCardFragmentShowing.()Z", this);
        }
        return prepayCardListFragment != null && !prepayCardListFragment.isHidden();
    }

    private void saveCheckedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveCheckedPrepayCard.()V", this);
            return;
        }
        // Records each card in use under its number; cards at 0 are left out.
        checkedPrepayCardMap.clear();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.useAmount > 0) {
                checkedPrepayCardMap.put(prepayCardForPay.cardNumber, prepayCardForPay.useAmount);
            }
        }
    }

    private void restoreCheckedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("restoreCheckedPrepayCard.()V", this);
            return;
        }
        // Cards not in the snapshot go back to 0, including cards added after it was taken: with A
        // saved at 50 and B picked later, A returns to 50 and B to 0. The prepay list fragment
        // must exist, because it is redrawn here.
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            Float value = checkedPrepayCardMap.get(prepayCardForPay.cardNumber);
            if (value == null) {
                prepayCardForPay.useAmount = 0;
            } else {
                prepayCardForPay.useAmount = value;
            }
        }
        prepayCardListFragment.refreshList();
    }

    private List<NumberPasswordPair> getPendingPayPrepayCards() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPendingPayPrepayCards.()Ljava/util/List;", this);
        }
        List<NumberPasswordPair> result = new ArrayList<NumberPasswordPair>();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            // Only prepay cards with useAmount above 0 are sent.
            if (prepayCardForPay.useAmount > 0) {
                NumberPasswordPair pair = new NumberPasswordPair();
                pair.number = prepayCardForPay.cardNumber;
                pair.pwd = prepayCardForPay.cardPwd;
                result.add(pair);
            }
        }
        return result;
    }

    /**
     * True for any card number already in prepayCardList, whether in use or not.
     */
    private boolean isPrepayCardUsed(String number) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPrepayCardUsed.(Ljava/lang/String;)Z", this, number);
        }
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.cardNumber.equals(number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-spreads the prepay budget over the cards in use, in list order. A budget of 150 with card
     * A (100 left) and card B (80 left) gives A 100 and B 50; a card whose share comes to 0
     * becomes unused.
     */
    private void adjustPrepayCardPayamount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("adjustPrepayCardPayamount.()V", this);
            return;
        }
        float blance = getNeedPayAmountWithoutPrepayCard();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.useAmount > 0) {
                prepayCardForPay.useAmount = Math.min(blance, prepayCardForPay.cardLeftAmount);
                blance = FloatArrayUtils.sum(blance, -prepayCardForPay.useAmount);
            }
        }

    }

    /**
     * Amount owed before prepay cards: needPayAmount less gift cards, points and cash, floored at
     * 0.
     */
    private float getNeedPayAmountWithoutPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNeedPayAmountWithoutPrepayCard.()F", this)).floatValue();
        }
        return Math.max(0, FloatArrayUtils.sum(orderInfo.needPayAmount, -getGiftPaidAmount(), -mPaidIntegral, -mPaidCashAccount));
    }

    private void clearUsedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearUsedPrepayCard.()V", this);
            return;
        }
        // Removing an item shifts the later ones down, so the index steps back to check the item
        // that moved into this slot.
        for (int i = 0; i < prepayCardList.size(); i++) {
            if (prepayCardList.get(i).useAmount > 0) {
                prepayCardList.remove(i);
                i--;
            }
        }

    }

    /**
     * Adapter over the activity's prepayCardList for the prepay list fragment; its rows are
     * PrepayCardItemView instances.
     */
    public class PrepayCardAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6433292563606964972L;

        private PrepayCardAdapter() {}

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return prepayCardList.size();
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getPrepayCard(position);
        }

        public PrepayCardForPay getPrepayCard(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PrepayCardForPay) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/PrepayCardForPay;", this,
                        new Integer(position));
            }
            return prepayCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            // A recycled view is reused as it is; a new item view is created only when none is
            // given.
            PrepayCardItemView item = (PrepayCardItemView) convertView;
            if (item == null) {
                item = new PrepayCardItemView(mContext);
            }
            // The first row gets 17dp top padding, the last row 17dp bottom padding, and the
            // others 10dp top padding; a single row takes the first-row case.
            if (position == 0) {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 17.0F), DensityUtils.dpToPx(mContext, 14.0F), 0);
            } else if (position == getCount() - 1) {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 17.0F));
            } else {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 14.0F), 0);
            }
            item.setPrepayCard(getPrepayCard(position));
            return item;
        }
    }


    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // onRestart, onStart and onStop only wrap the superclass calls with instrumentation.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method only calls the superclass version of its namesake, bypassing this class's
     * override and its $flashChange guard.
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

    @Override
    public void super$onPause() {
        super.onPause();
    }

    public void super$onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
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

    /**
     * Full-screen list of prepay cards shown over the page. It loads cards into the activity's
     * prepayCardList, a row tap toggles a card's use, back restores the snapshot, and the help
     * title opens showDialogForPrepayCard2.
     */
    @NBSInstrumented
    public class PrepayCardListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6067518855729491109L;
        private View listContainer;
        private Button retryButton;
        private Activity activity;
        private ListView listView;
        private View loadingBar;
        private TextView emptyText;
        private TextView errorText;
        private PrepayCardAdapter adapter;

        /**
         * Static accessors that the load callbacks use to reach this fragment's views.
         */
        public static View getLoadingBar(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/view/View;",
                        fragment);
            }
            return fragment.loadingBar;
        }

        public static TextView getEmptyText(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/widget/TextView;",
                        fragment);
            }
            return fragment.emptyText;
        }

        public static TextView getErrorText(PrepayCardListFragment fragment) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("c.(Lcom/syvero/hotel/business/order/PayOnline$g;)Landroid/widget/TextView;",
                        fragment);
            }
            return fragment.errorText;
        }

        @Override
        public void onAttach(Activity activity) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
                return;
            }
            // Keeps the activity as the context for the load request and the text styles.
            this.activity = activity;
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$PrepayCardListFragment", container);
            View v = inflater.inflate(2131493387, container, false);
            ImageView leftBtn = (ImageView) v.findViewById(R.id.header_btn_left);
            leftBtn.setImageResource(2131230840);
            leftBtn.setOnClickListener(this);
            ImageView right = (ImageView) v.findViewById(R.id.header_btn_right);
            right.setImageBitmap(null);
            TextView title = (TextView) v.findViewById(R.id.header_title);
            title.setText(2131691633);
            TextView help = (TextView) v.findViewById(R.id.head_right_title);
            help.setTextAppearance(activity, R.style.txt_orange_14);
            help.setText(2131689665);
            help.setOnClickListener(this);
            listView = (ListView) v.findViewById(R.id.listview_order_list);
            adapter = new PrepayCardAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            loadingBar = v.findViewById(R.id.loadingBar);
            emptyText = (TextView) v.findViewById(R.id.txt_empty);
            emptyText.setVisibility(View.GONE);
            errorText = (TextView) v.findViewById(R.id.txt_error);
            errorText.setVisibility(View.GONE);
            listContainer = v.findViewById(R.id.kakaka);
            retryButton = (Button) v.findViewById(R.id.btn_retry);
            retryButton.setOnClickListener(this);

            // The list stays hidden until refreshList finds cards.
            listContainer.setVisibility(View.GONE);
            loadPrepayCards();
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$PrepayCardListFragment");
            return v;
        }

        /**
         * Loads the order's prepay cards and appends them to prepayCardList without clearing it
         * first. An empty reply shows errorText; a failure shows emptyText with the error message.
         */
        private void loadPrepayCards() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }
            GetPrepayCard4PayRequestParams param = new GetPrepayCard4PayRequestParams();
            param.parameter.orderId = orderInfo.orderID;
            param.parameter.orderNumber = orderInfo.orderNumber;
            param.parameter.EnumPaymentMode = isWWOrder ? 4 : 0;
            Type liType = new TypeToken<GetPrepayCard4PayResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4169200081492634376L;
            }.getType();
            new RequestConfig.Builder<>().setParams(param).setResponseType(liType).setUrl(ApiHelper
                    .getFunctionUrl(param.getEnumType())).create(activity, new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2322418913088125993L;

                @Override
                public void onNetSuccess(Object value, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, value, tag);
                        return;
                    }
                    PrepayCardListFragment.getLoadingBar(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    GetPrepayCardForPayContent result = (GetPrepayCardForPayContent) value;

                    List<PrepayCardForPay> list = result.list;
                    if (ListUtils.isNotEmpty(list)) {
                        prepayCardList.addAll(list);
                        PrepayCardListFragment.this.refreshList();
                    } else {
                        PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this,
                                error, tag);
                        return;
                    }
                    PrepayCardListFragment.getLoadingBar(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setVisibility(View.VISIBLE);
                    PrepayCardListFragment.getErrorText(PrepayCardListFragment.this).setVisibility(View.GONE);
                    PrepayCardListFragment.getEmptyText(PrepayCardListFragment.this).setText(error.getMessage());
                }
            });
        }

        public void refreshList() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // With cards, the list is redrawn and shown and both messages are hidden; without
            // cards, only the list is hidden and the messages keep their current state.
            if (prepayCardList.size() > 0) {
                adapter.notifyDataSetChanged();
                listContainer.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            } else {
                listContainer.setVisibility(View.GONE);
            }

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
            // Back restores the snapshot, redraws and hides the list. Retry redraws and hides
            // without restoring, so picks made in the list are kept.
            switch (v.getId()) {
                case R.id.header_btn_left:
                    restoreCheckedPrepayCard();
                    refreshPriceAmountInfo();
                    hidePrepayCardFragment();
                    break;
                case R.id.head_right_title:
                    showDialogForPrepayCard2();
                    break;
                case R.id.btn_retry:
                    refreshPriceAmountInfo();
                    hidePrepayCardFragment();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent,
                        view, new Integer(position), new Long(id));
                return;
            }
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // A row tap toggles use like the row in createUsedPrepayCardItem: off sets 0, on sets
            // min(owed, card balance), for example 40 when 40 is owed on a card holding 100. When
            // only the deposit or nothing at all is owed, a toast is shown instead.
            PrepayCardForPay item = (PrepayCardForPay) parent.getItemAtPosition(position);
            if (item != null) {
                if (item.useAmount > 0.0F) {
                    item.useAmount = 0.0F;
                    refreshPriceAmountInfo();
                    refreshList();
                } else {
                    float remainPay = getNeedPayAmountWithoutOnlineDeposit();
                    if (remainPay > 0.0F) {
                        item.useAmount = Math.min(remainPay, item.cardLeftAmount);
                        refreshPriceAmountInfo();
                        refreshList();
                    } else if (getOnlineDeposit() > 0.0F) {
                        PayOnline.this.showToast(2131690455);
                    } else {
                        PayOnline.this.showToast(2131690434);
                    }
                }
            }
            NBSActionInstrumentation.onItemClickExit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            // The fragment lifecycle overrides here only add instrumentation calls around the
            // superclass versions.
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business" +
                    ".order.PayOnline$PrepayCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order" +
                    ".PayOnline$PrepayCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void super$onAttach(Activity activity) {
            super.onAttach(activity);
        }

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

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Row adapter for gift cards that splits each balance into integer and decimal parts. When
     * given a selection list, it shows a selected or unselected icon per card; without one, as for
     * the unusable cards, it shows no icon.
     */
    public class GiftCardAdapter extends BaseCellAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2765532954461514728L;
        private float usedAmount;
        private boolean showAvailability = true;
        private List<GiftCard> cards;
        private List<GiftCard> selectedCards;

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getGiftCard(position);
        }

        public GiftCardAdapter(Context context, List<GiftCard> cards, List<GiftCard> selectedCards) {
            super(context);
            this.cards = cards;
            this.selectedCards = selectedCards;
            // A null selectedCards turns the selection icons off.
            this.showAvailability = selectedCards != null;
        }

        public GiftCardAdapter(Context context, List<GiftCard> cards) {
            this(context, cards, null);
        }

        public GiftCard getGiftCard(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (GiftCard) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/GiftCard;", this, new Integer(position));
            }
            // Out-of-range positions give null, which getView2 draws as an empty row.
            return position < cards.size() ? cards.get(position) : null;
        }

        @Override
        public int getCount2() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.()I", this)).intValue();
            }
            return cards.size();
        }

        @Override
        public View getView2(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            ViewHolder2 tag;
            if (convertView == null) {
                convertView = inflater.inflate(2131493400, parent, false);
                tag = new ViewHolder2();
                tag.topDivider = convertView.findViewById(R.id.topDivider);
                tag.spacer = convertView.findViewById(R.id.spacer);
                tag.integerText = (TextView) convertView.findViewById(R.id.integer_text);
                tag.decimalText = (TextView) convertView.findViewById(R.id.decimal_text);
                tag.descriptionText = (TextView) convertView.findViewById(R.id.txt_desc);
                tag.iconView = (ImageView) convertView.findViewById(com.syvero.tav.R.id.icon);
                // Fix the widths of the amount columns to fit a sample value so rows line up
                int spec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
                tag.integerText.setText("888");
                tag.integerText.measure(spec, spec);
                tag.integerText.setMaxWidth(tag.integerText.getMeasuredWidth() + 2);
                tag.decimalText.setText(".88");
                tag.decimalText.measure(spec, spec);
                tag.decimalText.setMaxWidth(tag.integerText.getMeasuredWidth() + 2);
                tag.spacer.measure(spec, spec);
                ViewGroup.LayoutParams params = tag.spacer.getLayoutParams();
                // The spacer's width is set to its measured width plus 4.
                params.width = tag.spacer.getMeasuredWidth() + 4;
                tag.spacer.setLayoutParams(params);
                convertView.setTag(tag);
            } else {
                tag = (ViewHolder2) convertView.getTag();
            }

            // The first row has no top divider.
            if (position == 0) {
                tag.topDivider.setVisibility(View.GONE);
            } else {
                tag.topDivider.setVisibility(View.VISIBLE);
            }
            GiftCard card = getGiftCard(position);
            if (card != null) {
                float exactBalance = card.balance;
                // Balance split: 5.25 gives 5 and 25. The cents are (balance − integer part) ×
                // 100, truncated to an int and formatted to two digits.
                int balance = (int) exactBalance;
                int decimalBalance = (int) FloatArrayUtils.multiply(FloatArrayUtils.add(new float[]{exactBalance, -balance}), 100.0F);
                tag.integerText.setText("" + balance);
                tag.decimalText.setText("." + FloatArrayUtils.formatDigits(decimalBalance, 2));
                tag.descriptionText.setText(card.getDescribtion());
                if (showAvailability) {
                    if (isSelected(card)) {
                        tag.iconView.setImageResource(2131231747);
                    } else {
                        tag.iconView.setImageResource(2131231748);
                    }
                } else {
                    tag.iconView.setImageDrawable(null);
                }
            } else {
                tag.integerText.setText(null);
                tag.decimalText.setText(null);
                tag.descriptionText.setText(null);
                tag.iconView.setImageDrawable(null);
            }
            return convertView;
        }

        private boolean isSelected(GiftCard card) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/model/GiftCard;)Z", this, card);
            }
            // Selection is matched by card number rather than by object.
            List<GiftCard> selected = selectedCards;
            if (selected != null && card != null) {
                for (GiftCard c : selected) {
                    if (c.cardNumber != null && c.cardNumber.equals(card.cardNumber)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public void setUsedAmount(float usedAmount) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(F)V", this, new Float(usedAmount));
                return;
            }
            // Stores the amount; the available card page sets it from getGiftCardMaxCanUseAmount
            // when it is created.
            this.usedAmount = usedAmount;
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            return 0L;
        }

        public class ViewHolder2 {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3983563291034379791L;
            public View topDivider;
            public View spacer;
            public TextView integerText;
            public TextView decimalText;
            public TextView descriptionText;
            public ImageView iconView;
        }
    }

    /**
     * Page listing unusable gift cards with their rows disabled; refreshList switches between the
     * list and the empty text.
     */
    @NBSInstrumented
    public class UnavailableGiftCardListFragment extends Fragment {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5922402291714918968L;
        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View divider;
        private View loadingBar;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment", container);
            View v = inflater.inflate(2131493398, container, false);
            emptyText = (TextView) v.findViewById(R.id.txt_error);
            emptyText.setText(2131690428);
            divider = v.findViewById(ctrip.android.tools.R.id.divider);
            loadingBar = v.findViewById(R.id.loadingBar);
            listView = (ListView) v.findViewById(R.id.listView);
            // The adapter receives the activity's list itself, so notifyDataSetChanged shows
            // refills made by getGiftCardList.
            adapter = new GiftCardAdapter(getActivity(), unavailableGiftCardList);
            adapter.setItemsDisabled(true);
            listView.setAdapter(adapter);
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            return v;
        }

        public void refreshList() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            if (unavailableGiftCardList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$UnavailableGiftCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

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

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Page of usable gift cards; tapping a card adds it to or removes it from checkedGiftCardList
     * under the combination rules.
     */
    @NBSInstrumented
    public class AvailableGiftCardListFragment extends Fragment implements AdapterView.OnItemClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2373332482676953010L;

        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View divider;
        private View loadingBar;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment", container);
            View root = inflater.inflate(2131493398, container, false);
            emptyText = (TextView) root.findViewById(2131299142);
            emptyText.setText(2131690416);
            divider = root.findViewById(ctrip.android.tools.R.id.divider);
            loadingBar = root.findViewById(R.id.loadingBar);
            listView = (ListView) root.findViewById(R.id.listView);

            adapter = new GiftCardAdapter(getActivity(), giftCardList,
                    checkedGiftCardList);
            adapter.setSelectable(true);
            // The room left for gift cards is passed once, when the view is created.
            adapter.setUsedAmount(getGiftCardMaxCanUseAmount());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // The card lists are fetched again each time this view is created.
            getGiftCardList();
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            return root;
        }

        public void updateEmptyState() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // Only giftCardList's size decides which views show; notifyDataSetChanged is skipped in
            // the empty branch because the list is hidden there. The loading bar is hidden in both
            // branches.
            if (giftCardList.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
            } else {
                adapter.notifyDataSetChanged();
                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent,
                        view, new Integer(position), new Long(id));
                return;
            }
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            GiftCard card = (GiftCard) parent.getItemAtPosition(position);
            if (card != null) {
                // A tapped card that is already selected is removed without checks; a new one goes
                // through selectGiftCard.
                if (checkedGiftCardList.contains(card)) {
                    checkedGiftCardList.remove(card);
                } else {
                    selectGiftCard(card);
                }
                // Refreshes after both add and remove so the list reflects the new selection; when
                // the list returned by giftCardList is empty, the empty text replaces the list
                // instead.
                updateEmptyState();
            }
            NBSActionInstrumentation.onItemClickExit();
        }

        // Adds the card to the selection only if its use type may be combined with the cards already selected.
        private void selectGiftCard(GiftCard card) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/GiftCard;)V", this, card);
                return;
            }
            // When getNeedPayAmountWithoutOnlineDeposit() is zero or negative no card can be added, whatever its type; the
            // toast chosen then depends on whether getOnlineDeposit() is above zero. This check runs
            // before any type rule, so a maintainer reordering it would let cards be picked when
            // nothing is left to pay.
            if (getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                if (getOnlineDeposit() > 0.0F) {
                    PayOnline.this.showToast(2131690455);
                } else {
                    PayOnline.this.showToast(2131690434);
                }
                return;
            }
            // An OrderOnce card only joins an empty selection; a SingleOnce card refuses another
            // SingleOnce or an OrderOnce; a SingleMulti card refuses only an OrderOnce. Each
            // refusal shows that type's limit text, and a card of an unknown type is neither added
            // nor reported.
            if (card.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                if (checkedGiftCardList.size() == 0) {
                    checkedGiftCardList.add(card);
                } else {
                    PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                }
            } else if (card.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                boolean canAdd = true;
                for (Iterator iterator = checkedGiftCardList.iterator(); iterator.hasNext();) {
                    GiftCard selectedCard = (GiftCard) iterator.next();
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.SingleOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    checkedGiftCardList.add(card);
                }
            } else if (card.cardUseType.intValue() == EnumGiftType.SingleMulti.getValue()) {
                boolean canAdd = true;
                for (Iterator iterator = checkedGiftCardList.iterator(); iterator.hasNext();) {
                    GiftCard selectedCard = (GiftCard) iterator.next();
                    if (selectedCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                        PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    checkedGiftCardList.add(card);
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$AvailableGiftCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void super$onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        public void super$onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Pager for the two gift card pages: position 0 holds usable cards and position 1 unusable
     * ones.
     */
    public class GiftCardPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4572150489498260059L;

        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this,
                        new Integer(position));
            }
            switch (position) {
                case 0:
                    // Each call stores a new fragment through availableGiftCardListFragment or unavailableGiftCardListFragment before
                    // returning it. Code elsewhere that calls updateEmptyState via availableGiftCardListFragment
                    // therefore reaches whichever instance getItem last created. Positions other
                    // than 0 and 1 return null.
                    availableGiftCardListFragment = new AvailableGiftCardListFragment();
                    return availableGiftCardListFragment;
                case 1:
                    unavailableGiftCardListFragment = new UnavailableGiftCardListFragment();
                    return unavailableGiftCardListFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this,
                        new Integer(position));
            }
            // Titles and page count both come from the array set by pagerTitles in
            // GiftCardListFragment.onCreateView. That array must be assigned before the pager
            // adapter is set, or getCount would read it unset.
            return pagerTitles[position];
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return pagerTitles.length;
        }
    }

    /**
     * Full-screen gift card screen with tabbed pages, an add-card header action and a confirm bar.
     * Confirm keeps the selection, and back restores the snapshot.
     */
    @NBSInstrumented
    public class GiftCardListFragment extends Fragment implements View.OnClickListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 76984834594247755L;

        private View bottomBar;
        private Button confirmButton;
        private Activity activity;
        private PagerSlidingTabStrip tabStrip;
        private ViewPager pager;

        @Override
        public void onAttach(Activity activity) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
                return;
            }
            // Kept as the context for the text style and the dp conversion.
            this.activity = activity;
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                        this, inflater, container, savedInstanceState);
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment", container);
            View root = inflater.inflate(2131493366, container, false);

            TextView titleView;
            ImageView actionButton;
            TextView rightTitleView;

            actionButton = (ImageView) root.findViewById(R.id.header_btn_left);
            actionButton.setImageResource(2131230840);
            actionButton.setOnClickListener(this);

            actionButton = (ImageView) root.findViewById(R.id.header_btn_right);
            actionButton.setImageBitmap(null);

            titleView = (TextView) root.findViewById(R.id.header_title);
            titleView.setText(2131691632);

            rightTitleView = (TextView) root.findViewById(R.id.head_right_title);
            rightTitleView.setTextAppearance(activity, R.style.txt_orange_14);
            rightTitleView.setText(2131689664);
            rightTitleView.setOnClickListener(this);

            bottomBar = root.findViewById(R.id.gift_card_list_bottom_bar);
            confirmButton = (Button) root.findViewById(R.id.confirm_btn);
            confirmButton.setOnClickListener(this);

            // Hidden on creation; updateBottomBar shows it again only when giftCardList has at
            // least one entry.
            bottomBar.setVisibility(View.GONE);

            pagerTitles = getResources().getStringArray(2130903046);
            tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tabStrip);
            pager = (ViewPager) root.findViewById(R.id.viewPager);
            pager.setPageMargin(DensityUtils.dp2px(activity, 15f));
            // The adapter uses the activity's fragment manager, so the page fragments are added
            // there and onPayTogetherBack removes them through it.
            pager.setAdapter(new GiftCardPagerAdapter(PayOnline.this.getSupportFragmentManager()));
            tabStrip.setViewPager(pager);

            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            return root;
        }

        public void updateBottomBar() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            // The confirm bar shows only when there are usable cards.
            if (giftCardList.size() > 0) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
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
            int id = v.getId();
            // Confirm runs hideGiftCardFragment and adjustPrepayCardPayamount, refreshes the object from prepayCardListFragment only
            // when it is non-null, then finishes with refreshPriceAmountInfo.
            if (id == R.id.confirm_btn) {
                hideGiftCardFragment();
                adjustPrepayCardPayamount();
                if (prepayCardListFragment != null) {
                    prepayCardListFragment.refreshList();
                }
                refreshPriceAmountInfo();
            } else if (id == R.id.head_right_title) {
                // The header action opens the add-card dialog; while this fragment exists, a card
                // that passes the check is added to giftCardList.
                PayOnline.this.showDialog(2);
            } else if (id == R.id.header_btn_left) {
                restoreCheckedGiftCard();
                // Assumes getItem(0) has already run; otherwise availableGiftCardListFragment holds no fragment to
                // refresh.
                availableGiftCardListFragment.updateEmptyState();
                hideGiftCardFragment();
                refreshPriceAmountInfo();
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
                return;
            }
            NBSTraceEngine.startTracingInFragment(getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        }

        @Override
        public void onPause() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPause.()V", this);
                return;
            }
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }

        @Override
        public void onResume() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResume.()V", this);
                return;
            }
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
        }

        @Override
        public void onStart() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onStart.()V", this);
                return;
            }
            NBSFragmentSession.getInstance()
                    .fragmentSessionStarted(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.syvero.hotel.business.order.PayOnline$GiftCardListFragment");
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
                return;
            }
            NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void super$onAttach(Activity activity) {
            super.onAttach(activity);
        }

        public void super$onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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

        public void super$setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }
}
