/*
 * Collects a real name and an ID card number, checks them as they are typed, and submits them with
 * the order number and guest phone from the launching Intent through AbAuthManager.auth. The ID
 * card field uses an in-app IdCardKeyboardView that slides in and out inside keyboardView instead
 * of the system soft keyboard. KeyboardHelper reports when the system keyboard appears or
 * disappears, and the content block is lifted or restored to match. The result goes to the
 * listener held by AbAuthSDKInitializer. Back and touches on blank space hide the custom keyboard
 * before the screen is closed.
 */
package com.lanvonix.abauthenticationkit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.lanvonix.abauthenticationkit.callback.AbAuthListener;
import com.lanvonix.abauthenticationkit.net.AbAuthApiException;
import com.lanvonix.abauthenticationkit.utils.KeyboardHelper;
import com.lanvonix.abauthenticationkit.utils.Utils;
import com.lanvonix.abauthenticationkit.utils.ViewUtils;
import com.lanvonix.abauthenticationkit.view.CustomKeyboardView;
import com.lanvonix.abauthenticationkit.view.IdCardKeyboardView;

public class AbAuthenticationActivity extends Activity implements View.OnClickListener {

    public static final int REQUEST_CODE = 100;

    LinearLayout llBack;
    TextView tvTitle;

    private KeyboardHelper keyboardHelper;

    private String realName;
    private String idCard;

    RelativeLayout rlContent;

    EditText etInputRealName;
    ImageView ivClearRealName;
    EditText etInputIdCard;
    ImageView ivClearIdCard;

    Button btRegisterAction;

    CustomKeyboardView keyboardView;
    //键盘进入退出动画
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private boolean realNameIsEmpty;
    ImageView realNameDividerLine;
    private boolean idCardIsEmpty;
    ImageView idCardDividerLine;

    private IdCardKeyboardView idCardKeyboardView;

    private String orderNo;
    private String guestPhone;//房客手机号

    //操作回调
    private AbAuthListener authListener;

    /**
     * On show, the content's bottom (its height plus 48dp) is compared with the space left above
     * the keyboard, and a negative top margin lifts it by the overlap. For example, a 1920px
     * screen with an 800px keyboard leaves 1120; content 1000px plus 144px (48dp at density 3)
     * gives 1144, so topMargin becomes -24.
     */
    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {
        @Override
        public void onKeyboardShow(int keyboardHeight) {
            int contentBottomLimit = ViewUtils.getScreenHeight(AbAuthenticationActivity.this) - keyboardHeight;
            int contentBottom = rlContent.getHeight() + ViewUtils.dip2px(AbAuthenticationActivity.this, 48f);
            if (contentBottomLimit < contentBottom) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                marginLayoutParams.topMargin = contentBottomLimit - contentBottom;
                rlContent.setLayoutParams(marginLayoutParams);
            }
        }

        @Override
        public void onKeyboardHidden(int keyboardHeight) {
            // Undoes any lift from onKeyboardShow, and only calls setLayoutParams when the margin
            // actually changed.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
            if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                rlContent.setLayoutParams(marginLayoutParams);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanvonix_auth);
        // Views must be looked up before the extras are applied, because the title and hints are
        // written straight into them.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("activity_title");
            String realNameHint = intent.getStringExtra("real_name_hint");
            String idCardHint = intent.getStringExtra("id_card_hint");
            orderNo = intent.getStringExtra("order_no");
            guestPhone = intent.getStringExtra("guest_phone");
            // The listener comes from the SDK singleton and may be null, so every use below checks
            // it first.
            authListener = AbAuthSDKInitializer.getDefault().getAuthListener();
            if (!TextUtils.isEmpty(title))
                tvTitle.setText(title);
            if (!TextUtils.isEmpty(realNameHint))
                etInputRealName.setHint(realNameHint);
            if (!TextUtils.isEmpty(idCardHint))
                etInputIdCard.setHint(idCardHint);
        }
        // The text watchers, animations and focus listener need the views from initView.
        // initAnimation must run before the focus listener can fire, since hiding the keyboard
        // starts slideOutAnimation.
        addRealNameChangeListener();
        addIdCardChangeListener();
        initAnimation();
        addIdCardFocusChangeListener();
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.onCreate();
        keyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);

    }

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.activity_lay_left);
        tvTitle = (TextView) findViewById(R.id.activity_tv_center);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);

        etInputRealName = (EditText) findViewById(R.id.activity_register_et_input_real_name);
        ivClearRealName = (ImageView) findViewById(R.id.activity_sign_in_iv_clear_real_name);
        ivClearRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputRealName.setText("");
            }
        });

        etInputIdCard = (EditText) findViewById(R.id.activity_register_et_input_id_card);
        ivClearIdCard = (ImageView) findViewById(R.id.activity_sign_in_iv_clear_id_card);
        ivClearIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInputIdCard.setText("");
            }
        });

        btRegisterAction = (Button) findViewById(R.id.activity_register_bt_action);
        btRegisterAction.setOnClickListener(this);

        keyboardView = (CustomKeyboardView) findViewById(R.id.activity_register_id_card_keyboard_view_container);

        realNameDividerLine = (ImageView) findViewById(R.id.activity_register_iv_real_name_divider_line);
        idCardDividerLine = (ImageView) findViewById(R.id.activity_register_iv_id_card_divider_line);

        // A touch on blank content hides the system keyboard, clears focus from the name field and
        // slides the custom keyboard out. It then moves focus to the container, so the ID field
        // also loses focus. Returning true consumes the touch.
        rlContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != etInputRealName) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInputRealName.getWindowToken(), 0);
                    etInputRealName.clearFocus();
                }
                if (null != idCardKeyboardView && idCardKeyboardView.isShowing()) {
                    keyboardView.setAnimation(slideOutAnimation);
                    slideOutAnimation.startNow();
                    idCardKeyboardView.hideKeyboard();
                }
                rlContent.setFocusable(true);
                rlContent.setFocusableInTouchMode(true);
                rlContent.requestFocus();
                return true;
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAnimation() {
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.lanvonix_slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.lanvonix_slide_out_bottom);
    }

    /**
     * 添加姓名改变事件监听器
     */
    private void addRealNameChangeListener() {
        // Input first passes the special-character filter, then is cut to at most 20 characters.
        etInputRealName.setFilters(new InputFilter[]{
                Utils.specialCharFilter
                , new InputFilter.LengthFilter(20)
        });
        etInputRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is cached untrimmed, unlike the ID card below, so its length check in
                // setRegisterButtonState counts any spaces.
                realName = etInputRealName.getText().toString();
                setRegisterButtonState();
            }
        });
    }

    /**
     * 添加身份证改变事件监听器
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
                // The ID card is trimmed before caching, so surrounding spaces neither count as
                // content nor reach validation.
                idCard = s.toString().trim();
                setRegisterButtonState();
            }
        });

        // On touch down the custom keyboard is created lazily and the system keyboard is hidden.
        // If the custom keyboard is not yet showing, it is attached and shown after a delay.
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        etInputIdCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (null == idCardKeyboardView) {
                        idCardKeyboardView = new IdCardKeyboardView(AbAuthenticationActivity.this, keyboardView);
                    }
                    ViewUtils.hideSoftKeyBoard(etInputIdCard);
                    if (!idCardKeyboardView.isShowing()) {
                        //延迟为了等待键盘隐藏完成
                        long delayMillis = 300;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Attaching binds key presses to the ID field before the keyboard
                                // becomes visible, then the slide-in animation plays on the
                                // container.
                                idCardKeyboardView.attachTo(etInputIdCard);
                                idCardKeyboardView.showKeyboard();
                                keyboardView.setAnimation(slideInAnimation);
                                slideInAnimation.startNow();
                            }
                        }, delayMillis);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 添加身份证焦点改变事件监听器
     */
    private void addIdCardFocusChangeListener() {
        etInputIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setIdCardKeyboardState(hasFocus);
            }
        });
    }

    /**
     * 设置身份证键盘状态
     */
    private void setIdCardKeyboardState(boolean isShow) {
        // Shares lazy creation with the touch listener: whichever runs first builds the single
        // instance bound to keyboardView.
        if (null == idCardKeyboardView) {
            idCardKeyboardView = new IdCardKeyboardView(this, keyboardView);
        }
        if (isShow) {
            ViewUtils.hideSoftKeyBoard(etInputIdCard);
            if (!idCardKeyboardView.isShowing()) {
                //延迟为了等待键盘隐藏完成
                long delayMillis = 300;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        idCardKeyboardView.attachTo(etInputIdCard);
                        idCardKeyboardView.showKeyboard();
                        keyboardView.setAnimation(slideInAnimation);
                        slideInAnimation.startNow();
                    }
                }, delayMillis);
            }
        } else {
            // Losing focus always slides the custom keyboard out, including when it was already
            // hidden.
            keyboardView.setAnimation(slideOutAnimation);
            slideOutAnimation.startNow();
            idCardKeyboardView.hideKeyboard();
        }

    }

    /**
     * 设置注册按钮状态
     */
    private void setRegisterButtonState() {
        // Both flags are recomputed from the cached strings, and each clear icon shows only while
        // its field has content.
        realNameIsEmpty = TextUtils.isEmpty(realName);
        idCardIsEmpty = TextUtils.isEmpty(idCard);
        ivClearRealName.setVisibility(realNameIsEmpty ? View.GONE : View.VISIBLE);
        ivClearIdCard.setVisibility(idCardIsEmpty ? View.GONE : View.VISIBLE);
        // The ready look needs a name of at least two characters and an ID accepted by
        // Utils.isIdCardValidate. A one-character name keeps the grey look. Only colours and the
        // background change here; clickRegister repeats the checks itself.
        if (!realNameIsEmpty && !idCardIsEmpty && realName.length() >= 2 && Utils.isIdCardValidate(idCard)) {
            realNameDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_F13D44)));
            idCardDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_F13D44)));
            btRegisterAction.setBackgroundResource(R.mipmap.lanvonix_btn_login_enable);

        } else {
            realNameDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_D6D6D6)));
            idCardDividerLine.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.font_color_D6D6D6)));
            btRegisterAction.setBackgroundResource(R.mipmap.lanvonix_btn_login_disable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btRegisterAction) {
            clickRegister();
        }
    }

    /**
     * 点击注册
     */
    public void clickRegister() {
        // Drops taps that Utils.isFastDoubleClick reports as too close together, so one press
        // submits once.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        // Empty fields are ignored silently. A short name or an invalid ID below shows a toast
        // instead.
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

        // On success the outside listener is told first, then the screen closes.
        AbAuthManager.auth(orderNo, guestPhone, idCard, realName, new AbAuthListener() {
            @Override
            public void onSuccess(String result, String message) {
                if (authListener != null) {
                    authListener.onSuccess(result, message);
                }
                finish();
            }

            @Override
            public void onError(final AbAuthApiException e, String result, String message) {
              // Error code 3002 is forwarded to the outside listener and closes the screen. Any
              // other error with a message only shows a toast and leaves the screen open for
              // another try. The toast is posted through runOnUiThread so it shows on the UI
              // thread whichever thread the callback arrives on.
              if (e.getEcode() == 3002) {
                if (authListener != null) {
                    authListener.onError(e, result, message);
                }
                finish();
            } else if (!TextUtils.isEmpty(e.getEmsg())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AbAuthenticationActivity.this, e.getEmsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to close instead of the superclass handling, so one press may only hide the
        // custom keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the custom keyboard is showing, the first back press hides it and keeps the screen.
     * Otherwise, or if it was never created, the activity finishes.
     */
    private void close() {
        if (null == idCardKeyboardView) {
            finish();
        } else {
            if (idCardKeyboardView.isShowing()) {
                keyboardView.setAnimation(slideOutAnimation);
                slideOutAnimation.startNow();
                idCardKeyboardView.hideKeyboard();
            } else {
                finish();
            }
        }
    }


}
