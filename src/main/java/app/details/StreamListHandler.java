/*
 * Acts as a one-argument callback for StreamSelectFragment, with kind choosing the behaviour. Kind
 * 0 handles a tapped stream: it enables the confirm button, stores the choice in selectedStream
 * and clears the check box. Any other kind handles a new video list: it toggles the empty-state
 * text, finds the entry whose stream id equals selectedStreamId, marks that position on the
 * adapter and ticks the check box. It then submits the list to the adapter.
 */
package app.details;

import androidx.recyclerview.widget.ListAdapter;

import app.subtitle.ui.LibraryAdapter;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

import java.util.Iterator;
import java.util.List;

import app.model.VideoWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StreamListHandler extends Lambda implements Function1 {
    /**
     * 0 means item selection and any other value means list updates; the value is fixed at
     * construction.
     */
    public final int kind;
    public final StreamSelectFragment fragment;

    public StreamListHandler(StreamSelectFragment streamSelectFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = streamSelectFragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                VideoWrapper videoWrapper = (VideoWrapper) value;
                Intrinsics.checkNotNullParameter(videoWrapper, "it");
                StreamSelectFragment streamSelectFragment = this.fragment;
                streamSelectFragment.getBinding().confirmButton.setEnabled(true);
                streamSelectFragment.selectedStream = videoWrapper;
                // Clearing the box means a manual pick drops the tick that the list branch sets
                // for the preselected stream.
                streamSelectFragment.getBinding().checkBox.setChecked(false);
                return Unit.INSTANCE;
            default:
                List list = (List) value;
                StreamSelectFragment host = this.fragment;
                TextView textView = host.getBinding().noData;
                Intrinsics.checkNotNullExpressionValue(textView, "noData");
                // VISIBLE for a null or empty list, otherwise GONE.
                textView.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
                // Past this point the list must be non-null; a null list has already made noData
                // visible when checkNotNull throws here.
                Intrinsics.checkNotNull(list);
                // Position of the previously chosen stream, or -1.
                Iterator it = list.iterator();
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    StreamDetails streamDetails = ((VideoWrapper) it.next()).streamDetails;
                    // An entry without streamDetails compares as null, and areEqual(null, null) is
                    // true, so such an entry matches when selectedStreamId is also null.
                    if (Intrinsics.areEqual(streamDetails != null ? streamDetails.getId() : null, host.selectedStreamId)) {
                        break;
                    }
                    index++;
                }
                // Example: stream ids [5, 9, 12] with selectedStreamId 9 leave index at 1, so
                // position 1 is marked and the box is ticked; with 7, index becomes -1 and nothing
                // is marked.
                if (index != -1) {
                    LibraryAdapter libraryAdapter = host.adapter;
                    if (libraryAdapter != null) {
                        libraryAdapter.selectedPosition = index;
                    }
                    host.getBinding().checkBox.setChecked(true);
                }
                // The adapter must already exist here, which setupContent ensures by creating it
                // before it starts observing the list.
                ListAdapter listAdapter = host.adapter;
                Intrinsics.checkNotNull(listAdapter);
                listAdapter.submitList(list);
                return Unit.INSTANCE;
        }
    }
}
