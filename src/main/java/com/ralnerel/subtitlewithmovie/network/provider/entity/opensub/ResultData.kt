/*
 * Wraps one result entry's id, type and attributes for Gson.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * The attributes parse into ResultFeatureDetails and start as a fresh instance, not null.
 */
data class ResultData(
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("attributes") var attributes: ResultFeatureDetails? = ResultFeatureDetails()
)
