/*
 * Exposes the encoder-input Surface of a GLContext created as FOR_DECODER_ENCODER and keeps a
 * reference to both. create does nothing once ready, and it throws for a null context, a context
 * of another type, or one without a Surface.
 */
package com.lorvinia.pulse.utils.gl;

import android.view.Surface;

import java.security.InvalidParameterException;

public class InputSurface {
    private static final String TAG = "InputSurface";
    private Surface mSurface = null;
    private GLContext mCtx = null;
    private boolean isReady = false;
    
    public int create(GLContext ctx) {
        if (isReady) return 0;
        if (ctx == null) throw new NullPointerException();
        if (ctx.getType() != GLContext.FOR_DECODER_ENCODER) {
            throw new InvalidParameterException();
        }
        
        mCtx = ctx;
        mSurface = mCtx.getSurface();
        if (mSurface == null) {
            throw new InvalidParameterException();
        }

        isReady = true;
        return 0;
    }

    public GLContext getGLContext() {
        return mCtx;
    }
    
    public Surface getSurface() {
        return mSurface;
    }
    
    /**
     * Only drops the references; the GLContext and its Surface stay alive for their owner to
     * destroy.
     */
    public void release() {
        if (!isReady) return;

        mSurface = null;
        mCtx = null;

        isReady = false;
    }
}
