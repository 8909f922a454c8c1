package ctrip.android.hermesv2;

/** Told by the native compiler when a compile task finished. */
public interface HermesCompilerEventHandler {
    void onCompileCompleted(String targetBusinessPath, String packageId, long startTS, long compileCost,
                            int compileStatus, long fileLength, TaskPriority priority, boolean isJs2Byte,
                            boolean isIncremental, String filePath);
}
