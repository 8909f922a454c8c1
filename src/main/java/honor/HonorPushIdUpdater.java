/*
 * Resolves the Honor push token and caches it in a static field shared by every caller.
 * onPushIdResolved fills the bean's Honor ID from fetchHonorId. That method returns the cached
 * token when it is non-empty. Otherwise, on devices that support Honor push, it starts a thread
 * that asks the client for a token and blocks the caller on a latch for up to three seconds. The
 * token callback stores the token through setHonorId before releasing the latch; a failure or
 * timeout leaves the cache as it was. Every method forwards to the static $flashChange hook when
 * it is set.
 */
package honor;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.callback.PushIdCallback;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.tools.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HonorPushIdUpdater implements PushIdCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3425124663021111233L;
    /**
     * Cached token: null until something is stored, written only through setHonorId.
     */
    private static String honorId;

    public static String getHonorId() {
        FlashChange change = $flashChange;
        return change != null ? (String)change._access$dispatch("a.()Ljava/lang/String;") : honorId;
    }

    /**
     * Returns the value just stored (the assignment expression), not the previous one.
     */
    public static String setHonorId(String id) {
        FlashChange change = $flashChange;
        return change != null ? (String)change._access$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", id) : (honorId = id);
    }

    @Override
    public PushIdBean onPushIdResolved(Context context, PushIdBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PushIdBean)change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/push/core/model/PushIdBean;)Lcom/syvero/push/core/model/PushIdBean;", this, context, bean);
        } else if (bean == null) {
            // A null bean passes through as null without querying the client.
            return null;
        } else {
            bean.setHonorId(fetchHonorId(context));
            return bean;
        }
    }

    public static String fetchHonorId(final Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String)change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context);
        } else {
            // Null and empty both count as missing, so an empty token received earlier causes a
            // fresh fetch on the next call.
            if (!TextUtils.isEmpty(honorId)) {
                return honorId;
            } else {
                // Unsupported devices skip the fetch and fall through to return the cache, which
                // is null or empty at this point.
                if (HonorPushClient.getInstance().checkSupportHonorPush(context)) {
                    try {
                        // A count of one is released by whichever of onSuccess or onFailure runs
                        // first; any later countDown has no effect.
                        final CountDownLatch latch = new CountDownLatch(1);
                        Logger.error("TJPush", "[TJPush] honor : updatePushId start ");
                        // getPushToken is started on a new thread while this thread waits on the
                        // latch below.
                        Thread tokenThread = new Thread(new Runnable() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = -3182022439370375330L;

                            @Override
                            public void run() {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("run.()V", this);
                                } else {
                                    HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = -811038860114219900L;

                                        @Override
                                        public void onSuccess(String token) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onSuccess.(Ljava/lang/Object;)V", this, token);
                                            } else {
                                                this.onTokenReceived(token);
                                            }
                                        }

                                        public void onTokenReceived(String token) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("a.(Ljava/lang/String;)V", this, token);
                                            } else {
                                                // The cache is written before countDown, so the
                                                // waiting thread sees the token once await returns.
                                                HonorPushIdUpdater.setHonorId(token);
                                                Logger.error("TJPush", "[TJPush] honor : updatePushId.getPushToken(): " + HonorPushIdUpdater.getHonorId());
                                                latch.countDown();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorMessage) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("onFailure.(ILjava/lang/String;)V", this, new Integer(errorCode), errorMessage);
                                            } else {
                                                // Failure only releases the waiter; the cache keeps
                                                // its old value, so fetchHonorId returns null or
                                                // empty.
                                                latch.countDown();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        // If neither callback fires within three seconds, await returns and the
                        // cached value is used. The thread keeps running, so a token arriving
                        // later is still cached for later calls.
                        tokenThread.start();
                        // Wait at most 3 seconds for the token callback
                        latch.await(3L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                    }
                }

                Logger.error("TJPush", "[TJPush] honor : updateHonorPushId end: " + honorId);
                // May be null if no token has ever been stored.
                return honorId;
            }
        }
    }
}
