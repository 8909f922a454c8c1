package ctrip.wireless.android.hdifflib;

/**
 * Stand-in for the native HDiffPatch binding (the engine is not part of this build). It applies no
 * patch and answers a failure code, so the package falls back as it does for any failed patch.
 */
public class HPatch {

    /** Result when the patch was not applied (0 means success). */
    public static final int PATCH_NOT_APPLIED = -1;

    public static int patch(String oldFilePath, String newFilePath, String patchFilePath) {
        return PATCH_NOT_APPLIED;
    }
}
