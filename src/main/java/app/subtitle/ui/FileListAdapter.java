/*
 * Shows a list of File objects as rows with the file name and a remove button. Each bind attaches
 * fresh click and long-click listeners that capture the holder and the current file, so a recycled
 * row acts on the file it now shows. files and listener are public and not assigned here, so the
 * owner must set files before the RecyclerView asks for a count.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import layouts.ItemSearchSourceBinding;
import kotlin.jvm.internal.Intrinsics;
import app.ui.callback.ActionClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public ArrayList files;
  public SubtitleFileCallback listener;

  @Override
  public final int getItemCount() {
    // A null files list throws here, and an element that is not a File fails the cast in
    // onBindViewHolder.
    return files.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    LocalSubtitleViewHolder holder = (LocalSubtitleViewHolder) viewHolder;
    File item = (File) files.get(position);

    Intrinsics.checkNotNullParameter(item, "file");

    final ItemSearchSourceBinding binding = holder.binding;

    ((TextView)binding.nameText).setText(item.getName());

    ((ImageView)binding.removeButton).setOnClickListener(
        new ActionClickListener(holder, 8, item)
    );

    ((ConstraintLayout)binding.root).setOnLongClickListener(
        new ItemLongClickListener(holder, 1, item)
    );
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_source, parent, false);
    // missingId is advanced before each lookup, so the exception below names the first view the layout
    // lacks.
    int missingId = R.id.icon_image;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_image);
    if (imageView != null) {
      missingId = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(inflate, R.id.name_text);
      if (nameText != null) {
        missingId = R.id.remove_button;
        ImageView removeButton = (ImageView) ViewBindings.findChildViewById(inflate, R.id.remove_button);
        if (removeButton != null) {
          // Only the root, remove button and name text go into the binding; the icon lookup above
          // serves just as a required-view check.
          ItemSearchSourceBinding binding = new ItemSearchSourceBinding(
              (ConstraintLayout) inflate, removeButton, nameText, 17
          );
          return new LocalSubtitleViewHolder(this, binding);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
  }
}
