/*
 * Throttles progress reports so that only those more than intervalMillis apart reach
 * updateProgress. Accepted reports are posted through the UI host when there is one, and run
 * inline otherwise. The default interval is 800 milliseconds.
 */
package app.netcallback;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.engine.upload.ProgressListener;

import app.presenter.UiThreadHost;

public abstract class ProgressRequestCallback<T> extends MainThreadCallback<T> implements ProgressListener {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8485715105496350407L;
    /**
     * The minimum gap between accepted reports, in milliseconds. A report exactly this far from
     * the last one is still dropped, because the comparison is strict.
     */
    private int intervalMillis;
    /**
     * Starts at 0, so the first report passes once the clock reads past the interval. For example,
     * with an interval of 800 and a last update at 1000, a report at 1700 (gap 700) is dropped and
     * one at 1801 is accepted.
     */
    private long lastUpdateTime;

    public ProgressRequestCallback(UiThreadHost host) {
        this(host, 800);
    }

    public ProgressRequestCallback(UiThreadHost host, int intervalMillis) {
        super(host);
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onProgress(final IRequest request, final long current, final long total) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.netcallback.ProgressRequestCallback.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/libs/base/m/model/IHttpRequest;JJ)V", this, request, current, total);
            return;
        }
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - lastUpdateTime > intervalMillis) {
            // The timestamp is updated before the cancel check, so a report dropped because of
            // cancellation still restarts the throttle window.
            lastUpdateTime = timeMillis;
            // With no host, the update runs inline on the calling thread instead
            // of being posted; after cancel it is dropped.
            if (isCancelled()) {
                return;
            } else if (this.host == null) {
                updateProgress(request, current, total);
            } else {
                this.host.runOnUiThread(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4207750834000154899L;

                    @Override
                    public void run() {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("run.()V", this);
                            return;
                        }
                        // current and total are the final values captured when this report
                        // arrived, not the latest progress at run time.
                        updateProgress(request, current, total);
                    }
                });
            }
        }
    }

    /**
     * Values between accepted reports never arrive here. A final report that lands inside the
     * interval is also dropped, so the last value seen may be below total.
     */
    public abstract void updateProgress(IRequest request, long current, long total);

}
