/*
 * Immutable value of a title, an Int icon, and pkg and body strings.
 */
package com.ralnerel.subtitlewithmovie.data.model

import androidx.annotation.Keep

@Keep
data class AppSuggestionData(
    val title: String,
    val icon: Int,
    val pkg: String,
    val body: String
)
