package app.search;

import E5.v_2;

import a6.n0_2;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

import com.ralnerel.subtitlewithmovie.network.provider.GoogleSearchHintApi;

import app.flow.f0_2;
import app.flow.s0_2;

import java.util.List;

public final class SearchViewModel extends W_2 {
    public final s0_2 errorFlow;
    public final GoogleSearchHintApi hintApi;
    public final D_2 hintsLiveData;
    public final s0_2 itemsFlow;
    public final s0_2 queryFlow;
    public final D_2 resultsLiveData;
    public n0_2 searchJob;
    public List suggestions;
    public final s0_2 suggestionFlow;
    public final s0_2 visibleHintFlow;

    public SearchViewModel() {
        this.hintsLiveData = new D_2();
        this.resultsLiveData = new D_2();
        // Query, suggestion and error flows start at null.
        this.queryFlow = f0_2.b(null);
        this.suggestionFlow = f0_2.b(null);
        // Same flow as suggestionFlow
        this.visibleHintFlow = this.suggestionFlow;
        this.hintApi = new GoogleSearchHintApi();
        // Unlike the other flows, itemsFlow starts with v_2.x rather than null.
        this.itemsFlow = f0_2.b(v_2.x);
        this.errorFlow = f0_2.b(null);
    }
}
