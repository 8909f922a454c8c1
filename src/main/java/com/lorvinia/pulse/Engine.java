/*
 * Process-wide entry to the native engine. It is a lazily created singleton held in a nested
 * loader class, so the instance is built on the first getInstance call. init passes the Config to
 * native code, and the remaining methods pass nativeHandle.
 */
package com.lorvinia.pulse;

import android.opengl.EGLContext;

import com.lorvinia.pulse.utils.gl.GLContext;

public class Engine {

    private long nativeHandle;

    private Engine() {
    }

    public static Engine getInstance() {
        return EngineLoader.INSTANCE;
    }

    static class EngineLoader {
        private static final Engine INSTANCE = new Engine();

        private EngineLoader() {
        }
    }

    public static class Config {
        public EGLContext eglContext;
    }

    public boolean init(Config config) {
        return nativeInit(config);
    }

    public boolean checkEGL() {
        return nativeCheckEGL(nativeHandle);
    }

    public GLContext getMainGLContext() {
        return nativeGetGLContext(nativeHandle);
    }

    public void release() {
        nativeRelease(nativeHandle);
    }

    private native boolean nativeInit(Config config);
    private native boolean nativeCheckEGL(long handle);
    private native GLContext nativeGetGLContext(long handle);
    private native void nativeRelease(long handle);
}
