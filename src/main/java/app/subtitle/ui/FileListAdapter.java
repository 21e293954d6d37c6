package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import itembinding.ItemSearchSourceBinding;
import recycler.ListOwner;
import recycler.ViewHolderBase;
import intrinsics.Intrinsics;
import itemactions.ItemActionClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists File entries by name, each row with a remove button and a long-click action.
 */
public final class FileListAdapter extends ListOwner {

  public ArrayList files;
  public SubtitleFileCallback listener;

  @Override
  public final int getItemCount() {
    return files.size();
  }

  @Override
  public final void onBindViewHolder(ViewHolderBase holder, int position) {
    LocalSubtitleViewHolder holder2 = (LocalSubtitleViewHolder) holder;
    // The cast assumes files holds only File objects; anything else fails here at bind time.
    File item = (File) files.get(position);

    Intrinsics.checkNotNullParameter(item, "file");

    final ItemSearchSourceBinding binding = holder2.binding;

    ((TextView)binding.nameText).setText(item.getName());

    ((ImageView)binding.removeButton).setOnClickListener(
        new ItemActionClickListener(holder2, 8, item)
    );

    ((ConstraintLayout)binding.root).setOnLongClickListener(
        new ItemLongClickListener(holder2, 1, item)
    );
  }

  @Override
  public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_source, parent, false);
    // resId is advanced before each lookup, so the exception below names the first view the layout
    // lacks.
    int resId = R.id.icon_image;
    ImageView imageView = (ImageView) android.support.v4.media.session.b_2.m(inflate, R.id.icon_image);
    if (imageView != null) {
      resId = R.id.name_text;
      TextView nameText = (TextView) android.support.v4.media.session.b_2.m(inflate, R.id.name_text);
      if (nameText != null) {
        resId = R.id.remove_button;
        if ((ImageView) android.support.v4.media.session.b_2.m(inflate, R.id.remove_button) != null) {
          ItemSearchSourceBinding binding = new ItemSearchSourceBinding(
              (ConstraintLayout) inflate, imageView, nameText, 17
          );
          return new LocalSubtitleViewHolder(this, binding);
        }
      }
    }
    // Reached only when a required view is absent from item_search_source.
    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(resId)));
  }
}
