/*
 * Looks up subtitles on Subsource through its JSON API. search posts a query and turns each found
 * title into a StreamResponse whose link is mainUrl plus the title's link name. getSessionList
 * posts that link name and returns one entry per nonzero season, with seasonTag and the number
 * added to the link. getDetails splits such a link back into movie name and season to fetch the
 * subtitle list, and getStreamLink posts one subtitle's id, language and movie to build a download
 * URL from the returned token. Every request is a POST that carries the shared headers.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import android.util.Log
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.entity.subsource.SubSourceDetails
import com.ralnerel.subtitlewithmovie.network.provider.entity.subsource.SubSourceLink
import com.ralnerel.subtitlewithmovie.network.provider.entity.subsource.SubSourceResult
import com.ralnerel.subtitlewithmovie.network.provider.entity.subsource.SubSourceSession
import app.exception.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient
import okhttp3.Headers

class SubResourceApi : SubtitleProvider() {


    /**
     * Same text as the companion's name constant, which callers can read without an instance.
     */
    override val name = "Subsource"

    /**
     * Built once per instance and sent unchanged with every POST in this class.
     */
    val headers: Headers = Headers.Builder()
        .add("accept", "application/json, text/plain, */*")
        .add("accept-language", "en-US,en;q=0.9,ar;q=0.8")
        .add("content-type", "application/json")
        .add("origin", "https://subsource.net")
        .add("priority", "u=1, i")
        .add("referer", "https://subsource.net/")
        .add("sec-ch-ua", "\"Google Chrome\";v=\"125\", \"Chromium\";v=\"125\", \"Not.A/Brand\";v=\"24\"")
        .add("sec-ch-ua-mobile", "?0")
        .add("sec-ch-ua-platform", "\"Windows\"")
        .add("sec-fetch-dest", "empty")
        .add("sec-fetch-mode", "cors")
        .add("sec-fetch-site", "same-site")
        .add(
            "user-agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36"
        )
        .build()



    override suspend fun getDetails(response: StreamResponse): StreamDetails? {

        // Only the path is kept, e.g. "breaking-badseason-2" from the full season link; a link
        // without the prefix is used unchanged.
        val baseLink = response.link.removePrefix(mainUrl)

        // A season link looks like "<movie-name>season-<number>"; a name that only holds the tag
        // text, e.g. "season-of-the-witch", is kept whole
        val movieName = if (baseLink.substringAfterLast(seasonTag, "").toIntOrNull() != null) baseLink.substringBeforeLast(seasonTag) else baseLink
        // Splits a link built by getSessionList, e.g. "breaking-badseason-2" gives movieName
        // "breaking-bad" and seasonNumber "2". Without a season, movieName is the whole string, so
        // seasonNumber is empty.
        val seasonNumber = baseLink.removePrefix(movieName)
            .removePrefix(seasonTag)
            .trim()

        // langs is always an empty list, here and in getSessionList; the map is mutable so that
        // the season can be added after it is built.
        val payload = mutableMapOf<String, Any>("langs" to listOf<Any>(), "movieName" to movieName)
        // The season is sent only when present. "02" is normalised to "season-2".
        if (seasonNumber.isNotEmpty()) payload["season"] = "$seasonTag${seasonNumber.toInt()}"


        Log.e(TAG, "getDetails: payload $payload")
        val resp = ApiClient.postJson(
            url = "$apiEndpoint$detailsEndPoint",
            headers = headers,
            map = payload
        )


        // Built before the body is parsed, so the full link and this provider class are set even
        // when parsing yields nothing; the other fields are filled in below.
        val stream = StreamDetails(
            url = response.link,
            provider = this::class.java,

        )


        // An OkHttp body can be read only once, so its text is kept here.
        val body = resp.body.string()

        // The result is not used; the response is parsed the same way in both cases
        body.contains("\"seasons\":", false)

        // A missing movie leaves title and cover empty and releaseData null; a missing subs list
        // gives no links.
        val movie: SubSourceDetails? = MainActivity.gson.fromJson(body, SubSourceDetails::class.java)


        stream.title = movie?.movie?.fullName ?: ""
        stream.cover = movie?.movie?.poster ?: ""
        stream.releaseData = movie?.movie?.year?.toString()

        val data = movie?.subs?.map { item ->

            // The language is the path segment that follows the movie name in the full link
            val linkLang = item.fullLink.substringAfter(item.linkName)

            // Worked example: with linkName "breaking-bad" and fullLink
            // "/subtitles/breaking-bad/farsi_persian/12345", the text after the name is
            // "/farsi_persian/12345"; cutting at the last slash leaves "/farsi_persian", then
            // "farsi_persian", then "farsi/persian".
            var link = linkLang.substringBeforeLast("/")
            link = link.removePrefix("/")
            link = link.removeSuffix("/")
            // getStreamLink reverses this step by lowercasing the language and turning slashes and
            // spaces back into underscores.
            link = link.replace("_","/")
            // id is null when subId is missing, and the description joins commentary and date with
            // no separator. link points to the movie page, and getStreamLink later sends its path
            // as the movie field.
            StreamLink(
                id = item.subId?.toLong(),
                lang = link,
                title = item.releaseName,
                owner = item.uploadedBy,
                description = item.commentary + item.date,
                link = "$mainUrl${item.linkName}",
            )
        } ?: listOf()

        stream.data = data.toMutableList()

        return stream
    }


    override suspend fun getSessionList(response: StreamResponse): List<StreamResponse> {

        val baseLink = response.link.removePrefix(mainUrl)
        // The whole path is sent as movieName, so the link must come from search and carry no
        // season suffix.
        val payload: Map<String, Any> = mapOf("langs" to listOf<Any>(), "movieName" to baseLink)


        val resp = ApiClient.postJson("$apiEndpoint$detailsEndPoint", headers, payload)

        val details = resp?.let {
            MainActivity.gson.fromJson(it.body.string(), SubSourceSession::class.java)
        }


        // Seasons are sorted by number, and entries with a null number or number 0 are dropped.
        // E.g. seasons 2, 0 and 1 give "Season 1" and "Season 2", with links ending in "season-1"
        // and "season-2".
        return details?.seasons?.sortedBy { it.season }?.mapNotNull { season ->

            season.season?.let { seasonNum ->
                if (seasonNum == 0) return@mapNotNull null
                val title = "Season $seasonNum"
                StreamResponse(
                    provider = this::class.java,
                    title = title,
                    preview = season.img,
                    subtitle = "Subtitles ${season.subCount}",
                    link = "${response.link}$seasonTag$seasonNum",
                    type = response.type,
                )
            }
        } ?: listOf()

    }


    override suspend fun getStreamLink(link: StreamLink): String? {

        val baseLink = link.link.removePrefix(mainUrl)

        // id is sent in string form. A language such as "Farsi/Persian" becomes "farsi_persian".
        val payload = mapOf(
            "id" to link.id.toString(),
            "lang" to link.lang.lowercase().trim().replace("/","_").replace(" ","_"),
            "movie" to baseLink
        )

        // Only AppException is caught. It is rethrown with the payload in the message, and other
        // exceptions pass through unchanged.
        try {
            val detailsResponse = ApiClient.postJson(
                url = "$apiEndpoint$linkEndPoint",
                headers = headers,
                map = payload)

            val detailsBody= detailsResponse?.body?.string()


            // A null response or body returns null before any URL is built.
            val subLink = detailsBody?.let {
                MainActivity.gson.fromJson(it, SubSourceLink::class.java)
            } ?: return null

           // The URL is apiEndpoint, then downloadSub, a slash and the token from the parsed
           // response.
           val downloadUrl= "$apiEndpoint$parameterDownload/${subLink.sub.downloadToken}"

            Log.e(TAG, "getStreamLink: $downloadUrl || " )


            return downloadUrl

        } catch (e: AppException) {
            throw Exception("payload $payload",e)

        }
    }



    override suspend fun search(query: String): List<StreamResponse> {

        val payload = mapOf(parameterQuery to query,)

        val resp= ApiClient.postJson("$apiEndpoint$searchEndPoint", headers, payload)

        // The POST runs in the caller's context; only reading and parsing the body moves to
        // Dispatchers.IO.
        return withContext(Dispatchers.IO) {

        resp?.let {
            MainActivity.gson
                .fromJson(it.body.string(), SubSourceResult::class.java)
        }?.found?.map {
            // seasons keeps only entries that have a number. Each number is converted with toInt
            // and prefixed with seasonTag, e.g. 3 gives "season-3".
            StreamResponse(provider = this@SubResourceApi::class.java,
                subtitle = it.releaseYear.toString(),
                preview = it.poster,
                link = "$mainUrl${it.linkName}",
                title = it.title,
                type = it.type,
                seasons = it.seasons?.mapNotNull { season ->
                    season?.number?.let { number -> "$seasonTag${number.toInt()}" }
                })
        }

        } ?: emptyList()

    }


    companion object {

        const val name = "Subsource"

        private const val apiEndpoint = "https://api.subsource.net/api/"
        /**
         * Removed from and added to every link in this class, so links stay full page addresses
         * outside it.
         */
        private const val mainUrl = "https://subsource.net/"

        private const val detailsEndPoint = "getMovie"
        private const val searchEndPoint = "searchMovie"
        private const val linkEndPoint = "getSub"



        private const val parameterQuery = "query"
        private const val parameterDownload = "downloadSub"


        /**
         * Joins movie name and season number in links, so getSessionList and getDetails depend on
         * the same text.
         */
        private const val seasonTag = "season-"

    }


}
