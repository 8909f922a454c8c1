package com.syvero.hotel.business.order;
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
import unnamed.NetworkCallbacks;
import unnamed.NetworkError;
import unnamed.PayCallback;
import unnamed.PayCore;
import unnamed.PayMethodAdapter;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    public static final long serialVersionUID = -6865937353726806887L;

    public final static int PAY_BY_PHONE = 999;
    public static String TAG = "PayOnline";
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 0;
    private static final int PERMISSION_REQUEST_CODE_PHONE_STATE = 1;
    private static final ArrayList<Integer> DEFAULT_PAY_METHOD_TYPES = new ArrayList<Integer>();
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

    /**
     * False unless set elsewhere.
     */
    private boolean needConfirm = false;




    /*
        支付金额明细
     */
    private View mCashAccountAndIntegralAndPrepayPanel;
    //现金账户相关项
    private View mCashAccountPayPanel;
    private ImageView mCashAccountSwitch;
    private TextView mCashAccountDiscountAmount;
    private TextView mCashAccountPay;
    //礼品卡相关项
    private View mGiftCardPayDivider;
    private TextView mGiftCardPayAmount;
    //积分相关项
    private View mIntegralPayPanel;
    private ImageView mIntegralPaySwitch;
    private TextView mIntegralDiscountAmount;
    private TextView mIntegralPay;

    private boolean isWWOrder = false;
    /**
     * Set while a payment is in progress so a second one is not started; every completion, error
     * and cancel-install path shown here resets it.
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
    /**
     * -1 means no gift card payment task has been started.
     */
    private int mGiftCardPayTaskId = -1;
    /*
        预付卡支付结果
     */
    private TextView paidPrepayCardAmount;
    private View paidPrepayCardAmountDivider;

    private ArrayList<Integer> payMethodTypes;
    private int enumBookingWorkflow;

    private ListView mPaymentMethods;
    private PayMethodAdapter paymethodAdapter;
    private PayCore payCore;

    public NBSTraceUnit _nbs_trace;


    /**
     * One gift card entry in the payment; payAmount is the part of cardBalance applied to this
     * order.
     */
    public class GiftCardPayItem {
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float cardBalance;
        public float payAmount;
        public boolean selected;
        public boolean enabled;
        public int giftType;
    	public int cardIndex;
        public int cardCount;

        private GiftCardPayItem() {}
    }

    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(int resultCode, String message) {
            if (resultCode == 0) {
                gotosuccess(true);
            } else if (message != null) {
                showToast(message);
            }
            // The running flag is cleared on every result, success or failure, so another payment
            // can start. A failure with a null message clears the flag without showing anything.
            mPayIsRunning = false;
        }

        @Override
        public void onPayCancel() {
        }
    };

    /**
     * Declining the installer prompt ends the payment attempt by clearing the running flag.
     */
    private DialogInterface.OnClickListener AlixInstallCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mPayIsRunning = false;
        }
    };

    public Handler verifyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Both views are looked up in dlg on every message, so dlg must already be shown
            // before the countdown posts.
            TextView tv_sec = (TextView) dlg.getWindow().getDecorView().findViewById(R.id.tv_sec);
            TextView tv_code_re = (TextView) dlg.getWindow().getDecorView().findViewById(R.id.tv_code_re);
            // arg1 carries the remaining seconds; anything outside 1..60 is treated as finished
            // and shows the resend action, otherwise the countdown text replaces "@Sec" with the
            // seconds left.
            if (msg.arg1 > 60 || msg.arg1 <= 0) {
                tv_sec.setText(mContext.getResources().getString(R.string.action_get_code));
                tv_code_re.setVisibility(View.VISIBLE);
                tv_code_re.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayOnline.access$3800(PayOnline.this);
                    }
                });
            } else {
                tv_sec.setText(mContext.getResources().getString(R.string.action_pass_code).replace("@Sec", String.valueOf(msg.arg1)));
                tv_code_re.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Countdown length in seconds, matching the 60-second upper bound checked in verifyHandler.
     */
    private int globalSeconds = 60;
    private boolean stop = true;
    private Thread codeThread;
    private CustomerCardInfo customerCardInfo;

	private int mSelectedPaymentMethod;

    private orderInfo orderInfo;
    private float cardAmount;
    private String orderMobile;
    private boolean isUserInBlackList;//判断是否是黑名单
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
    private PopupWindow instalmentWindow;
    private EditText prepayCardOwner;
    private Dialog prepayCardDialog1;
    private Dialog prepayCardDialog2;
    private EditText prepayCardOwnerPhone;
    private AlertDialog dlg;
    private PayTogetherContent mPayInfo;
    private float mPaidCashAccount;
    private float mPaidIntegral;
    private float rmb2IntegrationRate;
    private View mNewOrderTip;
    private TextView mPaidGiftAmount;
    private View mPaidGiftAmountDivider;
    private EditText certificateNo;
    private Spinner certificateType;
    private String[] pagerTitles;
    private CheckGiftcardContent mCardContent;

    private AvailableGiftCardListFragment availableGiftCardListFragment;
    private GiftCardListFragment giftCardListFragment;
    private PrepayCardListFragment prepayCardListFragment;
    private UnavailableGiftCardListFragment unavailableGiftCardListFragment;

    /**
     * Card lists are wrapped as synchronized lists so they can be touched from network callbacks
     * and the UI; iterating them still needs a lock on the list.
     */
    private List<GiftCard> giftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCard> unavailableGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCard> checkedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCard> temporaryCheckedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<PrepayCardForPay> prepayCardList = Collections.synchronizedList(new ArrayList<PrepayCardForPay>());
    /**
     * Keyed by prepay card, holding the amount drawn from each; a plain HashMap, unlike the
     * synchronized card lists.
     */
    private Map<String, Float> checkedPrepayCardMap = new HashMap<>();

    private NetworkCallbacks.SuccessCallback<orderInfo> onGetOrderInfoSuccess = new NetworkCallbacks.SuccessCallback<orderInfo>() {
        @Override
        public void onResponse(orderInfo response) {
            handleOrderInfo(response);
        }

        private void handleOrderInfo(orderInfo response) {
            // The progress dialog is dismissed before the null check, so it closes even when no
            // order data arrives.
            BaseActivity.dialogCancel();
            orderInfo = response;
            // A null response leaves the page unchanged after the progress dialog is dismissed;
            // the orderInfo field is then null.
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
            if (orderInfo.depositPaymentStatus == 1) {
                // A deposit still awaiting payment adds its amount to the order total, so an order
                // whose own amount is zero still goes to payment while the deposit is open.
                tmpNeedPayAmount += PayOnline.access$800(PayOnline.this);
            }
            // Exact float comparison: only a total of exactly zero skips payment and goes straight
            // to the success flow; any nonzero remainder refreshes the price panel instead.
            if (tmpNeedPayAmount == 0) {
                gotosuccess();
            } else {
                refreshPriceAmountInfo();
            }
        }
    };

    private NetworkCallbacks.ErrorCallback onGetOrderInfoError = new NetworkCallbacks.ErrorCallback() {
        @Override
        public void onErrorResponse(NetworkError error) {
            BaseActivity.dialogCancel();
        }
    };

    private NetCallback payTogetherCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object data, Object extra) {
            // The progress dialog is dismissed before the response is handed on.
            dismissProgress();
            PayTogetherContent content = (PayTogetherContent) data;
            PayOnline.access$4100(PayOnline.this, content);
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            // A failed combined-payment request shows the error, clears the running flag so the
            // user can retry, and then hides the progress dialog.
            showToast(error.getMessage());
            mPayIsRunning = false;
            dismissProgress();
        }
    };
}
