/*
 * Forwards BiometricPrompt outcomes to the success or fail callback of lastStartAuthOption, which
 * StartAuth sets before showing a prompt, so results reach whichever option was started most
 * recently.
 */
package uts.sdk.modules.cmsBiometric

import androidx.biometric.BiometricPrompt

// 扩展 BiometricPrompt 的 AuthenticationCallback 类
// 提供对验证过程的回调支持
open class AuthenticationCallback: BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // The prompt's error code becomes the fail code; with no stored option, nothing is called.
        lastStartAuthOption?.fail?.invoke(errorCode, errString as String)
    }
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        lastStartAuthOption?.success?.invoke()
    }
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        // 单次未识别时提示框仍在、可再试，最终结果由 onAuthenticationSucceeded 或 onAuthenticationError 回调
    }
}
