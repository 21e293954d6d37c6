/*
 * Scrapes opensubtitles.org HTML pages for subtitle search results and per-title download lists.
 * search builds a search URL from the encoded title and turns each matching result row into a
 * StreamResponse whose link points at that title's page. getDetails fetches that page and turns
 * each row into a StreamLink with a download URL, language, owner and date. getStreamLink hands
 * the stored link back unchanged, and getSessionList returns null, so detail links need no further
 * step. Both page requests send the same headers.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider

import android.content.Context
import android.net.Uri
import android.util.Log

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse

import okhttp3.Headers

class OpensubtitlesProvider(context: Context) : SubtitleProvider(context) {
    val url = "https://www.opensubtitles.org/"
    val sub_search = "en/search2/sublanguageid-all/moviename-"
    val sub_search_page="/offset-40"
    val sub_browser = "browse"
    val payload_query = "query"

    /**
     * Built once per instance. The Referer of the site root and a browser-style Accept go out with
     * both the search and the detail requests.
     */
    val headers: Headers = run {
        val builder = Headers.Builder()
        builder.add("Referer", "https://www.opensubtitles.org/")
        builder.add(
            "Accept",
            "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"
        )
        builder.build()
    }
    override val name: String = "opensubtitles"

    override suspend fun getSessionList(response: StreamResponse): Any? {
        return null
    }

    /**
     * The download URL built in getDetails is already final, so it is returned without another
     * request.
     */
    override suspend fun getStreamLink(link: StreamLink): Any {
        return link.link
    }

    override suspend fun search(query: String): List<StreamResponse> {
        val list = mutableListOf<StreamResponse>()
        val httpClient = client
        // The title is URL-encoded as one path segment, so "Tom & Jerry" becomes
        // "moviename-Tom%20%26%20Jerry".
        val url = "$url${this.sub_search}${Uri.encode(query)}"
        val doc = request(httpClient,url, headers)?.toDocument()
        // If the request or its parse yields null, nothing is added and an empty list is returned
        // rather than an error.
        doc?.let {
            // Matches any table whose id contains search_results. Rows without an onclick
            // attribute are skipped.
            doc.select("table[id*=search_results]").select("tr").forEach { details ->

                if(details.hasAttr("onclick")) {

                    // The text of the first anchor, or an empty string when the row has none.
                    val providerLang= details.select("a").firstOrNull()?.text() ?: ""
                    val title= details.select(".timeago").text()
                    var link=""
                    for (anchor in details.select("a")) {
                        if (anchor.hasAttr("href"))
                        {
                            link=anchor.attr("href")
                            break
                        }
                    }
                    val subsceneLink = "${this.url}$link"
                    Log.e("subscene",subsceneLink)
                    list.add(
                        StreamResponse(
                            OpensubtitlesProvider::class.java,
                            providerLang,
                            title,
                            subsceneLink,
                        )
                    )
                }
            }
        }
        return list
    }

    override suspend fun getDetails(response: StreamResponse): Any {
        // Starts with id 0 and the page link. It is returned as-is when the page cannot be loaded.
        val details = StreamDetails(0, OpensubtitlesProvider::class.java, link = response.link)
        val httpClient = client
        val doc = request(httpClient, response.link, headers)?.toDocument()
        doc?.let {
            details.title=doc.select("h1").text()
            details.releaseData= null
            val links= mutableListOf<StreamLink>()
            // Inside this lambda, details is the table row, not the StreamDetails built above.
            doc.select("tr[onclick]").forEach { details ->

                if(details.hasAttr("onclick")) {
                    Log.e(TAG,details.select("a")
                        .html())

                    val lang= details.select("a").firstOrNull()?.text() ?: ""
                    val cell= details.select("td").firstOrNull()
                    // Each onclick row needs at least two td cells, or indexing the second one
                    // throws.
                    val owner= details.select("td")[1]?.select("a")?.first()?.attr("title") ?: ""
                    val downloadLink = "$url${details.select("td")[1]?.select("a")?.first()?.attr("href")}"
                    val description= details.select("a").first()?.text() ?: ""
                    // drop the cell's links so only its own text is read as the date
                    cell?.select("a")?.forEach { it.remove() }
                    // The anchors are removed from the parsed document, so this must come after
                    // lang and description, which read the row's first anchor.
                    val date= cell?.text()

                    links.add(StreamLink(link = downloadLink, title = date, lang = lang, owner = owner, description = description))
                }
            }
            // Only the first entry is logged. data below keeps every row.
            val link= links.firstOrNull()
            Log.e(TAG,"link "+response.link)
            Log.e(TAG,"lang "+link?.lang)
            Log.e(TAG,"title "+details.title)
            Log.e(TAG,"owner "+link?.owner)
            Log.e(TAG,"description "+link?.description)

            details.data= links
            return details
        }
        return details
    }
}
