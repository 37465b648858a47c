/*
 * Defines the script-facing AppsFlyer operations, each reporting through a SnUtsAppsflyerResult
 * callback except initSdk and logInvite.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

interface ISnUtsAppsflyerClient {

    /**
     * Must be called before initSdk; the implementation ignores initSdk until a callback is
     * stored.
     */
    fun onInitCallback(callback: (SnUtsAppsflyerResult) -> Unit)

    fun onAppOpenAttribution(callback: (SnUtsAppsflyerResult) -> Unit)

    fun onRegisterDeepLink(callback: (SnUtsAppsflyerResult) -> Unit)

    /**
     * AppsFlyerClient answers at once with code 0 and an empty data object.
     */
    fun requestTrackingAuthorization(callback: (SnUtsAppsflyerResult) -> Unit)

    /**
     * Takes no callback; results go to the one registered through onInitCallback.
     */
    fun initSdk(options: UTSJSONObject)

    fun logEvent(json: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit)

    fun setCustomerUserId(userId: String, callback: (SnUtsAppsflyerResult) -> Unit)

    fun getSdkVersion(callback: (SnUtsAppsflyerResult) -> Unit)

    fun getAppsFlyerUID(callback: (SnUtsAppsflyerResult) -> Unit)

    fun getAttributionId(callback: (SnUtsAppsflyerResult) -> Unit)

    fun getGaid(callback: (SnUtsAppsflyerResult) -> Unit)

    fun performOnAppAttribution(
        json: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit,
    )

    fun updateServerUninstallToken(token: String, callback: (SnUtsAppsflyerResult) -> Unit)

    fun stop(isStopped: Boolean, callback: (SnUtsAppsflyerResult) -> Unit)

    fun setAppInviteOneLinkID(
        oneLinkID: String, callback: (SnUtsAppsflyerResult) -> Unit,
    )

    fun setOneLinkCustomDomain(
        customDomains: UTSArray<String>, callback: (SnUtsAppsflyerResult) -> Unit,
    )

    fun setCurrencyCode(currencyCode: String, callback: (SnUtsAppsflyerResult) -> Unit)

    fun generateInviteLink(
        options: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit,
    )

    fun logInvite(channel: String, json: UTSJSONObject)
}
