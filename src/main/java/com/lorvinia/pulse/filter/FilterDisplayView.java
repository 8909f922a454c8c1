/*
 * Shows processed Images in a TextureView, drawn by a dedicated GL thread. init() sets up native
 * display state and registers the view as its own surface listener. When the surface becomes
 * available, a RendererThread starts with a context shared with the one given to init. Each
 * updateImage passes the image to native code on the caller's thread and then signals the
 * renderer, which draws one frame and swaps buffers. Destroying the surface, or calling release(),
 * halts the renderer, which tears down its GL state and releases the SurfaceTexture itself.
 */
package com.lorvinia.pulse.filter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.lorvinia.pulse.utils.gl.GLContext;

public class FilterDisplayView extends TextureView implements TextureView.SurfaceTextureListener {
    private long nativeHandle;
    private RendererThread mRenderer = null;
    private GLContext mSharedCtx = null;
    private boolean mRunning = false;
    private int mBGColor = 0xFF000000;

    /**
     * Owns the display GL context, and mLock guards mDone and mImageReady. Drawing happens while
     * the lock is held, so a setImageReady call made during a frame waits until that frame is
     * swapped. Several signals that arrive before the thread wakes collapse into one frame.
     */
    static class RendererThread extends Thread {
        private static final String TAG = "DisplayView.Renderer";
        private FilterDisplayView mView;
        private SurfaceTexture mSurfaceTexture;
        private GLContext mGLCtx;
        private GLContext mSharedGLCtx;
        private Object mLock;
        private boolean mDone;
        private int mSurfaceWidth;
        private int mSurfaceHeight;
        private boolean mImageReady;

        public RendererThread(FilterDisplayView view, GLContext glCTX, SurfaceTexture surface, int viewWidth, int viewHeight) {
            super("PULSE.TextureView GL Renderer");
            this.mLock = new Object();
            this.mDone = false;
            this.mSurfaceWidth = 0;
            this.mSurfaceHeight = 0;
            this.mImageReady = false;
            this.mView = view;
            this.mSurfaceTexture = surface;
            this.mSurfaceWidth = viewWidth;
            this.mSurfaceHeight = viewHeight;
            this.mSharedGLCtx = glCTX;
        }

        /**
         * Blocks the caller until the thread has run its cleanup and exited. If the join is
         * interrupted, the references are cleared anyway.
         */
        public void halt() {
            synchronized (this.mLock) {
                this.mDone = true;
                this.mLock.notify();
            }
            try {
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.mView = null;
            this.mSharedGLCtx = null;
        }

        @Override
        public void run() {
            this.mGLCtx = new GLContext("display2");
            this.mGLCtx.createForDisplay(this.mSharedGLCtx, this.mSurfaceTexture);
            this.mGLCtx.makeCurrent();
            Log.w(TAG, "Render " + this.mSurfaceWidth + "x" + this.mSurfaceHeight + " EGL surface");
            // Uses the sizes captured at start. Later size changes reach nativeDisplay through the
            // fields, but this preparation is not repeated.
            this.mView.nativePrepareDisplay(this.mView.nativeHandle, this.mGLCtx, this.mSurfaceWidth, this.mSurfaceHeight);
            while (true) {
                synchronized (this.mLock) {
                    while (true) {
                        // mDone is tested before mImageReady below, so once halt() has been called
                        // a pending frame is dropped.
                        if (this.mDone || this.mImageReady) {
                            break;
                        }
                        try {
                            this.mLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.mDone) {
                        Log.w(TAG, "breaking Display");
                        break;
                    }
                    this.mView.nativeDisplay(this.mView.nativeHandle, this.mGLCtx, this.mSurfaceWidth, this.mSurfaceHeight);
                    this.mGLCtx.swapBuffers();
                    this.mImageReady = false;
                }
            }
            // Cleanup runs on this thread because the GL context is current only here. The
            // SurfaceTexture is released here because onSurfaceTextureDestroyed returns false,
            // which leaves releasing it to the app.
            this.mView.nativeCleanupDisplay(this.mView.nativeHandle, this.mGLCtx);
            this.mGLCtx.destroy();
            Log.e(TAG, "Releasing SurfaceTexture in renderer thread");
            this.mSurfaceTexture.release();
            Log.e(TAG, "Renderer thread exiting..");
        }

        public void setImageReady() {
            synchronized (this.mLock) {
                this.mImageReady = true;
                this.mLock.notify();
            }
        }
    }

    private native void nativeCleanupDisplay(long handle, GLContext ctx);

    private native int nativeDisplay(long handle, GLContext ctx, int width, int height);

    private native boolean nativeInit();

    private native boolean nativePrepareDisplay(long handle, GLContext ctx, int width, int height);

    private native void nativeRelease(long handle);

    private native void nativeUpdate(long handle, Image image, RectF rect);

    /**
     * Returns the area, in view pixels, that an image of the given size fills when fitted inside
     * the view with its aspect ratio kept, or null if any size is zero. Example: a 500x1000 view
     * and a 400x200 image give ratio 2 > 0.5, offset (1000 - 250) / 2 = 375, so top is 375 and
     * bottom 625 at full width. A 1000x500 view and a 400x400 image take the else branch, giving
     * left 250 and right 750.
     */
    public Rect getInteractionRect(int width, int height) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0 || width == 0 || height == 0) {
            return null;
        }
        float viewRatio = (float) viewWidth / viewHeight;
        Rect rect = new Rect();
        float ratio = (float) width / height;
        if (ratio > viewRatio) {
            double offset = (viewHeight - (viewWidth / ratio)) / 2.0d;
            rect.left = 0;
            rect.top = (int) offset;
            rect.right = viewWidth;
            rect.bottom = (int) (viewHeight - offset);
        } else {
            double offset2 = (viewWidth - (viewHeight * ratio)) / 2.0d;
            rect.left = (int) offset2;
            rect.top = 0;
            rect.right = (int) (viewWidth - offset2);
            rect.bottom = viewHeight;
        }
        return rect;
    }

    /**
     * Throws if called twice without release(). The renderer is created later, in
     * onSurfaceTextureAvailable, using the context stored here.
     */
    public void init(GLContext glCTX) {
        if (this.mRunning) {
            throw new IllegalStateException("already init!");
        }
        nativeInit();
        this.mSharedCtx = glCTX;
        setSurfaceTextureListener(this);
        this.mRunning = true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.e("FilterDisplayView", "onSurfaceTextureAvailable : " + surface + ", (" + width + "x" + height + ")");
        // A new renderer is made each time a surface becomes available, using that surface's size.
        this.mRenderer = new RendererThread(this, this.mSharedCtx, surface, width, height);
        this.mRenderer.start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e("FilterDisplayView", "onSurfaceTextureDestroyed : " + surface);
        this.mRenderer.halt();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.e("FilterDisplayView", "onSurfaceTextureSizeChanged : " + surface + ", (" + width + "x" + height + ")");
        RendererThread rendererThread = this.mRenderer;
        if (rendererThread != null) {
            // Written from the UI thread outside mLock. The renderer reads these values at its
            // next nativeDisplay call.
            rendererThread.mSurfaceWidth = width;
            this.mRenderer.mSurfaceHeight = height;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void release() {
        // The renderer is halted before the native handle is freed, because its cleanup passes
        // that handle to nativeCleanupDisplay.
        if (this.mRunning && this.mRenderer != null) {
            this.mRenderer.halt();
        }
        nativeRelease(this.nativeHandle);
        this.mRunning = false;
    }

    /**
     * Only records the color; the superclass method is not called.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBGColor = color;
    }

    public void updateImage(Image image) {
        // The native update runs on the caller's thread. If no renderer exists yet, nothing is
        // drawn until an update arrives after the surface is ready.
        nativeUpdate(this.nativeHandle, image, null);
        RendererThread rendererThread = this.mRenderer;
        if (rendererThread != null) {
            rendererThread.setImageReady();
        }
    }

    public void updateImage(Image image, RectF rectF) {
        nativeUpdate(this.nativeHandle, image, rectF);
        RendererThread rendererThread = this.mRenderer;
        if (rendererThread != null) {
            rendererThread.setImageReady();
        }
    }

    public FilterDisplayView(Context context) {
        super(context);
    }

    public FilterDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
