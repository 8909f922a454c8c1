/*
 * Runs the phone-number step of a quick login: the user picks an area code, types a number and
 * taps a button to have a verification code sent. SplitPhoneEditText reports the number through
 * getCurrentPhone, and AreaSelectDialog reports the area through onAreaSelectOk. Both callbacks
 * apply the same length rule to enable the send button. The send tap hides the keyboard, stops if
 * the privacy agreement is unchecked, ends visitor mode, starts the button's spinner and hands the
 * number and area code to the ChangeFragmentListener. loginBtnLoadingHide reverses the loading
 * state and is not called within this class.
 */
package com.syvero.lib.business.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.login.activity.LoginAccountActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.lib.common.widget.LoginPrivatelyView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.login.LoginHelper;

import unnamed.ToastUtils;

import quicklogin.ChangeFragmentListener;

import login.LoginStatistics;

public class LoginRegFragment extends Fragment implements View.OnClickListener,
        AreaSelectDialog.AreaSelectListener,
        SplitPhoneEditText.CurrentPhoneListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7657539803238009292L;
    private CircleLoadingView clvLoading;
    /**
     * Digits last reported by SplitPhoneEditText. It is null until the first report, and the send
     * button stays disabled until a valid length has been seen.
     */
    private String currentPhone;
    private SplitPhoneEditText etMoBileInput;
    private ImageView ivInputClear;
    private LinearLayout llyAreaCode;
    private AreaSelectDialog mAreaSelectDialog;
    private Context mContext;
    /**
     * May be null; the send and other-login paths skip their listener calls when it is.
     */
    private ChangeFragmentListener mIChangeFragment;
    private View rootView;
    private TextView tvAreaCode;
    private TextView tvOtherLogin;
    private TextView tvSendCode;
    private LoginPrivatelyView viewPrivately;

    public LoginRegFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }

        super.onAttach(context);
        this.mContext = context;
    }

    public void setListener(ChangeFragmentListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setListener.(Lee/b;)V", this, listener);
            return;
        }

        this.mIChangeFragment = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, group, bundle);
        }

        this.rootView = inflater.inflate(R.layout.uc_dialog_quick_login_reg, group, false);
        this.llyAreaCode = this.rootView.findViewById(R.id.lly_area_code);
        this.tvAreaCode = this.rootView.findViewById(R.id.tv_area_code);
        this.etMoBileInput = this.rootView.findViewById(R.id.et_mobile_input);
        this.tvSendCode = this.rootView.findViewById(R.id.tv_send_code);
        this.clvLoading = this.rootView.findViewById(R.id.clv_loading);
        this.tvOtherLogin = this.rootView.findViewById(R.id.tv_account_login);
        this.ivInputClear = this.rootView.findViewById(R.id.iv_input_clear);
        this.viewPrivately = this.rootView.findViewById(R.id.view_login_privately);
        this.init();
        return this.rootView;
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        // Disabled until getCurrentPhone or onAreaSelectOk finds a number of valid length, so a
        // send tap always has a non-null currentPhone.
        this.tvSendCode.setEnabled(false);
        this.llyAreaCode.setOnClickListener(this);
        this.tvSendCode.setOnClickListener(this);
        this.tvOtherLogin.setOnClickListener(this);
        this.ivInputClear.setOnClickListener(this);
        this.etMoBileInput.setCurrentPhoneListener(this);
        // Created once and reused on each tap; the user's choice comes back through
        // onAreaSelectOk.
        this.mAreaSelectDialog = new AreaSelectDialog();
        this.mAreaSelectDialog.setListener(this);
        this.clvLoading.setParams(this.getContext(), 4, 3, 3);
        LoginStatistics.reportEvent(this.rootView, "o_bnb_inn_login_app", "\u624b\u673a\u53f7\u767b\u5f55\u5f39\u7a97", false);
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == this.ivInputClear) {
            this.etMoBileInput.getText().clear();
        } else if (view == this.llyAreaCode) {
            // The isAdded check stops a second tap from showing the same dialog instance while it
            // is already open.
            if (!this.mAreaSelectDialog.isAdded()) {
                this.mAreaSelectDialog.show(this.getChildFragmentManager(), this.mAreaSelectDialog.getClass().getName());
                // Forces the show transaction to run now, so the dialog is added before
                // setAreaName passes it the area shown here.
                this.getChildFragmentManager().executePendingTransactions();
                this.mAreaSelectDialog.setAreaName(this.tvAreaCode.getText().toString());
            }
        } else if (view == this.tvOtherLogin) {
            // Opens the account login screen, then calls dismissDlg on the listener.
            LoginAccountActivity.startMe(this.mContext, false);
            if (this.mIChangeFragment != null) {
                this.mIChangeFragment.dismissDlg();
            }
        } else if (view == this.tvSendCode) {
            // The keyboard is hidden before the privacy check, so it also closes when the send is
            // refused; any exception from the lookup or cast is ignored.
            try {
                Object service = this.etMoBileInput.getContext().getSystemService("input_method");
                ((InputMethodManager) service).hideSoftInputFromWindow(this.etMoBileInput.getWindowToken(), 0);
            } catch (Exception ignored) {
            }

            // If the agreement view exists and is unchecked, a toast is shown and the send stops
            // before the loading state starts. The button keeps its label and can be tapped again.
            if ((this.viewPrivately) != null) {
                if (!this.viewPrivately.isPrivatelyAgreement()) {
                    ToastUtils.showToast(this.getContext(), "\u8bf7\u540c\u610f\u670d\u52a1\u6761\u6b3e", 0);
                    return;
                }
            }

            LoginHelper.getInstance().endVisitorMode();
            this.loginBtnLoadingStart();
            if (this.mIChangeFragment != null) {
                // substring(1) drops the leading "+" that onAreaSelectOk adds, so "+852" is passed
                // as "852". setMobileInfo also gets the input's displayed text, while
                // requestSendCode gets only the reported digits.
                this.mIChangeFragment.setMobileInfo(this.currentPhone, this.tvAreaCode.getText().toString().substring(1), this.etMoBileInput.getText().toString());
                this.mIChangeFragment.requestSendCode(this.currentPhone, this.tvAreaCode.getText().toString().substring(1), null, null);
            }
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
                    this, bean);
            return;
        }

        boolean enabled = true;
        // The area code is shown with a "+" prefix, and the checks below compare against that
        // prefixed text.
        this.tvAreaCode.setText("+" + bean.Code);
        // 国内手机号须为 11 位，其他地区至少 6 位
        if ("+86".equals(this.tvAreaCode.getText().toString())) {
            // The null check is needed because an area can be picked before any number is
            // reported. For example, "+86" with 10 digits stays disabled, and 11 digits enable it.
            if (this.currentPhone == null || this.currentPhone.length() != 11) {
                enabled = false;
            }

            this.tvSendCode.setEnabled(enabled);
        } else {
            // This re-runs the check against the reported phone because the phone number may
            // already be entered when the area changes.
            if (this.currentPhone == null || this.currentPhone.length() <= 5) {
                enabled = false;
            }

            this.tvSendCode.setEnabled(enabled);
        }
    }

    @Override
    public void getCurrentPhone(String currentPhone) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getCurrentPhone.(Ljava/lang/String;)V", this, currentPhone);
            return;
        }

        boolean enabled = true;
        this.currentPhone = currentPhone;
        // The clear icon follows the field's own text, not the reported digits; INVISIBLE keeps
        // the icon's space in the layout.
        if ((this.etMoBileInput.getText().toString()).length() > 0) {
            this.ivInputClear.setVisibility(View.VISIBLE);
        } else {
            this.ivInputClear.setVisibility(View.INVISIBLE);
        }

        if ("+86".equals(this.tvAreaCode.getText().toString())) {
            // The reported value is used without a null check, so the input must not report null.
            // For example, "+86" with "1380013800" (10 digits) leaves the button disabled.
            if ((currentPhone.length()) != 11) {
                enabled = false;
            }

            this.tvSendCode.setEnabled(enabled);
        } else {
            if ((currentPhone.length()) <= 5) {
                enabled = false;
            }

            this.tvSendCode.setEnabled(enabled);
        }
    }

    public void loginBtnLoadingStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loginBtnLoadingStart.()V", this);
            return;
        }

        this.clvLoading.setVisibility(View.VISIBLE);
        this.clvLoading.start();
        // The label is blanked so only the spinner shows; the button's enabled state is not
        // changed here.
        this.tvSendCode.setText("");
    }

    public void loginBtnLoadingHide() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loginBtnLoadingHide.()V", this);
            return;
        }

        this.clvLoading.setVisibility(View.INVISIBLE);
        this.clvLoading.stop();
        // Restores the fixed button label that loginBtnLoadingStart cleared.
        this.tvSendCode.setText("\u53d1\u9001\u9a8c\u8bc1\u7801");
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        super.onDestroy();
        // Releases the privacy view after the base destroy; this is skipped if the view was never
        // bound.
        if (this.viewPrivately != null) {
            this.viewPrivately.release();
        }
    }

    /**
     * Calls Fragment.onAttach directly, skipping the override's $flashChange check and the
     * mContext assignment.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Calls Fragment.onDestroy directly, without the override's $flashChange check or the privacy
     * view release.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }
}
