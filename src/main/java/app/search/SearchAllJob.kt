package app.search

import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Walks every non-deprecated provider, calls search(query) on each one sequentially,
 * and emits an incrementally-updated Map<ProviderName, List<SearchData>> to [flow],
 * starting from the current value of [searchState.suggestionFlow].
 */
suspend fun searchAllJob(
    searchState: SearchViewModel,
    flow: FlowCollector<Map<String, List<StreamResponse>>>,
    query: String
) {
    // Starts from the current suggestions, so entries for providers not yet reached stay visible
    // while each searched provider overwrites its own entry.
    val suggestions =
        searchState.suggestionFlow.value?.toMutableMap() ?: mutableMapOf()
    ProvidersManager.providers.forEach { provider ->
        if (provider.isDeprecated) return@forEach
        val providerClass = provider.aClass
        val providerInstance = ProvidersManager.toClass(providerClass)
        // A failing provider still gets an entry, an empty list.
        var searchList = emptyList<StreamResponse>()
        try {
            searchList = providerInstance.search(query)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e(
            "SearchViewModel",
            "searchAll -> providerClass ${providerClass.name} || searchList[${searchList.size}]"
        )
        suggestions[providerInstance.name] = searchList
        // Emits a copy, so later writes to suggestions don't change maps already handed to
        // collectors.
        flow.emit(suggestions.toMap())
    }
}
