/*
 * OkHttp calls onFailure for transport errors and onResponse for any HTTP answer. onResponse
 * closes the response when it returns and checks the status and body. It then makes the folder and
 * streams the body into the file. Each path ends in exactly one onFailed or onSuccess call to the
 * listener, when one is set.
 */
package ctrip.android.basebusiness.remote.manager

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Writes a download's body into saveDir under the URL's last path segment, telling the listener of the progress
 * (0..1, when the length is known) and of the saved file's path, or of the failure.
 */
internal class HttpDownloadCallback(
    private val listener: RemoteHttpManager.OnHttpDownloadListener?,
    private val saveDir: String,
    private val url: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        listener?.onFailed(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            val body = it.body()
            if (!it.isSuccessful || body == null) {
                listener?.onFailed("HTTP " + it.code())
                return
            }
            val dir = File(saveDir)
            if (!dir.exists() && !dir.mkdirs()) {
                listener?.onFailed("Cannot create $saveDir")
                return
            }
            val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "download" }
            val file = File(dir, name)
            try {
                val total = body.contentLength()
                var done = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // An unknown length (-1) or 0 sends no progress; with 1000 bytes in
                            // total, 250 bytes written report 0.25.
                            if (total > 0) {
                                listener?.onDownloading(done.toFloat() / total)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // The partial file is deleted so a failed download leaves no truncated zip behind.
                file.delete()
                listener?.onFailed(e.message)
                return
            }
            listener?.onSuccess(file.absolutePath)
        }
    }
}
