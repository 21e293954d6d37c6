/*
 * Holder that gives StreamAdapter one set of view fields (title, subtitle, cover and type) for
 * whichever of its two card bindings it created, so binding code does not depend on the layout.
 * The fields are set only in the constructor, and only when the binding is a StreamCardBinding or
 * a LocalSubtitleCardBinding.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import databinding.LocalSubtitleCardBinding;
import databinding.StreamCardBinding;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class StreamViewHolder extends RecyclerView.ViewHolder {
    public final StreamAdapter adapter;
    /**
     * Kept as the general ViewBinding; StreamAdapter puts the click listener on its root.
     */
    public final ViewBinding binding;
    /**
     * Not final and left null for any other binding type, which StreamAdapter reports as an
     * uninitialized property.
     */
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;
    public TextView typeView;

    public StreamViewHolder(StreamAdapter streamAdapter, ViewBinding viewBinding) {
        super(viewBinding.getRoot());
        this.adapter = streamAdapter;
        this.binding = viewBinding;
        // The cover view is named coverTv in StreamCardBinding and coverIv in
        // LocalSubtitleCardBinding; both end up in coverView.
        if (viewBinding instanceof StreamCardBinding) {
            StreamCardBinding streamCardBinding = (StreamCardBinding) viewBinding;
            TextView titleTv = streamCardBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(titleTv, "titleTv");
            this.titleView = titleTv;
            TextView subtitleTv = streamCardBinding.subtitleTv;
            Intrinsics.checkNotNullExpressionValue(subtitleTv, "subtitleTv");
            this.subtitleView = subtitleTv;
            ImageView coverTv = streamCardBinding.coverTv;
            Intrinsics.checkNotNullExpressionValue(coverTv, "coverTv");
            this.coverView = coverTv;
            TextView typeTv = streamCardBinding.typeTv;
            Intrinsics.checkNotNullExpressionValue(typeTv, "typeTv");
            this.typeView = typeTv;
        } else if (viewBinding instanceof LocalSubtitleCardBinding) {
            LocalSubtitleCardBinding localSubtitleCardBinding = (LocalSubtitleCardBinding) viewBinding;
            TextView titleTv = localSubtitleCardBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(titleTv, "titleTv");
            this.titleView = titleTv;
            TextView subtitleTv = localSubtitleCardBinding.subtitleTv;
            Intrinsics.checkNotNullExpressionValue(subtitleTv, "subtitleTv");
            this.subtitleView = subtitleTv;
            ImageView coverIv = localSubtitleCardBinding.coverIv;
            Intrinsics.checkNotNullExpressionValue(coverIv, "coverIv");
            this.coverView = coverIv;
            TextView typeTv = localSubtitleCardBinding.typeTv;
            Intrinsics.checkNotNullExpressionValue(typeTv, "typeTv");
            this.typeView = typeTv;
        }
    }
}
