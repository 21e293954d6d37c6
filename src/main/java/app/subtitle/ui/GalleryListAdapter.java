/*
 * RecyclerView adapter for gallery albums, each shown as a card with a cover image, a title of
 * name and photo count, and a hidden check mark. updateAlbums replaces the whole data set and
 * redraws every row. onCreateViewHolder inflates item_gallery_album into an ExpandableBinding, and
 * onBindViewHolder fills it from albums and sets a card click listener built with the holder's
 * adapter and the album.
 */
package app.subtitle.ui;

import databinding.ExpandableBinding;
import app.search.GalleryAlbums;
import app.ui.callback.ActionClickListener;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ViewGroup;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class GalleryListAdapter extends RecyclerView.Adapter<GalleryAlbumHolder> {

    public final ArrayList<GalleryAlbums> albums;
    /**
     * Counted by getItemCount, but rows are bound only from albums. updateAlbums empties it each
     * time.
     */
    public final ArrayList<GalleryAlbums> pendingAlbums;
    public final AppCompatActivity activity;

    public GalleryListAdapter(AppCompatActivity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.albums = new ArrayList<>();
        this.pendingAlbums = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        // Example: 3 albums and an empty pendingAlbums give 3 rows, positions 0 to 2, each read
        // from albums.
        return albums.size() + pendingAlbums.size();
    }

    @Override
    public final void onBindViewHolder(GalleryAlbumHolder galleryAlbumHolder, int position) {
        GalleryAlbums galleryAlbums = albums.get(position);

        Intrinsics.checkNotNullParameter(galleryAlbums, "galleryAlbums");

        ExpandableBinding binding = galleryAlbumHolder.binding;
        MaterialCardView cardView = (MaterialCardView) binding.root;
        Context context = cardView.getContext();

        // Example: an album named Camera with 12 photos is titled "Camera (12)".
        String name = galleryAlbums.name + " (" + galleryAlbums.albumPhotos.size() + ")";

        ((TextView) binding.title).setText(name);
        // The File is used only for the existence log. Glide loads the coverUri string whether or
        // not the file exists.
        File file = new File(galleryAlbums.coverUri);
        Log.e("GalleryListAdapter", "coverUri "+file.exists());
        ImageView coverIv = (ImageView) binding.coverIv;
        Intrinsics.checkNotNullExpressionValue(coverIv, "coverIv");
        Glide.with(coverIv).load(galleryAlbums.coverUri).into(coverIv);

        ImageView checkedIv = (ImageView) binding.checkedIv;
        Intrinsics.checkNotNullExpressionValue(checkedIv, "checkedIv");
        // Hidden on every bind, so a recycled card never shows a check mark from earlier use.
        checkedIv.setVisibility(View.GONE);

        cardView.setOnClickListener(new ActionClickListener(galleryAlbumHolder.adapter, 4, galleryAlbums));
    }

    @Override
    public final GalleryAlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_album, parent, false);
        // id of the child view currently looked up, reported if it is missing
        int missingId = R.id.checkedIv;
        ImageView checkedIv = (ImageView) ViewBindings.findChildViewById(view, R.id.checkedIv);
        if (checkedIv != null) {
            missingId = R.id.coverIv;
            ImageView coverIv = (ImageView) ViewBindings.findChildViewById(view, R.id.coverIv);
            if (coverIv != null) {
                missingId = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (title != null) {
                    ExpandableBinding binding = new ExpandableBinding((MaterialCardView) view, checkedIv, coverIv, title, 13);
                    return new GalleryAlbumHolder(this, binding);
                }
            }
        }
        // Names the first of checkedIv, coverIv and title that the inflated layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final void updateAlbums(List<GalleryAlbums> newData) {
        Intrinsics.checkNotNullParameter(newData, "newData");
        // Both lists are cleared before albums is refilled, so after this call the row count
        // equals newData's size.
        pendingAlbums.clear();
        albums.clear();
        albums.addAll(newData);
        notifyDataSetChanged();
    }
}
