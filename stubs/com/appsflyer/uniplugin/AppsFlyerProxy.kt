// 替身：AppsFlyer 的 uni-app 插件（com.appsflyer.uniplugin）的替代实现，转交真实的 AppsFlyer Android SDK。
package com.appsflyer.uniplugin

import android.app.Application

open class AppsFlyerProxy {
    // 应用启动时记下 Application，initSdk 用它初始化并启动 SDK
    fun onCreate(application: Application) {
        AppsFlyerProxy.application = application
    }

    companion object {
        var application: Application? = null
    }
}
