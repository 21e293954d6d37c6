/*
 * Holds a details response from JSON: a success flag, a movie that may be null, and a list of
 * subtitle entries.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceDetails(
    @SerializedName("success") val success: Boolean,
    @SerializedName("movie") val movie: SubSourceMovie? = null,
    @SerializedName("subs") val subs: List<SubSourceSub>
)
