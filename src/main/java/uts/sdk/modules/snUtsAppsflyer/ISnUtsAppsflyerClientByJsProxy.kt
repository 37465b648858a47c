/*
 * Adapts a client object for calls from the JavaScript side: each ByJs method takes script-facing
 * arguments and forwards them to the wrapped instance. Script callbacks arrive as UTSCallback and
 * are turned into typed Kotlin functions that invoke the callback with a SnUtsAppsflyerResult.
 * That Kotlin function is cached in callback.fnJS, so repeat calls with one UTSCallback hand the
 * same function object to the client. The wrapped instance is fixed at construction and shared by
 * all methods, and no call order is enforced here.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * ISnUtsAppsflyerClient By js Proxy Template
 */
open class ISnUtsAppsflyerClientByJsProxy (
    ins: ISnUtsAppsflyerClient
) {
    /**
     * The forwarded-to client is declared lateinit but assigned in init, so it is set before any
     * method can run.
     */
    open lateinit var __instance: ISnUtsAppsflyerClient;

    init {
        this.__instance = ins
    }
    /**
     * @uts-ignore
     */
    open fun onInitCallbackByJs(callback: UTSCallback): Unit {
        // Reuses the function cached in fnJS if there is one; otherwise builds one that calls the
        // UTSCallback with the result, stores it via also, and passes it on. If fnJS holds
        // something that is not a one-argument function, the cast throws ClassCastException.
        return this.__instance.onInitCallback((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            // Because the cache lives on the UTSCallback itself, one callback passed to several
            // proxy methods keeps the same Kotlin function across all of them.
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun onAppOpenAttributionByJs(callback: UTSCallback): Unit {
        // Same wrapping as onInitCallbackByJs; the wrapper never calls the callback itself, so
        // when and how often it fires is up to the client.
        return this.__instance.onAppOpenAttribution((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun onRegisterDeepLinkByJs(callback: UTSCallback): Unit {
        return this.__instance.onRegisterDeepLink((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun requestTrackingAuthorizationByJs(callback: UTSCallback): Unit {
        return this.__instance.requestTrackingAuthorization((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun initSdkByJs(options: UTSJSONObject): Unit {
        // No callback here: options go to the client as they are, and nothing is reported back
        // through this method.
        return this.__instance.initSdk(options)
    }

    /**
     * @uts-ignore
     */
    open fun logEventByJs(json: UTSJSONObject, callback: UTSCallback): Unit {
        // The JSON payload is passed through unchanged; only the callback is wrapped.
        return this.__instance.logEvent(json, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun setCustomerUserIdByJs(userId: String, callback: UTSCallback): Unit {
        // userId is forwarded without checks, so an empty string reaches the client unchanged.
        return this.__instance.setCustomerUserId(userId, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun getSdkVersionByJs(callback: UTSCallback): Unit {
        return this.__instance.getSdkVersion((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun getAppsFlyerUIDByJs(callback: UTSCallback): Unit {
        return this.__instance.getAppsFlyerUID((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun getAttributionIdByJs(callback: UTSCallback): Unit {
        return this.__instance.getAttributionId((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun getGaidByJs(callback: UTSCallback): Unit {
        return this.__instance.getGaid((callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun performOnAppAttributionByJs(json: UTSJSONObject, callback: UTSCallback): Unit {
        // json and callback are forwarded with the same pattern as in logEventByJs.
        return this.__instance.performOnAppAttribution(json, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun updateServerUninstallTokenByJs(token: String, callback: UTSCallback): Unit {
        return this.__instance.updateServerUninstallToken(token, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun stopByJs(isStopped: Boolean, callback: UTSCallback): Unit {
        // isStopped is passed straight through; this proxy keeps no stop state of its own.
        return this.__instance.stop(isStopped, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun setAppInviteOneLinkIDByJs(oneLinkID: String, callback: UTSCallback): Unit {
        return this.__instance.setAppInviteOneLinkID(oneLinkID, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun setOneLinkCustomDomainByJs(customDomains: UTSArray<String>, callback: UTSCallback): Unit {
        // The UTSArray reference is handed over as it is rather than rebuilt here.
        return this.__instance.setOneLinkCustomDomain(customDomains, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun setCurrencyCodeByJs(currencyCode: String, callback: UTSCallback): Unit {
        return this.__instance.setCurrencyCode(currencyCode, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun generateInviteLinkByJs(options: UTSJSONObject, callback: UTSCallback): Unit {
        return this.__instance.generateInviteLink(options, (callback.fnJS ?: fun(result: SnUtsAppsflyerResult) {
            callback(result)
        }.also {
            callback.fnJS = it
        }) as (result: SnUtsAppsflyerResult) -> Unit)
    }

    /**
     * @uts-ignore
     */
    open fun logInviteByJs(channel: String, json: UTSJSONObject): Unit {
        // Like initSdkByJs, this forwards both arguments and takes no callback.
        return this.__instance.logInvite(channel, json)
    }
}
