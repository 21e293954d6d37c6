package app.network

import H0.f_2
import L.c_2
import app.data.db.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l6.k_2
import l6.o_2
import l6.p
import l6.q_2
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

object ApiClient {
    /**
     * One shared client, so the interceptor and the 30, 30 and 60 second settings apply to every
     * request made through it.
     */
    val client = q_2(p().apply {
        A = m6.g.b(30L, TimeUnit.SECONDS)
        z = m6.g.b(30L, TimeUnit.SECONDS)
        x = m6.g.b(60L, TimeUnit.SECONDS)
        c.add(RequestInterceptor(0))
    })

    suspend fun postHeaders(url: String, headers: k_2): Any? {
        val c = c_2(8)
        c.q(url)
        c.A = headers.e()
        val h = h_2(c)
        // The blocking call runs on the IO dispatcher, keeping the caller's thread free.
        return withContext(Dispatchers.IO) {
            val ca = (client as q_2).a(h)
            ca.b()
        }
    }

    suspend fun fetch(url: String): Any? {
        // Passes an empty header array.
        return postHeaders(url, k_2(ArrayList<String>(20).toTypedArray()))
    }

    suspend fun postJson(url: String, headers: k_2, map: Map<Any?, Any?>): Any? {
        // variable `map` is used only for json_serialization
        val jsonStr = JSONObject(map).toString()
        // An unparsable media type leaves mediaType null instead of throwing.
        var mediaType: o_2? = try { m6.c_2.a("application/json") } catch (e: IllegalArgumentException) { null }
        var mediaCharset: Charset = StandardCharsets.UTF_8
        mediaType?.let { mt ->
            val mtCharset = mt.a(null)
            // With no charset declared, append charset=utf-8 so the type matches the UTF-8 bytes
            // below.
            if (mtCharset == null) {
                val withCharset = "${mt}; charset=utf-8"
                mediaType = try { m6.c_2.a(withCharset) } catch (e: IllegalArgumentException) { null }
            } else {
                // A declared charset is used to encode the body.
                mediaCharset = mtCharset
            }
        }
        val bytes = jsonStr.toByteArray(mediaCharset)
        // Length counts encoded bytes, not characters: "é" is 2 bytes in UTF-8.
        val contentLength = bytes.size
        m6.e_2.a(bytes.size, 0, contentLength)
        val body = f_2(mediaType, contentLength, bytes, 0)
        val c = c_2(8)
        c.q(url)
        c.A = headers.e()
        c.o("POST", body)
        val h = h_2(c)
        return withContext(Dispatchers.IO) {
            val ca = (client as q_2).a(h)
            ca.b()
        }
    }
}
