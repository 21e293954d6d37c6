package app.details;

import D1.M_2;

import app.subtitle.ui.LibraryAdapter;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

import java.util.Iterator;
import java.util.List;

import app.model.VideoWrapper;

import Q5.l_2;

import R5.j_2;

/**
 * Kind 0 handles a click on a stream row; every other kind handles a newly emitted stream list.
 */
public final class StreamListHandler extends j_2 implements l_2 {
    public final int kind;
    public final StreamSelectFragment fragment;

    public StreamListHandler(StreamSelectFragment streamSelectFragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = streamSelectFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VideoWrapper videoWrapper = (VideoWrapper) obj;
                R5.i_2.e(videoWrapper, "it");
                // A manual pick enables the positive button, records the stream and unchecks the
                // box.
                StreamSelectFragment streamSelectFragment = this.fragment;
                ((MaterialButton) streamSelectFragment.getBinding().B).setEnabled(true);
                streamSelectFragment.selectedStream = videoWrapper;
                ((MaterialCheckBox) streamSelectFragment.getBinding().y).setChecked(false);
                return D5.k_2.a;
            default:
                List list = (List) obj;
                StreamSelectFragment streamSelectFragment2 = this.fragment;
                TextView textView = (TextView) streamSelectFragment2.getBinding().z;
                R5.i_2.d(textView, "noData");
                // VISIBLE (0) for a null or empty list, otherwise GONE (8).
                textView.setVisibility((list == null || list.isEmpty()) ? 0 : 8);
                // A null list still updates the empty view before this check fails.
                R5.i_2.b(list);
                // Position of the previously chosen stream, or -1.
                Iterator it = list.iterator();
                // For stream ids [5, 7, 9] and selectedStreamId 7, index ends at 1; with no match
                // it ends at -1.
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    StreamDetails streamDetails = ((VideoWrapper) it.next()).streamDetails;
                    if (R5.i_2.a(streamDetails != null ? streamDetails.getId() : null, streamSelectFragment2.selectedStreamId)) {
                        break;
                    }
                    index++;
                }
                // With a match, the adapter position is set and the box is checked before the list
                // is passed on.
                if (index != -1) {
                    LibraryAdapter libraryAdapter = streamSelectFragment2.adapter;
                    if (libraryAdapter != null) {
                        libraryAdapter.selectedPosition = index;
                    }
                    ((MaterialCheckBox) streamSelectFragment2.getBinding().y).setChecked(true);
                }
                M_2 listAdapter = streamSelectFragment2.adapter;
                R5.i_2.b(listAdapter);
                // Runs after selectedPosition is set, so the position is already in place when the
                // new list reaches the adapter.
                listAdapter.i(list);
                return D5.k_2.a;
        }
    }
}
