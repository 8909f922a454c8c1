/*
 * Collects feedback text and an optional phone number and posts them; for a landlord it hands off
 * to a browser page instead. onCreate first reads the role and the cached mobile from stored data,
 * and only the tenant path inflates the form and wires the header and the submit button.
 * sendToServer validates the input in a fixed order and picks the endpoint by role. requestSave
 * posts through NetAgent behind a guard flag, so a second request cannot start while one is
 * pending. Success shows a toast and closes; failure clears the guard and shows the error message.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.KeyboardUtils;
import com.syvero.project.utils.PhoneUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;

import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.FeedbackRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgent;
import com.syvero.project.utils.StatusBarUtil;
import com.syvero.tav.R;

/**
 * 房东身份时跳转到 flutter 的意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * When this is non-null, each method that checks it hands the call over and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1416053469360945903L;
    private EditText feedBackContent;
    private EditText feedBackNumber;
    private TextView tvBHint;
    private TextView tvCHint;
    private Button submitButton;
    /**
     * Set when a submission starts and cleared only on error. A success finishes the screen
     * instead of clearing it.
     */
    private boolean isRequesting = false;
    /**
     * Set from a stored preference in getIntentData.
     */
    private boolean isLandLord = false;
    /**
     * 区分租客还是房东的 intent 参数
     */
    public static String KEY_ID_TYPE = "isLandlord";

    /**
     * Stays null when no user info is cached. String concatenation then puts the text "null" into
     * the landlord URL.
     */
    private String userMobile;


    /**
     * Puts the role in the intent as a boolean extra under KEY_ID_TYPE. The role this screen acts
     * on is the one getIntentData reads.
     */
    public static void startMe(Context context, boolean isLandlord) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The boolean is boxed because the forwarded arguments are passed as objects.
            change._access$dispatch("startMe.(Landroid/content/Context;Z)V", context, new Boolean(isLandlord));
            return;
        }

        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.KEY_ID_TYPE, isLandlord);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // Must run before the branch below, because it sets both isLandLord and userMobile.
        getIntentData();
        if (isLandLord) {
            // The landlord path never inflates a layout. It opens the page with the mobile
            // appended as a query parameter, then finishes this activity.
            String url = "https://app.example/go/tjflutter?container=flutter/feedBack&isLandlord=true&mobile=" + userMobile;
            BrowserOpener.createBuilder(FeedbackActivity.this).open(url);
            finish();
        } else {
            setContentView(R.layout.activity_feedback);
            init();
        }
        // Runs on both paths, after the layout is set or after finish has been requested.
        StatusBarUtil.makeStatusBarTransparent(this);
    }

    private void getIntentData() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        // With 0 as the default for an absent key, any non-zero stored value marks the user as a
        // landlord; for example, 1 and 2 both give true.
        int temp = PrefUtils.getInt2("config_common_type", "user_status_type", 0);
        isLandLord = temp != 0;
        // The cached user may be missing, so the mobile is read only when one is present.
        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        if (userInfo != null) {
            userMobile = userInfo.getMobile();
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        TAG = getClass().getName();
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        // The back arrow only finishes the screen; startMe does not start this screen for a
        // result.
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5023749752591354734L;

            @Override
            public void onClick(View v) {

                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                finish();
            }
        }, 0, null, "意见反馈");

        feedBackContent = (EditText) findViewById(R.id.content);
        feedBackNumber = (EditText) findViewById(R.id.number);
        submitButton = (Button) findViewById(R.id.btn_submit);

        tvCHint = (TextView) findViewById(R.id.tv_cHint);
        tvBHint = (TextView) findViewById(R.id.tv_bHint);

        // init is called only on the tenant path of onCreate, so isLandLord is false here and the
        // tenant hint is the one shown.
        if (isLandLord) {
            tvBHint.setVisibility(View.VISIBLE);
            tvCHint.setVisibility(View.GONE);
        } else {
            tvCHint.setVisibility(View.VISIBLE);
            tvBHint.setVisibility(View.GONE);
        }

        UserInfo userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        // Prefills the contact field with the cached mobile and places the cursor after its last
        // character.
        if (userInfo != null && userInfo.getMobile() != null) {
            feedBackNumber.setText(userInfo.getMobile());
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                feedBackNumber.setSelection(userInfo.getMobile().length());
            }
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 155481746659094957L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                sendToServer();
            }
        });
    }

    private void sendToServer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendToServer.()V", this);
            return;
        }

        String content = KeyboardUtils.getText(feedBackContent);
        // Writes the value that was read back into the field, so the form shows exactly the text
        // that is validated and sent.
        feedBackContent.setText(content);
        // A blank contact becomes the empty string. That skips the phone check below and is still
        // sent as both name and mobile.
        String number = StringUtils2.isNotEmpty(KeyboardUtils.getText(feedBackNumber)) ? KeyboardUtils.getText(feedBackNumber)
                : "";
        // The checks run in order and stop at the first failure: empty content, then content
        // longer than 500 by display length, then a non-empty number that fails the phone check.
        // For example, empty content with a bad number reports only the missing content.
        if (StringUtils2.isEmpty(content)) {

            showToast("请填写反馈内容");
        } else if (StringUtils2.getDisplayLength(content) > 500) {

            showToast("很抱歉，您的反馈意见不能超过500个字！");
        } else if (StringUtils2.isNotEmpty(number) && !PhoneUtils.isValidPhone(number)) {

            showToast("请填写正确的手机号码");
        } else {
            // Landlords post to the "/v1/savefeedback" path on the PMS host; tenants post to the
            // Feedback function URL. Each request carries its own EnumRequestType as the tag.
            if (isLandLord) {
                requestSave(number, content, EnumRequestType.savefeedback, HostConfig2.getHost("PMS") + "/v1/savefeedback");
            } else {
                requestSave(number, content, EnumRequestType.Feedback, ApiHelper.getFunctionUrl(EnumRequestType.Feedback));
            }
        }

    }

    private void requestSave(String number, String content, Object tag, String url) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestSave.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/String;)V", this, number, content, tag, url);
            return;
        }

        // Drops any call that arrives while an earlier request is pending. The flag is set before
        // the request is built, so a fast second tap also returns here.
        if (isRequesting) {
            return;
        }

        isRequesting = true;
        FeedbackRequestParams param = new FeedbackRequestParams();
        param.parameter.content = content;
        // The same number fills both name and mobile.
        param.parameter.name = number;
        param.parameter.mobile = number;
        // The response body is parsed as SyveRoResponse<Void>. Success needs no payload, so only
        // the outcome is used.
        NetAgent.postWithDialog(this, tag, url, param, new TypeToken<SyveRoResponse<Void>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3706780166118116094L;
                }.getType(),
                new NetCallback() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6073113232530706791L;

                    @Override
                    public void onNetSuccess(final Object result, Object tag) {

                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                            return;
                        }

                        // Shows a short thank-you toast and closes the screen; the result object
                        // is not read.
                        ToastMaker.makeText(FeedbackActivity.this, "提交成功。谢谢您的宝贵意见！", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }

                        // Clearing the guard lets the user correct the input and submit again.
                        isRequesting = false;
                        // Logs the full error before showing its message in a short toast.
                        VolleyLog.e("失败了：%s", error.toString());
                        ToastMaker.makeText(FeedbackActivity.this, error.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        // Adds nothing beyond the forwarding check before the parent's onDestroy runs.
        super.onDestroy();
    }

    /**
     * Runs BaseActivity.onCreate directly, without this class's override and without its
     * forwarding check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs BaseActivity.onDestroy directly, without this class's override and without its
     * forwarding check.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
