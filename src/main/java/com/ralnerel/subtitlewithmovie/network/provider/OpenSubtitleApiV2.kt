/*
 * Adapts the OpenSubtitles REST API to the SubtitleProvider contract. search finds titles,
 * getDetails lists subtitle files for a chosen title in the user's languages, and getStreamLink
 * trades a file id for a download URL. Ids pass between these steps inside link strings built as
 * MAIN_URL plus an id and recovered with removePrefix. All three share a process-wide cooldown in
 * the companion: a 429 reply stores an expiry 30 seconds ahead, and until then each request is
 * refused with ErrorLoadingException before any network call.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import android.content.Context
import android.util.Log
import com.ralnerel.subtitlewithmovie.App
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.entity.opensub.ResultDownloadLink
import com.ralnerel.subtitlewithmovie.network.provider.entity.opensub.ResultSub
import com.ralnerel.subtitlewithmovie.network.provider.entity.opensub.SearchResults
import app.fragment.SettingsFragment
import java.net.URLEncoder
import java.util.Locale
import kotlin.math.roundToInt
import app.network.ApiClient
import okhttp3.Headers.Companion.toHeaders
import android.preference.PreferenceManager
import util.findValue

class OpenSubtitleApiV2 : SubtitleProvider() {
    companion object {
        const val name = "OpenSubtitles"
        private const val MAIN_URL = "https://opensubtitles.com/"
        private const val API_HOST = "https://api.opensubtitles.com/api/v1"
        private const val userAgent = "SubSaver v31"

        // Unix time when the current cooldown expires.
        var currentCoolDown = 0L

        // Duration in millisecond for cooldown.
        const val coolDownDuration = 30_000L

        private const val SEARCH_PARAMETER = "/subtitles"
        /**
         * Read fresh on each access, so every comparison uses the current clock.
         */
        val unixTimeMs: Long get() = System.currentTimeMillis()
    }

    /**
     * Thrown both when a request is refused during cooldown and when a 429 reply arrives.
     */
    class ErrorLoadingException(message: String? = null) : Exception(message)

    // Starts the cooldown and throws.
    private fun throwGotTooManyRequests() {
        /**
         * Example: a 429 at 1,000,000 ms sets the expiry to 1,030,000 ms.
         */
        currentCoolDown = unixTimeMs + coolDownDuration
        throw ErrorLoadingException("Too many requests")
    }

    /**
     * Strictly greater, so requests are still refused at the exact expiry instant; with the
     * initial value 0 every request is allowed.
     */
    private fun canDoRequest(): Boolean {
        val currentTime = unixTimeMs
        return currentTime > currentCoolDown
    }


    val headers = mapOf(
        "Content-Type" to "application/json",
        "Api-Key" to "YOUR_API_KEY",
        "user-agent" to userAgent
    )

    /**
     * The same entries as headers plus Accept; used only for the download call.
     */
    val downloadHeaders = headers + mapOf(
        "Accept" to "*/*"
    )


    override val name: String
        get() = "OpenSubtitles"

    override suspend fun getSessionList(response: StreamResponse): List<StreamResponse> {
        return emptyList()
    }


    override suspend fun getDetails(response: StreamResponse): StreamDetails {
        // search builds the link as MAIN_URL plus an IMDb id, so stripping the prefix recovers
        // that id.
        val id = response.link.removePrefix(MAIN_URL)
        val sharedPrefs =
            App.context.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(App.context),
                Context.MODE_PRIVATE
            )
        // Reads the languages chosen in settings from the default preferences file; a missing set
        // becomes empty.
        val userSelectActiveLanguageCodeList = sharedPrefs.getStringSet(
            "user_languages",
            emptySet()
        ) ?: setOf()
        val languageCodes = mutableListOf<String>()
        for (userSelectLanguage in userSelectActiveLanguageCodeList) {
            // Selections with no match in SettingsFragment.LANGUAGES are skipped by continue.
            val code =
                SettingsFragment.LANGUAGES.findValue { it == userSelectLanguage }
                    ?: continue
            languageCodes.add(code)
        }
        // Null when nothing matched, so the languages parameter is left out; two codes such as en
        // and fr give "en,fr".
        val languages: String? =
            if (languageCodes.isEmpty()) null else languageCodes.joinToString(",")

        Log.e(TAG, "langs $languages codeLangs[${languageCodes}]")
        val streamDetails = StreamDetails(
            title = response.title,
            cover = response.preview ?: "",
            releaseData = response.subtitle,
            url = response.link,
            provider = OpenSubtitleApiV2::class.java,
        )
        val responseLink = mutableListOf<StreamLink>()
        val subtitleURL = "$API_HOST$SEARCH_PARAMETER?imdb_id=$id${
            if (languages != null) "&languages=$languages" else ""
        }"
        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        val requestSubtitle =
            ApiClient.postHeaders(subtitleURL, headers.toHeaders())


        if (!requestSubtitle.isSuccessful) {
            // A 429 closes the response and starts the cooldown by throwing.
            if (requestSubtitle.code == 429) {
                requestSubtitle.close()
                throwGotTooManyRequests()
            }
        }

        val result = MainActivity.gson.fromJson<ResultSub>(requestSubtitle.body.string())
        result?.data?.forEach {
            // Entries without attributes add nothing.
            val attribute = it.attributes ?: return@forEach
            val featuresDetails = attribute.featDetails
            val lang = attribute.language ?: "Unknown"
            val epNumber = featuresDetails?.episodeNumber
            val season = featuresDetails?.seasonNumber
            val year = featuresDetails?.year
            // One StreamLink per file, so a subtitle with several files gives several rows sharing
            // language, rating and owner.
            it.attributes?.files?.forEach { file ->
                val fileId = file?.fileId?.toString() ?: ""
                responseLink.add(
                    StreamLink(
                        lang = SettingsFragment.LANGUAGES[lang.lowercase(Locale.ROOT)] ?: lang,
                        link = "${MAIN_URL}$fileId",
                        title = (file?.fileName ?: featuresDetails?.movieName
                        ?: featuresDetails?.title
                        ?: attribute.release).toString(),
                        description = "$year[s:${season} e:${epNumber}]",
                        rating = attribute.ratings?.roundToInt() ?: 0,
                        owner = attribute.uploader?.name
                    )
                )
            }
        }
        // Sorting by the display name groups files of one language together.
        responseLink.sortBy { it.lang }
        streamDetails.data = responseLink
        return streamDetails
    }

    override suspend fun getStreamLink(link: StreamLink): String? {
        // Recovers the file id that getDetails placed after MAIN_URL.
        val id = link.link.removePrefix(MAIN_URL)

        val jsonBody: Map<String, Any> = mapOf(
            "file_id" to id

        )
        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        val request =
            ApiClient.postJson("${API_HOST}/download", downloadHeaders.toHeaders(), jsonBody)
        val requestCode = request.code
        if (!request.isSuccessful) {
            if (requestCode == 429) {
                request.close()
                throwGotTooManyRequests()
            }
        }

        Log.e(TAG, "requestCode $requestCode")
        // A 406 closes the response and throws the daily download limit message before the body is
        // read.
        if (requestCode == 406) {
            request.close()
            throw Exception("OpenSubtitles only allows you to download subtitles 5 times over a 24 hour period..")
        }

        val download =
            MainActivity.gson.fromJson<ResultDownloadLink>(request.body.string())
        // Null when the body parses to nothing or has no link.
        return download?.link
    }

    override suspend fun search(query: String): List<StreamResponse> {
        val searchUrl = "$API_HOST/features?query=${URLEncoder.encode(query, "UTF-8")}"

        if (!canDoRequest()) throw ErrorLoadingException("Too many requests")
        val request = ApiClient.postHeaders(searchUrl, headers.toHeaders())
        Log.i(TAG, "Search Req => ${request.code}")

        if (!request.isSuccessful) {
            if (request.code == 429) {
                request.close()
                throwGotTooManyRequests()
            }
        }
        val res: SearchResults? = MainActivity.gson.fromJson(request.body.string())
        return res?.data?.map {
            val attribute = it.attributes

            // The link is MAIN_URL plus the IMDb id that getDetails later strips; the last
            // argument is "Se:x Ep:y" for episodes with an episode number, empty for other
            // episodes, and the type itself otherwise.
            StreamResponse(
                OpenSubtitleApiV2::class.java,
                attribute?.title ?: it.id.toString(),
                attribute?.poster,
                attribute?.year.toString(),
                "${MAIN_URL}${attribute!!.imdbId}",
                if (attribute.type == "Episode") if (attribute.episodeNumber != null) "Se:${attribute.seasonNumber} Ep:${attribute.episodeNumber}" else "" else attribute.type
            )
        } ?: emptyList()
    }
}
