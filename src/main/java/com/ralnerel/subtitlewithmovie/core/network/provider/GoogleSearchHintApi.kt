/*
 * Fetches query completions from Google's suggest endpoint and turns them into web-hint search
 * results. search sends a GET with empty headers through HttpRequests on the IO dispatcher. It
 * then walks the XML reply with a pull parser and takes the data attribute of each suggestion
 * element.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider

import com.ralnerel.subtitlewithmovie.data.model.SearchData
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch
import http.HttpRequests
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class GoogleSearchHintApi {
    /**
     * The query is appended after q= exactly as passed in.
     */
    val url = "https://suggestqueries.google.com/complete/search?output=toolbar&hl=en&q="
    suspend fun search(client: OkHttpClient, query : String): List<SearchData> {
            // Only the request runs on the IO dispatcher; any failure yields no hints
            val response = try {
                withContext(Dispatchers.IO) {
                    HttpRequests.get( client,url + query, headers = Headers.Builder().build())
                }
            } catch (e : Exception) { null }
            val list = mutableListOf<SearchData>()
            // A null response, left by the caught failure, counts as unsuccessful.
            val success  = response?.isSuccessful ?: false
            val body = response?.body?.string()
            // An empty body or a non-success status returns the empty list and raises no error.
            if(body.isNullOrEmpty() || !success) return list
            val factory  = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            val parser = factory.newPullParser()
            val stringReader = StringReader(body)
            parser.setInput(stringReader)
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        // Suggestion elements without a data attribute are skipped.
                        if (parser.name == "suggestion") {
                            parser.getAttributeValue(null, "data")?.let {
                                // Each hint's id is its position in the list, so three suggestions
                                // get ids 0, 1 and 2.
                                list.add(SearchData(list.size,it, source = SourceSearch.WEB_HINT))
                            }
                        }
                    }
                }
                eventType = parser.next()
            }
            return list
        }
}
