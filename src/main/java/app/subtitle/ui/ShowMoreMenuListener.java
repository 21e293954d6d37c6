/*
 * Handles taps in a row's overflow popup menu for two lists, chosen by which constructor was used.
 * For a local subtitle file (kind 0) it can confirm and delete through DialogClickListener2, hand
 * the file to the adapter's SubtitleFileCallback, or show a loading dialog and launch
 * LoadSubtitlesJob to parse and list it. For a subtitle attached to the player (kind 1) it can
 * confirm removal through DeferredDialogAction kind 3, open the URI through SubtitleCoroutine, or
 * share the URI with a MIME type taken from its display name. Each branch returns true when it
 * handled the item and false for items it does not know.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.Locale;

import androidx.appcompat.widget.PopupMenu;
import androidx.media3.common.MediaItem;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import app.exception.ToastUtils;
import app.util.NavigationHelper;
import app.details.LoadingDialog;
import app.details.OnCompleteClickListener;
import app.ui.callback.SubtitleCoroutine;
import app.subtitles.state.SubtitleListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ShowMoreMenuListener implements PopupMenu.OnMenuItemClickListener {
    // 0: menu of a subtitle file in the file list, 1: menu of a subtitle attached to the player
    public final int kind;
    /**
     * What owner, payload and extra hold depends on kind, and onMenuItemClick casts them to match;
     * a mismatched constructor argument fails there with ClassCastException.
     */
    public final Object owner;
    public final Object payload;
    public final View anchor;
    public final Object extra;

    /**
     * File-list menu: owner is the FileListAdapter, payload the subtitle File, anchor the view the
     * menu hangs from, and extra the row's holder.
     */
    public ShowMoreMenuListener(FileListAdapter fileListAdapter, File file, View view, LocalSubtitleViewHolder localSubtitleViewHolder) {
        this.kind = 0;
        this.owner = fileListAdapter;
        this.payload = file;
        this.anchor = view;
        this.extra = localSubtitleViewHolder;
    }

    /**
     * Player menu: owner is the SubtitleListAdapter, payload is the subtitle entry, and extra is its
     * content URI.
     */
    public ShowMoreMenuListener(View view, SubtitleListAdapter subtitleAdapter, MediaItem.SubtitleConfiguration localSubtitle, Uri uri) {
        this.kind = 1;
        this.anchor = view;
        this.owner = subtitleAdapter;
        this.payload = localSubtitle;
        this.extra = uri;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                FileListAdapter fileListAdapter = (FileListAdapter) this.owner;
                // These checks throw on a null captured value before any menu item is examined.
                Intrinsics.checkNotNullParameter(fileListAdapter, "this$0");
                File file = (File) this.payload;
                Intrinsics.checkNotNullParameter(file, "$subFile");
                View view = this.anchor;
                Intrinsics.checkNotNullParameter(view, "$this_showMoreBtn");
                LocalSubtitleViewHolder localSubtitleViewHolder = (LocalSubtitleViewHolder) this.extra;
                Intrinsics.checkNotNullParameter(localSubtitleViewHolder, "this$1");
                int itemId = menuItem.getItemId();
                if (itemId == R.id.action_delete) {
                    Context context = view.getContext();
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                    Context alertParams = dialogBuilder.getContext();
                    dialogBuilder.setTitle(alertParams.getText(R.string.delete_subtitle_file_msg));
                    // The file is deleted only if the user confirms; DialogClickListener2 gets the
                    // file, adapter, holder and anchor view.
                    dialogBuilder.setPositiveButton(R.string.delete, new DialogClickListener2(file, fileListAdapter, localSubtitleViewHolder, view, 1));
                    // Cancel has no listener, so it only closes the dialog.
                    dialogBuilder.setNegativeButton(R.string.cancel, null);
                    dialogBuilder.create().show();
                    return true;
                } else if (itemId == R.id.mi_play) {
                    SubtitleFileCallback subtitleFileCallback = fileListAdapter.listener;
                    // With no callback registered, the tap does nothing but is still reported as
                    // handled.
                    if (subtitleFileCallback != null) {
                        subtitleFileCallback.onFileSelected(file);
                    }
                    return true;
                } else if (itemId != R.id.mi_subtitle) {
                    return false;
                } else {
                    // Checked before the loading dialog is created, so a missing file only shows a
                    // toast and leaves no dialog open.
                    if (!file.exists()) {
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ToastUtils.show(context, R.string.file_not_found);
                        return true;
                    }
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    loadingDialog.setMessage(R.string.fetching_subtitle);
                    // The dialog is shown before launch; LoadSubtitlesJob later posts DialogAction
                    // kind 3 with it once parsing returns.
                    loadingDialog.show();
                    // The job is built with a null continuation; the launcher supplies the real
                    // one through invoke, which creates a fresh job bound to it.
                    NavigationHelper.launch(view, new LoadSubtitlesJob(localSubtitleViewHolder, view, file, loadingDialog, null));
                    return true;
                }
            // Any kind other than 0 is treated as the player's subtitle menu.
            default:
                View anchor = this.anchor;
                Intrinsics.checkNotNullParameter(anchor, "$this_showMoreDialog");
                SubtitleListAdapter subtitleAdapter = (SubtitleListAdapter) this.owner;
                Intrinsics.checkNotNullParameter(subtitleAdapter, "this$0");
                MediaItem.SubtitleConfiguration localSubtitle = (MediaItem.SubtitleConfiguration) this.payload;
                Intrinsics.checkNotNullParameter(localSubtitle, "$item");
                Uri uri = (Uri) this.extra;
                Intrinsics.checkNotNullParameter(uri, "$uriFile");
                int itemId2 = menuItem.getItemId();
                if (itemId2 == R.id.action_delete) {
                    Context context = anchor.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Removal is deferred: removeAction runs only when the positive button's
                    // OnCompleteClickListener fires.
                    DeferredDialogAction removeAction = new DeferredDialogAction(subtitleAdapter, 3, localSubtitle);
                    MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(context);
                    Context alertParams2 = dialogBuilder2.getContext();
                    dialogBuilder2.setTitle(alertParams2.getText(R.string.remove_subtitle_msg));
                    dialogBuilder2.setPositiveButton(R.string.remove, new OnCompleteClickListener(removeAction));
                    dialogBuilder2.setNegativeButton(R.string.cancel, null);
                    dialogBuilder2.create().show();
                    return true;
                } else if (itemId2 == R.id.mi_subtitle) {
                    Context context = anchor.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    loadingDialog.setMessage(R.string.fetching_subtitle);
                    loadingDialog.show();
                    // The lambda passes the launcher's scope and continuation, together with the
                    // anchor, URI and loading dialog, to SubtitleCoroutine.openFromUri.
                    NavigationHelper.launch(anchor, (scope, continuation) -> SubtitleCoroutine.INSTANCE.openFromUri(scope, anchor, uri, loadingDialog, continuation));
                    return true;
                } else if (itemId2 != R.id.action_share) {
                    return false;
                } else {
                    Context context = anchor.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    // Stays null when the query gives no cursor or no rows, or when reading the
                    // column throws; the extension then falls back to txt.
                    String displayName = null;
                    Cursor cursor = context.getContentResolver()
                            .query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                try {
                                    displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                } catch (Exception e) {
                                    displayName = null;
                                }
                            }
                        } catch (Throwable th) {
                            // closeFinally closes the cursor while keeping th as the main
                            // exception, and th is then rethrown.
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        CloseableKt.closeFinally(cursor, null);
                    }
                    String extension;
                    if (displayName != null) {
                        // Takes the text after the last dot, lowercased with Locale.ROOT so the
                        // result does not depend on the device language: Movie.SRT gives srt, and
                        // a name with no dot gives an empty string.
                        extension = StringsKt.substringAfterLast(displayName, ".", "").toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
                    } else {
                        extension = "txt";
                    }
                    // Only srt and vtt get their own types; txt, ass, an empty extension and
                    // anything else are sent as text/plain.
                    String mimeType = "text/plain";
                    if (extension.equals("srt")) {
                        mimeType = "application/x-subrip";
                    } else if (extension.equals("vtt")) {
                        mimeType = "text/vtt";
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content URI, which it could not do
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType(mimeType);
                    context.startActivity(Intent.createChooser(intent, "Share subtitle via"));
                    return true;
                }
        }
    }
}
