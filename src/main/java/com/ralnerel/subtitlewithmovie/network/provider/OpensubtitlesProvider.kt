package com.ralnerel.subtitlewithmovie.network.provider

import android.text.TextUtils
import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import app.network.ApiClient
import okhttp3.Headers
import org.jsoup.Jsoup

class OpensubtitlesProvider : SubtitleProvider() {
    val url = "https://www.opensubtitles.org/"
    val sub_search = "en/search2/sublanguageid-all/moviename-"
    val sub_search_page = "/offset-40"
    val sub_browser = "browse"
    val payload_query = "query"

    /**
     * Built once per instance and sent by both search and getDetails.
     */
    val headers =
        Headers.Builder().apply {
            add("Referer", url)
            add(
                "Accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
            )
        }.build()
    override val name: String
        get() = "opensubtitles"

    override suspend fun search(query: String): List<StreamResponse> {
        val items = mutableListOf<StreamResponse>()


        ApiClient.postHeaders("$url$sub_search${TextUtils.htmlEncode(query)}", headers)
            ?.let { req ->
                val document = Jsoup.parse(req.body!!.string())
                val results = document.select("table[id*=search_results]")
                // Collect the distinct "tr" rows of all result tables
                results.select("tr").forEach { details ->
                    if (details.hasAttr("onclick")) {
                        items.add(
                            StreamResponse(
                                provider = OpensubtitlesProvider::class.java,
                                title = details.select("a").first()?.text() ?: "",
                                subtitle = details.select(".timeago").text(),
                                link = "$url${details.select("a").attr("href")}".also {
                                    Log.e("subscene", it)
                                }
                            )
                        )
                    }
                }
            }

        return items
    }


    override suspend fun getStreamLink(link: StreamLink): String {
        // The link is returned unchanged, with no request.
        return link.link
    }

    override suspend fun getSessionList(response: StreamResponse): List<StreamResponse>? {
       return null
    }
    override suspend fun getDetails(response: StreamResponse): StreamDetails {
        val details = StreamDetails(
            provider = OpensubtitlesProvider::class.java,
            url = response.link
        )
        // Without a response, only provider and link are set on the returned details.
        val req = ApiClient.postHeaders(response.link, headers) ?: return details
        val document = Jsoup.parse(req.body!!.string())
        details.title = document.select("h1").text()
        details.cover = document.select("img").attr("src")
        // The release date is never taken from the details page.
        details.releaseData = null
        val id = document.select("tr[onclick]")

        val data = mutableListOf<StreamLink>()
        id.forEach {

            if (it.hasAttr("onclick")) {
                // Outer HTML of every link in the row, one per line
                Log.e(TAG, it.select("a").outerHtml())
                data.add(
                    StreamLink(
                        owner = it.select("a").first()?.text() ?: "",
                        lang = it.select("td")[1]?.select("a")?.last()?.attr("title") ?: "",
                        link = "$url${it.select("td")[1]?.select("a")?.last()?.attr("href")}",
                        description = it.select("a").last()?.text() ?: "",
                        // Text of the first cell without its links
                        title = it.select("td").first()?.run {
                            select("a")?.forEach { anchor ->
                                anchor.remove()
                            }
                            text()
                        } ?: "",

                        )
                )
            }
        }
        if (data.isNotEmpty()) {
            data.first().run {
                Log.e(TAG, "link ${response.link}")
                Log.e(TAG, "lang ${lang}")
                Log.e(TAG, "title ${details.title}")
                Log.e(TAG, "owner ${owner}")
                Log.e(TAG, "description ${description}")
            }
        }
        // Assigned even when no rows matched, so data is then an empty list rather than left as it
        // was.
        details.data = data
        return details
    }

}
