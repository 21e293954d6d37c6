/*
 * Gson model of an uploader's numeric id, name and rank, which is a string; none of the three has
 * a default.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

data class Uploader(
    @SerializedName("uploader_id")
    val uploaderId: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("rank")
    val rank: String
)
