/*
 * Gives the app one Volley request queue whose network layer is OkHttp. init must run before
 * getRequestQueue returns a queue. The queue's stack turns each Volley request into an OkHttp call
 * with the request's own timeout, headers, body and method. It runs that call synchronously and
 * hands the status, headers and body stream back to Volley.
 */
package okvolley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley on OkHttp: one request queue whose network calls go through an OkHttpClient.
 */
public class OkVolley {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkVolley instance;
    /**
     * One base client; each request derives its own client from it.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Null until init runs, so getRequestQueue returns null before that.
     */
    private RequestQueue requestQueue;

    public static OkVolley getInstance() {
        if (instance == null) {
            synchronized (OkVolley.class) {
                if (instance == null) {
                    instance = new OkVolley();
                }
            }
        }
        return instance;
    }

    /** Starts the queue once; later calls keep it. */
    public synchronized OkVolley init(Context context) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to whatever activity called
            // init.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new OkHttpStack(client));
        }
        return this;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    static class OkHttpStack extends BaseHttpStack {
        private final OkHttpClient client;

        OkHttpStack(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            int timeout = request.getTimeoutMs();
            // newBuilder shares the base client's connection pool and dispatcher, so per-request
            // timeouts need no new pool. A request with a 2500 ms timeout gets 2500 ms each for
            // connect, read and write.
            OkHttpClient call = client.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS).writeTimeout(timeout, TimeUnit.MILLISECONDS).build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            // header() replaces an earlier value of the same name, so Volley's additional headers
            // win over the request's own.
            for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            byte[] body = request.getBody();
            RequestBody requestBody = body == null ? null
                    : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
            switch (request.getMethod()) {
                // The legacy method posts when there is a body; with none, the builder stays at
                // its default GET.
                case Request.Method.DEPRECATED_GET_OR_POST:
                    if (requestBody != null) {
                        builder.post(requestBody);
                    }
                    break;
                case Request.Method.GET:
                    builder.get();
                    break;
                case Request.Method.DELETE:
                    builder.delete(requestBody);
                    break;
                case Request.Method.HEAD:
                    builder.head();
                    break;
                default:
                    // Indexed by Volley's method constants, 0 for GET through 7 for PATCH, so POST
                    // (1) maps to "POST".
                    String[] names = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
                    // OkHttp rejects POST, PUT and PATCH without a body, so an empty body is sent
                    // when Volley gives none.
                    builder.method(names[request.getMethod()], requestBody == null
                            ? RequestBody.create(null, new byte[0]) : requestBody);
            }
            Response response = call.newCall(builder.build()).execute();
            List<Header> headers = new ArrayList<Header>();
            // A header sent more than once keeps every value, each as its own Header.
            for (String name : response.headers().names()) {
                for (String value : response.headers(name)) {
                    headers.add(new Header(name, value));
                }
            }
            ResponseBody responseBody = response.body();
            // With no body, Volley gets only the status and headers.
            if (responseBody == null) {
                return new HttpResponse(response.code(), headers);
            }
            // The body is handed over as a stream, along with the length OkHttp reports.
            return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
        }
    }
}
