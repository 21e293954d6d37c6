/*
 * Binds the preview layout with plain findViewById calls on a view that is already inflated,
 * storing each child in a field. A missing id leaves its field null and throws nothing. Five
 * fields are second names for views already found, so both names point to the same objects.
 */
package viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.ralnerel.subtitlewithmovie.R;

/**
 * Binding of layout preview (PreviewFragment and its helpers StreamsUpdateLambda and
 * AppBarOffsetListener). The fragment reads some views under other names: textView is titleText,
 * img is coverIv, loading is progressBar, primaryBtn is shareBtn and secondaryBtn is playBtn.
 */
public final class FragmentPreviewBinding implements ViewBinding {
    public final ViewGroup root;
    public final MaterialToolbar toolbar;
    public final AppBarLayout appBarLayout;
    public final TextView textViewTitle;
    public final ImageView coverIv;
    public final TextView titleText;
    public final TextView releaseDateText;
    public final ContentLoadingProgressBar progressBar;
    public final TextView noData;
    public final ExpandableListView streamsRecycler;
    public final View actionLayout;
    public final MaterialButton actionButton;
    public final TextView actionText;
    public final MaterialButton libraryBtn;
    public final MaterialButton shareBtn;
    public final MaterialButton playBtn;
    public final TextView textView;
    public final ImageView img;
    public final ContentLoadingProgressBar loading;
    public final MaterialButton primaryBtn;
    public final MaterialButton secondaryBtn;

    /**
     * Private, so instances come only from bind.
     */
    private FragmentPreviewBinding(View view) {
        // The cast throws ClassCastException if the view passed in is not a ViewGroup.
        root = (ViewGroup) view;
        toolbar = view.findViewById(R.id.toolbar);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        coverIv = view.findViewById(R.id.coverIv);
        titleText = view.findViewById(R.id.titleText);
        releaseDateText = view.findViewById(R.id.releaseDateText);
        progressBar = view.findViewById(R.id.progressBar);
        noData = view.findViewById(R.id.noData);
        streamsRecycler = view.findViewById(R.id.streamsRecycler);
        actionLayout = view.findViewById(R.id.actionLayout);
        actionButton = view.findViewById(R.id.actionButton);
        actionText = view.findViewById(R.id.actionText);
        libraryBtn = view.findViewById(R.id.libraryBtn);
        shareBtn = view.findViewById(R.id.shareBtn);
        playBtn = view.findViewById(R.id.playBtn);
        // These copy references after the lookups above, so each pair, such as img and coverIv, is
        // the same object. Moved earlier, they would copy null.
        textView = titleText;
        img = coverIv;
        loading = progressBar;
        primaryBtn = shareBtn;
        secondaryBtn = playBtn;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * bind takes a view that is already inflated; it neither inflates nor attaches anything.
     */
    public static FragmentPreviewBinding bind(View view) {
        return new FragmentPreviewBinding(view);
    }
}
