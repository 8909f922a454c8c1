package com.syvero.project.utils;

import android.os.CountDownTimer;

/** The splash ad's countdown: only its end matters, so ticks do nothing. */
public abstract class SplashCountDownTimer extends CountDownTimer {

    public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
