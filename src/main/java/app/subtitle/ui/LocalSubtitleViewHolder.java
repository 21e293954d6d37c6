package app.subtitle.ui;

import recycler.BaseViewHolder;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.ItemSearchSourceBinding;

/**
 * Holds one file-list row. Its menu listener and LoadSubtitlesJob both receive this holder.
 */
public final class LocalSubtitleViewHolder extends BaseViewHolder {
    public final FileListAdapter adapter;
    public final ItemSearchSourceBinding binding;

    public LocalSubtitleViewHolder(FileListAdapter fileListAdapter, ItemSearchSourceBinding itemSearchSourceBinding) {
        this.adapter = fileListAdapter;
        super((ConstraintLayout) itemSearchSourceBinding.root);
        this.binding = itemSearchSourceBinding;
    }
}
