package app.subtitle.ui;

import recycler.ViewHolderBase;

import com.google.android.material.card.MaterialCardView;

import cardbinding.PickerBinding;

/**
 * Holds the stream card binding; the MaterialCardView root serves as the item view.
 */
public final class StreamItemViewHolder extends ViewHolderBase {

	public final DownloadItemAdapter owner;
	public final PickerBinding binding;

	public StreamItemViewHolder(DownloadItemAdapter owner, PickerBinding binding) {
		super((MaterialCardView) binding.root);
		this.owner = owner;
		this.binding = binding;
	}
}
