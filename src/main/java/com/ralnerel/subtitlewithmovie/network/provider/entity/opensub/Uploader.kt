package com.ralnerel.subtitlewithmovie.network.provider.entity.opensub

import N4.b_2

/**
 * All three values are required and non-null, so there is no no-argument constructor.
 */
data class Uploader(
    @b_2("uploader_id")
    val uploaderId: Int,
    @b_2("name")
    val name: String,
    @b_2("rank")
    val rank: String
)
