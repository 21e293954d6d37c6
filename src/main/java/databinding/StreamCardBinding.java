/*
 * Holds the five views of one stream row so an adapter can fill them without searching the view
 * tree again. The constructor only stores what it is given, and getRoot returns the
 * ConstraintLayout that is the row itself.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the stream row item_stream_compact (StreamAdapter): cover, subtitle, title and type.
 */
public final class StreamCardBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView coverTv;
    public final TextView subtitleTv;
    public final TextView titleTv;
    public final TextView typeTv;

    public StreamCardBinding(ConstraintLayout root, ImageView coverTv, TextView subtitleTv, TextView titleTv, TextView typeTv) {
        this.root = root;
        this.coverTv = coverTv;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
        this.typeTv = typeTv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
