package uts.sdk.modules.snUtsAppsflyer

import com.appsflyer.uniplugin.AppsFlyerProxy

object Hybrid {
  val proxy by lazy {
    AppsFlyerProxy()
  }
  val client by lazy {
    newModule(AppsFlyerClient::class.java)
  }

  fun sayHi(): String {
    return "Hello, sn-uts-appsflyer, I'm from Native!"
  }
}
