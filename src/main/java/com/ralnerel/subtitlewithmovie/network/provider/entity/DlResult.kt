/*
 * Gson maps one provider search match from its snake_case JSON keys to typed fields: ids, type,
 * name, dates and year.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle keys that are missing from the JSON.
 */
data class DlResult (
    @SerializedName("sd_id") val sdId : Int?,
    @SerializedName("type") val type : String?,
    @SerializedName("name") val name : String?,
    @SerializedName("imdb_id") val imdbId : String?,
    @SerializedName("tmdb_id") val tmdbId : Long?,
    @SerializedName("first_air_date") val firstAirDate : String?,
    @SerializedName("release_date") val releaseDate : String?,
    @SerializedName("year") val year : Int?
)
