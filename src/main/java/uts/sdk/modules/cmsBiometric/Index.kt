package uts.sdk.modules.cmsBiometric

import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import java.util.concurrent.Executor

/**
 * 记录最后一次的验证参数
 */
var lastStartAuthOption: StartAuthOption? = null

// 定义 BiometricManager.Authenticators 枚举映射
val BIOMETRIC_STRONG: Int = BiometricManager.Authenticators.BIOMETRIC_STRONG
val BIOMETRIC_WEAK: Int = BiometricManager.Authenticators.BIOMETRIC_WEAK
val DEVICE_CREDENTIAL: Int = BiometricManager.Authenticators.DEVICE_CREDENTIAL

/**
 * 将字符串映射为 BiometricManager.Authenticators 枚举
 */
fun getEnumByString(key: String): Int? {
    // Keys match exactly and case-sensitively. Any other string yields null, which callers treat
    // as unsupported.
    return when (key) {
        "strong" -> BIOMETRIC_STRONG
        "weak" -> BIOMETRIC_WEAK
        "credential" -> DEVICE_CREDENTIAL
        else -> null // 未知的 key 返回 null
    }
}

/**
 * 判断设备是否支持使用带有任一列出的类型的认证器进行认证
 * @return 如果设备支持，则返回 true，否则返回 false
 */
fun IsSupport(): Boolean {
    // appContext 为 null，直接返回false
    if (UTSAndroid.getAppContext() == null) return false
    // 获取 BiometricManager 实例，用于后续判断生物识别功能是否可用
    val biometricManager = BiometricManager.from(UTSAndroid.getAppContext()!!)
    // 检查当前设备是否支持使用给定的认证方式（BIOMETRIC_STRONG、BIOMETRIC_WEAK 或 DEVICE_CREDENTIAL）进行认证
    // 如果可以认证或仅是未录入，则返回 true，表示设备支持该认证方式；否则返回 false
    val status = biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
    // A device with authenticator hardware but nothing enrolled still counts as supported. Every
    // other non-success status returns false.
    return status == BiometricManager.BIOMETRIC_SUCCESS || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
}

/**
 * 判断用户是否已登记任何列出的认证器
 * @return 如果用户已录入，则返回 true，否则返回 false
 */
fun IsEnrolled(): Boolean {
    // appContext 为 null，直接返回false
    if (UTSAndroid.getAppContext() == null) return false
    // 获取 BiometricManager 实例，用于后续判断生物识别功能是否可用
    if (IsSupport()) {
        // IsSupport already passed, so this second query only separates SUCCESS from
        // NONE_ENROLLED.
        val biometricManager = BiometricManager.from(UTSAndroid.getAppContext()!!)
        // 检查当前设备是否支持使用给定的认证方式（BIOMETRIC_STRONG、BIOMETRIC_WEAK 或 DEVICE_CREDENTIAL）进行认证
        // 如果可以认证，则返回 true，表示设备支持该认证方式；否则返回 false
        return biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
    }
    return false
}

/**
 * 判断设备是否支持使用指定类型的认证器进行认证
 * @param key 要检查的认证器类型（"strong"、"weak" 或 "credential"）
 * @return 如果设备支持该类型的认证器，则返回 true，否则返回 false
 */
fun IsSupportForKey(key: String): Boolean {
    // The key is resolved first, so an unknown key returns false without querying the manager.
    val biometricOption = getEnumByString(key)
    // appContext 为 null 或 key 无效，直接返回false
    if (UTSAndroid.getAppContext() == null || biometricOption == null) return false
    // 获取 BiometricManager 实例，用于后续判断生物识别功能是否可用
    val biometricManager = BiometricManager.from(UTSAndroid.getAppContext()!!)
    // 检查当前设备是否支持使用给定的认证方式（BIOMETRIC_STRONG、BIOMETRIC_WEAK 或 DEVICE_CREDENTIAL）进行认证
    // 如果可以认证或仅是未录入，则返回 true，表示设备支持该认证方式；否则返回 false
    val status = biometricManager.canAuthenticate(biometricOption)
    // This is the same rule as IsSupport, but for the single authenticator type named by key.
    return status == BiometricManager.BIOMETRIC_SUCCESS || status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
}

/**
 * 判断用户是否已登记指定类型的认证器
 * @param key 要检查的认证器类型（"strong"、"weak" 或 "credential"）
 * @return 如果用户已登记该类型的认证器，则返回 true，否则返回 false
 */
fun IsEnrolledForKey(key: String): Boolean {
    val biometricOption = getEnumByString(key)
    // appContext 为 null 或 key 无效，直接返回false
    if (UTSAndroid.getAppContext() == null || biometricOption == null) return false
    // Support is checked first, so this query only tells an enrolled SUCCESS from NONE_ENROLLED
    // for exactly this type.
    if (IsSupportForKey(key)) {
        // 获取 BiometricManager 实例，用于后续判断生物识别功能是否可用
        val biometricManager = BiometricManager.from(UTSAndroid.getAppContext()!!)
        // 检查当前设备是否支持使用给定的认证方式（BIOMETRIC_STRONG、BIOMETRIC_WEAK 或 DEVICE_CREDENTIAL）进行认证
        // 如果可以认证，则返回 true，表示设备支持该认证方式；否则返回 false
        return biometricManager.canAuthenticate(biometricOption) == BiometricManager.BIOMETRIC_SUCCESS
    }
    return false
}

/**
 * 开始生物识别身份验证
 * @param option StartAuthOption 对象，包含验证参数和回调
 */
fun StartAuth(option: StartAuthOption) {
    // 保存最后一次使用的验证选项
    lastStartAuthOption = option
    // 获取当前的 FragmentActivity，BiometricPrompt 需要在 Activity 中运行
    val activity = UTSAndroid.getUniActivity() as FragmentActivity
    // 获取主线程执行器，确保 UI 操作在主线程中执行
    val executor: Executor = ContextCompat.getMainExecutor(activity)
    // 创建 BiometricPrompt 实例，使用扩展的回调类
    val biometricPrompt = BiometricPrompt(activity, executor, AuthenticationCallback())
    // 初始化认证方式选择变量
    var biometricOption: Int? = null
    // 如果提供了模型列表，则按优先级依次检查
    if (option.models != null) {
        // 遍历模型列表，选择第一个可用的认证方式
        var i: Number = 0
        // Every entry is checked, but only the first enrolled one in list order is kept. For
        // example, with ["weak", "strong"] and both enrolled, BIOMETRIC_WEAK is used. Unknown keys
        // are skipped.
        while (i < option.models!!.length) {
            // 检查当前模型是否可用
            if (IsEnrolledForKey(option.models!![i])) {
                // 将字符串转换为枚举值
                val temp = getEnumByString(option.models!![i])
                // 只保留第一个可用的认证方式
                if (temp != null && biometricOption == null) {
                    biometricOption = temp
                }
            }
            i++
        }
    } else {
        // 按优先级依次检查可用的认证方式
        // 首先检查是否支持 BIOMETRIC_STRONG
        biometricOption =
            if (IsEnrolledForKey("strong")) {
                // 如果支持，则选择 BIOMETRIC_STRONG
                BIOMETRIC_STRONG
            } else if (IsEnrolledForKey("weak")) {
                // 如果支持，则选择 BIOMETRIC_WEAK
                BIOMETRIC_WEAK
            } else {
                // 如果都不支持，则选择 DEVICE_CREDENTIAL
                DEVICE_CREDENTIAL
            }
        // Android R 以下不能单独使用 DEVICE_CREDENTIAL，改用 BIOMETRIC_STRONG
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && biometricOption == DEVICE_CREDENTIAL) {
            // This fallback runs only when models is null. A value chosen from models is used as
            // given on any SDK level.
            biometricOption = BIOMETRIC_STRONG
        }
    }
    // 如果没有可用的认证方式，则调用失败回调并返回
    if (biometricOption == null) {
        // 调用失败回调，传递错误信息
        option.fail.invoke(999, "校验失败：不支持或未录入")
        // Only the models path can reach here, when the list is empty or none of its keys is
        // enrolled. The default path always picks a value.
        return
    }
    // 创建 BiometricPrompt.PromptInfo.Builder 实例，配置认证提示信息
    var builder = BiometricPrompt.PromptInfo.Builder()
        .setTitle(option.title) // 设置标题
        .setSubtitle(option.subtitle) // 设置副标题
        .setAllowedAuthenticators(biometricOption) // 设置允许的认证方式
    // 如果不是设备凭据认证，则设置取消按钮文本
    if (biometricOption != DEVICE_CREDENTIAL) {
        // The PromptInfo builder rejects a negative button when device credential is allowed, and
        // requires one for biometric-only prompts.
        builder = builder.setNegativeButtonText(option.negativeButtonText)
    }
    // 构建 BiometricPrompt.PromptInfo，并开始认证
    activity.runOnUiThread(
        java.lang.Runnable {
            // 开始认证
            biometricPrompt.authenticate(builder.build())
        })
}

/**
 * ============= Provider library api Begin  =============
*/

/**
 * 判断设备是否支持生物识别验证
 * 支持多平台js版本 API
 * @return true 表示支持，false 表示不支持
*/
fun IsSupportByJs(): Boolean {
    return IsSupport()
}

/**
 * 判断设备是否已录入生物识别信息
 * 支持多平台js版本 API
 * @return true 表示已录入，false 表示未录入
*/
fun IsEnrolledByJs(): Boolean {
    return IsEnrolled()
}

/**
 * 判断设备是否支持指定类型的认证方式
* 支持多平台js版本 API
 * @param key 请求参数类型 \"strong\" | \"weak \" | \"credential\";
 * @return true 表示支持指定类型的认证方式，否则表示不支持
*/
fun IsSupportForKeyByJs(key: String): Boolean {
    return IsSupportForKey(key)
}

/**
 * 判断设备是否已经录入指定类型的生物识别信息
* 支持多平台js版本 API
 * @param key 请求参数类型 \"strong\" | \"weak \" | \"credential\";
 * @return true 表示已录入，否则表示未录入
*/
fun IsEnrolledForKeyByJs(key: String): Boolean {
    return IsEnrolledForKey(key)
}

/**
 * 开始认证流程，使用指定的配置项
 * 支持多平台js版本 API
 * @param option 配置项，包含认证时的标题、副标题、取消按钮文本等设置
*/
fun StartAuthByJs(option: StartAuthOptionJSONObject) {
    // The UTSCallback fields are wrapped into Kotlin lambdas, and the error code and message pass
    // through unchanged.
    StartAuth(
        StartAuthOption(
            title = option.title,
            subtitle = option.subtitle,
            negativeButtonText = option.negativeButtonText,
            models = option.models,
            success = { 
                option.success.invoke();
            },
            fail = { code: Number, msg: String ->
                option.fail.invoke(code, msg);
            }
        )
    )
}

/**
 * ============= Provider library api End  =============
*/
