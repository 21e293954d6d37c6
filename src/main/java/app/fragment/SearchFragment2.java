package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0;
import androidx.lifecycle.A_2;
import androidx.lifecycle.P_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subtitle.ui.StreamAdapter;
import app.compat.SearchResultsLambda;
import app.ui.callback.ObserverLambda;

import viewbinding.FragmentSearchBinding;

import app.details.FragmentOwnerProvider;
import app.details.SubtitleSelectFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;

import app.search.SearchJob;
import app.search.SearchViewModel;

import results.ResultSetter;

import clicks.ClickLambda;

import decoration.SpacingDecoration;

/**
 * Runs one search for a query against one provider, both taken from the fragment's arguments.
 */
public final class SearchFragment2 extends Fragment {

    public FragmentSearchBinding binding;
    public String query;
    public SubtitleProvider provider;
    public final L.c_2 viewModel;

    public SearchFragment2() {
        R5.d viewModelClass = R5.t_2.a(SearchViewModel.class);
        FragmentOwnerProvider storeProducer = new FragmentOwnerProvider(8, this);
        FragmentOwnerProvider extrasProducer = new FragmentOwnerProvider(9, this);
        FragmentOwnerProvider factoryProducer = new FragmentOwnerProvider(10, this);
        viewModel = new L.c_2(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onAttach(Context context) {
        R5.i_2.e(context, "context");
        super.onAttach(context);

        String language = null;
        // query stays null when C is null or has no query entry.
        this.query = C != null ? C.getString("query") : null;

        if (C != null) {
            language = C.getString("language");
        }

        // Without a language argument, entry 11 of subtitleLanguages is used.
        final String resolvedLanguage = language != null ? language : SubtitleSelectFragment.subtitleLanguages[11];
        R5.i_2.e(resolvedLanguage, "<set-?>");

        Bundle args = this.C;
        // A missing provider argument falls back to index 0.
        int providerIndex = args != null ? args.getInt("provider", 0) : 0;
        // The index must be one ProvidersManager accepts.
        final SubtitleProvider providerItems = ProvidersManager.INSTANCE.getProvidersByIndex(providerIndex);
        R5.i_2.e(providerItems, "<set-?>");
        // Set here because the Fragment lifecycle runs onAttach before onViewCreated, which
        // requires a provider.
        this.provider = providerItems;
    }

    @Override
    public final View F(LayoutInflater inflater, ViewGroup container) {
        R5.i_2.e(inflater, "inflater");

        FragmentSearchBinding inflated = FragmentSearchBinding.inflate(inflater, container);
        this.binding = inflated;

        CoordinatorLayout root = (CoordinatorLayout) inflated.root;
        R5.i_2.d(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        R5.i_2.e(view, "view");

        L.c_2 viewModel = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModel.getValue();
        Context context = T();
        SubtitleProvider subtitleProvider = this.provider;
        if (subtitleProvider == null) {
            R5.i_2.h("provider");
            throw null;
        }
        String query = this.query;
        // query must be non-null here, so the query argument is required in practice.
        R5.i_2.b(query);

        // Runs the search in the view model's scope
        a6.y_2.p(P_2.i(searchViewModel), null, 0, new SearchJob(null, context, subtitleProvider, searchViewModel, query), 3);

        FragmentSearchBinding searchBinding = this.binding;
        if (searchBinding == null) {
            R5.i_2.h("binding");
            throw null;
        }

        MaterialToolbar imageCache = (MaterialToolbar) searchBinding.toolbar;

        R5.i_2.d(imageCache, "toolbar");
        imageCache.setVisibility(View.VISIBLE);
        // The toolbar title is the raw query string.
        imageCache.setTitle(this.query);

        imageCache.setNavigationIcon(R.drawable.arrow_back_24px);
        imageCache.setNavigationOnClickListener(new ClickLambda(10, this));

        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) searchBinding.progressIndicator;
        R5.i_2.d(progressIndicator, "progressIndicator");
        // The indicator is shown before any results exist; nothing in this method hides it.
        progressIndicator.setVisibility(View.VISIBLE);

        ResultSetter resultSetter = new ResultSetter(7, this);
        StreamAdapter termParser = new StreamAdapter(resultSetter);
        RecyclerView recyclerView = (RecyclerView) searchBinding.recyclerView;
        recyclerView.setAdapter(termParser);
        Context context_ = T();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));

        Context context__ = T();
        recyclerView.g(new SpacingDecoration(context__));

        A_2 spacingDataList = ((SearchViewModel) viewModel.getValue()).hintsLiveData;

        a0 lifecycleOwner = v();
        SearchResultsLambda resultsLambda = new SearchResultsLambda(searchBinding, this, termParser, 2);
        // Hints are observed together with the binding and adapter, so results land in this view's
        // list.
        spacingDataList.e(lifecycleOwner, new ObserverLambda(6, resultsLambda));
    }
}
