/*
 * Inflates or wraps the search screen and hands its six child views to the fragments that share
 * the layout. Both inflate overloads go through bind, which looks up each child by id and builds
 * the binding only when all of them are present; otherwise it throws, naming the first missing id.
 * Attaching is done by hand after inflating, so the returned root is always the layout's own view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.widget.SearchEditText;

/**
 * Binding of the search list screen (layout fragment_search), shared by SearchFragment,
 * ProviderSearchFragment, SearchSuggestionFragment and SubtitleListFragment.
 */
public final class FragmentSearchBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final FrameLayout toolbarCard;
    public final SearchEditText searchView;
    public final LinearProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;
    public final TextView resultTv;

    public FragmentSearchBinding(CoordinatorLayout root, MaterialToolbar toolbar, FrameLayout toolbarCard,
                                 SearchEditText searchView, LinearProgressIndicator progressIndicator,
                                 RecyclerView recyclerView, TextView resultTv) {
        this.root = root;
        this.toolbar = toolbar;
        this.toolbarCard = toolbarCard;
        this.searchView = searchView;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.resultTv = resultTv;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Never attaches; the same as passing false.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so that view is the layout root and not parent; with
        // attachToParent true, parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any view already holding this layout, whether inflated here or elsewhere.
     */
    public static FragmentSearchBinding bind(View view) {
        // id always holds the lookup in progress, so the exception below names the first missing
        // view in the order toolbar, toolbarCard, searchView, progressIndicator, recyclerView,
        // resultTv; with searchView missing it names that id even if later ones are missing too.
        int id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.toolbarCard;
            FrameLayout toolbarCard = ViewBindings.findChildViewById(view, id);
            if (toolbarCard != null) {
                id = R.id.searchView;
                SearchEditText searchView = ViewBindings.findChildViewById(view, id);
                if (searchView != null) {
                    id = R.id.progressIndicator;
                    LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(view, id);
                    if (progressIndicator != null) {
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.resultTv;
                            TextView resultTv = ViewBindings.findChildViewById(view, id);
                            if (resultTv != null) {
                                // The cast needs the layout's root to be a CoordinatorLayout, or
                                // it throws ClassCastException.
                                return new FragmentSearchBinding((CoordinatorLayout) view, toolbar, toolbarCard,
                                        searchView, progressIndicator, recyclerView, resultTv);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
