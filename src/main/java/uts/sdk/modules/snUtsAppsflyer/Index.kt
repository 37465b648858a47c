/*
 * Top-level entry points for script calls: two test functions build a code-0 result whose data
 * carries a name from Hybrid.sayHi(), and getClientByJs wraps Hybrid.client in a proxy and
 * registers it with the bridge.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * Test method
 */
fun myTest(callback: (result: SnUtsAppsflyerResult) -> Unit): Unit {
    val msg = SnUtsAppsflyerResult(
        code = 0,
        data = object : UTSJSONObject() {
            var name = Hybrid.sayHi()
        }
    );
    // The callback runs synchronously, before myTest returns.
    return callback(msg);
}

/**
 * TestSync
 */
fun myTestSync(): SnUtsAppsflyerResult {
    return SnUtsAppsflyerResult(
        code = 0,
        data = object : UTSJSONObject() {
            var name = Hybrid.sayHi()
            var test = "test";
        }
    );
}

/**
 * Get Client
 */
fun getClient(): ISnUtsAppsflyerClient {
    return Hybrid.client;
}

/**
 * Test method template
 * @uts-ignore
 */
public fun myTestByJs(callback: UTSCallback): Unit {
    return myTest((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
        callback(result)
    }.also {
        callback.fnJS = it
    }) as (result: SnUtsAppsflyerResult) -> Unit)
}

/**
 * TestSync template
 */
public fun myTestSyncByJs(): SnUtsAppsflyerResult {
    return myTestSync()
}

/**
 * Get Client
 */
public fun getClientByJs(): Int {
    val client = getClient();
    // A new proxy is built and registered on every call, wrapping whatever getClient returns at
    // that time.
    val proxy = ISnUtsAppsflyerClientByJsProxy(client);
    return UTSBridge.registerJavaScriptClassInstance(proxy); // 把这个实例注入到JS引擎中，并返回实例id
}
