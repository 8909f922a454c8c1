package ctrip.android.service.mobileconfig

import android.widget.TextView
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * TrafficMonitorUtil.loopShowTraffic's timer step: shows the app's total traffic (KB) in the
 * overlay view, then runs again a second later until the overlay is removed.
 */
internal class LoopShowTrafficRunnable(private val trafficView: TextView?) : Runnable {
    override fun run() {
        val view = trafficView ?: return
        val total = TrafficMonitorUtil.getTotalTraffic()
        ThreadUtils.runOnUiThread { view.text = "traffic: $total KB" }
        if (view.parent != null) {
            ThreadUtils.runOnTimerThread(this, INTERVAL_MS)
        }
    }

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
