/*
 * Supplies rows for a folder list. f inflates the row layout, looks up its image, subtitle and
 * title views and wraps them in an ExpandableBinding inside a FolderListViewHolder. e fills a row
 * from the Folder at its position. Each bound row gets the folder title, a count line, an icon
 * tinted from a theme attribute, and a click listener built from the holder's adapter and the
 * folder.
 */
package app.folder.ui;

import databinding.ExpandableBinding;

import D1.M_2;
import D1.v0_2;

import R5.i_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.exception.ToastUtils;
import app.subtitle.ui.ItemDiffCallback;
import app.ui.callback.ActionClickListener;

import handler.FolderEventHandler;

import app.util.NavigationHelper;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.Folder;

public final class FolderListAdapter extends M_2 {

    public final FolderEventHandler listener;

    public final boolean singleViewType = true;

    public FolderListAdapter(@NonNull FolderEventHandler listener) {
        super(new ItemDiffCallback(5));
        this.listener = listener;
    }

    @Override
    public int c(int position) {
        // singleViewType is always true, so every position reports view type 1.
        return singleViewType ? 1 : 0;
    }

    @NonNull
    @Override
    public v0_2 f(@NonNull RecyclerView parent, int viewType) {
        i_2.e(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558581, parent, false);
        // Each lookup stores its id in missingId first, so the exception below names the first view that
        // was missing.
        int missingId = R.id.imageView;
        ImageView imageView = (ImageView) android.support.v4.media.session.b_2.m(view, R.id.imageView);
        if (imageView != null) {
            missingId = R.id.sub_title_tv;
            TextView subTitleTv = (TextView) android.support.v4.media.session.b_2.m(view, R.id.sub_title_tv);
            if (subTitleTv != null) {
                missingId = R.id.title_tv;
                TextView titleTv = (TextView) android.support.v4.media.session.b_2.m(view, R.id.title_tv);
                if (titleTv != null) {
                    ExpandableBinding binding = new ExpandableBinding((ConstraintLayout) view, imageView, subTitleTv, titleTv, 14);
                    return new FolderListViewHolder(this, binding);
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void e(@NonNull v0_2 viewHolder, int position) {
        FolderListViewHolder holder = (FolderListViewHolder) viewHolder;
        Folder item = (Folder) h(position);
        // A null item leaves the row untouched, so a reused row keeps what it showed before.
        if (item != null) {
            ExpandableBinding binding = holder.binding;
            TextView titleTv = (TextView) binding.titleTv;
            i_2.d(titleTv, "titleTv");
            TextView subTitleTv = (TextView) binding.subTitleTv;
            i_2.d(subTitleTv, "subTitleTv");
            ImageView imageView = (ImageView) binding.imageView;
            i_2.d(imageView, "imageView");
            ConstraintLayout root = (ConstraintLayout) binding.root;
            i_2.d(root, "getRoot(...)");
            Context context = root.getContext();

            titleTv.setText(item.getTitle());
            // Counts of 0 or 1 use one format resource and larger counts another, each given the
            // count and a second string; a folder with 3 elements takes the second branch.
            String subTitle = item.getElementLength() <= 1 ? context.getString(2131951995, item.getElementLength(), context.getString(2131952003)) : context.getString(2131951996, item.getElementLength(), context.getString(2131952008));
            subTitleTv.setText(subTitle);
            i_2.b(context);
            // The theme color is resolved from the row's context and wrapped as a single-color
            // ColorStateList for the icon tint.
            ToastUtils.setImageTintList(imageView, ColorStateList.valueOf(NavigationHelper.resolveColorAttr(context, 2130968843)));

            // The listener is created on each bind so it carries the folder currently shown in
            // this row.
            root.setOnClickListener(new ActionClickListener(holder.adapter, 10, item));
        }
    }
}
