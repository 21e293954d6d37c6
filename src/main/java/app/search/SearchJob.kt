package app.search

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider

/**
 * Runs a provider search for [query] and posts the results; on failure shows
 * the error via ToastUtils and posts null.
 */
suspend fun searchJob(
    searchState: SearchViewModel,
    context: Context,
    searchApi: SubtitleProvider,
    query: String
) {
    Log.e("SearchViewModel", "search -> query $query")
    try {
        val result = searchApi.search(query)
        // postValue lets this run off the main thread.
        searchState.searchResultsLiveData.postValue(result)
    } catch (cause: Exception) {
        cause.printStackTrace()
        ToastUtils.show(Toast.LENGTH_LONG, context, cause.message.toString())
        // Failure posts null rather than an empty list, so observers get a value distinct from an
        // empty result.
        searchState.searchResultsLiveData.postValue(null)
    }
}
