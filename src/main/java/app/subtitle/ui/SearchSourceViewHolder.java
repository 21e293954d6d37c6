/*
 * Row holder for SearchSourceAdapter. It keeps the adapter, which binding passes to the click
 * listener, and the row binding, whose LinearLayout root becomes the item view.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.LinearLayout;

import layouts.ItemSearchSourceBinding;

public final class SearchSourceViewHolder extends RecyclerView.ViewHolder {
    public final SearchSourceAdapter adapter;
    public final ItemSearchSourceBinding binding;

    public SearchSourceViewHolder(SearchSourceAdapter searchSourceAdapter, ItemSearchSourceBinding itemSearchSourceBinding) {
        super((LinearLayout) itemSearchSourceBinding.root);
        this.adapter = searchSourceAdapter;
        this.binding = itemSearchSourceBinding;
    }
}
