/*
 * Wraps a native image buffer. It can be built from a GL texture, a Bitmap or raw bytes, and read
 * back as bytes in a chosen Format, as a texture id or as a Bitmap. The native handle is freed by
 * release() and by the finalizer.
 */
package com.lorvinia.pulse.filter;

import android.graphics.Bitmap;

public class Image {
    private double mAgree;
    private int mHeight;
    private long nativeHandle;
    private int mWidth;

    /**
     * Passed to native code by ordinal, so reordering or inserting constants changes which format
     * the native side receives.
     */
    public enum Format {
        RGBA8888,
        RGB888,
        I420,
        NV21
    }

    private native byte[] nativeGetBuffer(long handle, int format);

    private native int nativeGetGLTexture(long handle);

    private native boolean nativeInitBitmap(Bitmap bitmap, long capacity);

    private native boolean nativeInitData(byte[] data, int width, int height, int format, long capacity);

    private native boolean nativeInitImpl(long capacity);

    private native boolean nativeInitTexture(int texID, int width, int height, long capacity);

    private native void nativeRelease(long handle);

    private native void nativeSetAgree(long handle, double agree);

    private native void nativeSetMarkSenceEnable(long handle, boolean enable);

    private native Bitmap nativeToBitmap(long handle);

    public Image(int texID, int width, int height, long capacity) {
        nativeInitTexture(texID, width, height, capacity);
    }

    private Image(long capacity) {
        nativeInitImpl(capacity);
    }

    public Image(Bitmap bmp, long capacity) {
        nativeInitBitmap(bmp, capacity);
    }

    public Image(byte[] data, int width, int height, Format format, long capacity) {
        // For example, NV21 is sent as ordinal 3.
        nativeInitData(data, width, height, format.ordinal(), capacity);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeRelease(this.nativeHandle);
        super.finalize();
    }

    public double getAgree() {
        return this.mAgree;
    }

    public byte[] getBuffer(Format format) {
        return nativeGetBuffer(this.nativeHandle, format.ordinal());
    }

    public int getGLTexture() {
        return nativeGetGLTexture(this.nativeHandle);
    }

    public void release() {
        nativeRelease(this.nativeHandle);
    }

    /**
     * Kept in Java for getAgree() and also pushed to the native image.
     */
    public void setAgree(double mAgree) {
        this.mAgree = mAgree;
        nativeSetAgree(this.nativeHandle, mAgree);
    }

    public void setMarkSenceEnable(boolean enable) {
        nativeSetMarkSenceEnable(this.nativeHandle, enable);
    }

    public Bitmap toBitmap() {
        return nativeToBitmap(this.nativeHandle);
    }

    /**
     * Returns the field as stored; no Java code in this class writes mWidth or mHeight.
     */
    public int GetWidth() {
        return this.mWidth;
    }

    public int GetHeight() {
        return this.mHeight;
    }
}
