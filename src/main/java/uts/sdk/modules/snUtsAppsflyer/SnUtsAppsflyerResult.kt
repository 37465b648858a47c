/*
 * Result carrier that pairs a numeric code with a JSON data object; both are marked JsonNotNull.
 */
package uts.sdk.modules.snUtsAppsflyer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

open class SnUtsAppsflyerResult (
    @JsonNotNull
    open var code: Number,
    @JsonNotNull
    open var data: UTSJSONObject
) : UTSObject()
