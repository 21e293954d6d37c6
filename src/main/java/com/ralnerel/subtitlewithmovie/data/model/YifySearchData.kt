/*
 * Pairs a movie string with an imdb string; both are required.
 */
package com.ralnerel.subtitlewithmovie.data.model

data class YifySearchData(
    val movie: String,
    val imdb: String
)
