/*
 * Reads a search query and a provider index from the fragment's arguments, runs that search once
 * the view exists, and lists the results. onAttach fills query and provider, onCreateView fills
 * binding, and onViewCreated needs all three, so it throws if the normal lifecycle order is
 * skipped. The search runs as a coroutine in the SearchViewModel's own scope. The fragment then
 * shows a toolbar, a progress indicator and a RecyclerView driven by a StreamAdapter. Updates to
 * the view model's searchResultsLiveData reach the screen through SearchResultsLambda, which holds
 * the binding, the fragment and the adapter.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.subtitle.ui.StreamAdapter;
import app.compat.SearchResultsLambda;
import app.ui.callback.ObserverLambda;

import databinding.FragmentSearchBinding;

import app.details.SubtitleSelectFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;

import app.search.SearchJobKt;
import app.search.SearchViewModel;

import results.ResultSetter;

import clicks.ClickLambda;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import decoration.SpacingDecoration;

/**
 * Runs one search for a query against one provider, both taken from the fragment's arguments.
 */
public final class ProviderSearchFragment extends Fragment {

    /**
     * Set only by onCreateView; onViewCreated throws an uninitialized-property exception if it is
     * still null.
     */
    public FragmentSearchBinding binding;
    public String query;
    public SubtitleProvider provider;
    public final ViewModelLazy viewModel;

    public ProviderSearchFragment() {
        // The producers ask requireActivity for the store, extras and factory, so this
        // SearchViewModel is shared with the activity and any other fragment of it that resolves
        // it the same way. The producers run only on the first getValue, so reading the view model
        // before the fragment is attached throws.
        KClass viewModelClass = JvmClassMappingKt.getKotlinClass(SearchViewModel.class);
        kotlin.jvm.functions.Function0 storeProducer = () -> requireActivity().getViewModelStore();
        kotlin.jvm.functions.Function0 extrasProducer = () -> requireActivity().getDefaultViewModelCreationExtras();
        kotlin.jvm.functions.Function0 factoryProducer = () -> requireActivity().getDefaultViewModelProviderFactory();
        viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        String language = null;
        // query stays null when getArguments() is null or has no query entry.
        this.query = getArguments() != null ? getArguments().getString("query") : null;

        if (getArguments() != null) {
            language = getArguments().getString("language");
        }

        // Without a language argument, entry 11 of subtitleLanguages is used.
        final String resolvedLanguage = language != null ? language : SubtitleSelectFragment.subtitleLanguages[11];
        Intrinsics.checkNotNullParameter(resolvedLanguage, "<set-?>");

        Bundle args = this.getArguments();
        // A missing provider argument falls back to index 0.
        int providerIndex = args != null ? args.getInt("provider", 0) : 0;
        // The index must be one ProvidersManager accepts.
        final SubtitleProvider provider = ProvidersManager.INSTANCE.getProvidersByIndex(providerIndex);
        // Throws NullPointerException if getProvidersByIndex gives null for the index, which ends
        // attaching instead of leaving provider unset.
        Intrinsics.checkNotNullParameter(provider, "<set-?>");
        // Set here because the Fragment lifecycle runs onAttach before onViewCreated, which
        // requires a provider.
        this.provider = provider;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Kept in binding so onViewCreated can reach the toolbar, progress indicator and list.
        FragmentSearchBinding inflated = FragmentSearchBinding.inflate(inflater, container);
        this.binding = inflated;

        CoordinatorLayout root = inflated.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Each call launches a new search, so a view recreated for the same fragment, for example
        // on return from the back stack, searches again with the same query and provider.
        ViewModelLazy viewModel = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModel.getValue();
        // Captured once and handed to the search job, which may outlive this view since it runs in
        // the view model's scope.
        Context context = requireContext();
        SubtitleProvider subtitleProvider = this.provider;
        // A null provider means onAttach has not run for this instance; the helper throws and the
        // throw null after it is never reached.
        if (subtitleProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
        String query = this.query;
        // query must be non-null here, so the query argument is required in practice.
        Intrinsics.checkNotNull(query);

        // Runs the search in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SearchJobKt.searchJob(searchViewModel, context, subtitleProvider, query, continuation));

        // Null only if onCreateView has not run or set it.
        FragmentSearchBinding searchBinding = this.binding;
        if (searchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        MaterialToolbar toolbar = searchBinding.toolbar;

        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        toolbar.setVisibility(View.VISIBLE);
        // The toolbar title is the raw query string.
        toolbar.setTitle(this.query);

        toolbar.setNavigationIcon(R.drawable.arrow_back_24px);
        toolbar.setNavigationOnClickListener(new ClickLambda(10, this));

        LinearProgressIndicator progressIndicator = searchBinding.progressIndicator;
        Intrinsics.checkNotNullExpressionValue(progressIndicator, "progressIndicator");
        // The indicator is shown before any results exist; nothing in this method hides it.
        progressIndicator.setVisibility(View.VISIBLE);

        ResultSetter resultSetter = new ResultSetter(7, this);
        StreamAdapter streamAdapter = new StreamAdapter(resultSetter);
        RecyclerView recyclerView = searchBinding.recyclerView;
        recyclerView.setAdapter(streamAdapter);
        Context layoutContext = requireContext();
        // LinearLayoutManager built with only a context lays the rows out in one vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(layoutContext));

        Context decorationContext = requireContext();
        recyclerView.addItemDecoration(new SpacingDecoration(decorationContext));

        // The same activity-scoped view model as above. If it already holds a value from an
        // earlier search, LiveData hands that value to the new observer once the view lifecycle is
        // started, before this search finishes.
        LiveData searchResults = ((SearchViewModel) viewModel.getValue()).searchResultsLiveData;

        // The view's lifecycle, not the fragment's, so the observer is removed when the view is
        // destroyed and never writes into a binding from a destroyed view.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        SearchResultsLambda resultsLambda = new SearchResultsLambda(searchBinding, this, streamAdapter, 2);
        // Results are observed together with the binding and adapter, so results land in this view's
        // list.
        searchResults.observe(lifecycleOwner, new ObserverLambda(6, resultsLambda));
    }
}
