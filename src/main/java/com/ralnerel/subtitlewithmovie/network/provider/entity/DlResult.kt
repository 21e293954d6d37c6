package com.ralnerel.subtitlewithmovie.network.provider.entity

import json.JsonKey

/**
 * Unlike DlResponse, these fields have no defaults, so every value must be passed, even null.
 */
data class DlResult (
    @JsonKey("sd_id") val sdId : Int?,
    @JsonKey("type") val type : String?,
    @JsonKey("name") val name : String?,
    @JsonKey("imdb_id") val imdbId : String?,
    @JsonKey("tmdb_id") val tmdbId : Long?,
    @JsonKey("first_air_date") val firstAirDate : String?,
    @JsonKey("release_date") val releaseDate : String?,
    @JsonKey("year") val year : Int?
)
