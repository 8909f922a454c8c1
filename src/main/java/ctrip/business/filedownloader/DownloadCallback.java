package ctrip.business.filedownloader;

/** Told, on the main thread, how a download goes: bytes so far, the saved file, or the failure. */
public interface DownloadCallback {

    void onProgress(long downloaded, long total);

    void onSuccess(String filePath);

    void onError(DownloadException e);
}
