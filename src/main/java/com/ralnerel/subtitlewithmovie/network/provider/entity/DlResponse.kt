/*
 * Gson maps one provider reply onto a status flag, a list of search results and a list of subtitle
 * entries.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity

import com.google.gson.annotations.SerializedName

/**
 * All three fields default to null, so keys missing from the JSON leave them null.
 */
data class DlResponse (
    @SerializedName("status") val status : Boolean?=null,
    @SerializedName("results") val results : List<DlResult>?=null,
    @SerializedName("subtitles") val subtitles : List<DlSubtitle>?=null
)
