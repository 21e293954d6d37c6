/*
 * Holds one stream row's cover and three texts for StreamAdapter to fill; the views come in
 * through the public constructor, with no lookup or null check.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the stream row item_stream_card (StreamAdapter): cover, subtitle, title and type.
 */
public final class LocalSubtitleCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView coverIv;
    public final TextView subtitleTv;
    public final TextView titleTv;
    public final TextView typeTv;

    /**
     * Three parameters share the TextView type, so swapped arguments compile and put each text in
     * the wrong view; the order is subtitle, title, type.
     */
    public LocalSubtitleCardBinding(ConstraintLayout root, ImageView coverIv, TextView subtitleTv, TextView titleTv, TextView typeTv) {
        this.root = root;
        this.coverIv = coverIv;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
        this.typeTv = typeTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
