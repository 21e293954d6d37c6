/*
 * Carries a download-link JSON response for Gson: the link and file name, request and remaining
 * counts, a message, and reset times as plain and UTC strings.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a response that lacks any key still parses.
 */
data class ResultDownloadLink(
    @SerializedName("link") var link: String? = null,
    @SerializedName("file_name") var fileName: String? = null,
    @SerializedName("requests") var requests: Int? = null,
    @SerializedName("remaining") var remaining: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("reset_time") var resetTime: String? = null,
    @SerializedName("reset_time_utc") var resetTimeUtc: String? = null
)
