package app.fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;

import app.subtitle.ui.SearchSourceAdapter;

import app.ui.callback.UiResultLambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import databinding.FragmentSearchBinding;

import handlers.ListSubmitCollector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.exception.ToastUtils;

import app.search.HistoryListCollector;
import app.search.LocalSearchJobKt;
import app.search.SearchViewModel;

public final class SearchSuggestionFragment extends Fragment {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. onViewCreated ends in a throw if it is
     * still null.
     */
    public FragmentSearchBinding binding;
    public SearchSourceAdapter adapter;
    public final ViewModelLazy viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(SearchViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentSearchBinding fragmentSearchBinding = FragmentSearchBinding.inflate(layoutInflater, container);
        this.binding = fragmentSearchBinding;
        CoordinatorLayout root = fragmentSearchBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentSearchBinding fragmentSearchBinding = this.binding;
        if (fragmentSearchBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentSearchBinding.progressIndicator.setVisibility(View.GONE);
        // The adapter is kept in a field as well as set on the list. Its callback holds both the
        // view and this fragment.
        SearchSourceAdapter searchSourceAdapter = new SearchSourceAdapter(new UiResultLambda(view, 5, this));
        this.adapter = searchSourceAdapter;
        FragmentSearchBinding listBinding = this.binding;
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        listBinding.recyclerView.setAdapter(searchSourceAdapter);
        ViewModelLazy viewModelLazy = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModelLazy.getValue();
        Context context = requireContext();
        // Cancel the previous search job and start a new one on the view model scope
        Job searchJob = searchViewModel.searchJob;
        // Null on the first run. Otherwise the job from an earlier onViewCreated call is stopped here, so
        // repeated onViewCreated calls do not leave an older search still collecting queryFlow.
        if (searchJob != null) {
            searchJob.cancel(null);
        }
        // Cleared before the replacement is built, so if a step below throws, the field does not
        // keep a job that was already cancelled.
        searchViewModel.searchJob = null;
        Flow throttledQuery = FlowKt.debounce(searchViewModel.queryFlow, 500L);
        Function2 localSearchJob = (query, continuation) -> LocalSearchJobKt.localSearchJob(searchViewModel, context, (String) query, (Continuation) continuation);
        int concurrency = FlowKt.getDEFAULT_CONCURRENCY();
        Function2 transform = localSearchJob;
        Flow searchFlow = FlowKt.mapLatest(throttledQuery, transform);
        HistoryListCollector historyListCollector = new HistoryListCollector(searchViewModel, null);
        Flow resultsFlow = FlowKt.onEach(searchFlow, historyListCollector);
        CoroutineScope scope = ViewModelKt.getViewModelScope(searchViewModel);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope comes from the view model, not the view. The job is stored so that the next onViewCreated
        // call can find and cancel it.
        searchViewModel.searchJob = FlowKt.launchIn(resultsFlow, CoroutineScopeKt.plus(scope, dispatcher));
        // Items reach the screen through itemsFlow, not through the job launched above, whose
        // handle is only kept for cancelling.
        ToastUtils.collectFlow(((SearchViewModel) viewModelLazy.getValue()).itemsFlow, getViewLifecycleOwner(), new ListSubmitCollector(2, this));
    }

    /** The view's binding and adapter go with the view, so a fragment kept on the back stack holds neither. */
    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.adapter = null;
    }
}
