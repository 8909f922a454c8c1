/*
 * Singleton that starts a zip download through RemoteHttpManager, handing it a DownloadZipListener
 * built from the expected md5 and the caller's listener; results arrive later.
 */
package ctrip.android.basebusiness.remote.manager

import kotlin.jvm.JvmStatic

class RemoteDownloadManager private constructor() {

    companion object {

        @JvmStatic
        val instance: RemoteDownloadManager
            get() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = RemoteDownloadManager()
    }

    private val httpManager = RemoteHttpManager.instance

    fun downloadZip(saveDirPath: String, url: String, md5: String, remoteDownloadListener: IRemoteDownloadListener?) {
        httpManager.httpDownloadZip(url, saveDirPath, DownloadZipListener(md5, remoteDownloadListener))
    }

    interface IRemoteDownloadListener{
        fun downloadSuccess(zipFilePath: String)
        fun downloadFailed(message: String?)
        /**
         * Has an empty default body, so implementers may override only the success and failure
         * callbacks.
         */
        fun downloadProgress(progress: Float) {}
    }
}
