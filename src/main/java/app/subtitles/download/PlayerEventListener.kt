package app.subtitles.download

import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import com.ralnerel.subtitlewithmovie.player.widget.ThumbnailSeekBar

/**
 * Player events of the player screen: once the media is ready its duration goes to the seek bar
 * (thumbnails) and to the activity (saved with the position); when the tracks are known, the
 * chosen subtitle track index is applied to them.
 */
class PlayerEventListener(
    private val activity: PlayerActivity,
    private val seekBar: ThumbnailSeekBar
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        val player = activity.player ?: return
        if (playbackState == Player.STATE_READY) {
            seekBar.setMediaDuration(player.duration)
            activity.duration = player.duration
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        PlayerTrackLambda(activity, 1).invoke(activity.viewModel.selectedSubtitle.value)
    }
}
