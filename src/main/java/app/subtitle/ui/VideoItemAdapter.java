/*
 * Pages GalleryData entries into rows showing a cover image, title and formatted duration.
 * DiffUtil runs with ItemDiffCallback mode 3 on the default dispatcher, and results are applied on
 * the main dispatcher. In selection mode each row shows a check box, plus a checked marker for
 * selected items; outside it both stay hidden. Each bind sets a new ItemClickListener holding the
 * adapter, item and holder.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import app.data.db.SubtitleStore;
import app.search.GalleryData;
import format.TimeFormatter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class VideoItemAdapter extends PagingDataAdapter<GalleryData, VideoItemViewHolder> {

  public final ArrayList<GalleryData> items = new ArrayList<>();
  /**
   * Final, so switching between browsing and selecting requires a new adapter instance.
   */
  public final boolean selectionMode;
  public final FragmentManager fragment;

  public VideoItemAdapter(boolean selectionMode, FragmentManager fragment) {
    super(
        new ItemDiffCallback(3),
        Dispatchers.getMain(),
        Dispatchers.getDefault()
    );
    this.selectionMode = selectionMode;
    this.fragment = fragment;
  }

  @Override
  public final void onBindViewHolder(VideoItemViewHolder holder, int position) {

    VideoItemViewHolder viewHolder = (VideoItemViewHolder)holder;

    // Read from the holder rather than this; it is the adapter that created the holder in
    // onCreateViewHolder.
    final VideoItemAdapter adapter = viewHolder.adapter;
    GalleryData item = getItem(position);

    // getItem returns null for a paging placeholder not yet loaded; such a row is left as it was,
    // including any listener from an earlier bind.
    if (item != null) {
      SubtitleStore binding = viewHolder.binding;
      ConstraintLayout rootLayout = (ConstraintLayout)binding.primary;

      rootLayout.getContext();
      ((TextView)binding.senary).setText(item.title);

      ImageView coverIv = (ImageView)binding.quaternary;
      Intrinsics.checkNotNullExpressionValue(coverIv, "coverIv");
      // Glide ties the load to the view, so a recycled row's earlier request is replaced by this
      // one.
      Glide.with(coverIv).load(item.data).into(coverIv);

      String duration = TimeFormatter.format(item.duration);
      ((TextView)binding.quinary).setText(duration);

      ImageView checkBoxIv = (ImageView)binding.secondary;
      Intrinsics.checkNotNullExpressionValue(checkBoxIv, "checkBoxIv");

      checkBoxIv.setVisibility(adapter.selectionMode ? View.VISIBLE : View.GONE);
      ImageView checkedCountTv = (ImageView)binding.tertiary;
      if (adapter.selectionMode) {
        Intrinsics.checkNotNullExpressionValue(checkedCountTv, "checkedCountTv");
        // Raw View constants: 0 is VISIBLE and 8 is GONE, so the marker shows only for selected
        // items.
        checkedCountTv.setVisibility(item.isSelected ? 0 : 8);
      } else {
        Intrinsics.checkNotNullExpressionValue(checkedCountTv, "checkedCountTv");
        // Outside selection mode the marker is hidden even for items flagged selected.
        checkedCountTv.setVisibility(8);
      }

      ConstraintLayout rootLayout2 = (ConstraintLayout)binding.primary;
      ItemClickListener clickListener = new ItemClickListener(adapter, item, viewHolder, 1);

      rootLayout2.setOnClickListener(clickListener);
    }
  }

  @Override
  public final VideoItemViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galler_layout, parent, false);
    // id always holds the view looked up next, so the exception below names the first one the
    // layout lacks; for example, a layout without coverIv reports that id.
    int id = R.id.checkBoxIv;
    ImageView checkBoxIv = (ImageView) ViewBindings.findChildViewById(inflate, R.id.checkBoxIv);
    if (checkBoxIv != null) {
      id = R.id.checkedButton;
      ImageView checkedButton = (ImageView) ViewBindings.findChildViewById(inflate, R.id.checkedButton);
      if (checkedButton != null) {
        id = R.id.coverIv;
        ImageView coverIv = (ImageView) ViewBindings.findChildViewById(inflate, R.id.coverIv);
        if (coverIv != null) {
          id = R.id.textView;
          TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textView);
          if (textView != null) {
            id = R.id.tvItsTime;
            TextView tvItsTime = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvItsTime);
            if (tvItsTime != null) {
              SubtitleStore binding = new SubtitleStore(
                  (ConstraintLayout) inflate, checkBoxIv, checkedButton, coverIv, textView, tvItsTime, 4
              );
              return new VideoItemViewHolder(this, binding);
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id))
    );
  }
}
