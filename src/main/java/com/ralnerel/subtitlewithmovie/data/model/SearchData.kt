/*
 * Holds a named search entry and its SourceSearch; dateModified defaults to zero.
 */
package com.ralnerel.subtitlewithmovie.data.model

data class SearchData(
    val id: Long,
    val name: String,
    val dateModified: Long = 0L,
    val source: SourceSearch
)
