package ctrip.android.hermesv2;

/**
 * Told by HermesCompileV2 when the compile service has finished a bundle.
 */
public interface OnHermesCompileDoneCallback {
    void onHermesCompileDone(String productName, String targetPath, String packageId, long queueTime, long costTime, int tableCount, long modulesJsSize, int priority, boolean isIncremetal, boolean useCompilePool, String compileResult);
}
