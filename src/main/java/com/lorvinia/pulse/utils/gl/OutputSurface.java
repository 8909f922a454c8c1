package com.lorvinia.pulse.utils.gl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The surface a decoder renders into: an external texture behind a SurfaceTexture. awaitNewImage waits
 * for the next frame and latches it; drawImageTo copies it into a 2D texture.
 */
public class OutputSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final long FRAME_TIMEOUT_MS = 2500;

    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private int oesTexture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private TextureDrawer drawer;
    private final int[] fbo = new int[1];
    private final float[] texMatrix = new float[16];

    /** Makes the texture and surface in ctx (which must be current on this thread). */
    public void create(GLContext ctx) {
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        oesTexture = tex[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        drawer = new TextureDrawer(true);
        GLES20.glGenFramebuffers(1, fbo, 0);
    }

    public Surface getSurface() {
        return surface;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits for the next frame and latches it; false when none came in time. */
    public boolean awaitNewImage() {
        synchronized (frameLock) {
            long end = System.currentTimeMillis() + FRAME_TIMEOUT_MS;
            while (!frameAvailable) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            frameAvailable = false;
        }
        surfaceTexture.updateTexImage();
        return true;
    }

    /** Draws the latched frame into the 2D texture dstTexture (width x height); returns the GL error, 0 for none. */
    public int drawImageTo(int dstTexture, int width, int height) {
        surfaceTexture.getTransformMatrix(texMatrix);
        bindTarget(dstTexture);
        drawer.draw(oesTexture, texMatrix, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return GLUtil.checkGlError("drawImageTo");
    }

    /** Clears dstTexture to opaque black; returns the GL error, 0 for none. */
    public int drawBlankImageTo(int dstTexture, int width, int height) {
        bindTarget(dstTexture);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return GLUtil.checkGlError("drawBlankImageTo");
    }

    private void bindTarget(int dstTexture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, dstTexture, 0);
    }

    public void release() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        GLES20.glDeleteTextures(1, new int[]{oesTexture}, 0);
        oesTexture = 0;
    }
}
