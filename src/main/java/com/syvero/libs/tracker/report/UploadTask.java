/*
 * Runnable that POSTs one payload as gzip-compressed JSON to a given URL and reports the result to
 * an UploadManager.OnUploadListener. UploadManager posts instances to its upload handler thread,
 * so run executes there. Status 200 leads to onSuccess, while any other status or any exception
 * leads to onFailure. The connection is disconnected in every case.
 */
package com.syvero.libs.tracker.report;

import com.syvero.flash.core.runtime.FlashChange;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class UploadTask implements Runnable {

    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7647049471389723774L;

    private String mUrlStr;

    private String mUploadData;

    /**
     * Held weakly, so the task does not keep the listener alive; if the listener has been
     * collected, the result is dropped without a callback.
     */
    private WeakReference<UploadManager.OnUploadListener> mUploadListenerWeak;

    public UploadTask(String urlStr, String data, UploadManager.OnUploadListener uploadListener) {
        this.mUrlStr = urlStr;
        this.mUploadData = data;
        mUploadListenerWeak = new WeakReference<>(uploadListener);
    }

    @Override
    public void run() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("run.()V", this);
            return;
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(mUrlStr);
            connection = (HttpURLConnection) url.openConnection();
            // Connecting and reading each give up after 10,000 ms; a timeout throws and ends in
            // onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.addRequestProperty("Content-Encoding", "gzip");
            connection.addRequestProperty("Content-Type", "application/json");
            // Sets a JVM-wide system property, so it applies to every later HttpURLConnection in
            // the process, not just this one.
            System.setProperty("http.keepAlive", "false");
            connection.connect();
            DeflaterOutputStream dos = null;
            try {
                // The body is the payload encoded as UTF-8 and written through a
                // GZIPOutputStream.
                dos = new GZIPOutputStream(connection.getOutputStream());
                dos.write(mUploadData.getBytes("UTF-8"));
                dos.flush();
            } finally {
                // Closing finishes the gzip stream by writing its trailer; an error while closing
                // is ignored, and the response code still decides the outcome.
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (Exception ignore) {
                    }
                }
            }
            // Only status 200 counts as success; 201 or 204, for example, go to onFailure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK || mUploadListenerWeak == null) {
                if (mUploadListenerWeak != null) {
                    UploadManager.OnUploadListener onUploadListener = mUploadListenerWeak.get();
                    if (onUploadListener != null) {
                        onUploadListener.onSuccess(mUploadData);
                    }
                }
            } else {
                if (mUploadListenerWeak != null) {
                    UploadManager.OnUploadListener onUploadListener = mUploadListenerWeak.get();
                    if (onUploadListener != null) {
                        onUploadListener.onFailure(mUploadData);
                    }
                }
            }
        } catch (Exception e) {
            if (mUploadListenerWeak != null) {
                UploadManager.OnUploadListener onUploadListener = mUploadListenerWeak.get();
                if (onUploadListener != null) {
                    onUploadListener.onFailure(mUploadData);
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}
