package com.syvero.project.widget.form;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that can't be pressed again for a while after its action: startTiming counts down 60 seconds on its
 * face ("59s" ...), then it shows the retry text and is enabled again; stopTiming ends the wait at once.
 */
public class ProgressTimeButton extends TextView {
    private static final long WAIT_MILLIS = 60_000L;

    private String retryText;
    private CountDownTimer timer;

    public ProgressTimeButton(Context context) {
        super(context);
    }

    public ProgressTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    public void startTiming() {
        stopCounting();
        setEnabled(false);
        timer = new CountDownTimer(WAIT_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999L) / 1000L + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                showRetry();
            }
        };
        timer.start();
    }

    public void stopTiming() {
        boolean counting = timer != null;
        stopCounting();
        if (counting) {
            showRetry();
        }
    }

    private void stopCounting() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showRetry() {
        if (retryText != null) {
            setText(retryText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCounting();
        super.onDetachedFromWindow();
    }
}
