/*
 * Passes the Application at app creation to Hybrid's shared AppsFlyerProxy.
 */
package uts.sdk.modules.snUtsAppsflyer

import android.app.Application

import io.dcloud.uts.UTSAndroidHookProxy

open class AppHookProxy : UTSAndroidHookProxy {

    override fun onCreate(application: Application) {
        Hybrid.proxy.onCreate(application)
    }
}
