package ctrip.business.performance.hitch

/** The frame counts and hitch rates of one reporting window of a page. */
data class CTMonitorFrameInfo(
    val jankFrameCount: Long,
    val blockFrameCount: Long,
    val totalFrameCount: Long,
    val scrollFrameCount: Long,
    val frozenFrameCount: Long,
    val dropFrameCount: Long,
    val drawHitchRate: Long,
    val scrollHitchRate: Long,
    val drawTimeMs: Long,
    val scrollTimeMs: Long,
    val scrollOverrunMs: Long,
    val scrollBlockMs: Long,
    val scrollFrozenMs: Long,
)
