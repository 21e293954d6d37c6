/*
 * Holds the main screen's sixteen views, passed in through the public constructor, for the
 * activity to fill and wire up; nothing here inflates, looks up or checks them. getRoot returns
 * the CoordinatorLayout type, so callers need no cast.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.ralnerel.subtitlewithmovie.widget.SearchEditText;

/**
 * Binding of the main screen (layout activity_main). downloadsNoResult and noHistory
 * are the empty-list texts of the downloads and history lists.
 */
public final class ScreenBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appbar;
    /**
     * Shown for the downloads list when it has no items, in step with downloadList.
     */
    public final TextView downloadsNoResult;
    public final ImageView headerImage;
    /**
     * recentList, libraryList and downloadList share the RecyclerView type, so swapping them in
     * the constructor compiles and fills the wrong list.
     */
    public final RecyclerView recentList;
    public final RecyclerView libraryList;
    /**
     * libraryButton, actionButton, menuButton and moreButton are all MaterialButton; their order
     * in the constructor call has to match the parameter order.
     */
    public final MaterialButton libraryButton;
    /**
     * Shown when there is no history, the history list's empty text.
     */
    public final TextView noHistory;
    public final RecyclerView downloadList;
    public final SearchEditText searchView;
    public final MaterialButton actionButton;
    public final MaterialButton menuButton;
    public final TextView infoText;
    public final MaterialButton moreButton;
    public final MaterialToolbar toolbar;
    public final FrameLayout toolbarCard;

    /**
     * Each argument is stored as given, null included; no view here is looked up by id.
     */
    public ScreenBinding(CoordinatorLayout root, AppBarLayout appbar, TextView downloadsNoResult,
                         ImageView headerImage, RecyclerView recentList, RecyclerView libraryList,
                         MaterialButton libraryButton, TextView noHistory, RecyclerView downloadList,
                         SearchEditText searchView, MaterialButton actionButton,
                         MaterialButton menuButton, TextView infoText, MaterialButton moreButton,
                         MaterialToolbar toolbar, FrameLayout toolbarCard) {
        this.root = root;
        this.appbar = appbar;
        this.downloadsNoResult = downloadsNoResult;
        this.headerImage = headerImage;
        this.recentList = recentList;
        this.libraryList = libraryList;
        this.libraryButton = libraryButton;
        this.noHistory = noHistory;
        this.downloadList = downloadList;
        this.searchView = searchView;
        this.actionButton = actionButton;
        this.menuButton = menuButton;
        this.infoText = infoText;
        this.moreButton = moreButton;
        this.toolbar = toolbar;
        this.toolbarCard = toolbarCard;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
