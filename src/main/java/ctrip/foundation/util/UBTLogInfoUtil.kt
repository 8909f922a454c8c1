/*
 * Adds up to eight optional dimension strings to an alarm's extra-data map under fixed
 * "_extra_dim" keys and returns that map.
 */
package ctrip.foundation.util

/** 附带用户数据
 * */
object UBTLogInfoUtil {
    /**
     * Lets Java callers call this statically and leave out trailing dimension arguments.
     */
    @JvmStatic
    @JvmOverloads
    fun wrapUserInfoForAlarm(
        map: MutableMap<String, Any>?,
        dim1: String = "",
        dim2: String = "",
        dim3: String = "",
        dim4: String = "",
        dimA: String = "",
        dimB: String = "",
        dimC: String = "",
        dimD: String = "",
    ): Map<String, Any> {
        // A non-null map is changed in place and returned, so the caller's map gets the new keys;
        // null gets a fresh HashMap.
        val extraMap = map ?: HashMap()
        // Empty values, the default, are skipped, so any existing key keeps its value; passing
        // only dim1 = "a" sets just "_extra_dim1".
        if(dim1.isNotEmpty())
            extraMap["_extra_dim1"] = dim1
        if(dim2.isNotEmpty())
            extraMap["_extra_dim2"] = dim2
        if(dim3.isNotEmpty())
            extraMap["_extra_dim3"] = dim3
        if(dim4.isNotEmpty())
            extraMap["_extra_dim4"] = dim4
        if(dimA.isNotEmpty())
            extraMap["_extra_dimA"] = dimA
        if(dimB.isNotEmpty())
            extraMap["_extra_dimB"] = dimB
        if(dimC.isNotEmpty())
            extraMap["_extra_dimC"] = dimC
        if(dimD.isNotEmpty())
            extraMap["_extra_dimD"] = dimD
        return extraMap
    }
}
