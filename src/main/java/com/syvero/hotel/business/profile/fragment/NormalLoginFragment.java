/*
 * Runs the username-and-password login, using views the host passes to bindViews. login hides the
 * keyboard and checks the input, then either opens an image-captcha dialog, when the stored
 * config's UserLogin bit is set, or calls LoginRegActivity.toServer with no captcha. The dialog
 * callback calls toServer again with the captcha answer, reusing the username and password kept by
 * the last check. onClick sends clicks to login, to password reset, or to booking without an
 * account, which closes the activity with RESULT_OK.
 */
package com.syvero.hotel.business.profile.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.business.profile.LoginRegActivity;
import com.syvero.hotel.model.Content;

import com.syvero.hotel.base.BaseFragment;
import unnamed.EnumImageCodeVerify;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import unnamed.PreferenceUtil;
import unnamed.ActionTracker;
import unnamed.StringUtil;
import unnamed.ViewUtils;

/**
 * 普通的登陆界面
 */
public class NormalLoginFragment extends BaseFragment implements View.OnClickListener, ImgVerifyCodeDialog.ImageVerificationListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private String username;
    private String password;
    private boolean imageVerifyEnabled;

    /**
     * Reads the image-verify flag during construction, so it is ready before the first login
     * attempt.
     */
    public NormalLoginFragment() {
        super();
        initImageVerifyConfig();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return null;
    }

    public void bindViews(EditText account, EditText password) {
        accountEdit = account;
        passwordEdit = password;
        // Appends the stored user name to whatever the account field already holds, to pre-fill
        // the last account.
        accountEdit.append(PreferenceUtil.getString("user_data", "name"));
    }

    /**
     * 验证用户的信息.
     */
    private boolean validateInput() {
        // Checks run in order and only the first failure shows a toast. The password length must
        // be 6 to 16 inclusive: 5 characters fails and 16 passes. It must also contain no space
        // and no Chinese characters. The values are stored in fields for the captcha callback.
        boolean valid = true;
        username = ViewUtils.getTextString(accountEdit);
        password = ViewUtils.getTextString(passwordEdit);
        if (StringUtil.isEmpty((CharSequence) username)) {
            valid = false;
            showToast3("请填写用户名!");
        } else if (StringUtil.isEmpty((CharSequence) password)) {
            valid = false;
            showToast3(getString(R.string.validate_password_cannot_be_null));
        } else if (password.contains(" ")) {
            valid = false;
            showToast3(getString(R.string.validate_password_cannot_contain_blank));
        } else if (password.length() < 6 || password.length() > 16) {
            valid = false;
            showToast3(getString(R.string.validate_password_cannot_match_length));
        } else if (StringUtil.containsChinese(password)) {
            valid = false;
            showToast3(getString(R.string.validate_password_cannot_contain_chinese));
        }
        return valid;
    }

    private void showToast3(String msg) {
        ((LoginRegActivity) getActivity()).showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
                login();
                break;
            case R.id.forgetPassword:
                ((LoginRegActivity) getActivity()).toResetPwdActivity();
                break;
            // Logs a tracking event, then closes the screen with RESULT_OK so the caller carries
            // on booking without a login.
            case R.id.txt_book:
                ActionTracker.onEvent(getActivity(), "orderlogin", "非会员直接预订");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public void login() {
        // Hides the keyboard before checking the input, so an error toast is not hidden behind it.
        com.syvero.project.utils.ViewUtil.hideKeyboard((Context) getActivity(), (View) passwordEdit);
        if (!validateInput()) {
            return;
        }
        if (imageVerifyEnabled) {
            showImageVerifyDialog();
        } else {
            ((LoginRegActivity) getActivity()).toServer(username, password, null, null);
        }

    }

    public String getUsername() {
        if (StringUtil.isNotEmpty((CharSequence) username)) {
            return username;
        }
        // Returns an empty string until validateInput has stored a non-empty name.
        return "";// 说明现在还没账号的信息.
    }

    @Override
    public void onImageVerificationInput(String captchaId, String authCode) {
        ((LoginRegActivity) getActivity()).toServer(username, password, authCode, captchaId);
    }

    public void showImageVerifyDialog() {
        ImgVerifyCodeDialog imageVerifyDialog = new ImgVerifyCodeDialog();
        imageVerifyDialog.setListener(this);
        imageVerifyDialog.show(getFragmentManager(), "imageVerify");
    }

    private void initImageVerifyConfig() {
        imageVerifyEnabled = false;
        // The config is the same JSON as the SMS login reads, but here only the UserLogin bit of
        // enumImageCodeVerify turns the captcha on.
        String configDataString = PreferenceUtil.getString("common_config", "homepage");
        if (StringUtil.isNotEmpty((CharSequence) configDataString)) {
            Content content = (Content) StringUtil.fromJson(configDataString, new TypeToken<Content>() {
            }.getType());
            imageVerifyEnabled = (content.enumImageCodeVerify & EnumImageCodeVerify.UserLogin.GetValue()) == EnumImageCodeVerify.UserLogin
                    .GetValue();
        }
    }
    
}
