/*
 * Downloads a URL into a file, replacing any file already there, and returns a Pair of the result
 * file (or null) and a DownloadStatus, typed as Serializable. The call, response, body and stream
 * are kept in instance fields so the finally block can close them on every exit, which means
 * concurrent downloads on one instance would overwrite each other's handles. Blocking file and
 * network steps run on Dispatchers.IO. A successful response is written only when a Wi-Fi or
 * cellular transport is active; every other outcome deletes the file and returns FAILED.
 */
package app.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import app.archive.renameFile
import app.network.ApiClient
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.data.model.DownloadStatus
import java.io.File
import java.io.InputStream
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class FileDownloader(context: Context) {
    val context: Context = context
    var okHttpClient: OkHttpClient? = null
    var response: Response? = null
    var responseBody: ResponseBody? = null
    var inputStream: InputStream? = null
    var sourceCall: Call? = null

    suspend fun downloadFile(url: String, destinationFile: File?): Serializable {
        // With no destination, a fixed name in the cache directory is used, so each such download
        // replaces the previous one.
        val file = destinationFile ?: File(context.cacheDir, "cache_download")
        if (file.exists()) {
            file.delete()
        }
        val parent = file.parentFile
        if (parent != null) {
            if (!parent.exists()) {
                parent.mkdir()
            }
        }
        withContext(Dispatchers.IO) {
            file.createNewFile()
        }
        try {
            // Derived from the shared ApiClient client, so it keeps that client's timeouts and
            // interceptors.
            val clientBuilder = ApiClient.client.newBuilder()
            okHttpClient = clientBuilder.build()
            val requestBuilder = Request.Builder()
            requestBuilder.url(url)
            val request = requestBuilder.build()
            val client = okHttpClient
            sourceCall = client!!.newCall(request)
            // execute() blocks until headers arrive, hence the IO dispatcher.
            response = withContext(Dispatchers.IO) {
                val call = sourceCall as Call
                call.execute()
            }
            val resp = response!!
            val rawDisposition = resp.header("Content-Disposition")
            val finalDisposition: String? = rawDisposition?.let {
                // Example: attachment; filename="sub.srt" gives "sub.srt" with quotes, then
                // sub.srt after trim. Without "filename=", substringAfter returns the whole header
                // value.
                val afterFilename = it.substringAfter("filename=")
                val stripped = afterFilename.trim('"')
                stripped?.let { s ->
                    ToastUtils.sanitizeFileName(s)
                }
            }
            // Checked only after an HTTP success, so a failed response never queries connectivity.
            var hasActiveConnection = false
            if (resp.isSuccessful) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.getActiveNetwork()
                    if (network != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        if (capabilities != null) {
                            // Any other transport, such as Ethernet, leaves this false and the
                            // download counts as failed.
                            hasActiveConnection = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        }
                    }
                } else {
                    // Pre-M path uses the older NetworkInfo state instead of transports.
                    val activeNetInfo = connectivityManager.activeNetworkInfo
                    val isConnected = if (activeNetInfo != null) activeNetInfo.isConnected else false
                    hasActiveConnection = isConnected
                }
                if (hasActiveConnection) {
                    val body = resp.body
                    responseBody = body
                    // A null body throws here, and the catch below turns that into FAILED.
                    inputStream = body!!.byteStream()
                    withContext(Dispatchers.IO) {
                        val os = file.outputStream()
                        try {
                            val bufferedOut = os.buffered()
                            val streamIn = inputStream!!
                            streamIn.copyTo(bufferedOut)
                            // Closing the buffered stream flushes the remaining bytes before the
                            // underlying stream is closed.
                            bufferedOut.close()
                            os.close()
                        } catch (e: Throwable) {
                            os.close()
                            throw e
                        }
                    }
                    // The renamed file is returned only when the header supplied a filename;
                    // otherwise the original path.
                    val resultFile = if (finalDisposition != null) {
                        file.renameFile(finalDisposition)
                    } else {
                        file
                    }
                    Log.e("download2", "isCancelled false")
                    val result = Pair(resultFile, DownloadStatus.SUCCESS)
                    return result
                }
                // Reached when the response succeeded but no connection was found; removes the
                // empty file created earlier.
                file.delete()
                return Pair(null, DownloadStatus.FAILED)
            }
            // Non-2xx responses end here.
            file.delete()
            return Pair(null, DownloadStatus.FAILED)
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            return Pair(null, DownloadStatus.FAILED)
        } finally {
            // Runs on every exit path, cancellation too, closing stream, body, response and call in
            // that order and skipping nulls.
            withContext(NonCancellable + Dispatchers.IO) {
                inputStream?.close()
                responseBody?.close()
                response?.close()
                sourceCall?.cancel()
            }
        }
    }
}
