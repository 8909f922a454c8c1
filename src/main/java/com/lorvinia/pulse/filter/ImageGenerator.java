/*
 * Runs a GL thread that receives frames through a SurfaceTexture and hands each one to a listener
 * as an Image. create() starts the thread and blocks until its context, output surface and texture
 * exist, so getSurfaceTexture() is usable once create() returns. The thread then loops, copying
 * each new frame into one reusable texture. destroy() clears the running flag and waits for the
 * thread to free its GL resources.
 */
package com.lorvinia.pulse.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

import com.lorvinia.pulse.Engine;
import com.lorvinia.pulse.utils.gl.GLContext;
import com.lorvinia.pulse.utils.gl.OutputSurface;

public class ImageGenerator implements Runnable {
    private final String TAG = "LorviNiaPulseFilter.ImageGenerator";
    private GLContext mGLCtx;
    private OnImageListener mListener;
    private OutputSurface mOutputSurface;
    private Thread mRenderThread;
    private Object mSync = new Object();
    private int mWidth = 0;
    private int mHeight = 0;
    private SurfaceTexture mSurfaceTex;
    private int mTmpTexture = 0;
    private boolean mRunning = false;
    private boolean mDead = false;

    public interface OnImageListener {
        void onNewImage(Image image, long timestampMs);
    }

    /**
     * Called only from run(), where the context is still current.
     */
    private void deleteTexture() {
        int[] texture = {this.mTmpTexture};
        GLES20.glDeleteTextures(1, texture, 0);
        this.mTmpTexture = 0;
    }

    /**
     * Allocates storage of mWidth x mHeight with no initial pixels, using the size set by
     * create(). The result is always true.
     */
    private boolean newTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(3553, textures[0]);
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexImage2D(3553, 0, 6408, this.mWidth, this.mHeight, 0, 6408, 5121, null);
        this.mTmpTexture = textures[0];
        return true;
    }

    public boolean create(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        // The handshake flag is reset before start(), so the new thread's set cannot be lost;
        // create() waits until run() sets it.
        this.mRunning = false;
        this.mRenderThread = new Thread(this);
        this.mRenderThread.start();
        synchronized (this.mSync) {
            while (!this.mRunning) {
                try {
                    this.mSync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void destroy() {
        // The loop in run() sees mRunning as false only at its next check, so this can wait for
        // one awaitNewImage call or a full one-second sleep to end.
        this.mDead = false;
        this.mRunning = false;
        synchronized (this.mSync) {
            while (!this.mDead) {
                try {
                    this.mSync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return this.mSurfaceTex;
    }

    @Override
    public void run() {
        Log.i("LorviNiaPulseFilter.ImageGenerator", "ImageGenerator::running() in");
        this.mGLCtx = new GLContext();
        // The new context shares with the engine's main GL context, so objects made here are
        // shared with that context.
        this.mGLCtx.createForRender(Engine.getInstance().getMainGLContext().getEGLContext());
        this.mGLCtx.makeCurrent();
        this.mOutputSurface = new OutputSurface();
        this.mOutputSurface.create(this.mGLCtx);
        this.mSurfaceTex = this.mOutputSurface.getSurfaceTexture();
        newTexture();
        synchronized (this.mSync) {
            this.mRunning = true;
            this.mSync.notify();
        }
        while (true) {
            if (!this.mRunning) {
                break;
            }
            // When no new frame is ready, the thread sleeps one second before trying again.
            if (!this.mOutputSurface.awaitNewImage()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a listener, the frame is neither drawn nor delivered.
                OnImageListener onImageListener = this.mListener;
                if (onImageListener != null) {
                    // SurfaceTexture timestamps are in nanoseconds; for example, 33366000000 /
                    // 1000000 gives 33366 ms.
                    long timestampMs = this.mSurfaceTex.getTimestamp() / 1000000;
                    this.mOutputSurface.drawImageTo(this.mTmpTexture, this.mWidth, this.mHeight);
                    // Every Image wraps the same texture, which the next frame overwrites, and the
                    // listener runs on this thread with the context current.
                    Image image = new Image(this.mTmpTexture, this.mWidth, this.mHeight, 0L);
                    onImageListener.onNewImage(image, timestampMs);
                }
            }
        }
        // Cleanup undoes setup in reverse order before mDead is set, so destroy() returns only
        // after the GL resources are gone.
        deleteTexture();
        this.mOutputSurface.release();
        this.mGLCtx.unMakeCurrent();
        this.mGLCtx.destroy();
        synchronized (this.mSync) {
            this.mDead = true;
            this.mSync.notify();
        }
        Log.i("LorviNiaPulseFilter.ImageGenerator", "ImageGenerator::running() out");
    }

    public void setListener(OnImageListener mListener) {
        this.mListener = mListener;
    }
}
