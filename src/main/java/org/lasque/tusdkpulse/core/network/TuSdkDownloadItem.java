package org.lasque.tusdkpulse.core.network;

import java.io.File;

/**
 * One downloaded material package: its id, its key and where it lies.
 */
public class TuSdkDownloadItem {
    public long id;
    public String key;
    public TuSdkDownloadTask.DownloadTaskType type;
    private final File path;

    public TuSdkDownloadItem(long id, String key, TuSdkDownloadTask.DownloadTaskType type, File path) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.path = path;
    }

    public File localDownloadPath() {
        return path;
    }
}
