/*
 * Java face of a native output writer that is driven by start, cancel and release, each forwarding
 * nativeHandle to native code. The listener and output settings are kept in Java fields, and
 * events report a State with a timestamp.
 */
package com.lorvinia.pulse;

import android.graphics.Bitmap;

public class Producer {
    protected long nativeHandle;

    public enum State {
        kWRITING,
        kEND,

        kDO_START,
        kDO_STOP,   // stop writing
        kDO_CANCEL
    }

    public interface Listener {
        public void onEvent(State state, long ts);
    }

    /**
     * Defaults: range starts at 0 with duration -1, width, height, scale and bitrate are 0, keyint
     * is 1 and watermark position is -1.
     */
    public static class OutputConfig {
        public long rangeStart = 0; // start time of the time range
        public long rangeDuration = -1;   // duration of the time range

        // video output config
        public int width = 0;
        public int height = 0;
        public double scale = 0;
        public int bitrate = 0;
        public int keyint = 1;

        public int watermarkPosition = -1;
        public Bitmap watermark;
    }

    private Listener mListener = null;
    private Producer.OutputConfig mConfig = null;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public long getDuration() {
        return nativeGetDuration(nativeHandle);
    }

    /**
     * Stores the reference only, with no native call; returns false only when config is null.
     */
    public boolean setOutputConfig(final OutputConfig config) {
        mConfig = config;
        return mConfig != null;
    }

    public boolean start() {
        return nativeStart(nativeHandle);
    }

    public void cancel() {
        nativeCancel(nativeHandle);
    }

    public void release() {
        nativeRelease(nativeHandle);
    }

    private Listener getListener() {
        return mListener;
    }

    private native long nativeGetDuration(long handle);
    private native boolean nativeStart(long handle);
    private native boolean nativeSetOutputConfig(long handle, OutputConfig config);
    private native void nativeCancel(long handle);
    private native void nativeSetListener(long handle, Listener listener);
    private native void nativeRelease(long handle);
}
