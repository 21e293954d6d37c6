/*
 * Holds a link response from JSON: success and downloaded flags plus one subtitle entry.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceLink(
    @SerializedName("success") val success: Boolean,
    @SerializedName("downloaded") val downloaded: Boolean,
    @SerializedName("sub") val sub: SubSourceSub
)
