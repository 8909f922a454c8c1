/*
 * Runs an SMS verification step for changing a merchant payment type. It requests a code through
 * PayTypeApi, shows a dialog with a code field and a resend label, and passes the typed code and
 * the server's captcha token to a SubmitCallback. All state lives in instance fields, so while the
 * 60-second countdown from the last send is still running, showDialog on the same instance skips
 * the network request. A Handler ticks the countdown once per second and pushes each value through
 * countdownListener into the label of the most recently built dialog.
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
 * @Description: 短信sms验证弹框类
 */
public class PaymentSmsDialog {
    /**
     * Receives the entered code, the captcha token from the latest successful send, and the same
     * business type string that was used for the SMS request.
     */
    public interface SubmitCallback {
        void onSubmit(String code, String captchaToken, String bizType);
    }

    /**
     * A positive countdown means a code was sent less than 60 seconds ago, so the dialog opens at
     * once with the stored phone number. Otherwise a new code is requested, and the dialog opens
     * from the success callback.
     */
    public void showDialog(final BaseActivity activity, final String okText, final SubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
        if (countdown > 0) { // 短信已经获取过了。直接使用
            createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
        } else { // 需要获取验证码
            sendVerificationCode(activity, okText, callback, cancelText, cancelListener);
        }
    }

    public void sendVerificationCode(final BaseActivity activity, final String okText, final SubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
        showLoading(activity);
        // The trailing business type string is the same literal that the ok button later hands to
        // onSubmit.
        PayTypeApi.sendCaptchaSms(activity, new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object extraData) {
                // Returns before touching any view if the activity is gone. isDestroyed exists
                // only from API 17, hence the version guard.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 17) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                }

                hideLoading();
                // Success data of any other type only hides the loading indicator: no countdown
                // starts and no dialog opens.
                if (data instanceof VerificationCodeModel) {
                    VerificationCodeModel mData = (VerificationCodeModel) data;
                    // Example: the first tick, one second later, makes this 59, and the 60th tick
                    // brings it to 0 and stops rescheduling.
                    countdown = 60;
                    phoneNumber = mData.mobile;
                    captchaToken = mData.captchaToken;
                    // A new dialog is built only when none is showing. After a resend from an open
                    // dialog, that dialog is kept and shows the restarted countdown through
                    // countdownListener.
                    if (getDialog() == null) {
                        createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
                    } else if (!getDialog().isShowing()) {
                        createDialog(activity, phoneNumber, okText, callback, cancelText, cancelListener).show();
                    }

                    handler.postDelayed(countdownTask, 1000);
                }
            }

            @Override
            public void onNetError(TJError error, Object extraData) {
                // On failure a toast shows the server message, if there is one. The countdown is
                // left as it was, so a resend label that was clickable stays clickable.
                if (error != null) {
                    ToastMaker.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        }, "update_merchant_paytype_sms");
    }

    /**
     * Each call creates a new AlertDialog and replaces both the dialog and countdownListener
     * fields, so ticks and the button dismissals act on the newest dialog. The label starts from
     * the current countdown, e.g. 42 when the dialog is reopened 18 seconds after a send.
     */
    public AlertDialog createDialog(final BaseActivity activity, CharSequence message, final String okText, final SubmitCallback callback, final String cancelText, final View.OnClickListener cancelListener) {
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
                // Because the check matches the displayed text, a resend is possible only after
                // updateResendText has shown the zero-second state.
                if ("重新发送".equals(tv_time.getText().toString())) {
                    sendVerificationCode(activity, okText, callback, cancelText, cancelListener);
                }
            }
        });

        countdownListener = new CountdownListener() {
            @Override
            public void onTick(int second) {
                // Reads the shared countdown field, which holds the same value countdownTask
                // passes in as second.
                updateResendText(tv_time, countdown);
            }
        };

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and leaves the dialog open. StringUtils2 decides
                // what counts as empty.
                if (StringUtils2.isEmpty(edit_sms_edit.getText().toString())) {
                    ToastMaker.makeText(activity, "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes before the callback runs. The code is read from the field
                    // again when onSubmit is called.
                    getDialog().dismiss();
                    SubmitCallback callback1 = callback;
                    if (callback1 != null) {
                        callback1.onSubmit(edit_sms_edit.getText().toString(), captchaToken, "update_merchant_paytype_sms");
                    }
                }
            }
        });

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and then forwards the clicked view to the optional
                // listener. The countdown keeps running, so reopening within the window sends no
                // new SMS.
                getDialog().dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        // Zero spacing lets the inflated layout fill the dialog. Touches outside the dialog do not
        // close it.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only zero switches to the resend text that the label's click handler looks for. Any other
     * value, e.g. 5, shows that number of seconds followed by the waiting suffix.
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
     * Seconds left before another SMS may be requested. It is shared by showDialog, the tick task
     * and every dialog built by createDialog.
     */
    public int countdown = 0;
    public String phoneNumber;
    /**
     * Token from the latest successful send, passed unchanged to onSubmit.
     */
    public String captchaToken;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this
     * object, so instances need a looper thread such as the UI thread.
     */
    public Handler handler = new Handler();
    public CountdownListener countdownListener;
    /**
     * Each run decrements, reports, and reschedules only while the count is above zero, so the
     * last tick reports 0 and the chain ends.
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

    public interface CountdownListener {
        void onTick(int second);
    }

    private LoadingDialog loadingDialog;
    private AlertDialog dialog;

    /**
     * A single LoadingDialog is created lazily and reused for every request. It is shown through
     * the activity's support fragment manager.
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
     * Returns the dialog from the latest createDialog call, or null before the first one is built.
     */
    private AlertDialog getDialog() {
        return dialog;
    }
}
