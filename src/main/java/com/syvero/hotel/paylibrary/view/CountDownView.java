package com.syvero.hotel.paylibrary.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/** The time left to pay, shown as mm:ss; tells its listener once when it runs out. */
public class CountDownView extends TextView {
    private CountDownTimer customCountDownTimer;
    private boolean finish = true;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts counting down from millisInFuture, updating every interval ms; a running count is cancelled. */
    public void start(long millisInFuture, long interval, final CountDownListener listener) {
        if (customCountDownTimer != null) {
            customCountDownTimer.cancel();
        }
        finish = false;
        show(millisInFuture);
        customCountDownTimer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish = true;
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        customCountDownTimer.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    public CountDownTimer getCustomCountDownTimer() {
        return customCountDownTimer;
    }

    /** True before any start and once the count has run out. */
    public boolean isFinish() {
        return finish;
    }

    public interface CountDownListener {
        void onFinish();
    }
}
