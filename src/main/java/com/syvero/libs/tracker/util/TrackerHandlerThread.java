/*
 * Supplies Android threads and Handlers for tracker work. It holds a main-looper Handler created
 * when the class loads, a shared background HandlerThread that is created and started lazily
 * together with its Handler, and a set of separately named HandlerThreads. getDefaultHandler
 * returns whatever mDefaultHandler holds, which stays null until getDefaultHandlerThread has run
 * once. Callers therefore obtain the default thread before posting to the default handler.
 */
package com.syvero.libs.tracker.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashSet;
import java.util.Iterator;

public class TrackerHandlerThread {
	// Hot-patch hook; when set, calls are dispatched to the patched implementation.
	public static transient volatile FlashChange $flashChange;
	private static final String TAG = "Tracker.HandlerThread";
	private static final String TRACKER_THREAD_NAME = "default_tracker_thread";
	private static volatile Handler mDefaultHandler;
	private static volatile Handler mDefaultMainHandler;
	private static volatile HandlerThread mDefaultHandlerThread;
	private static HashSet<HandlerThread> mHandlerThreads;
	public static final long serialVersionUID = 1797955105813433593L;

	static {
		mDefaultHandlerThread = null;
		mDefaultHandler = null;
		// Binds to the main looper, whichever thread first loads this class.
		mDefaultMainHandler = new Handler(Looper.getMainLooper());
		mHandlerThreads = new HashSet<>();
	}

	public TrackerHandlerThread() {
	}

	public static Handler getDefaultMainHandler() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (Handler) flashChange._access$dispatch(
					"getDefaultMainHandler.()Landroid/os/Handler;");
		}
		return mDefaultMainHandler;
	}

	public static HandlerThread getDefaultHandlerThread() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (HandlerThread) flashChange
					._access$dispatch(
							"getDefaultHandlerThread.()Landroid/os/HandlerThread;");
		}
		// The class lock ensures the default thread is started once. getLooper waits until the
		// started thread has a looper, so the Handler is built on a ready looper.
		synchronized (TrackerHandlerThread.class) {
			if (mDefaultHandlerThread == null) {
				mDefaultHandlerThread = new HandlerThread(TRACKER_THREAD_NAME);
				mDefaultHandlerThread.start();
				mDefaultHandler = new Handler(
						mDefaultHandlerThread.getLooper());
			}
			return mDefaultHandlerThread;
		}
	}

	public static Handler getDefaultHandler() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (Handler) flashChange._access$dispatch(
					"getDefaultHandler.()Landroid/os/Handler;");
		}
		// There is no lazy creation here; the result is null before the first
		// getDefaultHandlerThread call.
		return mDefaultHandler;
	}

	/**
	 * Each call first prunes registered threads that are no longer alive, then starts a new thread
	 * with the given name and records it.
	 */
	public static HandlerThread getNewHandlerThread(String threadName) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			return (HandlerThread) flashChange
					._access$dispatch(
							"getNewHandlerThread.(Ljava/lang/String;)Landroid/os/HandlerThread;",
							threadName);
		}
		// Drop threads that are no longer running before creating a new one.
		Iterator<HandlerThread> it = mHandlerThreads.iterator();
		while (it.hasNext()) {
			if (!it.next().isAlive()) {
				it.remove();
				TrackerLog
						.w(TAG,
								"warning: remove dead handler thread with name %s",
								threadName);
			}
		}
		// A null or empty name returns null after the pruning, with no thread created.
		if (TextUtils.isEmpty(threadName)) {
			return null;
		}
		HandlerThread handlerThread = new HandlerThread(threadName);
		handlerThread.start();
		// The set only records started threads for later pruning; nothing here ever quits them.
		mHandlerThreads.add(handlerThread);
		return handlerThread;
	}
}
