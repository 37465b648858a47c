package uts.sdk.modules.snUtsAppsflyer

import com.alibaba.fastjson.JSONObject

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject

fun <T : UniModule> newModule(clazz: Class<T>): T {
    val module = clazz.getDeclaredConstructor().newInstance()
    val mSDKInstance = UniSDKInstance()
    mSDKInstance.context = UTSAndroid.getAppContext()!!
    module.mUniSDKInstance = mSDKInstance
    return module
}

public fun UTSJSONObject.toFastJson(): JSONObject {
    return JSONObject.parseObject(this.toJSONString())
}

public fun <K, V> Map<K, V>.toJSON(): UTSJSONObject {
    return UTSJSONObject(this)
}
