/*
 * Drives the three modules the way a uni-app page would, all inside a single Robolectric test.
 * Each step that posts work is followed by an idle of the main looper. The simulated fingerprint
 * match sits between two idles, so the prompt exists before it is answered and the answer is
 * delivered after. The AppsFlyer client is reached only through the integer id that getClientByJs
 * registers. The run then waits on a flag that only the invite-link callback sets.
 */
package uts.sdk.modules

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import uts.sdk.modules.cmsBiometric.IsSupportByJs
import uts.sdk.modules.cmsBiometric.StartAuthByJs
import uts.sdk.modules.cmsBiometric.StartAuthOptionJSONObject
import uts.sdk.modules.snUtsAppsflyer.AppHookProxy
import uts.sdk.modules.snUtsAppsflyer.ISnUtsAppsflyerClientByJsProxy
import uts.sdk.modules.snUtsAppsflyer.SnUtsAppsflyerResult
import uts.sdk.modules.snUtsAppsflyer.awaitSdk
import uts.sdk.modules.snUtsAppsflyer.getClientByJs
import uts.sdk.modules.snUtsAppsflyer.myTestSyncByJs
import uts.sdk.modules.yzcExit.backHomeByJs

/**
 * 示例：扮演 uni-app 宿主的部分（Robolectric 作 Android 与设备），启动时调用 AppHookProxy，
 * 再像 JS 侧那样调用三个模块的任务，每个结果打印一行。
 * 运行：mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Builds the line by splicing rather than serialising: code 0 and data holding link "x" give
     * {"code":0,"data":{"link":"x"}}.
     */
    private fun js(result: SnUtsAppsflyerResult) = "{\"code\":${result.code},\"data\":${result.data.toJSONString()}}"

    /**
     * Casts the first callback argument to SnUtsAppsflyerResult, so a callback given anything else
     * throws ClassCastException.
     */
    private fun printer(name: String) = UTSCallback { args -> println("$name: ${js(args[0] as SnUtsAppsflyerResult)}") }

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Attach comes before the hook, so getAppContext and getUniActivity return this
        // application and activity for every call after it.
        UTSAndroid.attach(activity.application, activity)
        AppHookProxy().onCreate(activity.application)

        println("cmsBiometric.IsSupport: ${IsSupportByJs()}")
        StartAuthByJs(StartAuthOptionJSONObject().apply {
            title = "登录验证"
            subtitle = "请验证指纹"
            negativeButtonText = "取消"
            models = UTSArray<String>().apply { add("strong") }
            success = UTSCallback { println("cmsBiometric.StartAuth: success") }
            fail = UTSCallback { args -> println("cmsBiometric.StartAuth: fail ${args[0]} ${args[1]}") }
        })
        // Runs the posted main-thread work so the prompt is showing before the sensor result is
        // simulated.
        looper.idle()
        // 设备的部分：传感器匹配
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // A second idle delivers the success callback.
        looper.idle()

        println("snUtsAppsflyer.myTestSync: ${js(myTestSyncByJs())}")
        val id = getClientByJs()
        println("snUtsAppsflyer.getClient: $id")
        val client = UTSBridge.getJavaScriptClassInstance(id) as ISnUtsAppsflyerClientByJsProxy
        client.getSdkVersionByJs(printer("snUtsAppsflyer.getSdkVersion"))
        client.onInitCallbackByJs(printer("snUtsAppsflyer.initSdk"))
        client.initSdkByJs(UTSJSONObject(mapOf("devKey" to "exampleDevKey")))
        // Set only from inside the link callback, so awaitSdk below can tell when the answer has
        // arrived.
        var linked = false
        client.generateInviteLinkByJs(UTSJSONObject(mapOf("channel" to "wechat", "campaign" to "spring")), UTSCallback { args ->
            linked = true
            // Builds a fresh printer and forwards the same arguments to it through the spread
            // operator.
            printer("snUtsAppsflyer.generateInviteLink")(*args)
        })
        // Polls for about ten seconds at most; if no link arrives, it returns without failing and
        // the run carries on.
        awaitSdk { linked }

        backHomeByJs()
        // isTaskMovedToBack reports whether moveTaskToBack was called on this activity.
        println("yzcExit.backHome: task moved to back = ${shadowOf(activity).isTaskMovedToBack}")
    }
}
