/*
 * Wraps one of several deferred actions in a no-argument callback, chosen by the kind given at
 * construction. Kind 0 shows a dialog listing the given items. Kind 2 builds a VideoPagingSource
 * from the content resolver and a string. Kind 3 removes an attached subtitle from the video
 * item's stored files and from the player view model's list. context and data are untyped and cast
 * separately for each kind, so a caller must pair each kind with matching argument types; any
 * other kind returns null. LoadSubtitlesJob posts kind 0 to the main thread, and
 * ShowMoreMenuListener wires kind 3 to a confirm button.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.media3.common.MediaItem;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import video.paging.VideoPagingSource;
import app.subtitles.download.PlayerViewModel;
import app.subtitles.state.SubtitleListAdapter;
import app.subtitles.state.RemovalPredicate;
import app.subtitles.state.VideoItemUpdater;

/**
 * Extends Lambda with arity 0 so an instance can be handed to NavigationHelper.runOnMain or
 * OnCompleteClickListener as a plain no-argument function.
 */
public final class DeferredDialogAction extends Lambda implements Function0 {
    /**
     * Picks the branch in invoke; only 0, 2 and 3 do anything, and every other value returns null.
     */
    public final int kind;
    /**
     * Cast to Context for kinds 0 and 2, and to SubtitleListAdapter for kind 3.
     */
    public final Object context;
    /**
     * A List of rows for kind 0, a String for kind 2, and the SubtitleConfiguration to remove for
     * kind 3.
     */
    public final Object data;

    public DeferredDialogAction(Object context, int kind, Object data) {
        super(0);
        this.kind = kind;
        this.context = context;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.context;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
                dialogBuilder.setTitle(R.string.close);
                // Inflated without a parent; the root is later cast to CoordinatorLayout when it
                // becomes the dialog's view.
                View view = LayoutInflater.from(context).inflate(R.layout.alert_subtitle_list, null, false);
                // missingId follows the lookup order (appBarLayout, then subtitleList, then
                // toolbar), so the exception below names the first required child that was not
                // found.
                int missingId = R.id.appBarLayout;
                if ((AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout) != null) {
                    missingId = R.id.subtitleList;
                    ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.subtitleList);
                    if (listView != null) {
                        missingId = R.id.toolbar;
                        if ((Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                            dialogBuilder.setView((CoordinatorLayout) view);
                            Dialog dialog = dialogBuilder.create();
                            // Each element is shown as its toString text in a single-line row; the
                            // adapter is attached after create and before show.
                            listView.setAdapter(new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, (List) this.data));
                            dialog.show();
                            return Unit.INSTANCE;
                        }
                    }
                }
                // Reached only when one of the three child lookups returned null.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 2: {
                ContentResolver contentResolver = ((Context) this.context).getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                return new VideoPagingSource(contentResolver, (String) this.data, null);
            }
            case 3: {
                SubtitleListAdapter subtitleAdapter = (SubtitleListAdapter) this.context;
                VideoItem videoItem = subtitleAdapter.videoItem;
                // videoItem acts as a late-initialised property, so reading it before it has been
                // set throws instead of continuing with null.
                if (videoItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoItem");
                    throw null;
                }
                List<File> localSubtitles = videoItem.getLocalSubtitles();
                // toMutableList returns a new list, so the removal below does not touch the video
                // item's own list; an item with no local subtitles starts from an empty list.
                List mutableList = localSubtitles != null ? CollectionsKt.toMutableList((Collection) localSubtitles) : new ArrayList<>();
                MediaItem.SubtitleConfiguration localSubtitle = (MediaItem.SubtitleConfiguration) this.data;
                // Files match by path, so a subtitle whose URI path is /sdcard/Subs/a.srt removes
                // the File whose getPath() is /sdcard/Subs/a.srt.
                Function1<Object, Boolean> matcher = file -> Intrinsics.areEqual(((File) file).getPath(), localSubtitle.uri.getPath());
                mutableList.removeIf(new RemovalPredicate(matcher));
                PlayerViewModel playerViewModel = subtitleAdapter.viewModel;
                // Saving the shortened list runs in VideoItemUpdater on the IO dispatcher in the
                // view model's scope; the list and adapter updates below do not wait for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new VideoItemUpdater(subtitleAdapter, mutableList));
                List subtitleFiles = (List) playerViewModel.subtitleFiles.getValue();
                // A null value becomes an empty list, so remove and setValue still run.
                if (subtitleFiles == null) {
                    subtitleFiles = new ArrayList<>();
                }
                // The entry is removed from the list held by subtitleFiles, and that list is then
                // stored back through setValue.
                subtitleFiles.remove(localSubtitle);
                playerViewModel.subtitleFiles.setValue(subtitleFiles);
                subtitleAdapter.refresh();
                return Unit.INSTANCE;
            }
            default:
                return null;
        }
    }
}
