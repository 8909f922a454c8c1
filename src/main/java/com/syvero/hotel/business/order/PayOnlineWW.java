/*
 * Runs the online payment screen for one order. It reads the order and the allowed pay methods
 * from the launching intent, shows what is still due, and lets the user stack deductions (points,
 * account balance, gift cards, prepay cards) before passing the rest to a chosen pay channel. The
 * deductions live in activity state (mPaidIntegral, mPaidCashAccount, the gift card lists and
 * prepayCardList), getNeedPayAmount subtracts them from orderInfo.needPayAmount, and
 * refreshDiscountInfo redraws every panel from that state after each change. Network replies come
 * back through onCallbackFromThread, keyed by task id. A payment goes onItemClick → submitPay →
 * PayWW under the mPayIsRunning guard and ends in gotosuccess or gotofail. Card choices are edited
 * in slide-in fragments that snapshot the checked state on open, so going back restores it.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.EnumEnablePayType;
import com.syvero.hotel.business.pay.PayPhone;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.dal.DALManager;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.CheckGiftcardContent;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.GetPrepayCardForPayContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.NumberPasswordPair;
import com.syvero.hotel.model.PayByCashAccountContent;
import com.syvero.hotel.model.PayByIntegrationContent;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.aa;
import unnamed.ah;
import unnamed.t;
import unnamed.PayMethodAdapter;
import unnamed.OnlinePayCallback;
import unnamed.ValidateDialogCloseListener;
import unnamed.ValidateDialogOkListener;
import unnamed.VerifyHandler;
import unnamed.CodeCountdownRunnable;
import unnamed.PayFailRunnable;
import unnamed.LeavePageConfirmListener;
import unnamed.PrepayDialogCloseListener;
import unnamed.PrepayBindListener;
import unnamed.PrepayDialog2CloseListener;
import unnamed.PrepayDialog2BindListener;
import unnamed.PayOrderTypeToken;
import unnamed.PrepayDialog2SubmitListener;
import unnamed.HeaderBackClickListener;
import unnamed.GiftCardSwitchListener;
import unnamed.PrepayCardSwitchListener;
import unnamed.ResponseTypeToken;
import unnamed.GiftDialogCloseListener;
import unnamed.GiftDialogOkListener;
import unnamed.ValidateDialogDismissListener;
import unnamed.LogUtils;
import unnamed.EventBusHelper;
import unnamed.CollectionUtils;
import unnamed.DebugLog;
import unnamed.MoneyUtils;
import unnamed.PaymentPreferences;
import unnamed.DensityUtils;
import unnamed.JsonUtils;
import app.config.ConfigCache;
import unnamed.PayCallback;
import unnamed.PayCore;
import unnamed.BaseListAdapter;
import unnamed.DialogUtils;

/**
 * Handles both its own view clicks and the pay-method list clicks, so onClick and onItemClick are
 * both entry points into the payment flow.
 */
public class PayOnlineWW extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Log tag used by onKeyDown and onDestroy.
	 */
	static String TAG = "PayOnline";

	static final int DIALOG_GIFTCARD_INPUT = 2;
	static final int DIALOG_GIFTCARD_VERIFY = 3;
	static final int LOGIN_FOR_INTEGRATION = 7;
	/**
	 * 127 sets the low seven bits; getIntentData uses the literal 127 in the same role, as the
	 * fallback that allows every method.
	 */
	static final int PAY_FLAG_ALL_METHOD = 127;

	/**
	 * Built in init from payMethodFlag; onItemClick asks it to turn a list position into an
	 * EnumEnablePayType.
	 */
	private PayMethodAdapter paymethodAdapter;

	/**
	 * Bit set of allowed pay methods, taken from the intent, then from the home-page config, and
	 * finally defaulted to 127.
	 */
	private int payMethodFlag;

	/**
	 * Created in onCreate after init, fed every activity result in onActivityResult, and released
	 * in onDestroy.
	 */
	private PayCore payCore;
	
	public Context mContext;

	/**
	 * Re-entry guard for payments. submitPay sets it. onCancelFromThread, payByTelephone, the back
	 * key and onEvent clear it.
	 */
	public boolean mPayIsRunning = false;

	/**
	 * Order matters here. customerCardInfo is read before init because the refresh methods read
	 * point and balance limits from it, and getIntentData runs before init because init needs
	 * payMethodFlag, isNewOrder and orderInfo.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_booking_pay_online_ww);
		mContext = this;

		// App-wide customer snapshot; the point and balance getters fall back to zero when it is
		// null.
		customerCardInfo = SyveRoApplication.getInstance().customerCardInfo;

		// If the intent is null this calls finish(), but onCreate still goes on into init.
		getIntentData();
		init();

		// payCallback is a field initializer, so it already exists when the constructor body runs
		// and can be handed to PayCore here.
		payCore = new PayCore(this, payCallback);

		initWXApi();
	}

	private IWXAPI api;

	private void initWXApi() {
		// The app is registered before onItemClick calls isWXAppInstalled and getWXAppSupportAPI
		// on this instance.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Registration lets onEvent receive bus events; onDestroy unregisters to balance it.
		EventBusHelper.register(this);
	}

	static final int PAY_BY_ALISECUREPAY = 0;
	static final int PAY_BY_ALIWAPPAY = 1;
	static final int PAY_BY_GIFT = 2;
	static final int PAY_BY_BALANCE = 3;
	static final int PAY_BY_PHONE = 4;
	static final int PAY_BY_CREDIT_CARD = 5;
	static final int PAY_BY_YEE_PAY = 6;

	/**
	 * Parsed from the "order" extra and null when that extra is missing or empty;
	 * refreshOrderPanel then hides the order panel and skips the discount refresh.
	 */
	public orderInfo orderInfo;

	/**
	 * Passed through unchanged to every payCore.pay call in PayWW.
	 */
	private String paymentId;

	/**
	 * Amount in yuan covered by points, not a point count; 0 means point payment is switched off.
	 * switchIntegralPay converts points to this value with rmb2IntegrationRate.
	 */
	private float mPaidIntegral;

	/**
	 * Amount in yuan taken from the account balance; 0 means the balance switch is off.
	 */
	private float mPaidCashAccount;

	private TextView mNeedPayAmount;

	/**
	 * Given to PayCore in onCreate; pay results from the channels come back through it.
	 */
	private PayCallback payCallback = new OnlinePayCallback(this);
	/**
	 * Public handler built around this activity for the verification flow.
	 */
	public Handler verifyHandler = new VerifyHandler(this);
	private String dateCheckInfo;
	private boolean isNewOrder;
	private int enumUnitSource;
	private LinearLayout mUsedGiftCardPanel;
	private TextView mGiftCardPay;
	private TextView mGiftCardPayAmount;
	private View mGiftCardPayDivider;
	private TextView mWaitPayLabel;
	private View mGiftCardPanel;
	private View mIntegralPayPanel;
	private TextView mIntegralDiscountAmount;
	private ImageView mIntegralPaySwitch;
	private View mCashAccountAndIntegralAndPrepayPanel;
	private View mCashAccountPayPanel;
	private TextView mCashAccountDiscountAmount;
	private ImageView mCashAccountSwitch;
	private TextView mCashAccountPay;
	private TextView mIntegralPay;
	private View mDividerBetweenIntegralAndCashPanel;
	private PayByCashAccountContent mCashAccountContent;
	private PayByIntegrationContent mInteContent;
	private PayTogetherContent mPayInfo;
	private LinearLayout mTelephonePayment;
	private LinearLayout mUnionpayPayment;

	public ProgressDialog progressDialog;
	private TextView mCheckInOutInfo;
	private View mOrderPanel;
	private TextView lastPayTime;
	private Animation arrowRotateDown;
	private Animation arrowRotateUp;
	private View mSelectPayTypeTitle;
	private ListView mPaymentMethods;

	/**
	 * Resolves payMethodFlag in three steps. Example: extra absent (0) and config
	 * enumOnlinePayType 0 gives 0, and 0 & 127 is 0, so it becomes 127. Extra absent and config 5
	 * gives 5. Extra 3 keeps 3 and ignores the config. rmb2IntegrationRate is copied from the
	 * config only in the branch where the extra is 0.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent == null) {
			// finish() only asks for the activity to close; the caller continues with init
			// afterwards.
			finish();
		} else {
			paymentId = intent.getStringExtra("paymentId");

			isNewOrder = intent.getBooleanExtra("isNewOrder", false);
			String s = intent.getStringExtra("order");

			if (JsonUtils.isNotEmpty(s)) {
				// The type token gives JsonUtils the target type for the parse.
				orderInfo = (orderInfo) JsonUtils.fromJson(s, new PayOrderTypeToken(this)
						.getType());
			}

			enumUnitSource = intent.getIntExtra("enumUnitSource", 0);

			payMethodFlag = intent.getIntExtra("extra_payment_type", 0);

			Content HomeConfig = (Content) ConfigCache
					.get(EnumConfigType.HomePageConfig);

			if (payMethodFlag == 0 && HomeConfig != null) {
				rmb2IntegrationRate = HomeConfig.rmb2IntegrationRate;
				payMethodFlag = HomeConfig.enumOnlinePayType;
			}

			// A flag with none of the low seven bits set, for example 128, counts as no choice and
			// is widened to allow every method.
			if ((payMethodFlag & 127) == 0) {
				payMethodFlag = 127;
			}
		}
	}

	/**
	 * Gift cards of a logged-in user that can pay this order. Filled from the server list and
	 * extended when a newly typed card passes its check.
	 */
	public List<GiftCard> giftCardList = Collections
			.synchronizedList(new ArrayList<GiftCard>());
	/**
	 * Cards shown in the unavailable tab; replaced with the available list in
	 * onGetGiftCardListBack.
	 */
	private List<GiftCard> unavailableGiftCardList = Collections
			.synchronizedList(new ArrayList<GiftCard>());
	/**
	 * Logged-in selections. getGiftPaidAmount counts each card here at its full balance.
	 */
	private List<GiftCard> checkedGiftCardList = Collections
			.synchronizedList(new ArrayList<GiftCard>());
	/**
	 * Copy of checkedGiftCardList taken when the gift card fragment opens; header-back restores
	 * from it and hideGiftCardFragment clears it.
	 */
	private List<GiftCard> temporaryCheckedGiftCardList = Collections
			.synchronizedList(new ArrayList<GiftCard>());
	/**
	 * Logged-out path: one entry per card typed into the input dialog, matched to its check reply
	 * by taskId. added marks a card the server accepted, and checked marks a card that counts
	 * toward payment.
	 */
	public List<GiftCardPayItem> mTemporaryGiftCardPayItemList = new ArrayList<PayOnlineWW.GiftCardPayItem>();
	public int mGiftCardPayTaskId = -1;
	/**
	 * Points per yuan. For example, rate 100 turns 50 yuan into 5000 points in refreshIntegralInfo
	 * and switchIntegralPay.
	 */
	private float rmb2IntegrationRate;
	private CustomerCardInfo customerCardInfo;
	private TextView mProductTitle;

	/**
	 * Looks up and wires every panel, then calls refreshOrderPanel last, because the refresh reads
	 * the views found here.
	 */
	private void init() {
		arrowRotateDown = AnimationUtils.loadAnimation(this,
				R.anim.arrow_rotate_down);
		arrowRotateUp = AnimationUtils
				.loadAnimation(this, R.anim.arrow_rotate_up);
		findViewById(R.id.header_btn_left).setOnClickListener(
				new HeaderBackClickListener(this));

		((TextView) findViewById(R.id.header_title)).setText("订单支付");

		mNewOrderTip = findViewById(R.id.new_order_tip);

		// Existing orders (isNewOrder false) lose the two dividers around the order info.
		if (!isNewOrder) {
			findViewById(R.id.orderInfoDivider).setVisibility(View.GONE);
			findViewById(R.id.newOrderTripDivider).setVisibility(View.GONE);
		}

		mProductTitle = (TextView) findViewById(R.id.productTitle);
		mCheckInOutInfo = (TextView) findViewById(R.id.checkInOutInfo);
		mWaitPayLabel = (TextView) findViewById(R.id.waitPayLabel);
		mNeedPayAmount = (TextView) findViewById(R.id.needPayAmount);
		payAmountDetailPanel = findViewById(R.id.payAmountDetailPanel);
		mOrderInfoPart1 = findViewById(R.id.orderInfoPart);
		mOrderInfoPart1.setOnClickListener(this);
		// The order-info part gets a click listener but starts hidden.
		mOrderInfoPart1.setVisibility(View.GONE);

		mPaidGiftAmount = (TextView) findViewById(R.id.paidGiftAmount);
		mPaidGiftAmountDivider = findViewById(R.id.paidGiftAmountDivider);
		mUsedGiftCardPanel = (LinearLayout) findViewById(R.id.usedGiftCardPanel);

		mGiftCardPay = (TextView) findViewById(R.id.giftCardPay);
		mGiftCardPay.setOnClickListener(this);
		mGiftCardPayAmount = (TextView) findViewById(R.id.giftCardPayAmount);
		mGiftCardPayAmount.setOnClickListener(this);
		mGiftCardPanel = findViewById(R.id.giftCardPanel);

		mIntegralPay = (TextView) findViewById(R.id.integralPay);

		mIntegralPaySwitch = (ImageView) findViewById(R.id.integralPaySwitch);
		mIntegralPaySwitch.setOnClickListener(this);

		mIntegralDiscountAmount = (TextView) findViewById(R.id.integralDiscountAmount);
		mIntegralPayPanel = findViewById(R.id.integralPayPanel);
		mDividerBetweenIntegralAndCashPanel = findViewById(R.id.dividerBetweenIntegralAndCashPanel);
		mCashAccountAndIntegralAndPrepayPanel = findViewById(R.id.cashAccountAndIntegralPanel);

		mCashAccountPay = (TextView) findViewById(R.id.cashAccountPay);
		mCashAccountPay.setOnClickListener(this);

		mCashAccountSwitch = (ImageView) findViewById(R.id.cashAccountSwitch);
		mCashAccountSwitch.setOnClickListener(this);

		mCashAccountDiscountAmount = (TextView) findViewById(R.id.cashAccountDiscountAmount);
		mCashAccountPayPanel = findViewById(R.id.cashAccountPayPanel);
		prepayCardPanel2 = findViewById(R.id.prepayCardPanel2);
		paidPrepayCardAmount = (TextView) findViewById(R.id.paidPrepayCardAmount);
		paidPrepayCardAmountDivider = findViewById(R.id.paidPrepayCardAmountDivider);
		usedPrepayCardPanel = (LinearLayout) findViewById(R.id.usedPrepayCardPanel);
		prepayCardPay2 = (TextView) findViewById(R.id.prepayCardPay2);
		prepayCardPay2.setOnClickListener(this);
		prepayCardPayAmount = (TextView) findViewById(R.id.prepayCardPayAmount);
		prepayCardPayAmount.setOnClickListener(this);

		mSelectPayTypeTitle = findViewById(R.id.selectPayTypeTitle);

		mPaymentMethods = (ListView) findViewById(R.id.paymentMethods);
		// Receives the flag resolved by getIntentData, which is why getIntentData must run before
		// init.
		paymethodAdapter = new PayMethodAdapter(this, false, false,
				payMethodFlag);
		mPaymentMethods.setAdapter(paymethodAdapter);
		mPaymentMethods.setOnItemClickListener(this);

		mOrderPanel = findViewById(R.id.order_info);
		lastPayTime = (TextView) findViewById(R.id.subtitle);
		refreshOrderPanel();
	}

	/**
	 * With no order the panel is hidden and refreshDiscountInfo is not called, so the discount
	 * panels keep their layout defaults.
	 */
	private void refreshOrderPanel() {
		if (orderInfo == null) {
			mOrderPanel.setVisibility(View.GONE);
		} else {
			mOrderPanel.setVisibility(View.VISIBLE);
			// The product title is hidden whenever an order is shown.
			mProductTitle.setVisibility(View.GONE);

			// dateCheckInfo is not assigned anywhere in this class, so the text is set from its
			// current field value.
			mCheckInOutInfo.setText(dateCheckInfo);
			refreshDiscountInfo();
			// An empty lastPayTime hides the reminder line instead of showing an incomplete
			// sentence.
			if (JsonUtils.isEmpty(orderInfo.lastPayTime)) {
				lastPayTime.setVisibility(View.GONE);
			} else {
				lastPayTime.setText("温馨提示:房屋为您保留"
						+ orderInfo.lastPayTime + "，请及时付款");
				lastPayTime.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Has three outcomes. The panel is hidden for deposit or taste-room orders, and also when
	 * shouldShowGiftCardPay() is false. Logged out, rows are rebuilt from the temporary items.
	 * Logged in, one pay figure is shown, for example with due 300, points 50, cash 100 and
	 * checked balances 200: max(0, 300-50-100) = 150, then min(150, 200) = 150.
	 */
	private void refreshGiftPayInfo() {
		if (orderInfo.isDeposit || orderInfo.isTasteRoom) {
			mGiftCardPanel.setVisibility(View.GONE);
		} else if (!shouldShowGiftCardPay()) {
			mGiftCardPanel.setVisibility(View.GONE);
		} else {
			mGiftCardPanel.setVisibility(View.VISIBLE);
			// Cleared first so an old figure does not stay when no card is checked.
			mGiftCardPayAmount.setText(null);
			if (!haveLogined()) {
				mUsedGiftCardPanel.removeAllViews();
				mGiftCardPayDivider = null;
				for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
					GiftCardPayItem item = mTemporaryGiftCardPayItemList.get(i);
					// Only items the server accepted (added) get a row; cards still waiting for
					// their check reply are skipped.
					if (item != null && item.added) {
						mUsedGiftCardPanel.addView(createUsedGiftCardItem(item));
					}
				}

				// The label switches to the add-another text once any card has been added or the
				// server has already recorded a gift card payment.
				if (getAllGiftCardAmount() > 0 || orderInfo.paidByGiftcardAmount > 0) {
					mGiftCardPay.setText(R.string.addAnotherGiftCard);
				} else {
					mGiftCardPay.setText(R.string.giftCardDeductDeposit);
				}
			} else {
				mGiftCardPay.setText(R.string.giftCardDeductDeposit);
				// The cap subtracts only points and cash, not prepay cards, so this figure can
				// differ from what getNeedPayAmount leaves.
				if (checkedGiftCardList.size() > 0) {
					float maxCanPayAmount = Math.max(0, MoneyUtils.add(
							orderInfo.needPayAmount, -mPaidIntegral,
							-mPaidCashAccount));
					float payAmount = Math.min(maxCanPayAmount,
							getGiftPaidAmount());
					mGiftCardPayAmount.setText("支付¥"
							+ JsonUtils.formatAmount(payAmount));
				}
			}

			// The server-recorded gift card amount is shown in both login states.
			if (orderInfo.paidByGiftcardAmount > 0) {
				mPaidGiftAmount.setVisibility(View.VISIBLE);
				mPaidGiftAmountDivider.setVisibility(View.VISIBLE);

				mPaidGiftAmount.setText("礼品卡已抵扣 ¥"
						+ JsonUtils.formatAmount(orderInfo.paidByGiftcardAmount));
			} else {
				mPaidGiftAmount.setVisibility(View.GONE);
				mPaidGiftAmountDivider.setVisibility(View.GONE);
			}
			mGiftCardPay.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same layout as refreshGiftPayInfo, but for prepay cards. Logged out, every card in
	 * prepayCardList gets a row. Logged in, the sum of useAmount is shown, capped by due minus
	 * points and cash. Example: due 200, cash 50, cards using 180 gives min(150, 180) = 150.
	 */
	private void refreshPrepayCardPayInfo() {
		if (orderInfo.isDeposit || orderInfo.isTasteRoom) {
			prepayCardPanel2.setVisibility(View.GONE);
		} else if (!shouldShowPrepayCardPay()) {
			prepayCardPanel2.setVisibility(View.GONE);
		} else {
			prepayCardPanel2.setVisibility(View.VISIBLE);
			prepayCardPayAmount.setText(null);
			if (!haveLogined()) {
				usedPrepayCardPanel.removeAllViews();
				for (PrepayCardForPay pay : prepayCardList) {
					usedPrepayCardPanel.addView(createUsedPrepayCardItem(pay));
				}

				if (prepayCardList.size() > 0 || orderInfo.paidByPrepayCardAmount > 0) {
					prepayCardPay2.setText(R.string.addAnotherPrepayCard);
				} else {
					prepayCardPay2.setText(R.string.usePrepayCardLabel);
				}
			} else {
				prepayCardPay2.setText(R.string.usePrepayCardLabel);
				// Recomputed on each refresh from the useAmount values in prepayCardList.
				float cardPrepayAmount = getPrepayCardPaidAmount();
				if (cardPrepayAmount > 0) {
					float maxCanPayAmount = Math.max(0, MoneyUtils.add(
							orderInfo.needPayAmount, -mPaidIntegral,
							-mPaidCashAccount));
					float payAmount = Math.min(maxCanPayAmount,
							cardPrepayAmount);
					prepayCardPayAmount.setText("支付¥"
							+ JsonUtils.formatAmount(payAmount));
				}
			}

			if (orderInfo.paidByPrepayCardAmount > 0) {
				paidPrepayCardAmount.setVisibility(View.VISIBLE);
				paidPrepayCardAmountDivider.setVisibility(View.VISIBLE);

				paidPrepayCardAmount.setText("途游卡已抵扣 ¥"
						+ JsonUtils.formatAmount(orderInfo.paidByPrepayCardAmount));
			} else {
				paidPrepayCardAmount.setVisibility(View.GONE);
				paidPrepayCardAmountDivider.setVisibility(View.GONE);
			}
			prepayCardPay2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one used-card row. A checked item shows the amount it deducts, and an unchecked one
	 * shows its remaining balance. The switch listener gets the item so it can toggle it.
	 */
	private View createUsedGiftCardItem(GiftCardPayItem item) {
		View v = getLayoutInflater().inflate(R.layout.gift_card_pay_item, null);
		TextView amount = (TextView) v.findViewById(R.id.amount);
		View divider = v.findViewById(R.id.divider);
		ImageView switchView = (ImageView) v.findViewById(R.id.switchBtn);

		if (item.checked) {
			amount.setText("礼品卡抵扣 ¥"
					+ JsonUtils.formatAmount(item.payAmount));

			switchView.setImageResource(R.drawable.ic_service_checked);
		} else {
			amount.setText("礼品卡可用金额¥"
					+ JsonUtils.formatAmount(item.cardLeftAmount));

			switchView.setImageResource(R.drawable.ic_service_unchecked);
		}

		switchView.setOnClickListener(new GiftCardSwitchListener(this, item));

		return v;
	}

	/**
	 * A prepay card has no separate checked flag; useAmount > 0 is the checked state, both here
	 * and in getPendingPayPrepayCards.
	 */
	private View createUsedPrepayCardItem(PrepayCardForPay item) {
		View v = getLayoutInflater().inflate(R.layout.prepay_card_pay_item,
				null);
		TextView amount = (TextView) v.findViewById(R.id.amount);
		ImageView switchView = (ImageView) v.findViewById(R.id.switchBtn);

		if (item.useAmount > 0) {
			amount.setText("途游卡抵扣 ¥"
					+ JsonUtils.formatAmount(item.useAmount));

			switchView.setImageResource(R.drawable.ic_service_checked);
		} else {
			amount.setText("途游卡可用金额¥"
					+ JsonUtils.formatAmount(item.cardLeftAmount));

			switchView.setImageResource(R.drawable.ic_service_unchecked);
		}

		switchView.setOnClickListener(new PrepayCardSwitchListener(this, item));

		return v;
	}

	/**
	 * The label depends on isDeposit. The panel shows whenever shouldShowIntegralPay() is true. If
	 * the server already recorded a points payment, the switch is hidden and the paid amount is
	 * shown. Otherwise it shows either the chosen amount or the most that could be used. Example:
	 * due 80, rate 100, 5000 points available: min(8000, 5000) = 5000 points and min(80, 5000/100)
	 * = 50 yuan.
	 */
	private void refreshIntegralInfo() {
		if (orderInfo.isDeposit) {
			mIntegralPay.setText(R.string.integrationDeductGuarantees);
		} else {
			mIntegralPay.setText(R.string.integrationDeductDeposit);
		}

		if (!shouldShowIntegralPay()) {
			mIntegralPayPanel.setVisibility(View.GONE);
		} else {
			mIntegralPayPanel.setVisibility(View.VISIBLE);
			mIntegralDiscountAmount
					.setTextAppearance(this, R.style.txt_black_14);
			// Already capped by integrationUseLimit inside getUserPointAmount.
			int availablePoint = getUserPointAmount();
			if (orderInfo.paidByIntegrationAmount > 0) {
				mIntegralPay.setVisibility(View.GONE);
				mIntegralPaySwitch.setVisibility(View.GONE);
				mIntegralDiscountAmount.setTextAppearance(this,
						R.style.txt_green_14);
				mIntegralDiscountAmount
						.setText("积分已抵扣"
								+ MessageFormat.format("{0}{1}",
										getString(R.string.cny),
										JsonUtils
												.formatAmount(orderInfo.paidByIntegrationAmount)));
			} else {
				mIntegralPay.setVisibility(View.VISIBLE);
				mIntegralPaySwitch.setVisibility(View.VISIBLE);
				if (mPaidIntegral > 0) {
					// The int cast drops fractional points; for example 33.337 × 100 shows as
					// 3333.
					mIntegralDiscountAmount.setText("可用"
							+ (int) (mPaidIntegral * rmb2IntegrationRate)
							+ "积分，支付¥"
							+ JsonUtils.formatAmount(mPaidIntegral));
					mIntegralPaySwitch
							.setImageResource(R.drawable.ic_service_checked);
				} else {
					mIntegralDiscountAmount.setText("可用"
							+ (int) Math.min(getNeedPayAmount()
									* rmb2IntegrationRate, availablePoint)
							+ "积分，支付¥"
							+ JsonUtils.formatAmount(Math.min(getNeedPayAmount(),
									availablePoint
											/ rmb2IntegrationRate)));
					mIntegralPaySwitch
							.setImageResource(R.drawable.ic_service_unchecked);
				}
			}
		}
	}

	/**
	 * Works like refreshIntegralInfo, but for account balance. Example: due 80 and balance 120
	 * with the switch off shows 80 with 120 available; switched on, it shows mPaidCashAccount
	 * instead.
	 */
	private void refreshCashAccountInfo() {
		if (orderInfo.isDeposit) {
			mCashAccountPay.setText(R.string.cashAccountDeductGuarantees);
		} else {
			mCashAccountPay.setText(R.string.cashAccountDeductDeposit);
		}

		if (!shouldShowCashAccountPay()) {
			mCashAccountPayPanel.setVisibility(View.GONE);
		} else {
			mCashAccountPayPanel.setVisibility(View.VISIBLE);
			mCashAccountDiscountAmount.setTextAppearance(this,
					R.style.txt_black_14);
			float availableAmount = getuserCashAccountAmount();
			if (orderInfo != null && orderInfo.paidByCashAccountAmount > 0) {
				mCashAccountPay.setVisibility(View.GONE);
				mCashAccountSwitch.setVisibility(View.GONE);
				mCashAccountDiscountAmount.setTextAppearance(this,
						R.style.txt_green_14);
				mCashAccountDiscountAmount
						.setText("余额已抵扣"
								+ MessageFormat.format("{0}{1}",
										getString(R.string.cny),
										JsonUtils
												.formatAmount(orderInfo.paidByCashAccountAmount)));
			} else {
				mCashAccountPay.setVisibility(View.VISIBLE);
				mCashAccountSwitch.setVisibility(View.VISIBLE);
				// The shared prefix is set first and each branch appends the amount and the
				// available balance to it.
				mCashAccountDiscountAmount.setText("支付¥");
				if (mPaidCashAccount > 0) {
					mCashAccountDiscountAmount.append(JsonUtils
							.formatAmount(mPaidCashAccount)
							+ ", (¥"
							+ JsonUtils.formatAmount(availableAmount) + "可用)");
					mCashAccountSwitch
							.setImageResource(R.drawable.ic_service_checked);
				} else {
					mCashAccountDiscountAmount
							.append(JsonUtils.formatAmount(Math.min(getNeedPayAmount(),
									availableAmount))
									+ ", (¥"
									+ JsonUtils.formatAmount(availableAmount) + "可用)");
					mCashAccountSwitch
							.setImageResource(R.drawable.ic_service_unchecked);
				}
			}
		}
	}

	/**
	 * Redraws every deduction panel and the amount due, and must be called after any change to a
	 * deduction field or card list. When nothing is left to pay, the pay-method list and its title
	 * are hidden, so no channel can be picked.
	 */
	public final void refreshDiscountInfo() {
		refreshCashAccountAndIntegralAndPrepayPanel();
		refreshGiftPayInfo();
		refreshPrepayCardPayInfo();

		if (orderInfo.isDeposit) {
			mWaitPayLabel.setText(R.string.waitPayAmountWithColon);
		} else {
			mWaitPayLabel.setText(R.string.waitPayAmountWithColon);
		}

		// The clamp keeps the displayed amount from going below zero.
		float needPayAmount = Math.max(getNeedPayAmount(), 0);
		mNeedPayAmount.setText("¥" + JsonUtils.formatAmount(needPayAmount));

		if (needPayAmount > 0) {
			mPaymentMethods.setVisibility(View.VISIBLE);
			mSelectPayTypeTitle.setVisibility(View.VISIBLE);
		} else {
			mPaymentMethods.setVisibility(View.GONE);
			mSelectPayTypeTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run after refreshIntegralInfo and refreshCashAccountInfo, because it reads the
	 * visibility they just set. Cases: points only shows the container without a divider; both
	 * show it with a divider; cash only shows it without a divider; neither hides the container.
	 */
	private void refreshCashAccountAndIntegralAndPrepayPanel() {
		refreshIntegralInfo();
		refreshCashAccountInfo();

		boolean hasPayTypeDisplay = false;

		if (mIntegralPayPanel.getVisibility() == View.VISIBLE) {
			hasPayTypeDisplay = true;
		}

		boolean isCashAccountDisplay = false;
		if (mCashAccountPayPanel.getVisibility() == View.VISIBLE) {
			isCashAccountDisplay = true;
		}

		if (isCashAccountDisplay) {
			// the divider is only needed when the integral panel is shown too
			if (hasPayTypeDisplay) {
				mDividerBetweenIntegralAndCashPanel.setVisibility(View.VISIBLE);
			} else {
				mDividerBetweenIntegralAndCashPanel.setVisibility(View.GONE);
			}
			hasPayTypeDisplay = true;
		} else {
			mDividerBetweenIntegralAndCashPanel.setVisibility(View.GONE);
		}

		if (hasPayTypeDisplay) {
			mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.VISIBLE);
		} else {
			mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the chosen type as a preference for non-deposit orders, records a stat event, and
	 * starts the payment. TenPay returns early without calling submitPay when the app is missing
	 * or reports an API level below the required constant, so mPayIsRunning is never set in that
	 * case.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		EnumEnablePayType type = paymethodAdapter.getPayType(position);
		
		// Deposit orders leave the stored preferred method unchanged.
		if (!orderInfo.isDeposit) {
			PaymentPreferences.putInt("payment_index_type",
					"payment_index_key", type.getValue());
		}
		
		// PayWW switches on this field, so it must be set before submitPay.
		mSelectedPaymentMethod = type;

		switch (type) {
		case TenPay:
			StatService.onEvent(mContext, "payclick", "微信支付", 1);
			if (!api.isWXAppInstalled()) {
				showToast("请先安装最新微信版本");
				return;
			} else if (api.getWXAppSupportAPI() < 0x22000001) {
				showToast("请先升级到最新微信版本");
				return;
			}
			break;
		case AliSecurePay:
			StatService.onEvent(mContext, "payclick", "支付宝安全支付", 1);
			break;
		case Ump:
			StatService.onEvent(mContext, "payclick", "信用卡支付", 1);
			break;
		case Upmp:
			StatService.onEvent(mContext, "payclick", "银联支付", 1);
			break;
		case Tel:
			StatService.onEvent(mContext, "payclick", "电话支付", 1);
			break;
		case AliWapPay:
			StatService.onEvent(mContext, "payclick", "阿里网页支付", 1);
			break;
		case YeePay:
			StatService.onEvent(mContext, "payclick", "易宝支付", 1);
			break;
		default:
			break;
		}

		submitPay();
	}

	/**
	 * Routes replies by task id. Ids 3, 5, 6 and 7 have their own handlers, and every other id is
	 * treated as a gift card check whose id is a GiftCardPayItem taskId. An id with no matching
	 * item, such as 0, is ignored inside onCheckGiftcardBack.
	 */
	@Override
	public void onCallbackFromThread(String data, int dataID) {
		switch (dataID) {
		case TASK_ID_SEND_VALIDATE_CODE:
			onSendValidateCodeBack(data);
			break;
		case TASK_ID_GET_GIFT_CARD_LIST:
			onGetGiftCardListBack(data);
			break;
		case TASK_ID_CHECK_PREPAY_CARD:
			onCheckPrepayCardBack(data);
			break;
		case TASK_ID_GET_PREPAY_CARD_LIST:
			// This reply only comes from loadPrepayCards, which the prepay fragment calls from its
			// own onCreateView, so the fragment field is already set.
			prepayCardListFragment.onPrepayCardsLoaded(data);
			break;
		default:
			onCheckGiftcardBack(data, dataID);
			break;
		}
	}

	/**
	 * On success both lists are replaced. Null content or null sublists leave them empty. The
	 * three fragments are refreshed only when the gift card fragment exists. On error the lists
	 * stay as they were and the message is shown.
	 */
	private void onGetGiftCardListBack(String data) {
		responseModel responseContent = response.Get(
				data, EnumRequestType.GetGiftCardForPay);
		if (responseContent.errorCode == 0) {
			giftCardList.clear();
			unavailableGiftCardList.clear();
			GetGiftCardListContent giftCardListContent = (GetGiftCardListContent) responseContent.content;
			if (giftCardListContent != null) {
				if (CollectionUtils.isNotEmpty(giftCardListContent.list)) {
					giftCardList.addAll(giftCardListContent.list);
				}
				if (CollectionUtils
						.isNotEmpty(giftCardListContent.unavailablelist)) {
					unavailableGiftCardList
							.addAll(giftCardListContent.unavailablelist);
				}
			}
			if (giftCardListFragment != null) {
				giftCardListFragment.refresh();
				availableGiftCardListFragment.refresh();
				unavailableGiftCardListFragment.refresh();
			}
		} else {
			showToast(responseContent.errorMessage);
		}

	}

	/**
	 * Success is silent. A toast appears only when the code is non-zero and a message is present,
	 * and an unparseable reply is ignored.
	 */
	private void onSendValidateCodeBack(String data) {
		response resopnse = (response) JsonUtils.fromJson(
				data, new ResponseTypeToken(PayOnlineWW.this).getType());
		if (resopnse != null) {
			if (resopnse.errorCode != 0 && resopnse.errorMessage != null) {
				showToast(resopnse.errorMessage);
			}
		}
	}

	/**
	 * Holds the last successful gift card check result.
	 */
	private CheckGiftcardContent mCardContent;

	/**
	 * Handles one gift card check, found by task id. If verification is needed, the card data is
	 * copied and the combination is validated, then the verify dialog opens if a mobile number is
	 * known. Any other error drops the item. On success, a logged-in flow adds the card to
	 * giftCardList and tries to check it. A logged-out flow fills the item, deducts min(due,
	 * balance) and validates it. Example: due 120 with balance 200 gives payAmount 120.
	 */
	private void onCheckGiftcardBack(String data, int dataID) {
		GiftCardPayItem cardPayItem = getGiftCardPayItem(dataID);

		if (cardPayItem != null) {
			responseModel responseModel = response
					.Get(data, EnumRequestType.CheckGiftcard);
			if (responseModel.errorCode != 0) {
				if (responseModel.errorCode == EnumAPIErrorCode.PaymentNeedVerification
						.getValue()) {
					CheckGiftcardContent checkGiftcardContent = (CheckGiftcardContent) responseModel.content;
					if (checkGiftcardContent != null) {
						// These values are read again by onCreateDialog and onPrepareDialog for
						// the verify dialog text. If content is null, orderMobile keeps whatever
						// an earlier reply set.
						orderMobile = checkGiftcardContent.mobile;
						cardAmount = checkGiftcardContent.cardLeftAmount;

						cardPayItem.cardType = checkGiftcardContent.cardType;
						cardPayItem.cardUseType = checkGiftcardContent.cardUseType;
						cardPayItem.cardLeftAmount = checkGiftcardContent.cardLeftAmount;
						// Marked checked only for a moment so validateGiftCard counts this card
						// alongside the others.
						cardPayItem.checked = true;

						if (!validateGiftCard()) {
							removeGiftCard(dataID);
							return;
						} else {
							// Unchecked again so an unverified card does not reduce the amount
							// due.
							cardPayItem.checked = false;
						}
					}
					// verify code

					if (JsonUtils.isNotEmpty(orderMobile)) {
						// Stored so the verify dialog's handlers can tell which pending item the
						// code belongs to.
						mValidateGiftCardTaskId = dataID;
						showDialog(DIALOG_GIFTCARD_VERIFY);
					} else {
						showToast(R.string.fail_to_pay_gift_card);
						removeGiftCard(dataID);
					}
				} else {
					showToast(responseModel.errorMessage);
					removeGiftCard(dataID);
				}
			} else {
				mCardContent = (CheckGiftcardContent) responseModel.content;
				if (mCardContent != null) {
					// This is true once the gift card list fragment has been created, not from the
					// login state itself.
					if (isLoginedWhenUseGiftCard()) {
						// The temporary item is dropped because the card now lives in giftCardList
						// instead.
						removeGiftCard(dataID);

						GiftCard giftCard = new GiftCard();
						giftCard.cardNumber = cardPayItem.cardNumber;
						giftCard.pwd = cardPayItem.password;
						giftCard.cardUseType = mCardContent.cardUseType;
						giftCard.balance = mCardContent.cardLeftAmount;
						giftCard.amount = mCardContent.cardTotalAmount;
						giftCard.TicketDescriptionDetails = mCardContent.TicketDescriptionDetails;

						giftCardList.add(giftCard);
						// The inputs are cleared only when the card is accepted, so a rejected
						// number stays in the dialog.
						if (checkGiftCardLimitBeforAdd(giftCard)) {
							mGiftCardNumberInput.setText(null);
							mGiftCardPwdInput.setText(null);
						}
						giftCardListFragment.refresh();
						availableGiftCardListFragment.refresh();
					} else {
						cardPayItem.cardType = mCardContent.cardType;
						cardPayItem.cardUseType = mCardContent.cardUseType;
						cardPayItem.cardLeftAmount = mCardContent.cardLeftAmount;
						// The item is still unchecked here, so its own amount is not yet
						// subtracted inside getNeedPayAmount.
						cardPayItem.payAmount = Math.min(getNeedPayAmount(),
								mCardContent.cardLeftAmount);
						cardPayItem.added = true;
						cardPayItem.checked = true;

						if (!validateGiftCard()) {
							removeGiftCard(dataID);
						} else {
							refreshDiscountInfo();
							mGiftCardNumberInput.setText(null);
							mGiftCardPwdInput.setText(null);
						}
					}
				} else {
					showToast(R.string.fail_to_pay_gift_card);
					removeGiftCard(dataID);
				}
			}
		}
	}

	/**
	 * Applies the combination rules silently and adds the card to checkedGiftCardList on success.
	 * Nothing due gives false. OrderOnce needs an empty selection. SingleOnce fails if any
	 * SingleOnce or OrderOnce card is selected. SingleMulti fails only next to an OrderOnce card.
	 * Any other type returns true without being added. Example: with [SingleMulti] selected, a
	 * SingleOnce card is accepted; with [SingleOnce] selected, another SingleOnce is refused.
	 */
	private boolean checkGiftCardLimitBeforAdd(GiftCard giftCard) {
		boolean checked = false;
		if (getNeedPayAmount() <= 0) {
			showToast(R.string.no_need_to_pay_more);
		} else {
			if (giftCard.cardUseType.intValue() == EnumGiftType.OrderOnce
					.getValue()) {
				if (checkedGiftCardList.size() == 0) {
					checked = true;
					checkedGiftCardList.add(giftCard);
				} else {
					checked = false;
				}
			} else if (giftCard.cardUseType.intValue() == EnumGiftType.SingleOnce
					.getValue()) {
				checked = true;
				for (GiftCard selectedGift : checkedGiftCardList) {
					if (selectedGift.cardUseType.intValue() == EnumGiftType.SingleOnce
							.getValue()
							|| selectedGift.cardUseType.intValue() == EnumGiftType.OrderOnce
									.getValue()) {
						checked = false;
						break;
					}
				}

				if (checked) {
					checkedGiftCardList.add(giftCard);
				}
			} else if (giftCard.cardUseType.intValue() == EnumGiftType.SingleMulti
					.getValue()) {
				checked = true;
				for (GiftCard selectedGift : checkedGiftCardList) {
					if (selectedGift.cardUseType.intValue() == EnumGiftType.OrderOnce
							.getValue()) {
						checked = false;
						break;
					}
				}

				if (checked) {
					checkedGiftCardList.add(giftCard);
				}
			} else {
				checked = true;
			}
		}

		return checked;
	}

	/**
	 * Total points, or 0 without customer info, capped by the order's integrationUseLimit when
	 * that limit is positive. Example: 8000 points with limit 3000 gives 3000, and limit 0 means
	 * no cap.
	 */
	private int getUserPointAmount() {
		int amount = 0;
		if (customerCardInfo != null) {
			amount = customerCardInfo.totalPoint;
		}
		DebugLog.debug("net", "积分剩余：" + amount);

		if (orderInfo.integrationUseLimit > 0
				&& amount > orderInfo.integrationUseLimit) {
			amount = orderInfo.integrationUseLimit;
		}
		return amount;
	}

	/**
	 * Account balance, or 0 when there is no customer info.
	 */
	private float getuserCashAccountAmount() {
		return customerCardInfo != null ? customerCardInfo.accountBalance : 0f;
	}

	private float getUserPrepayCardAmount() {
		return customerCardInfo != null ? customerCardInfo.prepayCardAmount : 0f;
	}

	private boolean shouldShowIntegralPay() {
		return false;
	}

	private boolean shouldShowCashAccountPay() {
		return false;
	}

	private boolean shouldShowGiftCardPay() {
		return false;
	}

	private boolean shouldShowPrepayCardPay() {

		return false;
	}

	/**
	 * Each id names a request kind in onCallbackFromThread. Gift card check tasks reach their
	 * handler only through the default branch, so their ids must avoid 3, 5, 6 and 7.
	 */
	private static final int TASK_ID_PAY_ORDER = 0;
	private static final int TASK_ID_PAY_BY_UPAY = 1;
	private static final int TASK_ID_PAY_BY_UNIONPAY = 2;
	private static final int TASK_ID_SEND_VALIDATE_CODE = 3;

	private static final int TASK_ID_PAY_BY_WEIXIN = 4;

	private static final int TASK_ID_GET_GIFT_CARD_LIST = 5;
	private static final int TASK_ID_CHECK_PREPAY_CARD = 6;
	private static final int TASK_ID_GET_PREPAY_CARD_LIST = 7;

	/**
	 * Any cancelled task clears the payment guard, not only payment tasks.
	 */
	@Override
	public void onCancelFromThread(String data, int dataID) {
		mPayIsRunning = false;
	}

	/* Verify */
	static final int DIALOG_INTEGRATION = 1;
	/**
	 * Seconds put into the wait text of the verify dialog.
	 */
	public int globalSeconds = 60;
	private String orderMobile;

	/**
	 * Set to false by initCodeThread when a countdown starts.
	 */
	public boolean stop = true;
	private Thread codeThread;

	/**
	 * Card balance from the reply that asked for verification, shown as the amount in the verify
	 * dialog.
	 */
	private float cardAmount;
	private View mNewOrderTip;
	private View mOrderInfoPart1;
	private View payAmountDetailPanel;
	private TextView mPaidGiftAmount;
	private View mPaidGiftAmountDivider;
	private LinearLayout usedPrepayCardPanel;
	private View prepayCardPanel2;
	private TextView paidPrepayCardAmount;
	private View paidPrepayCardAmountDivider;
	private TextView prepayCardPay2;
	private TextView prepayCardPayAmount;

	/**
	 * Task id of the gift card waiting for its code, set just before the verify dialog opens.
	 */
	public int mValidateGiftCardTaskId;

	/**
	 * Runs on every showDialog call, unlike onCreateDialog, which builds the dialog only once. The
	 * phone number and amount are therefore filled in again from the latest check reply, and each
	 * showing starts a new countdown thread.
	 */
	@Override
	public void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_GIFTCARD_VERIFY:
			((TextView) dialog.findViewById(R.id.txt_info)).setText(
					getResources().getString(R.string.verify_info_giftcard)
							.replace("@Number", JsonUtils.formatPhoneNumber(orderMobile)));
			dialog.findViewById(R.id.panel_amount).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.txt_amount))
					.setText(MessageFormat.format("{0}{1}",
										getString(R.string.cny),
										JsonUtils.formatAmount(cardAmount)));

			initCodeThread();

			break;
		default:
			break;
		}
	}

	public AlertDialog dlg;

	/**
	 * Builds the input and verify dialogs. The dialog is shown before setContentView because
	 * AlertDialog installs its own content when first shown, which would replace content set
	 * earlier. Clearing the two focus flags lets the EditTexts bring up the soft keyboard. dlg
	 * holds whichever dialog was built last.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogID) {
		View dialogView;
		switch (dialogID) {
		case DIALOG_GIFTCARD_INPUT:
			dialogView = getLayoutInflater().inflate(
					R.layout.model_popup_dlg_giftcard, null);

			// The fields stay alive after the dialog is built, so onCheckGiftcardBack can clear
			// them after a card is accepted.
			mGiftCardNumberInput = (EditText) dialogView
					.findViewById(R.id.edit_number);
			mGiftCardPwdInput = (EditText) dialogView
					.findViewById(R.id.edit_pwd);

			dlg = new AlertDialog.Builder(mContext).create();
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);
			dlg.show();
			dlg.setContentView(R.layout.model_popup_dlg_giftcard);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dlg.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dlg.setContentView(dialogView);

			((TextView) dialogView.findViewById(R.id.alert_title))
					.setText("礼品卡支付");
			dialogView.findViewById(R.id.alert_btn_close).setOnClickListener(
					new GiftDialogCloseListener(this));
			((Button) dialogView.findViewById(R.id.btn_ok))
					.setOnClickListener(new GiftDialogOkListener(this));
			break;
		case DIALOG_GIFTCARD_VERIFY:
			dialogView = getLayoutInflater().inflate(
					R.layout.resend_password_layout, null);
			final EditText codeView = (EditText) dialogView
					.findViewById(R.id.validateCode);

			dlg = new AlertDialog.Builder(mContext).create();
			dlg.setCancelable(true);
			dlg.setCanceledOnTouchOutside(true);
			// The dismiss listener gets the code field it needs.
			dlg.setOnDismissListener(new ValidateDialogDismissListener(this,
					codeView));
			dlg.show();
			dlg.setContentView(R.layout.resend_password_layout);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dlg.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dlg.setContentView(dialogView);

			((TextView) dialogView.findViewById(R.id.alert_title))
					.setText("礼品卡支付");
			((TextView) dialogView.findViewById(R.id.txt_info))
					.setText(getResources().getString(R.string.verify_info_giftcard).replace(
							"@Number", JsonUtils.formatPhoneNumber(orderMobile)));
			dialogView.findViewById(R.id.panel_amount).setVisibility(
					View.VISIBLE);
			((TextView) dialogView.findViewById(R.id.txt_amount)).setText(MessageFormat.format("{0}{1}",
								getString(R.string.cny),
								JsonUtils.formatAmount(cardAmount)));

			dialogView.findViewById(R.id.alert_btn_close).setOnClickListener(
					new ValidateDialogCloseListener(this));
			((Button) dialogView.findViewById(R.id.btn_ok))
					.setOnClickListener(new ValidateDialogOkListener(this, codeView));
			((TextView) dialogView.findViewById(R.id.txt_resend)).setText(
					getResources().getString(R.string.verify_wait).replace(
							"@Sec", String.valueOf(globalSeconds)));
			// 去掉重发按钮
			(dialogView.findViewById(R.id.btn_resend)).setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return dlg;
	}

	/**
	 * Sends a code to orderMobile in CreateOrder mode under task id 3, whose reply goes to
	 * onSendValidateCodeBack. The countdown starts right away instead of waiting for the reply.
	 */
	public final void sendValiateCode() {
		DALManager.SendValidateCode(this, TASK_ID_SEND_VALIDATE_CODE,
				orderMobile, EnumValidateMode.CreateOrder.getValue());

		initCodeThread();
	}

	/**
	 * Shows the progress dialog, reusing it after the first payment, then hands off by the
	 * selected type. Each channel passes its own fixed number to payCore.pay along with the
	 * order's full needPayAmount, not the value after deductions. Tel opens the phone payment
	 * screen instead.
	 */
	private void PayWW(com.syvero.hotel.model.orderInfo order, String paymentId) {
		if (progressDialog == null) {
			progressDialog = DialogUtils.showProgressDialog(this, false, null);
		} else {
			progressDialog.show();
		}

		switch (mSelectedPaymentMethod) {
		case TenPay:
			payCore.pay(4, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		case AliSecurePay:
			payCore.pay(0, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		case Ump:
			payCore.pay(2, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		case Upmp:
			payCore.pay(3, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		case Tel:
			payByTelephone();
			break;
		case AliWapPay:
			payCore.pay(1, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		case YeePay:
			payCore.pay(5, order.orderID, order.orderNumber,
					order.needPayAmount, paymentId);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the order as JSON to the phone payment screen with request code 4, whose result
	 * reaches payCore through onActivityResult. The guard is cleared at once, so another method
	 * can be chosen later.
	 */
	private void payByTelephone() {
		Intent intent = new Intent(this, PayPhone.class);
		intent.putExtra("order", JsonUtils.toJson(orderInfo));
		intent.putExtra("isNewOrder", isNewOrder);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, 4);

		mPayIsRunning = false;
	}

	/**
	 * The back key closes the innermost layer first. An open gift card fragment is hidden. An open
	 * prepay fragment gets its saved selection back, then is hidden. Otherwise the result is set
	 * to cancelled, the guard is cleared, and onBackPressed asks for confirmation. The key is
	 * consumed in all three cases; other keys return false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtils.log(TAG, "onKeyDown back");
			if (isGiftCardFragmentShowing()) {
				hideGiftCardFragment();
			} else if (isPrepayCardFragmentShowing()){
				restoreCheckedPrepayCard();
				hidePrepayCardFragment();
			}
			else {
				
				setResult(RESULT_CANCELED);
				mPayIsRunning = false;
				onBackPressed();
			}

			return true;
		}

		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DebugLog.e(TAG, "onDestroy");
		try {
			if (mProgress != null && mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Balances the register call in initWXApi.
		EventBusHelper.unregister(this);

		payCore.release();
	}

	/**
	 * Each call starts a fresh countdown thread; earlier ones are not interrupted here.
	 */
	private void initCodeThread() {
		stop = false;

		codeThread = new Thread(new CodeCountdownRunnable(this));
		codeThread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded, including request code 4 from the phone payment screen.
		payCore.onActivityResult(requestCode, resultCode, data);
	}

	// WeChat pay result posted through the event bus
	public void onEvent(EventBusHelper.BusEvent event) {
		// Only event code 17 is handled and all others are ignored. A missing result key reads as
		// 99 and takes the failure path, 0 succeeds with isNeedMockState true, and -2 only clears
		// the guard.
		if (event.getCode() == 17) {
			int payBackCode = event.getData().getInt("WXPayBackCode", 99);
			mPayIsRunning = false;
			switch (payBackCode) {
			case -2:
				break;
			case 0:
				gotosuccess(true);
				break;
			default:
				gotofail(null);
				break;
			}
		}
	}

	/**
	 * The amount still due after all four deductions, clamped at zero. Example: 300 - gift 100 -
	 * prepay 50 - points 40 - cash 20 = 90. If the deductions add up to 400, the result is 0
	 * instead of -100.
	 */
	public final float getNeedPayAmount() {
		DebugLog.debug("pay", "orderInfo.needPayAmount=" + orderInfo.needPayAmount);
		DebugLog.debug("pay", "mPaidIntegral=" + mPaidIntegral);
		DebugLog.debug("pay", "mPaidCashAccount=" + mPaidCashAccount);
		return Math.max(0,
				MoneyUtils.add(orderInfo.needPayAmount, -getGiftPaidAmount(), -getPrepayCardPaidAmount(),
						-mPaidIntegral, -mPaidCashAccount));
	}

	/**
	 * Reads prepayCardList directly, so the list view changes only after notifyDataSetChanged,
	 * which PrepayCardListFragment.refresh calls.
	 */
	class PrepayCardAdapter extends BaseAdapter {

		private PrepayCardAdapter() {
		}

		@Override
		public Object getItem(int position) {
			return getPrepayCard(position);
		}

		@Override
		public int getCount() {
			return prepayCardList.size();
		}

		public PrepayCardForPay getPrepayCard(int position) {
			return prepayCardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup container) {
			// Recycled views are cast back, since this adapter only ever creates
			// PrepayCardItemView rows.
			PrepayCardItemView item = (PrepayCardItemView) v;
			if (item == null) {
				item = new PrepayCardItemView(mContext);
			}

			// The first row gets 17dp top padding, the last gets 10dp top and 17dp bottom, and
			// middle rows get 10dp top. A single card matches position 0 first, so it gets no
			// bottom padding.
			if (position == 0) {
				item.setPadding(
						DensityUtils.dip2px(mContext, 14f), DensityUtils.dip2px(mContext, 17f),
						DensityUtils.dip2px(mContext, 14f), 0);
			} else if (position == getCount() - 1) {
				item.setPadding(
						DensityUtils.dip2px(mContext, 14f), DensityUtils.dip2px(mContext, 10f),
						DensityUtils.dip2px(mContext, 14f), DensityUtils.dip2px(mContext, 17f));
			} else {
				item.setPadding(
						DensityUtils.dip2px(mContext, 14f), DensityUtils.dip2px(mContext, 10f),
						DensityUtils.dip2px(mContext, 14f), 0);
			}

			item.setPrepayCard(getPrepayCard(position));

			return item;
		}
	}

	/**
	 * Uses the lists it is given directly rather than copies. Without a checked list (the
	 * unavailable tab), no check icons are drawn.
	 */
	public class GiftCardListAdapter extends BaseListAdapter {
		private boolean showCheckState = true;
		private List<GiftCard> giftCards;
		private List<GiftCard> checkedCards;
		private float maxAmount;

		@Override
		public Object getItem(int position) {
			return getGiftCard(position);
		}

		public GiftCardListAdapter(Context context,
				List<GiftCard> giftCardList,
				List<GiftCard> checkedGiftCardList) {
			super(context);

			giftCards = giftCardList;
			checkedCards = checkedGiftCardList;
			showCheckState = checkedGiftCardList != null;
		}

		public GiftCardListAdapter(Context context, List<GiftCard> giftCardList) {
			this(context, giftCardList, null);
		}

		/**
		 * Returns null past the end of the data; getItemView then blanks the row.
		 */
		public GiftCard getGiftCard(int position) {
			return position < giftCards.size() ? giftCards.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 子数据的数量
		 */
		@Override
		public int getDataCount() {
			return giftCards.size();
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.gift_card_select_item1, parent, false);
				holder = new ViewHolder();
				holder.topDivider = convertView.findViewById(R.id.topDivider);
				holder.pricePanel = convertView.findViewById(R.id.pricePanel);
				holder.integerPortion = ((TextView) convertView
						.findViewById(R.id.integerPortion));
				holder.floatPortion = ((TextView) convertView
						.findViewById(R.id.floatPortion));
				holder.rules = ((TextView) convertView.findViewById(R.id.rules));
				holder.icon = ((ImageView) convertView.findViewById(R.id.icon));

				// Sample text "888" and ".88" is measured against a very large AT_MOST spec to fix
				// the column widths once per inflated row, so prices line up across rows.
				int measureSpec = View.MeasureSpec.makeMeasureSpec(
						(1 << 30) - 1, View.MeasureSpec.AT_MOST);
				holder.integerPortion.setText("888");
				holder.integerPortion.measure(measureSpec, measureSpec);
				holder.integerPortion.setMaxWidth(holder.integerPortion
						.getMeasuredWidth() + 2);

				holder.floatPortion.setText(".88");
				holder.floatPortion.measure(measureSpec, measureSpec);
				holder.floatPortion.setMaxWidth(holder.integerPortion
						.getMeasuredWidth() + 2);

				holder.pricePanel.measure(measureSpec, measureSpec);
				ViewGroup.LayoutParams params = holder.pricePanel
						.getLayoutParams();
				// The price panel's width is fixed at its measured width plus 4 px.
				params.width = holder.pricePanel.getMeasuredWidth() + 4;
				holder.pricePanel.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == 0) {
				holder.topDivider.setVisibility(View.GONE);
			} else {
				holder.topDivider.setVisibility(View.VISIBLE);
			}

			GiftCard model = getGiftCard(position);
			if (model != null) {
				float balance = model.balance;
				// The balance is split for display. For 12.5, the integer part is 12, the cents
				// are (12.5 - 12) × 100 = 50, and the row shows "12" and ".50". padZero turns 5
				// cents into "05".
				int integerPortion = (int) balance;
				int cents = (int) MoneyUtils
						.multiply(new float[] { MoneyUtils.add(new float[] { balance, -integerPortion }), 100.0F });

				holder.integerPortion.setText("" + integerPortion);
				holder.floatPortion.setText("." + MoneyUtils.padZero(cents, 2));
				holder.rules.setText(model.getDescribtion());
				if (showCheckState) {
					if (isChecked(model)) {
						holder.icon
								.setImageResource(R.drawable.filter_check_selected);
					} else {
						holder.icon
								.setImageResource(R.drawable.filter_check_unselected);
					}
				} else {
					holder.icon.setImageDrawable(null);
				}
			} else {
				holder.integerPortion.setText(null);
				holder.floatPortion.setText(null);
				holder.rules.setText(null);
				holder.icon.setImageDrawable(null);
			}

			return convertView;
		}

		class ViewHolder {
			View topDivider;
			View pricePanel;
			TextView integerPortion;
			TextView floatPortion;
			TextView rules;
			ImageView icon;
		}

		/**
		 * Matches by card number rather than object, so a re-fetched GiftCard with the same number
		 * still shows as checked. Cards with a null number never match.
		 */
		private boolean isChecked(GiftCard model) {
			if (checkedCards == null || model == null) {
				return false;
			} else {
				for (GiftCard giftCard : checkedCards) {
					if (giftCard.cardNumber != null
							&& giftCard.cardNumber.equals(model.cardNumber)) {
						return true;
					}
				}

				return false;
			}
		}

		public void setMaxAmount(float amount) {
			maxAmount = amount;
		}
	}

	/**
	 * The cap passed to the available-card adapter, counting only points and cash, not gift or
	 * prepay cards.
	 */
	private float getGiftCardMaxCanUseAmount() {
		return Math
				.max(0,
						MoneyUtils.add(orderInfo.needPayAmount,
								-mPaidIntegral, -mPaidCashAccount));
	}

	/**
	 * Logged in, it sums the full balance of each checked card, which can be more than is due;
	 * getNeedPayAmount clamps the result at zero. Logged out, it sums payAmount of the checked
	 * items. Going through Float.toString keeps the decimal form, so 0.1f adds as exactly 0.1.
	 */
	private float getGiftPaidAmount() {
		BigDecimal amount = new BigDecimal(0);

		if (isLoginedWhenUseGiftCard()) {
			for (GiftCard firt : checkedGiftCardList) {
				amount = amount.add(new BigDecimal(Float
						.toString(firt.balance.floatValue())));
			}
		} else {
			for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
				if (item.checked) {
					amount = amount
							.add(new BigDecimal(Float.toString(item.payAmount)));
				}
			}
		}

		return amount.floatValue();
	}

	/**
	 * Sums every accepted item, checked or not; refreshGiftPayInfo uses it only to pick the button
	 * label.
	 */
	private float getAllGiftCardAmount() {
		BigDecimal amount = new BigDecimal(0);

		for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
			if (item.added) {
				amount = amount.add(new BigDecimal(Float.toString(item.payAmount)));
			}
		}

		return amount.floatValue();
	}

	/**
	 * Removes the first item with this task id; an unknown id does nothing.
	 */
	private void removeGiftCard(int taskID) {
		for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
			if (mTemporaryGiftCardPayItemList.get(i).taskId == taskID) {
				mTemporaryGiftCardPayItemList.remove(i);
				break;
			}
		}
	}

	public final GiftCardPayItem getGiftCardPayItem(int taskID) {
		for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
			if (item.taskId == taskID) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Finds the first item whose number equals cardNumber.
	 */
	public final GiftCardPayItem getTemporaryGiftCardPayItem(String cardNumber) {
		for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
			if (cardNumber.equals(item.cardNumber)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Pending or accepted logged-out gift card. Both flags start false. added becomes true when
	 * the check succeeds, and checked decides whether payAmount is deducted.
	 */
	public class GiftCardPayItem {
		public String cardNumber;
		public String password;
		public float cardLeftAmount;
		public float payAmount;
		public int cardType;
		public int cardUseType;
		public int taskId;
		public boolean checked;
		public boolean added;

		private GiftCardPayItem() {
		}

		public GiftCardPayItem(OnlinePayCallback callback) {
			this();
		}
	}

	/**
	 * Collects the numbers of the other selected cards, leaving out cardNumber. Logged in, it uses
	 * every checked card; logged out, only items with checked set.
	 */
	public final List<String> getOtherGiftCardId(String cardNumber) {
		List<String> giftCardIdList = new ArrayList<String>();

		if (isLoginedWhenUseGiftCard()) {
			for (GiftCard card : checkedGiftCardList) {
				if (!cardNumber.equals(card.cardNumber)) {
					giftCardIdList.add(card.cardNumber);
				}
			}
		} else {
			for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
				if (!cardNumber.equals(item.cardNumber) && item.checked) {
					giftCardIdList.add(item.cardNumber);
				}
			}
		}

		return giftCardIdList;
	}

	/**
	 * Counts the checked cards by use type across the temporary items and, in the logged-in flow,
	 * checkedGiftCardList as well. An OrderOnce card cannot be combined with any other, and at
	 * most one SingleOnce is allowed. Examples: [OrderOnce, SingleMulti] is refused, [SingleOnce,
	 * SingleOnce] is refused, and three SingleMulti pass. Each refusal shows its toast.
	 */
	private boolean validateGiftCard() {
		boolean valid = false;
		int orderOnceCount = 0;
		int singleOnceCount = 0;
		int singleMultiCount = 0;
		for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
			if (item.checked) {
				switch (EnumGiftType.valueOf(item.cardUseType)) {
				case OrderOnce:
					orderOnceCount++;
					break;
				case SingleOnce:
					singleOnceCount++;
					break;
				case SingleMulti:
					singleMultiCount++;
					break;
				default:
					break;
				}
			}
		}

		if (isLoginedWhenUseGiftCard()) {
			for (GiftCard card : checkedGiftCardList) {
				switch (EnumGiftType.valueOf(card.cardUseType.intValue())) {
				case OrderOnce:
					orderOnceCount++;
					break;
				case SingleOnce:
					singleOnceCount++;
					break;
				case SingleMulti:
					singleMultiCount++;
					break;
				default:
					break;
				}
			}
		}

		if (orderOnceCount > 0
				&& orderOnceCount + singleMultiCount + singleOnceCount > 1) {
			showToast("一张订单只能使用一次的，不能和其他礼品卡共用");
		} else if (singleOnceCount > 1) {
			showToast("首次使用礼品卡不能使用多张");
		} else {
			valid = true;
		}

		return valid;
	}

	private List<NumberPasswordPair> getPendingPayGiftCards() {
		List<NumberPasswordPair> pendingPayGiftCards = new ArrayList<NumberPasswordPair>();

		if (isLoginedWhenUseGiftCard()) {
			for (GiftCard card : checkedGiftCardList) {
				NumberPasswordPair pair = new NumberPasswordPair();
				pair.number = card.cardNumber;
				pair.pwd = card.pwd;
				pendingPayGiftCards.add(pair);
			}
		} else {
			for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
				if (item.checked) {
					NumberPasswordPair pair = new NumberPasswordPair();
					pair.number = item.cardNumber;
					pair.pwd = item.password;
					pendingPayGiftCards.add(pair);
				}
			}
		}

		return pendingPayGiftCards;
	}

	/**
	 * Stays true once showGiftCardListFragment has run, and that only happens when haveLogined()
	 * is true.
	 */
	public final boolean isLoginedWhenUseGiftCard() {
		return giftCardListFragment != null;
	}

	@Override
	public void onBackPressed() {
		// Leaving is done by LeavePageConfirmListener; the cancel button has no listener and
		// simply closes the dialog.
		DialogUtils.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？",
				"离开", new LeavePageConfirmListener(this), "取消", null);
	}

	protected void gotosuccess() {
		gotosuccess(false);

	}

	/**
	 * Order matters here. The redirect screen starts, RESULT_OK is set before finish() so the
	 * caller sees it, a bus event with code 5 carries the order id and the type value 702, and
	 * then the activity finishes. sign reaches the next screen as isNeedMockState.
	 */
	public void gotosuccess(boolean sign) {
		showToast("在线支付成功！");

		Intent intent = new Intent(this, OrderRedirectFBWW.class);
		Bundle bundle = new Bundle();
		bundle.putInt("orderid", orderInfo.orderID);
		bundle.putBoolean("isNeedMockState", sign);
		bundle.putBoolean("isNewOrder", false);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		setResult(RESULT_OK);

		Bundle arg0 = new Bundle();
		arg0.putInt("extra_order_id", orderInfo.orderID);
		arg0.putInt("extra_order_type", 702);

		EventBusHelper.post(5, arg0);

		finish();

		refreshUserInfo();
	}

	/**
	 * Posted with runOnUiThread, so it may be called from any thread.
	 */
	protected void gotofail(String str) {
		runOnUiThread(new PayFailRunnable(this, str));
	}

	/**
	 * A second tap while a payment runs only shows a toast. The guard is cleared by the cancel,
	 * back, phone-payment and event paths.
	 */
	private void submitPay() {
		if (mPayIsRunning) {
			showToast("处理中，请勿重复操作");
		} else {
			mPayIsRunning = true;

			PayWW(orderInfo, paymentId);
		}
	}

	/**
	 * For both card types, a logged-in user gets the list fragment and a logged-out user gets the
	 * input dialog. A logged-out tap with nothing due shows a toast and breaks before the stat
	 * event is recorded.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prepayCardPayAmount:
		case R.id.prepayCardPay2:
			if (haveLogined()) {
				showPrepayCardListFragment();
			} else {
				if (getNeedPayAmount() <= 0) {
					showToast(R.string.no_need_to_pay_more);
					break;
				}
				showDialogForPrepayCard1();
			}
			StatService.onEvent(mContext, "payclick", "途游卡支付", 1);
			break;
		case R.id.payAmountDetailPanel:
			DialogUtils.showPayAmountDetail(this, orderInfo);
			break;
		case R.id.integralPaySwitch:
			StatService.onEvent(mContext, "payclick", "积分支付", 1);
			switchIntegralPay();
			break;
		case R.id.cashAccountSwitch:
			StatService.onEvent(mContext, "payclick", "余额支付", 1);
			switchCashAccountPay();
			break;
		case R.id.giftCardPay:
		case R.id.giftCardPayAmount:
			if (haveLogined()) {
				showGiftCardListFragment();
			} else {
				if (getNeedPayAmount() <= 0) {
					showToast(R.string.no_need_to_pay_more);
					break;
				}
				showDialog(DIALOG_GIFTCARD_INPUT);
			}
			StatService.onEvent(mContext, "payclick", "礼品卡支付", 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles points payment. Turning it on computes points = min(due × rate, available) and
	 * stores points / rate in yuan. Example: due 80, rate 100, 5000 available gives 5000 points,
	 * which is 50 yuan. With due 30.555, 3055.5 truncates to 3055 points, which is 30.55 yuan.
	 */
	private void switchIntegralPay() {
		if (mPaidIntegral > 0) {
			mPaidIntegral = 0;
		} else {
			if (getNeedPayAmount() <= 0) {
				showToast(R.string.no_need_to_pay_more);
				return;
			}
			int points = (int) Math.min(MoneyUtils.multiply(new float[] {
					getNeedPayAmount(), rmb2IntegrationRate }), getUserPointAmount());
			if (points >= 0) {
				mPaidIntegral = MoneyUtils.divide(points, rmb2IntegrationRate);
			}
		}
		refreshDiscountInfo();
	}

	/**
	 * Toggles balance payment at min(due, balance). With a zero balance it stays off but still
	 * refreshes.
	 */
	private void switchCashAccountPay() {
		if (mPaidCashAccount > 0) {
			mPaidCashAccount = 0;
		} else {
			if (getNeedPayAmount() <= 0) {
				showToast(R.string.no_need_to_pay_more);
				return;
			}
			float amount = Math.min(getNeedPayAmount(), getuserCashAccountAmount());
			if (amount > 0) {
				mPaidCashAccount = amount;
			}
		}
		refreshDiscountInfo();
	}

	private LinearLayout mCreditCardPayment;
	private View aliwapPayment;
	private View mAlipayClientPayment;
	private GiftCardPayFragment giftCardListFragment;
	private UnavailableGiftCardListFragment unavailableGiftCardListFragment;
	private AvailableGiftCardListFragment availableGiftCardListFragment;
	private String[] pagerTitles;
	public EditText mGiftCardNumberInput;
	public EditText mGiftCardPwdInput;
	private LinearLayout winxinPayment;

	private List<PrepayCardForPay> prepayCardList = Collections
			.synchronizedList(new ArrayList<PrepayCardForPay>());
	private PrepayCardListFragment prepayCardListFragment;
	/**
	 * Page 0 creates the available-card fragment and page 1 the unavailable one. Each creation
	 * overwrites the activity field that onGetGiftCardListBack refreshes, and any other position
	 * returns null.
	 */
	class GiftCardPagerAdapter extends ah {

		public GiftCardPagerAdapter(aa fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// pagerTitles is filled in GiftCardPayFragment.onCreateView before this adapter is
			// attached.
			return pagerTitles[position];
		}

		@Override
		public int getCount() {
			return pagerTitles.length;
		}

		@Override
		public t getItem(int position) {
			t item = null;
			switch (position) {
			case 0:
				availableGiftCardListFragment = new AvailableGiftCardListFragment();
				item = availableGiftCardListFragment;
				break;
			case 1:
				unavailableGiftCardListFragment = new UnavailableGiftCardListFragment();
				item = unavailableGiftCardListFragment;
				break;
			default:
				break;
			}

			return item;
		}
	}

	/**
	 * The reply arrives under task id 5 and is handled by onGetGiftCardListBack.
	 */
	private void getGiftCardList() {
		DALManager.getGiftCardForPay(this, TASK_ID_GET_GIFT_CARD_LIST,
				orderInfo.orderID, orderInfo.orderNumber, 4);
	}

	/**
	 * The container is made visible, the fragment is created on the first call and reused after
	 * that, and the current selection is copied so header-back can restore it.
	 */
	private void showGiftCardListFragment() {
		findViewById(R.id.giftCardListFragment).setVisibility(View.VISIBLE);
		if (giftCardListFragment == null) {
			giftCardListFragment = new GiftCardPayFragment();
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.a(R.id.giftCardListFragment, giftCardListFragment)
					.a();
		} else {
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.c(giftCardListFragment)
					.a();
		}

		temporaryCheckedGiftCardList.clear();
		temporaryCheckedGiftCardList.addAll(checkedGiftCardList);
	}

	/**
	 * The gift card picker for logged-in users. Confirm keeps the edited selection, header-back
	 * puts back the copy taken on open, and the right title opens the number input dialog. The
	 * bottom bar stays hidden until refresh finds cards.
	 */
	class GiftCardPayFragment extends t implements
			View.OnClickListener {
		private Activity activity;
		private View bottomBar;
		private PagerSlidingTabStrip tabs;
		private ViewPager viewPager;
		private Button confirmButton;

		@Override
		public void onAttach(Activity activity) {
			this.activity = activity;
			super.onAttach(activity);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(
					R.layout.fragment_gift_card_pay, container, false);
			ImageButton button = (ImageButton) root
					.findViewById(R.id.header_btn_left);
			button.setImageResource(R.drawable.arrow_back);
			button.setOnClickListener(this);

			((ImageButton) root.findViewById(R.id.header_btn_right))
					.setImageBitmap(null);
			((TextView) root.findViewById(R.id.header_title))
					.setText(R.string.useGiftCard);

			TextView rightTitle = (TextView) root.findViewById(R.id.head_right_title);
			rightTitle.setTextAppearance(activity, R.style.txt_orange_14);
			rightTitle.setText(R.string.addNewGiftCard);
			rightTitle.setOnClickListener(this);

			bottomBar = root.findViewById(R.id.btnBar);
			confirmButton = (Button) root.findViewById(R.id.confirmBtn);
			confirmButton.setOnClickListener(this);
			bottomBar.setVisibility(View.GONE);

			// Must be set before the pager adapter below, whose getCount reads it.
			pagerTitles = getResources()
							.getStringArray(R.array.giftCardPagerTitles);

			tabs = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
			viewPager = (ViewPager) root.findViewById(R.id.viewPager);
			viewPager.setPageMargin(DensityUtils.dip2px(activity, 15.0f));
			viewPager.setAdapter(new GiftCardPagerAdapter(PayOnlineWW.this.getSupportFragmentManager()));
			tabs.setViewPager(viewPager);

			return root;
		}

		public void refresh() {
			if (giftCardList.size() > 0) {
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirmBtn:
				hideGiftCardFragment();
				refreshDiscountInfo();
				break;
			case R.id.head_right_title:
				PayOnlineWW.this.showDialog(DIALOG_GIFTCARD_INPUT);
				break;
			// The selection is restored before hideGiftCardFragment, because that method clears
			// the copy.
			case R.id.header_btn_left:
				checkedGiftCardList.clear();
				checkedGiftCardList.addAll(temporaryCheckedGiftCardList);
				availableGiftCardListFragment.refresh();
				hideGiftCardFragment();
				refreshDiscountInfo();
				break;
			default:
				break;
			}
		}
	}

	private ProgressDialog mProgress;

	private EnumEnablePayType mSelectedPaymentMethod;

	/**
	 * Clears the copy after hiding, so any restore has to happen before this call.
	 */
	private void hideGiftCardFragment() {
		if (giftCardListFragment != null) {
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.b(giftCardListFragment)
					.a();
			temporaryCheckedGiftCardList.clear();
		}

	}

	/**
	 * Available tab. Its adapter reads giftCardList and checkedGiftCardList live, and creating the
	 * view starts the list request.
	 */
	class AvailableGiftCardListFragment extends t implements
			AdapterView.OnItemClickListener {
		private ListView listView;
		private TextView noResult;
		private View loadingBar;
		private View divider;
		private GiftCardListAdapter adapter;

		@Override
		public void onActivityCreated(Bundle savedData) {
			super.onActivityCreated(savedData);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.gift_card_list_layout,
					container, false);
			noResult = (TextView) root.findViewById(R.id.noResult);
			noResult.setText(R.string.noAvailableGiftCardInfo);
			divider = root.findViewById(R.id.divider);
			loadingBar = root.findViewById(R.id.loadingBar);
			listView = (ListView) root.findViewById(R.id.listView);
			adapter = new GiftCardListAdapter(getActivity(),
					giftCardList, checkedGiftCardList);
			adapter.setLoadFinished(true);
			adapter.setMaxAmount(getGiftCardMaxCanUseAmount());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);

			getGiftCardList();

			return root;
		}

		/**
		 * An empty list shows the no-result text; the loading bar is hidden either way.
		 */
		public void refresh() {
			if (giftCardList.size() == 0) {
				listView.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
			} else {
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				noResult.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
			}
		}

		/**
		 * A tapped card that is already checked is unselected; otherwise applyGiftCard decides
		 * whether it can join the selection.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			GiftCard model = (GiftCard) parent
							.getItemAtPosition(position);
			if (model != null) {
				if (checkedGiftCardList.contains(model)) {
					checkedGiftCardList.remove(model);
				} else {
					applyGiftCard(model);
				}
				refresh();
			}
		}

		/**
		 * Uses the same combination rules as checkGiftCardLimitBeforAdd, but shows the limit text
		 * of the type that blocks the card. A card of any other use type is neither added nor
		 * explained.
		 */
		private void applyGiftCard(GiftCard item) {
			boolean checked = false;
			if (getNeedPayAmount() <= 0) {
				showToast(R.string.no_need_to_pay_more);
			} else {
				if (item.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
					if (checkedGiftCardList.size() == 0) {
						checked = true;
						checkedGiftCardList.add(item);
					} else {
						showToast(EnumGiftType.OrderOnce.getLimitInfo());
					}
				} else if (item.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
					checked = true;
					for (GiftCard selectedGift : checkedGiftCardList) {
						if (selectedGift.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
							checked = false;
							showToast(EnumGiftType.SingleOnce
									.getLimitInfo());
							break;
						} else if (selectedGift.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
							checked = false;
							showToast(EnumGiftType.OrderOnce.getLimitInfo());
							break;
						}
					}

					if (checked) {
						checkedGiftCardList.add(item);
					}
				} else if (item.cardUseType.intValue() == EnumGiftType.SingleMulti.getValue()) {
					checked = true;
					for (GiftCard selectedGift : checkedGiftCardList) {
						if (selectedGift.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
							checked = false;
							showToast(EnumGiftType.OrderOnce
									.getLimitInfo());
							break;
						}
					}

					if (checked) {
						checkedGiftCardList.add(item);
					}
				}
			}
		}
	}

	/**
	 * Unavailable tab. Its rows are for display only.
	 */
	class UnavailableGiftCardListFragment extends t {
		private ListView listView;
		private TextView noResult;
		private View loadingBar;
		private View divider;
		private GiftCardListAdapter adapter;
		private AdapterView.OnItemClickListener itemClickListener;

		@Override
		public void onActivityCreated(Bundle savedData) {
			super.onActivityCreated(savedData);
			FragmentActivity activity = getActivity();
			// PayOnlineWW itself is excluded, so its pay-method onItemClick is never attached to
			// these rows, and for this activity the listener stays null.
			if (activity instanceof AdapterView.OnItemClickListener
					&& !(activity instanceof PayOnlineWW)) {
				itemClickListener = (AdapterView.OnItemClickListener) activity;
			}

			listView.setOnItemClickListener(itemClickListener);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.gift_card_list_layout,
					container, false);
			noResult = (TextView) root.findViewById(R.id.noResult);
			noResult.setText(R.string.noUnavailableGiftCardInfo);
			divider = root.findViewById(R.id.divider);
			loadingBar = root.findViewById(R.id.loadingBar);
			listView = (ListView) root.findViewById(R.id.listView);
			adapter = new GiftCardListAdapter(getActivity(),
					unavailableGiftCardList);
			adapter.setLoadFinished(true);
			listView.setAdapter(adapter);

			getUnavailableGiftCards();

			return root;
		}

		public void refresh() {
			if (unavailableGiftCardList.size() == 0) {
				noResult.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingBar.setVisibility(View.GONE);
			} else {
				adapter.notifyDataSetChanged();
				noResult.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
			}
		}
	}

	private void getUnavailableGiftCards() {
	}

	/**
	 * True once the fragment exists and isHidden() returns false.
	 */
	private boolean isGiftCardFragmentShowing() {
		return giftCardListFragment != null && !giftCardListFragment.isHidden();
	}

	/**
	 * Mirrors showGiftCardListFragment and saves each card's useAmount so back can restore it.
	 */
	private void showPrepayCardListFragment() {
		findViewById(R.id.prepayCardListFragment).setVisibility(View.VISIBLE);
		if (prepayCardListFragment == null) {
			prepayCardListFragment = new PrepayCardListFragment();
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.a(R.id.prepayCardListFragment, prepayCardListFragment)
					.a();
		} else {
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.c(prepayCardListFragment)
					.a();
		}

		saveCheckedPrepayCard();
	}

	/**
	 * Leaves the saved selection alone; callers that want it back call restoreCheckedPrepayCard
	 * first.
	 */
	private void hidePrepayCardFragment() {
		if (prepayCardListFragment != null) {
			getSupportFragmentManager().a()
					.a(R.anim.slide_in_to_left, R.anim.slide_out_to_right)
					.b(prepayCardListFragment)
					.a();
		}
	}

	/**
	 * Prepay card picker. Creating the view starts the load, and the reply comes back through
	 * onCallbackFromThread to onPrepayCardsLoaded.
	 */
	class PrepayCardListFragment extends t implements
			View.OnClickListener, AdapterView.OnItemClickListener {
		private Activity activity;
		private ListView listView;
		private TextView noResult;
		private View loadingBar;
		private TextView errorMessage;
		private View bottomBar;
		private Button confirmButton;
		private PrepayCardAdapter adapter;

		@Override
		public void onAttach(Activity activity) {
			this.activity = activity;
			super.onAttach(activity);
		}

		@Override
		public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.fragment_prepay_card,
					container, false);

			ImageButton button = (ImageButton) root
					.findViewById(R.id.header_btn_left);
			button.setImageResource(R.drawable.arrow_back);
			button.setOnClickListener(this);

			((ImageButton) root.findViewById(R.id.header_btn_right))
					.setImageBitmap(null);
			((TextView) root.findViewById(R.id.header_title))
					.setText(R.string.usePrepayCard);

			TextView rightTitle = (TextView) root
					.findViewById(R.id.head_right_title);
			rightTitle.setTextAppearance(activity, R.style.txt_orange_14);
			rightTitle.setText(R.string.addNewPrepayCard);
			rightTitle.setOnClickListener(this);

			listView = (ListView) root.findViewById(R.id.prepayCardListView);
			adapter = new PrepayCardAdapter();
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);

			loadingBar = root.findViewById(R.id.loadingBar);
			errorMessage = (TextView) root.findViewById(R.id.errorMessage);
			errorMessage.setVisibility(View.GONE);
			noResult = (TextView) root.findViewById(R.id.noResult);
			noResult.setVisibility(View.GONE);
			
			bottomBar = root.findViewById(R.id.btnBar);
			confirmButton = (Button) root.findViewById(R.id.confirmBtn);
			confirmButton.setOnClickListener(this);
			bottomBar.setVisibility(View.GONE);

			loadPrepayCards();

			return root;
		}

		private void loadPrepayCards() {
			DALManager.getPrepayCardForPayWW(PayOnlineWW.this, TASK_ID_GET_PREPAY_CARD_LIST,
					orderInfo.orderID);
		}

		public void refresh() {
			if (prepayCardList.size() > 0) {
				adapter.notifyDataSetChanged();
				bottomBar.setVisibility(View.VISIBLE);
				noResult.setVisibility(View.GONE);
				errorMessage.setVisibility(View.GONE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}
		}

		/**
		 * Appends the loaded cards to prepayCardList instead of replacing it. An error or null
		 * content shows the message, and an empty list shows the no-result text.
		 */
		public void onPrepayCardsLoaded(String data) {
			loadingBar.setVisibility(View.GONE);
			errorMessage.setVisibility(View.GONE);
			noResult.setVisibility(View.GONE);

			responseModel responseContent = response.Get(data,
					EnumRequestType.GetPrepayCardForPay);
			if (responseContent.errorCode == 0 && responseContent.content != null) {
				List<PrepayCardForPay> list = ((GetPrepayCardForPayContent) responseContent.content).list;
				if (CollectionUtils.isNotEmpty(list)) {
					prepayCardList.addAll(list);
					refresh();
				} else {
					noResult.setVisibility(View.VISIBLE);
				}
			} else {
				errorMessage.setVisibility(View.VISIBLE);
				errorMessage.setText(responseContent.errorMessage);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_right_title:
				showDialogForPrepayCard1();
				break;
			case R.id.confirmBtn:
				hidePrepayCardFragment();
				refreshDiscountInfo();
				break;
			case R.id.header_btn_left:
				restoreCheckedPrepayCard();
				hidePrepayCardFragment();
				refreshDiscountInfo();
				break;
			default:
				break;
			}
		}

		/**
		 * Tapping an active card sets it to 0. Tapping an inactive card sets it to min(due,
		 * balance), where due already excludes the other cards. Example: due 60 with balance 100
		 * gives 60. adjustPrepayCardPayamount then re-caps all cards in order.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			PrepayCardForPay item = (PrepayCardForPay) parent
					.getItemAtPosition(position);
			if (item != null) {
				if (item.useAmount > 0) {
					item.useAmount = 0;
					adjustPrepayCardPayamount();
					refresh();
				} else {
					float amount = getNeedPayAmount();
					if (amount > 0) {
						item.useAmount = Math.min(amount,
								item.cardLeftAmount);
						adjustPrepayCardPayamount();
						refresh();
					} else {
						showToast(R.string.no_need_to_pay_more);
					}
				}
			}
		}
	}

	public Dialog prepayCardDialog1;

	public EditText prepayCardNo;

	public EditText prepayCardPwd;

	public Dialog prepayCardDialog2;

	/**
	 * Built once, so the title reflects the login state at first use. The throwaway EditText given
	 * to the builder keeps the window able to show the keyboard, and the real layout replaces it
	 * after show().
	 */
	private void showDialogForPrepayCard1() {
		if (prepayCardDialog1 == null) {
			View root = View
					.inflate(this, R.layout.dialog_prepay_card_1, null);
			TextView title = (TextView) root.findViewById(R.id.title);
			if (haveLogined()) {
				title.setText("添加新卡");
			} else {
				title.setText("使用途游卡");
			}
			root.findViewById(R.id.closeBtn).setOnClickListener(
					new PrepayDialogCloseListener(this));
			prepayCardNo = (EditText) root.findViewById(R.id.prepayCardNo);
			prepayCardPwd = (EditText) root.findViewById(R.id.prepayCardPwd);
			root.findViewById(R.id.bindBtn).setOnClickListener(
					new PrepayBindListener(this));

			prepayCardDialog1 = new AlertDialog.Builder(this).setView(
					new EditText(this)).create();
			prepayCardDialog1.setCancelable(true);
			prepayCardDialog1.setCanceledOnTouchOutside(true);
			prepayCardDialog1.show();
			prepayCardDialog1.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			prepayCardDialog1.setContentView(root);
		}

		prepayCardDialog1.show();
	}

	private void showDialogForPrepayCard2() {
		if (prepayCardDialog2 == null) {
			View root = View
					.inflate(this, R.layout.dialog_prepay_card_2, null);
			TextView title = (TextView) root.findViewById(R.id.title);
			if (haveLogined()) {
				title.setText("添加新卡");
			} else {
				title.setText("使用途游卡");
			}
			root.findViewById(R.id.closeBtn).setOnClickListener(
					new PrepayDialog2CloseListener(this));
			prepayCardOwner = (EditText) root
					.findViewById(R.id.prepayCardOwner);
			certificateType = (Spinner) root
					.findViewById(R.id.certificateType);
			certificateNo = (EditText) root.findViewById(R.id.certificateNo);
			prepayCardOwnerPhone = (EditText) root
					.findViewById(R.id.prepayCardOwnerPhone);
			root.findViewById(R.id.bindBtn).setOnClickListener(
					new PrepayDialog2BindListener(this));

			certificateType.setAdapter(new ArrayAdapter(this,
					R.layout.spanner_item, getResources().getStringArray(
							R.array.certificateTypeArray)));

			root.findViewById(R.id.bindBtn).setOnClickListener(
					new PrepayDialog2SubmitListener(this));
			prepayCardDialog2 = new AlertDialog.Builder(this).setView(
					new EditText(this)).create();
			prepayCardDialog2.setCancelable(true);
			prepayCardDialog2.setCanceledOnTouchOutside(true);
			prepayCardDialog2.show();
			prepayCardDialog2.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			prepayCardDialog2.setContentView(root);
		}

		prepayCardDialog2.show();
	}

	private EditText prepayCardOwner;
	private Spinner certificateType;
	private EditText certificateNo;
	private EditText prepayCardOwnerPhone;

	/**
	 * True when the number is already in prepayCardList, whether or not that card is currently in
	 * use.
	 */
	public final boolean isPrepayCardUsed(String cardNumber) {
		boolean used = false;
		for (PrepayCardForPay card : prepayCardList) {
			if (card.cardNumber.equals(cardNumber)) {
				used = true;
				break;
			}
		}

		return used;
	}

	/**
	 * On success the checked card is appended with useAmount = min(due, balance); for example, due
	 * 50 with balance 80 gives 50. When the fragment exists, all cards are re-capped and the list
	 * refreshed. The inputs of the first prepay dialog are cleared, and the panels are redrawn.
	 */
	private void onCheckPrepayCardBack(String data) {
		responseModel responseModel = response.Get(data, EnumRequestType.CheckPrepayCard);
		if (responseModel.errorCode == 0) {
			PrepayCardForPay content = (PrepayCardForPay) responseModel.content;
			if (content != null) {
				content.useAmount = Math.min(getNeedPayAmount(), content.cardLeftAmount);
				prepayCardList.add(content);
				if (prepayCardListFragment != null) {
					adjustPrepayCardPayamount();
					prepayCardListFragment.refresh();
				}

				prepayCardNo.setText(null);
				prepayCardPwd.setText(null);

				refreshDiscountInfo();
			}
		} else {
			if (responseModel.errorCode != 0) {
				showToast(responseModel.errorMessage);
			}
		}
	}

	/**
	 * App-wide login state, separate from isLoginedWhenUseGiftCard, which only tracks whether the
	 * gift card fragment exists.
	 */
	private boolean haveLogined() {
		return SyveRoApplication.getInstance().isLogin();
	}

	/**
	 * Unlike getGiftPaidAmount, this builds each BigDecimal from the float itself, taking its
	 * exact binary value; floatValue turns the sum back into the nearest float.
	 */
	private float getPrepayCardPaidAmount() {
		BigDecimal paidAmount = new BigDecimal(0);
		for (PrepayCardForPay card : prepayCardList) {
			paidAmount = paidAmount.add(new BigDecimal(card.useAmount));
		}

		return paidAmount.floatValue();
	}

	private boolean isPrepayCardFragmentShowing() {
		return prepayCardListFragment != null && !prepayCardListFragment.isHidden();
	}

	/**
	 * Records number → useAmount for active cards only; restoreCheckedPrepayCard uses this map.
	 */
	private void saveCheckedPrepayCard() {
		checkedPrepayCardMap.clear();
		for (PrepayCardForPay card : prepayCardList) {
			if (card.useAmount > 0) {
				checkedPrepayCardMap.put(card.cardNumber, card.useAmount);
			}
		}
	}

	/**
	 * Cards missing from the map, including any added since the save, go back to 0. Only called
	 * while the fragment exists, because of the refresh at the end.
	 */
	private void restoreCheckedPrepayCard() {
		for (PrepayCardForPay card : prepayCardList) {
			Float amount = checkedPrepayCardMap.get(card.cardNumber);
			if (amount == null) {
				card.useAmount = 0;
			} else {
				card.useAmount = amount;
			}
		}

		prepayCardListFragment.refresh();
	}

	private Map<String, Float> checkedPrepayCardMap = new HashMap<String, Float>();

	private List<NumberPasswordPair> getPendingPayPrepayCards() {
		List<NumberPasswordPair> pendingPayPrepayCards = new ArrayList<NumberPasswordPair>();

		for (PrepayCardForPay card : prepayCardList) {
			if (card.useAmount > 0) {
				NumberPasswordPair pair = new NumberPasswordPair();
				pair.number = card.cardNumber;
				pair.pwd = card.cardPwd;
				pendingPayPrepayCards.add(pair);
			}
		}

		return pendingPayPrepayCards;
	}

	/**
	 * Walks prepayCardList in order, so earlier cards are charged first. Example: 100 left, A
	 * (balance 70) and B (balance 50) both active gives A 70, leaving 30, so B 30. A card that
	 * gets 0 becomes inactive, since useAmount > 0 is its checked state.
	 */
	public final void adjustPrepayCardPayamount() {
		float needPayAmountWithoutPrepayCard = getNeedPayAmountWithoutPrepayCard();

		for (PrepayCardForPay card : prepayCardList) {
			if (card.useAmount > 0) {
				card.useAmount = Math.min(
						needPayAmountWithoutPrepayCard, card.cardLeftAmount);
				needPayAmountWithoutPrepayCard = MoneyUtils.add(new float[] {
						needPayAmountWithoutPrepayCard,-card.useAmount
						});
			}
		}

	}

	/**
	 * Like getNeedPayAmount but leaving out the prepay cards, so the cards can be re-spread from
	 * the full remaining amount.
	 */
	private float getNeedPayAmountWithoutPrepayCard() {
		return Math.max(0,
				MoneyUtils.add(orderInfo.needPayAmount,
						-getGiftPaidAmount(), -mPaidIntegral, -mPaidCashAccount));
	}

	private void clearUsedPrepayCard() {
		for (int i = 0; i < prepayCardList.size(); i++) {
			if (prepayCardList.get(i).useAmount > 0) {
				prepayCardList.remove(i);
				i--;
			}
		}
	}
}
