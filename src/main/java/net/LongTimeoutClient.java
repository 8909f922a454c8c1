/*
 * Holds one OkHttp client with a long read timeout and lets callers cancel its calls by request
 * tag. The single instance is created when the class initializes, and its client is built once in
 * the field initializer, so getClient and getInstance return the same objects every time.
 * cancelByTag goes through the dispatcher's queued calls and then its running calls, and it
 * cancels each call whose tag equals the given one on a thread of its own. Each method first
 * forwards to the $flashChange hook when that hook is set.
 */
package net;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class LongTimeoutClient implements CleanupHelpers {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -7582586561340377252L;
    /**
     * $flashChange is initialized to null above this line, so when this instance is created,
     * createClient builds the real client.
     */
    private static final LongTimeoutClient INSTANCE = new LongTimeoutClient();
    private OkHttpClient client = createClient();

    public static OkHttpClient getClient() {
        Object[] objArr = new Object[0];
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? INSTANCE.client : (OkHttpClient) flashChange._access$dispatch("a.()Lokhttp3/OkHttpClient;", objArr);
    }

    public static LongTimeoutClient getInstance() {
        Object[] objArr = new Object[0];
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? INSTANCE : (LongTimeoutClient) flashChange._access$dispatch("b.()Leq/e;", objArr);
    }

    private LongTimeoutClient() {
    }

    private OkHttpClient createClient() {
        Object[] objArr = {this};
        FlashChange flashChange = $flashChange;
        // Sets a 15 s connect timeout and a 120 s read timeout and turns on retries after
        // connection failures. The write timeout stays at OkHttp's default, and
        // UserAgentInterceptor sets the User-Agent on every request.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor()).connectTimeout(15, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).retryOnConnectionFailure(true).build() : (OkHttpClient) flashChange._access$dispatch("c.()Lokhttp3/OkHttpClient;", objArr);
    }

    public void cancelByTag(Object tag) {
        Object[] objArr = {this, tag};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // A null tag cancels nothing.
            if (tag == null) {
                return;
            }
            cancelCalls(tag, this.client.dispatcher().queuedCalls());
            cancelCalls(tag, this.client.dispatcher().runningCalls());
            return;
        }
        flashChange._access$dispatch("a.(Ljava/lang/Object;)V", objArr);
    }

    private void cancelCalls(Object tag, List<Call> list) {
        Object[] objArr = {this, tag, list};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("a.(Ljava/lang/Object;Ljava/util/List;)V", objArr);
            return;
        }
        for (Call call : list) {
            // tag is known to be non-null here, so an untagged call never matches and never
            // throws.
            if (tag.equals(call.request().tag())) {
                cancelCall(call);
            }
        }
    }

    private void cancelCall(final Call call) {
        Object[] objArr = {this, call};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("a.(Lokhttp3/Call;)V", objArr);
        } else {
            // Each matched call gets its own thread, so cancelByTag returns without waiting for
            // any cancel to finish. If the captured call is null, the thread exits without doing
            // anything.
            new Thread() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -290960396209634712L;

                @Override
                public void run() {
                    Object[] objArr2 = {this};
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 == null || !(flashChange2 instanceof FlashChange)) {
                        Call call2 = call;
                        if (call2 == null) {
                            return;
                        }
                        call2.cancel();
                        return;
                    }
                    flashChange2._access$dispatch("run.()V", objArr2);
                }
            }.start();
        }
    }
}
