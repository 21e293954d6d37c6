/*
 * Carries one season record of a title as read from JSON, with its image, counts, rating and IMDb
 * link.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

data class SubSourceSessionItem(
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("season")
    val season: Int,
    @field:SerializedName("img")
    val img: String,
    @field:SerializedName("subCount")
    val subCount: Int,
    @field:SerializedName("rating")
    val rating: Float,
    @field:SerializedName("vc")
    val vc: Int,
    @field:SerializedName("imdbLink")
    val imdbLink: String
)
