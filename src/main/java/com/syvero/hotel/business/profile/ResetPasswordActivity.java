/*
 * Lets the user change their password. Three fields hold the current password, the new one and the
 * repeated new one. The reset button runs sendToServer, which validates them and posts a
 * ChangePasswordReq through NetAgent with request id 38, passing this activity as the NetCallback.
 * Success shows a message and closes the screen through onBackPressed; failure shows the server's
 * message. showToast is the single feedback path, writing both to the inline error label and to a
 * toast. Every method first checks the static $flashChange hook and, when it is set, hands the
 * call over instead of running its own body.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.KeyboardUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.ChangePasswordReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;
import com.syvero.tav.R;
import unnamed.ToastUtils;

/**
 * 修改或重置密码
 *         密码长度须为8至16位
 */
public class ResetPasswordActivity extends BaseLoginRequiredActivity implements NetCallback {

    /**
     * Static hook read at the top of every method here. When it is non-null, the method passes its
     * name signature, this and its arguments to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1441643664295658308L;

    private TextView errorMessage;
    private EditText orgPassword;
    private EditText newPassword;
    private EditText reNewPassword;

    /**
     * Hold the text last read from the three fields; sendToServer refreshes all three on each
     * submit before validating.
     */
    private String oldPwd;
    private String newPwd;
    private String reNewPwd;
    private Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reset_pwd);
            init();
        }
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in
     * R.layout.activity_reset_pwd. The back arrow goes through onBackPressed so the keyboard is
     * hidden first, and the reset button drives sendToServer.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        TJCommonHeader header = findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 9141493835218828264L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    onBackPressed();
                }
            }
        }, 0, null, "修改密码");
        orgPassword = (EditText) findViewById(R.id.org_password_edit);
        newPassword = (EditText) findViewById(R.id.new_password_edit);
        reNewPassword = (EditText) findViewById(R.id.re_new_password_edit);
        resetButton = (Button) findViewById(R.id.reset_password_btn);
        resetButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3658540854278823298L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    sendToServer();
                }
            }
        });
        // errorMessage must be bound before any click reaches showToast, which writes into it.
        errorMessage = (TextView) findViewById(R.id.error_message);
    }

    /**
     * 判断新密码是否有效
     */
    private boolean isValidate(String password) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isValidate.(Ljava/lang/String;)Z", this, password)).booleanValue();
        }
        // Returns true only when both indexOf searches give -1. An empty string therefore passes
        // here, and length is checked separately in sendToServer.
        boolean isValidata = false;
        if (-1 == password.indexOf(" ") && -1 == password.indexOf(" ")) {
            isValidata = true;
        }
        return isValidata;
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
        } else {
            // Hides the keyboard against each of the three fields before super.onBackPressed
            // closes the screen.
            KeyboardUtils.hideKeyboard(this, orgPassword);
            KeyboardUtils.hideKeyboard(this, newPassword);
            KeyboardUtils.hideKeyboard(this, reNewPassword);
            super.onBackPressed();
        }
    }

    private void sendToServer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendToServer.()V", this);
            return;
        }
        oldPwd = orgPassword.getText().toString();
        newPwd = newPassword.getText().toString();
        reNewPwd = reNewPassword.getText().toString();
        // Checks run in this order and stop at the first failure with one message: spaces, empty
        // current password, length, Chinese characters, empty new password, empty confirmation,
        // mismatch. For example, the 7-character 'abc1234' stops at the length check, while the
        // 8-character 'abc12345' goes on.
        if (!isValidate(newPwd)) {
            showToast("密码不可以包含空格");
            return;
        }

        if (StringUtils2.isEmpty(oldPwd)) {
            showToast("请填写当前密码");
            return;
        }

        // Bounds are inclusive: 8 and 16 characters pass, 7 and 17 fail.
        if (newPwd.length() < 8 || newPwd.length() > 16) {
            showToast("密码长度范围8-16位字符");
            return;
        }

        if (StringUtils2.containsChinese(newPwd)) {
            showToast(getString(R.string.validate_password_cannot_contain_chinese));
            return;
        }

        if (StringUtils2.isEmpty(newPwd)) {
            showToast("请填写新密码");
            return;
        }

        if (StringUtils2.isEmpty(reNewPwd)) {
            showToast("请填写确认密码");
            return;
        }

        if (!newPwd.equals(reNewPwd)) {
            showToast("新密码与确认密码不一致");
            return;
        }

        // Only the old and new passwords go into the request; the confirmation is used solely for
        // the equality check above. The 38 given to postWithDialog is the id that onNetSuccess and
        // onNetError compare against the tag.
        ChangePasswordReq requestParam = new ChangePasswordReq();
        requestParam.parameter.oldpassword = oldPwd;
        requestParam.parameter.password = newPwd;
        NetAgent.postWithDialog(this, 38, ApiHelper.getFunctionUrl(EnumRequestType.ChangePassword), requestParam, new TypeToken<NoDataResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -149772704843966079L;
        }.getType(), this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }
        // The tag is cast straight to Integer and unboxed, so it must be a non-null Integer; ids
        // other than 38 are ignored.
        int requestId = (Integer) tag;
        if (38 == requestId) {
            showToast("密码修改成功，请牢记您的新密码!");
            // Clears any inline error left by earlier failed attempts before leaving through
            // onBackPressed.
            errorMessage.setVisibility(View.GONE);
            onBackPressed();
        }
    }

    @Override
    public void showToast(String toast) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToast.(Ljava/lang/String;)V", this, toast);
        } else {
            // Empty text leaves the inline label untouched, but the keyboard is still hidden and
            // ToastUtils.show still gets the same text. Each message therefore appears both inline
            // and as a toast.
            if (!TextUtils.isEmpty(toast)) {
                errorMessage.setText(toast);
                errorMessage.setVisibility(View.VISIBLE);
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            ToastUtils.show(this,toast, 1);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        } else {
            int requestId = (Integer) tag;
            if (38 == requestId) {
                // An error with an empty message shows nothing, so the form stays as it was with
                // no feedback.
                if (!TextUtils.isEmpty(error.errorMessage)) {
                    showToast(error.errorMessage);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
        } else {
            // Unregisters this activity, which was handed to postWithDialog as the callback, from
            // NetAgent before the base teardown.
            NetAgent.unregist(this);
            super.onDestroy();
        }
    }

    /**
     * These super$ methods call the superclass versions directly, giving code that holds this
     * instance a way around the overrides above.
     */
    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
