/*
 * On start, reports how the previous process exited and, when the user killed the app on a
 * recorded page, logs that page as a terminate metric. It then keeps lastPageId in the "CTMonitor"
 * store current by writing the latest UBT page and every later page-view change, skipping
 * placeholder ids. The terminate check must read lastPageId before the listener overwrites it, so
 * the value seen at start belongs to the previous run.
 */
package ctrip.business.performance

import android.os.Build

import com.ctrip.ubt.mobile.UBTBusinessManager

import ctrip.foundation.storage.CTKVStorage
import ctrip.foundation.util.AppInfoUtil
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.UBTLogPrivateUtil
import ctrip.foundation.util.UBTLogUtil

class CTMonitorCommonModule : CTMonitorModule {
    override fun start() {
        // Exit-info lookup runs only on Android R (API 30) and later; older devices go straight to
        // the page listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val lastExitInfo = AppInfoUtil.getLastExitInfo()
            if (lastExitInfo != null) {
                val reason = AppInfoUtil.getExitReason(lastExitInfo)

                //埋app退出点
                val commonProps: MutableMap<String, String> = LinkedHashMap()
                commonProps["reason"] = reason
                commonProps["exitInfo"] = lastExitInfo.toString()
                // Logged once per start whenever a previous exit is found, whatever its reason.
                UBTLogUtil.logMetric("o_app_launch", 1.0, commonProps)
                val lastPageId = CTKVStorage.getInstance().getString("CTMonitor", "lastPageId", "")
                if ("user_kill" == reason) {
                    val isValidTerminate = StringUtil.isNotBlank(lastPageId)
                    if (isValidTerminate) {
                        val dropProps: MutableMap<String, Any?> = LinkedHashMap()
                        // Boot time minus exit timestamp, divided by 1000F: boot 10,000 and exit
                        // 4,000 give 6.0.
                        dropProps["duration"] =
                            (CTMonitorContext.appBootTime - lastExitInfo.timestamp) / 1000F
                        dropProps["pageId"] = lastPageId
                        dropProps["pageType"] = CTKVStorage.getInstance().getString("CTMonitor", "lastPageType", "")
                        dropProps["pageName"] = CTKVStorage.getInstance().getString("CTMonitor", "lastPageName", "")
                        dropProps["productName"] = CTKVStorage.getInstance().getString("CTMonitor", "lastProductName", "")
                        UBTLogUtil.logMetric("o_app_terminate", 1.0, dropProps)
                        LogUtil.obj(TAG, "o_app_terminate", dropProps)
                    }
                }
            }
        }

        initPageListener()
    }

    private fun initPageListener() {
        //恢复页面
        setEffectPageId(UBTLogPrivateUtil.getUBTLatestPageID()!!)

        //监听页面切换
        UBTBusinessManager.getInstance()
            .addPageViewChangeListener(object : UBTBusinessManager.IUBTExtraKeyDataListener {
                override fun onResult(pageName: String, map: Map<String, String>) {
                    setEffectPageId(pageName)
                }
            })
    }

    private fun setEffectPageId(pageId: String) {
        if (effectPageId(pageId)) {
            LogUtil.d(TAG, "save page id: $pageId")
            CTKVStorage.getInstance().setString("CTMonitor", "lastPageId", pageId)
        }
    }

    private fun effectPageId(pageId: String): Boolean {
        // Empty ids and the placeholders "sdk_enter_background" and "undefine" are rejected, so
        // backgrounding keeps the last real page stored.
        return (!StringUtil.isEmpty(pageId) && "sdk_enter_background" != pageId && "undefine" != pageId)
    }

    /**
     * Nothing is undone here; the page-view listener stays registered.
     */
    override fun stop() {}

    companion object {
        private const val TAG = "CTMonitorCommonModule"
    }
}
