/*
 * Routes malfunction reports and background notifications to the one handler stored by init; until
 * init runs, isEnable is false and every call is dropped through the null-safe forwarding.
 */
package ctrip.business.malfunctioncenter

object CTMalfunctionCenter {

    private var handler: CTMalfunctionCenterHandler? = null

    fun init(handler: CTMalfunctionCenterHandler) {
        // A second init replaces the previous handler.
        this.handler = handler
    }

    val isEnable: Boolean
        get() = handler != null

    @JvmOverloads
    fun collect(
        ubtKey: String,
        value: Number,
        category: String,
        extraInfo: Map<String, String>,
        orgInfo: Map<String, Any?>,
        throwable: Throwable? = null
    ) {
        handler?.collect(ubtKey, value, category, extraInfo, orgInfo, throwable)
    }

    @JvmOverloads
    @Deprecated("use collect(ubtKey: String, value: Number, category: String, extraInfo: Map<String, String>, orgInfo: Map<String, Any>, throwable: Throwable? = null) instead")
    fun collect(
        ubtKey: String,
        value: Number,
        category: CTMcCategory,
        extraInfo: Map<String, String>,
        orgInfo: Map<String, Any?>,
        throwable: Throwable? = null
    ) {
        // Sends the enum's built-in name, which for each CTMcCategory entry equals its constructor
        // string, e.g. Network becomes "Network".
        handler?.collect(ubtKey, value, category.name, extraInfo, orgInfo, throwable)
    }

    fun onBackground() {
        handler?.onBackground()
    }
}
