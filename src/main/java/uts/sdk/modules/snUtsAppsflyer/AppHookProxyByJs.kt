/*
 * Same path as the platform hook: ends in Hybrid.proxy.onCreate.
 */
package uts.sdk.modules.snUtsAppsflyer

import android.app.Application

/**
 * 供 JS 侧调用，转发到 onCreate。
 */
open class AppHookProxyByJs : AppHookProxy() {
  public fun  onCreateByJs(
    application: Application,
  ) {
    onCreate(application)
  }
}
