package com.ralnerel.subtitlewithmovie.network.provider.entity

import json.JsonKey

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
    @JsonKey("release_name") val releaseName : String,
    @JsonKey("name") val name : String,
    @JsonKey("lang") val lang : String,
    @JsonKey("author") val author : String?,
    @JsonKey("url") val url :  String?,
    @JsonKey("subtitlePage") val subtitlePage : String?,
    @JsonKey("season") val season : Int?,
    @JsonKey("episode") val episode : Int?,
    @JsonKey("language") val language : String?,
    @JsonKey("hi") val hi : Boolean?
)
