package app.subtitle.ui;

import D1.W_2;
import D1.v0_2;
import app.expandable.ExpandableBinding;
import app.image.ImageLoader;
import app.search.GalleryAlbum;
import app.ui.callback.ActionClickListener;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class GalleryListAdapter extends W_2 {

    public final ArrayList<GalleryAlbum> albums;
    public final ArrayList<GalleryAlbum> pendingAlbums;
    public final f.l_2 activity;

    public GalleryListAdapter(f.l_2 activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.albums = new ArrayList<>();
        this.pendingAlbums = new ArrayList<>();
    }

    @Override
    public final int a() {
        // The count includes pendingAlbums. updateAlbums empties that list, so after it the count
        // equals albums.size().
        return albums.size() + pendingAlbums.size();
    }

    @Override
    public final void e(v0_2 viewHolder, int position) {
        GalleryAlbumHolder galleryAlbumHolder = (GalleryAlbumHolder) viewHolder;
        // The position indexes albums only.
        GalleryAlbum galleryAlbums = (GalleryAlbum) albums.get(position);

        Intrinsics.checkNotNullParameter(galleryAlbums, "galleryAlbums");

        ExpandableBinding binding = galleryAlbumHolder.binding;
        MaterialCardView cardView = (MaterialCardView) binding.root;
        Context context = cardView.getContext();

        // For example, an album named "Camera" with 12 photos shows "Camera (12)".
        String name = galleryAlbums.name + " (" + galleryAlbums.albumPhotos.size() + ")";

        ((TextView) binding.title).setText(name);
        File file = new File(galleryAlbums.coverUri);
        // Logs only whether the cover path exists. Loading is attempted either way.
        Log.e("GalleryListAdapter", "coverUri "+file.exists());
        ImageView imageView = (ImageView) binding.coverIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "coverIv");
        ImageLoader.load(imageView, galleryAlbums.coverUri);

        ImageView checkedIv = (ImageView) binding.checkedIv;
        Intrinsics.checkNotNullExpressionValue(checkedIv, "checkedIv");
        // The check mark is always hidden in this list.
        checkedIv.setVisibility(View.GONE);

        // The click goes to ActionClickListener with kind 4 and this album.
        cardView.setOnClickListener(new ActionClickListener(galleryAlbumHolder.adapter, 4, galleryAlbums));
    }

    @Override
    public final v0_2 f(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_album, parent, false);
        // id of the child view currently looked up, reported if it is missing
        int missingId = R.id.checkedIv;
        // Lookup order is checkedIv, coverIv, title. missingId always names the view currently
        // being looked up.
        ImageView checkedIv = (ImageView) android.support.v4.media.session.b_2.m(view, R.id.checkedIv);
        if (checkedIv != null) {
            missingId = R.id.coverIv;
            ImageView coverIv = (ImageView) android.support.v4.media.session.b_2.m(view, R.id.coverIv);
            if (coverIv != null) {
                missingId = R.id.title;
                TextView title = (TextView) android.support.v4.media.session.b_2.m(view, R.id.title);
                if (title != null) {
                    ExpandableBinding binding = new ExpandableBinding((MaterialCardView) view, checkedIv, coverIv, title, 13);
                    return new GalleryAlbumHolder(this, binding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Replaces the shown albums with newData and drops any pending ones. An empty newData leaves
     * the adapter with no rows.
     */
    public final void updateAlbums(List<GalleryAlbum> newData) {
        Intrinsics.checkNotNullParameter(newData, "newData");
        pendingAlbums.clear();
        albums.clear();
        albums.addAll(newData);
        d();
    }
}
