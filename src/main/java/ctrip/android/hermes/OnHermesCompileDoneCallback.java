package ctrip.android.hermes;

/**
 * Told by HermesCompile when the compile service has finished a bundle.
 */
public interface OnHermesCompileDoneCallback {
    void onHermesCompileDone(String productName, String packageId, String targetPath, int compileResult, long queueTime, long costTime, boolean incremenal, boolean useCompilePool);
}
