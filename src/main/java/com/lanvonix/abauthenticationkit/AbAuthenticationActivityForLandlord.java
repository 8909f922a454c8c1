/*
 * Collects a landlord's real name and ID-card number, checks them locally, sends them to one of
 * two remote verification paths and reports the outcome through the listener supplied by
 * AbAuthSDKInitializer. onCreate wires the views, text watchers, a custom ID-card keyboard and a
 * KeyboardHelper that lifts the content when the system keyboard would cover it. The text watchers
 * keep realName and idCard current and restyle the button. clickRegister repeats the same checks,
 * then calls verifyWallet or verifyPermit depending on AuthBizScene.isWallet for the launching
 * intent. OkHttp callbacks run off the UI thread, so listener calls and permit dialogs are posted
 * back with runOnUiThread.
 */
package com.lanvonix.abauthenticationkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.lanvonix.abauthenticationkit.callback.AbLandlordAuthListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;
import com.lanvonix.abauthenticationkit.net.IdentityVerifyRequestHelper;
import com.lanvonix.abauthenticationkit.net.ValidateIDCardParameter;
import com.lanvonix.abauthenticationkit.net.ValidateIdCardResponse;
import com.lanvonix.abauthenticationkit.net.VerifyPermitResponse;
import com.lanvonix.abauthenticationkit.net.WalletRealNameVerify;
import com.lanvonix.abauthenticationkit.utils.KeyboardHelper;
import com.lanvonix.abauthenticationkit.utils.Utils;
import com.lanvonix.abauthenticationkit.utils.ViewUtils;
import com.lanvonix.abauthenticationkit.view.CustomKeyboardView;
import com.lanvonix.abauthenticationkit.view.IdCardKeyboardView;
import com.lanvonix.mlkit.LivePreviewActivity;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils2;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.response.HousePriceChangePopInfo;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.publishhouse.view.HousePriceChangeTipsDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import unnamed.EventBusHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 房东身份认证入口
 */
public class AbAuthenticationActivityForLandlord extends FragmentActivity implements View.OnClickListener {

    public final static int REQUEST_CODE = 100;

    LinearLayout llBack;
    TextView tvTitle;
    RelativeLayout rlContent;
    EditText etInputRealName;
    ImageView realNameDividerLine;
    ImageView ivClearRealName;
    EditText etInputIdCard;
    ImageView ivClearIdCard;
    ImageView idCardDividerLine;
    Button btRegisterAction;
    CustomKeyboardView keyboardView;
    /**
     * Created at the end of onCreate, after the layout exists; its show and hide callbacks adjust
     * the top margin of rlContent.
     */
    private KeyboardHelper keyboardHelper;

    /**
     * Created lazily on the first touch or focus of the ID field and null until then; close()
     * relies on that null to know whether a back press should only hide the keyboard or leave the
     * screen.
     */
    private IdCardKeyboardView idCardKeyboardView;
    /**
     * Raw name text, not trimmed; written only by the name watcher and read by the button-state
     * and submit checks.
     */
    private String realName;
    /**
     * Trimmed ID-card text, written only by the ID watcher, so surrounding spaces never reach
     * validation or the request.
     */
    private String idCard;
    /**
     * Both flags are recomputed on every call to setRegisterButtonState and are not read anywhere
     * else.
     */
    private boolean realNameIsEmpty;
    private boolean idCardIsEmpty;

    /**
     * Receives every success, error, cancel and exception report; it can be null, and each call
     * site except the permit dialogs in checkPermit checks for that first.
     */
    private AbLandlordAuthListener landlordAuthListener;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * One client with 60-second connect, read and write timeouts, shared by the wallet and permit
     * requests.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanvonix_auth);
        // Pairs with the unregister in onDestroy; while registered, onEvent receives bus events.
        EventBusHelper.getInstance().register(this);
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("activity_title");
            String realNameHint = intent.getStringExtra("real_name_hint");
            String idCardHint = intent.getStringExtra("id_card_hint");

            // The listener is only fetched when the intent is present, so without one every later
            // listener call is skipped.
            landlordAuthListener = AbAuthSDKInitializer.getDefault().getLandlordAuthListener();

            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            if (!TextUtils.isEmpty(realNameHint)) {
                etInputRealName.setHint(realNameHint);
            }
            if (!TextUtils.isEmpty(idCardHint)) {
                etInputIdCard.setHint(idCardHint);
            }
        }
        // These set-ups must follow initView because they attach to the views it looks up.
        addRealNameChangeListener();
        addIdCardChangeListener();
        initAnimation();
        addIdCardFocusChangeListener();

        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.onCreate();
        keyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
    }

    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {

        @Override
        public void onKeyboardShow(int keyboardHeight) {
            //当前RelativeLayout布局中最底部操作控件登录按钮，但静软件盘弹出时，登录按钮需要保证弹起的软键盘之上
            int screenHeight = ViewUtils.getScreenHeight(AbAuthenticationActivityForLandlord.this);
            // Example: a 1920 px screen with an 800 px keyboard gives keyboardY 1120; content 1100
            // px high plus 48 dp (144 px at 3x density) gives 1244, so topMargin becomes 1120 −
            // 1244 = −124 and the content moves up 124 px.
            int keyboardY = screenHeight - keyboardHeight;
            int exceptHeight = rlContent.getHeight() + ViewUtils.dip2px(AbAuthenticationActivityForLandlord.this, 48);
            // When the content plus the 48 dp allowance already fits above the keyboard, the
            // layout is left untouched.
            if (keyboardY < exceptHeight) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                params.topMargin = keyboardY - exceptHeight;
                rlContent.setLayoutParams(params);
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Restores the margin to 0 only when it was changed, which avoids an extra layout
            // pass.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
            if (params.topMargin != 0) {
                params.topMargin = 0;
                rlContent.setLayoutParams(params);
            }
        }
    };

    private void initView() {
        llBack = findViewById(R.id.activity_lay_left);
        tvTitle = findViewById(R.id.activity_tv_center);
        rlContent = findViewById(R.id.rl_content);
        etInputRealName = findViewById(R.id.activity_register_et_input_real_name);
        ivClearRealName = findViewById(R.id.activity_sign_in_iv_clear_real_name);
        ivClearRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputRealName.setText("");
            }
        });
        etInputIdCard = findViewById(R.id.activity_register_et_input_id_card);
        ivClearIdCard = findViewById(R.id.activity_sign_in_iv_clear_id_card);
        ivClearIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputIdCard.setText("");
            }
        });
        btRegisterAction = findViewById(R.id.activity_register_bt_action);
        btRegisterAction.setOnClickListener(this);
        keyboardView = findViewById(R.id.activity_register_id_card_keyboard_view_container);
        realNameDividerLine = findViewById(R.id.activity_register_iv_real_name_divider_line);
        idCardDividerLine = findViewById(R.id.activity_register_iv_id_card_divider_line);
        // Tapping empty content hides the system keyboard, clears the name focus and slides out
        // the custom keyboard if it is showing. It then moves focus to the container, which makes
        // the ID field lose focus too.
        rlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (etInputRealName != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInputRealName.getWindowToken(), 0);
                    etInputRealName.clearFocus();
                }

                if (idCardKeyboardView != null) {
                    if (idCardKeyboardView.isShowing()) {
                        keyboardView.setAnimation(slideOutAnimation);
                        slideOutAnimation.startNow();
                        idCardKeyboardView.hideKeyboard();
                    }
                }
                // The container must be focusable in touch mode to take focus, otherwise
                // requestFocus would leave one of the fields focused.
                rlContent.setFocusable(true);
                rlContent.setFocusableInTouchMode(true);
                rlContent.requestFocus();
                // Returning true consumes the touch, so nothing under the container reacts to it.
                return true;
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, the back arrow reports cancel and finishes at once, even
                // while the custom keyboard is showing.
                if (landlordAuthListener != null) {//向调用方Activity返回取消事件
                    landlordAuthListener.onCancel();
                }
                finish();
            }
        });
    }

    private void initAnimation() {
        //加载动画
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.lanvonix_slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lanvonix_slide_out_bottom);
    }

    /**
     * 为姓名输入框添加输入变化监听，以便控制认证按钮的显示状态
     */
    private void addRealNameChangeListener() {
        // Caps the name at 15 characters on top of the Utils.specialCharFilter filter.
        etInputRealName.setFilters(new InputFilter[]{Utils.specialCharFilter, new InputFilter.LengthFilter(15)});//屏蔽姓名输入框表情
        etInputRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refreshes the stored name and then the clear icon, divider colours
                // and button background.
                realName = etInputRealName.getText().toString();
                setRegisterButtonState();
            }
        });
    }

    /**
     * 为身份证输入框添加输入变化监听，以便控制认证按钮的显示状态
     */
    private void addIdCardChangeListener() {
        etInputIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ID value is trimmed before storage, unlike the name.
                idCard = s.toString().trim();
                setRegisterButtonState();
            }
        });
        // On ACTION_DOWN this creates the custom keyboard if needed, hides the system keyboard,
        // and schedules the custom one to attach and slide in.
        etInputIdCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (idCardKeyboardView == null) {
                        idCardKeyboardView = new IdCardKeyboardView(AbAuthenticationActivityForLandlord.this, keyboardView);
                    }
                    ViewUtils.hideSoftKeyBoard(etInputIdCard);//隐藏系统键盘
                    if (!idCardKeyboardView.isShowing()) {
                        // The no-argument Handler uses the main looper here, so the show runs on
                        // the UI thread 300 ms after the hide request.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                idCardKeyboardView.attachTo(etInputIdCard);
                                idCardKeyboardView.showKeyboard();
                                keyboardView.setAnimation(slideInAnimation);
                                slideInAnimation.startNow();
                            }
                        }, 300);
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so it still takes
                // focus and places the cursor.
                return false;
            }
        });
    }

    private void addIdCardFocusChangeListener() {
        etInputIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes drive the custom keyboard, so moving focus elsewhere, such as to
                // rlContent, hides it.
                setIdCardKeyboardState(hasFocus);
            }
        });
    }

    /**
     * Gaining focus hides the system keyboard and, if the custom keyboard is not showing, attaches
     * and shows it 300 ms later. Losing focus slides it out and hides it without checking
     * isShowing.
     */
    private void setIdCardKeyboardState(boolean hasFocus) {
        if (idCardKeyboardView == null) {
            idCardKeyboardView = new IdCardKeyboardView(this, keyboardView);
        }
        if (hasFocus) {
            ViewUtils.hideSoftKeyBoard(etInputIdCard);//隐藏系统键盘
            if (!idCardKeyboardView.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        idCardKeyboardView.attachTo(etInputIdCard);
                        idCardKeyboardView.showKeyboard();
                        keyboardView.setAnimation(slideInAnimation);
                        slideInAnimation.startNow();
                    }
                }, 300);
            }
        } else {
            keyboardView.setAnimation(slideOutAnimation);
            slideOutAnimation.startNow();
            idCardKeyboardView.hideKeyboard();
        }
    }

    /**
     * 更新认证按钮的状态
     */
    private void setRegisterButtonState() {
        // The button style only turns active when both fields are non-empty, the name has at least
        // 2 characters and Utils.isIdCardValidate accepts the ID. A one-character name keeps grey
        // D6D6D6 dividers and the disabled background.
        realNameIsEmpty = TextUtils.isEmpty(realName);
        idCardIsEmpty = TextUtils.isEmpty(idCard);
        ivClearRealName.setVisibility(realNameIsEmpty ? View.GONE : View.VISIBLE);
        ivClearIdCard.setVisibility(idCardIsEmpty ? View.GONE : View.VISIBLE);
        // Only the look changes: the button stays clickable, so clickRegister repeats these checks
        // before sending anything.
        if (realNameIsEmpty || idCardIsEmpty || realName.length() < 2 || !Utils.isIdCardValidate(idCard)) {
            realNameDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_D6D6D6)));
            idCardDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_D6D6D6)));
            btRegisterAction.setBackgroundResource(R.mipmap.lanvonix_btn_login_disable);
        } else {
            realNameDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_F13D44)));
            idCardDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_F13D44)));
            btRegisterAction.setBackgroundResource(R.mipmap.lanvonix_btn_login_enable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btRegisterAction) {
            clickRegister();
        }
    }

    /**
     * 实名认证按钮逻辑
     */
    public void clickRegister() {
        // Ignores rapid repeated taps so one press cannot start two verification requests.
        if (Utils.isFastDoubleClick()) return;
        // With either field empty the tap returns silently; the toasts below only appear once both
        // fields hold text.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            return;
        }

        if (TextUtils.isEmpty(realName) || realName.length() < 2) {
            Toast.makeText(this, "姓名不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(idCard) || !Utils.isIdCardValidate(idCard)) {
            Toast.makeText(this, "身份证号不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The launching intent chooses the path: the wallet path uses WalletRealNameVerify, the
        // other posts to the CRM identity-verify endpoint.
        if (AuthBizScene.isWallet(getIntent())) {
            verifyWallet(idCard, realName);
        } else {
            verifyPermit(this, idCard, realName);
        }
    }

    /**
     * Checks for a mock first, then runs the real request, turning its outcome into a success, a
     * permit dialog or an error message.
     */
    private void verifyWallet(String idNo, String userName) {
        // When takeWalletMock returns true, the network request is skipped; the mock reports
        // through notifyWalletResult, with request number "mock" on success.
        if (AuthBizScene.takeWalletMock(getIntent(), new AuthBizScene.WalletMockAction() {
            @Override
            public void onSuccess() {
                notifyWalletResult(true, null, idNo, userName, "mock");
            }

            @Override
            public void onFail() {
                notifyWalletResult(false, "mock认证失败", idNo, userName, "");
            }
        })) {
            return;
        }
        Request request = WalletRealNameVerify.request("0", userName, idNo, null);
        WalletRealNameVerify.enqueue(okHttpClient, request, new WalletRealNameVerify.Listener() {
            @Override
            public void onResult(WalletRealNameVerify.Outcome outcome) {
                // Results that arrive after the activity started finishing are dropped, so no
                // dialog or listener call follows.
                if (isFinishing()) {
                    return;
                }
                // Order of checks: success first, then a server popup shown as a dialog with no
                // listener call, then an error message for the listener.
                if (outcome.success) {
                    notifyWalletResult(true, null, idNo, userName, outcome.requestNo);
                } else if (outcome.popInfo != null) {
                    showPermitPop(outcome.popInfo, outcome.errorCode);
                } else {
                    String msg;
                    // Network failures get a retry message; HTTP errors or an empty server message
                    // get the generic "认证失败"; otherwise the server's own message is passed on.
                    if (outcome.networkError) {
                        msg = "网络异常，请稍后重试";
                    } else if (outcome.httpError || TextUtils.isEmpty(outcome.message)) {
                        msg = "认证失败";
                    } else {
                        msg = outcome.message;
                    }
                    notifyWalletResult(false, msg, idNo, userName, "");
                }
            }
        });
    }

    /**
     * Shows the popup returned by the wallet path. Its buttons and dismiss do nothing, so the user
     * stays on this screen and the listener is not told.
     */
    private void showPermitPop(HousePriceChangePopInfo popInfo, int errorCode) {
        HousePriceChangeTipsDialog housePriceChangeTipsDialog = new HousePriceChangeTipsDialog();
        housePriceChangeTipsDialog.setData(popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
            @Override
            public void onLeft(String url) {
                // 仅展示，不做跳转
            }

            @Override
            public void onRight(String url) {
            }

            @Override
            public void onDismiss() {
            }
        });
        // Exposure stats are sent only for these two codes, with popupKey "1" or "2" and the
        // matching label; any other code shows the dialog without stats.
        if (errorCode == 101107) {
            exposureStats(btRegisterAction, "1", "重复认证");
        } else if (errorCode == 101108) {
            exposureStats(btRegisterAction, "2", "姓名/证件号不匹配");
        }
        housePriceChangeTipsDialog.show(getSupportFragmentManager());
    }

    /**
     * Moves the result onto the UI thread and checks finishing state and listener again there,
     * because this may be reached from a network callback.
     */
    private void notifyWalletResult(final boolean success, final String message,
                                    final String idNo, final String userName, final String requestNo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || landlordAuthListener == null) {
                    return;
                }
                if (success) {
                    // On success the activity is not finished here; the listener decides what
                    // happens next.
                    landlordAuthListener.onSuccess(idNo, userName, requestNo);
                } else {
                    // Failures always use code −1, with the message chosen by the caller.
                    landlordAuthListener.onError(
                            new AbAuthApiException(-1, message), idNo, userName);
                }
            }
        });
    }

    /**
     * Posts a multipart form carrying the current user's login token, the name, the ID number and
     * verifyType "0" to the CRM identity-verify endpoint, with the request built by
     * IdentityVerifyRequestHelper. The OkHttp callbacks run on a background thread, so each
     * outcome is posted to the UI thread.
     */
    public void verifyPermit(final Context context, final String idNo, final String userName) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("loginToken", AppInsntance.getInstance().getUser().userToken)
                .addFormDataPart("idCardName", userName)
                .addFormDataPart("idCardNo", idNo)
                .addFormDataPart("verifyType", "0");
        Request request = IdentityVerifyRequestHelper.build(HostConfig2.getHost("CRM") + "/merchant-web/identity/verify", builder);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (landlordAuthListener != null) {
                            AbAuthApiException exception
                                    = new AbAuthApiException(-1, e.getMessage());
                            landlordAuthListener.onError(exception, idNo, userName);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status reads the body; any other status is reported as "response
                // error".
                if (response.isSuccessful()) {
                    StringBuilder sb = new StringBuilder();
                    InputStream is = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String str;
                    // readLine drops line breaks, so the joined text is the body without them
                    // before JSON parsing.
                    while ((str = reader.readLine()) != null) {
                        sb.append(str);
                    }
                    // The body is read fully on the network thread; only parsing and listener
                    // calls move to the UI thread.
                    final String readString = sb.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VerifyPermitResponse responseBody = null;
                            // Malformed JSON is caught and treated like a null body, so both end
                            // in the same "response error".
                            try {
                                responseBody = JsonUtils2.getGson().fromJson(readString, VerifyPermitResponse.class);
                            } catch (JsonParseException e) {
                                responseBody = null;
                            }
                            if (responseBody == null) {
                                if (landlordAuthListener != null) {
                                    AbAuthApiException exception =
                                            new AbAuthApiException(-1, "response error");
                                    landlordAuthListener.onError(exception, idNo, userName);
                                }
                                return;
                            }
                            VerifyPermitResponse.ValidatePermitContent result = responseBody.content;
                            if (result == null) {
                                if (landlordAuthListener != null) {
                                    AbAuthApiException exception =
                                            new AbAuthApiException(-1, "response error");
                                    landlordAuthListener.onError(exception, idNo, userName);
                                }
                                return;
                            }
                            // A successful permit check passes an empty request number, unlike the
                            // wallet path.
                            if (result.isSuccess) {
                                if (landlordAuthListener != null) {
                                    landlordAuthListener.onSuccess(idNo, userName, "");
                                }
                                return;
                            }
                            // A failure without popup info hands the listener the top-level
                            // errorMessage of the response.
                            if (result.popInfo == null) {
                                if (landlordAuthListener != null) {
                                    AbAuthApiException exception
                                            = new AbAuthApiException(-1, responseBody.errorMessage);
                                    landlordAuthListener.onError(exception, idNo, userName);
                                }
                                return;
                            }
                            // With popup info the user sees a dialog whose buttons do nothing and
                            // the listener is not called; stats follow the same code mapping as
                            // showPermitPop.
                            final HousePriceChangeTipsDialog tipsDialog = new HousePriceChangeTipsDialog();
                            tipsDialog.setData(result.popInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                                @Override
                                public void onLeft(String url) {
                                }

                                @Override
                                public void onRight(String url) {
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                            if (result.errorCode == 101107) {
                                exposureStats(btRegisterAction, "1", "重复认证");
                            } else if (result.errorCode == 101108) {
                                exposureStats(btRegisterAction, "2", "姓名/证件号不匹配");
                            }
                            tipsDialog.show(getSupportFragmentManager());
                        }
                    });
                } else {
                    // Non-2xx responses end here without reading the body.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (landlordAuthListener != null) {
                                AbAuthApiException exception =
                                        new AbAuthApiException(-1, "response error");
                                landlordAuthListener.onError(exception, idNo, userName);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a JSON payload with a fixed event key, module name "实名认证弹窗", module id "Q0" and the
     * given popup key and label, and sends it as an "exposure" event tied to the view.
     */
    private void exposureStats(View view, String popupKey, String popup) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "o_bb_landlord_verify_app");
            jsonObject.put("module_name", "实名认证弹窗");
            jsonObject.put("module_id", "Q0");
            jsonObject.put("popupKey", popupKey);
            jsonObject.put("popup", popup);
            TAVOpenApi.manualStatistics(view, "exposure", jsonObject);
        } catch (Exception ex) {
        }

    }

    /**
     * Asks the CRM qualification endpoint whether the ID passes, using idCardType 2. If it passes,
     * or the content is null, it hands over to AbAuthManager.authForLandlord; otherwise it shows a
     * dialog offering a switch to another document type.
     */
    public void checkPermit(final Context context, final String idNo, final String userName) {

        Type type = new TypeToken<ValidateIdCardResponse>() {
        }.getType();
        ValidateIDCardParameter parameter = new ValidateIDCardParameter();
        parameter.idCardType = 2;
        parameter.name = userName;
        parameter.number = idNo;
        ParamRequest paramRequest = RequestParams.getRequestParams(parameter);
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(type)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v3/app/house/validateMerchantQualificationNotIdcard")
                .create(context, new NetCallback() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void onNetSuccess(Object responseBody, Object byAccident) {
                        // The callback delivers the already-deserialised content object, so it is
                        // cast straight to the content type.
                        ValidateIdCardResponse.ValidateIdCardContent result = (ValidateIdCardResponse.ValidateIdCardContent) responseBody;
                        // isDestroyed needs API 17, which is why the method carries the
                        // RequiresApi annotation.
                        if (!isFinishing() && !isDestroyed()) {
                            if (result == null || result.pass) {
                                // The hand-off passes the activity's current idCard and realName
                                // fields, not the idNo and userName parameters.
                                AbAuthManager.authForLandlord(idCard, realName, new AbLandlordAuthListener() {
                                    @Override
                                    public void onSuccess(String idNo, String userName, String requestNo) {
                                        if (landlordAuthListener != null) {
                                            landlordAuthListener.onSuccess(idNo, userName, requestNo);
                                            // The activity finishes only when a listener is
                                            // present to take the success.
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(AbAuthApiException exception, String idNo, String userName) {
                                        if (landlordAuthListener != null) {
                                            landlordAuthListener.onError(exception, idNo, userName);
                                        }
                                    }
                                });
                                return;
                            }
                            // The result field holds popup JSON; when it parses and has an
                            // okButton, a non-cancelable tips dialog is shown, otherwise a fixed
                            // switch-document dialog.
                            final HousePriceChangePopInfo popupTipsInfo = JsonUtils2.fromJson(result.result, HousePriceChangePopInfo.class);
                            if (popupTipsInfo != null && popupTipsInfo.okButton != null) {
                                final HousePriceChangeTipsDialog tipsDialog = new HousePriceChangeTipsDialog();
                                // Non-cancelable, so the user must choose one of the buttons: left
                                // only closes the dialog, right reports onException and leaves.
                                tipsDialog.setCancelable(false);
                                tipsDialog.setData(popupTipsInfo, new HousePriceChangeTipsDialog.HousePriceChangeTipsListener() {
                                    @Override
                                    public void onLeft(String url) {
                                        tipsDialog.dismiss();
                                    }

                                    @Override
                                    public void onRight(String url) {
                                        landlordAuthListener.onException(idNo, userName);
                                        finish();
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                tipsDialog.show(getSupportFragmentManager());
                            } else {
                                // Fallback dialog: the confirm button reports onException and
                                // finishes, the other button only closes the dialog.
                                HouseLocationDialog dialog = HouseLocationDialog.newInstance("您所填信息非大陆居民身份证类型，请确认信息是否准确。如准确将为您切换至对应证件类型的认证流程。", "要切换证件类型吗?",
                                        "确认切换", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                landlordAuthListener.onException(idNo, userName);
                                                finish();
                                            }
                                        }, "我再看看", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                dialog.show(getSupportFragmentManager());
                            }

                        }
                    }

                    // Network errors here produce no message and no listener call.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super keeps the default back handling from finishing the activity, so close()
        // alone decides between hiding the keyboard and leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return false;//不走父类方法
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back steps out in stages: if the custom keyboard is showing it is only hidden; otherwise, or
     * if it was never created, cancel is reported and the activity finishes.
     */
    private void close() {
        if (idCardKeyboardView == null) {
            if (landlordAuthListener != null) {
                landlordAuthListener.onCancel();
            }
            finish();
        } else {
            if (idCardKeyboardView.isShowing()) {
                keyboardView.setAnimation(slideOutAnimation);
                slideOutAnimation.startNow();
                idCardKeyboardView.hideKeyboard();
            } else {
                if (landlordAuthListener != null) {
                    landlordAuthListener.onCancel();
                }
                finish();
            }
        }
    }

    /**
     * Called through the EventBusHelper registration; a face-detection success event from
     * LivePreviewActivity closes this screen without calling the listener, and all other codes are
     * ignored.
     */
    public void onEvent(EventBusHelper.BusEvent eventMessage) {
        if (eventMessage.getCode() == LivePreviewActivity.FACE_DETECTION_EVENT_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops bus events reaching a destroyed activity and
        // ends the bus's reference to it.
        EventBusHelper.getInstance().unregister(this);
    }
}
