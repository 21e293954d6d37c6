/*
 * Gson reads the JSON "number" key into this season entry, and it may be null.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("number") val number: Int?
)
