/*
 * Row holder for FolderSelectAdapter. It passes the binding's root layout to the base holder and
 * keeps the PickerBinding and adapter, which the bind code reads for views and selection state.
 */
package app.folder.ui;

import D1.v0_2;

import views.PickerBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FolderSelectViewHolder extends v0_2 {

    public final FolderSelectAdapter adapter;
    public final PickerBinding binding;

    public FolderSelectViewHolder(@NonNull FolderSelectAdapter adapter, @NonNull PickerBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
