/*
 * Base class holding a late-initialized UniSDKInstance; reading mUniSDKInstance before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package uts.sdk.modules.snUtsAppsflyer

open class UniModule {
    lateinit var mUniSDKInstance: UniSDKInstance;
}
