/*
 * Row holder for FolderListAdapter. It hands the binding's root layout to the base holder and
 * keeps the ExpandableBinding and adapter, so binding and click handling can reach both.
 */
package app.folder.ui;

import databinding.ExpandableBinding;

import D1.v0_2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FolderListViewHolder extends v0_2 {

    public final ExpandableBinding binding;

    public final FolderListAdapter adapter;

    public FolderListViewHolder(@NonNull FolderListAdapter adapter, @NonNull ExpandableBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

}
