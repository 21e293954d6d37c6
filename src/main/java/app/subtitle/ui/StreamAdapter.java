/*
 * RecyclerView adapter over a plain list of StreamResponse objects, drawn as cards with a cover,
 * title, subtitle and optional type label. The compact flag chooses the layout when a holder is
 * created: item_stream_compact bound through StreamCardBinding, or item_stream_card bound through
 * LocalSubtitleCardBinding. StreamViewHolder maps either binding onto the same four view fields.
 * Nothing in this class calls a notify method, so code that replaces streams or changes compact
 * must tell RecyclerView itself. Taps on the card, title or subtitle all go to one
 * ActionClickListener of kind 6 for that row's stream.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import com.google.android.material.card.MaterialCardView;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

import java.util.List;

import app.ui.callback.ActionClickListener;
import databinding.LocalSubtitleCardBinding;
import databinding.StreamCardBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StreamAdapter extends RecyclerView.Adapter<StreamViewHolder> {
    public final Function1 onItemClick;
    /**
     * Read only in onCreateViewHolder, so changing it affects only holders created afterward;
     * existing holders keep their layout.
     */
    public boolean compact;
    /**
     * A raw List whose elements are cast to StreamResponse in onBindViewHolder, so an element of
     * any other type fails there.
     */
    public List streams;

    public StreamAdapter(Function1 callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.onItemClick = callback;
        // Starts empty, so getItemCount returns 0 until a list is assigned.
        this.streams = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.streams.size();
    }

    @Override
    public final void onBindViewHolder(StreamViewHolder viewHolder, int position) {
        StreamViewHolder streamViewHolder = viewHolder;
        StreamResponse streamResponse = (StreamResponse) this.streams.get(position);
        Intrinsics.checkNotNullParameter(streamResponse, "streamResponse");
        View typeView = streamViewHolder.typeView;
        // These checks cover a holder whose binding was neither card type, which leaves its view
        // fields null; they throw UninitializedPropertyAccessException naming the view.
        if (typeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeTv");
            throw null;
        }
        // GONE rather than INVISIBLE, so a stream with no type leaves no gap; the label's text is
        // still set below, to that null type.
        typeView.setVisibility(streamResponse.getType() != null ? View.VISIBLE : View.GONE);
        TextView titleView = streamViewHolder.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTv");
            throw null;
        }
        titleView.setText(streamResponse.getTitle());
        TextView subtitleView = streamViewHolder.subtitleView;
        if (subtitleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleTv");
            throw null;
        }
        subtitleView.setText(streamResponse.getSubtitle());
        TextView typeText = streamViewHolder.typeView;
        if (typeText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeTv");
            throw null;
        }
        typeText.setText(streamResponse.getType());
        ImageView coverView = streamViewHolder.coverView;
        if (coverView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cover");
            throw null;
        }
        Object preview = streamResponse.getPreview();
        if (preview == null) {
            // Placeholder drawable when the stream has no preview
            preview = 2131230849;
        }
        // load takes an Object, so the same call handles both the stream's preview and the
        // placeholder resource id.
        Glide.with(coverView).load(preview).into(coverView);
        // One listener per bind is shared by the card root, title and subtitle, so a tap on any of
        // them reports this row's stream.
        ActionClickListener actionClickListener = new ActionClickListener(streamViewHolder.adapter, 6, streamResponse);
        streamViewHolder.binding.getRoot().setOnClickListener(actionClickListener);
        View clickableTitle = streamViewHolder.titleView;
        if (clickableTitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTv");
            throw null;
        }
        clickableTitle.setOnClickListener(actionClickListener);
        View clickableSubtitle = streamViewHolder.subtitleView;
        if (clickableSubtitle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleTv");
            throw null;
        }
        clickableSubtitle.setOnClickListener(actionClickListener);
    }

    @Override
    public final StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        boolean compact = this.compact;
        // missingId follows the lookup order in each branch, so the exception names the first
        // required child that is missing.
        int missingId = 2131361923;
        if (compact) {
            View compactView = inflater.inflate(R.layout.item_stream_compact, parent, false);
            // Both layouts must contain this card view, but it is only checked and is not passed
            // to the binding.
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(compactView, 2131361923);
            if (materialCardView != null) {
                missingId = 2131361968;
                // The compact layout's image view uses a different ID from the full card's, while
                // the three text view IDs are the same in both layouts.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(compactView, 2131361968);
                if (imageView != null) {
                    missingId = 2131362436;
                    TextView textView = (TextView) ViewBindings.findChildViewById(compactView, 2131362436);
                    if (textView != null) {
                        missingId = 2131362485;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(compactView, 2131362485);
                        if (textView2 != null) {
                            missingId = 2131362504;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(compactView, 2131362504);
                            if (textView3 != null) {
                                // Compact rows use StreamCardBinding, with the ConstraintLayout
                                // root as the item view.
                                return new StreamViewHolder(this, new StreamCardBinding((ConstraintLayout) compactView, imageView, textView, textView2, textView3));
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(compactView.getResources().getResourceName(missingId)));
        }
        View cardView = inflater.inflate(R.layout.item_stream_card, parent, false);
        MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(cardView, 2131361923);
        if (materialCardView2 != null) {
            missingId = 2131361967;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(cardView, 2131361967);
            if (imageView2 != null) {
                missingId = 2131362436;
                TextView textView4 = (TextView) ViewBindings.findChildViewById(cardView, 2131362436);
                if (textView4 != null) {
                    missingId = 2131362485;
                    TextView textView5 = (TextView) ViewBindings.findChildViewById(cardView, 2131362485);
                    if (textView5 != null) {
                        missingId = 2131362504;
                        TextView textView6 = (TextView) ViewBindings.findChildViewById(cardView, 2131362504);
                        if (textView6 != null) {
                            // Full-size rows use LocalSubtitleCardBinding instead, and
                            // StreamViewHolder reads it into the same fields.
                            return new StreamViewHolder(this, new LocalSubtitleCardBinding((ConstraintLayout) cardView, imageView2, textView4, textView5, textView6));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(cardView.getResources().getResourceName(missingId)));
    }
}
