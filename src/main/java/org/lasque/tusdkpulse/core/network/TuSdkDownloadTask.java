package org.lasque.tusdkpulse.core.network;

/**
 * A download of SDK material (filters, stickers, brushes).
 */
public final class TuSdkDownloadTask {
    public enum DownloadTaskType { TypeFilter, TypeSticker, TypeBrush }

    private TuSdkDownloadTask() {
    }
}
