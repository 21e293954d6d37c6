/*
 * Row holder for the local subtitle file list. It keeps its FileListAdapter and the row binding,
 * whose root is cast to ConstraintLayout and used as the item view.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.ItemSearchSourceBinding;

public final class LocalSubtitleViewHolder extends RecyclerView.ViewHolder {
    public final FileListAdapter adapter;
    public final ItemSearchSourceBinding binding;

    public LocalSubtitleViewHolder(FileListAdapter fileListAdapter, ItemSearchSourceBinding itemSearchSourceBinding) {
        super((ConstraintLayout) itemSearchSourceBinding.root);
        this.adapter = fileListAdapter;
        this.binding = itemSearchSourceBinding;
    }
}
