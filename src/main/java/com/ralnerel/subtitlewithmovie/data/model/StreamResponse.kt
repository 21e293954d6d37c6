/*
 * Stream entry tied to a SubtitleProvider subclass; title and link are required, other fields
 * default to null.
 */
package com.ralnerel.subtitlewithmovie.data.model

import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider

data class StreamResponse(
    val provider: Class<out SubtitleProvider>,
    val title : String,
    val preview: String? = null,
    val subtitle : String? = null,
    val link : String,
    val type : String? = null,
    val seasons : List<String>? = null,
)
