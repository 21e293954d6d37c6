/*
 * Holds one library row and gives onBindViewHolder a single set of view fields for both layouts.
 * The constructor copies the ten children from a GridItemBinding or a ListItemBinding into the
 * same fields, so bind code never checks which layout it has. onSelect is the row's selection
 * entry point. In selection mode it checks the radio, letting CheckedChangeListener update the
 * adapter; otherwise it forwards the item to the adapter's callback.
 */
package app.subtitle.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.model.VideoWrapper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.GridItemBinding;
import app.ui.binding.ListItemBinding;

public final class LibraryViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder; bind code reads selectionMode and selectedPosition
     * from it and passes it to each new listener.
     */
    public final LibraryAdapter adapter;
    /**
     * Kept for its root view, which gets the row click and long-click listeners and supplies the
     * context for the path query.
     */
    public final ViewBinding binding;
    /**
     * These view fields are not final and stay null for a binding of any other type; bind code
     * then throws an uninitialized-property exception naming the view.
     */
    public RadioButton checkButton;
    public MaterialCardView cardView;
    public ImageView checkedView;
    public ImageView coverView;
    public TextView durationView;
    public MaterialButton resumeButton;
    public ImageButton moreButton;
    public TextView pathView;
    public LinearProgressIndicator positionProgress;
    /**
     * Always "LibraryAdapter"; used as the log tag for bind diagnostics.
     */
    public final String tag;
    public TextView titleView;

    public LibraryViewHolder(LibraryAdapter adapter, ViewBinding itemBinding) {
        super(itemBinding.getRoot());
        this.adapter = adapter;
        this.binding = itemBinding;
        this.tag = "LibraryAdapter";
        // checkNotNullExpressionValue throws if the binding holds a null child; onCreateViewHolder
        // already refuses to build a binding with a missing child.
        if (itemBinding instanceof GridItemBinding) {
            GridItemBinding gridItemBinding = (GridItemBinding) itemBinding;
            RadioButton radioButton = gridItemBinding.checkBtn;
            Intrinsics.checkNotNullExpressionValue(radioButton, "checkBtn");
            this.checkButton = radioButton;
            TextView textView = gridItemBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
            this.titleView = textView;
            TextView textView2 = gridItemBinding.pathTv;
            Intrinsics.checkNotNullExpressionValue(textView2, "pathTv");
            this.pathView = textView2;
            TextView textView3 = gridItemBinding.durationTv;
            Intrinsics.checkNotNullExpressionValue(textView3, "durationTv");
            this.durationView = textView3;
            ImageView imageView = gridItemBinding.coverIv;
            Intrinsics.checkNotNullExpressionValue(imageView, "coverIv");
            this.coverView = imageView;
            ImageView imageView2 = gridItemBinding.checkedIv;
            Intrinsics.checkNotNullExpressionValue(imageView2, "checkedIv");
            this.checkedView = imageView2;
            LinearProgressIndicator linearProgressIndicator = gridItemBinding.positionProgress;
            Intrinsics.checkNotNullExpressionValue(linearProgressIndicator, "positionProgress");
            this.positionProgress = linearProgressIndicator;
            ImageButton imageButton = gridItemBinding.moreBtn;
            Intrinsics.checkNotNullExpressionValue(imageButton, "moreBtn");
            this.moreButton = imageButton;
            MaterialCardView materialCardView = gridItemBinding.cardIv;
            Intrinsics.checkNotNullExpressionValue(materialCardView, "cardIv");
            this.cardView = materialCardView;
            MaterialButton materialButton = gridItemBinding.resumeBtn;
            Intrinsics.checkNotNullExpressionValue(materialButton, "resumeBtn");
            this.resumeButton = materialButton;
            // Returning here ends the constructor, so the list branch runs only for bindings that
            // are not GridItemBinding.
            return;
        }
        // A binding matching neither type leaves every view field null.
        if (itemBinding instanceof ListItemBinding) {
            ListItemBinding listItemBinding = (ListItemBinding) itemBinding;
            RadioButton radioButton2 = listItemBinding.checkBtn;
            Intrinsics.checkNotNullExpressionValue(radioButton2, "checkBtn");
            this.checkButton = radioButton2;
            TextView textView4 = listItemBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(textView4, "titleTv");
            this.titleView = textView4;
            TextView textView5 = listItemBinding.pathTv;
            Intrinsics.checkNotNullExpressionValue(textView5, "pathTv");
            this.pathView = textView5;
            TextView textView6 = listItemBinding.durationTv;
            Intrinsics.checkNotNullExpressionValue(textView6, "durationTv");
            this.durationView = textView6;
            ImageView imageView3 = listItemBinding.coverIv;
            Intrinsics.checkNotNullExpressionValue(imageView3, "coverIv");
            this.coverView = imageView3;
            ImageView imageView4 = listItemBinding.checkedIv;
            Intrinsics.checkNotNullExpressionValue(imageView4, "checkedIv");
            this.checkedView = imageView4;
            LinearProgressIndicator linearProgressIndicator2 = listItemBinding.positionProgress;
            Intrinsics.checkNotNullExpressionValue(linearProgressIndicator2, "positionProgress");
            this.positionProgress = linearProgressIndicator2;
            ImageButton imageButton2 = listItemBinding.moreBtn;
            Intrinsics.checkNotNullExpressionValue(imageButton2, "moreBtn");
            this.moreButton = imageButton2;
            MaterialCardView materialCardView2 = listItemBinding.cardIv;
            Intrinsics.checkNotNullExpressionValue(materialCardView2, "cardIv");
            this.cardView = materialCardView2;
            MaterialButton materialButton2 = listItemBinding.resumeBtn;
            Intrinsics.checkNotNullExpressionValue(materialButton2, "resumeBtn");
            this.resumeButton = materialButton2;
        }
    }

    public final void onSelect(VideoWrapper videoWrapper) {
        LibraryAdapter adapter = this.adapter;
        // setChecked(true) fires CheckedChangeListener only when the radio was unchecked, so
        // choosing the already-selected row changes nothing. Otherwise the listener stores the
        // position, calls selectionListener and rebinds all rows.
        if (adapter.selectionMode) {
            RadioButton checkButton = this.checkButton;
            if (checkButton != null) {
                checkButton.setChecked(true);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("checkBtn");
                throw null;
            }
        }
        // Outside selection mode the item goes straight to the callback, and selectedPosition is
        // left unchanged.
        adapter.callback.onItemSelected(videoWrapper);
    }
}
