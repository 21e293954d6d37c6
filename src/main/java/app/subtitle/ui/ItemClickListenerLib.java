package app.subtitle.ui;

// Library-only branch of ItemClickListener (the default kind: a FolderSelectAdapter row; the folder
// screens are out of the build), moved here unchanged. This file stays out of the build.

import app.folder.ui.FolderSelectAdapter;
import app.folder.ui.FolderSelectViewHolder;
import com.ralnerel.subtitlewithmovie.data.model.Folder;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

final class ItemClickListenerLib {
    public final void onClick(Object owner, Object item, Object extra) {
        switch (0) {
            default:
                FolderSelectAdapter folderAdapter = (FolderSelectAdapter) owner;
                FolderSelectViewHolder folderHolder = (FolderSelectViewHolder) item;
                Folder item = (Folder) extra;
                Intrinsics.checkNotNullParameter(folderAdapter, "this$0");
                Intrinsics.checkNotNullParameter(folderHolder, "this$1");
                Intrinsics.checkNotNullParameter(item, "$item");
                // When folders are selectable, a click only moves the selection to this row and
                // redraws the whole list. The folder is not opened.
                if(folderAdapter.selectable) {
                    int position = folderHolder.getAdapterPosition();
                    FolderSelectAdapter adapter = folderHolder.adapter;
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                } else {
                    // A folder without a file throws here instead of reaching the listener.
                    File file = item.getData();
                    Intrinsics.checkNotNull(file);
                    folderAdapter.listener.onFolderClick(file);
                }
                break;
        }
    }
}
