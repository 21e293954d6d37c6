/*
 * Turns a title query into YIFY movie entries, a movie page into subtitle links, and a subtitle
 * link into its zip address. search reads the JSON search and maps each hit to a StreamResponse
 * whose link is the movie page built from the IMDb id; getDetails fetches that link, scrapes
 * title, cover, year and the subtitle table, and filters rows by getLanguagesPref; getStreamLink
 * rewrites one row's link. getSessionList always gives an empty list, as there are no seasons
 * here.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import com.google.gson.reflect.TypeToken
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.data.model.YifySearchData
import app.fragment.SettingsFragment
import app.network.ApiClient
import org.jsoup.Jsoup
import util.findValue
import java.net.URLEncoder
import java.util.Locale

/**
 * YIFY subtitles (movies only; deprecated in ProvidersManager, so search-all skips it). Search is the
 * site's JSON search, the subtitles are read from the movie page, and each subtitle page has a zip.
 */
class YifySubApi : SubtitleProvider() {
    companion object {
        const val name = "YifySubtitles"
        private const val MAIN_URL = "https://yifysubtitles.ch"
        private const val SEARCH_URL = "$MAIN_URL/ajax/search/?mov="
        private const val MOVIE_URL = "$MAIN_URL/movie-imdb/"
    }

    override val name: String
        get() = "YifySubtitles"

    override suspend fun search(query: String): List<StreamResponse> {
        val request = ApiClient.fetch("$SEARCH_URL${URLEncoder.encode(query, "UTF-8")}")
        // A response outside the 2xx range gives an empty list instead of an attempt to parse its
        // body.
        if (!request.isSuccessful) return emptyList()
        val listType = object : TypeToken<List<YifySearchData>>() {}.type
        // A null parse result, as from an empty body, also ends in an empty list.
        val found: List<YifySearchData>? = MainActivity.gson.fromJson(request.body.string(), listType)
        return found?.map {
            StreamResponse(YifySubApi::class.java, it.movie, link = "$MOVIE_URL${it.imdb}", type = "movie")
        } ?: emptyList()
    }

    override suspend fun getSessionList(response: StreamResponse): List<StreamResponse> {
        return emptyList()
    }

    override suspend fun getDetails(response: StreamResponse): StreamDetails {
        // Built before the fetch so that a failed page still returns the title and link from
        // search, with no subtitles.
        val details = StreamDetails(provider = YifySubApi::class.java, url = response.link, title = response.title)
        val request = ApiClient.fetch(response.link)
        if (!request.isSuccessful) return details
        val document = Jsoup.parse(request.body.string())
        // Falls back to the search title when the page has no .movie-main-title text.
        details.title = document.select(".movie-main-title").text().ifEmpty { response.title }
        details.cover = document.select("img.img-responsive").attr("src")
        details.releaseData = document.select(".movie-year").text()
        // Only the preferred languages when the user chose some (codes, as getLanguagesPref gives them).
        val codes = getLanguagesPref()?.split(",")
        val data = mutableListOf<StreamLink>()
        document.select("table.other-subs tbody tr").forEach { row ->
            val lang = row.select(".sub-lang").text()
            // A row is kept when no languages are chosen (codes is null) or when its code is in
            // the list; a language that yields a null code is dropped whenever codes is set, since
            // null is never among the split strings.
            val code = SettingsFragment.LANGUAGES.findValue { it == lang.lowercase(Locale.ROOT) }
            if (codes != null && code !in codes) return@forEach
            // Rows without a link starting with /subtitles/ are skipped.
            val anchor = row.select("a[href^=/subtitles/]").first() ?: return@forEach
            // A rating cell that is empty or not a whole number, such as "", is stored as 0.
            data.add(
                StreamLink(
                    lang = lang,
                    title = anchor.text().removePrefix("subtitle").trim(),
                    owner = row.select(".uploader-cell").text(),
                    link = "$MAIN_URL${anchor.attr("href")}",
                    rating = row.select(".rating-cell").text().toIntOrNull() ?: 0,
                )
            )
        }
        details.data = data
        return details
    }

    /**
     * replace changes every occurrence; a link without /subtitles/ only gets .zip appended.
     */
    override suspend fun getStreamLink(link: StreamLink): String? {
        // A subtitle page /subtitles/<name> offers its archive as /subtitle/<name>.zip.
        return link.link.replace("/subtitles/", "/subtitle/") + ".zip"
    }
}
