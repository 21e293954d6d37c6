/*
 * Holds one shared OkHttpClient with 30 s read and write timeouts, a 60 s whole-call timeout and
 * two application interceptors, plus suspend helpers that build a request, run it blocking on
 * Dispatchers.IO and return the raw Response. Callers own each returned Response and must close
 * it. Interceptors run in insertion order: RequestInterceptor first, then the host redirect.
 */
package app.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

object ApiClient {
    val client: OkHttpClient = OkHttpClient.Builder().apply {
        writeTimeout(30L, TimeUnit.SECONDS)
        readTimeout(30L, TimeUnit.SECONDS)
        callTimeout(60L, TimeUnit.SECONDS)
        // interceptors().add and addInterceptor append to the same list, so this one sees the
        // request before the redirect below.
        interceptors().add(RequestInterceptor(0))
        // Stand-in services (stubs/, README): with -Dprovider.host=http://127.0.0.1:8089 every
        // request goes to that server, the original host as the first path segment. Unset, nothing
        // changes.
        addInterceptor { chain ->
            val url = chain.request().url
            val standIn = System.getProperty("provider.host") ?: return@addInterceptor chain.proceed(chain.request())
            val moved = standIn.toHttpUrl().newBuilder().addPathSegment(url.host)
                .addEncodedPathSegments(url.encodedPath.removePrefix("/")).encodedQuery(url.encodedQuery).build()
            chain.proceed(chain.request().newBuilder().url(moved).build())
        }
    }.build()

    /**
     * No method is set, so Request.Builder's default GET is sent; the given headers replace any on
     * the builder.
     */
    suspend fun postHeaders(url: String, headers: Headers): Response {
        val builder = Request.Builder()
        builder.url(url)
        builder.headers(headers)
        val request = builder.build()
        return withContext(Dispatchers.IO) {
            val call = client.newCall(request)
            call.execute()
        }
    }

    suspend fun fetch(url: String): Response {
        // ArrayList(20) only reserves capacity and is empty, so headersOf gets no pairs and the
        // request carries no extra headers.
        return postHeaders(url, headersOf(*ArrayList<String>(20).toTypedArray()))
    }

    suspend fun postJson(url: String, headers: Headers, map: Map<String, Any>): Response {
        // variable `map` is used only for json_serialization
        val jsonStr = JSONObject(map).toString()
        var mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        var mediaCharset: Charset = StandardCharsets.UTF_8
        mediaType?.let { mt ->
            val mtCharset = mt.charset(null)
            // "application/json" has no charset, so "; charset=utf-8" is appended and the UTF-8
            // default stays the encoding.
            if (mtCharset == null) {
                val withCharset = "${mt}; charset=utf-8"
                mediaType = withCharset.toMediaTypeOrNull()
            } else {
                mediaCharset = mtCharset
            }
        }
        val bytes = jsonStr.toByteArray(mediaCharset)
        val contentLength = bytes.size
        // Offset 0 and the full byte count send the whole JSON as the body.
        val body = bytes.toRequestBody(mediaType, 0, contentLength)
        val builder = Request.Builder()
        builder.url(url)
        builder.headers(headers)
        builder.method("POST", body)
        val request = builder.build()
        return withContext(Dispatchers.IO) {
            val call = client.newCall(request)
            call.execute()
        }
    }
}
