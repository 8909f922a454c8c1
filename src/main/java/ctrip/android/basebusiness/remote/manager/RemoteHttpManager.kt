/*
 * Singleton that owns one OkHttpClient for downloads. httpDownloadZip builds a GET request and
 * enqueues it, so the call returns at once. HttpDownloadCallback then receives the response, the
 * save dir and the url on OkHttp's worker threads.
 */
package ctrip.android.basebusiness.remote.manager

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

class RemoteHttpManager private constructor() {

    companion object {

        /**
         * 2 * 60 * 1000 = 120000 ms, or two minutes, used alike for the connect, read and write
         * timeouts.
         */
        private const val DEFAULT_TIME_OUT = 2 * 60 * 1000L

        @JvmStatic
        val instance: RemoteHttpManager
            get() = Holder.INSTANCE
    }

    private object Holder {
        val INSTANCE = RemoteHttpManager()
    }

    private val okHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
        builder.readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS)
        // Keeps up to 15 idle connections, each for at most 60000 ms (one minute).
        builder.connectionPool(ConnectionPool(15,60 * 1000L, TimeUnit.MILLISECONDS))
        okHttpClient = builder.build()
    }

    fun httpDownloadZip(url: String, saveDir: String, httpDownloadListener: OnHttpDownloadListener?) {
        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).enqueue(HttpDownloadCallback(httpDownloadListener, saveDir, url))
    }

    interface OnHttpDownloadListener{
        fun onSuccess(filePath: String)
        fun onFailed(message: String?)
        fun onDownloading(progress: Float)
    }
}
