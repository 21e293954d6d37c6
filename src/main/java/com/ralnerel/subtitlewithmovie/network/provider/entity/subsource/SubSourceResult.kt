/*
 * Holds a search response from JSON whose found list carries SubSourceData entries.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceResult(
    @SerializedName("success") val success: Boolean,
    @SerializedName("found") val found: List<SubSourceData>
)
