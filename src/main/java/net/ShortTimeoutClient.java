/*
 * Holds one OkHttp client with a shorter 35 s read timeout, which every HttpTask uses until an
 * upload swaps in the long-timeout client. It also lets callers cancel that client's calls by
 * request tag. The single instance is created when the class initializes, and its client is built
 * once from createBuilder, so getClient and getInstance return the same objects every time.
 * cancelByTag goes through queued calls and then running calls, and it cancels each call whose tag
 * matches on a new thread. Each method first forwards to the $flashChange hook when that hook is
 * set.
 */
package net;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class ShortTimeoutClient implements CleanupHelpers {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 1489098758206647738L;
    private static final ShortTimeoutClient INSTANCE = new ShortTimeoutClient();
    /**
     * createBuilder returns an unbuilt builder, and it is built here exactly once, when the single
     * instance is created.
     */
    private OkHttpClient client = createBuilder().build();

    public static OkHttpClient getClient() {
        Object[] objArr = new Object[0];
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? INSTANCE.client : (OkHttpClient) flashChange._access$dispatch("a.()Lokhttp3/OkHttpClient;", objArr);
    }

    public static ShortTimeoutClient getInstance() {
        Object[] objArr = new Object[0];
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? INSTANCE : (ShortTimeoutClient) flashChange._access$dispatch("b.()Leq/f;", objArr);
    }

    private static OkHttpClient.Builder createBuilder() {
        Object[] objArr = new Object[0];
        FlashChange flashChange = $flashChange;
        // Sets a 15 s connect timeout and a 35 s read timeout and turns on retries after
        // connection failures. UserAgentInterceptor sets the User-Agent header on every request.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? new OkHttpClient.Builder().addInterceptor(new UserAgentInterceptor()).connectTimeout(15, TimeUnit.SECONDS).readTimeout(35, TimeUnit.SECONDS).retryOnConnectionFailure(true) : (OkHttpClient.Builder) flashChange._access$dispatch("c.()Lokhttp3/OkHttpClient$Builder;", objArr);
    }

    private ShortTimeoutClient() {
    }

    public void cancelByTag(Object tag) {
        Object[] objArr = {this, tag};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // A null tag returns straight away and cancels nothing.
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
            // Each matched call is cancelled on its own thread, so cancelByTag does not wait for
            // the cancel to finish. If the captured call is null, the thread exits without acting.
            new Thread() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5790551532671284176L;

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
