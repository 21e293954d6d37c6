/*
 * Gson model for a result's feature details, each property bound to the snake_case JSON key named
 * in its @SerializedName.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON leaves its field null; the id
 * fields are typed Int, and poster alone is val, so it cannot be reassigned after parsing.
 */
data class ResultFeatureDetails(
    @SerializedName("year")
    var year: Int? = null,
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("movie_name")
    var movieName: String? = null,
    @SerializedName("imdb_id")
    var imdbId: Int? = null,
    @SerializedName("tmdb_id")
    var tmdbId: Int? = null,
    @SerializedName("season_number")
    var seasonNumber: Int? = null,
    @SerializedName("episode_number")
    var episodeNumber: Int? = null,
    @SerializedName("parent_imdb_id")
    var parentImdbId: Int? = null,
    @SerializedName("parent_title")
    var parentTitle: String? = null,
    @SerializedName("parent_tmdb_id")
    var parentTmdbId: Int? = null,
    @SerializedName("parent_feature_id")
    var parentFeatureId: Int? = null,
    @SerializedName("feature_type")
    var type: String? = null,
    @SerializedName("img_url")
    val poster: String? = null,
)
