/*
 * Runs a task once the device reports a network connection, polling on a background thread a
 * limited number of times, and builds HTTP sending on top of that. sendHTTPRequestUntilResponse
 * first checks how long the app has been in the background and, past a limit, fails the callback
 * at once instead of sending. Otherwise it wraps the send in a Runnable and hands it to
 * doUntilNetworkAvailable. That method runs the work inline when the network is already up; if
 * not, it schedules a self-rescheduling wrapper whose counter lives across its runs.
 */
package ctrip.android.service.utils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPException
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

object NetworkWrapper {

    /**
     * With 3 retries and the 1000 ms delay, an offline device is checked at about 1, 2, 3 and 4
     * seconds after the call, four checks in all, before the final decision.
     */
    private const val defaultNetworkAvailableRetryCount = 3
    private const val defaultNetworkAvailableRetryDelay = 1000L
    /**
     * Three minutes in milliseconds, the default background age beyond which a request is not
     * sent.
     */
    private const val appBackgroundTime = 3 * 60 * 1000L

    /**
     * 网络可用时执行任务的包装方法，网络不可用时延迟重试
     * @param work 处理方法
     * @param retryCount 重试次数
     * @param delayTimeMillis 延迟毫秒
     * @param doWorkFinally 是否最终执行
     * @param logTag 打印标签
     */
    @JvmOverloads
    fun doUntilNetworkAvailable(
        work: Runnable, retryCount: Int = defaultNetworkAvailableRetryCount,
        delayTimeMillis: Long = defaultNetworkAvailableRetryDelay, doWorkFinally: Boolean = true,
        logTag: String = "NetworkWrapper"
    ) {
        // When already online, work runs synchronously on the caller's thread; only the offline
        // path moves it to a background thread.
        if (NetworkStateUtil.checkNetworkState()) {
            // 已经有网了
            work.run()
        } else {
            val workWrapper = object : Runnable {
                // The counter lives in the anonymous object, so every rescheduled run of this same
                // instance shares and decrements it.
                private var remainingCount = retryCount

                override fun run() {
                    if (NetworkStateUtil.checkNetworkState()) {
                        work.run()
                    } else if (remainingCount > 0) {
                        // 网络仍不可用，延迟后再次检查
                        remainingCount--
                        LogUtil.e(logTag, "network unavailable, remaining retry count: $remainingCount")
                        // Rescheduling this same object, not a new one, is what lets the count
                        // fall to zero.
                        ThreadUtils.runOnBackgroundThread(this, delayTimeMillis)
                    } else if (doWorkFinally) {
                        work.run()
                    }
                }
            }
            // Even the first check waits delayTimeMillis.
            ThreadUtils.runOnBackgroundThread(
                workWrapper,
                delayTimeMillis
            )
        }
    }

    /**
     * httpClient2.0 发送 callback 的封装，后台多少时间不再发送，直接回调onError
     * @param callback CTHTTPCallback
     */
    @JvmOverloads
    fun <M> sendHTTPRequestUntilResponse(
        request: CTHTTPRequest<M>, callback: CTHTTPCallback<M>,
        doWorkFinally: Boolean = true,
        neverSendWhenBackgroundTime: Long = appBackgroundTime,
        delayTimeMillis: Long = defaultNetworkAvailableRetryDelay
    ) {
        // A background time of 0 skips the check; for example, backgrounded at T and called at
        // T+200000 ms, 200000 > 180000 so the request is rejected.
        if (FoundationContextHolder.getAppOnBackgroundTime() > 0 && System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > neverSendWhenBackgroundTime) {
            if (LogUtil.toastLgEnable()) LogUtil.e(
                "NetworkWrapper",
                "退出后台超过${System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()},服务不发送"
            )
            // The failure carries code -120 with an IllegalArgumentException cause, and onError
            // runs on the caller's thread without any request being made.
            val error = CTHTTPError<M>()
            error.exception =
                CTHTTPException(-120, "sendHTTPRequestUntilResponse background exception", IllegalArgumentException("background exception"))
            callback.onError(error)
            return
        }
        val sendRunnable = object : Runnable {
            override fun run() {
                CTHTTPClient.getNewClient().sendRequest(request, callback)
            }
        }
        // The retry count is always the default here; only the delay and final-run flag come from
        // the caller, and request.url must be non-null because it becomes the log tag.
        doUntilNetworkAvailable(
            sendRunnable,
            defaultNetworkAvailableRetryCount,
            delayTimeMillis, doWorkFinally, request.url!!
        )
    }
}
