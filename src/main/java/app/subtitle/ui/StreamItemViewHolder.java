/*
 * Holds one DownloadItemAdapter row: the card view from the picker binding is the row's root, and
 * the owning adapter is kept alongside the binding.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.picker.PickerBinding;

public final class StreamItemViewHolder extends RecyclerView.ViewHolder {

	public final DownloadItemAdapter owner;
	public final PickerBinding binding;

	public StreamItemViewHolder(DownloadItemAdapter owner, PickerBinding binding) {
		super((MaterialCardView) binding.root);
		this.owner = owner;
		this.binding = binding;
	}
}
