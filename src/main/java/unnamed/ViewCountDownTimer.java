package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A countdown that shows its time on a view it holds only weakly, so a finished screen is not kept
 * alive by a running timer; subclasses write the text in onTick and onFinish.
 */
public class ViewCountDownTimer extends CountDownTimer {

    private final WeakReference<View> viewRef;

    public ViewCountDownTimer(View view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.viewRef = new WeakReference<>(view);
    }

    public WeakReference<View> getViewRef() {
        return viewRef;
    }

    /** Stops the countdown (the screen is going). */
    public void stop() {
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
