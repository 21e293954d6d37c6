/*
 * Holds one feature's details as Gson reads them from a JSON response, mapping snake_case keys to
 * fields through SerializedName. Every field is nullable and defaults to null, and all but poster
 * are var, so they can be changed after parsing.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin also gives this class a no-argument constructor, so
 * any key missing from the JSON leaves its field null.
 */
data class ResultFeatureDetails(

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("year")
    var year: String? = null,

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
    val poster: String? = null

)
