/*
 * Runs the SMS verification step for a supplier withdrawal. It fetches a code through PayTypeApi,
 * shows a dialog for entering it, and hands the code and captcha token to a
 * WithdrawSubmitCallback. Instance fields carry the phone number, the token and a 60-second
 * countdown between calls, so reopening the same instance inside that window reuses the code
 * already sent. A Handler decrements the countdown every second, and countdownListener refreshes
 * the resend label of the newest dialog until it reaches zero.
 */
package torlavia.dialog;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.VerificationCodeModel;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.widget.dialog.LoadingDialog;

import torlavia.net.PayTypeApi;

/**
 * @Description: 提现短信sms验证弹框类
 */
public class WithdrawSmsDialog {
    /**
     * Receives the typed code and the captcha token from the latest successful send; unlike the
     * payment flow, no business type is passed on.
     */
    public interface WithdrawSubmitCallback {
        void onSubmit(String code, String captchaToken);
    }

    /**
     * While the countdown is above zero, the stored phone number is shown without a network call.
     * At zero, a new code is requested first and the dialog opens when the request succeeds.
     */
    public void showDialog(final BaseActivity activity, final String okText, final WithdrawSubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
        if (countdown > 0) { // 短信已经获取过了。直接使用
            createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
        } else { // 需要获取验证码
            sendVerificationCode(activity, okText, callback, cancelText, cancelListener);
        }
    }

    public void sendVerificationCode(final BaseActivity activity, final String okText, final WithdrawSubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
        showLoading(activity);
        // The withdrawal business type string is given to the SMS request. It is not passed on to
        // the callback.
        PayTypeApi.sendCaptchaSms(activity, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object extraData) {
                // Ignores the response when the activity is finishing or, on API 17 and later
                // where isDestroyed exists, already destroyed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }

                hideLoading();
                // Any other success payload only hides the loading indicator.
                if (data instanceof VerificationCodeModel) {
                    VerificationCodeModel mData = (VerificationCodeModel) data;
                    // Restarting at 60 means the label reads 60 seconds until the first tick one
                    // second later shows 59.
                    countdown = 60;
                    phoneNumber = mData.mobile;
                    captchaToken = mData.captchaToken;
                    // A new dialog appears only when there is none or the last one was dismissed.
                    // A resend from a visible dialog keeps it and restarts its countdown text.
                    if (getDialog() == null) {
                        createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
                    } else if (getDialog() != null && !getDialog().isShowing()) {
                        createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
                    }

                    handler.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onNetError(TJError error, Object extraData) {
                // Shows the server's message when there is one and clears the loading indicator.
                // The countdown stays unchanged.
                if (error != null) {
                    ToastMaker.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        }, "suppliers_dowithdraw");
    }

    /**
     * Replaces the dialog and countdownListener fields on every call, so only the newest dialog's
     * label receives ticks. The label is seeded from the current countdown, e.g. 30 when the
     * dialog is reopened halfway through the window.
     */
    public AlertDialog createDialog(final BaseActivity activity, CharSequence message, final String okText, final WithdrawSubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
        dialog = new TAVAlertDialogBuilder(activity, R.style.Dialog_Theme_Transparent).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.pms_center_sms_dlg, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(okText);
        final EditText edit_sms_edit = (EditText) view.findViewById(R.id.edit_sms_edit);
        final TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        updateResendText(tv_time, countdown);

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending is allowed only when the label shows the zero-second text set by
                // updateResendText.
                if ("重新发送".equals(tv_time.getText().toString())) {
                    sendVerificationCode(activity, okText, callback, cancelText, cancelListener);
                }
            }
        });

        countdownListener = new WithdrawCountdownListener() {
            @Override
            public void onTick(int second) {
                // Uses the shared countdown field rather than the argument; both hold the same
                // value on each tick.
                updateResendText(tv_time, countdown);
            }
        };

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open and shows a toast.
                if (StringUtils2.isEmpty(edit_sms_edit.getText().toString())) {
                    ToastMaker.makeText(activity, "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed before the optional callback receives the code and
                    // the stored token.
                    getDialog().dismiss();
                    WithdrawSubmitCallback callback1 = callback;
                    if (callback1 != null) {
                        callback1.onSubmit(edit_sms_edit.getText().toString(), captchaToken);
                    }
                }
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, then calls the optional cancel listener with the clicked
                // view. The countdown is not stopped.
                getDialog().dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        // The view is set without spacing, and an outside touch will not close the dialog.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Zero shows the resend text that the click handler compares against. Any positive value, e.g.
     * 12, shows the seconds remaining with the waiting suffix.
     */
    public void updateResendText(TextView tv_time, int second) {
        if (second == 0) {
            tv_time.setTextColor(0xFFFD8238);
            tv_time.setText("重新发送");
        } else {
            tv_time.setTextColor(0xFF999999);
            tv_time.setText(second + "s后可重新发送");
        }
    }

    /**
     * Remaining seconds of the resend window. It is read by showDialog and createDialog and
     * decremented by countdownTask.
     */
    public int countdown = 0;
    public String phoneNumber;
    /**
     * Captcha token from the latest successful send, handed to onSubmit as is.
     */
    public String captchaToken;
    /**
     * A Handler created with no arguments uses the looper of the constructing thread, so this
     * object must be created on a looper thread.
     */
    public Handler handler = new Handler();
    public WithdrawCountdownListener countdownListener;
    /**
     * Decrements before notifying and posts itself again only while the count is above zero; the
     * final run reports 0 and stops.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;

            if (countdownListener != null) {
                countdownListener.onTick(countdown);
            }

            if (countdown > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface WithdrawCountdownListener {
        void onTick(int second);
    }

    private LoadingDialog loadingDialog;
    private AlertDialog dialog;

    /**
     * Lazily creates one LoadingDialog and reuses it, showing it through the activity's support
     * fragment manager.
     */
    private void showLoading(BaseActivity activity) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(activity.getSupportFragmentManager());
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Gives the dialog built most recently by createDialog, or null if none has been built yet.
     */
    private AlertDialog getDialog() {
        return dialog;
    }
}
