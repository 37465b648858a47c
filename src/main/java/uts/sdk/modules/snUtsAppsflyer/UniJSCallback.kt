/*
 * Callback contract that takes a string-keyed map through two separate entry points.
 */
package uts.sdk.modules.snUtsAppsflyer

interface UniJSCallback {
    operator fun invoke(map: Map<String, Any>): Unit
    fun invokeAndKeepAlive(map: Map<String, Any>): Unit
}
