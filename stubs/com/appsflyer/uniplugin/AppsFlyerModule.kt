// 替身：AppsFlyer 的 uni-app 插件（com.appsflyer.uniplugin）的替代实现，按 AppsFlyerClient 的调用写成，
// 每个方法转交真实的 AppsFlyer Android SDK，并以 {code, data} 回答：code 0 为成功，
// SDK 只给出文字的错误为 -1，data 带回 SDK 的结果或 {"error": 错误信息}。
package com.appsflyer.uniplugin

import com.alibaba.fastjson.JSONObject
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import uts.sdk.modules.snUtsAppsflyer.UniJSCallback
import uts.sdk.modules.snUtsAppsflyer.UniJSMethod
import uts.sdk.modules.snUtsAppsflyer.UniModule
import java.net.URI

open class AppsFlyerModule : UniModule() {
    private val af get() = AppsFlyerLib.getInstance()
    private val context get() = mUniSDKInstance.context

    private var initCallback: UniJSCallback? = null
    private var appOpenCallback: UniJSCallback? = null

    private fun success(data: Map<String, Any?> = emptyMap()): Map<String, Any> = mapOf("code" to 0, "data" to data)

    private fun failure(code: Int, message: String?): Map<String, Any> =
        mapOf("code" to code, "data" to mapOf("error" to message))

    private fun requestListener(answer: (Map<String, Any>) -> Unit) =
        object : AppsFlyerRequestListener {
            override fun onSuccess() = answer(success())
            override fun onError(code: Int, message: String) = answer(failure(code, message))
        }

    // 转化数据回答 initSdk 的回调，应用打开归因回答 onAppOpenAttribution 的回调，都可能多次
    private val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: Map<String, Any>) {
            initCallback?.invokeAndKeepAlive(success(data))
        }

        override fun onConversionDataFail(error: String) {
            initCallback?.invokeAndKeepAlive(failure(-1, error))
        }

        override fun onAppOpenAttribution(data: Map<String, String>) {
            appOpenCallback?.invokeAndKeepAlive(success(data))
        }

        override fun onAttributionFailure(error: String) {
            appOpenCallback?.invokeAndKeepAlive(failure(-1, error))
        }
    }

    @UniJSMethod
    fun initSdk(options: JSONObject, callback: UniJSCallback) {
        initCallback = callback
        val devKey = options.getString("devKey")
        val application = AppsFlyerProxy.application!!
        af.init(devKey, conversionListener, application)
        af.start(application, devKey, requestListener(callback::invokeAndKeepAlive))
    }

    @UniJSMethod
    fun onAppOpenAttribution(options: JSONObject, callback: UniJSCallback) {
        appOpenCallback = callback
    }

    @UniJSMethod
    fun registerDeepLink(options: JSONObject, callback: UniJSCallback) {
        af.subscribeForDeepLink { result ->
            if (result.status == DeepLinkResult.Status.FOUND) {
                callback.invokeAndKeepAlive(success(mapOf("deepLink" to result.deepLink.toString())))
            } else {
                callback.invokeAndKeepAlive(failure(-1, result.error?.toString() ?: result.status.toString()))
            }
        }
    }

    @UniJSMethod
    fun logEvent(json: JSONObject, callback: UniJSCallback) {
        af.logEvent(context, json.getString("eventName"), json.getJSONObject("eventValues"), requestListener(callback::invoke))
    }

    @UniJSMethod
    fun setCustomerUserId(userId: String, callback: UniJSCallback) {
        af.setCustomerUserId(userId)
        callback(success())
    }

    @UniJSMethod
    fun getSdkVersion(callback: UniJSCallback) {
        callback(success(mapOf("version" to af.sdkVersion)))
    }

    @UniJSMethod
    fun getAppsFlyerUID(callback: UniJSCallback) {
        callback(success(mapOf("uid" to af.getAppsFlyerUID(context))))
    }

    @UniJSMethod
    fun getAttributionId(callback: UniJSCallback) {
        callback(success(mapOf("attributionId" to af.getAttributionId(context))))
    }

    // SDK 没有读取广告 id 的方法：回答它已取得的，还没有时回答错误
    @UniJSMethod
    fun getGaid(callback: UniJSCallback) {
        val gaid = AppsFlyerProperties.getInstance().getString("advertiserId")
        callback(if (gaid != null) success(mapOf("gaid" to gaid)) else failure(-1, "advertising id not known yet"))
    }

    @UniJSMethod
    fun performOnAppAttribution(json: JSONObject, callback: UniJSCallback) {
        af.performOnAppAttribution(context, URI(json.getString("url")))
        callback(success())
    }

    @UniJSMethod
    fun updateServerUninstallToken(token: String, callback: UniJSCallback) {
        af.updateServerUninstallToken(context, token)
        callback(success())
    }

    @UniJSMethod
    fun stop(isStopped: Boolean, callback: UniJSCallback) {
        af.stop(isStopped, context)
        callback(success(mapOf("isStopped" to af.isStopped)))
    }

    @UniJSMethod
    fun setAppInviteOneLinkID(oneLinkID: String, callback: UniJSCallback) {
        af.setAppInviteOneLink(oneLinkID)
        callback(success())
    }

    @UniJSMethod
    fun setOneLinkCustomDomain(customDomains: List<String>, callback: UniJSCallback) {
        af.setOneLinkCustomDomain(*customDomains.toTypedArray())
        callback(success())
    }

    @UniJSMethod
    fun setCurrencyCode(currencyCode: String, callback: UniJSCallback) {
        af.setCurrencyCode(currencyCode)
        callback(success())
    }

    // "channel" 为渠道，其余选项都作为链接参数
    @UniJSMethod
    fun generateInviteLink(options: JSONObject, callback: UniJSCallback) {
        val generator = ShareInviteHelper.generateInviteUrl(context)
        options.forEach { (key, value) ->
            if (key == "channel") generator.setChannel(value.toString()) else generator.addParameter(key, value.toString())
        }
        generator.generateLink(context, object : LinkGenerator.ResponseListener {
            override fun onResponse(link: String) = callback(success(mapOf("link" to link)))
            override fun onResponseError(error: String) = callback(failure(-1, error))
        })
    }

    @UniJSMethod
    fun logInvite(channel: String, json: JSONObject) {
        ShareInviteHelper.logInvite(context, channel, json.mapValues { it.value.toString() })
    }
}
