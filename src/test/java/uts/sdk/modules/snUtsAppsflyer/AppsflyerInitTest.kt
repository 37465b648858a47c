package uts.sdk.modules.snUtsAppsflyer

import android.os.Looper
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// initSdk 启动 SDK 之后的任务（邀请链接的任务要等 SDK 启动才执行）；
// 每个测试类在自己的 JVM 中运行，SDK 的单例不会带到别的测试类
@RunWith(RobolectricTestRunner::class)
class AppsflyerInitTest : AppsflyerHost() {
    @Before
    fun initSdk() {
        client.onInitCallbackByJs(UTSCallback { null })
        client.initSdkByJs(UTSJSONObject(mapOf("devKey" to "testDevKey")))
    }

    @Test
    fun inviteLinkCarriesChannelAndCustomerId() {
        client.setCustomerUserIdByJs("user-42", callback)
        client.setAppInviteOneLinkIDByJs("AbCd", callback)
        client.generateInviteLinkByJs(UTSJSONObject(mapOf("channel" to "wechat", "campaign" to "spring")), callback)
        // 短链请求在后台失败后，SDK 给出本地生成的长链
        for (i in 0 until 100) {
            if (results.size > 2) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val link = data(2).getString("link")
        assertTrue(link, link.contains("wechat") && link.contains("user-42"))
    }
}
