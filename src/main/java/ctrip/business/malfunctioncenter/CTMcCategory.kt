/*
 * Fixes fifteen malfunction categories for the deprecated collect overload, which reports each
 * entry by its enum name, matching the string passed to its constructor.
 */
package ctrip.business.malfunctioncenter

enum class CTMcCategory constructor(name: String) {
    Network("Network"),
    WhiteScreen("WhiteScreen"),
    PageLoad("PageLoad"),
    Crash("Crash"),
    MemoryWarning("MemoryWarning"),
    ImageError("ImageError"),
    WakeFail("WakeFail"),
    CodeErr("CodeErr"),
    ClickJank("ClickJank"),
    ScrollJank("ScrollJank"),
    Boot("Boot"),
    Anr("Anr"),
    JumpFail("JumpFail"),
    DiskNotEnough("DiskNotEnough"),
    CpuSuperheat("CpuSuperheat")
}
