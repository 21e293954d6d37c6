/*
 * Holds one subtitle result's attributes as Gson reads them from JSON. Each SerializedName maps a
 * snake_case key onto a property, and the nested files, feature details and uploader parse into
 * their own classes.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor. Absent keys then keep
 * null, an empty file list or a fresh ResultFeatureDetails.
 */
data class ResultAttributes(
    @SerializedName("subtitle_id") var subtitleId: String? = null,
    @SerializedName("language") var language: String? = null,
    @SerializedName("upload_date") var uploadDate: String? = null,
    @SerializedName("release") val release: String? = null,
    @SerializedName("ratings") val ratings: Float? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("files") var files: List<ResultFiles?>? = listOf(),
    @SerializedName("feature_details") var featDetails: ResultFeatureDetails? = ResultFeatureDetails(),
    @SerializedName("hearing_impaired") var hearing_impaired: Boolean? = null,
    @SerializedName("uploader") var uploader: Uploader? = null
)
