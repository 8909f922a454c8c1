/*
 * Wraps several payment SDKs behind one object that starts a payment and turns each channel's own
 * result format into one PayStatusCallback status: 0 for success, -1 for failure, -2 for cancel.
 * Results come back by three routes. The Alipay result is posted to the main thread after a call
 * handed to TaskExecutor. WeChat results arrive through a broadcast receiver registered in the
 * constructor. H5, UnionPay and JD results must be passed in by the host through onActivityResult.
 * The activity and callback are held only weakly, and the host must call release to unregister the
 * receiver.
 */
package pay.channel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jdpaysdk.author.JDPayAuthor;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hotel.paylibrary.R;
import com.syvero.hotel.paylibrary.WebPaymentActivity;
import com.syvero.hotel.paylibrary.model.SubmitResponseBean;
import com.syvero.project.modle.AppInsntance;
import com.unionpay.UPPayAssistEx;

import app.util2.OrderJson;
import app.util2.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝、微信、京东、银联等支付功能的封装，收集各方的回调信息并且统一返回之前的支付结果
 */

public class PaymentManager {
    public static final long serialVersionUID = -3005021324626328399L;
    /**
     * Bound to the main looper so that handleAlipayResult delivers its callback on the UI thread,
     * even though payV2 runs in the task handed to TaskExecutor.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private String successMessage;   //支付成功的提示文案
    private String failMessage;      //支付失败的提示文案
    private String cancelMessage;    //用户主动中断支付的提示文案
    private String installWeChatNotice;  //提示用户安装微信的消息
    private String upgradeWeChatNotice;
    /**
     * Held weakly: once the activity or callback is gone, some start methods return early and the
     * notify methods drop the result without a callback.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<PayStatusCallback> callbackRef;
    private IWXAPI wxApi;
    /**
     * Ignores broadcasts with an empty action; handleWeChatResult then checks for the exact WeChat
     * action before reading the result code.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        public static final long serialVersionUID = -8050645322796630248L;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            handleWeChatResult(intent, action);
        }
    };


    /**
     * Registers the receiver at once, so a WeChat result can be received from construction until
     * release; the result messages are read from resources once here.
     */
    public PaymentManager(Activity activity, PayStatusCallback callback) {
        activityRef = new WeakReference<Activity>(activity);
        callbackRef = new WeakReference<PayStatusCallback>(callback);

        IntentFilter filter = new IntentFilter("com.hotel.syvero.paylibrary.weichat");
        // From API 33 a receiver for non-system broadcasts must be registered with an export flag;
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(resultReceiver, filter);
        }
        successMessage = activity.getResources().getString(R.string.pay_library_result_success);
        failMessage = activity.getResources().getString(R.string.pay_library_result_fail);
        cancelMessage = activity.getResources().getString(R.string.pay_library_result_cancel);

        installWeChatNotice = activity.getResources().getString(R.string.pay_library_install_weichat_notice_title);
        upgradeWeChatNotice = activity.getResources().getString(R.string.pay_library_upgrade_weichat_notice_title);
    }

    /**
     * 处理onActivityResult返回的H5、银联、京东支付结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        handleH5Result(requestCode, resultCode, data);
        handleUnionResult(data);
        handleJdResult(resultCode, data);
    }


    /**
     * 注销注册的广播接收器
     */
    public void release() {
        // The receiver is registered once in the constructor, so this is meant to be called once;
        // if the activity is already collected, nothing is unregistered.
        if (activityRef.get() != null) {
            activityRef.get().unregisterReceiver(resultReceiver);
        }
    }

    public void startAlipay(final SubmitResponseBean.AlipayEntity alipayEntity) {
        // payV2 blocks until the user leaves the Alipay flow, so the work is handed to
        // TaskExecutor instead of running on the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            public static final long serialVersionUID = 5874432214035920802L;

            @Override
            public void run() {

                final PayTask alipay = new PayTask(activityRef.get());
                if (alipayEntity == null || TextUtils.isEmpty(alipayEntity.orderStr)) {
                    // A Toast needs a Looper on the thread that shows it, so one is prepared
                    // before the message is shown.
                    Looper.prepare();
                    Toast.makeText(activityRef.get(), "支付异常，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                    org.acra.a_2.b().b("PAY_DATA_EXCEPTION", OrderJson.failureJson("alipayEntity  or alipayEntity.orderStr  is empty", "ALI").toString());
                    return;
                }
                // The returned map carries the outcome under "resultStatus", which
                // handleAlipayResult reads on the main thread.
                Map<String, String> result = alipay.payV2(alipayEntity.orderStr, true);
                handleAlipayResult(result);
            }
        });

    }

    /**
     * The entity must be non-null. No status is reported here on success: the outcome arrives
     * later as the broadcast handled by resultReceiver.
     */
    public void startWeChatPay(SubmitResponseBean.WeiChatPayEntity weiChatPayEntity) {
        if (activityRef.get() == null) {
            return;
        }

        wxApi = WXAPIFactory.createWXAPI(activityRef.get(), weiChatPayEntity.appid);
        wxApi.registerApp(weiChatPayEntity.appid);


        // A missing WeChat app is reported as a cancel (-2) with the install notice, not as a
        // failure.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activityRef.get(), installWeChatNotice, Toast.LENGTH_SHORT).show();
            org.acra.a_2.b().b("PAY_WECHAT_NO_APP", OrderJson.jsonWith("reason", "没有安装微信客户端").toString());
            notifyCancel(installWeChatNotice);
            return;
        }

        // Minimum supported API value for payment; a lower value is also reported as a cancel,
        // with the upgrade notice.
        int supportWeChatApi = 570425345;
        if (wxApi.getWXAppSupportAPI() < supportWeChatApi) {
            org.acra.a_2.b().b("PAY_WECHAT_LOW_VERSION", OrderJson.jsonWith("reason", "currentAPI=" + wxApi.getWXAppSupportAPI() + ", supportAPI=" + supportWeChatApi).toString());
            Toast.makeText(activityRef.get(), upgradeWeChatNotice, Toast.LENGTH_SHORT).show();
            notifyCancel(upgradeWeChatNotice);
            return;
        }

        //微信已安装且版本支持，发起支付请求
        PayReq payReq = new PayReq();
        // Server fields are copied one to one; mPackage fills packageValue.
        payReq.appId = weiChatPayEntity.appid;
        payReq.partnerId = weiChatPayEntity.partnerid;
        payReq.prepayId = weiChatPayEntity.prepayid;
        payReq.nonceStr = weiChatPayEntity.noncestr;
        payReq.timeStamp = weiChatPayEntity.timestamp;
        payReq.packageValue = weiChatPayEntity.mPackage;
        payReq.sign = weiChatPayEntity.sign;

        wxApi.sendReq(payReq);
    }

    /**
     * The entity must be non-null; the result returns through onActivityResult with result code
     * 1024 and is read by handleJdResult.
     */
    public void startJdPay(SubmitResponseBean.JDPayEntity jdPayEntity) {
        JDPayAuthor jdPayAuthor = new JDPayAuthor();
        jdPayAuthor.author(activityRef.get(), jdPayEntity.orderid, jdPayEntity.merchant, jdPayEntity.appid, jdPayEntity.signData);
    }

    /**
     * isSe selects startSEPay, the only variant that takes the server argument; both read tn and
     * mode from the entity, and the result returns as the "pay_result" extra read by
     * handleUnionResult.
     */
    public void startUnionPay(boolean isSe, String server, SubmitResponseBean.UnionPayEntity unionPayEntity) {
        if (isSe) {
            UPPayAssistEx.startSEPay(activityRef.get(), null, null, unionPayEntity.tn, unionPayEntity.mode, server);
        } else {
            UPPayAssistEx.startPay(activityRef.get(), null, null, unionPayEntity.tn, unionPayEntity.mode);
        }
    }

    public void startWebPay(String host, String ids, String urlId, String orderId, SubmitResponseBean.WebPayEntity webPayEntity) {
        if (activityRef.get() == null) {
            return;
        }

        // The web page's outcome is accepted only as request code 2001 with result code 2002,
        // checked in handleH5Result.
        WebPaymentActivity.start(activityRef.get(), host, webPayEntity.payUrl, webPayEntity.pageContent, ids, urlId, orderId);
    }




    /**
     * "9000" maps to success and "6001" to cancel; any other value, including a missing key
     * (null), is a failure. Example: "4000" gives -1 and a PAY_FAIL report carrying "4000".
     */
    private void handleAlipayResult(final Map<String, String> resultMap) {
        mainHandler.post(new Runnable() {
            public static final long serialVersionUID = -1713167852358335433L;

            @Override
            public void run() {
                String resultStatus = resultMap.get("resultStatus");

                if ("9000".equals(resultStatus)) {
                    notifySuccess(successMessage);
                } else if ("6001".equals(resultStatus)) {
                    notifyCancel(cancelMessage);
                } else {
                    notifyFailure(failMessage);
                    org.acra.a_2.b().b("PAY_FAIL", OrderJson.failureJson(resultStatus, "ALI").toString());
                }
            }
        });
    }

    private void handleWeChatResult(Intent intent, String action) {
        if ("com.hotel.syvero.paylibrary.weichat".equals(action)) {
            // When the extra is missing the default 99 matches no known code, so it lands in the
            // default branch and is reported as a failure, as ERR_COMM is.
            int errCode = intent.getIntExtra("extra_weichat_pay_result_code", 99);
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    notifySuccess(successMessage);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    notifyCancel(cancelMessage);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    org.acra.a_2.b().b("PAY_FAIL", OrderJson.failureJson(String.valueOf(errCode), "WECHAT").toString());
                    notifyFailure(failMessage);
            }
        }

    }

    private void handleUnionResult(Intent data) {
        // Only the three known values report a status; any other or missing "pay_result" does
        // nothing, so results meant for other channels pass through. The match ignores case, so
        // "SUCCESS" counts as success.
        if (data.getExtras() != null) {
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                notifySuccess(successMessage);
            } else if ("fail".equalsIgnoreCase(str)) {
                org.acra.a_2.b().b("PAY_FAIL", OrderJson.failureJson(str, "UNION").toString());
                notifyFailure(failMessage);
            } else if ("cancel".equalsIgnoreCase(str)) {
                notifyCancel(cancelMessage);
            }
        }
    }

    private void handleJdResult(int resultCode, Intent data) {
        // Result code 1024 marks a JD result. Either a JSON parse error or a missing "payStatus"
        // key throws JSONException and is reported as a failure. "JDP_PAY_NOTHING" counts as a
        // cancel, and an unknown status gives no callback.
        if (1024 == resultCode) {
            String jdResult = data.getStringExtra("jdpay_Result");
            try {
                JSONObject object = new JSONObject(jdResult);
                String payStatus = object.getString("payStatus");
                if ("JDP_PAY_SUCCESS".equals(payStatus)) { // 支付成功
                    notifySuccess(successMessage);
                } else if ("JDP_PAY_FAIL".equals(payStatus)) { // 支付失败
                    org.acra.a_2.b().b("PAY_FAIL", OrderJson.failureJson(object.toString(), "JD").toString());
                    notifyFailure(failMessage);
                } else if ("JDP_PAY_CANCEL".equals(payStatus) || "JDP_PAY_NOTHING".equals(payStatus)) { // 支付中断
                    notifyCancel(cancelMessage);
                }
            } catch (JSONException e) {
                org.acra.a_2.b().b("PAY_DATA_EXCEPTION", OrderJson.failureJson(e.getMessage(), "JD").toString());
                notifyFailure(failMessage);
            }
        }
    }

    private void handleH5Result(int requestCode, int resultCode, Intent data) {
        // Both codes must match; a 2001 request closed with any other result code gives no H5
        // status.
        final int REQUEST_CODE_PAY_BY_WEBVIEW = 2001;
        final int RESPONSE_CODE_PAY_BY_WEBVIEW = 2002;
        if (requestCode == REQUEST_CODE_PAY_BY_WEBVIEW && resultCode == RESPONSE_CODE_PAY_BY_WEBVIEW) {
            // A missing extra reads as false and is reported as a failure.
            boolean isSuccess = data.getBooleanExtra("extra_pay_by_h5_result", false);
            if (isSuccess) {
                notifySuccess(successMessage);
            } else {
                org.acra.a_2.b().b("PAY_FAIL", OrderJson.failureJson("fail", "H5").toString());
                notifyFailure(failMessage);
            }
        }
    }

    /**
     * Status 0, like -1 and -2 below, follows the values documented on PayStatusCallback; when the
     * callback is gone the result is dropped.
     */
    private void notifySuccess(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onPayStatus(0, msg);
        }
    }

    private void notifyFailure(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onPayStatus(-1, msg);
        }
    }

    private void notifyCancel(String msg) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onPayStatus(-2, msg);
        }
    }


    /**
     * Static and independent of any instance: it uses the app id held by AppInsntance, not a
     * payment response, and reports no status, only toasts. It needs a higher minimum API value
     * than payment; below it the chat is not opened.
     */
    public static void openCustomerService(Context context, String corpId, String url) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppInsntance.getInstance().getWeixinAppId());
        wxApi.registerApp(AppInsntance.getInstance().getWeixinAppId());

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getResources().getString(R.string.pay_library_install_weichat_notice_title), Toast.LENGTH_SHORT).show();
            org.acra.a_2.b().b("PAY_WECHAT_NO_APP", OrderJson.jsonWith("reason", "没有安装微信客户端").toString());
            return;
        }

        int supportWeChatApi = 671090490;
        if (wxApi.getWXAppSupportAPI() >= supportWeChatApi) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.pay_library_upgrade_weichat_notice_title), Toast.LENGTH_SHORT).show();
            org.acra.a_2.b().b("PAY_WECHAT_NO_APP", OrderJson.jsonWith("reason", "请先升级到最新微信版本").toString());
        }
    }


}
