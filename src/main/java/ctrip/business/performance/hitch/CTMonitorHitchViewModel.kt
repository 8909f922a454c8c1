/*
 * Collects frame-timing statistics for one activity window through JankStats and turns them into
 * per-page fluency reports. init attaches a JankStats tracker whose callbacks, like the scroll
 * flag updates and the report steps, run through the monitor handler. The start property then
 * switches tracking, the scroll listener and the UBT page-view listener on or off together. Each
 * frame callback adds its duration and overrun to counters, and the scroll flag set by the last
 * scroll change decides whether that frame counts as scrolling. When tracking stops or the page
 * view changes, reportIssue turns the counters into rates, logs a page summary with the
 * per-transaction click and scroll block events when the new report path is on, and resets the
 * counters.
 */
package ctrip.business.performance.hitch

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.view.FrameMetrics
import android.view.ViewTreeObserver
import android.view.Window

import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModel
import androidx.metrics.performance.FrameData
import androidx.metrics.performance.FrameDataApi24
import androidx.metrics.performance.FrameDataApi31
import androidx.metrics.performance.JankStats

import com.ctrip.ubt.mobile.UBTBusinessManager

import ctrip.android.service.upload.CTCurrentWindowImageManager
import ctrip.android.service.upload.CTUploadFileImageModel
import ctrip.business.malfunctioncenter.CTMalfunctionCenter
import ctrip.business.performance.CTMonitor
import ctrip.business.performance.CTMonitorContext
import ctrip.business.performance.CTMonitorPageSummary
import ctrip.business.performance.CTMonitorUtils
import ctrip.business.performance.config.CTMonitorHitchConfig
import ctrip.business.performance.data.CTMonitorBlockEvent
import ctrip.business.performance.data.CTMonitorBlockToken
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.PerformanceUtil
import ctrip.foundation.util.UBTLogPrivateUtil
import ctrip.foundation.util.UBTLogUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONObject

class CTMonitorHitchViewModel : ViewModel(){

    companion object {
        /**
         * Default frozen-frame threshold, 500 ms in nanoseconds; init replaces it with the
         * configured scroll block time.
         */
        const val FROZEN_FRAME_NS = 500000000L
        /**
         * Default block threshold, 100 ms in nanoseconds; init replaces it with the configured
         * frame block time.
         */
        const val JANK_FRAME_NS = 100000000L
    }

    private var systemFrameNanos = 0L          //系统一帧的耗时纳秒数，1秒/屏幕刷新率
    /**
     * The scroll listener sets this on the monitor handler while isTouch is true, and the frame
     * callback clears it after one frame, so it marks only the frame that follows a scroll change.
     */
    @Volatile
    internal var isScroll = false             //后续帧是否属于滚动 （用于记录滚动中的卡顿）
    private var hasScrollFrame = false       //界面在监控期间是否出现过滚动
    private var hasDrawFrame = false         //界面在监控期间是否出现过绘图

    private var hitchTimeNs = 0L          //总卡顿时间
    /**
     * Overrun time without the very first frame; it is the numerator of the draw hitch rate.
     */
    private var noFirstHitchTimeNs = 0L
    private var drawTimeNs = 0L           //总绘图耗时 纳秒
    /**
     * Frame time without the very first frame; it is reported as drawTimeMs and is the denominator
     * of the draw hitch rate.
     */
    private var noFirstDrawTimeNs = 0L
    private var scrollTimeNs = 0L         //滚动绘图耗时 纳秒
    private var scrollHitchNs = 0L        //滚动卡顿时间

    private var scrollOverrunNs = 0L      //滚动疑似卡顿时间
    private var scrollBlockNs = 0L        //滚动阻塞卡顿时间
    private var scrollFrozenNs = 0L       //滚动冻结卡顿时间
    private var frameCount = 0L           //帧数
    private var scrollFrameCount = 0L     //滚动帧数
    private var dropFrameCount = 0L       //丢帧数
    private var jankFrameCount = 0L       //疑似卡顿帧数
    private var frozenFrameCount = 0L     //冻结帧数
    private var blockTotalTimeNs = 0L     //阻塞总时间
    private var blockFrameCount = 0L      //阻塞帧数

    /**
     * Start of the current reporting window in elapsedRealtime ms; startDetect sets it, and so
     * does each reportIssue.
     */
    @Volatile
    private var lastReportTime = 0L           //上次上报时间

    private lateinit var config: CTMonitorHitchConfig

    private var configBlockTimeNs= JANK_FRAME_NS           //配置 阻塞帧时长（纳秒）
    /**
     * The first frame callback clears this and nothing sets it back, reset included, so only the
     * first frame this instance sees is left out of the noFirst totals.
     */
    private var firstFrame = true            //是否是第一帧
    private var configFrozenTimeNs= FROZEN_FRAME_NS        //配置 冻结帧时长（纳秒）
    /**
     * Millisecond copy of the frozen threshold, written into frozen-frame reports.
     */
    private var configFrozenTimeMs= FROZEN_FRAME_NS/1000000        //配置 冻结帧时长（ms）

    /**
     * setInTouchMode sets this and reset clears it; scroll changes only mark frames while it is
     * true.
     */
    @Volatile
    internal var isTouch = false

    /**
     * Create and resume timestamps in elapsedRealtime ms; their difference is added to the first
     * frame's cost in checkFirstFrame.
     */
    private var activityCreate = 0L
    private var activityResume = 0L
    /**
     * Lets activityResume record its time only once after each activityCreate.
     */
    private var firstCheckFinish = false

    private var frozenTimes = 0L            //本次检测期间滚动冻结帧次数
    /**
     * Allows one block screenshot per detection session; startDetect sets it and onClickBlock
     * clears it.
     */
    private var canScreenShot = false

    /**
     * Click and scroll block events grouped by transaction ID. collectFluencyInfo removes a
     * transaction's list when it reports it, and events whose transaction has no list are dropped.
     */
    private var clickEvents = ConcurrentHashMap<String, MutableList<CTMonitorBlockEvent>>()
    private var scrollEvents = ConcurrentHashMap<String, MutableList<CTMonitorBlockEvent>>()

    /**
     * Set only by init; the start setter reaches them only after isInit is true.
     */
    private lateinit var window: Window
    private lateinit var jankStats: JankStats

    /**
     * init sets this after the window and JankStats exist; the start setter does nothing until
     * then.
     */
    private var isInit = false

    /**
     * The setter acts only after init and only when the value really changes. Enabling resets the
     * counters and attaches the scroll and page-view listeners; disabling posts a final report for
     * the current page and detaches them. Before init the assignment is ignored and the field
     * keeps its old value.
     */
    @Volatile
    internal var start = false
        set(value) {
            if (isInit && field != value) {
                jankStats.isTrackingEnabled = value
                if (value) {
                    startDetect()
                    window.decorView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                    UBTBusinessManager.getInstance().addPageViewChangeListener(ubtPageViewListener)
                } else {
                    // The page info is read now, while the page is current, but the report itself
                    // runs later on the handler.
                    stopDetect(getPageInfo())
                    window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                    UBTBusinessManager.getInstance().removePageViewChangeListener(ubtPageViewListener)
                    // Clearing currentPageInfo keeps the next page-view callback from flushing a
                    // page that has already been reported.
                    currentPageInfo = null
                }
                field = value
            }
        }

    /**
     * Runs the frame callbacks, scroll flag updates and reports on its looper thread, in the order
     * they were posted.
     */
    private val handler = CTMonitorContext.getMonitorHandler()
    /**
     * Called through the handler for each frame JankStats reports while tracking is on. It picks
     * the frame's counted time and overrun for the API level, then updates the counters.
     */
    private val jankFrameListener = JankStats.OnFrameListener { frameData ->
        var frameTimeNs = 0L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //安卓12，存在overrun收集，不为负数说明卡顿
            val metric = (frameData as FrameDataApi31).frameOverrunNanos
            // An overrun of five seconds or more counts only as a dropped frame. frameTimeNs stays
            // 0, so it adds no draw or scroll time but still adds to frameCount.
            if (metric >= 5000000000L) {
                //丢帧
                dropFrameCount++;
            } else if (metric > 0) {
                //阻塞
                frameTimeNs = (frameData).frameDurationUiNanos
                if(metric > frameTimeNs){
                    //overrun大于UI耗时，使用兜底数据
                    val overrunNanos = frameTimeNs - frameData.rawFrameMetrics.getMetric(FrameMetrics.DEADLINE)
                    clacHitchData(frameData, if (overrunNanos < 0L) 0L else overrunNanos, frameTimeNs)
                }else{
                    //计算卡顿时间
                    clacHitchData(frameData, (frameData).frameOverrunNanos, frameTimeNs)
                }
            } else {
                // A frame that met its deadline is counted at the nominal interval, for example
                // 16,666,666 ns at 60 Hz, not at its real duration.
                frameTimeNs = getFrameIntervalNano()
            }
        } else {
            //安卓12以下需要自行计算卡顿
            frameTimeNs = getFrameIntervalNano()
            // Example at 60 Hz: a 40 ms UI frame gives an overrun of about 23.3 ms, and the frame
            // is then counted at its full 40 ms.
            val overrunNanos = frameData.frameDurationUiNanos - frameTimeNs;
            if (overrunNanos > 0) {
                frameTimeNs = frameData.frameDurationUiNanos
                clacHitchData(frameData, overrunNanos, frameTimeNs)
            }
        }

        //第一帧拿到上层耗时
        if (firstFrame) {
            firstFrame = false
            // The first frame's cost is checked only where raw FrameMetrics exist, on API 24 and
            // up.
            if (frameData is FrameDataApi24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                checkFirstFrame(frameData.rawFrameMetrics)
            }
        }else{
            //失败率只看 统计时长 内的帧
            noFirstDrawTimeNs += frameTimeNs

            //统计阻塞帧
            if (frameTimeNs > configBlockTimeNs && isScroll) {
                // Counts non-first scrolling frames longer than the block threshold; with the
                // default 100 ms, a 150 ms scroll frame counts.
                blockFrameCount++
                blockTotalTimeNs += frameTimeNs
            }

        }

        //记录帧时间
        drawTimeNs += frameTimeNs

        //记录完成后关闭当前帧是滚动的状态
        if (isScroll) {
            // The scroll flag is used up here: the frame counts as scrolling, then isScroll is
            // cleared, so the next frame needs a new scroll change.
            if (!hasScrollFrame) {
                hasScrollFrame = true
            }
            //从启动到结束计总，滚动监控通过 开关控制
            scrollTimeNs += frameTimeNs
            scrollFrameCount++
            isScroll = false
        }

        //记录帧数
        frameCount++

        //无效帧状态变更
        if (!hasDrawFrame) {
            hasDrawFrame = true
        }
    }

    /**
     * Posts to the handler instead of setting the flag directly, so the change lands in order with
     * the frame callbacks; scrolls with no prior touch are ignored.
     */
    private val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
        override fun onScrollChanged() {

            handler.post {
                if (isTouch) {
                    isScroll = true
                }
            }
        }
    }

    /**
     * Info of the page monitored since the last page-view change; it is flushed and replaced on
     * the next change, and cleared when start turns off.
     */
    private var currentPageInfo: Map<String, String>? = null
    /**
     * On each page-view change, posts a report for the previous page, then records the new page as
     * current.
     */
    private val ubtPageViewListener = object : UBTBusinessManager.IUBTExtraKeyDataListener {
        override fun onResult(pageName: String?, extraKeyData: Map<String, String>) {
            // The event lists are created for each page's transaction, keeping any lists that
            // startDetect already made for the transaction current at that time.
            if (CTMonitorContext.useNewHitchReport) {
                clickEvents.putIfAbsent(PerformanceUtil.thransactionID, mutableListOf())
                scrollEvents.putIfAbsent(PerformanceUtil.thransactionID, mutableListOf())
            }

            // The previous page's report and summaries run on the handler after reportIssue; the
            // exit trace reads page info at that later time, not at the change.
            currentPageInfo?.let { stopDetect(it, stopDetectCallback@{
                UBTLogUtil.logTrace("of_c_jank_page_exit", getPageInfo())
                reportPageSummaryData("lowMemory") { result ->
                    UBTLogUtil.logMetric("o_low_memory_report", 1.0, mapOf("lowMemory" to result))
                }

                // Without the new report flag, only the low-memory summary is logged.
                if (!CTMonitorContext.useNewHitchReport) return@stopDetectCallback
                reportPageSummaryData("memoryv2") { result ->
                    UBTLogUtil.logMetric("o_memory", 1.0, mapOf("memory" to result))
                }
                reportPageSummaryData("openUrl") { result ->
                    UBTLogUtil.logMetric("o_openUrl_report", 1.0, mapOf("openUrl" to result))
                }
            }) }

            // 切换到最新页面
            currentPageInfo = getPageInfo().toMutableMap().apply {
                // When the UBT identify key is present, it is stored as targetPageRef in the new
                // page's info.
                extraKeyData["__ubt_identify"]
                    ?.let { put("targetPageRef", it) }
            }
        }
    }

    private var activityName: String = ""

    fun getActivityName(): String {
        return activityName
    }

    /**
     * The name labels the first-frame debug log.
     */
    fun setActivityName(activityName: String) {
        this.activityName = activityName
    }

    /**
     * Adds one frame's overrun to the totals. The first frame adds only to hitchTimeNs. Later
     * frames count as jank frames and, while scrolling, also add to scroll hitch, overrun, block
     * and frozen totals. It is called before firstFrame is cleared, so the test here sees the
     * current frame.
     */
    private fun clacHitchData(frameData: FrameData, overRunNanos: Long, frameTimeNs: Long) {
        hitchTimeNs += overRunNanos
        if (!firstFrame) { //不统计第一帧引起的
            noFirstHitchTimeNs += overRunNanos
            jankFrameCount++
            if (isScroll) {
                scrollHitchNs += overRunNanos
                // scrollOverrunNs sums whole frame times, not overruns, of jank frames during
                // scrolling.
                scrollOverrunNs += frameTimeNs
                if (frameTimeNs > configBlockTimeNs) {
                    //疑似卡顿/阻塞
                    scrollBlockNs += frameTimeNs
                }
                // The block and frozen tests are separate, so with 100 and 500 ms thresholds a 600
                // ms scrolling jank frame adds to both sums.
                if (frameTimeNs > configFrozenTimeNs) {
                    //冻结卡顿
                    scrollFrozenNs += frameTimeNs
                    //非第一帧产生的，上报尖刺信息, ms
                    reportFrozenFrame(frameData)
                }
            }
        }
    }

    /**
     * Ignores frames not flagged FIRST_DRAW_FRAME and logs an error for totals over ten seconds.
     * Otherwise it adds the create-to-resume time to the frame's total, and the breakdown goes
     * only to the debug log.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun checkFirstFrame(frameMetrics: FrameMetrics) {

        //第一帧
        if (frameMetrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME) != 1L){
            return
        }
        val totalCost = frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)

        // 过滤第一帧耗时过大的数据
        if (totalCost > 10000000000L) {
            CTMonitorUtils.logError("first_frame", mapOf("totalNs" to totalCost))
            return
        }

        val testCost = frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)
        val drawCost = frameMetrics.getMetric(FrameMetrics.DRAW_DURATION)
        // Example: a 120 ms frame with resume 300 ms after create gives a total of 420 ms.
        val totalCostMs = totalCost/1000000 + (activityResume - activityCreate);
        if (LogUtil.xlgEnabled()){
            val firstMap = mutableMapOf<String, Any>()
            firstMap["user"] = (activityResume - activityCreate)
            firstMap["measure"] = (testCost/1000000)
            firstMap["draw"] = (drawCost/1000000)
            firstMap["total"] = totalCostMs
            firstMap["className"] = activityName
            firstMap["thransactionID"] = PerformanceUtil.thransactionID
            LogUtil.e("CTMonitorHitch", "first frame $firstMap")
        }
    }

    fun isInit() : Boolean{
        return isInit
    }

    /**
     * Changes only the flag; it does not create the window or JankStats that the start setter
     * uses.
     */
    fun setInit(value : Boolean){
        isInit = value
    }

    fun getStart() : Boolean{
        return start
    }

    /**
     * Goes through the start setter, so the same init and change checks apply.
     */
    fun setStart(value : Boolean){
        start = value
    }

    /**
     * Begins a reporting window. It clears counters and touch state, allows a new screenshot, and
     * restarts the frozen count and window time. On the new report path it gives the current
     * transaction fresh event lists, replacing any earlier lists for it.
     */
    internal fun startDetect() {
        LogUtil.d("CTMonitorHitch", "startDetect")
        reset()
        canScreenShot = true
        frozenTimes = 0
        lastReportTime = SystemClock.elapsedRealtime()
        if (CTMonitorContext.useNewHitchReport) {
            clickEvents[PerformanceUtil.thransactionID] = mutableListOf()
            scrollEvents[PerformanceUtil.thransactionID] = mutableListOf()
        }
    }

    /**
     * Posts the report to the handler, so it runs after frame callbacks already queued; the
     * callback runs right after the report on the same thread.
     */
    private fun stopDetect(
        extraMap: Map<String, String>? = null,
        callback: (() -> Unit)? = null
    ) {
        LogUtil.d("CTMonitorHitch", "stopDetect")
        handler.post {
            reportIssue(extraMap)
            callback?.invoke()
        }
    }

    /**
     * Returns early without setting isInit on unsupported activities, which leaves start inert.
     * Otherwise it converts the configured ms thresholds to ns and attaches JankStats to the
     * window, with an executor that forwards frame callbacks to the handler.
     */
    fun init(activity: Activity, config: CTMonitorHitchConfig){
        if(!CTMonitorUtils.isSupport(activity)){
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //Android12以下需要自己获取屏幕刷新率然后根据刷新率计算一帧标准耗时
            systemFrameNanos = 1000000000L / activity.windowManager.defaultDisplay.refreshRate.toInt()
        }

        this.config = config
        configBlockTimeNs = config.getFrameBlockTime() * 1000000
        configFrozenTimeNs = config.getScrollBlockTime() * 1000000
        configFrozenTimeMs = config.getScrollBlockTime()
        window = activity.window
        jankStats = JankStats.createAndTrack(window, Executor { runnable -> handler.post(runnable) }, jankFrameListener)
        isInit = true
    }

    /**
     * Marks activity creation and re-arms activityResume, so the next resume is timed.
     */
    fun activityCreate() {
        firstCheckFinish = false
        activityCreate = SystemClock.elapsedRealtime()
    }

    /**
     * Only the first resume after each create is recorded; later resumes return early.
     */
    fun activityResume(){
        if (firstCheckFinish){
            return
        }
        firstCheckFinish = true
        activityResume = SystemClock.elapsedRealtime()
    }

    fun setInTouchMode() {
        isTouch = true
    }

    /**
     * When the config allows it, uploads at most one window screenshot per detection session and
     * names it in the event. Then it files the event under its own transaction ID; if no list
     * exists for that ID, the event is dropped.
     */
    fun onClickBlock(event: CTMonitorBlockEvent) {
        LogUtil.d("CTMonitorHitch", "onClickBlock")
        if (canScreenShot && config.isOpenScreenShot()) {
            canScreenShot = false
            val fileName = CTCurrentWindowImageManager.createFileNameWithTag("block")
            val imageModel = CTUploadFileImageModel()
            imageModel.filename = fileName
            imageModel.channel = "bbz_baseframework"
            CTCurrentWindowImageManager.uploadCurrentWindowImage(FoundationContextHolder.getCurrentActivity(), imageModel, null)
            event.screenShot = fileName
        }
        clickEvents[event.thransactionID]?.add(event)
    }

    /**
     * Before Android 12 it returns the interval cached by init; from Android 12 it reads the
     * display's refresh rate on each call.
     */
    private fun getFrameIntervalNano(): Long {
        val frameIntervalNano = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            systemFrameNanos
        else
            1000000000L / window.windowManager.defaultDisplay.refreshRate.toInt()
        return frameIntervalNano
    }

    /**
     * Divides hitch ns by frame ms times 1000, which gives hitch ms per second of frame time. For
     * example, 50,000,000 ns over 1000 ms gives 50. A zero duration gives 0.
     */
    private fun getHitchMs(hitchNs: Long, durationMs: Long): Long {
        return if (durationMs == 0L) 0 else hitchNs/(durationMs * 1000)
    }

    /**
     * Runs on the handler. It turns the counters into hitch rates and builds a CTMonitorFrameInfo.
     * On the new report path it queues the page summary with the block time and page info, then
     * resets the counters and starts a new window.
     */
    private fun reportIssue(extraMap: Map<String, String>? = null) {
        val now = SystemClock.elapsedRealtime()
        val duration = now - lastReportTime

        val totalFrameTime = drawTimeNs / 1000000  //统计时长内所有帧
        val noFirstFrameTime = noFirstDrawTimeNs / 1000000  //（滚动） 去除第一帧
        val scrollFrameTime = scrollTimeNs / 1000000        //仅统计滚动帧
        //平均帧率
        var avgPair = Pair(0L, 0L)
        var scrollAvgHitchMs = 0L
        var scrollBlockMs = 0L
        var scrollFrozenMs = 0L
        // All rates stay 0 unless some frame overran, the first frame included.
        if (hitchTimeNs > 0) {
            scrollAvgHitchMs = getHitchMs(scrollOverrunNs, scrollFrameTime)
            scrollBlockMs = getHitchMs(scrollBlockNs, scrollFrameTime)
            scrollFrozenMs = getHitchMs(scrollFrozenNs, scrollFrameTime)
            //平均卡顿率
            avgPair = (Pair(getHitchMs(noFirstHitchTimeNs, noFirstFrameTime),getHitchMs(scrollHitchNs, scrollFrameTime)))
        }

        // -1 marks a window with no scrolling frame, while 0 marks one that scrolled without
        // hitches.
        val scrollHitchMs = if (hasScrollFrame) avgPair.second else -1  //无滚动时为-1
        val totalHitchMs  = avgPair.first

        // -1 marks a window in which no frame was drawn.
        val noFirstAvgTime = if (hasDrawFrame) totalHitchMs else -1

        val frameInfo = CTMonitorFrameInfo(
            jankFrameCount = jankFrameCount,// 疑似卡顿帧数
            blockFrameCount = blockFrameCount,
            totalFrameCount = frameCount, // 绘制帧数
            scrollFrameCount = scrollFrameCount, // 滑动帧数
            frozenFrameCount = frozenFrameCount, //冻结帧数
            dropFrameCount = dropFrameCount, // 丢帧数
            drawHitchRate = noFirstAvgTime, // 绘制卡顿率
            scrollHitchRate = scrollHitchMs,// 滑动卡顿率
            drawTimeMs = noFirstFrameTime, // 绘制耗时
            scrollTimeMs = scrollFrameTime, // 滑动耗时
            scrollOverrunMs = scrollAvgHitchMs,
            scrollBlockMs = scrollBlockMs, // 疑似卡顿
            scrollFrozenMs = scrollFrozenMs, // 滑动尖刺
        )

        if(CTMonitorContext.useNewHitchReport) {
            // Uses the given page info if there is one, otherwise the page current at report time.
            logHitchReportDelay(frameInfo, blockTotalTimeNs, extraMap ?: getPageInfo())
        }

        // Runs after frameInfo and blockTotalTimeNs are captured, so the queued report keeps this
        // window's values.
        reset()

        lastReportTime = now
    }

    /**
     * Hops to the UI thread and back to the handler before building the report, so it runs after
     * work already queued on the UI thread. It logs o_page_summary_report only when at least one
     * section exists, and page info is merged last, so its keys replace section keys of the same
     * name.
     */
    private fun logHitchReportDelay(
        frameInfo: CTMonitorFrameInfo,
        blockTimeNs: Long,
        pageInfo: Map<String, String>
    ) {
        ThreadUtils.runOnUiThread {
            handler.post {
                val reportMap = mutableMapOf<String, String>()
                // Events are looked up by the transaction ID stored in the page info, not by the
                // current one.
                collectFluencyInfo(pageInfo["thransactionID"] ?: "", frameInfo, blockTimeNs, pageInfo)?.let {
                    reportMap["fluency"] = it
                }

                reportPageSummaryData("memoryv2") {
                    reportMap["memory"] = it
                }
                reportPageSummaryData("openUrl") {
                    reportMap["openUrl"] = it
                }
                reportPageSummaryData("quickClick") {
                    reportMap["quickClick"] = it
                }

                if (reportMap.isNotEmpty()) {
                    reportMap.putAll(pageInfo)
                    UBTLogUtil.logMetric(
                        "o_page_summary_report",
                        1.0,
                        reportMap
                    )
                    if (LogUtil.xlgEnabled()) {
                        LogUtil.e("CTMonitorHitch", "o_page_summary_report: ${reportMap}")
                    }
                }
            }
        }
    }

    /**
     * Returns null when jank detection is off. Otherwise it writes frame counters, rates and
     * thresholds into a JSON string, and removes this transaction's click and scroll event lists,
     * so a second call for the same ID leaves those sections out.
     */
    internal fun collectFluencyInfo(
        thransactionID: String,
        frameInfo: CTMonitorFrameInfo,
        blockTimeNs: Long,
        pageInfo: Map<String, String>
    ): String? {
        if (!config.isEnableJankDetect()) return null
        val fluencyObj = JSONObject()

        // ❶ 记录每个页面阻塞总时长
        fluencyObj.put("jankFrameBlockTime", blockTimeNs / 1000000000.0)

        // ❷ 记录每个页面的卡顿帧数
        fluencyObj.put("jankFrameCount", frameInfo.jankFrameCount)
        fluencyObj.put("scrollFrameCount", frameInfo.scrollFrameCount)
        fluencyObj.put("frozenFrameCount", frameInfo.frozenFrameCount)
        fluencyObj.put("blockFrameCount", frameInfo.blockFrameCount)
        fluencyObj.put("totalFrameCount", frameInfo.totalFrameCount)

        // ❸ 每个页面的平均卡顿耗时
        fluencyObj.put("drawHitchRate", frameInfo.drawHitchRate)
        fluencyObj.put("scrollHitchRate", frameInfo.scrollHitchRate)
        fluencyObj.put("drawTimeMs", frameInfo.drawTimeMs)
        fluencyObj.put("scrollTimeMs", frameInfo.scrollTimeMs)
        fluencyObj.put("scrollOverrunMs", frameInfo.scrollOverrunMs)
        fluencyObj.put("scrollBlockMs", frameInfo.scrollBlockMs)
        // For the fps value below, a scroll hitch rate of 50 gives 60 - 3 = 57.0, any rate of 1000
        // or more gives 0.0, and -1 for no scrolling gives -1.0.
        fluencyObj.put("scrollFrozenMs", frameInfo.scrollFrozenMs)

        // 滚动平均帧率（基于卡顿时间t计算）：F=60-min(t,1000)*60/1000（t的单位是ms）。
        fluencyObj.put(
            "fps",
            if (frameInfo.scrollHitchRate >= 0L) (60.0 - min(frameInfo.scrollHitchRate, 1000L) * 60.0/ 1000) else -1.0
        )

        // ❹ 每个页面的丢帧信息
        val jankFrameInfo = JSONObject()
        // totalFrameTime is in seconds, taken from drawTimeMs, which leaves out the first frame;
        // jankTimeMillis is the configured block threshold.
        jankFrameInfo.put("totalFrameCount", frameInfo.totalFrameCount)
        jankFrameInfo.put("jankTimeMillis", config.getFrameBlockTime())
        jankFrameInfo.put("totalFrameTime", frameInfo.drawTimeMs / 1000.0)
        fluencyObj.put("pageJankFrameInfo", jankFrameInfo)

        // ❺ 记录每个页面点击阻塞总时长和次数
        val click = clickEvents.remove(thransactionID)
        // A null list means the transaction had no list or was already reported; the click section
        // is then left out.
        if (click == null) {
            LogUtil.i(
                "CTMonitorHitch",
                "click is null, thransactionID : $thransactionID"
            )
        }
        click?.let {
            fluencyObj.put("clickBlockCount", it.size)
            var blocks = 0L
            if (it.isNotEmpty()) {
                val clickBlockArray = JSONArray()
                it.forEach {
                    blocks += it.blockTime
                    val item = JSONObject()
                    item.put("xPath", it.xPath)
                    item.put("bound", it.bound)
                    item.put("screenShot", it.screenShot)
                    item.put("startTs", it.startTime)
                    item.put("blockTs", it.blockTime)
                    clickBlockArray.put(item)
                }
                fluencyObj.put("clickBlocksDetails", clickBlockArray)
                if (CTMalfunctionCenter.isEnable) {
                    // The sum is divided by the count as integers before scaling by 1000, so
                    // blocks of 901 over 2 events give 450, reported as 0.45.
                    val avgBlockTime = blocks / it.size / 1000.0f
                    CTMalfunctionCenter.collect(
                        "o_page_summary_report",
                        avgBlockTime,
                        "ClickJank",
                        pageInfo,
                        emptyMap()
                    )
                }
            }
            // clickBlockTime is 0 when the list exists but is empty.
            fluencyObj.put("clickBlockTime", blocks)

            // ❻ 记录页面点击阻塞事件定义配置信息
            val pageClickInfo = JSONObject()
            pageClickInfo.put("clickBlockMillis", config.getClickBlockTime())
            fluencyObj.put("pageClickInfo", pageClickInfo)
        }

        // ❼ 记录每个页面滑动阻塞总时长和次数
        val scroll = scrollEvents.remove(thransactionID)
        if (scroll == null) {
            LogUtil.i(
                "CTMonitorHitch",
                "scroll is null, thransactionID : $thransactionID"
            )
        }
        scroll?.let {
            fluencyObj.put("scrollBlockCount", it.size)
            var blocks = 0L
            if (it.isNotEmpty()) {
                val scrollBlockArray = JSONArray()
                it.forEach {
                    blocks += it.blockTime
                    val item = JSONObject()
                    item.put("startTs", it.startTime)
                    item.put("blockTs", it.blockTime)
                    scrollBlockArray.put(item)
                }
                fluencyObj.put("scrollBlocksDetails", scrollBlockArray)
                if (CTMalfunctionCenter.isEnable) {
                    // Scroll events come from reportFrozenFrame, where blockTime is in ms, so this
                    // average is in seconds.
                    val avgBlockTime = blocks / it.size / 1000.0f
                    CTMalfunctionCenter.collect(
                        "o_page_summary_report",
                        avgBlockTime,
                        "ScrollJank",
                        pageInfo,
                        emptyMap()
                    )
                }
            }
            fluencyObj.put("scrollBlockTime", blocks)
            // ❽ 记录页面滑动阻塞事件定义配置信息
            val pageScrollInfo = JSONObject()
            pageScrollInfo.put("scrollBlockMillis", config.getScrollBlockTime())
            fluencyObj.put("pageScrollInfo", pageScrollInfo)
        }
        return fluencyObj.toString()
    }

    /**
     * Calls back within the call only when the module registered under moduleType is a
     * CTMonitorPageSummary that returns non-null data; otherwise it does nothing.
     */
    internal fun reportPageSummaryData(moduleType: String, callback: (String) -> Unit) {
        val module = CTMonitor.getModule(moduleType)
        if (module is CTMonitorPageSummary) {
            module.getPageSummaryData()?.let {
                callback.invoke(it)
            }
        }
    }

    private fun convertEventToJson(events : MutableList<CTMonitorBlockEvent>) : JSONArray{
        val scrollBlockArray = JSONArray()
        events.forEach {
            val item = JSONObject()
            item.put("startTime", it.startTime)
            item.put("blockTime", it.blockTime)
            scrollBlockArray.put(item)
        }
        return scrollBlockArray
    }

    /**
     * Counts a frozen scroll frame, records it as a scroll block event for the current
     * transaction, and logs o_scroll_jank with the UI time in ms. With raw metrics on API 24 and
     * up, the log adds a per-stage breakdown, the session's frozen count and the active block
     * token, which is then cleared.
     */
    private fun reportFrozenFrame(frameData: FrameData) {
        frozenFrameCount ++
        val frameCostNs = frameData.frameDurationUiNanos //ui耗时
        val frameCostMs = frameCostNs / 1000000
        val event = CTMonitorBlockEvent()
        event.blockTime = frameCostMs
        // startTime is wall-clock ms, while the window timing elsewhere uses elapsedRealtime.
        event.startTime = System.currentTimeMillis()
        event.thransactionID = PerformanceUtil.thransactionID
        scrollEvents[event.thransactionID]?.add(event)
        if (frameData is FrameDataApi24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //记录冻结次数
            frozenTimes++
            val activeToken = CTMonitorBlockToken.getActiveToken()
            val frameMetrics = frameData.rawFrameMetrics
            val map = mapOf (
                "blockToken" to activeToken,
                "total" to (frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION)/1000000),

                "draw" to (frameMetrics.getMetric(FrameMetrics.DRAW_DURATION)/1000000),            //绘制
                "animation" to (frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION)/1000000),   //动画
                "measure" to (frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)/1000000),//布局测量
                "unknown" to (frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)/1000000), //未知耗时
                "input"  to (frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION)/1000000), //输入处理耗时
                "sync"  to (frameMetrics.getMetric(FrameMetrics.SYNC_DURATION)/1000000),          //ui线程同步到RenderThread的耗时

                "ui" to frameCostMs,
                "cpu" to frameData.frameDurationCpuNanos/1000000,        //ui线程cpu耗时
                "first" to frameMetrics.getMetric(FrameMetrics.FIRST_DRAW_FRAME), //是否首帧1/0
                "thransactionID" to PerformanceUtil.thransactionID,
                "times" to frozenTimes,
                "type" to "frozen",
                "timeThreshold" to configFrozenTimeMs,
                "costTime" to frameCostMs)
            UBTLogUtil.logMetric("o_scroll_jank", frameCostMs, map)
            LogUtil.obj("CTMonitorHitch", "time: $frameCostMs", map)
            CTMonitorBlockToken.clear()
        }else{
            val map = mapOf ("thransactionID" to PerformanceUtil.thransactionID, "type" to "frozen", "timeThreshold" to configFrozenTimeMs, "costTime" to frameCostMs)
            UBTLogUtil.logMetric("o_scroll_jank", frameCostMs, map)
            LogUtil.obj("CTMonitorHitch", "time: $frameCostMs", map)
        }
    }

    /**
     * Clears the per-window counters and touch state; firstFrame, frozenTimes, canScreenShot and
     * the event maps are left alone.
     */
    private fun reset() {
        //清空帧数时间
        isTouch = false
        hasDrawFrame = false
        hasScrollFrame = false

        hitchTimeNs = 0L
        noFirstHitchTimeNs = 0L
        drawTimeNs = 0L
        noFirstDrawTimeNs = 0L
        scrollTimeNs = 0L
        scrollHitchNs = 0L
        scrollOverrunNs = 0L

        scrollBlockNs = 0L
        scrollFrozenNs = 0L
        frameCount = 0L
        scrollFrameCount = 0L
        dropFrameCount = 0L
        jankFrameCount = 0L
        frozenFrameCount = 0L
        blockTotalTimeNs = 0L
        blockFrameCount = 0L
    }

    /**
     * Builds page id, page code and current transaction ID, then merges the UBT page meta info,
     * whose entries replace these keys if they share names.
     */
    private fun getPageInfo(): Map<String, String> {
        val pageId = CTMonitorContext.getPageId()
        val pageMetaInfo = mutableMapOf<String,String>(
            "pageId" to pageId,
            "pageCode" to pageId,
            "thransactionID" to PerformanceUtil.thransactionID
        )
        pageMetaInfo += UBTLogPrivateUtil.getPageMetaInfo()
        return pageMetaInfo
    }
}
