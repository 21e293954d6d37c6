package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * Unlike SearchResults, data is non-null with no default, so it must be supplied.
 */
data class ResultSub (
    @b_2("data")
    val data: List<SubDetails>
)
