/*
 * Java face of a native player. Each control call forwards nativeHandle to its native method and
 * returns the native result. Listener and OutputConfig are held only as Java fields, and events
 * report a State with a timestamp.
 */
package com.lorvinia.pulse;

import android.graphics.Bitmap;

public class Player {

    protected long nativeHandle;

    public enum State {
        kREADY,
        kPLAYING,
        kEOS,
        kAUDIO_EOS,
        kVIDEO_EOS,
        kDO_PLAY,
        kDO_PAUSE,
        kDO_RESUME,
        kDO_PREVIEW,
        kDO_SEEK
    }

    public interface Listener {
        public void onEvent(State state, long ts);
    }

    /**
     * Defaults: range starts at 0 with duration -1, scale 0, 20 frames per second and watermark
     * position -1.
     */
    public static class OutputConfig {
        public long rangeStart = 0;
        public long rangeDuration = -1;
        public double scale = 0;
        public int framerate = 20;
        public int watermarkPosition = -1;
        public Bitmap watermark;
    }

    private Listener mListener = null;
    private OutputConfig mConfig = null;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public long getDuration() {
        return nativeGetDuration(nativeHandle);
    }

    /**
     * Keeps the reference without copying it and makes no native call; the result is false only
     * when config is null.
     */
    public boolean setOutputConfig(final OutputConfig config) {
        mConfig = config;
        return mConfig != null;
    }

    public boolean play() {
        return nativePlay(nativeHandle);
    }

    public boolean pause() {
        return nativePause(nativeHandle);
    }

    public boolean seekTo(long pts) {
        return nativeSeekTo(nativeHandle, pts);
    }

    public boolean previewFrame(long pts) {
        return nativePreviewFrame(nativeHandle, pts);
    }

    /**
     * Frees the native player; any later call passes the same released handle.
     */
    public void close() {
        nativeRelease(nativeHandle);
    }

    private Listener getListener() {
        return mListener;
    }

    private native long nativeGetDuration(long handle);
    private native boolean nativePlay(long handle);
    private native boolean nativePause(long handle);
    private native boolean nativeSeekTo(long handle, long pts);
    private native boolean nativePreviewFrame(long handle, long pts);
    private native void nativeRelease(long handle);
}
