/*
 * Gson model of one entry with an id, a type and nested attributes.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * attributes defaults to a new ResultAttributes instead of null.
 */
data class SubDetails (
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("attributes")
    var attributes: ResultAttributes? = ResultAttributes()
)
