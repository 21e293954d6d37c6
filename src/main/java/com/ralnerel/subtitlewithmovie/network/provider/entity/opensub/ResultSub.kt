/*
 * Wraps the list of SubDetails read from the JSON key data.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

data class ResultSub (
    @SerializedName("data")
    val data: List<SubDetails>
)
