/*
 * Handles taps in two popup menus, chosen by kind, after casting the untyped constructor arguments
 * to what that menu needs. For kind 0, a stream's subtitle menu, it can do several things: confirm
 * a subtitle replacement through a dialog backed by DialogClickListener2, list the subtitle's
 * content files in a bottom sheet or load the subtitle behind a loading dialog, pass the file to
 * the adapter's SubtitleFileCallback, or share it through a FileProvider URI. For any other kind,
 * a library item menu, it forwards play, subtitle and path choices to the LibraryAdapter's
 * LibraryCallback and confirms subtitle changes through a DialogClickListener. Each branch returns
 * true for a menu id it knows and false otherwise.
 */
package app.subtitle.ui;

import app.details.LoadingDialog;
import app.exception.ToastUtils;
import app.ui.callback.SubtitleCoroutine;
import app.util.NavigationHelper;
import app.model.VideoWrapper;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.widget.PopupMenu;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import androidx.viewbinding.ViewBindings;
import kotlin.io.FilesKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.io.File;
import java.util.ArrayList;

public final class OptionsMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final Object target;

    public final Object view;

    public final Object files;

    public final Object link;

    public final Object owner;

    // 0: subtitle file menu of a stream, any other value: library item menu
    public final int kind;

    /**
     * Arguments arrive in the order target, owner, view, files, link, not the field order. Kind 0
     * expects ExpandableStreamAdapter, subtitle File, anchor View, File array and StreamLink.
     * Other kinds expect LibraryAdapter, VideoItem, StreamDetails or null, VideoWrapper and
     * Context.
     */
    public OptionsMenuClickListener(Object target, Object owner, Object view, Object files, Object link,
                                    int kind) {
        this.target = target;
        this.owner = owner;
        this.view = view;
        this.files = files;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 0: {
                final ExpandableStreamAdapter streamAdapter = (ExpandableStreamAdapter) target;
                final File subFile = (File) owner;
                final View anchor = (View) view;
                File[] subContentFiles = (File[]) files;
                StreamLink streamLink = (StreamLink) link;

                Intrinsics.checkNotNullParameter(streamAdapter, "this$0");
                Intrinsics.checkNotNullParameter(subFile, "$subFile");
                Intrinsics.checkNotNullParameter(anchor, "$this_showMoreDialog");
                Intrinsics.checkNotNullParameter(subContentFiles, "$subContentFiles");
                Intrinsics.checkNotNullParameter(streamLink, "$streamLink");

                // May be null. Only the mi_play branch checks it, and the sheet path passes it to
                // checkNotNullParameter, which throws if it is null.
                SubtitleFileCallback callback = streamAdapter.callback;
                // Stays true for every recognised id and becomes false in the default branch, so
                // an unknown item is reported as not handled.
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.mi_replace_subtitle: {
                        Context context = anchor.getContext();
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        // Explanation Message
                        Context alertParams = builder.getContext();
                        builder.setMessage(alertParams.getText(R.string.replace_subtitle_desc));
                        // "Okay" Action
                        builder.setPositiveButton(R.string.okay, new DialogClickListener2(subFile, builder, streamAdapter, streamLink, 0));
                        // "Cancel" Action
                        builder.setNegativeButton(R.string.cancel, null);
                        // The negative button has no listener, so Cancel just closes the dialog.
                        builder.create().show();
                        break;
                    }
                    case R.id.mi_subtitle: {
                        if (!subFile.exists()) {
                            Context context = anchor.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ToastUtils.showToast(context, R.string.file_history_off);
                            break;
                        }
                        // A non-empty array opens a picker sheet of those files. An empty one
                        // falls through to loading the subtitle file itself.
                        if (subContentFiles.length != 0) {
                            Context context = anchor.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                            ArrayList list = new ArrayList(java.util.Arrays.asList(subContentFiles));
                            String title = streamLink.getTitle();
                            Intrinsics.checkNotNullParameter(title, "title");
                            Intrinsics.checkNotNullParameter(callback, "callback");
                            BottomSheetDialog sheet = new BottomSheetDialog(context, 0);
                            // The sheet skips its collapsed state when the theme's isLandscape
                            // attribute is true. A theme without it gives false, so collapsing is
                            // kept.
                            sheet.getBehavior().setSkipCollapsed(sheet.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.isLandscape}).getBoolean(0, false));
                            LayoutInflater inflater = LayoutInflater.from(context);
                            View sheetView = inflater.inflate(R.layout.sub_picker_dialog, null, false);
                            // missingId tracks the view currently looked up, so the exception names the
                            // first one missing.
                            int missingId = R.id.appBarLayout;
                            if (((AppBarLayout) ViewBindings.findChildViewById(sheetView, R.id.appBarLayout)) != null) {
                                missingId = R.id.bottom_sheet_title;
                                if (((TextView) ViewBindings.findChildViewById(sheetView, R.id.bottom_sheet_title)) != null) {
                                    missingId = R.id.rv_sub_file;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(sheetView, R.id.rv_sub_file);
                                    if (recyclerView != null) {
                                        missingId = R.id.toolbar;
                                        Toolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(sheetView, R.id.toolbar);
                                        if (toolbar != null) {
                                            // The content is set only after all four views are
                                            // found, so a layout missing one never shows a
                                            // half-built sheet.
                                            sheet.setContentView((CoordinatorLayout) sheetView);

                                            FileListAdapter adapter = new FileListAdapter();
                                            // The adapter gets its own list, filled from the copy,
                                            // so removals from adapter.files leave the
                                            // subContentFiles array untouched.
                                            ArrayList fileList = new ArrayList();
                                            adapter.files = fileList;
                                            fileList.clear();
                                            fileList.addAll(list);
                                            adapter.notifyDataSetChanged();
                                            adapter.listener = callback;

                                            toolbar.setTitle(title);
                                            recyclerView.setAdapter(adapter);
                                            recyclerView.addItemDecoration(new MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL));
                                            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                                            sheet.show();

                                            // Only the sheet path changes this flag. The loading
                                            // path below leaves it as it was.
                                            streamAdapter.selectable = false;
                                            // Breaks out of the menu-id switch, so the throw below
                                            // is reached only when a view lookup failed.
                                            break;
                                        }
                                    }
                                }
                            }
                            throw new NullPointerException("Missing required view with ID: ".concat(sheetView.getResources().getResourceName(missingId)));
                        }

                        Context context = anchor.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        // Nothing in this method dismisses it. The dialog is passed to
                        // loadSubtitleFile along with the anchor and file.
                        LoadingDialog loadingDialog = new LoadingDialog(context);
                        loadingDialog.setMessage(R.string.fetching_subtitle);
                        loadingDialog.show();

                        NavigationHelper.launch(anchor, (scope, continuation) -> SubtitleCoroutine.INSTANCE.loadSubtitleFile(scope, anchor, subFile, loadingDialog, continuation));
                        break;
                    }
                    case R.id.mi_play: {
                        if (callback != null) {
                            // Hands the subtitle file itself to the callback. Nothing happens if
                            // the adapter has no callback.
                            callback.onFileSelected(subFile);
                        }
                        break;
                    }
                    case R.id.action_share: {
                        Context context = anchor.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        // getUriForFile throws IllegalArgumentException unless a FileProvider with
                        // the authority packageName + ".provider" is declared and covers the
                        // file's directory.
                        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", subFile);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Lets the app picked from the chooser read the content URI without
                        // storage permission.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // getExtension takes the text after the last dot, so "movie.en.srt" gives
                        // "srt" and the SubRip type. The match is case-sensitive, so "SRT" falls
                        // to text/plain.
                        String extension = FilesKt.getExtension(subFile);
                        share.setType(switch (extension) {
                            case "srt" -> "application/x-subrip";
                            case "vtt" -> "text/vtt";
                            default -> "text/plain"; // "sub" ends up here too
                        });

                        // createChooser always shows the picker, even if a default app for the
                        // type exists.
                        context.startActivity(Intent.createChooser(share, "Share subtitle via"));
                        break;
                    }
                    default:
                        handled = false;
                }
                return handled;
            }
            default: {
                final LibraryAdapter libraryAdapter = (LibraryAdapter) target;
                Intrinsics.checkNotNullParameter(libraryAdapter, "this$0");
                final VideoItem videoItem = (VideoItem) owner;
                Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
                final VideoWrapper videoWrapper = (VideoWrapper) files;
                Intrinsics.checkNotNullParameter(videoWrapper, "$vws");
                // Taken from the view argument and may be null. It decides whether mi_subtitle
                // does anything.
                final StreamDetails streamDetails = (StreamDetails) view;

                // Used without a null check in the play, subtitle and path branches.
                LibraryCallback callback = libraryAdapter.callback;
                boolean handled = true;
                switch (item.getItemId()) {
                    case R.id.mi_play: {
                        // streamDetails is passed as given, possibly null.
                        callback.onPlay(videoItem, streamDetails);
                        break;
                    }
                    case R.id.mi_subtitle: {
                        // Skipped for items without stream details. When it runs, videoWrapper.streamDetails is
                        // passed rather than streamDetails.
                        if (streamDetails != null) {
                            callback.onStreamChosen(videoWrapper.streamDetails);
                        }
                        break;
                    }
                    case R.id.mi_replace_subtitle: {
                        // The link argument carries a Context for this kind. checkNotNull throws
                        // if it was null.
                        final Context context = (Context) link;
                        Intrinsics.checkNotNull(context);
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                        // Explanation Message
                        Context alertParams = builder.getContext();
                        builder.setMessage(alertParams.getText(R.string.change_subtitle_desc));
                        // "Okay" Action
                        builder.setPositiveButton(R.string.okay,
                                new DialogClickListener(libraryAdapter, context, videoItem));
                        // "Cancel" Action
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.create().show();
                        break;
                    }
                    case R.id.menu_library_select_path: {
                        // Only the item's name is passed, not the VideoItem.
                        callback.onPathSelected(videoItem.getName());
                        break;
                    }
                    default:
                        handled = false;
                }
                return handled;
            }
        }
    }
}
