/*
 * Carries a Context that must be assigned before any read, or lateinit throws.
 */
package uts.sdk.modules.snUtsAppsflyer

import android.content.Context

open class UniSDKInstance {
    lateinit var context: Context
}
