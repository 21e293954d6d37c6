package app.compat;

import android.view.View;

import java.util.List;

import app.subtitle.ui.StreamAdapter;
import databinding.FragmentSearchBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observer body of a one-provider result list: kind 2 ProviderSearchFragment (search results), kind 3
 * SubtitleListFragment (a series' seasons). A list hides the progress bar, shows resultTv when it
 * is null or empty, and goes to the StreamAdapter.
 */
public final class SearchResultsLambda implements Function1 {
    public final FragmentSearchBinding binding;
    public final Object fragment;
    public final StreamAdapter adapter;
    public final int kind;

    public SearchResultsLambda(FragmentSearchBinding binding, Object fragment, StreamAdapter adapter, int kind) {
        this.binding = binding;
        this.fragment = fragment;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        binding.progressIndicator.setVisibility(View.GONE);
        binding.resultTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
        if (list != null) {
            adapter.streams = list;
            adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
