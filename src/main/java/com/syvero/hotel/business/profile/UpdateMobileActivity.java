/*
 * Screen for changing the account's mobile number, with an optional SMS code check before saving.
 * It reads the starting number from the launching intent and the account state from the cached
 * UserInfo, then toggles between a "verify" path and a "save" path based on the validation flag
 * and edits to the number field. Server calls go through DALManager with request codes 18 (request
 * code), 19 (check code) and 31 (save profile), and their replies come back in
 * onCallbackFromThread. A background countdown thread drives the resend link through two
 * main-thread handlers, and a successful save writes back to the cache and returns the new number
 * to the caller.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;

import app.config.ConfigCache;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import com.syvero.project.utils.PhoneUtils;
import unnamed.ViewUtils;

/**
 * 修改手机号的Activity
 */
public class UpdateMobileActivity extends BaseActivity {
    private EditText mobile;// 手机号

    private TextView countDownTip;// 倒计时提示

    private TextView validateStatus;// 验证状态

    private Button validateButton;// 提交验证码

    private Button validateMobile;// 提交手机号（验证手机号）

    private EditText validateCode;// 验证码

    private RelativeLayout codeLayout;

    private Button saveButton;// 保存按钮

    /**
     * Kept so the request-code failure branch can tell whether a countdown is still running.
     */
    private Thread codeThread;

    private String tempMobile;

    private LinearLayout countDownLayout;

    private View firstLine, secondLine;

    /**
     * 0 and 1 are treated as unverified and any other value as verified; a successful code check
     * stores 2 in the cache.
     */
    private int validationFlag;// 验证状态标志

    private String orgMobile;// 原手机号

    private TextView resend;

    private String currentMobile; // 当前的手机号码

    private TJCommonHeader commonHeader;

    /**
     * Mirrors the countdown thread's counter after each tick: 60 before any countdown, 59 down to
     * 0 while running, -1 once finished; the request-code reply only starts a new countdown at 60
     * or -1.
     */
    private int globalSeconds = 60;// 全局倒计时

    /**
     * The countdown loop exits as soon as this is true; initCodeThread resets it to false.
     */
    private boolean stop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mobile_layout);
        // init must run first, because initView reads validationFlag, which init loads from the
        // cache.
        init();
        initView();
        // Runs after init has registered the TextWatcher, so setting the text also fires
        // afterTextChanged and re-evaluates the buttons against the original number.
        mobile.setText(tempMobile);
    }

    /**
     * 初始化
     */
    private void init() {
        tempMobile = getIntent().getStringExtra("value").toString();
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "手机号");

        countDownTip = (TextView) findViewById(R.id.countDownTip);
        validateStatus = (TextView) findViewById(R.id.validateStatus);
        mobile = (EditText) findViewById(R.id.mobile);
        validateCode = (EditText) findViewById(R.id.validateCode);
        saveButton = (Button) findViewById(R.id.saveButton);
        validateMobile = (Button) findViewById(R.id.validateMobile);
        validateButton = (Button) findViewById(R.id.validateButton);

        codeLayout = (RelativeLayout) findViewById(R.id.codeLayout);
        countDownLayout = (LinearLayout) findViewById(R.id.countDownLayout);
        firstLine = findViewById(R.id.firstLine);
        secondLine = findViewById(R.id.secondLine);
        resend = (TextView) findViewById(R.id.resend);

        resend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link is hidden while the new countdown runs, and the countdown's final ticks
                // show it again.
                resend.setVisibility(View.GONE);
                initCodeThread();
                getValidateCode();
            }
        });

        // 获取已验证信息
        UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
        // Both the flag and the original number are read once here; later edits are compared
        // against this snapshot.
        validationFlag = userInfo.getEnumAccountValidationFlag();
        orgMobile = userInfo.getMobile();
        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at click time and kept in currentMobile, because the save
                // reply (31) later stores and returns this same value.
                currentMobile = ViewUtils.getText(mobile);
                if (PhoneUtils.isValidMobile(currentMobile)) {
                    UserInfo user = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
                    // Request code 31 routes the reply to the save branch of onCallbackFromThread;
                    // only the mobile changes, and the other fields are resent from the cache.
                    DALManager.UpdateUserInfo(UpdateMobileActivity.this, 31, user.getUserName(), user.getRealName(), currentMobile, user.getEmail());
                } else {
                    showToast("请填写正确的手机号码");
                }
            }
        });

        validateMobile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentMobile = ViewUtils.getText(mobile);
                if (PhoneUtils.isValidMobile(currentMobile)) {
                    // This switches to verification mode: save and verify are hidden, the code
                    // entry and countdown appear, and the number is locked so the code matches the
                    // number it was sent to.
                    saveButton.setVisibility(View.GONE);
                    validateMobile.setVisibility(View.GONE);
                    validateButton.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.VISIBLE);
                    countDownLayout.setVisibility(View.VISIBLE);
                    firstLine.setVisibility(View.VISIBLE);
                    secondLine.setVisibility(View.VISIBLE);
                    mobile.setEnabled(false);
                    // The countdown is not started here; it starts in the reply handler once the
                    // server accepts the request.
                    getValidateCode();
                } else {
                    showToast("请填写正确的手机号码");
                }
            }
        });

        validateButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = ViewUtils.getText(validateCode);
                if (StringUtils.isEmpty((CharSequence) code)) {
                    showToast("验证码不能为空");
                } else {
                    // Request code 19 routes the reply to the code-check branch.
                    DALManager.CheckAuthenticode(UpdateMobileActivity.this, 19, code);
                }
            }
        });

        // 手机号监听
        mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = ViewUtils.getText(mobile);
                // For an unverified account, an unchanged number offers the verify button and a
                // changed number offers the save button.
                if (validationFlag == 0 || 1 == validationFlag) {
                    // 未验证时,手机号有改动才显示保存
                    if (orgMobile.equals(input)) {
                        setInvalidate();
                    } else {
                        setValidate();
                    }
                    // The label is forced back to "未验证" in both cases, so after setValidate the
                    // save button appears while the label still reads unverified.
                    validateStatus.setBackgroundResource(R.drawable.validate_un_corner);
                    validateStatus.setTextAppearance(UpdateMobileActivity.this, R.style.txt_grey_14);
                    validateStatus.setText("未验证");
                } else {
                    setValidate();
                }
            }
        });

    }

    private void getValidateCode() {
        // Request code 18 is not 19 or 31, so its reply lands in the final else branch of
        // onCallbackFromThread.
        DALManager.GetAuthenticode(this, 18, ViewUtils.getText(mobile), 1);
    }

    /**
     * 启动倒计时
     */
    private void initCodeThread() {
        stop = false;
        codeThread = new Thread(new Runnable() {
            // Local to this Runnable, so each restart counts from 60 no matter what globalSeconds
            // holds.
            int seconds = 60;

            @Override
            public void run() {
                while (seconds >= 0 && !stop) {

                    // On every tick the resend link is disabled while it is still clickable, so it
                    // cannot be pressed during the countdown.
                    if (resend.isClickable()) {
                        codeHandler2.sendEmptyMessage(2);
                    }

                    if (seconds > 0) {

                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // Trace: ticks at 60 through 2 show "N秒后可重发"; at 1 the link is shown and
                        // the tip changes; after that sleep the counter is 0, the else branch
                        // drops it to -1, shows the link again, and the loop ends.
                        if (1 != seconds) {
                            bundle.putString("time", "验证码已发送，" + seconds + "秒后可重发验证码");
                        } else {
                            codeHandler2.sendEmptyMessage(1);
                            bundle.putString("time", "如未收到验证码,");
                        }
                        message.setData(bundle);
                        codeHandler.sendMessage(message);

                        try {
                            Thread.sleep(1000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        seconds--;
                    } else {
                        seconds--;
                        codeHandler2.sendEmptyMessage(1);
                    }
                    // The tick's decremented value is published, so the last write is -1, which
                    // lets a later code reply start a new countdown.
                    globalSeconds = seconds;
                }
            }
        });
        codeThread.start();
    }

    /**
     * 更新倒计时
     */
    Handler codeHandler = new Handler() {
        // The handler is built on the main thread, so it can update the view that the worker
        // thread must not touch; messages with no "time" are ignored.
        public void handleMessage(Message msg) {

            String time = msg.getData().getString("time");
            if (time != null && !"".equals(time)) {
                countDownTip.setText(time);
            }
        }
    };

    /**
     * The message what values are a small protocol: 1 shows and enables the resend link, and 2
     * disables it.
     */
    Handler codeHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    resend.setVisibility(View.VISIBLE);
                    resend.setText("点击这里重发验证码");

                    if (!resend.isClickable()) {
                        resend.setClickable(true);
                        resend.setEnabled(true);
                    }
                    break;
                case 2:
                    resend.setClickable(false);
                    resend.setEnabled(false);
                    break;
            }

        }
    };

    @Override
    public void onCallbackFromThread(String result, int requestCode) {
        if (19 == requestCode) {// 验证手机验证码
            // A non-zero errorCode means failure and the server message is shown; otherwise the
            // account is marked verified and the code-entry UI is collapsed.
            responseModel resModel = response.Get(result, EnumRequestType.CheckAuthenticode);
            if (resModel.errorCode != 0) {
                showToast(resModel.errorMessage);
            } else {
                // 验证成功
                setValidate();
                showToast("验证成功");
                // 更新以验证状态到缓存
                UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
                if (userInfo != null) {
                    // Only the cached copy is updated to verified (2); validationFlag in this
                    // activity keeps its old value.
                    userInfo.setEnumAccountValidationFlag(2);
                    ConfigCache.put(EnumConfigType.UserInfoCache, userInfo);
                }
                firstLine.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                validateButton.setVisibility(View.GONE);
                countDownLayout.setVisibility(View.GONE);
                setValidate();
            }
        } else if (31 == requestCode) { // 保存用户信息
            responseModel resModel = response.Get(result, EnumRequestType.UpdateUserInfo);
            String errorMsg = resModel.errorMessage;
            if (resModel.errorCode != 0) {
                showToast(errorMsg);
            } else {
                // With errorCode 0 but no content, nothing happens and the screen stays open.
                if (resModel.content != null) {
                    UserInfo newUserInfo = (UserInfo) resModel.content;
                    // 先从cache获取
                    UserInfo cacheInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);

                    // The cached object is updated field by field from the reply, not replaced, so
                    // any other cached fields survive.
                    cacheInfo.setUserName(newUserInfo.getUserName());
                    cacheInfo.setMobile(newUserInfo.getMobile());
                    cacheInfo.setEmail(newUserInfo.getEmail());
                    cacheInfo.setRealName(newUserInfo.getRealName());
                    cacheInfo.setEnumAccountValidationFlag(newUserInfo.getEnumAccountValidationFlag());
                    ConfigCache.put(EnumConfigType.UserInfoCache, cacheInfo);

                    // Stores the new number under "user_data"/"name" along with the cache.
                    PreferenceStore.put("user_data", "name", currentMobile);
                    // 将新的手机号回传到前一个页面
                    Intent backIntent = new Intent();
                    // The caller reads the new number from "backResult" when it gets RESULT_OK.
                    backIntent.putExtra("backResult", currentMobile);
                    setResult(RESULT_OK, backIntent);
                    finish();
                }
            }
        } else {
            // Any request code other than 19 or 31 is parsed as a GetAuthenticode reply.
            responseModel resModel = response.Get(result, EnumRequestType.GetAuthenticode);
            if (resModel.errorCode != 0) {
                showToast("获取验证码失败,请稍后尝试!");
                // With no countdown running, show resend so a new code can be requested.
                if (codeThread == null || !codeThread.isAlive()) {
                    codeHandler2.sendEmptyMessage(1);
                }
            } else {
                // A countdown is started only when none has run yet (60) or the last one finished
                // (-1), so repeated requests during a countdown do not start extra threads.
                if (60 == globalSeconds || -1 == globalSeconds) {
                    initCodeThread();
                }
            }
        }
    }

    /**
     * 设置未验证样式
     */
    private void setInvalidate() {
        // Unverified style: the verify button shows and save hides; setValidate does the reverse,
        // so exactly one of the two is visible.
        validateStatus.setBackgroundResource(R.drawable.validate_un_corner);
        validateStatus.setTextAppearance(UpdateMobileActivity.this, R.style.txt_grey_14);
        validateStatus.setText("未验证");
        saveButton.setVisibility(View.GONE);
        validateMobile.setVisibility(View.VISIBLE);
    }

    /**
     * 设置已验证样式
     */
    private void setValidate() {
        validateStatus.setBackgroundResource(R.drawable.validate_corner);
        validateStatus.setTextAppearance(UpdateMobileActivity.this, R.style.txt_white_14);
        validateStatus.setText("已验证");
        saveButton.setVisibility(View.VISIBLE);
        validateMobile.setVisibility(View.GONE);
    }

    private void initView() {
        // This sets the starting state from the cached flag using the same 0/1 rule as the
        // TextWatcher.
        if (validationFlag == 0 || 1 == validationFlag) {
            setInvalidate();
        } else {
            setValidate();
        }
    }
}
