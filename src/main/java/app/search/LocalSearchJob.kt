package app.search

import android.content.Context
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.SearchData
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch

/**
 * Returns search hints for [query] from the hint API. When [query] is null,
 * returns the local video library instead, loading it from the database once.
 */
suspend fun localSearchJob(
    searchState: SearchViewModel,
    context: Context,
    query: String?
): List<SearchData> {
    // Any non-null query, even an empty one, goes to the hint API; errors yield an empty list.
    if (query != null) {
        try {
            return searchState.hintApi.search(query)
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    } else {
        // The library is cached in searchState after the first load, so the database is read only
        // while suggestions is null.
        if (searchState.suggestions == null) {
            searchState.suggestions =
                AppDatabase.getInstance(context).subtitleStore().getAll()
        }
        return searchState.suggestions?.map { video ->
            SearchData(video.id, video.name, 0L, SourceSearch.LIBRARY)
        } ?: emptyList()
    }
}
