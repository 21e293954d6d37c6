/*
 * Rebuilds the activity's player and starts playback, first reloading subtitles when the activity
 * holds a subtitle detail id. It loads the video, stops and drops any existing player, and sets a
 * new media item builder for the activity's media URI. It then builds an ExoPlayer with decoder
 * fallback enabled. Controls setup and playback start always come last, after any reload.
 */
package app.subtitles.download

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubtitleDownloadJob(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.loadVideo()
        // Stopping the old player before clearing the field keeps it from playing on after it is
        // replaced.
        activity.player?.let { player ->
            player.stop()
            activity.player = null
        }
        activity.mediaItemBuilder = MediaItem.Builder().apply {
            setUri(activity.mediaUri)
        }
        val playerBuilder = ExoPlayer.Builder(activity)
        val renderersFactory = DefaultRenderersFactory(activity).apply {
            // Decoder fallback lets a renderer try another decoder when the first one fails to
            // initialise.
            setEnableDecoderFallback(true)
        }
        playerBuilder.setRenderersFactory(renderersFactory)
        activity.player = playerBuilder.build()
        // With no subtitle detail id there is nothing to fetch, so playback starts right away.
        if (activity.subtitleDetailId == null) {
            activity.setupControls()
            activity.startPlayback()
            return
        }
        val stream: StreamDetails? = withContext(
            Dispatchers.IO,
            LoadStreamCoroutine(activity.viewModel, activity.subtitleDetailId!!, null) as suspend CoroutineScope.() -> StreamDetails?
        )
        Log.e("playerActivity", "downloadSubDetails(${stream?.downloadData?.size})")
        // A null result skips the reload, but controls and playback still start below.
        stream?.let {
            activity.viewModel.reloadSubtitles(activity, it, false)
        }
        activity.setupControls()
        activity.startPlayback()
    }
}
