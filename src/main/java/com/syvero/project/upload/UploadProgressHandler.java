/*
 * Relays upload events onto the main looper, so the callback runs on the UI thread. Senders post a
 * Message whose what is progressMessage with an UploadProgressModel in obj, or whose what is
 * failureMessage.
 */
package com.syvero.project.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class UploadProgressHandler extends Handler {

	public static int progressMessage = 1;
	public static int failureMessage = 2;

	private UploadCallback callback;

	public UploadProgressHandler() {
		super(Looper.getMainLooper());
	}

	public UploadProgressHandler(UploadCallback callback) {
		super(Looper.getMainLooper());
		this.callback = callback;
	}

	@Override
	public void handleMessage(@NonNull Message msg) {
		if (msg.what == progressMessage) {
			UploadProgressModel model = (UploadProgressModel) msg.obj;
			if (callback != null) {
				callback.onProgressUpdate(model.getCurrentBytes(), model.getContentLength(), model.isDone());
			}
		} else if (msg.what == failureMessage) {
			if (callback != null) {
				// Failure messages carry no call or exception, so both arguments arrive as null.
				callback.onFailure(null, null);
			}
		}
	}
}
