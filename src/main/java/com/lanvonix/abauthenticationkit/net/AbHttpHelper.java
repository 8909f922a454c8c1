/*
 * Runs a JSON GET or POST on a pooled background thread and reports the result on the main thread.
 * connectionHttp sets up the connection with fixed JSON and gzip headers plus either the caller's
 * headers or a stored access token, writes the body for POST, then reads an HTTP 200 body. That
 * body is parsed as a ResponseBaseBean, whose ret flag chooses between onSuccess with the raw text
 * and onError with errcode and errmsg. Other statuses, unparsable bodies and exceptions all end in
 * onError. The instance is shared, so DEFAULT_SOCKET_TIMEOUT affects every later request.
 */
package com.lanvonix.abauthenticationkit.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanvonix.abauthenticationkit.AbAuthManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Desc: http引擎
 */
public class AbHttpHelper {

    /**
     * Error code used when there is no HTTP status to report, because the body could not be parsed
     * or an exception was thrown.
     */
    public static final int DEFERRORCODE = -1;
    private ExecutorService executorService;

    private static class Holder {
        /**
         * Created on the first getInstance call, when Holder is first loaded; class loading gives
         * a single instance.
         */
        private static AbHttpHelper INSTANCE = new AbHttpHelper();
    }

    public static AbHttpHelper getInstance() {
        return AbHttpHelper.Holder.INSTANCE;
    }

    private AbHttpCallback abHttpCallback;
    /**
     * Used for both the connect timeout and the read timeout; because it is public and static, a
     * change applies to every request started afterwards.
     */
    public static int DEFAULT_SOCKET_TIMEOUT = 5 * 1000; // 超时5s

    private AbHttpHelper() {
        // A cached pool reuses idle threads and starts new ones when needed, so concurrent calls
        // run in parallel instead of waiting in a queue.
        executorService = Executors.newCachedThreadPool();
    }

    /**
     * Returns at once, and the result arrives later on the main thread. Any method other than
     * "POST" is sent as GET. For POST, requestBodyJson must be non-null; a null body throws and is
     * reported as the generic error.
     */
    public void connectionHttp(final Map<String, String> headers, final String urlStr, final String method, final String requestBodyJson, final AbHttpCallback httpCallbackListener) {
        this.abHttpCallback = httpCallbackListener;
        // Every callback is posted through this main-looper handler, so the listener runs on the
        // UI thread.
        final Handler mHandler = new Handler(Looper.getMainLooper());
        Runnable mRunnable = new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    URL url = new URL(urlStr);
                    // The HTTPS cast is used when the URL text contains "https" anywhere; both
                    // branches give an HttpURLConnection that is handled the same way below.
                    if (!url.toString().contains("https")) {
                        conn = (HttpURLConnection) url.openConnection();
                    } else {
                        conn = (HttpsURLConnection) url.openConnection();
                    }
                    conn.setConnectTimeout(DEFAULT_SOCKET_TIMEOUT);
                    conn.setReadTimeout(DEFAULT_SOCKET_TIMEOUT);
                    if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.setRequestMethod("POST");
                    } else {
                        conn.setRequestMethod("GET");
                    }
                    conn.setRequestProperty("Connection", "Keep-Alive");

                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-type", "application/json;charset=utf8");
                    conn.setRequestProperty("Accept-Encoding", "gzip");
                    // A null map sends the stored access token as the accessToken header, if the
                    // token is non-empty. A non-null map replaces this even when it is empty, so
                    // no token is added unless the map includes it.
                    if (headers == null) {
                        if(!TextUtils.isEmpty(AbAuthManager.getAccessToken())){
                            conn.setRequestProperty("accessToken", AbAuthManager.getAccessToken());
                        }
                    } else {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            conn.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    conn.connect();
                    if ("POST".equals(method)) {
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(requestBodyJson.getBytes("utf-8"));
                        outputStream.flush();
                        outputStream.close();
                    }

                    // Only status 200 takes the body path; any other code, such as 201 or 404,
                    // goes to onError with that status code and message.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String encoding = conn.getContentEncoding();

                        is = conn.getInputStream();
                        // Decompression follows the server's Content-Encoding; gzip was requested
                        // through the Accept-Encoding header above.
                        if (encoding != null && !"".equals(encoding)
                                && encoding.contains("gzip")) {
                            is = new GZIPInputStream(conn.getInputStream());
                        }
                        StringBuilder sb = new StringBuilder();
                        String data = new String();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        // readLine drops line breaks, so a body sent over two lines is joined with
                        // no separator between them.
                        while ((data = br.readLine()) != null) {
                            sb.append(data);
                        }
                        br.close();
                        is.close();

                        ResponseBaseBean callBack = null;

                        Gson gson = new Gson();
                        try {
                            // A malformed body is only logged here; callBack stays null, and the
                            // else branch reports the generic server error.
                            callBack = gson.fromJson(sb.toString(), new TypeToken<ResponseBaseBean>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        if (callBack != null) {
                            // Thread.interrupted also clears the interrupt flag; if the worker was
                            // interrupted, no callback is posted for a parsed response.
                            if (null != httpCallbackListener && !Thread.interrupted()) {
                                if (callBack.ret) {
                                    // The listener receives the full raw body text, not the parsed
                                    // bean.
                                    final String responseStr = sb.toString();
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            httpCallbackListener.onSuccess(responseStr);
                                        }
                                    });
                                } else {
                                    final int errCode = callBack.errcode;
                                    final String errMsg = callBack.errmsg;
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            httpCallbackListener.onError(new AbAuthApiException(errCode, errMsg));
                                        }
                                    });
                                }

                            }
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != httpCallbackListener) {
                                        httpCallbackListener.onError(new AbAuthApiException(DEFERRORCODE, "服务器异常"));
                                    }
                                }
                            });
                        }
                    } else {
                        Log.i("20170830", conn.getResponseCode() + "," + conn.getResponseMessage());
                        final int errCode = conn.getResponseCode();
                        final String errMsg = conn.getResponseMessage();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != httpCallbackListener) {
                                    httpCallbackListener.onError(new AbAuthApiException(errCode, errMsg));
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    // Covers a bad URL, connect or read timeouts, I/O failures and a null POST
                    // body; each is reported with DEFERRORCODE and the generic message.
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != httpCallbackListener) {
                                httpCallbackListener.onError(new AbAuthApiException(DEFERRORCODE, "服务器异常"));
                            }
                        }
                    });
                } finally {
                    // Runs on every path and releases the connection and the stream even when an
                    // exception skipped the close above.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        executorService.execute(mRunnable);
    }
}
