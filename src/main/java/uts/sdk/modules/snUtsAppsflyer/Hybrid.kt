/*
 * Holds lazily built shared plugin objects and helpers bridging script JSON to fastjson.
 */
package uts.sdk.modules.snUtsAppsflyer

import com.alibaba.fastjson.JSONObject
import com.appsflyer.uniplugin.AppsFlyerProxy

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject

object Hybrid {
  val proxy by lazy {
    AppsFlyerProxy()
  }
  val client by lazy {
    // Built once on first access, so all callers share one client and its init callback.
    newModule(AppsFlyerClient::class.java)
  }

  fun sayHi(): String {
    return "Hello, sn-uts-appsflyer, I'm from Native!"
  }
}

fun <T : UniModule> newModule(clazz: Class<T>): T {
    val module = clazz.getDeclaredConstructor().newInstance()
    val mSDKInstance = UniSDKInstance()
    // Throws if the app context is still null.
    mSDKInstance.context = UTSAndroid.getAppContext()!!
    module.mUniSDKInstance = mSDKInstance
    return module
}

public fun UTSJSONObject.toFastJson(): JSONObject {
    // Converts by serializing to JSON text and parsing it back.
    return JSONObject.parseObject(this.toJSONString())
}

public fun <K, V> Map<K, V>.toJSON(): UTSJSONObject {
    return UTSJSONObject(this)
}
