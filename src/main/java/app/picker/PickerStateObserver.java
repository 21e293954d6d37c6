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
import android.widget.ProgressBar;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import java.util.Collection;
import java.util.List;

/**
 * The kind picks what this does: 0 takes the album list, 1 takes a list of ids, and any other
 * value takes a load state.
 */
public final class PickerStateObserver extends Lambda<Unit> implements Function1<Object, Unit> {


    @Override
    public final Unit invoke(Object obj) {
        PickerActivity pickerActivity = this.picker;
        switch (this.kind) {
            case 0:
                List albums = (List) obj;
                ProgressBar progressBar = (ProgressBar) pickerActivity.getBinding().progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
                // 8 is View.GONE. The spinner is hidden once albums arrive, before the adapter is
                // given them.
                progressBar.setVisibility(8);
                GalleryListAdapter galleryListAdapter2 = pickerActivity.libraryAdapter;
                // The adapter must be set before this fires; a missing adapter ends in an
                // exception, not a silent skip.
                if (galleryListAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("libraryAdapter");
                    throw null;
                }
                Intrinsics.checkNotNull(albums);
                galleryListAdapter2.updateAlbums(albums);
                pickerActivity.refreshList();
                return Unit.INSTANCE;

            case 1:
                List ids = (List) obj;
                Log.e(pickerActivity.getLogTag(), "ids " + ids);
                Intrinsics.checkNotNull(ids);
                // A non-empty id list opens MainActivity and finishes this screen. An empty one
                // only shows a toast and keeps the picker open.
                if (!((Collection) ids).isEmpty()) {
                    ToastUtils.show(pickerActivity, 2131951684);
                    pickerActivity.startActivity(new Intent(pickerActivity, MainActivity.class));
                    pickerActivity.finish();
                } else {
                    ToastUtils.show(pickerActivity, 2131951683);
                }
                return Unit.INSTANCE;

            default:
                CombinedLoadStates loadState = (CombinedLoadStates) obj;
                Intrinsics.checkNotNullParameter(loadState, "loadState");
                // The spinner shows (0 is View.VISIBLE) while either a or c is a w_2, and is
                // hidden otherwise.
                if ((loadState.getRefresh() instanceof LoadState.Loading) || (loadState.getAppend() instanceof LoadState.Loading)) {

                    ProgressBar progressBar2 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar2, "progressBar");
                    progressBar2.setVisibility(0);
                } else {


                    ProgressBar progressBar3 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "progressBar");
                    progressBar3.setVisibility(8);
                }
                return Unit.INSTANCE;
        }
    }

    public PickerStateObserver(PickerActivity activity, int i) {
        super(1);
        this.kind = i;
        this.picker = activity;
    }

    public final int kind;
    public final PickerActivity picker;
}
