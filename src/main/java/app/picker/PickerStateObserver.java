/*
 * A one-argument function for PickerActivity whose kind, set in the constructor, picks how it
 * handles each value. Kind 0 takes an album list: it hides the spinner, gives the albums to the
 * library adapter and refreshes the list. Kind 1 takes the ids returned by a save: it either moves
 * on to MainActivity or reports that nothing was selected. Any other kind takes CombinedLoadStates
 * and shows or hides the spinner to match them.
 */
package app.picker;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.exception.ToastUtils;

import app.subtitle.ui.GalleryListAdapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import java.util.Collection;
import java.util.List;

public final class PickerStateObserver extends Lambda<Unit> implements Function1<Object, Unit> {


    @Override
    public final Unit invoke(Object value) {
        PickerActivity pickerActivity = this.picker;
        switch (this.kind) {
            case 0:
                List albums = (List) value;
                ProgressBar progressBar = (ProgressBar) pickerActivity.getBinding().progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                // The spinner is hidden (View.GONE) once albums arrive, before the adapter is
                // given them.
                progressBar.setVisibility(View.GONE);
                // libraryAdapter is a late-initialised property. If it is still null, the call
                // below throws, and the throw null after it is never reached.
                GalleryListAdapter libraryAdapter = pickerActivity.libraryAdapter;
                if (libraryAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryAdapter");
                    throw null;
                }
                // A null list throws a NullPointerException here, before the adapter is touched.
                Intrinsics.checkNotNull(albums);
                libraryAdapter.updateAlbums(albums);
                // The list is refreshed only after the adapter already holds the new albums.
                pickerActivity.refreshList();
                return Unit.INSTANCE;

            case 1:
                List ids = (List) value;
                Log.e(pickerActivity.getLogTag(), "ids " + ids);
                Intrinsics.checkNotNull(ids);
                // With at least one id, the user sees a toast, MainActivity is opened and this
                // activity finishes, so pressing back does not return to the picker.
                if (!((Collection) ids).isEmpty()) {
                    ToastUtils.show(pickerActivity, R.string.videos_added);
                    pickerActivity.startActivity(new Intent(pickerActivity, MainActivity.class));
                    pickerActivity.finish();
                } else {
                    // An empty id list keeps the user on the picker and only shows a toast.
                    ToastUtils.show(pickerActivity, R.string.no_video_selected);
                }
                return Unit.INSTANCE;

            default:
                CombinedLoadStates loadState = (CombinedLoadStates) value;
                Intrinsics.checkNotNullParameter(loadState, "loadState");
                // The spinner shows (View.VISIBLE) while refresh or append is Loading, and is
                // hidden otherwise.
                if ((loadState.getRefresh() instanceof LoadState.Loading) || (loadState.getAppend() instanceof LoadState.Loading)) {

                    ProgressBar progressBar2 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
                    progressBar2.setVisibility(View.VISIBLE);
                } else {


                    ProgressBar progressBar3 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "progressBar");
                    progressBar3.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * super(1) declares arity one, matching the single argument taken by invoke.
     */
    public PickerStateObserver(PickerActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.picker = activity;
    }

    public final int kind;
    public final PickerActivity picker;
}
