/*
 * Wraps one EGL context and the surface it draws to, made on the default display with an OpenGL ES
 * 3 client version. Each create variant picks a config and a surface kind from its usage type: an
 * 8x8 pbuffer for offscreen rendering or decoding, or a window surface on a Surface for encoder
 * input or on a SurfaceTexture for display. A context may share GL objects with another GLContext
 * or a raw EGLContext. After creation, makeCurrent binds it to the calling thread, unMakeCurrent
 * unbinds it and destroy tears it down, while a static counter tracks live contexts across
 * instances.
 */
package com.lorvinia.pulse.utils.gl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

public class GLContext {

    /**
     * Usage types passed to create and returned by getType; each one selects a config spec in
     * getConfig and a surface kind in create.
     */
    public static final int FOR_INIT = 0;
    public static final int FOR_RENDER = 1;
    public static final int FOR_DECODER_ONLY = 2;
    public static final int FOR_DECODER_ENCODER = 3;
    public static final int FOR_DISPLAY = 4;

    private static final String TAG = "AVF.GLContext";

    /**
     * Shared by all instances: raised by each successful create, lowered by each destroy, and read
     * through TotalContext.
     */
    private static int sContextCount = 0;
    /**
     * Limits the extension dump to the first successful makeCurrent in the process.
     */
    private static boolean sGLInfoDumped = false;

    private EGLContext  mEGLContext = null;
    private EGLSurface  mEGLSurface = null;
    private EGLDisplay  mEGLDisplay = null;
    /**
     * Android EGL attribute asking for a config whose surfaces can feed a video encoder; only
     * FOR_DECODER_ENCODER uses it.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private String mName = null;
    private Object mSurface = null;
    private int mType = 0;
    /**
     * Id of the thread this context was bound on, or 0 when unbound; makeCurrent uses it to refuse
     * a second bind.
     */
    private long mCurrentThreadId = 0;

    /**
     * True from a successful create until destroy; create returns false while it is set.
     */
    private boolean mOk = false;

    public GLContext() {
        super();
        mName = "<noname>";
    }

    public GLContext(String name) {
        super();
        mName = name;
    }

    public static int TotalContext() {
        return sContextCount;
    }

    /**
     * Logs the EGL and GL extension lists one entry per line. GLES20.glGetString needs a current
     * context, so this runs only from makeCurrent after eglMakeCurrent succeeds.
     */
    private static void dumpGLInfo() {
        Log.i(TAG, "===============================================================");
        Log.i(TAG, "EGL info : ");
        Log.i(TAG, "EGL14.EGL_DEFAULT_DISPLAY : " + EGL14.EGL_DEFAULT_DISPLAY );
        Log.i(TAG, "EGL14.EGL_NO_SURFACE      : " + EGL14.EGL_NO_SURFACE );
        Log.i(TAG, "EGL14.EGL_NO_CONTEXT      : " + EGL14.EGL_NO_CONTEXT );

        EGLDisplay display = null;

        Log.i(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++=");

        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        String exts = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        String [] strings = exts.split(" ");

        Log.i(TAG, "EGL_EXTENSIONS : ");
        for (int i=0; i<strings.length; i++) {
            Log.i(TAG, ": " + strings[i]);
        }

        Log.i(TAG, "++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++=");
        String extensions = null;

        extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        strings = extensions.split(" ");

        Log.i(TAG, "GL_EXTENSIONS : ");
        for (int i = 0; i < strings.length; i++) {
            Log.i(TAG, ": " + strings[i]);
        }

        Log.i(TAG, "===============================================================");
    }

    /**
     * Builds an attribute list for the usage type and asks eglChooseConfig for one matching
     * config, returning null if the call fails or matches none. With version 3 or higher the ES3
     * bit is ORed onto the ES2 bit, so the config must support both. Render and display also ask
     * for 8-bit depth and stencil. The two pbuffer types require EGL_PBUFFER_BIT, while the window
     * types leave the surface type at EGL's default of window.
     */
    private EGLConfig getConfig(int type, int version) {
        int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
        EGLConfig[] configs;

        if (version >= 3) {
            renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }

        int[] configSpec = null;

        if (type == FOR_RENDER) {
            configSpec = new int[] {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, 8,
                    EGL14.EGL_STENCIL_SIZE, 8,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
        } else if (type == FOR_DECODER_ONLY) {
            configSpec = new int[] {
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
        } else if (type == FOR_DECODER_ENCODER) {
            configSpec = new int[]{
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL_RECORDABLE_ANDROID, 1,
                    EGL14.EGL_NONE
            };
        } else if (type == FOR_DISPLAY) {
            configSpec = new int[]{
                    EGL14.EGL_RED_SIZE, 8,
                    EGL14.EGL_GREEN_SIZE, 8,
                    EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_DEPTH_SIZE, 8,
                    EGL14.EGL_STENCIL_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, renderableType,
                    EGL14.EGL_NONE
            };
        }

        configs = new EGLConfig[1];
        int[] numconfig = new int[1];

        // Only one slot is offered, so when several configs match, EGL returns the one it sorts
        // first.
        if (!EGL14.eglChooseConfig(mEGLDisplay, configSpec, 0, configs, 0, configs.length, numconfig, 0) || numconfig[0] < 1) {
            Log.w(TAG, "unable to find RGB8888 / " + version + " EGLConfig");
            return null;
        }

        return configs[0];
    }

    /*-----------------------------------------------------------------------------*/

    public boolean checkEGLContext() {
        // True when any context, not necessarily this one, is current on the calling thread.
        if (!EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * shared must be a non-null EGLContext or GLContext; the public wrappers pass EGL_NO_CONTEXT
     * when given null, which means no sharing. A non-null surface must be a Surface or
     * SurfaceTexture. Returns false if already created or if an EGL step fails, and mOk then stays
     * false.
     */
    protected boolean create(int type, Object shared, Object surface) {
        if (mOk) {
            return false;
        }

        EGLContext sharedCtx = null;

        if (shared == null || !(shared instanceof EGLContext || shared instanceof GLContext) ) {
            throw new RuntimeException("invalid shared Context: " + shared);
        }

        if (shared instanceof EGLContext) {
            sharedCtx = (EGLContext) shared;
        } else if (shared instanceof GLContext) {
            // Sharing uses the other wrapper's EGLContext as it is at this moment, so that wrapper
            // should already be created.
            sharedCtx = ((GLContext) shared).getEGLContext();
        }

        if (surface != null) {
            if (!(surface instanceof Surface || surface instanceof SurfaceTexture)) {
                throw new RuntimeException("invalid surface: " + surface);
            }
        }

        Log.i(TAG, "GLContext.create(name: "+mName+", type: "+type+", shared: "+shared+", surface: "+surface+")");
        Log.i(TAG, "EGL14.EGL_DEFAULT_DISPLAY : " + EGL14.EGL_DEFAULT_DISPLAY );
        Log.i(TAG, "EGL14.EGL_NO_SURFACE      : " + EGL14.EGL_NO_SURFACE );
        Log.i(TAG, "EGL14.EGL_NO_CONTEXT      : " + EGL14.EGL_NO_CONTEXT);
        Log.i(TAG, "EGL14.eglGetCurrentContext : " + EGL14.eglGetCurrentContext() );

        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor version into
        // version[1].
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            mEGLDisplay = null;
            Log.e(TAG, "unable to initialize EGL14");
            return false;
        }
        Log.i(TAG, "EGL : "+"current version : "+ version[0] + "." + version[1] + ", GL version: " + 3);

        EGLConfig config = null;
        // Asks for an ES3-capable config to match the client version 3 given to eglCreateContext
        // below.
        config = getConfig(type, 3);  //request a GLES3-capable config
        if (config == null) {
            mEGLDisplay = null;
            Log.e(TAG, "no matching EGLConfig!");
            return false;
        }

        // Offscreen types draw to an 8x8 pbuffer, because makeCurrent always binds a draw surface;
        // any surface passed in is ignored.
        if (type == FOR_RENDER || type == FOR_DECODER_ONLY) {
            if (surface != null) {
                Log.w(TAG, "surface not needed!");
            }

            int[] attrs = new int[] {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,   //select v3
                    EGL14.EGL_NONE
            };
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, config, sharedCtx, attrs, 0);
            GLUtil.checkEglError("eglCreateContext");
            if (mEGLContext == null) {
                mEGLDisplay = null;
                Log.e(TAG, "eglCreateContext failed!");
                return false;
            }

            int[] pbufferAttrs = new int[] {
                    EGL14.EGL_WIDTH, 8,
                    EGL14.EGL_HEIGHT, 8,
                    EGL14.EGL_NONE
            };
            mEGLSurface = EGL14.eglCreatePbufferSurface(mEGLDisplay, config, pbufferAttrs, 0);
            GLUtil.checkEglError("eglCreatePbufferSurface");
            if (mEGLSurface == null) {
                // Destroys the context just created so that a failed surface step does not leave
                // it behind.
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
                mEGLDisplay = null;
                Log.e(TAG, "eglCreatePbufferSurface failed!");
                return false;
            }

        } else if (type == FOR_DECODER_ENCODER || type == FOR_DISPLAY) {
            if (surface == null) {
                Log.e(TAG, "invalid surface!");
                return false;
            }

            // Encoder input must be a Surface and display must be a SurfaceTexture; the earlier
            // check only ensured it was one of the two.
            if (type == FOR_DECODER_ENCODER) {
                if (surface != null && !(surface instanceof Surface)) {
                    Log.e(TAG, "invalid surface , accept Surface!");
                    return false;
                }
            }

            if (type == FOR_DISPLAY) {
                if (surface != null && !(surface instanceof SurfaceTexture)) {
                    Log.e(TAG, "invalid surface , accept SurfaceTexture!");
                    return false;
                }
            }

            int[] attrs = new int[] {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,   //select v3
                    EGL14.EGL_NONE
            };
            mEGLContext = EGL14.eglCreateContext(mEGLDisplay, config, sharedCtx, attrs, 0);
            GLUtil.checkEglError("eglCreateContext");
            if (mEGLContext == null) {
                mEGLDisplay = null;
                Log.e(TAG, "eglCreateContext failed!");
                return false;
            }

            int[] windowSurfaceAttrs = {
                    EGL14.EGL_NONE
            };
            // The window surface draws into the given Surface or SurfaceTexture; the empty
            // attribute list keeps EGL defaults.
            mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, config, surface, windowSurfaceAttrs, 0);
            GLUtil.checkEglError("eglCreateWindowSurface");
            if (mEGLSurface == null) {
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
                mEGLDisplay = null;
                Log.e(TAG, "eglCreateWindowSurface failed!");
                return false;
            }

        } else {
            throw new RuntimeException("unknown type");
        }

        Log.i(TAG, "create completed : name: "+mName+", eglCreateContext : "+mEGLContext+", shared : "+shared);

        // Counted only after every step has succeeded, so failed creates leave TotalContext
        // unchanged.
        sContextCount ++;
        mType = type;
        mSurface = surface;
        mOk = true;
        return true;
    }

    /**
     * Offscreen pbuffer context for decoding, sharing with shared when it is given and with
     * nothing otherwise.
     */
    public boolean createForDecoder(Object shared) {
        if (shared != null)
            return create(FOR_DECODER_ONLY, shared, null);
        else
            return create(FOR_DECODER_ONLY, EGL14.EGL_NO_CONTEXT, null);
    }

    public boolean createForDisplay(Object shared, SurfaceTexture surface) {
        if (shared != null)
            return create(FOR_DISPLAY, shared, surface);
        else
            return create(FOR_DISPLAY, EGL14.EGL_NO_CONTEXT, surface);
    }

    /**
     * Context whose window surface is the given Surface, with a recordable config suited to
     * encoder input.
     */
    public boolean createForEncoder(Object shared, Surface surface) {
        if (shared != null)
            return create(FOR_DECODER_ENCODER, shared, surface);
        else
            return create(FOR_DECODER_ENCODER, EGL14.EGL_NO_CONTEXT, surface);
    }

    public boolean createForRender() {
        return createForRender(null);
    }

    public boolean createForRender(Object shared) {
        if (shared != null)
            return create(FOR_RENDER, shared, null);
        else
            return create(FOR_RENDER, EGL14.EGL_NO_CONTEXT, null);
    }

    /**
     * If this context is current on the calling thread it is unbound first; then its surface and
     * context are destroyed and the live count drops by one.
     */
    public void destroy() {
        if (!mOk) return;

        if (mEGLDisplay != null) {
            if (EGL14.eglGetCurrentContext().equals(mEGLContext)) {
                EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }

            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
        }

        mEGLDisplay = null;
        mEGLContext = null;
        mEGLSurface = null;
        mSurface = null;
        mOk = false;

        sContextCount --;
    }

    /*-----------------------------------------------------------------------------*/

    public EGLContext getEGLContext() {
        return mEGLContext;
    }

    public EGLSurface getEGLSurface() {
        return mEGLSurface;
    }

    /**
     * Returns the surface given to create only when it is a Surface, and null otherwise;
     * getSurfaceTexture is the SurfaceTexture counterpart.
     */
    public Surface getSurface() {
        if (mSurface instanceof Surface) {
            return (Surface)mSurface;
        }

        return null;
    }

    public SurfaceTexture getSurfaceTexture() {
        if (mSurface instanceof SurfaceTexture) {
            return (SurfaceTexture)mSurface;
        }

        return null;
    }

    public int getType() {
        return mType;
    }

    public boolean isOk() {
        return mOk;
    }

    /*-----------------------------------------------------------------------------*/

    public boolean makeCurrent() {

        Log.i(TAG, "makeCurrent()");

        EGLContext ctx = mEGLContext;

        // All three hold only after a successful create.
        if (!mOk || mEGLSurface == null || mEGLContext == null) {
            Log.e(TAG, "not initialized!");
            return false;
        }

        // Refuses a second bind until unMakeCurrent clears the id, even on the same thread.
        if (mCurrentThreadId != 0) {
            Log.e(TAG, "already attached to thread : " + mCurrentThreadId);
            return false;
        }

        GLUtil.checkEglError("before makeCurrent");
        // The same surface serves for both drawing and reading.
        if (EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, ctx)) {
            mCurrentThreadId = Thread.currentThread().getId();

            if (!sGLInfoDumped) {
                dumpGLInfo();
            }
            sGLInfoDumped = true;

            return true;
        }

        return false;
    }

    /**
     * Sets the timestamp in nanoseconds for the next frame swapped to the window surface, through
     * the Android presentation-time extension; call it before swapBuffers.
     */
    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, nsecs);
    }

    /**
     * On a window surface this posts the frame to the Surface or SurfaceTexture consumer; on a
     * pbuffer it shows nothing.
     */
    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }

    /**
     * Unbinds whatever context is current on the calling thread and clears the thread id, so
     * makeCurrent can bind again.
     */
    public void unMakeCurrent() {

        Log.i(TAG, "unMakeCurrent()");

        if (!mOk || mEGLSurface == null || mEGLContext == null) {
            return;
        }

        EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        mCurrentThreadId = 0;
    }
}
