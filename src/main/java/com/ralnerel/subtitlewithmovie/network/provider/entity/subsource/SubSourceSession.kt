/*
 * Holds a response from JSON with a success flag and a list of season items.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceSession(
    @SerializedName("success") val success: Boolean,
    @SerializedName("seasons") val seasons: List<SubSourceSessionItem>
)
