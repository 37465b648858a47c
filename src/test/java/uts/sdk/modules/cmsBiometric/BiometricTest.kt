/*
 * Checks the biometric entry points for support, enrolment and the prompt against Robolectric's
 * biometric shadows. Before each test, setUp builds a fresh FragmentActivity and attaches it to
 * UTSAndroid. Callbacks append strings to results, so outcomes can be compared in arrival order.
 * Prompt tests call StartAuthByJs, idle the looper, drive the current session through
 * ShadowBiometricPrompt, then idle again before asserting.
 */
package uts.sdk.modules.cmsBiometric

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricTest {
    private lateinit var activity: FragmentActivity
    /**
     * Holds "success" or "fail <code> <message>" per answer; JUnit creates a new instance per
     * test, so each test starts empty.
     */
    private val results = ArrayList<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UTSAndroid.attach(activity.application, activity)
    }

    /**
     * Reaches the shadow behind the activity's platform BiometricManager, so a test can choose
     * what it answers.
     */
    private fun shadowManager() = Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java))

    /**
     * Makes the shadow report that no authenticator is usable, which every check below then reads
     * as false.
     */
    private fun noHardware() = shadowManager().setCanAuthenticate(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun option(models: List<String>?) = StartAuthOptionJSONObject().apply {
        title = "登录"
        subtitle = "请验证指纹"
        negativeButtonText = "取消"
        // A null list stays null rather than becoming an empty array, which is what the no-models
        // test relies on.
        this.models = models?.let { UTSArray<String>().apply { addAll(it) } }
        success = UTSCallback { results.add("success") }
        fail = UTSCallback { args -> results.add("fail ${args[0]} ${args[1]}") }
    }

    @Test
    fun supportAndEnrolmentFollowTheDevice() {
        // In the untouched shadow state, "strong" and "credential" count as supported and
        // enrolled, while "face" is rejected.
        assertTrue(IsSupportByJs())
        assertTrue(IsEnrolledByJs())
        assertTrue(IsSupportForKeyByJs("strong"))
        assertTrue(IsEnrolledForKeyByJs("credential"))
        assertFalse(IsSupportForKeyByJs("face"))
        assertFalse(IsEnrolledForKeyByJs("face"))
        // After this, even "weak" is reported as unsupported and not enrolled.
        noHardware()
        assertFalse(IsSupportByJs())
        assertFalse(IsEnrolledByJs())
        assertFalse(IsSupportForKeyByJs("weak"))
        assertFalse(IsEnrolledForKeyByJs("weak"))
    }

    @Test
    fun hardwareWithNothingEnrolledIsSupportedButNotEnrolled() {
        // 影子把既非 strong 也非 credential 的类型原样作为结果返回：以此得到“有硬件、未录入”
        shadowManager().setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        assertTrue(IsSupportByJs())
        assertFalse(IsEnrolledByJs())
        assertTrue(IsSupportForKeyByJs("weak"))
        assertFalse(IsEnrolledForKeyByJs("weak"))
    }

    @Test
    fun startAuthSucceedsWhenTheSensorMatches() {
        // Listing "weak" together with "strong" still opens the prompt.
        StartAuthByJs(option(listOf("weak", "strong")))
        idle()
        // 一次未识别的指纹：提示框仍在，不算结果
        ShadowBiometricPrompt.failCurrentSessionOnce()
        idle()
        // The !! fails the test if the unrecognised attempt has closed the prompt.
        val prompt = ShadowBiometricPrompt.getCurrentPrompt()!!
        assertEquals("登录", prompt.title)
        assertEquals("请验证指纹", prompt.subtitle)
        assertEquals("取消", prompt.negativeButtonText)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        // The failed attempt added nothing, so the only entry is the final success.
        assertEquals(listOf("success"), results)
    }

    @Test
    fun startAuthReportsErrors() {
        StartAuthByJs(option(listOf("strong")))
        idle()
        // Code 7 and its message should come back unchanged as args[0] and args[1].
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "尝试次数过多")
        idle()
        assertEquals(listOf("fail 7 尝试次数过多"), results)
    }

    @Test
    fun startAuthWithNothingEnrolledFailsAtOnce() {
        noHardware()
        StartAuthByJs(option(listOf("strong", "credential")))
        // There is no idle before the assertion: this failure, code 999, arrives synchronously,
        // without any prompt.
        assertEquals(listOf("fail 999 校验失败：不支持或未录入"), results)
    }

    @Test
    fun startAuthWithoutModelsStillOpensThePrompt() {
        StartAuthByJs(option(null))
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(listOf("success"), results)
    }
}
