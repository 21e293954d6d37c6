package app.subtitle.ui;

import android.widget.CompoundButton;

import app.model.VideoWrapper;

/**
 * position is the adapter position captured when the row was bound.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LibraryAdapter adapter;
    public final int position;

    public CheckedChangeListener(LibraryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs on every change and ignores isChecked, so whichever row fires becomes the selection.
        // notifyDataSetChanged then rebinds every row, leaving only the radio at selectedPosition
        // checked.
        int position = this.position;
        LibraryAdapter adapter = this.adapter;
        adapter.selectedPosition = position;
        kotlin.jvm.functions.Function1 listener = adapter.selectionListener;
        if (listener != null) {
            VideoWrapper videoWrapper = (VideoWrapper) adapter.getCurrentList().get(adapter.selectedPosition);
            kotlin.jvm.internal.Intrinsics.checkNotNull(videoWrapper);
            listener.invoke(videoWrapper);
        }
        adapter.notifyDataSetChanged();
    }
}
