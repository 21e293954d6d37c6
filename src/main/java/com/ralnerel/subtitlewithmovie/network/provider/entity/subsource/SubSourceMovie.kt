/*
 * Holds the movie record nested in SubSourceDetails. Gson fills each property from its annotated
 * JSON key, reading year as Int and rating as Float.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceMovie(
    @SerializedName("id") val id: Int,
    @SerializedName("imdbLink") val imdbLink: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("altTitle") val altTitle: String,
    @SerializedName("poster") val poster: String,
    @SerializedName("year") val year: Int,
    @SerializedName("rating") val rating: Float,
)
