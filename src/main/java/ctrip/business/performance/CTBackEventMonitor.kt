/*
 * Hands back presses, page finishes and cancellation to the one CTBackEventHandler stored by init;
 * before init, each call does nothing.
 */
package ctrip.business.performance

import android.app.Activity

/**
 * 回退监控
 *
 * 用户点击back事件时，触发CTBackEventMonitor.onBackPressed，回退事件转交给handler处理
 */
object CTBackEventMonitor {
    /**
     * String values callers can pass as pageType to onBackPressed.
     */
    const val PAGE_TYPE_NATIVE = "native"
    const val PAGE_TYPE_CRN = "crn"

    private var handler: CTBackEventHandler? = null
    val isEnable: Boolean
        get() = handler != null

    /**
     * Calling init again replaces the earlier handler.
     */
    fun init(handler: CTBackEventHandler) {
        this.handler = handler
    }

    @JvmOverloads
    fun onBackPressed(activity: Activity, pageType: String, ext: Map<String, String>? = null) {
        handler?.onBackPressed(activity, pageType, ext)
    }

    fun onPageFinish(activity: Activity, from: String) {
        handler?.onPageFinish(activity, from)
    }

    fun cancel() {
        handler?.cancel()
    }
}
