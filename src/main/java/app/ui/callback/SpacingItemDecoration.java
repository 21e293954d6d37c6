package app.ui.callback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int variant;

    public SpacingItemDecoration(int variant) {
        this.variant = variant;
    }

    // Every variant leaves an 8px gap to the left, right and below each item
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left, right and bottom are set here; the base class would reset them to 0, so it
        // is not called.
        switch (this.variant) {
            case 0:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                return;
            case 1:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                return;
            default:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
        }
    }
}
