/*
 * Runs a phone-number pre-check before login and then finishes. onCreate makes the status bar
 * transparent and hides the action bar on Lollipop and later. handlerPhoneInfo then either
 * requests the number through LoginHelper while a loading dialog shows, or reports false at once.
 * The outcome goes to the PhoneInfoCallback taken from LoginHelper, and onDestroy clears
 * LoginHelper's listener. doGetInfoComplete and finishSelf return early once the activity is
 * finishing or destroyed, so a reply that arrives late reaches no callback.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.widget.dialog.LoadingDialog;

import auth.PhoneInfoListener;
import app.login.LoginHelper;
import loginutil.PhoneInfoCallback;

import org.json.JSONObject;

/**
 * Desction：登录的预校验
 */
public class LoginAuthPreActivity extends BaseActivity {
    /**
     * flash change 's instance is not null means class is changed
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2826869522566439411L;

    /**
     * Captured once in handlerPhoneInfo, so a listener set on LoginHelper afterwards is not used.
     * When it is null, no result is reported.
     */
    private PhoneInfoCallback mGetPhoneInfoInterface;
    private LoadingDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (LOLLIPOP), so the whole block is skipped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow() != null) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            if (getActionBar() != null) {
                getActionBar().hide();
            }

        }
        handlerPhoneInfo();
    }

    private void handlerPhoneInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerPhoneInfo.()V", this);
            return;
        }

        mGetPhoneInfoInterface = LoginHelper.getInstance().getEventListener();
        // A request is made only when no security phone is stored and the operator check passes. A
        // stored number or another operator reports false straight away.
        if (!LoginHelper.getInstance().hasSecurityPhone() && LoginHelper.getInstance().isCmccOperator()) {
            getPhoneInfo();
        } else {
            doGetInfoComplete(false);
        }
    }

    private void getPhoneInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getPhoneInfo.()V", this);
            return;
        }

        // The dialog is shown before the request is queued and is dismissed first thing when the
        // reply arrives.
        showProgressDialog();
        LoginHelper.getInstance().enqueueGetPhone(new PhoneInfoListener() {
            public static final long serialVersionUID = -1718426439391402352L;

            @Override
            public void onPhoneInfo(JSONObject phoneInfo) {
                try {
                    dismissProgressDialog();
                    // A null reply counts as failure.
                    if (phoneInfo == null) {
                        doGetInfoComplete(false);
                        return;
                    }
                    String resultCode = phoneInfo.optString("resultCode");// "", if success
                    String operatorType = phoneInfo.optString("operatorType");
                    String desc = phoneInfo.optString("desc");// as if is true, when "resultCode"
                    // is ""
                    String securityphone = phoneInfo.optString("securityphone");
                    // Success needs all three conditions: resultCode empty, desc exactly "true",
                    // and a non-empty securityphone. For example, resultCode "" and desc "true"
                    // with no securityphone takes the else branch.
                    if ("".equals(resultCode) && "true".equals(desc) && StringUtils2.isNotEmpty(securityphone)) {
                        LoginHelper.getInstance().setSecurityPhone(securityphone);
                        doGetInfoComplete(true);
                    } else {
                        // A failure overwrites any stored security phone with an empty string
                        // before reporting false.
                        LoginHelper.getInstance().setSecurityPhone("");
                        doGetInfoComplete(false);
                    }

                } catch (final Exception e) {
                    // An exception finishes the screen without reporting to the callback. The
                    // message is prefixed with an empty string, so a null message still becomes
                    // the text "null".
                    finishSelf();
                    org.acra.a_2.b().b("LOGIN_ONEKEY_GETNUM_NO", "" + e.getMessage());
                }
            }
        });
    }

    private void toLoginAuth() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("toLoginAuth.()V", this);
            return;
        }

        // Forwards this screen's extras, or null when there is no intent, and then finishes.
        TransferDealLoginActivity.startMe(this, this.getIntent() != null ? this.getIntent().getExtras() : null);
        finishSelf();
    }

    private void doGetInfoComplete(boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doGetInfoComplete.(Z)V", this, result);
            return;
        }

        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); the short-circuit keeps it from
        // being called on older versions.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        if (mGetPhoneInfoInterface != null) {
            mGetPhoneInfoInterface.onGetPhoneInfoComplete(result);
        }
        // Finishes after the callback has run, in both outcomes.
        finishSelf();
    }

    private void finishSelf() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishSelf.()V", this);
            return;
        }

        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        finish();
    }

    private void showProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showProgressDialog.()V", this);
            return;
        }

        // A single dialog is created lazily and reused for later shows.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog();
        }

        mProgressDialog.show(getSupportFragmentManager());
    }

    private void dismissProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissProgressDialog.()V", this);
            return;
        }

        // Does nothing if the dialog was never created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        // Clears LoginHelper's listener after super.onDestroy; the mGetPhoneInfoInterface field
        // still holds its own reference.
        LoginHelper.getInstance().setEventListener((PhoneInfoCallback) null);
    }


    public static void startMe(Activity context, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/app/Activity;Landroid/os/Bundle;)V", context, bundle);
            return;
        }

        Intent intent = new Intent(context, LoginAuthPreActivity.class);
        // Extras are copied only for a non-null bundle; toLoginAuth later passes them on
        // unchanged.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }
}
