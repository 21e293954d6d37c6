package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * All fields default to null, so callers must null-check requests and remaining before arithmetic.
 * Both reset times stay unparsed strings.
 */
data class ResultDownloadLink(
    @b_2("link") var link: String? = null,
    @b_2("file_name") var fileName: String? = null,
    @b_2("requests") var requests: Int? = null,
    @b_2("remaining") var remaining: Int? = null,
    @b_2("message") var message: String? = null,
    @b_2("reset_time") var resetTime: String? = null,
    @b_2("reset_time_utc") var resetTimeUtc: String? = null
)
