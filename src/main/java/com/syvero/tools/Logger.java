/*
 * Forwards tagged messages to android.util.Log at each level, all gated by one static enabled flag
 * that starts false, so nothing is logged until setEnabled(true). When the caller passes an empty
 * tag, one is built from the calling stack frame. uploadOaidLog ignores the flag and writes
 * timestamped OAID lines to TAVLog whenever the application is known.
 */
package com.syvero.tools;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVLog;

/**
 * 描述：
 * 使用TAVLog
 */
public class Logger {
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	/**
	 * Public and mutable: any code can change or clear the prefix that getCallerTag adds.
	 */
	public static String tag = "TLog";

	private static String getCallerTag() {
		StackTraceElement elm = new Throwable().getStackTrace()[2];
		String clsName = elm.getClassName();
		String clsTag = clsName.substring(clsName.lastIndexOf(".") + 1);
		String msgTag = String.format("%s.%s(L:%d)", clsTag, elm.getMethodName(), elm.getLineNumber());

		return TextUtils.isEmpty(tag) ? msgTag : tag + ":" + msgTag;
	}

	/**
	 * @param message message
	 */
	public static void debug(String msgTag, String message) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.d(tag, message);
	}

	/**
	 * @param message message
	 */
	public static void error(String msgTag, String message) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.e(tag, message);
	}

	/** Short form of error, as the Flutter and camera code call it. */
	public static void e(String msgTag, String message) {
		error(msgTag, message);
	}

	/**
	 * @param message    message
	 * @param tr exception
	 */
	public static void errorWithStack(String msgTag, String message, Throwable tr) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.e(tag, message, tr);
	}

	/**
	 * @param message message
	 */
	public static void info(String msgTag, String message) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.i(tag, message);
	}

	/**
	 * @param message message
	 */
	public static void verbose(String msgTag, String message) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.v(tag, message);
	}

	/**
	 * @param message message
	 */
	public static void warn(String msgTag, String message) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.w(tag, message);
	}

	/**
	 * @param message    message
	 * @param t exception
	 */
	public static void warnWithStack(String msgTag, String message, Throwable t) {
		if (!enabled) {
			return;
		}

		final String tag = TextUtils.isEmpty(msgTag) ? getCallerTag() : msgTag;
		Log.w(tag, message, t);
	}

	public static void uploadOaidLog(String msg) {
		if(AppInsntance.getInstance().getApplication()!=null){
			String s = System.currentTimeMillis()+"*set*Demo-OAID "+msg;
			TAVLog.getInstance(AppInsntance.getInstance().getApplication()).writeLog(s);
		}
	}
}
