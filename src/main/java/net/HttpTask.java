/*
 * Sends one HTTP request per task through a shared static OkHttp client and reports the outcome
 * through callbacks inherited from HttpCallTask (onFailure2, onHttpResult, onStreamResponse).
 * buildTask turns an HttpRequest into an OkHttp request in a fixed order: JSON text, then headers,
 * then either a JSON body or a multipart form that can carry files. It enqueues the request and
 * returns the task itself as the Cancelable handle. Results come back on OkHttp's threads through
 * the anonymous Callback, deliverResponse and handleResponse. Cancellation state lives only in the
 * stored Call, and each method first forwards to the static $flashChange hook when one is set.
 */
package net;

import android.text.TextUtils;

import com.syvero.base.util.JsonUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.engine.model.HttpRequest;
import com.syvero.libs.engine.upload.ProgressRequestBody;
import com.syvero.tools.Logger;

import httputil.RequestBuilderFactory;
import app.netcallback.RequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpTask<TResp> extends HttpCallTask<TResp> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2240320164114699639L;

    /**
     * Shared by every task. It starts null and is filled with the short-timeout client on first
     * construction, and applyBody may replace it with the long-timeout client when a form contains
     * a file.
     */
    private static OkHttpClient client = null;
    private static final MediaType jsonType = MediaType.parse("application/json");
    private static final MediaType octetStreamType = MediaType.parse("application/octet-stream");
    /**
     * Set by buildTask and read by cancel2 and isCancelled. Before buildTask runs, the task
     * reports not cancelled and cancel2 only reaches the superclass.
     */
    private Call call;

    public HttpTask() {
        bindUploader();
    }

    public HttpTask(RequestCallback<TResp> requestCallback) {
        super(requestCallback);
        bindUploader();
    }

    private void bindUploader() {
        Object[] objArr = {this};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // The client is assigned only while the shared field is still null, so a client that
            // applyBody has already swapped in is kept for later tasks.
            if (client == null) {
                client = ShortTimeoutClient.getClient();
            }
        } else {
            flashChange._access$dispatch("c.()V", objArr);
        }
    }

    @Override
    public Cancelable buildTask(final HttpRequest httpRequest, Object tag) {
        Object[] objArr = {this, httpRequest, tag};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return (Cancelable) flashChange._access$dispatch("b.(Lcom/syvero/libs/engine/model/HttpRequest;Ljava/lang/Object;)Leq/c;", objArr);
        }
        // The steps run in this order because applyBody may swap the static client, and newCall
        // below must see that choice. The tag set here is what cancelByTag in the client classes
        // compares against.
        Request.Builder url = new RequestBuilderFactory().url(httpRequest.getUrl());
        if (tag != null) {
            url.tag(tag);
        }
        // Returns the JSON body text, which is empty when the request is not JSON or has nothing
        // to send; applyBody needs it to build the body.
        String jsonBody = checkNetwork(httpRequest);
        applyHeaders(url, httpRequest);
        applyBody(url, httpRequest, jsonBody);
        this.call = client.newCall(url.build());
        // OkHttp runs these callbacks on its dispatcher threads, not on the thread that called
        // buildTask.
        this.call.enqueue(new Callback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5571313381248862251L;

            @Override
            public void onFailure(Call call, IOException iOException) {
                Object[] objArr2 = {this, call, iOException};
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 == null || !(flashChange2 instanceof FlashChange)) {
                    // OkHttp also reports a cancelled call through onFailure, and this path does
                    // not check isCancelled, so a cancellation still reaches onFailure2.
                    HttpTask.this.onFailure2(iOException, httpRequest);
                } else {
                    flashChange2._access$dispatch("onFailure.(Lokhttp3/Call;Ljava/io/IOException;)V", objArr2);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object[] objArr2 = {this, call, response};
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 == null || !(flashChange2 instanceof FlashChange)) {
                    // A response that arrives after the Call has been cancelled is dropped without
                    // calling any result callback.
                    if (HttpTask.this.isCancelled()) {
                        return;
                    }
                    HttpTask.deliverResponse(HttpTask.this, httpRequest, response);
                } else {
                    flashChange2._access$dispatch("onResponse.(Lokhttp3/Call;Lokhttp3/Response;)V", objArr2);
                }
            }
        });
        // The task itself serves as the Cancelable, and cancel2 acts on the Call stored just
        // above.
        return this;
    }

    private String checkNetwork(HttpRequest httpRequest) {
        Object[] objArr = {this, httpRequest};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return (String) flashChange._access$dispatch("b.(Lcom/syvero/libs/engine/model/HttpRequest;)Ljava/lang/String;", objArr);
        }
        // An explicit JSON body takes precedence over params. With neither, or for a non-JSON
        // request, the result stays empty. For example, isJson with no jsonBody and params {a=1}
        // yields that map serialized as JSON.
        String str = "";
        if (httpRequest.isJson()) {
            if (httpRequest.getJsonBody() != null) {
                str = JsonUtils2.toJson(httpRequest.getJsonBody());
            } else {
                Map<String, Object> params = httpRequest.getParams();
                if (params != null && params.size() > 0) {
                    str = JsonUtils2.toJson(params);
                }
            }
        }
        // readyJson receives the text in every case, including the empty string for non-JSON
        // requests.
        httpRequest.readyJson(str);
        return str;
    }

    private void applyBody(Request.Builder builder, HttpRequest httpRequest, String str) {
        Object[] objArr = {this, builder, httpRequest, str};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("a.(Lokhttp3/Request$Builder;Lcom/syvero/libs/engine/model/HttpRequest;Ljava/lang/String;)V", objArr);
        } else if (httpRequest.isJson()) {
            // An empty JSON string adds no body, and the request's own method is not applied
            // either, so the builder keeps OkHttp's default GET.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            RequestBody create = RequestBody.create(jsonType, str);
            // A null method falls back to POST; otherwise the method's name is passed to OkHttp as
            // given.
            if (httpRequest.getMethod() != null) {
                builder.method(httpRequest.getMethod().name, create);
            } else {
                builder.post(create);
            }
        } else {
            Map<String, Object> params = httpRequest.getParams();
            // A non-JSON request without params also gets no body and stays a GET.
            if (params == null || params.size() <= 0) {
                return;
            }
            // Holds a running upload size estimate in whole megabytes, starting at 1. Each
            // existing file adds its length truncated to whole MB, so files of 3,670,016 and
            // 400,000 bytes add 3 and 0, for a total of 4.
            long sizeMb = 1;
            MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
            Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
            boolean hasFile = false;
            while (it.hasNext()) {
                Map.Entry<String, Object> next = it.next();
                String key = next.getKey();
                Object value = next.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    // The file is streamed from disk as octet-stream under its own file name. The
                    // part is added even when the file does not exist; only the size count skips
                    // such a file.
                    type.addFormDataPart(key, file.getName(), RequestBody.create(octetStreamType, file));
                    if (file.exists()) {
                        sizeMb += file.length() / 1024 / 1024;
                    }
                    hasFile = true;
                } else {
                    // Any value that is not a File is sent as its toString() text.
                    type.addFormDataPart(key, value.toString());
                }
            }
            // This runs before buildTask calls newCall, so the swap to the long-timeout client
            // already applies to this upload.
            if (hasFile) {
                log("MB: " + (sizeMb >= 1 ? sizeMb : 1L));
                // uploads go through the client with the longer read timeout
                client = LongTimeoutClient.getClient();
            }
            MultipartBody build = type.build();
            // The finished multipart body is wrapped in ProgressRequestBody together with
            // httpRequest and this task's uploader, and that wrapper is what gets sent.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(build, httpRequest, this.uploader);
            if (httpRequest.getMethod() != null) {
                builder.method(httpRequest.getMethod().name, progressRequestBody);
            } else {
                builder.post(progressRequestBody);
            }
        }
    }

    private void applyHeaders(Request.Builder builder, HttpRequest httpRequest) {
        Object[] objArr = {this, builder, httpRequest};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("a.(Lokhttp3/Request$Builder;Lcom/syvero/libs/engine/model/HttpRequest;)V", objArr);
            return;
        }
        Map<String, String> headers = httpRequest.getHeaders();
        if (headers == null || headers.size() <= 0) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // addHeader appends rather than replaces, and any User-Agent set here is later
            // overwritten by UserAgentInterceptor's header() call. Concatenating with an empty
            // string turns a null value into the text null.
            builder.addHeader(entry.getKey(), "" + entry.getValue());
        }
    }

    private void handleResponse(HttpRequest httpRequest, Response response) {
        Object[] objArr = {this, httpRequest, response};
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("a.(Lcom/syvero/libs/engine/model/HttpRequest;Lokhttp3/Response;)V", objArr);
            return;
        }
        try {
            ResponseBody body = response.body();
            // A missing body is reported as a failure with a fixed message rather than as a
            // result.
            if (body == null) {
                onFailure2(new RuntimeException("连接异常"), httpRequest);
                return;
            }
            Map<String, List<String>> multimap = response.headers().toMultimap();
            // A download request receives the unread byte stream, which is not closed here. Any
            // other request has its whole body read into a string first.
            if (httpRequest.isDownload()) {
                onStreamResponse(httpRequest, multimap, body.byteStream());
            } else {
                onHttpResult(httpRequest, response.code(), body.string(), multimap);
            }
        } catch (Exception e) {
            Logger.errorWithStack("NET_OK", e.getMessage(), e);
            onFailure2(e, httpRequest);
        }
    }

    /**
     * A static bridge that the anonymous Callback calls to reach handleResponse on the outer task.
     */
    public static void deliverResponse(HttpTask httpTask, HttpRequest httpRequest, Response response) {
        Object[] objArr = {httpTask, httpRequest, response};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            httpTask.handleResponse(httpRequest, response);
        } else {
            flashChange._access$dispatch("a.(Leq/d;Lcom/syvero/libs/engine/model/HttpRequest;Lokhttp3/Response;)V", objArr);
        }
    }

    @Override
    public void cancel2() {
        Object[] objArr = {this};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            Call call = this.call;
            // The cancel runs on a new thread so that cancel2 returns at once. The thread checks
            // the Call again because it may have been cancelled in the meantime.
            if (call != null && !call.isCanceled()) {
                new Thread() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5172811345576887198L;

                    @Override
                    public void run() {
                        Object[] objArr2 = {this};
                        FlashChange flashChange2 = $flashChange;
                        if (flashChange2 == null || !(flashChange2 instanceof FlashChange)) {
                            if (HttpTask.this.call == null || HttpTask.this.call.isCanceled()) {
                                return;
                            }
                            HttpTask.this.call.cancel();
                            return;
                        }
                        flashChange2._access$dispatch("run.()V", objArr2);
                    }
                }.start();
            }
            // The superclass is notified immediately, possibly before the background thread has
            // cancelled the Call.
            super.cancel2();
            return;
        }
        flashChange._access$dispatch("a.()V", objArr);
    }

    @Override
    public boolean isCancelled() {
        Object[] objArr = {this};
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            Call call = this.call;
            // Returns true only once the stored Call is cancelled; the superclass's cancel state
            // is not consulted, so this can still be false just after cancel2 returns.
            return call != null && call.isCanceled();
        }
        return ((Boolean) flashChange._access$dispatch("b.()Z", objArr)).booleanValue();
    }
}
