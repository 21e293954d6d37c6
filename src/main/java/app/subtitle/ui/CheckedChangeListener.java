package app.subtitle.ui;

import android.widget.CompoundButton;

import app.model.VideoWrapper;

/**
 * position is the adapter position captured when the row was bound.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LibraryAdapter adapter;
    public final int position;

    public CheckedChangeListener(LibraryAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Runs on every change and ignores z, so whichever row fires becomes the selection.
        // notifyDataSetChanged then rebinds every row, leaving only the radio at selectedPosition
        // checked.
        int i = this.position;
        LibraryAdapter adapter = this.adapter;
        adapter.selectedPosition = i;
        kotlin.jvm.functions.Function1 function1 = adapter.selectionListener;
        if (function1 != null) {
            VideoWrapper videoWrapper = (VideoWrapper) adapter.getCurrentList().get(adapter.selectedPosition);
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoWrapper);
            function1.invoke(videoWrapper);
        }
        adapter.notifyDataSetChanged();
    }
}
