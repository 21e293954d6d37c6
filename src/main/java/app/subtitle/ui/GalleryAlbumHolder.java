/*
 * View holder for one album card, keeping the ExpandableBinding of its child views and the
 * GalleryListAdapter that created it for click handling.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;
import databinding.ExpandableBinding;

import com.google.android.material.card.MaterialCardView;

public final class GalleryAlbumHolder extends RecyclerView.ViewHolder {

    public final GalleryListAdapter adapter;
    public final ExpandableBinding binding;

    public GalleryAlbumHolder(GalleryListAdapter owner, ExpandableBinding binding) {
        super((MaterialCardView) binding.root);
        this.adapter = owner;
        this.binding = binding;
    }
}
