package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.syvero.base.net.TJBusinessHeader;
import com.syvero.base.net.TJNetworkManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the older JSON requests (a com.syvero.hotel.dal.request, or a plain body) to a url and
 * hands the raw reply text to the {@link CallbackTarget} with the caller's request code:
 * onCallbackFromThread on a reply, onCancelFromThread (with the error text) when none came. A
 * request with an empty body is a GET. The flags of the send forms are (showLoading, cancelable[,
 * singleAttempt]): no dialog is shown here (the screens show their own loading state); with
 * singleAttempt (the order-creating calls) the request is sent once, never retried. A tag lets a
 * screen cancel its requests through TJNetworkManager.cancelAll.
 */
public class CallbackRequester {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void send(CallbackTarget target, int requestCode, Object body, String url, boolean showLoading, boolean cancelable) {
        sendWithFlagAndTag(target, requestCode, body, url, showLoading, cancelable, false, null);
    }

    public static void sendWithFlag(CallbackTarget target, int requestCode, Object body, String url, boolean showLoading,
                                    boolean cancelable, boolean singleAttempt) {
        sendWithFlagAndTag(target, requestCode, body, url, showLoading, cancelable, singleAttempt, null);
    }

    /** A GET of the url. */
    public static void request(CallbackTarget target, int requestCode, String url, boolean showLoading, boolean cancelable) {
        sendWithFlagAndTag(target, requestCode, null, url, showLoading, cancelable, false, null);
    }

    public static void sendWithFlagAndTag(final CallbackTarget target, final int requestCode, Object body, String url,
                                          boolean showLoading, boolean cancelable, boolean singleAttempt, Object tag) {
        final String text = body == null ? "" : body.toString();
        int method = text.isEmpty() ? Request.Method.GET : Request.Method.POST;
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onCallbackFromThread(response, requestCode);
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onCancelFromThread(error == null ? null : error.getMessage(), requestCode);
                        }
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                Map<String, String> business = TJBusinessHeader.getInstance().getBusinessHeader();
                if (business != null) {
                    headers.putAll(business);
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return text.isEmpty() ? null : text.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {
                    String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
                }
            }
        };
        if (singleAttempt) {
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f));
        }
        if (tag != null) {
            request.setTag(tag);
        }
        TJNetworkManager.getInstence().add(request);
    }
}
