package ctrip.android.bsd;

/**
 * Stand-in for the native bsdiff/bspatch binding (the engine is not part of this build). It applies
 * no patch and answers a failure code (0 means success).
 */
public class BsdJNI {

    public static final int PATCH_NOT_APPLIED = -1;

    public static int bspatch(String oldFilePath, String newFilePath, String patchFilePath) {
        return PATCH_NOT_APPLIED;
    }
}
