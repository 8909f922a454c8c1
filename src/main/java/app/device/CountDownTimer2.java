/*
 * Runs a countdown whose timing checks happen on one worker HandlerThread shared by every
 * instance, while tick and finish callbacks are posted to a Handler bound to the thread that built
 * the timer. start() records an absolute deadline on the elapsedRealtime clock and sends message 1
 * to the worker handler. callback.handleMessage then posts a finish, waits out a short remainder,
 * or posts a tick and reschedules on the interval grid. cancel() only sets a flag that the next
 * worker message reads under the instance lock. Every method first checks the static $flashChange
 * hook and, when it is set, forwards the call to its _access$dispatch instead of running its own
 * body.
 */
package app.device;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Countdown whose scheduling runs on a dedicated HandlerThread and whose callbacks are posted to
 * the Handler of the constructing thread. All instances share one worker thread, which is never quit.
 */
public class CountDownTimer2 {
    /**
     * When non-null, this hook receives every call of the class through _access$dispatch with a
     * signature string, and the local body is skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8370908098856627562L;
    /**
     * Created lazily under the class lock by getSharedWorkerLooper and never quit, so it outlives
     * every timer that uses it.
     */
    private static HandlerThread sharedWorkerThread;
    /**
     * Starts true so a worker message handled before start() does nothing; start() clears it and
     * cancel() sets it.
     */
    private boolean cancelled = true;
    private final long countDownInterval;
    private final long millisInFuture;
    private TimerCallback listener;
    /**
     * Absolute deadline in elapsedRealtime milliseconds, e.g. start at 10,000 with millisInFuture
     * 3,000 gives 13,000; handleMessage and getMillisUntilFinished subtract the current time from
     * it.
     */
    private long stopTimeInFuture;
    private View targetView;
    private Handler uiHandler;
    private Handler workerHandler;
    /**
     * Attached to workerHandler, so handleMessage runs on the shared worker thread, never on the
     * UI thread.
     */
    public Handler.Callback callback = new Handler.Callback() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1034298863476824323L;

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            FlashChange flashChange = $flashChange;
            if (flashChange == null) {
                // Locks the same monitor as start(), so a restart cannot change the deadline while
                // one decision is being made.
                synchronized (CountDownTimer2.this) {
                    if (CountDownTimer2.isCancelled(CountDownTimer2.this)) {
                        return true;
                    }
                    // Declared final because the tick runnable captures it; the listener gets the
                    // value measured here, not at delivery time.
                    final long remaining = CountDownTimer2.getStopTimeInFuture(CountDownTimer2.this) - SystemClock.elapsedRealtime();
                    // Deadline reached: the finish is posted to the UI handler and no further
                    // worker message is sent, which ends the chain.
                    if (remaining <= 0) {
                        CountDownTimer2.getUiHandler(CountDownTimer2.this).post(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -6407793103457409511L;

                            @Override // java.lang.Runnable
                            public void run() {
                                FlashChange flashChange2 = $flashChange;
                                if (flashChange2 == null) {
                                    CountDownTimer2.this.notifyFinish();
                                } else {
                                    flashChange2._access$dispatch("run.()V", this);
                                }
                            }
                        });
                    } else if (remaining < CountDownTimer2.getCountDownInterval(CountDownTimer2.this)) {
                        // Less than one interval left, so no tick is sent; e.g. interval 1,000 and
                        // remaining 400 schedules one wakeup in 400 ms, which then takes the
                        // finish branch.
                        CountDownTimer2.getWorkerHandler(CountDownTimer2.this).sendMessageDelayed(CountDownTimer2.getWorkerHandler(CountDownTimer2.this).obtainMessage(1), remaining);
                    } else {
                        // Read before posting the tick so the next wakeup is measured from this
                        // tick's start, not from after the post.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        CountDownTimer2.getUiHandler(CountDownTimer2.this).post(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 1987599356944089542L;

                            @Override // java.lang.Runnable
                            public void run() {
                                FlashChange flashChange2 = $flashChange;
                                if (flashChange2 == null) {
                                    CountDownTimer2.this.notifyTick(remaining, CountDownTimer2.getTargetView(CountDownTimer2.this));
                                } else {
                                    flashChange2._access$dispatch("run.()V", this);
                                }
                            }
                        });
                        // skip any ticks that were missed while the tick was being posted
                        long delay = (elapsedRealtime + CountDownTimer2.getCountDownInterval(CountDownTimer2.this)) - SystemClock.elapsedRealtime();
                        // Example: interval 1,000, timestamp 5,000 and now 7,300 give delay
                        // −1,300, then −300, then 700, so the next wakeup lands at 8,000 on the
                        // original grid.
                        while (delay < 0) {
                            delay += CountDownTimer2.getCountDownInterval(CountDownTimer2.this);
                        }
                        CountDownTimer2.getWorkerHandler(CountDownTimer2.this).sendMessageDelayed(CountDownTimer2.getWorkerHandler(CountDownTimer2.this).obtainMessage(1), delay);
                    }
                    // Returning true tells the Handler the message is consumed, so its own
                    // handleMessage is not called.
                    return true;
                }
            } else {
                return ((Boolean) flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)Z", this, message)).booleanValue();
            }
        }
    };

    public interface TimerCallback {
        void onFinish();

        void onTick(long millisUntilFinished, View view);
    }

    /**
     * Static accessors let the anonymous callback and runnables read private fields; each forwards
     * to the hook when it is set.
     */
    public static boolean isCancelled(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.cancelled : ((Boolean) flashChange._access$dispatch("a.(Lci/c;)Z", timer)).booleanValue();
    }

    public static long getStopTimeInFuture(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.stopTimeInFuture : ((Number) flashChange._access$dispatch("b.(Lci/c;)J", timer)).longValue();
    }

    public static Handler getUiHandler(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.uiHandler : (Handler) flashChange._access$dispatch("c.(Lci/c;)Landroid/os/Handler;", timer);
    }

    public static long getCountDownInterval(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.countDownInterval : ((Number) flashChange._access$dispatch("d.(Lci/c;)J", timer)).longValue();
    }

    public static Handler getWorkerHandler(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.workerHandler : (Handler) flashChange._access$dispatch("e.(Lci/c;)Landroid/os/Handler;", timer);
    }

    public static View getTargetView(CountDownTimer2 timer) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? timer.targetView : (View) flashChange._access$dispatch("f.(Lci/c;)Landroid/view/View;", timer);
    }

    /**
     * Only stores the settings and builds both handlers; nothing is scheduled until start().
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        // All timers share this looper, but removeMessages(1) in start() only clears messages sent
        // to this instance's own handler.
        this.workerHandler = new Handler(getSharedWorkerLooper(), this.callback);
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, and every callback is delivered there.
        this.uiHandler = new Handler();
    }

    /**
     * Static synchronized, so constructors racing on several threads still create only one worker
     * thread; HandlerThread.getLooper waits until the started thread has its Looper.
     */
    private static synchronized Looper getSharedWorkerLooper() {
        if (sharedWorkerThread == null) {
            sharedWorkerThread = new HandlerThread("TjCountDownTimerWorkHandlerThread");
            sharedWorkerThread.start();
        }
        return sharedWorkerThread.getLooper();
    }

    public void cancel() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            // Only the flag changes: a pending worker message sees it and stops the chain, but a
            // tick or finish already posted to uiHandler still reaches the listener.
            this.cancelled = true;
        } else {
            flashChange._access$dispatch("a.()V", this);
        }
    }

    /**
     * With no listener set, the event is dropped.
     */
    public void notifyTick(long millisUntilFinished, View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            TimerCallback timerCallback = this.listener;
            if (timerCallback != null) {
                timerCallback.onTick(millisUntilFinished, view);
            }
        } else {
            flashChange._access$dispatch("a.(JLandroid/view/View;)V", this, new Long(millisUntilFinished), view);
        }
    }

    public void notifyFinish() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            TimerCallback timerCallback = this.listener;
            if (timerCallback != null) {
                timerCallback.onFinish();
            }
        } else {
            flashChange._access$dispatch("b.()V", this);
        }
    }

    /**
     * When millisInFuture is zero or negative, the finish is delivered at once on the caller's
     * thread instead of through uiHandler, and no worker message is sent.
     */
    public final synchronized CountDownTimer2 start() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.cancelled = false;
            if (this.millisInFuture <= 0) {
                notifyFinish();
                return this;
            }
            this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
            // Clearing any pending message first means a restart leaves only one scheduling chain
            // for this timer.
            this.workerHandler.removeMessages(1);
            this.workerHandler.sendMessage(this.workerHandler.obtainMessage(1));
            return this;
        }
        return (CountDownTimer2) flashChange._access$dispatch("c.()Lci/c;", this);
    }

    public void setListener(TimerCallback timerCallback) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.listener = timerCallback;
        } else {
            flashChange._access$dispatch("a.(Lci/c$a;)V", this, timerCallback);
        }
    }

    /**
     * Not clamped: after the deadline the result is negative, and before any start() the deadline
     * is 0, so it returns the negative current uptime.
     */
    public long getMillisUntilFinished() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.stopTimeInFuture - SystemClock.elapsedRealtime() : ((Number) flashChange._access$dispatch("d.()J", this)).longValue();
    }
}
