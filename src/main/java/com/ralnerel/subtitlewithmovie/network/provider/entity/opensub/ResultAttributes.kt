package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * Every field is optional, so an instance can be built with no arguments. Only files and
 * featDetails start non-null, as an empty list and a fresh ResultFeatureDetails.
 */
data class ResultAttributes(
    @b_2("subtitle_id") var subtitleId: String? = null,
    @b_2("language") var language: String? = null,
    @b_2("upload_date") var uploadDate: String? = null,
    @b_2("release") val release: String? = null,
    @b_2("ratings") val ratings: Float? = null,
    @b_2("url") var url: String? = null,
    @b_2("files") var files: List<ResultFiles?>? = listOf(),
    @b_2("feature_details") var featDetails: ResultFeatureDetails? = ResultFeatureDetails(),
    @b_2("hearing_impaired") var hearing_impaired: Boolean? = null,
    @b_2("uploader") var uploader: Uploader? = null
)
