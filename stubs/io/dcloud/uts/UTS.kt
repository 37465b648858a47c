// 替身：uni-app 运行时（io.dcloud.uts）的最小替身，只有本项目用到的成员，供构建、测试与示例运行。
package io.dcloud.uts

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSON

object UTSAndroid {
    private var application: Application? = null
    private var activity: Activity? = null

    /**
     * 宿主启动时告知运行时应用与当前 Activity
     */
    fun attach(application: Application, activity: Activity?) {
        this.application = application
        this.activity = activity
    }

    fun getAppContext(): Context? = application

    fun getUniActivity(): Activity? = activity

    // 关闭应用：结束当前 Activity
    fun exit() {
        activity?.finish()
    }
}

interface UTSAndroidHookProxy {
    fun onCreate(application: Application)
}

open class UTSObject

annotation class JsonNotNull

open class UTSJSONObject() {
    private val entries = LinkedHashMap<String, Any?>()

    constructor(map: Map<*, *>) : this() {
        map.forEach { (key, value) -> entries[key.toString()] = value }
    }

    // 键值加上子类声明的属性，嵌套的 UTSJSONObject 一并展开
    private fun toMap(): Map<String, Any?> {
        val all = LinkedHashMap(entries)
        var clazz: Class<*> = javaClass
        while (clazz != UTSJSONObject::class.java) {
            for (field in clazz.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.isSynthetic) continue
                field.isAccessible = true
                all[field.name] = field.get(this)
            }
            clazz = clazz.superclass
        }
        return all.mapValues { (_, value) -> if (value is UTSJSONObject) value.toMap() else value }
    }

    fun toJSONString(): String = JSON.toJSONString(toMap())
}

open class UTSArray<E> : ArrayList<E>() {
    val length: Number
        get() = size

    operator fun get(index: Number): E = get(index.toInt())
}

/**
 * JS 函数在 Kotlin 侧的样子
 */
open class UTSCallback(private val function: (Array<out Any?>) -> Any?) {
    var fnJS: Any? = null

    operator fun invoke(vararg args: Any?): Any? = function(args)
}

object UTSBridge {
    private val instances = ArrayList<Any>()

    fun registerJavaScriptClassInstance(instance: Any): Int {
        instances.add(instance)
        return instances.size - 1
    }

    // JS 侧按 id 调用注册的实例
    fun getJavaScriptClassInstance(id: Int): Any = instances[id]
}

object console {
    fun log(vararg args: Any?) = println(args.joinToString(" "))
}

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.inc(): Number = if (this is Int) this + 1 else toDouble() + 1
