/*
 * Shows a minutes:seconds countdown in two text fields, driven by an Android CountDownTimer. start
 * cancels any running timer and then builds a TickCountDown, whose tick and finish callbacks come
 * back to this view through a TickListener. Each tick rewrites the digits. On finish the view sets
 * 00:00, marks itself finished and fires the caller's FinishListener once. The finished flag, the
 * listener and the timer field are shared between start and those callbacks.
 */
package com.syvero.hotel.business.pay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.tutui.R;

/**
 * 分:秒 倒计时控件
 */
public class CountDownView extends LinearLayout  {

    /**
     * Default tick step in milliseconds, used by the two-argument start.
     */
    private final long interval = 1000;

    private Context context;
    private TextView minutesView;
    private TextView secondsView;

    private FinishListener finishListener;
    private TickCountDown timer;

    /**
     * True before the first start and again after a timer runs out; start sets it false.
     */
    private boolean finished = true;

    public CountDownView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public TickCountDown getmTimer() {
        return timer;
    }

    public void initViews() {
        LayoutInflater.from(context).inflate(R.layout.t_view_countdown, this, true);
        minutesView = (TextView) findViewById(R.id.tv_minute);
        secondsView = (TextView) findViewById(R.id.tv_second);
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Starts the countdown with the default one-second tick.
     */
    public void start(long millisInFuture, FinishListener finishListener) {
        start(millisInFuture, interval, finishListener);
    }

    /**
     * Each call builds a fresh timer; a timer from an earlier call is cancelled first.
     */
    public void start(long millisInFuture, long interval, FinishListener finishListener) {
        // Cancelling the old timer stops its callbacks, so it does not keep writing digits next to
        // the new one.
        if (timer != null) {
            timer.cancel();
        }
        this.finishListener = finishListener;
        finished = false;
        timer = new TickCountDown(millisInFuture, interval);
        timer.setListener(new TickListener() {
            @Override
            public void onTick2(long millisUntilFinished) {
                // Integer division drops the sub-second part: 125400 ms gives 125 s, shown as 02
                // and 05. A value of 100 minutes or more prints as three digits.
                long seconds = millisUntilFinished / 1000;
                minutesView.setText(String.format("%02d", seconds / 60));
                secondsView.setText(String.format("%02d", seconds % 60));
            }

            @Override
            public void onFinish3() {
                // The digits are forced to 00 because the last tick can arrive while some time
                // still remains.
                finished = true;
                minutesView.setText("00");
                secondsView.setText("00");

                if (CountDownView.this.finishListener != null) {
                    CountDownView.this.finishListener.onFinish2();
                    CountDownView.this.finishListener = null; // 触发一次后避免再次触发。
                }

                // Clearing the field makes getmTimer return null once the countdown is over.
                timer = null;
            }
        });
        timer.start();
    }

    /**
     * CountDownTimer subclass that forwards its callbacks to an optional listener. With no
     * listener set, ticks and the finish are dropped.
     */
    public class TickCountDown extends CountDownTimer {
        private TickListener listener;

        public TickCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setListener(TickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick2(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinish3();
            }
        }
    }

    interface TickListener {
        void onTick2(long millisUntilFinished);
        void onFinish3();
    }

    public interface FinishListener {
        void onFinish2();
    }
}
