/*
 * Positive-button handler for two confirmation dialogs, selected by kind, which casts the untyped
 * target, owner and extra to the types that dialog needs. For kind 0 it deletes a stream's
 * subtitle file and launches SubtitleCoroutine.removeDownload to update the stream. Otherwise it
 * deletes one local subtitle file and removes its row from a FileListAdapter. Both paths first
 * check that the file still exists and show the file_history_off toast if it does not.
 */
package app.subtitle.ui;

import app.exception.ToastUtils;
import app.ui.callback.SubtitleCoroutine;
import app.util.NavigationHelper;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralnerel.subtitlewithmovie.data.model.StreamLink;

import java.io.File;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Kind 0 expects target MaterialAlertDialogBuilder, owner ExpandableStreamAdapter, extra StreamLink. Other kinds
     * expect target FileListAdapter, owner LocalSubtitleViewHolder, extra a View used for its
     * context.
     */
    public final File file;

    public final Object target;

    public final Object owner;

    public final Object extra;

    // 0: replace a stream's subtitle, any other value: delete a local subtitle file
    public final int kind;

    /**
     * Stores the arguments unchecked. A wrong type for kind shows up only as a ClassCastException
     * when onClick casts them.
     */
    public DialogClickListener2(File file, Object target, Object owner, Object extra, int kind) {
        this.file = file;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                File subFile = this.file;
                MaterialAlertDialogBuilder dialogBuilder = (MaterialAlertDialogBuilder) target;
                ExpandableStreamAdapter streamAdapter = (ExpandableStreamAdapter) owner;
                StreamLink streamLink = (StreamLink) extra;

                // Each check throws if the cast value is null, so a listener built with a missing
                // argument fails on the click rather than later inside the coroutine.
                Intrinsics.checkNotNullParameter(subFile, "$subFile");
                Intrinsics.checkNotNullParameter(dialogBuilder, "$this_apply");
                Intrinsics.checkNotNullParameter(streamAdapter, "this$0");
                Intrinsics.checkNotNullParameter(streamLink, "$streamLink");

                if (!subFile.exists()) {
                    Context context = dialogBuilder.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    ToastUtils.showToast(context, R.string.file_history_off);
                } else {
                    // Only files that FilesKt.deleteRecursively removes start the replacement. Anything else gets
                    // the unsupported-file toast.
                    if (kotlin.io.FilesKt.deleteRecursively(subFile)) {
                        // Dispatchers.getIO() replaces the main dispatcher of the new MainScope,
                        // so removeDownload starts on an IO thread. The builder, link, adapter and
                        // file are captured for it.
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SubtitleCoroutine.INSTANCE.removeDownload(dialogBuilder, streamLink, streamAdapter, subFile, continuation));
                    } else {
                        Context context = dialogBuilder.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ToastUtils.showToast(context, R.string.unsupported_file);
                    }
                }
                return;
            }
            default: {
                File subFile = this.file;
                FileListAdapter fileAdapter = (FileListAdapter) target;
                LocalSubtitleViewHolder owner = (LocalSubtitleViewHolder) this.owner;
                View moreButton = (View) extra;

                Intrinsics.checkNotNullParameter(subFile, "$subFile");
                Intrinsics.checkNotNullParameter(fileAdapter, "this$0");
                Intrinsics.checkNotNullParameter(owner, "this$1");
                Intrinsics.checkNotNullParameter(moreButton, "$this_showMoreBtn");

                // If the file exists but delete() returns false, nothing happens and no toast is
                // shown.
                if (subFile.exists()) {
                    if (subFile.delete()) {
                        // Removed from files before the adapter is told, so the row count already
                        // matches when notifyItemRangeRemoved runs.
                        fileAdapter.files.remove(subFile);

                        // The list change is not yet known to the adapter, so the holder's
                        // position is still the clicked row's.
                        int position = owner.getBindingAdapterPosition();
                        fileAdapter.notifyItemRangeRemoved(position, 1);
                    }
                } else {
                    // The more button's view supplies the context for the toast, since this path
                    // holds no dialog builder.
                    Context context = moreButton.getContext();

                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    ToastUtils.showToast(context, R.string.file_history_off);
                }
            }
        }
    }
}
