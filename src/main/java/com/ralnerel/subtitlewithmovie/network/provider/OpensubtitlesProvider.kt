/*
 * Scrapes subtitle listings from the site at url and turns the HTML into StreamResponse and
 * StreamDetails objects. search posts the encoded title to the search path and builds one
 * StreamResponse per qualifying row of the result tables. getDetails takes such a response,
 * fetches its link, and builds one StreamLink per clickable row of that page. Both requests share
 * the headers built once per instance. getStreamLink and getSessionList make no request.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import D0.d
import E5.m_2
import W6.b_2
import X6.a_2
import a7.r_2
import android.net.Uri
import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import html.parse
import j4.l0_2
import java.util.IdentityHashMap
import app.network.ApiClient

class OpensubtitlesProvider : SubtitleProvider() {
    val url = "https://www.opensubtitles.org/"
    val sub_search = "en/search2/sublanguageid-all/moviename-"
    val sub_search_page = "/offset-40"
    val sub_browser = "browse"
    val payload_query = "query"

    /**
     * Sends the base url as Referer and a browser-style Accept list with every request this
     * provider makes.
     */
    val headers =
        d(5).apply {
            f("Referer", url)
            f(
                "Accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
            )
        }.g()
    override val name: String
        get() = "opensubtitles"

    override suspend fun search(query: String): List<StreamResponse> {
        val items = mutableListOf<StreamResponse>()


        // The query is URL-encoded so spaces survive in the path, e.g. "the matrix" becomes
        // moviename-the%20matrix; if the request yields null, the block is skipped and the list
        // stays empty.
        ApiClient.postHeaders("$url$sub_search${Uri.encode(query)}", headers)
            ?.let { req ->
                val document = req.parse()
                val results = document.K("table[id*=search_results]")
                // Collect the distinct "tr" rows of all result tables
                b_2.s("tr")
                val evaluator = r_2.k("tr")
                // An IdentityHashMap compares by reference, so put returns null only the first
                // time a given row object is seen. A row reachable from two matching tables is
                // added once, while distinct rows with equal content are both kept.
                val seen = IdentityHashMap<Any, Boolean>()
                a7.d().also {
                    for (table in results) {
                        b_2.u(evaluator)
                        b_2.u(table)
                        for (row in l0_2.e(evaluator, table)) {

                            if (seen.put(row, true) == null) {
                                it.add(row)
                            }
                        }
                    }
                }.forEach { details ->
                    if (details.k("onclick")) {
                        items.add(
                            StreamResponse(
                                provider = OpensubtitlesProvider::class.java,
                                title = details.K("a").d()?.M() ?: "",
                                releaseData = details.K(".timeago").f(),
                                link = "$url${details.K("a").a("href")}".also {
                                    Log.e("subscene", it)
                                }
                            )
                        )
                    }
                }
            }

        // Empty when the request fails or no row passes the onclick check.
        return items
    }


    /**
     * Returns the stored link unchanged, without any network request.
     */
    override suspend fun getStreamLink(link: StreamLink): String {
        return link.link
    }

    override suspend fun getSessionList(response: StreamResponse): Any? {
       return null
    }
    override suspend fun getDetails(response: StreamResponse): StreamDetails {
        val details = StreamDetails(
            provider = OpensubtitlesProvider::class.java,
            link = response.link
        )
        // A failed fetch still returns details holding the provider and the original link.
        val req = ApiClient.postHeaders(response.link, headers) ?: return details
        val document = req.parse()
        details.title = document.K("h1").f()
        details.cover = document.K("img").a("src")
        details.releaseData = null
        // The CSS selector picks only table rows that carry an onclick attribute.
        val rows = document.K("tr[onclick]")

        val data = mutableListOf<StreamLink>()
        rows.forEach {

            if (it.k("onclick")) {
                // Outer HTML of every link in the row, one per line
                Log.e(TAG, a_2.h(a_2.b().apply {
                   it.K("a").forEach {
                       if( isNotEmpty()) append("\n")
                       append(it.G())
                   }
                }))
                // Both lang and link are read from the second cell of the row, since indexing is
                // zero-based.
                data.add(
                    StreamLink(
                        owner = it.K("a").d()?.M() ?: "",
                        lang = it.K("td")[1]?.K("a")?.e()?.c("title") ?: "",
                        link = "$url${it.K("td")[1]?.K("a")?.e()?.c("href")}",
                        description = it.K("a").e()?.M() ?: "",
                        // Text of the first cell without its links
                        desc = it.K("td").d()?.run {
                            K("a")?.forEach { anchor ->
                                anchor.w()
                            }
                            M()
                        },

                        )
                )
            }
        }
        // This summary logging runs only when at least one link was collected.
        if (data.isNotEmpty()) {
            m_2.Y(data).run {
                Log.e(TAG, "link ${response.link}")
                Log.e(TAG, "lang ${lang}")
                Log.e(TAG, "title ${details.title}")
                Log.e(TAG, "owner ${owner}")
                Log.e(TAG, "description ${description}")
            }
        }
        // Assigned even when no row qualified, so callers receive an empty list.
        details.data = data
        return details
    }

}
