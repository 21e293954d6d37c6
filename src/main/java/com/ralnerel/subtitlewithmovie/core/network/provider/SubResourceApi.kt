/*
 * Searches a subtitle site's JSON API and walks from a title to one downloadable subtitle, with
 * every request sent as a POST with the same header set and every reply parsed with
 * MainActivity.gson. search builds entry links as the site base URL plus each movie's link name.
 * getSessionList splits an entry into one entry per nonzero season by appending "season-<n>" to
 * its link. getDetails removes the base URL and season suffix again to ask for that title's
 * subtitle list. getStreamLink trades one listed subtitle for a download token and builds the
 * download URL from it.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider

import B7.N
import B7.w_2
import B7.x_2

import android.content.Context
import android.util.Log

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.main.ui.MainActivity

import h5.v_2

import http.post

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import subsource.MovieResponse
import subsource.SearchResponse
import subsource.SeasonsResponse
import subsource.SubtitleResponse

/**
 * The context is only handed to SubtitleProvider.
 */
class SubResourceApi(context: Context) : SubtitleProvider(context) {

    override val name = Companion.name
    /**
     * Built once per instance and sent unchanged with each of the four requests below.
     */
    val headers: x_2 = w_2(0).apply {
        a("accept", "application/json, text/plain, */*")
        a("accept-language", "en-US,en;q=0.9,ar;q=0.8")
        a("content-type", "application/json")
        a("origin", "https://subsource.net")
        a("priority", "u=1, i")
        a("referer", "https://subsource.net/")
        a("sec-ch-ua", "\"Google Chrome\";v=\"125\", \"Chromium\";v=\"125\", \"Not.A/Brand\";v=\"24\"")
        a("sec-ch-ua-mobile", "?0")
        a("sec-ch-ua-platform", "\"Windows\"")
        a("sec-fetch-dest", "empty")
        a("sec-fetch-mode", "cors")
        a("sec-fetch-site", "same-site")
        a("user-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36")
    }.d()

    override suspend fun search(query: String): List<StreamResponse>? {
        val root: N? = post(
            client, apiEndpoint + searchEndPoint, headers, mapOf(parameterQuery to query)
        )

        // Reading and parsing the reply runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            root?.y?.let { MainActivity.gson.fromJson(SearchResponse::class.java, it.string()) }
                ?.movies
                ?.map {
                    StreamResponse(
                        provider = this@SubResourceApi.javaClass,
                        title = it.title,
                        info = it.info.toString(),
                        link = mainUrl + it.linkName,
                        type = it.type,
                        season = it.seasons?.map { season -> season?.number?.let { number -> "$seasonTag$number" } },
                    )
                }
        } ?: emptyList()
    }

    /**
     * Reverses the link format made by search and getSessionList to rebuild the request payload.
     */
    override suspend fun getDetails(streamResponse: StreamResponse): StreamDetails {
        val link = streamResponse.link.removePrefix(mainUrl)
        // links built by getSessionList carry the season as a "season-<number>" suffix; a name
        // that only holds the tag text, e.g. "season-of-the-witch", is kept whole
        val movieName = if (link.substringAfterLast(seasonTag, "").toIntOrNull() != null) link.substringBeforeLast(seasonTag) else link
        // An empty "langs" list is always sent, and a "season" key is added only when the link
        // carries one.
        val values: MutableMap<String, Any?> = mutableMapOf("langs" to emptyList<String>(), "movieName" to movieName)

        // Whatever follows the movie name and "season-" is the season number. For example,
        // "lostseason-2" gives movieName "lost" and seasonNum "2". A link without a season leaves
        // seasonNum empty, so no season key is sent.
        val seasonNum = link.removePrefix(movieName).removePrefix(seasonTag).trim()
        if (seasonNum.isNotEmpty())
            // toInt drops leading zeros, so a suffix "02" is sent as "season-2".
            values["season"] = seasonTag + seasonNum.toInt()

        Log.e(TAG, "getDetails: payload $values")

        val response: N? = post(client, apiEndpoint + detailsEndPoint, headers, values)
        val details = StreamDetails(provider = javaClass, link = streamResponse.link)

        val bodyString: String = withContext(Dispatchers.IO) {
            // A missing reply or body is an error here rather than an empty result, and the
            // message carries the result's v and the link.
            response?.y?.string() ?: throw RuntimeException("body is empty: rsp[${response?.v}] link[${streamResponse.link}] provider[${this@SubResourceApi.javaClass.name}]")
        }

        bodyString.contains("\"seasons\":")

        val res = MainActivity.gson.fromJson(MovieResponse::class.java, bodyString)
        val movie = res?.movie
        // A missing movie leaves an empty title and a null release date.
        details.title = movie?.title ?: ""
        details.releaseData = movie?.year?.toString()

        // Link example: full link "x/y/en_us/7" with link "x/y" gives "/en_us/7", then "/en_us",
        // then "en_us", then "en/us". If link does not occur in the full link, substringAfter
        // keeps the whole full link.
        val list = res?.subs?.map {
            StreamLink(
                id = it.id?.toLong(),
                // the part of the full link that follows the page link, without its last segment
                link = it.fullLink.substringAfter(it.link)
                    .substringBeforeLast("/")
                    .removePrefix("/")
                    .removeSuffix("/")
                    .replace("_", "/"),
                lang = it.lang,
                text = it.releaseName,
                size = "${it.size}${it.sizeUnit}",
                referer = mainUrl + it.link
            )
        }
        // With no subs the details still return, holding an empty list.
        details.data = (list ?: emptyList()).toMutableList()
        return details

    }

    /**
     * Posts the same getMovie request as getDetails, but with no season key, and reads the reply
     * as SeasonsResponse.
     */
    override suspend fun getSessionList(streamResponse: StreamResponse): List<StreamResponse>? {
        val movieName = streamResponse.link.removePrefix(mainUrl)
        val values = mapOf("langs" to emptyList<String>(), "movieName" to movieName)

        val response: N? = post(client, apiEndpoint + detailsEndPoint, headers, values)
        val seasonsList = response?.y?.let { MainActivity.gson.fromJson(SeasonsResponse::class.java, it.string()) }?.seasons

        return seasonsList?.let { list -> // list of seasons
            list.sortedBy { it.number }.mapNotNull { season ->
                val seasonNum = season.number
                val seasonName = "Season $seasonNum"

                if (seasonNum == 0) null
                else StreamResponse(
                    provider = javaClass,
                    title = seasonName,
                    info = "Subtitles ${season.subtitleCount}",
                    link = streamResponse.link + seasonTag + seasonNum,
                    type = streamResponse.type,
                )
            }
        } ?: emptyList()
    }

    override suspend fun getStreamLink(streamLink: StreamLink): String? {
        // The language is lowercased and slashes and spaces become underscores. For example,
        // "Brazilian Portuguese" becomes "brazilian_portuguese". The base URL is removed from the
        // movie link only if it is present.
        val values = mapOf(
            "id" to streamLink.id.toString(),
            "lang" to streamLink.lang.lowercase().replace("/", "_")
                .trim().replace(" ", "_"),
            "movie" to streamLink.link.removePrefix(mainUrl)
        )
        try {
            val response: N? =
                post(client, (apiEndpoint + linkEndPoint), headers, values)
            return response?.y?.string()
                ?.let { MainActivity.gson.fromJson(SubtitleResponse::class.java, it) }
                ?.let {
                    (apiEndpoint + parameterDownload + "/" + it.subtitle.downloadToken)
                        .apply { Log.e(TAG, "getStreamLink: $this || ") }
                }
        } catch (t: v_2) {
            // Rethrown with the request payload in the message, keeping the caught v_2 as the
            // cause.
            throw Exception("payload $values", t)
        }
    }

    companion object {
        const val name = "Subsource"
        private const val mainUrl = "https://subsource.net/"
        private const val apiEndpoint = "https://api.subsource.net/api/"
        private const val parameterQuery = "query"
        /**
         * Used both as the season suffix in entry links and as the prefix of the "season" value
         * sent to getMovie.
         */
        private const val seasonTag = "season-"
        private const val parameterDownload = "downloadSub"
        private const val searchEndPoint = "searchMovie"
        private const val detailsEndPoint = "getMovie"
        private const val linkEndPoint = "getSub"
    }

}
