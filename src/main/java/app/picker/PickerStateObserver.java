package app.picker;

import D5.Unit;

import Q5.Function1;

import R5.Intrinsics;
import R5.Lambda;

import app.exception.ToastUtils;

import app.subtitle.ui.GalleryListAdapter;

import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.activity.PickerActivity;

import java.util.Collection;
import java.util.List;

import v1.g;
import v1.w_2;

/**
 * The kind picks what this does: 0 takes the album list, 1 takes a list of ids, and any other
 * value takes a load state.
 */
public final class PickerStateObserver extends Lambda implements Function1 {


    @Override
    public final Object invoke(Object obj) {
        PickerActivity pickerActivity = this.picker;
        switch (this.kind) {
            case 0:
                List albums = (List) obj;
                ProgressBar progressBar = (ProgressBar) pickerActivity.getBinding().progressBar;
                Intrinsics.d(progressBar, "progressBar");
                // 8 is View.GONE. The spinner is hidden once albums arrive, before the adapter is
                // given them.
                progressBar.setVisibility(8);
                GalleryListAdapter galleryListAdapter2 = pickerActivity.libraryAdapter;
                // The adapter must be set before this fires; a missing adapter ends in an
                // exception, not a silent skip.
                if (galleryListAdapter2 == null) {
                    Intrinsics.h("libraryAdapter");
                    throw null;
                }
                Intrinsics.b(albums);
                galleryListAdapter2.updateAlbums(albums);
                pickerActivity.refreshList();
                return Unit.a;

            case 1:
                List ids = (List) obj;
                Log.e(pickerActivity.TAG, "ids " + ids);
                Intrinsics.b(ids);
                // A non-empty id list opens MainActivity and finishes this screen. An empty one
                // only shows a toast and keeps the picker open.
                if (!((Collection) ids).isEmpty()) {
                    ToastUtils.show(pickerActivity, 2131951684);
                    pickerActivity.startActivity(new Intent(pickerActivity, MainActivity.class));
                    pickerActivity.finish();
                } else {
                    ToastUtils.show(pickerActivity, 2131951683);
                }
                return Unit.a;

            default:
                g loadState = (g) obj;
                Intrinsics.e(loadState, "loadState");
                // The spinner shows (0 is View.VISIBLE) while either a or c is a w_2, and is
                // hidden otherwise.
                if ((loadState.a instanceof w_2) || (loadState.c instanceof w_2)) {

                    ProgressBar progressBar2 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.d(progressBar2, "progressBar");
                    progressBar2.setVisibility(0);
                } else {


                    ProgressBar progressBar3 = (ProgressBar) pickerActivity.getBinding().progressBar;
                    Intrinsics.d(progressBar3, "progressBar");
                    progressBar3.setVisibility(8);
                }
                return Unit.a;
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
