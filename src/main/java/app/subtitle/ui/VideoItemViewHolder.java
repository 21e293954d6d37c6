/*
 * Holds one VideoItemAdapter row, using the binding's primary view as its root and keeping the
 * adapter so binds can read its selection mode.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;
import app.data.db.SubtitleStore;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {

  public final VideoItemAdapter adapter;
  public final SubtitleStore binding;

  public VideoItemViewHolder(VideoItemAdapter adapter, SubtitleStore binding) {
    super((ConstraintLayout) binding.primary);
    this.adapter = adapter;
    this.binding = binding;
  }
}
