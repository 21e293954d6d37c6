package app.subtitles.download

import a6.G_2
import a6.x
import a6.x_2
import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import o0.v_2
import r0.b_2
import v0.k_2
import v0.n_2
import v0.w_2

/**
 * Loads the video, rebuilds the player, then starts controls and playback on both paths. Subtitle
 * details are fetched only when a subtitle detail id is set.
 */
class SubtitleDownloadJob(private val activity: PlayerActivity) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        PlayerActivity.loadVideo(activity)
        // Any previous player is cleared from the activity before a new one is assigned, so the
        // old instance is never left reachable.
        activity.player?.let { player ->
            player.I()
            activity.player = null
        }
        activity.mediaItemBuilder = v_2().apply {
            a = activity.mediaUri
        }
        val playerBuilder = n_2(activity)
        val renderersFactory = k_2(activity).apply {
            c = true
        }
        // Each step checks that the builder has not been built yet; v marks it as built.
        b_2.j(!playerBuilder.v)
        playerBuilder.c = C0.n_2(1, renderersFactory)
        b_2.j(!playerBuilder.v)
        playerBuilder.v = true
        activity.player = w_2(playerBuilder)
        // With no subtitle detail id there is nothing to fetch.
        if (activity.subtitleDetailId == null) {
            PlayerActivity.setupControls(activity)
            PlayerActivity.startPlayback(activity)
            return
        }
        val stream: StreamDetails? = x(
            G_2.b,
            LoadStreamCoroutine(activity.viewModel, activity.subtitleDetailId!!)
        )
        Log.e("playerActivity", "downloadSubDetails(${stream?.downloadData?.size})")
        // A null stream skips the subtitle reload, but playback still starts below.
        stream?.let {
            activity.viewModel.reloadSubtitles(activity, it, false)
        }
        PlayerActivity.setupControls(activity)
        PlayerActivity.startPlayback(activity)
    }
}
