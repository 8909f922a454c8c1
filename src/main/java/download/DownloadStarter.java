/*
 * Declares a single no-argument start action for implementers to provide.
 */
package download;

/**
 * 下载开始
 */
public interface DownloadStarter {

    void start();

}
