/*
 * Sends HTTP or HTTPS POST requests on one background thread and passes the status code, status
 * message and response body to a callback. Each doPost call queues a task on the single-thread
 * executor, so requests run one at a time in the order they were submitted. The task writes the
 * UTF-8 bytes of the request, reads the body only for a 200 reply, and inflates it when the server
 * reports gzip. AnalyAsyncHttpHandler is separate from that path: it takes a ResponseInfoPack out
 * of a Message and forwards its fields to the pack's callback. When any exception occurs, only a
 * log line is written and no callback is made.
 */
package com.syvero.stats;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

class NetHelper {
    /**
     * Connecting and reading each get their own 30-second limit, so one stalled request can hold
     * the only worker for longer than 30 seconds while later posts wait behind it.
     */
    public final static int CONNECT_TIMEOUT_IN_MS = 30000;
    public final static int REQUEST_TIMEOUT_IN_MS = 30000;

    /**
     * Sent as Accept-Encoding, and also matched as a substring of the reply's Content-Encoding to
     * decide whether to decompress.
     */
    public final static String CONTENT_TYPE_GZIP = "gzip";
    public final static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    public final static String DEFAULT_CHARSET = "UTF-8";

    /**
     * A single worker thread means each queued request finishes, or fails, before the next one
     * starts.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * NetHelper, so that thread must have a Looper.
     */
    private Handler mHandler = new AnalyAsyncHttpHandler(this);

    public NetHelper() {
    }

    /**
     * Holds the results of one exchange; handleMessage calls its handler field without a null
     * check, so handler must be set whenever a pack is sent.
     */
    public static class ResponseInfoPack {
        public int code;
        public String message;
        public String response;
        public INetResponseHandler handler;
    }

    public interface INetResponseHandler {
        void onComplete(int code, String message, String response);
    }

    /**
     * Static, and refers to NetHelper only through a WeakReference, so a queued message does not
     * keep the helper reachable.
     */
    public static class AnalyAsyncHttpHandler extends Handler {
        public WeakReference<NetHelper> clientRef;

        public AnalyAsyncHttpHandler(NetHelper client) {
            this.clientRef = new WeakReference<NetHelper>(client);
        }

        @Override
        public void handleMessage(Message msg) {
            ResponseInfoPack pack = (ResponseInfoPack) msg.obj;
            // A message whose obj is null is ignored.
            if (pack != null) {
                pack.handler.onComplete(pack.code, pack.message, pack.response);
            }
        }
    }

    /**
     * Returns at once; nrh is called on the executor's worker thread, not the caller's thread, and
     * only when every step succeeds.
     */
    public void doPost(final String urlString, final String reqData, final String contentType, final INetResponseHandler nrh) {
        LogUtil.d("POST", urlString + " " + reqData);
        executor.execute(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                OutputStream outStream = null;
                InputStreamReader inputStreamReader = null;
                try {
                    // A null reqData throws NullPointerException here, which the catch below logs,
                    // so nrh is never called for it.
                    final byte[] uploadData = reqData.getBytes(DEFAULT_CHARSET);
                    if (null == uploadData) {
                        return;
                    }

                    LogUtil.d("POST", "byte length " + uploadData.length);
                    URL url = new URL(urlString);
                    //如果是https
                    if (url.getProtocol().toLowerCase().equals("https")) {
                        httpURLConnection = (HttpsURLConnection) url.openConnection();
                    } else {
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                    }

                    // contentType goes into the Content-Encoding header; the bytes in uploadData
                    // are written exactly as given, with no compression done here.
                    httpURLConnection.setRequestProperty("Content-Encoding", contentType);
                    httpURLConnection.setRequestProperty("Accept-Encoding", CONTENT_TYPE_GZIP);

                    // The length counts bytes, not characters: "héllo" has 5 characters but 6
                    // UTF-8 bytes.
                    httpURLConnection.setRequestProperty("Content-Length", uploadData.length + "");
                    httpURLConnection.setRequestProperty("connection", "Keep-Alive");

                    httpURLConnection.setDoInput(true);
                    // Output must be enabled before getOutputStream can be called.
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);

                    httpURLConnection.setRequestMethod("POST");

                    httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_IN_MS);
                    httpURLConnection.setReadTimeout(REQUEST_TIMEOUT_IN_MS);

                    outStream = httpURLConnection.getOutputStream();
                    outStream.write(uploadData);

                    // Blocks until the status line arrives; for any code other than 200, such as
                    // 204 or 500, the body is not read and nrh receives a null response.
                    int retCode = httpURLConnection.getResponseCode();
                    LogUtil.d("Response Code", retCode + " ");
                    StringBuffer retData = null;
                    if (retCode == 200) {
                        retData = new StringBuffer();
                        inputStream = httpURLConnection.getInputStream();
                        String contentEncoding = httpURLConnection.getContentEncoding();
                        // A substring test, so a Content-Encoding of "x-gzip" is also inflated.
                        if (contentEncoding != null && contentEncoding.contains(CONTENT_TYPE_GZIP)) {
                            GZIPInputStream gzin = new GZIPInputStream(inputStream);
                            inputStreamReader = new InputStreamReader(gzin, DEFAULT_CHARSET);
                        } else {
                            inputStreamReader = new InputStreamReader(inputStream, DEFAULT_CHARSET);
                        }

                        // The reader decodes UTF-8 itself, so a multi-byte character that is split
                        // across two network reads still comes out whole; the loop stops when read
                        // returns -1.
                        char[] tem_array = new char[1024];
                        int len = inputStreamReader.read(tem_array);
                        while (len != -1) {
                            retData.append(new String(tem_array, 0, len));
                            len = inputStreamReader.read(tem_array);
                        }
                        LogUtil.d("Response Body", " " + retData);
                    }
                    // The callback runs inside the try, so an exception thrown by nrh is caught
                    // and logged below.
                    nrh.onComplete(retCode, httpURLConnection.getResponseMessage(),
                            retData != null ? retData.toString() : null);
                } catch (MalformedURLException e) {
                    LogUtil.d("TJStats", e.getMessage());
                } catch (Exception e) {
                    LogUtil.d("TJStats", e.getMessage());
                } finally {
                    // The connection is dropped first; if one of the close calls then throws, the
                    // closes after it are skipped.
                    if (httpURLConnection != null)
                        httpURLConnection.disconnect();
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (inputStreamReader != null)
                            inputStreamReader.close();
                        if (outStream != null)
                            outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
