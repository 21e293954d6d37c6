package app.subtitle.ui;

import android.view.View;

import java.io.File;

import app.model.VideoWrapper;
import app.ui.menu.ExpandableBinding;

/**
 * Shared long-click handler. kind picks the branch and fixes the types: kind 0 needs a
 * LibraryAdapter owner and a VideoWrapper target. Any other kind needs a LocalSubtitleViewHolder
 * and a File. Other types fail the casts with ClassCastException.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ItemLongClickListener(Object owner, int i, Object target) {
        this.kind = i;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                LibraryAdapter adapter = (LibraryAdapter) this.owner;
                R5.i_2.e(adapter, "this$0");
                VideoWrapper videoWrapper = (VideoWrapper) this.target;
                R5.i_2.e(videoWrapper, "$vws");
                R5.i_2.b(view);
                adapter.showPopupMenu(view, videoWrapper);
                // Returning true consumes the long press, so the view's click listener does not
                // also fire.
                return true;
            }
            default: {
                LocalSubtitleViewHolder holder = (LocalSubtitleViewHolder) this.owner;
                R5.i_2.e(holder, "this$0");
                File file = (File) this.target;
                R5.i_2.e(file, "$file");
                R5.i_2.b(view);
                ExpandableBinding popupMenu = new ExpandableBinding(view.getContext(), view);
                popupMenu.inflate(2131689478);
                popupMenu.listener = new ShowMoreMenuListener(holder.adapter, file, view, holder);
                popupMenu.show();
                return true;
            }
        }
    }
}
