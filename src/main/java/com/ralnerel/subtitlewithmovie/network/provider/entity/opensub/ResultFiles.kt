/*
 * Gson model pairing a file's numeric id with its name; either may be null.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import com.google.gson.annotations.SerializedName

data class ResultFiles (
    @SerializedName("file_id")
    var fileId: Int? = null,
    @SerializedName("file_name")
    var fileName: String? = null
)
