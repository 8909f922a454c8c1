/*
 * Receives download progress percentages and a completion signal.
 */
package download;

/**
 * 监听下载进度
 */
public interface DownloadListener2 {

    void onDownloadProgressUpdate(int progress);

    void onDownloadComplete();

}
