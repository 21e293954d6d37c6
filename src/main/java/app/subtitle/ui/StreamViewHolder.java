package app.subtitle.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import databinding.LocalSubtitleCardBinding;
import databinding.StreamCardBinding;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one stream card. The four view fields point into whichever of the two card bindings the
 * holder was built with.
 */
public final class StreamViewHolder extends RecyclerView.ViewHolder {
    public final StreamAdapter adapter;
    public final ViewBinding binding;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView coverView;
    public TextView typeView;

    public StreamViewHolder(StreamAdapter streamAdapter, ViewBinding viewBinding) {
        super(viewBinding.getRoot());
        this.adapter = streamAdapter;
        this.binding = viewBinding;
        // Both bindings expose the same four roles, so the binding code can use these fields
        // without knowing the layout. Any other binding leaves all four fields null, and
        // StreamAdapter then throws on the first bind.
        if (viewBinding instanceof StreamCardBinding) {
            StreamCardBinding streamCardBinding = (StreamCardBinding) viewBinding;
            TextView textView = streamCardBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(textView, "titleTv");
            this.titleView = textView;
            TextView textView2 = streamCardBinding.subtitleTv;
            Intrinsics.checkNotNullExpressionValue(textView2, "subtitleTv");
            this.subtitleView = textView2;
            ImageView imageView = streamCardBinding.coverTv;
            Intrinsics.checkNotNullExpressionValue(imageView, "coverTv");
            this.coverView = imageView;
            TextView textView3 = streamCardBinding.typeTv;
            Intrinsics.checkNotNullExpressionValue(textView3, "typeTv");
            this.typeView = textView3;
        } else if (viewBinding instanceof LocalSubtitleCardBinding) {
            LocalSubtitleCardBinding localSubtitleCardBinding = (LocalSubtitleCardBinding) viewBinding;
            TextView textView4 = localSubtitleCardBinding.titleTv;
            Intrinsics.checkNotNullExpressionValue(textView4, "titleTv");
            this.titleView = textView4;
            TextView textView5 = localSubtitleCardBinding.subtitleTv;
            Intrinsics.checkNotNullExpressionValue(textView5, "subtitleTv");
            this.subtitleView = textView5;
            // This binding names the image coverIv where the other names it coverTv; both end up
            // in coverView.
            ImageView imageView2 = localSubtitleCardBinding.coverIv;
            Intrinsics.checkNotNullExpressionValue(imageView2, "coverIv");
            this.coverView = imageView2;
            TextView textView6 = localSubtitleCardBinding.typeTv;
            Intrinsics.checkNotNullExpressionValue(textView6, "typeTv");
            this.typeView = textView6;
        }
    }
}
