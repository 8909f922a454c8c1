package ctrip.android.basebusiness.remote.manager

import java.io.File

import ctrip.foundation.util.MD5

/**
 * Hands a zip download's progress and failure on to the caller, and its success only when the file's MD5 is the
 * expected one (a file that differs is deleted and reported as a failure).
 */
internal class DownloadZipListener(
    private val md5: String,
    private val listener: RemoteDownloadManager.IRemoteDownloadListener?
) : RemoteHttpManager.OnHttpDownloadListener {

    override fun onSuccess(filePath: String) {
        val file = File(filePath)
        val actual = MD5.hex(file.readBytes())
        if (!actual.equals(md5, ignoreCase = true)) {
            file.delete()
            listener?.downloadFailed("MD5 check failed")
            return
        }
        listener?.downloadSuccess(filePath)
    }

    override fun onFailed(message: String?) {
        listener?.downloadFailed(message)
    }

    override fun onDownloading(progress: Float) {
        listener?.downloadProgress(progress)
    }
}
