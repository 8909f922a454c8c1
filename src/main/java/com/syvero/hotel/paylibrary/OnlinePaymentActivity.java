/*
 * Runs a hotel order cashier screen: it reads a trade number, token and order id from its
 * launching Intent, fetches the offered pay types with CashierApi, lists them in an expandable
 * list, and submits the chosen one. The main path is onCreate, then bindViews, initData and
 * requestCashier, whose async reply feeds bindCashierData and refreshPayTypeList. A submit tap
 * runs submitPayment, which calls selectPayType and then CashierApi.submitPayment;
 * handleSubmitResponse then starts the matching PaymentManager channel by sdk name. Exits from the
 * channel callback, the back paths and the dialogs end in finishWithResult, which reports a
 * PaymentResult and closes the screen. In pay-later mode, a waiting overlay and a 4-second timer
 * pair with resumeSubmit to submit without a tap. When the static $flashChange hook is set, each
 * method hands its arguments to the hook's _access$dispatch and skips its own body.
 */
package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.paylibrary.model.CashierDataBean;
import com.syvero.hotel.paylibrary.model.CashierRequestBean;
import com.syvero.hotel.paylibrary.model.PaymentParam;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.hotel.paylibrary.model.SubmitRequestBean;
import com.syvero.hotel.paylibrary.model.SubmitResponseBean;
import com.syvero.hotel.paylibrary.view.CountDownView;
import com.syvero.hotel.paylibrary.view.CustomExpandableListView;
import com.syvero.hotel.paylibrary.view.SecondConfirmDialog;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.util2.CommonUtils;
import app.util2.OrderJson;

import net.melsatia.AbstractHttpCallback;
import net.fenbenor.CashierApi;
import net.fenbenor.HttpClientProxy;
import net.fenbenor.OkHttpRequest;

import adapter.PayTypeAdapter;
import pay.channel.PayStatusCallback;
import pay.channel.PaymentManager;

import org.acra.a_2;

import com.syvero.project.router.UrlRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Implements both PayTypeAdapter listener interfaces, so the adapter reports a tapped pay type
 * through selectPayTypeAt and a chosen installment stage through setStageIndex. It reports back to
 * this activity and not to a separate object.
 */
public class OnlinePaymentActivity extends Activity implements PayTypeAdapter.OnPayTypeSelectListener, PayTypeAdapter.OnStageChangeListener {
    /**
     * Intent extra keys. initData reads all six, but the two start overloads never put
     * EXTRA_PAY_GOTO_URL or EXTRA_PAY_IS_PAYLATER. When those two are absent, gotoUrl stays null
     * and payLater stays false.
     */
    private static final String EXTRA_PAY_GOTO_URL = "extra_pay_goto_url";
    private static final String EXTRA_PAY_IS_PAYLATER = "extra_pay_is_paylater";
    private static final String EXTRA_PAY_ORDER_ID = "extra_pay_order_id";
    private static final String EXTRA_PAY_SUCCESS_INFO = "extra_pay_success_info";
    private static final String EXTRA_PAY_TOKEN = "extra_pay_token";
    private static final String EXTRA_PAY_TRADE_NO = "extra_pay_trade_no";
    /**
     * Static hook checked at the top of each method except the constructor and the super$ helpers.
     * When it is non-null, the method passes itself and its boxed arguments to _access$dispatch
     * under a signature string and does not run the code that follows. Each anonymous inner class
     * declares its own hook of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Sdk names that handleSubmitResponse sends to PaymentManager.startWebPay together with the
     * stored success, failure and cancel URLs.
     */
    private static final String SDK_CMB_PAY = "sdk_cmbpay";
    private static final String SDK_H5 = "sdk_h5";
    public static final long serialVersionUID = -4691570626818205498L;
    /**
     * Sdk name that pay-later mode selects on its own. The literal "auto_submit" serves as a
     * "nothing to auto-submit yet" marker: resumeSubmit returns early on it, and the pay status
     * callback writes it back after a -2 result. The cashier response replaces it with its
     * autoSubmit value.
     */
    private String autoSubmitType;
    /**
     * The 4-second pay-later waiting timer built by showWaitingAuthorize. It is kept here so
     * onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    private CountDownView countDownView;
    private TextView daysView;
    private CustomExpandableListView payTypeListView;
    private String failureUrl;
    private FrameLayout showMoreLayout;
    private String successUrl;
    /**
     * Index into the expanded pay type's stages list, set by the adapter through setStageIndex.
     * selectPayType reads it at submit time to pick the installment count.
     */
    private int stageIndex;
    private String payTypeDisplayName;
    private String unionPayMode;
    private String gotoUrl;
    private boolean payLater;
    private String cancelUrl;
    private ImageView backButton;
    private LinearLayout cashierContainer;
    private String selectedSdkName;
    private String selectedPayTypeNo;
    /**
     * Positions in payTypes found by markSpecialPayTypes, where -1 means not found.
     * bindCashierData uses them to drop those two entries from the list.
     */
    private int applePayIndex;
    private PayTypeAdapter payTypeAdapter;
    /**
     * Sent as paramsMap on every PaymentResult built by finishWithResult.
     */
    private HashMap<String, Object> extraParams;
    /**
     * Starts true. Only collapseShowMore sets it to false, which tells the adapter to show every
     * entry and hides the show-more row; nothing in this class sets it back to true.
     */
    private boolean collapsed;
    private CircleLoadingView loadingView;
    /**
     * Created in onCreate on the main thread and used for the delayed removal of the waiting
     * overlay. onDestroy clears all its pending callbacks, so that removal cannot run after the
     * screen is gone.
     */
    private Handler mainHandler;
    private TextView showMoreView;
    private long orderId;
    private TextView houseNameView;
    private PaymentParam paymentParam;
    private TextView submitButton;
    private int avdPayIndex;
    private int installments;
    private String successInfo;
    private FrameLayout rootLayout;
    /**
     * Set to true when the 4-second waiting timer ends. resumeSubmit requires it, so a pay-later
     * submit happens only once both the timer has ended and the cashier data has arrived, in
     * either order. It is cleared just before submitting so that a second resumeSubmit call cannot
     * submit again.
     */
    private boolean pendingSubmit;
    private String token;
    private String tradeNo;
    /**
     * Set to true when the order countdown ends. After that, resumeSubmit no longer submits even
     * if a pay-later submit is pending.
     */
    private boolean countDownFinished;
    private RelativeLayout waitingView;
    private LinearLayout loadingContainer;
    /**
     * Created in initData only after a valid PaymentParam is obtained, so it stays null when
     * initialization fails. onActivityResult and onDestroy both check it for null before use.
     */
    private PaymentManager payDispatcher;

    /**
     * The anonymous callbacks use static helpers like this one to reach private members through
     * the same hook. The set* helpers store the value and return it unchanged.
     */
    public static String setSuccessUrl(OnlinePaymentActivity onlinePaymentActivity, String successUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Ljava/lang/String;)Ljava/lang/String;", onlinePaymentActivity, successUrl);
        }
        onlinePaymentActivity.successUrl = successUrl;
        return successUrl;
    }

    public static void callConfirmExit(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.confirmExit();
        }
    }

    /**
     * Arguments are View visibility ints: 0 shows a container and 8 removes it from layout. For
     * example, (0, 8) shows the cashier and hides the loading container.
     */
    public static void callSetContainerVisibility(OnlinePaymentActivity onlinePaymentActivity, int cashierVisibility, int loadingVisibility) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;II)V", onlinePaymentActivity, new Integer(cashierVisibility), new Integer(loadingVisibility));
        } else {
            onlinePaymentActivity.setContainerVisibility(cashierVisibility, loadingVisibility);
        }
    }

    public static void callFinishWithResult(OnlinePaymentActivity onlinePaymentActivity, int resultCode, String message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;ILjava/lang/String;)V", onlinePaymentActivity, new Integer(resultCode), message);
        } else {
            onlinePaymentActivity.finishWithResult(resultCode, message);
        }
    }

    public static void callStartCountDown(OnlinePaymentActivity onlinePaymentActivity, long millisInFuture) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;J)V", onlinePaymentActivity, new Long(millisInFuture));
        } else {
            onlinePaymentActivity.startCountDown(millisInFuture);
        }
    }

    public static void callBindCashierData(OnlinePaymentActivity onlinePaymentActivity, CashierDataBean cashierDataBean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Lcom/syvero/hotel/paylibrary/model/CashierDataBean;)V", onlinePaymentActivity, cashierDataBean);
        } else {
            onlinePaymentActivity.bindCashierData(cashierDataBean);
        }
    }

    public static void callHandleSubmitResponse(OnlinePaymentActivity onlinePaymentActivity, SubmitResponseBean submitResponseBean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Lcom/syvero/hotel/paylibrary/model/SubmitResponseBean;)V", onlinePaymentActivity, submitResponseBean);
        } else {
            onlinePaymentActivity.handleSubmitResponse(submitResponseBean);
        }
    }

    public static void callShowErrorToast(OnlinePaymentActivity onlinePaymentActivity, String message, boolean restoreSubmitButton, int errorCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Ljava/lang/String;ZI)V", onlinePaymentActivity, message, new Boolean(restoreSubmitButton), new Integer(errorCode));
        } else {
            onlinePaymentActivity.showErrorToast(message, restoreSubmitButton, errorCode);
        }
    }

    /**
     * Called by the order countdown's onFinish before it disables the submit button.
     */
    public static boolean setCountDownFinished(OnlinePaymentActivity onlinePaymentActivity, boolean countDownFinished) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Z)Z", onlinePaymentActivity, new Boolean(countDownFinished))).booleanValue();
        }
        onlinePaymentActivity.countDownFinished = countDownFinished;
        return countDownFinished;
    }

    public static String setFailureUrl(OnlinePaymentActivity onlinePaymentActivity, String failureUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Ljava/lang/String;)Ljava/lang/String;", onlinePaymentActivity, failureUrl);
        }
        onlinePaymentActivity.failureUrl = failureUrl;
        return failureUrl;
    }

    public static void callCollapseShowMore(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.collapseShowMore();
        }
    }

    public static boolean setPayLater(OnlinePaymentActivity onlinePaymentActivity, boolean payLater) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Z)Z", onlinePaymentActivity, new Boolean(payLater))).booleanValue();
        }
        onlinePaymentActivity.payLater = payLater;
        return payLater;
    }

    public static PaymentParam getPaymentParam(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (PaymentParam) flashChange._access$dispatch("c.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Lcom/syvero/hotel/paylibrary/model/PaymentParam;", onlinePaymentActivity) : onlinePaymentActivity.paymentParam;
    }

    public static String setCancelUrl(OnlinePaymentActivity onlinePaymentActivity, String cancelUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("c.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Ljava/lang/String;)Ljava/lang/String;", onlinePaymentActivity, cancelUrl);
        }
        onlinePaymentActivity.cancelUrl = cancelUrl;
        return cancelUrl;
    }

    public static boolean setPendingSubmit(OnlinePaymentActivity onlinePaymentActivity, boolean pendingSubmit) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("c.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Z)Z", onlinePaymentActivity, new Boolean(pendingSubmit))).booleanValue();
        }
        onlinePaymentActivity.pendingSubmit = pendingSubmit;
        return pendingSubmit;
    }

    public static String getTradeNo(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("d.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Ljava/lang/String;", onlinePaymentActivity) : onlinePaymentActivity.tradeNo;
    }

    public static String setAutoSubmitType(OnlinePaymentActivity onlinePaymentActivity, String autoSubmitType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("d.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;Ljava/lang/String;)Ljava/lang/String;", onlinePaymentActivity, autoSubmitType);
        }
        onlinePaymentActivity.autoSubmitType = autoSubmitType;
        return autoSubmitType;
    }

    public static String getToken(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (String) flashChange._access$dispatch("e.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Ljava/lang/String;", onlinePaymentActivity) : onlinePaymentActivity.token;
    }

    public static void callSubmitPayment(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.submitPayment();
        }
    }

    public static void callResumeSubmit(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.resumeSubmit();
        }
    }

    public static TextView getSubmitButton(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (TextView) flashChange._access$dispatch("h.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Landroid/widget/TextView;", onlinePaymentActivity) : onlinePaymentActivity.submitButton;
    }

    public static void callShowTimeoutDialog(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.showTimeoutDialog();
        }
    }

    /**
     * Receives the channel's outcome from PaymentManager and always restores the submit button
     * first. Code -2, the same code this class uses for a cancel, does not close the screen.
     * Instead it puts autoSubmitType back to "auto_submit" and clears payLater, so the user stays
     * on the cashier and later resumeSubmit calls do nothing. Any other code is passed with its
     * message to finishWithResult, which reports it and finishes.
     */
    private PayStatusCallback payStatusCallback = new PayStatusCallback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5443969146108648560L;

        @Override // pay.channel.PayStatusCallback
        public void onPayStatus(int i, String str) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                flashChange._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(i), str);
                return;
            }
            OnlinePaymentActivity.callShowSubmitButton(OnlinePaymentActivity.this);
            if (-2 == i) {
                OnlinePaymentActivity.setAutoSubmitType(OnlinePaymentActivity.this, "auto_submit");
                OnlinePaymentActivity.setPayLater(OnlinePaymentActivity.this, false);
            } else {
                OnlinePaymentActivity.callFinishWithResult(OnlinePaymentActivity.this, i, str);
            }
        }
    };
    /**
     * Filtered and sorted pay types shared by reference with the PayTypeAdapter. The isExpanded
     * flags on these entries carry the current selection that selectPayType reads.
     */
    private ArrayList<CashierDataBean.DataEntity.PayTypesEntity> payTypes;

    /**
     * Sets the defaults that other methods test: -1 for "pay type not present", empty sdk name and
     * pay type number for "nothing chosen", and "auto_submit" for "no auto-submit target yet".
     */
    public OnlinePaymentActivity() {
        this.payTypes = new ArrayList<>();
        this.extraParams = new HashMap<>();
        this.collapsed = true;
        this.installments = 0;
        this.selectedSdkName = "";
        this.selectedPayTypeNo = "";
        this.applePayIndex = -1;
        this.avdPayIndex = -1;
        this.payLater = false;
        this.autoSubmitType = "auto_submit";
        this.countDownFinished = false;
        this.pendingSubmit = false;
    }

    /**
     * Builds an explicit Intent limited by setPackage to the caller's own package and carries all
     * four values as extras. When no PaymentParam is created, initData shows an error and the
     * result later omits the order id and success info.
     */
    public static void start(Context context, String tradeNo, String token, String successInfo, long orderId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", context, tradeNo, token, successInfo, new Long(orderId));
            return;
        }
        Intent intent = new Intent(context, OnlinePaymentActivity.class);
        intent.putExtra(EXTRA_PAY_TRADE_NO, tradeNo);
        intent.putExtra(EXTRA_PAY_TOKEN, token);
        intent.putExtra(EXTRA_PAY_SUCCESS_INFO, successInfo);
        intent.putExtra(EXTRA_PAY_ORDER_ID, orderId);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Short form without success info or order id, so initData reads the order id as its default
     * 0L and successInfo as null.
     */
    public static void start(Context context, String tradeNo, String token) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", context, tradeNo, token);
            return;
        }
        Intent intent = new Intent(context, OnlinePaymentActivity.class);
        intent.putExtra(EXTRA_PAY_TRADE_NO, tradeNo);
        intent.putExtra(EXTRA_PAY_TOKEN, token);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * bindViews must run before initData because initData styles the submit button, loading view
     * and show-more text. bindListeners runs last, after those views exist.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.pay_library_activity_online_payment);
        this.mainHandler = new Handler();
        bindViews();
        initData();
        bindListeners();
    }

    /**
     * Forwards activity results so that channels started by PaymentManager receive their replies.
     * The forward is skipped when initData failed and left payDispatcher null.
     */
    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        PaymentManager paymentManager = this.payDispatcher;
        if (paymentManager != null) {
            paymentManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Enforces single selection. The tapped entry is marked expanded, every other entry is marked
     * not expanded, and list groups open or close only for entries that have installment stages.
     * For example, with three entries and position 1, the flags become false, true, false.
     * selectedSdkName is updated right away, before any submit.
     */
    @Override // adapter.PayTypeAdapter.OnPayTypeSelectListener
    public void selectPayTypeAt(int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(position));
            return;
        }
        this.selectedSdkName = this.payTypes.get(position).payTypeBase.sdkName;
        int size = this.payTypes.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (i2 == position) {
                this.payTypes.get(i2).isExpanded = true;
                if (this.payTypes.get(i2).stages != null && this.payTypes.get(i2).stages.size() > 0) {
                    this.payTypeListView.expandGroup(i2);
                }
            } else {
                this.payTypes.get(i2).isExpanded = false;
                if (this.payTypes.get(i2).stages != null && this.payTypes.get(i2).stages.size() > 0) {
                    this.payTypeListView.collapseGroup(i2);
                }
            }
        }
        PayTypeAdapter payTypeAdapter = this.payTypeAdapter;
        if (payTypeAdapter != null) {
            payTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the stage index only. selectPayType reads it later against whichever entry is
     * expanded at submit time.
     */
    @Override // adapter.PayTypeAdapter.OnStageChangeListener
    public void setStageIndex(int stageIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(I)V", this, new Integer(stageIndex));
        } else {
            this.stageIndex = stageIndex;
        }
    }

    /**
     * Routes the system back key through confirmExit without calling super. The screen therefore
     * closes only through finishWithResult or a dialog button, never straight from the back key.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBackPressed.()V", this);
        } else {
            confirmExit();
        }
    }

    /**
     * Clears handler callbacks, releases the payment manager and cancels both timers, so neither
     * the order countdown nor the waiting timer can call back into a destroyed activity.
     * getCustomCountDownTimer is null-checked because startCountDown runs only after a successful
     * cashier reply.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        this.mainHandler.removeCallbacksAndMessages(null);
        PaymentManager paymentManager = this.payDispatcher;
        if (paymentManager != null) {
            paymentManager.release();
        }
        if (this.countDownView.getCustomCountDownTimer() != null) {
            this.countDownView.getCustomCountDownTimer().cancel();
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Looks up every view field once. Later methods use these fields without null checks, so each
     * id must exist in pay_library_activity_online_payment.
     */
    private void bindViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        this.rootLayout = (FrameLayout) findViewById(R.id.frameLayout);
        this.backButton = (ImageView) findViewById(R.id.pay_library_activity_online_payment_iv_back);
        this.houseNameView = (TextView) findViewById(R.id.pay_library_activity_online_payment_tv_house_name);
        this.daysView = (TextView) findViewById(R.id.pay_library_activity_online_payment_tv_days);
        this.countDownView = (CountDownView) findViewById(R.id.pay_library_activity_online_payment_count_down_view);
        this.payTypeListView = (CustomExpandableListView) findViewById(R.id.pay_library_activity_online_payment_el_group_container);
        this.showMoreLayout = (FrameLayout) findViewById(R.id.pay_library_activity_online_payment_fl_show_more);
        this.showMoreView = (TextView) findViewById(R.id.pay_library_activity_online_payment_tv_show_more);
        this.submitButton = (TextView) findViewById(R.id.pay_library_activity_online_payment_tv_submit);
        this.loadingView = (CircleLoadingView) findViewById(R.id.pay_library_activity_circle_loading_view_container);
        this.cashierContainer = (LinearLayout) findViewById(R.id.pay_library_activity_online_payment_ll_cashier_container);
        this.loadingContainer = (LinearLayout) findViewById(R.id.pay_library_activity_online_payment_ll_loading_container);
    }

    /**
     * Validates the launch extras and, when they are valid, builds the PaymentParam that styles
     * the screen, points requests at a host and sets up the payment manager. It then starts the
     * cashier request. When the trade number or token is missing, or no PaymentParam can be made,
     * the submit button is greyed and disabled and an error dialog is shown; its button finishes
     * the screen.
     */
    private void initData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Pixel sizes for 2, 1 and 3 dp, computed up front and passed to loadingView.setParams
        // only on the valid path.
        int dpToPx = CommonUtils.dpToPx(this, 2.0f);
        int dpToPx2 = CommonUtils.dpToPx(this, 1.0f);
        int dpToPx3 = CommonUtils.dpToPx(this, 3.0f);
        Intent intent = getIntent();
        this.tradeNo = intent.getStringExtra(EXTRA_PAY_TRADE_NO);
        this.token = intent.getStringExtra(EXTRA_PAY_TOKEN);
        // Defaults to 0 when the three-argument start was used. The value is then copied into
        // OrderJson as the string "0".
        this.orderId = intent.getLongExtra(EXTRA_PAY_ORDER_ID, 0L);
        // Copied into OrderJson's static fields before any check, so the values are set even when
        // the checks below fail.
        OrderJson.orderId = String.valueOf(this.orderId);
        OrderJson.orderNode = this.tradeNo;
        OrderJson.payToken = this.token;
        // Both values must be non-empty; null or "" in either sends control to the failure branch
        // at the end.
        if (!TextUtils.isEmpty(this.tradeNo) && !TextUtils.isEmpty(this.token)) {
            this.paymentParam = PaymentParamFactory.getInstance().create(this);
            this.gotoUrl = intent.getStringExtra(EXTRA_PAY_GOTO_URL);
            this.successInfo = intent.getStringExtra(EXTRA_PAY_SUCCESS_INFO);
            // Only the exact string "1" enables pay-later mode. A missing extra, "0" or "true" all
            // give false.
            this.payLater = "1".equals(intent.getStringExtra(EXTRA_PAY_IS_PAYLATER));
            if (this.paymentParam == null) {
                this.submitButton.setEnabled(false);
                this.submitButton.setBackgroundColor(getResources().getColor(R.color.pay_library_color_999999));
                // The error dialog is built without the channel style while paymentParam is null
                // on this path.
                showErrorDialog(getString(R.string.pay_library_param_error_notice_title));
                a_2.b().b("PAY_FAIL", OrderJson.jsonWith("type", "INIT_FAIL").toString());
                return;
            }
            // Channel type 1 gets the orange arrow and 2 gets the green arrow. Any other type
            // keeps a transparent drawable, so the show-more text has no visible arrow.
            Drawable drawable = getResources().getDrawable(R.color.pay_library_transparent);
            if (1 == this.paymentParam.getChannelType()) {
                drawable = getResources().getDrawable(R.drawable.pay_library_orange_expand_arrow_icon);
            } else if (2 == this.paymentParam.getChannelType()) {
                drawable = getResources().getDrawable(R.drawable.pay_library_green_expand_arrow_icon);
            }
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.showMoreView.setTextColor(getResources().getColor(this.paymentParam.getPrimaryColorId()));
            this.showMoreView.setCompoundDrawables(null, null, drawable, null);
            this.submitButton.setBackgroundResource(this.paymentParam.getPrimaryColorId());
            this.loadingView.setBackgroundResource(this.paymentParam.getPrimaryColorId());
            this.loadingView.setParams(this, dpToPx, dpToPx2, dpToPx3);
            this.loadingView.start();
            // The HTTP delegate is installed before PaymentManager is built and before
            // requestCashier sends the first CashierApi call.
            HttpClientProxy.setDelegate(new OkHttpRequest(getApplicationContext()));
            this.payDispatcher = new PaymentManager(this, this.payStatusCallback);
            // Without a network, initData stops after a toast and no cashier request is made.
            // requestCashier is called only from here, so the pay type list stays empty for the
            // life of this screen.
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.pay_library_network_no_available_title), 0).show();
                return;
            }
            // The waiting overlay is added before the cashier request, so it covers the screen
            // while the list loads and its 4-second timer runs alongside the request.
            if (this.payLater) {
                showWaitingAuthorize();
            }
            requestCashier();
            return;
        }
        // The reported type is NO_TRADE whenever the trade number is empty, even if the token is
        // empty too. NO_TOKEN is reported only when the trade number is present.
        if (TextUtils.isEmpty(this.tradeNo)) {
            a_2.b().b("PAY_FAIL", OrderJson.jsonWith("type", "NO_TRADE").toString());
        } else {
            a_2.b().b("PAY_FAIL", OrderJson.jsonWith("type", "NO_TOKEN").toString());
        }
        showErrorDialog(getString(R.string.pay_library_param_error_notice_title));
        this.submitButton.setEnabled(false);
        this.submitButton.setBackgroundColor(getResources().getColor(R.color.pay_library_color_999999));
    }

    /**
     * Wires the back icon, the show-more row and the submit button. Each listener first passes
     * itself, the view and a descriptor string to TASMDispatcher.dispatchVirtualMethod, then runs
     * its own work.
     */
    private void bindListeners() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5946704745892772422L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OnlinePaymentActivity.callConfirmExit(OnlinePaymentActivity.this);
            }
        });
        this.showMoreLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4136611394494406069L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OnlinePaymentActivity.callCollapseShowMore(OnlinePaymentActivity.this);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1750298755107043741L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Ignores taps when initialization failed. In those cases the button has also been
                // disabled, so this guard covers any tap that still gets through.
                if (OnlinePaymentActivity.getPaymentParam(OnlinePaymentActivity.this) == null || TextUtils.isEmpty(OnlinePaymentActivity.getTradeNo(OnlinePaymentActivity.this)) || TextUtils.isEmpty(OnlinePaymentActivity.getToken(OnlinePaymentActivity.this))) {
                    return;
                }
                // The network is checked again at tap time. Without it only a toast appears and
                // the button stays visible.
                if (!CommonUtils.isNetworkAvailable(OnlinePaymentActivity.this)) {
                    Toast.makeText(OnlinePaymentActivity.this, OnlinePaymentActivity.this.getString(R.string.pay_library_network_no_available_title), 0).show();
                } else {
                    OnlinePaymentActivity.callSubmitPayment(OnlinePaymentActivity.this);
                }
            }
        });
    }

    /**
     * Swaps the submit button for the spinner (0 is VISIBLE, 8 is GONE) and restarts its
     * animation. showSubmitButton reverses this.
     */
    private void showLoading() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        this.loadingView.setVisibility(0);
        this.submitButton.setVisibility(8);
        this.loadingView.start();
    }

    /**
     * Restores the submit button and stops the spinner. Each server reply and error path calls it,
     * so the button returns after every attempt.
     */
    private void showSubmitButton() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
            return;
        }
        this.loadingView.setVisibility(8);
        this.submitButton.setVisibility(0);
        this.loadingView.stop();
    }

    /**
     * Sets collapsed to false and hides the show-more row, then tells the adapter to redraw with
     * every entry. This is one-way: nothing in this class sets collapsed back to true.
     */
    private void collapseShowMore() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        this.collapsed = false;
        this.showMoreLayout.setVisibility(8);
        PayTypeAdapter payTypeAdapter = this.payTypeAdapter;
        if (payTypeAdapter != null) {
            payTypeAdapter.setCollapsed(this.collapsed);
            this.payTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the cashier container and shows the loading container before the async request. Every
     * reply path after this decides which container stays visible.
     */
    private void requestCashier() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
            return;
        }
        setContainerVisibility(8, 0);
        CashierRequestBean cashierRequestBean = new CashierRequestBean();
        cashierRequestBean.init(this.paymentParam, this.tradeNo, this.token);
        CashierApi.requestCashier(this.paymentParam.getHost(), cashierRequestBean, new AbstractHttpCallback<CashierDataBean>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -443752655746470922L;

            @Override // net.melsatia.AbstractHttpCallback
            public void onSuccess(CashierDataBean cashierDataBean) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/CashierDataBean;)V", this, cashierDataBean);
                } else if (cashierDataBean.ret && cashierDataBean.errcode.intValue() == 0) {
                    // An empty or missing pay type list shows a data error toast with
                    // restoreSubmitButton false. setContainerVisibility is not called on this
                    // path, so the loading container stays on screen.
                    if (cashierDataBean.data == null || cashierDataBean.data.payTypes == null || cashierDataBean.data.payTypes.size() == 0) {
                        OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, OnlinePaymentActivity.this.getString(R.string.pay_library_data_error_notice_title), false, -1);
                        a_2.b().b("PAY_DATA_EXCEPTION", OrderJson.failureJson("data or data.payTypes  is empty", "GET_CASHIER").toString());
                        return;
                    }
                    // The three URLs are kept for startWebPay. The server's autoSubmit value
                    // replaces the "auto_submit" default that resumeSubmit tests.
                    OnlinePaymentActivity.setSuccessUrl(OnlinePaymentActivity.this, cashierDataBean.data.payOrder.successUrl);
                    OnlinePaymentActivity.setFailureUrl(OnlinePaymentActivity.this, cashierDataBean.data.payOrder.failureUrl);
                    OnlinePaymentActivity.setCancelUrl(OnlinePaymentActivity.this, cashierDataBean.data.payOrder.cancelReturnUrl);
                    OnlinePaymentActivity.setAutoSubmitType(OnlinePaymentActivity.this, cashierDataBean.data.autoSubmit);
                    // expiredTime is multiplied by 1000 and so is treated as seconds. For example,
                    // 900 becomes 900000 ms, a 15-minute countdown.
                    long countDownMillis = cashierDataBean.data.payOrder.expiredTime * 1000L;
                    OnlinePaymentActivity.callStartCountDown(OnlinePaymentActivity.this, countDownMillis);
                    OnlinePaymentActivity.callBindCashierData(OnlinePaymentActivity.this, cashierDataBean);
                    OnlinePaymentActivity.callSetContainerVisibility(OnlinePaymentActivity.this, 0, 8);
                    // resumeSubmit runs last so that autoSubmitType and the filtered payTypes list
                    // are in place before a pending pay-later submit is attempted.
                    OnlinePaymentActivity.callResumeSubmit(OnlinePaymentActivity.this);
                } else {
                    OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, cashierDataBean.errmsg, false, cashierDataBean.errcode.intValue());
                }
            }

            @Override // net.melsatia.AbstractHttpCallback
            public void onError(String message, int code) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(Ljava/lang/String;I)V", this, message, new Integer(code));
                    return;
                }
                // On a transport error the cashier container is shown again even though no data
                // was bound, and the toast also restores the submit button.
                OnlinePaymentActivity.callSetContainerVisibility(OnlinePaymentActivity.this, 0, 8);
                OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, message, true, code);
            }
        });
    }

    private void setContainerVisibility(int cashierVisibility, int loadingVisibility) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(II)V", this, new Integer(cashierVisibility), new Integer(loadingVisibility));
            return;
        }
        this.cashierContainer.setVisibility(cashierVisibility);
        this.loadingContainer.setVisibility(loadingVisibility);
    }

    /**
     * Ticks every 1000 ms. On finish it records countDownFinished, greys and disables the submit
     * button, and opens the timeout dialog, whose only button closes the screen.
     */
    private void startCountDown(long millisInFuture) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(J)V", this, new Long(millisInFuture));
            return;
        }
        this.countDownView.start(millisInFuture, 1000L, new CountDownView.CountDownListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7682501748420564502L;

            @Override // com.syvero.hotel.paylibrary.view.CountDownView.CountDownListener
            public void onFinish() {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.()V", this);
                    return;
                }
                OnlinePaymentActivity.setCountDownFinished(OnlinePaymentActivity.this, true);
                OnlinePaymentActivity.getSubmitButton(OnlinePaymentActivity.this).setEnabled(false);
                OnlinePaymentActivity.getSubmitButton(OnlinePaymentActivity.this).setBackgroundColor(OnlinePaymentActivity.this.getResources().getColor(R.color.pay_library_color_999999));
                OnlinePaymentActivity.callShowTimeoutDialog(OnlinePaymentActivity.this);
            }
        });
    }

    /**
     * Fills the header and submit text from the response's payOrder. It then rebuilds payTypes
     * from scratch, keeping only entries with a payTypeBase and a non-empty sdkName, and removes
     * the apple and avd pay entries. Any exception while building the list falls back to the
     * cashier view with a generic error toast.
     */
    private void bindCashierData(CashierDataBean cashierDataBean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/CashierDataBean;)V", this, cashierDataBean);
            return;
        }
        // The amount is shown to two decimals after the prefix string. For example, 128.5 gives
        // "￥128.50" and 99 gives "￥99.00".
        String submitTitle = getString(R.string.pay_library_payment_submit_prefix_title) + String.format("￥%.2f", Double.valueOf(cashierDataBean.data.payOrder.amount));
        this.houseNameView.setText(cashierDataBean.data.payOrder.subject);
        this.daysView.setText(cashierDataBean.data.payOrder.body);
        this.submitButton.setText(submitTitle);
        showSubmitButton();
        this.payTypes.clear();
        // JD Pay is left out on API level 26
        for (CashierDataBean.DataEntity.PayTypesEntity payTypesEntity : cashierDataBean.data.payTypes) {
            if (payTypesEntity.payTypeBase != null && !TextUtils.isEmpty(payTypesEntity.payTypeBase.sdkName) && (!"sdk_jdpay".equals(payTypesEntity.payTypeBase.sdkName) || Build.VERSION.SDK_INT != 26)) {
                this.payTypes.add(payTypesEntity);
            }
        }
        // Indices are taken from the list after filtering, so they match the positions that the
        // removals below act on.
        markSpecialPayTypes();
        if (this.applePayIndex != -1) {
            this.payTypes.remove(this.applePayIndex);
        }
        // Example: applePayIndex 1 and avdPayIndex 3 remove index 1 and then index 2. With
        // avdPayIndex 0 and applePayIndex 2, index 2 is removed first and index 0 is then removed
        // unchanged.
        if (this.avdPayIndex != -1) {
            // removing the earlier entry shifts the later index by one
            this.payTypes.remove(this.applePayIndex != -1 && this.applePayIndex < this.avdPayIndex ? this.avdPayIndex - 1 : this.avdPayIndex);
        }
        try {
            // Exceptions from sorting or adapter setup are caught here. An empty message makes
            // showErrorToast fall back to the network error text with code -1.
            refreshPayTypeList();
        } catch (Exception e) {
            a_2.b().b("notifyCashierDataChanged Exception : ", " ExceptionMessage: " + e.getMessage() + "\n ExceptionCause: " + String.valueOf(e.getCause()));
            setContainerVisibility(0, 8);
            showErrorToast("", true, -1);
        }
    }

    /**
     * Sorts by layer and preselects the first entry by marking it expanded and storing its sdk
     * name. It then builds a new adapter around the same list and sets the show-more row's
     * visibility.
     */
    private void refreshPayTypeList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", this);
            return;
        }
        // Collections.sort is stable, so pay types with equal layer values keep the order the
        // server sent.
        Collections.sort(this.payTypes, new PayTypeComparator());
        if (this.payTypes != null && this.payTypes.size() > 0 && this.payTypes.get(0).payTypeBase != null) {
            this.payTypes.get(0).isExpanded = true;
            this.selectedSdkName = this.payTypes.get(0).payTypeBase.sdkName;
        }
        this.payTypeAdapter = new PayTypeAdapter(this, this.paymentParam.getChannelType(), this.payTypes);
        this.payTypeAdapter.setOnStageChangeListener(this);
        this.payTypeAdapter.setOnPayTypeSelectListener(this);
        this.payTypeAdapter.setCollapsed(this.collapsed);
        this.payTypeListView.setAdapter(this.payTypeAdapter);
        // The row is shown only while collapsed and the adapter reports at least one item. For
        // example, collapsed with 5 items gives 0 (visible); after collapseShowMore it gives 8.
        this.showMoreLayout.setVisibility(!this.collapsed || this.payTypeAdapter.getItemCount() <= 0 ? 8 : 0);
    }

    /**
     * Shows the spinner, resolves the chosen pay type into the selected fields, and posts a submit
     * request. Every server reply first restores the submit button. Only a reply with ret true,
     * errcode 0 and non-null data reaches handleSubmitResponse.
     */
    private void submitPayment() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.()V", this);
            return;
        }
        showLoading();
        // selectPayType must run before the request bean is built, because init receives
        // installments and selectedPayTypeNo as they stand after that call.
        selectPayType();
        SubmitRequestBean submitRequestBean = new SubmitRequestBean();
        submitRequestBean.init(this.installments, this.selectedPayTypeNo, this.tradeNo, this.token, this.paymentParam);
        // Checks the payTypeNo the bean holds after init. When it is empty, the spinner is removed
        // and a toast asks the user to pick a pay method, without any request being sent.
        if (TextUtils.isEmpty(submitRequestBean.payTypeNo)) {
            showSubmitButton();
            Toast.makeText(this, "请选择支付方式", 0).show();
            return;
        }
        CashierApi.submitPayment(this.paymentParam.getHost(), submitRequestBean, new AbstractHttpCallback<SubmitResponseBean>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1642595600833222897L;

            @Override // net.melsatia.AbstractHttpCallback
            public void onSuccess(SubmitResponseBean submitResponseBean) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/SubmitResponseBean;)V", this, submitResponseBean);
                    return;
                }
                OnlinePaymentActivity.callShowSubmitButton(OnlinePaymentActivity.this);
                if (submitResponseBean.ret && submitResponseBean.errcode.intValue() == 0) {
                    if (submitResponseBean.data == null) {
                        a_2.b().b("PAY_DATA_EXCEPTION", OrderJson.failureJson("responseBean.data=null", "SUBMIT").toString());
                        OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, OnlinePaymentActivity.this.getString(R.string.pay_library_data_error_notice_title), true, -1);
                        return;
                    }
                    OnlinePaymentActivity.callHandleSubmitResponse(OnlinePaymentActivity.this, submitResponseBean);
                } else {
                    OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, submitResponseBean.errmsg, true, submitResponseBean.errcode.intValue());
                }
            }

            @Override // net.melsatia.AbstractHttpCallback
            public void onError(String message, int code) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("a.(Ljava/lang/String;I)V", this, message, new Integer(code));
                    return;
                }
                OnlinePaymentActivity.callShowErrorToast(OnlinePaymentActivity.this, message, true, code);
            }
        });
    }

    /**
     * Does nothing when no sdk name is selected. Otherwise it parses the response data into the
     * type that matches selectedSdkName and starts that channel through payDispatcher. Results
     * come back through payStatusCallback and onActivityResult. Sdk names that match no branch
     * start nothing, and the submit button has already been restored by the caller.
     */
    private void handleSubmitResponse(SubmitResponseBean submitResponseBean) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/SubmitResponseBean;)V", this, submitResponseBean);
        } else if (TextUtils.isEmpty(this.selectedSdkName)) {
        } else {
            if (this.payLater) {
                // In pay-later mode the overlay is removed 1500 ms later rather than at once.
                // payLater is cleared in the same delayed step, and onDestroy cancels this step if
                // the screen closes first.
                this.mainHandler.postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4579916821607824289L;

                    @Override // java.lang.Runnable
                    public void run() {
                        FlashChange flashChange2 = $flashChange;
                        if (flashChange2 != null) {
                            flashChange2._access$dispatch("run.()V", this);
                            return;
                        }
                        OnlinePaymentActivity.setPayLater(OnlinePaymentActivity.this, false);
                        OnlinePaymentActivity.getRootLayout(OnlinePaymentActivity.this).removeView(OnlinePaymentActivity.getWaitingView(OnlinePaymentActivity.this));
                    }
                }, 1500L);
            }
            // sdk_alipay and sdk_prepay share the AlipayEntity shape and the same startAlipay
            // call.
            if ("sdk_alipay".equals(this.selectedSdkName) || "sdk_prepay".equals(this.selectedSdkName)) {
                SubmitResponseBean.AlipayEntity alipayEntity = (SubmitResponseBean.AlipayEntity) submitResponseBean.parseData(this.selectedSdkName);
                this.payDispatcher.startAlipay(alipayEntity);
            } else if ("sdk_tenpay".equals(this.selectedSdkName)) {
                SubmitResponseBean.WeiChatPayEntity weiChatPayEntity = (SubmitResponseBean.WeiChatPayEntity) submitResponseBean.parseData(this.selectedSdkName);
                // The WeChat appid is written to the "sdk_pay_preferences_name" preferences with
                // apply before the channel starts, so the value can be read back from that file
                // afterwards.
                getSharedPreferences("sdk_pay_preferences_name", 0).edit().putString("sdk_pay_weichat_appid_key", weiChatPayEntity.appid).apply();
                this.payDispatcher.startWeChatPay(weiChatPayEntity);
            } else if ("sdk_jdpay".equals(this.selectedSdkName)) {
                // When JD Pay is selected on API level 26, the channel is not started. An event is
                // sent and a toast asks the user to choose another method.
                if (Build.VERSION.SDK_INT == 26) {
                    a_2.b().b("PAY_JD_LOW_SYSTEM_VERSION", OrderJson.jsonWith("reason", "Build.VERSION.SDK_INT = 26, 该支付暂不可用").toString());
                    Toast.makeText(this, "该支付暂不可用，请选择其他支付方式", 0).show();
                    return;
                }
                SubmitResponseBean.JDPayEntity jDPayEntity = (SubmitResponseBean.JDPayEntity) submitResponseBean.parseData(this.selectedSdkName);
                this.payDispatcher.startJdPay(jDPayEntity);
            } else if ("sdk_avdpay".equals(this.selectedSdkName)) {
                // sdk_avdpay only shows the "not available" toast; no channel is started for it.
                Toast.makeText(this, "该支付暂不可用，请选择其他支付方式", 0).show();
            } else if ("sdk_unionpay".equals(this.selectedSdkName)) {
                SubmitResponseBean.UnionPayEntity unionPayEntity = (SubmitResponseBean.UnionPayEntity) submitResponseBean.parseData(this.selectedSdkName);
                this.payDispatcher.startUnionPay(false, this.unionPayMode, unionPayEntity);
            } else if (SDK_H5.equals(this.selectedSdkName) || SDK_CMB_PAY.equals(this.selectedSdkName)) {
                SubmitResponseBean.WebPayEntity webPayEntity = (SubmitResponseBean.WebPayEntity) submitResponseBean.parseData(this.selectedSdkName);
                this.payDispatcher.startWebPay(this.payTypeDisplayName, this.successUrl, this.failureUrl, this.cancelUrl, webPayEntity);
            }
        }
    }

    /**
     * Records the position of each special pay type. A duplicate sdk name leaves the last matching
     * position.
     */
    private void markSpecialPayTypes() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.()V", this);
            return;
        }
        int size = this.payTypes.size();
        for (int i = 0; i < size; i++) {
            String sdk = this.payTypes.get(i).payTypeBase.sdkName;
            if ("sdk_applepay".equals(sdk)) {
                this.applePayIndex = i;
            } else if ("sdk_avdpay".equals(sdk)) {
                this.avdPayIndex = i;
            }
        }
    }

    /**
     * Resolves the pay type to submit. In pay-later mode it takes the first entry whose sdkName
     * equals autoSubmitType and uses no installments; if none matches, it leaves pay-later mode
     * and removes the overlay. Otherwise it takes the first expanded entry, and the installment
     * count comes from its stage at stageIndex. For example, stage times [3, 6, 12] with
     * stageIndex 1 give 6, and an entry without stages gives 0.
     */
    private void selectPayType() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("k.()V", this);
        } else if (this.payLater) {
            for (CashierDataBean.DataEntity.PayTypesEntity payTypesEntity : this.payTypes) {
                if (this.autoSubmitType.equals(payTypesEntity.payTypeBase.sdkName)) {
                    this.selectedPayTypeNo = payTypesEntity.payTypeNo;
                    this.selectedSdkName = payTypesEntity.payTypeBase.sdkName;
                    this.payTypeDisplayName = payTypesEntity.payTypeBase.displayName;
                    this.installments = 0;
                    break;
                }
            }
            // An empty selectedPayTypeNo after the loop means no match was found; submitPayment
            // then hits its empty payTypeNo check.
            if (TextUtils.isEmpty(this.selectedPayTypeNo)) {
                this.payLater = false;
                this.rootLayout.removeView(this.waitingView);
            }
        } else {
            for (CashierDataBean.DataEntity.PayTypesEntity payTypesEntity2 : this.payTypes) {
                if (payTypesEntity2.isExpanded) {
                    this.selectedPayTypeNo = payTypesEntity2.payTypeNo;
                    this.selectedSdkName = payTypesEntity2.payTypeBase.sdkName;
                    this.payTypeDisplayName = payTypesEntity2.payTypeBase.displayName;
                    if (payTypesEntity2.stages == null || payTypesEntity2.stages.size() <= 0) {
                        this.installments = 0;
                        return;
                    } else {
                        this.installments = payTypesEntity2.stages.get(this.stageIndex).times;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Once the order countdown has finished, or while in pay-later mode, the screen closes at once
     * with the cancel code -2. Otherwise the user must confirm through the abandon dialog.
     */
    private void confirmExit() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("l.()V", this);
        } else if (this.countDownView.isFinish() || this.payLater) {
            finishWithResult(-2, getString(R.string.pay_library_result_cancel));
        } else {
            showAbandonDialog();
        }
    }

    /**
     * Appends the code in parentheses. For example, "timeout" with 504 shows "timeout(504)", and
     * an empty message with -1 shows the network error string followed by "(-1)".
     */
    private void showErrorToast(String message, boolean restoreSubmitButton, int errorCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;ZI)V", this, message, new Boolean(restoreSubmitButton), new Integer(errorCode));
            return;
        }
        // restoreSubmitButton restores the submit button; cashier errors pass false because the
        // button is not shown yet.
        if (restoreSubmitButton) {
            showSubmitButton();
        }
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, getString(R.string.pay_library_net_error_notice_title) + "(" + errorCode + ")", 0).show();
            return;
        }
        Toast.makeText(this, message + "(" + errorCode + ")", 0).show();
    }

    /**
     * Shows a non-cancelable two-button dialog styled by channel type. The left button closes with
     * cancel code -2. The right button closes only if the countdown has already finished;
     * otherwise its listener does nothing more and the user stays on the cashier.
     */
    private void showAbandonDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.()V", this);
        } else {
            SecondConfirmDialog.getInstance().setStyle(this.paymentParam.getChannelType()).setSingleButtonMode(false).setCancelable(false).setTitle(getString(R.string.pay_library_abandon_order_dialog_title)).setContent(getString(R.string.pay_library_pay_order_content_title)).setLeftButtonText(getString(R.string.pay_library_abandon_button_title)).setRightButtonText(getString(R.string.pay_library_pay_button_title)).setDoubleButtonListener(new SecondConfirmDialog.DoubleButtonListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1121743382010250888L;

                @Override // com.syvero.hotel.paylibrary.view.SecondConfirmDialog.DoubleButtonListener
                public void onLeftClick() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                    } else {
                        OnlinePaymentActivity.callFinishWithResult(OnlinePaymentActivity.this, -2, OnlinePaymentActivity.this.getString(R.string.pay_library_result_cancel));
                    }
                }

                @Override // com.syvero.hotel.paylibrary.view.SecondConfirmDialog.DoubleButtonListener
                public void onRightClick() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("b.()V", this);
                    } else if (OnlinePaymentActivity.getCountDownView(OnlinePaymentActivity.this).isFinish()) {
                        OnlinePaymentActivity.callFinishWithResult(OnlinePaymentActivity.this, -2, OnlinePaymentActivity.this.getString(R.string.pay_library_result_cancel));
                    }
                }
            }).show(this);
        }
    }

    /**
     * Single-button, non-cancelable dialog whose button calls finish() directly. No PaymentResult
     * is sent and gotoUrl is not opened on this path.
     */
    private void showTimeoutDialog() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("n.()V", this);
        } else {
            SecondConfirmDialog.getInstance().setStyle(this.paymentParam.getChannelType()).setSingleButtonMode(true).setCancelable(false).setContent(getString(R.string.pay_library_order_timeout_title)).setSingleButtonText(getString(R.string.pay_library_booking_order_again_title)).setSingleButtonListener(new SecondConfirmDialog.SingleButtonListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -723280494923254871L;

                @Override // com.syvero.hotel.paylibrary.view.SecondConfirmDialog.SingleButtonListener
                public void onClick() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                    } else {
                        OnlinePaymentActivity.this.finish();
                    }
                }
            }).show(this);
        }
    }

    /**
     * Applies the channel style only when a PaymentParam exists. The button calls finish() without
     * reporting a PaymentResult.
     */
    private void showErrorDialog(String content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, content);
        } else {
            SecondConfirmDialog errorDialog = SecondConfirmDialog.getInstance();
            if (this.paymentParam != null) {
                errorDialog.setStyle(this.paymentParam.getChannelType());
            }
            errorDialog.setSingleButtonMode(true).setContent(content).setSingleButtonText(getString(R.string.pay_library_error_confirm_title)).setSingleButtonListener(new SecondConfirmDialog.SingleButtonListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4648378824530445518L;

                @Override // com.syvero.hotel.paylibrary.view.SecondConfirmDialog.SingleButtonListener
                public void onClick() {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("a.()V", this);
                    } else {
                        OnlinePaymentActivity.this.finish();
                    }
                }
            }).show(this);
        }
    }

    /**
     * Reports the outcome before leaving: the result code, the message, the selected sdk name and
     * extraParams always. The order id and success info are added only when a PaymentParam exists.
     * notifyResult runs before gotoUrl is opened and before finish.
     */
    private void finishWithResult(int resultCode, String message) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(resultCode), message);
            return;
        }
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.resultCode = resultCode;
        paymentResult.message = message;
        paymentResult.sdkName = this.selectedSdkName;
        paymentResult.paramsMap = this.extraParams;
        if (this.paymentParam != null) {
            paymentResult.orderId = this.orderId;
            paymentResult.afterPayIntroForSuccess = this.successInfo;
        }
        PaymentParamFactory.getInstance().notifyResult(paymentResult);
        openGotoUrl(this.gotoUrl);
        finish();
    }

    /**
     * Checks the decoded URI with UrlRouter.canResolve but passes the original, still-encoded
     * string to openUrl. It returns true only when the URL was opened; an empty URL, an
     * unresolvable URL or a thrown exception all give false. finishWithResult ignores the return
     * value.
     */
    private boolean openGotoUrl(String url) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("b.(Ljava/lang/String;)Z", this, url)).booleanValue();
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                if (UrlRouter.canResolve(this, Uri.parse(Uri.decode(url)))) {
                    UrlRouter.openUrl(this, url);
                    return true;
                }
                a_2.b().b("paySchemeError", "gotoUrl 页面不存在 : " + url);
            } catch (Exception e) {
                e.printStackTrace();
                a_2.b().b("paySchemeError", "gotoUrl 解析失败 : " + url);
            }
            return false;
        }
        return false;
    }

    /**
     * Adds a full-screen overlay on top of the root layout. Its back icon closes with cancel code
     * -2, and its label counts down over a 4-second timer whose onFinish marks a submit as pending
     * and calls resumeSubmit.
     */
    private void showWaitingAuthorize() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("o.()V", this);
            return;
        }
        this.waitingView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pay_library_view_waiting_authorize, null);
        ImageView imageView = (ImageView) this.waitingView.findViewById(R.id.zhima_iv_back);
        final TextView textView = (TextView) this.waitingView.findViewById(R.id.zhima_tv_time);
        imageView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 573439780544115091L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                OnlinePaymentActivity.callFinishWithResult(OnlinePaymentActivity.this, -2, OnlinePaymentActivity.this.getString(R.string.pay_library_result_cancel));
            }
        });
        this.rootLayout.addView(this.waitingView);
        this.countDownTimer = new CountDownTimer(4000L, 1000L) {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2868239264385039880L;

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onTick.(J)V", this, new Long(millisUntilFinished));
                } else {
                    // Whole seconds by integer division. For example, 2999 ms left shows "2s".
                    textView.setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onFinish.()V", this);
                    return;
                }
                OnlinePaymentActivity.setPendingSubmit(OnlinePaymentActivity.this, true);
                OnlinePaymentActivity.callResumeSubmit(OnlinePaymentActivity.this);
            }
        }.start();
    }

    /**
     * Submits only when the cashier reply has replaced "auto_submit", a submit is pending and the
     * countdown has not ended. Example: if the timer ends first, the call returns on
     * "auto_submit"; when the reply later sets "sdk_alipay", the call from the cashier callback
     * submits. An empty server value ends pay-later mode instead. Without a network, pendingSubmit
     * stays true, so a later call can still submit.
     */
    private void resumeSubmit() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("p.()V", this);
        } else if ("auto_submit".equals(this.autoSubmitType) || !this.pendingSubmit || this.countDownFinished) {
        } else {
            if (TextUtils.isEmpty(this.autoSubmitType)) {
                this.payLater = false;
                this.rootLayout.removeView(this.waitingView);
                return;
            }
            if (CommonUtils.isNetworkAvailable(this)) {
                this.pendingSubmit = false;
                submitPayment();
            } else {
                Toast.makeText(this, getString(R.string.pay_library_network_no_available_title), 0).show();
            }
        }
    }

    /**
     * Calls Activity's own implementation directly, skipping this class's override and its hook
     * check.
     */
    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Raw Comparator that casts both arguments to PayTypesEntity and orders them by ascending
     * payTypeBase.layer.
     */
    public class PayTypeComparator implements Comparator {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1714265036909693067L;

        private PayTypeComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object first, Object second) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, first, second)).intValue();
            }
            return compareLayer((CashierDataBean.DataEntity.PayTypesEntity) first, (CashierDataBean.DataEntity.PayTypesEntity) second);
        }

        public int compareLayer(CashierDataBean.DataEntity.PayTypesEntity payTypesEntity, CashierDataBean.DataEntity.PayTypesEntity payTypesEntity2) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return ((Number) flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/model/CashierDataBean$DataEntity$PayTypesEntity;Lcom/syvero/hotel/paylibrary/model/CashierDataBean$DataEntity$PayTypesEntity;)I", this, payTypesEntity, payTypesEntity2)).intValue();
            }
            // Returns the difference of the layers. For example, layers 1 and 3 give -2, so the
            // layer-1 entry sorts first, and equal layers give 0.
            return payTypesEntity.payTypeBase.layer - payTypesEntity2.payTypeBase.layer;
        }
    }

    public static void callShowSubmitButton(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)V", onlinePaymentActivity);
        } else {
            onlinePaymentActivity.showSubmitButton();
        }
    }

    /**
     * Used by the delayed overlay removal in handleSubmitResponse, together with getRootLayout
     * below.
     */
    public static RelativeLayout getWaitingView(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (RelativeLayout) flashChange._access$dispatch("k.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Landroid/widget/RelativeLayout;", onlinePaymentActivity) : onlinePaymentActivity.waitingView;
    }

    public static FrameLayout getRootLayout(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (FrameLayout) flashChange._access$dispatch("l.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Landroid/widget/FrameLayout;", onlinePaymentActivity) : onlinePaymentActivity.rootLayout;
    }

    /**
     * Read by the abandon dialog's right button to check whether the order countdown has finished.
     */
    public static CountDownView getCountDownView(OnlinePaymentActivity onlinePaymentActivity) {
        FlashChange flashChange = $flashChange;
        return flashChange != null ? (CountDownView) flashChange._access$dispatch("m.(Lcom/syvero/hotel/paylibrary/OnlinePaymentActivity;)Lcom/syvero/hotel/paylibrary/view/CountDownView;", onlinePaymentActivity) : onlinePaymentActivity.countDownView;
    }
}
