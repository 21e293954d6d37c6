package app.subtitles.state

import E5.j0
import a6.x_2

/**
 * Stores the video item with the given subtitles.
 */
class VideoItemUpdater(
    private val state: PlayerState,
    private val subtitles: List<*>
) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        val db = state.owner.database
        val subtitleStore = db.subtitleStore()
        val videoItem = state.videoItem
        // The copy changes only the subtitles and keeps every other field of the current video
        // item.
        subtitleStore.updateVideoItem(
            videoItem.copy(subtitles = j0(subtitles))
        )
    }
}
