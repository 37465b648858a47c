/*
 * Turns a string-keyed map into a SnUtsAppsflyerResult and passes it to a Kotlin callback, with
 * identical handling for both entry points.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.UTSJSONObject

class UTSUniJSCallback(private val callback: (SnUtsAppsflyerResult) -> Unit) : UniJSCallback {
    private fun map2Result(map: Map<String, Any>): SnUtsAppsflyerResult {
        // Without a "data" key, the whole map, including "code", becomes the data. A missing
        // "code" makes the Int cast below throw.
        val data: UTSJSONObject = if (map.containsKey("data")) {
            val dataMap = map["data"] as Map<String, Any>
            dataMap.toJSON()
        } else map.toJSON()
        val code = map["code"] as Int
        return SnUtsAppsflyerResult(code, data)
    }

    override fun invoke(map: Map<String, Any>) {
        callback(map2Result(map))
    }

    override fun invokeAndKeepAlive(map: Map<String, Any>) {
        callback(map2Result(map))
    }
}
