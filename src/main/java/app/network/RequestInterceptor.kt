package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor ApiClient puts on its shared client, written in the code's kind style. The only
 * kind created (0) sends each request on as it is: the headers each provider needs are set by the
 * provider itself.
 */
class RequestInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return when (kind) {
            else -> chain.proceed(chain.request())
        }
    }
}
