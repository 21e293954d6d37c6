/*
 * Holds one link entry with its language, title and URL; subFile and downloadState are mutable,
 * and downloadState starts at NOTHING.
 */
package com.ralnerel.subtitlewithmovie.data.model

data class StreamLink(
    val id: Long? = null,
    val lang: String,
    val title: String,
    val owner : String? = null,
    val description : String? = null,
    val link: String,
    var subFile: String? = null,
    val rating: Int = 0,
    var downloadState: DownloadState = DownloadState.NOTHING,
)
