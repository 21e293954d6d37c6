package app.subtitle.ui;

import D1.v0_2;
import app.expandable.ExpandableBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holder for one album row. It keeps its adapter so the row's click listener can reach it.
 */
public final class GalleryAlbumHolder extends v0_2 {

    public final GalleryListAdapter adapter;
    public final ExpandableBinding binding;

    public GalleryAlbumHolder(GalleryListAdapter owner, ExpandableBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = owner;
        this.binding = binding;
    }
}
