/*
 * Holds the search screen's state. Search results and seasons are LiveData, and the query text,
 * hints, history items and errors are StateFlows. The hint and history collectors write into
 * suggestionFlow and itemsFlow from coroutines. searchJob and suggestions are left null by the
 * constructor.
 */
package app.search;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.Job;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnerel.subtitlewithmovie.network.provider.GoogleSearchHintApi;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.List;
import java.util.Map;

public final class SearchViewModel extends ViewModel {
    public final MutableStateFlow<String> errorFlow;
    public final GoogleSearchHintApi hintApi;
    public final MutableLiveData<List<StreamResponse>> searchResultsLiveData;
    public final MutableStateFlow<List<SearchData>> itemsFlow;
    public final MutableStateFlow<String> queryFlow;
    public final MutableLiveData<List<StreamResponse>> seasonsLiveData;
    /**
     * Handle to a running search coroutine; null until one is started.
     */
    public Job searchJob;
    public List<VideoItem> suggestions;
    public final MutableStateFlow<Map<String, List<StreamResponse>>> suggestionFlow;
    public final MutableStateFlow<Map<String, List<StreamResponse>>> visibleHintFlow;

    public SearchViewModel() {
        this.searchResultsLiveData = new MutableLiveData<>();
        this.seasonsLiveData = new MutableLiveData<>();
        // queryFlow, suggestionFlow and errorFlow start at null, so collectors must treat null as
        // "nothing yet".
        this.queryFlow = StateFlowKt.MutableStateFlow(null);
        this.suggestionFlow = StateFlowKt.MutableStateFlow(null);
        // Same flow as suggestionFlow
        this.visibleHintFlow = this.suggestionFlow;
        // One hint client per view model instance.
        this.hintApi = new GoogleSearchHintApi();
        // Unlike the other flows, itemsFlow starts with an empty list rather than null.
        this.itemsFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.errorFlow = StateFlowKt.MutableStateFlow(null);
    }
}
