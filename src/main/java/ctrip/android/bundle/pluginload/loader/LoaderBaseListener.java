package ctrip.android.bundle.pluginload.loader;

/**
 * Told, on the main thread, how a plugin package download goes: its progress (bytes so far of the
 * package's size), its failure, or its success.
 */
public interface LoaderBaseListener {
    void onDownloadSize(int downloadedSize, int totalSize);

    void onDownLoadFail();

    void onDownloadSucess();
}
