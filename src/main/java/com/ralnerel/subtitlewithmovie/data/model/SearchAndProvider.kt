/*
 * Pairs a provider name with its search results, which may be null.
 */
package com.ralnerel.subtitlewithmovie.data.model

data class SearchAndProvider(
    val providerName: String,
    val search: List<StreamResponse>?
)
