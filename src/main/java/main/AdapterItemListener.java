/*
 * Sends clicks from the main screen's list rows to MainActivity actions. Play goes through
 * FlagHelper with the player's shared spec, and a path goes to the activity's download. A video
 * row opens a subtitle picker for that video. A chosen or removed stream opens its preview.
 */
package main;

import android.os.Bundle;

import app.details.SubtitleSelectFragment;
import app.flags.FlagHelper;
import app.fragment.PreviewFragment;
import app.model.VideoWrapper;
import app.subtitle.ui.LibraryCallback;
import app.subtitle.ui.StreamActionListener;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

/**
 * Row actions of the main screen's lists: kind 0 for the recent videos (LibraryAdapter), kind 1
 * for the recent downloads (DownloadItemAdapter). Both kinds act the same way.
 */
public final class AdapterItemListener implements LibraryCallback, StreamActionListener {
    public final MainActivity activity;
    public final int kind;

    public AdapterItemListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPlay(VideoItem videoItem, StreamDetails streamDetails) {
        // The activity serves as the Context that starts the player.
        FlagHelper.startPlayerForVideo(PlayerActivity.sharedSpec, activity, videoItem, streamDetails);
    }

    @Override
    public void onPathSelected(String path) {
        activity.download(path);
    }

    @Override
    public void onItemSelected(VideoWrapper videoWrapper) {
        // A new SubtitleSelectFragment is made for each selection and gets the wrapped video's id
        // under the argument key "id" before it is shown on the activity's fragment manager.
        VideoItem video = videoWrapper.video;
        SubtitleSelectFragment dialog = new SubtitleSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", video.getId());
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onStreamChosen(StreamDetails streamDetails) {
        PreviewFragment.open(activity, streamDetails);
    }

    /**
     * A removal callback opens the same preview as onStreamChosen and deletes nothing here.
     */
    @Override
    public void onStreamRemoved(StreamDetails details) {
        PreviewFragment.open(activity, details);
    }
}
