// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this is the 60-second resend countdown of the SMS-code button.
package com.dallanex.creditcard.android.util;

import android.os.CountDownTimer;
import android.widget.Button;

public final class SmsCountdown {
    private static final SmsCountdown INSTANCE = new SmsCountdown();
    private Button button;
    private CountDownTimer timer;
    private CharSequence label;

    private SmsCountdown() {}

    public static SmsCountdown getInstance() { return INSTANCE; }

    public void bindButton(Button b) {
        button = b;
        label = b.getText();
    }

    public void start() {
        if (timer != null) timer.cancel();
        if (button != null) button.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override public void onTick(long left) {
                if (button != null) button.setText((left / 1000) + "s");
            }

            @Override public void onFinish() {
                if (button != null) {
                    button.setText(label);
                    button.setEnabled(true);
                }
            }
        }.start();
    }
}
