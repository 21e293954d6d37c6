package app.fragment;

import android.util.Log;
import android.view.View;

import androidx.activity.k_2;
import androidx.activity.t_2;
import androidx.fragment.app.Fragment;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

/**
 * action picks the behaviour: 0 goes back, 1 plays or shows subtitles, and any other value shows
 * subtitles.
 */
public final class ActionClickListener implements View.OnClickListener {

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

                R5.i_2.e(host, "this$0");
                // With no activity, or no dispatcher, the click does nothing.
                k_2 activity = host.n();
                if (activity != null) {
                    t_2 dispatcher = activity.c();
                    if (dispatcher != null) {
                        dispatcher.c();
                    }
                }
                break;
            case 1:
                PreviewFragment preview = this.fragment;

                R5.i_2.e(preview, "this$0");
                // Both values may still be null when the click arrives.
                StreamDetails streamDetails = (StreamDetails) preview.getViewModel().streamDetails.d();
                VideoItem currentItem = (VideoItem) preview.getViewModel().videoItem.d();

                Log.e(preview.tag, "streamDetails[isNull " + (streamDetails == null) + "] ID " + (streamDetails != null ? streamDetails.getId() : null));

                // A loaded VideoItem starts the player with that item's id and the stream id,
                // which is null when details are missing; otherwise the subtitle sheet opens.
                if (currentItem != null) {
                    Long streamId = streamDetails != null ? streamDetails.getId() : null;
                    FlagHelper.start(PlayerActivity.Companion, preview.R(), currentItem.getId(), streamId, null, 16);
                } else {
                    preview.showSubtitleSheet(null, streamDetails);
                }
                break;
            default:
                PreviewFragment target = this.fragment;

                R5.i_2.e(target, "this$0");
                StreamDetails pendingDetails = (StreamDetails) target.getViewModel().streamDetails.d();

                // pendingDetails may be null; it is passed through unchanged.
                target.showSubtitleSheet(null, pendingDetails);
                break;
        }
    }
}
