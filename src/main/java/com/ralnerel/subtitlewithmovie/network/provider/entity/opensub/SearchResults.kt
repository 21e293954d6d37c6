/*
 * Wraps search results; data starts as an empty list, not null.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

data class SearchResults(
    @SerializedName("data")
    var data: List<ResultData>? = emptyList(),
)
