package app.ui.callback;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemOffsetDecoration;
import recycler.ListState;

public final class SpacingItemDecoration extends ItemOffsetDecoration {
    public final int variant;

    public SpacingItemDecoration(int variant) {
        this.variant = variant;
    }

    // Every variant leaves an 8px gap to the left, right and below each item
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, ListState state) {
        // Only left, right and bottom are set here, and the top offset is left to the base class.
        switch (this.variant) {
            case 0:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                // The base call runs after these assignments, so anything it writes to outRect
                // overrides them.
                super.getItemOffsets(outRect, view, parent, state);
                return;
            case 1:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                super.getItemOffsets(outRect, view, parent, state);
                return;
            default:
                outRect.left = 8;
                outRect.right = 8;
                outRect.bottom = 8;
                super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
