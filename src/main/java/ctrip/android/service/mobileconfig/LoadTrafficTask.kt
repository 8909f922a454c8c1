package ctrip.android.service.mobileconfig

import com.ctrip.ubt.mobile.UBTBusinessManager

/**
 * TrafficMonitorUtil.load's background step: hooks TrafficLoadListener to the page changes, so
 * each page switch logs the traffic of the page left (when the remote config turns it on).
 */
internal object LoadTrafficTask : Runnable {
    override fun run() {
        UBTBusinessManager.getInstance().removePageViewChangeListener(TrafficLoadListener)
        UBTBusinessManager.getInstance().addPageViewChangeListener(TrafficLoadListener)
    }
}
