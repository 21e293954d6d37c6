package com.ralnerel.subtitlewithmovie.network.provider.entity

import com.google.gson.annotations.SerializedName

/**
 * data class with this format:
 * {
 * "release_name":"Director's DVD - DVDrip - 1080p - HindSubs [SD]",
 * "name":"Motivation",
 * "lang":"EN",
 * "url":"https:\/\/dl.opensubtitles.org\/en\/download\/subad\/854349",
 * "season":null,
 * "episode":null,
 * "hi":false
 * }
 */

data class DlSubtitle(
    @SerializedName("release_name") val releaseName : String,
    @SerializedName("name") val name : String,
    @SerializedName("lang") val lang : String,
    @SerializedName("author") val author : String?,
    @SerializedName("url") val url :  String?,
    @SerializedName("subtitlePage") val subtitlePage : String?,
    @SerializedName("season") val season : Int?,
    @SerializedName("episode") val episode : Int?,
    @SerializedName("language") val language : String?,
    @SerializedName("hi") val hi : Boolean?
)
