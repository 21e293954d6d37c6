package app.subtitle.ui;

import recycler.BaseViewHolder;

import android.widget.LinearLayout;

import layouts.ItemSearchSourceBinding;

/**
 * Wraps one SearchData row. The adapter is passed to the click listener created on each bind.
 */
public final class SearchSourceViewHolder extends BaseViewHolder {
    public final SearchSourceAdapter adapter;
    public final ItemSearchSourceBinding binding;

    public SearchSourceViewHolder(SearchSourceAdapter searchSourceAdapter, ItemSearchSourceBinding itemSearchSourceBinding) {
        this.adapter = searchSourceAdapter;
        super((LinearLayout) itemSearchSourceBinding.root);
        this.binding = itemSearchSourceBinding;
    }
}
