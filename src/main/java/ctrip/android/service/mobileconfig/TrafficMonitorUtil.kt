/*
 * Measures this app's network usage in two ways. Per-uid TrafficStats counters, in kilobytes, are
 * diffed by getPageBytesByTraffic on each page change and logged as a metric. NetworkStatsManager
 * summaries over time windows are summed by mobile and wifi in a self-rescheduling timer task.
 * Both paths filter by the uid from getUid, and companion fields carry the last traffic total and
 * the moving start of the query window between calls. A separate overlay TextView can be added to
 * the WindowManager for an on-screen display and later removed.
 */
package ctrip.android.service.mobileconfig

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.TrafficStats
import android.os.Build
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.PermissionChecker
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

class TrafficMonitorUtil {

    companion object {

        /**
         * The first window starts 3000 ms before the companion is initialized. Each permitted
         * timer run moves startTime up to that run's endTime, so successive windows do not
         * overlap.
         */
        @Volatile
        private var startTime = System.currentTimeMillis() - 3000

        @Volatile
        private var endTime = System.currentTimeMillis()

        /**
         * Captured when the companion is initialized, so the first page report measures from that
         * moment. Later reports diff against the previous report's total.
         */
        @Volatile
        private var lastTotalTraffic: Long = getTotalTraffic()

        private val application: Application = FoundationContextHolder.getApplication();

        private lateinit var trafficLogRunnable: Runnable

        @Volatile
        private var appPreStartTotalTraffic: Long = getTotalTraffic()

        /**
         * Zero means unset. The first timer run fixes it, so appAllBytes is cumulative from that
         * run, while the other totals cover one window each.
         */
        private var appStartTime: Long = 0;

        /**
         *  每distance毫秒，统计一次应用的流量
         *  distance 统计的时间间隔毫秒
         */
        fun startMonitor(context: Context, distance: Long) {

            // The runnable reschedules itself at its end whether or not the permission check
            // passes. Once started, it keeps running every distance ms.
            trafficLogRunnable = Runnable {
                if (appStartTime <= 0) {
                    appStartTime = System.currentTimeMillis()
                }
                endTime = System.currentTimeMillis()
                // Without READ_PHONE_STATE no query runs and startTime is not advanced. The next
                // granted run therefore covers the whole gap since the last successful one.
                if (PermissionChecker.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                    val appAllBytes = getAllBytes(application, appStartTime, endTime)
                    val allMobileRxBytes = getPackageTxOrRxBytesByNetWorkType(application, TYPE_MOBILE, startTime, endTime, true)
                    val allMobileTxBytes = getPackageTxOrRxBytesByNetWorkType(application, TYPE_MOBILE, startTime, endTime, false)
                    val allWifiRxBytes = getPackageTxOrRxBytesByNetWorkType(application, TYPE_WIFI, startTime, endTime, true)
                    val allWifiTxBytes = getPackageTxOrRxBytesByNetWorkType(application, TYPE_WIFI, startTime, endTime, false)
                    val allMobileBytes = allMobileRxBytes + allMobileTxBytes
                    val allWifiBytes = allWifiRxBytes + allWifiTxBytes
                    val allBytes = allMobileBytes + allWifiBytes
                    val data: MutableMap<String, Long> = HashMap()
                    data["appAllBytes:time:$appStartTime-$endTime"] = appAllBytes
                    data["allBytes: time:$startTime-$endTime"] = allBytes
                    data["mobileAllBytes:time:$startTime-$endTime"] = allMobileBytes
                    data["wifiAllBytes:time:$startTime-$endTime"] = allWifiBytes
                    startTime = endTime
                }
                ThreadUtils.runOnTimerThread(trafficLogRunnable, distance)
            }
            // The first run happens after one distance delay, not immediately.
            ThreadUtils.runOnTimerThread(trafficLogRunnable, distance);
        }

        /**
         * @param netType 网络类型
         * @param startTime 查询开始的时间
         * @param endTime 查询结束的时间
         */
        @SuppressLint("HardwareIds")
        fun queryNetStatsByUid(context: Context, netType: Int, startTime: Long, endTime: Long): NetworkStats {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var subscriberId = ""
            val networkStatsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
            // The summary can hold several buckets, one per combination of uid, state and tag, for
            // the given network type and window. Callers keep only their own uid's buckets.
            return networkStatsManager.querySummary(netType, subscriberId, startTime, endTime)
        }

        /**
         * 获取当前应用的UID
         */
        @SuppressLint("WrongConstant")
        fun getUid(context: Context): Int {
            // Reads the app's own uid; TrafficStats counters and NetworkStats buckets are both
            // keyed by it.
            val packageManager: PackageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            return applicationInfo.uid
        }

        /**
         * 获取具体应用的流量信息
         * @param isRx true:接收 false:发送
         */
        fun getPackageTxOrRxBytesByNetWorkType(
                context: Context,
                netWorkType: Int,
                startTime: Long,
                endTime: Long,
                isRx: Boolean
        ): Long {
            val networkStatsByUid: NetworkStats = queryNetStatsByUid(context, netWorkType, startTime, endTime)
            val bucket = NetworkStats.Bucket()
            var rxOrTxBytes: Long = 0
            // Every matching bucket is added, so a uid split across several buckets is summed. For
            // example, buckets of 100 and 40 rx bytes give 140.
            while (networkStatsByUid.hasNextBucket()) {
                networkStatsByUid.getNextBucket(bucket)
                val uid = getUid(context)
                if (uid == bucket.uid) {
                    rxOrTxBytes += if (isRx) bucket.rxBytes else bucket.txBytes
                }
            }
            // Closing releases the query's resources; each call opens and closes its own query.
            networkStatsByUid.close()
            return rxOrTxBytes
        }

        /**
         * 获取指定时间段内应用的流量数据（通过API获取）
         */
        fun getAllBytes(context: Context, startTime: Long, endTime: Long): Long {
            // Runs four separate summary queries over the same window: mobile and wifi, once for
            // each direction.
            return getAllTxBytes(context, startTime, endTime) + getAllRxBytes(context, startTime, endTime)
        }

        private fun getAllRxBytes(context: Context, startTime: Long, endTime: Long): Long {
            val mobileRxBytes = getPackageTxOrRxBytesByNetWorkType(context, TYPE_MOBILE, startTime, endTime, true)
            val wifiRxBytes = getPackageTxOrRxBytesByNetWorkType(context, TYPE_WIFI, startTime, endTime, true)
            return mobileRxBytes + wifiRxBytes
        }

        private fun getAllTxBytes(context: Context, startTime: Long, endTime: Long): Long {
            val mobileTxBytes = getPackageTxOrRxBytesByNetWorkType(context, TYPE_MOBILE, startTime, endTime, false)
            val wifiTxBytes = getPackageTxOrRxBytesByNetWorkType(context, TYPE_WIFI, startTime, endTime, false)
            return mobileTxBytes + wifiTxBytes
        }

        /**
         * 获取页面期间产生的流量（KB）并上报
         * @param prePageName 之前页面的名字
         * @param currentPageName 当前页面名字
         */
        fun getPageBytesByTraffic(prePageName: String, currentPageName: String): Long {
            val traffic = getTotalTraffic()
            // The difference of two kilobyte totals: 4250 now minus 4000 last gives 250 KB, and
            // 4250 becomes the baseline for the next page.
            val pageBytes = traffic - lastTotalTraffic
            lastTotalTraffic = traffic
            val value: MutableMap<String, Any> = HashMap()
            // When the previous page is the background marker, the page now shown is reported
            // instead. For example, sdk_enter_background followed by home reports home.
            value["pv"] = if (prePageName == "sdk_enter_background") currentPageName else prePageName
            value["value"] = pageBytes
            value["total"] = traffic
            // The send and receive fields are read fresh, so they can differ slightly from total
            // if traffic occurs between the reads.
            value["sendBytes"] = getSendTrafficBytes()
            value["receiveBytes"] = getReceivedTrafficBytes()
            UBTLogUtil.logMetric("o_app_traffic_log", 0, value)

            return pageBytes
        }

        /**
         * 获取总的流量
         * return (receiveBytes + transmitBytes) / 1024
         */
        fun getTotalTraffic(): Long {
            val application: Application = FoundationContextHolder.getApplication()
            val uid = getUid(application)
            val receiveBytes = TrafficStats.getUidRxBytes(uid)
            val transmitBytes = TrafficStats.getUidTxBytes(uid)
            // Bytes are truncated to whole kilobytes: 3,000,000 rx plus 1,096,000 tx is 4,096,000
            // bytes, which gives 4000.
            return (receiveBytes + transmitBytes) / 1024
        }

        /**
         * 获取当前进程的发送流量 单位KB
         */
        private fun getSendTrafficBytes(): Long {
            val application: Application = FoundationContextHolder.getApplication()
            val uid = getUid(application)
            return (TrafficStats.getUidTxBytes(uid)) / 1024
        }

        /**
         * 获取当前进程的接收流量 单位KB
         */
        private fun getReceivedTrafficBytes(): Long {
            val application: Application = FoundationContextHolder.getApplication()
            val uid = getUid(application)
            return TrafficStats.getUidRxBytes(uid) / 1024
        }

        /**
         * 加载数据
         */
        fun load() {
            // Hands LoadTrafficTask to the background thread and returns at once.
            ThreadUtils.runOnBackgroundThread(LoadTrafficTask)
        }

        /**
         * Set to true by loopShowTraffic and back to false only when removeView actually detaches
         * the overlay.
         */
        @Volatile
        var hasStartLoop = false

        /**
         * 在屏幕上循环显示当前的应用流量，需要开发人员主动开启，代码埋点
         */
        @SuppressLint("SetTextI18n")
        fun loopShowTraffic(context: Activity) {
            val trafficView = showTrafficView(context)
            val loopShowTrafficRunnable = LoopShowTrafficRunnable(trafficView)
            // runTask, which is visible within the module, holds the looping runnable, which is
            // scheduled on the timer thread with no delay.
            runTask = loopShowTrafficRunnable
            ThreadUtils.runOnTimerThread(loopShowTrafficRunnable, 0)
            hasStartLoop = true
        }

        private var trafficView: TextView? = null

        private lateinit var windowManager: WindowManager
        /**
         * 动态显示当前应用的流量数据
         */
        fun showTrafficView(context: Activity): TextView? {
            // Each call creates a new TextView and overwrites trafficView and windowManager, so
            // removeView only ever detaches the most recent view.
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            trafficView = TextView(context)
            trafficView?.let {
                if (it.isAttachedToWindow) {
                    return trafficView
                }
            }
            // 获取 Resource 属性
            val resources = context.resources
            // 创建布局参数
            val params = WindowManager.LayoutParams().apply {
                // The overlay is a fixed 500 by 200 pixel box. FLAG_NOT_FOCUSABLE leaves key focus
                // with the Activity and lets touches outside the box reach the windows behind it.
                width = 500
                height = 200
                // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, and
                // TYPE_PHONE is used on earlier releases. Adding either needs the
                // draw-over-other-apps permission; without it, addView throws.
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                x = 300 // 位于主页面水平中心
                y = 300 // 位于主页面垂直中心
                // 不阻塞底部
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                gravity = Gravity.NO_GRAVITY
                format = PixelFormat.TRANSLUCENT
            }
            trafficView?.let {
                if (it.isAttachedToWindow && it.parent != null) {
                    return trafficView
                }
            }
            // addView attaches the view to the overlay window, which sets the view's parent that
            // removeView checks.
            trafficView?.let { windowManager.addView(it, params) }
            return trafficView
        }

        internal lateinit var runTask:Runnable

        fun removeView(context: Activity) {
            // lateinit 属性未初始化时不做任何处理
            if (::windowManager.isInitialized) {
                trafficView?.let {
                    // A view that was never added has no parent, so it is left alone and
                    // hasStartLoop keeps its value.
                    if (it.parent != null) {
                        windowManager.removeView(it)
                        hasStartLoop = false
                    }
                }
            }
        }
    }
}
