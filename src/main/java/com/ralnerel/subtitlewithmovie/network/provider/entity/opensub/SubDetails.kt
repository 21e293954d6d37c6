package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * attributes defaults to a fresh ResultAttributes rather than null, though it can still be set to
 * null.
 */
data class SubDetails (
    @b_2("id")
    var id: String? = null,
    @b_2("type")
    var type: String? = null,
    @b_2("attributes")
    var attributes: ResultAttributes? = ResultAttributes()
)
