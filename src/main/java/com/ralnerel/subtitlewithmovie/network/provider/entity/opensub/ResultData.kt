package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * Attributes starts as a fresh ResultFeatureDetails rather than null; id and type start null.
 */
data class ResultData(
    @b_2("id") var id: String? = null,
    @b_2("type") var type: String? = null,
    @b_2("attributes") var attributes: ResultFeatureDetails? = ResultFeatureDetails()
)
