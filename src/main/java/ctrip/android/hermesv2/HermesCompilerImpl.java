/*
 * JNI bridge to the native compile library. The static block tries to load the library and only
 * logs the outcome, so the class still loads when the library is missing. @Keep prevents code
 * shrinking from removing or renaming the class. onCompileCompleted converts the int priority to a
 * TaskPriority and forwards the event to the registered handler.
 */
package ctrip.android.hermesv2;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class HermesCompilerImpl {
	static {
		try {
			// If this fails, the native methods below throw UnsatisfiedLinkError when called.
			System.loadLibrary("hermes-compile");
            Log.d("Compiler", "Load hermes-compile success");
		} catch (Throwable e) {
			Log.e("Compiler", "Load hermes-compile fail");
		}
	}

	/**
	 * Receiver for completion events; events that arrive while it is null are dropped.
	 */
	private HermesCompilerEventHandler handler;
	
	public void setEventHandler(HermesCompilerEventHandler handler) {
		this.handler = handler;
	}

	/**
	 * Java-side entry point for a finished compile; the int priority is mapped back through
	 * TaskPriority.fromInt before reaching the handler.
	 */
	public void onCompileCompleted(
			String targetBusinessPath,
			String packageId,
			long startTS,
			long compileCost,
			int compileStatus,
			long fileLength,
			int priority,
			boolean isJs2Byte,
			boolean isIncrement,
			String filePath
	) {
		if (handler != null) {
			handler.onCompileCompleted(targetBusinessPath, packageId, startTS, compileCost, compileStatus, fileLength, TaskPriority.fromInt(priority), isJs2Byte, isIncrement, filePath);
		}
	}
	
	/**
	 * Returns the handle that every other native method takes as its self argument.
	 */
	public native long createCompiler();
	public native void destroyCompiler(long self);

	public native boolean init(long self, int priorityThreshold);
	public native boolean start(long self);
	public native void stop(long self);


	public native boolean compile(long self, String targetBusinessPath, String packageId, int priority);
	public native boolean incrementalCompile(long self, String targetBusinessPath, String packageId, int priority);
	public native void cancelTask(long self, String targetBusinessPath);
	public native boolean isTaskRunning(long self, String targetBusinessPath);
}
