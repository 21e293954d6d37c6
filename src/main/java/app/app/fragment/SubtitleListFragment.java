package app.fragment;

import R5.i_2;
import R5.t_2;

import app.subtitle.ui.StreamAdapter;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.y_2;
import androidx.lifecycle.P_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;

import app.search.SearchViewModel;

import databinding.FragmentSearchBinding;
import listeners.StreamsObserver;

import navigation.ListenerLambda;
import app.ui.callback.ObserverLambda;
import decoration.SpacingDecoration;
import app.details.FragmentOwnerProvider;

import app.search.SessionListJob;

public final class SubtitleListFragment extends y_2 {

    public String link;
    public SubtitleProvider provider;
    public int providerIndex;
    public FragmentSearchBinding binding;
    public String title;
    public final L.c_2 viewModel = new L.c_2(t_2.a(SearchViewModel.class), new FragmentOwnerProvider(14, this), new FragmentOwnerProvider(16, this), new FragmentOwnerProvider(15, this));

    @Override // androidx.fragment.app.y_2
    public final void D(Context context) {
        i_2.e(context, "context");
        super.D(context);
        BaseBundle baseBundle = this.C;
        // link and providerIndex are read from C with null fallbacks. title is read through S()
        // and has no fallback, and N passes link on without one either.
        this.link = baseBundle != null ? baseBundle.getString("link") : null;
        BaseBundle baseBundle2 = this.C;
        // A missing bundle and a missing "provider" key both fall back to index 0, so a launch
        // without them uses the provider at index 0.
        this.providerIndex = baseBundle2 != null ? baseBundle2.getInt("provider", 0) : 0;
        Bundle bundleS = S();
        String string = bundleS.getString("title");
        i_2.b(string);
        this.title = string;
        // The provider is resolved once, in D, from the index read above.
        SubtitleProvider subtitleProviderProvider = ProvidersManager.INSTANCE.getProvidersByIndex(this.providerIndex);
        i_2.e(subtitleProviderProvider, "<set-?>");
        this.provider = subtitleProviderProvider;
    }

    @Override // androidx.fragment.app.y_2
    public final View F(LayoutInflater layoutInflater, ViewGroup container) {
        i_2.e(layoutInflater, "inflater");
        FragmentSearchBinding fragmentSubtitleListBinding = FragmentSearchBinding.inflate(layoutInflater, container);
        this.binding = fragmentSubtitleListBinding;
        CoordinatorLayout root = (CoordinatorLayout) fragmentSubtitleListBinding.root;
        i_2.d(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.y_2
    public final void N(View view, Bundle bundle) {
        i_2.e(view, "view");
        L.c_2 viewModelLazy = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModelLazy.getValue();
        Context context = view.getContext();
        i_2.d(context, "getContext(...)");
        String str = this.link;
        i_2.b(str);
        SubtitleProvider subtitleProvider = this.provider;
        if (subtitleProvider == null) {
            i_2.h("provider");
            throw null;
        }
        // The job's handle is discarded, so unlike the search screen nothing here cancels an
        // earlier SessionListJob when N runs again. Results come back through resultsLiveData,
        // which is observed at the end of this method.
        a6.y_2.p(P_2.i(searchViewModel), null, 0, new SessionListJob(null, context, subtitleProvider, searchViewModel, str), 3);
        FragmentSearchBinding fragmentSubtitleListBinding = this.binding;
        if (fragmentSubtitleListBinding == null) {
            i_2.h("binding");
            throw null;
        }
        MaterialToolbar toolbar = (MaterialToolbar) fragmentSubtitleListBinding.toolbar;
        // This screen reuses the search layout and turns its toolbar on explicitly. 0 is
        // View.VISIBLE.
        toolbar.setVisibility(0);
        String str2 = this.title;
        if (str2 == null) {
            i_2.h("title");
            throw null;
        }
        toolbar.setTitle(str2);
        toolbar.setNavigationIcon(2131230851);
        toolbar.setNavigationOnClickListener(new ListenerLambda(11, this));
        ((LinearProgressIndicator) fragmentSubtitleListBinding.progressIndicator).setVisibility(0);
        // The progress indicator was just made visible. StreamsObserver is handed this binding and
        // the same adapter that is set on the list below.
        StreamAdapter streamAdapter = new StreamAdapter(new E5.a_2(8, this));
        RecyclerView recyclerView = (RecyclerView) fragmentSubtitleListBinding.recyclerView;
        recyclerView.setAdapter(streamAdapter);
        T();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.g(new SpacingDecoration(T()));
        ((SearchViewModel) viewModelLazy.getValue()).resultsLiveData.e(v(), new ObserverLambda(7, new StreamsObserver(fragmentSubtitleListBinding, this, streamAdapter, 3)));
    }
}
