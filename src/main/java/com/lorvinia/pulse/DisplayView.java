/*
 * Shows a native player's video in a TextureView by running a dedicated GL render thread for each
 * surface. init sets up native state and registers this view as its own surface listener. When a
 * surface becomes available, a RendererThread is started on it. The thread prepares native display
 * state, then draws and swaps frames until halt is called from surface destruction or release.
 * nativeHandle is the shared link between the view, the render thread and the attached Player.
 */
package com.lorvinia.pulse;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.lorvinia.pulse.utils.gl.GLContext;

public class DisplayView extends TextureView
        implements TextureView.SurfaceTextureListener {

    private static final String TAG = "DisplayView";

    /**
     * Opaque native pointer passed to every native call, including those made from the render
     * thread; no Java code in this class assigns it.
     */
    private long nativeHandle;

    private RendererThread mRenderer = null;
    private GLContext mSharedCtx = null;
    private boolean mRunning = false;
    private int mBGColor = 0xFF000000;

    public DisplayView(Context context) {
        super(context);
    }

    public DisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean attachPlayer(final Player player) {
        if (player == null) return false;

        return nativeAttachPlayer(nativeHandle, player);
    }

    /**
     * Fits the video into the view while keeping its aspect ratio and returns the content area, or
     * null if any size is zero. For example, a 1080x1920 view with 1920x1080 video gives view
     * ratio 0.5625 and content ratio 1.778. The video is wider, so its height is 1080/1.778 =
     * 607.5, the margin is (1920-607.5)/2 = 656.25, and the result is (0, 656, 1080, 1263).
     */
    public Rect getInteractionRect(int videoWidth, int videoHeight) {
        int viewW = this.getWidth();
        int viewH = this.getHeight();

        if (viewW == 0 || viewH == 0 || videoWidth == 0 || videoHeight == 0) {
            return null;
        }

        float rViewPort = ((float) viewW) / ((float) viewH);
        float rContent = ((float) videoWidth) / ((float) videoHeight);

        Rect rcContent = null;
        if (rContent > rViewPort) {
            float h = viewW / rContent;
            double margin = (viewH - h) / 2.0;
            rcContent = new Rect(0, (int) margin,
                    viewW, (int) (viewH - margin));
        } else {
            float w = viewH * rContent;
            double margin = (viewW - w) / 2.0;
            rcContent = new Rect((int) margin, 0,
                    (int) (viewW - margin), viewH);
        }
        return rcContent;
    }

    /**
     * Must be called once before the surface appears. A second call before release throws, and the
     * listener is set last so callbacks can only start after native state and the shared context
     * exist.
     */
    public void init(final GLContext sharedCtx) {
        if (mRunning)
            throw new IllegalStateException("already init!");

        nativeInit();
        mSharedCtx = sharedCtx;

        setSurfaceTextureListener(this);
        mRunning = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
        Log.e(TAG, "onSurfaceTextureAvailable : " + arg0 + ", (" + arg1 + "x" + arg2 + ")");
        mRenderer = new RendererThread(this, mSharedCtx, arg0, arg1, arg2);
        mRenderer.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        Log.e(TAG, "onSurfaceTextureDestroyed : " +arg0);
        mRenderer.halt();
        // Returning false leaves the SurfaceTexture unreleased here; the render thread releases it
        // after its loop ends.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
        Log.e(TAG, "onSurfaceTextureSizeChanged : " + arg0 + ", (" + arg1 + "x" + arg2 + ")");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture arg0) {

    }

    /**
     * Stops and joins the render thread before freeing native state, so no frame is drawn with a
     * released handle.
     */
    public void release() {
        if (mRunning && mRenderer != null)
            mRenderer.halt();
        nativeRelease(nativeHandle);
        mRunning = false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stores the color; the superclass method is not called.
        mBGColor = color;
    }

    private native boolean nativeInit();

    private native void nativeRelease(long handle);

    private native boolean nativeAttachPlayer(long handle, Player playerHandle);

    private native boolean nativePrepareDisplay(long handle, GLContext glctx, int w, int h);

    private native void nativeCleanupDisplay(long handle, GLContext glctx);

    private native int nativeDisplay(long handle, GLContext glctx, int w, int h);

    static class RendererThread extends Thread {
        private static final String TAG = "DisplayView.Renderer";

        private GLContext mSharedGLCtx;
        private GLContext mGLCtx;
        private SurfaceTexture mSurfaceTexture;
        private Object mLock = new Object();
        private boolean mDone = false;
        private int mSurfaceWidth = 0;
        private int mSurfaceHeight = 0;
        private DisplayView mView;

        public RendererThread(DisplayView view, GLContext sharedGLCtx, SurfaceTexture surfaceTexture, int w, int h) {
            super("PULSE.TextureView GL Renderer");
            mView = view;
            mSurfaceTexture = surfaceTexture;
            mSurfaceWidth = w;
            mSurfaceHeight = h;
            mSharedGLCtx = sharedGLCtx;
        }

        /**
         * Sets the stop flag under the lock, then blocks the caller until the render loop sees the
         * flag and finishes its cleanup.
         */
        public void halt() {
            synchronized (mLock) {
                mDone = true;
                mLock.notify();
            }
            try {
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mView = null;
            mSharedGLCtx = null;
        }

        @Override
        public void run() {
            // prepare display
            mGLCtx = new GLContext("display");
            mGLCtx.createForDisplay(mSharedGLCtx, mSurfaceTexture);
            mGLCtx.makeCurrent();
            Log.w(TAG, "Render " + mSurfaceWidth + "x" + mSurfaceHeight + " EGL surface");

            mView.nativePrepareDisplay(mView.nativeHandle, mGLCtx, mSurfaceWidth, mSurfaceHeight);

            // The flag is checked once per frame, so halt waits at most for one nativeDisplay and
            // swap.
            while (true) {
                synchronized (mLock) {
                    if (mDone) {
                        Log.w(TAG, "breaking Display");
                        break;
                    }
                }

                mView.nativeDisplay(mView.nativeHandle, mGLCtx, mSurfaceWidth, mSurfaceHeight);
                mGLCtx.swapBuffers();
            }

            // Native cleanup runs while the display context is still current, so it comes before
            // destroy.
            mView.nativeCleanupDisplay(mView.nativeHandle, mGLCtx);
            mGLCtx.destroy();

            Log.e(TAG, "Releasing SurfaceTexture in renderer thread");
            mSurfaceTexture.release();

            Log.e(TAG, "Renderer thread exiting..");
        }
    }

}
