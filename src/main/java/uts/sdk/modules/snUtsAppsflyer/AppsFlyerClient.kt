/*
 * Adapts the AppsFlyer plugin module to ISnUtsAppsflyerClient by subclassing it and calling its
 * inherited methods. Each Kotlin callback is wrapped in a UTSUniJSCallback, and UTSJSONObject
 * arguments become fastjson objects through toFastJson. The only state is the init callback, which
 * onInitCallback must store before initSdk runs, or initSdk just logs and returns. Hybrid.client
 * creates its instance through newModule, which attaches an SDK instance holding the app context.
 */
package uts.sdk.modules.snUtsAppsflyer

import com.alibaba.fastjson.JSONObject
import com.appsflyer.uniplugin.AppsFlyerModule

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

class AppsFlyerClient : AppsFlyerModule(), ISnUtsAppsflyerClient {


    /**
     * Set by onInitCallback and read only by initSdk; stays null until set, and a later call
     * replaces it.
     */
    private var initCallback: ((SnUtsAppsflyerResult) -> Unit)? = null


    override fun onInitCallback(callback: (SnUtsAppsflyerResult) -> Unit) {
        initCallback = callback
    }

    override fun onAppOpenAttribution(callback: (SnUtsAppsflyerResult) -> Unit) {
        // Passes an empty JSONObject where the plugin takes options, so no options reach it from
        // here.
        super.onAppOpenAttribution(JSONObject(), UTSUniJSCallback(callback))
    }

    override fun onRegisterDeepLink(callback: (SnUtsAppsflyerResult) -> Unit) {
        super.registerDeepLink(JSONObject(), UTSUniJSCallback(callback))
    }

    /**
     * Answers synchronously, before returning, with an empty data object; the plugin is not
     * called.
     */
    override fun requestTrackingAuthorization(callback: (SnUtsAppsflyerResult) -> Unit) {
        // Android 直接返回 code 0
        callback(
            SnUtsAppsflyerResult(
                code = 0, data = UTSJSONObject(),
            )
        )
    }

    override fun initSdk(options: UTSJSONObject) {
        if (initCallback == null) {
            // 未设置 callback 时只打印日志并返回
            console.log("initCallback is null")
            return
        }
        // The null check above makes the !! assertion hold; the callback wrapped here is the one
        // set at the time of this call, so a later onInitCallback does not change this init.
        super.initSdk(options.toFastJson(), UTSUniJSCallback(initCallback!!))
    }

    override fun logEvent(json: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit) {
        super.logEvent(json.toFastJson(), UTSUniJSCallback(callback))
    }

    override fun setCustomerUserId(userId: String, callback: (SnUtsAppsflyerResult) -> Unit) {
        super.setCustomerUserId(userId, UTSUniJSCallback(callback))
    }

    override fun getSdkVersion(callback: (SnUtsAppsflyerResult) -> Unit) {
        super.getSdkVersion(UTSUniJSCallback(callback))
    }

    override fun getAppsFlyerUID(callback: (SnUtsAppsflyerResult) -> Unit) {
        super.getAppsFlyerUID(UTSUniJSCallback(callback))
    }

    override fun getAttributionId(callback: (SnUtsAppsflyerResult) -> Unit) {
        super.getAttributionId(UTSUniJSCallback(callback))
    }

    override fun getGaid(callback: (SnUtsAppsflyerResult) -> Unit) {
        super.getGaid(UTSUniJSCallback(callback))
    }

    override fun performOnAppAttribution(
        json: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit,
    ) {
        super.performOnAppAttribution(json.toFastJson(), UTSUniJSCallback(callback))
    }

    override fun updateServerUninstallToken(token: String, callback: (SnUtsAppsflyerResult) -> Unit) {
        super.updateServerUninstallToken(token, UTSUniJSCallback(callback))
    }

    override fun stop(isStopped: Boolean, callback: (SnUtsAppsflyerResult) -> Unit) {
        super.stop(isStopped, UTSUniJSCallback(callback))
    }

    override fun setAppInviteOneLinkID(
        oneLinkID: String, callback: (SnUtsAppsflyerResult) -> Unit,
    ) {
        super.setAppInviteOneLinkID(oneLinkID, UTSUniJSCallback(callback))
    }

    override fun setOneLinkCustomDomain(
        customDomains: UTSArray<String>, callback: (SnUtsAppsflyerResult) -> Unit,
    ) {
        // The UTSArray is copied into a plain List for the plugin; an empty array gives an empty
        // list.
        super.setOneLinkCustomDomain(customDomains.toList(), UTSUniJSCallback(callback))
    }

    override fun setCurrencyCode(currencyCode: String, callback: (SnUtsAppsflyerResult) -> Unit) {
        super.setCurrencyCode(currencyCode, UTSUniJSCallback(callback))
    }

    override fun generateInviteLink(
        options: UTSJSONObject, callback: (SnUtsAppsflyerResult) -> Unit,
    ) {
        super.generateInviteLink(options.toFastJson(), UTSUniJSCallback(callback))
    }

    /**
     * Unlike the other calls, no callback is taken, so the outcome of logging an invite is not
     * reported back.
     */
    override fun logInvite(channel: String, json: UTSJSONObject) {
        super.logInvite(channel, json.toFastJson())
    }

}
