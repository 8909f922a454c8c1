package com.syvero.hotel.common.download;

/** The steps a DownloadTask reports to its DownloadManager; Complie is the finished download. */
public enum DownState {
    Start, Update, Error, Complie
}
