/*
 * Reacts to UBT page-change callbacks: if the CTCtripTrafficMonitorConfig config has startMonitor
 * set to true, it asks TrafficMonitorUtil to log the traffic used between the previous page and
 * the current one.
 */
package ctrip.android.service.mobileconfig

import com.ctrip.ubt.mobile.UBTBusinessManager

internal object TrafficLoadListener : UBTBusinessManager.IUBTExtraKeyDataListener {
    override fun onResult(currentPageName: String?, map: Map<String, String>?) {
        try {
            var prePageName = ""
            if (!map.isNullOrEmpty()) {
                // A missing key gives the text "null", because toString on null returns it. Any
                // exception, including one from a null currentPageName, is caught and printed.
                prePageName = map["__ubt_pre_pageID"].toString()
            }
            var mobileModel = CtripMobileConfigManager
                    .getMobileConfigModelByCategory("CTCtripTrafficMonitorConfig")
            mobileModel?.configJSON()?.let {
                val startMonitor = it.optBoolean("startMonitor", false)
                if (startMonitor) {
                    TrafficMonitorUtil.getPageBytesByTraffic(prePageName, currentPageName!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
