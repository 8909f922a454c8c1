package ctrip.android.fx.jsc;

/**
 * Stand-in for the native JavaScriptCore executor (the engine is not part of this build). It makes
 * no context: createJSCContext answers 0, which callers treat as "no context", and running or
 * releasing does nothing.
 */
public class JSCoreExecutor {

    public static long createJSCContext() {
        return 0;
    }

    public static void execJsWithContext(long jsContext, String js) {
    }

    public static void releaseJSC(long jsContext) {
    }
}
