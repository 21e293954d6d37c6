package listeners;

import androidx.fragment.app.Fragment;

import app.flags.FlagHelper;
import app.fragment.PreviewFragment;
import app.subtitle.ui.StreamActionListener;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

/**
 * Row actions of a saved subtitle set list, told apart by kind. Kind 22: ListPickerFragment's
 * downloads list, with the same roles as CompositeHandler's library callbacks: a row opens its
 * preview, play starts the player for the linked video, a title is searched by name.
 */
public final class MenuListener implements StreamActionListener {
    public final int kind;
    public final Object target;

    public MenuListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStreamRemoved(StreamDetails details) {
        Fragment fragment = (Fragment) this.target;
        PreviewFragment.open(fragment.requireActivity(), details);
    }

    @Override
    public final void onPlay(VideoItem item, StreamDetails details) {
        Fragment fragment = (Fragment) this.target;
        FlagHelper.startPlayerForVideo(PlayerActivity.sharedSpec, fragment.requireContext(), item, details);
    }

    @Override
    public final void onPathSelected(String path) {
        Fragment fragment = (Fragment) this.target;
        ((MainActivity) fragment.requireActivity()).download(path);
    }
}
