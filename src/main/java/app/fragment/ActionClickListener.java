/*
 * Routes a click on the preview screen to one of three behaviours, chosen by the action code given
 * at construction. Code 0 asks the hosting activity's back-press dispatcher to go back. Code 1
 * starts the player when the view model already holds a video item, and otherwise opens the
 * subtitle sheet. Any other code always opens the subtitle sheet. The non-zero branches read the
 * view model's LiveData values at click time, so they act on whatever those hold at that moment.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are special, and every other value takes the
     * default branch.
     */
    public final int action;
    public final PreviewFragment fragment;

    public ActionClickListener(PreviewFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                Fragment host = this.fragment;

                Intrinsics.checkNotNullParameter(host, "this$0");
                ComponentActivity activity = host.getActivity();
                // getActivity returns null once the fragment is detached, so a late click does
                // nothing instead of failing.
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                break;
            case 1:
                PreviewFragment preview = this.fragment;

                Intrinsics.checkNotNullParameter(preview, "this$0");
                StreamDetails streamDetails = (StreamDetails) preview.getViewModel().pendingVideos.getValue();
                VideoItem currentItem = (VideoItem) preview.getViewModel().videoResults.getValue();

                Log.e(preview.tag, "streamDetails[isNull " + (streamDetails == null) + "] ID " + (streamDetails != null ? streamDetails.getId() : null));

                // Only the VideoItem decides the path; the stream id may still be null here, and
                // then the player is started with a null id.
                if (currentItem != null) {
                    Long streamId = streamDetails != null ? streamDetails.getId() : null;
                    FlagHelper.startPlayerWithDefaults(PlayerActivity.sharedSpec, preview.requireActivity(), currentItem.getId(), streamId, null, 16);
                } else {
                    preview.showSubtitleSheet(null, streamDetails);
                }
                break;
            default:
                PreviewFragment target = this.fragment;

                Intrinsics.checkNotNullParameter(target, "this$0");
                StreamDetails pendingDetails = (StreamDetails) target.getViewModel().pendingVideos.getValue();

                target.showSubtitleSheet(null, pendingDetails);
                break;
        }
    }
}
