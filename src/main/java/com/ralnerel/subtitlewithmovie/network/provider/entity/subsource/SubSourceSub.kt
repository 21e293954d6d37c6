/*
 * Holds one subtitle record decoded by Gson from JSON, with each key bound to a property through
 * SerializedName. The properties typed nullable with null defaults can hold null when their key is
 * absent.
 */
package com.ralnerel.subtitlewithmovie.network.provider.entity.subsource

import com.google.gson.annotations.SerializedName

/**
 * In this data class, the generated equals and hashCode compare the ri array by reference, not by
 * its elements. So two instances whose ri arrays hold the same strings are not equal.
 */
data class SubSourceSub(
    @field:SerializedName("id")
    val id: Int? = null,
    @field:SerializedName("ri")
    val ri: Array<String>? = null,
    @field:SerializedName("fileName")
    val fileName: String? = null,
    @field:SerializedName("downloadToken")
    val downloadToken: String? = null,
    @field:SerializedName("hi")
    val hi: Int,
    @field:SerializedName("fullLink")
    val fullLink: String,
    @field:SerializedName("linkName")
    val linkName: String,
    @field:SerializedName("lang")
    val lang: String,
    @field:SerializedName("uploadedBy")
    val uploadedBy: String,
    @field:SerializedName("releaseName")
    val releaseName: String,
    @field:SerializedName("files")
    val files: Int,
    @field:SerializedName("commentary")
    val commentary: String,
    @field:SerializedName("subId")
    val subId: Int? = null,
    @field:SerializedName("date")
    val date: String? = null
)
