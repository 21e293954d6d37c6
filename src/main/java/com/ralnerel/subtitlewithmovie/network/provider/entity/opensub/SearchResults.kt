package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * data defaults to an empty list but stays nullable, so callers still need a null check.
 */
data class SearchResults(
    @b_2("data")
    var data: List<ResultData>? = emptyList(),
)
