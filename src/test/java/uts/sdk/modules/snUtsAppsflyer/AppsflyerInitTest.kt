/*
 * Runs the AppsFlyer tasks that only answer once the SDK has started, on top of AppsflyerHost's
 * startup. JUnit 4 runs the superclass @Before first, so client is already set when initSdk below
 * registers an init callback and starts the SDK with a dev key.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// initSdk 启动 SDK 之后的任务（邀请链接与深度链接要等 SDK 启动才有回答）；
// 每个测试类在自己的 JVM 中运行，SDK 的单例不会带到别的测试类
@RunWith(RobolectricTestRunner::class)
class AppsflyerInitTest : AppsflyerHost() {
    @Before
    fun initSdk() {
        // Registers a do-nothing init callback first, because initSdk without one only logs (see
        // AppsflyerTest).
        client.onInitCallbackByJs(UTSCallback { null })
        client.initSdkByJs(UTSJSONObject(mapOf("devKey" to "testDevKey")))
    }

    @Test
    fun inviteLinkCarriesChannelAndCustomerId() {
        client.setCustomerUserIdByJs("user-42", callback)
        client.setAppInviteOneLinkIDByJs("AbCd", callback)
        client.generateInviteLinkByJs(UTSJSONObject(mapOf("channel" to "wechat", "campaign" to "spring")), callback)
        // 短链请求在后台失败后，SDK 给出本地生成的长链
        awaitSdk { results.size >= 3 }
        // Index 2 is the link, because the two setters each answer synchronously first, at indexes
        // 0 and 1.
        val link = data(2).getString("link")
        assertTrue(link, link.contains("wechat") && link.contains("user-42"))
    }

    @Test
    fun appAttributionUrlReachesTheDeepLinkCallback() {
        client.onRegisterDeepLinkByJs(callback)
        client.performOnAppAttributionByJs(UTSJSONObject(mapOf("url" to "https://invite.example.com/AbCd?pid=spring")), callback)
        awaitSdk { results.size >= 2 }
        assertEquals(listOf<Number>(0, 0), results.map { it.code })
        // Uses firstNotNullOf because the two answers are not read by position; it takes whichever
        // one carries deepLink.
        val deepLink = results.firstNotNullOf { it.data.toFastJson().getString("deepLink") }
        assertTrue(deepLink, deepLink.contains("invite.example.com") && deepLink.contains("spring"))
    }
}
