/*
 * Marker annotation with no members, kept at runtime so reflection can find it.
 */
package uts.sdk.modules.snUtsAppsflyer

@Retention(AnnotationRetention.RUNTIME) annotation class UniJSMethod
