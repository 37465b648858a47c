/*
 * Provides AppsflyerHost, the shared startup for the AppsFlyer tests, and awaitSdk, the polling
 * wait. It also holds tests for the client tasks that answer without a started SDK. AppsflyerHost
 * attaches the application with no activity, runs AppHookProxy.onCreate, and resolves the client
 * by its registered id. Every answer lands in results through callback, and tests read them by
 * index, relying on the order in which callbacks fire.
 */
package uts.sdk.modules.snUtsAppsflyer

import android.os.Looper
import com.appsflyer.AppsFlyerLib
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

// 像运行时那样启动：告知应用，调用 AppHookProxy，再按 id 取得 getClientByJs 注册的 client
abstract class AppsflyerHost {
    protected val results = ArrayList<SnUtsAppsflyerResult>()
    /**
     * Casts args[0] to SnUtsAppsflyerResult; an answer of another type throws here.
     */
    protected val callback = UTSCallback { args -> results.add(args[0] as SnUtsAppsflyerResult) }
    protected lateinit var client: ISnUtsAppsflyerClientByJsProxy

    @Before
    fun start() {
        val application = RuntimeEnvironment.getApplication()
        // A null activity leaves only the application context available to the modules.
        UTSAndroid.attach(application, null)
        AppHookProxy().onCreate(application)
        // The id indexes UTSBridge's instance list; the cast fails if the registered object is not
        // the proxy.
        client = UTSBridge.getJavaScriptClassInstance(getClientByJs()) as ISnUtsAppsflyerClientByJsProxy
    }

    /**
     * Converts the answer's data with toFastJson so fields can be read by name.
     */
    protected fun data(index: Int) = results[index].data.toFastJson()
}

// SDK 在后台线程完成后再回答：等到 done（最多 10 秒），其间让主线程执行
fun awaitSdk(done: () -> Boolean) {
    // There are 100 rounds of a 100 ms sleep, so about ten seconds at most; when time runs out it
    // returns quietly and the caller's assertions decide.
    for (i in 0 until 100) {
        if (done()) return
        Thread.sleep(100)
        // Idling after each sleep runs whatever has been posted to the main looper, so posted
        // answers reach results.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class AppsflyerTest : AppsflyerHost() {
    @Test
    fun myTestCarriesTheNativeGreeting() {
        myTestByJs(callback)
        assertEquals(0, results[0].code)
        assertEquals(Hybrid.sayHi(), data(0).getString("name"))
        // Checks that the synchronous variant carries the same greeting as the callback one.
        assertEquals(Hybrid.sayHi(), myTestSyncByJs().data.toFastJson().getString("name"))
    }

    // SDK 未初始化：logEvent 带回 SDK 的错误码；没有 init 回调的 initSdk 只打印日志，不启动 SDK
    @Test
    fun initSdkWithoutInitCallbackOnlyLogs() {
        val event = UTSJSONObject(mapOf("eventName" to "af_purchase", "eventValues" to mapOf("af_revenue" to 9.9)))
        // This logEvent happens before any initSdk, giving the first of the two results checked
        // below.
        client.logEventByJs(event, callback)
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Captures stdout to check the single printed line; the finally restores it even if
        // initSdkByJs throws.
        System.setOut(PrintStream(out, true))
        try {
            client.initSdkByJs(UTSJSONObject(mapOf("devKey" to "testDevKey")))
        } finally {
            System.setOut(stdout)
        }
        // trim drops the newline that println adds.
        assertEquals("initCallback is null", out.toString().trim())
        client.logEventByJs(event, callback)
        // Both calls, before and after initSdk, give 41, which shows that init without a callback
        // did not start the SDK.
        assertEquals(listOf<Number>(41, 41), results.map { it.code })
        assertEquals("No dev key", data(0).getString("error"))
    }

    @Test
    fun identifiersComeFromTheSdk() {
        client.getSdkVersionByJs(callback)
        client.getAppsFlyerUIDByJs(callback)
        val sdk = AppsFlyerLib.getInstance()
        assertEquals(listOf<Number>(0, 0), results.map { it.code })
        // Compares against the SDK's own values rather than fixed strings.
        assertEquals(sdk.sdkVersion, data(0).getString("version"))
        assertEquals(sdk.getAppsFlyerUID(RuntimeEnvironment.getApplication()), data(1).getString("uid"))
    }

    @Test
    fun stopStopsTheSdk() {
        client.stopByJs(true, callback)
        // Each answer reads isStopped right after its own stop call, so the order true then false
        // matters.
        client.stopByJs(false, callback)
        assertEquals(true, data(0).getBoolean("isStopped"))
        assertEquals(false, data(1).getBoolean("isStopped"))
    }

    @Test
    fun requestTrackingAuthorizationAnswersAtOnce() {
        client.requestTrackingAuthorizationByJs(callback)
        // The answer is read at once, without awaitSdk, so it must come synchronously.
        assertEquals(0, results[0].code)
    }
}
