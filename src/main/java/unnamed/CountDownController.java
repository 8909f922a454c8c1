package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.syvero.hotel.business.sale.model.SalesTimeLimit;

/**
 * Drives a sale countdown label once a second: first the time left until the sale starts, then
 * the time left until it ends (the ending flag set), from the remaining seconds of a
 * {@link SalesTimeLimit}. Ticks go to the label loaded with loadTimeChangeListener, under timer
 * id 0 (the labels' own id unless they set another); the count stops at zero or on stop().
 */
public class CountDownController {

    private static final int TIMER_ID = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startRemain;
    private int endRemain;
    private CountDownCallback listener;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startRemain > 0) {
                startRemain--;
            }
            if (endRemain > 0) {
                endRemain--;
            }
            notifyListener();
            if (startRemain > 0 || endRemain > 0) {
                handler.postDelayed(this, 1000L);
            } else {
                running = false;
            }
        }
    };

    public CountDownController(SalesTimeLimit limit) {
        if (limit != null) {
            startRemain = Math.max(0, limit.startRemainSeconds);
            endRemain = Math.max(0, limit.endRemainSeconds);
        }
    }

    /** Shows the current count on {@code callback} and keeps it updated until unloaded. */
    public void loadTimeChangeListener(CountDownCallback callback) {
        listener = callback;
        notifyListener();
        if (!running && (startRemain > 0 || endRemain > 0)) {
            running = true;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void unloadTimeChangeListener() {
        listener = null;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }
        boolean ending = startRemain <= 0;
        int seconds = ending ? endRemain : startRemain;
        listener.onCountDown(TIMER_ID, seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60, ending);
    }
}
