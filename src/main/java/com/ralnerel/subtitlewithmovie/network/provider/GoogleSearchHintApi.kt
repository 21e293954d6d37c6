/*
 * Fetches search suggestions for a query from a web suggestion endpoint as XML and turns each
 * suggestion element's data attribute into a SearchData tagged WEB_HINT. The fetch runs on the IO
 * dispatcher, and a thrown exception, a non-success status or an empty body each give an empty
 * list instead of an error.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import com.ralnerel.subtitlewithmovie.data.model.SearchData
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch
import java.io.StringReader
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ApiClient
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class GoogleSearchHintApi {
    /**
     * The encoded query is appended directly, so this prefix must keep ending in q=.
     */
    val url = "https://suggestqueries.google.com/complete/search?output=toolbar&hl=en&q="

    suspend fun search(query: String): List<SearchData> {

        val response = try {
            withContext(Dispatchers.IO) {
                ApiClient.fetch(url + URLEncoder.encode(query, "UTF-8"))
            }
        } catch (e: Exception) {
            // The failure is dropped here: response stays null, the body is never read and the
            // empty list is returned.
            null
        }

        val searchResponse = arrayListOf<SearchData>()
        val requestSuccessful = response?.isSuccessful ?: false

        response?.body?.string()?.let { xmlResponse ->
            if (xmlResponse.isNotEmpty() && requestSuccessful) {
                val factory = XmlPullParserFactory.newInstance()
                factory.isNamespaceAware = true
                val parser = factory.newPullParser()
                val reader = StringReader(xmlResponse)
                parser.setInput(reader)

                var eventType = parser.eventType
                // Walks every parser event once; only start tags named suggestion that carry a
                // data attribute produce a result.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (parser.name == "suggestion") {
                            val suggestion = parser.getAttributeValue(null, "data")
                            if (suggestion != null) {
                                // The id is the list size before the add, so suggestions are
                                // numbered 0, 1, 2 in document order.
                                val newSearch =
                                    SearchData(
                                        searchResponse.size.toLong(),
                                        suggestion,
                                        0,
                                        SourceSearch.WEB_HINT
                                    )
                                searchResponse.add(newSearch)
                            }
                        }
                    }
                    eventType = parser.next()
                }
            }
        }

        return searchResponse
    }
}
