/*
 * Click handler for a library row that passes its video wrapper to the holder's onSelect. The kind
 * field picks a switch case, but every case, including default, runs the same null checks and the
 * same call, so the value of kind does not change the outcome.
 */
package app.subtitle.ui;

import kotlin.jvm.internal.Intrinsics;
import app.model.VideoWrapper;

import android.view.View;

/**
 * holder, wrapper and kind are set once in the constructor and read on every click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final LibraryViewHolder holder;
    public final VideoWrapper wrapper;

    public DispatchClickListener(LibraryViewHolder holder, VideoWrapper wrapper, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.wrapper = wrapper;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LibraryViewHolder viewHolder = this.holder;
                VideoWrapper video = this.wrapper;
                // checkNotNullParameter throws if the holder or wrapper is null, so a listener
                // built with null fails on its first click rather than when it is constructed.
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(video, "$vws");
                viewHolder.onSelect(video);
                break;
            }
            case 1: {
                LibraryViewHolder viewHolder = this.holder;
                VideoWrapper video = this.wrapper;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(video, "$vws");
                viewHolder.onSelect(video);
                break;
            }
            case 2: {
                LibraryViewHolder viewHolder = this.holder;
                VideoWrapper video = this.wrapper;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(video, "$vws");
                viewHolder.onSelect(video);
                break;
            }
            default: {
                LibraryViewHolder viewHolder = this.holder;
                VideoWrapper video = this.wrapper;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(video, "$vws");
                viewHolder.onSelect(video);
                break;
            }
        }
    }
}
