/*
 * Lists the entries found for one link on a chosen subtitle provider. onAttach reads the link, the
 * provider index and the title from the arguments and resolves the provider. onViewCreated then
 * starts sessionListJob on the view-model scope, sets up the toolbar, the progress indicator and a
 * vertical StreamAdapter list, and observes seasonsLiveData with the view's lifecycle owner.
 * Results reach the adapter and binding through SearchResultsLambda. Because the view model comes
 * from the activity's store, the job outlives this fragment's view.
 */
package app.fragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.subtitle.ui.StreamAdapter;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;

import app.search.SearchViewModel;

import databinding.FragmentSearchBinding;
import app.compat.SearchResultsLambda;

import clicks.ClickLambda;
import app.ui.callback.ObserverLambda;
import decoration.SpacingDecoration;
import results.ResultSetter;

import app.search.SessionListJobKt;

public final class SubtitleListFragment extends Fragment {

    public String link;
    public SubtitleProvider provider;
    public int providerIndex;
    public FragmentSearchBinding binding;
    public String title;
    /**
     * Both this fragment and the search suggestion fragment take SearchViewModel from the
     * activity's ViewModelStore, so inside one activity they share a single instance and its live
     * data.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(SearchViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        BaseBundle linkArguments = this.getArguments();
        // link and providerIndex are read from getArguments() with null fallbacks. title is read through requireArguments()
        // and has no fallback, and onViewCreated passes link on without one either.
        this.link = linkArguments != null ? linkArguments.getString("link") : null;
        BaseBundle providerArguments = this.getArguments();
        // A missing "provider" argument gives index 0, so the provider at that index is used.
        this.providerIndex = providerArguments != null ? providerArguments.getInt("provider", 0) : 0;
        Bundle arguments = requireArguments();
        String title = arguments.getString("title");
        Intrinsics.checkNotNull(title);
        this.title = title;
        // The provider is resolved once, in onAttach, from the index read above.
        SubtitleProvider subtitleProvider = ProvidersManager.INSTANCE.getProvidersByIndex(this.providerIndex);
        // Throws NullPointerException if getProvidersByIndex returned null, so the index must be
        // one the manager knows.
        Intrinsics.checkNotNullParameter(subtitleProvider, "<set-?>");
        this.provider = subtitleProvider;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Uses the search screen's layout. The toolbar and progress indicator below are that
        // layout's views, switched on for this screen.
        FragmentSearchBinding fragmentSubtitleListBinding = FragmentSearchBinding.inflate(layoutInflater, container);
        this.binding = fragmentSubtitleListBinding;
        CoordinatorLayout root = fragmentSubtitleListBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewModelLazy viewModelLazy = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModelLazy.getValue();
        // Uses the view's own context, which is captured by the coroutine lambda and passed to
        // sessionListJob.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String link = this.link;
        // A missing "link" argument fails here with a NullPointerException, before any job is
        // launched.
        Intrinsics.checkNotNull(link);
        SubtitleProvider subtitleProvider = this.provider;
        if (subtitleProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
        // The job's handle is discarded, so unlike the search screen nothing here cancels an
        // earlier SessionListJob when onViewCreated runs again. Results come back through seasonsLiveData,
        // which is observed at the end of this method.
        BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SessionListJobKt.sessionListJob(searchViewModel, context, subtitleProvider, link, continuation));
        FragmentSearchBinding fragmentSubtitleListBinding = this.binding;
        if (fragmentSubtitleListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialToolbar toolbar = fragmentSubtitleListBinding.toolbar;
        // This screen reuses the search layout and turns its toolbar on explicitly, as
        // View.VISIBLE.
        toolbar.setVisibility(View.VISIBLE);
        String title = this.title;
        if (title == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new ClickLambda(11, this));
        // The indicator is turned on before any results arrive. This method passes the binding on
        // only to SearchResultsLambda in the observer below.
        fragmentSubtitleListBinding.progressIndicator.setVisibility(View.VISIBLE);
        StreamAdapter streamAdapter = new StreamAdapter(new ResultSetter(8, this));
        RecyclerView recyclerView = fragmentSubtitleListBinding.recyclerView;
        recyclerView.setAdapter(streamAdapter);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each view creation inflates a new RecyclerView, so the spacing decoration is added once
        // per list and does not stack across view recreations.
        recyclerView.addItemDecoration(new SpacingDecoration(requireContext()));
        ((SearchViewModel) viewModelLazy.getValue()).seasonsLiveData.observe(getViewLifecycleOwner(), new ObserverLambda(7, new SearchResultsLambda(fragmentSubtitleListBinding, this, streamAdapter, 3)));
    }
}
