/*
 * Inflates fragment_list, then looks up each required child by id in a fixed order and holds the
 * found views for the fragment. If any lookup returns null, it throws with the resource name of
 * the first missing view. No binding is built with a missing child.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralnerel.subtitlewithmovie.R;

/**
 * View binding of the saved-subtitles list (layout fragment_list): app bar, toolbar (menu with
 * menu_delete_all), title, the list and its empty text.
 */
public final class FragmentListBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot and cast from the layout's top element.
     */
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final TextView noData;
    public final RecyclerView recyclerView;
    public final TextView title;
    public final MaterialToolbar toolbar;

    public FragmentListBinding(CoordinatorLayout root, AppBarLayout appBarLayout, TextView noData, RecyclerView recyclerView, TextView title, MaterialToolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.noData = noData;
        this.recyclerView = recyclerView;
        this.title = title;
        this.toolbar = toolbar;
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the caller attaches the view; container only supplies layout
        // parameters.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // id is set before each lookup, so when a check fails the throw at the end reports that
        // view.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, id);
        if (appBarLayout != null) {
            id = R.id.noData;
            TextView noData = ViewBindings.findChildViewById(view, id);
            if (noData != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.title;
                    TextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The root is cast to CoordinatorLayout, so the layout's top element
                            // has to be one.
                            return new FragmentListBinding((CoordinatorLayout) view, appBarLayout, noData, recyclerView, title, toolbar);
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. For example, a missing list gives a
        // message ending in ":id/recyclerView".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
