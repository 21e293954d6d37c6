/*
 * Handles long clicks for two kinds of row. Kind 0 casts owner to LibraryAdapter and target to
 * VideoWrapper, then opens that adapter's item menu. Any other kind casts them to
 * LocalSubtitleViewHolder and File and opens the local-subtitle menu. Both paths return true, so
 * the long click is consumed.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import android.view.View;

import java.io.File;

import app.model.VideoWrapper;
import androidx.appcompat.widget.PopupMenu;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ItemLongClickListener(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                LibraryAdapter adapter = (LibraryAdapter) this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                VideoWrapper videoWrapper = (VideoWrapper) this.target;
                Intrinsics.checkNotNullParameter(videoWrapper, "$vws");
                Intrinsics.checkNotNull(view);
                adapter.showPopupMenu(view, videoWrapper);
                return true;
            }
            // Every non-zero kind lands here; an owner or target of another type fails with
            // ClassCastException at the cast.
            default: {
                LocalSubtitleViewHolder holder = (LocalSubtitleViewHolder) this.owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                File file = (File) this.target;
                Intrinsics.checkNotNullParameter(file, "$file");
                Intrinsics.checkNotNull(view);
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.menu_local_subtitle);
                // The menu listener receives the holder's adapter, the file, the anchor view and
                // the holder itself.
                popupMenu.setOnMenuItemClickListener(new ShowMoreMenuListener(holder.adapter, file, view, holder));
                popupMenu.show();
                return true;
            }
        }
    }
}
