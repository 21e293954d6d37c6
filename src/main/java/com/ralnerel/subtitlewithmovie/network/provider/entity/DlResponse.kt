package com.ralnerel.subtitlewithmovie.network.provider.entity

import json.JsonKey

/**
 * Every field defaults to null, so callers must null-check status and both lists.
 */
data class DlResponse (
    @JsonKey("status") val status : Boolean?=null,
    @JsonKey("results") val results : List<DlResult>?=null,
    @JsonKey("subtitles") val subtitles : List<DlSubtitle>?=null
)
