package app.fragment;

import R5.i_2;
import R5.t_2;

import app.subtitle.ui.SearchSourceAdapter;

import app.ui.callback.UiResultLambda;

import a6.G_2;
import a6.h0_2;

import databinding.FragmentSearchBinding;

import handlers.ErrorHandlerLambda;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.y_2;
import androidx.lifecycle.P_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.flow.I_2;
import app.flow.f0_2;
import app.flow.x_2;

import app.details.FragmentOwnerProvider;

import app.exception.ToastUtils;

import app.search.HistoryListCollector;
import app.search.LocalSearchJob;
import app.search.SearchViewModel;

public final class SearchFragment3 extends y_2 {

    /**
     * Assigned only in F. N ends in a throw if it is still null.
     */
    public FragmentSearchBinding binding;
    public SearchSourceAdapter adapter;
    public final L.c_2 viewModel = new L.c_2(t_2.a(SearchViewModel.class), new FragmentOwnerProvider(11, this), new FragmentOwnerProvider(13, this), new FragmentOwnerProvider(12, this));

    @Override // androidx.fragment.app.y_2
    public final View F(LayoutInflater layoutInflater, ViewGroup container) {
        i_2.e(layoutInflater, "inflater");
        FragmentSearchBinding fragmentSearchBinding = FragmentSearchBinding.inflate(layoutInflater, container);
        this.binding = fragmentSearchBinding;
        CoordinatorLayout root = (CoordinatorLayout) fragmentSearchBinding.root;
        i_2.d(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.y_2
    public final void N(View view, Bundle bundle) {
        i_2.e(view, "view");
        FragmentSearchBinding fragmentSearchBinding = this.binding;
        if (fragmentSearchBinding == null) {
            i_2.h("binding");
            throw null;
        }
        ((LinearProgressIndicator) fragmentSearchBinding.progressIndicator).setVisibility(8);
        // The adapter is kept in a field as well as set on the list. Its callback holds both the
        // view and this fragment.
        SearchSourceAdapter searchSourceAdapter = new SearchSourceAdapter(new UiResultLambda(view, 5, this));
        this.adapter = searchSourceAdapter;
        FragmentSearchBinding fragmentSearchBinding2 = this.binding;
        if (fragmentSearchBinding2 == null) {
            i_2.h("binding");
            throw null;
        }
        ((RecyclerView) fragmentSearchBinding2.recyclerView).setAdapter(searchSourceAdapter);
        L.c_2 viewModelLazy = this.viewModel;
        SearchViewModel searchViewModel = (SearchViewModel) viewModelLazy.getValue();
        Context context = T();
        // Cancel the previous search job and start a new one on the view model scope
        h0_2 searchJob = searchViewModel.searchJob;
        // Null on the first run. Otherwise the job from an earlier N call is stopped here, so
        // repeated N calls do not leave an older search still collecting queryFlow.
        if (searchJob != null) {
            searchJob.b(null);
        }
        // Cleared before the replacement is built, so if a step below throws, the field does not
        // keep a job that was already cancelled.
        searchViewModel.searchJob = null;
        d6.g throttledQuery = f0_2.h(searchViewModel.queryFlow, 500L);
        LocalSearchJob localSearchJob = new LocalSearchJob(searchViewModel, context, null);
        int concurrency = app.flow.J.a;
        I_2 transform = new I_2((Object) localSearchJob, (H5.d) null, 0);
        d6.g searchFlow = f0_2.i(new e6.o_2(transform, throttledQuery, H5.j_2.x, -2, 1));
        HistoryListCollector historyListCollector = new HistoryListCollector(searchViewModel, null);
        x_2 resultsFlow = new x_2(searchFlow, historyListCollector, 3);
        a6.x_2 scope = P_2.i(searchViewModel);
        h6.d dispatcher = G_2.a;
        // The scope comes from the view model, not the view. The job is stored so that the next N
        // call can find and cancel it.
        searchViewModel.searchJob = a6.y_2.p(new f6.e_2(scope.k().i(dispatcher)), null, 0, new d6.l_2(resultsFlow, null), 3);
        // Items reach the screen through itemsFlow, not through the job launched above, whose
        // handle is only kept for cancelling.
        ToastUtils.collectFlow(((SearchViewModel) viewModelLazy.getValue()).itemsFlow, v(), new ErrorHandlerLambda(2, this));
    }
}
