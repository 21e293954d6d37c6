package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import N4.b_2

/**
 * Every field is non-null and has no default, so each of the seven values must be supplied when an
 * instance is built.
 */
data class SubSourceSessionItem(
    @field:b_2("title")
    val title: String,
    @field:b_2("season")
    val season: Int,
    @field:b_2("img")
    val img: String,
    @field:b_2("subCount")
    val subCount: Int,
    @field:b_2("rating")
    val rating: Float,
    @field:b_2("vc")
    val vc: Int,
    @field:b_2("imdbLink")
    val imdbLink: String
)
