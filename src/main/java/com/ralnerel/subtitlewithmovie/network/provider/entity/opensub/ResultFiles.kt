package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * Both fields may be null, so check fileId before using it.
 */
data class ResultFiles (
    @b_2("file_id")
    var fileId: Int? = null,
    @b_2("file_name")
    var fileName: String? = null
)
