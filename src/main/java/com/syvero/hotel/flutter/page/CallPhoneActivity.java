/*
 * Shows a contact phone number for an order and lets the user dial it, and every outcome closes
 * the activity. onCreate makes the status bar translucent and calls parseIntent. parseIntent reads
 * the orderNumber, userPhone and scene extras and, when an order number is present, hands them to
 * getPhone. getPhone sends a request with this activity as the callback. onNetSuccess then shows a
 * confirm dialog whose buttons dial and finish or only finish, while onNetError finishes at once.
 * Each method first reads the shared static $flashChange and, when it is set, passes its call
 * there and returns without running its own body.
 */
package com.syvero.hotel.flutter.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.flutter.plugin.tjplugin.bean.PhoneModel;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.utils.PhoneUtils;
import unnamed.StringUtils2;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CallPhoneActivity extends BaseActivity implements NetCallback {
    /**
     * When non-null, every method in this class forwards its arguments to this object and skips
     * its own body. Each method copies it into a local first, so one call acts on a single value.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8707110374816783447L;

    /**
     * Serves both as the API path and as the request tag, so onNetSuccess can recognise this
     * response by comparing requestObject with it.
     */
    private static final String GET_PHONE_URL = "/bingo/b/app/order/contact/phone";

    @Override
    public void onCreate(Bundle paramBundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, paramBundle);
            return;
        }
        super.onCreate(paramBundle);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        parseIntent();
    }

    @Override
    public void onNetSuccess(Object data, Object requestObject) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, data, requestObject);
            return;
        }
        // A response with any other requestObject is ignored and leaves the activity open.
        if (GET_PHONE_URL.equals(requestObject)) {

            PhoneModel model = (PhoneModel) data;

            // An empty number closes the activity without showing a dialog.
            if (StringUtils2.isEmpty(model.linkMobile)) {
                finish();
                return;
            }
            CallPhoneActivity activity = this;
            // The dialog shows the number as its message. The confirm button dials and then
            // finishes, and both other listeners only finish, so any dialog outcome closes the
            // activity.
            ConfirmDialog.newInstance(model.linkMobile, "", "确定", (View v) -> {
                FlashChange lambdaChange = $flashChange;
                if (lambdaChange != null) {
                    lambdaChange._access$dispatch("lambda$onNetSuccess$0.(Lcom/syvero/hotel/flutter/plugin/tjplugin/bean/PhoneModel;Landroid/view/View;)V", activity, model, v);
                    return;
                }

                PhoneUtils.callPhone(activity, model.linkMobile);
                activity.finish();
            }, "取消",
                    (View v) -> {
                        FlashChange lambdaChange = $flashChange;
                        if (lambdaChange != null) {
                            lambdaChange._access$dispatch("lambda$onNetSuccess$1.(Landroid/view/View;)V", activity, v);
                            return;
                        }

                        activity.finish();
                    }, (View v) -> {
                        FlashChange lambdaChange = $flashChange;
                        if (lambdaChange != null) {
                            lambdaChange._access$dispatch("lambda$onNetSuccess$2.(Landroid/view/View;)V", activity, v);
                            return;
                        }
                        activity.finish();
                    }).show(getSupportFragmentManager());
        }

    }

    @Override
    public void onNetError(TJError tjError, Object requestObject) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, requestObject);
            return;
        }
        // Any request error closes the activity whatever requestObject is, so no error dialog is
        // shown.
        finish();
    }

    private void parseIntent() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("parseIntent.()V", this);
            return;
        }
        Intent intent = getIntent();
        // A missing intent, or a missing or empty orderNumber, finishes at once without sending a
        // request. userPhone and scene may be null and are passed on as they are.
        if (intent == null) {
            finish();
            return;
        }
        String orderNumber = intent.getStringExtra("orderNumber");
        String userPhone = intent.getStringExtra("userPhone");
        String scene = intent.getStringExtra("scene");

        if (orderNumber == null || orderNumber.isEmpty()) {
            finish();
            return;
        }

        getPhone(orderNumber, userPhone, scene);

    }

    private void getPhone(String orderNumber, String userPhone, String scene) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getPhone.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, orderNumber, userPhone, scene);
            return;
        }
        /**
         * orderNo 订单编号
         * merchantNumber 商家手机号
         * scene 使用场景
         * enableAli170 是否启用阿里170号码
         */
        Map<String, Object> request = new HashMap<>(3);
        request.put("enableAli170", AppInsntance.getInstance().isEnableAli170());
        // A null or empty userPhone falls back to the mobile held by AppInsntance. For example,
        // userPhone "" sends getMobile() as merchantNumber.
        request.put("merchantNumber", (userPhone == null || userPhone.isEmpty()) ? AppInsntance.getInstance().getMobile() : userPhone);
        request.put("orderNo", orderNumber);
        request.put("scene", scene);

        // The anonymous TypeToken subclass keeps the generic argument, so the response is
        // described as SimpleResponse<PhoneModel> and not as a raw SimpleResponse.
        Type type = new TypeToken<SimpleResponse<PhoneModel>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 212499366021787164L;

        }.getType();

        // The host comes from HostConfig2 under the PMS key, with an empty controller name.
        // setCallBack(this) routes the result to onNetSuccess or onNetError.
        NetAgentBuilder.init().setParams(request).setHostName(HostConfig2.getHost("PMS"))
                .setControlerName("").setApiEnum(GET_PHONE_URL).setResponseType(type).setCallBack(this).setTag(GET_PHONE_URL).setContext(this).sendW();
    }

    /**
     * Calls BaseActivity.onCreate directly, skipping this class's override and its $flashChange
     * check.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
