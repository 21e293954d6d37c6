/*
 * Fetches a season list for a link and writes it straight into seasonsLiveData; a provider error
 * shows a toast and stores an empty list, never null.
 */
package app.search

import android.content.Context
import android.widget.Toast
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider

/** Calls provider.getSessionList for [query], delivered via [searchState.seasonsLiveData]. */
suspend fun sessionListJob(
    searchState: SearchViewModel,
    context: Context,
    provider: SubtitleProvider,
    query: String
) {
    searchState.seasonsLiveData.value = try {
        // The query travels to the provider as the response link.
        provider.getSessionList(
            StreamResponse(provider.javaClass, "", link = query)
        )
    } catch (cause: Exception) {
        ToastUtils.show(Toast.LENGTH_LONG, context, cause.message ?: "ERROR")
        emptyList()
    }
}
