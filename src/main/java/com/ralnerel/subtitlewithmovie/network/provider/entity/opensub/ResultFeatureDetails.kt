package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * Every property is nullable and defaults to null, so a no-argument constructor exists and any
 * field may be absent. The property names differ from the quoted keys, e.g. type under
 * "feature_type".
 */
data class ResultFeatureDetails(
    @b_2("year")
    var year: Int? = null,
    @b_2("title")
    var title: String? = null,

    @b_2("movie_name")
    var movieName: String? = null,
    @b_2("imdb_id")
    var imdbId: Int? = null,
    @b_2("tmdb_id")
    var tmdbId: Int? = null,
    @b_2("season_number")
    var seasonNumber: Int? = null,
    @b_2("episode_number")
    var episodeNumber: Int? = null,
    @b_2("parent_imdb_id")
    var parentImdbId: Int? = null,
    @b_2("parent_title")
    var parentTitle: String? = null,
    @b_2("parent_tmdb_id")
    var parentTmdbId: Int? = null,
    @b_2("parent_feature_id")
    var parentFeatureId: Int? = null,
    @b_2("feature_type")
    var type: String? = null,
    @b_2("img_url")
    val poster: String? = null,
)
