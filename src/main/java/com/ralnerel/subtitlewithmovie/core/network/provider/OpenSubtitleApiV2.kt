/*
 * Talks to the OpenSubtitles REST API as a SubtitleProvider. search finds titles by query,
 * getDetails lists the subtitle files for one title filtered by preferred languages, and
 * getStreamLink exchanges a file id for a download link. Links are built as MAIN_URL plus an id,
 * and each later step strips that prefix to recover the id, so search output feeds getDetails and
 * getDetails output feeds getStreamLink. A cooldown timestamp in the companion object is shared by
 * all instances. A 429 reply moves it 30 seconds ahead, and each request method throws before
 * sending while it lies in the future.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider

import android.content.Context
import android.util.Log
import com.ralnerel.subtitlewithmovie.core.network.provider.entity.opensub.ResultDownloadLink
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.main.ui.MainActivity
import extensions.findLanguageCode
import http.HttpRequests
import language.LanguageCodes
import okhttp3.Headers.Companion.toHeaders
import opensub.ResultAttributes
import opensub.SubtitleSearchResponse
import opensub.SubtitleSearchResult
import java.net.URLEncoder
import kotlin.math.roundToInt

class OpenSubtitleApiV2(context: Context) : SubtitleProvider(context) {
    override fun getName(): String = name
    /**
     * Sent on every API call: a JSON content type, the key header and the user agent.
     */
    val headers = mapOf(
        "Content-Type" to "application/json",
        "Api-Key" to "YOUR_API_KEY",
        "user-agent" to userAgent
    )

    /**
     * Map plus keeps every entry of headers and adds Accept for the download POST.
     */
    val downloadHeaders = headers + mapOf("Accept" to "*/*")


    /**
     * Requires now to be strictly past the cooldown end; the initial 0 lets the first call
     * through.
     */
    private fun canDoRequest(): Boolean {
        return getUnixTimeMs() > currentCoolDown
    }

    /**
     * A 429 at t=1000 ms blocks requests until t=31000 ms, and the method then always throws so
     * the caller sees the failure.
     */
    private fun throwGotTooManyRequests() {
        currentCoolDown = getUnixTimeMs() + coolDownDuration
        throw ErrorLoadingException("Too many requests")
    }

    /**
     * Expects response.link to be MAIN_URL plus an IMDb id, as built by search.
     */
    override suspend fun getDetails(response: StreamResponse): StreamDetails? {
        val cleanLink =
            response.link.removePrefix(MAIN_URL)
        val prefLang: Set<String> = getPrefLang()
        val codeLangs = mutableListOf<String>()
        // Each preferred language is matched against the values of LanguageCodes.map to find its
        // code, and languages with no match are dropped.
        prefLang.forEach { lang ->
            LanguageCodes.map.findLanguageCode { value -> value == lang }?.let { codeLangs.add(it) }
        }
        // Codes ["en","fr"] become "en,fr"; with no codes the languages parameter is omitted from
        // the URL.
        val langs = if (codeLangs.isNotEmpty()) codeLangs.joinToString(",") else null
        val details = StreamDetails(
            provider = OpenSubtitleApiV2::class.java,
            name = response.title,
            lang = response.subtitle,
            url = response.link
        )
        Log.e(TAG,"langs $langs codeLangs[$codeLangs]")

        val streamLinks = mutableListOf<StreamLink>()
        val url = "https://api.opensubtitles.com/api/v1/subtitles?imdb_id=$cleanLink" + if(langs !=null) "&languages=$langs" else ""
        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        val searchResult = HttpRequests.get(client,url, headers = headers.toHeaders())
        val isSuccessful = searchResult.isSuccessful
        val requestCode = searchResult.code
        // A 429 sets the cooldown and throws. Any other status but 200 throws a generic error. The
        // response is closed before either throw.
        if (requestCode != 200) searchResult.close()
        if (!isSuccessful && requestCode == 429) {
            throwGotTooManyRequests()
        }
        if (requestCode != 200) {
            throw ErrorLoadingException("There was a connection error, please try again later.")
        }
        // A null body adds no links, and details is returned with an empty list.
        searchResult.body?.let {
            MainActivity.gson.fromJson(SubtitleSearchResult::class.java, it.string())
        }.also { subResult ->
            subResult?.data?.forEach { data ->
                val attributes: ResultAttributes = data.attributes ?: return@forEach
                val featureDetails = attributes.featureDetails

                val language = attributes.language ?: "Unknown"
                val episode = featureDetails?.episodeNumber
                val season = featureDetails?.seasonNumber
                val year = featureDetails?.year
                data.attributes?.files?.forEach {
                    // A missing file id gives an empty id, so the link is MAIN_URL alone.
                    val id = it.fileId?.toString() ?: ""
                    // Falls back from the file name to the movie name, then the title, then the
                    // release name.
                    val subtitleName =
                        it.fileName
                            ?: featureDetails?.movieName
                            ?: featureDetails?.title
                            ?: attributes.releaseName
                    val quality = subtitleName.toString()
                    // The language is looked up lowercased as a key of LanguageCodes.map and kept
                    // as given when there is no match.
                    val code = LanguageCodes.map.get(language.lowercase())
                    val lang = code ?: language
                    // Year 2010, season 1 and episode 2 give "2010[s:1 e:2]", and missing parts
                    // print as null. The rating is rounded, with 0 when absent.
                    streamLinks.add(StreamLink(null, lang, quality, attributes.fileInfo?.name, "$year[s:$season e:$episode]", MAIN_URL + id , rating = attributes.rating?.roundToInt() ?: 0))
                }
            }

        }
        // Sorting by lang ascending groups the files of each language together.
        if (streamLinks.size > 1) {
            streamLinks.sortBy { it.lang }
        }
        details.data = streamLinks
        return details
    }

    /**
     * Takes a StreamLink from getDetails, whose link minus MAIN_URL is the file id sent as
     * file_id.
     */
    override suspend fun getStreamLink(link: StreamLink): String? {
        val fileID = link.link.removePrefix(MAIN_URL)
        val data = mapOf("file_id" to fileID)
        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        var requestResult = HttpRequests.post(client, url = "$API_HOST/download", headers = downloadHeaders.toHeaders(), data = data)
        val isSuccessful = requestResult.isSuccessful
        val requestCode = requestResult.code
        // Every status but 200 throws below, so the response is closed first.
        if (requestCode != 200) requestResult.close()
        if (!isSuccessful && requestCode == 429) {
            throwGotTooManyRequests()
        }
        Log.e(TAG,"requestCode $requestCode")
        // 406 gets its own message about the download limit and is thrown as a plain Exception.
        if(requestCode == 406) throw Exception("OpenSubtitles only allows you to download subtitles 5 times over a 24 hour period..")
        if (requestCode != 200) {
            throw ErrorLoadingException("There was a connection error, please try again later.")
        }
        // Returns the link field of the parsed reply, or null when the body or the link is
        // missing.
        requestResult.body?.let {
            MainActivity.gson.fromJson(ResultDownloadLink::class.java, it.string())
        }.also { sub ->

            return sub?.link

        }

    }

    /**
     * The query is URL-encoded. Only a 429 throws here, and any other failing status goes on to
     * parse whatever body came back.
     */
    override suspend fun search(query: String): List<StreamResponse> {
        val url = "$API_HOST/features?query=${URLEncoder.encode(query, "UTF-8")}"
        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        val searchResult = HttpRequests.get(client, url ,headers = headers.toHeaders())
        Log.i(TAG, "Search Req => ${searchResult.code}")
        val isSuccessful = searchResult.isSuccessful
        val requestCode = searchResult.code
        if (!isSuccessful && requestCode == 429) {
            searchResult.close()
            throwGotTooManyRequests()
        }
        val search: SubtitleSearchResponse? = searchResult.body?.let { it ->
            MainActivity.gson.fromJson(SubtitleSearchResponse::class.java, it.string())
        }
        return search?.data?.map {
            val title =
                it.attributes?.title ?: it.id.toString()
            val year = it.attributes?.year.toString()
            // The IMDb id is appended to MAIN_URL, and getDetails later strips that prefix back
            // off.
            val poster = "${MAIN_URL}${it.attributes!!.imdbId}"
            // An Episode with a number reads "Se:1 Ep:2", an Episode without one gives an empty
            // string, and any other type is used as is.
            val type = if(it.attributes?.type == "Episode")  if(  it.attributes.episodeNumber != null) "Se:${it.attributes.seasonNumber} Ep:${it.attributes.episodeNumber}" else ""
            else it.attributes?.type
            StreamResponse(OpenSubtitleApiV2::class.java ,title,  year,  poster ,type)
        } ?: emptyList()

    }

    /**
     * This provider has no sessions, so the list is always empty.
     */
    override suspend fun getSessionList(response: StreamResponse): List<Any> {
        return emptyList()
    }

    companion object {
        fun getUnixTimeMs(): Long {
            return System.currentTimeMillis()
        }

        private const val userAgent = "SubSaver v46"
        private const val API_HOST = "https://api.opensubtitles.com/api/v1"
        private const val MAIN_URL = "https://opensubtitles.com/"
        private const val SEARCH_PARAMETER = "/subtitles"
        const val name = "OpenSubtitles"

        /**
         * Holds the end of the cooldown in epoch milliseconds, shared by every instance.
         */
        var currentCoolDown: Long = 0
        const val coolDownDuration: Long = 30000
    }

    /**
     * Thrown for the cooldown and for connection errors.
     */
    class ErrorLoadingException(message: String? = null) : Exception(message)
}
