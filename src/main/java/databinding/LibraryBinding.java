/*
 * Inflates the library screen and hands its toolbar and video list to the caller. inflate never
 * attaches to container, checks both children by id and throws, naming the first missing one,
 * instead of returning a binding with a null view; the public constructor takes views already
 * found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.ralnerel.subtitlewithmovie.R;

/**
 * View binding of the library screen (layout fragment_library): the toolbar (menu with
 * download_dir) and the list of stored videos.
 */
public final class LibraryBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    public LibraryBinding(CoordinatorLayout root, MaterialToolbar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    /**
     * There is no bind(View), so a view inflated elsewhere can only be wrapped through the
     * constructor.
     */
    public static LibraryBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        // recyclerView is checked before toolbar, so when both are missing the message names
        // recyclerView.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                // The cast needs the layout's root to be a CoordinatorLayout.
                return new LibraryBinding((CoordinatorLayout) view, toolbar, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
