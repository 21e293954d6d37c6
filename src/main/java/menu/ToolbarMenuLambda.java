/*
 * Handles clicks on a list screen's toolbar menu. For the delete-all item it goes through the
 * adapter's current list. For each stored set it deletes every linked subtitle file and starts a
 * DatabaseWriteTask for the set on an IO coroutine.
 */
package menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.subtitle.ui.DatabaseWriteTask;
import app.subtitle.ui.DownloadItemAdapter;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Toolbar menu clicks of a list screen, told apart by kind. Kind 10: ListPickerFragment's
 * menu_delete_all removes every stored subtitle set in the list, its files and its row (as the
 * row menu's remove does for one).
 */
public final class ToolbarMenuLambda implements Toolbar.OnMenuItemClickListener {
    public final Object adapter;
    public final int kind;
    public final Object target;

    public ToolbarMenuLambda(Object adapter, int kind, Object target) {
        this.adapter = adapter;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Every kind falls to the default branch, so only the menu item id is checked.
        switch (this.kind) {
            default:
                // Any other item returns false, which leaves the click unhandled for the toolbar.
                if (item.getItemId() != R.id.menu_delete_all) {
                    return false;
                }
                Context context = ((Fragment) this.target).requireContext();
                // Reads the adapter's current list snapshot; each entry is cast to StreamDetails.
                for (Object entry : ((DownloadItemAdapter) this.adapter).getCurrentList()) {
                    StreamDetails details = (StreamDetails) entry;
                    for (StreamLink link : details.getDownloadData()) {
                        // Links without a subtitle file are skipped. deleteRecursively removes a
                        // single file or a whole folder with its contents.
                        if (link.getSubFile() != null) {
                            FilesKt.deleteRecursively(new File(link.getSubFile()));
                        }
                    }
                    // Each set gets its own IO coroutine running DatabaseWriteTask kind 0 with a
                    // null third argument. These coroutines run after the method returns, while
                    // the file deletion above runs on the thread that delivered the click.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DatabaseWriteTask(context, details, null, 0));
                }
                // True marks the click as handled, even when the list was empty.
                return true;
        }
    }
}
