package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import N4.b_2

/**
 * The generated equals and hashCode compare the ri array by reference, so two instances whose ri
 * arrays hold the same strings are still unequal. Only the nullable fields have defaults.
 */
data class SubSourceSub(
    @field:b_2("id")
    val id: Int? = null,
    @field:b_2("ri")
    val ri: Array<String>? = null,
    @field:b_2("fileName")
    val fileName: String? = null,
    @field:b_2("downloadToken")
    val downloadToken: String? = null,
    @field:b_2("hi")
    val hi: Int,
    @field:b_2("fullLink")
    val fullLink: String,
    @field:b_2("linkName")
    val linkName: String,
    @field:b_2("lang")
    val lang: String,
    @field:b_2("uploadedBy")
    val uploadedBy: String,
    @field:b_2("releaseName")
    val releaseName: String,
    @field:b_2("files")
    val files: Int,
    @field:b_2("commentary")
    val commentary: String,
    @field:b_2("subId")
    val subId: Int? = null,
    @field:b_2("date")
    val date: String? = null
)
