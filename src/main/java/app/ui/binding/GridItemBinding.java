/*
 * Holds the views of one grid-mode video row: a root ConstraintLayout and ten child views. All of
 * them are passed in by the caller and exposed as final public fields. There is no inflate method,
 * so whoever inflates the layout must look up each view and pass it in constructor order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of a library video row in grid mode (layout video_item_grid), built by
 * LibraryAdapter.onCreateViewHolder.
 */
public final class GridItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardIv;
    public final RadioButton checkBtn;
    public final ImageView checkedIv;
    public final ImageView coverIv;
    public final TextView durationTv;
    public final ImageButton moreBtn;
    public final TextView pathTv;
    public final LinearProgressIndicator positionProgress;
    public final MaterialButton resumeBtn;
    public final TextView titleTv;

    /**
     * The arguments are stored exactly as given, with no null checks. A caller that passes them in
     * the wrong order gets mismatched fields only if the types happen to fit, such as the two
     * ImageViews or the two TextViews.
     */
    public GridItemBinding(ConstraintLayout root, MaterialCardView cardIv, RadioButton checkBtn, ImageView checkedIv, ImageView coverIv, TextView durationTv, ImageButton moreBtn, TextView pathTv, LinearProgressIndicator positionProgress, MaterialButton resumeBtn, TextView titleTv) {
        this.root = root;
        this.cardIv = cardIv;
        this.checkBtn = checkBtn;
        this.checkedIv = checkedIv;
        this.coverIv = coverIv;
        this.durationTv = durationTv;
        this.moreBtn = moreBtn;
        this.pathTv = pathTv;
        this.positionProgress = positionProgress;
        this.resumeBtn = resumeBtn;
        this.titleTv = titleTv;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
