/*
 * Gson fills one search hit from JSON, binding each property to the key in its SerializedName
 * annotation. Only seasons is nullable, and SubSourceResult carries a list of these entries in its
 * found field.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceData(
    @SerializedName("subCount")
    val subCount: Int,
    @SerializedName("sim") val sim: Double,
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("imdb") val imdb: String,
    @SerializedName("poster") val poster: String,
    @SerializedName("seasons") val seasons: List<Season>?,
    @SerializedName("type") val type: String,
    @SerializedName("releaseYear") val releaseYear: Int,
    @SerializedName("linkName") val linkName: String,
    @SerializedName("score") val score: Double,
    @SerializedName("vc") val vc: Int,
    @SerializedName("fs") val fs: Double,
)
