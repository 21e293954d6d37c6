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
    public final ViewModelLazy viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(SearchViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        BaseBundle baseBundle = this.getArguments();
        // link and providerIndex are read from C with null fallbacks. title is read through S()
        // and has no fallback, and N passes link on without one either.
        this.link = baseBundle != null ? baseBundle.getString("link") : null;
        BaseBundle baseBundle2 = this.getArguments();
        // A missing bundle and a missing "provider" key both fall back to index 0, so a launch
        // without them uses the provider at index 0.
        this.providerIndex = baseBundle2 != null ? baseBundle2.getInt("provider", 0) : 0;
        Bundle bundleS = requireArguments();
        String string = bundleS.getString("title");
        Intrinsics.checkNotNull(string);
        this.title = string;
        // The provider is resolved once, in D, from the index read above.
        SubtitleProvider subtitleProviderProvider = ProvidersManager.INSTANCE.getProvidersByIndex(this.providerIndex);
        Intrinsics.checkNotNullParameter(subtitleProviderProvider, "<set-?>");
        this.provider = subtitleProviderProvider;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentSearchBinding fragmentSubtitleListBinding = FragmentSearchBinding.inflate(layoutInflater, container);
        this.binding = fragmentSubtitleListBinding;
        CoordinatorLayout root = (CoordinatorLayout) fragmentSubtitleListBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewModelLazy viewModelLazy = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModelLazy.getValue();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String str = this.link;
        Intrinsics.checkNotNull(str);
        SubtitleProvider subtitleProvider = this.provider;
        if (subtitleProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("provider");
            throw null;
        }
        // The job's handle is discarded, so unlike the search screen nothing here cancels an
        // earlier SessionListJob when N runs again. Results come back through seasonsLiveData,
        // which is observed at the end of this method.
        BuildersKt.launch(ViewModelKt.getViewModelScope(searchViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SessionListJobKt.sessionListJob(searchViewModel, context, subtitleProvider, str, continuation));
        FragmentSearchBinding fragmentSubtitleListBinding = this.binding;
        if (fragmentSubtitleListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialToolbar toolbar = (MaterialToolbar) fragmentSubtitleListBinding.toolbar;
        // This screen reuses the search layout and turns its toolbar on explicitly. 0 is
        // View.VISIBLE.
        toolbar.setVisibility(0);
        String str2 = this.title;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
        toolbar.setTitle(str2);
        toolbar.setNavigationIcon(2131230851);
        toolbar.setNavigationOnClickListener(new ClickLambda(11, this));
        ((LinearProgressIndicator) fragmentSubtitleListBinding.progressIndicator).setVisibility(0);
        // The progress indicator was just made visible. StreamsObserver is handed this binding and
        // the same adapter that is set on the list below.
        StreamAdapter streamAdapter = new StreamAdapter(new ResultSetter(8, this));
        RecyclerView recyclerView = (RecyclerView) fragmentSubtitleListBinding.recyclerView;
        recyclerView.setAdapter(streamAdapter);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.addItemDecoration(new SpacingDecoration(requireContext()));
        ((SearchViewModel) viewModelLazy.getValue()).seasonsLiveData.observe(getViewLifecycleOwner(), new ObserverLambda(7, new SearchResultsLambda(fragmentSubtitleListBinding, this, streamAdapter, 3)));
    }
}
