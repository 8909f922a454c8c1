/*
 * Runs one HTTP POST of a JSON string and reports the outcome to a listener held by weak
 * reference. run() opens the connection with 10-second connect and read timeouts and writes the
 * body as UTF-8. It then calls onSuccess for a 200 response and onFailure for any other code or
 * any exception, and disconnects the connection in every case. If the listener has been
 * garbage-collected, the result is dropped without a callback.
 */
package com.syvero.libs.tracker.log.start;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.tracker.report.OnUploadListener;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppStartUploadTask implements Runnable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5755953164952897839L;

    private String mUrlStr;
    private String mUploadData;
    /**
     * Weak so that a queued task does not keep the listener alive by itself; in the manager the
     * listener is a field, so it survives while the manager does.
     */
    private WeakReference<OnUploadListener> mUploadListenerWeak;

    public AppStartUploadTask(String urlStr, String uploadData, OnUploadListener uploadListener) {
        this.mUrlStr = urlStr;
        this.mUploadData = uploadData;
        this.mUploadListenerWeak = new WeakReference<>(uploadListener);
    }

    @Override
    public void run() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("run.()V", this);
            return;
        }

        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL(mUrlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.addRequestProperty("Content-Type", "application/json");
            // This sets a process-wide system property, so it affects every later connection that
            // reads it, not only this one.
            System.setProperty("http.keepAlive", "false");
            urlConnection.connect();
            OutputStream out = urlConnection.getOutputStream();
            try {
                out.write(mUploadData.getBytes("utf-8"));
                out.flush();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception relEx) {
                    }
                }
            }

            // Only HTTP 200 counts as success; for example, 201 or 204 leads to onFailure.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK && mUploadListenerWeak != null) {
                OnUploadListener uploadListener = mUploadListenerWeak.get();
                if (uploadListener != null) {
                    uploadListener.onFailure(mUploadData);
                }
            } else if (mUploadListenerWeak != null) {
                OnUploadListener uploadListener = mUploadListenerWeak.get();
                if (uploadListener != null) {
                    uploadListener.onSuccess(mUploadData);
                }
            }
        } catch (Exception e) {
            if (mUploadListenerWeak != null) {
                OnUploadListener uploadListener = mUploadListenerWeak.get();
                if (uploadListener != null) {
                    uploadListener.onFailure(mUploadData);
                }
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
